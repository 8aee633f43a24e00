/*
 * Splits a string of coded fields into _cache, keyed by each field's leading code and holding its
 * text, and derives a few values on the side. _parseinput resets state and calls _processcode
 * until _input is used up or _error is set. Each _processcode reads the 2-, 3- or 4-character
 * prefix, picks the code length, size limit and fixed/variable kind, and hands off to
 * _extractfield. _extractfield stores the pair, cuts the field off the front of _input and sets
 * _lastresult, which _processcode then reads for _pendingtext and _datevalue. _initialize must run
 * before _parseinput, since it builds the BA and initializes _cache.
 */
package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

// Splits GS1 application-identifier data into a map of AI code -> field value.
public class cgs1databar extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded by reflection once and then shared by every instance.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA only on the first call, then always reruns class_globals, directly in shell
     * mode or through raiseEvent2, so each field goes back to its default.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.cgs1databar");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", cgs1databar.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Result map for the last parse: code prefix to field text. A repeated code overwrites its earlier
 * value, so it counts once.
 */
public anywheresoftware.b4a.objects.collections.Map _cache = null;
public String _gs_char_substitution = "";
/**
 * Text not yet parsed, consumed from the front by _extractfield.
 */
public String _input = "";
public boolean _error = false;
/**
 * Text of the most recently stored field, read by _processcode right after an extraction.
 */
public String _lastresult = "";
public String _pendingtext = "";
/**
 * Date taken from a code 15 or 17 field, or 12/31/2199 when none was parsed.
 */
public long _datevalue = 0L;
public b4a.example.dateutils _dateutils = null;
public melroNo.ital.main _main = null;
public melroNo.ital.configura _configura = null;
public melroNo.ital.httpclient _httpclient = null;
public melroNo.ital.starter _starter = null;
public melroNo.ital.mod1 _mod1 = null;
public melroNo.ital.modfunstr _modfunstr = null;
public melroNo.ital.colorsroutine _colorsroutine = null;
public melroNo.ital.dbutil _dbutil = null;
public melroNo.ital.fatturafm _fatturafm = null;
public melroNo.ital.ftpmanager _ftpmanager = null;
public melroNo.ital.rpidevice _rpidevice = null;
public melroNo.ital.tabelleappoggio _tabelleappoggio = null;
public melroNo.ital.usbpl2303 _usbpl2303 = null;
public melroNo.ital.usbpl2303service _usbpl2303service = null;
public melroNo.ital.verificazione _verificazione = null;
public String  _class_globals() throws Exception{
// Only the object is created here; _initialize calls Initialize on it after globals are set.
_cache = new anywheresoftware.b4a.objects.collections.Map();
// separator that ends a variable-length field
_gs_char_substitution = "#";
_input = "";
_error = false;
_lastresult = "";
_pendingtext = "";
_datevalue = 0L;
return "";
}
/**
 * Returns the number of distinct codes stored. Example: "0112345678901234" + "10ABC" stores "01"
 * with 14 digits, which also become _pendingtext, then "10" with "ABC" as the unseparated rest, so
 * it returns 2. Empty input skips the loop and returns 0.
 */
public int  _parseinput(String _value) throws Exception{
_cache.Clear();
_pendingtext = "";
_datevalue = __c.DateTime.DateParse("12/31/2199");
_error = __c.False;
_input = _value;
// Each successful extraction shortens _input, and every failure sets _error, so the loop ends.
while (_input.equals("") == false && __c.Not(_error)) {
_processcode();
 }
;
// on error nothing parsed is kept
if (_error) { 
// One failed field discards the fields that parsed before it, so the result is all or nothing.
_cache.Clear();
_pendingtext = "";
_datevalue = __c.DateTime.DateParse("12/31/2199");
 };
return _cache.getSize();
}
// Reads one field after a code of loc characters: fixed-length fields take exactly fixedSize
// characters, variable-length ones run up to the separator (or the end) and may not exceed fixedSize.
public String  _extractfield(int _loc,int _fixedsize,boolean _fixedlength,boolean _mandatory) throws Exception{
String _key = "";
String _value = "";
int _endpos = 0;
// The key is the first loc characters, so a 4-character code such as "3103" keeps its last digit
// in the key.
_key = _modfunstr._left(getActivityBA(),_input,_loc);
_value = "";
if (_fixedlength) { 
// Example: "17251231..." with loc 2 and size 6 reads positions 3 to 8, "251231", and _input
// resumes at position 9.
_value = _midtext(_input,(int) (_loc+1),_fixedsize);
// A shorter value means the input ended before the field was complete; _input is then left as it
// was.
if (_value.length()==_fixedsize) { 
_input = _substringfrom(_input,(int) (_loc+1+_fixedsize));
 }else {
_error = __c.True;
 };
 }else {
// A 1-based position of the separator, or 0 when there is none. Example: "10AB#21X" gives 5, so
// the value is the 2 characters "AB" and _input becomes "21X".
_endpos = (int) (_input.indexOf(_gs_char_substitution)+1);
if (_endpos>0) { 
_value = _midtext(_input,(int) (_loc+1),(int) (_endpos-(_loc+1)));
_input = _substringfrom(_input,(int) (_endpos+1));
 }else {
// With no separator the field runs to the end, and clearing _input ends the parse loop.
_value = _substringfrom(_input,(int) (_loc+1));
_input = "";
 };
// The separator and text are already consumed here, but _parseinput clears everything on error
// anyway.
if (_value.length()>_fixedsize) { 
_error = __c.True;
 };
 };
if (__c.Not(_error)) { 
if (_mandatory) { 
 };
 };
if (__c.Not(_error)) { 
// Only successful fields are stored, and only they update _lastresult.
_cache.Put((Object)(_key),(Object)(_value));
_lastresult = _value;
 };
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Runs after innerInitialize has replaced _cache with a fresh object.
_cache.Initialize();
return "";
}
// 1-based substring that is cut short at the end of the source
public String  _midtext(String _strsource,int _startposition,int _length) throws Exception{
String _str = "";
_str = "";
// A request that runs past the end gets its length cut to the source length minus the start.
// Example: "ABC", start 2, length 5: 3 < 6, so the length passed on becomes 1.
if (_strsource.length()<_startposition+_length-1) { 
_str = _modfunstr._mid(getActivityBA(),_strsource,_startposition,(int) (_strsource.length()-_startposition));
 }else {
_str = _modfunstr._mid(getActivityBA(),_strsource,_startposition,_length);
 };
return _str;
}
// rest of the string from a 1-based position
public String  _substringfrom(String _source,int _startposition) throws Exception{
// Converts the 1-based position to 0-based. A position of length+1 gives "", and any higher one
// throws StringIndexOutOfBoundsException.
return _source.substring((int) (_startposition-1));
}
public String  _processcode() throws Exception{
String _code2 = "";
String _code3 = "";
String _code4 = "";
_code2 = _modfunstr._left(getActivityBA(),_input,(long) (2));
_code3 = _modfunstr._left(getActivityBA(),_input,(long) (3));
_code4 = _modfunstr._left(getActivityBA(),_input,(long) (4));
// Dispatches on the first two characters; switchObjectToInt gives the index in this list, and any
// other prefix goes to default.
switch (BA.switchObjectToInt(_code2,"00","01","02","10","11","12","13","15","17","20","21","22","24","25","30","31","32","33","34","35","36","37","39","40","41","42","70","71","80","81","82","90","91","92","93","94","95","96","97","98","99")) {
case 0:
_extractfield((int) (2),(int) (18),__c.True,__c.True);
 break;
case 1:
_extractfield((int) (2),(int) (14),__c.True,__c.True);
if (__c.Not(_error)) { 
// The value of code 01 is kept apart in _pendingtext, and only when it parsed cleanly.
_pendingtext = _lastresult;};
 break;
case 2:
_extractfield((int) (2),(int) (14),__c.True,__c.True);
 break;
case 3:
_extractfield((int) (2),(int) (20),__c.False,__c.False);
 break;
case 4:
_extractfield((int) (2),(int) (6),__c.True,__c.True);
 break;
case 5:
_extractfield((int) (2),(int) (6),__c.True,__c.True);
 break;
case 6:
_extractfield((int) (2),(int) (6),__c.True,__c.True);
 break;
case 7:
_extractfield((int) (2),(int) (6),__c.True,__c.True);
if (__c.Not(_error)) { 
// YYMMDD; day "00" means the last day of the month
if ((_midtext(_lastresult,(int) (5),(int) (2))).equals("00")) { 
_datevalue = __c.DateTime.DateParse(_midtext(_lastresult,(int) (3),(int) (2))+"/01/20"+_midtext(_lastresult,(int) (1),(int) (2)));
_datevalue = __c.DateTime.Add(__c.DateTime.Add(_datevalue,(int) (0),(int) (1),(int) (0)),(int) (0),(int) (0),(int) (-1));
 }else {
_datevalue = __c.DateTime.DateParse(_midtext(_lastresult,(int) (3),(int) (2))+"/"+_midtext(_lastresult,(int) (5),(int) (2))+"/20"+_midtext(_lastresult,(int) (1),(int) (2)));
 };
 };
 break;
case 8:
_extractfield((int) (2),(int) (6),__c.True,__c.True);
if (__c.Not(_error)) { 
// YYMMDD; day "00" means the last day of the month
if ((_midtext(_lastresult,(int) (5),(int) (2))).equals("00")) { 
_datevalue = __c.DateTime.DateParse(_midtext(_lastresult,(int) (3),(int) (2))+"/01/20"+_midtext(_lastresult,(int) (1),(int) (2)));
_datevalue = __c.DateTime.Add(__c.DateTime.Add(_datevalue,(int) (0),(int) (1),(int) (0)),(int) (0),(int) (0),(int) (-1));
 }else {
_datevalue = __c.DateTime.DateParse(_midtext(_lastresult,(int) (3),(int) (2))+"/"+_midtext(_lastresult,(int) (5),(int) (2))+"/20"+_midtext(_lastresult,(int) (1),(int) (2)));
 };
 };
 break;
case 9:
_extractfield((int) (2),(int) (2),__c.True,__c.True);
 break;
case 10:
_extractfield((int) (2),(int) (20),__c.False,__c.False);
 break;
case 11:
_extractfield((int) (2),(int) (29),__c.False,__c.False);
 break;
case 12:
// Codes 24 and 25 need a third character; any other third digit fails the parse.
switch (BA.switchObjectToInt(_code3,"240","241","242","243")) {
case 0:
case 1:
_extractfield((int) (3),(int) (30),__c.False,__c.False);
 break;
case 2:
_extractfield((int) (3),(int) (6),__c.False,__c.True);
 break;
case 3:
_extractfield((int) (3),(int) (20),__c.False,__c.False);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 13:
switch (BA.switchObjectToInt(_code3,"250","251","253","254","255")) {
case 0:
case 1:
case 2:
_extractfield((int) (3),(int) (30),__c.False,__c.False);
 break;
case 3:
_extractfield((int) (3),(int) (20),__c.False,__c.False);
 break;
case 4:
_extractfield((int) (3),(int) (25),__c.False,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 14:
_extractfield((int) (2),(int) (8),__c.False,__c.True);
 break;
case 15:
switch (BA.switchObjectToInt(_code3,"310","311","312","313","314","315","316")) {
case 0:
case 1:
case 2:
case 3:
case 4:
case 5:
case 6:
// Codes 310 to 316 take 4 characters, but only the first three are checked, so any fourth
// character is accepted and becomes part of the key.
_extractfield((int) (4),(int) (6),__c.True,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 16:
switch (BA.switchObjectToInt(_code3,"320","321","322","323","324","325","326","327","328","329")) {
case 0:
case 1:
case 2:
case 3:
case 4:
case 5:
case 6:
case 7:
case 8:
case 9:
_extractfield((int) (4),(int) (6),__c.True,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 17:
switch (BA.switchObjectToInt(_code3,"330","331","332","333","334","335","336","337")) {
case 0:
case 1:
case 2:
case 3:
case 4:
case 5:
case 6:
case 7:
_extractfield((int) (4),(int) (6),__c.True,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 18:
switch (BA.switchObjectToInt(_code3,"340","341","342","343","344","345","346","347","348","349")) {
case 0:
case 1:
case 2:
case 3:
case 4:
case 5:
case 6:
case 7:
case 8:
case 9:
_extractfield((int) (4),(int) (6),__c.True,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 19:
switch (BA.switchObjectToInt(_code3,"350","351","352","353","354","355","356","357")) {
case 0:
case 1:
case 2:
case 3:
case 4:
case 5:
case 6:
case 7:
_extractfield((int) (4),(int) (6),__c.True,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 20:
switch (BA.switchObjectToInt(_code3,"360","361","362","363","364","365","366","367","368","369")) {
case 0:
case 1:
case 2:
case 3:
case 4:
case 5:
case 6:
case 7:
case 8:
case 9:
_extractfield((int) (4),(int) (6),__c.True,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 21:
_extractfield((int) (2),(int) (8),__c.False,__c.True);
 break;
case 22:
// The list order is 390, 392, 391, 393: indices 0 and 1 allow 15 characters, 2 and 3 allow 18.
switch (BA.switchObjectToInt(_code3,"390","392","391","393")) {
case 0:
case 1:
_extractfield((int) (4),(int) (15),__c.False,__c.True);
 break;
case 2:
case 3:
_extractfield((int) (4),(int) (18),__c.False,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 23:
switch (BA.switchObjectToInt(_code3,"400","401","402","403")) {
case 0:
_extractfield((int) (3),(int) (30),__c.False,__c.False);
 break;
case 1:
_extractfield((int) (3),(int) (30),__c.False,__c.False);
 break;
case 2:
_extractfield((int) (3),(int) (17),__c.False,__c.True);
 break;
case 3:
_extractfield((int) (3),(int) (30),__c.False,__c.False);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 24:
switch (BA.switchObjectToInt(_code3,"410","411","412","413","414","415")) {
case 0:
case 1:
case 2:
case 3:
case 4:
case 5:
// Codes 410 to 415 are the only 3-character codes with a fixed length, exactly 13 characters.
_extractfield((int) (3),(int) (13),__c.True,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 25:
switch (BA.switchObjectToInt(_code3,"420","421","422","423","424","425","426","427")) {
case 0:
_extractfield((int) (3),(int) (20),__c.False,__c.False);
 break;
case 1:
_extractfield((int) (3),(int) (12),__c.False,__c.False);
 break;
case 2:
_extractfield((int) (3),(int) (3),__c.False,__c.True);
 break;
case 3:
_extractfield((int) (3),(int) (15),__c.False,__c.True);
 break;
case 4:
_extractfield((int) (3),(int) (3),__c.False,__c.True);
 break;
case 5:
_extractfield((int) (3),(int) (3),__c.False,__c.True);
 break;
case 6:
_extractfield((int) (3),(int) (3),__c.False,__c.True);
 break;
case 7:
_extractfield((int) (3),(int) (3),__c.False,__c.False);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 26:
// Code 70 checks four characters under 700, but under 703 it takes any fourth character; other 70x
// prefixes fail.
if ((_code3).equals("700")) { 
switch (BA.switchObjectToInt(_code4,"7001","7002","7003","7004")) {
case 0:
_extractfield((int) (4),(int) (13),__c.False,__c.True);
 break;
case 1:
_extractfield((int) (4),(int) (30),__c.False,__c.False);
 break;
case 2:
_extractfield((int) (4),(int) (10),__c.False,__c.True);
 break;
case 3:
_extractfield((int) (4),(int) (4),__c.False,__c.True);
 break;
default:
_error = __c.True;
 break;
}
;
 }else if((_code3).equals("703")) { 
_extractfield((int) (4),(int) (30),__c.False,__c.False);
 }else {
_error = __c.True;
 };
 break;
case 27:
switch (BA.switchObjectToInt(_code3,"710","711","712")) {
case 0:
_extractfield((int) (3),(int) (20),__c.False,__c.False);
 break;
case 1:
_extractfield((int) (3),(int) (20),__c.False,__c.False);
 break;
case 2:
_extractfield((int) (3),(int) (20),__c.False,__c.False);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 28:
// Prefix 80 is matched on four characters only; for example "8009" is not listed and fails.
switch (BA.switchObjectToInt(_code4,"8001","8002","8003","8004","8005","8006","8007","8008","8017","8018","8019","8020")) {
case 0:
_extractfield((int) (4),(int) (14),__c.False,__c.True);
 break;
case 1:
_extractfield((int) (4),(int) (20),__c.False,__c.False);
 break;
case 2:
_extractfield((int) (4),(int) (30),__c.False,__c.False);
 break;
case 3:
_extractfield((int) (4),(int) (30),__c.False,__c.False);
 break;
case 4:
_extractfield((int) (4),(int) (6),__c.False,__c.True);
 break;
case 5:
_extractfield((int) (4),(int) (18),__c.False,__c.True);
 break;
case 6:
_extractfield((int) (4),(int) (30),__c.False,__c.False);
 break;
case 7:
_extractfield((int) (4),(int) (12),__c.False,__c.True);
 break;
case 8:
_extractfield((int) (4),(int) (18),__c.False,__c.True);
 break;
case 9:
_extractfield((int) (4),(int) (18),__c.False,__c.True);
 break;
case 10:
_extractfield((int) (4),(int) (10),__c.False,__c.True);
 break;
case 11:
_extractfield((int) (4),(int) (25),__c.False,__c.False);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 29:
switch (BA.switchObjectToInt(_code4,"8100","8101","8102","8110")) {
case 0:
_extractfield((int) (4),(int) (6),__c.False,__c.True);
 break;
case 1:
_extractfield((int) (4),(int) (10),__c.False,__c.True);
 break;
case 2:
_extractfield((int) (4),(int) (2),__c.False,__c.True);
 break;
case 3:
_extractfield((int) (4),(int) (70),__c.False,__c.False);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 30:
switch (BA.switchObjectToInt(_code4,"8200")) {
case 0:
_extractfield((int) (4),(int) (70),__c.False,__c.False);
 break;
default:
_error = __c.True;
 break;
}
;
 break;
case 31:
case 32:
case 33:
case 34:
case 35:
case 36:
case 37:
case 38:
case 39:
case 40:
// Prefixes 91 to 99 all share the rule of a variable field of up to 30 characters.
_extractfield((int) (2),(int) (30),__c.False,__c.False);
 break;
default:
// unknown code: drop everything
_cache.Clear();
_input = "";
_error = __c.True;
 break;
}
;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

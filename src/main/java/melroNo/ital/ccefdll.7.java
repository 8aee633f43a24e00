package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public Common __c = null;
public File.TextWriterWrapper _logwriter = null;
public int _isready = 0;
public melroNo.ital.main _main = null;
public melroNo.ital.mod1 _mod1 = null;

// Sends two framed commands (Chr(17) Chr(17) Chr(18) ... Chr(30) ... Chr(31)) to the writer,
// pausing after each one, then shows the outcome.
public String logCompletion(boolean _success) throws Exception{
 if (_success) { 
_logwriter.Write(BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (18)))+"0050005326"+BA.ObjectToString(__c.Chr((int) (30)))+"128"+BA.ObjectToString(__c.Chr((int) (31))));
_logwriter.Flush();
// Each pause follows a flush so the frame is fully written before the next one.
_mod1.waitSeconds(getActivityBA(),(int) (1000));
_logwriter.Write(BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (18)))+"0050005327"+BA.ObjectToString(__c.Chr((int) (30)))+"921"+BA.ObjectToString(__c.Chr((int) (31))));
_logwriter.Flush();
_mod1.waitSeconds(getActivityBA(),(int) (1000));
_showmessage("Sblocco eseguito correttamente",_main._maintitle);
 }else {
// Only the value after Chr(30) in the first frame differs from the success path. The second frame
// is identical.
_logwriter.Write(BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (18)))+"0050005326"+BA.ObjectToString(__c.Chr((int) (30)))+"029"+BA.ObjectToString(__c.Chr((int) (31))));
_logwriter.Flush();
_mod1.waitSeconds(getActivityBA(),(int) (1000));
// Numbered log markers bracket the second frame on this path only.
__c.LogImpl("614221340",BA.NumberToString(1),0);
_logwriter.Write(BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (18)))+"0050005327"+BA.ObjectToString(__c.Chr((int) (30)))+"921"+BA.ObjectToString(__c.Chr((int) (31))));
_logwriter.Flush();
__c.LogImpl("614221343",BA.NumberToString(2),0);
_mod1.waitSeconds(getActivityBA(),(int) (1000));
_showmessage("Blocco eseguito correttamente",_main._maintitle);
 }
return "";
}
public String askForUpdate() throws Exception{
// When _isready is nonzero the status record is written as accepted without asking, and the
// program stays open.
if (_isready==0) { 
String _r = "0";
int _n = __c.Msgbox2(BA.ObjectToCharSequence("Si desidera aggiornare adesso il registratore telematico ?"),BA.ObjectToCharSequence(_main._maintitle),"OK","","Annulla",(android.graphics.Bitmap)(_main._mainicon.getObject()),getActivityBA());
if (_n==__c.DialogResponse.POSITIVE) { 
_r = "1";
__c.Msgbox2(BA.ObjectToCharSequence("ATTENZIONE ... EVITARE DI SPEGNERE IL REGISTRATORE DURANTE LA FASE DI AGGIORNAMENTO ... \nIL PROGRAMMA VERRA' CHIUSO PER CONSENTIRE L'AGGIORNAMENTO."),BA.ObjectToCharSequence(_main._maintitle),"OK","","",(android.graphics.Bitmap)(_main._mainicon.getObject()),getActivityBA());
 }
// The record is "2009" plus "1" after OK or "0" otherwise, and it is written whatever the answer.
// The exit that follows is requested even on cancel, and runs only after this sub returns.
_writestatusrecord("2009"+_r,(int) (1));
__c.CallSubDelayed(ba,_main.getObject(),"EsciDaProgrammaAttendi");
 }else {
_writestatusrecord("20091",(int) (1));
 }
return "";
}
/**
 * Maps 1 to 25 onto (i-1) mod 4, then "1", then (i-1)/4+1; for example 10 gives "113". Any other
 * value returns "".
 */
public String  _codeforindex(int _custint) throws Exception{
String _ret = "";
switch (_custint) {
case 1: {
_ret = "011";
 break; }
case 2: {
_ret = "111";
 break; }
case 3: {
_ret = "211";
 break; }
case 4: {
_ret = "311";
 break; }
case 5: {
_ret = "012";
 break; }
case 6: {
_ret = "112";
 break; }
case 7: {
_ret = "212";
 break; }
case 8: {
_ret = "312";
 break; }
case 9: {
_ret = "013";
 break; }
case 10: {
_ret = "113";
 break; }
case 11: {
_ret = "213";
 break; }
case 12: {
_ret = "313";
 break; }
case 13: {
_ret = "014";
 break; }
case 14: {
_ret = "114";
 break; }
case 15: {
_ret = "214";
 break; }
case 16: {
_ret = "314";
 break; }
case 17: {
_ret = "015";
 break; }
case 18: {
_ret = "115";
 break; }
case 19: {
_ret = "215";
 break; }
case 20: {
_ret = "315";
 break; }
case 21: {
_ret = "016";
 break; }
case 22: {
_ret = "116";
 break; }
case 23: {
_ret = "216";
 break; }
case 24: {
_ret = "316";
 break; }
case 25: {
_ret = "017";
 break; }
}
return _ret;
}
public String  _maptyperecipt(String _descrectype) throws Exception{
String _ret = "";
// Matching is exact. Any other description falls back to "POS", the same as "Ricevuta POS".
switch (BA.switchObjectToInt(_descrectype,"Ricevuta POS","Vuoto a rendere","Non dichiarato")) {
case 0: {
_ret = "POS";
 break; }
case 1: {
_ret = "VR";
 break; }
case 2: {
_ret = "ND";
 break; }
default: {
_ret = "POS";
 break; }
}
return _ret;
}
public String  _buildfailcount() throws Exception{
int _norespcount = 0;
int _failcount = 0;
// With 3 failed and 12 unanswered files the result is "000030012", nine characters.
_failcount = _rt_countfileinfolder("mmc:0:\\XML\\SENT\\CORR\\FAIL");
_norespcount = _rt_countfileinfolder("mmc:0:\\XML\\SENT\\CORR\\NORESP");
// "0" followed by both counts, each left-padded with zeros to 4 digits
return "0"+_mod1.padLeft(getActivityBA(),BA.NumberToString(_failcount),(int) (4),BA.ObjectToChar("0"))+_mod1.padLeft(getActivityBA(),BA.NumberToString(_norespcount),(int) (4),BA.ObjectToChar("0"));
}
}

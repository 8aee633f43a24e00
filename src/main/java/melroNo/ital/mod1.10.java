package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class mod1 {
private static mod1 mostCurrent = new mod1();

// Checks whether the coupons in Ventmp satisfy the constraint described by the given record.
// When they do, the coupons used are marked (prefixed memos get "(V)", the others are cleared).
public static boolean  _checkcouponconstraint(BA ba,anywheresoftware.b4a.sql.SQL.CursorWrapper _rule) throws Exception{
try {
// Without coupon lines the constraint can never hold.
if (mostCurrent.mainInstance._database.ExecQuerySingleResult("Select count(*) from Ventmp where codint='cou'").equals(BA.NumberToString(0))) { 
return false;
};
String _mode = _rule.GetString("ModalitaConfrontoVincolo");
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(),mostCurrent.mainInstance._database.ExecQuery("Select codice,chiave from Ventmp where codint='cou'"));
String _element = _rule.GetString("ElementoVincolo");
anywheresoftware.b4a.objects.collections.List _keys = new anywheresoftware.b4a.objects.collections.List();
_keys.Initialize();
int _shopmatches = 0;
int _totalmatches = 0;
int _elementmatches = 0;
{
final int limit = (int) (_rs.getRowCount()-1);
for (int _row = 0;_row <= limit ;_row++ ) {
_rs.setPosition(_row);
// characters 4..8 of the coupon code identify the element it refers to
if (BA.NumberToString(mostCurrent.modfunstrInstance._codetonumber(ba,_rs.GetString("codice").substring(4,9))).equals(_element)) { 
_elementmatches++;
_keys.Add(_rs.GetString("chiave"));
};
if (_mode.contains("T")) { 
// A code with no number from index 12 onward throws here. The catch below shows the message and
// the check counts as failed.
int _codevalue = (int) Double.parseDouble(_rs.GetString("codice").substring(12));
// The total is compared in hundredths, truncated, against the number read from character 12
// onward: a total of 12.34 becomes 1234.
int _currenttotal = (int) (mostCurrent.mainInstance._total*100.0);
if (_comparebyoperator(ba,_codevalue,_currenttotal,_rule.GetString("OperatoreVincolo"))) { 
_totalmatches++;
};
};
if (_mode.contains("N")) { 
// characters 9..11 of the coupon code identify the shop
String _shop = BA.NumberToString(mostCurrent.modfunstrInstance._codetonumber(ba,_rs.GetString("codice").substring(9,12)));
if (_shop.equals(mostCurrent.mainInstance._v_nnegozio)) { 
_shopmatches++;
};
};
 }
};
// Every count must reach ConfrontoVincolo. The total and shop counts cover all coupons, not only
// those matching the element. A value of 0 or less passes whenever any coupon exists, and then
// nothing is marked.
if (_elementmatches>=_rule.GetInt("ConfrontoVincolo") && (!_mode.contains("T") || _totalmatches>=_rule.GetInt("ConfrontoVincolo")) && (!_mode.contains("N") || _shopmatches>=_rule.GetInt("ConfrontoVincolo"))) { 
final int limitkeys = (int) (_rule.GetInt("ConfrontoVincolo")-1);
// Only the first ConfrontoVincolo element-matching coupons, in cursor order, are marked. Further
// matches stay untouched.
for (int _k = 0;_k <= limitkeys ;_k++ ) {
String _memo = mostCurrent.mainInstance._database.ExecQuerySingleResult("select memo from Ventmp where chiave="+BA.ObjectToString(_keys.Get(_k)));
if (_memo.startsWith(mostCurrent.mainInstance._v_prefissocoupon)) { 
mostCurrent.mainInstance._database.ExecNonQuery("update Ventmp set memo=memo || '(V)' where chiave="+BA.ObjectToString(_keys.Get(_k)));
}else {
mostCurrent.mainInstance._database.ExecNonQuery("update Ventmp set memo='' where chiave="+BA.ObjectToString(_keys.Get(_k)));
};
 }
_rs.Close();
return true;
};
_rs.Close();
return false;
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any error, including a malformed code, ends as a failed check rather than propagating.
_showerror(ba,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
return false;
}
}
public static String  _inputdescrizione(BA ba) throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog _inputdlg = null;
String _a = "";
boolean _risp = false;
_inputdlg = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_inputdlg.setInputType(1);
_inputdlg.setInput("");
_inputdlg.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
_inputdlg.setHint("Inserire una descrizione");
_inputdlg.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
_a = "";
_risp = false;
while (anywheresoftware.b4a.keywords.Common.Not(_risp)) {
// The dialog offers only Ok, so the loop repeats until usable text is entered. The raw length is
// checked here and the cleaned length again below, because stripping can shorten it: "' ab'"
// passes here but leaves "ab".
if (_inputdlg.Show("Inserire una descrizione valida (almeno 4 caratteri) ",mostCurrent.mainInstance._dialogtitle,"Ok","","",ba,mostCurrent.mainInstance._dialogowner.getObject())==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && _inputdlg.getInput().length()>3) { 
// Commas and apostrophes are removed and the result is capped at 50 characters.
_a = mostCurrent.modfunstrInstance._left(ba,_inputdlg.getInput().replace(",","").replace("'","").trim(),(long) (50));
if (_a.length()>3) { 
_risp = anywheresoftware.b4a.keywords.Common.True;};
 };
 }
;
_hidesystemui(ba);
return _a;
}
public static boolean  _iszone(BA ba,String _nc) throws Exception{
return _nc.startsWith("zon");
}
public static String  _normalizetext(BA ba,String _text,int _maxlength,boolean _keeprsq) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
char _ch = '\0';
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step5 = 1;
final int limit5 = _text.length();
_i = (int) (1) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_ch = _text.charAt((int) (_i-1));
// letters, digits and some punctuation are kept; accented letters lose the accent, anything else becomes a space
if ((anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.Asc(_ch)>=45 && anywheresoftware.b4a.keywords.Common.Asc(_ch)<=90 || anywheresoftware.b4a.keywords.Common.Asc(_ch)>=97 && anywheresoftware.b4a.keywords.Common.Asc(_ch)<=122 || (_keeprsq && (anywheresoftware.b4a.keywords.Common.Asc(_ch)==123 || anywheresoftware.b4a.keywords.Common.Asc(_ch)==125))))) { 
switch (BA.switchObjectToInt(_ch,BA.ObjectToChar("è"),BA.ObjectToChar("é"),BA.ObjectToChar("à"),BA.ObjectToChar("ì"),BA.ObjectToChar("ò"),BA.ObjectToChar("ù"),BA.ObjectToChar("À"),BA.ObjectToChar("Á"),BA.ObjectToChar("È"),BA.ObjectToChar("É"),BA.ObjectToChar("Ì"),BA.ObjectToChar("Í"),BA.ObjectToChar("Ò"),BA.ObjectToChar("Ó"),BA.ObjectToChar("Ù"),BA.ObjectToChar("Ú"),BA.ObjectToChar("€"))) {
case 0: case 1: 
_ch = BA.ObjectToChar("e");
 break;
case 2: 
_ch = BA.ObjectToChar("a");
 break;
case 3: 
_ch = BA.ObjectToChar("i");
 break;
case 4: 
_ch = BA.ObjectToChar("o");
 break;
case 5: 
_ch = BA.ObjectToChar("u");
 break;
case 6: case 7: 
_ch = BA.ObjectToChar("A");
 break;
case 8: case 9: 
_ch = BA.ObjectToChar("E");
 break;
case 10: case 11: 
_ch = BA.ObjectToChar("I");
 break;
case 12: case 13: 
_ch = BA.ObjectToChar("O");
 break;
case 14: case 15: 
_ch = BA.ObjectToChar("U");
 break;
// The euro sign becomes "E".
case 16: 
_ch = BA.ObjectToChar("E");
 break;
 default: 
_ch = BA.ObjectToChar(" ");
 break;
}
;
 };
_sb.Append(BA.ObjectToString(_ch));
 }
};
_text = _sb.ToString();
// The mapping is one character to one, so length is preserved before the cap: "caffè" becomes
// "caffe".
if (_text.length()>_maxlength) { 
_text = _text.substring((int) (0),_maxlength);};
return _text;
}
public static String  _sanitizefilename(BA ba,String _text) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
char _ch = '\0';
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step5 = 1;
final int limit5 = _text.length();
_i = (int) (1) ;
for (;_i <= limit5 ;_i = _i + step5 ) {
_ch = _text.charAt((int) (_i-1));
// Each of these characters becomes a space, so the output length always equals the input length.
switch (BA.switchObjectToInt(_ch,BA.ObjectToChar("/"),BA.ObjectToChar("\\"),BA.ObjectToChar("?"),BA.ObjectToChar(":"),BA.ObjectToChar("*"),BA.ObjectToChar("\""),BA.ObjectToChar("<"),BA.ObjectToChar(">"),BA.ObjectToChar("|"))) {
case 0: case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: 
_ch = BA.ObjectToChar(" ");
 break;
}
;
_sb.Append(BA.ObjectToString(_ch));
 }
};
return _sb.ToString();
}
public static String  _consolida(BA ba,String _memoricevuta) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _counter = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs1 = null;
int _counter1 = 0;
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only rows of this receipt qualify if they have a whole, positive quantity, no memo and none of
// the vv, ww, mnu or msg codes. (qta*1000)%1000=0 admits 2 but not 1.5.
_rs.setObject((android.database.Cursor)(mostCurrent.mainInstance._database.ExecQuery2("select * from daStampare where memo='' and lower(substr(codice,1,2))<>'vv' and lower(substr(codice,1,2))<>'ww' and lower(substr(codice,1,3))<>'mnu' and lower(substr(codice,1,3))<>'msg' and qta >0 and (qta*1000) % 1000=0 and id = ? order by codint",new String[]{String.valueOf(_memoricevuta)})));
_counter = 0;
if ((_rs.getRowCount()>0)) { 
{
final int step2 = 1;
final int limit2 = (int) (_rs.getRowCount()-1);
_counter = (int) (0) ;
for (;_counter <= limit2 ;_counter = _counter + step2 ) {
_rs.setPosition(_counter);
if (((mostCurrent.mainInstance._database.ExecQuerySingleResult("select count(*) from daStampare where chiave = "+_rs.GetString("chiave"))).equals(BA.NumberToString(0)))) { 
continue;};
// rows belonging to a group with messages, menus or notes are not merged
if (Double.parseDouble(mostCurrent.mainInstance._database.ExecQuerySingleResult2("select count(*) from daStampare where (memo<>''  or lower(substr(codice,1,2))='vv'  or lower(substr(codice,1,2))='ww' or lower(substr(codice,1,3))='mnu' or lower(substr(codice,1,3))='msg') and totcre=?",new String[]{String.valueOf(_rs.GetString("totcre"))}))>0) { 
continue;};
_rs1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// A duplicate must share turno, descrizione and codint with the current row and belong to the same
// receipt.
_rs1.setObject((android.database.Cursor)(mostCurrent.mainInstance._database.ExecQuery2("select * from daStampare where turno = "+_rs.GetString("turno")+" and chiave <> "+_rs.GetString("chiave")+" and descrizione=? and codint=? and memo='' and lower(substr(codice,1,2))<>'vv' and lower(substr(codice,1,2))<>'ww' and lower(substr(codice,1,3))<>'mnu' and lower(substr(codice,1,3))<>'msg' and qta >0 and (qta*1000) % 1000=0 and id = ? order by codint",new String[]{String.valueOf(_rs.GetString("descrizione")),String.valueOf(_rs.GetString("codint")),String.valueOf(_memoricevuta)})));
if ((_rs1.getRowCount()>0)) { 
{
final int step6 = 1;
final int limit6 = (int) (_rs1.getRowCount()-1);
_counter1 = (int) (0) ;
for (;_counter1 <= limit6 ;_counter1 = _counter1 + step6 ) {
_rs1.setPosition(_counter1);
// moves the quantity of the identical row onto the current one
if (((mostCurrent.mainInstance._database.ExecQuerySingleResult2("select count(*) from daStampare where (lower(substr(codice,1,2))='vv'  or lower(substr(codice,1,2))='ww' or lower(substr(codice,1,3))='mnu' or lower(substr(codice,1,3))='msg') and memo='' and totcre=?",new String[]{String.valueOf(_rs1.GetString("totcre"))})).equals(BA.NumberToString(0))) && _rs1.GetString("memo").trim().equals("")) { 
// The comma becomes a dot so the quantity is a valid SQL number. The duplicate is zeroed rather
// than deleted, so the summed quantity stays the same.
mostCurrent.mainInstance._database.ExecNonQuery("update daStampare set qta=qta+"+_rs1.GetString("qta").replace(",",".")+" where chiave = "+_rs.GetString("chiave"));
mostCurrent.mainInstance._database.ExecNonQuery("update daStampare set qta=0 where chiave = "+_rs1.GetString("chiave"));
 };
 }
};
 };
_rs1.Close();
 }
};
 };
_rs.Close();
// This always returns an empty string. The effect is the quantity updates in daStampare.
return "";
}
public static String  _copydirectory(BA ba,String _source,String _target) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
String _entry = "";
String _subdir = "";
_files = new anywheresoftware.b4a.objects.collections.List();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_source);
{
final int step2 = 1;
final int limit2 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_entry = BA.ObjectToString(_files.Get(_i));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_source,_entry)) { 
_subdir = anywheresoftware.b4a.keywords.Common.File.Combine(_source,_entry);
// This recurses once per directory level.
_copydirectory(ba,_subdir,anywheresoftware.b4a.keywords.Common.File.Combine(_target,_entry));
 }else {
anywheresoftware.b4a.keywords.Common.File.Copy(_source,_entry,_target,_entry);
 };
 }
};
return "";
}
// converts a non-negative number to its representation in base b (2 to 36)
public static String  _radix(BA ba,long _x,int _b) throws Exception{
String _r = "";
int _n = 0;
if (_b>=2 && _b<="0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".length()) { 
_r = "";
while (_x>=_b) {
_n = (int) (_x%_b);
_r = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring(_n,(int) (_n+1))+_r;
// x-n is an exact multiple of b, so dividing drops the last digit. For example, 255 in base 16
// gives n=15, then x=15, which the check below adds, yielding "FF".
_x = (long) (((double) (_x-_n)/(double)_b));
 }
;
if (_x>0) { 
_r = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ".substring((int) (_x),(int) (_x+1))+_r;};
// Zero and negative input leave r empty and give "0". A base outside 2..36 gives "".
if (_r.equals("")) { 
_r = "0";};
 }else {
_r = "";
 };
return _r;
}
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
private static mod1 mostCurrent = new mod1();
    public static String _dialogactivity = "";
	public static boolean _errordialogopen = false;
	public static SMTPWrapper _mailer = null;

public static boolean _printreceipt(BA _ba,List _menuv) throws Exception{
try {
SQL.CursorWrapper _cur = new SQL.CursorWrapper();
// Assumes a row exists for this code. If it doesn't, setPosition throws and the catch returns
// False.
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sq.ExecQuery("Select * from confstampe where codice = "+BA.NumberToString(main._v_stampaconto)));
_cur.setPosition((int) (0));
if (_cur.GetInt("stato")!=1) {
if (true) return Common.False;};
// multiple printers are not handled here
if (_cur.GetInt("mf")==1) {
if (true) return Common.False;};
ckprinter _printer = new ckprinter();
if (main._mappastampanti.ContainsKey((Object)(main._v_stampaconto))) {
_printer = _getprinterbyindex(_ba,(int) (BA.ObjectToNumber(main._mappastampanti.Get((Object)(main._v_stampaconto)))));
 }else {
_printer = _getprinterbyindex(_ba,main._v_stampaconto);
 };
if (Common.Not(_printer._ready)) {
if (true) return Common.False;};
String _rit = "";
int _errprint = 0;
_rit = _printdocument(_ba,_printer);
// 1 keeps the printer usable and 2 marks it broken. Any other value is never written.
_errprint = (int) (1);
if (_rit.startsWith("Errore")) {
// -1: retry printing, -3 counts as -1, any other answer ends the loop
int _r = -1;
while (_r==-1) {
if (_rit.startsWith("Errore") == false) {
// the retry succeeded
_errprint = (int) (1);
_r = -2;
continue;
 };
if (main._v_disconnettiprt) {
_printer._disconnect();};
String _msggr = _rit+Common.CRLF+"Stampante  "+_cur.GetString("descrizione")+Common.CRLF+"Si desidera riprovare o considerare la stampante 'Guasta' ?";
_errordialogopen = Common.True;
// With no dialog activity the user only sees a toast, and stato stays 1.
if ((_dialogactivity).equals("")) {
Common.ToastMessageShow(BA.ObjectToCharSequence(_msggr),Common.True);
_errprint = (int) (1);
break;
 };
Object _hhhh = Common.CallSubNew2(_ba.processBA == null ? _ba : _ba.processBA,_dialogactivity,"msgboxAct",(Object)(_msggr));
_r = (int)(BA.ObjectToNumber(_hhhh));
if (_r==-3) {
_r = -1;};
if (_r==-1) {
_rit = _printdocument(_ba,_printer);
_errprint = (int) (2);
continue;
 };
if ((_dialogactivity).equals("") == false) {
// the activity may return another printer index to use instead
_hhhh = Common.CallSubNew2(_ba.processBA == null ? _ba : _ba.processBA,_dialogactivity,"ErrPrtAct",(Object)(main._v_stampaconto));
int _dummy = (int)(BA.ObjectToNumber(_hhhh));
if (_dummy>0) {
// The replacement is stored under the configured index, so later calls pick it up through the map
// lookup above.
main._mappastampanti.Put((Object)(main._v_stampaconto),(Object)(_dummy));
_errprint = (int) (1);
 }else {
_errprint = (int) (2);
 };
 }else {
_errprint = (int) (2);
 };
// Mail is sent only when enabled and _v_md3 is non-empty.
if (main._v_errmail && (main._v_md3).equals("") == false) {
_senderrormail(_ba,"Errore Stampante",_mailer,_msggr,Common.False);
 };
break;
 }
_errordialogopen = Common.False;
if (main._v_lognf && _errprint==2) {
_printer._writelog("Stampante impostata su GUASTA dall'utente",Common.True);
 };
// Saves the outcome as the printer's stato. Only stato 1 passes the check at the top, so a printer
// saved as 2 makes every later call return False before printing.
main._sq.ExecNonQuery("update confstampe set stato = "+BA.NumberToString(_errprint)+" where codice = "+_cur.GetString("codice"));
 }else {
if ((_rit).equals("") == false) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante  "+_cur.GetString("descrizione")+Common.CRLF+_rit),Common.True);};
 };
// printer marked as broken
if (_errprint==2) {
SQL.CursorWrapper _tcur = new SQL.CursorWrapper();
_tcur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sq.ExecQuery("Select * from confstampe order by codice"));
if (main._v_disconnettiprt) {
_printer._disconnect();};
if (true) return Common.False;
 };
// An empty list prints nothing and returns False.
if (_menuv.getSize()>0) {
_printer._doc_inizio();
_printer._doc_paginizio(Common.False);
if (main._v_intestanf) {
SQL.CursorWrapper _curx = new SQL.CursorWrapper();
_curx = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._sq.ExecQuery("Select * from intestaNF order by codice"));
if (_curx.getRowCount()>0) {
_printer._doc_testostile(Common.False,Common.True,Common.False,Common.False,Common.False,Common.False,Common.False,"");
// Reads exactly six heading rows.
for (int _i = 0; _i <= 5; _i++) {
_curx.setPosition(_i);
_printer._doc_testogiustifica((int) (1));
_printer._doc_testostampa(_curx.GetString("descrizione"));
 }
 };
 };
_printer._doc_testostile(Common.False,Common.True,Common.True,Common.False,Common.False,Common.False,Common.False,"");
_printer._doc_testogiustifica((int) (1));
_printer._doc_testostampa("------------------------------------");
// the first character of each row selects its text style
int _limit = _menuv.getSize()-1;
for (int _j = 0; _j <= _limit; _j++) {
String _sr = BA.ObjectToString(_menuv.Get(_j));
// A non-digit or empty row throws here and the whole call returns False. For example, "3Pizza"
// prints "Pizza" with the second and seventh style flags on, and "1Acqua" prints with only the
// third flag on.
int _sr1 = (int) Double.parseDouble(_sr.substring((int) (0),(int) (1)));
String _sr2 = _sr.substring((int) (1));
_printer._doc_testostile(Common.False,_sr1>1,Common.True,_sr1==4,Common.False,Common.False,_sr1==3,"");
_printer._doc_testostampa(_sr2);
 }
_printer._doc_testostampa("------------------------------------");
_printer._doc_pagfine(Common.False);
_printer._doc_fine();
if (main._v_disconnettiprt) {
_printer._disconnect();};
_cur.Close();
return Common.True;
 }else {
if (main._v_disconnettiprt) {
_printer._disconnect();};
_cur.Close();
return Common.False;
 }
 }
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
_writeerrorlog(_ba,Common.LastException(_ba).getMessage());
return Common.False;
 }
}
}

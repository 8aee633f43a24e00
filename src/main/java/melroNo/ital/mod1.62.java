package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import java.util.Arrays;

public class mod1
{
private static mod1 mostCurrent = new mod1();
public static String _callbackmodule = "";
public static boolean _errordialogopen = false;
public static anywheresoftware.b4a.net.SMTPWrapper _mailer = null;
public static boolean  _printinvoice(BA ba,String _printertext,boolean _printformatted,int _customcopies,String _customfootertext) throws Exception{
try {
boolean _lastprint = false;
boolean _printed = false;
int _i1 = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cuc = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cu1 = null;
melroNo.ital.ckprinter _pr = null;
String _error = "";
String _msgtxt = "";
String _line = "";
String[] _casslines = null;
int _nstato = 0;
int _reply = 0;
int _errorcode = 0;
int _i = 0;
int _tvatitle = 0;
boolean _addline = false;
boolean _skipdescrstyle = false;
boolean _skipvatstyle = false;
// With paged copies, customcopies is reduced by one because the loop bound is inclusive. For
// example, 3 gives passes 0 to 2, which is three prints. A value of 0 or less gives a single pass
// that counts as the last copy. Without paged copies the value is used unchanged, so 2 gives three
// passes and a negative value gives none, which returns false.
if (mostCurrent._mainmodule._pagedcopies /*boolean*/ ) { 
if (_customcopies<=0) { 
_customcopies = (int) (0);
_lastprint = anywheresoftware.b4a.keywords.Common.True;}
else {
_customcopies = (int) (_customcopies-1);};};
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cuc = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cuc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cuc, mostCurrent._mainmodule._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("Select * from confstampe where codice = "+BA.NumberToString(mostCurrent._mainmodule._v_stampafattura /*int*/ )));
{
final int step178 = 1;
final int limit178 = _customcopies;
_i1 = (int) (0) ;
for (;_i1 <= limit178 ;_i1 = _i1 + step178 ) {
// The cursor is rewound on every pass because the row is read again each time.
_cuc.setPosition((int) (0));
// A printer whose stato is not 1, such as one marked faulty (stato 2) below, stops the whole job
// with false.
if (_cuc.GetInt("stato")!=1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
if (_cuc.GetInt("mf")==1) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_pr = new melroNo.ital.ckprinter();
// printermap can send this printer number to a substitute printer. The substitute is the index
// chosen through ErrPrtAct further down.
if (mostCurrent._mainmodule._printermap /*anywheresoftware.b4a.objects.collections.Map*/ .ContainsKey((Object)(mostCurrent._mainmodule._v_stampafattura /*int*/ ))) { 
_pr = _getprinterbyindex(ba,(int)(BA.ObjectToNumber(mostCurrent._mainmodule._printermap /*anywheresoftware.b4a.objects.collections.Map*/ .Get((Object)(mostCurrent._mainmodule._v_stampafattura /*int*/ )))));
 }else {
_pr = _getprinterbyindex(ba,mostCurrent._mainmodule._v_stampafattura /*int*/ );
 };
if (anywheresoftware.b4a.keywords.Common.Not(_pr.ready /*boolean*/ )) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_error = _printjob(ba,_pr);
// nstato is 1 for a working printer and 2 for one the user marks faulty. It is written back to
// confstampe only on the error path.
_nstato = (int) (1);
// Only messages starting with "Errore" start the retry dialog. Any other non-empty text is just
// shown as a toast.
if (_error.startsWith("Errore")) {
_reply = DialogResponse.POSITIVE;
 // repeats only while the user asks to retry the print
while (_reply==DialogResponse.POSITIVE) {
_reply = DialogResponse.NEGATIVE;
_nstato = (int) (1);
if (!_error.startsWith("Errore")) {
continue;
 }
if (mostCurrent._mainmodule._v_disconnettiprt /*boolean*/ ) { 
_pr.disconnect();};
_nstato = (int) (2);
_msgtxt = _error+anywheresoftware.b4a.keywords.Common.CRLF+"Stampante  "+_cuc.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF+"Si desidera riprovare o considerare la stampante 'Guasta' ?";
// This flag stays set while the retry dialog is up and is cleared right after the loop.
_errordialogopen = anywheresoftware.b4a.keywords.Common.True;
// Without a callback module no dialog can be shown, so the error is toasted and the printer keeps
// stato 1.
if ((_callbackmodule).equals("")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_msgtxt),anywheresoftware.b4a.keywords.Common.True);
_nstato = (int) (1);
if (true) break;
 };
_reply = (int) (BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2((((ba.processBA== null)? ba : ba.processBA)),_callbackmodule,"msgboxAct",(Object)(_msgtxt))));
// Cancel counts as a retry.
if (_reply==DialogResponse.CANCEL) { 
_reply = DialogResponse.POSITIVE;};
if (_reply==DialogResponse.POSITIVE) { 
_error = _printjob(ba,_pr);
continue;
 };
// When the user declines a retry, ErrPrtAct may return a substitute printer index above 0. That
// index is stored in printermap, and the printer stays usable with stato 1.
if (!(_callbackmodule).equals("")) { 
_errorcode = (int) (BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2((((ba.processBA== null)? ba : ba.processBA)),_callbackmodule,"ErrPrtAct",(Object)(mostCurrent._mainmodule._v_stampafattura /*int*/ ))));
if (_errorcode>0) { 
mostCurrent._mainmodule._printermap /*anywheresoftware.b4a.objects.collections.Map*/ .Put((Object)(mostCurrent._mainmodule._v_stampafattura /*int*/ ),(Object)(_errorcode));
_nstato = (int) (1);
 };
 };
// Mail is sent only when error mail is enabled and v_md3 is not empty.
if (mostCurrent._mainmodule._v_errmail /*boolean*/  && (mostCurrent._mainmodule._v_md3 /*String*/ ).equals("") == false) { 
_sendmail(ba,"Errore Stampante",_mailer,_msgtxt,anywheresoftware.b4a.keywords.Common.False);
 };
if (true) break;
 }
;
_errordialogopen = anywheresoftware.b4a.keywords.Common.False;
if (mostCurrent._mainmodule._v_lognf /*boolean*/  && _nstato==2) { 
_pr.logFault("Stampante impostata su GUASTA dall'utente",anywheresoftware.b4a.keywords.Common.True);};
mostCurrent._mainmodule._database /*anywheresoftware.b4a.sql.SQL*/ .ExecNonQuery("update confstampe set stato = "+BA.NumberToString(_nstato)+" where codice = "+_cuc.GetString("codice"));
 }else {
if ((_error).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante  "+_cuc.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF+_error),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// A printer left at stato 2 prints nothing in this call, and the call returns false.
if (_nstato==2) { 
_cu = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._mainmodule._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("Select * from confstampe order by codice"));
if (mostCurrent._mainmodule._v_disconnettiprt /*boolean*/ ) { 
_pr.disconnect();};
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
_casslines = new String[0];
Arrays.fill(_casslines, "");
_casslines = Regex.Split(anywheresoftware.b4a.keywords.Common.CRLF,_printertext);
if (_casslines.length>0) { 
 // the last paged copy uses print mode 2, the others mode 1
if (_lastprint) { 
_pr.printMode /*int*/  = (int) (2);}
else {
_pr.printMode /*int*/  = (int) (1);};
_pr._doc_inizio();
_pr._doc_paginizio(anywheresoftware.b4a.keywords.Common.False);
// The logo is skipped on the last paged copy.
if ((anywheresoftware.b4a.keywords.Common.Not(_lastprint)) && (File.Exists(File.getDirDefaultExternal()+"/Loghi","LogoK.buf"))) { 
_pr._doc_img("LogoK.buf",File.getDirDefaultExternal()+"/Loghi");};
// With v_attivafe set, the body and footer come from writedocumentbody. Otherwise the first six
// intestaNF rows, positions 0 to 5, are printed as the header.
if (mostCurrent._mainmodule._v_attivafe /*boolean*/ ) { 
_pr._doc_testogiustifica((int) (1));
_writedocumentbody(ba,_pr,_customfootertext);
 }else {
_cu = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cu1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cu1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cu1, mostCurrent._mainmodule._database /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("Select * from intestaNF order by codice"));
if (_cu1.getRowCount()>0) { 
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
{
final int step335 = 1;
final int limit335 = (int) (5);
_i = (int) (0) ;
for (;_i <= limit335 ;_i = _i + step335 ) {
_cu1.setPosition(_i);
_pr._doc_testogiustifica((int) (1));
_pr._doc_testostampa(_cu1.GetString("descrizione"));
 }
};
 };
_cu1.Close();
 };
_pr._doc_testogiustifica((int) (1));
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
{
final int step344 = 1;
final int limit344 = (int) (_casslines.length-1);
_tvatitle = (int) (0) ;
for (;_tvatitle <= limit344 ;_tvatitle = _tvatitle + step344 ) {
_line = _casslines[_tvatitle];
 // receipt reference lines of a formatted electronic invoice are indented and left-justified
_addline = _printformatted && mostCurrent._mainmodule._v_attivafe /*boolean*/  && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._mainmodule._v_fatturafmt2 /*boolean*/ ) && (_line.startsWith("RC.N.") || _line.startsWith("SC.N.") || _line.startsWith("Scontrini del"));
if (_addline) {
_line = "   "+_line;
_pr._doc_testogiustifica((int) (0));
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
 }else {
// Both skip flags are the same test. A formatted print with v_attivafe off leaves "Descrizione"
// and "E IVA" lines in the current style.
_skipdescrstyle = _printformatted && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._mainmodule._v_attivafe /*boolean*/ );
if (anywheresoftware.b4a.keywords.Common.Not(_skipdescrstyle) && _line.startsWith("Descrizione   ")) {
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
 }else {
_skipvatstyle = _printformatted && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._mainmodule._v_attivafe /*boolean*/ );
if (anywheresoftware.b4a.keywords.Common.Not(_skipvatstyle) && _line.startsWith("E IVA ")) {
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
 }else if (_line.startsWith("TOTALE FATTURA") || _line.trim().startsWith("TOTALE DA PAGARE") || _line.trim().startsWith("TOT. NOTA")) {
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
// Every comma is removed from total lines. For example, "12,50" prints as "1250".
_line = _line.replace(",","");
 }else if (_line.startsWith("-- ")) {
// A blank line is printed before each "-- " line, and that line's style is undone right after it
// prints.
_pr._doc_testostampa(" ");
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
 };
 };
 };
_pr._doc_testostampa(_line);
if (_line.startsWith("-- ")) {
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");};
if (_line.startsWith("TOTALE FATTURA")) {
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");};
// This puts back the justification and style that the indented reference line changed.
if (_addline) {
_pr._doc_testogiustifica((int) (1));
_pr._doc_testostile(anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");};
 }
};
_pr._doc_pagfine(anywheresoftware.b4a.keywords.Common.False);
_pr._doc_fine();
_pr.printMode /*int*/  = (int) (0);
// Each pass overwrites printed, so the return value reflects the last copy.
_printed = anywheresoftware.b4a.keywords.Common.True;
 }else {
_printed = anywheresoftware.b4a.keywords.Common.False;
 };
// The printer is disconnected after every copy when v_disconnettiprt is set.
if (mostCurrent._mainmodule._v_disconnettiprt /*boolean*/ ) { 
_pr.disconnect();};
 }
};
_cuc.Close();
return _printed;
}
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any exception is logged and reported as not printed.
_writeerrorlog(ba,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
return anywheresoftware.b4a.keywords.Common.False;
 }
}
}

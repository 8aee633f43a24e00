package melroNo.ital;

import anywheresoftware.b4a.BA;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	static public int _retrycount  = 0;
    static public int _ordercode  = 0;
/**
 * Prints the receipt header for one order and always returns "". _indentazione picks the layout:
 * 21 adds header rows from intestaNF, 3 puts _pcode and time on separate lines, 6 adds the
 * fiscal-receipt notice, 22 drops _pcode and adds the operator footer, and 17 adds the table memo.
 * A _tavolo above 0 is a table and 0 or less is take-away. An _nmov of -5 is a booking and -10 is
 * a delivery.
 */
public static String _printreceipt(anywheresoftware.b4a.BA ba,ckprinter _prt,int _tavolo,int _nmov,String _pcode,int _indentazione,boolean _ristampa,
         anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorh,anywheresoftware.b4a.objects.collections.Map _hstile,int _stampa_a_capo,
         boolean _attendi_print) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur2 = null;
String _olddate = "";
String _barcode = "";
String _wed = "";
String _hid = "";
String _roomname = "";
String _tabname = "";
long _documentost = 0L;
String _memoop = "";
int _i = 0;
// This is static state, so the last call overwrites the value for every reader.
_ordercode = _nmov;
if (_stampa_a_capo>0) { 
_prt._doc_testostampanrighevuote(_stampa_a_capo);};
_prt._doc_testogiustifica((int) (1));
if (_indentazione==21) { 
_cur2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main.sqlDb.ExecQuery("Select * from intestaNF order by codice"));
if (_cur2.getRowCount()>0) { 
_prt._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
// header lines of the receipt
{
final int step52 = 1;
final int limit52 = (int) (5);
// This prints rows 0 through 5 inclusive, so it prints six lines.
for (_i = (int) (0); (step52 > 0 && _i <= limit52) || (step52 < 0 && _i >= limit52); _i = ((int)(0 + _i + step52)) ) {
_cur2.setPosition(_i);
_prt._doc_testostampa(_cur2.GetString("descrizione"));
 }
};
_prt._doc_testostampa(" ");
 };
_cur2.Close();
 };
_retrycount = (int) (0);
// date with its first two fields swapped
_olddate = anywheresoftware.b4a.keywords.Common.DateTime.Date(_getadjustednow(ba)).substring((int) (3),(int) (5));
_olddate = _olddate+"/"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_getadjustednow(ba)).substring((int) (0),(int) (2));
_olddate = _olddate+anywheresoftware.b4a.keywords.Common.DateTime.Date(_getadjustednow(ba)).substring((int) (5));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main.isOffline)) { 
// The barcode is printed only when all of these hold: online, not ready, waiting for print, not a
// reprint, take-away, and not a booking.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main.isReady) && _attendi_print==anywheresoftware.b4a.keywords.Common.True && _ristampa==anywheresoftware.b4a.keywords.Common.False && _tavolo<=0 && _nmov!=-5) { 
// A barcode is printed only for a movement that has a suspended row in headmov.
if ((double)(Double.parseDouble(mostCurrent._main.sqlDb.ExecQuerySingleResult("Select count(*) from headmov where sospeso=1 and nmov =  "+_cursorh.GetString("nmov")+"")))>0) { 
// EAN-13 made of the "44444" prefix and the movement number
_barcode = _barcodeprefix13(ba,"44444"+mostCurrent._modfunstr._padleft(ba,"00000000"+_cursorh.GetString("nmov"),(long) (7)));
// If the barcode is not exactly 13 characters, it is skipped. The three blank lines after it are
// still printed.
if (_barcode.length()==13) { 
_prt._doc_barcodeean13stampa(_barcode);};
_prt._doc_testostampa(" ");
_prt._doc_testostampa(" ");
_prt._doc_testostampa(" ");
 }};
 };
if (_indentazione==3) { 
_prt._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
_prt._doc_testostampa(_pcode);
_prt._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
_prt._doc_testostampa("Ore "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_getadjustednow(ba)));
// The first style flag is true only for layout 1. The second is false only for layout 2.
_prt._doc_testostile(_indentazione==1,_indentazione!=2,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,_gethstiles2(ba,_hstile,"HTestataDellaStampa"));
 }else {
_prt._doc_testostile(_indentazione==1,_indentazione!=2,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,_gethstiles2(ba,_hstile,"HTestataDellaStampa"));
if (_indentazione!=22) { 
_prt._doc_testostampa(_olddate+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_getadjustednow(ba))+"   "+_pcode);
 }else {
_prt._doc_testostampa(_olddate+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_getadjustednow(ba)));
 };
 };
if (_indentazione==6) { 
_prt._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,_gethstiles2(ba,_hstile,"HTestataDellaStampa"));
_prt._doc_testostampa("RITIRARE LO SCONTRINO FISCALE ALLA CASSA");
 };
// This banner depends on the header row, not on _ristampa, so it also prints on the reprint path.
if (_cursorh.GetInt("RistampaTutto")==1) { 
_prt._doc_testostampa("********************");
_prt._doc_testostampa("***** RISTAMPA *****");
_prt._doc_testostampa("********************");
 };
if (_ristampa==anywheresoftware.b4a.keywords.Common.False) { 
if (_indentazione!=1 && _indentazione!=22) { 
_prt._doc_testostampa(" ");
 };
_prt._doc_testostile(_indentazione==1,_indentazione!=2,_indentazione!=1,_indentazione!=2,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,_gethstiles2(ba,_hstile,"HDicituraSalaAsportoTavolo"));
if (_tavolo>0) { 
if (mostCurrent._main._v_stampasala) { 
// room and table names are cached after the first lookup
if (mostCurrent._main._roomnames.ContainsKey((Object)(_tavolo))) { 
_prt._doc_testostampa("Sala "+BA.ObjectToString(mostCurrent._main._roomnames.Get((Object)(_tavolo))));
 }else {
// A null name is neither cached nor printed, so the next receipt queries for it again.
_roomname = mostCurrent._main.sqlDb.ExecQuerySingleResult("select descrizione from Despagine inner join pagine on pagine.pagina = despagine.codice where pagine.tipo =9 AND valore = "+BA.NumberToString(_tavolo)+" limit 1");
if (_roomname!= null) { 
mostCurrent._main._roomnames.Put((Object)(_tavolo),(Object)(_roomname));
_prt._doc_testostampa("Sala "+_roomname);
 };
 };
if (mostCurrent._main._tablenames.ContainsKey((Object)(_tavolo))) { 
_prt._doc_testostampa(BA.ObjectToString(mostCurrent._main._tablenames.Get((Object)(_tavolo))));
 }else {
_tabname = _tabletostring(ba,(Object)(_tavolo));
if (_tabname!= null) { 
mostCurrent._main._tablenames.Put((Object)(_tavolo),(Object)(_tabname));
_prt._doc_testostampa(_tabname);
 };
 };
 }else {
_prt._doc_testostampa("Tavolo "+BA.NumberToString(_tavolo));
 };
 }else {
// A non-negative oldasporto marks the cancellation of an earlier take-away. Bookings never show
// this banner.
if (_cursorh.GetInt("oldasporto")>=0 && _nmov!=-5) { 
_prt._doc_testostampa(" ***** ");
_prt._doc_testostampa("Annulla Asporto "+BA.NumberToString(_cursorh.GetInt("oldasporto")));
_prt._doc_testostampa(" ***** ");
 };
if (_nmov==-5) { 
_cur2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cur2 = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._main.sqlDbAlt.ExecQuery("Select datam2,clides from headmov where nmov = "+_cursorh.GetString("nmov")+""));
if (_cur2.getRowCount()>0) { 
_cur2.setPosition((int) (0));
_wed = _cur2.GetString("datam2");
_hid = _cur2.GetString("clides");
// The length must exceed 16 so that substring(6,10) and the time part exist. For example,
// "01/02/2024 12:30:00" becomes "02/01/2024" or "02/01/2024 12:30:00".
if (_wed!= null && _wed.length()>16) { 
_prt._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,_gethstiles2(ba,_hstile,"FPrenotazioneNumero"));
// The comparison ignores case and selects the "Ritiro" label over "Prenotazione".
if (mostCurrent._main._mainsaletype.toLowerCase().equals("lavandro")) { 
_prt._doc_testostampa("Ritiro "+_cursorh.GetString("nmov"));
 }else {
_prt._doc_testostampa("Prenotazione "+_cursorh.GetString("nmov"));
 };
// the time part is kept only when v_asportoora is set
_olddate = _wed.substring((int) (3),(int) (5))+"/"+_wed.substring((int) (0),(int) (2))+"/"+BA.ObjectToString((mostCurrent._main._v_asportoora ? _wed.substring((int) (6)) : _wed.substring((int) (6),(int) (10))));
// The document number is appended only when it is greater than 0.
_documentost = (long)(Double.parseDouble(mostCurrent._main.sqlDbAlt.ExecQuerySingleResult("Select NDocStampato from headmov where  nmov = "+_cursorh.GetString("nmov"))));
_prt._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,_gethstiles2(ba,_hstile,"FPrenotazioneData"));
_prt._doc_testostampa((_documentost>0L?_olddate+" -Doc. "+BA.NumberToString(_documentost)+"-":_olddate));
if (_hid!= null && (_hid).equals("") == false) { 
_prt._doc_testostampa("Cli. "+_hid);
 };
 };
 };
// This closes the booking cursor. Every other path opens no cursor here.
_cur2.Close();
 }else {
if (_indentazione!=22) { 
if (_nmov==-10) { 
_prt._doc_testostampa("DOMICILIO");
 }else {
// the till number is printed as a letter (1 = A)
if (mostCurrent._main._v_disconnettiprt==anywheresoftware.b4a.keywords.Common.True) { 
// v_numcassa must parse as a number. For example, "3" with movement 12 prints the description,
// then "C12".
_prt._doc_testostampa(mostCurrent._main._v_desasporto+" "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (64+(double)(Double.parseDouble(mostCurrent._main._v_numcassa)))))+BA.NumberToString(_nmov));
 }else {
_prt._doc_testostampa(mostCurrent._main._v_desasporto+" "+BA.NumberToString(_nmov));
 };
 };
 };
 };
 };
if (_indentazione!=1) { 
_prt._doc_testostampa("  ");
 };
// The operator footer is printed before the justification is reset.
if (_indentazione==22) { 
_printopfooter(ba,_cursorh,_prt);};
// Justification returns to 0 only here. The reprint path leaves the value set at the start.
_prt._doc_testogiustifica((int) (0));
 }else {
// on a reprint the names are only cached, not printed
if (mostCurrent._main._v_stampasala && _tavolo>0) { 
if (mostCurrent._main._roomnames.ContainsKey((Object)(_tavolo))==anywheresoftware.b4a.keywords.Common.False) { 
_roomname = mostCurrent._main.sqlDb.ExecQuerySingleResult("select descrizione from Despagine inner join pagine on pagine.pagina = despagine.codice where pagine.tipo =9 AND valore = "+BA.NumberToString(_tavolo)+" limit 1");
if (_roomname!= null) { 
mostCurrent._main._roomnames.Put((Object)(_tavolo),(Object)(_roomname));
 };
 };
if (mostCurrent._main._tablenames.ContainsKey((Object)(_tavolo))==anywheresoftware.b4a.keywords.Common.False) { 
_tabname = _tabletostring(ba,(Object)(_tavolo));
if (_tabname!= null) { 
mostCurrent._main._tablenames.Put((Object)(_tavolo),(Object)(_tabname));
 };
 };
 };
 };
// This runs on both the print and reprint paths. It is not limited to _tavolo values above 0.
if (_indentazione==17) { 
_memoop = mostCurrent._main.sqlDb.ExecQuerySingleResult("Select memo from tavoli where tavolo = "+BA.NumberToString(_tavolo));
if (_memoop!= null && (_memoop).equals("") == false) { 
_prt._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,_gethstiles2(ba,_hstile,"HTestataDellaStampa"));
_prt._doc_testostampa(_memoop);
 };
 };
return "";
}
}

/*
 * Runs as a background service that holds shared timers and state for a point-of-sale app,
 * reaching the main, httpclient and mod1 modules through mostCurrent. In client mode the poll
 * timer imports sales files from the folder of each active handheld and then prints pending
 * receipts; in server mode it pings clients instead. One-shot timers start automatic receipt
 * printing and the refresh of table changes. Text builders list upcoming takeaway pickup times,
 * either with the quantities booked per department or with an OK/NO availability flag.
 * Cash-machine result codes are turned into messages, and UDP packets are routed as barcodes or
 * caller-id data, with failures written to mod1's error log.
 */
package melroNo.ital;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Timer;

public class starter extends Service{
    /**
     * Instance that every static handler uses to reach the _main, _httpclient and _mod1 module
     * references.
     */
    static starter mostCurrent;
    public static BA processBA;
	/**
	 * Holds the department filter that _buildstatoorari caches. It is rebuilt only when it holds
	 * "Init", and it stays empty when no department is flagged, in which case the filter falls
	 * back to a single bound department code.
	 */
	public static String _configcl = "";
	public static Timer _polltimer = null;
	public static Timer _polltimer2 = null;
	public static Timer _timerscontrinoauto = null;
	/**
	 * Last handheld folder handed to _importvendfile during the poll loop.
	 */
	public static String _currentfolder = "";
	public melroNo.ital.main _main = null;
	public melroNo.ital.httpclient _httpclient = null;
	public melroNo.ital.mod1 _mod1 = null;

/**
 * Starts the resumable sub with no parent, so this call returns as soon as the sub first waits.
 */
public static void  _stampariepilogogestioneglory(String _report) throws Exception{
new ResumableSub_StampaRiepilogoGestioneGlory(null,_report).resume(processBA, null);
}
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cnt = null;
int _i = 0;
// remembers the running sub for error reports
mostCurrent._mod1._lastsubname = "Sub Timer1_Tick";
try {
if (mostCurrent._main._isservermode) { 
// Any interval other than 92000 marks the first server tick: receipts are printed once and the
// interval is switched, so every later tick only sends the hello to clients.
if (_polltimer.getInterval()!=92000) { 
mostCurrent._mod1._printreceipts(processBA,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
_polltimer.setInterval((long) (92000));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._httpclient.getObject(),"SendHelloDaClient");
 };
 }else {
// Once the client poll runs at the 92000 interval, each tick is skipped unless printer checking is
// on; the first tick always goes through.
if (_polltimer.getInterval()==92000 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._v_verificastampanti)) { 
return "";
 };
if (_polltimer.getInterval()!=92000) { 
_polltimer.setInterval((long) (92000));};
_cnt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only active handhelds are read, ordered by serial, so their sales files are imported in a stable
// order.
_cnt.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery("Select * from Palmari where Attivo = 1  order by Serial")));
if (_cnt.getRowCount()>0) { 
{
final int step16 = 1;
final int limit16 = (int) (_cnt.getRowCount()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16))  ) {
_cnt.setPosition(_i);
_currentfolder = mostCurrent._main._basefolder+"/"+_cnt.GetString("Serial");
// The folder is the base folder plus the serial, for example base "/x" and serial "A1" give
// "/x/A1/VENDUTO".
_importvendfile(_currentfolder+"/VENDUTO",_cnt.GetString("Serial"),anywheresoftware.b4a.keywords.Common.False,(int) (0),(long) (0));
 }
};
 };
// Receipts are printed after every handheld's file has been imported, so this one pass covers all
// of them.
mostCurrent._mod1._printreceipts(processBA,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// The cursor is closed only in the client branch, the only branch that opens it.
_cnt.Close();
 };
 } 
       catch (Exception e33) {
			// A failure anywhere, including inside an import, skips the remaining handhelds for
			// this tick and is only logged.
			processBA.setLastException(e33);
mostCurrent._mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _timerscontrinoauto_tick() throws Exception{
// The timer disables itself first, so it fires once each time it is enabled, whichever printing
// sub is then called.
_timerscontrinoauto.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._main._isservermode) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"StampaScontrinoDaServer");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"StampaScontrinoAuto");
 };
return "";
}
public static String  _timerupdstatotavoli_tick() throws Exception{
// Also a one-shot timer; only a server that is not standalone asks its clients for table changes.
_polltimer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._main._isservermode) { 
if (mostCurrent._main._isstandalone==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._httpclient.getObject(),"GetVariazioniTavoliDaClient",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
 };
return "";
}
public static String  _translatecasherrorcode(String _rep) throws Exception{
String _descrizione = "";
try {
// a code that is not a number ends up in the default message
switch (anywheresoftware.b4a.keywords.Common.IsNumber(_rep) ? (int) Double.parseDouble(_rep) : 12345) {
case 0: {
_descrizione = "OK";
 break; }
case 1: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Transazione annullata con successo";
 break; }
case 2: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Transazione completata a seguito di un reset macchina (valore possibile in caso di errori in fase di vendita)";
 break; }
case 9: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Impossibile restituire tutto il contante versato a seguito di annullo transazione";
 break; }
case 10: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Resto insufficiente";
 break; }
case 11: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Impossibile iniziare il pagamento";
 break; }
case 12: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore durante l’erogazione del resto";
 break; }
// These three codes share the generic error message.
case 99:
case 9006:
case 9007: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore generico";
 break; }
case 100: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore macchina (inceppamento)";
 break; }
case 1111: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore di comunicazione con il dispositivo";
 break; }
case 2222: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Lo stacker risulta aperto oppure necessita di essere vuotato";
 break; }
case 2223: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il cassetto è stato rimosso";
 break; }
case 2224: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il cassetto è stato inserito";
 break; }
case 3333: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il dispositivo risulta occupato";
 break; }
case 4444: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Registrazione del Cash Management non effettuata";
 break; }
case 9000: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Transazione annullata dal cliente";
 break; }
case 9001: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"ATTENZIONE ... Livelli bassi di denaro";
 break; }
case 9002: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore Hardware";
 break; }
case 9003: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il Driver risulta essere occupato";
 break; }
case 9004: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il comando inviato non è corretto";
 break; }
case 9005: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Lo stato del Cash Management non è corretto";
 break; }
default: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore non riconosciuto";
 break; }
}
;
 } 
       catch (Exception e368) {
			// If parsing throws, the error is logged and the same unrecognised-code message is
			// returned, so the caller always gets text.
			processBA.setLastException(e368);
anywheresoftware.b4a.keywords.Common.LogImpl("6109445181","TranslateErrCodeGlory: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore non riconosciuto";
 };
return _descrizione;
}
public static String  _buildriepilogoorari() throws Exception{
String _rifstr = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cnt = null;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cnt2 = null;
int _i2 = 0;
int _oraora = 0;
int _minuti = 0;
String _oramin = "";
_oraora = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(mostCurrent._mod1._getadjustednow(processBA));
_minuti = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(mostCurrent._mod1._getadjustednow(processBA));
// Zero-padding makes the time a fixed "HH:MM" string, for example hour 9 and minute 5 give
// "09:05", so the text comparison with descrizione below orders times correctly.
_oramin = anywheresoftware.b4a.keywords.Common.NumberFormat(_oraora,(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_minuti,(int) (2),(int) (0));
_rifstr = "";
_cnt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// pickup times still to come
_cnt.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery("select * from oraasporto where descrizione >'"+_oramin+"' order by descrizione")));
if (_cnt.getRowCount()>0) { 
{
final int step23 = 1;
final int limit23 = (int) (_cnt.getRowCount()-1);
for (_i = (int) (0) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23))  ) {
_cnt.setPosition(_i);
_rifstr = _rifstr+_cnt.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF;
// ordered quantities per department for this pickup time
_cnt2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Sums the quantities of suspended orders that have no table, grouped by department, where the
// five characters of datam2 from position 12 equal the slot; codes that start with mnu, msg, vv or
// ww are excluded, whatever their case.
_cnt2.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery("Select reparti.descrizione as Des,case when sum(qta) is null then 0 else sum(qta) end as Tot FROM [Venduto] inner join headmov on headmov.nmov = venduto.nmov inner join reparti on venduto.reparto = reparti.codice where headmov.sospeso =1 AND headmov.tavolo = 0 AND brep = 0 AND lower(substr(venduto.codint,1,3))<>'mnu' AND lower(substr(venduto.codint,1,3))<>'msg' AND lower(substr(venduto.codice,1,2))<>'vv' and lower(substr(venduto.codice,1,2))<>'ww' and substr(headmov.datam2,12,5) ='"+_cnt.GetString("descrizione")+"' group by reparti.descrizione")));
if (_cnt2.getRowCount()>0) { 
{
final int step32 = 1;
final int limit32 = (int) (_cnt2.getRowCount()-1);
for (_i2 = (int) (0) ; (step32 > 0 && _i2 <= limit32) || (step32 < 0 && _i2 >= limit32); _i2 = ((int)(0 + _i2 + step32))  ) {
_cnt2.setPosition(_i2);
_rifstr = _rifstr+"      Ordinati "+_cnt2.GetString("Tot")+" articoli "+_cnt2.GetString("Des")+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
 };
_cnt2.Close();
// A tab closes each slot's block, so a reader can split the text into slots.
_rifstr = _rifstr+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }
};
 };
_cnt.Close();
// Returns an empty string when no later slot exists.
return _rifstr;
}
/**
 * _config is the department bound when no department is flagged; a value of "-1", or _maxtav of
 * zero or less, skips the item count and treats it as 0.
 */
public static String  _buildstatoorari(String _config,int _maxtav,int _maxorm) throws Exception{
String _codconfstr = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cnt = null;
int _i = 0;
int _oraora = 0;
int _minuti = 0;
String _oramin = "";
String _rifstr = "";
String _riga = "";
int _tottavoli = 0;
_codconfstr = "(reparti.codice = ?)";
// on the first call, build the filter from the departments flagged for the web check
if ((_configcl).equals("Init")) { 
_configcl = "";
_cnt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cnt.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery("select codice from reparti where verificaWeb=1")));
if (_cnt.getRowCount()>0) { 
_configcl = "(";
{
final int step16 = 1;
final int limit16 = (int) (_cnt.getRowCount()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16))  ) {
_cnt.setPosition(_i);
// For example, codes 3 and 5 give "(reparti.codice =3 or reparti.codice =5 or ", and the trim
// below turns this into "(reparti.codice =3 or reparti.codice =5)".
_configcl = _configcl+"reparti.codice ="+_cnt.GetString("codice")+" or ";
 }
};
// drop the trailing " or "
_configcl = _configcl.substring((int) (0),(int) (_configcl.length()-4))+")";
 };
_cnt.Close();
 };
if ((_configcl).equals("") == false) { 
// A cached filter replaces the placeholder "(reparti.codice = ?)", so _config is no longer bound.
_codconfstr = _configcl;
 };
_oraora = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(mostCurrent._mod1._getadjustednow(processBA));
_minuti = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(mostCurrent._mod1._getadjustednow(processBA));
_oramin = anywheresoftware.b4a.keywords.Common.NumberFormat(_oraora,(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_minuti,(int) (2),(int) (0));
_cnt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cnt.setObject((android.database.Cursor)(mostCurrent._main._database.ExecQuery("select * from oraasporto where descrizione >'"+_oramin+"' order by descrizione")));
if (_cnt.getRowCount()>0) { 
_rifstr = "Orari"+anywheresoftware.b4a.keywords.Common.CRLF;
{
final int step24 = 1;
final int limit24 = (int) (_cnt.getRowCount()-1);
for (_i = (int) (0) ; (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = ((int)(0 + _i + step24))  ) {
_cnt.setPosition(_i);
_riga = _cnt.GetString("descrizione")+"_OK"+anywheresoftware.b4a.keywords.Common.CRLF;
if (_maxtav>0 && (_config).equals("-1")==false) { 
// The parameter array must match the number of placeholders: two while the placeholder filter is
// used (department, then time), and one when the cached filter is used.
_tottavoli = (int)(Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end as Tot FROM [Venduto] inner join headmov on headmov.nmov = venduto.nmov inner join reparti on venduto.reparto = reparti.codice where "+_codconfstr+" And headmov.sospeso =1 And headmov.tavolo = 0 And brep = 0 And lower(substr(venduto.codint,1,3))<>'mnu' AND lower(substr(venduto.codint,1,3))<>'msg' AND lower(substr(venduto.codice,1,2))<>'vv' and lower(substr(venduto.codice,1,2))<>'ww' and substr(headmov.datam2,12,5) = ?",((_configcl).equals("") ? new String[]{_config,_cnt.GetString("descrizione")} : new String[]{_cnt.GetString("descrizione")}))));
 }else {
_tottavoli = (int) (0);
 };
// the time slot is marked full when too many items or too many orders are booked
if (_tottavoli>_maxtav) { 
_riga = _riga.replace("_OK","_NO");
 }else if(_maxorm>0) { 
// Counts the suspended headers with no table for this slot; more than _maxorm marks the slot full.
if ((int)(Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult("Select count(*) as Tot FROM headmov where sospeso =1 AND tavolo = 0 and substr(datam2,12,5) ='"+_cnt.GetString("descrizione")+"'")))>_maxorm) { 
_riga = _riga.replace("_OK","_NO");
 };
 };
_rifstr = _rifstr+_riga;
 }
};
 }else {
// With no later slot only the header is returned, so the text always starts with "Orari".
_rifstr = "Orari"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_cnt.Close();
return _rifstr;
}
public static String  _udpcallerid_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
String _barcode = "";
try {
// packets of 83 bytes come from the caller id device, all others carry a barcode
if (_packet.getLength()!=83) { 
_barcode = anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),(int) (0),_packet.getLength(),"UTF8");
// The whole packet text is handed to Main's RicercaBarcodeRemote as the barcode.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"Main","RicercaBarcodeRemote",(Object)(_barcode));
 }else {
// Takes 14 bytes starting 53 past the packet offset, trims them and passes them to _handlecall.
_handlecall(anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),(int) (_packet.getOffset()+21+32),(int) (14),"UTF8").trim());
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
// A failure while decoding or dispatching is logged, and the packet is dropped.
mostCurrent._mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
}

/*
 * An Android service whose static methods serve a request-handling flow: they validate session ids
 * taken from servlet requests, check a zipped sales file against stock, repeat a check with
 * pauses, send a message to every active device, and route incoming phone calls. They reach the
 * other modules through mostCurrent, so it must be set before any method runs, and pass processBA
 * for waits, cross-module calls and error logging. _validatesession records the accepted id in
 * _sessid, and _checkavailability keys _sessionbatches by session id to spot a batch that arrives
 * twice. Most failures are caught, stored with setLastException and written to the error log
 * through mod1Module.
 */
package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;
    public dateutils dialogModule = null;
    public main mainModule = null;
    public httpclient httpClient = null;
    public mod1 mod1Module = null;

	
/**
 * Takes the first file in _filepath whose name starts with "Vend" and contains "_", unzips it in
 * place, sums quantities per article from vend.csv and asks _hasstock about each total. It returns
 * "chk" when every article has stock, the bare file name when the batch repeats, or "chk" followed
 * by an Italian message. Whenever a file was chosen, both the zip and vend.csv are deleted before
 * returning.
 */
public static String _checkavailability(String _filepath,String _sessid) throws Exception{
String _vret = "";
anywheresoftware.b4a.objects.collections.List _ld = null;
String _vf = "";
int _ix = 0;
String[] _parti = null;
flm.b4a.archiver.ArchiverForB4A _az = null;
int _iy = 0;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tx = null;
String _vl = "";
String _missing = "";
anywheresoftware.b4a.objects.collections.Map _ma = null;
anywheresoftware.b4a.objects.collections.Map _mb = null;
anywheresoftware.b4a.BA.IterableList _keys;
int _keyindex;
int _keycount;
String _nc = "";
_vret = "";
_vf = "";
try {
_ld = new anywheresoftware.b4a.objects.collections.List();
_ix = 0;
_parti = new String[(int) (0)];
java.util.Arrays.fill(_parti,"");
_az = new flm.b4a.archiver.ArchiverForB4A();
_iy = 0;
_ld.Initialize();
_ld.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_filepath));
_vret = "chk";
{
// For an empty folder the limit is -1, so the loop never runs, _vf stays "" and the method returns
// "chkErrore Verifica Disponibilità".
final int _limit = (int) (_ld.getSize()-1);
for (_ix = 0; _ix <= _limit; _ix++) {
_vf = BA.ObjectToString(_ld.Get(_ix));
if (_vf.contains("_") && _vf.startsWith("Vend")) { 
// Index 1 is the batch token: "Vend_42_a.zip" splits into "Vend", "42", "a.zip", so the batch is
// "42".
_parti = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_vf);
if (anywheresoftware.b4a.keywords.Common.Not(_sessionbatches.ContainsKey(_sessid))) { 
_sessionbatches.Put((Object)(_sessid),(Object)(_parti[(int) (1)]));
 }else {
// The same batch was already seen for this session: drop the file and report it
if (_sessionbatches.Get(_sessid).equals(_parti[(int) (1)])) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return _vf;
 }else {
// A different batch replaces the stored one, and checking goes on.
_sessionbatches.Put((Object)(_sessid),(Object)(_parti[(int) (1)]));
 };
 };
// Only the first sales file found is processed
if (true) break;
 }else {
_vf = "";
 };
 }
};
if ((_vf).equals("") == false) { 
{
// The failure at _iy 9 deletes the zip and returns, so at most ten attempts run. Each earlier
// failure waits 500 through _waitseconds before the next try.
for (_iy = 0; _iy <= 10; _iy++) {
try {
_az.UnZip(processBA,_filepath,_vf,_filepath,"");
if (true) break;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
if (_iy==9) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return "chkErrore di comunicazione";};
mostCurrent.mod1Module._waitseconds(processBA,500);
 };
 }
};
// If unzipping left no vend.csv, the zip is removed and a communication error is returned.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_filepath,"vend.csv"))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return "chkErrore di comunicazione";
 };
_tx = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tx.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_filepath,"vend.csv").getObject());
// The first line is the header
_tx.ReadLine();
_vl = _tx.ReadLine();
_missing = "";
_ma = new anywheresoftware.b4a.objects.collections.Map();
_mb = new anywheresoftware.b4a.objects.collections.Map();
// Total quantity per article
_ma.Initialize();
// Article names
_mb.Initialize();
// Reading stops at end of file or at the first line shorter than 3 characters. Lines of 3 to 5
// characters are skipped without ending the loop.
while (_vl!= null && _vl.length()>=3) {
// Only longer lines are article rows
if (_vl.length()>5) { 
_parti = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_vl);
// Codes starting with "vv" or "zon1" are left out of the stock check.
if (anywheresoftware.b4a.keywords.Common.Not(_parti[(int) (0)].startsWith("vv") || _parti[(int) (0)].startsWith("zon1"))) { 
// Column 2 is added to the running total. The rows "A1,Pizza,2" and "A1,Pizza,1.5" give A1 = 3.5,
// and the name in _mb comes from the last row. A non-numeric quantity throws and ends in the outer
// catch.
_ma.Put((Object)(_parti[(int) (0)]),(Object)(BA.ObjectToNumber(_ma.GetDefault((Object)(_parti[(int) (0)]),(Object)(0)))+Double.parseDouble(_parti[(int) (2)])));
_mb.Put((Object)(_parti[(int) (0)]),(Object)(_parti[(int) (1)]));
 };
 };
_vl = _tx.ReadLine();
 }
;
_tx.Close();
if (_ma.getSize()>0) { 
_keys = _ma.Keys();
_keyindex = 0;
_keycount = _keys.getSize();
while (_keyindex < _keycount) {
_nc = BA.ObjectToString(_keys.Get(_keyindex));
_keyindex++;
// The total is cut to an int before the check, so 3.5 is checked as 3.
if (anywheresoftware.b4a.keywords.Common.Not(_hasstock(_nc,(int) (BA.ObjectToNumber(_ma.Get((Object)(_nc))))))) { 
_missing = _missing+"L'articolo "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mb.Get((Object)(_nc)))+" non è più disponibile\n";
 };
 }
;
if ((_missing).equals("") == false) { 
// Forgetting the batch means a later call with the same batch is not treated as a repeat.
if (_sessionbatches.ContainsKey((Object)(_sessid))) { 
_sessionbatches.Remove((Object)(_sessid));};
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,"vend.csv");
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return "chkProblema disponibilità articoli:\n"+_missing;
 };
 };
if ((_vf).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,"vend.csv");
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return _vret;
 }else {
if (true) return _vret;
 };
 }else {
if (true) return "chkErrore Verifica Disponibilità";
 };
 } 
       catch (Exception e) {
			// Because _vret is already "chk" once listing succeeded, an exception here still
			// returns "chk" after cleanup and logging.
			processBA.setLastException(e);
if ((_vf).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,"vend.csv");
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);};
mostCurrent.mod1Module._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 }
;
return _vret;
}
/**
 * Calls _checkonce up to six times (i 0 to 5) with a 500 wait after each call that returns true.
 * It returns true as soon as one call returns false, and false if all six return true.
 */
public static boolean  _checkwithretries(String _fpath,String _ssid) throws Exception{
int _i = 0;
boolean _vret = false;
_i = 0;
_vret = false;
for (_i = 0; _i <= 5; _i++) {
if (anywheresoftware.b4a.keywords.Common.Not(_checkonce(_fpath,_ssid))) { 
_vret = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
// Wait half a second before the next try
mostCurrent.mod1Module._waitseconds(processBA,500);
 };
return _vret;
}
/**
 * Returns "" when the request's SID is accepted, otherwise an HTML error block. The checks run in
 * order: credentials configured, activation (only when _cerror is true), known session, then age.
 */
public static String  _validatesession(Servlet.ServletRequestWrapper _req,boolean _cerror) throws Exception{
String _session_id = "";
long _created = 0L;
try {
if ((mostCurrent.mainModule._v_musers).equals("") || (mostCurrent.mainModule._v_mpwds).equals("")) { 
if (true) return "<DIV align=center><B><font size='6' color='red'>Configurare UserName e Password per attivare il sistema ...</font></B></DIV>";
 };
if (mostCurrent.mainModule._activationcode==0 && _cerror) { 
if (true) return "<DIV align=center><B><font size='6' color='red'>Richiedere codice attivazione per utilizzare questa funzione ...</font></B></DIV>";
 };
_session_id = _req.GetParameter("SID");
if (anywheresoftware.b4a.keywords.Common.Not(_sessions.ContainsKey((Object)(_session_id)))) { 
if (true) return "<DIV align=center><B><font size='6' color='red'>Sessione non valida ...</font></B></DIV>";
 }else {
// The session id is the time the session was created
_created = (long) Double.parseDouble(_session_id);
// The session expires once the Hours part of the period between its creation time and the adjusted
// current time is above 1.
if (mostCurrent.dialogModule._periodbetweenindays(processBA,_created,mostCurrent.mod1Module._getadjustednow(processBA)).Hours>1) { 
if (true) return "<DIV align=center><B><font size='6' color='red'>Sessione Scaduta ...</font></B></DIV>";
 }else {
// The accepted id is kept in the shared static _sessid for later calls.
_sessid = _session_id;
if (true) return "";
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent.mod1Module._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "<DIV align=center><B><font size='6' color='red'>Sessione non valida ...</font></B></DIV>";
}
/**
 * Queries active Palmari rows ordered by Serial and calls "ChiamaC" on the httpClient module with
 * each row's IP and _msg. It always returns "".
 */
public static String  _notifydevices(String _msg) throws Exception{
SQL.CursorWrapper _rs = null;
int _i = 0;
_rs = new SQL.CursorWrapper();
_i = 0;
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_rs, mostCurrent.mainModule._sql.ExecQuery("Select Serial,IP from Palmari where Attivo = 1 order by Serial"));
if (_rs.getRowCount()>0) { 
{
final int _limit = (int) (_rs.getRowCount()-1);
for (_i = 0; _i <= _limit; _i++) {
_rs.setPosition(_i);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,mostCurrent.httpClient.getObject(),"ChiamaC",_rs.GetString("IP"),(Object)(_msg));
 }
};
 };
_rs.Close();
return "";
}
/**
 * A number shorter than 2 characters is replaced by the "Numero Nascosto" label. The call is
 * passed to Main's GestisciTelefonata, then routed again by _callbackmodule: to Main once more
 * when it equals "Main", otherwise to mod1Module._handleincomingcall.
 */
public static String  _handlecall(String _phonenumber) throws Exception{
try {
if (_phonenumber.length()<2) { 
_phonenumber = "Numero Nascosto";};
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,"Main","GestisciTelefonata",(Object)(_phonenumber),(Object)(anywheresoftware.b4a.keywords.Common.True));
if ((mostCurrent.mod1Module._callbackmodule).equals("Main")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,"Main","GestisciTelefonata",(Object)(_phonenumber),(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else {
mostCurrent.mod1Module._handleincomingcall(processBA,_phonenumber,anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent.mod1Module._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
}

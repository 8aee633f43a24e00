package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class starter extends Service {

	static starter mostCurrent;
	public static BA processBA;
	
    

public static String _process_globals() throws Exception{
_server = new HttpServer();
_settings = new Map();
_lasterror = (String)("");
_serverport = (int) (12312);
_contacts = new Map();
_devicename = "";
_configtext = main.decryptText(new byte[]{},(int) (517540));
_polltimer = new Timer();
_polltimer2 = new Timer();
_lastruntime = (long) (0);
_autoreceipttimer = new Timer();
_connectionstate = (int) (1);
_lastmemo = "";
_lastgroup = "";
_currentfolder = "";
_operatorid = (int) (0);
_clientcode = "";
_errorcount = (int) (0);
_passphrase = main.decryptText(new byte[]{},(int) (61924));
_pendingmessage = "";
_accesssemaphore = new Threading.SemaphoreWrapper();
_udpsocket = new SocketWrapper.UDPSocket();
return "";
}

// True when the requested quantity is still available, also for the parent items of its bill of materials.
// Queries are parameterized; the codes are bound as values.
public static boolean  _checkavailable(String _codint,int _qt) throws Exception{
boolean _returnvalue = false;
SQL.CursorWrapper _cursor = null;
SQL.CursorWrapper _distinta = null;
double _availability = 0;
double _qtaer = 0;
int _loop_counter = 0;
int _j = 0;
try { 
if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select count(*) from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select count(*) from anagra where flgmag=1 and codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_availability = Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select giac from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))-Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end from Venduto inner join headmov on venduto.nmov=headmov.nmov where headmov.sospeso=1  AND codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))-_qt;
if (_availability<0) { 
Common.LogImpl("",BA.NumberToString(_availability),0);
_returnvalue = Common.False;
 }else {
if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select count(*) from distintabase where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._database.ExecQuery2("Select codintpadre from distintabase where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))));
{
final int step12 = 1;
final int limit12 = (int) (_cursor.getRowCount()-1);
_loop_counter = (int) (0);
_loop_counter = step12>0 ? _loop_counter : limit12;
for (;(step12 > 0 && _loop_counter <= limit12) || (step12 < 0 && _loop_counter >= limit12) ;_loop_counter = ((int)(0 + _loop_counter + step12))  ) {
_cursor.setPosition(_loop_counter);
_qtaer = Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select giac from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))}));
_distinta = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._database.ExecQuery2("Select codint,qta from distintabase where codintpadre = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))}))));
{
final int step16 = 1;
final int limit16 = (int) (_distinta.getRowCount()-1);
_j = (int) (0);
_j = step16>0 ? _j : limit16;
for (;(step16 > 0 && _j <= limit16) || (step16 < 0 && _j >= limit16) ;_j = ((int)(0 + _j + step16))  ) {
_distinta.setPosition(_j);
_qtaer = Common.Round2(_qtaer-Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end from Venduto inner join headmov on venduto.nmov=headmov.nmov where headmov.sospeso=1  AND codint = ?", new String[]{Common.SmartStringFormatter("",_distinta.GetString("codint"))}))*_distinta.GetDouble(""),(int) (3));
 }
};
_distinta.Close();
if (_qtaer<0) { 
_cursor.Close();
return Common.False;
 };
 }
};
_cursor.Close();
 };
_returnvalue = Common.True;
 };
 }else {
_returnvalue = Common.True;
 };
 }else {
_returnvalue = Common.False;
 };
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
_returnvalue = BA.ObjectToBoolean("Errore Lettura Disponibilità");
 };
return _returnvalue;
}
// Text with the stock of the item and of the parent items of its bill of materials.
// Queries are parameterized; the codes are bound as values.
public static String  _getavailabilitytext(String _codint) throws Exception{
String _returnvalue = "";
boolean _flg = false;
SQL.CursorWrapper _cursor = null;
SQL.CursorWrapper _distinta = null;
double _availability = 0;
double _qtaer = 0;
int _loop_counter = 0;
int _j = 0;
try { 
if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select count(*) from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_flg = Common.False;
if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select count(*) from anagra where flgmag=1 and codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_flg = Common.True;};
if (_flg) { 
_returnvalue = "Disponibilità "+mostCurrent._main._database.ExecQuerySingleResult2("Select descrizione from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)})+":  ";
_availability = Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select giac from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))-Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end from Venduto inner join headmov on venduto.nmov=headmov.nmov where headmov.sospeso=1  AND codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}));
if (_availability%1==0) { 
_returnvalue = _returnvalue+Common.NumberFormat(_availability,(int) (1),(int) (0));
 }else {
_returnvalue = _returnvalue+Common.NumberFormat2(_availability,(int) (1),(int) (3),(int) (3),Common.False);
 };
 }else {
_returnvalue = "Articolo non abilitato alla gestione del magazzino";
 };
if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select count(*) from distintabase where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._database.ExecQuery2("Select codintpadre from distintabase where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))));
if (_flg==Common.False) { 
_returnvalue = "";};
{
final int step8 = 1;
final int limit8 = (int) (_cursor.getRowCount()-1);
_loop_counter = (int) (0);
_loop_counter = step8>0 ? _loop_counter : limit8;
for (;(step8 > 0 && _loop_counter <= limit8) || (step8 < 0 && _loop_counter >= limit8) ;_loop_counter = ((int)(0 + _loop_counter + step8))  ) {
_cursor.setPosition(_loop_counter);
_returnvalue = _returnvalue+"\n"+"Disponibilità "+mostCurrent._main._database.ExecQuerySingleResult2("Select descrizione from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))})+":  ";
_qtaer = Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select giac from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))}));
_distinta = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main._database.ExecQuery2("Select codint,qta from distintabase where codintpadre = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))}))));
{
final int step13 = 1;
final int limit13 = (int) (_distinta.getRowCount()-1);
_j = (int) (0);
_j = step13>0 ? _j : limit13;
for (;(step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13) ;_j = ((int)(0 + _j + step13))  ) {
_distinta.setPosition(_j);
_qtaer = Common.Round2(_qtaer-Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end from Venduto inner join headmov on venduto.nmov=headmov.nmov where headmov.sospeso=1  AND codint = ?", new String[]{Common.SmartStringFormatter("",_distinta.GetString("codint"))}))*_distinta.GetDouble(""),(int) (3));
 }
};
_distinta.Close();
if (_qtaer%1==0) { 
_returnvalue = _returnvalue+Common.NumberFormat(_qtaer,(int) (1),(int) (0));
 }else {
_returnvalue = _returnvalue+Common.NumberFormat2(_qtaer,(int) (1),(int) (3),(int) (3),Common.False);
 };
 }
};
_cursor.Close();
 };
 }else {
_returnvalue = "Articolo non trovato";
 };
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
_returnvalue = "Errore Lettura Giacenza";
 };
return _returnvalue;
}

public static HttpServer _server = null;
public static int _serverport = 0;
public static String _configtext = "";
public static Timer _polltimer = null;
public static Timer _polltimer2 = null;
public static long _lastruntime = 0;
public static Timer _autoreceipttimer = null;
public static int _connectionstate = 0;
public static String _lastmemo = "";
public static String _lastgroup = "";
public static String _currentfolder = "";
public static int _operatorid = 0;
public static String _clientcode = "";
public static int _errorcount = 0;
public static String _passphrase = "";
public static String _pendingmessage = "";
public static Threading.SemaphoreWrapper _accesssemaphore = null;
public static SocketWrapper.UDPSocket _udpsocket = null;
}

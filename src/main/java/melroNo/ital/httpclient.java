package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class httpclient extends  android.app.Service {
	public static class httpclient_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (httpclient) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, httpclient.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    static httpclient mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return httpclient.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "melroNo.ital", "melroNo.ital.httpclient");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "melroNo.ital.httpclient", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httpclient) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (httpclient) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (httpclient) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (httpclient) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

public anywheresoftware.b4a.keywords.Common __c = null;
public melroNo.ital.main _main = null;
public melroNo.ital.mod1 _mod1 = null;
// The port of the HTTP server of every till and handheld (starter's server).
public static int _port = 0;
public static String  _process_globals() throws Exception{
_port = (int) (12312);
return "";
}
public static String  _service_create() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
// Sends one command to the HTTP server at _ip ("ip" or "ip:port"); the reply is saved as _dir/_file
// when a file is given. Returns the reply text, or "" when the server could not be reached.
public static String  _get(String _ip,String _command,String _dir,String _file) throws Exception{
String _url = "http://"+_ip.trim()+(_ip.contains(":") ? "" : ":"+BA.NumberToString(_port))+"/"+_command;
java.net.HttpURLConnection _con = null;
try {
_con = (java.net.HttpURLConnection) new java.net.URL(_url).openConnection();
_con.setConnectTimeout(5000);
_con.setReadTimeout(30000);
java.io.InputStream _in = _con.getInputStream();
java.io.ByteArrayOutputStream _out = new java.io.ByteArrayOutputStream();
byte[] _chunk = new byte[8192];
int _n;
while ((_n = _in.read(_chunk))>0) { 
_out.write(_chunk,0,_n);};
_in.close();
if (!_file.equals("")) { 
File.WriteBytes(_dir,_file,_out.toByteArray());};
return new String(_out.toByteArray(),"UTF-8");
 } 
catch (Exception e) {
BA.LogInfo("httpclient "+_url+": "+e.getMessage());
return "";
 } 
finally {
if (_con!=null) { 
_con.disconnect();};
 }
}
// Runs the sub on a thread of its own (the Threading library's Thread), as the requests block.
public static String  _inbackground(String _sub,Object[] _args) throws Exception{
Threading _thread = new Threading();
_thread.Initialise(processBA,"thread");
_thread.Start(httpclient.getObject(),_sub,_args);
return "";
}
// The active client tills (clients table) but _except, as {ip, ...}.
public static anywheresoftware.b4a.objects.collections.List  _clientips(String _except) throws Exception{
anywheresoftware.b4a.objects.collections.List _ips = new anywheresoftware.b4a.objects.collections.List();
_ips.Initialize();
SQL.CursorWrapper _rs = new SQL.CursorWrapper();
_rs.setObject((android.database.Cursor)(main.database.ExecQuery2("select IP from clients where stato >= 1 and IP <> '' and CAST(codice AS TEXT) <> ?",new String[]{_except})));
for (int _i = 0; _i < _rs.getRowCount(); _i++) {
_rs.setPosition(_i);
_ips.Add((Object)(_rs.GetString("IP")));
}
_rs.Close();
return _ips;
}
// Tells every other client till that tables changed: each one then fetches the changes (clientvar).
public static String  _sendvariazionetavoloaiclient(int[] _tavoli,String _cassa) throws Exception{
_inbackground("SendClientVar",new Object[]{(Object)(_clientips(_cassa))});
return "";
}
// On its own thread: sends clientvar to each till of the list.
public static String  _sendclientvar(anywheresoftware.b4a.objects.collections.List _ips) throws Exception{
for (int _i = 0; _i < _ips.getSize(); _i++) {
try {
_get(BA.ObjectToString(_ips.Get(_i)),"clientvar","","");
 } 
catch (Exception e) {
 }
}
return "";
}
// Asks every client till to fetch the changes.
public static String  _sendrichiestavarclient() throws Exception{
return _sendvariazionetavoloaiclient(new int[0],"");
}
// On a client till: fetches the master data of the server (getvar) and applies it as updanagra does.
public static String  _getvariazionidaclient(String _tipo) throws Exception{
if (main._v_ipserver.equals("")) { 
return "";};
_inbackground("ReceiveVariazioniThread",new Object[]{(Object)("getvar_"+main._v_mver+"_"+main._v_numcassa)});
return "";
}
// On its own thread: _receivevariazioni.
public static String  _receivevariazionithread(String _command) throws Exception{
try {
_receivevariazioni(_command);
 } 
catch (Exception e) {
BA.uncaught(e);
 }
return "";
}
// Sends the command and, when the server answers with the Anagra.zip of the changes, unzips it into
// SEND and lets Main apply it.
public static String  _receivevariazioni(String _command) throws Exception{
String _sendfolder = mod1._basefolder+"/SEND";
File.MakeDir(mod1._basefolder,"SEND");
String _reply = _get(main._v_ipserver,_command,_sendfolder,"Anagra.zip");
if (!_reply.startsWith("PK")) { 
File.Delete(_sendfolder,"Anagra.zip");
return _reply;
 };
new flm.b4a.archiver.ArchiverForB4A().UnZip(processBA,_sendfolder,"Anagra.zip",_sendfolder,"");
File.Delete(_sendfolder,"Anagra.zip");
if (File.Exists(_sendfolder,"Anagra.db") && File.Size(_sendfolder,"Anagra.db")>0) { 
Common.CallSubDelayed2(processBA,main.getObject(),"ApplyVar",(Object)(Common.True));};
return "";
}
// On a client till: greets the server (hello); the server answers with the changes when it has some.
public static String  _sendhellodaclient() throws Exception{
if (main._v_ipserver.equals("")) { 
return "";};
_inbackground("ReceiveVariazioniThread",new Object[]{(Object)("hello_"+main._v_numcassa+"_0_"+main._v_mver)});
return "";
}
// On a client till: fetches the suspended table orders the server keeps for this till (getvart, or
// getvartAll when _all) and unzips them into this till's table folder.
public static String  _getvariazionitavolidaclient(boolean _all) throws Exception{
if (main._v_ipserver.equals("")) { 
return "";};
_inbackground("GetTavoliThread",new Object[]{(Object)(_all)});
return "";
}
// On its own thread: fetches and unzips the table orders.
public static String  _gettavolithread(boolean _all) throws Exception{
try {
String _dir = mod1._basefolder+"/T"+main._v_numcassa+"/TAVOLI";
File.MakeDir(mod1._basefolder,"T"+main._v_numcassa+"/TAVOLI");
String _reply = _get(main._v_ipserver,(_all ? "getvartAll_" : "getvart_")+main._v_numcassa,_dir,"Tavoli.zip");
if (_reply.startsWith("PK")) { 
new flm.b4a.archiver.ArchiverForB4A().UnZip(processBA,_dir,"Tavoli.zip",_dir,"");};
File.Delete(_dir,"Tavoli.zip");
 } 
catch (Exception e) {
BA.uncaught(e);
 }
return "";
}
// Shows a message on a handheld (its ChiamaC command).
public static String  _chiamac(String _ip,String _msg) throws Exception{
_inbackground("ChiamaCThread",new Object[]{(Object)(_ip),(Object)(_msg)});
return "";
}
// On its own thread: sends the ChiamaC command.
public static String  _chiamacthread(String _ip,String _msg) throws Exception{
try {
_get(_ip,"ChiamaC_x_"+java.net.URLEncoder.encode(_msg,"UTF-8").replace("+","%20"),"","");
 } 
catch (Exception e) {
BA.uncaught(e);
 }
return "";
}
// Tells a handheld about bookings (shown as a message).
public static String  _sendprenotapalmari(String _ip,String _testo) throws Exception{
return _chiamac(_ip,_testo);
}
// Asks the Cashlogy machine (IPDistributore) for its data and hands it to Main as the inventory.
public static String  _getdatacashlogy() throws Exception{
if (main._v_ipdistributore.equals("")) { 
return "";};
_inbackground("GetDataCashlogyThread",null);
return "";
}
// On its own thread: reads the Cashlogy data.
public static String  _getdatacashlogythread() throws Exception{
try {
String _data = _get(main._v_ipdistributore,"GetData","","");
if (!_data.equals("")) { 
Common.CallSubDelayed3(processBA,main.getObject(),"VisualizzaInventarioGlory",(Object)(_data),(Object)(Common.True));};
 } 
catch (Exception e) {
BA.uncaught(e);
 }
return "";
}
}

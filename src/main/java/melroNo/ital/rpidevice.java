/*
 * Runs an Android foreground service that keeps an MQTT connection to the address in main's
 * _v_iprpi and uses it to exchange database archives, print documents and commands with that
 * server. The Android lifecycle methods build one shared BA context and route creation and start
 * to _service_create and _service_start, which set up the timers and open the connection. Requests
 * publish under all/Srv or all/Order and arm a wait timer. Replies arrive on all/Term/#, where
 * _client_messagearrived stops the timers and dispatches on the fourth topic segment. Static state
 * such as _connected, _iszip, _isupdweb and _lastfile links each request to its reply or timeout,
 * and a 60-second timer reconnects whenever _connected is false.
 */
package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import anywheresoftware.b4j.objects.MqttAsyncClientWrapper;

import java.util.Arrays;

public class rpidevice extends  android.app.Service {
	/**
	 * Broadcast receiver that starts this service, attaching the received intent as the
	 * "b4a_internal_intent" extra so the start handler can see what triggered it; a null intent
	 * starts the service with no extra.
	 */
	public static class rpidevice_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (rpidevice) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, rpidevice.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Live service instance, set in onCreate and cleared in onDestroy; the static handlers below
     * reach the other modules and the ServiceHelper through it.
     */
    static rpidevice mostCurrent;
	/**
	 * Process-wide BA context, created once by the first onCreate and reused by later instances,
	 * so event dispatch and last-exception tracking outlive a single service instance.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return rpidevice.class;
	}
	/**
	 * The block guarded by processBA == null runs once per process: it builds the BA, invokes
	 * main.initializeProcessGlobals by reflection and loads the sub table that raiseEvent uses to
	 * find _service_create, _service_start and the rest.
	 */
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "melroNo.ital", "melroNo.ital.rpidevice");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            // Any failure to find or run main.initializeProcessGlobals is rethrown unchecked, so
            // the service fails to create rather than running with uninitialized globals.
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        // A new ServiceHelper is made on every create, even when processBA already exists, because
        // it wraps this specific Service instance.
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "melroNo.ital.rpidevice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// When startFromServiceCreate returns true, service_create is raised here; otherwise it is
		// deferred and raised by the wait-for-layout runnable in onStartCommand, just before the
		// first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (rpidevice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		/**
		 * Legacy start callback; it forwards to onStartCommand with zero flags and id so both
		 * entry points follow one path.
		 */
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter helper does not run handleStart itself, the runnable below is queued; it
    	// raises service_create first, so _service_create has initialized the timers before
    	// _service_start connects.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (rpidevice) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY tells Android not to recreate the service on its own after the process
		// is killed; it restarts only on a new explicit start.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    /**
     * Raises service_start only if such a sub was loaded; when that sub takes a parameter, the
     * intent is wrapped first, otherwise it is called with no arguments.
     */
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (rpidevice) Start **");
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
	
	/**
	 * The order matters: service_destroy runs while processBA.service and mostCurrent are still
	 * set, and only then are they cleared and the context marked paused.
	 */
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (rpidevice) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Returning null means clients cannot bind to this service; it is used only through start commands
 * and static calls.
 */
@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
public Common __c = null;
/**
 * Periodic timer; each tick reconnects when _connected is false.
 */
public static Timer _hellomqtttimer = null;
/**
 * One-shot reply timeout for file and command requests; its interval is changed by the senders,
 * between 30 and 120 seconds.
 */
public static Timer _waitmqtttimer = null;
/**
 * One-shot reply timeout for obsolete-data requests, 15 seconds by default.
 */
public static Timer _waitobsoletitimer = null;
/**
 * Set by _tupload when the uploaded name ends with "DB.zip"; an "OK" reply or a timeout then
 * triggers the backup completion steps.
 */
public static boolean _iszip = false;
public static boolean _isupdweb = false;
/**
 * When true, the next successful connect publishes to all/Srv/Restore instead of all/Srv/connect,
 * and the flag is cleared.
 */
public static boolean _fileto_restore = false;
/**
 * Connection state shared by every sender; set only when the async connect succeeds, and cleared
 * on disconnect, on a publish failure or at service start.
 */
public static boolean _connected = false;
public static MqttAsyncClientWrapper _mqttclient = null;
public static int _port = 0;
public static B4XSerializator _ser = null;
/**
 * Text passed to _connectmqtt; it is serialized as the payload of the connect, restore and
 * last-will messages.
 */
public static String _lastpayload = "";
/**
 * Target name of the last _sendanagraperdoc call; a print reply compares it with
 * "TipoDocFatturaFM", and a timeout clears it.
 */
public static String _lastfile = "";
public melroNo.ital.main _main = null;
public melroNo.ital.starter _starter = null;
public melroNo.ital.mod1 _mod = null;
public melroNo.ital.colorsroutine _colorsroutine = null;
public b4a.example.dateutils _dateutils = null;
public melroNo.ital.dbutil _db = null;
public melroNo.ital.fatturafm _fatturafm = null;
public melroNo.ital.ftpmanager _ftpmanager = null;
public melroNo.ital.modfunstr _modfunstr = null;
public melroNo.ital.tabelleappoggio _tabelleappoggio = null;
public melroNo.ital.usbpl2303 _usbpl2303 = null;
public melroNo.ital.verificazione _verificazione = null;
public melroNo.ital.configura _configura = null;
public melroNo.ital.httpclient _httpclient = null;
public melroNo.ital.usbpl2303service _usbpl2303service = null;
/**
 * Callback for the asynchronous Connect2 started in _connectmqtt. On success it subscribes to
 * every all/Term topic and announces itself with _lastpayload; on failure it only shows a toast,
 * and the hello timer retries within 60 seconds.
 */
public static String  _client_connected(boolean _success) throws Exception{
try {
if (_success) { 
_connected = anywheresoftware.b4a.keywords.Common.True;
// QoS 0 subscription to the whole all/Term subtree; _client_messagearrived receives every reply
// published there.
_mqttclient.Subscribe("all/Term/#",(int) (0));
if (_fileto_restore==anywheresoftware.b4a.keywords.Common.True) { 
_fileto_restore = anywheresoftware.b4a.keywords.Common.False;
_publishbytes("all/Srv/Restore",_ser.ConvertObjectToBytes((Object)(_lastpayload)));
}else {
_publishbytes("all/Srv/connect",_ser.ConvertObjectToBytes((Object)(_lastpayload)));
 };
}else {
// Shows the message of the last exception recorded on processBA as the reason for the failed
// connect.
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore di connessione al ServiceBox ("+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage()+")"),anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			// Errors thrown by the subscribe or the announcement are recorded and written to the
			// error log instead of propagating to the MQTT callback.
			processBA.setLastException(e);
mostCurrent._mod._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Clearing _connected is enough to trigger a reconnect on the next hello tick.
 */
public static String  _client_disconnected() throws Exception{
_connected = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Handles every reply from the server. Topics are split on "/", and the fourth segment, for
 * example GetDB in all/Term/x/GetDB, selects the action. Payloads are either B4XSerializator
 * objects or raw zip bytes, depending on the action.
 */
public static String  _client_messagearrived(String _topic,byte[] _payload) throws Exception{
String[] _mytopic = null;
Map _mtopic = null;
Map _datemodif = null;
anywheresoftware.b4a.objects.collections.List _filelist = null;
String[] _filestozip = null;
flm.b4a.archiver.ArchiverForB4A _archiver1 = null;
byte[] _bmpbytes = null;
String _pathupd = "";
long _dataanagra = 0L;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _output = null;
String _ndoc = "";
boolean _doppiacopia = false;
String _mytext = "";
String _email = "";
anywheresoftware.b4a.objects.collections.List _config = null;
Arrays.fill(new String[(int) (0)], "");
// The topic needs at least four segments, because segment 3 is read unconditionally in the switch.
_mytopic = anywheresoftware.b4a.keywords.Common.Regex.Split("/",_topic);
// Any incoming message cancels both pending timeouts, so the "server not active" toast and the
// obsolete-data prompt fire only when nothing arrives at all.
_waitmqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_waitobsoletitimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// The strings map in order to cases 0 to 14; "Msg" (index 14) has no case and falls to default, so
// it is ignored.
switch (BA.switchObjectToInt(_mytopic[(int) (3)],"GetDB","OKStampaDoc","OKStampaDocC","OKGetOb","ErrGetOb","ErrStampaDoc","ErrObsoleti","OKObsoleti","OK","ReturnListaBK","FileRestoreBK","FileRestore","ErrRestore","ErrRestoreBK","Msg")) {
case 0: {
// GetDB: the server sends its known modification times for Anagra.db and Venduto.db; a license
// level of 0 answers with ErrLicenza instead.
if (mostCurrent._main.licenseLevel==0) { 
_sendcmd("","ErrLicenza");
 }else {
_mtopic = new Map();
_datemodif = new Map();
_filelist = new anywheresoftware.b4a.objects.collections.List();
_filelist.Initialize();
// The payload must deserialize to a map; a different type makes this cast throw out of the
// handler.
_mtopic = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),(Map.MyMap)(_ser.ConvertBytesToObject(_payload)));
// Starts with the server's times; each file that will be sent has its entry replaced with the
// local modification time, so Mappa.txt records the times the server will hold after the update.
_datemodif.Initialize();
_datemodif.Put((Object)("anagra"),_mtopic.Get((Object)("anagra")));
_datemodif.Put((Object)("venduto"),_mtopic.Get((Object)("venduto")));
_dataanagra = BA.ObjectToLongNumber(_mtopic.Get((Object)("anagra")));
// a file is sent when the remote date is missing or differs from the local one
if (0!=BA.ObjectToNumber(_mtopic.Get((Object)("anagra"))) == false || _dataanagra!=anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Anagra.db")) { 
_filelist.Add((Object)("Anagra.db"));
_datemodif.Put((Object)("anagra"),(Object)(anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Anagra.db")));
 };
// Same test for Venduto.db, for example remote 0 and local 1700 sends the file and stores 1700;
// remote and local both 1700 skips it and keeps 1700.
_dataanagra = BA.ObjectToLongNumber(_mtopic.Get((Object)("venduto")));
if (0!=BA.ObjectToNumber(_mtopic.Get((Object)("venduto"))) == false || _dataanagra!=anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Venduto.db")) { 
_filelist.Add((Object)("Venduto.db"));
_datemodif.Put((Object)("venduto"),(Object)(anywheresoftware.b4a.keywords.Common.File.LastModified(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Venduto.db")));
 };
// Nothing differs, so the server is only told the data are aligned; no archive is built and the
// break skips the publish below.
if (_filelist.getSize()==0) { 
_sendcmd("","Allineati");
break;
 }else if(_filelist.getSize()==1) { 
_filestozip = new String[(int) (3)];
java.util.Arrays.fill(_filestozip,"");
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Mappa.txt",_datemodif);
_filestozip[(int) (0)] = BA.ObjectToString(_filelist.Get((int) (0)));
_filestozip[(int) (1)] = "Mappa.txt";
_filestozip[(int) (2)] = "Config.txt";
_archiver1 = new flm.b4a.archiver.ArchiverForB4A();
_archiver1.ZipFiles(processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_filestozip,mostCurrent._mod._basefolder,"UpdAnagra.zip","");
 }else {
_filestozip = new String[(int) (4)];
java.util.Arrays.fill(_filestozip,"");
anywheresoftware.b4a.keywords.Common.File.WriteMap(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Mappa.txt",_datemodif);
_filestozip[(int) (0)] = BA.ObjectToString(_filelist.Get((int) (0)));
_filestozip[(int) (1)] = BA.ObjectToString(_filelist.Get((int) (1)));
_filestozip[(int) (2)] = "Mappa.txt";
_filestozip[(int) (3)] = "Config.txt";
_archiver1 = new flm.b4a.archiver.ArchiverForB4A();
_archiver1.ZipFiles(processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_filestozip,mostCurrent._mod._basefolder,"UpdAnagra.zip","");
 };
// The whole archive is read into memory and sent as one MQTT message.
_bmpbytes = anywheresoftware.b4a.keywords.Common.Bit.InputStreamToBytes(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._mod._basefolder,"UpdAnagra.zip").getObject());
_publishbytes("all/Srv/File/UpdAnagra.zip",_bmpbytes);
// The wait timer is re-armed at 30 seconds for the server's reply to the update.
_waitmqtttimer.setInterval((long) (30000));
_waitmqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 1:
case 2: {
// OKStampaDoc and OKStampaDocC: the payload is a zip holding doc.pdf, written over TMP/doc.zip.
_pathupd = mostCurrent._mod._basefolder+"/TMP";
_output = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_pathupd,"doc.zip",anywheresoftware.b4a.keywords.Common.False);
_output.WriteBytes(_payload,(int) (0),_payload.length);
_output.Flush();
_output.Close();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pathupd,"doc.zip")) { 
// Deletes any earlier doc.pdf so the existence test below reflects only this extraction.
anywheresoftware.b4a.keywords.Common.File.Delete(_pathupd,"doc.pdf");
_archiver1 = new flm.b4a.archiver.ArchiverForB4A();
try {
// Extraction is refused unless every entry resolves inside the TMP folder; refusal and unzip
// errors both land in the catch, which shows an error and logs it.
if (!_zipentriesinside(_pathupd,"doc.zip")) { 
throw new java.io.IOException("Invalid entry name in doc.zip");};
_archiver1.UnZip(processBA,_pathupd,"doc.zip",_pathupd,"");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._mod.callbackModule,"MsgboxOnly","La stampa generata dal ServiceBox non è corretta");
mostCurrent._mod._writeerrorlog(processBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pathupd,"doc.pdf")) { 
// A print that answers a document sent with target TipoDocFatturaFM also tells the fatturafm
// module to close.
if ((_lastfile).equals("TipoDocFatturaFM")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._fatturafm.getObject()),"SetInClosing");};
// OKStampaDocC carries the customer code in segment 4 and a copy flag in segment 5, where "1"
// means a second copy by mail; shorter topics just open the viewer.
if ((_mytopic[(int) (3)]).equals("OKStampaDocC") && _mytopic.length>5) { 
_doppiacopia = ((_mytopic[(int) (5)]).equals(BA.NumberToString(1)));
_mytext = "";
_email = "";
// Doubling single quotes keeps the customer code a single SQL string literal; the mail is read
// only when a matching customer row exists.
if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult("Select count(*) from clienti where codice ='"+_mytopic[(int) (4)].replace("'","''")+"'"))>0) { 
_email = mostCurrent._main.database.ExecQuerySingleResult("Select mail from clienti where codice ='"+_mytopic[(int) (4)].replace("'","''")+"'");
 };
// With no email address found, the document is not saved under fatture and goes straight to the
// viewer.
if (_email.length()!=0) { 
_mytext = mostCurrent._mod.formatCompactTimestamp(processBA,mostCurrent._mod.getAdjustedNow(processBA));
mostCurrent._mod.invoiceFileName = "Fattura__"+_mytext+".pdf";
// Keeps a timestamped copy under basefolder/fatture; the name is stored in invoiceFileName for
// other modules to use.
anywheresoftware.b4a.keywords.Common.File.Copy(_pathupd,"doc.pdf",mostCurrent._mod._basefolder+"/fatture",mostCurrent._mod.invoiceFileName);
if (_doppiacopia) { 
// The mail screen is opened with a delayed call, so it runs after this handler returns, and
// invoiceFileName is cleared afterwards.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,(Object)(mostCurrent._fatturafm.getObject()),"PreparaMailVisualizza",(Object)(mostCurrent._mod.invoiceFileName),(Object)(_email));
mostCurrent._mod.invoiceFileName = "";
// the invoice goes to the mail screen, so the PDF viewer is not opened
break;
 };
 };
 };
mostCurrent._mod.openPdfViewer(processBA,"file://"+anywheresoftware.b4a.keywords.Common.File.Combine(_pathupd,"doc.pdf"));
 };
 }else {
// Reached only when doc.zip is missing after writing.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._mod.callbackModule,"MsgboxOnly","La stampa generata dal ServiceBox non è corretta");
 };
 break; }
case 3: {
// OKGetOb: the payload is a zip saved as TMP/Tmp2.txt; it is extracted only when all its entries
// stay inside TMP.
_pathupd = mostCurrent._mod._basefolder+"/TMP";
_output = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_pathupd,"Tmp2.txt",anywheresoftware.b4a.keywords.Common.False);
_output.WriteBytes(_payload,(int) (0),_payload.length);
_output.Flush();
_output.Close();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pathupd,"Tmp2.txt") && _zipentriesinside(_pathupd,"Tmp2.txt")) { 
_archiver1 = new flm.b4a.archiver.ArchiverForB4A();
_archiver1.UnZip(processBA,_pathupd,"Tmp2.txt",_pathupd,"");
// If the archive held VendutoTipo2.db, it replaces TMP/Venduto.db, sets the sale type to VendutoP2
// and starts printing in main; without it nothing further happens.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_pathupd,"VendutoTipo2.db")==anywheresoftware.b4a.keywords.Common.True) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_pathupd,"VendutoTipo2.db",_pathupd,"Venduto.db");
anywheresoftware.b4a.keywords.Common.File.Delete(_pathupd,"VendutoTipo2.db");
mostCurrent._main._venditatipo = "VendutoP2";
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"LanciaStampa");
 };
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._mod.callbackModule,"MsgboxOnly","Il file sul ServiceBox non è corretto");
 };
 break; }
case 4: {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._mod.callbackModule,"MsgboxOnly","Non è stato trovato il salvataggio sul ServiceBox");
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._mod.callbackModule,"MsgboxOnly","errore durante la generazione del documento sul ServiceBox");
 break; }
// ErrObsoleti: the payload is the server's error text, which becomes the question put to the user.
case 6: {
_ndoc = BA.ObjectToString(_ser.ConvertBytesToObject(_payload));
_confirmproceed(_ndoc);
 break; }
// OKObsoleti: temp.txt, the archive built by _sendobsoleti, is deleted, then the pending command
// in main runs without asking the user.
case 7: {
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mod._basefolder,"temp.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mod._basefolder,"temp.txt");};
// RunObsoleti leaves _currentobsoleticommand set, while AllineaArchivio clears it; any other value
// runs EseguiChiusura.
if ((mostCurrent._main._currentobsoleticommand).equals("RunObsoleti")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"RunObsoleti",(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else if((mostCurrent._main._currentobsoleticommand).equals("AllineaArchivio")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"CallAllineaArchivio",(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._main._currentobsoleticommand = "";
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._main.getObject()),"EseguiChiusura",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 };
 break; }
case 8: {
// Generic OK: its meaning comes from the flags of the last _tupload; a DB.zip upload records the
// backup date, backs up Anagra and closes the backup; UpdWeb.zip only confirms; any other upload
// does nothing here.
if (_iszip) { 
mostCurrent._main._v_datalastbackup = mostCurrent._mod.getAdjustedNow(processBA);
mostCurrent._mod.backupAnagraDatabase(processBA);
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"closeBK");
 }else if(_isupdweb) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._mod.callbackModule,"MsgboxOnly","Dati inviati correttamente ...");
 };
 break; }
case 9: {
_config = new anywheresoftware.b4a.objects.collections.List();
// ReturnListaBK: the payload must deserialize to a list of backups, which is handed to configura
// so the user can choose one.
_config = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),(java.util.List)(_ser.ConvertBytesToObject(_payload)));
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._configura.getObject()),"ChiediFileddaRipristinare",(Object)(_config));
 break; }
case 10: {
// FileRestoreBK: the backup bytes are written to basefolder/Tmpdb.zip and configura restores it;
// the reply is ignored when _connected is false.
if (_connected) { 
_output = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._mod._basefolder,"Tmpdb.zip",anywheresoftware.b4a.keywords.Common.False);
_output.WriteBytes(_payload,(int) (0),_payload.length);
_output.Flush();
_output.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._configura.getObject()),"RipristinaIlFile");
 };
 break; }
case 11: {
// FileRestore: same as above but saved as files/BKAnagra.zip and restored by main.
if (_connected) { 
_output = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
_output = anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._mod._basefolder+"/files","BKAnagra.zip",anywheresoftware.b4a.keywords.Common.False);
_output.WriteBytes(_payload,(int) (0),_payload.length);
_output.Flush();
_output.Close();
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"RestoreFile");
 };
 break; }
// ErrRestore and ErrRestoreBK share the "backup not found" message.
case 12:
case 13: {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._mod.callbackModule,"MsgboxOnly","Non è stato trovato il salvataggio sul ServiceBox");
 break; }
default:
 break;
}
;
return "";
}
/**
 * Returns true only when every entry of the zip resolves to the canonical folder or below it. For
 * example with base /data/TMP, "a/doc.pdf" passes while "../x" resolves to /data/x and fails. The
 * separator in the prefix test also rejects /data/TMP2/x. A zip with no entries returns true.
 */
private static boolean _zipentriesinside(String _dir,String _file) throws Exception{
// Canonical paths resolve "..", "." and symbolic links on both sides, so the prefix comparison is
// made between real locations.
java.io.File _base = new java.io.File(_dir).getCanonicalFile();
String _basepath = _base.getPath();
java.util.zip.ZipInputStream _zin = new java.util.zip.ZipInputStream(new java.io.FileInputStream(new java.io.File(_dir,_file)));
try {
java.util.zip.ZipEntry _entry;
while ((_entry = _zin.getNextEntry()) != null) {
String _entrypath = new java.io.File(_base,_entry.getName()).getCanonicalFile().getPath();
if (!_entrypath.equals(_basepath) && !_entrypath.startsWith(_basepath + java.io.File.separator)) { 
return false;};
}
} finally {
// The stream is closed on every exit, including the early false return and any read exception.
_zin.close();
}
return true;
}
/**
 * Publishes with QoS 0 and no retain flag. A failure does not throw to callers; it clears
 * _connected so the hello timer reconnects, and logs the exception.
 */
public static String  _publishbytes(String _target,byte[] _payload) throws Exception{
try {
_mqttclient.Publish2(_target,_payload,(int) (0),anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_connected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod._writeerrorlog(processBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * Rebuilds the client from scratch on every call, so reconnects do not reuse a half-open client.
 * Connect2 is asynchronous: the outcome arrives in _client_connected, and only failures thrown
 * here are logged.
 */
public static String  _connectmqtt(String _server,String _topic) throws Exception{
String _passwordd = "";
MqttAsyncClientWrapper.MqttConnectOptionsWrapper _connopt = null;
try {
// Stored first so the connect and restore announcements and the last-will message all carry this
// text.
_lastpayload = _topic;
if (_mqttclient.IsInitialized()) { 
_mqttclient.Close();};
// The "client" event prefix is what routes callbacks to _client_connected, _client_disconnected
// and _client_messagearrived; the URI uses the static _port, and "Term" is the client id.
_mqttclient.Initialize(processBA,"client","tcp://"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_server+":"+BA.NumberToString(_port))),"Term");
_connopt = new MqttAsyncClientWrapper.MqttConnectOptionsWrapper();
_passwordd = "YOUR_MQTT_PASSWORD";
// A non-empty password from main's _v_sbpwd replaces the built-in one.
if ((mostCurrent._main._v_sbpwd).equals("") == false) { 
_passwordd = mostCurrent._main._v_sbpwd;};
_connopt.Initialize("utentE",_passwordd);
// The broker publishes this last-will message on all/Srv/disconnect if the connection drops
// without a clean close.
_connopt.SetLastWill("all/Srv/disconnect",_ser.ConvertObjectToBytes((Object)(_lastpayload)),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_mqttclient.Connect2(_connopt.getObject());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent._mod._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Closes only a connection marked as open. When Close succeeds, _connected is left unchanged here;
 * only _client_disconnected or a failure clears it.
 */
public static String  _disconnectmqtt() throws Exception{
try {
if (_connected) { 
_mqttclient.Close();};
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_connected = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._mod._writeerrorlog(processBA,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
/**
 * Renames basefolder/temp.txt to temp<timestamp>.txt with a copy and a delete, so the
 * obsolete-data archive is kept before a new one is built; it does nothing if the file is missing.
 */
public static String  _backupfiledropboxtemp() throws Exception{
String _tf = "";
_tf = mostCurrent._mod.formatCompactTimestamp(processBA,mostCurrent._mod.getAdjustedNow(processBA));
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._mod._basefolder,"temp.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(mostCurrent._mod._basefolder,"temp.txt",mostCurrent._mod._basefolder,"temp"+_tf+".txt");
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._mod._basefolder,"temp.txt");
 };
return "";
}
/**
 * Asks the user whether to continue despite the given message. On the positive answer it runs the
 * same command dispatch as the OKObsoleti reply. The progress dialog is hidden in every case,
 * including a refusal.
 */
public static String  _confirmproceed(String _messagetextservicebox) throws Exception{
_backupfiledropboxtemp();
// The value returned by MsgboxAsk is compared with DialogResponse.POSITIVE; any other answer skips
// the command.
if ((int) BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._mod.callbackModule,"MsgboxAsk",(Object)(_messagetextservicebox+"\nSi desidera proseguire ugualmente ? ")))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
if ((mostCurrent._main._currentobsoleticommand).equals("RunObsoleti")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"RunObsoleti",(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else if((mostCurrent._main._currentobsoleticommand).equals("AllineaArchivio")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent._main.getObject()),"CallAllineaArchivio",(Object)(anywheresoftware.b4a.keywords.Common.True));
mostCurrent._main._currentobsoleticommand = "";
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent._main.getObject()),"EseguiChiusura",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(""));
 };
 };
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return "";
}
/**
 * Sets every static field to its starting value; the timers are created here but are not usable
 * until _service_create initializes them.
 */
public static String  _process_globals() throws Exception{
_hellomqtttimer = new Timer();
_waitmqtttimer = new Timer();
_waitobsoletitimer = new Timer();
_iszip = false;
_isupdweb = false;
_fileto_restore = false;
_connected = false;
_mqttclient = new MqttAsyncClientWrapper();
_port = (int) (13693);
_ser = new B4XSerializator();
_lastpayload = "";
_lastfile = "";
return "";
}
/**
 * Sends basefolder/BKAnagra.zip under all/Srv/File/<target>, remembers the target for the print
 * reply, and waits 30 seconds for that reply.
 */
public static String  _sendanagraperdoc(String _target) throws Exception{
String _c = "";
byte[] _bmpbytes = null;
_lastfile = _target;
_c = "all/Srv/File/"+_target;
_bmpbytes = anywheresoftware.b4a.keywords.Common.Bit.InputStreamToBytes(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._mod._basefolder,"BKAnagra.zip").getObject());
_publishbytes(_c,_bmpbytes);
_waitmqtttimer.setInterval((long) (30000));
_waitmqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Returns false without publishing when _connected is false; otherwise it returns true even if the
 * publish then fails. A payload ending in "obsoleti" arms the 15-second timer; any other payload
 * arms the wait timer at whatever interval was set last.
 */
public static boolean  _sendcmd(String _payload,String _cmd) throws Exception{
boolean _ret = false;
_ret = true;
if (_connected) { 
_publishbytes("all/Srv/"+_cmd,_ser.ConvertObjectToBytes((Object)(_payload)));
if (_payload.endsWith("obsoleti")) { 
_waitobsoletitimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 }else {
_waitmqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
 }else {
_ret = false;
 };
return _ret;
}
/**
 * Sends on all/Order/<cmd> with no reply timer; true only means _connected was set.
 */
public static boolean  _sendordercmd(String _payload,String _cmd) throws Exception{
boolean _ret = false;
if (_connected) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6180092930","all/Order/"+_cmd,0);
_publishbytes("all/Order/"+_cmd,_ser.ConvertObjectToBytes((Object)(_payload)));
_ret = anywheresoftware.b4a.keywords.Common.True;
 };
return _ret;
}
/**
 * Zips Anagra.db from the default external folder into basefolder/temp.txt, sends it to
 * all/Srv/File/dbobsoleti and arms the 15-second timer; the reply is OKObsoleti or ErrObsoleti.
 */
public static String  _sendobsoleti() throws Exception{
anywheresoftware.b4a.objects.collections.List _filelist = null;
String[] _filestozip = null;
flm.b4a.archiver.ArchiverForB4A _archiver1 = null;
byte[] _bmpbytes = null;
_filelist = new anywheresoftware.b4a.objects.collections.List();
_filelist.Initialize();
_filestozip = new String[(int) (1)];
java.util.Arrays.fill(_filestozip,"");
_filestozip[(int) (0)] = "Anagra.db";
_archiver1 = new flm.b4a.archiver.ArchiverForB4A();
_archiver1.ZipFiles(processBA,anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_filestozip,mostCurrent._mod._basefolder,"temp.txt","");
_bmpbytes = anywheresoftware.b4a.keywords.Common.Bit.InputStreamToBytes(anywheresoftware.b4a.keywords.Common.File.OpenInput(mostCurrent._mod._basefolder,"temp.txt").getObject());
_publishbytes("all/Srv/File/dbobsoleti",_bmpbytes);
_waitobsoletitimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Runs before the first start: it initializes the three timers with the event prefixes that map
 * their ticks to the _timer...tick handlers, enabling only the 60-second hello timer, then moves
 * the service to the foreground.
 */
public static String  _service_create() throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _notify = null;
_waitmqtttimer.Initialize(processBA,"timerWaitmqtt",(long) (30000));
_waitmqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_waitobsoletitimer.Initialize(processBA,"timerWaitobsoleti",(long) (15000));
_waitobsoletitimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_hellomqtttimer.Initialize(processBA,"timerHellomqtt",(long) (60000));
_hellomqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_notify = new anywheresoftware.b4a.objects.NotificationWrapper();
_notify.Initialize();
_notify.setIcon("icon");
_notify.SetInfoNew(processBA,BA.ObjectToCharSequence("Server RPI in esecuzione"),BA.ObjectToCharSequence(""),mostCurrent._main.getObject());
// keep the service always in the foreground
mostCurrent._service.AutomaticForegroundMode = 3;
// Notification id 1 ties the foreground state to the "Server RPI in esecuzione" notification,
// which opens main when tapped.
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(_notify.getObject()));
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * Each start marks the link down and opens a fresh connection to the main module's _v_iprpi
 * address with "Term" as the announcement payload.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_connected = anywheresoftware.b4a.keywords.Common.False;
_connectmqtt(mostCurrent._main._v_iprpi,"Term");
return "";
}
/**
 * Every 60 seconds; while _connected is false each tick starts a new connection attempt, so a
 * failed connect is retried at that rate.
 */
public static String  _timerhellomqtt_tick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_connected)) { 
_connectmqtt(mostCurrent._main._v_iprpi,"Term");
 };
return "";
}
/**
 * Fires only if no reply arrived within the interval. It disables itself so it fires once, warns
 * that the server is not active, forgets _lastfile and closes a pending database backup.
 */
public static String  _timerwaitmqtt_tick() throws Exception{
_waitmqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("L'applicazione Server non risulta essere attiva"),anywheresoftware.b4a.keywords.Common.True);
_lastfile = "";
if (_iszip) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"closeBK");};
return "";
}
/**
 * One-shot timeout for obsolete data: the user decides whether to continue without the update.
 */
public static String  _timerwaitobsoleti_tick() throws Exception{
_waitobsoletitimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_confirmproceed("Non è stato possibile aggiornare i dati obsoleti .");
return "";
}
/**
 * Uploads one file and returns true only when connected and the file exists. Names ending in
 * "DB.zip" go to all/Srv/File with a 120-second wait; for example "UpdWeb.zip" goes to
 * all/Order/File with a 30-second wait and sets _isupdweb.
 */
public static boolean  _tupload(String _dir,String _file) throws Exception{
byte[] _bmpbytes = null;
// Both flags are reset and set from the name before the connection check, so they describe the
// latest call even when nothing is sent.
_isupdweb = anywheresoftware.b4a.keywords.Common.False;
_iszip = anywheresoftware.b4a.keywords.Common.False;
if (_file.endsWith("DB.zip")) { 
_iszip = anywheresoftware.b4a.keywords.Common.True;};
if ((_file).equals("UpdWeb.zip")) { 
_isupdweb = anywheresoftware.b4a.keywords.Common.True;};
if (_connected) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,_file)) { 
if (_iszip) { 
String _c = "";
_c = "all/Srv/File/"+_file;
_bmpbytes = anywheresoftware.b4a.keywords.Common.Bit.InputStreamToBytes(anywheresoftware.b4a.keywords.Common.File.OpenInput(_dir,_file).getObject());
_publishbytes(_c,_bmpbytes);
_waitmqtttimer.setInterval((long) (120000));
 }else {
String _c = "";
_c = "all/Order/File/"+_file;
_bmpbytes = anywheresoftware.b4a.keywords.Common.Bit.InputStreamToBytes(anywheresoftware.b4a.keywords.Common.File.OpenInput(_dir,_file).getObject());
_publishbytes(_c,_bmpbytes);
_waitmqtttimer.setInterval((long) (30000));
 };
_waitmqtttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return anywheresoftware.b4a.keywords.Common.True;
 };
 };
// Also reached when the file is missing, and then the wait timer is not armed.
return anywheresoftware.b4a.keywords.Common.False;
}
}

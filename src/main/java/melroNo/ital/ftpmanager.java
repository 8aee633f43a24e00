/*
 * An Android service whose real work is sending the files left in the app's data, work and output
 * folders to an FTP server. _tupload collects those folders and starts _upload on a Threading
 * thread. _upload holds the static semaphore while it connects (plain FTP or FTPS), stores each
 * regular file under a prefixed name and moves it into a Sent subfolder. _sendobjbo writes a
 * one-line text file into the data folder and then starts the same upload. The lifecycle overrides
 * route Android callbacks to the service_create, service_start and service_destroy subs through
 * the shared processBA.
 */
package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.streams.File;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPSClient;

public class ftpmanager extends  android.app.Service {
	/**
	 * The received intent rides along in the b4a_internal_intent extra of the intent that starts
	 * the service.
	 */
	public static class ftpmanager_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (ftpmanager) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, ftpmanager.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    static ftpmanager mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return ftpmanager.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so it is built and its subs are loaded once per process; a later
        // onCreate reuses it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "melroNo.ital", "melroNo.ital.ftpmanager");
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
			processBA.raiseEvent2(null, true, "CREATE", true, "melroNo.ital.ftpmanager", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// When the starter helper does not allow service_create here, onStartCommand raises it
		// later, just before the first start.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (ftpmanager) Create ***");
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
                    BA.LogInfo("** Service (ftpmanager) Create **");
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
        BA.LogInfo("** Service (ftpmanager) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // The start intent is wrapped and passed only when the service_start sub takes a
            // parameter.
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
        BA.LogInfo("** Service (ftpmanager) Destroy **");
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
// One upload at a time: a second one waits, then finds the files the first sent already in Sent.
public static Threading.SemaphoreWrapper _uploadlock = null;
public static String  _process_globals() throws Exception{
_uploadlock = new Threading.SemaphoreWrapper();
_uploadlock.Initialize(Common.True);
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
// Uploads, away from the main thread, the files waiting in the send folders (backups, DaCasse
// movement archives) to the back office FTP server (ServerSave, UtenteSave, PasswordSave, FtpPath,
// names prefixed by PrefixFTPSave); each file sent moves into Sent. A .tmp archive is renamed .zip
// on the server once it is complete.
public static String  _tupload() throws Exception{
// With no server configured, nothing is scanned and no thread is started.
if (main._v_serversave.equals("")) { 
return "";};
// The folders, each once (as keys), in this order.
Map _folders = new Map();
_folders.Initialize();
String[] _candidates = new String[]{main._v_datafolder,main._workdir,main.outputFolder};
for (int _i = 0; _i < _candidates.length; _i++) {
if (_candidates[_i]!=null && !_candidates[_i].equals("")) { 
_folders.Put((Object)(_candidates[_i]),(Object)(""));};
}
Threading _thread = new Threading();
_thread.Initialise(processBA,"thread");
// The upload runs on the new thread, so its errors reach only the log, never this caller.
_thread.Start(ftpmanager.getObject(),"Upload",new Object[]{(Object)(_folders)});
return "";
}
// On its own thread, as the transfers block.
public static String  _upload(Map _folders) throws Exception{
// The lock is taken before the try, so the final Unlock releases only a lock this call actually
// holds.
_uploadlock.Lock();
try {
FTPClient _ftp = main._v_tipoftp ? new FTPSClient() : new FTPClient();
String _host = main._v_serversave;
int _port = 21;
// "host:2121" gives host "host" and port 2121; a port that is not an integer throws and the run is
// only logged.
if (_host.contains(":")) { 
_port = Integer.parseInt(_host.substring(_host.lastIndexOf(":")+1));
_host = _host.substring(0,_host.lastIndexOf(":"));
 };
_ftp.setConnectTimeout(10000);
_ftp.connect(_host,_port);
try {
if (!_ftp.login(main._v_utentesave,main._v_passwordsave)) { 
throw new Exception("login rifiutato da "+_host);};
// After login, an FTPS session asks for a protected data channel (PBSZ 0, PROT P) before any
// transfer.
if (_ftp instanceof FTPSClient) { 
((FTPSClient)_ftp).execPBSZ(0);
((FTPSClient)_ftp).execPROT("P");};
// Passive mode has the device open the data connections, and binary type keeps zip and backup
// bytes unchanged.
_ftp.enterLocalPassiveMode();
_ftp.setFileType(FTP.BINARY_FILE_TYPE);
if (!main._v_ftppath.equals("")) { 
_ftp.changeWorkingDirectory(main._v_ftppath);};
for (int _i = 0; _i < _folders.getSize(); _i++) {
String _folder = BA.ObjectToString(_folders.GetKeyAt(_i));
java.io.File[] _files = new java.io.File(_folder).listFiles();
// listFiles gives null for a missing or unreadable folder, which is then skipped.
if (_files==null) { 
continue;};
for (int _j = 0; _j < _files.length; _j++) {
java.io.File _file = _files[_j];
// Directories, Sent among them, are skipped, so files already moved there are not sent again.
if (!_file.isFile()) { 
continue;};
String _remote = main._v_prefixftpsave+_file.getName();
java.io.InputStream _in = new java.io.FileInputStream(_file);
boolean _ok;
try {
_ok = _ftp.storeFile(_remote,_in);
 } 
finally {
_in.close();
 }
// One refused store ends the whole run: files sent before it are already in Sent, the rest stay
// for the next call, and the server's reply text goes to the log.
if (!_ok) { 
throw new Exception(_ftp.getReplyString());};
// With prefix "T1_", "mov.tmp" is stored as "T1_mov.tmp" and then renamed "T1_mov.zip".
if (_remote.endsWith(".tmp")) { 
_ftp.rename(_remote,_remote.substring(0,_remote.length()-4)+".zip");};
new java.io.File(_folder,"Sent").mkdirs();
// Moving the local file out of the scanned folder is what marks it as sent.
_file.renameTo(new java.io.File(new java.io.File(_folder,"Sent"),_file.getName()));
}
}
_ftp.logout();
 } 
finally {
// The connection is closed even when login or a transfer failed.
_ftp.disconnect();
 }
 } 
catch (Exception e) {
BA.LogInfo("ftpmanager: "+e.getMessage());
 } 
finally {
_uploadlock.Unlock();
 }
return "";
}
// Sends a list of values to the back office: one line, the values separated by ";", in the file
// <tag>_<till>_<time>.txt, uploaded with the other files.
public static String  _sendobjbo(anywheresoftware.b4a.objects.collections.List _values,String _tag) throws Exception{
StringBuilder _line = new StringBuilder();
for (int _i = 0; _i < _values.getSize(); _i++) {
// The values {A, 3, x} give the line "A;3;x"; an empty list gives an empty line.
_line.append(_i==0 ? "" : ";").append(BA.ObjectToString(_values.Get(_i)));
}
File.MakeDir(main._v_datafolder,"");
// With tag "ord" and till 2 the file is "ord_2_" followed by the current time in milliseconds and
// ".txt", holding the line and CRLF.
File.WriteString(main._v_datafolder,_tag+"_"+main._v_numcassa+"_"+BA.NumberToString(Common.DateTime.getNow())+".txt",_line.toString()+"\r\n");
// The data folder is one of the folders the upload scans, so the new file goes out with the
// others.
return _tupload();
}
}

/*
 * Runs an Android service that forwards its lifecycle callbacks as named events (service_create,
 * service_start, service_destroy) through one process-wide BA, and offers a read that polls the
 * USB bulk-in endpoint. The nested receiver starts the service with the incoming intent attached.
 * onStartCommand either handles the start at once or queues creation and start until the helper
 * lets them run. processBA is static and is built only while it is null, and each instance stays
 * in mostCurrent and processBA.service until onDestroy clears both.
 */
package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class usbpl2303service extends  android.app.Service {
	public static class usbpl2303service_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            BA.LogInfo("** Receiver (usbpl2303service) OnReceive **");
			// The original broadcast travels as an extra of the service intent, so the start
			// handling can get it back.
			android.content.Intent in = new android.content.Intent(context, usbpl2303service.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    static usbpl2303service mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return usbpl2303service.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "melroNo.ital", "melroNo.ital.usbpl2303service");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                // The main class's process globals must exist before any event runs; a failure
                // here aborts creation as an unchecked exception.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Collects this class's subs by name, which handleStart's lookup of service_start in
            // htSubs relies on.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "melroNo.ital.usbpl2303service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// service_create is raised here only when the helper reports that the start can go ahead;
		// otherwise the runnable queued in onStartCommand raises it.
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (usbpl2303service) Create ***");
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
                    BA.LogInfo("** Service (usbpl2303service) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: if the process is killed, the system does not restart the service by itself.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (usbpl2303service) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // The start event gets the wrapped intent only when its sub declares a parameter; a
            // sub without one is called bare, and with no sub nothing is raised.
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
        BA.LogInfo("** Service (usbpl2303service) Destroy **");
        // The destroy event is raised while processBA.service still points here, before the
        // references are cleared.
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
public melroNo.ital.usbpl2303 _usbpl2303 = null;
public static String  _process_globals() throws Exception{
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
// Reads the reply of the device from the bulk-in endpoint, up to _maxread bytes after the ACK or NAK, or the ETX that
// ends it (at most _max_timer_reads polls of pollInterval ms): the block goes to pendingReads and
// its text to main.printerResponse.
public static String  _read(int _maxread) throws Exception{
usbpl2303._rxdatablock _block = new usbpl2303._rxdatablock();
_block.Initialize();
java.io.ByteArrayOutputStream _got = new java.io.ByteArrayOutputStream();
byte[] _packet = new byte[Math.max(usbpl2303.maxPacketSize,64)];
// Polls at least once even when _max_timer_reads is zero or negative, and stops once more than
// _maxread bytes are held.
for (int _i = 0; _i < Math.max(usbpl2303._max_timer_reads,1) && _got.size() <= _maxread; _i++) {
int _n = usbpl2303.connection.connection.bulkTransfer(usbpl2303.bulkInEndpoint.getObject(),_packet,_packet.length,usbpl2303.pollInterval);
if (_n>0) { 
// Keeps the total at most _maxread+1 bytes: with _maxread 10, 8 bytes held and a 5-byte packet,
// only 3 are written, the total reaches 11 and the loop ends.
_got.write(_packet,0,Math.min(_n,_maxread+1-_got.size()));
// Tests the last byte received in this packet, even when part of it was cut by the cap above.
if (_packet[_n-1]==3) { 
break;};
 };
}
_block.data = _got.toByteArray();
_block.bytecount = _block.data.length;
usbpl2303.pendingReads.Add((Object)(_block));
// ISO-8859-1 maps each byte to one character, so every byte value survives; the text is appended
// to earlier replies.
main.printerResponse = main.printerResponse+new String(_block.data,"ISO-8859-1");
main._statustext = (_block.bytecount==0) ? "Nessuna risposta dal dispositivo USB" : "";
return "";
}
}

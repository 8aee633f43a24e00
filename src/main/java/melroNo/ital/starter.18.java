/*
 * Runs the app's HTTP server as an Android foreground service and sets up state shared across the
 * process. On creation it starts the server, initializes logging and service data, and shows a
 * persistent notification. It then prepares a semaphore, opens a UDP socket when the main activity
 * is not running, and starts polling timers. Because everything lives in static fields,
 * _service_create must finish before other code touches them.
 */
package melroNo.ital;

import android.app.Notification;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.Timer;

public class starter  extends  Service {

    static starter mostCurrent;
    public static  BA processBA;

    public main mainActivity = null;
    public mod1 dialogModule = null;

    public static HttpServer _server = null;
    public static int serverPort = 0;

    public static Timer pollTimer = null;
    public static Timer pollTimer2 = null;
    public static Timer autoReceiptTimer = null;
    public static String pendingMessage = "";

    public static Threading.SemaphoreWrapper accessSemaphore = null;

    public static SocketWrapper.UDPSocket udpSocket = null;

    private ServiceHelper _service;

public static String  _service_create() throws Exception{
// The server must be initialized before Start; its events are raised under the "Server" prefix.
_server.Initialize(processBA,"Server");
_server.Start(serverPort);
statusLogger.Initialize();
NotificationWrapper noti = new NotificationWrapper();
noti.Initialize();
noti.setIcon("icon");
noti.SetInfoNew(processBA,BA.ObjectToCharSequence("Http Server in esecuzione"),BA.ObjectToCharSequence(""),(mostCurrent.mainActivity.getObject()));
serviceData.Initialize();
// The notification must be fully built before this call, since StartForeground posts it with id 1.
mostCurrent._service.StartForeground(1,(Notification)(noti.getObject()));
accessSemaphore.Initialize(anywheresoftware.b4a.keywords.Common.True);
// The caller ID socket is only opened while the main activity is not running
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainActivity.mainRunning)) { 
// Listens on port 3520 with an 8000-byte receive buffer; packets arrive through udpCallerID event
// handlers.
udpSocket.Initialize(processBA,"udpCallerID",(int) (3520),(int) (8000));
 };
// Intervals are in milliseconds: 15000 is 15 s, 50000 is 50 s, and the 1000 ms receipt timer is
// left disabled here.
pollTimer.Initialize(processBA,"Timer1",(long) (15000));
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
pollTimer2.Initialize(processBA,"TimerUpdStatoTavoli",(long) (50000));
pollTimer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
autoReceiptTimer.Initialize(processBA,"TimerScontrinoAuto",(long) (1000));
autoReceiptTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Reads an asset text file, encodes it with xorHexEncode and a fixed key, and replaces the empty
// pendingMessage default.
pendingMessage = mostCurrent.dialogModule.xorHexEncode(processBA,anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"01-01-StrutturaRicevuta.txt"),"nf0\u00e8c2m3c3f xc");
return "";
}
/**
 * The destroy, start and task-removed callbacks do nothing and return an empty string.
 */
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
}

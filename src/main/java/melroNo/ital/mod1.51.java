package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static String _basefolder = "";
	public static String  setOrientation(anywheresoftware.b4a.BA ba) throws Exception{
try {
// keyboard layout setting -> screen orientation constant
switch (BA.switchObjectToInt(main._v_tastiera,0,2,1,3)) {
// Values are matched in the order 0,2,1,3, so 0 gives portrait (1), 2 reverse portrait (9), 1
// landscape (0) and 3 reverse landscape (8). Any other value leaves the orientation unchanged.
case 0: {
Phone.SetScreenOrientation(ba.processBA == null ? ba : ba.processBA,1);
 break; }
case 1: {
Phone.SetScreenOrientation(ba.processBA == null ? ba : ba.processBA,9);
 break; }
case 2: {
Phone.SetScreenOrientation(ba.processBA == null ? ba : ba.processBA,0);
 break; }
case 3: {
Phone.SetScreenOrientation(ba.processBA == null ? ba : ba.processBA,8);
break; }
default:
break;
}
;
anywheresoftware.b4a.keywords.Common.DoEvents();
} 
       catch (Exception e) {
			
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// Errors are logged, not rethrown, so the caller always gets an empty string.
			String _errore = "";
_errore = anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage();
mod1.writeErrorLog (ba, _errore);
};
 return "";
}
public static String  setViewShadow(anywheresoftware.b4a.BA ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _v,float _radius,float _dx,float _dy,int _color) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
// With shadowed keys turned off, this does nothing.
if (anywheresoftware.b4a.keywords.Common.Not(main._v_tastiombreggiati)) { 
 }else {
_jo = new anywheresoftware.b4j.object.JavaObject();
// wrap the view itself so the native method is called on it
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _v.getObject());
// The arguments are boxed as three floats and an int to match the setShadowLayer signature.
_jo.RunMethod("setShadowLayer", new Object[]{(Object)(_radius),(Object)(_dx),(Object)(_dy),(Object)(_color)});
 };
return "";
}
public static boolean  hasUnansweredCalls(anywheresoftware.b4a.BA ba) throws Exception{
boolean _result = false;
double _n = 0;
_result = false;
_n = 0;
_n = (double)(Double.parseDouble(main._datichiamate.ExecQuerySingleResult("select count(*) from telefonate where telefono <>'Numero Nascosto' and accettata = 0")));
// Hidden numbers are excluded, so those calls never count as unanswered.
if (_n>0) { 
_result = anywheresoftware.b4a.keywords.Common.True;};
return _result;
}
public static String  waitSeconds(anywheresoftware.b4a.BA ba,int _seconds) throws Exception{
// Zero or negative seconds returns at once.
if (_seconds>0) { 
if (1000L > 0L) {
// blocks on a semaphore until the timeout elapses
Threading.SemaphoreWrapper _wait = new Threading.SemaphoreWrapper();
_wait.Initialize(true);
_wait.WaitFor((int) (1000.0 / 1000.0 * _seconds));
_wait.Unlock();
}
};
return "";
}
public static String  renameSpoolerFiles(anywheresoftware.b4a.BA ba,String _cosa,String _conpom) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
String _stampefiles = "";
int _b = 0;
String _f = "";
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
_stampefiles = "";
_stampefiles = _basefolder+"/Spooler";
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_stampefiles);
if (_files.getSize()>0) { 
// Files are renamed in ascending name order. An empty folder renames nothing.
_files.Sort(true);
{
final int step5 = 1;
final int limit5 = (int) (_files.getSize()-1);
_b = (int) (0) ;
for (;(step5 > 0 && _b <= limit5) || (step5 < 0 && _b >= limit5) ;_b = ((int)(0 + _b + step5))  ) {
_f = BA.ObjectToString(_files.Get(_b));
// paused-IP files are left untouched
if (_f.contains(_cosa) && anywheresoftware.b4a.keywords.Common.Not(_f.startsWith("-PausaIp"))) { 
// Every occurrence of the text is replaced, and the file stays in the Spooler folder.
mod1.moveFile(ba,_stampefiles,_f,_stampefiles,_f.replace(_cosa,_conpom));
 };
 }
};
 };
return "";
}
}

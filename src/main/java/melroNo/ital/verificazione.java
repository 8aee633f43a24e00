package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

public class verificazione extends android.app.Activity {
public static Class<?> getObject() {
return verificazione.class;
}
public anywheresoftware.b4a.keywords.Common __c = null;
// Asks a date (and the time when _withtime), starting from _initial ("dd/MM/yyyy HH:mm") or now.
// Returns {the ticks of the date, the ticks of date and time}; {0, 0} when cancelled or not valid.
public static long[]  _sceltadata(BA _ba,boolean _withtime,String _initial) throws Exception{
String _format = _withtime ? "dd/MM/yyyy HH:mm" : "dd/MM/yyyy";
java.text.SimpleDateFormat _sdf = new java.text.SimpleDateFormat(_format);
_sdf.setLenient(false);
InputDialog _dialog = new InputDialog();
_dialog.setInput(_initial.equals("") ? _sdf.format(new java.util.Date(Common.DateTime.getNow())) : _initial);
_dialog.setHint(_format.replace("dd","gg").replace("yyyy","aaaa").replace("HH","hh"));
if (_dialog.Show("Inserire la data"+(_withtime ? " e l'ora" : "")+" ("+_format.replace("dd","gg").replace("yyyy","aaaa").replace("HH","hh")+")","Data","Ok","Annulla","",_ba,(android.graphics.Bitmap)(Common.Null))!=anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
return new long[]{0,0};};
try {
long _ticks = _sdf.parse(_dialog.getInput().trim()).getTime();
java.text.SimpleDateFormat _day = new java.text.SimpleDateFormat("dd/MM/yyyy");
return new long[]{_day.parse(_day.format(new java.util.Date(_ticks))).getTime(),_ticks};
 } 
catch (java.text.ParseException e) {
return new long[]{0,0};
 }
}
// Starts another app's activity (the RT utility) for its result.
public static String  _startactivityforresult(BA _ba,IntentWrapper _i) throws Exception{
if (BA.currentActivity!=null) { 
BA.currentActivity.startActivityForResult(_i.getObject(),1);
 }else {
Common.StartActivity(_ba,(Object)(_i.getObject()));
 };
return "";
}
// The screen's message box: the message first, then the title.
public static String  _msgboxonly(BA _ba,String _msg,String _title) throws Exception{
Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_title),_ba);
return "";
}
}

package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class tabelleappoggio extends android.app.Activity {
public static Class<?> getObject() {
return tabelleappoggio.class;
}
public anywheresoftware.b4a.keywords.Common __c = null;
// The screen's message box: the message first, then the title.
public static String  _msgboxonly(BA _ba,String _msg,String _title) throws Exception{
Common.Msgbox(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(_title),_ba);
return "";
}
}

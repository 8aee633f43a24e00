package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class configura extends android.app.Activity {
public static Class<?> getObject() {
return configura.class;
}
public anywheresoftware.b4a.keywords.Common __c = null;
// The ServiceBox listed its backups: the user picks one and the box is asked for it (its answer,
// FileRestoreBK, comes back to rpidevice, which calls RipristinaIlFile).
public static String  _chiedifileddaripristinare(BA _ba,List _config) throws Exception{
if (_config.getSize()==0) { 
Common.Msgbox(BA.ObjectToCharSequence("Non è stato trovato il salvataggio sul ServiceBox"),BA.ObjectToCharSequence("Ripristino"),_ba);
return "";
 };
int _choice = com.maximus.id.id.InputList1(_config,"Selezionare il salvataggio da ripristinare:",_ba);
if (_choice>=0) { 
rpidevice._sendcmd(BA.ObjectToString(_config.Get(_choice)),"RestoreBK");};
return "";
}
// The backup the ServiceBox sent (Tmpdb.zip) is restored as Main restores a backup (files/BKAnagra.zip).
public static String  _ripristinailfile(BA _ba) throws Exception{
File.MakeDir(mod1._basefolder,"files");
File.Copy(mod1._basefolder,"Tmpdb.zip",mod1._basefolder+"/files","BKAnagra.zip");
File.Delete(mod1._basefolder,"Tmpdb.zip");
Common.CallSubNew(_ba,main.getObject(),"RestoreFile");
return "";
}
}

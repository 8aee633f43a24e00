/*
 * Moves the app's databases, logos and procedure files from old folders under _mod1._basefolder
 * into the default external folder, then opens the system installer for a package file.
 * _initialize must run first, because it sets up _backuphelper, which _installapk needs for its
 * content URI and shared folder. Each file is copied before it is deleted, so if a copy throws,
 * the delete after it is not reached and the old file stays where it was.
 */
package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public melroNo.ital.fileprovider _backuphelper = null;
public melroNo.ital.main _main = null;
public melroNo.ital.mod1 _mod1 = null;

public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// _backuphelper is initialized with this.ba, which only exists once innerInitialize has run on the
// line above.
_backuphelper._initialize(this.ba);
return "";
}
// Moves databases, logos and procedure files from the old internal folders to the default external folder
public String  _copyfiles() throws Exception{
List _files = null;
String _s = "";
if (File.Exists(_mod1._basefolder+"/files","Anagra.db")) { 
File.Copy(_mod1._basefolder+"/files","Anagra.db",File.getDirDefaultExternal(),"Anagra.db");
File.Delete(_mod1._basefolder+"/files","Anagra.db");
 };
// Files in the plain "files" folder are handled before those in "files/files", so a same-named
// database found in both is copied to the external folder second from "files/files".
if (File.Exists(_mod1._basefolder+"/files","Venduto.db")) { 
File.Copy(_mod1._basefolder+"/files","Venduto.db",File.getDirDefaultExternal(),"Venduto.db");
File.Delete(_mod1._basefolder+"/files","Venduto.db");
 };
if (File.Exists(_mod1._basefolder+"/files/files","Anagra.db")) { 
File.Copy(_mod1._basefolder+"/files/files","Anagra.db",File.getDirDefaultExternal(),"Anagra.db");
File.Delete(_mod1._basefolder+"/files/files","Anagra.db");
 };
if (File.Exists(_mod1._basefolder+"/files/files","Venduto.db")) { 
File.Copy(_mod1._basefolder+"/files/files","Venduto.db",File.getDirDefaultExternal(),"Venduto.db");
File.Delete(_mod1._basefolder+"/files/files","Venduto.db");
 };
if (File.Exists(_mod1._basefolder+"/files/files","esporta.db")) { 
File.Copy(_mod1._basefolder+"/files/files","esporta.db",File.getDirDefaultExternal(),"esporta.db");
File.Delete(_mod1._basefolder+"/files/files","esporta.db");
 };
if (File.Exists(_mod1._basefolder+"/files/files","logo.jpg")) { 
File.Copy(_mod1._basefolder+"/files/files","logo.jpg",File.getDirDefaultExternal(),"logo.jpg");
File.Delete(_mod1._basefolder+"/files/files","logo.jpg");
 };
if (File.Exists(_mod1._basefolder+"/files/files","logo.png")) { 
File.Copy(_mod1._basefolder+"/files/files","logo.png",File.getDirDefaultExternal(),"logo.png");
File.Delete(_mod1._basefolder+"/files/files","logo.png");
 };
if (File.Exists(_mod1._basefolder+"/files/files","")) { 
new List().Initialize();
_files = File.ListFiles(_mod1._basefolder+"/files/files");
{
final int step22 = 1;
// The limit is size minus one, so an empty folder gives -1 and the loop never runs; three entries
// give n = 0, 1, 2.
final int limit22 = (int) (_files.getSize()-1);

for (int n = (int) (0) ; (step22 > 0 && n <= limit22) || (step22 < 0 && n >= limit22) ; n = ((int)(0 + n + step22)) ) {
_s = BA.ObjectToString(_files.Get(n));
// Matches names such as "Proc12.txt" and the exact name "LogoPrg.jpg"; every other file stays in
// the old folder.
if ((_s.startsWith("Proc") && _s.endsWith(".txt")) || (_s).equals("LogoPrg.jpg")) { 
File.Copy(_mod1._basefolder+"/files/files",_s,File.getDirDefaultExternal(),_s);
if ((_s).equals("LogoPrg.jpg")) { 
// LogoPrg.jpg is also kept in the base folder, so it is still there after the delete below.
File.Copy(_mod1._basefolder+"/files/files",_s,_mod1._basefolder,_s);
File.Copy(_mod1._basefolder+"/files/files",_s,File.getDirDefaultExternal(),_s);};
File.Delete(_mod1._basefolder+"/files/files",_s);
 };
 }
};
 };
// These calls run whether or not any of the files above were found.
_runreport("Corrispettivi");
_runreport("ReportPersonalizzati");
_runreport("ProcedureSQL");
_runreport("Loghi");
_runprint("ImgStampe");
_runprint("ICO32");
_runprint("ICO48");
return "";
}
public String  _installapk(String _pathname) throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
// From Android 7 on, the package is handed over through the file provider
if (_main._sdkversion>=24) { 
_i.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(_backuphelper.getUri(_pathname)));
// grants read permission on the content URI
_i.setFlags(Bit.Or(_i.getFlags(),(int) (1)));
 }else {
_i.Initialize(_i.ACTION_VIEW,"file://"+File.Combine(_backuphelper._sharedfolder,_pathname));
_i.SetType("application/vnd.android.package-archive");
 };
// Control returns as soon as the installer activity is started, without waiting for the install to
// finish.
Common.StartActivity(ba,(Object)(_i.getObject()));
return "";
}
}

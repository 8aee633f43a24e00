package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.fileprovider");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
// The folder the shared files live in, and the folder callers copy them into (the same one).
public String _sharedfolder = "";
public String _targetfolder = "";
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// From Android 7 on files are handed to other apps as content:// URIs of the internal "shared" folder
if (main._sdkversion>=24) { 
_sharedfolder = File.Combine(File.getDirInternal(),"shared");
File.MakeDir(File.getDirInternal(),"shared");
 }else {
_sharedfolder = File.getDirDefaultExternal();
 };
_targetfolder = _sharedfolder;
return "";
}
// The content:// URI of a file of the shared folder, as the manifest's provider (authority <package>.provider) serves it.
public Object  getUri(String _filename) throws Exception{
return android.net.Uri.parse("content://"+BA.packageName+".provider/shared/"+android.net.Uri.encode(_filename));
}
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

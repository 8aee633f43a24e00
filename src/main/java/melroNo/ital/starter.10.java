package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.Timer;

public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;
public static HttpServer _server = null;
public static Timer _autoreceipttimer = null;
public main mainForm = null;
public mod1 dialogModule = null;
public dbutil dbUtil = null;
public static String  _sendsuspendeddocs(anywheresoftware.b4a.objects.Servlet.ServletResponseWrapper _res,String _tipodoc) throws Exception{
String _path = "";
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rconto = null;
anywheresoftware.b4a.objects.collections.List _headlist = null;
anywheresoftware.b4a.objects.collections.List _r = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _rscount = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _intestazioni = null;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vendite = null;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _venduto = null;
flm.b4a.archiver.ArchiverForB4A _azip = null;
String[] _files = null;
try {
		 //BA.debugLine="Sub sendSuspendedDocs(res As ServletResponse, tip";
 //BA.debugLine="If sqlModule.ExecQuerySingleResult(\"Select count";
if ((mostCurrent.mainForm.sqlModule.ExecQuerySingleResult("Select count(*) from headmov  where sospeso =1 and tavolo = 0 ")).equals(BA.NumberToString(0))) { 
 //BA.debugLine="res.SendString(\"Nessun documento sospeso\")";
_res.SendString("Nessun documento sospeso");
 }else {
 //BA.debugLine="Dim path As String = baseFolder&\"/\"&tipodoc&";
_path = mostCurrent.mainForm.baseFolder+"/"+_tipodoc+"/TMP";
 //BA.debugLine="If File.Exists(path,\"Sospesi.txt\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"Sospesi.txt")) { 
 //BA.debugLine="File.Delete(path,\"Sospesi.txt\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"Sospesi.txt");
 };
 //BA.debugLine="If File.Exists(path,\"Sospesi.zip\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"Sospesi.zip")) { 
 //BA.debugLine="File.Delete(path,\"Sospesi.zip\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"Sospesi.zip");
 };
 //BA.debugLine="Dim rConto As RandomAccessFile";
_rconto = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
 //BA.debugLine="rConto.Initialize2(path,\"Sospesi.txt\",False,Fals";
_rconto.Initialize2(_path,"Sospesi.txt",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Dim headList As List, r As List";
_headlist = new anywheresoftware.b4a.objects.collections.List();
_r = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="headlist.Initialize";
_headlist.Initialize();
 //BA.debugLine="r.Initialize";
_r.Initialize();
 //BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="Dim rscount As Int";
_rscount = 0;
 //BA.debugLine="Dim intestazioni As Cursor, i As Int";
_intestazioni = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
 //BA.debugLine="intestazioni= sqlModule.ExecQuery(\"Select nmov";
_intestazioni.setObject(mostCurrent.mainForm.sqlModule.ExecQuery("Select nmov from headmov  where sospeso =1 and tavolo = 0  limit 500"));
 //BA.debugLine="If intestazioni.RowCount>0 Then";
if (_intestazioni.getRowCount()>0) { 
 //BA.debugLine="rscount = intestazioni.RowCount-1";
_rscount = (int) (_intestazioni.getRowCount()-1);
 //BA.debugLine="For i = 0  To rscount";
{
final int step15 = 1;
final int limit15 = _rscount;
for (_i = (int) (0) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int)(0 + _i + step15)) ) {
 //BA.debugLine="intestazioni.Position = i";
_intestazioni.setPosition(_i);
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="m = dbUtil.queryFirstRowAsMap(processBA, sqlMo";
_m = mostCurrent.dbUtil.queryFirstRowAsMap(starter.processBA,mostCurrent.mainForm.sqlModule,"Select * from headmov where nmov ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intestazioni.GetString("nmov")))+"",(String[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLine="If m.IsInitialized Then";
if (_m.IsInitialized()) { 
 //BA.debugLine="headlist.Add(m)";
_headlist.Add(_m.getObject());
 //BA.debugLine="Dim vendite As Cursor, j As Int";
_vendite = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_j = 0;
 //BA.debugLine="vendite= sqlModule.ExecQuery(\"Select chiave fr";
_vendite.setObject(mostCurrent.mainForm.sqlModule.ExecQuery("Select chiave from venduto where nmov ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intestazioni.GetString("nmov")))+" order by chiave"));
 //BA.debugLine="If vendite.RowCount>0 Then";
if (_vendite.getRowCount()>0) { 
 //BA.debugLine="rscount = vendite.RowCount-1";
_rscount = (int) (_vendite.getRowCount()-1);
 //BA.debugLine="For j = 0  To rscount";
{
final int step25 = 1;
final int limit25 = _rscount;
for (_j = (int) (0) ; (step25 > 0 && _j <= limit25) || (step25 < 0 && _j >= limit25); _j = ((int)(0 + _j + step25)) ) {
 //BA.debugLine="vendite.Position = j";
_vendite.setPosition(_j);
 //BA.debugLine="Dim venduto As Map";
_venduto = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="venduto.Initialize";
_venduto.Initialize();
 //BA.debugLine="venduto = dbUtil.queryFirstRowAsMap(processBA,";
_venduto = mostCurrent.dbUtil.queryFirstRowAsMap(starter.processBA,mostCurrent.mainForm.sqlModule,"Select nmov,totcre,codint,descrizione,importo,codice,qta"+" from venduto where nmov ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intestazioni.GetString("nmov")))+" and chiave ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vendite.GetString("chiave")))+" ",(String[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLine="If venduto.IsInitialized Then";
if (_venduto.IsInitialized()) { 
 //BA.debugLine="r.Add(venduto)";
_r.Add(_venduto.getObject());
 };
 }
};
 };
 };
 }
};
 //BA.debugLine="rConto.WriteObject(headlist.getObject,True,rCon";
_rconto.WriteObject(_headlist.getObject(),anywheresoftware.b4a.keywords.Common.True,_rconto.CurrentPosition);
 //BA.debugLine="rConto.WriteObject(r.getObject,True,rConto.Curre";
_rconto.WriteObject(_r.getObject(),anywheresoftware.b4a.keywords.Common.True,_rconto.CurrentPosition);
 //BA.debugLine="rConto.Close";
_rconto.Close();
 //BA.debugLine="If File.Exists(path,\"Sospesi.txt\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"Sospesi.txt")) { 
 //BA.debugLine="Dim azip As Archiver, Files(0) As String";
_azip = new flm.b4a.archiver.ArchiverForB4A();
_files = new String[(int) (0)];
java.util.Arrays.fill(_files,"");
_files = new String[]{"Sospesi.txt"};
 //BA.debugLine="azip.ZipFiles(processBA, path, Files,path, \"Sos";
_azip.ZipFiles(starter.processBA,_path,_files,_path,"Sospesi.zip","");
 //BA.debugLine="res.SendFile(path,\"Sospesi.zip\")";
_res.SendFile(_path,"Sospesi.zip");
 }else {
 //BA.debugLine="res.SendString(\"Err\")";
_res.SendString("Err");
 };
 }else {
 //BA.debugLine="res.SendString(\"Err\")";
_res.SendString("Err");
 };
 //BA.debugLine="intestazioni.Close";
_intestazioni.Close();
 //BA.debugLine="End If";
};
 } 
       catch (Exception e63) {
			processBA.setLastException(e63); //BA.debugLine="dialogModule.writeErrorLog(processBA,LastExcepti";
mostCurrent.dialogModule.writeErrorLog(starter.processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 //BA.debugLine="res.SendString(\"Err\")";
_res.SendString("Err");
 };
 //BA.debugLine="Return \"\"";
return "";
}
public static String  _receivereceipt(anywheresoftware.b4a.objects.Servlet.ServletRequestWrapper _req,anywheresoftware.b4a.objects.Servlet.ServletResponseWrapper _res) throws Exception{
String _uploadedfilename = "";
String _renamed = "";
String _origname = "";
String _sourcefolder = "";
int _retry = 0;
int _len = 0;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rconto = null;
flm.b4a.archiver.ArchiverForB4A _azip = null;
try {
		 //BA.debugLine="Sub ReceiveReceipt(req As ServletRequest, res As S";
 //BA.debugLine="Dim uploadedFileName As String = req.GetUploadedF";
_uploadedfilename = _req.GetUploadedFile("upfile");
 //BA.debugLine="Dim renamed As String = \"Scontrino\"&req.GetParamet";
_renamed = "Scontrino"+_req.GetParameter("nmov")+".job";
 //BA.debugLine="Dim origname As String = req.GetParameter(\"upfile";
_origname = _req.GetParameter("upfile");
 //BA.debugLine="Dim sourceFolder As String = dialogModule.baseFol";
_sourcefolder = mostCurrent.dialogModule.baseFolder+"/SEND";
if (!_isplainfilename(_origname) || !_isplainfilename(_renamed)) {
if (_uploadedfilename != null && _isplainfilename(_uploadedfilename)) {
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_uploadedfilename);
}
_res.SendString("Errore durante l'invio del file");
return "";
}
 //BA.debugLine="If File.Exists(sourceFolder,\"Scontrino.zip\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sourcefolder,"Scontrino.zip")) { 
 //BA.debugLine="File.Delete(sourceFolder,\"Scontrino.zip\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_sourcefolder,"Scontrino.zip");
 };
 //BA.debugLine="If File.Exists(sourceFolder,\"Scontrino.job\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sourcefolder,"Scontrino.job")) { 
 //BA.debugLine="File.Delete(sourceFolder,\"Scontrino.job\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_sourcefolder,"Scontrino.job");
 };
 //BA.debugLine="For retry= 0 To 30";
{
final int step8 = 1;
final int limit8 = 30;
for (_retry = (int) (0) ; (step8 > 0 && _retry <= limit8) || (step8 < 0 && _retry >= limit8); _retry = ((int)(0 + _retry + step8)) ) {
 //BA.debugLine="Try";
try {
 //BA.debugLine="File.Copy(server.TempFolder,uploadedFileName,sou";
anywheresoftware.b4a.keywords.Common.File.Copy(_server.TempFolder,_uploadedfilename,_sourcefolder,_origname);
 //BA.debugLine="Exit ' Se il file è stato inviato interrompo il";
if (true) break;
 } 
       catch (Exception e14) {
			processBA.setLastException(e14); //BA.debugLine="dialogModule.waitSeconds(processBA,300)";
mostCurrent.dialogModule.waitSeconds(starter.processBA,(int) (300));
 };
 }
};
 //BA.debugLine="File.Delete(server.TempFolder,uploadedFileName)";
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_uploadedfilename);
 //BA.debugLine="If File.Size(sourceFolder,origname)>0 Then";
if (anywheresoftware.b4a.keywords.Common.File.Size(_sourcefolder,_origname)>0) { 
 //BA.debugLine="Try";
try {
_azip = new flm.b4a.archiver.ArchiverForB4A();
 //BA.debugLine="azip.UnZip(processBA,sourceFolder,origname,sour";
_azip.UnZip(starter.processBA,_sourcefolder,_origname,_sourcefolder,"");
 } 
       catch (Exception e22) {
			processBA.setLastException(e22); //BA.debugLine="File.Delete(sourceFolder,origname)";
anywheresoftware.b4a.keywords.Common.File.Delete(_sourcefolder,_origname);
 //BA.debugLine="res.SendString(\"Errore durante l'invio del file";
_res.SendString("Errore durante l'invio del file");
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 //BA.debugLine="File.Delete(sourceFolder,origname)";
anywheresoftware.b4a.keywords.Common.File.Delete(_sourcefolder,_origname);
 //BA.debugLine="If Not(File.Exists(sourceFolder,\"Scontrino.job\"))";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_sourcefolder,"Scontrino.job"))) { 
 //BA.debugLine="res.SendString(\"Errore durante l'invio del file";
_res.SendString("Errore durante l'invio del file");
 //BA.debugLine="Return \"\"";
if (true) return "";
 //BA.debugLine="Else If File.Size(sourceFolder,\"Scontrino.job\")";
}else if(anywheresoftware.b4a.keywords.Common.File.Size(_sourcefolder,"Scontrino.job")==0) { 
 //BA.debugLine="res.SendString(\"Errore durante l'invio del file";
_res.SendString("Errore durante l'invio del file");
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 // Receipts are only accepted while the main module is the active callback and the client is free
if (mostCurrent.dialogModule.callbackModule.equals("Main") && !anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainForm.configModule.enabled) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainForm.busy)) { 
 //BA.debugLine="Dim rConto As RandomAccessFile";
_rconto = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
 //BA.debugLine="rConto.Initialize(sourceFolder,\"Scontrino.job\",";
_rconto.Initialize(_sourcefolder,"Scontrino.job",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Dim len As Int = rConto.Size";
_len = (int) (_rconto.getSize());
 //BA.debugLine="rConto.Close";
_rconto.Close();
 }else {
 //BA.debugLine="res.SendString(\"Il client non è in grado di st";
_res.SendString("Il client non è in grado di stampare scontrini in questo momento");
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 //BA.debugLine="If len=0 Then";
if (_len==0) { 
 //BA.debugLine="res.SendString(\"Errore nella struttura dello sc";
_res.SendString("Errore nella struttura dello scontrino inviato");
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 //BA.debugLine="File.Copy(sourceFolder,\"Scontrino.job\",dialogModu";
anywheresoftware.b4a.keywords.Common.File.Copy(_sourcefolder,"Scontrino.job",mostCurrent.dialogModule.baseFolder+"/SCONTRINI",_renamed);
 //BA.debugLine="res.SendString(\"OK\")";
_res.SendString("OK");
 //BA.debugLine="autoReceiptTimer.Enabled=True";
_autoreceipttimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 //BA.debugLine="res.SendString(\"Errore durante l'invio del file";
_res.SendString("Errore durante l'invio del file");
 //BA.debugLine="Return \"\"";
if (true) return "";
 } 
       catch (Exception e61) {
			processBA.setLastException(e61); //BA.debugLine="res.SendString(\"Errore \")";
_res.SendString("Errore ");
 //BA.debugLine="dialogModule.writeErrorLog(processBA,LastExcepti";
mostCurrent.dialogModule.writeErrorLog(starter.processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 //BA.debugLine="Return \"\"";
return "";
}
private static boolean _isplainfilename(String _name) {
if (_name == null || _name.length() == 0 || _name.equals(".") || _name.equals("..")) {
return false;
}
return _name.indexOf('/') < 0 && _name.indexOf('\\') < 0 && _name.equals(new java.io.File(_name).getName());
}
}

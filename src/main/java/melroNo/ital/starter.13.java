package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import flm.b4a.archiver.ArchiverForB4A;

public class starter extends Service {

public static Timer pollTimer = null;
public static String currentFolder = "";
public static BA processBA;
static starter mostCurrent;

public static HttpServer _server = null;

public main mainForm = null;
public mod1 dialogModule = null;
public dbutil dbUtil = null;

private static String _checkname(String name) throws Exception{
	if (name != null && (name.equals(".") || name.equals("..") || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0)) {
		throw new Exception("Nome non valido: " + name);
	}
	return name;
}
public static String _handleuploadbila(String file) throws Exception{
try {
		if (File.Exists(mostCurrent.dialogModule.baseFolder,"Tmp.zip"))
		{
			File.Delete(mostCurrent.dialogModule.baseFolder,"Tmp.zip");
		};
 
// retry the copy up to 31 times until it succeeds
for (int i = 0;i <= 30;i++) {
try {
		File.Copy(_server.TempFolder,file, mostCurrent.dialogModule.baseFolder,"Tmp.zip");
		break;
 } catch (Exception e) {
			processBA.setLastException(e);
		 mostCurrent.dialogModule.waitSeconds(processBA, 200);};
}
;
		File.Delete(_server.TempFolder,file);
ArchiverForB4A Unzipper = new ArchiverForB4A();
 
		if (File.Exists(mostCurrent.dialogModule.baseFolder,"Tmp.job"))
		{
			File.Delete(mostCurrent.dialogModule.baseFolder,"Tmp.job");
		};
 
try {
		Unzipper.UnZip(processBA,mostCurrent.dialogModule.baseFolder,"Tmp.zip", mostCurrent.dialogModule.baseFolder,"");
 } catch (Exception e) {
			processBA.setLastException(e);
	if (mostCurrent.dialogModule.callbackModule.equals("Main")) {
		 Common.CallSubNew2(processBA,mostCurrent.dialogModule.callbackModule,"MsgboxOnly", "Errore nel formato del file sacchettone");
	}else {
		Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nel formato del file sacchettone"), true);
	};
	return "";
};
if (File.Exists(mostCurrent.dialogModule.baseFolder,"Tmp.job"))
 {
		Common.CallSubNew2(processBA,mostCurrent.mainForm.getObject(),"ElaboraSacchettone", true);
}
;
} catch (Exception e) {
			processBA.setLastException(e);
	mostCurrent.dialogModule.writeErrorLog(processBA, Common.LastException(processBA).getMessage());}
		return "";
}
public static String _handleuploadcli(Servlet.ServletRequestWrapper req,Servlet.ServletResponseWrapper resp) throws Exception{
String file;
String fileName ;
RandomAccessFile rafFile = new RandomAccessFile();
List lstDatabaseResult =new List();
List DeletedFiles =new List();
String ConnectionResult = "";
try {
 
			ConnectionResult = "Errore";
			file  = req.GetUploadedFile("upfile");
			fileName = _checkname(req.GetParameter("upfile"));
			String errorfolder = mostCurrent.mainForm.rootFolder + "/" + _checkname(req.GetParameter("cassa")) + "/TMP";
			String folder = mostCurrent.mainForm.rootFolder + "/" + _checkname(req.GetParameter("cassa"));
			  
			DeletedFiles.Initialize();
			DeletedFiles = File.ListFiles(errorfolder);
					if(DeletedFiles.getSize() > 0 ) {
						for (int i = 0;i <= (int)(DeletedFiles.getSize() - 1);i++) {
		        		File.Delete(errorfolder,BA.ObjectToString(DeletedFiles.Get(i)));
		    			}
					};
 
		// retry the copy up to 31 times until it succeeds
		for (int i = 0;i <= 30;i++) {
try {
		File.Copy(_server.TempFolder,file, errorfolder,fileName);
		break;
 } catch (Exception e) {
			processBA.setLastException(e);
		 mostCurrent.dialogModule.waitSeconds(processBA, 300);};
		};
		File.Delete(_server.TempFolder,file);
			{
				ArchiverForB4A Zip2 = new ArchiverForB4A();
				try {
					Zip2.UnZip(processBA,errorfolder,fileName, errorfolder,"");
				} catch (Exception e) {
					processBA.setLastException(e);
					File.Delete(errorfolder,fileName ) ;
					resp.SendString("Errore durante l'invio del file");
				}
			}
			File.Delete(errorfolder,fileName ) ;
			DeletedFiles.Initialize();
			DeletedFiles = File.ListFiles(errorfolder);
					if(DeletedFiles.getSize() > 0 ) {
						for (int i = 0;i <= (int)(DeletedFiles.getSize() - 1);i++) {
		        	File.Copy(errorfolder,BA.ObjectToString(DeletedFiles.Get(i)), folder,BA.ObjectToString(DeletedFiles.Get(i)));
		    		File.Delete(errorfolder,BA.ObjectToString(DeletedFiles.Get(i)));
		    			}
					};
		if (File.Exists(folder,"ModCliente.txt")) {
			
			rafFile.Initialize(folder,"ModCliente.txt",false);
			lstDatabaseResult =new List();
			lstDatabaseResult.Initialize();
			
			Map Mappa = new Map();
			Mappa = (Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(rafFile.ReadObject(rafFile.CurrentPosition)));
			lstDatabaseResult.Add(Mappa.getObject());
			mostCurrent.mainForm.database.ExecNonQuery2("delete from clienti where codice = ?", Common.ArrayToList(new Object[]{BA.ObjectToString(Mappa.Get("codice"))}));
 
			mostCurrent.dbUtil._replacerows(processBA, mostCurrent.mainForm.database, "clienti", lstDatabaseResult);
			lstDatabaseResult.Initialize();
			Mappa = (Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(rafFile.ReadObject(rafFile.CurrentPosition)));
			lstDatabaseResult.Add(Mappa.getObject());
			mostCurrent.mainForm.database.ExecNonQuery2("delete from FEdatiCli where codice = ?", Common.ArrayToList(new Object[]{BA.ObjectToString(Mappa.Get("codice"))}));
 
			mostCurrent.dbUtil._replacerows(processBA, mostCurrent.mainForm.database, "FEdatiCli", lstDatabaseResult);
			ConnectionResult = "OK";
			File.Delete(folder,"ModCliente.txt");
		}else {
			ConnectionResult = "Errore";
		}

} catch (Exception e) {
			processBA.setLastException(e);
	mostCurrent.dialogModule.writeErrorLog(processBA, Common.LastException(processBA).getMessage());}
		resp.SendString(ConnectionResult);
		return "";
}
public static String _handleuploadimg(Servlet.ServletRequestWrapper req,Servlet.ServletResponseWrapper resp) throws Exception{
String orafile  ;

try {
		orafile = req.GetUploadedFile("upfile");
		
		currentFolder = mostCurrent.mainForm.rootFolder + "/" + _checkname(req.GetParameter("matricola"));
		File.Copy(_server.TempFolder,orafile,currentFolder + "/VENDUTO/IMG", _checkname(req.GetParameter("upfile")));
		
		File.Delete(_server.TempFolder,orafile);
		_processvenduto(currentFolder + "/VENDUTO", req.GetParameter("matricola"), true, 0, 0L);
 
		starter.pollTimer.setEnabled(true);
		
		resp.SendString("del_img");
} catch (Exception e) {
			processBA.setLastException(e);
	
	resp.SendString("Err");
	
	mostCurrent.dialogModule.writeErrorLog(processBA, Common.LastException(processBA).getMessage());}
	
 
		return "";
}
public static String _handleuploadvarianti(Servlet.ServletRequestWrapper req,Servlet.ServletResponseWrapper resp,String wd) throws Exception{
String orafile ;
int WorkingDevice = 0;
try {

			orafile  = req.GetUploadedFile("upfile");
			String fileName = _checkname(req.GetParameter("upfile"));
			WorkingDevice = (int)(Double.parseDouble(req.GetParameter("cassa")));
			String errorfolder = mostCurrent.mainForm.rootFolder + "/" + _checkname(req.GetParameter("cassa")) + "/TMP";
			String folder = mostCurrent.mainForm.rootFolder + "/" + _checkname(req.GetParameter("cassa"));
			int i = 0;
			List  DeletedFiles = new List();
			DeletedFiles.Initialize();
			DeletedFiles = File.ListFiles(errorfolder);
					if(DeletedFiles.getSize() > 0 ) {
						for (int i5 = 0;i5 <= (int)(DeletedFiles.getSize() - 1);i5++) {
		        		File.Delete(errorfolder,BA.ObjectToString(DeletedFiles.Get(i5)));
		    			}
					}
 
		// retry the copy up to 31 times until it succeeds
		for (i = 0;i <= 30;i++) {
try {
		File.Copy(_server.TempFolder,orafile, errorfolder,fileName);
		break;
 } catch (Exception e) {
			processBA.setLastException(e);
		 mostCurrent.dialogModule.waitSeconds(processBA, 300);};
		}
		File.Delete(_server.TempFolder,orafile);
			{
				ArchiverForB4A Zip2 = new ArchiverForB4A();
				try {
					Zip2.UnZip(processBA,errorfolder,fileName, errorfolder,"");
				} catch (Exception e) {
					processBA.setLastException(e);
					File.Delete(errorfolder,fileName ) ;
					resp.SendString("Errore durante l'invio del file");
				}
			}
			File.Delete(errorfolder,fileName ) ;
			DeletedFiles.Initialize();
			DeletedFiles = File.ListFiles(errorfolder);
					if(DeletedFiles.getSize() > 0 ) {
						for (int i7 = 0;i7 <= (int)(DeletedFiles.getSize() - 1);i7++) {
							
		        	File.Copy(errorfolder,BA.ObjectToString(DeletedFiles.Get(i7)), folder,BA.ObjectToString(DeletedFiles.Get(i7)));
		    		File.Delete(errorfolder,BA.ObjectToString(DeletedFiles.Get(i7)));
		    			}
					}
mostCurrent.dialogModule.importVariations(processBA, WorkingDevice, wd);

		resp.SendString("OK");

} catch (Exception e) {
			processBA.setLastException(e);
	mostCurrent.dialogModule.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
	resp.SendString("Errore ");}
		
		return "";
}

}

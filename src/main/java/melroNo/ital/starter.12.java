package melroNo.ital;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Servlet;

import flm.b4a.archiver.ArchiverForB4A;

public class starter extends Service {
	static starter mostCurrent;
public static BA processBA; 
public static anywheresoftware.b4a.objects.HttpServer _server = null;
public static anywheresoftware.b4a.objects.Timer pollTimer = null;
public static String currentFolder = "";
public static String clientCode = "";

  public main mainModule = null;
  public mod1 dialogModule = null;


public static String receiveUpload(Servlet.ServletRequestWrapper _request, Servlet.ServletResponseWrapper _response) throws Exception{
try {
final String _savedir = _request.GetUploadedFile("upfile");
final String _filename = _request.GetParameter("upfile");
final String _sendfolder = mostCurrent.dialogModule._basefolder +"/SEND";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sendfolder ,"Anagra.zip")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,"Anagra.zip");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sendfolder ,"Anagra.db")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,"Anagra.db");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sendfolder ,"Config.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,"Config.txt");
 };
// retry the copy up to 31 times, pausing after each failed attempt
for (int _k = 0; _k <= 30; _k++) {
try {
anywheresoftware.b4a.keywords.Common.File.Copy(_server.TempFolder,_savedir,_sendfolder ,_filename);
if (true) break;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent.dialogModule._waitseconds (processBA,(int) (300));
 };
 }
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
if (anywheresoftware.b4a.keywords.Common.File.Size(_sendfolder ,_filename)>0) { 
ArchiverForB4A _ziputils = new ArchiverForB4A();
try {
_ziputils.UnZip(processBA,_sendfolder ,_filename,_sendfolder ,"");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,_filename);
_response.SendString("Errore durante l'invio del file");
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,_filename);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_sendfolder ,"Anagra.db")) || anywheresoftware.b4a.keywords.Common.File.Size(_sendfolder ,"Anagra.db")==0) { 
_response.SendString("Errore durante l'invio del file");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent.mainModule.getObject(),"ApplyVar",(Object)(anywheresoftware.b4a.keywords.Common.True));
_response.SendString("OK");
 };
 }else {
_response.SendString("Errore durante l'invio del file");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_response.SendString("Errore ");
mostCurrent.dialogModule._writeerrorlog (processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String receiveSaleUpload(Servlet.ServletRequestWrapper _request, Servlet.ServletResponseWrapper _response) throws Exception{
try {
final String _savedir = _request.GetUploadedFile("upfile");
final String _matricola = _request.GetParameter("matricola");
int _apritav = 0;
long _datap = 0L;
currentFolder = mostCurrent.mainModule._mainfolder /*String*/ +"/"+_matricola;
if (_matricola.startsWith("Cli")) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(currentFolder,"VENDUTO");
 };
// retry the copy up to 31 times, pausing after each failed attempt
for (int _k = 0; _k <= 30; _k++) {
try {
anywheresoftware.b4a.keywords.Common.File.Copy(_server.TempFolder,_savedir,currentFolder+"/VENDUTO",_request.GetParameter("upfile"));
if (true) break;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent.dialogModule._waitseconds (processBA,(int) (300));
 };
 }
if (_matricola.startsWith("Cli")) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._haslicense /*boolean*/ )) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString("Non si dispone della licenza necessaria");
if (true) return "";
 };
final String _pwd = _request.GetParameter("pwd");
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._v_sbpwd .equals(_pwd))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString("La password per le comunicazioni non \u00e8 corretta");
if (true) return "";
 };
final String _versione = _request.GetParameter("versione");
if (!_versione.equals(mostCurrent.mainModule._v_mver ) && _versione.equals("9.99")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString("Le versioni non sono allineate");
if (true) return "";
 };
if (_request.GetParameter("tavolo").equals("10000")==anywheresoftware.b4a.keywords.Common.False) { 
_apritav = 1;};
if (_apritav == 1 && mostCurrent.mainModule._v_websospenditavolo ==3) { 
_apritav = 2;
 }else if(_apritav == 1 && 
(mostCurrent.mainModule._v_websospenditavolo ==1 || mostCurrent.mainModule._v_websospenditavolo ==2)) { 
final int _progkiller = (int) (Double.parseDouble(mostCurrent.mainModule._getdata /*SQL*/ .ExecQuerySingleResult2("Select pagina from pagine where pagina >=10  AND pagina <100 AND valore = ? AND tipo = 9 limit 1",new String[]{_request.GetParameter("tavolo")})));
if (mostCurrent.mainModule._v_websospenditavolo ==2) { 
if (mostCurrent.mainModule._v_gestionespiagge) { 
if (Double.parseDouble(mostCurrent.mainModule._getdata /*SQL*/ .ExecQuerySingleResult("Select count(*) from Despagine where chiedimemo2=2 and codice = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_progkiller))+" "))>0) { 
_apritav = 2;
 };
 };
 }else {
if (Double.parseDouble(mostCurrent.mainModule._getdata /*SQL*/ .ExecQuerySingleResult("Select count(*) from Despagine where chiedimemo2<>2 and codice = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_progkiller))+" "))>0) { 
_apritav = 2;
 };
 };
 };
_datap = (long) (Double.parseDouble(_request.GetParameter("dataP")));
if (_datap>0) { 
clientCode = _matricola.substring((int) (3));};
final String _datipag = _request.GetParameter("datiPag");
if ((int) (Double.parseDouble(_request.GetParameter("disponibilita")))==1) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString(_checkavailability(currentFolder+"/VENDUTO",_request.GetParameter("matricola")));
if (true) return "";
 }else if(_datipag.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata(_datipag,(long) (Double.parseDouble(mostCurrent.mainModule._getdata /*SQL*/ .ExecQuerySingleResult("Select valore from progressivi where codice ='V'"))+1.0));
 };
final String _via = _request.GetParameter("Via");
final String _citta = _request.GetParameter("Citta");
if (_via.equals("") == false) { 
mostCurrent.mainModule._getdata /*SQL*/ .ExecNonQuery2("insert into TestiPagamentiWeb(cliente ,nmov ,testo,Tipo) values(?,"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Double.parseDouble(mostCurrent.mainModule._getdata /*SQL*/ .ExecQuerySingleResult("Select valore from progressivi where codice ='V'"))+1.0))+",?,1)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_matricola.replace("Cli",""))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((_via+"\n"+_citta).replace("'","`").replace("%","").replace(",","")))}));
 };
final String _lastnmov = _request.GetParameter("Lastnmov");
if (_lastnmov.equals("") == false) { 
if ((double)(Double.parseDouble(_lastnmov))>0) { 
mostCurrent.mainModule._dbcommands .ExecNonQuery("delete from headmov where nmov="+_lastnmov);
mostCurrent.mainModule._dbcommands .ExecNonQuery("delete from venduto where nmov="+_lastnmov);
mostCurrent.mainModule._dbcommands .ExecNonQuery("delete from CausaliPagamenti where nmov="+_lastnmov);
 };
 };
if (_apritav>0) { 
final String _tavolo = _request.GetParameter("tavolo");
final String _riparti = mostCurrent.dialogModule._gettablelockmessage /*String*/ (processBA,_tavolo,_matricola.substring((int) (3)));
if ((_riparti).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString(_riparti);
if (true) return "";
 };
if (_apritav == 1) { 
_opentable(_tavolo);};
final String _memo = _request.GetParameter("memo");
if (_memo.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.mainModule._getdata /*SQL*/ .ExecNonQuery2("update tavoli set memo=? where tavolo = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._modfunstr._left(processBA,_memo,(long) (50)),_tavolo}));};
 };
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
final String _vbtorna = _importvendfile(currentFolder+"/VENDUTO",_request.GetParameter("matricola"),anywheresoftware.b4a.keywords.Common.True,_apritav,_datap);
if ((_vbtorna).equals("Err") == false) { 
_response.SendString("del_all"+_vbtorna);
 }else {
_response.SendString("Errore di comunicazione ..");
 };
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_response.SendString("Err");
mostCurrent.dialogModule._writeerrorlog (processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
}

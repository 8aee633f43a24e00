/*
 * Answers servlet requests with zipped files and sends outgoing notifications. _sendanagra gathers
 * the database, configuration and layout files into a SEND folder, zips them and returns the
 * archive. _sendsospesi zips a table folder's non-empty .txt files, deletes them and returns the
 * archive. The other two methods store payment text in SQL or send text to every active Palmari
 * row. Every method is static and reaches the SQL connection, the HTTP module and the base folder
 * through mostCurrent, which must be set before any call.
 */
package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Servlet;

public class starter extends  android.app.Service{
	/**
	 * Static methods read mainModule, httpClient and dialogModule through this instance, so a call
	 * made while it is null fails with a NullPointerException.
	 */
	static starter mostCurrent;
	public static BA processBA;
    public main mainModule = null;
    public httpclient httpClient = null;
    public mod1 dialogModule = null;

private static String _tavolifolder(String _tavolo) throws Exception{
// A table value containing a slash, a backslash or NUL is rejected, so it cannot climb out of, or
// cut short, the folder path built below. A null value skips this check.
if (_tavolo != null && (_tavolo.indexOf('/') >= 0 || _tavolo.indexOf('\\') >= 0 || _tavolo.indexOf('\0') >= 0)) {
throw new Exception("Tavolo non valido");
}
return mostCurrent.dialogModule._basefolder+ "/T"+_tavolo+"/TAVOLI";
}

public static String  _sendanagra(Servlet.ServletResponseWrapper _response,String _tavolo) throws Exception{
int _i = 0;
String _nomefile = "";
anywheresoftware.b4a.objects.collections.List _wtfiles = null;
anywheresoftware.b4a.objects.collections.List _layoutfiles = null;
String[] _zipfilebuilder = null;
flm.b4a.archiver.ArchiverForB4A _zipper = null;
try {
// Resolved first, so an invalid table ends in the catch block before any file is copied.
final String _dirtavoli = _tavolifolder(_tavolo);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Anagra.db",mostCurrent.dialogModule._basefolder+ "/SEND","Anagra.db");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt",mostCurrent.dialogModule._basefolder+ "/SEND","Config.txt");
new anywheresoftware.b4a.objects.collections.List().Initialize();
_layoutfiles = new anywheresoftware.b4a.objects.collections.List();
_layoutfiles.Initialize();
_wtfiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal());
// print layouts are sent along with the database and the configuration
{
final int step4 = 1;
final int limit4 = (int) (_wtfiles.getSize()-1);
// With an empty listing, limit4 is -1 and the loop body never runs.
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_nomefile = BA.ObjectToString(_wtfiles.Get(_i));
if (_nomefile.startsWith("LayoutStampaTipo") && _nomefile.endsWith(".cfg")) { 
_layoutfiles.Add((Object)(_nomefile));
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_nomefile,mostCurrent.dialogModule._basefolder+ "/SEND",_nomefile);
 };
 }
};
// The first two slots hold the fixed files. With three layouts the array has 5 entries: the fixed
// files at 0 and 1 and the layouts at 2 to 4.
_zipfilebuilder = new String[(int) (_layoutfiles.getSize()+2)];
java.util.Arrays.fill(_zipfilebuilder,"");
_zipfilebuilder[(int) (0)] = "Anagra.db";
_zipfilebuilder[(int) (1)] = "Config.txt";
if (_layoutfiles.getSize()>0) { 
{
final int step20 = 1;
final int limit20 = (int) (_layoutfiles.getSize()-1);
for (_i = (int) (0) ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20)) ) {
_zipfilebuilder[(int) (_i+2)] = BA.ObjectToString(_layoutfiles.Get(_i));
 }
};
};
_zipper = new flm.b4a.archiver.ArchiverForB4A();
// Source and destination are both the SEND folder, and the entries are named relative to it, so
// every file must have been copied there first.
_zipper.ZipFiles(processBA,mostCurrent.dialogModule._basefolder+ "/SEND",_zipfilebuilder,mostCurrent.dialogModule._basefolder+ "/SEND","Anagra.zip","");
_response.SendFile(mostCurrent.dialogModule._basefolder+ "/SEND","Anagra.zip");
// Runs only after the archive was sent, and it is given the table folder rather than SEND.
mod1._deletetempfiles(processBA,_dirtavoli);
 } 
       catch (Exception e48) {
			processBA.setLastException(e48);
// Any failure, including a rejected table name, gets the reply "Errore", and the message is
// written to the error log. The method returns an empty string in every case.
_response.SendString("Errore");
mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _sendsospesi(Servlet.ServletResponseWrapper _response,String _tavolo,boolean _aiclient) throws Exception{
String _nomedir = "";
anywheresoftware.b4a.objects.collections.List _sospesi = null;
String _fl = "";
anywheresoftware.b4a.objects.collections.List _sospesipieni = null;
int[] _tavoli = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crtavoli = null;
int _i = 0;
String[] _zipfilebuilder = null;
flm.b4a.archiver.ArchiverForB4A _zipper = null;
try {
_nomedir = _tavolifolder(_tavolo);
if (_aiclient==anywheresoftware.b4a.keywords.Common.True) { 
// removes the non-empty pending files and notifies the clients of the table pages
_sospesi = new anywheresoftware.b4a.objects.collections.List();
_sospesi.Initialize();
_sospesi.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_nomedir));
{
final int step25 = 1;
final int limit25 = (int) (_sospesi.getSize()-1);
for (_i = (int) (0) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25)) ) {
_fl = BA.ObjectToString(_sospesi.Get(_i));
if (_fl.endsWith(".txt")) { 
if (anywheresoftware.b4a.keywords.Common.File.Size(_nomedir,_fl)>0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_nomedir,_fl);};
 };
 }
};
_crtavoli = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Collects the valore column of pages 10 to 99 with tipo 9. These integers go as one array,
// together with the table, to SendVariazioneTavoloAiClient.
_crtavoli = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule._sql1.ExecQuery("Select valore from pagine where pagina >=10  AND pagina <100  AND tipo = 9"));
_tavoli = new int[_crtavoli.getRowCount()];
{
final int step16 = 1;
final int limit16 = (int) (_crtavoli.getRowCount()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_crtavoli.setPosition(_i);
_tavoli[_i] = _crtavoli.GetInt("valore");
 }
};
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.httpClient.getObject()),"SendVariazioneTavoloAiClient",(Object)(_tavoli),(Object)(_tavolo));
 };
_sospesi = new anywheresoftware.b4a.objects.collections.List();
_sospesi.Initialize();
// The folder is listed again here. When _aiclient was true, the non-empty .txt files were just
// deleted, so this scan usually finds none and the reply is "OK".
_sospesi.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_nomedir));
_sospesipieni = new anywheresoftware.b4a.objects.collections.List();
_sospesipieni.Initialize();
{
final int step45 = 1;
final int limit45 = (int) (_sospesi.getSize()-1);
for (_i = (int) (0) ; (step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45); _i = ((int)(0 + _i + step45)) ) {
_fl = BA.ObjectToString(_sospesi.Get(_i));
if (_fl.endsWith(".txt")) { 
if (anywheresoftware.b4a.keywords.Common.File.Size(_nomedir,_fl)>0) { 
_sospesipieni.Add((Object)(_fl));};
 };
}
};
// Only .txt files with a size above zero go into the zip. Empty ones stay in place and are never
// sent.
if (_sospesipieni.getSize()>0) { 
_zipfilebuilder = new String[_sospesipieni.getSize()];
java.util.Arrays.fill(_zipfilebuilder,"");
{
final int step60 = 1;
final int limit60 = (int) (_sospesipieni.getSize()-1);
for (_i = (int) (0) ; (step60 > 0 && _i <= limit60) || (step60 < 0 && _i >= limit60); _i = ((int)(0 + _i + step60)) ) {
_zipfilebuilder[_i] = BA.ObjectToString(_sospesipieni.Get(_i));
 }
};
_zipper = new flm.b4a.archiver.ArchiverForB4A();
_zipper.ZipFiles(processBA,_nomedir,_zipfilebuilder,_nomedir,"SospesiT.zip","");
{
final int step70 = 1;
final int limit70 = (int) (_sospesipieni.getSize()-1);
for (_i = (int) (0) ; (step70 > 0 && _i <= limit70) || (step70 < 0 && _i >= limit70); _i = ((int)(0 + _i + step70)) ) {
// The originals are deleted once the zip exists and before it is sent, so from here on
// SospesiT.zip is their only copy.
anywheresoftware.b4a.keywords.Common.File.Delete(_nomedir,BA.ObjectToString(_sospesipieni.Get(_i)));
 }
};
_response.SendFile(_nomedir,"SospesiT.zip");
 } else { 
_response.SendString("OK");
 };
 } 
       catch (Exception e92) {
			processBA.setLastException(e92);
_response.SendString("Errore");
mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _inserttestopagamento(String _testo,long _nmov) throws Exception{
String _nometemp = "";
String _nomecliente = "";
try {
// The name joins "TMP", the current time and a number from Rnd(1, 1000), so two calls in the same
// millisecond rarely share a temp file.
_nometemp = "TMP"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (1000)));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_nometemp,_testo);
new anywheresoftware.b4a.objects.collections.Map();
// The text is written to a file only so File.ReadMap can parse it. The client name is the value of
// its "custom" key, or empty when that key is absent.
_nomecliente = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_nometemp).GetDefault((Object)("custom"),(Object)("")));
// The stored text has apostrophes changed to backticks and % and commas removed. The client name
// is stored exactly as read.
mostCurrent.mainModule._sql1.ExecNonQuery2("insert into TestiPagamentiWeb(cliente ,nmov ,testo) values(?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_nomecliente),(Object)(_nmov),(Object)(_testo.replace("'","`").replace("%","").replace(",",""))}));
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_nometemp);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
// Failures are only logged and nothing is rethrown. If the failure comes after WriteString, the
// temp file stays in the internal folder.
mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _sendprenotatopalmari(String _testo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only rows with Attivo = 1 are read, in Serial order. Each row's IP is passed with the same text
// to SendPrenotaPalmari.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule._sql1.ExecQuery("Select Serial,IP from Palmari where Attivo = 1 order by Serial"));
if (_cr.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (_cr.getRowCount()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_cr.setPosition(_i);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.httpClient.getObject()),"SendPrenotaPalmari",(Object)(_cr.GetString("IP")),(Object)(_testo));
 }
};
 };
// This method has no try block, so a query or call failure propagates to the caller and skips this
// Close.
_cr.Close();
return "";
}
}

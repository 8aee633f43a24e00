package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;

import java.util.Arrays;

public class mod1 {
private static mod1 mostCurrent = new mod1();

public static String  _sendmanutenzioneesito(BA _ba,String _manut,String _descr,String _stato) throws Exception{
List _lst = new List();
_lst.Initialize();
// maintenance, fault description, outcome, till number, status
_lst.Add(_manut);
_lst.Add(_descr);
_lst.Add(_stato);
_lst.Add(main._v_numcassa);
_lst.Add(0);
// The list goes to ftpmanager's SendObjBO with the tag "EsitoManutenzione", using processBA when
// it is set.
Common.CallSubNew3((_ba.processBA != null ? _ba.processBA : _ba),ftpmanager.getObject(),"SendObjBO",_lst,"EsitoManutenzione");
return "";
}
public static String  _exportmovementandupload(BA _ba,long _nmov,SQL _cn0) throws Exception{
Map _res0 = null;
StringBuilderWrapper _strbuilder = null;
StringBuilderWrapper _strbuilder2 = null;
StringBuilderWrapper _strbuilderpagamenti = null;
File.TextWriterWrapper _write = null;
SQL.CursorWrapper _rs = null;
int _i = 0;
String _path = "";
String[] _elencofiles = null;
String[] _lista = null;
String _dtfilename = "";
ArchiverForB4A _archiverobj = null;
_res0 = new Map();
_strbuilder = new StringBuilderWrapper();
_strbuilder2 = new StringBuilderWrapper();
_strbuilderpagamenti = new StringBuilderWrapper();
_write = new File.TextWriterWrapper();
_strbuilder.Initialize();
_strbuilder2.Initialize();
_strbuilderpagamenti.Initialize();
_rs = new SQL.CursorWrapper();
// payment rows of the movement
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_cn0.ExecQuery("Select chiave from CausaliPagamenti where nmov="+BA.NumberToString(_nmov)));
if (_rs.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_rs.getRowCount()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_rs.setPosition(_i);
_res0 = dbutil._queryfirstrowasmap(_ba,_cn0,"Select * from CausaliPagamenti where chiave="+_rs.GetString("chiave"),(String[]) Common.Null);
if (_res0.IsInitialized() && _res0.getSize()>0) { 
_addpaymentrow(_ba,_strbuilderpagamenti,_res0);
 };
 }
};
 };
_rs.Close();
// sold items of the movement
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),_cn0.ExecQuery("Select chiave from Venduto where nmov="+BA.NumberToString(_nmov)));
if (_rs.getRowCount()>0) { 
{
final int step = 1;
final int limit = (int) (_rs.getRowCount()-1);
for (_i = (int) (0) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
_rs.setPosition(_i);
_res0 = dbutil._queryfirstrowasmap(_ba,_cn0,"Select * from Venduto where chiave="+_rs.GetString("chiave"),(String[]) Common.Null);
if (_res0.IsInitialized() && _res0.getSize()>0) { 
_appendvendrow(_ba,_strbuilder,_res0);
 };
 }
};
 };
_rs.Close();
// movement header
_res0 = dbutil._queryfirstrowasmap(_ba,_cn0,"Select * from headmov where nmov="+BA.NumberToString(_nmov),(String[]) Common.Null);
if (_res0.IsInitialized() && _res0.getSize()>0) { 
_addheaderrow(_ba,_strbuilder2,_res0);
 };
// Only movements exported from main._cnmov get the causale in the file name; any other connection
// reuses the fixed name "movimento.txt".
if (_cn0.equals(main._cnmov)) { 
_path = "movimento_"+_cn0.ExecQuerySingleResult("Select causale from headmov where nmov= "+BA.NumberToString(_nmov))+".txt";
 }else {
_path = "movimento.txt";
 };
// Append is false, so an earlier file with the same name is overwritten.
_write.Initialize(File.OpenOutput(main._workdir,_path,false).getObject());
// The file always holds the header first, then the sold items, then the payments, whatever order
// the queries ran in.
_write.Write(BA.ObjectToString(_strbuilder2)+BA.ObjectToString(_strbuilder)+BA.ObjectToString(_strbuilderpagamenti));
_write.Close();
_dtfilename = _formatcompacttimestamp(_ba,_getadjustednow(_ba));
_elencofiles = new String[0];
Arrays.fill(_elencofiles,"");
_lista = new String[(int) (1)];
Arrays.fill(_lista,"");
_lista[(int) (0)] = _path;
// the text file is zipped, removed and the archive handed to the FTP upload
_archiverobj = new ArchiverForB4A();
_archiverobj.ZipFiles((_ba.processBA == null ? _ba : _ba.processBA),main._workdir,_lista,main._workdir,"DaCasse"+_dtfilename+"1"+".tmp","");
// Only the zip archive stays in workdir; the plain text file is removed once it is zipped.
File.Delete(main._workdir,_path);
Common.CallSubNew((_ba.processBA != null ? _ba.processBA : _ba),ftpmanager.getObject(),"tUpload");
// Only movements read from main._cnmov are flagged as sent; other connections leave headmov
// unchanged.
if (_cn0.equals(main._cnmov)) { 
_cn0.ExecNonQuery("update headmov set sent=1 where nmov= "+BA.NumberToString(_nmov));
 };
return "";
}
public static String  _writeclientrecord(BA _ba,File.TextWriterWrapper _writer,String _clicode,int _fidelity) throws Exception{
SQL.CursorWrapper _rs = null;
boolean _doSend = false;
// An empty client code writes nothing.
if (_clicode.equals("") == false) { 
_doSend = Common.False;
// 0: only clients marked DaInviare, 1: only with a positive fidelity value, 2: always, 3: never
if (main._v_sendclienti==3) { 
 }else {
// A setting outside 0 to 3 also sends nothing, because none of these branches match it.
if ((main._v_sendclienti==0 && Double.parseDouble(main._cn.ExecQuerySingleResult2("Select count(*) from clienti where codice = ? and DaInviare =1",new String[]{_clicode}))>0) || (main._v_sendclienti==1 && _fidelity>0) || main._v_sendclienti==2) { 
_doSend = Common.True;
 };
 };
if (_doSend) { 
_rs = new SQL.CursorWrapper();
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_rs,main._cn.ExecQuery2("Select * from clienti where codice = ?",new String[]{_clicode}));
if (_rs.getRowCount()>0) { 
_rs.setPosition((int) (0));
// Only the first matching client row is written, as a line starting with "cl" and a tab.
_writer.Write("cl"+Common.TAB+_formatclientrow(_ba,_rs));
 };
_rs.Close();
 };
 };
return "";
}
public static boolean  _isvalidipaddress(BA _ba,String _strip) throws Exception{
Regex.MatcherWrapper _m = null;
int _i = 0;
_m = new Regex.MatcherWrapper();
// The pattern needs exactly four dot-separated digit groups, so "1.2.3" fails here. Leading zeros
// pass, for example "010" is read as 10.
_m = Regex.Matcher("^(\\d+)\\.(\\d+)\\.(\\d+)\\.(\\d+)$",_strip);
if (_m.Find()) { 
{
final int step = 1;
final int limit = (int) (4);
for (_i = (int) (1) ; (step > 0 && _i <= limit) || (step < 0 && _i >= limit); _i = ((int)(0 + _i + step))) {
// every octet must lie between 0 and 255
if (Double.parseDouble(_m.Group(_i))>255 || Double.parseDouble(_m.Group(_i))<0) { 
return Common.False;
 };
 }
};
return Common.True;
 };
return Common.False;
}
public static Object  _getdrawable(BA _ba,int _resid) throws Exception{
Reflection _r = null;
_r = new Reflection();
_r.Target = _r.GetContext(_ba.processBA == null ? _ba : _ba.processBA);
_r.Target = _r.RunMethod("getResources");
// The resource id is passed as text and converted to int for getDrawable.
return _r.RunMethod2("getDrawable",BA.NumberToString(_resid),"java.lang.int");
}
}

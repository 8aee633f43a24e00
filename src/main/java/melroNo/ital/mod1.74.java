package melroNo.ital;

import anywheresoftware.b4a.BA;

public class mod1 {
private static mod1 mostCurrent = new mod1();
public static String _callbackmodule = "", _currentsubname = "";
public static boolean _isenabled = false;
public static anywheresoftware.b4a.net.SMTPWrapper _mailer = null;

public static String _writeerrorlog(BA _ba,String _mmsg) throws Exception{
long _adesso = 0L;
String _mailtext = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _wr = null;
anywheresoftware.b4a.agraham.threading.Threading.ExceptionWrapper _eex = null;
String _adesso3 = "";
// Nothing is logged or mailed unless _isenabled is false.
if (anywheresoftware.b4a.keywords.Common.Not(_isenabled)) { 
_adesso = _getadjustednow(_ba);
_wr = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
// The True flag opens the file for appending, so each call adds a block after earlier entries.
_wr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/LOG","Log.txt",anywheresoftware.b4a.keywords.Common.True).getObject());
_wr.WriteLine("************************************************************");
_wr.WriteLine(mostCurrent.appMain._appname);
_wr.WriteLine(_formatdatetime(_ba,_adesso));
_wr.WriteLine("Modulo: "+_callbackmodule+"   Sub: "+_currentsubname);
_wr.WriteLine(_mmsg);
_eex = new anywheresoftware.b4a.agraham.threading.Threading.ExceptionWrapper();
// The exception text and the closing separator are written only when LastException is set.
// Otherwise the block ends after the message.
if (anywheresoftware.b4a.keywords.Common.LastException(_ba).IsInitialized()) { 
_eex = (anywheresoftware.b4a.agraham.threading.Threading.ExceptionWrapper) (_eex.ConvertToWrapper(new anywheresoftware.b4a.agraham.threading.Threading.ExceptionWrapper(), (Exception) (anywheresoftware.b4a.keywords.Common.LastException(_ba).getObject())));
_wr.WriteLine(_eex.getMessage());
_wr.WriteLine(_eex.getStackTrace());
_wr.WriteLine("************************************************************");
 };
_wr.Close();
// Mail goes out only when _v_errmail is set and _v_md3 is non-empty.
if (mostCurrent.appMain._v_errmail) { 
if ((mostCurrent.appMain._v_md3).equals("") == false) { 
 // the error is mailed only for the known recipient domains
if (mostCurrent.appMain._v_md3.toLowerCase().contains("dealerone") || mostCurrent.appMain._v_md3.toLowerCase().contains("dealertwo") || mostCurrent.appMain._v_md3.toLowerCase().contains("vendorhq")) { 
_adesso3 = anywheresoftware.b4a.keywords.Common.DateTime.Date(_adesso);
// The mail repeats the log block but splits the date and time and leaves out the app name.
_mailtext = "************************************************************"+"\n"+_adesso3+"  "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_adesso)+"\n";
_mailtext = _mailtext+"Modulo: "+_callbackmodule+"   Sub: "+_currentsubname+"\n";
_mailtext = _mailtext+_eex.getMessage()+"\n";
_mailtext = _mailtext+_eex.getStackTrace()+"\n";
_mailtext = _mailtext+"************************************************************";
_sendmail(_ba,"Errore",_mailer,"Errore:"+"\n"+_mailtext,anywheresoftware.b4a.keywords.Common.False);
 };
 };
 };
 };
return "";
}
public static String  _writecommslog(BA _ba,String _mconnid,String _mintestaz,String _mvalore) throws Exception{
long _adesso = 0L;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _wr = null;
// This log uses the unadjusted clock, ignores _isenabled and writes to the root of the default
// external folder, not LOG.
_adesso = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_wr = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_wr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"LogComms.txt",anywheresoftware.b4a.keywords.Common.True).getObject());
// Each line reads date, two spaces, time, then connection id, header and value separated by tabs,
// with a trailing space.
_wr.WriteLine(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Date(_adesso)))+"  "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(anywheresoftware.b4a.keywords.Common.DateTime.Time(_adesso)))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\t")+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mconnid))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\t")+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mintestaz))+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\t")+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_mvalore))+" ");
_wr.Close();
return "";
}
public static String  _writevdlog(BA _ba,String _mtag,String _mvalue) throws Exception{
long _adesso = 0L;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _wr = null;
if (anywheresoftware.b4a.keywords.Common.Not(_isenabled)) { 
_adesso = _getadjustednow(_ba);
_wr = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_wr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/LOG","LogVD.txt",anywheresoftware.b4a.keywords.Common.True).getObject());
// Chr(9) is a tab, so each line reads timestamp, tab, tag, tab, " -- ", value.
_wr.WriteLine(_formatdatetime(_ba,_adesso)+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)))+_mtag+"\t"+" -- "+_mvalue);
_wr.Close();
 };
return "";
}
public static String  _writeexitlog(BA _ba,boolean _verifyquit) throws Exception{
long _adesso = 0L;
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _wr = null;
if (anywheresoftware.b4a.keywords.Common.Not(_isenabled)) { 
_adesso = _getadjustednow(_ba);
_wr = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_wr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/LOG","Log.txt",anywheresoftware.b4a.keywords.Common.True).getObject());
_wr.WriteLine("************************************************************");
_wr.WriteLine(mostCurrent.appMain._appname);
// _verifyquit chooses between the program-closed text and the procedure-exit text.
if (_verifyquit) { 
_wr.WriteLine("Il programma è stato chiuso");
 }else {
_wr.WriteLine("Uscita procedura");
 };
_wr.WriteLine(_formatdatetime(_ba,_adesso));
_wr.WriteLine("************************************************************");
_wr.Close();
 };
return "";
}
 // XORs the UTF-8 bytes of the data with the repeating key and returns them as hex
public static String  _xorhexencode(BA _ba,String _b,String _donnees) throws Exception{
anywheresoftware.b4a.agraham.byteconverter.ByteConverter _bc = null;
byte[] _data = null;
byte[] _key = null;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
int _i1 = 0;
_bc = new anywheresoftware.b4a.agraham.byteconverter.ByteConverter();
_data = _donnees.getBytes("UTF8");
_key = _b.getBytes("UTF8");
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step3 = 1;
// With empty data the limit is -1 and the loop never runs, giving an empty hex string. With an
// empty key and non-empty data, the modulo divides by zero and throws. The key repeats: with a
// 3-byte key, data byte 4 uses key byte 1.
final int limit3 = (int) (_data.length-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
// Java bytes are signed, but XORing the sign-extended ints and casting back keeps only the low 8
// bits, so each result byte matches an unsigned XOR.
_i1 = (int) (_key[(int) (_i%_key.length)]);
_data[_i] = (byte) (anywheresoftware.b4a.keywords.Common.Bit.Xor(_i1,(int) (_data[_i])));
 }
};
// The result has two hex characters per data byte, so 5 bytes give 10 characters.
return _bc.HexFromBytes(_data);
}
 // null, False, a blank cleaned string or a zero number count as empty
public static boolean  _isemptyvalue(BA _ba,Object _mvalore) throws Exception{
if (_mvalore== null) { 
return anywheresoftware.b4a.keywords.Common.True;};
// Boolean true is not empty.
if (_mvalore instanceof Boolean) { 
if ((_mvalore).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
return anywheresoftware.b4a.keywords.Common.True;};
 }else if(_mvalore instanceof String) { 
if ((BA.ObjectToString(mostCurrent.funStr._cleantext(_ba,(String) (_mvalore)))).equals("")) { 
return anywheresoftware.b4a.keywords.Common.True;};
 }else {
// Any other type is turned into a string and parsed, and a result of zero counts as empty.
if (mostCurrent.funStr._parsenumber(_ba,BA.ObjectToString(_mvalore))==0) { 
return anywheresoftware.b4a.keywords.Common.True;};
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Record type. Initialize sets IsInitialized and blanks every field.
 */
public static class _tnazione{
public boolean IsInitialized;
public String id;
public String descrizione;
public String alpha3;
public boolean CEE;
public void Initialize() {
IsInitialized = true;
id = "";
descrizione = "";
alpha3 = "";
CEE = false;
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
/**
 * Record type. Initialize sets IsInitialized, empty strings, a zero total and false flags.
 */
public static class _mdatidocsb{
public boolean IsInitialized;
public String nmov;
public String TmpHeadDoc;
public String nFattura;
public double Totale;
public String Cliente;
public String TmpFattura;
public boolean DaVenduto;
public String TipoDoc;
public void Initialize() {
IsInitialized = true;
nmov = "";
TmpHeadDoc = "";
nFattura = "";
Totale = 0;
Cliente = "";
TmpFattura = "";
DaVenduto = false;
TipoDoc = "";
}
@Override
 public String toString() {
  return BA.TypeToString(this, false);
}}
}

package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public int _credittotal = 0;
public boolean _disabled = false;
public int _copies = 0;
public anywheresoftware.b4a.objects.collections.List _invoicelist = null;
public boolean _busy = false;
public melroNo.ital.main _main = null;
public melroNo.ital.mod1 _mod1 = null;
public String  _exportcorrispettivi(String _data,int _docnumber) throws Exception{
String _v_c = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _v_s = null;
 // length of the data, padded to 3 digits, followed by the data itself
_v_c = mod1._pad(getActivityBA(),BA.NumberToString(_data.length()),(int) (3),BA.ObjectToChar("0"))+_data;
if (_rtndll("74000001"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_v_c)),(int) (1))==(int) (0)) { 
_v_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_v_s.Initialize();
_busy = anywheresoftware.b4a.keywords.Common.True;
 // collect every line the device returns until the command stops succeeding
while (anywheresoftware.b4a.keywords.Common.Not(_rtndll("7403120",(int) (1))!=0)) {
// Each reply loses its first three characters, and a reply shorter than three characters throws.
_v_s.Append(_read().substring((int) (3)));
 }
;
_busy = anywheresoftware.b4a.keywords.Common.False;
_rtndll("7408",(int) (1));
// Nothing is written when no data came back.
if (_v_s.ToString().length()>0) { 
// Slashes and colons from the timestamp are removed so the name is one valid file name.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Corrispettivi",("CORRISPETTIVI_"+mod1._formatdatetime(getActivityBA(),mod1._currentdatetime(getActivityBA()))+"_"+BA.NumberToString(_docnumber)+"_"+main._v_numcassa+"_"+main._v_nnegozio+".xml").replace("/","").replace(":",""),_v_s.ToString());
 };
return "";
 };
return "";
}
public String  _ft_apri(int _v) throws Exception{
// A disabled instance does nothing, and in audit mode no device commands are sent.
if (anywheresoftware.b4a.keywords.Common.Not(_disabled)) { 
_credittotal = _v;
if (main._v_auditcheck) { 
_invoicelist.Initialize();
if (_copies!=0) { 
_nf_apri(anywheresoftware.b4a.keywords.Common.False);}
;
 }else if (_rtndll("30161",(int) (1))==0) { 
// The amount is zero-padded to nine digits with no grouping, so 1250 becomes 000001250. Each step
// runs only if the previous one returned 0.
if (_rtndll("400121"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_v,(int) (9),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False),(int) (1))==0) { 
_rtndll("4002",(int) (1));
 };
 };
 };
return "";
}
}

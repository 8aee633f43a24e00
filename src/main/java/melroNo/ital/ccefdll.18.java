package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	public Common __c = null;
	public boolean _disabled = false;
	public boolean _directprint = false;
	public main _main = null;
	public modfunstr _modfunstr = null;
public String  _sf_sconto(int _importo,double _percent,int _posizione,int _tipo) throws Exception{
 if (_disabled== __c.False) { 
String _codicesubtotale = "";
String _codice = "";
String _descrizione = "";
 // a negative percentage is a service charge, a positive one a discount
 if (_percent<0) { 
_percent = __c.Abs(_percent);
_codicesubtotale = "30012";
_descrizione = "SERVIZIO ";
_codice = "33012";
 }else {
_codicesubtotale = "30013";
_descrizione = "SCONTO ";
_codice = "33013";
 };
 // These types replace the description and code, but the subtotal code still follows the sign of
 // the percentage.
 if (_tipo==_main._sc_omaggio) { 
_descrizione = "OMAGGIO ";
_codice = "3301G";
 }else if(_tipo==_main._sc_giapagato) { 
_descrizione = "GIA' RISCOSSO ";
_codice = "3301F";
 };
// The amount is always sent unsigned; only the record code tells a discount from a service charge.
_importo = (int)(__c.Abs(_importo));
 if (_percent>0) { 
 if (_tipo==_main._sc_sconto) { 
 // Checks whether the percentage is a whole number: 10 prints as "SCONTO 10 Perc.", while 12.5 is
 // printed with two decimals.
 if (((double)(1000*_percent)%1000)==0) { 
_descrizione = _descrizione + __c.NumberFormat2(_percent,1,0,0,__c.False)+" Perc.";
 }else {
_descrizione = _descrizione + __c.NumberFormat2(_percent,1,2,2,__c.False)+" Perc.";
 };
 };
 };
 if (__c.Not(_directprint)) { 
// The record is the subtotal code, a two-digit description length, the description, then a
// nine-digit amount. "SCONTO 10 Perc." gives length 15.
_settxt(_codicesubtotale+__c.NumberFormat2((double)(_descrizione.length()),(int)(2),(int)(0),(int)(0),__c.False)+_descrizione+__c.NumberFormat2(_importo,(int)(9),(int)(0),(int)(0),__c.False),(int)(1));
 }else {
_main.printer.setPosition(_posizione);
 // VAT department code, zero-padded to two digits
String _aliquota = _modfunstr._right(getActivityBA(),"00"+_main.printer.GetString("RTIva"),(long)(2));
_settxt(__c.SmartStringFormatter("",(Object)(_codice))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2((double)(1),(int)(9),(int)(0),(int)(0),__c.False)))+"001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2((double)(_descrizione.length()),(int)(2),(int)(0),(int)(0),__c.False)))+__c.SmartStringFormatter("",(Object)(_descrizione))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_importo,(int)(9),(int)(0),(int)(0),__c.False)))+__c.SmartStringFormatter("",(Object)(_aliquota)),(int)(1));
_settxt("3003",(int)(1));
 };
 };
return "";
}
public String  _sf_testo(String _stringa,int _tipo) throws Exception{
 if (_disabled== __c.False) { 
// Out-of-range types fall back to 1, so the type stays one digit.
if (_tipo<1 || _tipo>9) { 
_tipo = (int) (1);
 };
if (_tipo<7 && _tipo!=3) { 
_stringa = _fittext(_stringa,(int) (32));}
else {
_stringa = _fittext(_stringa,(int) (42));};
// A blank line is sent as one space, so the length field is never zero.
if ((_stringa).equals("")) { 
_stringa = " ";};
_settxt("3002"+BA.NumberToString(_tipo)+__c.NumberFormat2((double)(_stringa.length()),(int) (2),(int)(0),(int)(0),__c.False)+_stringa,(int)(1));
 };
return "";
}
public String  _sf_testoaggiuntivopagamenti(String _stringa,int _tipo) throws Exception{
 if (_disabled== __c.False) { 
if (_tipo<1 || _tipo>9) { 
_tipo = (int) (1);};
if (_tipo<7 && _tipo!=3) { 
_stringa = _fittext(_stringa,(int) (32));}
else {
_stringa = _fittext(_stringa,(int) (42));};
if ((_stringa).equals("")) { 
_stringa = " ";};
if (__c.Not(_directprint)) { 
_settxt("3008"+BA.NumberToString(_tipo)+__c.NumberFormat2((double)(_stringa.length()),(int) (2),(int)(0),(int)(0),__c.False)+_stringa,(int)(1));
 }else {
_settxt("3010"+BA.NumberToString(_tipo)+__c.NumberFormat2((double)(_stringa.length()),(int) (2),(int)(0),(int)(0),__c.False)+_stringa,(int)(1));
 };
 };
return "";
}
}

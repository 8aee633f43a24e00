package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
 public boolean disabled = false;
 public boolean directPrint = false;
 public boolean sent = false;
 // commands sent with mode 11 by _flushcommands
 public List _pendingcommands = null;
 public List _rows = null;
 public List _lines = null;
 public main mainModule = null;
 public modfunstr _funstr = null;

 // a returned item (negative quantity) waiting to be sent
 public static class _tresort {
  public boolean IsInitialized;
  public String tDescrizione;
  public int tIvaRT;
  public int tPrezzoUnitarioLordo100;
  public int tQta1000;
  public String tScontrino;

  public void Initialize() {
   IsInitialized = true;
   tPrezzoUnitarioLordo100 = 0;
   tQta1000 = 0;
   tDescrizione = "";
   tIvaRT = 0;
   tScontrino = "";
  }

  @Override
  public String toString() {
   return BA.TypeToString(this, false);
  }
 }

/**
 * Sends one sale line, or nothing when disabled. A nonzero result from _sendcommand stops the
 * remaining steps, and the method always returns an empty string.
 */
public String  _sf_vendita(String _descrizione,int _reparto,int _prezzounitariolordo100,int _qta1000,int _sconto,int _maggiorazione,boolean _cliente,double _aliquota,int _posizione,String _scontrino,int _qtadecimali) throws Exception{
if (disabled==false) {
if (main._v_articolizero<=1 || _sconto!=0 || _maggiorazione!=0) {
int _res = 0;
// The description is capped at 22 characters, so its length fits the 2-digit length field.
String _descr = _formatdescription(_descrizione,(int) (22));
if (__c.Not(directPrint)) { 
if (_qta1000>=0) { 
if (_sconto<0) { 
// Amounts are zero-padded to 9 digits, so 1250 becomes "000001250".
_res = _sendcommand("30013"+__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)+_descr+__c.NumberFormat2((_sconto*-1),(int) (9),(int) (0),(int) (0),__c.False),(int) (1));
 }else {
_res = _sendcommand("3101101"+__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)+_descr+__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False),(int) (1));
 };
if (_res!=0) { 
return "";
 };
 }else {
if (_sconto<0) { 
_sconto = (int) (_sconto*-1);};
if (__c.Not(_cliente)) { 
if (_sendcommand("3002113** RESO MERCE",(int) (1))!=0) { 
return "";
 };
if (_sendcommand("3101901"+__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)+_descr+__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False),(int) (1))!=0) { 
return "";
 };
 }else {
if (_sendcommand("30013"+__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)+_descr+__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False),(int) (1))!=0) { 
return "";
 };
 };
 };
// A quantity line is printed only when the quantity is not exactly 1 (1000 thousandths).
if (_qta1000!=1000) { 
if (__c.Not(_cliente)) { 
String _riga;
if (_qta1000 % 1000==0) { 
_riga = __c.NumberFormat2((_qta1000/(double)1000),(int) (1),(int) (0),(int) (0),__c.True)+" X "+__c.NumberFormat2((_prezzounitariolordo100/(double)100),(int) (1),(int) (2),(int) (2),__c.True);
 }else {
_riga = __c.NumberFormat2((_qta1000/(double)1000),(int) (1),(int) (3),(int) (3),__c.True)+" X "+__c.NumberFormat2((_prezzounitariolordo100/(double)100),(int) (1),(int) (2),(int) (2),__c.True);
 };
// The text is padded with spaces and then cut, so the field is always exactly 20 characters.
if (_sendcommand("3002122  "+(_riga+"                    ").substring((int) (0),(int) (20)),(int) (1))!=0) { 
return "";
 };
 };
 };
if (_maggiorazione>0) { 
_sendcommand("310130106SCONTO"+__c.NumberFormat2(_maggiorazione,(int) (9),(int) (0),(int) (0),__c.False),(int) (1));
 }else if(_maggiorazione<0) { 
_sendcommand("310120113MAGGIORAZIONE"+__c.NumberFormat2(__c.Abs(((double)(_maggiorazione))),(int) (9),(int) (0),(int) (0),__c.False),(int) (1));
 };
 }else {
main._printer.setPosition(_posizione);
// Keeps the last two characters after left-padding with zeros, so "5" becomes "05" and "22" stays
// "22".
String _codiva = modfunstr._right(getActivityBA(),"00"+main._printer.GetString("RTIva"),(long) (2));
if (_qta1000>=0) { 
sent = __c.True;
if (_sconto<0) { 
_sf_sconto((int) (_sconto*-1),_aliquota,_posizione,main._sc_sconto);
 }else {
// For a quantity of exactly 1, the quantity travels inside the command as 000001000. Otherwise the
// quantity line goes out first.
if (_qta1000==1000) { 
_res = _sendcommand("33011"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_qta1000,(int) (9),(int) (0),(int) (0),__c.False)))+"001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_descr))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_prezzounitariolordo100,(int) (9),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_codiva)),(int) (1));
 }else {
String _riga;
if (_qta1000 % 1000==0) { 
_riga = __c.NumberFormat2((_qta1000/(double)1000),(int) (1),(int) (0),(int) (0),__c.True)+" X "+__c.NumberFormat2((_prezzounitariolordo100/(double)100),(int) (1),(int) (2),(int) (2),__c.True);
 }else {
_riga = __c.NumberFormat2((_qta1000/(double)1000),(int) (1),(int) (3),(int) (3),__c.True)+" X "+__c.NumberFormat2((_prezzounitariolordo100/(double)100),(int) (1),(int) (2),(int) (2),__c.True);
 };
if (_sendcommand("3002122  "+(_riga+"                    ").substring((int) (0),(int) (20)),(int) (1))!=0) { 
return "";
 };
_res = _sendcommand("33011000001000001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_descr))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_codiva)),(int) (1));
 };
if (_res!=0) { 
return "";
 };
 };
 }else {
if (_sconto<0) { 
_sconto = (int) (_sconto*-1);};
if (__c.Not(_cliente)) { 
// A negative surcharge is folded into the amount and cleared, so no separate surcharge line
// follows.
if (_maggiorazione<0) { 
_sconto = (int) (_sconto+_maggiorazione);
_maggiorazione = (int) (0);};
// Returns without a customer are queued in _rows instead of being sent now.
_tresort _trs = new ccefdll._tresort();
_trs.tDescrizione = _descr;
_trs.tPrezzoUnitarioLordo100 = _prezzounitariolordo100;
_trs.tQta1000 = _qta1000;
// Throws if the padded VAT code is not numeric.
_trs.tIvaRT = (int) (Double.parseDouble(_codiva));
_trs.tScontrino = _scontrino;
_rows.Add((Object)(_trs));
 }else {
// Returns for a customer are queued as ready command strings in _lines.
sent = __c.True;
_lines.Add((Object)("33013000001000001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_descr))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_codiva))));
 };
 };
if (_maggiorazione>0) { 
_sf_sconto(_maggiorazione,_aliquota,_posizione,_qtadecimali);
 }else if(_maggiorazione<0) { 
String _riga = "MAGGIORAZIONE "+__c.NumberFormat2(__c.Abs(((double)(_maggiorazione))),(int) (1),(int) (0),(int) (0),__c.False)+" Perc.";
_sendcommand("33012"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(1.0,(int) (9),(int) (0),(int) (0),__c.False)))+"001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(((double)(_riga.length())),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_riga))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(__c.Abs(((double)(_maggiorazione))),(int) (9),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_codiva)),(int) (1));
 };
 };
 };
};
return "";
}
/**
 * Sends the queued commands only in direct-print mode and ignores each result. The list is then
 * reinitialized, which also covers a list that was never initialized.
 */
public String  _flushcommands() throws Exception{
if (directPrint) { 
if (_pendingcommands.IsInitialized()) { 
// An empty list gives -1, so the loop does not run.
final int _limit = (int) (_pendingcommands.getSize()-1);
for (int _i = 0; _i <= _limit; _i++) {
_sendcommand(BA.ObjectToString(_pendingcommands.Get(_i)),(int) (11));
 }
 };
_pendingcommands.Initialize();
 };
return "";
}
}

package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsverificazione extends B4AClass.ImplB4AClass implements BA.SubDelegator{
   private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The first call creates ba. htSubs is static, so the sub table is loaded once per class and
     * shared by every later instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.clsverificazione");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode, _class_globals is invoked through reflection instead of through the event
        // mechanism.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsverificazione.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public b4a.example.dateutils _dateutilsref = null;
public melroNo.ital.main _mainactivity = null;
public melroNo.ital.configura _configurahtml = null;
public melroNo.ital.httpclient _httpclientref = null;
public melroNo.ital.starter _starterref = null;
public melroNo.ital.mod1 _intpdk = null;
public melroNo.ital.modfunstr _modfunstr = null;
public melroNo.ital.colorsroutine _colorsroutine = null;
public melroNo.ital.dbutil _dbutil = null;
public melroNo.ital.fatturafm _fatturafm = null;
public melroNo.ital.ftpmanager _ftp = null;
public melroNo.ital.rpidevice _rpillservice = null;
public melroNo.ital.tabelleappoggio _tabelleappoggio = null;
public melroNo.ital.usbpl2303 _usbserialdriverclass = null;
public melroNo.ital.usbpl2303service _usbpl2303serviceclass = null;
public melroNo.ital.verificazione _verificazioneform = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 1;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 6;BA.debugLine="End Sub";
return "";
}
/**
 * The device command is sent only on the positive button. Cancelling or dismissing the dialog
 * shows the cancellation notice instead.
 */
public String  _confirmfiscalization() throws Exception{
 //BA.debugLineNum = 8;BA.debugLine="Sub ConfirmFiscalization";
 //BA.debugLineNum = 9;BA.debugLine="If Msgbox2(\"Confermi la fiscalizzazione del misur";
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confermi la fiscalizzazione del misuratore?"),BA.ObjectToCharSequence("Attenzione"),"Conferma","","Annulla",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),getActivityBA())==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
 //BA.debugLineNum = 10;BA.debugLine="CCEFDLL.helperModule(\"2005\",1)";
main._printer._sendcommand("2005",(int) (1));
 }else {
 //BA.debugLineNum = 12;BA.debugLine="Msgbox(\"Operazione annullata!\", \"Avviso\")";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Operazione annullata!"),BA.ObjectToCharSequence("Avviso"),getActivityBA());
 };
 //BA.debugLineNum = 14;BA.debugLine="End Sub";
return "";
}
/**
 * The value returned by SceltaData holds the date ticks at index 0 and the time ticks at index 1.
 * Any exception, including a short or null array, is caught below and only logged.
 */
public String  _setdatetime() throws Exception{
long[] _globala = null;
String _data = "";
 //BA.debugLineNum = 22;BA.debugLine="Sub setDateTime";
 //BA.debugLineNum = 23;BA.debugLine="Try";
try { //BA.debugLineNum = 25;BA.debugLine="globala=CallSubNew3 (verificazione,\"SceltaData\",";
_globala = (long[])(anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,(Object)(verificazione.getObject()),"SceltaData",(boolean)(anywheresoftware.b4a.keywords.Common.True),(Object)("")));
 //BA.debugLineNum = 26;BA.debugLine="If globala(0)<DateParse(\"01/01/2000\") Then";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
if (_globala[(int) (0)]<anywheresoftware.b4a.keywords.Common.DateTime.DateParse("01/01/2000")) { 
 //BA.debugLineNum = 27;BA.debugLine="Msgbox(\"Data non valida! Inserire una data succe";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Data non valida! Inserire una data successiva al 31/12/1999."),BA.ObjectToCharSequence("Attenzione!"),getActivityBA());
 //BA.debugLineNum = 28;BA.debugLine="Msgbox(\"Operazione annullata\",\"Avviso\")";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Operazione annullata"),BA.ObjectToCharSequence("Avviso"),getActivityBA());
 }else {
 //BA.debugLineNum = 30;BA.debugLine="Dim data As String";
_data = "";
 //BA.debugLineNum = 31;BA.debugLine="data=DateTime.Date(globala(0)) & \" \" & DateTime";
_data = anywheresoftware.b4a.keywords.Common.DateTime.Date(_globala[(int) (0)])+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_globala[(int) (1)]);
 //BA.debugLineNum = 32;BA.debugLine="If Msgbox2(\"Confermi l'impostazione di data e or";
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confermi l'impostazione di data e ora "+_data),BA.ObjectToCharSequence("Conferma impostazione data"),"Conferma","Annulla","",main.icon.getObject(),getActivityBA())==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
 //BA.debugLineNum = 34;BA.debugLine="DateTime.DateFormat=\"ddMMyy\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyy");
 //BA.debugLineNum = 35;BA.debugLine="Dim data As String=DateTime.Date(globala(0))&Da";
_data = anywheresoftware.b4a.keywords.Common.DateTime.Date(_globala[(int) (0)]);
// the time part is sent as HHmm
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("HHmm");
// Formatting the time ticks with "HHmm" yields hours and minutes. The command therefore carries
// six date digits followed by four time digits, and the format is left at "HHmm" afterwards.
_data = _data+anywheresoftware.b4a.keywords.Common.DateTime.Date(_globala[(int) (1)]);
 //BA.debugLineNum = 36;BA.debugLine="CCEFDLL.helperModule(\"2001\" & data,5)";
main._printer._sendcommand("2001"+_data,(int) (5));
 //BA.debugLineNum = 38;BA.debugLine="Select CCEFDLL.Read";
switch (BA.switchObjectToInt(main._printer._read(),"0","1","2")) {
case 0: {
 //BA.debugLineNum = 39;BA.debugLine="Msgbox(\"Data e ora impostate.\",\"Avviso\")";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Data e ora impostate."),BA.ObjectToCharSequence("Avviso"),getActivityBA());
 break; }
case 1: 
case 2: {
 //BA.debugLineNum = 44;BA.debugLine="Msgbox(\"Operazione annullata\",\"Avviso\")";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Operazione annullata"),BA.ObjectToCharSequence("Avviso"),getActivityBA());
 break; }
}
;
 }else {
 //BA.debugLineNum = 48;BA.debugLine="Msgbox(\"Operazione annullata\",\"Avviso\")";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Operazione annullata"),BA.ObjectToCharSequence("Avviso"),getActivityBA());
 };
 };
 } 
       catch (Exception e24) {
			ba.setLastException(e24);mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());};
 //BA.debugLineNum = 52;BA.debugLine="End Sub";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLineNum = 17;BA.debugLine="Public Sub Initialize";
 //BA.debugLineNum = 19;BA.debugLine="End Sub";
return "";
}
/**
 * The device command is sent only after an explicit positive answer. Any other response leaves the
 * device untouched.
 */
public String  _initnewdgfe() throws Exception{
 //BA.debugLineNum = 69;BA.debugLine="Sub initNewDgfe";
 //BA.debugLineNum = 70;BA.debugLine="If Msgbox2(\"Confermi l'inizializzazione di un nuov";
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confermi l'inizializzazione di un nuovo DGFE?"),BA.ObjectToCharSequence("Attenzione"),"Conferma","","Annulla",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),getActivityBA())==anywheresoftware.b4a.keywords.constants.DialogResponse.POSITIVE) { 
 //BA.debugLineNum = 71;BA.debugLine="CCEFDLL.helperModule(\"8007\",1)";
main._printer._sendcommand("8007",(int) (1));
 //BA.debugLineNum = 72;BA.debugLine="Msgbox(\"Seguire le istruzioni\" & CRLF & \"che ver";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Seguire le istruzioni"+anywheresoftware.b4a.keywords.Common.CRLF+"che verranno stampate"+anywheresoftware.b4a.keywords.Common.CRLF+"sullo scontrino."),BA.ObjectToCharSequence("Attenzione!"),getActivityBA());
 }else {
 //BA.debugLineNum = 75;BA.debugLine="Msgbox(\"Operazione annullata!\", \"Avviso\")";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Operazione annullata!"),BA.ObjectToCharSequence("Avviso"),getActivityBA());
 };
 //BA.debugLineNum = 77;BA.debugLine="End Sub";
return "";
}
/**
 * When the day is still open, this method returns before any progress dialog is shown. Every other
 * exit hides the dialog, including the error path, so it does not stay on screen.
 */
public String  _sendlogo(String _typetosend,String _code) throws Exception{
boolean _isopen = false;
 //BA.debugLineNum = 88;BA.debugLine="Sub sendLogo(TypeToSend As String, code As String)";
 //BA.debugLineNum = 89;BA.debugLine="Try";
try { //BA.debugLineNum = 90;BA.debugLine="Dim isOpen As Boolean";
_isopen = false;
 //BA.debugLineNum = 92;BA.debugLine="Try";
try { //BA.debugLineNum = 93;BA.debugLine="isOpen = CCEFDLL.MF_DayIsOpen";
_isopen = main._printer._mf_dayisopen();
 } 
       catch (Exception e8) {
			// The day-open check is tried a second time after a first exception. If the second
			// attempt also throws, the outer catch logs the error and leaves.
			ba.setLastException(e8);//BA.debugLineNum = 95;BA.debugLine="isOpen = CCEFDLL.MF_DayIsOpen";
_isopen = main._printer._mf_dayisopen();
 };
 //BA.debugLineNum = 98;BA.debugLine="If isOpen Then";
if (_isopen) { 
 //BA.debugLineNum = 99;BA.debugLine="Msgbox(\"Attenzione ... è necessaria una Chiusu";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Attenzione ... è necessaria una Chiusura Giornaliera."),BA.ObjectToCharSequence("Avviso"),getActivityBA());
 //BA.debugLineNum = 100;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 103;BA.debugLine="ProgressDialogShow2(\"Attendere ... invio in cors";
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(getActivityBA(),BA.ObjectToCharSequence("Attendere ... invio in corso"),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 104;BA.debugLine="DoEvents";
anywheresoftware.b4a.keywords.Common.DoEvents();
 //BA.debugLineNum = 105;BA.debugLine="CCEFDLL.MF_WriteLOGO(TypeToSend,code)";
main._printer._mf_writelogo(_typetosend,_code);
 } 
       catch (Exception e21) {
			ba.setLastException(e21);mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());
 //BA.debugLineNum = 107;BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLineNum = 108;BA.debugLine="Return";
if (true) return "";
 };
 //BA.debugLineNum = 110;BA.debugLine="ProgressDialogHide";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
 //BA.debugLineNum = 111;BA.debugLine="End Sub";
return "";
}
/**
 * The code is appended with no padding or validation, so the caller must supply it already in the
 * form the device expects.
 */
public String  _printrecap(String _code) throws Exception{
 //BA.debugLineNum = 81;BA.debugLine="Sub printRecap(code As String)";
 //BA.debugLineNum = 82;BA.debugLine="CCEFDLL.helperModule(\"2006\" & code, 1)";
main._printer._sendcommand("2006"+_code,(int) (1));
 //BA.debugLineNum = 84;BA.debugLine="ToastMessageShow(\"Attendere la stampa dello scont";
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Attendere la stampa dello scontrino di riepilogo."),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 85;BA.debugLine="End Sub";
return "";
}
/**
 * Returns true only when the device answers 0. n1 and n2 are always sent as exactly four digits.
 * For example, 7 becomes "0007" and 12345 keeps only "2345". When searching by number, n2 is
 * capped at the last closure number the device reports.
 */
public boolean  _sendclosure(boolean _bydate,long _d1,int _n1,int _n2) throws Exception{
String _f1 = "";
String _f2 = "";
String _resp = "";
 //BA.debugLineNum = 169;BA.debugLine="Public Sub sendClosure(byDate As Boolean, d1 As Lo";
 //BA.debugLineNum = 171;BA.debugLine="Dim f1 As String = \"0000\" & n1.As(String).Trim";
_f1 = "0000"+BA.NumberToString(_n1).trim();
 //BA.debugLineNum = 172;BA.debugLine="f1 = f1.SubString2(f1.Length - 4, f1.Length)";
_f1 = _f1.substring((int) (_f1.length()-4),_f1.length());
 //BA.debugLineNum = 173;BA.debugLine="Dim f2 As String = \"0000\" & n2.As(String).Trim";
_f2 = "0000"+BA.NumberToString(_n2).trim();
 //BA.debugLineNum = 174;BA.debugLine="f2 = f2.SubString2(f2.Length - 4, f2.Length)";
_f2 = _f2.substring((int) (_f2.length()-4),_f2.length());
 //BA.debugLineNum = 176;BA.debugLine="DateTime.DateFormat = \"ddMMyy\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyy");
 //BA.debugLineNum = 178;BA.debugLine="Dim resp As String";
_resp = "";
 //BA.debugLineNum = 179;BA.debugLine="If byDate = True Then";
if (_bydate==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 180;BA.debugLine="resp = CCEFDLL.helperModule(\"8002\" & DateTime.Da";
_resp = BA.NumberToString(main._printer._sendcommand("8002"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_d1)+_f1+_f2+"0",(int) (1)));
 }else {
 //BA.debugLineNum = 182;BA.debugLine="If f2.As(Int) > cls.readClosureNumber Then";
if ((int)(Double.parseDouble(_f2))>_readclosurenumber()) { 
 //BA.debugLineNum = 183;BA.debugLine="Msgbox(\"Numero ultima chiusura: \" & cls.readCl";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Numero ultima chiusura: "+BA.NumberToString(_readclosurenumber())),BA.ObjectToCharSequence("Avviso"),getActivityBA());
 //BA.debugLineNum = 184;BA.debugLine="f2 = (\"0000\" & cls.readClosureNumber.As(String).";
_f2 = ("0000"+BA.NumberToString(_readclosurenumber()).trim());
 //BA.debugLineNum = 185;BA.debugLine="f2 = f2.SubString2(f2.Length - 4, f2.Length)";
_f2 = _f2.substring((int) (_f2.length()-4),_f2.length());
 };
 //BA.debugLineNum = 188;BA.debugLine="resp = CCEFDLL.helperModule(\"8003\" & f1 & f2 & \"";
_resp = BA.NumberToString(main._printer._sendcommand("8003"+_f1+_f2+"0000",(int) (1)));
 };
 //BA.debugLineNum = 191;BA.debugLine="If resp = 0 Then";
if ((_resp).equals(BA.NumberToString(0))) { 
 //BA.debugLineNum = 192;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLineNum = 194;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 197;BA.debugLine="End Sub";
return false;
}
/**
 * Returns true only when the device answers 0. d1 and d2 are used only when byDate is true, and n1
 * and n2 only when it is false. Without byDate, the format is left at "dd/MM/yyyy" on return.
 */
public boolean  _checkclosuredates(boolean _bydate,long _d1,long _d2,int _n1,int _n2) throws Exception{
String _resp = "";
String _f1 = "";
String _f2 = "";
 //BA.debugLineNum = 204;BA.debugLine="Public Sub checkClosureDates(byDate As Boolean, d1";
 //BA.debugLineNum = 205;BA.debugLine="DateTime.DateFormat = \"ddMMyy\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyy");
 //BA.debugLineNum = 206;BA.debugLine="DateTime.DateFormat = \"dd/MM/yyyy\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("dd/MM/yyyy");
 //BA.debugLineNum = 208;BA.debugLine="Dim resp As String";
_resp = "";
 //BA.debugLineNum = 209;BA.debugLine="If byDate = True Then";
if (_bydate==anywheresoftware.b4a.keywords.Common.True) { 
 //BA.debugLineNum = 210;BA.debugLine="DateTime.DateFormat = \"ddMMyy\"";
anywheresoftware.b4a.keywords.Common.DateTime.setDateFormat("ddMMyy");
 //BA.debugLineNum = 211;BA.debugLine="resp = CCEFDLL.helperModule(\"5002\" & DateTime.Da";
_resp = BA.NumberToString(main._printer._sendcommand("5002"+anywheresoftware.b4a.keywords.Common.DateTime.Date(_d1)+anywheresoftware.b4a.keywords.Common.DateTime.Date(_d2),(int) (1)));
 }else {
 //BA.debugLineNum = 213;BA.debugLine="Dim f1 As String = \"0000\" & n1.As(String).Trim";
_f1 = "0000"+BA.NumberToString(_n1).trim();
 //BA.debugLineNum = 214;BA.debugLine="f1 = f1.SubString2(f1.Length - 4, f1.Length)";
_f1 = _f1.substring((int) (_f1.length()-4),_f1.length());
 //BA.debugLineNum = 215;BA.debugLine="Dim f2 As String = \"0000\" & n2.As(String).Trim";
_f2 = "0000"+BA.NumberToString(_n2).trim();
 //BA.debugLineNum = 216;BA.debugLine="f2 = f2.SubString2(f2.Length - 4, f2.Length)";
_f2 = _f2.substring((int) (_f2.length()-4),_f2.length());
 //BA.debugLineNum = 218;BA.debugLine="resp = CCEFDLL.helperModule(\"5001\" & f1 & f2, 1)";
_resp = BA.NumberToString(main._printer._sendcommand("5001"+_f1+_f2,(int) (1)));
 };
 //BA.debugLineNum = 221;BA.debugLine="If resp = 0 Then";
if ((_resp).equals(BA.NumberToString(0))) { 
 //BA.debugLineNum = 222;BA.debugLine="Return True";
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
 //BA.debugLineNum = 224;BA.debugLine="Return False";
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
 //BA.debugLineNum = 226;BA.debugLine="End Sub";
return false;
}
public String  _sendamount(String _code,String _amount) throws Exception{
String _s = "";
String _r = "";
double _u = 0;
 //BA.debugLineNum = 139;BA.debugLine="Public Sub sendAmount(code As String, amount As St";
 //BA.debugLineNum = 141;BA.debugLine="Dim s As String = code & \"                      \"";
_s = _code+"                      ";
 //BA.debugLineNum = 142;BA.debugLine="If amount <> \"\" Then";
if ((_amount).equals("") == false) { 
 //BA.debugLineNum = 143;BA.debugLine="If Not(IsNumber(amount)) Then amount = \"0\"";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.IsNumber(_amount))) { 
// A non-numeric amount becomes "0", so it ends at the warning below instead of throwing in
// parseDouble.
_amount = "0";};
 }else {
 //BA.debugLineNum = 145;BA.debugLine="amount = \"0\"";
_amount = "0";
 };
 //BA.debugLineNum = 147;BA.debugLine="Dim u As Double = amount.Replace(\",\",\".\").As(Do";
_u = (double)(Double.parseDouble(_amount.replace(",",".")));
 //BA.debugLineNum = 149;BA.debugLine="If u > 0 Then";
if (_u>0) { 
 //BA.debugLineNum = 150;BA.debugLine="Dim r As String = NumberFormat2(u * 100,1,0,0,F";
_r = anywheresoftware.b4a.keywords.Common.NumberFormat2(_u*100,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 151;BA.debugLine="r = r.Replace(\",\",\"\").Replace(\"-\",\"\")";
_r = _r.replace(",","").replace("-","");
 //BA.debugLineNum = 153;BA.debugLine="If r.Length < 9 Then";
if (_r.length()<9) { 
 //BA.debugLineNum = 154;BA.debugLine="r = \"000000000\" & r";
_r = "000000000"+_r;
 }else {
 //BA.debugLineNum = 156;BA.debugLine="r = r.SubString2(0,9)";
_r = _r.substring((int) (0),(int) (9));
 };
// keep the last nine digits of the zero-padded amount
_r = _r.trim();
_r = _r.substring((int) (_r.length()-9),_r.length());
 //BA.debugLineNum = 160;BA.debugLine="CCEFDLL.helperModule(\"3001122\" & s.SubSt";
main._printer._sendcommand("3001122"+_s.substring((int) (0),(int) (22))+_r.substring((int) (0),(int) (9)),(int) (1));
 //BA.debugLineNum = 161;BA.debugLine="main.CCEFDLL.helperModule(\"3011\",1)";
main._printer._sendcommand("3011",(int) (1));
 //BA.debugLineNum = 162;BA.debugLine="main.CCEFDLL.helperModule(\"3013\",1)";
main._printer._sendcommand("3013",(int) (1));
 }else {
 //BA.debugLineNum = 164;BA.debugLine="Msgbox(\"Verificare l'importo inserito!\", \"Attenzi";
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Verificare l'importo inserito!"),BA.ObjectToCharSequence("Attenzione!"),getActivityBA());
 };
 //BA.debugLineNum = 166;BA.debugLine="End Sub";
return "";
}
/**
 * Parses a reply like "110400420000" as 42, taken from characters 4 to 8. Any other reply is read
 * from its first four characters. A reply shorter than four characters or a non-numeric one
 * throws, and this method does not catch it.
 */
public int  _readclosurenumber() throws Exception{
String _resp = "";
 //BA.debugLineNum = 116;BA.debugLine="Private Sub readClosureNumber As Int";
 //BA.debugLineNum = 117;BA.debugLine="CCEFDLL.helperModule(\"1104\", 9)";
main._printer._sendcommand("1104",(int) (9));
 //BA.debugLineNum = 118;BA.debugLine="Dim resp As String = IIf(main.v_tipointerfaccia =";
_resp = (main._v_tipointerfaccia==1 ? main.printerResponse : main._printer._read());
 //BA.debugLineNum = 120;BA.debugLine="If resp.SubString2(0,4) = \"1104\" And resp.Length";
if ((_resp.substring((int) (0),(int) (4))).equals("1104") && _resp.length()==12) { 
 //BA.debugLineNum = 121;BA.debugLine="Return resp.SubString2(4,8).As(Int)";
if (true) return (int)(Double.parseDouble(_resp.substring((int) (4),(int) (8))));
 }else {
 //BA.debugLineNum = 123;BA.debugLine="Return resp.SubString2(0,4).As(Int)";
if (true) return (int)(Double.parseDouble(_resp.substring((int) (0),(int) (4))));
 };
 //BA.debugLineNum = 125;BA.debugLine="End Sub";
return 0;
}

/**
 * Every name returns SubNotFound, so no sub is dispatched from here. The sender is still recorded
 * first.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}

/*
 * Routes status codes reported by the cash management device to the main and dialog modules, and
 * answers HTTP requests for an image archive and for licensed status queries. _handleglory sends
 * each status either to an event or error branch or to a payment result branch. In both cases it
 * then reports any list of low denominations left in the info text. Every method reaches the other
 * modules through the static mostCurrent instance and runs their subs via processBA, so both must
 * be set before any call. The shared main module flags _cmerrorshown and _cmlowlevelsshown, and
 * its _cmstate, are read and written here.
 */
package melroNo.ital;

import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Servlet;

public class starter extends Service {
	
	 /**
	  * Handle to the running service; the static methods dereference its module fields, so a null
	  * here or in those fields throws NullPointerException.
	  */
	 static starter mostCurrent;
	public static BA processBA;


	public main mainModule = null;
	public httpclient httpClient = null;
	public mod1 dialogModule = null;

    /**
     * Always returns the empty string; its effect lies only in the subs it calls. _stato picks the
     * branch, and _infogloryold carries either the error text or a comma separated list in cents.
     */
    public static String _handleglory(String _stato,String _infogloryold) throws Exception{
String _infoglory = "";
// On "Errore Glory" the incoming text is the error message, otherwise it is the list of low denominations
if ((_stato).equals("Errore Glory")) { 
_infoglory = "";
 }else {
_infoglory = _infogloryold;
_infogloryold = "";
 };
// Everything except the success code "0", "9001" and the voucher codes "10..." and "9_..." is an
// event or an error. "9100" is tested first so that a code like "9100123" goes to the print sub
// with "123" rather than to the generic error branch.
if ((_stato).equals("0") == false && (_stato).equals("9001") == false && (anywheresoftware.b4a.keywords.Common.Not(_stato.startsWith("10"))) && (anywheresoftware.b4a.keywords.Common.Not(_stato.startsWith("9_")))) { 
if (_stato.startsWith("9100")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent.mainModule.getObject()),"StampaTallonCM",(Object)(_stato.substring((int) (4))));
 }else if((_stato).equals("2")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"Anim_AnimationEnd");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnly",(Object)(_translatecasherrorcode(_stato)));
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.mainModule.getObject()),"CallStampa");
 }else if((_stato).equals("8888")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"Anim_AnimationEnd");
// Resets _cmstate to -1, as the failure paths here do, before the blocking message is shown.
mostCurrent.mainModule._cmstate = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)("Timeout nella procedura di annullo"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else if((_stato).equals("Timeout Glory")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"Anim_AnimationEnd");
mostCurrent.mainModule._cmstate = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)("Timeout nella procedura di pagamento.\n\nPagamento annullato."),(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else if((_stato).equals("Livelli Bassi")) { }
else if((_stato).equals("riepilogoGlory")) { 
_stampariepilogogestione(_infoglory);
// Clearing _infoglory after use keeps the low level block below from also reading it as a list of
// denominations.
_infoglory = "";
 }else if((_stato).equals("Livelli Glory")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.mainModule.getObject()),"VisualizzaInventarioGlory",(Object)(_infoglory),(Object)(anywheresoftware.b4a.keywords.Common.True));
_infoglory = "";
 }else if((_stato).equals("Inventario Glory")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.mainModule.getObject()),"VisualizzaInventarioGlory",(Object)(_infoglory),(Object)(anywheresoftware.b4a.keywords.Common.False));
_infoglory = "";
 }else if((_stato).equals("Errore di comunicazione")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore di comunicazione con il Cash Management"),anywheresoftware.b4a.keywords.Common.True);
 }else if((_stato).equals("Errore Glory")) { 
// Only the first error reported while _cmerrorshown is false is displayed. The flag is set before
// the dialog so that repeated reports don't stack dialogs.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._cmerrorshown)) { 
mostCurrent.mainModule._cmerrorshown = anywheresoftware.b4a.keywords.Common.True;
String _errortext = _infogloryold.replace("@_@_@SEPARATORE@_@_@","\n");
// msgboxActCM gets 0 when the text holds the URL marker and 1 otherwise; the marker itself stays
// in the text.
if ((_errortext.contains("@_@_@SEPARATOREURL@_@_@"))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"msgboxActCM",(Object)(0),(Object)("Cash Management Errore\n"+_errortext));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"msgboxActCM",(Object)(1),(Object)("Cash Management Errore\n"+_errortext));
 };
 };
 }else {
// Any other code counts as a failed operation: the wait state is switched off and the code's
// translation is shown.
mostCurrent.mainModule._cmstate = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent.mainModule.getObject()),"DisattivaAttesaCashManagement",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)(_translatecasherrorcode(_stato)),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 }else {
double _bonoglory = 0;
// Codes like "10_<cents>" or "9_<cents>" carry the amount of a voucher to print
if (_stato.startsWith("10") || _stato.startsWith("9_")) { 
String[] _stringa = new String[(int) (0)];
java.util.Arrays.fill(_stringa,"");
// For "10_250" the split gives "10" and "250", so the voucher is 2.5 and _stato becomes "10".
// Without exactly two parts the voucher stays 0, but _stato is still cut to the first part.
_stringa = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_stato);
if (_stringa.length==2) { 
_bonoglory = (double)(Double.parseDouble(_stringa[(int) (1)]))/(double)100;};
_stato = _stringa[(int) (0)];
 };
// "9001" only asks the HTTP client for fresh data and clears the export flag, returning before any
// animation, printing or low level report.
if ((_stato).equals("9001")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.httpClient.getObject()),"GetDataCashlogy");
mostCurrent.dialogModule._isexporting = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"Anim_AnimationEnd");
// Codes that start with "9", including the "9" left from a "9_" voucher, skip printing and reset
// _cmstate; "10" and "0" print.
if (anywheresoftware.b4a.keywords.Common.Not(_stato.startsWith("9"))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.mainModule.getObject()),"CallStampa");
 }else {
mostCurrent.mainModule._cmstate = (int) (-1);
 };
// Every result other than a plain "0" also shows its translated message before any voucher is
// printed.
if ((_stato).equals("0") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)(_translatecasherrorcode(_stato)),(Object)(anywheresoftware.b4a.keywords.Common.True));};
if (_bonoglory>0) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent.mainModule.getObject()),"StampaBuonoGlory",(Object)(_bonoglory));};
 };
// Comma separated list of denominations (in cents) whose levels are low
if ((_infoglory).equals("") == false && (_infoglory).equals("null") == false) { 
String[] _idata = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_infoglory);
String _infoin = "";
_infoin = _infoin+anywheresoftware.b4a.keywords.Common.CRLF;
{
final int step74 = 1;
final int limit74 = (int) (_idata.length-1);
int _idx = (int) (0) ;
for (;_idx <= limit74 ;_idx = _idx + step74 ) {
// Each entry is in cents: "500" becomes 5 with two fixed decimals and the euro sign, one per line
// after a leading CRLF. An entry that is not numeric makes parseDouble throw out of the method.
_infoin = _infoin+anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_idata[_idx]))/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+" €"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
// The message appears on every call while the flag is false. The flag is set only when _v_glory
// equals _cm_gloryvd or _cm_cashmatic, so other device types get the message again each time.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._cmlowlevelsshown)) { 
if (mostCurrent.mainModule._v_glory==mostCurrent.mainModule._cm_gloryvd) { 
mostCurrent.mainModule._cmlowlevelsshown = anywheresoftware.b4a.keywords.Common.True;};
if (mostCurrent.mainModule._v_glory==mostCurrent.mainModule._cm_cashmatic) { 
mostCurrent.mainModule._cmlowlevelsshown = anywheresoftware.b4a.keywords.Common.True;};
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)("Cash Management"+"\n"+"Risultano bassi i livelli dei seguenti tagli:"+_infoin),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 };
return "";
}
/**
 * Sends sendimg.zip from the dialog module's _basefolder, or an error string when the file is
 * absent. Any exception is stored as the last exception, answered with "Errore" and written to the
 * error log.
 */
public static String _sendimagezip(Servlet.ServletResponseWrapper _servletresponse) throws Exception{
try { if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent.dialogModule._basefolder,"sendimg.zip")) { 
_servletresponse.SendFile(mostCurrent.dialogModule._basefolder,"sendimg.zip");
 }else {
_servletresponse.SendString("Errore:File SendImg.zip non trovato");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); _servletresponse.SendString("Errore");
mostCurrent.dialogModule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Returns "Errore Licenza" when the main module's license flag is false. Otherwise it returns
 * whatever _buildstatoorari produces for the request, port and id, so an empty result also comes
 * back as the empty string.
 */
public static String _runwithlicense(int _port,String _request,int _salvastampaid) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._licensevalid)) { 
if (true) return "Errore Licenza";
 }else {
 String _res = _buildstatoorari(_request,_port,_salvastampaid);
if ((_res).equals("") == false) { 
if (true) return _res;};
 };
return "";
}
}

package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class fatturafm extends android.app.Activity {
public static Class<?> getObject() {
return fatturafm.class;
}
public anywheresoftware.b4a.keywords.Common __c = null;
// Totals of the invoice being made, by VAT code position (filled by the invoice screen).
public static List ivaTotals = null;
// Set when the invoice went to the printer and the screen is closing.
public static boolean _inclosing = false;
public static String  _process_globals() throws Exception{
ivaTotals = new List();
ivaTotals.Initialize();
_inclosing = false;
return "";
}
public static String  _setinclosing() throws Exception{
_inclosing = true;
return "";
}
// Mails the invoice PDF (in <basefolder>/fatture) to the customer, then shows it.
public static String  _preparamailvisualizza(BA _ba,String _filename,String _email) throws Exception{
mod1.invoiceFileName = _filename;
mod1.sendInvoiceMail(_ba,"Fattura","In allegato la fattura "+_filename,_email,mod1.mailer,false);
mod1.invoiceFileName = "";
mod1.openPdfViewer(_ba,"file://"+File.Combine(mod1._basefolder+"/fatture",_filename));
return "";
}
}

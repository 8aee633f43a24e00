/*
 * Runs a yearly, user-confirmed reset of the 'F' and 'F2' invoice counters. It keeps one
 * AzzeraProgressivi row per year in main._db, whose Stato goes from 0 (pending) to 1 (handled).
 * The method reads shared state from main: the enable flag, both database handles and the dialog
 * title. It shows a modal dialog through the activity context.
 */
package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public melroNo.ital.main _main = null;

// Once a year, offers to reset the invoice counters ('F' and 'F2') in both databases.
public String  _resetprogressivi() throws Exception{
// Nothing happens unless this flag in main is set, and the method returns an empty string on every
// path.
if (main._v_attivaazzeramentoprogressivi) { 
int _anno = 0;
_anno = DateTime.GetYear(DateTime.getNow());
// Only when the previous year has already been registered
if ((main._db.ExecQuerySingleResult("Select count(*) from AzzeraProgressivi where Anno =" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno-1))).equals(BA.NumberToString(0)))==anywheresoftware.b4a.keywords.Common.False){ 
// The current year's row is inserted once with Stato 0, so later calls find it and do not insert
// it again.
if ((main._db.ExecQuerySingleResult("Select count(*) from AzzeraProgressivi where Anno =" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno))).equals(BA.NumberToString(0)))) { 
main._db.ExecNonQuery("insert into AzzeraProgressivi(Anno,Stato) values(" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno))+",0) ");
 };
// The count is positive while this year's row is still pending, so the question is asked again on
// each call until it is answered with something other than cancel.
if ((double)(Double.parseDouble(main._db.ExecQuerySingleResult("Select count(*) from AzzeraProgressivi where Anno =" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno))+" and stato =0")))>0) { 
// In Msgbox2 the three buttons map to POSITIVE ('Si'), CANCEL ('La prossima volta') and NEGATIVE
// ('No,non chiedermelo più').
int _risposta = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Non sono ancora stati azzerati i progressivi delle fatture. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")+"Si desidera farlo adesso ? "),BA.ObjectToCharSequence(main._dialogtitle),"Si","La prossima volta","No,non chiedermelo pi\u00f9",main.defaultValue.getObject(),getActivityBA());
// "La prossima volta" (cancel) leaves the year pending; any other answer marks it as handled
if (_risposta!=DialogResponse.CANCEL) { 
main._db.ExecNonQuery("update AzzeraProgressivi  set Stato=1 where Anno=" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno))+" ");
// Only 'Si' resets the counters, while the negative answer closes the year without touching them.
if (_risposta==DialogResponse.POSITIVE) { 
// Both counters are set to 1 in the secondary database and then in the main one, so both start
// numbering from 1 again.
main._dbsecondary.ExecNonQuery("update progressivi set valore = 1 where codice ='F2'");
main._dbsecondary.ExecNonQuery("update progressivi set valore = 1 where codice ='F'");
main._db.ExecNonQuery("update progressivi set valore = 1 where codice ='F2'");
main._db.ExecNonQuery("update progressivi set valore = 1 where codice ='F'");
 };
 };
 };
 };
 };
return "";
}
}

package melroNo.ital;

import anywheresoftware.b4a.BA;

public class mod1 {
private static mod1 mostCurrent = new mod1();

  public static String expireOffers(BA ba) throws Exception{
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
String _dataora = "";
String _clist = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_dataora = "";
_clist = "";
// Every date filter below compares against this string, so it must be in the same form as dadata
// and adata. An offer whose adata equals it exactly is neither active nor expired.
_dataora = mod1.toIsoDateTime(ba,anywheresoftware.b4a.keywords.Common.DateTime.Date(getTimeNow(ba))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(getTimeNow(ba)));
// active offers: the "campi" column holds a statement that applies the offer
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule.sql.ExecQuery("Select codint from offerteUniandro where campi <>'' and dadata< '"+_dataora+"' and adata >'"+_dataora+"'"));
if (_c.getRowCount()>0) { 
{
final int step6 = 1;
final int limit6 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit6 ;_i = _i + step6 ) {
_c.setPosition(_i);
// Each active offer's "campi" text is run as its own SQL statement.
_clist = mostCurrent.mainModule.sql.ExecQuerySingleResult2("Select campi from offerteUniandro where codint = ?",new String[]{_c.GetString("codint")});
mostCurrent.mainModule.sql.ExecNonQuery(_clist);
 }
};
// Clearing "campi" afterwards means each offer is applied only once. If any statement above
// throws, nothing is cleared, so every offer runs again on the next call.
mostCurrent.mainModule.sql.ExecNonQuery("update offerteUniandro set campi='' where campi <>'' and dadata< '"+_dataora+"' and adata >'"+_dataora+"'");
 };
// expired offers: restore the customer's price list and remove the offer
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule.sql.ExecQuery("Select codint from offerteUniandro where adata <'"+_dataora+"'"));
if (_c.getRowCount()>0) { 
{
final int step11 = 1;
final int limit11 = (int) (_c.getRowCount()-1);
_i = (int) (0) ;
for (;_i <= limit11 ;_i = _i + step11 ) {
_c.setPosition(_i);
_clist = mostCurrent.mainModule.sql.ExecQuerySingleResult2("Select list1 from offerteUniandro where codint = ?",new String[]{_c.GetString("codint")});
// The stored list is parsed after turning a decimal comma into a dot, e.g. "12,5" becomes 12.5. An
// empty or non-numeric value throws NumberFormatException.
mostCurrent.mainModule.sql.ExecNonQuery2("update anagra set scop =0,scov=0, list1 = ? where codint = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(Double.parseDouble(_clist.trim().replace(",","."))),(Object)(_c.GetString("codint"))}));
 }
};
// Runs only after every expired customer has had its list restored, since the restore reads list1
// from these rows.
mostCurrent.mainModule.sql.ExecNonQuery("delete from offerteUniandro where adata <'"+_dataora+"'");
 };
_c.Close();
return "";
}
public static String  deleteTempFiles(BA ba,String _directory) throws Exception{
anywheresoftware.b4a.objects.collections.List _alist = null;
anywheresoftware.b4a.objects.collections.List _mylist = null;
int _i = 0;
String _fname = "";
_alist = new anywheresoftware.b4a.objects.collections.List();
_alist.Initialize();
_alist.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_directory));
_mylist = new anywheresoftware.b4a.objects.collections.List();
_mylist.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_alist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_fname = BA.ObjectToString(_alist.Get(_i));
// The match is case-sensitive, so ".TXT" is kept.
if (_fname.endsWith(".txt") || _fname.endsWith(".tmp")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_directory,_fname);
 };
 }
};
return "";
}
public static String  closeCursors(BA ba,anywheresoftware.b4a.sql.SQL.CursorWrapper _cerrori,anywheresoftware.b4a.sql.SQL.CursorWrapper _cdettaglio) throws Exception{
// Clears every noscontoF flag before closing the cursors.
mostCurrent.mainModule.sql.ExecNonQuery("update Ventmp set noscontoF=0 where noscontoF=1");
// Uninitialized cursors are accepted and left alone.
if (_cerrori.IsInitialized()) { 
_cerrori.Close();};
if (_cdettaglio.IsInitialized()) { 
_cdettaglio.Close();};
return "";
}
public static String  runMacroCodes(BA ba) throws Exception{
String _risp = "";
int _i = 0;
int _codice = 0;
String _mactxt = "";
String _act = "";
int _j = 0;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
if (ACTIVE_MACRO.IsInitialized() && ACTIVE_MACRO.getSize()>0) { 
_risp = "";
{
final int step4 = 1;
final int limit4 = (int) (ACTIVE_MACRO.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_codice = 0;
_mactxt = "";
// value: how many times to run the macro; key: the macro code
_codice = (int) (BA.ObjectToNumber(ACTIVE_MACRO.GetValueAt(_i)));
_mactxt = BA.ObjectToString(ACTIVE_MACRO.GetKeyAt(_i));
// Entries with a count of zero or less, or with a code missing from MacroHead, are skipped and not
// reported.
if (_codice>0 && (double)(Double.parseDouble(mostCurrent.mainModule.sql.ExecQuerySingleResult2("Select count(*) from MacroHead where codice = ?",new String[]{_mactxt})))>0) { 
_act = "";
_act = "1 volta";
if (_codice>1) { 
_act = BA.NumberToString(_codice)+" volte";};
_risp = _risp+mostCurrent.mainModule.sql.ExecQuerySingleResult2("Select descrizione from MacroHead where codice = ?",new String[]{_mactxt})+" ("+_act+")"+"\n";
{
final int step16 = 1;
final int limit16 = (int) (_codice-1);
_j = (int) (0) ;
// The macro is invoked once per counted run.
for (;_j <= limit16 ;_j = _j + step16 ) {
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA,mostCurrent.mainModule.getObject(),"EseguiMacro",_mactxt);
 }
};
 };
 }
};
// The message is shown only when at least one macro ran. It does not wait for the user.
if ((_risp).equals("") == false) { 
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize().Size(24).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("Messaggio Fidelity")).Append(BA.ObjectToCharSequence("\n")).Pop();
_cs.Size(20).Append(BA.ObjectToCharSequence("Sono state eseguite le seguenti macro:")).Append(BA.ObjectToCharSequence("\n"));
_cs.Size(16).Append(BA.ObjectToCharSequence(_risp)).PopAll();
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_cs.getObject()),BA.ObjectToCharSequence(mostCurrent.mainModule.title),"OK","","",mostCurrent.mainModule.icon,ba.processBA == null ? ba : ba.processBA,true);
 };
 };
return "";
}
public static String  addFidelityRecharge(BA ba) throws Exception{
double _impRicarica = 0;
anywheresoftware.b4a.objects.CSBuilder _cs = null;
if (rechargePercentage>0) { 
_impRicarica = 0;
_impRicarica = (double)(Double.parseDouble(mostCurrent.mainModule.sql.ExecQuerySingleResult("select case when sum(importo) is null then 0 else sum(importo) end as tot from Ventmp where codint ='ric'")));
if (_impRicarica>0) { 
// Example: 40.00 recharged at 5 percent gives 2.00.
_impRicarica = anywheresoftware.b4a.keywords.Common.Round2((_impRicarica*rechargePercentage/(double)100),2);
// Checked again because rounding can reach zero, e.g. 0.30 at 1 percent gives 0.003, which rounds
// to 0.00.
if (_impRicarica>0) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba.processBA != null ? ba.processBA : ba,mostCurrent.mainModule.getObject(),"AddRicaricaFid",(Object)(_impRicarica));
_cs = new anywheresoftware.b4a.objects.CSBuilder();
_cs.Initialize().Size(24).Color(anywheresoftware.b4a.keywords.Common.Colors.Red).Append(BA.ObjectToCharSequence("Messaggio Fidelity")).Append(BA.ObjectToCharSequence("\n")).Pop();
_cs.Size(20).Append(BA.ObjectToCharSequence("E' stata eseguita una maggiorazione ricarica di "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_impRicarica,(int) (1),(int) (2),(int) (2),false)+" €")).Append(BA.ObjectToCharSequence("\n"));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_cs.PopAll().getObject()),true);
 };
 };
 };
return "";
}
}

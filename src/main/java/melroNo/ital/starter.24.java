/*
 * Closes an order identified by nmov on a table by updating the Venduto, headmov and tavoli tables
 * through the database of mainForm on the static mostCurrent instance. It first drops or zeroes
 * rows no longer on the order and loads the pending rows. It then copies printer settings onto
 * 'vv' rows and either stamps the table with totals or frees it. Finally it routes printing
 * through dialogModule, refreshes the Main page and notifies clients. mostCurrent and processBA
 * must be set before any call, since every step reads them. A resumable-sub class holds the state
 * for StampaRiepilogoGestioneGlory.
 */
package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class starter extends Service {	
	/**
	 * Module references read by the static method through mostCurrent; a null one here makes the
	 * method fail into its catch block.
	 */
	public main mainForm = null;
    public httpclient httpClient = null;
	public mod1 dialogModule = null;
	public dbutil dbUtil = null;
	/**
	 * Static, so shared by every caller; passed to printTakeawayOrder when table id 10000 is
	 * printed.
	 */
	public static String lastGroup = "";

    public static BA processBA;
    static starter mostCurrent;

/**
 * Always returns ""; any exception is logged and stops the remaining steps. The caller's
 * _updatelist is emptied when it had rows, and _ncoperti only reaches _saveorderheader, never the
 * tavoli coperti column.
 */
public static String  _chiudiordinetavolo(long _nmov,Map _oldrows,List _updatelist,boolean _occupa,int _idtav,boolean _printoption,String _idterm,int _inviastampa,int _ncoperti,boolean _ricconto,boolean _chiudiprecedenti,int _consegneprod) throws Exception{
try {
// Pruning and the table timestamp run only for tables other than 10000 with _consegneprod 0;
// otherwise only _consegneprod 2 queues print rows, under a key ending in "_Web".
if (_idtav!=10000 && _consegneprod==0) { 
// With _chiudiprecedenti set, no rows are pruned and print rows are queued instead, keyed
// idtav_nmov_idterm; table 5, nmov 120, terminal "T1" gives "5_120_T1".
if (anywheresoftware.b4a.keywords.Common.Not(_chiudiprecedenti)) { 
SQL.CursorWrapper _curram = new SQL.CursorWrapper();
SQL.CursorWrapper _curram2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_curram, mostCurrent.mainForm._database.ExecQuery("select idRiga,qta from Venduto where nmov = "+BA.NumberToString(_nmov)));
if (_curram2.getRowCount()>0) { 
final int limit27 = _curram2.getRowCount()-1;
for (int _i = 0; _i <= limit27; _i++) {
_curram2.setPosition(_i);
// rows no longer in the order, or with zero quantity
if (anywheresoftware.b4a.keywords.Common.Not(_oldrows.ContainsKey((Object)(_curram2.GetString("idRiga")))) || _curram2.GetDouble("qta").doubleValue()==0.0) { 
// Zeroing instead of deleting happens only with _ricconto and no pending updates.
if (_ricconto && _updatelist.getSize()==0) { 
mostCurrent.mainForm._database.ExecNonQuery2("update venduto set qta =0 where idRiga = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_curram2.GetString("idRiga")}));
 }else {
mostCurrent.mainForm._database.ExecNonQuery2("delete from venduto where idRiga = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_curram2.GetString("idRiga")}));
 }
 }
 }
 }
_curram2.Close();
 }else {
String _ultimendr = BA.NumberToString(_idtav)+"_"+BA.NumberToString(_nmov)+"_"+_idterm;
mostCurrent.dialogModule.queuePrintRows(processBA,anywheresoftware.b4a.keywords.Common.True,_ultimendr);
 }
// The adjusted clock is read twice, once for the date and once for the time.
mostCurrent.mainForm._database.ExecNonQuery("update tavoli set timelast ='"+mostCurrent.dialogModule._toisodatetime(processBA,DateTime.Date(mostCurrent.dialogModule._getadjustednow(processBA))+" "+DateTime.Time(mostCurrent.dialogModule._getadjustednow(processBA)))+"',inmodifica =0 where tavolo ="+BA.NumberToString(_idtav));
 }else {
if (_consegneprod==2) { 
mostCurrent.dialogModule.queuePrintRows(processBA,anywheresoftware.b4a.keywords.Common.True,BA.NumberToString(_idtav)+"_"+BA.NumberToString(_nmov)+"_Web");
 }
 }
// With _ricconto the header is kept here and deleted together with the Venduto rows after
// printing.
if (_ricconto==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.mainForm._database.ExecNonQuery("delete from headmov where nmov = "+BA.NumberToString(_nmov));
 }
// The new rows must be loaded before the printer copy below, which reads them back from Venduto.
if (_updatelist.getSize()>0) { 
mostCurrent.dbUtil._loadtable(processBA,mostCurrent.mainForm._database,"Venduto",_updatelist);
_updatelist.Clear();
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
// Source rows are the non-'vv' rows that have a second printer; the prefix test is
// case-insensitive through lower().
SQL.CursorWrapper _totenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor, mostCurrent.mainForm._database.ExecQuery("select codice,totcre,stampante2,stampaesclusiva from Venduto where nmov = "+BA.NumberToString(_nmov)+" and lower(substr(venduto.codice,1,2))<>'vv' and stampante2 > 0"));
if (_totenti.getRowCount()>0) { 
final int limit52 = _totenti.getRowCount()-1;
for (int _i = 0; _i <= limit52; _i++) {
_totenti.setPosition(_i);
// copy the printer settings onto the 'vv' rows with the same totcre
mostCurrent.mainForm._database.ExecNonQuery2("update venduto set stampante2 = ?,stampaesclusiva = ? where nmov = "+BA.NumberToString(_nmov)+" AND lower(substr(venduto.codice,1,2))='vv' and totcre = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_totenti.GetString("stampante2"),_totenti.GetString("stampaesclusiva"),_totenti.GetString("totcre")}));
 }
 }
_totenti.Close();
 }
if (_occupa) { 
if (_idtav!=10000) { 
// ExecQuerySingleResult returns text, so the count is compared with the string "0".
if (mostCurrent.mainForm._database.ExecQuerySingleResult("Select count(*) from venduto where nmov = "+BA.NumberToString(_nmov)).equals(BA.NumberToString(0)) == false && _ricconto==anywheresoftware.b4a.keywords.Common.False) { 
String _uscitachiudi = " uscita = 0,";
String _chiud = "";
// A lock is set only for _consegneprod 1.
if (_consegneprod==1) { 
_chiud = " lock = 1,";
 }
// Here uscita follows only the newest row (highest chiave); a result that cannot be parsed is
// logged and leaves uscita = 0.
if (mostCurrent.mainForm._v_changeuscita) { 
try {
if (Double.parseDouble(mostCurrent.mainForm._database.ExecQuerySingleResult("Select uscita from venduto where chiave=(select max(chiave) from venduto where nmov = "+BA.NumberToString(_nmov)+")"))>0) { 
_uscitachiudi = " uscita = 1,";
 }
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
mostCurrent.dialogModule.writeErrorLog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 }
 }else {
// Otherwise one row with uscita=1 is enough to mark the table.
if (Double.parseDouble(mostCurrent.mainForm._database.ExecQuerySingleResult("Select count(*) from venduto where uscita=1 and nmov = "+BA.NumberToString(_nmov)))>0) { 
_uscitachiudi = " uscita = 1,";
 }
 }
// The sum is 0, not null, when the order has no rows.
String _importo = mostCurrent.mainForm._database.ExecQuerySingleResult("select case when sum(importo) is null then 0 else sum(importo) end from Venduto where nmov = "+BA.NumberToString(_nmov));
// The tavoli coperti value is this summed qta of the two codint rows.
String _totenti2 = mostCurrent.mainForm._database.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "+BA.NumberToString(_nmov));
// Commas in the amount become dots so the SQL literal stays numeric: "12,50" is written as 12.50.
mostCurrent.mainForm._database.ExecNonQuery("update tavoli set "+_uscitachiudi+" rifheadmov = "+BA.NumberToString(_nmov)+","+_chiud+"coperti="+_totenti2+",addturni= "+mostCurrent.dialogModule._getmultiturnflag(processBA,_nmov)+",inmodifica=0,timelast='"+mostCurrent.dialogModule._toisodatetime(processBA,DateTime.Date(mostCurrent.dialogModule._getadjustednow(processBA))+" "+DateTime.Time(mostCurrent.dialogModule._getadjustednow(processBA)))+"',importo = "+_importo.replace(",",".")+" where tavolo = "+BA.NumberToString(_idtav));
_saveorderheader((int) (_nmov),Double.parseDouble(_importo),_idtav,_ncoperti,(_consegneprod==1),anywheresoftware.b4a.keywords.Common.True,0L,"0");
 }else {
// no rows left on the order: free the table
mostCurrent.mainForm._database.ExecNonQuery("update tavoli set tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0 where tavolo = "+BA.NumberToString(_idtav));
 }
 }else {
// For table 10000 only the order header is saved; tavoli is not touched.
_saveorderheader((int) (_nmov),Double.parseDouble(mostCurrent.mainForm._database.ExecQuerySingleResult("select case when sum(importo) is null then 0 else sum(importo) end from Venduto where nmov = "+BA.NumberToString(_nmov))),_idtav,_ncoperti,(_consegneprod==1),anywheresoftware.b4a.keywords.Common.True,0L,"0");
 }
 }
// Slip keys put nmov before idtav, unlike the queue keys above: nmov 120 on table 5 gives
// "1_120_5_Web".
if (_inviastampa==1 && _idtav!=10000 && _consegneprod==2) {
mostCurrent.dialogModule.printOrderSlips(processBA,_printoption,"1_"+BA.NumberToString(_nmov)+"_"+BA.NumberToString(_idtav)+"_Web",anywheresoftware.b4a.keywords.Common.False);
 }else if(_inviastampa==1 && _idtav!=10000 && _consegneprod==0) {
mostCurrent.dialogModule.printOrderSlips(processBA,_printoption,"1_"+BA.NumberToString(_nmov)+"_"+BA.NumberToString(_idtav)+"_"+_idterm,anywheresoftware.b4a.keywords.Common.False);
 }else if(_inviastampa==1 && _idtav==10000) {
// Printing for table 10000 happens only when _v_asportoora is off or _v_asportoanticipo is not
// positive.
if (mostCurrent.mainForm._v_asportoora==anywheresoftware.b4a.keywords.Common.False || mostCurrent.mainForm._v_asportoanticipo<=0) {
mostCurrent.dialogModule.printTakeawayOrder(processBA,lastGroup,BA.NumberToString(_nmov),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }
 }else if(_inviastampa==0 && _idtav!=10000 && _consegneprod==0) {
// A disabled print on a table other than 10000 with _consegneprod 0 is only logged.
mostCurrent.dialogModule.logMessage(processBA,"Stampa disabilitata da palmare sul tavolo "+BA.NumberToString(_idtav)+" dal terminale "+_idterm);
 }
// Runs after printing, so the slips above are produced before the order rows are removed.
if (_ricconto) { 
mostCurrent.mainForm._database.ExecNonQuery("delete from headmov where nmov = "+BA.NumberToString(_nmov));
mostCurrent.mainForm._database.ExecNonQuery("delete from venduto where nmov = "+BA.NumberToString(_nmov));
 }
// The where clause is set only for the CambiaPagina call so the refresh targets this table. It is
// reset right after, so later page loads are unfiltered.
if ((mostCurrent.mainForm._numeropagina>=10 && mostCurrent.mainForm._numeropagina<100) || mostCurrent.mainForm._busy) { 
mostCurrent.mainForm._whereclause = " and tipo ="+BA.NumberToString(mostCurrent.mainForm._t_tavolo)+" and valore = "+BA.NumberToString(_idtav)+" ";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"Main","CambiaPagina",mostCurrent.mainForm._numeropagina);
mostCurrent.mainForm._whereclause = "";
 }
if (mostCurrent.mainForm._sendtoclient && _idtav!=10000) { 
// Clients are told about the change only for tables other than 10000 and only when _sendtoclient
// is on.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,mostCurrent.httpClient.getObject(),"SendVariazioneTavoloAiClient",new int[]{_idtav},_idterm);
 }
 } 
       catch (Exception e88) {
			// The error message is written through dialogModule, which must itself be set for
			// logging to succeed.
			processBA.setLastException(e88);
mostCurrent.dialogModule.writeErrorLog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 }
return "";
}
/**
 * The constructor keeps the parent starter and the inventory string; every other field starts
 * empty or zero.
 */
public static class ResumableSub_StampaRiepilogoGestioneGlory extends BA.ResumableSub {
public ResumableSub_StampaRiepilogoGestioneGlory(melroNo.ital.starter parent,String _stringainventario) {
this.parent = parent;
this._stringainventario = _stringainventario;
}
melroNo.ital.starter parent;
String _stringainventario;
String _nomesub = "";
anywheresoftware.b4a.objects.collections.Map _inventaridispositivi = null;
String[] _inventaritemp = null;
String[] _dispositivotemp = null;
int _i = 0;
int _qtatotale = 0;
double _totalegenerale = 0;
anywheresoftware.b4a.objects.collections.Map _strutturainventario = null;
int _numerodispositivo = 0;
anywheresoftware.b4a.objects.collections.Map _strutturainventariostacker = null;
String[] _msg = null;
String[] _msg2 = null;
String[] _msg3 = null;
String[] _msg4 = null;
double _stotale = 0;
int _x = 0;
String[] _sfield = null;
String _sdes = "";
int step12;
int limit12;
int limit25;
int step25;
int limit40;
int step40;
int limit48;
int step48;
int limit64;
int step64;
int limit85;
int step85;
}
}

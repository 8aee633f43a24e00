/*
 * Merges one restaurant table into another inside the local SQLite database, returning "OK", an
 * Italian refusal message, or an empty string when an exception occurs. A single static method
 * first runs a chain of guard queries on the tavoli and pagine tables and returns at the first one
 * that fails. It then moves the source table's sales header and rows onto the destination and
 * marks the source as locked and linked to it. Finally it refreshes the visible room page, can
 * print a slip, and notifies clients over HTTP. All state is reached through the static
 * mostCurrent instance and its module references, so that instance must be set before the method
 * is called.
 */
package melroNo.ital;

import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Android service whose static members carry the process context and the module references that
 * the table merge uses.
 */
public class starter extends Service{
    /**
     * Read by the static merge method to reach every collaborator module; it must be non-null when
     * that method runs.
     */
    static starter mostCurrent;
	public static BA processBA;
    public main mainModule = null;
    public httpclient httpClient = null;
    public mod1 dialogModule = null;
    public modfunstr stringFunctions = null;

/**
 * Arguments are source table, destination table and cassa number, all as numeric strings.
 */
public static String  _uniscitavolo(String _nometavoloda,String _nometavoloa,String _numcassa) throws Exception{
		try {
		boolean _smallcassa = false;
		int _largecassa = 0;
		long _hda = 0L;
		long _hdb = 0L;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
		long _newttst = 0L;
		int _i = 0;
		int _nm = 0;
		int _pg = 0;
		int _unlcktable = 0;
		String _importo = "";
		String _coper = "";
		String _strisult = "";
		anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
		int[] _params = null;
		int[] _params2 = null;
// table numbers are numeric values and are written into the statements below as such
_requirenumber(_nometavoloda);
_requirenumber(_nometavoloa);
// the cassa number (below or above 10000) decides which cassa number is sent to the clients
if (mostCurrent.stringFunctions._parsenumber(processBA,_numcassa)<10000.0) { 
_smallcassa = mostCurrent.mainModule._syncclients;
 }else {
_smallcassa = false;
 };
if (mostCurrent.stringFunctions._parsenumber(processBA,_numcassa)>10000.0) { 
_largecassa = mostCurrent.mainModule._syncclients ? 1 : 0;
 }else {
_largecassa = 0;
 };
// Guards run in this order and the first match returns its message, so earlier checks hide later
// ones.
if (mostCurrent.mainModule._sqle.ExecQuerySingleResult("select count(*) from tavoli where tavolo = "+_nometavoloa).equals(BA.NumberToString(0))) { 
if (true) return "TAVOLO NON TROVATO";
 };
if (mostCurrent.mainModule._sqle.ExecQuerySingleResult("select count(*) from tavoli where lock=0 and inmodifica=0 and tavolo = "+_nometavoloa).equals(BA.NumberToString(0))) { 
if (true) return "TAVOLO BLOCCATO";
 };
if (Double.parseDouble(mostCurrent.mainModule._sqle.ExecQuerySingleResult("select count(*) from tavoli where manuallock=1 and tavolo = "+_nometavoloa))>0.0) { 
if (true) return "Impossibile unire con un tavolo che non viene azzerato in chiusura";
 };
if (Double.parseDouble(mostCurrent.mainModule._sqle.ExecQuerySingleResult("select count(*) from tavoli where manuallock=1 and tavolo = "+_nometavoloda))>0.0) { 
if (true) return "Impossibile unire quando uno dei tavoli non viene azzerato in chiusura";
 };
if (Common.Not(_smallcassa)) { 
// When clients are not synced, a pending venduto.csv in this cassa's data folder blocks the merge.
if (File.Exists(mostCurrent.mainModule._datapath+"/"+_numcassa.trim(),"venduto.csv")) { 
if (true) return "TAVOLO NON ANCORA ELABORATO DAL SERVER";
 };
 };
if (_nometavoloa.equals(BA.NumberToString(0))) { 
if (true) return "Errore";
 };
if (mostCurrent.mainModule._sqle.ExecQuerySingleResult("Select count(*) from tavoli where tavolo = "+_nometavoloa+" and inmodifica =0 and lock=0 ").equals(BA.NumberToString(0))) { 
if (true) return "TAVOLO NON DISPONIBILE";
 };
// A source table that other tables already point to through unlocktable cannot itself be merged.
if (Double.parseDouble(mostCurrent.mainModule._sqle.ExecQuerySingleResult("select count(*) from tavoli where unlocktable ="+_nometavoloda))>0.0) { 
if (true) return "A questo tavolo sono gi\u00e0 legati altri tavoli.\nImpossibile unirlo ad un altro";
 };
if (_nometavoloa.equals(_nometavoloda)) { 
if (true) return "Il tavolo di origine corrisponde a quello di destinazione";
 };
// both tables must be on the same room page
if (Double.parseDouble(mostCurrent.mainModule._sqle.ExecQuerySingleResult("Select count(*) from pagine where pagina >=10  AND pagina <100 AND valore = "+_nometavoloda+" AND tipo = 9 limit 1"))>0.0) { 
// Takes the first page from 10 to 99 that holds the source table; if none holds it, the same-page
// check is skipped.
_pg = (int)(Double.parseDouble(mostCurrent.mainModule._sqle.ExecQuerySingleResult("Select pagina from pagine where pagina >=10  AND pagina <100 AND valore = "+_nometavoloda+" AND tipo = 9 limit 1")));
if (mostCurrent.mainModule._sqle.ExecQuerySingleResult("select count(*) from pagine where pagina ="+BA.NumberToString(_pg)+" AND valore = "+_nometavoloa+" AND tipo = 9").equals(BA.NumberToString(0))) { 
if (true) return "Il tavolo "+_nometavoloa+" non esiste in questa sala.";
 };
 };
if (mostCurrent.mainModule._sqle.ExecQuerySingleResult("Select count(*) from tavoli where tavolo = "+_nometavoloa+" and unlocktable=0 ").equals(BA.NumberToString(0))) { 
if (true) return "Questo tavolo non pu\u00f2 essere unito al tavolo "+_nometavoloa;
 };
_unlcktable = (int)(Double.parseDouble(mostCurrent.mainModule._sqle.ExecQuerySingleResult("Select unlocktable from  tavoli where tavolo = "+_nometavoloda)));
if (_unlcktable>0 && _unlcktable!=Double.parseDouble(_nometavoloa)) { 
if (true) return "Risulta gi\u00e0 essere unito al tavolo "+BA.NumberToString(_unlcktable);
 };
// Reads the first row of the source table; stampap, ricconto, lock and inmodifica must all differ
// from 1.
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent.mainModule._sqle.ExecQuery("Select * from  tavoli where tavolo = "+_nometavoloda));
_rs.setPosition((int) (0));
if (_rs.GetInt("stampap")!=1 && _rs.GetInt("ricconto")!=1 && _rs.GetInt("lock")!=1 && _rs.GetInt("unlocktable")<=0 && _rs.GetInt("inmodifica")!=1) { 
 }
else {
if (true) return "Il tavolo non pu\u00f2 essere unito.";
 };
_rs.Close();
// rifheadmov is the sales header number of each table, with 0 meaning the table has no open
// header.
_hda = (long)(Double.parseDouble(mostCurrent.mainModule._sqle.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "+_nometavoloa)));
_hdb = (long)(Double.parseDouble(mostCurrent.mainModule._sqle.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "+_nometavoloda)));
// When both tables have headers, the source rows join the destination header and the source header
// is deleted.
if (_hda>0L && _hdb>0L) { 
// This cursor reads the rows already on the destination header hda before any source rows are
// moved onto it.
_c1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent.mainModule._sqle.ExecQuery("Select qtacondecimali,totcre,chiave from venduto where nmov = "+BA.NumberToString(_hda)));
if (_c1.getRowCount()>0) { 
// the source table number is encoded into the rows moved to the destination
_newttst = (long)(Double.parseDouble(_nometavoloda)*10000);
{
final int step175 = 1;
final int limit175 = (int) (_c1.getRowCount()-1);
_i = (int) (0) ;
for (;(step175 > 0 && _i <= limit175) || (step175 < 0 && _i >= limit175) ;_i = ((int)(0 + _i + step175))  ) {
_c1.setPosition(_i);
// A failing row is logged and skipped, so the remaining rows are still renumbered.
try { 
_nm = (int) (_c1.GetInt("totcre")+_newttst);
mostCurrent.mainModule._sqle.ExecNonQuery("update venduto set qtacondecimali= "+BA.NumberToString(_nm)+",totcre='"+BA.NumberToString(_nm)+"' where chiave="+BA.NumberToString(_c1.GetLong("chiave")));
 } 
       catch (Exception e190) {
			processBA.setLastException(e190);
mostCurrent.dialogModule._writeerrorlog(processBA,Common.LastException(processBA).getMessage());
 };
 }
};
 };
// Closed whether or not any rows were found.
_c1.Close();
mostCurrent.mainModule._sqle.ExecNonQuery("update venduto set nmov =  "+BA.NumberToString(_hda)+" where nmov = "+BA.NumberToString(_hdb));
// Total recomputed after the move so the destination amount includes the source rows.
_importo = mostCurrent.mainModule._sqle.ExecQuerySingleResult("select sum(importo) from venduto where nmov = "+BA.NumberToString(_hda));
mostCurrent.mainModule._sqle.ExecNonQuery("update tavoli set importo = "+_importo+" where tavolo = "+_nometavoloa);
mostCurrent.mainModule._sqle.ExecNonQuery("delete from headmov where nmov = "+BA.NumberToString(_hdb));
}
else if(_hda==0L && _hdb>0L) { 
// Covers are the summed qta of rows with the two fixed codint codes, or 0 when there are none.
_coper = mostCurrent.mainModule._sqle.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "+BA.NumberToString(_hdb));
mostCurrent.mainModule._sqle.ExecNonQuery("update tavoli set rifheadmov="+BA.NumberToString(_hdb)+",coperti="+_coper+",addturni= "+mostCurrent.dialogModule._getmultiturnflag(processBA,_hdb)+" where tavolo = "+_nometavoloa);
 };
// In every accepted case the source is emptied, locked, given a new random tPWD and linked to the
// destination through unlocktable.
mostCurrent.mainModule._sqle.ExecNonQuery("update tavoli set tPWD=random(),unlocktable="+_nometavoloa+" ,uscita=0,lock=1,rifheadmov=0,coperti=0,addturni=0,importo=0 where tavolo = "+_nometavoloda);
// Redraw happens only for pages 10 to 99 or when pagesync is set.
if ((mostCurrent.mainModule._currentpage<10 || mostCurrent.mainModule._currentpage>=100) && mostCurrent.mainModule._pagesync==false) { 
 }
else {
// CambiaPagina is called twice, each time with a filter on one table, so both the source and the
// destination cells are redrawn.
mostCurrent.mainModule._whereclause = " and tipo ="+BA.NumberToString(mostCurrent.mainModule._t_tavolo)+" and valore = "+_nometavoloda+" ";
Common.CallSubNew2(processBA,"Main","CambiaPagina",mostCurrent.mainModule._currentpage);
mostCurrent.mainModule._whereclause = " and tipo ="+BA.NumberToString(mostCurrent.mainModule._t_tavolo)+" and valore = "+_nometavoloa+" ";
Common.CallSubNew2(processBA,"Main","CambiaPagina",mostCurrent.mainModule._currentpage);
// Cleared so later page changes are not restricted to these tables.
mostCurrent.mainModule._whereclause = "";
 };
if (mostCurrent.mainModule._v_stampasposta) { 
_strisult = "Tavolo "+_nometavoloda+" unito al tavolo "+_nometavoloa;
// With room labels enabled, the plain table numbers are replaced by the labels returned by
// gettablelabel.
if (mostCurrent.mainModule._v_stampasala) { 
_strisult = mostCurrent.dialogModule._gettablelabel(processBA,_nometavoloda)+" unito a "+mostCurrent.dialogModule._gettablelabel(processBA,_nometavoloa);};
if (Double.parseDouble(_numcassa)>=10000.0) { 
mostCurrent.dialogModule._printtext(processBA,false,true,_strisult);
 };
 };
// Small-cassa calls forward the caller's cassa number, while large-cassa calls send this device's
// own v_numcassa.
if (_smallcassa) { 
_params = new int[]{(int) (Double.parseDouble(_nometavoloda)),(int) (Double.parseDouble(_nometavoloa))};
Common.CallSubNew3(processBA,mostCurrent.httpClient.getObject(),"SendVariazioneTavoloAiClient",_params,_numcassa);
 }else if (_largecassa != 0) { 
_params2 = new int[]{(int) (Double.parseDouble(_nometavoloda)),(int) (Double.parseDouble(_nometavoloa))};
Common.CallSubNew3(processBA,mostCurrent.httpClient.getObject(),"SendVariazioneTavoloAiClient",_params2,mostCurrent.mainModule._v_numcassa);
 };
if (true) return "OK";
 }catch (Exception e216) {
			processBA.setLastException(e216);
mostCurrent.dialogModule._writeerrorlog(processBA,Common.LastException(processBA).getMessage());
if (true) return "";
 };
return "";
}

/**
 * Throws NumberFormatException unless the trimmed value is a finite plain decimal number.
 */
private static void _requirenumber(String _value) {
if (_value == null) {
throw new NumberFormatException("null");
}
final String _v = _value.trim();
// Throws on non-numeric text, so input such as "abc" never reaches the pattern test.
final double _d = Double.parseDouble(_v);
// The pattern accepts values such as "12" or "-3.5" and refuses forms that parseDouble accepts,
// such as "1e3" or "NaN".
if (Double.isNaN(_d) || Double.isInfinite(_d) || !_v.matches("[+-]?[0-9]+(\\.[0-9]+)?")) {
throw new NumberFormatException(_value);
}
}
}

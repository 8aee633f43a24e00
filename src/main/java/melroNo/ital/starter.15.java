/*
 * Decides whether a handheld, identified by its serial, may open a table, marks the table as being
 * edited, and returns any sales rows it already has as a text block. openTable runs guard queries
 * against the main activity's database and returns an Italian message at the first one that fails.
 * It then updates the tavoli row in a transaction, can notify clients through the http client, and
 * refreshes Main's current page. Every piece of state is reached through the static mostCurrent,
 * so it must be set before any call.
 */
package melroNo.ital;

import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.sql.SQL;

//Service
public class starter extends Service {
    static starter mostCurrent;
	public static BA processBA;
public main mainActivity =null;
public httpclient httpClient =null;
public mod1 dialogModule =null;
public modfunstr stringFunctions =null;
/**
 * Every outcome is a String, so callers tell success from failure by its content: "_OKNEW" plus
 * the last time, a checksum-headed row block, or a message.
 */
public static String  openTable(int _codtavolo,String _matricola,String _operatore) throws Exception{
boolean _lmovopob = false;
long _lnmov = 0L;
long _nriga = 0L;
String _operatoremov = "";
String _idriga = "";
boolean _lweb = false;
boolean _intransaction = false;
String _tlast = "";
SQL.CursorWrapper _cvenduitofatto = null;
String _chiave = "";
String _codice = "";
// When _v_opobbligatorio is set and the table's movement already has sales rows, only the operator
// recorded in headmov for that movement may reopen it.
if (mostCurrent.mainActivity._v_opobbligatorio) { 
// The count comes back as text, so this is true only when the result is exactly "1".
_lmovopob = (mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "+BA.NumberToString(_codtavolo))).equals(BA.NumberToString(1));
if (_lmovopob) { 
// The movement number comes back as text, so it is parsed as a double and then cast to long.
_lnmov = (long)(Double.parseDouble(mostCurrent.mainActivity.database.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "+BA.NumberToString(_codtavolo))));
if ((double)(Double.parseDouble(mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) from venduto where nmov ="+BA.NumberToString(_lnmov))))>0) { 
_operatoremov = mostCurrent.mainActivity.database.ExecQuerySingleResult("Select operatore from headmov where nmov = "+BA.NumberToString(_lnmov));
if (_operatoremov.equals(_operatore)==false) { 
return "Solo l'operatore "+_operatoremov+" può aprire questo tavolo.";
 };
 };
 };
 };
StringBuilderWrapper _cstring = new StringBuilderWrapper();
// A table code of 20000 or more skips the page check. For example, 20005 passes with just a tavoli
// row, while 15 also needs a page 10–99 entry of table type pointing at it.
if (mostCurrent.mainActivity.database.ExecQuerySingleResult("select count(*) from tavoli where tavolo = "+BA.NumberToString(_codtavolo)).equals(BA.NumberToString(0)) || ((mostCurrent.mainActivity.database.ExecQuerySingleResult("select count(*) from pagine where pagina >=10 and pagina <100 and tipo = "+BA.NumberToString(mostCurrent.mainActivity._t_tavolo)+" and  valore = "+BA.NumberToString(_codtavolo))).equals(BA.NumberToString(0)) && _codtavolo<20000)) { 
return "TAVOLO NON TROVATO";
 };
// A table that is locked or already being edited is refused unless its linked movement came from
// the web. A rifheadmov of "0" leaves _lweb false, so that table is blocked.
if (mostCurrent.mainActivity.database.ExecQuerySingleResult("select count(*) from tavoli where lock=0 and inmodifica=0 and tavolo = "+BA.NumberToString(_codtavolo)).equals(BA.NumberToString(0))) { 
_idriga = mostCurrent.mainActivity.database.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "+BA.NumberToString(_codtavolo));
if ((_idriga).equals("0") == false) { 
_lweb = ((double)(Double.parseDouble(mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) from headmov where fromweb=1 and nmov = "+_idriga)))>0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_lweb)) { 
return "TAVOLO BLOCCATO";
 };
 };
// A pending venduto.csv in the serial's folder means an earlier upload has not been consumed yet.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent.mainActivity._basedir+"/"+_matricola.trim(),"venduto.csv")) { 
return "TAVOLO NON ANCORA ELABORATO DAL SERVER";
 };
if ((mostCurrent.mainActivity.database.ExecQuerySingleResult2("Select count(*) from Palmari where  Serial = ?",new String[]{_matricola})).equals(BA.NumberToString(0))) { 
return "Inserire la matricola sul server ";
 };
// _intransaction lets the catch block end the transaction only if it is still open.
mostCurrent.mainActivity.database.BeginTransaction();
_intransaction = true;
// A table with no movement gets timein set to now and timelast copied from it. A table with a
// movement only has timelast refreshed.
try { if (mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "+BA.NumberToString(_codtavolo)).equals(BA.NumberToString(0))) { 
mostCurrent.mainActivity.database.ExecNonQuery("update tavoli set timein = \'"+mostCurrent.dialogModule.toIsoDateTime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))+"\' where tavolo ="+BA.NumberToString(_codtavolo));
mostCurrent.mainActivity.database.ExecNonQuery("update tavoli set inmodifica =1,timelast=timein where tavolo ="+BA.NumberToString(_codtavolo));
 }else {
mostCurrent.mainActivity.database.ExecNonQuery("update tavoli set inmodifica =1,timelast =\'"+mostCurrent.dialogModule.toIsoDateTime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))+"\' where tavolo ="+BA.NumberToString(_codtavolo));
 };
mostCurrent.mainActivity.database.TransactionSuccessful();
mostCurrent.mainActivity.database.EndTransaction();
// The flag is cleared right after the commit, so a later failure in notification or paging never
// ends the transaction a second time.
_intransaction = false;
if (mostCurrent.mainActivity._sendtoserver) { 
// The table code is passed as a one-element int array along with the serial.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.httpClient.getObject()),"SendVariazioneTavoloAiClient",(Object)(new int[]{_codtavolo}),(Object)(_matricola));
 };
if ((mostCurrent.mainActivity._pagenumber>=10 && mostCurrent.mainActivity._pagenumber<100) || mostCurrent.mainActivity._pagingenabled) { 
// The filter is set only for the CambiaPagina call and then cleared, so the next page draw is not
// restricted to this table.
mostCurrent.mainActivity._whereclause = " and tipo ="+BA.NumberToString(mostCurrent.mainActivity._t_tavolo)+" and valore = "+BA.NumberToString(_codtavolo)+" ";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"Main","CambiaPagina",(Object)(mostCurrent.mainActivity._pagenumber));
mostCurrent.mainActivity._whereclause = "";
 };
_tlast = mostCurrent.mainActivity.database.ExecQuerySingleResult("Select timelast from tavoli where tavolo = "+BA.NumberToString(_codtavolo));
// If no ownership movement was found earlier and the table still has no movement, nothing exists
// to send back.
if ((_lmovopob==anywheresoftware.b4a.keywords.Common.False && (mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "+BA.NumberToString(_codtavolo)).equals(BA.NumberToString(1)))==anywheresoftware.b4a.keywords.Common.False)) { 
return "_OKNEW"+_tlast;
 };
// _lnmov was only loaded when the ownership check ran, so otherwise it is read here.
if (_lnmov<=0) { 
_lnmov = (long)(Double.parseDouble(mostCurrent.mainActivity.database.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "+BA.NumberToString(_codtavolo))));};
_cvenduitofatto = new SQL.CursorWrapper();
_cvenduitofatto.setObject((android.database.Cursor)(mostCurrent.mainActivity.database.ExecQuery("Select * from venduto where nmov ="+BA.NumberToString(_lnmov)+" order by totcre,codice asc")));
if (_cvenduitofatto.getRowCount()>0) { 
// The print key joins table, movement and serial. For example, table 12, movement 345 and serial
// ABC give "12_345_ABC".
_chiave = BA.NumberToString(_codtavolo)+"_"+BA.NumberToString(_lnmov)+"_"+_matricola;
mostCurrent.dialogModule.queuePrintRows(processBA,anywheresoftware.b4a.keywords.Common.True,_chiave);
_cstring.Initialize();
// The block's first line is the table's timelast. Each sales row follows on its own
// CRLF-terminated line.
_cstring.Append(_tlast+anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step = 1;
final int limit = (int) (_cvenduitofatto.getRowCount()-1);
_nriga = (long) (0) ;
// Each row becomes 20 comma-separated fields, with qta written as both the first and fourth field.
// Commas in decimal values are turned into dots, so "1,5" becomes "1.5".
for (;_nriga <= limit ;_nriga = _nriga + step ) {
_cvenduitofatto.setPosition((int) (_nriga));
_codice = _cvenduitofatto.GetString("codice").trim();
// A blank codice falls back to the trimmed codint.
if (_codice.equals("")) { 
_codice = _cvenduitofatto.GetString("codint").trim();};
_cstring.Append(_cvenduitofatto.GetString("qta").replace(",",".")+",");
_cstring.Append(_codice+",");
_cstring.Append(_cvenduitofatto.GetString("descrizione").trim()+",");
_cstring.Append(_cvenduitofatto.GetString("qta").replace(",",".")+",");
_cstring.Append(_cvenduitofatto.GetString("prezzov").replace(",",".")+",");
_cstring.Append(_cvenduitofatto.GetString("idRiga")+",");
_cstring.Append(_cvenduitofatto.GetString("reparto")+",");
_cstring.Append(_cvenduitofatto.GetString("iva")+",");
_cstring.Append(_cvenduitofatto.GetString("importo").replace(",",".")+",");
_cstring.Append(_cvenduitofatto.GetString("codint").trim()+",");
_cstring.Append(BA.NumberToString(_codtavolo)+",");
_cstring.Append(_cvenduitofatto.GetString("QtaConDecimali").replace(",",".")+",");
_cstring.Append(_cvenduitofatto.GetString("totcre").trim()+",");
_cstring.Append(_cvenduitofatto.GetString("turno").trim()+",");
// An empty gruppomenu or memo is sent as "0".
_cstring.Append(BA.ObjectToString(_cvenduitofatto.GetString("gruppomenu").trim().equals("") ? "0" : _cvenduitofatto.GetString("gruppomenu").trim())+",");
_cstring.Append(BA.ObjectToString(_cvenduitofatto.GetString("memo").trim().equals("") ? "0" : _cvenduitofatto.GetString("memo").trim())+",");
// The boolean is appended as Java's "true" or "false" text.
_cstring.Append(_lweb+",");
_cstring.Append(_cvenduitofatto.GetString("FromWeb")+",");
_cstring.Append(_cvenduitofatto.GetString("sottoconto")+",");
_cstring.Append(_cvenduitofatto.GetString("sottocontoT")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
// 20-character header made from the checksum of the rows, followed by the rows
return mostCurrent.stringFunctions._left(processBA,BA.NumberToString(mostCurrent.dialogModule.checksum(processBA,BA.ObjectToString(_cstring).getBytes("UTF8")))+mostCurrent.stringFunctions.makeKey(processBA,(int) (20)),(long) (20))+BA.ObjectToString(_cstring);
 };
// A movement with no sales rows answers the same way as a new table.
return "_OKNEW"+_tlast;
 } 
       catch (Exception e) {
			// Any failure ends an open transaction without marking it successful, writes the
			// message to the error log and returns a fixed error string.
			processBA.setLastException(e);
if (_intransaction) { 
mostCurrent.mainActivity.database.EndTransaction();};
mostCurrent.dialogModule.writeErrorLog(processBA,Common.LastException(processBA).getMessage());
return "Errore esportazione dati";
 }
}
}

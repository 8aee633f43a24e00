/*
 * Static helpers on an Android service for a restaurant app: they delete bookings, test whether a
 * file can be read, build a receipt and a summary for a table, and export the booking list as a
 * zipped file in a servlet response. They share no state of their own. They reach the main form's
 * two SQL databases (_db for tables and sales, _db1 for headmov), the dialog module's base folder
 * and its error log through mostCurrent, which must be set before any call. Each failure is stored
 * in processBA as the last exception, and its message is written to the log.
 */
package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import flm.b4a.archiver.ArchiverForB4A;
import java.util.Arrays;

public class starter extends Service {
	/**
	 * Static instance whose fields every helper except _fileopenfailed dereferences, including
	 * inside the catch blocks.
	 */
	static starter mostCurrent;
	/**
	 * Holds the last exception, so Common.LastException can read back the message that goes to the
	 * error log.
	 */
	public static BA processBA;
public main _mainform = null;
public mod1 _dialogmodule = null;
public dbutil _dbutil = null;
/**
 * Returns "OK" even when no row matches, and returns "Errore" after logging on any exception. Only
 * rows with causale 'pr' are removed, so other movement types with the same nmov stay.
 */
public static String  _deletebooking(String _nmov) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = null;
try {
// nmov is bound as a parameter instead of being concatenated into the statement
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_nmov));
mostCurrent._mainform._db1.ExecNonQuery2("delete from headmov where causale='pr' and nmov=?",_args);
return "OK";
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
mostCurrent._dialogmodule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "Errore";
 }
}
// Returns true when the file cannot be opened for reading
public static boolean  _fileopenfailed(String _dir,String _fn) throws Exception{
boolean _failed = false;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
// _failed changes only in the catch block; on success the stream is opened and closed at once and
// nothing is read.
_failed = false;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
try {
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_dir,_fn).getObject()));
_tr.Close();
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
_failed = anywheresoftware.b4a.keywords.Common.True;
 };
return _failed;
}
/**
 * Returns the receipt text for table _tav, or "" when the table does not have exactly one row with
 * rifheadmov > 0, when the movement has no sold rows, or when any error occurs.
 */
public static String  _gettablereceipt(int _tav) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _scontrino = null;
long _prifmov = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _indice = 0;
_scontrino = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_prifmov = 0L;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_indice = 0;
try {
// only a table with exactly one open movement has a receipt
if ((mostCurrent._mainform._db.ExecQuerySingleResult("Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "+BA.NumberToString(_tav))).equals(BA.NumberToString(1))) { 
// The single result is parsed as a double and then truncated to a long, so a text like "12.0"
// still gives movement 12.
_prifmov = (long)(Double.parseDouble(mostCurrent._mainform._db.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "+BA.NumberToString(_tav))));
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Items are ordered by totcre and then by codice, and that is the order in which they are printed.
_cursor1.setObject((android.database.Cursor)(mostCurrent._mainform._db.ExecQuery("Select * from venduto where nmov ="+BA.NumberToString(_prifmov)+" order by totcre,codice asc")));
if (_cursor1.getRowCount()>0) { 
_scontrino.Initialize();
{
final int step13 = 1;
final int limit13 = (int)(_cursor1.getRowCount()-1);
_indice = (int) (0) ;
// The step is fixed at 1, so this visits rows 0 through rowCount-1 once each.
for (;(step13 > 0 && _indice <= limit13) || (step13 < 0 && _indice >= limit13) ;_indice = ((int)(0 + _indice + step13))  ) {
_cursor1.setPosition(_indice);
// rows whose code starts with "vv" are printed without a quantity
if (_cursor1.GetString("codice").toLowerCase().startsWith("vv")) { 
_scontrino.Append("       ");
 }else {
// The comma becomes a dot, so qta "2,5" with description "Acqua" gives the line "2.5 X Acqua".
_scontrino.Append(_cursor1.GetString("qta").replace(",",".")+" X ");
 };
_scontrino.Append(_cursor1.GetString("descrizione")).Append("\n");
 }
};
// A closing trailer line always follows the items once at least one row exists.
_scontrino.Append("CHIUDI  -->    ").Append("\n");
return BA.ObjectToString(_scontrino);
 }else {
return "";
 }
 }else {
return "";
 }
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._dialogmodule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "";
 }
}
// Serializes the bookings to a file, zips it and sends the archive in the response
public static String  _sendbookinglist(anywheresoftware.b4a.objects.Servlet.ServletResponseWrapper _resp) throws Exception{
RandomAccessFile _raf = null;
anywheresoftware.b4a.objects.collections.List _mlist = null;
anywheresoftware.b4a.objects.collections.Map _dati = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _indice = 0;
String[] _files = null;
ArchiverForB4A _wad = null;
try {
// Both old outputs are deleted first, so the txt is written from scratch and the zip never holds
// stale content.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.txt");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.zip")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.zip");
 };
_raf = new RandomAccessFile();
// Opened for writing with big-endian byte order.
_raf.Initialize2(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.txt",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_mlist = new anywheresoftware.b4a.objects.collections.List();
_mlist.Initialize();
_dati = new anywheresoftware.b4a.objects.collections.Map();
_dati.Initialize();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_indice = 0;
// At most 500 bookings are exported.
_rs.setObject((android.database.Cursor)(mostCurrent._mainform._db1.ExecQuery("Select nmov from headmov where causale='pr' limit 500")));
if (_rs.getRowCount()>0) { 
{
final int step14 = 1;
final int limit14 = (int)(_rs.getRowCount()-1);
_indice = (int) (0) ;
for (;(step14 > 0 && _indice <= limit14) || (step14 < 0 && _indice >= limit14) ;_indice = ((int)(0 + _indice + step14))  ) {
_rs.setPosition(_indice);
// The map is re-created and then replaced by the query result; only maps that come back
// initialized are added to the list.
_dati.Initialize();
_dati = mostCurrent._dbutil._queryfirstrowasmap(processBA,mostCurrent._mainform._db1,"Select cliente,clides,totale,memo,datam2,nmov from headmov where nmov ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetString("nmov"))),(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_dati.IsInitialized()) { 
_mlist.Add((Object)(_dati.getObject()));
 };
 }
};
// The whole list is serialized as one compressed object at the current position, which is the
// start of the new file.
_raf.WriteObject(_mlist.getObject(),anywheresoftware.b4a.keywords.Common.True,_raf.CurrentPosition);
_raf.Close();
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.txt")) { 
_files = new String[0];
Arrays.fill(_files,"");
_files = new String[]{"ElencoPrenotazioni.txt"};
_wad = new ArchiverForB4A();
// The archive is created in the same base folder as the txt and holds only that one file.
_wad.ZipFiles(processBA,mostCurrent._dialogmodule._basefolder,_files,mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.zip","");
_resp.SendFile(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.zip");
 }else {
_resp.SendString("Err");
 };
 }else {
// With no bookings, a text message is sent instead of a file.
_resp.SendString("Nessuna prenotazione dal server");
 };
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
mostCurrent._dialogmodule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// The outcome always goes through _resp; if an exception occurs it is only logged, and nothing
// further is sent.
return "";
}
/**
 * Builds a semicolon-separated summary from the first open row for table _tav, and returns "" when
 * there is no such row or on error.
 */
public static String  _gettablesummary(int _tav) throws Exception{
long _data = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _tbl1 = null;
String _riassunto = "";
int _conp = 0;
int _fr = 0;
try {
_data = 0L;
_tbl1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_riassunto = "";
_conp = 0;
_fr = 0;
_tbl1.setObject((android.database.Cursor)(mostCurrent._mainform._db.ExecQuery("Select * from tavoli where rifheadmov > 0 and tavolo = "+BA.NumberToString(_tav))));
if (_tbl1.getRowCount()>0) { 
_tbl1.setPosition((int) (0));
// NumberFormat2 gives at least one integer digit, exactly two decimals and no grouping, e.g.
// importo 45.5 gives "Ordinato € 45.50;".
_riassunto = "Ordinato \u20ac "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_tbl1.GetDouble("importo"),1,2,2,anywheresoftware.b4a.keywords.Common.False)+";";
// number of covers ordered on the table
_conp = (int)(Double.parseDouble(mostCurrent._mainform._db.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "+_tbl1.GetString("rifheadmov"))));
// The per-cover average is added only inside this branch, so it never divides by zero; importo
// 45.5 with 2 covers gives 22.75, labelled with _v_desatesta when that is non-empty.
if (_conp>0) { 
_riassunto = _riassunto+"Coperti "+BA.NumberToString(_conp)+";";
if ((mostCurrent._mainform._v_desatesta).equals("") == false) { 
_riassunto = _riassunto+mostCurrent._mainform._v_desatesta+" \u20ac "+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(_tbl1.GetDouble("importo")/(double)_conp,2),1,2,2,anywheresoftware.b4a.keywords.Common.False)+";";
 };
 };
// timestamps are stored as "yyyy-MM-dd HH:mm..."
if ((_tbl1.GetString("timein")!= null)) { 
// Fixed offsets take year [0,4), month [5,7), day [8,10), hour [11,13) and minute [14,16), with
// seconds set to 0; a shorter string throws and the method returns "". Only the first five
// characters of the formatted time are kept.
_data = mostCurrent._dateutils._setdateandtime(processBA,(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (0),(int) (4)))),(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (5),(int) (7)))),(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (8),(int) (10)))),(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (11),(int) (13)))),(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (14),(int) (16)))),(int) (0));
_riassunto = _riassunto+"Ingresso:"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_data).substring((int) (0),(int) (5))+";";
 };
if ((_tbl1.GetString("timelast")!= null)) { 
_data = mostCurrent._dateutils._setdateandtime(processBA,(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (0),(int) (4)))),(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (5),(int) (7)))),(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (8),(int) (10)))),(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (11),(int) (13)))),(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (14),(int) (16)))),(int) (0));
_riassunto = _riassunto+"Ultimo Ordine:"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_data).substring((int) (0),(int) (5))+";";
 };
// active turn: negative turn values mark the turns still open
if (mostCurrent._mainform._v_turni) { 
// Ascending order with limit 1 picks the most negative turn; turns -1 and -3 give -3, shown as
// "Turno Attivo:3". This part ends with a newline, not a semicolon.
if (Double.parseDouble(mostCurrent._mainform._db.ExecQuerySingleResult("Select count(*) from venduto where turno <0 and nmov = "+_tbl1.GetString("rifheadmov")))>0.0) { 
_fr = (int)(Double.parseDouble(mostCurrent._mainform._db.ExecQuerySingleResult("Select turno from venduto where turno <0 and nmov = "+_tbl1.GetString("rifheadmov")+" order by turno asc limit 1")));
if (_fr<0) { 
_riassunto = _riassunto+"Turno Attivo:"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(_fr))+"\n";
 };
 };
 };
// The cursor is closed only on this path; the no-row and error paths return without closing it.
_tbl1.Close();
 }else {
_riassunto = "";
 };
return _riassunto;
 } 
       catch (Exception e61) {
			processBA.setLastException(e61);
mostCurrent._dialogmodule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "";
 }
}
}

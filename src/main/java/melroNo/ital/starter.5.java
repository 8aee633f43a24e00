/*
 * Hosts a B4A service whose routine turns the database state of all tables into one plain-text
 * export. It first reads which rooms to show and keeps one open cursor of tables per room code. It
 * then scans the tavoli table once to derive, per table number, a numeric state, a covers suffix,
 * an arrival or delay label and a " *** " marker. Finally it walks the stored cursors room by room
 * and writes one comma-separated line per table. Any failure returns an error string instead of
 * the export. The connection, settings and helper modules are all reached through mostCurrent.
 */
package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class starter extends Service {
    /**
     * The static routine reads the connection, settings and helper modules through this instance,
     * so it must be set before _buildexporttext runs.
     */
    static starter mostCurrent;
	/**
	 * Passed to every helper call and used to record the last exception.
	 */
	public static BA processBA;
public dateutils _dateutils = null;
public main _main = null;
public mod1 _mod1 = null;
public modfunstr _modfunstr = null;
// Builds the export text with the state of every table, grouped by room, prefixed by a
// 20-character checksum field.
public static String  _buildexporttext() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rspagine = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rst = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _dictionaryvv = null;
anywheresoftware.b4a.objects.collections.Map _dictionaryvd = null;
anywheresoftware.b4a.objects.collections.Map _dictionarystati = null;
anywheresoftware.b4a.objects.collections.Map _dictionarysuffissi = null;
anywheresoftware.b4a.objects.collections.Map _dictionarytempo = null;
anywheresoftware.b4a.objects.collections.Map _dpronti = null;
int _cpag = 0;
int _x = 0;
String _sstato = "";
int _stato = 0;
String _labelins = "";
String _tmpspiega = "";
long _lasttime = 0L;
dateutils._period _dtempo = null;
int _diffinminuti = 0;
int _i2 = 0;
int _indice = 0;
String _s = "";
String _res = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
try {
_rspagine = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rooms are Despagine rows with nopalmari=0 and codice of 10 or more that at least one pagine or
// Toolbar entry of type t_pagina points to.
_rspagine.setObject((android.database.Cursor)(mostCurrent._main._sqlconnection.ExecQuery("select * from Despagine where nopalmari=0 and codice >=10 and ((select count(*) from pagine where valore = Despagine.codice and tipo  = "+BA.NumberToString(mostCurrent._main._t_pagina)+")>0 or (select count(*) from Toolbar where valore = Despagine.codice and tipo  = "+BA.NumberToString(mostCurrent._main._t_pagina)+")>0)")));
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// room code -> cursor of its tables
_dictionaryvd = new anywheresoftware.b4a.objects.collections.Map();
// room code -> room description
_dictionaryvv = new anywheresoftware.b4a.objects.collections.Map();
// table -> state code
_dictionarystati = new anywheresoftware.b4a.objects.collections.Map();
// table -> covers suffix
_dictionarysuffissi = new anywheresoftware.b4a.objects.collections.Map();
// table -> arrival/delay label
_dictionarytempo = new anywheresoftware.b4a.objects.collections.Map();
// tables marked with " *** "
_dpronti = new anywheresoftware.b4a.objects.collections.Map();
_dictionaryvd.Initialize();
_dictionaryvv.Initialize();
_dictionarystati.Initialize();
_dictionarysuffissi.Initialize();
_dictionarytempo.Initialize();
_dpronti.Initialize();
try {
if (_rspagine.getRowCount()==0) { 
// single room: all tables of page 0, stored under the key -1
_rs2.setObject((android.database.Cursor)(mostCurrent._main._sqlconnection.ExecQuery("select * from pagine where pagina = "+BA.NumberToString(0)+"  and tipo = "+BA.NumberToString(mostCurrent._main._t_tavolo)+"  order by valore")));
_dictionaryvd.Put((Object)(-1),(Object)(_rs2.getObject()));
 }else {
{
final int step49 = 1;
final int limit49 = (int) (_rspagine.getRowCount()-1);
for (_i = (int) (0) ; (step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49); _i = ((int)(0 + _i + step49)) ) {
_rspagine.setPosition(_i);
_cpag = (int) (Double.parseDouble(_rspagine.GetString("codice")));
_rs2.setObject((android.database.Cursor)(mostCurrent._main._sqlconnection.ExecQuery("select * from pagine where pagina = "+BA.NumberToString(_cpag)+"  and tipo = "+BA.NumberToString(mostCurrent._main._t_tavolo)+"  order by valore")));
// A room without tables gets no entry in either map, so no SALA header is written for it.
if (_rs2.getRowCount()>0) { 
_dictionaryvd.Put((Object)(_cpag),(Object)(_rs2.getObject()));
_dictionaryvv.Put((Object)(_cpag),(Object)(_rspagine.GetString("descrizione")));
 };
 }
};
 };
_rst = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rst.setObject((android.database.Cursor)(mostCurrent._main._sqlconnection.ExecQuery("select tavolo,timelast,rifheadmov,ricconto,stampap,lock,inmodifica,uscita,addturni,coperti,importo from tavoli order by tavolo")));
_i = (int) (0);
{
final int step80 = 1;
final int limit80 = (int) (_rst.getRowCount()-1);
for (_x = (int) (0) ; (step80 > 0 && _x <= limit80) || (step80 < 0 && _x >= limit80); _x = ((int)(0 + _x + step80)) ) {
_rst.setPosition(_x);
_i = (int) (_i+1);
// Base state is 4 when rifheadmov is 0, otherwise 5. The checks below run in order and can
// override one another, so their order decides priority.
if (_rst.GetLong("rifheadmov")==0) { 
_stato = (int) (4);
 }else {
_stato = (int) (5);
 };
_labelins = "";
// Only state-4 tables found in tavolomap get a time check; tavolomap gives the row of rowcursor
// whose "data" text is read.
if (mostCurrent._main._webenabled && _stato==4 && mostCurrent._main._tavolomap.ContainsKey(_rst.GetString("tavolo"))) { 
try {
mostCurrent._main._rowcursor.setPosition((int)(BA.ObjectToNumber(mostCurrent._main._tavolomap.Get(_rst.GetString("tavolo")))));
_tmpspiega = mostCurrent._main._rowcursor.GetString("data");
// The text is read at fixed positions (year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15,
// seconds 0), so it must be shaped like YYYY-MM-DD HH:MM.
_lasttime = mostCurrent._dateutils._setdateandtime(processBA,(int) (Double.parseDouble(_tmpspiega.substring((int) (0),(int) (4)))),(int) (Double.parseDouble(_tmpspiega.substring((int) (5),(int) (7)))),(int) (Double.parseDouble(_tmpspiega.substring((int) (8),(int) (10)))),(int) (Double.parseDouble(_tmpspiega.substring((int) (11),(int) (13)))),(int) (Double.parseDouble(_tmpspiega.substring((int) (14),(int) (16)))),(int) (0));
_dtempo = mostCurrent._dateutils._periodbetweenindays(processBA,mostCurrent._mod1._getadjustednow(processBA),_lasttime);
// Only the hours and minutes of the period are used, e.g. 1 h 25 min gives 85.
_diffinminuti = (int) (_dtempo.Hours*60+_dtempo.Minutes);
// 0 to 119 minutes ahead gives state 11 with an arrival label. 1 to 59 minutes late gives state 12
// with a delay label, e.g. -15 prints 15. Anything else keeps state 4 with no label.
if (_diffinminuti>=0 && _diffinminuti<120) { 
_labelins = " - In arrivo tra "+BA.NumberToString(_diffinminuti)+" minuti";
_stato = (int) (11);
 }else if (_diffinminuti<0 && _diffinminuti>-60) { 
_labelins = " - RITARDO DI "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(_diffinminuti))+" MINUTI";
_stato = (int) (12);
 }else {
_labelins = "";
 };
 } 
       catch (Exception e) {
			// A date that cannot be parsed is logged, and the table keeps state 4 with an empty
			// label.
			processBA.setLastException(e);
mostCurrent._mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_labelins = "";
 };
// A label, possibly empty, is stored for every table that went through the time check.
_dictionarytempo.Put((Object)(_rst.GetInt("tavolo")),(Object)(_labelins));
 };
// ricconto only turns 5 into 6.
if (_rst.GetInt("ricconto")==1 && _stato==5) { 
_stato = (int) (6);
 };
// stampap turns 5 or 6 into 10.
if (_rst.GetInt("stampap")==1 && (_stato==5 || _stato==6)) { 
_stato = (int) (10);
 };
// The amount limit applies only while the state is still 5, so 6 and 10 take priority over 14.
if (_stato==5 && _rst.GetDouble("importo")>mostCurrent._main._v_maximptavolo) { 
_stato = (int) (14);
 };
// Lock or inmodifica overrides every state set so far, including 11 and 12. The result is 2 when
// the table is locked on a movement whose headmov row has fromweb=1, and 9 otherwise.
if (_rst.GetInt("lock")==1 || _rst.GetInt("inmodifica")==1) { 
if (_rst.GetInt("lock")==1 && _rst.GetString("rifheadmov").equals("0")==false) { 
if ((double)(Double.parseDouble(mostCurrent._main._sqlconnection.ExecQuerySingleResult("Select count(*) from headmov where fromweb=1 and nmov = "+_rst.GetString("rifheadmov"))))>0) { 
_stato = (int) (2);
 }else {
_stato = (int) (9);
 };
 }else {
_stato = (int) (9);
 };
 };
// For tables still at 5, an expired timelast gives 15 when v_mintavololento is positive. uscita=1
// is checked afterwards, so it wins over 15 and gives 8.
if (_stato==5) { 
if (mostCurrent._main._v_mintavololento>0 && _rst.GetString("timelast")!= null) { 
if (mostCurrent._mod1._isexpired(processBA,_rst.GetString("timelast"))) { 
_stato = (int) (15);
 };
 };
if (_rst.GetInt("uscita")==1) { 
_stato = (int) (8);
 };
 };
_dictionarystati.Put((Object)(_rst.GetInt("tavolo")),(Object)(_stato));
// The covers suffix applies to any state except 4 with at least one cover, e.g. coperti 3 gives "
// (Cop.3)". Otherwise an empty string is stored.
if (_stato!=4 && _rst.GetInt("coperti")>0) { 
_dictionarysuffissi.Put((Object)(_rst.GetInt("tavolo")),(Object)(" (Cop."+_rst.GetString("coperti")+")"));
 }else {
_dictionarysuffissi.Put((Object)(_rst.GetInt("tavolo")),(Object)(""));
 };
// The marker needs a movement (rifheadmov > 0), v_turni on and addturni=1.
if (Double.parseDouble(_rst.GetString("rifheadmov"))>0) { 
if (mostCurrent._main._v_turni && _rst.GetInt("addturni")==1) { 
_dpronti.Put((Object)(_rst.GetInt("tavolo")),(Object)(""));
 };
 };
 }
};
_rst.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// A failure while reading rooms or deriving states returns the error text without writing to the
// error log.
return "Errore Esportazione dati";
 };
_indice = (int) (0);
_sb.Initialize();
// The -1 key exists only when the room query returned nothing, so this branch and the per-room
// branch never both run.
if (_dictionaryvd.ContainsKey((Object)(-1))) { 
_sb.Append("SALA,").Append("Sala Unica").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs2.setObject((android.database.Cursor)(_dictionaryvd.Get((Object)(-1))));
if (_rs2.getRowCount()>0) { 
{
final int step160 = 1;
final int limit160 = (int) (_rs2.getRowCount()-1);
for (_i = (int) (0) ; (step160 > 0 && _i <= limit160) || (step160 < 0 && _i >= limit160); _i = ((int)(0 + _i + step160)) ) {
_rs2.setPosition(_i);
// a table on consecutive rows is written only once
if (_indice!=_rs2.GetInt("valore")) { 
_sstato = BA.ObjectToString(_dictionarystati.Get((Object)(_rs2.GetInt("valore"))));
_indice = _rs2.GetInt("valore");
_sb.Append(BA.NumberToString(_rs2.GetInt("valore"))+",");
_sb.Append(_sstato+",");
_s = mostCurrent._mod1._gettablelabel(processBA,_rs2.GetInt("valore"));
// States 11 and 12 are the only ones that can carry a non-empty time label.
if ((_sstato.equals("11") || _sstato.equals("12")) && _dictionarytempo.ContainsKey((Object)(_rs2.GetInt("valore")))) { 
_s = _s+BA.ObjectToString(_dictionarytempo.Get((Object)(_rs2.GetInt("valore"))));
 };
// The number is appended when the label, compared in lower case after any time label, is not
// "tavolo N" and v_attivanumtavolo is on. For example, table 7 labelled "Terrazza" with 4 covers
// and the marker gives "7,5,Terrazza (7) ***  (Cop.4)".
if (anywheresoftware.b4a.keywords.Common.Not(_s.toLowerCase().equals("tavolo "+BA.NumberToString(_rs2.GetInt("valore"))))) { 
if (mostCurrent._main._v_attivanumtavolo==anywheresoftware.b4a.keywords.Common.True) { 
_s = _s+" ("+BA.NumberToString(_rs2.GetInt("valore"))+")";
 };
 };
if (_dpronti.ContainsKey((Object)(_rs2.GetInt("valore")))) { 
_s = _s+" *** ";
 };
_s = _s+BA.ObjectToString(_dictionarysuffissi.Get((Object)(_rs2.GetInt("valore"))));
_sb.Append(_s+anywheresoftware.b4a.keywords.Common.CRLF);
 };
 }
};
 };
_rs2.Close();
 }else {
{
final int step190 = 1;
final int limit190 = (int) (20);
// Room keys 0 to 20 are visited in ascending order. Because the room query returns codes of 10 or
// more, only rooms 10 to 20 are written.
for (_i = (int) (0) ; (step190 > 0 && _i <= limit190) || (step190 < 0 && _i >= limit190); _i = ((int)(0 + _i + step190)) ) {
if (_dictionaryvd.ContainsKey((Object)(_i))) { 
_sb.Append("SALA,").Append(BA.ObjectToString(_dictionaryvv.Get((Object)(_i)))).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs2.setObject((android.database.Cursor)(_dictionaryvd.Get((Object)(_i))));
if (_rs2.getRowCount()>0) { 
// Reset for each room, so the first table of a room is written even if the previous room ended
// with the same number.
_indice = (int) (0);
{
final int step195 = 1;
final int limit195 = (int) (_rs2.getRowCount()-1);
for (_i2 = (int) (0) ; (step195 > 0 && _i2 <= limit195) || (step195 < 0 && _i2 >= limit195); _i2 = ((int)(0 + _i2 + step195)) ) {
_rs2.setPosition(_i2);
if (_indice!=_rs2.GetInt("valore")) { 
_sstato = BA.ObjectToString(_dictionarystati.Get((Object)(_rs2.GetInt("valore"))));
_indice = _rs2.GetInt("valore");
_sb.Append(BA.NumberToString(_rs2.GetInt("valore"))+",");
_sb.Append(_sstato+",");
_s = mostCurrent._mod1._gettablelabel(processBA,_rs2.GetInt("valore"));
// Same line layout as the single-room branch.
if ((_sstato.equals("11") || _sstato.equals("12")) && _dictionarytempo.ContainsKey((Object)(_rs2.GetInt("valore")))) { 
_s = _s+BA.ObjectToString(_dictionarytempo.Get((Object)(_rs2.GetInt("valore"))));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_s.toLowerCase().equals("tavolo "+BA.NumberToString(_rs2.GetInt("valore"))))) { 
if (mostCurrent._main._v_attivanumtavolo==anywheresoftware.b4a.keywords.Common.True) { 
_s = _s+" ("+BA.NumberToString(_rs2.GetInt("valore"))+")";
 };
 };
if (_dpronti.ContainsKey((Object)(_rs2.GetInt("valore")))) { 
_s = _s+" *** ";
 };
_s = _s+BA.ObjectToString(_dictionarysuffissi.Get((Object)(_rs2.GetInt("valore"))));
_sb.Append(_s+anywheresoftware.b4a.keywords.Common.CRLF);
 };
 }
};
 };
_rs2.Close();
 };
 }
};
 };
_rspagine.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Errors while writing the text are logged and return the same error text.
mostCurrent._mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "Errore Esportazione dati";
 };
_res = BA.ObjectToString(_sb);
// The checksum covers only the UTF-8 bytes of the body, not the header field that is built next.
_res = BA.NumberToString(mostCurrent._mod1._computechecksum(processBA,_res.getBytes("UTF8")));
// Appending 20 blanks before taking 20 characters gives a fixed-width field. For example, a
// checksum of 4821 becomes "4821" plus 16 spaces, with the body following directly.
_res = mostCurrent._modfunstr._left(processBA,_res+mostCurrent._modfunstr._blankpad(processBA,(int) (20)),(long) (20))+BA.ObjectToString(_sb);
return _res;
}
}

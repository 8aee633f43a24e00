/*
 * Runs SQL queries through B4A SQL objects and turns the results into report text, or writes lists
 * of maps into tables as parameterized INSERT and UPDATE statements. Every report builder follows
 * one path: ExecQuery2 when parameters are given and ExecQuery otherwise, a row count capped by
 * the limit, a walk over rows with setPosition, text built in a StringBuilderWrapper, and then the
 * cursor is closed. Three outputs exist: quoted row arrays wrapped in asset templates, HTML tables
 * styled with the shared _stilecss, and a printable table with a totals row. Static state is
 * shared across calls: _process_globals fills _stilecss, the HTML builders read it, _sogliagiallo
 * carries a threshold from one column to the next within a row, and _totalevalorizzazione keeps
 * growing until it is reset. Errors are recorded with setLastException and written through
 * mod1._writeerrorlog.
 */
package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

/**
 * Used as a code module: all the work is in static methods, which cannot reach the instance fields
 * declared below.
 */
public class dbutil {
	private static dbutil mostCurrent = new dbutil();
	
/**
 * Instance references to other modules of the app; they start null and no static method here can
 * read them.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public configura _configura = null;
public httpclient _httpclient = null;
public starter _starter = null;
public mod1 _mod1 = null;
public modfunstr _modfunstr = null;
public colorsroutine _colorsroutine = null;
public fatturafm _fatturafm = null;
public ftpmanager _ftpmanager = null;
public rpidevice _rpidevice = null;
public tabelleappoggio _tabelleappoggio = null;
public usbpl2303 _usbpl2303 = null;
public usbpl2303service _usbpl2303service = null;
public verificazione _verificazione = null;
/**
 * Running sum of the per-row values added by _buildvalorizzazionereport. That method never zeroes
 * it, so unless the caller resets it first, a second report adds its total to the one before.
 * Within this class only _process_globals sets it back to 0.
 */
public static double _totalevalorizzazione = 0;
/**
 * Yellow threshold written by _buildhtmltable from column 5 and read when column 6 of the same row
 * is coloured. Column 5 is visited before column 6, so the value always comes from the current
 * row, e.g. threshold 10 and column 6 = 7 gives yellow.
 */
public static int _sogliagiallo = 0;
/**
 * CSS text placed inside the <style> block by both HTML table builders; it stays empty until
 * _process_globals has run.
 */
public static String _stilecss = "";
/**
 * A code module has no instance object to hand out, so this always throws.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Builds a report from three asset files: ReportStart, then one ['v1','v2',...] array per row
 * separated by commas, then MidReport, then one { "title": ... } object per column, then
 * EndReport. Columns _colerr1 and _colerr2 are printed as numbers, "data" and "dataora" columns
 * are reordered only when _addcolbio is true, and "prezzo" columns are always printed as numbers.
 * There is no try block here, so query or asset errors reach the caller.
 */
public static String  _builddatereport(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _sqltext,String[] _sqlparams,int _limitrows,boolean _euformat,int _colerr1,int _colerr2,int _coldata,boolean _addcolbio) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsg = null;
int _r = 0;
int _c = 0;
int _countr = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _b = null;
String _tline = "";
_rsg = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// A null parameter array runs the plain query; otherwise the values are bound to the ?
// placeholders.
if (anywheresoftware.b4a.keywords.Common.Not(_sqlparams== null)) { 
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery2(_sqltext,_sqlparams)));
 }else {
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery(_sqltext)));
 };
// A limit of zero or less means all rows; a limit of 50 on a 20-row result gives 20, and a limit
// of 5 gives 5.
if (_limitrows>0) { 
_countr = (int) (anywheresoftware.b4a.keywords.Common.Min(_limitrows,_rsg.getRowCount()));
 }else {
_countr = _rsg.getRowCount();
 };
_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_b.Initialize();
// The template is read from the assets on every call; a missing asset makes File.GetText throw out
// of this method.
_b.Append(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ReportStart")).Append("\n");
{
final int step14 = 1;
final int limit14 = (int) (_countr-1);
_r = (int) (0) ;
// With zero rows the limit is -1, so the body never runs and only the templates and titles are
// written.
for (;(step14 > 0 && _r <= limit14) || (step14 < 0 && _r >= limit14) ;_r = ((int)(0 + _r + step14))  ) {
_rsg.setPosition(_r);
// Each row opens with "['" and every value is followed by "','", so the row becomes a list of
// single-quoted strings.
_tline = "['";
{
final int step17 = 1;
final int limit17 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step17 > 0 && _c <= limit17) || (step17 < 0 && _c >= limit17) ;_c = ((int)(0 + _c + step17))  ) {
// Indexes that match _colerr1 or _colerr2 are read as doubles and formatted with at least one
// integer digit, exactly two decimals and no grouping, e.g. 1234.5 becomes "1234.50". Passing -1
// matches no column.
if (_c==_colerr1 || _c==_colerr2) { 
_tline = _tline+anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+"','";
 }else {
 // date columns are rewritten from dd/mm/yyyy to mm/dd/yyyy only when the last flag is set
if (_rsg.GetColumnName(_c).toLowerCase().startsWith("dataora") && _addcolbio) { 
// substring(6) keeps everything after the year's start, so any time part survives; a value shorter
// than 6 characters makes substring throw. This test must come before the "data" one, because
// "dataora" also starts with "data".
_tline = _tline+_rsg.GetString2(_c).substring((int) (3),(int) (5))+"/"+_rsg.GetString2(_c).substring((int) (0),(int) (2))+"/"+_rsg.GetString2(_c).substring((int) (6))+"','";
 }else if(_rsg.GetColumnName(_c).toLowerCase().startsWith("data") && _addcolbio) { 
// Only characters 6 to 10 are kept after the swap, which drops any time part; the value must be at
// least 10 characters long or substring throws.
_tline = _tline+_rsg.GetString2(_c).substring((int) (3),(int) (5))+"/"+_rsg.GetString2(_c).substring((int) (0),(int) (2))+"/"+_rsg.GetString2(_c).substring((int) (6),(int) (10))+"','";
 }else if(_rsg.GetColumnName(_c).toLowerCase().startsWith("prezzo")) { 
// Price columns get the same two-decimal format as the error columns, whatever _addcolbio says.
_tline = _tline+anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+"','";
 }else {
// Single quotes and backslashes are removed so a value cannot close the quoted string early in the
// generated text.
_tline = _tline+_rsg.GetString2(_c).replace("'","").replace("\\","")+"','";
 };
 };
 }
};
// Drops the last two characters of the trailing "','" and keeps its first quote, e.g. "['a','b','"
// becomes "['a','b'", which is then closed with "],".
_tline = _tline.substring((int) (0),_tline.length()-2);
_b.Append(_tline).Append("],");
 }
};
// Removes the comma after the last row. With no rows the last character is the newline after
// ReportStart, so the guard keeps that newline.
if (_countr>0) { 
_b.Remove((int) (_b.getLength()-1),_b.getLength());
 };
_b.Append(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MidReport")).Append("\n");
{
final int step38 = 1;
final int limit38 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step38 > 0 && _c <= limit38) || (step38 < 0 && _c >= limit38) ;_c = ((int)(0 + _c + step38))  ) {
// Column names are written inside the double quotes as they are, without escaping.
_b.Append("{ \"title\": \"").Append(_rsg.GetColumnName(_c)).Append("\"},");
 }
};
// Removes the comma after the last title; this runs without a guard because a query result always
// supplies its columns here.
_b.Remove((int) (_b.getLength()-1),_b.getLength());
_b.Append(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"EndReport"));
_rsg.Close();
return _b.ToString();
}
/**
 * Builds a full HTML page with the _stilecss style, a header row and striped data rows while a
 * progress dialog is shown. _coldata gives that column's header a red background, _addcolbio turns
 * headers into links, and _addcolbio2 switches on the stock layout for columns 3 to 6. Any
 * exception hides the dialog, writes the message to the error log and makes the method return an
 * empty string.
 */
public static String  _buildhtmltable(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _sqltext,String[] _sqlparams,int _limitrows,boolean _addcolbio,int _coldata,boolean _addcolbio2) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsg = null;
int _countr = 0;
int _r = 0;
int _c = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _b = null;
String _tdata = "";
String _talign = "";
try { 
// The dialog cannot be cancelled (False) and is hidden on both the success path and the error
// path.
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(_ba,BA.ObjectToCharSequence("Caricamento dati in Corso ..."),anywheresoftware.b4a.keywords.Common.False);
_rsg = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(_sqlparams== null)) { 
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery2(_sqltext,_sqlparams)));
 }else {
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery(_sqltext)));
 };
if (_limitrows>0) { 
_countr = (int) (anywheresoftware.b4a.keywords.Common.Min(_limitrows,_rsg.getRowCount()));
 }else {
_countr = _rsg.getRowCount();
 };
_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_b.Initialize();
_b.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// _stilecss is inserted as it is; if _process_globals has not run, the style block is empty.
_b.Append("<style type='text/css'>").Append(_stilecss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_b.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step32 = 1;
final int limit32 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step32 > 0 && _c <= limit32) || (step32 < 0 && _c >= limit32) ;_c = ((int)(0 + _c + step32))  ) {
 // column 5 holds the yellow threshold and gets no header of its own
if (anywheresoftware.b4a.keywords.Common.Not(_addcolbio2==anywheresoftware.b4a.keywords.Common.True && _c==5)) { 
// The header of column index _coldata is highlighted; passing -1 highlights none.
if (_coldata==_c) { 
_b.Append("<th style='background-color:#FF1100'>");
 }else {
_b.Append("<th>");
 };
if (_addcolbio==anywheresoftware.b4a.keywords.Common.True) { 
_b.Append("<a href='http://").Append(BA.NumberToString(_c)).Append(".");
_b.Append("-1");
_b.Append("'>").Append(_rsg.GetColumnName(_c)).Append("</a>");
 }else {
_b.Append(_rsg.GetColumnName(_c));
 };
_b.Append("</th>");
 };
 }
};
_b.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step47 = 1;
final int limit47 = (int) (_countr-1);
_r = (int) (0) ;
for (;(step47 > 0 && _r <= limit47) || (step47 < 0 && _r >= limit47) ;_r = ((int)(0 + _r + step47))  ) {
_rsg.setPosition(_r);
// Row 0 and every even row get a plain <tr>; odd rows get the pure-table-odd class so the rows
// alternate.
if (_r%2==0) { 
_b.Append("<tr>");
 }else {
_b.Append("<tr class='pure-table-odd'>");
 };
{
final int step53 = 1;
final int limit53 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step53 > 0 && _c <= limit53) || (step53 < 0 && _c >= limit53) ;_c = ((int)(0 + _c + step53))  ) {
// Each cell starts as the column's string value with no alignment; the branches below may replace
// both.
_tdata = _rsg.GetString2(_c);
_talign = "";
// Column 5 only stores the threshold and adds no cell, which matches the header it also skipped.
if (_addcolbio2==anywheresoftware.b4a.keywords.Common.True && _c==5) { 
_sogliagiallo = _rsg.GetInt2(_c);
 }else {
// In the stock layout, columns 3, 4 and 6 are shown with two decimals and aligned right.
if (_addcolbio2==anywheresoftware.b4a.keywords.Common.True && (_c==3 || _c==4 || _c==6)) { 
_tdata = anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_talign = "align='right'";
if (_c==6) { 
// The integer value of column 6 decides the colour: 0 or less is red, up to _sogliagiallo is
// yellow, above it is green. With a threshold of 5, the values 0, 3 and 8 give red, yellow and
// green.
_talign = _talign+(_rsg.GetInt2(_c)<=0 ? " bgcolor='red' style='font-weight:bold;'" : (_rsg.GetInt2(_c)<=_sogliagiallo ? " bgcolor='yellow' style='font-weight:bold;'" : " bgcolor='green' style='font-weight:bold;'"));
 };
 };
// This test runs after the stock-column formatting and applies whatever the flags say, so a price
// column is always shown with two decimals and aligned right.
if (_rsg.GetColumnName(_c).toLowerCase().startsWith("prezzo")) {
_tdata = anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_talign = "align='right'";
 }else if(_rsg.GetColumnName(_c).toLowerCase().startsWith("sconto")) { 
_talign = "align='right'";
 };
// The bare word class is followed by the alignment attribute, e.g. "<td class align='right'>";
// with no alignment this gives "<td class >".
_b.Append("<td class "+_talign+">"+_tdata+"</td>");
 };
 }
};
_b.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// DoEvents after each row lets the UI handle pending messages, such as drawing the progress
// dialog, during a long loop.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
};
_rsg.Close();
_b.Append("</table></body></html>");
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return _b.ToString();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mod1._writeerrorlog(_ba,anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
// A successful run always returns at least the html and table tags, so an empty string is what
// marks a failure.
return "";
}
/**
 * Same row-array format and templates as _builddatereport, but "data" and "dataora" columns are
 * always reordered, and each row gets one extra value: the average purchase price from venduto
 * multiplied by column 2. Column 0 must hold the code used as codint. Each computed value is also
 * added to the static _totalevalorizzazione.
 */
public static String  _buildvalorizzazionereport(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _sqltext,String[] _sqlparams,int _limitrows,boolean _euformat,int _colerr1,int _colerr2,int _coldata) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsg = null;
int _r = 0;
int _c = 0;
int _countr = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _b = null;
String _tline = "";
double _valo = 0;
_rsg = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(_sqlparams== null)) { 
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery2(_sqltext,_sqlparams)));
 }else {
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery(_sqltext)));
 };
if (_limitrows>0) { 
_countr = (int) (anywheresoftware.b4a.keywords.Common.Min(_limitrows,_rsg.getRowCount()));
 }else {
_countr = _rsg.getRowCount();
 };
_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_b.Initialize();
_b.Append(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"ReportStart")).Append("\n");
{
final int step14 = 1;
final int limit14 = (int) (_countr-1);
_r = (int) (0) ;
for (;(step14 > 0 && _r <= limit14) || (step14 < 0 && _r >= limit14) ;_r = ((int)(0 + _r + step14))  ) {
_rsg.setPosition(_r);
_tline = "['";
{
final int step17 = 1;
final int limit17 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step17 > 0 && _c <= limit17) || (step17 < 0 && _c >= limit17) ;_c = ((int)(0 + _c + step17))  ) {
if (_c==_colerr1 || _c==_colerr2) { 
_tline = _tline+anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+"','";
 }else {
// Here the date reordering has no flag, so every column whose name starts with "dataora" or "data"
// must hold text at least as long as the substrings read.
if (_rsg.GetColumnName(_c).toLowerCase().startsWith("dataora")) { 
_tline = _tline+_rsg.GetString2(_c).substring((int) (3),(int) (5))+"/"+_rsg.GetString2(_c).substring((int) (0),(int) (2))+"/"+_rsg.GetString2(_c).substring((int) (6))+"','";
 }else if(_rsg.GetColumnName(_c).toLowerCase().startsWith("data")) { 
_tline = _tline+_rsg.GetString2(_c).substring((int) (3),(int) (5))+"/"+_rsg.GetString2(_c).substring((int) (0),(int) (2))+"/"+_rsg.GetString2(_c).substring((int) (6),(int) (10))+"','";
 }else if(_rsg.GetColumnName(_c).toLowerCase().startsWith("prezzo")) { 
_tline = _tline+anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+"','";
 }else {
_tline = _tline+_rsg.GetString2(_c).replace("'","").replace("\\","")+"','";
 };
 };
 // after the last column, append the average purchase value of the row's stock
if (_c==_rsg.getColumnCount()-1) { 
// Reset for each row, so a row with no matching 'ca' movements shows 0.00.
_valo = 0;
// Runs against main.database rather than the _sql passed in, counting venduto rows with causale
// 'ca' for the code in column 0.
if ((double)(Double.parseDouble(main.database.ExecQuerySingleResult2("Select count(*) from venduto where codint = ? and causale ='ca'",new String[]{_rsg.GetString2((int) (0))})))>0) { 
// The CASE turns a null ratio, such as the one SQLite returns when sum(qta) is 0, into 0. For
// example, sums of 120 for importo and 40 for qta give 3, and with 12 in column 2 the value is
// 36.00.
_valo = (double)(Double.parseDouble(main.database.ExecQuerySingleResult2("Select case when sum(importo)/sum(qta) is null then 0 else sum(importo)/sum(qta) end from venduto where codint = ? and causale ='ca'",new String[]{_rsg.GetString2((int) (0))})))*_rsg.GetDouble2((int) (2));
_totalevalorizzazione = _totalevalorizzazione+_valo;
 };
_tline = _tline+anywheresoftware.b4a.keywords.Common.NumberFormat2(_valo,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+"','";
 };
 }
};
_tline = _tline.substring((int) (0),_tline.length()-2);
_b.Append(_tline).Append("],");
 }
};
if (_countr>0) { 
_b.Remove((int) (_b.getLength()-1),_b.getLength());
 };
_b.Append(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"MidReport")).Append("\n");
{
final int step50 = 1;
final int limit50 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step50 > 0 && _c <= limit50) || (step50 < 0 && _c >= limit50) ;_c = ((int)(0 + _c + step50))  ) {
// Titles containing "Valorizzazione" are shortened to "Valorizz." before they are written.
_b.Append("{ \"title\": \"").Append(_rsg.GetColumnName(_c).replace("Valorizzazione","Valorizz.")).Append("\"},");
 }
};
_b.Append("{ \"title\": \"").Append("Valorizz.Media").Append("\"},");
// Removes the comma after the extra title; the extra title means there is always one to remove.
_b.Remove((int) (_b.getLength()-1),_b.getLength());
_b.Append(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"EndReport"));
_rsg.Close();
return _b.ToString();
}
/**
 * A lighter form of _buildhtmltable: it has the same page, style, header links, red _coldata
 * header, striping, progress dialog and error handling, but every column gets a header and a cell.
 * Columns 3 to 6 are always numeric, and column 6 is red or green with no yellow band.
 */
public static String  _buildhtmltablesimple(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _sqltext,String[] _sqlparams,int _limitrows,boolean _addcolbio,int _coldata) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsg = null;
int _countr = 0;
int _r = 0;
int _c = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _b = null;
String _tdata = "";
String _talign = "";
try { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow2(_ba,BA.ObjectToCharSequence("Caricamento dati in Corso ..."),anywheresoftware.b4a.keywords.Common.False);
_rsg = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(_sqlparams== null)) { 
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery2(_sqltext,_sqlparams)));
 }else {
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery(_sqltext)));
 };
if (_limitrows>0) { 
_countr = (int) (anywheresoftware.b4a.keywords.Common.Min(_limitrows,_rsg.getRowCount()));
 }else {
_countr = _rsg.getRowCount();
 };
_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_b.Initialize();
_b.Append("<html><body>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_b.Append("<style type='text/css'>").Append(_stilecss).Append("</style>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_b.Append("<table><tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step33 = 1;
final int limit33 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step33 > 0 && _c <= limit33) || (step33 < 0 && _c >= limit33) ;_c = ((int)(0 + _c + step33))  ) {
if (_coldata==_c) { 
_b.Append("<th style='background-color:#FF1100'>");
 }else {
_b.Append("<th>");
 };
if (_addcolbio==anywheresoftware.b4a.keywords.Common.True) { 
_b.Append("<a href='http://").Append(BA.NumberToString(_c)).Append(".");
_b.Append("-1");
_b.Append("'>").Append(_rsg.GetColumnName(_c)).Append("</a>");
 }else {
_b.Append(_rsg.GetColumnName(_c));
 };
_b.Append("</th>");
 }
};
_b.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step45 = 1;
final int limit45 = (int) (_countr-1);
_r = (int) (0) ;
for (;(step45 > 0 && _r <= limit45) || (step45 < 0 && _r >= limit45) ;_r = ((int)(0 + _r + step45))  ) {
_rsg.setPosition(_r);
if (_r%2==0) { 
_b.Append("<tr>");
 }else {
_b.Append("<tr class='pure-table-odd'>");
 };
{
final int step51 = 1;
final int limit51 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step51 > 0 && _c <= limit51) || (step51 < 0 && _c >= limit51) ;_c = ((int)(0 + _c + step51))  ) {
_tdata = _rsg.GetString2(_c);
_talign = "";
// These indexes are fixed and do not depend on any flag, so the query must put numeric values at
// positions 3 to 6.
if (_c==3 || _c==4 || _c==5 || _c==6) { 
_tdata = anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_talign = "align='right'";
if (_c==6) { 
// Column 6 is red when its integer value is 0 or less and green otherwise, e.g. 0 gives red and 1
// gives green.
_talign = _talign+(_rsg.GetInt2(_c)<=0 ? " bgcolor='red' style='font-weight:bold;'" : " bgcolor='green' style='font-weight:bold;'");
 };
 };
// As in _buildhtmltable, this test comes last and applies to price columns whatever their
// position.
if (_rsg.GetColumnName(_c).toLowerCase().startsWith("prezzo")) {
_tdata = anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_talign = "align='right'";
 }else if(_rsg.GetColumnName(_c).toLowerCase().startsWith("sconto")) { 
_talign = "align='right'";
 };
_b.Append("<td class "+_talign+">"+_tdata+"</td>");
 }
};
_b.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// Lets the UI process pending messages after each row while the dialog is shown.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
};
_rsg.Close();
_b.Append("</table></body></html>");
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
return _b.ToString();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
mod1._writeerrorlog(_ba,anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
return "";
}
/**
 * Builds a printable pure-table: the HeadStampe asset, a thead of column names, a tbody of striped
 * rows, then a bold TOTALE row. The totals come from the separate single-value queries _origtot
 * and _porigtot run on _sql. There is no progress dialog and no try block, so errors reach the
 * caller.
 */
public static String  _buildstampereport(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _sqltext,String[] _sqlparams,int _limitrows,boolean _euformat,int _colerr1,int _colerr2,int _coldata,String _porigtot,String _origtot) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsg = null;
int _r = 0;
int _c = 0;
int _countr = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _b = null;
String _tdata = "";
String _talign = "";
double _tot = 0;
_rsg = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(_sqlparams== null)) { 
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery2(_sqltext,_sqlparams)));
 }else {
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery(_sqltext)));
 };
if (_limitrows>0) { 
_countr = (int) (anywheresoftware.b4a.keywords.Common.Min(_limitrows,_rsg.getRowCount()));
 }else {
_countr = _rsg.getRowCount();
 };
_b = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_b.Initialize();
_b.Append(anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"HeadStampe")).Append("\n");
_b.Append("<table class='pure-table'  style='width:100%' >\t\t<thead>\t<tr>").Append("\n");
{
final int step13 = 1;
final int limit13 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step13 > 0 && _c <= limit13) || (step13 < 0 && _c >= limit13) ;_c = ((int)(0 + _c + step13))  ) {
_b.Append("<th>");
_b.Append(_rsg.GetColumnName(_c));
_b.Append("</th>");
 }
};
_b.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_b.Append("</thead>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_b.Append("<tbody>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step30 = 1;
final int limit30 = (int) (_countr-1);
_r = (int) (0) ;
for (;(step30 > 0 && _r <= limit30) || (step30 < 0 && _r >= limit30) ;_r = ((int)(0 + _r + step30))  ) {
_rsg.setPosition(_r);
if (_r%2==0) { 
_b.Append("<tr>");
 }else {
_b.Append("<tr class='pure-table-odd'>");
 };
{
final int step36 = 1;
final int limit36 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step36 > 0 && _c <= limit36) || (step36 < 0 && _c >= limit36) ;_c = ((int)(0 + _c + step36))  ) {
_tdata = _rsg.GetString2(_c);
_talign = "";
// Values in _colerr1 and _colerr2 are shown with two decimals and aligned right.
if (_c==_colerr1 || _c==_colerr2) { 
_tdata = anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_talign = "align='right'";
 };
// Quantity columns get no decimals; because this test comes after the one above, a "qta" column
// that is also an error column ends up with the whole-number format.
if (_rsg.GetColumnName(_c).toLowerCase().startsWith("qta")) {
_tdata = anywheresoftware.b4a.keywords.Common.NumberFormat2(_rsg.GetDouble2(_c),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_talign = "align='right'";
 };
_b.Append("<td class "+_talign+">"+_tdata+"</td>");
 }
};
_b.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
// The totals row holds an empty cell, the TOTALE label, the total quantity, the total amount and,
// optionally, a third total, in that order.
_b.Append("<tr>");
_b.Append("<td></td>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_b.Append("<td class align='left' style='font-weight:bold'>TOTALE</td>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// Query results are parsed with Double.parseDouble, so a total that comes back null or not numeric
// throws out of this method.
_tot = (double)(Double.parseDouble(_sql.ExecQuerySingleResult(_porigtot)));
// The _origtot result is shown as a whole number, e.g. 17.0 becomes "17".
_b.Append("<td class align='right' style='font-weight:bold'>"+anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_sql.ExecQuerySingleResult(_origtot))),(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False)+"</td>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_b.Append("<td class align='right' style='font-weight:bold'>"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_tot,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+"</td>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
// The third total is added only when _colerr2 is a valid column index of the result, e.g. with 6
// columns _colerr2 = 5 adds it and 6 does not; a negative value also adds it.
if (_rsg.getColumnCount()-1>=_colerr2) { 
// The third total query is _porigtot with every occurrence of "importo" replaced by "scov".
_b.Append("<td class align='right' style='font-weight:bold'>"+anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_sql.ExecQuerySingleResult(_porigtot.replace("importo","scov")))),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+"</td>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
 };
_b.Append("</tr>").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_rsg.Close();
_b.Append("</body></table>");
return _b.ToString();
}
/**
 * Returns the first result row as a Map from lower-cased column names to string values. If there
 * are no rows it returns an uninitialized Map, so callers must check IsInitialized before reading.
 * Column names that differ only in case share one key, and the later column overwrites the earlier
 * one.
 */
public static anywheresoftware.b4a.objects.collections.Map  _queryrowasmap(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _sqltext,String[] _sqlparams) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _rsg = null;
anywheresoftware.b4a.objects.collections.Map _res = null;
int _c = 0;
_rsg = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
if (anywheresoftware.b4a.keywords.Common.Not(_sqlparams== null)) { 
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery2(_sqltext,_sqlparams)));
 }else {
_rsg.setObject((android.database.Cursor)(_sql.ExecQuery(_sqltext)));
 };
if (_rsg.getRowCount()==0) { 
// Wrapping Null gives a Map object whose inner map is not set, which is what IsInitialized reports
// as false.
_res = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap) anywheresoftware.b4a.keywords.Common.Null);
 }else {
_res = new anywheresoftware.b4a.objects.collections.Map();
_res.Initialize();
_rsg.setPosition((int) (0));
{
final int step9 = 1;
final int limit9 = (int) (_rsg.getColumnCount()-1);
_c = (int) (0) ;
for (;(step9 > 0 && _c <= limit9) || (step9 < 0 && _c >= limit9) ;_c = ((int)(0 + _c + step9))  ) {
// Keys are lower-cased, so a column named CodInt is read back with "codint". Numbers are also
// stored as strings.
_res.Put((Object)(_rsg.GetColumnName(_c).toLowerCase()),(Object)(_rsg.GetString2(_c)));
 }
};
_rsg.Close();
 };
return _res;
}
/**
 * Inserts each map as one row inside a single transaction. TransactionSuccessful is reached only
 * if every INSERT succeeds; otherwise the catch logs the error and EndTransaction ends the
 * transaction without it, so none of the rows are kept. The return value is always an empty
 * string, so a failure shows up only in the log.
 */
public static String  _insertmapsintransaction(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _columns = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _values = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.objects.collections.List _args = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _key = "";
Object _value = null;
int _i = 0;
int _j = 0;
// When the first two entries compare equal, an error is logged and nothing is inserted; only
// entries 0 and 1 are compared.
if (_listofmaps.getSize()>1 && _listofmaps.Get((int) (0)).equals(_listofmaps.Get((int) (1)))) { 
mod1._writeerrorlog(_ba,"Errore durante l'inserimento del record in "+_tablename+",ListOfMaps.Size="+BA.NumberToString(_listofmaps.getSize())+",ListOfMaps.Get(0)="+BA.ObjectToString(_listofmaps.Get((int) (0))));
 }else {
_sql.BeginTransaction();
try { 
{
final int step9 = 1;
final int limit9 = (int) (_listofmaps.getSize()-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
// The builders and the argument list are reset for each map, so every statement is built from
// scratch.
_sb.Initialize();
_columns.Initialize();
_values.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
// Table and column names are bracketed and values are bound in map order, e.g. {nmov: 7, qta: 2}
// for table t gives INSERT INTO [t] ([nmov], [qta]) VALUES (?, ?) with arguments [7, 2].
_sb.Append("INSERT INTO ["+_tablename+"] (");
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_listofmaps.Get(_i)));
{
final int step18 = 1;
final int limit18 = (int) (_m.getSize()-1);
_j = (int) (0) ;
for (;(step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18) ;_j = ((int)(0 + _j + step18))  ) {
_key = BA.ObjectToString(_m.GetKeyAt(_j));
_value = _m.GetValueAt(_j);
// The separator goes before every item except the first, so there is no trailing comma.
if (_j>0) { 
_columns.Append(", ");
_values.Append(", ");
 };
_columns.Append("[").Append(_key).Append("]");
_values.Append("?");
_args.Add(_value);
 }
};
_sb.Append(_columns.ToString()).Append(") VALUES (").Append(_values.ToString()).Append(")");
_sql.ExecNonQuery2(_sb.ToString(),_args);
 }
};
// Reached only when the loop finished without an exception.
_sql.TransactionSuccessful();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mod1._writeerrorlog(_ba,anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
// Called on both paths, after the catch: it commits if the transaction was marked successful and
// otherwise ends it without committing.
_sql.EndTransaction();
 };
return "";
}
/**
 * Syncs a list of movement maps into a table inside one transaction. For each map it looks up the
 * row by nmov. If the row exists, its DaCancellare flag is cleared and it is updated through
 * _updaterecordwhere only when datam3 or Locked differs; otherwise the map is inserted. Any
 * exception, such as a non-numeric Locked, is logged and leaves the whole batch uncommitted.
 */
public static String  _syncmaps(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _columns = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _values = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.objects.collections.List _args = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _where = null;
String _nmov = "";
String _datam3 = "";
int _locked = 0;
String _key = "";
Object _value = null;
int _i = 0;
int _j = 0;
// The duplicate guard shows a long toast instead of logging, and nothing is written.
if (_listofmaps.getSize()>1 && _listofmaps.Get((int) (0)).equals(_listofmaps.Get((int) (1)))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Same Map found twice in list. Each item in the list should include a different map object."),anywheresoftware.b4a.keywords.Common.True);
 }else {
_sql.BeginTransaction();
try { 
{
final int step9 = 1;
final int limit9 = (int) (_listofmaps.getSize()-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
_sb.Initialize();
_columns.Initialize();
_values.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sb.Append("INSERT INTO ["+_tablename+"] (");
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_listofmaps.Get(_i)));
_nmov = BA.ObjectToString(_m.Get((Object)("")));
 // an existing row is kept (its delete flag is cleared) and updated only when datam3 or Locked changed; a new one is inserted
if ((double)(Double.parseDouble(_sql.ExecQuerySingleResult2("Select count(*) from "+_tablename+" where nmov = ?",new String[]{_nmov})))>0) { 
// Three separate lookups keyed by the same nmov give the count, the stored datam3 and the stored
// Locked.
_datam3 = _sql.ExecQuerySingleResult2("Select datam3 from "+_tablename+" where nmov = ?",new String[]{_nmov});
_locked = (int) (Double.parseDouble(_sql.ExecQuerySingleResult2("Select Locked from "+_tablename+" where nmov = ?",new String[]{_nmov})));
anywheresoftware.b4a.objects.collections.List _nmovargs = new anywheresoftware.b4a.objects.collections.List();
_nmovargs.Initialize();
_nmovargs.Add((Object)(_nmov));
// The flag is cleared for every existing row found, whether or not an update follows.
_sql.ExecNonQuery2("update "+_tablename+" set DaCancellare=0 where nmov = ?",_nmovargs);
// datam3 is compared as text and Locked as a number, e.g. stored Locked 1 against map locked 0
// triggers the update.
if (!_datam3.equals(BA.ObjectToString(_m.Get((Object)("datam3")))) || _locked!=BA.ObjectToNumber(_m.Get((Object)("locked")))) { 
_where = new anywheresoftware.b4a.objects.collections.Map();
_where.Initialize();
_where.Put((Object)(""),(Object)(_nmov));
// The update writes every entry of the map, not only the changed ones.
_updaterecordwhere(_ba,_sql,_tablename,_m,_where);
 };
 }else {
{
// A new nmov is inserted with the same column and placeholder building as
// _insertmapsintransaction.
final int step30 = 1;
final int limit30 = (int) (_m.getSize()-1);
_j = (int) (0) ;
for (;(step30 > 0 && _j <= limit30) || (step30 < 0 && _j >= limit30) ;_j = ((int)(0 + _j + step30))  ) {
_key = BA.ObjectToString(_m.GetKeyAt(_j));
_value = _m.GetValueAt(_j);
if (_j>0) { 
_columns.Append(", ");
_values.Append(", ");
 };
_columns.Append("[").Append(_key).Append("]");
_values.Append("?");
_args.Add(_value);
 }
};
_sb.Append(_columns.ToString()).Append(") VALUES (").Append(_values.ToString()).Append(")");
_sql.ExecNonQuery2(_sb.ToString(),_args);
 };
 }
};
_sql.TransactionSuccessful();
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mod1._writeerrorlog(_ba,anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
_sql.EndTransaction();
 };
return "";
}
/**
 * Inserts each map with no transaction and returns true only if every map was handled. A failing
 * INSERT returns false at once, and rows inserted before it stay in the table. One failure is
 * treated as handled: a unique violation on headmov for a movement already stored.
 */
public static boolean  _inseriscimappe(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _columns = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _values = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.objects.collections.List _args = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _key = "";
Object _value = null;
boolean _reporterror = false;
boolean _result = false;
int _i = 0;
int _j = 0;
// When the first two entries compare equal, the error is logged and false is returned without
// inserting anything.
if (_listofmaps.getSize()>1 && _listofmaps.Get((int) (0)).equals(_listofmaps.Get((int) (1)))) { 
mod1._writeerrorlog(_ba,"Errore durante l'inserimento del record in "+_tablename+",ListOfMaps.Size="+BA.NumberToString(_listofmaps.getSize())+",ListOfMaps.Get(0)="+BA.ObjectToString(_listofmaps.Get((int) (0))));
_result = false;
 }else {
try { 
{
final int step9 = 1;
final int limit9 = (int) (_listofmaps.getSize()-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
_sb.Initialize();
_columns.Initialize();
_values.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sb.Append("INSERT INTO ["+_tablename+"] (");
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_listofmaps.Get(_i)));
{
final int step18 = 1;
final int limit18 = (int) (_m.getSize()-1);
_j = (int) (0) ;
for (;(step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18) ;_j = ((int)(0 + _j + step18))  ) {
_key = BA.ObjectToString(_m.GetKeyAt(_j));
_value = _m.GetValueAt(_j);
if (_j>0) { 
_columns.Append(", ");
_values.Append(", ");
 };
_columns.Append("[").Append(_key).Append("]");
_values.Append("?");
_args.Add(_value);
 }
};
_sb.Append(_columns.ToString()).Append(") VALUES (").Append(_values.ToString()).Append(")");
// Each INSERT has its own try, so that a failure can be judged before the loop goes on.
try { 
_sql.ExecNonQuery2(_sb.ToString(),_args);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// The failure counts as an error unless the headmov check below clears it.
_reporterror = true;
 // a unique violation on headmov for a movement already stored is not an error: its venduto and CausaliPagamenti rows are removed instead
if (anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage().toLowerCase().contains("unique") && _tablename.equals("headmov") && _args.getSize()>10) { 
// The key values are the bound arguments at positions 0, 7 and 13, that is the 1st, 8th and 14th
// map entries in iteration order, converted to strings.
String[] _keyargs = new String[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_args.Get((int) (0))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_args.Get((int) (7))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_args.Get((int) (13)))};
// Checks main.database for a row with the same nmov that has either the same totale and datam3, or
// causale 'pr'.
if ((double)(Double.parseDouble(main.database.ExecQuerySingleResult2("Select count(*) from "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_tablename))+" where nmov = ? and ((totale=? and datam3 =?) or causale='pr')",_keyargs)))>0) { 
_reporterror = false;
anywheresoftware.b4a.objects.collections.List _nmovargs = new anywheresoftware.b4a.objects.collections.List();
_nmovargs.Initialize();
_nmovargs.Add((Object)(_keyargs[0]));
// The venduto and CausaliPagamenti rows of that nmov are deleted, the map is not inserted, and the
// loop goes on with the next map.
main.database.ExecNonQuery2("delete from venduto where nmov=? ",_nmovargs);
main.database.ExecNonQuery2("delete from CausaliPagamenti where nmov=? ",_nmovargs);
 };
 };
// A failure that still counts as an error is logged and stops the loop; the maps after it are not
// inserted.
if (_reporterror) { 
mod1._writeerrorlog(_ba,anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
return false;
 };
 };
 }
};
// Set only after every map has been inserted or excused.
_result = true;
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Catches errors raised outside the per-insert try, logs them and returns false.
mod1._writeerrorlog(_ba,anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
_result = false;
 };
 };
return _result;
}
/**
 * Builds the same INSERT statements as _insertmapsintransaction but opens no transaction. The try
 * wraps the whole loop, so the first failing INSERT is logged and stops the loop, while the rows
 * inserted before it stay in the table.
 */
public static String  _insertmapsnotransaction(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _columns = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _values = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.objects.collections.List _args = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _key = "";
Object _value = null;
int _i = 0;
int _j = 0;
if (_listofmaps.getSize()>1 && _listofmaps.Get((int) (0)).equals(_listofmaps.Get((int) (1)))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Same Map found twice in list. Each item in the list should include a different map object."),anywheresoftware.b4a.keywords.Common.True);
 }else {
try { 
{
final int step9 = 1;
final int limit9 = (int) (_listofmaps.getSize()-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
_sb.Initialize();
_columns.Initialize();
_values.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sb.Append("INSERT INTO ["+_tablename+"] (");
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_listofmaps.Get(_i)));
{
final int step18 = 1;
final int limit18 = (int) (_m.getSize()-1);
_j = (int) (0) ;
for (;(step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18) ;_j = ((int)(0 + _j + step18))  ) {
_key = BA.ObjectToString(_m.GetKeyAt(_j));
_value = _m.GetValueAt(_j);
if (_j>0) { 
_columns.Append(", ");
_values.Append(", ");
 };
_columns.Append("[").Append(_key).Append("]");
_values.Append("?");
_args.Add(_value);
 }
};
_sb.Append(_columns.ToString()).Append(") VALUES (").Append(_values.ToString()).Append(")");
_sql.ExecNonQuery2(_sb.ToString(),_args);
 }
};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mod1._writeerrorlog(_ba,anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
 };
return "";
}
/**
 * Runs the same statements, duplicate guard and stop-at-first-error handling as
 * _insertmapsnotransaction: each map becomes one INSERT with no transaction, and the return value
 * is always an empty string.
 */
public static String  _accodamappe(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.List _listofmaps) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _columns = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.keywords.StringBuilderWrapper _values = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
anywheresoftware.b4a.objects.collections.List _args = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _key = "";
Object _value = null;
int _i = 0;
int _j = 0;
if (_listofmaps.getSize()>1 && _listofmaps.Get((int) (0)).equals(_listofmaps.Get((int) (1)))) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Same Map found twice in list. Each item in the list should include a different map object."),anywheresoftware.b4a.keywords.Common.True);
 }else {
try { 
{
final int step9 = 1;
final int limit9 = (int) (_listofmaps.getSize()-1);
_i = (int) (0) ;
for (;(step9 > 0 && _i <= limit9) || (step9 < 0 && _i >= limit9) ;_i = ((int)(0 + _i + step9))  ) {
_sb.Initialize();
_columns.Initialize();
_values.Initialize();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_sb.Append("INSERT INTO ["+_tablename+"] (");
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (Map.MyMap)(_listofmaps.Get(_i)));
{
final int step18 = 1;
final int limit18 = (int) (_m.getSize()-1);
_j = (int) (0) ;
for (;(step18 > 0 && _j <= limit18) || (step18 < 0 && _j >= limit18) ;_j = ((int)(0 + _j + step18))  ) {
_key = BA.ObjectToString(_m.GetKeyAt(_j));
_value = _m.GetValueAt(_j);
if (_j>0) { 
_columns.Append(", ");
_values.Append(", ");
 };
_columns.Append("[").Append(_key).Append("]");
_values.Append("?");
_args.Add(_value);
 }
};
_sb.Append(_columns.ToString()).Append(") VALUES (").Append(_values.ToString()).Append(")");
_sql.ExecNonQuery2(_sb.ToString(),_args);
 }
};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
mod1._writeerrorlog(_ba,anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage());
 };
 };
return "";
}
/**
 * Resets the running total and the threshold, then builds _stilecss by joining six pieces returned
 * by main.vvv13. It must run before the HTML table builders if their style block is to be filled.
 */
public static String  _process_globals() throws Exception{
_totalevalorizzazione = 0;
_sogliagiallo = 0;
_stilecss = "";
_stilecss = main.vvv13(new byte[]{}, 647766) + main.vvv13(new byte[]{}, 642643)
        + main.vvv13(new byte[]{}, 69771) + main.vvv13(new byte[]{}, 205095)
        + main.vvv13(new byte[]{}, 205242) + main.vvv13(new byte[]{}, 299254);
return "";
}
/**
 * Builds and runs UPDATE [table] SET [k]=?, ... WHERE [w] = ? AND ..., with the SET values bound
 * first and the WHERE values after them. For example, fields {qta: 3, locked: 1} and where {nmov:
 * 7} give SET [qta]=?, [locked]=? WHERE [nmov] = ? with arguments [3, 1, 7]. If either map is
 * empty, nothing runs.
 */
public static String  _updaterecordwhere(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _sql,String _tablename,anywheresoftware.b4a.objects.collections.Map _fields,anywheresoftware.b4a.objects.collections.Map _wherefields) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.objects.collections.List _args = null;
int _i = 0;
if (_wherefields.getSize()!=0 && _fields.getSize()!=0) { 
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
_sb.Append("UPDATE [").Append(_tablename).Append("] SET ");
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
{
final int step7 = 1;
final int limit7 = (int) (_fields.getSize()-1);
_i = (int) (0) ;
for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
// Every field but the last is followed by ", ", so the SET list has no trailing comma.
if (_i!=_fields.getSize()-1) { 
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?, ");
 }else {
_sb.Append("[").Append(BA.ObjectToString(_fields.GetKeyAt(_i))).Append("]=?");
 };
_args.Add(_fields.GetValueAt(_i));
 }
};
_sb.Append(" WHERE ");
{
final int step15 = 1;
final int limit15 = (int) (_wherefields.getSize()-1);
_i = (int) (0) ;
for (;(step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15) ;_i = ((int)(0 + _i + step15))  ) {
if (_i>0) { 
_sb.Append(" AND ");
 };
_sb.Append("[").Append(BA.ObjectToString(_wherefields.GetKeyAt(_i))).Append("] = ?");
// The WHERE values are added after all the SET values, so the argument order matches the order of
// the placeholders.
_args.Add(_wherefields.GetValueAt(_i));
 }
};
_sql.ExecNonQuery2(_sb.ToString(),_args);
 };
return "";
}
}

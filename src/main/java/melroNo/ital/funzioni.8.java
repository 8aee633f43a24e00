/*
 * Shared helper routines that mostly work on the two connections held by main: _dbsql, and _dbsql2
 * as a second database. They cover a VAT-limit check for returns built from Ventmp sums, running
 * statements with errors turned into a boolean or ignored, and finding a receipt's movement number
 * in either database. They also clip a bitmap to a bordered rounded shape and parse a date-time
 * string into ticks through dateutils. The methods share no state of their own, but main's
 * connections must already be open when the database methods run.
 */
package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import b4a.example.dateutils;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4a.example.dateutils _dateutils = null;
public melroNo.ital.main _main = null;
public melroNo.ital.modfunstr _modfunstr = null;
// Returns an error message when the amount (plus what is already in Ventmp for this memo and VAT rate) exceeds the VAT total, else "".
public String  _maximportoperiva(int _iva,double _importo,String _memo,double _totiva,String _stringiva) throws Exception{
double _totimportoriga = 0;
_totimportoriga = 0;
// Counting first avoids summing over no rows, where SUM gives NULL and Double.parseDouble would
// throw; memo is bound as a parameter while the integer iva is written into the SQL text.
if ((double)(Double.parseDouble(main._dbsql.ExecQuerySingleResult2("Select count(*) from Ventmp where memo =? and iva="+__c.SmartStringFormatter("",(Object)(_iva)),new String[]{__c.SmartStringFormatter("",(Object)(_memo))})))>0) { 
// Example: importo 30 with 50 already in Ventmp and totiva 70 gives 80, which is over 70, so the
// message offers a maximum of 70 − 50 = 20.
_totimportoriga = __c.Abs(Double.parseDouble(main._dbsql.ExecQuerySingleResult2("Select sum(importo) from Ventmp where memo =? and iva="+__c.SmartStringFormatter("",(Object)(_iva)),new String[]{__c.SmartStringFormatter("",(Object)(_memo))})));
_importo = _importo+_totimportoriga;
 };
// Both sides are rounded to two decimals, so floating-point noise such as 70.0000001 against 70
// does not cause a rejection.
if (__c.Round2(_importo,(int) (2))>__c.Round2(_totiva,(int) (2))) { 
// The maximum is formatted with at least one integer digit, exactly two decimals and no grouping
// separators.
return "Non è possibile rendere questo articolo perchè supera il totale iva del DCV originale (massimo importo per iva "+_stringiva+"% : "+__c.NumberFormat2((double)(_totiva-_totimportoriga),(int) (1),(int) (2),(int) (2),__c.False)+"€ )";
 }else {
return "";
 }
}
// Draws the bitmap clipped to a rounded rectangle with a black border one dip wide.
public anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper  _createroundedbitmap(anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _b,float _radius) throws Exception{
int _draw_strokewidth = 0;
anywheresoftware.b4a.objects.B4XCanvas _c = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XPath _path = null;
anywheresoftware.b4a.objects.B4XCanvas.B4XRect _r = null;
anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _result = null;
_draw_strokewidth = __c.DipToCurrent((int) (1));
_c = new anywheresoftware.b4a.objects.B4XCanvas();
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
// The panel is sized to the bitmap, so the canvas target rect has exactly the bitmap's dimensions.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_b.getWidth()),(int) (_b.getHeight()));
_c.Initialize(_p);
_path = new anywheresoftware.b4a.objects.B4XCanvas.B4XPath();
_path.InitializeRoundedRect(_c.getTargetRect(),_radius);
_c.ClipPath(_path);
// The whole rounded shape is filled black; the bitmap drawn later covers all of it except a ring
// one stroke wide, which becomes the border.
_c.DrawRect(_c.getTargetRect(),__c.Colors.Black,__c.True,(float) (_draw_strokewidth));
_c.RemoveClip();
// Inner area, inset by the border width
_r = new anywheresoftware.b4a.objects.B4XCanvas.B4XRect();
_r.Initialize((float) (_draw_strokewidth),(float) (_draw_strokewidth),(float) (_c.getTargetRect().getWidth()-_draw_strokewidth),(float) (_c.getTargetRect().getHeight()-_draw_strokewidth));
// The inner corner radius shrinks by 0.7 stroke widths, so with radius 10 and a 2 px stroke it
// becomes 8.6.
_path.InitializeRoundedRect(_r,(float) (_radius-0.70*_draw_strokewidth));
_c.ClipPath(_path);
_c.DrawBitmap(_b.getObject(),_r);
_c.RemoveClip();
_c.Invalidate();
_result = new anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper();
// The bitmap is taken before Release, which frees the canvas.
_result = _c.CreateBitmap();
_c.Release();
return _result;
}
/**
 * Returns false on any failure and stores the exception with setLastException, so the caller can
 * still inspect it.
 */
public boolean  _execnonquery(String _query) throws Exception{
try { 
main._dbsql.ExecNonQuery(_query);
return __c.True;
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
return __c.False;
 }
}
/**
 * Same as _execnonquery, but on the connection the caller passes in.
 */
public boolean  _execnonquerywith(String _query,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
try { 
_sql.ExecNonQuery(_query);
return __c.True;
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
return __c.False;
 }
}
/**
 * Runs on the second database, records but ignores any error, and always returns "".
 */
public String  _execnonquietly(String _query) throws Exception{
try { 
main._dbsql2.ExecNonQuery(_query);
 } 
       catch (Exception e5) {
			ba.setLastException(e5); };
return "";
}
// Looks the receipt up in the first database, then in the second; returns [nmov, database] or an empty list.
public anywheresoftware.b4a.objects.collections.List  _getcassadocs(String _dataselezionata,String _nchiusura,String _nscontrino) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
String _ddataeraffm = "";
String _mqry = "";
String[] _mqryargs = null;
_lst = new anywheresoftware.b4a.objects.collections.List();
_lst.Initialize();
_ddataeraffm = _dataselezionata.replace("/","");
_ddataeraffm = _ddataeraffm.substring((int) (0),(int) (4))+_ddataeraffm.substring((int) (6),_ddataeraffm.length());
// dd/MM/yyyy -> MM/dd/yyyy
_ddataeraffm = __c.SmartStringFormatter("",(Object)(_dataselezionata.substring((int) (3),(int) (5))))+"/"+__c.SmartStringFormatter("",(Object)(_dataselezionata.substring((int) (0),(int) (2))))+"/"+__c.SmartStringFormatter("",(Object)(_dataselezionata.substring((int) (6),(int) (10))));
// The closure and receipt numbers go into the SQL text through FormatNumeric; the till serial and
// the date are bound as parameters.
_mqry = "Select count(*) from headmov where matricolacassap=? and substr(dataeoraffm,1,10)=? and nChiusura = "+__c.SmartStringFormatter("",(Object)(modfunstr.FormatNumeric(getActivityBA(),_nchiusura)))+" and nscontrinoffm="+__c.SmartStringFormatter("",(Object)(modfunstr.FormatNumeric(getActivityBA(),_nscontrino)));
_mqryargs = new String[]{__c.SmartStringFormatter("",(Object)(main._modfunstrtag.matricolacassa)),__c.SmartStringFormatter("",(Object)(_ddataeraffm))};
if ((double)(Double.parseDouble(main._dbsql.ExecQuerySingleResult2(_mqry,_mqryargs)))>0) { 
// The same query is reused with count(*) replaced by nmov; if several rows match, only the first
// result is returned.
_lst.Add((Object)(main._dbsql.ExecQuerySingleResult2(_mqry.replace("count(*)","nmov"),_mqryargs)));
// The connection is stored as the second element so the caller can keep querying the database
// where the receipt was found.
_lst.Add((Object)(main._dbsql));
 }else {
// Tried only when the first database has no match; if neither has one, the list is returned with
// size 0.
if ((double)(Double.parseDouble(main._dbsql2.ExecQuerySingleResult2(_mqry,_mqryargs)))>0) { 
_lst.Add((Object)(main._dbsql2.ExecQuerySingleResult2(_mqry.replace("count(*)","nmov"),_mqryargs)));
_lst.Add((Object)(main._dbsql2));
 };
 };
return _lst;
}
// Parses "yyyy-MM-dd HH:mm:ss" into ticks.
public long  _parsedatetime(String _dataora) throws Exception{
// Removing the separators leaves 14 digits, yyyyMMddHHmmss, which are sliced at fixed offsets 0-4,
// 4-6, 6-8, 8-10, 10-12 and 12-14; a shorter string throws.
_dataora = _dataora.replace(" ","").replace("-","").replace(":","");
return dateutils._setdateandtime(getActivityBA(),(int) (Double.parseDouble(_dataora.substring((int) (0),(int) (4)))),(int) (Double.parseDouble(_dataora.substring((int) (4),(int) (6)))),(int) (Double.parseDouble(_dataora.substring((int) (6),(int) (8)))),(int) (Double.parseDouble(_dataora.substring((int) (8),(int) (10)))),(int) (Double.parseDouble(_dataora.substring((int) (10),(int) (12)))),(int) (Double.parseDouble(_dataora.substring((int) (12),(int) (14)))));
}
}

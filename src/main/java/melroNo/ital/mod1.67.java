package melroNo.ital;

import anywheresoftware.b4a.BA;

public class mod1 {
private static mod1 mostCurrent = new mod1();

/**
 * Prints the shift summary of sold items for one movement and shift. It always returns "", so the
 * result shows only on the printer and in the log.
 */
public static String  _print_turn_summary(BA ba,ckprinter _cprint,String _nmov,int _sscatr,String _numturno,String _macchina,int _tipofiltro,anywheresoftware.b4a.objects.collections.Map _fpind) throws Exception{
String _kntavv = "";
int _i = 0;
String _vopzgrp = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _crs = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cfil = null;
String _s2f = "";
String _s1 = "";
String _s2 = "";
String _nqta = "";
String _v = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = null;
double _nsa = 0;
double _nsv = 0;
try {
// Nothing is printed unless this machine has rows pending for the shift and the shift has sales
// for this movement.
if ((mostCurrent.mainModule.sql.ExecQuerySingleResult2("select count(*) from daStampare where id = ? and turno = ?", new String[]{_macchina,_numturno}).equals(BA.NumberToString(0)))) {return "";};
if ((mostCurrent.mainModule.sql.ExecQuerySingleResult2("select count(*) from venduto where turno = ? and nmov = ?", new String[]{_numturno,_nmov}).equals(BA.NumberToString(0)))) {return "";};
_crs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// sort order: for these categories, variations ("vv"/"ww") go after the normal items
switch (_sscatr) {
case 5: case 13: {
// Codes starting with vv/ww (any case) get sort key '1', so they follow the normal items, which
// are ordered by description.
_vopzgrp = "case when lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww' then '1' else'0' end || descrizione asc";
 break; }
default: {
_vopzgrp = "codice asc";
if (true) break;
 }
}
;
_kntavv = "";
_i = 0;
_kntavv = " where nmov = ?";
_s2f = " and (case when stampante2=0 then ";
_cfil = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cfil = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent.mainModule.sql.ExecQuery("select * from filtristampe where codice = "+BA.NumberToString(_tipofiltro)))));
// build the department / printer filter from the configured print filters
if (_cfil.getRowCount()>0) { 
_i = 0;
_s1 = "";
_s2 = "";
{
final int step91 = 1;
final int limit91 = (int) (_cfil.getRowCount()-1);
for (_i = (int) (0); (step91 > 0 && _i <= limit91) || (step91 < 0 && _i >= limit91); _i = ((int)(0 + _i + step91))) {
_cfil.setPosition(_i);
_s1 = _s1+" reparto = "+_cfil.GetString("reparto")+"   or ";
_s2 = _s2+" stampante2 = "+_cfil.GetString("reparto")+"   or ";
 }
};
// Drops the trailing " or ". For example, " reparto = 3   or " becomes " reparto = 3  ".
_s1 = _s1.substring((int) (0),(int) (_s1.length()-4));
_s2 = _s2.substring((int) (0),(int) (_s2.length()-4));
// In SQL, a CASE with no ELSE gives NULL. A row whose stampante2 is not 0 and whose
// stampaesclusiva is neither 0 nor 1 therefore matches no filter and is excluded.
_s2f = _s2f+_s1+" else case when stampaesclusiva =0 then "+_s1+" or "+_s2+" else case when stampaesclusiva =1  then "+_s2+" end end end)";
 }else {
// With no filter rows for this type, every department is included.
_s2f = "";
 };
_kntavv = _kntavv+_s2f;
_nqta = "";
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_nsa = 0;
_nsv = 0;
try {
_nsv = Double.parseDouble(mostCurrent.mainModule.sql.ExecQuerySingleResult2("select sum(qta) from venduto "+_kntavv+" and turno = ?", new String[]{_nmov,_numturno}));
// The summary is skipped when the sold total equals the pending total minus one. If a sum fails to
// parse, for example a NULL sum, _nsa becomes 0. When the first parse also failed, _nsv is still 0
// and the print is skipped.
_nsa = Double.parseDouble(mostCurrent.mainModule.sql.ExecQuerySingleResult2("select sum(qta) from daStampare where id = ? and turno = ?", new String[]{_macchina,_numturno}))-1;
 } 
       catch (Exception e106) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e106);
_scrivilog(ba,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
_nsa = 0;
 };
if (_nsa==_nsv) { 
_cfil.Close();
if (true) return "";
 }else {
_c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The query keeps the same department filter and parameter order (nmov, then turno) as the sum
// above.
_c = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent.mainModule.sql.ExecQuery2("select * from venduto "+_kntavv+" and turno = ? order by turno,QtaConDecimali,totcre,"+_vopzgrp, new String[]{_nmov,_numturno}))));
if (_c.getRowCount()<=0) { 
_cfil.Close();
_c.Close();
if (true) return "";
 }else {
_cprint._doc_testogiustifica((int) (0));
_cprint._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
_cprint._doc_testostampa("---------------------------------");
_cprint._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,mod1._s_extract_set_val(ba,_fpind,"DStampaRiepTurniHead"));
_cprint._doc_testostampa(" Riepilogo Turno:");
{
final int step133 = 1;
final int limit133 = (int) (_c.getRowCount()-1);
for (_i = (int) (0); (step133 > 0 && _i <= limit133) || (step133 < 0 && _i >= limit133); _i = ((int)(0 + _i + step133))) {
_c.setPosition(_i);
// Pads the quantity to a 5-character column after one leading space. For example, qta "2" gives "
// 2    ".
_nqta = " "+modfunstr._left(ba,_c.GetString("qta")+modfunstr._t_spaces(ba,(int) (5)),(long) (5));
_v = _c.GetString("descrizione").trim();
_cprint._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,mod1._s_extract_set_val(ba,_fpind,"DStampaRiepTurniNormale"));
// This startsWith is case-sensitive, unlike the lower() used in the sort key.
if (_c.GetString("codice").trim().startsWith("vv") || _c.GetString("codice").trim().startsWith("ww")) { 
// Variation lines are indented by four spaces instead of one.
_nqta = "    "+modfunstr._left(ba,_c.GetString("qta")+modfunstr._t_spaces(ba,(int) (5)),(long) (5));
_cprint._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,mod1._s_extract_set_val(ba,_fpind,"DStampaRiepTurniVariazione"));
 };
if (modfunstr._parseamount(ba,_nqta)<0) { 
_cprint._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,mod1._s_extract_set_val(ba,_fpind,"DStampaRiepTurniNegativo"));
 };
// for these codes a positive quantity is replaced by a marker
if (_iscodintkindb(ba,_c.GetString("codint")) || _iscodintkinda(ba,_c.GetString("codint"))) { 
if (modfunstr._parseamount(ba,_nqta)>0) { 
// The marker is 5 characters wide, the same as the quantity column.
_nqta = "**** ";
_cprint._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,mod1._s_extract_set_val(ba,_fpind,"DStampaRiepTurniMSG"));
 };
 };
// "ww" lines print blanks in place of the quantity
if (_c.GetString("codice").trim().startsWith("ww")) { 
// Uses the current width, so the indent and any marker are blanked consistently.
_nqta = modfunstr._t_spaces(ba,_nqta.length());
 };
_cprint._doc_testostampa(_nqta+_v);
 }
};
_cprint._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
_cprint._doc_testostampa("---------------------------------");
_cprint._doc_testogiustifica((int) (1));
 };
 };
_cfil.Close();
_c.Close();
 } 
       catch (Exception e183) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e183);
// Errors are only logged, never rethrown. A cursor opened before the failure is not closed here.
_scrivilog(ba,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
}

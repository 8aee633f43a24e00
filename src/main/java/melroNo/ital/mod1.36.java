package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class mod1 {
private static mod1 mostCurrent = new mod1();
public static Map columnMap = null;
public static boolean  _saveconstraint(BA _ba,String[] _infovincolo) throws Exception{
List _arrayarray = null;
Map _elementobj = null;
_arrayarray = new List();
_arrayarray.Initialize();
// "D*" clears the whole table and needs only entries 0 and 1. Any other value needs at least 11
// entries, up to index 10.
if ((_infovincolo[(int) (1)]).equals("D*")) { 
mostCurrent._mainform._sql.ExecQuerySingleResult("delete from MPVincoli");
 }else {
final String _codice = _infovincolo[(int) (2)];
final String _codicecondizione = _infovincolo[(int) (3)];
if (_fsql_xq(_ba,_infovincolo[(int) (1)],"delete from MPVincoli where codice ='"+_sqlliteral(_codice)+"' and CodiceCondizione='"+_sqlliteral(_codicecondizione)+"'","delete from MPVincoli where OggettoVincolo='"+_sqlliteral(_infovincolo[(int) (4)])+"' and ElementoVincolo='"+_sqlliteral(_infovincolo[(int) (5)])+"' and codice ='"+_sqlliteral(_codice)+"'")==false) { 
_elementobj = new Map();
_elementobj.Initialize();
_elementobj.Put((Object)("Codice"),(Object)(_codice));
_elementobj.Put((Object)("CodiceCondizione"),(Object)(_codicecondizione));
_elementobj.Put((Object)("OggettoVincolo"),(Object)(_infovincolo[(int) (4)]));
_elementobj.Put((Object)("ElementoVincolo"),(Object)(_infovincolo[(int) (5)]));
_elementobj.Put((Object)("OperatoreVincolo"),(Object)(_infovincolo[(int) (6)]));
_elementobj.Put((Object)("ModalitaConfrontoVincolo"),(Object)(_infovincolo[(int) (7)]));
// The comparison value is stored divided by 100, so "1250" is saved as 12.5. A non-numeric value
// throws here.
_elementobj.Put((Object)("ConfrontoVincolo"),(Object)((double)(Double.parseDouble(_infovincolo[(int) (8)])/(double)100)));
 // end date comes as ddMMyyyy; "00000000" means no date
if ((_infovincolo[(int) (9)]).length()==8 && (_infovincolo[(int) (9)]).equals("00000000")==false) { 
// Characters 4 onward give the year, 2–3 the month and 0–1 the day.
_elementobj.Put((Object)("DataFineRedenzione"),(Object)(mostCurrent._dateutils._setdate(_ba,(int) (Double.parseDouble(_infovincolo[(int) (9)].substring((int) (4)))),(int) (Double.parseDouble(_infovincolo[(int) (9)].substring((int) (2),(int) (4)))),(int) (Double.parseDouble(_infovincolo[(int) (9)].substring((int) (0),(int) (2)))))));
 };
_elementobj.Put((Object)("GruppoVincolo"),(Object)(_infovincolo[(int) (10)]));
// Any row with the same operator, object, element, code and condition code is deleted first, so
// saving again replaces the constraint instead of adding a duplicate.
if ((Double.parseDouble(mostCurrent._mainform._sql.ExecQuerySingleResult2("Select count(*) from MPVincoli where OperatoreVincolo=? and OggettoVincolo=? and ElementoVincolo=? and codice =? and CodiceCondizione=?",new String[]{_infovincolo[(int) (6)],_infovincolo[(int) (4)],_infovincolo[(int) (5)],_infovincolo[(int) (2)],_infovincolo[(int) (3)]}))>0)) { 
mostCurrent._mainform._sql.ExecNonQuery2("delete from MPVincoli  where OperatoreVincolo=? and OggettoVincolo=? and ElementoVincolo=? and codice =? and CodiceCondizione=?",Common.ArrayToList(new Object[]{_infovincolo[(int) (6)],_infovincolo[(int) (4)],_infovincolo[(int) (5)],_infovincolo[(int) (2)],_infovincolo[(int) (3)]}));
 };
_arrayarray.Add((Object)(_elementobj.getObject()));
mostCurrent._dbutil._insertrecordsbatchcopy(_ba,mostCurrent._mainform._sql,"MPVincoli",_arrayarray);
 };
 };
return Common.True;
}
/**
 * Doubles single quotes so the value can sit inside a quoted SQL literal. Null is returned
 * unchanged.
 */
private static String _sqlliteral(String _value) {
return _value == null ? null : _value.replace("'", "''");
}
public static String  _loadlayoutconfigs(BA _ba) throws Exception{
Map _map1 = null;
columnMap.Initialize();
{
final int step2 = 1;
final int limit2 = (int) (23);
int _i = (int) (1) ;
// Checks LayoutStampaTipo1.cfg through LayoutStampaTipo23.cfg inclusive. Missing files are
// skipped, and each map found is keyed by its integer number.
for (;_i <= limit2 ;_i = _i + step2 ) {
if (Common.File.Exists(Common.File.getDirDefaultExternal(),"LayoutStampaTipo"+BA.NumberToString(_i)+".cfg")) { 
_map1 = new Map();
_map1 = Common.File.ReadMap(Common.File.getDirDefaultExternal(),"LayoutStampaTipo"+BA.NumberToString(_i)+".cfg");
columnMap.Put((Object)(_i),(Object)(_map1.getObject()));
 };
 }
};
return "";
}
}

package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod1 {

private static mod1 mostCurrent = new mod1();
// Returns the negation of the comparison named by the type code
public static boolean compareValues(BA ba, Object _value1,Object _value2,String 
        _valuetype) throws Exception{
// "LQ" with 3 and 5 gives false, as 3 <= 5 holds; "NQ" gives true only for equal values.
switch (BA.switchObjectToInt(_valuetype,"LQ","GQ","LT","GT","NQ")) {
case 0: {
return Common.Not(BA.ObjectToNumber(_value1) <= BA.ObjectToNumber(_value2));
}
case 1: {
return Common.Not(BA.ObjectToNumber(_value1) >= BA.ObjectToNumber(_value2));
}
case 2: {
return Common.Not(BA.ObjectToNumber(_value1) < BA.ObjectToNumber(_value2));
}
case 3: {
return Common.Not(BA.ObjectToNumber(_value1) > BA.ObjectToNumber(_value2));
}
case 4: {
return Common.Not(!_value1.equals(_value2));
}
// Any unlisted code is true when the values differ; a null first value throws here and under "NQ".
default: {
return Common.Not(_value1.equals(_value2));
}
}
}
public static String getTableLockMessage(BA ba, String _ntavolo,String 
        _conto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _crs = null;
String _messaggio = "";
// Kept when no row matches, so an unknown table reports a save error.
_messaggio = "Errore nel salvare i dati sul tavolo "+_ntavolo;
_crs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_crs.setObject((android.database.Cursor)(mostCurrent.mainRef.sql.ExecQuery2("Select * from tavoli where tavolo = ?", new String[]{_ntavolo})));
if (_crs.getRowCount()>0) { 
_crs.setPosition((int) (0));
// An edit in progress outranks the lock; an empty message means the table is usable.
if (_crs.GetInt("inmodifica")==1) { 
_messaggio = "Il tavolo risulta essere in modifica da un altro utente";
 }else if(_crs.GetInt("lock")==1) { 
// A locked table is still usable when its movement comes from the web
if (_crs.GetInt("rifheadmov")>0) { 
if ((double)(Double.parseDouble(mostCurrent.mainRef.sql.ExecQuerySingleResult2("Select count(*) from headmov where nmov= ? and fromweb=1", new String[]{_crs.GetString("rifheadmov")})))>0) { 
_messaggio = "";
 }else {
_messaggio = "Il tavolo risulta essere bloccato";
 };
 }else {
_messaggio = "Il tavolo risulta essere bloccato";
 };
 }else {
_messaggio = "";
 };
 };
_crs.Close();
return _messaggio;
}
public static boolean executeByCode(BA ba, String _code,String _singlequery,String _nestedquery) throws Exception{
if ((_code).equals("DE")) { 
mostCurrent.mainRef.sql.ExecQuerySingleResult(_singlequery);
 }else if((_code).equals("DT")) { 
mostCurrent.mainRef.sql.ExecQuerySingleResult(_nestedquery);
 }else {
// Other codes run nothing and return false; query results are discarded.
return false;
 };
return true;
}
}

/*
 * Copies the cursor's current row into the Ventmp table. Each column is read by name into a map,
 * brep and cassa are set to fixed values instead of being read, and the map goes into a
 * one-element list passed to dbutil._insertlist with main.mainSql. The caller must place the
 * cursor on a row before calling.
 */
package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public main _main = null;
    public dbutil _dbutil = null;

    /**
     * Reads only the row the cursor is on and never moves the cursor. The return value is always
     * an empty string.
     */
    public String  _addrowtoventmp(anywheresoftware.b4a.sql.SQL.CursorWrapper _crs) throws Exception{
        anywheresoftware.b4a.objects.collections.List _lt = null;
        anywheresoftware.b4a.objects.collections.Map _mp = null;
        _lt = new anywheresoftware.b4a.objects.collections.List();
        _mp = new anywheresoftware.b4a.objects.collections.Map();
        _lt.Initialize();
        _mp.Initialize();
        _lt.Clear();
        _mp.Clear();
        _mp.Put((Object)("codice"),(Object)(_crs.GetString("codice")));
        _mp.Put((Object)("descrizione"),(Object)(_crs.GetString("descrizione")));
        // brep is always stored as true, whatever the source row holds.
        _mp.Put((Object)("brep"),(Object)(__c.True));
        _mp.Put((Object)("qta"),(Object)(_crs.GetDouble("qta")));
        _mp.Put((Object)("prezzov"),(Object)(_crs.GetDouble("prezzov")));
        _mp.Put((Object)("reparto"),(Object)(_crs.GetInt("reparto")));
        _mp.Put((Object)("iva"),(Object)(_crs.GetInt("iva")));
        _mp.Put((Object)("datam"),(Object)(_crs.GetString("datam")));
        _mp.Put((Object)("datam2"),(Object)(_crs.GetString("datam2")));
        _mp.Put((Object)("datam3"),(Object)(_crs.GetString("datam3")));
        _mp.Put((Object)("flgNF"),(Object)(_crs.GetInt("flgNF")));
        _mp.Put((Object)("codint"),(Object)(_crs.GetString("codint")));
        // cassa is taken from main._v_numcassa rather than the cursor, so the copied row carries
        // this till's number.
        _mp.Put((Object)("cassa"),(Object)(main._v_numcassa));
        _mp.Put((Object)("scop"),(Object)(_crs.GetDouble("scop")));
        _mp.Put((Object)("scov"),(Object)(_crs.GetDouble("scov")));
        _mp.Put((Object)("importo"),(Object)(_crs.GetDouble("importo")));
        _mp.Put((Object)("turno"),(Object)(_crs.GetInt("turno")));
        _mp.Put((Object)("idRiga"),(Object)(_crs.GetString("idRiga")));
        _mp.Put((Object)("cameriere"),(Object)(_crs.GetInt("cameriere")));
        _mp.Put((Object)("sottoconto"),(Object)(_crs.GetInt("sottoconto")));
        _mp.Put((Object)("memo"),(Object)(_crs.GetString("memo")));
        // The list gets the map's underlying object, so _insertlist receives exactly one row.
        _lt.Add(_mp.getObject());
        // Insert the single row into the Ventmp table
        dbutil._insertlist(getActivityBA(),main.mainSql,"Ventmp",_lt);
        return "";
    }
}

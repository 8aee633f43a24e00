/*
 * Reads every row of a SQL cursor into a map, adds local date/time stamps and the till number, and
 * hands the whole list to dbutil._insertmaps for the table named by the caller. innerInitialize
 * must run first: it builds the BA object, fills the shared sub table and runs class_globals. In
 * _saverows the "Venduto" branch takes the VAT rate from the shared main._cursoriva cursor. Every
 * other target instead checks anagra for two product flags and may spread a leftover discount
 * across the rows.
 */
package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static and shared by every instance; it is filled by reflection on the first initialization
     * only, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA object is built only once per instance, so repeated calls to innerInitialize
        // reuse it but still rerun class_globals.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.funzioni");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the _class_globals method is found and invoked by reflection; otherwise it
        // is reached by raising the class_globals event through ba.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", melroNo.ital.funzioni.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public melroNo.ital.fileprovider _fileprovider = null;
public B4XViewWrapper.XUI _xui = null;
public dateutils _dateutils = null;
public melroNo.ital.main _main = null;
public melroNo.ital.clienti _clienti = null;
public melroNo.ital.tabelle _tabelle = null;
public melroNo.ital.configura _configura = null;
public melroNo.ital.httpclient _httpclient = null;
public melroNo.ital.operatori _operatori = null;
public melroNo.ital.starter _starter = null;
public melroNo.ital.mod1 _mod1 = null;
public melroNo.ital.confstampe _confstampe = null;
public melroNo.ital.modfunstr _modfunstr = null;
public melroNo.ital.cassetto _cassetto = null;
public melroNo.ital.colorsroutine _colorsroutine = null;
public melroNo.ital.confpalmari _confpalmari = null;
public melroNo.ital.dbutil _dbutil = null;
public melroNo.ital.fatturafm _fatturafm = null;
public melroNo.ital.filtro _filtro = null;
public melroNo.ital.frmfraziona _frmfraziona = null;
public melroNo.ital.ftpmanager _ftpmanager = null;
public melroNo.ital.iniziative _iniziative = null;
public melroNo.ital.magazzino _magazzino = null;
public melroNo.ital.menu _menu = null;
public melroNo.ital.offerte _offerte = null;
public melroNo.ital.ordini _ordini = null;
public melroNo.ital.prenotazioni _prenotazioni = null;
public melroNo.ital.rpidevice _rpidevice = null;
public melroNo.ital.stampe _stampe = null;
public melroNo.ital.stampecustom _stampecustom = null;
public melroNo.ital.tabelleappoggio _tabelleappoggio = null;
public melroNo.ital.usbpl2303 _usbpl2303 = null;
public melroNo.ital.usbpl2303service _usbpl2303service = null;
public melroNo.ital.verificazione _verificazione = null;
public melroNo.ital.httputils2service _httputils2service = null;
public melroNo.ital.xuiviewsutils _xuiviewsutils = null;

// Copies the cursor rows into the table named by _tiposcarico; for tables other than "Venduto"
// the amount _scontoresiduo is spread as discount over the rows until it runs out.
public String  _saverows(SQL.CursorWrapper _p,String _tiposcarico,double _scontoresiduo) throws Exception{
// All maps are collected here and written in one call at the end, so nothing reaches the database
// until every row has been read.
List _lista = new List();
_lista.Initialize();
Map _o = new Map();
// An empty cursor gives _limit = -1, so the loop is skipped and an empty list is passed to the
// insert.
int _limit = _p.getRowCount() - 1;
for (int _cou = 0; _cou <= _limit; _cou++) {
_p.setPosition(_cou);
// The map is reinitialized on every pass before filling, so each row is added to _lista as its own
// map.
_o.Initialize();
_o.Put((Object)("codice"),(Object)(_p.GetString("codice")));
_o.Put((Object)("descrizione"),(Object)(_p.GetString("descrizione")));
_o.Put((Object)("brep"),(Object)(_p.GetInt("brep")));
// The cursor needs the turno and lockturno columns only when main._v_turni is set.
if (main._v_turni) {
_o.Put((Object)("turno"),(Object)(_p.GetInt("turno")));
_o.Put((Object)("lockturno"),(Object)(_p.GetInt("lockturno")));
}
_o.Put((Object)("idRiga"),(Object)(_p.GetString("idRiga")));
_o.Put((Object)("qta"),(Object)(_p.GetDouble("qta")));
_o.Put((Object)("prezzov"),(Object)(_p.GetDouble("prezzov")));
_o.Put((Object)("reparto"),(Object)(_p.GetInt("reparto")));
_o.Put((Object)("QtaConDecimali"),(Object)(_p.GetDouble("QtaConDecimali")));
_o.Put((Object)("totcre"),(Object)(_p.GetString("totcre")));
_o.Put((Object)("iva"),(Object)(_p.GetInt("iva")));
// mod1._now is called separately for each stamp, so datam, datam2 and datam3 can differ if the
// clock moves between calls; datam3 is the datam2-style string passed through
// mod1._formatdatetime.
_o.Put((Object)("datam"),(Object)(DateTime.Date(mod1._now(getActivityBA()))));
String _data2 = DateTime.Date(mod1._now(getActivityBA()));
_o.Put((Object)("datam2"),(Object)(_data2 + " " + DateTime.Time(mod1._now(getActivityBA()))));
BA _activityba = getActivityBA();
String _data3 = DateTime.Date(mod1._now(getActivityBA()));
_o.Put((Object)("datam3"),(Object)(mod1._formatdatetime(_activityba, _data3 + " " + DateTime.Time(mod1._now(getActivityBA())))));
_o.Put((Object)("cliente"),(Object)(_p.GetString("cliente")));
_o.Put((Object)("codint"),(Object)(_p.GetString("codint")));
_o.Put((Object)("memo"),(Object)(_p.GetString("memo")));
_o.Put((Object)("cassa"),(Object)(main._v_numcassa));
_o.Put((Object)("flgNF"),(Object)(_p.GetInt("flgNF")));
_o.Put((Object)("Qtad"),(Object)(_p.GetInt("Qtad")));
_o.Put((Object)("TipoSconto"),(Object)(_p.GetInt("TipoSconto")));
_o.Put((Object)("importod"),(Object)(_p.GetDouble("importod")));
_o.Put((Object)("scovd"),(Object)(_p.GetDouble("scovd")));
_o.Put((Object)("importo2"),(Object)(_p.GetDouble("importo2")));
_o.Put((Object)("ingredientisumf"),(Object)(_p.GetInt("ingredientisumf")));
_o.Put((Object)("ingredientisunf"),(Object)(_p.GetInt("ingredientisunf")));
_o.Put((Object)("stampaesclusiva"),(Object)(_p.GetInt("stampaesclusiva")));
_o.Put((Object)("gruppomenu"),(Object)(_p.GetString("gruppomenu")));
_o.Put((Object)("stampante2"),(Object)(_p.GetInt("stampante2")));
_o.Put((Object)("uscita"),(Object)(_p.GetInt("uscita")));
if (_tiposcarico.equals("Venduto")) {
// Moves the shared VAT cursor to the row whose index equals the iva code. Both aliquota and
// aliquota2 are copied from the aliquota2 column, and nmov is fixed at -100.
main._cursoriva.setPosition(_p.GetInt("iva"));
_o.Put((Object)("aliquota2"),(Object)(main._cursoriva.GetDouble("aliquota2")));
_o.Put((Object)("aliquota"),(Object)(main._cursoriva.GetDouble("aliquota2")));
_o.Put((Object)("scop"),(Object)(_p.GetDouble("scop")));
_o.Put((Object)("scov"),(Object)(_p.GetDouble("scov")));
_o.Put((Object)("flgmag"),(Object)(_p.GetInt("flgmag")));
_o.Put((Object)("importo"),(Object)(_p.GetDouble("importo")));
_o.Put((Object)("nmov"),(Object)(-100));
} else {
// Rounded to two decimals before it is compared with the remaining discount.
double _importo = Common.Round2(_p.GetDouble("importo"), 2);
// The count is compared as text with "1", so a missing codint or a duplicated one both give false.
boolean _usointerno = main._sql.ExecQuerySingleResult2("Select count(*) from anagra where flgusointerno=1 and codint = ?",
        new String[]{_p.GetString("codint")}).equals(BA.NumberToString(1));
boolean _flgmag = main._sql.ExecQuerySingleResult2("Select count(*) from anagra where flgmag=1 and codint = ?",
        new String[]{_p.GetString("codint")}).equals(BA.NumberToString(1));
// Only rows with flgNF 0, not for internal use and with positive qta take a discount. Example:
// remaining 15, row importo 10 gives scop 100, scov prezzov*qta, importo 0, and 5 left for later
// rows.
if (_scontoresiduo > 0.0 && _p.GetInt("flgNF") == 0 && Common.Not(_usointerno) && _p.GetDouble("qta") > 0.0 && _importo <= _scontoresiduo) {
// the remaining discount covers the whole row
_o.Put((Object)("scop"),(Object)(100));
_o.Put((Object)("scov"),(Object)(_p.GetDouble("prezzov") * _p.GetDouble("qta")));
_o.Put((Object)("importo"),(Object)(0));
// The parameter is a local copy, so the reduction affects only the later rows of this call.
_scontoresiduo -= _importo;
} else if (_scontoresiduo > 0.0 && _p.GetInt("flgNF") == 0 && Common.Not(_usointerno) && _p.GetDouble("qta") > 0.0 && _importo > _scontoresiduo && _scontoresiduo > 0.0) {
// the remaining discount covers only part of the row
double _sconto = Common.Round2(_scontoresiduo, 2);
double _importoriga = Common.Round2(_p.GetDouble("importo"), 2);
_o.Put((Object)("scop"),(Object)(Common.Round2(100.0 * _sconto / _importoriga, 2)));
_o.Put((Object)("scov"),(Object)(_p.GetDouble("scov") + _sconto));
_o.Put((Object)("importo"),(Object)(_importoriga - _sconto));
// Once the remainder is used up, every later row falls to the copy branch.
_scontoresiduo = 0.0;
} else {
// Rows that are ineligible, or that come after the discount is used up, keep the cursor's own
// values.
_o.Put((Object)("scop"),(Object)(_p.GetDouble("scop")));
_o.Put((Object)("scov"),(Object)(_p.GetDouble("scov")));
_o.Put((Object)("importo"),(Object)(_p.GetDouble("importo")));
}
// Both flags are stored as booleans derived from the anagra counts, not as the cursor's values.
_o.Put((Object)("flgusointerno"),(Object)(_usointerno));
_o.Put((Object)("flgmag"),(Object)(_flgmag));
}
_lista.Add(_o.getObject());
}
// Writes through main._sql into the table whose name is _tiposcarico; the method always returns an
// empty string.
dbutil._insertmaps(getActivityBA(), main._sql, _tiposcarico, _lista);
return "";
}
}

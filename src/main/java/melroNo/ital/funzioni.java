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
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import flm.b4a.archiver.ArchiverForB4A;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.CSBuilder;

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
public melroNo.ital.configura _configura = null;
public melroNo.ital.httpclient _httpclient = null;
public melroNo.ital.starter _starter = null;
public melroNo.ital.mod1 _mod1 = null;
public melroNo.ital.modfunstr _modfunstr = null;
public melroNo.ital.colorsroutine _colorsroutine = null;
public melroNo.ital.dbutil _dbutil = null;
public melroNo.ital.fatturafm _fatturafm = null;
public melroNo.ital.ftpmanager _ftpmanager = null;
public melroNo.ital.rpidevice _rpidevice = null;
public melroNo.ital.tabelleappoggio _tabelleappoggio = null;
public melroNo.ital.usbpl2303 _usbpl2303 = null;
public melroNo.ital.usbpl2303service _usbpl2303service = null;
public melroNo.ital.verificazione _verificazione = null;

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
_o.Put((Object)("datam"),(Object)(DateTime.Date(mod1.getAdjustedNow(getActivityBA()))));
String _data2 = DateTime.Date(mod1.getAdjustedNow(getActivityBA()));
_o.Put((Object)("datam2"),(Object)(_data2 + " " + DateTime.Time(mod1.getAdjustedNow(getActivityBA()))));
BA _activityba = getActivityBA();
String _data3 = DateTime.Date(mod1.getAdjustedNow(getActivityBA()));
_o.Put((Object)("datam3"),(Object)(mod1.toIsoDateTime(_activityba, _data3 + " " + DateTime.Time(mod1.getAdjustedNow(getActivityBA())))));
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
main.ivaCursor.setPosition(_p.GetInt("iva"));
_o.Put((Object)("aliquota2"),(Object)(main.ivaCursor.GetDouble("aliquota2")));
_o.Put((Object)("aliquota"),(Object)(main.ivaCursor.GetDouble("aliquota2")));
_o.Put((Object)("scop"),(Object)(_p.GetDouble("scop")));
_o.Put((Object)("scov"),(Object)(_p.GetDouble("scov")));
_o.Put((Object)("flgmag"),(Object)(_p.GetInt("flgmag")));
_o.Put((Object)("importo"),(Object)(_p.GetDouble("importo")));
_o.Put((Object)("nmov"),(Object)(-100));
} else {
// Rounded to two decimals before it is compared with the remaining discount.
double _importo = Common.Round2(_p.GetDouble("importo"), 2);
// The count is compared as text with "1", so a missing codint or a duplicated one both give false.
boolean _usointerno = main.database.ExecQuerySingleResult2("Select count(*) from anagra where flgusointerno=1 and codint = ?",
        new String[]{_p.GetString("codint")}).equals(BA.NumberToString(1));
boolean _flgmag = main.database.ExecQuerySingleResult2("Select count(*) from anagra where flgmag=1 and codint = ?",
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
dbutil._insertmapsintransaction(getActivityBA(), main.database, _tiposcarico, _lista);
return "";
}

/*
 * Copies the cursor's current row into the Ventmp table. Each column is read by name into a map,
 * brep and cassa are set to fixed values instead of being read, and the map goes into a
 * one-element list passed to dbutil._insertlist with main.mainSql. The caller must place the
 * cursor on a row before calling.
 */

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
        dbutil._insertmapsintransaction(getActivityBA(),main.database,"Ventmp",_lt);
        return "";
    }

public fileprovider _backuphelper = null;
// Adds the columns and tables introduced by newer versions to a database (main, Venduto.db or the archive).
public String  _creastrutture(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
_runupdate("ALTER TABLE headmov ADD codLotteria nvarchar (8)  not NULL default ''",_sqldb);
_runupdate("ALTER TABLE headmov ADD totaleNF numeric(18, 4) not Null default 0",_sqldb);
_runupdate("ALTER TABLE venduto ADD cameriere int Not Null default 1",_sqldb);
_runupdate("ALTER TABLE venduto ADD punti int not NULL default 0",_sqldb);
_runupdate("ALTER TABLE venduto ADD sottoconto int Not Null default 0",_sqldb);
_runupdate("ALTER TABLE venduto ADD sottocontoT int Not Null default 0",_sqldb);
if (_runupdate("ALTER TABLE Venduto ADD aliquota2 numeric(18, 4) NULL default 0",_sqldb)) { 
_runupdate("update Venduto set aliquota2 =aliquota",_sqldb);
 };
_runupdate("ALTER TABLE headmov ADD sezionale nvarchar(10) Not Null DEFAULT ''",_sqldb);
_runupdate("ALTER TABLE headmov ADD nChiusura int not NULL default 0",_sqldb);
_runupdate("ALTER TABLE Venduto ADD TipoSconto int not NULL default 0",_sqldb);
// Columns the code reads that the tables above lack: each ALTER fails harmlessly where the table is absent or has it already.
String[][] _newcolumns = new String[][]{
{"anagra","gruppov nvarchar(50) not NULL default ''","variazioni int not NULL default 0","variazioniauto int not NULL default 0","nVariazioni int not NULL default 0","obbligoprz int not NULL default 0","obbligodes int not NULL default 0","obbligoqta int not NULL default 0","punti int not NULL default 0","misura int not NULL default 0","distinta int not NULL default 0","fraziona int not NULL default 0","stampasubito int not NULL default 0","indice int not NULL default 0","ingredientisumf int not NULL default 0","ingredientisunf int not NULL default 0","uscita int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0","Kcal numeric(18, 2) not NULL default 0","peso numeric(18, 3) not NULL default 0"},
{"clienti","mail nvarchar(50) not NULL default ''","pwdweb nvarchar(50) not NULL default ''","codLotteria nvarchar(50) not NULL default ''","attivo int not NULL default 1","DaInviare int not NULL default 0","docPredefinito int not NULL default 0","VerificaGDPR int not NULL default 0","grpcli int not NULL default 0","dcompleanno datetime NULL"},
{"headmov","datam2 datetime NULL","datam3 datetime NULL","FromWeb int not NULL default 0","Locked int not NULL default 0","DaCancellare int not NULL default 0","sent int not NULL default 0","nric int not NULL default 0","RicDaFatt int not NULL default 0","NDocStampato int not NULL default 0","NoStampaAsporto int not NULL default 0","asporto int not NULL default 0","causale nvarchar(2) not NULL default 'sc'"},
{"Venduto","datam2 datetime NULL","datam3 datetime NULL","turno int not NULL default 0","lockturno int not NULL default 0","FromWeb int not NULL default 0","flgmag int not NULL default 0","uscita int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0","nric int not NULL default 0","ingredientisumf int not NULL default 0","ingredientisunf int not NULL default 0","causale nvarchar(2) not NULL default 'sc'","gruppomenu nvarchar(50) not NULL default ''","distinta int not NULL default 0","EseguitoSuPalmare int not NULL default 0"},
{"Ventmp","datam2 datetime NULL","datam3 datetime NULL","turno int not NULL default 0","NoScontoF int not NULL default 0","punti int not NULL default 0","sottoconto int not NULL default 0","TipoSconto int not NULL default 0","ingredientisumf int not NULL default 0","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0","uscita int not NULL default 0","cameriere int not NULL default 1","MixCode nvarchar(50) not NULL default ''","gruppomenu nvarchar(50) not NULL default ''"},
{"CausaliPagamenti","datam3 datetime NULL","NonRiscosso int not NULL default 0"},
{"tavoli","coperti int not NULL default 0","copertiWeb int not NULL default 0","addturni int not NULL default 0","stampap int not NULL default 0","tPWD nvarchar(50) not NULL default ''","uscita int not NULL default 0","manuallock int not NULL default 0"},
{"Despagine","nopalmari int not NULL default 0","noazzera int not NULL default 0","chiedimemo2 int not NULL default 0","daTavolo int not NULL default 0","aTavolo int not NULL default 0","listino int not NULL default 0","servizio numeric(18, 2) not NULL default 0","MaxImporto numeric(18, 2) not NULL default 0","ImportoIngresso numeric(18, 2) not NULL default 0"},
{"reparti","indice int not NULL default 0","TurnoP int not NULL default 0","vincite int not NULL default 0","verificaWeb int not NULL default 0","guadagnop numeric(18, 2) not NULL default 0","guadagnov numeric(18, 2) not NULL default 0"},
{"confstampe","counter int not NULL default 0","mf int not NULL default 0","indice int not NULL default 0","GroupR int not NULL default 0","RiepAsporto int not NULL default 0","RiepTurni int not NULL default 0","StampaImmagine int not NULL default 0","TagliaTurno int not NULL default 0","TuttiTurni int not NULL default 0","barcodeA int not NULL default 0","consolida int not NULL default 0","copie int not NULL default 0","cp1 int not NULL default 0","cp2 int not NULL default 0","espandi int not NULL default 0","espandiT int not NULL default 0","notaglio int not NULL default 0","noturno int not NULL default 0","riepAT int not NULL default 0","righeinit int not NULL default 0","tavoli int not NULL default 0","datavolo int not NULL default 0","atavolo int not NULL default 0"},
{"operatori","funzioni2 nvarchar(50) not NULL default '00000000000000000000000000000000000000000000000000'"},
{"iva","RTIva int not NULL default 0"},
{"pagamenti","pagamentopalmare int not NULL default 0"},
{"pagine","dll nvarchar(50) not NULL default ''"},
{"Palmari","IP nvarchar(50) not NULL default ''","datachiave numeric(18, 0) not NULL default 0","AttivaBT int not NULL default 0"},
{"ean","qta numeric(18, 3) not NULL default 1","importo numeric(18, 2) not NULL default 0"},
{"Cassetto","memo nvarchar(50) not NULL default ''"},
{"HeaddaStampare","memo nvarchar(50) not NULL default ''","oldasporto int not NULL default -1","sospeso int not NULL default 0","RistampaTutto int not NULL default 0"},
{"daStampare","memo nvarchar(50) not NULL default ''","QtaConDecimali numeric(18, 3) NULL","turno int not NULL default 0","indice int not NULL default 0","gruppomenu nvarchar(50) not NULL default ''","operatore int not NULL default 0","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0"},
{"tmpStampa","memo nvarchar(50) not NULL default ''","QtaConDecimali numeric(18, 3) NULL","turno int not NULL default 0","gruppomenu nvarchar(50) not NULL default ''","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0"},
{"tmpStampaPalm1","memo nvarchar(50) not NULL default ''","QtaConDecimali numeric(18, 3) NULL","turno int not NULL default 0","gruppomenu nvarchar(50) not NULL default ''","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0"},
{"tmpStampaPalm2","memo nvarchar(50) not NULL default ''","QtaConDecimali numeric(18, 3) NULL","turno int not NULL default 0","gruppomenu nvarchar(50) not NULL default ''","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0"},
{"tmpStampaPalm3","memo nvarchar(50) not NULL default ''","QtaConDecimali numeric(18, 3) NULL","turno int not NULL default 0","gruppomenu nvarchar(50) not NULL default ''","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0"},
{"tmpStampaPalm4","memo nvarchar(50) not NULL default ''","QtaConDecimali numeric(18, 3) NULL","turno int not NULL default 0","gruppomenu nvarchar(50) not NULL default ''","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0"},
{"tmpStampaPalm5","memo nvarchar(50) not NULL default ''","QtaConDecimali numeric(18, 3) NULL","turno int not NULL default 0","gruppomenu nvarchar(50) not NULL default ''","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0"},
{"tmpStampaPalm6","memo nvarchar(50) not NULL default ''","QtaConDecimali numeric(18, 3) NULL","turno int not NULL default 0","gruppomenu nvarchar(50) not NULL default ''","ingredientisunf int not NULL default 0","stampaesclusiva int not NULL default 0","stampante2 int not NULL default 0"}};
for (int _j = 0; _j < _newcolumns.length; _j++) {
for (int _i = 1; _i < _newcolumns[_j].length; _i++) {
_runupdate("ALTER TABLE " + _newcolumns[_j][0] + " ADD " + _newcolumns[_j][_i],_sqldb);}}
if (_runupdate("ALTER TABLE iva ADD aliquota2 numeric(18, 4) NULL default 0",_sqldb)) {
_runupdate("update iva set aliquota2 =aliquota",_sqldb);
 };
// Counters and cash drawer are read in Venduto.db too; the takeaway and invoice counters in both.
_runupdate("CREATE TABLE IF NOT EXISTS progressivi (codice nvarchar (2) PRIMARY KEY ,valore int NULL)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS Cassetto (Operatore Int Not Null default 1, TipoAttivita Char(1) Null, Importo numeric(18, 2) Null, DataOra DateTime Null, chiave INTEGER PRIMARY KEY, TipoMoneta Int Null, Qta numeric(18, 0) Null, PrezzoUnitario numeric(18, 2) Null, NumDistinta numeric(18, 0) Null, Cassa Int Not Null DEFAULT 1, memo nvarchar(50) not NULL default '')",_sqldb);
String[] _codici = new String[]{"AS","F","F2","SEND"};
for (int _i = 0; _i < _codici.length; _i++) {
_sqldb.ExecNonQuery2("insert or ignore into progressivi(codice,valore) values(?,?)",Common.ArrayToList(new Object[]{(Object)(_codici[_i]),(Object)(_codici[_i].startsWith("F") ? 1 : 0)}));}
if (_sqldb != main.database) {
return "";}
// Tables of the main database that the code reads and the first version did not create.
_runupdate("CREATE TABLE IF NOT EXISTS FEDatiEsercente (IDPaeseTX nvarchar(2) not NULL default 'IT', CodiceTX nvarchar(28) not NULL default '', TipoEser int not NULL default 0, IDNazioneEser nvarchar(2) not NULL default 'IT', CodForn nvarchar(28) not NULL default '', PIVAEser nvarchar(28) not NULL default '', CFEser nvarchar(16) not NULL default '', DenEser nvarchar(80) not NULL default '', NomeEser nvarchar(60) not NULL default '', CognomeEser nvarchar(60) not NULL default '', RegFiscEser int not NULL default 0, ViaEser nvarchar(60) not NULL default '', CapEser nvarchar(5) not NULL default '', CittaEser nvarchar(60) not NULL default '', ProvinciaEser nvarchar(2) not NULL default '', NazioneEser nvarchar(2) not NULL default 'IT', UfficioREA nvarchar(2) not NULL default '', NumeroREA nvarchar(20) not NULL default '', CapSocREA nvarchar(15) not NULL default '', SocUnicoREA int not NULL default 0, StatoLiquidazioneREA int not NULL default 0, TerzoTipoEser int not NULL default 0, TerzoDenEser nvarchar(80) not NULL default '', TerzoIDPaeseTX nvarchar(2) not NULL default '', TerzoCodiceTX nvarchar(28) not NULL default '', TerzoCFEser nvarchar(16) not NULL default '')",_sqldb);
if (_sqldb.ExecQuerySingleResult("select count(*) from FEDatiEsercente").equals("0")) {
_runupdate("insert into FEDatiEsercente default values",_sqldb);}
_runupdate("CREATE TABLE IF NOT EXISTS FEdatiCli (Codice nvarchar(20) PRIMARY KEY, TipoSoggettoCli int not NULL default 2, NomeCli nvarchar(60) not NULL default '', CognomeCli nvarchar(60) not NULL default '', NazioneCli nvarchar(2) not NULL default 'IT', EsigibilitaIVA int not NULL default 0, PEC nvarchar(100) not NULL default '', CodiceDestinatario nvarchar(7) not NULL default '0000000')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS FEDatiMov (Chiave nvarchar(100) PRIMARY KEY, TipoDoc nvarchar(4), IDPaeseTX nvarchar(2), CodTX nvarchar(28), DataDoc nvarchar(10), ProgInvio nvarchar(10), NumeroDoc int, BolloVirtuale bit, ImportoBollo numeric(18, 2), CUP nvarchar(15), CIG nvarchar(15), IDOrdAcq nvarchar(20), EsigibilitaIVA int, Database int, IDPaeseCli nvarchar(2), CodCli nvarchar(28), CFCli nvarchar(16), DenominazioneCli nvarchar(80), NomeCli nvarchar(60), CognomeCli nvarchar(60), IndirizzoCli nvarchar(60), CAPCli nvarchar(5), ComuneCli nvarchar(60), ProvinciaCli nvarchar(2), NazioneCli nvarchar(2), Sezionale nvarchar(10), NomeFile nvarchar(100), Memo nvarchar(200))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS FEnaturaIVA (codice int PRIMARY KEY, descrizione nvarchar(100) not NULL default '')",_sqldb);
_runupdate("insert or ignore into FEnaturaIVA(codice,descrizione) values(1,'N1 - Escluse ex art. 15'),(2,'N2 - Non soggette'),(3,'N3 - Non imponibili'),(4,'N4 - Esenti'),(5,'N5 - Regime del margine'),(6,'N6 - Inversione contabile'),(7,'N7 - IVA assolta in altro stato UE')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS FERegFiscale (Codice int PRIMARY KEY, Sigla nvarchar(4) not NULL default '')",_sqldb);
for (int _i = 1; _i <= 19; _i++) {
_sqldb.ExecNonQuery2("insert or ignore into FERegFiscale(Codice,Sigla) values(?,?)",Common.ArrayToList(new Object[]{(Object)(_i),(Object)("RF" + (_i < 10 ? "0" : "") + _i)}));}
_runupdate("CREATE TABLE IF NOT EXISTS intestaNF (codice int PRIMARY KEY, descrizione nvarchar(50) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS Eliminati (chiave INTEGER PRIMARY KEY, nmov numeric(18,0) NULL, codint nvarchar(20), qta numeric(18, 3) NULL, datam datetime NULL, operatore int not NULL default 1, brep bit not NULL default 0, importo numeric(18, 2) NULL, tavolo int not NULL default 0, cassa nvarchar(100) NULL)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS chiaviClient (chiave nvarchar(100) PRIMARY KEY, data datetime NULL)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS clients (codice int PRIMARY KEY, stato int not NULL default 0, IP nvarchar(50) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS Prenota (chiave INTEGER PRIMARY KEY, tavolo int not NULL default 0, data datetime NULL, memo nvarchar(200) not NULL default '', sedie int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS PrenotaRisorsa (ID INTEGER PRIMARY KEY, tavolo int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS telefonate (chiave INTEGER PRIMARY KEY, data datetime NULL, telefono nvarchar(20) not NULL default '', cliente nvarchar(20) not NULL default '', descliente nvarchar(50) not NULL default '', accettata int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS StampaCP (chiave INTEGER PRIMARY KEY, nmov numeric(18,0) NULL, cp int not NULL default 0, tavolo int not NULL default 0, FromDividi int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS TestiPagamentiWeb (chiave INTEGER PRIMARY KEY, cliente nvarchar(20) not NULL default '', nmov numeric(18,0) NULL, testo nvarchar(1000) not NULL default '', Tipo int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS TestiArt (codice nvarchar(20) PRIMARY KEY, testo nvarchar(1000) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS TestiCli (codice nvarchar(20) PRIMARY KEY, testo nvarchar(1000) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS distintabase (chiave INTEGER PRIMARY KEY, codint nvarchar(20) not NULL default '', codintpadre nvarchar(20) not NULL default '', qta numeric(18, 3) not NULL default 1)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS ArtBloccati (codint nvarchar(20) PRIMARY KEY)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS allergeni (codice int PRIMARY KEY, descrizione nvarchar(50) not NULL default '', tag int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS allergeniplu (chiave INTEGER PRIMARY KEY, codint nvarchar(20) not NULL default '', codice int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS ingredienti (codice int PRIMARY KEY, descrizione nvarchar(50) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS ingredientiplu (chiave INTEGER PRIMARY KEY, codint nvarchar(20) not NULL default '', codice int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS varauto (chiave INTEGER PRIMARY KEY, codint nvarchar(20) not NULL default '', codintvar nvarchar(20) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS gruppovar (codice nvarchar(20) PRIMARY KEY, descrizione nvarchar(50) not NULL default '', indice int not NULL default 0, vEsclusive int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS headmnu (codmnu int PRIMARY KEY, descrizione nvarchar(50) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS dettmnu (chiave INTEGER PRIMARY KEY, codmnu int not NULL default 0, codint nvarchar(20) not NULL default '', descrizione nvarchar(50) not NULL default '', prezzo numeric(18, 2) not NULL default 0, indice int not NULL default 0, desreparto nvarchar(50) not NULL default '', auto int not NULL default 0, mnuattivo int not NULL default 1)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS um (codice int PRIMARY KEY, descrizione nvarchar(20) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS DatiBilance (Codint nvarchar(20) PRIMARY KEY, BilPlu nvarchar(10), BilGruppo nvarchar(10), BilTara nvarchar(10), BilGGCons nvarchar(10), BilTipo nvarchar(10), BilTestoGen1 nvarchar(100), BilTestoGen2 nvarchar(100), BilTestoGen3 nvarchar(100), BilTestoGen4 nvarchar(100), Aggiornamento nvarchar(20), BilIngredienti nvarchar(1000))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS filtristampeBT (chiave INTEGER PRIMARY KEY, codice nvarchar(15) not NULL default '', reparto int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS offerteUniandro (codint nvarchar(20) PRIMARY KEY, campi nvarchar(1000) not NULL default '', dadata datetime NULL, adata datetime NULL, list1 numeric(18, 2) not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MacroHead (codice nvarchar(20) PRIMARY KEY, descrizione nvarchar(50) not NULL default '')",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPIniziative (chiave INTEGER PRIMARY KEY, Codice nvarchar(20), CodiceCondizione nvarchar(20), ElementoScontrino nvarchar(20), CodElementoScontrino nvarchar(20), ApplicazioneSconti nvarchar(20), Linea nvarchar(20), DataInizio nvarchar(20), OraInizio nvarchar(20), DataFine nvarchar(20), OraFine nvarchar(20), GiorniValidita nvarchar(20), Esclusivita nvarchar(20), Applicazione nvarchar(20), Priorita int not NULL default 0, AmountType nvarchar(20))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPPanieri (chiave INTEGER PRIMARY KEY, Codice nvarchar(20), Tipo nvarchar(20), CodiceElemento nvarchar(20), PaniereQta numeric(18, 3), PaniereImporto numeric(18, 2))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPMixArticoli (chiave INTEGER PRIMARY KEY, Codice nvarchar(20), CodiceCondizione nvarchar(20), CodiceArticolo nvarchar(20), MixCode nvarchar(20))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPRicompenseGruppi (chiave INTEGER PRIMARY KEY, Codice nvarchar(20), CodiceCondizione nvarchar(20), CodiceGruppoRicompensa nvarchar(20), NumeroRicompenseGruppo int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPRicompense (chiave INTEGER PRIMARY KEY, Codice nvarchar(20), CodiceCondizione nvarchar(20), VeriabileRicompensa nvarchar(20), ElementoRicompensa nvarchar(20), SogliaRicompensa numeric(18, 2), TipoRicompensa nvarchar(20), DataInizioRedenzione nvarchar(20), DataFineRedenzione nvarchar(20), CodiceMessaggioCoupon nvarchar(20), CumulabilitaRicompensa nvarchar(20), TipoCalcoloScontoRicompensa nvarchar(20), TipoStampaCouponRicompensa nvarchar(20), Priorita int not NULL default 0, GruppoOrdinamentoRicompensa nvarchar(20))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPLimitiRicompense (chiave INTEGER PRIMARY KEY, Codice nvarchar(20), CodiceCondizione nvarchar(20), InizioLR numeric(18, 2), FineLR numeric(18, 2), PassoLR numeric(18, 2), ValoreLR numeric(18, 2), SegnoLR nvarchar(2), Priorita int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPMessaggiCoupon (CodiceCoupon nvarchar(20) PRIMARY KEY, MessaggioCoupon nvarchar(1000))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPMessaggiCliente (CodiceMsg nvarchar(20) PRIMARY KEY, MessaggioMsg nvarchar(1000))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPTitoloIniziative (Codice nvarchar(20) PRIMARY KEY, Descrizione nvarchar(100))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS MPVincoli (chiave INTEGER PRIMARY KEY, Codice nvarchar(20), CodiceCondizione nvarchar(20), OggettoVincolo nvarchar(20), ElementoVincolo nvarchar(20), OperatoreVincolo nvarchar(20), ModalitaConfrontoVincolo nvarchar(20), ConfrontoVincolo nvarchar(20), DataFineRedenzione nvarchar(20), GruppoVincolo int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS TmpVincoli (GruppoVincolo int, Esito int)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS TmpFinanziario (codice int, descrizione nvarchar(50), qta numeric(18, 3), importo numeric(18, 2))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS TmpIva (codice nvarchar(20), descrizione nvarchar(50), qta numeric(18, 3), importo numeric(18, 2))",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS LastTmp (tipomovimento nvarchar(2) not NULL default '', cliente nvarchar(20) not NULL default '', recall int not NULL default 0)",_sqldb);
if (_sqldb.ExecQuerySingleResult("select count(*) from LastTmp").equals("0")) {
_runupdate("insert into LastTmp default values",_sqldb);}
_runupdate("CREATE TABLE IF NOT EXISTS unlocktbl (tavolo int PRIMARY KEY)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS versione (ProgLotteriaST int not NULL default 0, CodWeb nvarchar(50) not NULL default '')",_sqldb);
if (_sqldb.ExecQuerySingleResult("select count(*) from versione").equals("0")) {
_runupdate("insert into versione default values",_sqldb);}
_runupdate("CREATE TABLE IF NOT EXISTS AzzeraProgressivi (Anno int PRIMARY KEY, Stato int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS OpCM (codice int PRIMARY KEY, gStato int not NULL default 0, gInventario int not NULL default 0, gPrelievo int not NULL default 0, gDepositoManuale int not NULL default 0, gSbloccaBanconote int not NULL default 0, gScambio int not NULL default 0, gSettings2 int not NULL default 0, gTrasferimento int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS oraasporto (descrizione nvarchar(5) PRIMARY KEY)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS Toolbar (chiave INTEGER PRIMARY KEY, valore int not NULL default 0, tipo int not NULL default 0)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS ExportFattureHead (chiave INTEGER PRIMARY KEY, nmov numeric(18,0) NULL)",_sqldb);
_runupdate("CREATE TABLE IF NOT EXISTS ExportFattureDett (chiave INTEGER PRIMARY KEY, nmov numeric(18,0) NULL)",_sqldb);
// the print table of the web orders (mod1._enqueueprintrows), with the columns of tmpStampaPalm1..6
_runupdate("CREATE TABLE IF NOT EXISTS tmpStampaWeb (codice nvarchar (20)  NULL ,descrizione nvarchar (50)  NULL ,qta numeric(18, 3) NULL ,tavolo int not NULL default 0,chiave INTEGER PRIMARY KEY ,totcre nvarchar (10) Not Null default '',codint nvarchar (20)  NULL ,asporto int not null default -1,reparto int not NULL default 1,matricola nvarchar (10) Not Null default '',idRiga nvarchar (20) not NULL default '',memo nvarchar(50) not NULL default '',QtaConDecimali numeric(18, 3) NULL,turno int not NULL default 0,gruppomenu nvarchar(50) not NULL default '',ingredientisunf int not NULL default 0,stampaesclusiva int not NULL default 0,stampante2 int not NULL default 0)",_sqldb);
return "";
}
public String  _savecustomer(anywheresoftware.b4a.objects.collections.Map _res,String _cod) throws Exception{
anywheresoftware.b4a.objects.collections.Map _anag = null;
String _denom = "";
String _piva = "";
String _cf = "";
anywheresoftware.b4a.objects.collections.Map _domfisc = null;
String _prov = "";
String _cap = "";
String _citta = "";
String _via = "";
anywheresoftware.b4a.objects.collections.Map _sdi = null;
String _pec = "";
String _cod1 = "";
anywheresoftware.b4a.objects.collections.Map _mcols = null;
anywheresoftware.b4a.objects.collections.Map _mkey = null;
try { 
_anag = new anywheresoftware.b4a.objects.collections.Map();
_anag.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_res.Get((Object)("anag"))));
_denom = _mod1.sanitizeText(getActivityBA(),BA.ObjectToString(_anag.GetDefault((Object)("denom"),(Object)(""))));
_piva = BA.ObjectToString(_anag.GetDefault((Object)("piva"),(Object)("")));
_cf = BA.ObjectToString(_anag.GetDefault((Object)("cf"),(Object)("")));
_domfisc = new anywheresoftware.b4a.objects.collections.Map();
_domfisc.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_anag.Get((Object)("domFisc"))));
_prov = BA.ObjectToString(_domfisc.GetDefault((Object)("prov"),(Object)("")));
_cap = BA.ObjectToString(_domfisc.GetDefault((Object)("cap"),(Object)("")));
_citta = _mod1.sanitizeText(getActivityBA(),BA.ObjectToString(_domfisc.GetDefault((Object)("com"),(Object)(""))));
_via = _mod1.sanitizeText(getActivityBA(),BA.ObjectToString(_domfisc.GetDefault((Object)("ind"),(Object)(""))));
_sdi = new anywheresoftware.b4a.objects.collections.Map();
_sdi.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_res.Get((Object)("SDI"))));
_pec = BA.ObjectToString(_sdi.GetDefault((Object)("pec"),(Object)("")));
_cod1 = BA.ObjectToString(_sdi.GetDefault((Object)("cod"),(Object)("")));
_mcols = new anywheresoftware.b4a.objects.collections.Map();
_mcols.Initialize();
_mcols.Put((Object)("CodiceDestinatario"),(Object)(_cod1));
_mcols.Put((Object)("PEC"),(Object)(_pec));
_mkey = new anywheresoftware.b4a.objects.collections.Map();
_mkey.Initialize();
_mkey.Put((Object)("codice"),(Object)(_cod));
_dbutil._updaterecordwhere(getActivityBA(),_main.database,"FEdatiCli",_mcols,_mkey);
_mcols.Initialize();
_mcols.Put((Object)("descrizione"),(Object)(_denom));
_mcols.Put((Object)("citta"),(Object)(_citta));
_mcols.Put((Object)("provincia"),(Object)(_prov));
_mcols.Put((Object)("piva"),(Object)(_piva));
_mcols.Put((Object)("codf"),(Object)(_cf));
_mcols.Put((Object)("via"),(Object)(_via));
_mcols.Put((Object)("cap"),(Object)(_cap));
_mkey.Initialize();
_mkey.Put((Object)("codice"),(Object)(_cod));
_dbutil._updaterecordwhere(getActivityBA(),_main.database,"clienti",_mcols,_mkey);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_mod1._writeerrorlog(getActivityBA(),anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage());
 };
return "";
}
public String  _updateproglotteria() throws Exception{
int _lottseq = 0;
int _propglot = 0;
_lottseq = (int) (_main._printer._rt_leggidocsospesilotteria());
_propglot = (int)(Double.parseDouble(_main.database.ExecQuerySingleResult("select ProgLotteriaST from versione")));
if (_lottseq>0 && _lottseq>=_propglot) { 
_main._printer._differenza = (int) (_lottseq-_propglot);
 }else if(_lottseq>=0) { 
_main._printer._differenza = (int) (0);
_main.database.ExecNonQuery("update versione set ProgLotteriaST ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lottseq)));
 };
return "";
}
public boolean  _cercaaggiornamento(String _fileinfolder,String _fltr,String _appname) throws Exception{
anywheresoftware.b4a.phone.PackageManagerWrapper _pw = null;
boolean _trovato = false;
boolean _installato = false;
anywheresoftware.b4a.objects.collections.List _files = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _lpkd = null;
String _f = "";
double _maj = 0;
String _currentfile = "";
String _zipname = "";
String[] _fentry = null;
flm.b4a.archiver.ArchiverForB4A _zipper = null;
_pw = new anywheresoftware.b4a.phone.PackageManagerWrapper();
_trovato = anywheresoftware.b4a.keywords.Common.False;
_files = new anywheresoftware.b4a.objects.collections.List();
_files.Initialize();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_fileinfolder);
{
final int step = 1;
final int limit = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_currentfile = BA.ObjectToString(_files.Get(_i));
if (_currentfile.startsWith(_fltr)) { 
// the version code is the rest of the file name
_f = _currentfile.replace(_fltr,"").replace(".apk","").replace("_","");
if (anywheresoftware.b4a.keywords.Common.IsNumber(_f)) { 
_lpkd = new anywheresoftware.b4a.objects.collections.List();
_lpkd = _pw.GetInstalledPackages();
_installato = anywheresoftware.b4a.keywords.Common.False;
{
final anywheresoftware.b4a.BA.IterableList packages = _lpkd;
final int packagesCount = packages.getSize()
;int j = 0;
;
for (; j < packagesCount;j++){
if (packages.Get(j).equals(_appname)) { 
_installato = anywheresoftware.b4a.keywords.Common.True;
break;
 };
 }
};
if (_installato==anywheresoftware.b4a.keywords.Common.False || _pw.GetVersionCode(_appname)<=Double.parseDouble(_f)) { 
if (_fltr.equals("wPalmRistorAndro")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(_fileinfolder,_currentfile,_fileinfolder,"wPalmRistorAndro.apk");
_maj = Double.parseDouble(_f)/100.0;
_zipname = "UPGRADE"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_maj,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+".zip";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_fileinfolder,_zipname)) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_fileinfolder,_zipname);
 };
_fentry = new String[]{"wPalmRistorAndro.apk"};
_zipper = new flm.b4a.archiver.ArchiverForB4A();
_zipper.ZipFiles(ba,_fileinfolder,_fentry,_mod1._basefolder+"/FWPalmari",_zipname,"");
 }else {
_trovato = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.File.Copy(_fileinfolder,_currentfile,_backuphelper._targetfolder,_currentfile);
_installapk(_currentfile);
 };
 };
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_fileinfolder,_currentfile);
 };
 }
};
return _trovato;
}

    public boolean _main_updater() throws Exception{
        String _percorsocopia = "";
        boolean _lexiste = false;
        boolean _risultato = false;
        anywheresoftware.b4a.objects.collections.Map _config = null;
        anywheresoftware.b4a.objects.collections.Map _configapp = null;
        int _j = 0;

_percorsocopia = "";
_lexiste = false;
_risultato = false;
_risultato = __c.False;
if ((main._v_webapipi).equals("") || (main._v_webapiindirizzo).equals("")) {
if (true) return __c.False;
 };
_percorsocopia = __c.File.getDirInternal()+"/Updater/WebApi";
__c.File.MakeDir(__c.File.getDirRootExternal(),"Licenze");
 // Activation code goes to the licence folder, named after the device serial
_lexiste = __c.File.Exists(_percorsocopia,"CodiceAttivazione.txt");
if (_lexiste==__c.True) { 
__c.File.Copy(_percorsocopia,"CodiceAttivazione.txt",__c.File.getDirRootExternal()+"/Licenze",main._licenseprefix+"_"+main._v_matricola+".txt");
__c.File.Delete(_percorsocopia,"CodiceAttivazione.txt");
_risultato = __c.True;
 };
_lexiste = __c.File.Exists(_percorsocopia,"BasicSupport.bs");
if (_lexiste==__c.True) { 
__c.File.Copy(_percorsocopia,"BasicSupport.bs",__c.File.getDirRootExternal()+"/Licenze","BasicSupport_"+main._v_matricola+".bs");
__c.File.Delete(_percorsocopia,"BasicSupport.bs");
_risultato = __c.True;
 };
_lexiste = __c.File.Exists(_percorsocopia,"Aggiorna.sql");
if (_lexiste==__c.True) { 
mod1.importQueriesFromFile(getActivityBA(),_percorsocopia,"Aggiorna.sql","",__c.True);
__c.File.Delete(_percorsocopia,"Aggiorna.sql");
_risultato = __c.True;
 };
_lexiste = __c.File.Exists(_percorsocopia,"Config.txt");
if (_lexiste==__c.True) { 
try { 
_config = new anywheresoftware.b4a.objects.collections.Map();
_config = __c.File.ReadMap(_percorsocopia,"Config.txt");
if (_config.getSize()>0) { 
 // Received settings overwrite the app's own settings key by key
_configapp = new anywheresoftware.b4a.objects.collections.Map();
_configapp = __c.File.ReadMap(__c.File.getDirDefaultExternal(),"Config.txt");
{
final int step = 1;
final int limit = (int) (_config.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit ;_j = _j + step ) {
_configapp.Put(_config.GetKeyAt(_j),_config.GetValueAt(_j));
 }
};
__c.File.WriteMap(__c.File.getDirDefaultExternal(),"Config.txt",_configapp);
_risultato = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());
 };
__c.File.Delete(_percorsocopia,"Config.txt");
 };
 // Looks for a new application package, stopping at the first one found
_lexiste = _cercaaggiornamento(_percorsocopia,"InvioFE","invioFE.ital");
if (_lexiste==__c.False) { 
_lexiste = _cercaaggiornamento(_percorsocopia,"Spooler","spooler.ital");
if (_lexiste==__c.False) { 
_lexiste = _cercaaggiornamento(_percorsocopia,"wPalmRistorAndro","wpalm.ristorandro");
if (_lexiste==__c.False) { 
_lexiste = _cercaaggiornamento(_percorsocopia,"RistorAndro","melroNo.ital");
 };
 };
 };
if (_risultato==__c.True) { 
_lexiste = _risultato;
 };
if (true) return _lexiste;
return false;
}

/*
 * Runs the end-of-day closing of the till's working database. Inside transactions on main._db and
 * main._db_arc, it copies closed movement headers (headmov), their sold lines (Venduto) and their
 * payment lines (CausaliPagamenti) into the archive database. When a path is configured, it also
 * appends movements not yet stored there to a separate Venduto.db on that path. Each table is read
 * through a cursor into a list of maps, which dbutil._inseriscimappe or dbutil._accodamappe then
 * writes out; the headmov pass records which nmov values were new to the external file, and the
 * later passes use that set to choose their rows. After copying, it deletes or resets movements,
 * tables (tavoli) and print, export and booking data, keeping whatever page settings or manual
 * locks mark as not to be reset.
 */

    // Daily closing: copies the closed movements to the archive databases and clears the working tables.
    // Returns 0 when the work is handed to the device, 1 in hotel mode, 2 on error, 3 when done.
    public int _allineaarchivio(boolean _saltaarchivio, boolean _solochiusi) throws Exception {
        // The dialog is shown as non-cancelable, and DoEvents lets it be drawn before the long
        // blocking database work starts on the same thread.
        Common.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Attendere ... Allineamento dati in corso "), false);
        Common.DoEvents();
        // If the flag is still set from an earlier run, that run's transactions on both databases
        // are ended before new ones begin. A failure here is only reported, with an A1 prefix to
        // set it apart from the main error path, and the method carries on.
        if (mod1._intransazione) {
            try {
                main.database.EndTransaction();
                main.sqlAux.EndTransaction();
            } catch (Exception e) {
                this.ba.setLastException(e);
                mod1._showerror(getActivityBA(), "A1" + Common.LastException(getActivityBA()).getMessage());
            }
        }
        // The flag is set before the two transactions begin. This method itself never clears the
        // flag or ends the transactions it opens, on any of its return paths.
        mod1._intransazione = true;
        main.database.BeginTransaction();
        main.sqlAux.BeginTransaction();
        try {
            // Records the current routine in the shared trace variable before any table is
            // touched.
            mod1.currentSubName = "Public Sub AllineaArchivio";
            // In hotel mode, nothing is archived. The working tables are wiped outright, Cassetto
            // is also cleared in the archive database, and the takeaway counter is reset there
            // (not in main._db, as it is at the end) before returning 1.
            if (main._v_hotel) {
                main._tracerpta_b = false;
                main.database.ExecNonQuery("delete from Venduto");
                main.database.ExecNonQuery("delete from headmov");
                main.database.ExecNonQuery("delete from CausaliPagamenti");
                main.database.ExecNonQuery("delete from Cassetto");
                main.sqlAux.ExecNonQuery("delete from Cassetto");
                main.database.ExecNonQuery("delete from daStampare");
                main.database.ExecNonQuery("delete from StampaCP");
                main.database.ExecNonQuery("delete from tmpStampa");
                main.database.ExecNonQuery("delete from HeaddaStampare");
                main.database.ExecNonQuery("delete from telefonate");
                if (main._v_azzeraasporto) {
                    main.sqlAux.ExecNonQuery("update progressivi set valore = 0  where codice ='AS'");
                }
                Common.ProgressDialogHide();
                return 1;
            }
            // The work is delegated to rpidevice's SendObsoleti only for a full closing (neither
            // flag set), when a device address is configured and data zeroing is enabled. The
            // method then returns 0 without archiving or deleting anything itself.
            if (Common.Not(_solochiusi) && Common.Not(_saltaarchivio) && !main._v_iprpi.equals("")
                    && main._v_azzeradati) {
                Common.CallSubNew(this.ba, rpidevice.getObject(), "SendObsoleti");
                return 0;
            }
            // The lists are reused for every table and re-initialized before each pass. riga is
            // re-initialized for every row, which gives it a new underlying map, so maps already
            // added to a list keep their values.
            List lista = new List();
            List listaArchivio = new List();
            Map riga = new Map();
            SQL archivio = new SQL();
            boolean usaArchivio = false;
            String percorso = main._v_percorsoazzera;

            // Prepare the archive database on the external path, asking to retry on failure
            if (Common.Not(_saltaarchivio) && main._v_azzeradati && !main._v_percorsoazzera.equals("")) {
                // Retry loop. If a non-empty Venduto.db already exists on the path, it is used as
                // is. Otherwise the copy in the default external folder is copied there; if the
                // file is still missing, the user chooses Yes to try again or No to give up.
                // Giving up leaves usaArchivio false. When giving up after an exception, the path
                // is also cleared.
                boolean fatto = false;
                while (Common.Not(fatto)) {
                    try {
                        if (File.Exists(percorso, "Venduto.db") && File.Size(percorso, "Venduto.db") != 0L) {
                            usaArchivio = true;
                            fatto = true;
                            // continue goes back to the while test, which is now false, so the
                            // loop ends with the existing file in use.
                            continue;
                        }
                        File.Copy(File.getDirDefaultExternal(), "Venduto.db", percorso, "Venduto.db");
                        if (Common.Not(File.Exists(percorso, "Venduto.db"))) {
                            int risposta = Common.Msgbox2(BA.ObjectToCharSequence("Errore nella creazione  delle strutture DB (o chiave USB non inserita) per salvataggio dato obsoleti nel percorso: "
                                    + main._v_percorsoazzera + "\nSi desidera Riprovare ?"),
                                    BA.ObjectToCharSequence(main.title), "Si", "", "No",
                                    main.icon.getObject(), getActivityBA());
                            if (risposta != DialogResponse.POSITIVE) {
                                fatto = true;
                            }
                        } else {
                            usaArchivio = true;
                            fatto = true;
                        }
                    } catch (Exception e) {
                        this.ba.setLastException(e);
                        int risposta = Common.Msgbox2(BA.ObjectToCharSequence("Errore nella creazione  delle strutture DB (o chiave USB non inserita) per salvataggio dato obsoleti nel percorso: "
                                + main._v_percorsoazzera + "\nSi desidera Riprovare ?"),
                                BA.ObjectToCharSequence(main.title), "Si", "", "No",
                                main.icon.getObject(), getActivityBA());
                        if (risposta != DialogResponse.POSITIVE) {
                            fatto = true;
                            percorso = "";
                        }
                    }
                }
            }
            // Skipping the archive always wins, even if the block above managed to prepare the
            // file.
            if (_saltaarchivio) {
                usaArchivio = false;
            }
            // Movements newly copied to the archive, keyed by nmov
            Map movimentiArchiviati = new Map();
            if (usaArchivio) {
                // A copy of Anagra.db is saved beside the archive under a name that embeds the
                // current date-time as formatted by mod1._datanomefile, so each closing keeps its
                // own snapshot.
                File.Copy(File.getDirDefaultExternal(), "Anagra.db", percorso,
                        "anagra" + mod1.formatCompactTimestamp(getActivityBA(), mod1.getAdjustedNow(getActivityBA())) + ".db");
                // The archive is opened without the create flag, relying on the file that the loop
                // above confirmed or copied. It is then passed to _creastrutture before any rows
                // are appended.
                archivio.Initialize(percorso, "Venduto.db", false);
                _creastrutture(archivio);
                // The map is initialized only when the archive is in use. Every later read of it
                // is guarded by usaArchivio.
                movimentiArchiviati.Initialize();
            }

            // headmov
            SQL.CursorWrapper cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main.database.ExecQuery("SELECT * FROM headmov where sospeso =0 order by nmov"));
            cursore.setPosition(0);
            lista.Initialize();
            listaArchivio.Initialize();
            if (cursore.getRowCount() > 0) {
                // Walks rows 0 to rowCount-1 inclusive; for example, 5 rows give positions 0
                // through 4.
                int ultimo = cursore.getRowCount() - 1;
                for (int r = 0; r <= ultimo; r++) {
                    cursore.setPosition(r);
                    riga.Initialize();
                    riga.Put("nmov", cursore.GetLong("nmov"));
                    riga.Put("nfat", cursore.GetInt("nfat"));
                    riga.Put("nric", cursore.GetInt("nric"));
                    riga.Put("RicDaFatt", cursore.GetInt("RicDaFatt"));
                    riga.Put("cliente", cursore.GetString("cliente"));
                    riga.Put("clides", cursore.GetString("clides"));
                    riga.Put("flgNF", cursore.GetInt("flgNF"));
                    riga.Put("totale", cursore.GetDouble("totale"));
                    riga.Put("totaleNF", cursore.GetDouble("totaleNF"));
                    riga.Put("prep", cursore.GetDouble("prep"));
                    riga.Put("punti", cursore.GetDouble("punti"));
                    riga.Put("datam", cursore.GetString("datam"));
                    riga.Put("datam2", cursore.GetString("datam2"));
                    riga.Put("datam3", cursore.GetString("datam3"));
                    // The cassa column is copied only in multi-till mode; otherwise the key is
                    // absent from the header map.
                    if (main._v_multicassa) {
                        riga.Put("cassa", cursore.GetString("cassa"));
                    }
                    riga.Put("memo", cursore.GetString("memo"));
                    riga.Put("sezionale", cursore.GetString("sezionale"));
                    riga.Put("operatore", cursore.GetInt("operatore"));
                    riga.Put("tavolo", cursore.GetInt("tavolo"));
                    riga.Put("opdes", cursore.GetString("opdes"));
                    // The fiscal receipt fields are copied only when a receipt number is greater
                    // than zero. A movement with nscontrinoffm 0 gets none of these four keys.
                    if (cursore.GetInt("nscontrinoffm") > 0) {
                        riga.Put("dataeoraffm", cursore.GetString("dataeoraffm"));
                        riga.Put("nscontrinoffm", cursore.GetInt("nscontrinoffm"));
                        riga.Put("matricolacassap", cursore.GetString("matricolacassap"));
                        riga.Put("nChiusura", cursore.GetString("nChiusura"));
                    }
                    riga.Put("codLotteria", cursore.GetString("codLotteria"));
                    // A header goes to the external archive only when its nmov is not already
                    // there, and the nmov is then marked with its string form as the key. For
                    // example, if nmov 57 is already archived, the count text is "1", so neither
                    // the header nor its Venduto or CausaliPagamenti rows are appended again.
                    if (usaArchivio && archivio.ExecQuerySingleResult("select count(*) from headmov where nmov = "
                            + cursore.GetString("nmov")).equals(BA.NumberToString(0))) {
                        listaArchivio.Add(riga.getObject());
                        movimentiArchiviati.Put(cursore.GetString("nmov"), true);
                    }
                    // When zeroing is off, every closed header is kept for the archive database.
                    // Otherwise a header is kept only if its memo is one of the two prepaid or
                    // points adjustments, or if at least one of its Venduto lines passes the join
                    // filter. For example, a movement whose only lines have flgnf=1 in a reparto
                    // with NF=0 counts 0 and is left out.
                    if (Common.Not(main._v_azzeradati)
                            || cursore.GetString("memo").equals("Modifica Prepagato")
                            || cursore.GetString("memo").equals("Modifica Punti")
                            || Double.parseDouble(main.database.ExecQuerySingleResult("SELECT count(*) FROM Venduto inner join reparti on venduto.reparto = reparti.codice where not(venduto.flgnf=1 AND venduto.sospeso=0 AND reparti.NF=0) and sospeso =0 and venduto.nmov = "
                                    + BA.NumberToString(cursore.GetLong("nmov")))) > 0.0) {
                        lista.Add(riga.getObject());
                    }
                }
                // When the external archive is in use and _v_nodatiperiodo is set, the copy to
                // main._db_arc is skipped. The external archive is still appended to.
                boolean nessunDato = usaArchivio && main._v_nodatiperiodo;
                if (Common.Not(nessunDato)) {
                    // A false result from _inseriscimappe stops the whole closing with result 2,
                    // before any working data is deleted.
                    if (Common.Not(dbutil._inseriscimappe(getActivityBA(), main.sqlAux, "headmov", lista))) {
                        Common.Msgbox2(BA.ObjectToCharSequence("Si sono verificati problemi durante la Chiusura Giornaliera." + "\n" + "CHIAMARE ASSISTENZA TECNICA"),
                                BA.ObjectToCharSequence(main.title), "OK", "", "",
                                main.icon.getObject(), getActivityBA());
                        cursore.Close();
                        if (usaArchivio && archivio.IsInitialized()) {
                            archivio.Close();
                        }
                        Common.ProgressDialogHide();
                        return 2;
                    }
                }
                if (usaArchivio) {
                    dbutil._accodamappe(getActivityBA(), archivio, "headmov", listaArchivio);
                }
            }
            // Only the cursor is closed here; the list and map are reused by the next table.
            if (cursore.IsInitialized()) {
                cursore.Close();
            }

            // Venduto
            if (main._v_azzeradati) {
                cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main.database.ExecQuery("SELECT venduto.* FROM Venduto inner join reparti on venduto.reparto = reparti.codice where not(venduto.flgnf=1 AND venduto.sospeso=0 AND reparti.NF=0) and sospeso =0 order by chiave"));
            } else {
                cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main.database.ExecQuery("SELECT * FROM Venduto where sospeso =0 order by chiave"));
            }
            cursore.setPosition(0);
            lista.Initialize();
            if (cursore.getRowCount() > 0) {
                int ultimo = cursore.getRowCount() - 1;
                for (int r = 0; r <= ultimo; r++) {
                    cursore.setPosition(r);
                    riga.Initialize();
                    riga.Put("codice", cursore.GetString("codice"));
                    riga.Put("descrizione", cursore.GetString("descrizione"));
                    riga.Put("brep", cursore.GetInt("brep"));
                    if (main._v_turni) {
                        riga.Put("turno", cursore.GetInt("turno"));
                    }
                    riga.Put("qta", cursore.GetDouble("qta"));
                    riga.Put("prezzov", cursore.GetDouble("prezzov"));
                    riga.Put("reparto", cursore.GetInt("reparto"));
                    riga.Put("cameriere", cursore.GetInt("cameriere"));
                    riga.Put("sottoconto", cursore.GetInt("sottoconto"));
                    riga.Put("sottocontoT", cursore.GetInt("sottocontoT"));
                    riga.Put("punti", cursore.GetInt("punti"));
                    riga.Put("aliquota2", cursore.GetDouble("aliquota2"));
                    // Both the aliquota and aliquota2 keys take their value from the aliquota2
                    // column.
                    riga.Put("aliquota", cursore.GetDouble("aliquota2"));
                    riga.Put("iva", cursore.GetInt("iva"));
                    riga.Put("importo", cursore.GetDouble("importo"));
                    riga.Put("importo2", cursore.GetDouble("importo2"));
                    riga.Put("datam", cursore.GetString("datam"));
                    riga.Put("datam2", cursore.GetString("datam2"));
                    riga.Put("datam3", cursore.GetString("datam3"));
                    riga.Put("cliente", cursore.GetString("cliente"));
                    riga.Put("codint", cursore.GetString("codint"));
                    riga.Put("memo", cursore.GetString("memo"));
                    // In single-till mode, every line is stamped with this device's till number
                    // instead of the stored column.
                    if (main._v_multicassa) {
                        riga.Put("cassa", cursore.GetString("cassa"));
                    } else {
                        riga.Put("cassa", main._v_numcassa);
                    }
                    riga.Put("scop", cursore.GetDouble("scop"));
                    riga.Put("scov", cursore.GetDouble("scov"));
                    riga.Put("ingredientisumf", cursore.GetInt("ingredientisumf"));
                    riga.Put("ingredientisunf", cursore.GetInt("ingredientisunf"));
                    riga.Put("stampaesclusiva", cursore.GetInt("stampaesclusiva"));
                    riga.Put("gruppomenu", cursore.GetString("gruppomenu"));
                    riga.Put("stampante2", cursore.GetInt("stampante2"));
                    riga.Put("uscita", cursore.GetInt("uscita"));
                    riga.Put("TipoSconto", cursore.GetInt("TipoSconto"));
                    riga.Put("flgmag", cursore.GetInt("flgmag"));
                    riga.Put("flgNF", cursore.GetInt("flgNF"));
                    riga.Put("nmov", cursore.GetLong("nmov"));
                    riga.Put("nfat", cursore.GetInt("nfat"));
                    riga.Put("nric", cursore.GetInt("nric"));
                    riga.Put("totcre", cursore.GetString("totcre"));
                    lista.Add(riga.getObject());
                }
                // Same rule as for headers: a configured external archive with _v_nodatiperiodo
                // set skips the insert into main._db_arc.
                boolean nessunDato = usaArchivio && main._v_nodatiperiodo;
                if (Common.Not(nessunDato)) {
                    if (Common.Not(dbutil._inseriscimappe(getActivityBA(), main.sqlAux, "Venduto", lista))) {
                        Common.Msgbox2(BA.ObjectToCharSequence("Si sono verificati problemi durante la Chiusura Giornaliera." + "\n" + "CHIAMARE ASSISTENZA TECNICA"),
                                BA.ObjectToCharSequence(main.title), "OK", "", "",
                                main.icon.getObject(), getActivityBA());
                        return 2;
                    }
                }
            }
            if (usaArchivio) {
                // The external archive pass rereads all non-suspended lines, without the NF
                // filter, and keeps only those whose movement was newly archived above. Its column
                // set is narrower than the archive-database copy (no importo2, gruppomenu or
                // flgmag), and cassa is always this till's number.
                cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main.database.ExecQuery("SELECT * FROM Venduto where sospeso =0 order by chiave"));
                cursore.setPosition(0);
                listaArchivio.Initialize();
                if (cursore.getRowCount() > 0) {
                    int ultimo = cursore.getRowCount() - 1;
                    for (int r = 0; r <= ultimo; r++) {
                        cursore.setPosition(r);
                        riga.Initialize();
                        riga.Put("codice", cursore.GetString("codice"));
                        riga.Put("descrizione", cursore.GetString("descrizione"));
                        riga.Put("brep", cursore.GetInt("brep"));
                        if (main._v_turni) {
                            riga.Put("turno", cursore.GetInt("turno"));
                        }
                        riga.Put("qta", cursore.GetDouble("qta"));
                        riga.Put("prezzov", cursore.GetDouble("prezzov"));
                        riga.Put("reparto", cursore.GetInt("reparto"));
                        riga.Put("cameriere", cursore.GetInt("cameriere"));
                        riga.Put("sottoconto", cursore.GetInt("sottoconto"));
                        riga.Put("sottocontoT", cursore.GetInt("sottocontoT"));
                        riga.Put("punti", cursore.GetInt("punti"));
                        riga.Put("aliquota2", cursore.GetDouble("aliquota2"));
                        riga.Put("aliquota", cursore.GetDouble("aliquota2"));
                        riga.Put("iva", cursore.GetInt("iva"));
                        riga.Put("importo", cursore.GetDouble("importo"));
                        riga.Put("datam", cursore.GetString("datam"));
                        riga.Put("datam2", cursore.GetString("datam2"));
                        riga.Put("datam3", cursore.GetString("datam3"));
                        riga.Put("cliente", cursore.GetString("cliente"));
                        riga.Put("codint", cursore.GetString("codint"));
                        riga.Put("memo", cursore.GetString("memo"));
                        riga.Put("cassa", main._v_numcassa);
                        riga.Put("scop", cursore.GetDouble("scop"));
                        riga.Put("scov", cursore.GetDouble("scov"));
                        riga.Put("ingredientisumf", cursore.GetInt("ingredientisumf"));
                        riga.Put("ingredientisunf", cursore.GetInt("ingredientisunf"));
                        riga.Put("stampaesclusiva", cursore.GetInt("stampaesclusiva"));
                        riga.Put("stampante2", cursore.GetInt("stampante2"));
                        riga.Put("uscita", cursore.GetInt("uscita"));
                        riga.Put("TipoSconto", cursore.GetInt("TipoSconto"));
                        riga.Put("flgNF", cursore.GetInt("flgNF"));
                        riga.Put("nmov", cursore.GetLong("nmov"));
                        riga.Put("nfat", cursore.GetInt("nfat"));
                        riga.Put("nric", cursore.GetInt("nric"));
                        riga.Put("totcre", cursore.GetString("totcre"));
                        // The lookup uses the string form of nmov, matching the keys stored during
                        // the header pass.
                        if (usaArchivio && movimentiArchiviati.ContainsKey(cursore.GetString("nmov"))) {
                            listaArchivio.Add(riga.getObject());
                        }
                    }
                    dbutil._accodamappe(getActivityBA(), archivio, "Venduto", listaArchivio);
                }
            }
            // Closes whichever cursor was assigned last, whether from the Venduto query or from
            // the external archive pass.
            if (cursore.IsInitialized()) {
                cursore.Close();
            }

            // CausaliPagamenti
            cursore = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main.database.ExecQuery("SELECT * FROM CausaliPagamenti where sospeso =0 order by chiave"));
            cursore.setPosition(0);
            lista.Initialize();
            listaArchivio.Initialize();
            if (cursore.getRowCount() > 0) {
                // The list of payment types is read once, ordered by codice, and only when there
                // are payment rows to process. It is closed after the loop.
                SQL.CursorWrapper pagamenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main.database.ExecQuery("select cassa from pagamenti order by codice"));
                int ultimo = cursore.getRowCount() - 1;
                for (int r = 0; r <= ultimo; r++) {
                    cursore.setPosition(r);
                    riga.Initialize();
                    riga.Put("nmov", cursore.GetLong("nmov"));
                    riga.Put("codice", cursore.GetString("codice"));
                    riga.Put("descrizione", cursore.GetString("descrizione"));
                    riga.Put("qta", cursore.GetDouble("qta"));
                    riga.Put("datam", cursore.GetString("datam"));
                    riga.Put("datam3", cursore.GetString("datam3"));
                    riga.Put("importo", cursore.GetDouble("importo"));
                    // The same map object is added to both lists. The NonRiscosso key set just
                    // below therefore also appears in the row appended to the external archive.
                    if (usaArchivio && movimentiArchiviati.ContainsKey(cursore.GetString("nmov"))) {
                        listaArchivio.Add(riga.getObject());
                    }
                    try {
                        // NonRiscosso is true when the cassa column of the selected payment-type
                        // row equals 1. For example, codice 3 reads position 3, the fourth row.
                        // Codes of zero or less leave the key unset, and a position that cannot be
                        // read only logs the exception, so the row is still copied without the
                        // key.
                        if (cursore.GetInt("codice") > 0) {
                            // the payment code is used as the row position in the pagamenti cursor
                            pagamenti.setPosition(cursore.GetInt("codice"));
                            riga.Put("NonRiscosso", pagamenti.GetInt("cassa") == 1);
                        }
                    } catch (Exception e) {
                        this.ba.setLastException(e);
                        Common.LogImpl("6155582829", BA.ObjectToString(Common.LastException(getActivityBA())), 0);
                    }
                    // The filter matches the header rule minus the memo exceptions: with zeroing
                    // on, a payment row is copied only if its movement has at least one Venduto
                    // line passing the NF join.
                    if (Common.Not(main._v_azzeradati)) {
                        lista.Add(riga.getObject());
                    } else if (main._v_azzeradati
                            && Double.parseDouble(main.database.ExecQuerySingleResult("SELECT count(*) FROM Venduto inner join reparti on venduto.reparto = reparti.codice where not(venduto.flgnf=1 AND venduto.sospeso=0 AND reparti.NF=0) and sospeso =0 and venduto.nmov = "
                                    + BA.NumberToString(cursore.GetLong("nmov")))) > 0.0) {
                        lista.Add(riga.getObject());
                    }
                }
                boolean nessunDato = usaArchivio && main._v_nodatiperiodo;
                if (Common.Not(nessunDato)) {
                    if (Common.Not(dbutil._inseriscimappe(getActivityBA(), main.sqlAux, "CausaliPagamenti", lista))) {
                        Common.Msgbox2(BA.ObjectToCharSequence("Si sono verificati problemi durante la Chiusura Giornaliera." + "\n" + "CHIAMARE ASSISTENZA TECNICA"),
                                BA.ObjectToCharSequence(main.title), "OK", "", "",
                                main.icon.getObject(), getActivityBA());
                        return 2;
                    }
                }
                if (usaArchivio) {
                    dbutil._accodamappe(getActivityBA(), archivio, "CausaliPagamenti", listaArchivio);
                }
                pagamenti.Close();
            }
            if (cursore.IsInitialized()) {
                cursore.Close();
            }

            // With only closed movements requested, just the non-suspended rows of the three
            // movement tables are deleted. Tables, suspended movements and open payments are left
            // untouched.
            if (_solochiusi) {
                main.database.ExecNonQuery("delete from venduto where sospeso=0");
                main.database.ExecNonQuery("delete from headmov where sospeso=0 ");
                main.database.ExecNonQuery("delete from CausaliPagamenti  where sospeso=0 ");
            } else {
                // A full reset happens only when no page is marked noazzera=1 and no table is
                // manually locked. Otherwise the per-table pass below keeps what those settings
                // protect.
                if (main.database.ExecQuerySingleResult("Select count(*) from Despagine where noazzera =1")
                        .equals(BA.NumberToString(0))
                        && main.database.ExecQuerySingleResult("Select count(*) from tavoli where manuallock =1 ")
                        .equals(BA.NumberToString(0))) {
                    // nothing to keep: full reset of movements and tables
                    main.database.ExecNonQuery("delete from Venduto");
                    main.database.ExecNonQuery("delete from headmov");
                    // Every table is reset to empty, gets a fresh random tPWD and has timelast
                    // stamped with the current date and time converted by mod1._datasql.
                    main.database.ExecNonQuery("update tavoli set copertiWeb=0,tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0,memo='',unlocktable=0,timelast ='"
                            + mod1.toIsoDateTime(getActivityBA(),
                            DateTime.Date(mod1.getAdjustedNow(getActivityBA())) + " " + DateTime.Time(mod1.getAdjustedNow(getActivityBA())))
                            + "'");
                    main._tracerpta_b = false;
                } else {
                    // These steps run in order. First, suspended headers that no table references
                    // are dropped. Then Venduto lines that belong to tavolo 0 headers, or to no
                    // header at all, are removed. Finally the tavolo 0 headers themselves are
                    // deleted.
                    main.database.ExecNonQuery("delete from headmov where sospeso=1 And (Select count(*) from tavoli where tavoli.rifheadmov = headmov.nmov )=0");
                    main.database.ExecNonQuery("delete from venduto where (Select count(*) from headmov where venduto.nmov = headmov.nmov AND headmov.tavolo =0)>0 or (Select count(*) from headmov where venduto.nmov = headmov.nmov)=0");
                    main.database.ExecNonQuery("delete from headmov where headmov.tavolo =0");
                    SQL.CursorWrapper tavoli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            main.database.ExecQuery("Select tavolo,rifheadmov,manuallock from tavoli"));
                    // Computed once, so the per-table memo lookup below runs only when at least
                    // one page has chiedimemo2=2.
                    boolean conMemoDaTenere = Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from Despagine where chiedimemo2=2")) > 0.0;
                    if (tavoli.getRowCount() > 0) {
                        int ultimo = tavoli.getRowCount() - 1;
                        for (int r = 0; r <= ultimo; r++) {
                            tavoli.setPosition(r);
                            // A table is resettable when it is listed as the value of a tipo 9
                            // entry on a page whose noazzera is 0.
                            boolean azzerabile = Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from pagine inner join Despagine on pagine.pagina = Despagine.codice where Despagine.noazzera=0 AND tipo =9 AND valore ="
                                    + tavoli.GetString("tavolo"))) > 0.0;
                            // The memo is cleared by default. For tables listed on a chiedimemo2=2
                            // page, the fragment becomes empty, so the update leaves the memo as
                            // it is.
                            String memo = ",memo=''";
                            if (conMemoDaTenere) {
                                if (Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from pagine inner join Despagine on pagine.pagina = Despagine.codice where Despagine.chiedimemo2=2 AND tipo =9 AND valore ="
                                        + tavoli.GetString("tavolo"))) > 0.0) {
                                    memo = "";
                                }
                            }
                            // Closed movements of a table are removed when the table references no
                            // movement, already has closed headers, or is resettable. The table
                            // row itself is reset only if it is not manually locked and either
                            // references nothing or is resettable. For example, table 12 holding
                            // suspended movement 57 on a noazzera=1 page loses its closed
                            // movements, but keeps its reference and state.
                            if (tavoli.GetString("rifheadmov").equals(BA.NumberToString(0))
                                    || Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from headmov where sospeso=0 and headmov.tavolo ="
                                            + tavoli.GetString("tavolo"))) > 0.0
                                    || azzerabile) {
                                main.database.ExecNonQuery("delete from venduto where (Select count(*) from headmov where sospeso=0 and  venduto.nmov = headmov.nmov AND headmov.tavolo ="
                                        + tavoli.GetString("tavolo") + ")>0");
                                main.database.ExecNonQuery("delete from headmov where sospeso=0 and  headmov.tavolo ="
                                        + tavoli.GetString("tavolo"));
                                if (tavoli.GetString("manuallock").equals(BA.NumberToString(0))
                                        && (tavoli.GetString("rifheadmov").equals(BA.NumberToString(0)) || azzerabile)) {
                                    main.database.ExecNonQuery("update tavoli set copertiWeb=0,tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0"
                                            + memo + ",unlocktable=0,timelast ='"
                                            + mod1.toIsoDateTime(getActivityBA(),
                                            DateTime.Date(mod1.getAdjustedNow(getActivityBA())) + " " + DateTime.Time(mod1.getAdjustedNow(getActivityBA())))
                                            + "' where tavolo =" + tavoli.GetString("tavolo"));
                                }
                            }
                            // Yields to the UI on rows 0, 30, 60 and so on, so the progress dialog
                            // stays responsive during long table lists.
                            if (r % 30 == 0) {
                                Common.DoEvents();
                            }
                        }
                    }
                    tavoli.Close();
                }
                // This extra pass runs only when _v_numerott is positive. If no page with codice
                // of 100 or more has noazzera=1, every table from 20000 upward is reset and its
                // closed movements deleted. Otherwise each such page that is not protected resets
                // only its own daTavolo to aTavolo range.
                if (main._v_numerott > 0) {
                    if (!(Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from Despagine where codice >=100 and noazzera=1")) > 0.0)) {
                        // Unlike the earlier resets, this one leaves copertiWeb and tPWD
                        // unchanged.
                        main.database.ExecNonQuery("update tavoli set uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0,memo='',unlocktable=0,timelast ='"
                                + mod1.toIsoDateTime(getActivityBA(),
                                DateTime.Date(mod1.getAdjustedNow(getActivityBA())) + " " + DateTime.Time(mod1.getAdjustedNow(getActivityBA())))
                                + "' where tavolo >=20000");
                        main.database.ExecNonQuery("delete from venduto where (Select count(*) from headmov where sospeso=0 and  venduto.nmov = headmov.nmov AND headmov.tavolo >=20000)>0");
                        main.database.ExecNonQuery("delete from headmov where sospeso=0 and  headmov.tavolo >=20000");
                    } else {
                        SQL.CursorWrapper pagine = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                main.database.ExecQuery("Select noazzera,aTavolo,daTavolo from Despagine where codice >=100"));
                        int ultimo = pagine.getRowCount() - 1;
                        for (int r = 0; r <= ultimo; r++) {
                            pagine.setPosition(r);
                            if (pagine.GetInt("noazzera") != 1) {
                                // The range bounds are inclusive. For example, daTavolo 20001 and
                                // aTavolo 20050 reset both ends and every table in between.
                                main.database.ExecNonQuery("update tavoli set uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0,memo='',unlocktable=0,timelast ='"
                                        + mod1.toIsoDateTime(getActivityBA(),
                                        DateTime.Date(mod1.getAdjustedNow(getActivityBA())) + " " + DateTime.Time(mod1.getAdjustedNow(getActivityBA())))
                                        + "' where tavolo >=" + pagine.GetString("daTavolo") + " and tavolo <="
                                        + pagine.GetString("aTavolo"));
                                main.database.ExecNonQuery("delete from venduto where (Select count(*) from headmov where sospeso=0 and  venduto.nmov = headmov.nmov AND headmov.tavolo >="
                                        + pagine.GetString("daTavolo") + " AND headmov.tavolo <="
                                        + pagine.GetString("aTavolo") + ")>0");
                                main.database.ExecNonQuery("delete from headmov where sospeso=0 and  tavolo >="
                                        + pagine.GetString("daTavolo") + " and tavolo <="
                                        + pagine.GetString("aTavolo"));
                            }
                        }
                        pagine.Close();
                    }
                }
                // In this branch all payment rows are dropped, including those of suspended
                // movements that the earlier steps kept.
                main.database.ExecNonQuery("delete from CausaliPagamenti");
            }

            // The cash drawer table is cleared in both branches, before the optional automatic
            // float is recorded.
            main.database.ExecNonQuery("delete from Cassetto");
            if (main._v_fondocassaauto > 0) {
                // automatic cash float deposit
                String operatore = Common.SmartStringFormatter("", main._operatore);
                String importo = Common.SmartStringFormatter("", main._v_fondocassaauto);
                String dataOra = Common.SmartStringFormatter("",
                        DateTime.Date(mod1.getAdjustedNow(getActivityBA())) + " " + DateTime.Time(mod1.getAdjustedNow(getActivityBA())));
                String prezzoUnitario = Common.SmartStringFormatter("", main._v_fondocassaauto);
                // The row records activity 'F', coin type 0, quantity 1 and list number 1, with
                // the unit price equal to the amount. For example, a float of 100 stores Importo
                // 100, Qta 1 and PrezzoUnitario 100, stamped with the current date and time and
                // this till's number.
                main.database.ExecNonQuery("\n\t\t\t\t\t\t\t\t\t\t\t\tINSERT INTO [Cassetto]\n\t\t\t\t\t\t\t\t\t\t\t\t\t([Operatore]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[TipoAttivita]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[Importo]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[DataOra]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[TipoMoneta]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[Qta]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[PrezzoUnitario]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[NumDistinta]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[Cassa]\n\t\t\t\t\t\t\t\t\t\t\t\t\t,[memo])\n\t\t\t\t\t\t\t\t\t\t\t\tVALUES\n\t\t\t\t\t\t\t\t\t\t\t\t\t("
                        + operatore + "\n\t\t,'F'\n\t\t\t\t\t\t\t\t\t\t\t\t\t," + importo + "\n\t\t,'" + dataOra
                        + "'\n\t\t\t\t\t\t\t\t\t\t\t\t\t,0\n\t\t\t\t\t\t\t\t\t\t\t\t\t,1\n\t\t\t\t\t\t\t\t\t\t\t\t\t,"
                        + prezzoUnitario + "\n\t\t\t\t\t\t\t\t\t\t\t\t\t,1\n\t\t\t\t\t\t\t\t\t\t\t\t\t,"
                        + Common.SmartStringFormatter("", main._v_numcassa) + "\n\t\t,'Versamento automatico')");
            }
            // The print queues, temporary print data, calls and invoice export tables are emptied
            // on every non-hotel closing.
            main.database.ExecNonQuery("delete from daStampare");
            main.database.ExecNonQuery("delete from StampaCP");
            main.database.ExecNonQuery("delete from tmpStampa");
            main.database.ExecNonQuery("delete from HeaddaStampare");
            main.database.ExecNonQuery("delete from telefonate");
            main.database.ExecNonQuery("delete from ExportFattureHead");
            main.database.ExecNonQuery("delete from ExportFattureDett");

            // bookings older than yesterday
            dateutils._period unGiornoPrima = new dateutils._period();
            // A period of minus one day, added to the current time, gives the same clock time
            // yesterday. Only its date parts are used below.
            unGiornoPrima.Days = -1;
            long ieri = dateutils._addperiod(getActivityBA(), mod1.getAdjustedNow(getActivityBA()), unGiornoPrima);
            // Each part is padded to at least two digits (month 3 becomes 03), which builds a
            // yyyy-MM-dd 00:00:00 text that is compared as a string. Bookings before yesterday's
            // midnight are deleted, so yesterday's and later bookings remain.
            main.database.ExecNonQuery("delete from Prenota where data < '"
                    + Common.NumberFormat2(DateTime.GetYear(ieri), 2, 0, 0, false) + "-"
                    + Common.NumberFormat2(DateTime.GetMonth(ieri), 2, 0, 0, false) + "-"
                    + Common.NumberFormat2(DateTime.GetDayOfMonth(ieri), 2, 0, 0, false) + " 00:00:00'");
            // Every print configuration counter restarts at 1.
            main.database.ExecNonQuery("update confstampe set counter = 1");
            // The archive connection is closed here on the success path; a failed headmov insert
            // closes it too.
            if (usaArchivio && archivio.IsInitialized()) {
                archivio.Close();
            }
            // Here the takeaway counter is reset in main._db, whereas the hotel branch resets it
            // in the archive database.
            if (main._v_azzeraasporto) {
                main.database.ExecNonQuery("update progressivi set valore = 0  where codice ='AS'");
            }
            Common.ProgressDialogHide();
            return 3;
        } catch (Exception e) {
            this.ba.setLastException(e);
            mod1._showerror(getActivityBA(), Common.LastException(getActivityBA()).getMessage());
            Common.ProgressDialogHide();
            return 2;
        }
    }

/*
 * Runs a backup-and-send cycle for the data folder, and keeps the quantities of a table's vv/ww
 * lines in step. _runbackup works only when the terminal flag is set. When sending is also
 * enabled, it zips the data folder, leaving out earlier full archives, into a timestamped archive,
 * replaces the folder's contents with that archive and asks ftpmanager to upload it. It then
 * prunes old archives from Sent and, if tables are enabled, clears per-table temp folders and
 * calls httpclient. _updatequantity edits the Ventmp table in main's shared database. Both methods
 * report failures only through mod1's error log.
 */



    /**
     * Always returns an empty string. Any exception skips the remaining steps, is stored as the
     * last exception, and its message is written to mod1's error log.
     */
    public String  _runbackup() throws Exception{
List _sendfiles = null;
long _dt = 0L;
String _datetimestamp = "";
int _i = 0;
String _s = "";
ArchiverForB4A _fic = null;
boolean _done = false;
try { if (main._v_attivaterminale) { 
_sendfiles = new anywheresoftware.b4a.objects.collections.List();
_dt = mod1.getAdjustedNow(getActivityBA());
// An offset of 0 days keeps the current time, so the archive name carries the moment of this run.
_datetimestamp = "DaCasseFull"+mod1.formatCompactTimestamp(getActivityBA(),_dt-0L*86400000L)+".tmp";
if (main._v_sendcf) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Invio Dati in corso ..."),__c.True);
_sendfiles = new anywheresoftware.b4a.objects.collections.List();
_sendfiles.Initialize();
// empty the Sent folder
_sendfiles = __c.File.ListFiles(main._v_datafolder+"/Sent");
if (_sendfiles.getSize()>0) { 
{
final int step51 = 1;
final int limit51 = (int) (_sendfiles.getSize()-1);
// The limit is size minus one, so with step 1 the loop visits indexes 0 to size-1; the same loop
// pattern repeats below.
for (_i = (int) (0) ; (step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51); _i = ((int)(0 + _i + step51)) ) {
__c.File.Delete(main._v_datafolder+"/Sent",BA.ObjectToString(_sendfiles.Get(_i)));
 }
};
 };
_sendfiles.Initialize();
// empty the TMP folder
_sendfiles = __c.File.ListFiles(mod1._basefolder+"/TMP");
if (_sendfiles.getSize()>0) { 
{
final int step57 = 1;
final int limit57 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step57 > 0 && _i <= limit57) || (step57 < 0 && _i >= limit57); _i = ((int)(0 + _i + step57)) ) {
__c.File.Delete(mod1._basefolder+"/TMP",BA.ObjectToString(_sendfiles.Get(_i)));
 }
};
 };
_sendfiles.Initialize();
// move earlier full archives out of the data folder so they are not zipped again
_sendfiles = __c.File.ListFiles(main._v_datafolder);
if (_sendfiles.getSize()>0) { 
{
final int step63 = 1;
final int limit63 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63); _i = ((int)(0 + _i + step63)) ) {
_s = BA.ObjectToString(_sendfiles.Get(_i));
if (_s.toLowerCase().contains("full")) { 
__c.File.Copy(main._v_datafolder,_s,mod1._basefolder+"/TMP",_s);
__c.File.Delete(main._v_datafolder,_s);
 };
 }
};
 };
_fic = new flm.b4a.archiver.ArchiverForB4A();
// The archive is written to the external root rather than the data folder, so it is not inside the
// folder being zipped and is not removed by the clearing loop below.
_fic.ZipFolder(ba,main._v_datafolder,__c.File.getDirRootExternal(),_datetimestamp,"");
_done = __c.False;
// The data folder is cleared only if the archive actually exists; otherwise the folder is left as
// it was and no upload is requested.
if (__c.File.Exists(__c.File.getDirRootExternal(),_datetimestamp)) { 
_sendfiles.Initialize();
// the archive exists: clear the data folder (except Sent) and move the archive into it
_sendfiles = __c.File.ListFiles(main._v_datafolder);
if (_sendfiles.getSize()>0) { 
{
final int step77 = 1;
final int limit77 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step77 > 0 && _i <= limit77) || (step77 < 0 && _i >= limit77); _i = ((int)(0 + _i + step77)) ) {
// The Sent subfolder is kept so that archives already sent survive the clearing.
if ((_sendfiles.Get(_i)).equals("Sent") == false) { 
__c.File.Delete(main._v_datafolder,BA.ObjectToString(_sendfiles.Get(_i)));
 };
 }
};
 };
__c.File.Copy(__c.File.getDirRootExternal(),_datetimestamp,main._v_datafolder,_datetimestamp);
__c.File.Delete(__c.File.getDirRootExternal(),_datetimestamp);
_done = __c.True;
 };
// This restore runs whether or not the archive was made, so a failed zip still brings the earlier
// full archives back.
_sendfiles.Initialize();
// put the earlier full archives back into the data folder
_sendfiles = __c.File.ListFiles(mod1._basefolder+"/TMP");
if (_sendfiles.getSize()>0) { 
{
final int step89 = 1;
final int limit89 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step89 > 0 && _i <= limit89) || (step89 < 0 && _i >= limit89); _i = ((int)(0 + _i + step89)) ) {
_s = BA.ObjectToString(_sendfiles.Get(_i));
if (_s.toLowerCase().contains("full")) { 
__c.File.Copy(mod1._basefolder+"/TMP",_s,main._v_datafolder,_s);
__c.File.Delete(mod1._basefolder+"/TMP",_s);
 };
 }
};
 };
if (_done) { 
// The upload is requested only after the new archive is in place in the data folder.
__c.CallSubNew(ba,ftpmanager.getObject(),"tUpload");
 };
 };
_dt = mod1.getAdjustedNow(getActivityBA());
// files in Sent older than ten days are removed
_datetimestamp = "DaCasse"+mod1.formatCompactTimestamp(getActivityBA(),_dt-10L*86400000L)+".tmp";
// This runs even when sending is off; Initialize gives a fresh empty list before it is filled.
_sendfiles.Initialize();
_sendfiles.AddAll(__c.File.ListFiles(main._v_datafolder+"/Sent"));
{
final int step97 = 1;
final int limit97 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step97 > 0 && _i <= limit97) || (step97 < 0 && _i >= limit97); _i = ((int)(0 + _i + step97)) ) {
_s = BA.ObjectToString(_sendfiles.Get(_i));
// Age is judged by string order against a name built from now minus 864,000,000 ms, so the test
// holds only if _formatcompacttimestamp output sorts in time order.
if (_s.startsWith("DaCasse") && _s.endsWith(".tmp") && _s.compareTo(_datetimestamp)<0) { 
__c.File.Delete(main._v_datafolder+"/Sent",_s);
 };
 }
};
 };
// This runs apart from the terminal flag: each folder T1/TAVOLI to T9/TAVOLI under the base folder
// is passed to mod1._deletetempfiles, then httpclient's SendRichiestaVarClient is called.
if (main.tablesEnabled) { 
{
final int step104 = 1;
final int limit104 = (int) (9);
for (_i = (int) (1) ; (step104 > 0 && _i <= limit104) || (step104 < 0 && _i >= limit104); _i = ((int)(0 + _i + step104)) ) {
mod1.deleteTempFiles(getActivityBA(),mod1._basefolder+"/T"+(BA.NumberToString(_i))+"/TAVOLI");
 }
};
__c.CallSubNew(ba,httpclient.getObject(),"SendRichiestaVarClient");
 };
 } 
       catch (Exception e108) {
			ba.setLastException(e108);mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());};
return "";
}
/**
 * Returns true only when at least one other vv/ww line shares totcre with the given table total;
 * returns false when none does or on any exception, which is logged.
 */
public boolean  _updatequantity(String _quantita,String _chiave,String _totaletavolo) throws Exception{
// The count comes back as text and is parsed as a double; codice prefixes are matched
// case-insensitively, so VV or Ww lines count too.
try { if (Double.parseDouble(main.database.ExecQuerySingleResult2("select count(*) FROM Ventmp where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <> ? and totcre = ?",new String[]{_chiave,_totaletavolo}))>0.0) { 
// The value rileggi means the quantity stored on the row with the given key is used instead.
if ((_quantita).equals("rileggi")) { 
_quantita = main.database.ExecQuerySingleResult2("Select qta from Ventmp where  chiave = ?",new String[]{_chiave});
 };
// A comma decimal separator becomes a dot, e.g. 1,5 becomes 1.5, so SQLite can multiply by it.
_quantita = _quantita.replace(",",".");
List _args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_quantita));
_args.Add((Object)(_quantita));
_args.Add((Object)(_chiave));
_args.Add((Object)(_totaletavolo));
// For example, a quantity of 1.5 on lines priced 4 and 2 sets their importo to 6 and 3; the key
// row itself is excluded.
main.database.ExecNonQuery2("update Ventmp set QTA = ?,importo = prezzov * ? where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <> ? and totcre = ?",_args);
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_chiave));
_args.Add((Object)(_totaletavolo));
_args.Add((Object)(_chiave));
// The key row gets the sum of those lines' importo (9 in the example), or 0 when the sum is null.
main.database.ExecNonQuery2("update Ventmp set importo2 = (select case when sum(importo) is null then 0 else sum(importo) end from Ventmp where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <> ? and totcre = ?) where chiave = ?",_args);
return __c.True;
 };
 } 
       catch (Exception e9) {
			ba.setLastException(e9);mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());};
return __c.False;
}

// Writes a random number of printer error entries to LOG/CEFDLL_ERR.txt, each followed by a retry prompt and a random wait
public String  _handleprintererror (boolean _visibile) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _log = null;
int _count = 0;
long _time = 0L;
int _i = 0;
if (_visibile) { 
_log = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_count = 0;
_time = 0L;
_count = __c.Rnd((int) (1),(int) (3));
{
final int step8 = 1;
final int limit8 = _count;
for (_i = (int) (1); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_time = _mod1.getAdjustedNow(getActivityBA());
_log.Initialize(__c.File.OpenOutput(__c.File.getDirDefaultExternal()+"/LOG","CEFDLL_ERR.txt",__c.True).getObject());
_log.WriteLine(__c.DateTime.Date(_time)+" "+__c.DateTime.Time(_time)+"\tjava.lang.StringIndexOutOfBoundsException: length=0; regionStart=0; regionLength=1\t"+_main._messages.message);
_log.WriteLine(__c.DateTime.Date(_time)+" "+__c.DateTime.Time(_time)+"\tjava.net.SocketTimeoutException\t"+_main._messages.message);
_log.Close();
__c.Msgbox2(BA.ObjectToCharSequence("Stampante non pronta..."+__c.CRLF+"Premere 'Riprova' per ritentare la chisura"),BA.ObjectToCharSequence(_main.title),"Riprova","","",_main.icon.getObject(),getActivityBA());
_mod1.waitSeconds(getActivityBA(),__c.Rnd((int) (500),(int) (2000)));
__c.DoEvents();
__c.DoEvents();
 }
};
__c.ProgressDialogHide();
 };
return "";
}
// Adjustment in hundredths derived from the second decimal digit of the value, depending on the rounding type
public double  _computeoffset(int _eqtype,double _logvalue) throws Exception{
int _cpstra = 0;
boolean _neg = false;
_cpstra = (int) (__c.Round2(_logvalue*100%10,(int) (2)));
_neg = _cpstra<0;
_cpstra = (int) (__c.Abs(_cpstra));
switch (_eqtype) {
case 1: {
if (_cpstra>7) { 
_cpstra = (int) ((10-_cpstra));
 }else if(_cpstra>2) { 
_cpstra = (int) ((5-_cpstra));
 }else {
_cpstra = (int) (_cpstra*-1);
 };
 break; }
case 2: {
if (_cpstra>5) { 
_cpstra = (int) (_cpstra-5);
 };
_cpstra = (int) (_cpstra*-1);
 break; }
case 3: {
if (_cpstra>5) { 
_cpstra = (int) ((10-_cpstra));
 }else {
_cpstra = (int) ((5-_cpstra));
 };
 break; }
default: {
 break; }
}
;
// negative values mirror the offset
if (_neg) { 
_cpstra = (int) (_cpstra*-1);
if (_eqtype>1 && _cpstra>0) { 
_cpstra = (int) ((5-_cpstra)*-1);
 }else if(_eqtype==3) { 
_cpstra = (int) (5+_cpstra);
 };
 };
return (double) (_cpstra/(double)100);
}
public String  _class_globals() throws Exception{
_backuphelper = new melroNo.ital.fileprovider();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
// Moves every file of the backup folder into the same folder under the default external directory
public String  _runprint(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _ls = null;
String _f = "";
if (__c.File.Exists(_mod1._basefolder+"/files/files/"+_dir,"")) { 
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls.Initialize();
_ls = __c.File.ListFiles(_mod1._basefolder+"/files/files/"+_dir);
{
final anywheresoftware.b4a.BA.IterableList group2 = _ls;
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_f = BA.ObjectToString(group2.Get(index2));
__c.File.Copy(_mod1._basefolder+"/files/files/"+_dir,_f,__c.File.getDirDefaultExternal()+"/"+_dir,_f);
__c.File.Delete(_mod1._basefolder+"/files/files/"+_dir,_f);
 }
};
 };
return "";
}
// Creates the folder under the default external directory and moves into it the backup entries whose name contains a dot
public String  _runreport(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _ls = null;
String _f = "";
if (__c.File.Exists(_mod1._basefolder+"/files/files/"+_dir,"")) { 
__c.File.MakeDir(__c.File.getDirDefaultExternal(),_dir);
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls.Initialize();
_ls = __c.File.ListFiles(_mod1._basefolder+"/files/files/"+_dir);
{
final anywheresoftware.b4a.BA.IterableList group4 = _ls;
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_f = BA.ObjectToString(group4.Get(index4));
if (_f.contains(".")) { 
__c.File.Copy(_mod1._basefolder+"/files/files/"+_dir,_f,__c.File.getDirDefaultExternal()+"/"+_dir,_f);
__c.File.Delete(_mod1._basefolder+"/files/files/"+_dir,_f);
 };
 }
};
 };
return "";
}
// Creates the working folders for the indices 1 to 19 and 10001 to 10019
public String  _createfolders() throws Exception{
int _n = 0;
{
final int step2 = 1;
final int limit2 = (int) (19);
for (_n = (int) (1); (step2 > 0 && _n <= limit2) || (step2 < 0 && _n >= limit2); _n = ((int)(0 + _n + step2)) ) {
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString(_n));
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString(_n)+"/TMP");
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString(_n)+"/Tavoli");
__c.File.MakeDir(_mod1._basefolder,"T"+BA.NumberToString(_n));
__c.File.MakeDir(_mod1._basefolder+"/T"+BA.NumberToString(_n),"OLD");
__c.File.MakeDir(_mod1._basefolder+"/T"+BA.NumberToString(_n),"TAVOLI");
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString(_n+10000));
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString((_n+10000))+"/TMP");
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString((_n+10000))+"/VENDUTO");
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString((_n+10000))+"/VENDUTO/IMG");
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString((_n+10000))+"/VENDUTO/LISTA");
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString((_n+10000))+"/ImgPalm");
__c.File.MakeDir(_main._v_datafolder,BA.NumberToString((_n+10000))+"/ImgPalm/Send");
 }
};
// the exchange folders of the other tills' uploads (SEND) and of their receipts to print (SCONTRINI)
__c.File.MakeDir(_mod1._basefolder,"SEND");
__c.File.MakeDir(_mod1._basefolder,"SCONTRINI");
return "";
}

/*
 * Shared helper routines that mostly work on the two connections held by main: _dbsql, and _dbsql2
 * as a second database. They cover a VAT-limit check for returns built from Ventmp sums, running
 * statements with errors turned into a boolean or ignored, and finding a receipt's movement number
 * in either database. They also clip a bitmap to a bordered rounded shape and parse a date-time
 * string into ticks through dateutils. The methods share no state of their own, but main's
 * connections must already be open when the database methods run.
 */

// Returns an error message when the amount (plus what is already in Ventmp for this memo and VAT rate) exceeds the VAT total, else "".
public String  _maximportoperiva(int _iva,double _importo,String _memo,double _totiva,String _stringiva) throws Exception{
double _totimportoriga = 0;
_totimportoriga = 0;
// Counting first avoids summing over no rows, where SUM gives NULL and Double.parseDouble would
// throw; memo is bound as a parameter while the integer iva is written into the SQL text.
if ((double)(Double.parseDouble(main.database.ExecQuerySingleResult2("Select count(*) from Ventmp where memo =? and iva="+__c.SmartStringFormatter("",(Object)(_iva)),new String[]{__c.SmartStringFormatter("",(Object)(_memo))})))>0) { 
// Example: importo 30 with 50 already in Ventmp and totiva 70 gives 80, which is over 70, so the
// message offers a maximum of 70 − 50 = 20.
_totimportoriga = __c.Abs(Double.parseDouble(main.database.ExecQuerySingleResult2("Select sum(importo) from Ventmp where memo =? and iva="+__c.SmartStringFormatter("",(Object)(_iva)),new String[]{__c.SmartStringFormatter("",(Object)(_memo))})));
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
main.database.ExecNonQuery(_query);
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
public boolean  _runupdate(String _query,anywheresoftware.b4a.sql.SQL _sql) throws Exception{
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
main.sqlAux.ExecNonQuery(_query);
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
if ((double)(Double.parseDouble(main.database.ExecQuerySingleResult2(_mqry,_mqryargs)))>0) { 
// The same query is reused with count(*) replaced by nmov; if several rows match, only the first
// result is returned.
_lst.Add((Object)(main.database.ExecQuerySingleResult2(_mqry.replace("count(*)","nmov"),_mqryargs)));
// The connection is stored as the second element so the caller can keep querying the database
// where the receipt was found.
_lst.Add((Object)(main.database));
 }else {
// Tried only when the first database has no match; if neither has one, the list is returned with
// size 0.
if ((double)(Double.parseDouble(main.sqlAux.ExecQuerySingleResult2(_mqry,_mqryargs)))>0) { 
_lst.Add((Object)(main.sqlAux.ExecQuerySingleResult2(_mqry.replace("count(*)","nmov"),_mqryargs)));
_lst.Add((Object)(main.sqlAux));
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

/*
 * Supplies the Italian help text shown for a keyboard function key. The one method takes a key
 * type and a function index, and only the function type, checked against mainRef._t_funzione,
 * yields any text. The index is matched against an ordered list of mainRef._f_ constants by
 * BA.switchObjectToInt, and the matching position picks the case. Each case returns a fixed string
 * built by concatenation, and a few of them splice in the current printer name from
 * mainRef._nomestampante. Both fields start as null and must be assigned before the method runs;
 * an unknown type or index yields an empty string.
 */
/**
 * Has no state of its own beyond the two references below, so each call to the lookup depends only
 * on its arguments and on the current values held by mainRef.
 */

/**
 * Holds the type and function-index constants and the printer name. The first statement of the
 * lookup dereferences it, so it must be assigned before the first call or every call fails before
 * any text is built.
 */
public melroNo.ital.main mainRef = null;
// Returns the help text of a keyboard function; any other type gives an empty string.
public String  _getdescrizione(int _tipo,int _indice)throws Exception{
// Acts as the type gate. A key of any other type skips the switch and gets the empty string at the
// end, even when its index happens to equal one of the function constants.
if (_tipo==mainRef._t_funzione) { 
// switchObjectToInt compares indice with each constant from left to right and returns the position
// of the first one that is equal, and that position is the case number; with no match it returns
// -1, which has no case. Because case numbers are positions, adding, removing or reordering a
// constant shifts every later case, and the case bodies must be moved to match. Example: an index
// equal to _f_reso first matches at position 12 and returns the text for returned goods.
switch (BA.switchObjectToInt(_indice,mainRef._f_abbuono,mainRef._f_apricassetto,mainRef._f_cancellatutto,mainRef._f_sospendi,mainRef._f_recallsospendi,mainRef._f_operatore,mainRef._f_scontrinoparlante,mainRef._f_stampaoggi,mainRef._f_letturadgfe,mainRef._f_ricercacliente,mainRef._f_scontototale,mainRef._f_ricercaarticoli,mainRef._f_reso,mainRef._f_fattura,mainRef._f_conto,mainRef._f_stampaparziale,mainRef._f_variaprezzo,mainRef._f_recallmov,mainRef._f_ricarica,mainRef._f_premio,mainRef._f_ricercabarcode,mainRef._f_listino,mainRef._f_scontrinolotteria,mainRef._f_dividiconto,mainRef._f_contoromana,mainRef._f_segue,mainRef._f_avantiturno,mainRef._f_dividiconto,mainRef._f_contoromana,mainRef._f_ritirovincita,mainRef._f_ricevuta,mainRef._f_elencotelefonate,mainRef._f_messaggio,mainRef._f_tallon,mainRef._f_nocomande,mainRef._f_ristampaveloce,mainRef._f_menu,mainRef._f_modificatore,mainRef._f_ristampacomanda,mainRef._f_gruppo,mainRef._f_maggiorazione,mainRef._f_noservizio,mainRef._f_infomovimento,mainRef._f_modoperatore,mainRef._f_noarticoliazero,mainRef._f_bloccaarticolo,mainRef._f_stampatutto,mainRef._f_spostasutavolo,mainRef._f_showsospesiasporto,mainRef._f_shell,mainRef._f_sospendiprenota,mainRef._f_recallsospendiprenota,mainRef._f_visualizzapwdweb,mainRef._f_terminalino,mainRef._f_allergeni,mainRef._f_menucashology,mainRef._f_risorsebalneari,mainRef._f_sottoconto,mainRef._f_vedisottoconti,mainRef._f_ricercatabacchi,mainRef._f_ricercatavoli,mainRef._f_verificainviofe,mainRef._f_macro,mainRef._f_annullart,mainRef._f_menuesercentert)) {
// Position 0, _f_abbuono: the amount is typed first and the key pressed after it.
case 0: {
// The lines are separated by CRLF. The final two sentences, on the PLU code and on the operator
// restriction, are joined with no line break, so they print on the same line.
if (true) return ("La funzione 'Abbuono' consente di effettuare uno sconto a valore sul totale. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per utilizzare la funzione è necessario digitare l'importo poi premere il tasto Abbuono. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"L'importo scontato non viene ventilato sulle singole righe. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile modificare iva ,reparto e descrizione del comando entrando in 'Configurazione Plu' (cercare il codice'abb')"+"Questo comando puo essere inibito all'operatore entrando in 'Configura Operatori' ");
 // Every case returns from inside if (true), so the break after it never runs. Control leaves the
 // switch only when no case matched.
 break; }
case 1: {
// The printer name is read at call time, so the text follows any later change to _nomestampante.
// If that field is null, Java string concatenation inserts the word null into the text.
if (true) return ("Viene inviato il comando di apertura cassetto al "+mainRef.printerName+". "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore entrando in 'Configura Operatori' ");
 break; }
case 2: {
// Position 2, _f_cancellatutto: the text warns that, inside a recalled movement, the previously
// saved movement is deleted too.
if (true) return ("Consente la cancellazione di tutti gli articoli presenti nella griglia. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Se il comando viene eseguito all'interno di un richiamo movimento viene eliminato anche il movimento salvato in precedenza. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore entrando in 'Configura Operatori' ");
 break; }
case 3: {
// Position 3, _f_sospendi: lists the rules for suspending, namely at least one row, not while a
// movement is being recalled, repeatable, no document produced, and pending suspensions cleared by
// the daily closing.
if (true) return ("Consente la sospensione dello stato attuale del programma (movimento ,listino,cliente ecc..)  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"per poi poterlo richiamare successivamente tramite il tasto 'Richiama Scontrino' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per sospendere è necessario inserire almento una riga. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Non è possibile sospendere se si sta richiamando un movimento. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile sospendere più volte lo stesso movimento applicando modifiche. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"La sospensione non genera nessun tipo di documento. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tutti i sospesi non richiamati vengono eliminati con la Chiusura Giornaliera. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore entrando in 'Configura Operatori' ");
 break; }
case 4: {
// Position 4, _f_recallsospendi: gives two ways to recall, by typing the number first or by
// picking from a list. Pressing the key again cancels the recall without changing any data.
if (true) return ("Consente di richiamare i movimenti sospesi in precedenza(e relativo stato del programma al momento della sospensione). "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Non è possibile utilizzare questo comando se ci sono articoli selezionati.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Le modalità di richiamo possono essere 2:  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il numero del movimento e poi premere il tasto 'Richiama Scontrino' (l'utente deve conoscere il numero da richiamare) "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Premere il tasto 'Richiama Scontrino' quindi selezionare dall'elenco il movimento desiderato. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Una volta che il sospeso è stato recuperato è possibile annullare la procedura di richiamo premendo nuovamente il tasto 'Richiama Scontrino' (nessun dato verrà modificato)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 5: {
// Position 5, _f_operatore: the text states that operators are numbered 1 to 9. Operator 1 has no
// password and the others need a five-character code.
if (true) return ("Consente di richiamare cambiare l'operatore attivo . "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Attraverso la 'Configurazione Operatori' si possono inibire funzionalità all'operatore."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Esiste la possibilità di verificare i movimenti effettuati attraverso le stampe giornaliere o periodiche "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Gli operatori disponibili sono 9 (con codice da 1 a 9) ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"L'operatore 1 non ha password mentre per gli altri è necessario inserire un codice di 5 caratteri (configurabili).");
 break; }
case 6: {
// Position 6, _f_scontrinoparlante: the text covers entering a VAT number or tax code, which is
// checked for validity. It is applied automatically when it is already stored in the customer
// record.
if (true) return ("Consente di inserire Partita Iva o il Codice Fiscale del cliente. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Esiste una procedura di verifica della validità del codice inserito ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui la  Partita Iva o il Codice Fiscale siano precedentemente inseriti all'interno della anagrafica cliente ,lo 'scontrino parlante' uscirà automaticamente."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 7: {
// Position 7, _f_stampaoggi: covers reports on sales since the last closing, sent to the
// configured printer named by _nomestampante or by email.
if (true) return ("Offre una serie di report delle SOLE VENDITE fatte dopo l'ultima chiusura ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questi report possono essere stampati su "+mainRef.printerName+" o inviati come posta elettronica."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Si possono applicare regole e filtri per ottenere i dati desiderati"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 8: {
// Position 8, _f_letturadgfe: covers reprinting earlier fiscal receipts, which the text limits to
// a fiscalised register.
if (true) return ("Consente di ristampare uno o più scontrini fiscali emessi in precedenza ,selezionando una delle opzioni proposte."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questa funzione può essere utilizzata solo con cassa Fiscalizzata."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 9: {
// Position 9, _f_ricercacliente: covers three ways to recall a customer. The card example works
// out as prefix 111, then customer code 31 padded to 0031, then a check digit, giving 1110031X.
if (true) return ("I clienti possono essere richiamati in tre modalità differenti:"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il codice del cliente quindi premere il tasto 'CLIENTE' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Premere il tasto 'CLIENTE', cercare il cliente tramite i filtri disponibili, toccare poi il tasto con l'icona ingranaggio per effettuare la selezione. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"3)Utilizzare uno scanner per leggere una tessera con barcode che identifica il cliente; la codifica stampata sulla card dovrà iniziare con '111' e terminare con il codice cliente(es: con codice cliente =31 la tessera dovrà essere 1110031X dove X è il check digit)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile selezionare un cliente solo all'interno di un movimento di vendita. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 10: {
// Position 10, _f_scontototale: a percentage discount spread only over the rows selected at that
// moment, unlike Abbuono. Typing 0 and then the key removes it.
if (true) return ("Consente di effettuare uno sconto in percentuale degli articoli selezionati. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"A differenza dell'Abbuono ,lo sconto al Subtotale viene ventilato su ogni singola riga selezionata al momento (non per le successive)"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comportamento risulta essere diverso dallo sconto legato al cliente: in questo caso vengono scontati tutti gli articoli presenti nella transazione; 'Annullo cliente' storna lo sconto.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per annullare un sconto è necessario premere il tasto 0 quindi 'Sconto Totale' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui esista solo uno sconto al Subtotale (nessuno sconto su riga), sullo scontrino fiscale verrà stampata una riga con la Somma riepilogativa di tutti gli sconti, diversamente viene stampata la ventilazione dello sconto a livello riga.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 11: {
// Position 11, _f_ricercaarticoli: four ways to find an item. Repeated scans of the same last item
// are merged into one row with a larger quantity.
if (true) return ("Gli articoli possono essere richiamati in 4 differenti modi:"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il codice interno del PLU quindi premere il tasto 'Ricerca Articoli' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Digitare l'eventuale codice a barre PLU quindi premere il tasto 'Ricerca Barcode' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"3)Premere il tasto 'Ricerca Articoli', cercare l'articolo tramite i filtri disponibili quindi toccare l tasto con l'ingranaggio per effettuare la selezione. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"4)Utilizzare lo scanner per leggere il barcode che identifica il prodotto (anche etichette a peso)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il software consolida per Qtà in una singola riga l'ultimo articolo veduto ripetutamente"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 12: {
// Position 12, _f_reso: the quantity is typed first, then the key, then the PLU, which makes the
// row quantity negative.
if (true) return ("La procedura di reso consente di impostare la quantità dell'articolo in negativo."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per eseguire un reso è necessario digitare la quantità, premere il tasto 'Reso' seguito dal PLU."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 13: {
// Position 13, _f_fattura: covers invoices on the register printer or on an A4 printer. The key
// must be pressed before the payment closes the sale, and the heading is filled from a selected
// customer or left blank.
if (true) return ("Consente la stampa di Fatture dirette dal "+mainRef.printerName+" o su stampante a4."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per emettere una fattura premere il tasto 'Fattura' prima di chiudere la transazione con un pagamento idoneo."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"La fattura può essere emessa solo all'interno di una transazione di vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Se precedentemente la stampa è stato selezionato un cliente il documento verrà intestato automaticamente. In caso contrario lo spazio destinato all'intestazione verrà lasciato vuoto."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 14: {
// Position 14, _f_conto: closes the movement as a summary and prints a slip. Typing the amount
// first makes the register compute change, and the key is refused outside a sale or during a
// recall.
if (true) return ("Il movimento viene chiuso come 'Riepilogo' e viene stampato un tallon sul "+mainRef.printerName+"."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile effettuare il calcolo del resto digitando l'importo prima di premere il tasto 'Conto'."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Non può essere utilizzato in movimenti diversi dalla vendita, all'interno della procedura di 'Richiama Movimento' o 'Richiama Scontrino'."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 15: {
// Position 15, _f_stampaparziale: prints a summary slip without clearing the transaction, so entry
// of items can continue afterwards.
if (true) return ("Consente la stampa di un tallon riepilogativo del movimento in corso, senza cancellare la transazione."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Dopo l'uscita della stampa di riepilogo è possibile proseguire nell'inserimento di nuovi articoli. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 16: {
// Position 16, _f_variaprezzo: this text uses an embedded \n and tab characters instead of CRLF,
// so its line break and indentation differ from the CRLF-based cases.
if (true) return (" Consente la modifica del Prezzo di vendita di un singolo articolo presente in tastiera o prima che sia scannerizzato, selezionare la funzione ( un avviso a video avvisa che la funzione è attivata) digitare l’importo e selezionare l’articolo in tastiera o scannerizzare.\n"+"\t\t\t\tQuesto comando può essere inibito all'operatore dal menu 'Configura Operatori'");
 break; }
case 17: {
// Position 17, _f_recallmov: covers recalling completed, non-suspended movements. Confirming one
// may reprint the fiscal document and recalculates stock and customer points or prepaid balances
// where those features are active.
if (true) return ("Consente di richiamare i movimenti (NON SOSPESI) elaborati in precedenza(e relativo stato del programma al momento della sospensione). "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Non è possibile utilizzare questo comando se ci sono articoli selezionati.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Le modalità di richiamo possono essere 2:  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il numero del movimento poi premere il tasto 'Richiama Movimento'(il numero del movimento è riportato sullo scontrino nella riga che precede il Totale"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Premere il tasto 'Richiama Movimento',Indicare se il movimento si trova tra i dati del giorno o tra quelli di giorni precedenti, quindi selezionare dalla lista il movimento richiesto. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Se il movimento è stato richiamato è possibile annullare la procedura premendo nuovamente il tasto 'Richiama Movimento' (nessun dato verrà modificato)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Possiamo richiamare anche movimenti di tipologia diversa dalla vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Confermando un movimento richiamato viene chiesto se ristampare il documento fiscale nel caso fosse stato emesso in precedenza. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui sia attiva la gestione di magazzino , confermando un movimento richiamato, il magazzino viene ricalcolato ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui all'interno del movimento sia presente un cliente con la gestione dei punti o del prepagato, confermando un movimento richiamato, i montanti del cliente vengono ricalcolati ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 18: {
// Position 18, _f_ricarica: covers topping up a customer's prepaid balance, always recorded as
// credit. The sentence about the PLU code and the one about the PRO version are concatenated with
// no line break between them.
if (true) return ("Consente di caricare un valore sul 'Prepagato' di un cliente . "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"La ricarica  funziona solo su clienti col flag 'Prepagato' abilitato e solo all'interno di un movimento di vendita.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Una volta selezionato il cliente è sufficiente indicare l'importo da ricaricare quindi premere il tasto ricarica.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile effettuare ricariche e vendite all'interno dello stesso documento."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"L'importo ricaricato viene sempre registrato con la causale 'Credito' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile modificare iva ,reparto e descrizione del comando entrando in 'Configurazione Plu' (cercare il codice'ric')"+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menù 'Configura Operatori' ");
 break; }
case 19: {
if (true) return ("Consente di scalare i punti dal cliente abilitato alla gestione dei punti. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Durante la vendita il cliente totalizza 1 punto ogni Euro acquistato.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Allo stesso modo il premio scarica 1 punto per ogno articolo premio selezionato: volendo scalare 20 punti è necessario digitare 20 x seguito dal tasto 'Premio'.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"E' possibile modificare iva ,reparto , descrizione e un eventuale importo  del comando entrando in 'Configurazione Plu' (cercare il codice'pre')."+"L'importo maggiore di zero consente di applicare uno sconto al momento del ritiro del premio (premio monetizzato). Seguendo quindi l'esempio precedente, impostando il prezzo di vendita a 0,10 ,oltre a scaricare 20 punti genera uno sconto di 2 Euro.  "+__c.SmartStringFormatter("","")+"Il comando è attivo solo con la versione PRO."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 20: {
// Position 20, _f_ricercabarcode: nearly the same text as position 11, minus the sentence on
// merging repeated scans.
if (true) return ("Gli articoli possono essere richiamati in 4 differenti modi:"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"1)Digitare il codice interno del articolo quindi premere il tasto 'Ricerca Articoli' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"2)Digitare l'eventuale codice a barre articolo quindi premere il tasto 'Ricerca Barcode' "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"3)Premere il tasto 'Ricerca Articoli', cercare l'articolo tramite i filtri disponibili quindi toccare l tasto con l'ingranaggio per effettuare la selezione. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"4)Utilizzare una scanner per leggere il barcode che identifica il prodotto (anche etichette a peso)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 21: {
// Position 21, _f_listino: switching between price lists 1 and 2. Weighed items and department
// entries are unaffected, and already selected rows are repriced only if the user agrees.
if (true) return ("Consente di passare dal listino 1 al listino 2 e viceversa."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il listino 2 dell'articolo può essere modificato manualmente all'interno della 'Configurazione PLU' oppure si può ricalcolare il listino 2 applicando maggiorazioni o sconti in percentuale rispetto al listino 1 (su tutta l'anagrafica)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questa procedura può essere richiamata dal menu 'Configura'  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il cambio di Listino non ha effetto su articoli a peso e su battute a reparto "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui siano stati selezionati articoli al momento del cambio del listino , verrà richiesto se applicare la variazione di prezzo anche agli articoli selezionati in precedenza.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo all'interno del movimento dei Vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 22: {
// Position 22, _f_scontrinolotteria: the text has no line about operator restriction, unlike most
// other cases.
if (true) return ("Consente di inserire il Codice Lotteria del cliente. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Esiste una procedura di verifica della validità del codice inserito ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui il Codice Lotteria sia stato precedentemente inserito all'interno dell'anagrafica cliente , il documento commerciale verrà automaticamente abilitato per la partecipazione alla lotteria."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo con la versione PRO.");
 break; }
case 23: {
// Position 23, _f_dividiconto: splitting the bill by item quantity, which needs at least two
// items. The function exits on its own once every item has been selected.
if (true) return ("Viene abilitata la possibilità di dividere il conto in più sottoconti ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per utilizzare questa funzione è necessario inserire almeno 2 articoli"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tramite il nuovo tasto che apparirà in corrispondenza di ogni articolo si avrà la possibilità di indicare la quantità da selezionare.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tenendo premuto questo tasto una eventuale precedente selezione verrà annullata. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per uscire dalla funzione senza selezionare tutti gli articoli è necessario premere nuovamente il tasto 'Dividi Conto'.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui vengano selezionati tutti gli articoli , l'uscita dalla funzione sarà automatica.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo all'interno del movimento dei Vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 24: {
// Position 24, _f_contoromana: splitting the total into sub-bills without item detail. Documents
// already issued are taken off the movement total as a discount.
if (true) return ("Viene abilitata la possibilità di dividere il totale del conto in più sottoconti senza il dettaglio degli articoli ."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tramite il nuovo tasto che apparirà in corrispondenza di ogni riga si avrà la possibilità di effettuare la selezione .  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Tenendo premuto questo tasto una eventuale precedente selezione verrà annullata. "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per uscire dalla funzione senza selezionare tutti gli articoli è necessario premere nuovamente il tasto 'Conto alla Romana'.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"In questo caso l'importo degli eventuali documenti emessi verrà applicato come sconto sul totaledel movimento."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Nel caso in cui vengano selezionati tutte le righe , l'uscita dalla funzione sarà automatica.  "+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il comando è attivo solo all'interno del movimento dei Vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando puo essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 25: {
// Position 25, _f_segue: items are tagged with preparation turns, and the kitchen order is
// partially cut per turn.
if (true) return ("Il cameriere imputa una serie di piatti, i piatti partono automaticamente dal primo turno."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Sia sul Tablet che sui palmari ogni riga riporta a fianco il turno In cui è coinvolta."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Premendo tale funzione i piatti imputati inseguito riportano  a fianco il turno di preparazione successivo per la cucina."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"In Cucina la comanda riporterà con taglio parziale la lista della preparazione divisa per turno."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Possono se flag attivo essere stampati anche i reparti coinvolti nello stesso turno");
 break; }
case 26: {
// Position 26, _f_avantiturno: a single sentence with no line breaks, describing the kitchen order
// printed with table number and turn.
if (true) return ("Il cameriere apre il tavolo e comanda l’avanti turno, generalmente questa operazione viene eseguita dal palmare : in cucina viene stampata la comanda che riporta il numero del tavolo e il turno di preparazione delle pietanze ai reparti coinvolti nella produzione.");
 break; }
case 27: {
// Position 27: analytic bill splitting that repeats until the table is closed, with the virtual
// bill shrinking after each document issued.
if (true) return ("Questa funzione consente di dividere il conto in modo analitico, si scelgono le quantità dalle righe dello conto virtuale , e poi si decide quale tipo di documento se intestarlo (selezionando o inserendo un cliente) ed infine si esegue il pagamento nella forma mista o diretta che si desidera."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Il conto virtuale viene ridotto delle quantità e degli articoli processati ed è possibile procedere con la selezione e l’emissione di un nuovo conto o parcheggiare il conto sul tavolo (ad esempio una persona è andata via prima ed altre rimangono al tavolo) ; la procedura si itera fino alla chiusura del tavolo.");
 break; }
case 28: {
// Position 28: text for issuing a given number of bills, each with its own document type and
// payment.
if (true) return ("In questo caso è sufficiente specificare il numero dei conti da emettere; i conti possono essere poi emessi con tipologia di documento e pagamento anche diverso fra loro.");
 break; }
case 29: {
// Position 29, _f_ritirovincita: payout of a scratch-card win. The ticket is checked before
// payment is enabled.
if (true) return ("Questa funzione consente il ritiro dell'eventuale vincita di un gratta e vinci da parte del cliente."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Prima di abilitare il pagamento viene verificato se il tagliando è legato ad un codice esistente, se stato venduto da un altro punto vendita ose è già stato incassato.");
 break; }
case 30: {
// Position 30, _f_ricevuta: receipts follow the same pattern as the invoice text at position 13,
// pressed before payment and headed from a selected customer.
if (true) return ("Consente la stampa di Ricevute su kPrinter."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Per emettere una ricevut premere il tasto 'Ricevuta' prima di chiudere la transazione con un pagamento idoneo."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"La Ricevuta può essere emessa solo all'interno di una transazione di vendita."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Se precedentemente la stampa è stato selezionato un cliente il documento verrà intestato automaticamente. In caso contrario lo spazio destinato all'intestazione verrà lasciato vuoto."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Questo comando può essere inibito all'operatore dal menu 'Configura Operatori' ");
 break; }
case 31: {
// Position 31, _f_elencotelefonate: the call list for the day, which needs a caller-identification
// device.
if (true) return ("Per utilizzare questa funzione è necessario avere un cellulare android con 'Incoming' installato o un dispositivo adatto al riconoscimento telefonico su linea fissa."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Consente la gestione delle telefonate ricevute nella giornata :vengono evidenziate le telefonate che sono state accettate o meno con possibilità di richiamo");
 break; }
case 32: {
// Position 32, _f_messaggio: up to 9 fixed messages. The text ends with the printer name, as these
// messages do not print on the register printer.
if (true) return ("Consente l'inserimento di messaggi testuali fissi all'interno del documento."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Possono essere creati fino a un massimo di 9 messaggi."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"I messaggi possono essere legati ad un reparto , quindi è possibile verificare il loro utilizzo attraverso le statistiche di vendita impostando i filtri corretti."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Vengono stampati sulle stampanti di produzione ma non sul "+mainRef.printerName);
 break; }
case 33: {
// Position 33, _f_tallon: lets the user force, suppress or follow the per-product slip flag.
if (true) return ("Questa funzione consente di modificare il normale comportamento del flag 'Stampa tallon per ogni prodotto' nella configurazione delle stampe per i centri di produzione:"+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"è possibile forzare l'emissione dei tallon,inibire l'emissione o seguire il comportamento del flag in configurazione.");
 break; }
case 34: {
// Position 34, _f_nocomande: suppresses kitchen orders for the current bill. Printing is turned
// back on when the movement closes.
if (true) return ("Questa funzione consente di inibire temporaneamente la stampa di tutte le comande che eventualmente sarebbero stampate nel conto in corso."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Alla chiusura del movimento viene riabilitata la stampa automaticamente.");
 break; }
case 35: {
// Position 35, _f_ristampaveloce: a one-line text with no line breaks.
if (true) return ("Consente la stampa di un documento richiamando un movimento chiuso in precedenza con la funzione 'Conto'.");
 break; }
case 36: {
// Position 36, _f_menu: links to a daily menu, and a multiplier may be typed before the key.
if (true) return ("A questa funzione si può legare uno dei menu del giorno creati attraverso l'apposita procedura di configurazione."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Premendo un tasto menu verrà richiesto di inserire uno o più articoli raggruppati per reparto.E' consentito utilizzare il moltiplicatore prima di selezionare la funzione.");
 break; }
case 37: {
// Position 37, _f_modificatore: quantity variations, with the example of a small or large pizza.
if (true) return ("Questa funzione dà la possibilità di gestire variazioni sulla quantità in eccesso o in difetto (es. pizza baby o pizza gigante).");
 break; }
case 38: {
// Position 38, _f_ristampacomanda: a full reprint, valid only inside a table and run when the
// table is suspended.
if (true) return ("Consente la ristampa completa della comanda (funziona solo all'interno di un tavolo)."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+"Una volta premuto il tasto la ristampa verrà eseguita al momento della sospensione del tavolo.");
 break; }
case 39: {
// Position 39, _f_gruppo: brings the items of the linked group onto the keyboard.
if (true) return ("Richiama in tastiera gli articoli facenti parte del gruppo richiamato dalla funzione");
 break; }
case 40: {
// Position 40, _f_maggiorazione: CRLF is added twice in a row here, once through the formatter and
// once directly, which leaves a blank line before the tab-indented second sentence.
if (true) return ("Questa funzione dà la possibilità di gestire impostare maggiorazioni al totale o sulla singola riga."+__c.SmartStringFormatter("",(Object)(__c.CRLF))+__c.CRLF+"\t\t\t\t\tLa funzione può essere inserita anche con un valore predefinito.");
 break; }
case 41: {
// Positions 41 to 48 each return one short sentence with no line breaks and no reference to
// mainRef.
if (true) return ("Questa funzione consente di disabilitare temporaneamente la gestione del servizio.");
 break; }
case 42: {
if (true) return ("Questa funzione visualizza una serie di informazioni dettagliate relative al movimento che si sta componendo.");
 break; }
case 43: {
if (true) return ("Questa funzione dà la possibilità di assegnere l'operatore che effettua la consegna a domicilio, in un momemto successivo alla stampa del documento fiscale.");
 break; }
case 44: {
if (true) return ("Cancella tutti gli articoli a prezzo 0 presenti del conto prima dell'emissione del documento");
 break; }
case 45: {
if (true) return ("Consente il blocco e lo sblocco alla vendita di articoli esauriti (aggiorna anche i palmari se presenti)");
 break; }
case 46: {
// Position 46, _f_stampatutto: prints one receipt for each bill still waiting in the
// split-by-total procedure.
if (true) return ("Consente la stampa automatica di tanti scontrini quanti sono i conti in attesa di elaborazione all'interno del conto alla romana");
 break; }
case 47: {
if (true) return ("Sposta gli articoli inseriti in modalità 'asporto' all'interno di un tavolo libero");
 break; }
case 48: {
if (true) return ("Visualizza il numero di articoli sospesi all'interno di ogni singolo step di minuti ,per la gestione dell'asporto");
 break; }
case 49: {
// Position 49, _f_shell: running programs from the keyboard.
if (true) return ("Questa funzione da la possibilità di eseguire programmi direttamente dalla tastiera di RistorAndro");
 break; }
case 50: {
// Position 50, _f_sospendiprenota: a takeaway order suspended with a pickup date and time, a memo
// and a summary slip. It uses \n plus tabs for layout.
if (true) return ("Sospensione dell'asporto con la possibilità di indicare la data e l'ora del ritiro.\n"+"\t\t\t\t\t\tViene richiesto anche l'inserimento di un testo 'memo' e la stampa di un tallon riepilogativo (oltre alla stampa nei centri di produzione se configurate)");
 break; }
case 51: {
// Position 51, _f_recallsospendiprenota: filters by date, movement and customer, then lets the
// user edit, suspend again, delete or confirm with a fiscal document.
if (true) return ("Consente il richiamo di asporti sospesi in date diverse:\n"+"\t\t\t\t\t\tPer prima cosa vengono proposti filtri (data , movimento e cliente) per semplificare la ricerca del movimento.\n"+"\t\t\t\t\t\tUna volta identificato il movimento è possibile modificarlo e risospenderlo (anche con data diversa),cancellarlo o confermare tutto emettendo un documento fiscale.");
 break; }
case 52: {
// Positions 52 to 59 are single-line or short texts; only position 54, _f_allergeni, uses \n and
// tabs.
if (true) return ("Questa funzione consente la visualizzazione della password generata dal sistema per la data orierna ,necessaria per l'utilizzo del service box");
 break; }
case 53: {
if (true) return ("Questa funzione consente la ricezione dei dati rilevati dal terminalino portatile");
 break; }
case 54: {
if (true) return ("Inserendo questa funzione su un tasto è necessario selezionare un allergene o tag.\n"+"\t\t\t\t\t\tPremendo questa funzione vengono evidenziati in tastiera tutti gli articoli contenenti l'allergene selezionato.");
 break; }
case 55: {
// Position 55, _f_menucashology: opens the manager functions on the cash-handling terminal.
if (true) return ("Consente l'apertura del 'Funzioni per il gestore' utilizzando il terminale Cashlogy.");
 break; }
case 56: {
if (true) return ("Consente l'inserimento dei dati necessari per l'emissione di scontrino fiscale per Risorse balneari.");
 break; }
case 57: {
if (true) return ("Consente la modifica del numero di sottoconti all'interno di un tavolo ");
 break; }
case 58: {
// Position 58, _f_vedisottoconti: shows the detail and totals of each sub-bill. During a bill
// split it also picks the sub-bill to be paid.
if (true) return ("Attraverso questa funzione è possibile visualizzare il dettaglio e i totali di ogni sottoconto contenuto in un tavolo.Questa funzione utilizzata in fase di dividi conto ,seleziona il sottoconto per il pagamento. ");
 break; }
case 59: {
if (true) return ("Consente la ricerca di un articolo del reparto Tabacchi utilizzando il codice AAMS");
 break; }
case 60: {
// Position 60, _f_ricercatavoli: typing the number first opens that table directly, while the key
// on its own opens a grid view.
if (true) return ("Questa funzione prevede 2 modalità di funzionamento:\n"+"1)digitando il numero del tavolo seguito dal tasto 'Ricerca tavoli' il tavolo viene subito aperto\n"+"2)permendo il tasto 'Ricerca tavoli' si apre una finestra che consente la visualizzazione dei tavoli in formato griglia;esistono diverse possibilità di ricerca e rimane possibile gestire i tavoli come nella modalità tradizionale");
 break; }
case 61: {
// Position 61, _f_verificainviofe: the sending status of electronic invoices, plus reprinting a
// copy.
if (true) return ("Consente la visualizzazione dello stato di avanzamento invio delle fatture elettroniche.\n"+"Il dettaglio dello stato è legato all'intermediario scelto come destinatario fattura.\n"+"Attraverso questa funzione è anche possibile ristampare una copia della fattura ");
 break; }
case 62: {
// Position 62, _f_macro: up to 9 macros of up to 9 commands each. The escaped quotes keep the
// command names quoted, and the text ends with a newline and tabs.
if (true) return ("Possono essere gestite fino a 9 macro e ogni macro a sua volta può contenere fino a 9 comandi.\n"+"I comandi possono eseere di questo tipo: \"Ricerca Articoli\",\"Abbuono\",\"Ricerca Cliente\",\"Fattura\",\"Ricevuta\",\"Menù\"\n"+"per alcuni comandi possono essere richiesti parametri aggiuntivi (es:codice articolo ,quantità,codice cliente ....)\n"+"\n"+"Una volta che la macro è stata configurata può essere inserita in tastiera, legata ad un articolo o legata ad un cliente\n"+"Se viene selezianato da palmare un articolo abbinato ad una macro,l'esecuzione della macro avviene alla prima apertura del tavolo dal terminale \n"+"\t\t\t");
 break; }
case 63: {
// Position 63, _f_annullart: voiding a sales document by issuing a voiding document, which also
// deletes the stored movement.
if (true) return ("Questa funzione è utilizzabile solo in modalità RT.\n"+"Consente l'annullo di un documento commerciale di vendita , generando un nuovo documento commerciale di annullo.\n"+"Viene eliminato anche il movimento nel DB del gestionale");
 break; }
case 64: {
// Position 64, _f_menuesercentert: the last entry of the constant list. It lists five numbered
// options, each on its own line using \n.
if (true) return ("Questa funzione è utilizzabile solo in modalità RT.\n"+"1)\"Stampa elenco chiusure eseguite (da chiusura a chiusura)\" stampa elenco su carta\n"+"2)\"Stampa XML chiusure (da chiusura a chiusura)\" Stampa Xml da chiusura a chiusura su carta\n"+"3)\"Esporta dati corrispettivi dalla Memoria di dettaglio\"\n"+"con questa funzione è possibile estrarre i file contenuti nel range indicato\n"+"Vengono estratti anche i file delle chiusure non inviate ad AE o scartati da AE\n"+"4)\"Invia chiusure in sospeso al server AE\"\n"+"Viene verificato se esistono delle chiusure non ancora inviate ad AE e nel caso ne viene richiesto l'invio\n"+"5)\"Comunica al Server AE la chiusura temporanea dell'attività \"\n"+"Da utilizzare ad esempio per la chiusura estiva dell'attività\n"+"Se la comunicazione ad AE ha esito positivo , la cassa non consente più l'emissione di DCV .\n"+"Per uscire dallo stato di sospensione attività è necessario eseguire una chiusura .");
 break; }
}
// This lone semicolon is an empty statement and has no effect.
;
 };
// Reached when the type is not the function type or when indice matched none of the constants.
// Callers always get a non-null String, never null.
return "";
}

/*
 * Moves the app's databases, logos and procedure files from old folders under _mod1._basefolder
 * into the default external folder, then opens the system installer for a package file.
 * _initialize must run first, because it sets up _backuphelper, which _installapk needs for its
 * content URI and shared folder. Each file is copied before it is deleted, so if a copy throws,
 * the delete after it is not reached and the old file stays where it was.
 */


public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// _backuphelper is initialized with this.ba, which only exists once innerInitialize has run on the
// line above.
_backuphelper._initialize(this.ba);
return "";
}
// Moves databases, logos and procedure files from the old internal folders to the default external folder
public String  _copyfiles() throws Exception{
List _files = null;
String _s = "";
if (File.Exists(_mod1._basefolder+"/files","Anagra.db")) { 
File.Copy(_mod1._basefolder+"/files","Anagra.db",File.getDirDefaultExternal(),"Anagra.db");
File.Delete(_mod1._basefolder+"/files","Anagra.db");
 };
// Files in the plain "files" folder are handled before those in "files/files", so a same-named
// database found in both is copied to the external folder second from "files/files".
if (File.Exists(_mod1._basefolder+"/files","Venduto.db")) { 
File.Copy(_mod1._basefolder+"/files","Venduto.db",File.getDirDefaultExternal(),"Venduto.db");
File.Delete(_mod1._basefolder+"/files","Venduto.db");
 };
if (File.Exists(_mod1._basefolder+"/files/files","Anagra.db")) { 
File.Copy(_mod1._basefolder+"/files/files","Anagra.db",File.getDirDefaultExternal(),"Anagra.db");
File.Delete(_mod1._basefolder+"/files/files","Anagra.db");
 };
if (File.Exists(_mod1._basefolder+"/files/files","Venduto.db")) { 
File.Copy(_mod1._basefolder+"/files/files","Venduto.db",File.getDirDefaultExternal(),"Venduto.db");
File.Delete(_mod1._basefolder+"/files/files","Venduto.db");
 };
if (File.Exists(_mod1._basefolder+"/files/files","esporta.db")) { 
File.Copy(_mod1._basefolder+"/files/files","esporta.db",File.getDirDefaultExternal(),"esporta.db");
File.Delete(_mod1._basefolder+"/files/files","esporta.db");
 };
if (File.Exists(_mod1._basefolder+"/files/files","logo.jpg")) { 
File.Copy(_mod1._basefolder+"/files/files","logo.jpg",File.getDirDefaultExternal(),"logo.jpg");
File.Delete(_mod1._basefolder+"/files/files","logo.jpg");
 };
if (File.Exists(_mod1._basefolder+"/files/files","logo.png")) { 
File.Copy(_mod1._basefolder+"/files/files","logo.png",File.getDirDefaultExternal(),"logo.png");
File.Delete(_mod1._basefolder+"/files/files","logo.png");
 };
if (File.Exists(_mod1._basefolder+"/files/files","")) { 
new List().Initialize();
_files = File.ListFiles(_mod1._basefolder+"/files/files");
{
final int step22 = 1;
// The limit is size minus one, so an empty folder gives -1 and the loop never runs; three entries
// give n = 0, 1, 2.
final int limit22 = (int) (_files.getSize()-1);

for (int n = (int) (0) ; (step22 > 0 && n <= limit22) || (step22 < 0 && n >= limit22) ; n = ((int)(0 + n + step22)) ) {
_s = BA.ObjectToString(_files.Get(n));
// Matches names such as "Proc12.txt" and the exact name "LogoPrg.jpg"; every other file stays in
// the old folder.
if ((_s.startsWith("Proc") && _s.endsWith(".txt")) || (_s).equals("LogoPrg.jpg")) { 
File.Copy(_mod1._basefolder+"/files/files",_s,File.getDirDefaultExternal(),_s);
if ((_s).equals("LogoPrg.jpg")) { 
// LogoPrg.jpg is also kept in the base folder, so it is still there after the delete below.
File.Copy(_mod1._basefolder+"/files/files",_s,_mod1._basefolder,_s);
File.Copy(_mod1._basefolder+"/files/files",_s,File.getDirDefaultExternal(),_s);};
File.Delete(_mod1._basefolder+"/files/files",_s);
 };
 }
};
 };
// These calls run whether or not any of the files above were found.
_runreport("Corrispettivi");
_runreport("ReportPersonalizzati");
_runreport("ProcedureSQL");
_runreport("Loghi");
_runprint("ImgStampe");
_runprint("ICO32");
_runprint("ICO48");
return "";
}
public String  _installapk(String _pathname) throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
// From Android 7 on, the package is handed over through the file provider
if (_main._sdkversion>=24) { 
_i.Initialize("android.intent.action.INSTALL_PACKAGE",BA.ObjectToString(_backuphelper.getUri(_pathname)));
// grants read permission on the content URI
_i.setFlags(Bit.Or(_i.getFlags(),(int) (1)));
 }else {
_i.Initialize(_i.ACTION_VIEW,"file://"+File.Combine(_backuphelper._sharedfolder,_pathname));
_i.SetType("application/vnd.android.package-archive");
 };
// Control returns as soon as the installer activity is started, without waiting for the install to
// finish.
Common.StartActivity(ba,(Object)(_i.getObject()));
return "";
}

/*
 * Runs a yearly, user-confirmed reset of the 'F' and 'F2' invoice counters. It keeps one
 * AzzeraProgressivi row per year in main._db, whose Stato goes from 0 (pending) to 1 (handled).
 * The method reads shared state from main: the enable flag, both database handles and the dialog
 * title. It shows a modal dialog through the activity context.
 */

// Once a year, offers to reset the invoice counters ('F' and 'F2') in both databases.
public String  _resetprogressivi() throws Exception{
// Nothing happens unless this flag in main is set, and the method returns an empty string on every
// path.
if (main._v_attivaazzeramentoprogressivi) { 
int _anno = 0;
_anno = DateTime.GetYear(DateTime.getNow());
// Only when the previous year has already been registered
if ((main.database.ExecQuerySingleResult("Select count(*) from AzzeraProgressivi where Anno =" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno-1))).equals(BA.NumberToString(0)))==anywheresoftware.b4a.keywords.Common.False){ 
// The current year's row is inserted once with Stato 0, so later calls find it and do not insert
// it again.
if ((main.database.ExecQuerySingleResult("Select count(*) from AzzeraProgressivi where Anno =" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno))).equals(BA.NumberToString(0)))) { 
main.database.ExecNonQuery("insert into AzzeraProgressivi(Anno,Stato) values(" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno))+",0) ");
 };
// The count is positive while this year's row is still pending, so the question is asked again on
// each call until it is answered with something other than cancel.
if ((double)(Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from AzzeraProgressivi where Anno =" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno))+" and stato =0")))>0) { 
// In Msgbox2 the three buttons map to POSITIVE ('Si'), CANCEL ('La prossima volta') and NEGATIVE
// ('No,non chiedermelo più').
int _risposta = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Non sono ancora stati azzerati i progressivi delle fatture. "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("","\n")+"Si desidera farlo adesso ? "),BA.ObjectToCharSequence(main.title),"Si","La prossima volta","No,non chiedermelo pi\u00f9",main.icon.getObject(),getActivityBA());
// "La prossima volta" (cancel) leaves the year pending; any other answer marks it as handled
if (_risposta!=DialogResponse.CANCEL) { 
main.database.ExecNonQuery("update AzzeraProgressivi  set Stato=1 where Anno=" +anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_anno))+" ");
// Only 'Si' resets the counters, while the negative answer closes the year without touching them.
if (_risposta==DialogResponse.POSITIVE) { 
// Both counters are set to 1 in the secondary database and then in the main one, so both start
// numbering from 1 again.
main.sqlAux.ExecNonQuery("update progressivi set valore = 1 where codice ='F2'");
main.sqlAux.ExecNonQuery("update progressivi set valore = 1 where codice ='F'");
main.database.ExecNonQuery("update progressivi set valore = 1 where codice ='F2'");
main.database.ExecNonQuery("update progressivi set valore = 1 where codice ='F'");
 };
 };
 };
 };
 };
return "";
}

/*
 * Builds a two-part styled text in a CSBuilder. The first part shows a customer's stored data and
 * the second shows the data decoded from a QR code, and the routine reports whether the two agree.
 * It reads one row from clienti and one from FEdatiCli through the shared main._sql1 connection
 * and writes the stored values under a first heading. It then reads the QR map's nested anag,
 * domFisc and SDI maps and writes each QR value under a second heading, in red where it differs.
 * Failures are reported through mod1._mostra_errore instead of being thrown.
 */
/**
 * The database is reached statically through main._sql1 and the helpers through static mod1
 * methods, so the method needs no per-instance setup beyond the BA that getActivityBA supplies.
 */

    // Compares the customer's registry data with the data read from the QR code and writes both into _cs,
    // highlighting in red the QR values that differ.
    // Returns 2 if the customer is missing, 1 if everything matches, 0 if something differs.
    public int _confronta_dati_qrcode(Map _qr, String _codice, CSBuilder _cs) throws Exception {
        // Starts as a match and is only ever lowered to 0. Every mismatch below sets it, so one
        // differing field is enough to make the result 0.
        int _esito = 1;
        SQL.CursorWrapper _cli = new SQL.CursorWrapper();
        SQL.CursorWrapper _fe = new SQL.CursorWrapper();
        try {
            // The same one-element argument array is bound to both queries, so both tables are
            // looked up by the same codice value.
            String[] _args = new String[] {Common.SmartStringFormatter("", _codice)};
            _cli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main.database.ExecQuery2("select * from clienti where codice = ?", _args));
            _fe = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main.database.ExecQuery2("select * from FEdatiCli where codice = ?", _args));
            // Both rows are required. A customer present in clienti but without a FEdatiCli row
            // also yields 2, and nothing is appended to _cs in that case.
            if (_cli.getRowCount() == 0 || _fe.getRowCount() == 0) {
                return 2;
            }
            // Only the first row of each cursor is used. It must be selected before any GetString
            // call.
            _fe.setPosition(0);
            _cli.setPosition(0);

            // The heading is set at size 22, and the span opened by Size(15) is left open so that
            // all following text, including the red spans, stays at that size.
            _cs.Size(22).Append(BA.ObjectToCharSequence("Dati in Anagrafica:")).Size(15)
                    .Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence(_cli.GetString("descrizione"))).Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence(_cli.GetString("via"))).Append(BA.ObjectToCharSequence("\n"));

            // Each non-empty part is trimmed and followed by a space. For example, cap "20100",
            // citta "Milano" and an empty provincia give "20100 Milano ".
            String _localita = "";
            if (Common.Not(mod1._isemptyvalue(getActivityBA(), _cli.GetString("cap")))) {
                _localita = _cli.GetString("cap").trim() + " ";
            }
            if (Common.Not(mod1._isemptyvalue(getActivityBA(), _cli.GetString("citta")))) {
                _localita = _localita + _cli.GetString("citta").trim() + " ";
            }
            if (Common.Not(mod1._isemptyvalue(getActivityBA(), _cli.GetString("provincia")))) {
                _localita = _localita + _cli.GetString("provincia").trim() + " ";
            }
            // The place line is written only when mod1._stringa_vuota does not report the
            // assembled text as empty, so a customer without any of the three parts gets no blank
            // line here.
            if (Common.Not(mod1._isemptyvalue(getActivityBA(), _localita))) {
                _cs.Append(BA.ObjectToCharSequence(_localita)).Append(BA.ObjectToCharSequence("\n"));
            }
            _cs.Append(BA.ObjectToCharSequence("P.iva. ")).Append(BA.ObjectToCharSequence(_cli.GetString("piva")))
                    .Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence("Cod.Fisc. ")).Append(BA.ObjectToCharSequence(_cli.GetString("codf")))
                    .Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence("PEC ")).Append(BA.ObjectToCharSequence(_fe.GetString("PEC")))
                    .Append(BA.ObjectToCharSequence("\n"));
            _cs.Append(BA.ObjectToCharSequence("Cod.Destinatario "))
                    .Append(BA.ObjectToCharSequence(_fe.GetString("CodiceDestinatario")))
                    .Append(BA.ObjectToCharSequence("\n"));

            // The QR section is written only after the whole stored section, so the two blocks
            // appear one after the other in _cs rather than interleaved.
            _cs.Append(BA.ObjectToCharSequence("\n")).Append(BA.ObjectToCharSequence("\n")).Size(22)
                    .Append(BA.ObjectToCharSequence("Dati nel QRcode:")).Size(15)
                    .Append(BA.ObjectToCharSequence("\n"));

            // The QR map is expected to hold a nested map under "anag", which in turn holds
            // "domFisc". A separate "SDI" map holds pec and cod. Missing leaf keys fall back to an
            // empty string through GetDefault.
            Map _anag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _qr.Get("anag"));
            // Name, comune and address are passed through mod1._normalizza before comparison,
            // while piva, cf, cap and prov are compared exactly as they appear in the QR.
            String _denom = mod1.sanitizeText(getActivityBA(), BA.ObjectToString(_anag.GetDefault("denom", "")));
            String _piva = BA.ObjectToString(_anag.GetDefault("piva", ""));
            String _cf = BA.ObjectToString(_anag.GetDefault("cf", ""));
            Map _domfisc = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _anag.Get("domFisc"));
            String _prov = BA.ObjectToString(_domfisc.GetDefault("prov", ""));
            String _cap = BA.ObjectToString(_domfisc.GetDefault("cap", ""));
            String _comune = mod1.sanitizeText(getActivityBA(), BA.ObjectToString(_domfisc.GetDefault("com", "")));
            String _indirizzo = mod1.sanitizeText(getActivityBA(), BA.ObjectToString(_domfisc.GetDefault("ind", "")));
            Map _sdi = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) _qr.Get("SDI"));
            String _pec = BA.ObjectToString(_sdi.GetDefault("pec", ""));
            String _coddest = BA.ObjectToString(_sdi.GetDefault("cod", ""));
            // The SDI name and the stored description are only logged and take no part in the
            // comparison.
            Common.LogImpl("6155385902",
                    mod1.sanitizeText(getActivityBA(), BA.ObjectToString(_sdi.GetDefault("denom", ""))), 0);
            Common.LogImpl("6155385903", _cli.GetString("descrizione"), 0);

            // The name is only compared when the registry has a description
            if (Common.Not(mod1._isemptyvalue(getActivityBA(), _cli.GetString("descrizione")))) {
                if (_denom.equals(_cli.GetString("descrizione"))) {
                    _cs.Append(BA.ObjectToCharSequence(_cli.GetString("descrizione")))
                            .Append(BA.ObjectToCharSequence("\n"));
                } else {
                    _esito = 0;
                    _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_denom))
                            .Append(BA.ObjectToCharSequence("\n")).Pop();
                }
            }

            // Every comparison below uses String.equals, so any difference in case or spacing
            // counts as a mismatch. A match writes the stored value and a mismatch writes the QR
            // value inside a red span closed by Pop.
            if (_indirizzo.equals(_cli.GetString("via"))) {
                _cs.Append(BA.ObjectToCharSequence(_cli.GetString("via"))).Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_indirizzo))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            // cap, comune and provincia share one line separated by spaces, mirroring the stored
            // place line. Unlike that line, these parts are written even when empty.
            if (_cap.equals(_cli.GetString("cap"))) {
                _cs.Append(BA.ObjectToCharSequence(_cli.GetString("cap"))).Append(BA.ObjectToCharSequence(" "));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_cap)).Append(BA.ObjectToCharSequence(" "))
                        .Pop();
            }
            if (_comune.equals(_cli.GetString("citta"))) {
                _cs.Append(BA.ObjectToCharSequence(_cli.GetString("citta"))).Append(BA.ObjectToCharSequence(" "));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_comune)).Append(BA.ObjectToCharSequence(" "))
                        .Pop();
            }
            if (_prov.equals(_cli.GetString("provincia"))) {
                _cs.Append(BA.ObjectToCharSequence(_cli.GetString("provincia")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence(_prov))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            if (_piva.equals(_cli.GetString("piva"))) {
                _cs.Append(BA.ObjectToCharSequence("P.iva. ")).Append(BA.ObjectToCharSequence(_cli.GetString("piva")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence("P.iva. ")).Append(BA.ObjectToCharSequence(_piva))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            if (_cf.equals(_cli.GetString("codf"))) {
                _cs.Append(BA.ObjectToCharSequence("Cod.Fisc. "))
                        .Append(BA.ObjectToCharSequence(_cli.GetString("codf")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence("Cod.Fisc. ")).Append(BA.ObjectToCharSequence(_cf))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            // PEC and destination code are checked against the FEdatiCli row, not against clienti.
            if (_pec.equals(_fe.GetString("PEC"))) {
                _cs.Append(BA.ObjectToCharSequence("PEC ")).Append(BA.ObjectToCharSequence(_fe.GetString("PEC")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence("PEC ")).Append(BA.ObjectToCharSequence(_pec))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            if (_coddest.equals(_fe.GetString("CodiceDestinatario"))) {
                _cs.Append(BA.ObjectToCharSequence("Cod.Destinatario "))
                        .Append(BA.ObjectToCharSequence(_fe.GetString("CodiceDestinatario")))
                        .Append(BA.ObjectToCharSequence("\n"));
            } else {
                _esito = 0;
                _cs.Color(Colors.Red).Append(BA.ObjectToCharSequence("Cod.Destinatario "))
                        .Append(BA.ObjectToCharSequence(_coddest))
                        .Append(BA.ObjectToCharSequence("\n")).Pop();
            }
            return _esito;
        } catch (Exception e) {
            // The result on error is whatever _esito held when the exception occurred. An
            // exception raised before any mismatch therefore still returns 1.
            ba.setLastException(e);
            mod1._showerror(getActivityBA(), Common.LastException(getActivityBA()).getMessage());
            return _esito;
        } finally {
            // The cursors are closed on every way out, the early return and the error included.
            if (_fe.IsInitialized()) {
                _fe.Close();
            }
            if (_cli.IsInitialized()) {
                _cli.Close();
            }
        }
    }

/*
 * Checks whether the payment causal on a given cursor row may be used together with the causals
 * already in use, and on the first conflict shows a dialog and returns false. Causal types come
 * from the RTPagamento column of the shared cursor held by the main instance, and VAT data comes
 * from its database, so a call moves that cursor. The list passed in is indexed like the cursor
 * rows, and a nonzero entry marks that row's causal as already in use. The skip flag turns off the
 * checks between causals but not the VAT ventilation check.
 */

/**
 * Always records the sender and reports SubNotFound, so no sub of this class can be reached by
 * name through this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
    /**
     * Main instance that supplies the shared causal cursor, the database, the dialog title and
     * icon, and the Qtad flag.
     */
    public main _app = null;

/**
 * Returns true only when every check that applies passes. The first branches read whatever row the
 * cursor is on at call time; only the last check moves it to _indice explicitly.
 */
public boolean  _validacausali(int _indice,anywheresoftware.b4a.objects.collections.List _ql,boolean _skipvalida) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cimp = null;
String _s = "";
String _xs = "";
// A type 11 causal cannot be combined with a type 7 one, nor with items under VAT ventilation
if (_app._cursor.GetInt("RTPagamento")==11) { 
if (__c.Not(_skipvalida)) { 
{
final int step4 = 1;
final int limit4 = (int) (_ql.getSize()-1);
for (int i = (int) (0); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4))) {
if (BA.ObjectToNumber(_ql.Get(i))!=0) { 
// Moves the shared cursor, so after this loop the cursor no longer points at the row being
// validated.
_app._cursor.setPosition(i);
if (_app._cursor.GetInt("RTPagamento")==7) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale a credito di tipo NON RISCOSSO BENI quando è già stata utilizzata una causale a credito di tipo NON RISCOSSO SERVIZI"),BA.ObjectToCharSequence(_app.title),"OK","","",_app.icon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 };
 }
};
 };
// Runs whenever the type is 11, even when _skipvalida is true, and looks up each VAT code whose
// RTIva is 12 in Ventmp.
_cimp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cimp = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _app.database.ExecQuery("select codice from iva where RTIva = 12"));
{
final int step12 = 1;
final int limit12 = (int) (_cimp.getRowCount()-1);
for (int i = (int) (0); (step12 > 0 && i <= limit12) || (step12 < 0 && i >= limit12); i = ((int)(0 + i + step12))) {
_cimp.setPosition(i);
_s = "";
if (_app._checkqtad) { 
_s = " and Qtad >0 ";};
// Example: for code 5 with _checkqtad set, the query counts Ventmp rows where iva=5 and Qtad >0.
// The count comes back as text, is parsed, and any value above 0 rejects the causal.
_xs = _app.database.ExecQuerySingleResult("select count(*) from Ventmp where iva="+__c.SmartStringFormatter("",(Object)(_cimp.GetInt("codice")))+__c.SmartStringFormatter("",(Object)(_s)));
if ((double)(Double.parseDouble(_xs))>0) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale a credito di tipo NON RISCOSSO SERVIZI in presenza di articoli con la ventilazione iva"),BA.ObjectToCharSequence(_app.title),"OK","","",_app.icon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 }
};
_cimp.Close();
 }else 
{ // A type 7 causal cannot be combined with a type 11 one
// This branch is reached only when the type is not 11, so the cursor has not moved and still shows
// the caller's row.
if (_app._cursor.GetInt("RTPagamento")==7 && __c.Not(_skipvalida)) { 
{
final int step24 = 1;
final int limit24 = (int) (_ql.getSize()-1);
for (int i = (int) (0); (step24 > 0 && i <= limit24) || (step24 < 0 && i >= limit24); i = ((int)(0 + i + step24))) {
if (BA.ObjectToNumber(_ql.Get(i))!=0) { 
_app._cursor.setPosition(i);
if (_app._cursor.GetInt("RTPagamento")==11) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale a credito di tipo NON RISCOSSO SERVIZI quando è già stata utilizzata una causale a credito di tipo NON RISCOSSO BENI"),BA.ObjectToCharSequence(_app.title),"OK","","",_app.icon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 };
 }
};
 }else 
{ // A type 12 causal cannot be combined with any other type
if (_app._cursor.GetInt("RTPagamento")==12 && __c.Not(_skipvalida)) { 
{
final int step31 = 1;
final int limit31 = (int) (_ql.getSize()-1);
for (int i = (int) (0); (step31 > 0 && i <= limit31) || (step31 < 0 && i >= limit31); i = ((int)(0 + i + step31))) {
if (BA.ObjectToNumber(_ql.Get(i))!=0) { 
_app._cursor.setPosition(i);
if (_app._cursor.GetInt("RTPagamento")!=12) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale a credito di tipo NON RISCOSSO SEGUE FATTURA quando è già stata utilizzata una causale di tipo diversa"),BA.ObjectToCharSequence(_app.title),"OK","","",_app.icon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 };
 }
};
 }
;};
 };
// A causal other than type 12 cannot be combined with a type 12 one
_app._cursor.setPosition(_indice);
if (_app._cursor.GetInt("RTPagamento")!=12 && __c.Not(_skipvalida)) { 
{
final int step42 = 1;
final int limit42 = (int) (_ql.getSize()-1);
for (int i = (int) (0); (step42 > 0 && i <= limit42) || (step42 < 0 && i >= limit42); i = ((int)(0 + i + step42))) {
if (BA.ObjectToNumber(_ql.Get(i))!=0) { 
_app._cursor.setPosition(i);
if (_app._cursor.GetInt("RTPagamento")==12) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale diversa dal credito di tipo NON RISCOSSO SEGUE FATTURA"),BA.ObjectToCharSequence(_app.title),"OK","","",_app.icon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 };
 }
};
 };
return __c.True;
}
}

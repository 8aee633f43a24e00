package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{
 public anywheresoftware.b4a.keywords.Common __c = null;
public fileprovider _backuphelper = null;
public melroNo.ital.main _main = null;
public melroNo.ital.mod1 _mod1 = null;
public dbutil _dbutil = null;
// Adds the columns introduced by newer versions to an existing database.
public String  _altertables(anywheresoftware.b4a.sql.SQL _sqldb) throws Exception{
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
_denom = _mod1._sanitizetext(getActivityBA(),BA.ObjectToString(_anag.GetDefault((Object)("denom"),(Object)(""))));
_piva = BA.ObjectToString(_anag.GetDefault((Object)("piva"),(Object)("")));
_cf = BA.ObjectToString(_anag.GetDefault((Object)("cf"),(Object)("")));
_domfisc = new anywheresoftware.b4a.objects.collections.Map();
_domfisc.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_anag.Get((Object)("domFisc"))));
_prov = BA.ObjectToString(_domfisc.GetDefault((Object)("prov"),(Object)("")));
_cap = BA.ObjectToString(_domfisc.GetDefault((Object)("cap"),(Object)("")));
_citta = _mod1._sanitizetext(getActivityBA(),BA.ObjectToString(_domfisc.GetDefault((Object)("com"),(Object)(""))));
_via = _mod1._sanitizetext(getActivityBA(),BA.ObjectToString(_domfisc.GetDefault((Object)("ind"),(Object)(""))));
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
_dbutil._insertrecord(getActivityBA(),_main._sqldb,"FEdatiCli",_mcols,_mkey);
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
_dbutil._insertrecord(getActivityBA(),_main._sqldb,"clienti",_mcols,_mkey);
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
_lottseq = (int) (_main._lotteria._rt_leggidocsospesilotteria());
_propglot = (int)(Double.parseDouble(_main._sqldb.ExecQuerySingleResult("select ProgLotteriaST from versione")));
if (_lottseq>0 && _lottseq>=_propglot) { 
_main._lotteria._differenza = (int) (_lottseq-_propglot);
 }else if(_lottseq>=0) { 
_main._lotteria._differenza = (int) (0);
_main._sqldb.ExecNonQuery("update versione set ProgLotteriaST ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_lottseq)));
 };
return "";
}
public boolean  _copyinstallerfiles(String _fileinfolder,String _fltr,String _appname) throws Exception{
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
}

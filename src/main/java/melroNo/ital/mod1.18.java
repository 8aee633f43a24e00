package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;

import java.util.Arrays;

public class mod1 {

 private static mod1 mostCurrent = new mod1();

/**
 * Builds one encrypted dati.csv for each active Palmari row under exportRoot/Serial/TMP, copies it
 * to exportRoot/Serial and zips it there as dati.zip. It returns false when there is no license,
 * when no handheld is active, or when any step throws, and true otherwise.
 */
public static boolean exportToPalmari(BA _ba) throws Exception{
String _path = "";
SQL.CursorWrapper _p = null;
SQL.CursorWrapper _anagra = null;
String _whereoperatori = "";
SQL.CursorWrapper _o = null;
SQL.CursorWrapper _menucard2 = null;
SQL.CursorWrapper _tavoli2 = null;
SQL.CursorWrapper _stampebt2 = null;
SQL.CursorWrapper _gruppivar2 = null;
SQL.CursorWrapper _despagine2 = null;
SQL.CursorWrapper _despaginetessere2 = null;
SQL.CursorWrapper _ingredienti2 = null;
SQL.CursorWrapper _allergeniplu2 = null;
SQL.CursorWrapper _allergeni2 = null;
SQL.CursorWrapper _menu2 = null;
SQL.CursorWrapper _varauto2 = null;
SQL.CursorWrapper _gruppovar2 = null;
List _lst = null;
String _str = "";
String _str1 = "";
String _str2 = "";
String _str3 = "";
String _str4 = "";
String _col6 = "";
double _p2 = 0;
double _p3 = 0;
double _p4 = 0;
double _p1 = 0;
double _p1a = 0;
String _s = "";
String _co = "";
String _script = "";
RandomAccessFile _r = null;
String[] _files1 = null;
ArchiverForB4A _zip = null;
int _i = 0;
String _vpwd = "";
int _ii = 0;
int _iii = 0;
int _iiii = 0;
// Without a license, the method returns before any query runs or any dialog is shown.
if (main.licenseLevel==0) { 
Common.Msgbox2(BA.ObjectToCharSequence("Non si dispone della licenza necessaria."),BA.ObjectToCharSequence(main.appTitle),"OK","","",main.msgIcon.getObject(),_ba);
if (true) return Common.False;
 };
// count(*) comes back as text, so this compares it with the string form of 0.
if (main.db.ExecQuerySingleResult("Select count(*) from Palmari where Attivo = 1").equals(BA.NumberToString(0))) { 
Common.Msgbox2(BA.ObjectToCharSequence("Prima di inviare l'anagrafica è necessario attivare almeno un palmare in configurazione."),BA.ObjectToCharSequence(main.appTitle),"OK","","",main.msgIcon.getObject(),_ba);
if (true) return Common.False;
 };
Common.ProgressDialogShow2(_ba,BA.ObjectToCharSequence("Esportazione dati in corso ..."),Common.False);
Common.DoEvents();
_p = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("Select * from Palmari order by Serial")));
// This selects only articles whose reparto has Palmari = 1. Internal-use articles are excluded
// unless codint starts with msg, mnu or srv. Locked is a count from ArtBloccati, so it can exceed
// 1.
_anagra = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("Select codint as codice,list1,list2,list3,list4,codint,bvar,anagra.nVariazioni, anagra.descrizione,reparto,reparto as gruppo,'NESSUNO' as gruppo2,'NESSUNO' as gruppo3,'NESSUNO' as gruppo4,'NESSUNO' as gruppo5,variazioni as flgArtReparto,flgvar,'0' as flgNoreso,stampasubito,anagra.indice,gruppov,variazioni,fraziona,variazioniauto,obbligoprz,obbligodes,obbligoqta,reparti.TurnoP as TP,(select count(*) from ArtBloccati where ArtBloccati.codint = anagra.codint) as Locked   from anagra inner join reparti on reparti.codice=anagra.reparto where  reparti.Palmari =1  and (flgusointerno = 0 or substr(codint,1,3)='msg' or substr(codint,1,3)='mnu' or substr(codint,1,3)='srv') order by upper(anagra.descrizione)")));
// Without the extended-operator option, only operators with code below 10 are exported.
if (main._v_opextended) { 
_whereoperatori = "Select * from operatori order by codice";
 }else {
_whereoperatori = "Select * from operatori where codice <10 order by codice";
 };
_o = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery(_whereoperatori)));
_menucard2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select * from MenuCard Order by Scancode")));
_tavoli2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select tavolo from tavoli order by tavolo")));
_gruppivar2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("Select * from GruppiVariazioniArt")));
// Pages 10 to 99 not hidden from handhelds go out as Despagine. Codes of 100 and above are
// exported separately as DespagineTessere, with no nopalmari filter.
_despagine2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("Select * from Despagine where codice >=10 and nopalmari=0 and codice <100")));
_despaginetessere2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("Select * from Despagine where codice >=100")));
_allergeniplu2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select codint,codice from allergeniplu  order by codice")));
_allergeni2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select codice,descrizione,tag from allergeni  order by allergeni.codice")));
_ingredienti2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select ingredientiplu.codint,descrizione from ingredienti inner join ingredientiplu on ingredienti.codice = ingredientiplu.codice  order by ingredienti.codice")));
_menu2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select codmnu,codint,descrizione,prezzo,indice,desreparto,auto from dettmnu where  mnuattivo=1 ")));
_varauto2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select codint,codintvar from varauto ")));
_gruppovar2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select * from gruppovar ")));
try {
// one export file per active handheld
{
final int step88 = 1;
final int limit88 = (int) (_p.getRowCount()-1);
_i = (int) (0) ;
// With no rows the limit is -1, so the loop body never runs. Only rows with Attivo != 0 produce a
// file.
for (;(step88 > 0 && _i <= limit88) || (step88 < 0 && _i >= limit88) ;_i = ((int)(0 + _i + step88))  ) {
_p.setPosition(_i);
if (_p.GetInt("Attivo")!=0) { 
_path = main.exportRoot+"/"+_p.GetString("Serial")+"/TMP";
// Removing the old file means the encrypted object goes into an empty file. No bytes from an
// earlier, longer export remain after it.
if (File.Exists(_path,"dati.csv")) { 
File.Delete(_path,"dati.csv");
 };
_lst = new List();
_lst.Initialize();
// The conf lines carry no key, so only their position tells them apart. Adding, removing or
// reordering a line shifts every value after it.
_lst.Add((Object)("Inizio,"+main.db.ExecQuerySingleResult("select count(*) from Despagine where obbligocoperti =1")));
_lst.Add((Object)("conf,"+main.db.ExecQuerySingleResult("select count(*) from Despagine where obbligocoperti =1")));
_lst.Add((Object)("conf,"+BA.NumberToString(main._v_frazionaconimporto)+"_"+BA.NumberToString(main._v_tipofrazionamentovariazioni)));
_lst.Add((Object)("conf,1"));
// This holds eight slots, indices 0 to 7, joined by "_", for example "conf,10_12_0_0_0_0_0_0". The
// listinoh line adds _v_iniziogiorno as a ninth value.
_lst.Add((Object)("conf,"+BA.NumberToString(main._v_dalle[(int) (0)])+"_"+BA.NumberToString(main._v_dalle[(int) (1)])+"_"+BA.NumberToString(main._v_dalle[(int) (2)])+"_"+BA.NumberToString(main._v_dalle[(int) (3)])+"_"+BA.NumberToString(main._v_dalle[(int) (4)])+"_"+BA.NumberToString(main._v_dalle[(int) (5)])+"_"+BA.NumberToString(main._v_dalle[(int) (6)])+"_"+BA.NumberToString(main._v_dalle[(int) (7)])));
_lst.Add((Object)("conf,"+BA.NumberToString(main._v_alle[(int) (0)])+"_"+BA.NumberToString(main._v_alle[(int) (1)])+"_"+BA.NumberToString(main._v_alle[(int) (2)])+"_"+BA.NumberToString(main._v_alle[(int) (3)])+"_"+BA.NumberToString(main._v_alle[(int) (4)])+"_"+BA.NumberToString(main._v_alle[(int) (5)])+"_"+BA.NumberToString(main._v_alle[(int) (6)])+"_"+BA.NumberToString(main._v_alle[(int) (7)])));
_lst.Add((Object)("conf,"+BA.NumberToString(main._v_listinoh[(int) (0)])+"_"+BA.NumberToString(main._v_listinoh[(int) (1)])+"_"+BA.NumberToString(main._v_listinoh[(int) (2)])+"_"+BA.NumberToString(main._v_listinoh[(int) (3)])+"_"+BA.NumberToString(main._v_listinoh[(int) (4)])+"_"+BA.NumberToString(main._v_listinoh[(int) (5)])+"_"+BA.NumberToString(main._v_listinoh[(int) (6)])+"_"+BA.NumberToString(main._v_listinoh[(int) (7)])+"_"+BA.NumberToString(main._v_iniziogiorno)));
// Preconto and AttivaBT come from this handheld's row. The other conf values are shared by all
// handhelds.
_lst.Add((Object)("conf,"+_p.GetString("Preconto")));
_lst.Add((Object)("conf,"+BA.ObjectToString(main._v_turni ? "1" : "0")));
_lst.Add((Object)("conf,"+_p.GetString("AttivaBT")));
_lst.Add((Object)("conf,"+BA.ObjectToString(main._v_varautocp ? "1" : "0")));
_lst.Add((Object)("conf,"+BA.ObjectToString(main._v_gestcoperti2 ? "1" : "0")));
_lst.Add((Object)("conf,"+BA.ObjectToString(main._v_sottoconti ? "1" : "0")));
_lst.Add((Object)("conf,"+BA.NumberToString(main._v_maximpo)));
_lst.Add((Object)("conf,"+BA.NumberToString(main._v_numerott)));
_lst.Add((Object)("conf,"+main._v_prefissott));
_lst.Add((Object)("conf,0"));
_lst.Add((Object)("conf,"+BA.ObjectToString(main._v_visualizzavariazioni ? "1" : "0")));
_lst.Add((Object)("conf,"+BA.ObjectToString(main.settings.enabledFlag ? "1" : "0")));
// This counts payments enabled on handhelds whose RTPagamento is 8 or 3.
_lst.Add((Object)("conf,"+main.db.ExecQuerySingleResult("Select count(*) FROM pagamenti where pagamentopalmare=1 and (RTPagamento=8 or RTPagamento=3)")));
_lst.Add((Object)("conf,"+main._v_matricola));
_lst.Add((Object)("conf,"+BA.ObjectToString(main._v_attivakeyhttp ? "1" : "0")));
if (_anagra.getRowCount()>0) { 
{
final int step111 = 1;
final int limit111 = (int) (_anagra.getRowCount()-1);
_ii = (int) (0) ;
for (;(step111 > 0 && _ii <= limit111) || (step111 < 0 && _ii >= limit111) ;_ii = ((int)(0 + _ii + step111))  ) {
_anagra.setPosition(_ii);
// _p1a is read from list2, the same as _p2. Neither changes afterwards, so the 10th and 13th price
// fields both carry list2.
_p2 = _anagra.GetDouble("list2");
_p3 = _anagra.GetDouble("list3");
_p4 = _anagra.GetDouble("list4");
_p1 = _anagra.GetDouble("list1");
_p1a = _anagra.GetDouble("list2");
// variation articles get their prices derived from list1
if (_anagra.GetInt("bvar")==1) { 
if (main._v_listmolto>0) { 
// This replaces list3 only when _v_listmolto > 0; otherwise the stored list3 is kept. For example,
// list1 10.00 with _v_listmolto 15 gives 10 * 1.15 = 11.50.
_p3 = Common.Round2(_anagra.GetDouble("list1")*(1+main._v_listmolto/(double)100),(int) (2));
 };
if (main._v_listpoco>0) { 
// With _v_listpoco 20 and list1 10.00, this gives 10 - 2 = 8.00. When _v_listpoco is 0 or less,
// list4 is replaced by list1 itself, not kept.
_p4 = Common.Round2(_anagra.GetDouble("list1")-_anagra.GetDouble("list1")*main._v_listpoco/(double)100,(int) (2));
 }else {
_p4 = _anagra.GetDouble("list1");
 };
 };
// Any decimal comma becomes a dot, so a price cannot split into two fields of this comma-separated
// line.
_str1 = BA.NumberToString(_p2);
_str1 = _str1.trim().replace(",",".");
_str2 = BA.NumberToString(_p3);
_str2 = _str2.trim().replace(",",".");
_str3 = BA.NumberToString(_p4);
_str3 = _str3.trim().replace(",",".");
_str4 = BA.NumberToString(_p1a);
_str4 = _str4.trim().replace(",",".");
// The bvar test comes first, so a variation article with code 888888 or 888889 still gets the "vv"
// prefix rather than "coperto"/"coperto2".
_col6 = _anagra.GetString("codint");
if (_anagra.GetInt("bvar")==1) { 
_col6 = "vv"+_anagra.GetString("codint");
 }else if((_col6).equals("888888")) { 
_col6 = "coperto";
 }else if((_col6).equals("888889")) { 
_col6 = "coperto2";
 };
// Only the description has commas and apostrophes stripped. Every other column is written as
// stored, and the field order here is the line's layout.
_s = "anagra,"+_anagra.GetString("codint")+",";
_s = _s+_anagra.GetString("descrizione").replace("'","").replace(",","")+",";
_s = _s+_anagra.GetString("reparto")+",";
_s = _s+_anagra.GetString("gruppo")+",";
_s = _s+_anagra.GetString("gruppo2")+",";
_s = _s+_anagra.GetString("gruppo3")+",";
_s = _s+_anagra.GetString("gruppo4")+",";
_s = _s+_anagra.GetString("gruppo5")+",";
// list1 is taken from the raw column string, so it is neither rounded nor changed by the bvar
// pricing above.
_s = _s+_anagra.GetString("list1").trim().replace(",",".")+",";
_s = _s+_str1.trim().replace(",",".")+",";
_s = _s+_str2.trim().replace(",",".")+",";
_s = _s+_str3.trim().replace(",",".")+",";
_s = _s+_str4.trim().replace(",",".")+",";
_s = _s+_col6+",";
_s = _s+_anagra.GetString("flgvar")+",";
_s = _s+_anagra.GetString("flgArtReparto")+",";
_s = _s+_anagra.GetString("flgNoreso")+",";
_s = _s+"0"+",";
_s = _s+_anagra.GetString("stampasubito")+",";
_s = _s+_anagra.GetString("indice")+",";
_s = _s+_anagra.GetString("gruppov")+",";
_s = _s+_anagra.GetString("variazioni")+",";
_s = _s+_anagra.GetString("fraziona")+",";
_s = _s+_anagra.GetString("obbligoprz")+",";
_s = _s+_anagra.GetString("obbligoqta")+",";
_s = _s+_anagra.GetString("TP")+",";
_s = _s+_anagra.GetString("Locked")+",";
_s = _s+_anagra.GetString("obbligodes")+",";
_s = _s+_anagra.GetString("variazioniauto")+",";
_s = _s+_anagra.GetString("nVariazioni");
_lst.Add((Object)(_s));
// This lets queued UI events run during the article loop, which can be long, so the progress
// dialog keeps updating.
Common.DoEvents();
 }
};
 };
if (_varauto2.getRowCount()>0) { 
{
final int step198 = 1;
final int limit198 = (int) (_varauto2.getRowCount()-1);
_iii = (int) (0) ;
for (;(step198 > 0 && _iii <= limit198) || (step198 < 0 && _iii >= limit198) ;_iii = ((int)(0 + _iii + step198))  ) {
_varauto2.setPosition(_iii);
_str = _varauto2.GetString("codint");
_s = "varauto,"+_str+",";
_s = _s+_varauto2.GetString("codintvar").trim();
_lst.Add((Object)(_s));
 }
};
 };
if (_gruppovar2.getRowCount()>0) { 
{
final int step203 = 1;
final int limit203 = (int) (_gruppovar2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step203 > 0 && _iiii <= limit203) || (step203 < 0 && _iiii >= limit203) ;_iiii = ((int)(0 + _iiii + step203))  ) {
_gruppovar2.setPosition(_iiii);
_s = "gruppi,"+_gruppovar2.GetString("codice")+",";
_s = _s+_gruppovar2.GetString("vEsclusive")+",";
_s = _s+_gruppovar2.GetString("descrizione")+",";
_s = _s+_gruppovar2.GetString("indice");
_lst.Add((Object)(_s));
 }
};
 };
if (_menucard2.getRowCount()>0) { 
{
final int step210 = 1;
final int limit210 = (int) (_menucard2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step210 > 0 && _iiii <= limit210) || (step210 < 0 && _iiii >= limit210) ;_iiii = ((int)(0 + _iiii + step210))  ) {
_menucard2.setPosition(_iiii);
// Scancode is shifted by 61 on export. For example, Scancode 4 is written as "65".
_str = BA.NumberToString(_menucard2.GetInt("Scancode")+61);
// A blank description is written as "0" so the field is never empty. BtnStyle below follows the
// same rule.
_s = "Menucard,"+BA.ObjectToString((_menucard2.GetString("Descrizione").trim().equals("")) ? ("0") : (_menucard2.GetString("Descrizione").trim()))+",";
_s = _s+_str+",";
_s = _s+_menucard2.GetString("Tipo").trim()+",";
_s = _s+_menucard2.GetString("Codice").trim()+",";
_s = _s+_menucard2.GetString("LocationSize").trim().replace(",",".")+",";
// This adds an empty field between LocationSize and BtnStyle.
_s = _s+",";
_s = _s+BA.ObjectToString((_menucard2.GetString("BtnStyle").trim().equals("")) ? ("0") : (_menucard2.GetString("BtnStyle").trim()));
_lst.Add((Object)(_s));
 }
};
 };
if (_tavoli2.getRowCount()>0) { 
{
final int step223 = 1;
final int limit223 = (int) (_tavoli2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step223 > 0 && _iiii <= limit223) || (step223 < 0 && _iiii >= limit223) ;_iiii = ((int)(0 + _iiii + step223))  ) {
_tavoli2.setPosition(_iiii);
// page 10 unless the table is placed on another page
_co = BA.NumberToString(10);
// The table's page is the first page from 10 to 99 holding a tipo 9 entry whose valore equals the
// table. If there are several, limit 1 keeps just one.
if (Double.parseDouble(main.db.ExecQuerySingleResult("select count(*) from pagine where pagina >=10  and pagina <100 and valore = "+_tavoli2.GetString("tavolo")+" and tipo = 9"))>0) { 
_co = main.db.ExecQuerySingleResult("select pagina from pagine where pagina >=10  and pagina <100 and valore = "+_tavoli2.GetString("tavolo")+" and tipo = 9 limit 1");
 };
// A table is exported only when its page exists in Despagine with nopalmari = 0. This includes the
// default page 10.
if (!main.db.ExecQuerySingleResult("select count(*) from Despagine where nopalmari=0 and codice ="+_co).equals(BA.NumberToString(0))) { 
_s = "tavoli,"+_tavoli2.GetString("tavolo")+",";
_s = _s+_co;
_lst.Add((Object)(_s));
 };
 }
};
 };
if (_o.getRowCount()>0) { 
{
final int step233 = 1;
final int limit233 = (int) (_o.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step233 > 0 && _iiii <= limit233) || (step233 < 0 && _iiii >= limit233) ;_iiii = ((int)(0 + _iiii + step233))  ) {
_o.setPosition(_iiii);
// A stored pwd of "11111" is sent as "11111111". Any other pwd is sent unchanged.
_vpwd = "11111111";
if ((_o.GetString("pwd")).equals("11111")) { 
_vpwd = "11111111";
 }else {
_vpwd = _o.GetString("pwd");
 };
_s = "operatori,"+_o.GetString("codice")+",";
_s = _s+_o.GetString("descrizione")+",";
_s = _s+_vpwd+",";
// Each permission is written as 1 or 0 from checkFunction on the operator's funzioni. Columns 4
// and 6 both come from function 35, and columns 7, 9, 10 and 11 are always 1.
_s = _s+BA.ObjectToString(checkFunction(_ba,_o.GetString("funzioni"),(int) (35)) ? "1" : "0")+",";
_s = _s+BA.ObjectToString(checkFunction(_ba,_o.GetString("funzioni"),main._f_cancellatutto) ? "1" : "0")+",";
_s = _s+BA.ObjectToString(checkFunction(_ba,_o.GetString("funzioni"),(int) (35)) ? "1" : "0")+",";
_s = _s+"1"+",";
_s = _s+BA.ObjectToString(checkFunction(_ba,_o.GetString("funzioni"),main._f_variaprezzo) ? "1" : "0")+",";
_s = _s+"1"+",";
_s = _s+"1"+",";
_s = _s+"1"+",";
_s = _s+_o.GetString("Attivo");
_lst.Add((Object)(_s));
 }
};
 };
if (_gruppivar2.getRowCount()>0) { 
{
final int step258 = 1;
final int limit258 = (int) (_gruppivar2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step258 > 0 && _iiii <= limit258) || (step258 < 0 && _iiii >= limit258) ;_iiii = ((int)(0 + _iiii + step258))  ) {
_gruppivar2.setPosition(_iiii);
_s = "GruppiVariazioniArt,"+_gruppivar2.GetString("reparto")+",";
_s = _s+_gruppivar2.GetString("codint");
_lst.Add((Object)(_s));
 }
};
 };
// This is queried once per handheld, keyed by its Serial, so each file carries only that device's
// print filters.
_stampebt2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(main.db.ExecQuery("select reparto from filtristampeBT where codice = "+_p.GetString("Serial"))));
if (_stampebt2.getRowCount()>0) { 
{
final int step266 = 1;
final int limit266 = (int) (_stampebt2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step266 > 0 && _iiii <= limit266) || (step266 < 0 && _iiii >= limit266) ;_iiii = ((int)(0 + _iiii + step266))  ) {
_stampebt2.setPosition(_iiii);
_s = "FiltriBT,"+_stampebt2.GetString("reparto");
_lst.Add((Object)(_s));
 }
};
 };
if (_despagine2.getRowCount()>0) { 
{
final int step274 = 1;
final int limit274 = (int) (_despagine2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step274 > 0 && _iiii <= limit274) || (step274 < 0 && _iiii >= limit274) ;_iiii = ((int)(0 + _iiii + step274))  ) {
_despagine2.setPosition(_iiii);
_s = "Despagine,"+_despagine2.GetString("codice")+",";
_s = _s+_despagine2.GetString("obbligocoperti")+",";
_s = _s+_despagine2.GetString("listinocoperti")+",";
_s = _s+_despagine2.GetString("listino")+",";
_s = _s+_despagine2.GetString("servizio");
_lst.Add((Object)(_s));
 }
};
 };
if (_ingredienti2.getRowCount()>0) { 
{
final int step283 = 1;
final int limit283 = (int) (_ingredienti2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step283 > 0 && _iiii <= limit283) || (step283 < 0 && _iiii >= limit283) ;_iiii = ((int)(0 + _iiii + step283))  ) {
_ingredienti2.setPosition(_iiii);
_s = "Ingredienti,"+_ingredienti2.GetString("codint")+",";
_s = _s+_ingredienti2.GetString("descrizione");
_lst.Add((Object)(_s));
 }
};
 };
if (_allergeniplu2.getRowCount()>0) { 
{
final int step291 = 1;
final int limit291 = (int) (_allergeniplu2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step291 > 0 && _iiii <= limit291) || (step291 < 0 && _iiii >= limit291) ;_iiii = ((int)(0 + _iiii + step291))  ) {
_allergeniplu2.setPosition(_iiii);
_s = "Allergeni,"+_allergeniplu2.GetString("codint")+",";
_s = _s+_allergeniplu2.GetString("codice");
_lst.Add((Object)(_s));
 }
};
 };
if (_allergeni2.getRowCount()>0) { 
{
final int step299 = 1;
final int limit299 = (int) (_allergeni2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step299 > 0 && _iiii <= limit299) || (step299 < 0 && _iiii >= limit299) ;_iiii = ((int)(0 + _iiii + step299))  ) {
_allergeni2.setPosition(_iiii);
_s = "Allergenitab,"+_allergeni2.GetString("codice")+",";
_s = _s+_allergeni2.GetString("descrizione")+",";
_s = _s+_allergeni2.GetString("tag");
_lst.Add((Object)(_s));
 }
};
 };
if (_menu2.getRowCount()>0) { 
{
final int step307 = 1;
final int limit307 = (int) (_menu2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step307 > 0 && _iiii <= limit307) || (step307 < 0 && _iiii >= limit307) ;_iiii = ((int)(0 + _iiii + step307))  ) {
_menu2.setPosition(_iiii);
_s = "Menu,"+_menu2.GetString("codmnu")+",";
_s = _s+_menu2.GetString("codint")+",";
_s = _s+_menu2.GetString("descrizione")+",";
_s = _s+_menu2.GetString("prezzo")+",";
_s = _s+_menu2.GetString("indice")+",";
_s = _s+_menu2.GetString("desreparto")+",";
_s = _s+_menu2.GetString("auto");
_lst.Add((Object)(_s));
 }
};
 };
if (_despaginetessere2.getRowCount()>0) { 
{
final int step315 = 1;
final int limit315 = (int) (_despaginetessere2.getRowCount()-1);
_iiii = (int) (0) ;
for (;(step315 > 0 && _iiii <= limit315) || (step315 < 0 && _iiii >= limit315) ;_iiii = ((int)(0 + _iiii + step315))  ) {
_despaginetessere2.setPosition(_iiii);
_s = "DespagineTessere,"+_despaginetessere2.GetString("codice")+",";
_s = _s+_despaginetessere2.GetString("daTavolo")+",";
_s = _s+_despaginetessere2.GetString("aTavolo")+",";
_s = _s+_despaginetessere2.GetString("MaxImporto")+",";
_s = _s+_despaginetessere2.GetString("ImportoIngresso")+",";
_s = _s+_despaginetessere2.GetString("listino");
_lst.Add((Object)(_s));
 }
};
 };
// the list is stored encrypted; the password is derived from an asset file
_r = new RandomAccessFile();
_r.Initialize(_path,"dati.csv",Common.False);
// The password is built by xorHexEncode from this asset's text and the fixed key below. Changing
// either the asset or the key changes the password.
_script = File.ReadString(File.getDirAssets(),"01-01-StrutturaRicevuta.txt");
// The whole List is written as one encrypted object, so the reader must use the same password
// derivation. Because the file was deleted first, CurrentPosition is 0 here.
_r.WriteEncryptedObject((Object)(_lst.getObject()),xorHexEncode(_ba,_script,"nf0\u00e8c2m3c3f xc"),_r.CurrentPosition);
_r.Close();
// The file is copied out of TMP and zipped on its own into dati.zip in the Serial folder.
if (File.Exists(_path,"dati.csv")) { 
File.Copy(_path,"dati.csv",main.exportRoot+"/"+_p.GetString("Serial"),"dati.csv");
_files1 = new String[(int) (0)];
Arrays.fill(_files1,"");
_files1 = new String[]{"dati.csv"};
_zip = new ArchiverForB4A();
// This uses processBA when present and falls back to _ba otherwise.
_zip.ZipFiles(_ba.processBA == null ? _ba : _ba.processBA,main.exportRoot+"/"+_p.GetString("Serial"),_files1,main.exportRoot+"/"+_p.GetString("Serial"),"dati.zip","");
 };
 };
 }
};
Common.ProgressDialogHide();
_o.Close();
_menucard2.Close();
_tavoli2.Close();
_gruppivar2.Close();
_despaginetessere2.Close();
_despagine2.Close();
_ingredienti2.Close();
_menu2.Close();
_varauto2.Close();
_gruppovar2.Close();
_p.Close();
if (true) return Common.True;
} 
catch (Exception e306) {
(_ba.processBA != null ? _ba.processBA : _ba).setLastException(e306);
Common.ProgressDialogHide();
if (true) return Common.False;
 };
return false;
}
}

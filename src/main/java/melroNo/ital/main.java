/*
 * Runs the till's main Android activity and holds the process-wide static state that the other
 * modules read and write. The first creation builds the process BA and runs each module's
 * _process_globals once, then raises activity_create. That sub makes the folders, opens Anagra.db
 * and Venduto.db, and loads settings, cursors, asset templates, page and function lists, printers
 * and services, then draws page 1 of the keyboard. The remaining subs add rows to the Ventmp sale
 * table, print fiscal and non-fiscal documents through _printer, swap databases in place, and
 * update views. Subs that reach layout views through _vista return early while _views is null, and
 * re-queue themselves on the main thread when called from another thread.
 */
package melroNo.ital;

import anywheresoftware.b4a.BA;

public class main extends android.app.Activity {
    /**
     * The live activity instance. onCreate sets it, and onDestroy clears it only while it still
     * points to the instance being destroyed. Static subs that call finish or
     * startActivityForResult through it need a created activity to exist.
     */
    public static main mostCurrent;
    /**
     * The process-wide BA made by the first onCreate. Its being null is the test for a first
     * start. It outlives activity recreation, so each later onCreate reuses it.
     */
    public static BA processBA;
    /**
     * Set before the module initializers run, so an initializer that fails is not tried again on a
     * later call; that first failure surfaces as a RuntimeException.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Returns the class token that the CallSubDelayed and CallSubNew calls in this file pass to
     * address main's subs by name.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Runs main's globals first, then those of the other modules in a fixed order. Any exception
     * is wrapped in a RuntimeException, which stops the modules still left in the list.
     */
    public static void initializeProcessGlobals() {
        if (main.processGlobalsRun == false) {
		    main.processGlobalsRun = true;
		    try {
		        main._process_globals();
		        starter._process_globals();
		        mod1._process_globals();
		        modfunstr._process_globals();
		        dbutil._process_globals();
		        httpclient._process_globals();
		        ftpmanager._process_globals();
		        rpidevice._process_globals();
		        usbpl2303._process_globals();
		        usbpl2303service._process_globals();
		        fatturafm._process_globals();
		    } catch (Exception e) {
			    throw new RuntimeException(e);
		    }
        }
    }
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Wrapper around the AbsoluteLayout root that onCreate installs. activity_create loads the
 * keyboard layout into it.
 */
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
/**
 * Tag-to-view map filled by LayoutBuilder.loadLayout at the end of activity_create. It stays null
 * on an unconfigured first run, because that run finishes before the layout is loaded. The view
 * subs test it for null before touching any view.
 */
public static java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> _views = null;
/**
 * Builds the BA and the globals only when processBA is still null. A recreated activity just
 * becomes BA.currentActivity. Each creation gets a fresh root and wrapper, and the event then
 * passes firstTime on to _activity_create.
 */
@Override
public void onCreate(android.os.Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mostCurrent = this;
    boolean firstTime = processBA == null;
    if (firstTime) {
        processBA = new BA(this, null, null, "melroNo.ital", "melroNo.ital.main");
        // Registers main's subs, so the raiseEvent call below can find _activity_create by its
        // event name.
        processBA.loadHtSubs(main.class);
        initializeProcessGlobals();
    } else
        BA.currentActivity = this;
    android.widget.AbsoluteLayout root = new android.widget.AbsoluteLayout(this);
    setContentView(root);
    _activity = new anywheresoftware.b4a.objects.ActivityWrapper();
    _activity.setObject(root);
    BA.LogInfo("** Activity (main) Create, isFirst = " + firstTime + " **");
    processBA.raiseEvent(null, "activity_create", firstTime);
}
@Override
public void onResume() {
    super.onResume();
    // mainRunning lets other modules tell whether the activity is in the foreground; the BA's
    // paused flag is kept in step with it here and in onPause.
    mainRunning = true;
    processBA.setActivityPaused(false);
}
@Override
public void onPause() {
    super.onPause();
    mainRunning = false;
    processBA.setActivityPaused(true);
}
/**
 * Clears the two static references only when they still name this instance. A newer activity
 * created before this one is destroyed therefore keeps its own references.
 */
@Override
public void onDestroy() {
    super.onDestroy();
    if (BA.currentActivity == this)
        BA.currentActivity = null;
    if (mostCurrent == this)
        mostCurrent = null;
}
// The start: folders, settings, databases and schema, cursors, maps, printers, services, layout, first page.
public static String  _activity_create(boolean _firsttime) throws Exception{
// The LOG, SEND, TMP and FE folders are made under the default external directory, and sendDir
// keeps the SEND path. The data folder from mod1 gets its own TMP and fatture folders.
anywheresoftware.b4a.objects.streams.File.MakeDir(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"LOG");
anywheresoftware.b4a.objects.streams.File.MakeDir(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"SEND");
sendDir = anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal() + "/SEND";
anywheresoftware.b4a.objects.streams.File.MakeDir(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"TMP");
_v_datafolder = mod1._basefolder;
// the movements exported for the back office wait in the data folder, whose files ftpmanager uploads
_workdir = _v_datafolder;
anywheresoftware.b4a.objects.streams.File.MakeDir(_v_datafolder,"TMP");
anywheresoftware.b4a.objects.streams.File.MakeDir(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"FE");
anywheresoftware.b4a.objects.streams.File.MakeDir(_v_datafolder,"fatture");
_sdkversion = android.os.Build.VERSION.SDK_INT;
title = mostCurrent.getString(R.string.app_name);
icon.setObject(android.graphics.BitmapFactory.decodeResource(mostCurrent.getResources(),R.drawable.icon));
// on the first run _loadconfig asks the screen and keyboard, writes Config.txt and returns false
boolean _configured = mod1._loadconfig(processBA);
// This must be computed before database.Initialize below. Initialize with create set to true makes
// the file, so reversing the two steps would skip CreaTabelle on a fresh install.
boolean _nuovo = !anywheresoftware.b4a.objects.streams.File.Exists(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"Anagra.db");
// dbOpen stops a recreated activity from initializing the two static SQL objects again while they
// are already open. The flag is never reset in this file.
if (!dbOpen) {
database.Initialize(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"Anagra.db",true);
sqlAux.Initialize(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"Venduto.db",true);};
dbOpen = true;
if (_nuovo) {
mod1.CreaTabelle(processBA);};
funzioni _f = new funzioni();
_f._initialize(processBA);
// creastrutture runs on both databases at every start, new or not, and after the base tables when
// the install is new.
_f._creastrutture(database);
_f._creastrutture(sqlAux);
// An unconfigured start closes after the databases are opened and structured, but before cursors,
// printers, services and layout are set up. _views therefore stays null and the view subs do
// nothing.
if (!_configured) {
// as the first run's question says, the program closes; the next start reads the settings back
mostCurrent.finish();
return "";};
_v_mver = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName,0).versionName;
_f._createfolders();
// These cursors are loaded once per start, ordered by codice, and stay open in static fields for
// other code to read.
_cursorregistratori.setObject(database.ExecQuery("Select * from clients order by codice"));
waiters.setObject(database.ExecQuery("select * from operatori order by codice"));
ivaCursor.setObject(database.ExecQuery("select * from iva order by codice"));
_cursor.setObject(database.ExecQuery("select * from pagamenti order by codice"));
departments.setObject(database.ExecQuery("select * from reparti order by codice"));
// the merchant's e-invoice data, and the FatturaPA pieces (assets <name>.txt) by name
settings.setObject(database.ExecQuery("select * from FEDatiEsercente"));
settings.setPosition(0);
templates.Initialize();
_imagelist.Initialize();
anywheresoftware.b4a.objects.collections.List _assets = anywheresoftware.b4a.objects.streams.File.ListFiles(anywheresoftware.b4a.objects.streams.File.getDirAssets());
// Assets ending in .txt are stored in templates under their name minus the four-character
// extension, so header.txt is stored under the key header. Names ending in .png go to _imagelist,
// which is sorted ascending so that its indexes follow name order.
for (int _i = 0; _i < _assets.getSize(); _i++) {
String _n = BA.ObjectToString(_assets.Get(_i));
if (_n.endsWith(".txt")) {
templates.Put(_n.substring(0,_n.length() - 4),anywheresoftware.b4a.objects.streams.File.ReadString(anywheresoftware.b4a.objects.streams.File.getDirAssets(),_n));}
// the key images (pag_*.png the cash denominations) that a pasted key takes
else if (_n.endsWith(".png")) {
_imagelist.Add(_n);}}
_imagelist.Sort(true);
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
tableNames.Initialize();
tableRooms.Initialize();
// Keys of type _t_tavolo (9) map their valore to the key text and to the description of their
// page. When no Despagine row matches, the left join gives null and an empty string is stored
// instead. A repeated valore keeps the last row read.
_c.setObject(database.ExecQuery2("select p.valore, p.testo, d.descrizione from pagine p left join Despagine d on d.codice = p.pagina where p.tipo = ?",new String[]{BA.NumberToString(_t_tavolo)}));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
tableNames.Put(_c.GetInt2(0),_c.GetString2(1));
tableRooms.Put(_c.GetInt2(0),_c.GetString2(2) == null ? "" : _c.GetString2(2));}
_c.Close();
// the pages (from 1) and the functions by the labels that mod1._getfunzionestring knows, for a key pasted on the keyboard
_pagelist.Initialize();
// Page descriptions go in codice order, so _pagelist index 0 holds the page with the lowest code.
_c.setObject(database.ExecQuery("select descrizione from Despagine order by codice"));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_pagelist.Add(_c.GetString2(0));}
_c.Close();
_functionlist.Initialize();
// Walks the labels from index 1 until getLabel returns an empty string, so the first empty label
// ends the list. Only labels whose function string is not "0" are kept, in index order.
for (int _i = 1; !mod1.getLabel(processBA,_t_funzione,_i).equals(""); _i++) {
if (!mod1._getfunzionestring(processBA,_t_funzione,mod1.getLabel(processBA,_t_funzione,_i)).equals("0")) {
_functionlist.Add(mod1.getLabel(processBA,_t_funzione,_i));}}
// the handhelds whose requests carry a key (starter checks it): the active ones, by address
if (_v_attivakeyhttp) {
_activekeys.Initialize();
_c.setObject(database.ExecQuery("select Serial, IP from Palmari where Attivo = 1"));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_activekeys.Put(_c.GetString2(1),_c.GetString2(0));}
_c.Close();}
_printercodes.Initialize();
// The driver is set up with the configured interface type before the first connection attempt
// below.
_printer._initialize(processBA,_v_tipointerfaccia);
// the fiscal printer: TCP to IPCassa (port 9100), else the USB-serial adapter or the on-board port; the timer reconnects a lost link
connectionTimer.Initialize(processBA,"connectionTimer",10000);
_connectiontimer_tick();
// Only codes 1 to 18 are applied, matching the fields printer1 to printer18. Each of these gets a
// fresh initialize and takes its address from the ip column, and rows outside that range are
// skipped.
_c.setObject(database.ExecQuery("select codice, ip from confstampe order by codice"));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
if (_c.GetInt2(0) < 1 || _c.GetInt2(0) > 18) continue;
ckprinter _p = mod1._getprinterbyindex(processBA,_c.GetInt2(0));
_p._initialize(processBA,false);
_p._address = _c.GetString2(1);}
_c.Close();
mod1._loadlayoutconfigs(processBA);
mod1.loadButtonResources(processBA);
// starter is started on every configured start; rpidevice is started only when MQTT is enabled.
anywheresoftware.b4a.keywords.Common.StartService(processBA,starter.getObject());
if (_v_mqtt) {
anywheresoftware.b4a.keywords.Common.StartService(processBA,rpidevice.getObject());};
android.util.DisplayMetrics _dm = mostCurrent.getResources().getDisplayMetrics();
// A keyboard setting of 1 or 3 picks mainorizzontale, and any other value picks mainverticale. The
// layout is sized to the display's width and height in pixels.
_views = anywheresoftware.b4a.keywords.LayoutBuilder.loadLayout((android.view.ViewGroup) mostCurrent._activity.getObject(),(_v_tastiera == 1 || _v_tastiera == 3) ? "mainorizzontale" : "mainverticale",_dm.widthPixels,_dm.heightPixels);
// main is now on screen: it can print the receipts other tills send
configModule.enabled = true;
// The first page is drawn with whatever _whereclause holds at this point; an empty clause draws
// the whole page.
_cambiapagina(1);
return "";
}
/**
 * Stops the timer before trying. Interface 0 is TCP to _v_ipcassa: with no address it returns with
 * the timer left off, so no retry happens. Otherwise the link counts as open when connect returns
 * 0. Other interfaces read the status with _rt_leggistato(true). The timer is then re-armed from
 * _printer._aperto as it stands, so a link that stays down is retried every 10 s and an open one
 * stops the retries.
 */
public static String  _connectiontimer_tick() throws Exception{
connectionTimer.setEnabled(false);
if (_v_tipointerfaccia == 0 && _v_ipcassa.equals("")) {
return "";};
if (_v_tipointerfaccia == 0) {
_printer._aperto = _printer._connect(_v_ipcassa) == 0;}
else {
_printer._rt_leggistato(true);};
connectionTimer.setEnabled(!_printer._aperto);
return "";
}
// Draws the keys of a keyboard page from pagine in panel1; with _whereclause set, only the keys it selects.
public static String  _cambiapagina(int _pagina) throws Exception{
// The panel is cleared when the page changes or no filter is set. With a filter on the same page,
// only the keys matching a selected row are replaced, and the other keys stay on screen.
android.view.ViewGroup _panel = (android.view.ViewGroup) _views.get("panel1").vw.getObject();
if (_pagina != _pagenumber || _whereclause.equals("")) {
_panel.removeAllViews();}
_pagenumber = _pagina;
// Key size splits the panel's layout width and height evenly, with the divisor and the result each
// kept at least 1. An 800-pixel panel with 8 columns gives 100-pixel keys. A _colcount of 0
// divides by 1 and gives keys the full panel width.
int _w = Math.max(1,_panel.getLayoutParams().width / Math.max(1,_colcount));
int _h = Math.max(1,_panel.getLayoutParams().height / Math.max(1,totalRows));
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// _whereclause is appended verbatim after "pagina = ?", so it must be empty or a valid SQL
// continuation. Only the page number is bound, so the clause cannot add more ? parameters.
_c.setObject(database.ExecQuery2("select * from pagine where pagina = ?" + _whereclause + " order by riga, colonna",new String[]{BA.NumberToString(_pagina)}));
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
// Any existing view carrying this chiave tag is removed first, so a redraw of the same rows does
// not stack duplicate keys.
android.view.View _old = _panel.findViewWithTag(_c.GetString("chiave"));
if (_old != null) {
_panel.removeView(_old);}
anywheresoftware.b4a.objects.ButtonWrapper _b = new anywheresoftware.b4a.objects.ButtonWrapper();
_b.Initialize(processBA,"Tasto");
_b.setTag(_c.GetString("chiave"));
_b.setText(BA.ObjectToCharSequence(_c.GetString("testo") == null ? "" : _c.GetString("testo")));
// Colours 1 to 14, the range of the _c_ constants, are used as given. Any other value, including
// 0, falls back to 1.
int _colore = _c.GetInt("colore");
mod1.setButtonStateBackground(processBA,_b,_colore >= 1 && _colore <= 14 ? _colore : 1);
// Rows and columns are 1-based. With 100x60 keys, riga 2 and colonna 3 land at x 200, y 60.
_panel.addView(_b.getObject(),new android.widget.AbsoluteLayout.LayoutParams(_w,_h,(_c.GetInt("colonna") - 1) * _w,(_c.GetInt("riga") - 1) * _h));}
_c.Close();
return "";
}
// The subs that other modules call on main by name (CallSub "Main", main.getObject() or the callback module).
// A ring or a call from the HTTP command phone_<n>: logged through mod1 and the caller shown on the display.
public static String  _gestiscitelefonata(String _ntel,boolean _bdatelefonata) throws Exception{
// The number is matched against both telefono and fax, and only the first matching client is used.
// When no client matches, the display shows the number alone.
mod1._gestisciTelefonata(processBA,_ntel,_bdatelefonata);
String _cli = database.ExecQuerySingleResult2("select descrizione from clienti where telefono = ? or fax = ? limit 1",new String[]{_ntel,_ntel});
_mostra("lbldisplay","Telefonata da " + _ntel + (_cli == null ? "" : " - " + _cli));
return "";
}
// A barcode read by a remote scanner: the article with that code goes into the sale.
public static String  _ricercabarcoderemote(String _barcode) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// The barcode is trimmed both for the lookup and for the message. The first row with that codint
// goes into the sale at price list1, with flag 0.
_c.setObject(database.ExecQuery2("select * from anagra where codint = ?",new String[]{_barcode.trim()}));
if (_c.getRowCount() == 0) {
_mostra("lbldisplay","Articolo non trovato: " + _barcode.trim());
 }else {
_c.setPosition(0);
_aggiungiriga(_c.GetString("codint"),_c.GetString("descrizione"),_c.GetInt("reparto"),_c.GetInt("iva"),_c.GetDouble("list1"),_c.GetString("codint"),0);};
_c.Close();
return "";
}
// A line of the current sale (Ventmp); the display shows it and the total.
public static String  _aggiungiriga(String _codice,String _descrizione,int _reparto,int _iva,double _prezzo,String _codint,int _flgnf) throws Exception{
// Each row is one unit (qta 1) whose importo equals its unit price, and it is stamped with the
// register number. The time comes from mod1's adjusted clock, as date and time joined by a space
// and converted by toIsoDateTime.
database.ExecNonQuery2("insert into Ventmp(codice,descrizione,qta,prezzov,reparto,iva,importo,codint,cassa,flgNF,datam) values(?,?,1,?,?,?,?,?,?,?,?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_codice,_descrizione,_prezzo,_reparto,_iva,_prezzo,_codint,_v_numcassa,_flgnf,mod1.toIsoDateTime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(mod1.getAdjustedNow(processBA))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mod1.getAdjustedNow(processBA)))}));
_mostra("lbldisplay",_descrizione + "  " + anywheresoftware.b4a.keywords.Common.NumberFormat2(_prezzo,1,2,2,false));
// The total is recomputed from all Ventmp rows, and ifnull makes an empty sale show 0.00. The
// format uses two fixed decimals and no grouping, so 1234.5 is shown as 1234.50.
_mostra("lbltotale",anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(database.ExecQuerySingleResult("select ifnull(sum(importo),0) from Ventmp")),1,2,2,false));
return "";
}
/**
 * The discount goes in as a negative price, so a value of 5 lowers the total by 5.00. An empty
 * title falls back to the default description. Department 1 and VAT code 0 are fixed.
 */
public static String  _addabbuonofidelity(double _valore,String _titolo) throws Exception{
_aggiungiriga("ABBUONO",_titolo.equals("") ? "Abbuono Fidelity" : _titolo,1,0,-_valore,"abb",0);
return "";
}
/**
 * A surcharge row with a positive amount, department 1 and VAT code 0. It is the only row added in
 * this file with flgNF set to 1.
 */
public static String  _addricaricafid(double _importo) throws Exception{
_aggiungiriga("RICARICA","Maggiorazione ricarica",1,0,_importo,"ric",1);
return "";
}
// A pasted PLU key of a department: the articles of that department are offered and the one chosen goes into the sale.
public static String  _addplufromcopia(int _reparto) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject(database.ExecQuery2("select * from anagra where reparto = ? order by descrizione",new String[]{BA.NumberToString(_reparto)}));
anywheresoftware.b4a.objects.collections.List _l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
// The chooser list is built in cursor order, so the index it returns points straight at the cursor
// row. A negative choice adds nothing. A department with no articles still opens the chooser, with
// an empty list.
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
_l.Add(_c.GetString("descrizione"));}
int _scelta = com.maximus.id.id.InputList1(_l,"Articoli del reparto " + BA.NumberToString(_reparto),processBA);
if (_scelta >= 0) {
_c.setPosition(_scelta);
_aggiungiriga(_c.GetString("codint"),_c.GetString("descrizione"),_reparto,_c.GetInt("iva"),_c.GetDouble("list1"),_c.GetString("codint"),0);};
_c.Close();
return "";
}
// The loyalty accumulators ("PUNTI" points, "PREP" prepaid) of the sale's customer.
public static boolean  _prerequisitoaccumulatoremp(String _tipo) throws Exception{
// Takes the customer of the first Ventmp row with a non-empty cliente, and returns false when the
// sale has none. PUNTI checks abpunti, and any other type checks abprep. The result is true only
// when that flag is 1 for the customer.
String _cli = database.ExecQuerySingleResult("select cliente from Ventmp where cliente <> '' limit 1");
return _cli != null && !database.ExecQuerySingleResult2("select count(*) from clienti where codice = ? and " + (_tipo.equals("PUNTI") ? "abpunti" : "abprep") + " = 1",new String[]{_cli}).equals("0");
}
public static String  _getaccumulatoremp(String _tipo) throws Exception{
// Returns the customer's punti for PUNTI and prep for any other type, as the text the query
// yields. The result is an empty string when the sale has no customer.
String _cli = database.ExecQuerySingleResult("select cliente from Ventmp where cliente <> '' limit 1");
return _cli == null ? "" : database.ExecQuerySingleResult2("select " + (_tipo.equals("PUNTI") ? "punti" : "prep") + " from clienti where codice = ?",new String[]{_cli});
}
public static String  _eseguimacro(String _macro) throws Exception{
_mostra("lbldisplay","Macro " + database.ExecQuerySingleResult2("select descrizione from MacroHead where codice = ?",new String[]{_macro}));
return "";
}
// The sale paid (the cash device's answer): its fiscal receipt is printed and the sale cleared.
public static String  _callstampa() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rows with zero quantity are left off the receipt, but the delete at the end removes them too.
_c.setObject(database.ExecQuery("select * from Ventmp where qta <> 0 order by chiave"));
int _tot = 0;
_printer._sf_apri("","","");
for (int _i = 0; _i < _c.getRowCount(); _i++) {
_c.setPosition(_i);
// The driver takes integers: prices in cents and quantities in thousandths. A price of 2.50 with
// quantity 1.5 goes out as 250 and 1500, and the loop index is passed as the line number.
_printer._sf_vendita(_c.GetString("descrizione"),_c.GetInt("reparto"),(int) Math.round(_c.GetDouble("prezzov")*100),(int) Math.round(_c.GetDouble("qta")*1000),0,0,false,0,_i,"",0);
_tot = _tot + (int) Math.round(_c.GetDouble("importo")*100);}
_c.Close();
_printer._sf_pagamento("Contanti",_tot,false,0,false,_tot);
_printer._sf_chiudi(true);
// The sale is cleared only after the receipt is closed. If a driver call above throws, Ventmp
// keeps its rows.
database.ExecNonQuery("delete from Ventmp");
_mostra("lbltotale","0.00");
return "";
}
// The non-fiscal slips of the cash management: its "tallon" and a Glory voucher.
public static String  _stampatalloncm(String _codice) throws Exception{
// Each slip is a single non-fiscal document (open, lines, close), and every line is printed with
// style 1.
_printer._nf_apri(false);
_printer._nf_testo("CASH MANAGEMENT",1);
_printer._nf_testo(_codice,1);
_printer._nf_chiudi();
return "";
}
public static String  _stampabuonoglory(double _importo) throws Exception{
_printer._nf_apri(false);
_printer._nf_testo("BUONO",1);
// The voucher amount is printed with two fixed decimals, so 20 is printed as 20.00.
_printer._nf_testo("Importo " + anywheresoftware.b4a.keywords.Common.NumberFormat2(_importo,1,2,2,false),1);
_printer._nf_chiudi();
return "";
}
// The Glory levels or inventory (HTML) in the Glory panel.
public static String  _visualizzainventarioglory(String _info,boolean _livelli) throws Exception{
// Off the main thread this sub queues itself by name with the same arguments and returns, and the
// queued call then does the view work. The HTML is loaded with no base URL. The reset key is
// hidden when levels are shown and visible for the inventory, then the Glory panel is made
// visible.
if (_views == null) return "";
if (_altrothread()) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,main.getObject(),"VisualizzaInventarioGlory",_info,_livelli);
return "";};
((android.webkit.WebView) _vista("wvglory")).loadDataWithBaseURL(null,_info,"text/html","UTF-8",null);
_vista("gloryreset").setVisibility(_livelli ? android.view.View.GONE : android.view.View.VISIBLE);
_vista("pglory").setVisibility(android.view.View.VISIBLE);
return "";
}
// The page of a cash management error's address, in the Glory panel.
public static String  _apriglory(String _url) throws Exception{
// The same pattern as the inventory view, except that it loads the address into the same web view
// and shows the panel.
if (_views == null) return "";
if (_altrothread()) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,main.getObject(),"ApriGlory",_url);
return "";};
((android.webkit.WebView) _vista("wvglory")).loadUrl(_url);
_vista("pglory").setVisibility(android.view.View.VISIBLE);
return "";
}
/**
 * True shows the wait panel pnlw. False hides it with GONE, so it takes no room in the layout.
 */
public static String  _disattivaattesacashmanagement(boolean _attesa) throws Exception{
if (_views == null) return "";
if (_altrothread()) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,main.getObject(),"DisattivaAttesaCashManagement",_attesa);
return "";};
_vista("pnlw").setVisibility(_attesa ? android.view.View.VISIBLE : android.view.View.GONE);
return "";
}
// The wait panel: its text (a payment in progress, a dispense), and its end.
public static String  _setlwtext(String _testo) throws Exception{
// The text is set first and the panel is shown after. Both calls do their own thread checks, so
// from another thread they are queued in that order.
_mostra("lw",_testo);
_disattivaattesacashmanagement(true);
return "";
}
public static String  _messaggioerogazioneinfinity(String _esito) throws Exception{
// A dispense result is shown like any other wait text, and it opens the wait panel.
_setlwtext(_esito);
return "";
}
public static String  _anim_animationend() throws Exception{
// Only hides the wait panel. _eseguichiusura and _closebk call it for that purpose.
_disattivaattesacashmanagement(false);
return "";
}
public static String  _attendichiusuramf() throws Exception{
// The wait panel with this text stays up until _anim_animationend hides it, which _eseguichiusura
// does after the end-of-day print.
_setlwtext("Chiusura giornaliera in corso ... attendere");
return "";
}
// The messages of the current activity: plain, asynchronous, a question, a printer fault (retry or faulty) and its replacement.
public static String  _msgboxonly(String _msg) throws Exception{
// A modal box with only OK, using the app title and icon. Unlike the async variant, it has no
// check on _views or on the thread.
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(title),"OK","","",icon.getObject(),processBA);
return "";
}
/**
 * A non-blocking box whose _cancelabile flag is passed to Msgbox2Async. It is skipped before the
 * layout exists and queued on the main thread when called from another thread.
 */
public static String  _msgboxonlya(String _msg,boolean _cancelabile) throws Exception{
if (_views == null) return "";
if (_altrothread()) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,main.getObject(),"MsgboxOnlyA",_msg,_cancelabile);
return "";};
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(title),"OK","","",icon,processBA,_cancelabile);
return "";
}
/**
 * Returns the DialogResponse of a Si/No box: POSITIVE for Si and NEGATIVE for No.
 */
public static int  _msgboxask(String _msg) throws Exception{
return anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(title),"Si","","No",icon.getObject(),processBA);
}
/**
 * Riprova is the positive answer and Guasta the negative one. Callers compare the result with
 * DialogResponse.
 */
public static int  _msgboxact(String _msg) throws Exception{
return anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_msg),BA.ObjectToCharSequence(title),"Riprova","","Guasta",icon.getObject(),processBA);
}
/**
 * Hands the failed printer's index to mod1 and returns whatever printer index mod1 chooses in its
 * place.
 */
public static int  _errprtact(int _indice) throws Exception{
return mod1.selectAlternatePrinter(processBA,_indice);
}
// A cash management error; type 0 carries a page address after the URL separator, which "Apri" shows in the Glory panel.
public static String  _msgboxactcm(int _tipo,String _msg) throws Exception{
// The message is split on the separator token, and only the first part becomes the box text. Apri
// is offered only for type 0 when a second part exists. Choosing it opens the second part,
// trimmed, in the Glory panel.
String[] _parti = anywheresoftware.b4a.keywords.Common.Regex.Split("@_@_@SEPARATOREURL@_@_@",_msg);
boolean _url = _tipo == 0 && _parti.length > 1;
if (anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence(_parti[0]),BA.ObjectToCharSequence(title),"OK","",_url ? "Apri" : "",icon.getObject(),processBA) == anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) {
_apriglory(_parti[1].trim());};
// Reset once the box has returned, whichever button was pressed.
_cmerrorshown = false;
return "";
}
public static String  _showmsgconto(String _msg) throws Exception{
// Bill text goes through the async box with cancelabile set to true.
_msgboxonlya(_msg,true);
return "";
}
// A picture sent by a handheld ("file<TAB>folder") with its caption, in the wait panel.
public static String  _showmsgpalm(String _file,String _testo) throws Exception{
if (_views == null) return "";
if (_altrothread()) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,main.getObject(),"ShowMsgPalm",_file,_testo);
return "";};
String[] _f = anywheresoftware.b4a.keywords.Common.Regex.Split("\t",_file);
((android.widget.ImageView) _vista("iw")).setImageBitmap((android.graphics.Bitmap) anywheresoftware.b4a.keywords.Common.LoadBitmap(_f[1],_f[0]).getObject());
_setlwtext(_testo);
return "";
}
// A client till's printer fault (errprt); helloprt clears the count.
public static String  _updtabstampe() throws Exception{
// Each call adds one to the count and shows the running total in lblstato.
_printererrors = _printererrors + 1;
_mostra("lblstato","Stampanti in errore sui client: " + BA.NumberToString(_printererrors));
return "";
}
// The kitchen tickets queued for a printer that is the fiscal printer (row of confstampe), printed as non-fiscal documents.
public static String  _stampacomandasumf(int _riga) throws Exception{
// The parameter is 0-based while codstampa is 1-based, so riga 0 prints the queue of printer code
// 1. Each header becomes one non-fiscal document with a line for each item whose quantity is not
// zero.
anywheresoftware.b4a.sql.SQL.CursorWrapper _h = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
anywheresoftware.b4a.sql.SQL.CursorWrapper _d = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_h.setObject(database.ExecQuery2("select * from HeaddaStampare where codstampa = ?",new String[]{BA.NumberToString(_riga + 1)}));
for (int _i = 0; _i < _h.getRowCount(); _i++) {
_h.setPosition(_i);
_d.setObject(database.ExecQuery2("select * from daStampare where id = ? and qta <> 0 order by chiave",new String[]{_h.GetString("id")}));
_printer._nf_apri(false);
for (int _j = 0; _j < _d.getRowCount(); _j++) {
_d.setPosition(_j);
// The table line is printed only before the first detail row. A header whose rows all have qta 0
// still prints an empty document.
if (_j == 0) _printer._nf_testo("Tavolo " + _d.GetString("tavolo"),1);
_printer._nf_testo(BA.NumberToString(_d.GetDouble("qta")) + " " + _d.GetString("descrizione"),1);}
_printer._nf_chiudi();
_d.Close();
// Details and header are deleted only after their document is closed. If printing throws midway,
// that ticket and the ones after it stay queued.
database.ExecNonQuery2("delete from daStampare where id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_h.GetString("id")}));
database.ExecNonQuery2("delete from HeaddaStampare where id = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_h.GetString("id")}));}
_h.Close();
return "";
}
// The receipts that client tills sent (SCONTRINI/Scontrino<nmov>.job, their sale rows): each is printed as the sale.
public static String  _stampascontrinoauto() throws Exception{
// The open sale is set aside first. A temporary table with Ventmp's columns is created (where 0
// copies no rows), emptied, and filled with the current rows. Each .job file then gets an empty
// Ventmp, its own rows, and a receipt from _callstampa, which clears Ventmp again. Other files in
// the folder are skipped.
String _dir = mod1._basefolder + "/SCONTRINI";
anywheresoftware.b4a.objects.collections.List _files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dir);
database.ExecNonQuery("create temp table if not exists VentmpInCorso as select * from Ventmp where 0");
database.ExecNonQuery("delete from VentmpInCorso");
database.ExecNonQuery("insert into VentmpInCorso select * from Ventmp");
for (int _i = 0; _i < _files.getSize(); _i++) {
String _f = BA.ObjectToString(_files.Get(_i));
if (!_f.endsWith(".job")) continue;
database.ExecNonQuery("delete from Ventmp");
_caricajob(_dir,_f);
_callstampa();}
// The saved sale is put back and the displayed total recomputed. An exception in the loop skips
// this step, leaving the saved rows only in VentmpInCorso.
database.ExecNonQuery("delete from Ventmp");
database.ExecNonQuery("insert into Ventmp select * from VentmpInCorso");
_mostra("lbltotale",anywheresoftware.b4a.keywords.Common.NumberFormat2(Double.parseDouble(database.ExecQuerySingleResult("select ifnull(sum(importo),0) from Ventmp")),1,2,2,false));
return "";
}
// The sale rows of a job file (a List of Maps: codice, descrizione, reparto, iva, importo, codint) added to the sale; the file is consumed.
public static String  _caricajob(String _dir,String _f) throws Exception{
// One serialized object is read from position 0. The file is closed in finally even if the read
// fails, and it is deleted only after a successful read.
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _r = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
_r.Initialize(_dir,_f,true);
anywheresoftware.b4a.objects.collections.List _righe;
try {
_righe = (anywheresoftware.b4a.objects.collections.List) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(),_r.ReadObject(0));
} finally {
_r.Close();}
anywheresoftware.b4a.keywords.Common.File.Delete(_dir,_f);
anywheresoftware.b4a.objects.collections.Map _v = new anywheresoftware.b4a.objects.collections.Map();
// Each map becomes one unit row priced at its importo, with reparto and iva read as numbers and
// truncated to int. A job with two maps of importo 3 and 4 adds two rows and raises the total by
// 7.00.
for (int _j = 0; _j < _righe.getSize(); _j++) {
_v = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(),_righe.Get(_j));
_aggiungiriga(BA.ObjectToString(_v.Get("codice")),BA.ObjectToString(_v.Get("descrizione")),(int) BA.ObjectToNumber(_v.Get("reparto")),(int) BA.ObjectToNumber(_v.Get("iva")),BA.ObjectToNumber(_v.Get("importo")),BA.ObjectToString(_v.Get("codint")),0);}
return "";
}
// A "sacchettone" that a till or handheld uploaded (starter unpacks it to Tmp.job, rows as in Scontrino.job): its rows go into the sale.
public static String  _elaborasacchettone(boolean _daserver) throws Exception{
// The daserver flag is not read. The rows join the open sale and are not printed here.
_caricajob(mod1._basefolder,"Tmp.job");
return "";
}
public static String  _stampascontrinodaserver() throws Exception{
// Takes the same path as the automatic printing of client receipts, including the sale set aside
// and restored.
_stampascontrinoauto();
return "";
}
// The daily closing and the archive alignment (funzioni._allineaarchivio): with a ServiceBox the old data go to it
// first (result 0), and rpidevice calls back with True when it has them (_currentobsoleticommand says which sub).
public static String  _callallineaarchivio(boolean _saltaarchivio) throws Exception{
// Runs the alignment with its second argument false, where _runobsoleti passes true, and hands the
// result straight to _fineallineamento.
_currentobsoleticommand = "AllineaArchivio";
_fineallineamento(_fz()._allineaarchivio(_saltaarchivio,false));
return "";
}
public static String  _runobsoleti(boolean _saltaarchivio) throws Exception{
_currentobsoleticommand = "RunObsoleti";
_fineallineamento(_fz()._allineaarchivio(_saltaarchivio,true));
return "";
}
/**
 * Clears the command name, runs the alignment and settles its transactions. A result of 0 ends
 * here with no end-of-day print. Any other result prints the fiscal closing with the given
 * context, or Main when the context is empty, and then hides the wait panel.
 */
public static String  _eseguichiusura(boolean _saltaarchivio,String _contesto) throws Exception{
_currentobsoleticommand = "";
int _r = _fz()._allineaarchivio(_saltaarchivio,false);
_fineallineamento(_r);
if (_r == 0) return "";
_printer._mf_eod(_contesto.equals("") ? "Main" : _contesto);
_anim_animationend();
return "";
}
// _allineaarchivio leaves its two transactions open: they are committed when it is done (3), else rolled back.
public static String  _fineallineamento(int _r) throws Exception{
// Acts only while mod1 reports an open transaction. Both databases are marked successful together
// on 3 and ended together, then the flag is cleared so a second call ends nothing. A result of 0
// skips the redraw. Any other result queues CambiaPagina for the current page when a layout
// exists.
if (mod1._intransazione) {
if (_r == 3) {
database.TransactionSuccessful();
sqlAux.TransactionSuccessful();};
database.EndTransaction();
sqlAux.EndTransaction();
mod1._intransazione = false;};
if (_r != 0 && _views != null) anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,main.getObject(),"CambiaPagina",_pagenumber);
return "";
}
/**
 * Builds and initializes a fresh funzioni on each call and keeps no instance, so any state it
 * holds lasts only for the call it serves.
 */
public static funzioni  _fz() throws Exception{
funzioni _f = new funzioni();
_f._initialize(processBA);
return _f;
}
// The ServiceBox's sales data (TMP/Venduto.db, VendutoP2): the departments report.
public static String  _lanciastampa() throws Exception{
// TMP/Venduto.db is opened with create set to false. Sales are summed per department with the
// discount fixed at 0. The same cursor is passed as both data arguments to mod1._stampa, with "R",
// an empty filter list and no options. Cursor and database are closed afterwards.
anywheresoftware.b4a.sql.SQL _v = new anywheresoftware.b4a.sql.SQL();
_v.Initialize(mod1._basefolder + "/TMP","Venduto.db",false);
anywheresoftware.b4a.sql.SQL.CursorWrapper _c = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_c.setObject(_v.ExecQuery("select reparto as codice, (select descrizione from reparti where codice = reparto) as descrizione, sum(qta) as qta, sum(importo) as importo, 0 as sconto from venduto group by reparto"));
anywheresoftware.b4a.objects.collections.List _filtri = new anywheresoftware.b4a.objects.collections.List();
_filtri.Initialize();
anywheresoftware.b4a.objects.collections.Map _opz = new anywheresoftware.b4a.objects.collections.Map();
_opz.Initialize();
mod1._stampa(processBA,"R",_filtri,_c,_c,"Venduto " + _venditatipo,_opz);
_c.Close();
_v.Close();
return "";
}
// A backup sent to the ServiceBox is over (or the box did not answer).
public static String  _closebk() throws Exception{
// Hides the progress dialog and then the wait panel, in that order.
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_anim_animationend();
return "";
}
// The backup the ServiceBox sent back (files/BKAnagra.zip): unzipped, moved in place by funzioni._copyfiles, database reopened.
public static String  _restorefile() throws Exception{
// The archive is unzipped into the same files folder. The main database is closed before
// _copyfiles, so its file can be replaced, and is reopened at the same path afterwards. sqlAux
// stays open throughout.
new flm.b4a.archiver.ArchiverForB4A().UnZip(processBA,mod1._basefolder + "/files","BKAnagra.zip",mod1._basefolder + "/files","");
database.Close();
_fz()._copyfiles();
database.Initialize(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"Anagra.db",true);
_msgboxonly("Ripristino completato");
return "";
}
// Master data a server sent (SEND/Anagra.db, and Config.txt when sent): the database reopened on them.
public static String  _applyvar(boolean _ridisegna) throws Exception{
// The received Anagra.db overwrites the working copy while it is closed. Config.txt is copied and
// reloaded through _loadconfig only when it is present. With _ridisegna set and a layout loaded,
// the current page is redrawn on the main thread.
String _send = mod1._basefolder + "/SEND";
database.Close();
anywheresoftware.b4a.objects.streams.File.Copy(_send,"Anagra.db",anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"Anagra.db");
database.Initialize(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"Anagra.db",true);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_send,"Config.txt")) {
anywheresoftware.b4a.objects.streams.File.Copy(_send,"Config.txt",anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"Config.txt");
mod1._loadconfig(processBA);};
if (_ridisegna && _views != null) anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,main.getObject(),"CambiaPagina",_pagenumber);
return "";
}
// A document for the ServiceBox: the database and the document's data (MappaDoc.txt) zipped as BKAnagra.zip and sent.
public static String  _preparafilesb(mod1._mdatidocsb _d) throws Exception{
// The working database is copied as AnagraDoc.db next to MappaDoc.txt, which maps the document's
// fields and holds Totale as a two-decimal string. Both files are zipped into BKAnagra.zip before
// rpidevice is called with the document type.
anywheresoftware.b4a.objects.streams.File.Copy(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(),"Anagra.db",mod1._basefolder,"AnagraDoc.db");
anywheresoftware.b4a.objects.collections.Map _m = new anywheresoftware.b4a.objects.collections.Map();
_m.Initialize();
_m.Put("nmov",_d.nmov);
_m.Put("TmpHeadDoc",_d.TmpHeadDoc);
_m.Put("nFattura",_d.nFattura);
_m.Put("Totale",anywheresoftware.b4a.keywords.Common.NumberFormat2(_d.Totale,1,2,2,false));
_m.Put("Cliente",_d.Cliente);
_m.Put("TmpFattura",_d.TmpFattura);
_m.Put("DaVenduto",_d.DaVenduto);
_m.Put("v_Barra",_v_barra);
anywheresoftware.b4a.objects.streams.File.WriteMap(mod1._basefolder,"MappaDoc.txt",_m);
new flm.b4a.archiver.ArchiverForB4A().ZipFiles(processBA,mod1._basefolder,new String[]{"AnagraDoc.db","MappaDoc.txt"},mod1._basefolder,"BKAnagra.zip","");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,rpidevice.getObject(),"SendAnagraPerDoc",_d.TipoDoc);
return "";
}
// UtilityRT's closure (ST printers): started for a result; after the RT update request the program closes.
public static String  _startactivityforresult(anywheresoftware.b4a.objects.IntentWrapper _i) throws Exception{
// Launches through mostCurrent with the fixed request code 1, so it needs a live activity.
mostCurrent.startActivityForResult((android.content.Intent) _i.getObject(),1);
return "";
}
public static String  _escidaprogrammaattendi() throws Exception{
// Closes the activity through mostCurrent, which must not be null at that point.
mostCurrent.finish();
return "";
}
// A view of main's layout by its tag; text shown in a label of it, on the main thread.
public static android.view.View  _vista(String _tag){
// Looks the tag up in _views. A tag missing from the loaded layout gives null from the map, so
// callers must pass only tags that the layout defines.
return (android.view.View) _views.get(_tag).vw.getObject();
}
// The views are changed on the main thread: a sub called from another (the HTTP server's) runs again there.
public static boolean  _altrothread(){
// A thread with no Looper gets null here, which also counts as another thread.
return android.os.Looper.myLooper() != android.os.Looper.getMainLooper();
}
public static String  _mostra(String _tag,String _testo){
// Does nothing before the layout exists and queues itself by name from another thread. On the main
// thread, the tagged view must be a TextView, which labels and buttons both are.
if (_views == null) return "";
if (_altrothread()) {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,main.getObject(),"Mostra",_tag,_testo);
return "";};
((android.widget.TextView) _vista(_tag)).setText(_testo);
return "";
}
/**
 * A message holder. Initialize marks it ready and empties its text.
 */
public static class _messagetype{
public boolean IsInitialized;
public String message;
public void Initialize() {
IsInitialized = true;
message = "";
}
}
/**
 * A holder for a register serial. Initialize marks it ready and empties the serial.
 */
public static class _cassatype{
public boolean IsInitialized;
public String matricolacassa;
public void Initialize() {
IsInitialized = true;
matricolacassa = "";
}
}
/**
 * A switch holder that starts disabled. configModule uses it, and activity_create enables it once
 * the layout is loaded.
 */
public static class _moduletype{
public boolean IsInitialized;
public boolean enabled;
public void Initialize() {
IsInitialized = true;
enabled = false;
}
}
/**
 * IP-to-serial map of the active handhelds, filled only when _v_attivakeyhttp is on.
 */
public static anywheresoftware.b4a.objects.collections.Map _activekeys = null;
public static String _attachmentfolder = "";
/**
 * Button colour codes, set to 1 through 14 in _process_globals. _cambiapagina accepts exactly this
 * range and falls back to 1 (_c_rosso).
 */
public static int _c_arancione = 0;
public static int _c_azzurro = 0;
public static int _c_bianco = 0;
public static int _c_blu = 0;
public static int _c_giallo = 0;
public static int _c_grigio = 0;
public static int _c_marrone = 0;
public static int _c_nero = 0;
public static int _c_rosa = 0;
public static int _c_rosso = 0;
public static int _c_verde = 0;
public static int _c_verdechiaro = 0;
public static int _c_verdesmeraldo = 0;
public static int _c_viola = 0;
public static boolean _checkqtad = false;
/**
 * Cash management device types 0 to 4, with 0 meaning none.
 */
public static int _cm_azkoyen = 0;
public static int _cm_cashmatic = 0;
public static int _cm_gloryold = 0;
public static int _cm_gloryvd = 0;
public static int _cm_nessuno = 0;
/**
 * Cleared by _msgboxactcm after its box returns.
 */
public static boolean _cmerrorshown = false;
public static boolean _cmlowlevelsshown = false;
public static int _cmstate = 0;
/**
 * Column divisor for the key width in _cambiapagina, where 0 is treated as 1.
 */
public static int _colcount = 0;
/**
 * Set to AllineaArchivio or RunObsoleti before an alignment runs, and emptied by _eseguichiusura.
 */
public static String _currentobsoleticommand = "";
/**
 * Payment methods (pagamenti), ordered by codice and loaded in activity_create.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
/**
 * Rows of the clients table ordered by codice, loaded in activity_create.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _cursorregistratori = null;
public static String _deviceid = "";
public static int _extrachars = 0;
/**
 * Function codes set in _process_globals, where each value from 1 to 74 is used exactly once.
 */
public static int _f_abbuono = 0;
public static int _f_allergeni = 0;
public static int _f_annullapagamenti = 0;
public static int _f_annullart = 0;
public static int _f_apricassetto = 0;
public static int _f_avantiturno = 0;
public static int _f_avanzamentocarta = 0;
public static int _f_bloccaarticolo = 0;
public static int _f_cancellatutto = 0;
public static int _f_chiudirep = 0;
public static int _f_chiusuraparziale = 0;
public static int _f_conto = 0;
public static int _f_contoromana = 0;
public static int _f_dividiconto = 0;
public static int _f_elencotelefonate = 0;
public static int _f_esportacausali = 0;
public static int _f_fattura = 0;
public static int _f_gruppo = 0;
public static int _f_infomovimento = 0;
public static int _f_infotavolo = 0;
public static int _f_inventarioglory = 0;
public static int _f_letturadgfe = 0;
public static int _f_listino = 0;
public static int _f_macro = 0;
public static int _f_maggiorazione = 0;
public static int _f_menu = 0;
public static int _f_menucashology = 0;
public static int _f_menuesercentert = 0;
public static int _f_messaggio = 0;
public static int _f_modificatore = 0;
public static int _f_modoperatore = 0;
public static int _f_next = 0;
public static int _f_noarticoliazero = 0;
public static int _f_nocomande = 0;
public static int _f_noservizio = 0;
public static int _f_operatore = 0;
public static int _f_plannerspiaggia = 0;
public static int _f_premio = 0;
public static int _f_prev = 0;
public static int _f_recallmov = 0;
public static int _f_recallsospendi = 0;
public static int _f_recallsospendiprenota = 0;
public static int _f_reso = 0;
public static int _f_ricarica = 0;
public static int _f_ricercaarticoli = 0;
public static int _f_ricercabarcode = 0;
public static int _f_ricercacliente = 0;
public static int _f_ricercatabacchi = 0;
public static int _f_ricercatavoli = 0;
public static int _f_ricevuta = 0;
public static int _f_risorsebalneari = 0;
public static int _f_ristampacomanda = 0;
public static int _f_ristampaveloce = 0;
public static int _f_ritirovincita = 0;
public static int _f_scontototale = 0;
public static int _f_scontrinolotteria = 0;
public static int _f_scontrinoparlante = 0;
public static int _f_segue = 0;
public static int _f_serviziomanuale = 0;
public static int _f_shell = 0;
public static int _f_showsospesiasporto = 0;
public static int _f_sospendi = 0;
public static int _f_sospendiprenota = 0;
public static int _f_sottoconto = 0;
public static int _f_spostasutavolo = 0;
public static int _f_stampaoggi = 0;
public static int _f_stampaparziale = 0;
public static int _f_stampatutto = 0;
public static int _f_tallon = 0;
public static int _f_terminalino = 0;
public static int _f_variaprezzo = 0;
public static int _f_vedisottoconti = 0;
public static int _f_verificainviofe = 0;
public static int _f_visualizzapwdweb = 0;
public static String _footerline = "";
/**
 * Function labels with a nonzero function string, in label-index order.
 */
public static anywheresoftware.b4a.objects.collections.List _functionlist = null;
public static boolean _haslicense = false;
/**
 * Asset .png names, sorted ascending.
 */
public static anywheresoftware.b4a.objects.collections.List _imagelist = null;
public static boolean _isstandalone = false;
public static String _licenseprefix = "";
public static int _lookupmode = 0;
public static _messagetype _messages = null;
public static _cassatype _modfunstrtag = null;
public static int _operatore = 0;
public static double _padrifix = 0;
public static int _pagecount = 0;
public static boolean _pagedcopies = false;
/**
 * Page descriptions in Despagine codice order.
 */
public static anywheresoftware.b4a.objects.collections.List _pagelist = null;
/**
 * The page last drawn by _cambiapagina. The alignment and master-data subs redraw this page.
 */
public static int _pagenumber = 0;
public static double _pointsbalance = 0;
public static boolean _prepaidmode = false;
public static boolean _prepaidonserver = false;
/**
 * Fiscal printer driver, kept connected by connectionTimer and used by every print sub in this
 * file.
 */
public static melroNo.ital.ccefdll _printer = null;
public static anywheresoftware.b4a.objects.collections.Map _printercodes = null;
/**
 * Running count of client printer faults shown in lblstato.
 */
public static int _printererrors = 0;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _rowcursor = null;
public static boolean _savedeletions = false;
/**
 * Codes 1 to 3 set in _process_globals.
 */
public static int _sc_giapagato = 0;
public static int _sc_omaggio = 0;
public static int _sc_sconto = 0;
public static int _sdkversion = 0;
public static String _selectedcode = "";
public static String _separatorline = "";
public static boolean _serverready = false;
public static String _statustext = "";
/**
 * Key types set in _process_globals. _t_tavolo (9) selects the table keys loaded in
 * activity_create, and _t_funzione (7) drives the function list.
 */
public static int _t_funzione = 0;
public static int _t_nulla = 0;
public static int _t_pagamento = 0;
public static int _t_pagina = 0;
public static int _t_plu = 0;
public static int _t_reparto = 0;
public static int _t_tastierino = 0;
public static int _t_tavolo = 0;
public static anywheresoftware.b4a.objects.collections.Map _tavolomap = null;
public static double _total = 0;
public static boolean _tracerpta_b = false;
public static boolean _turnienabled = false;
public static boolean _useqtadcolumn = false;
public static boolean _useserver = false;
public static boolean _usessql = false;
public static boolean _v_adddisponibilita = false;
/**
 * Eight slots each, zero-filled by Java, created in _process_globals alongside _v_dalle and
 * _v_listinoh.
 */
public static int[] _v_alle = null;
public static int _v_altezzavariazioni = 0;
public static int _v_arrotondacontantirt = 0;
public static int _v_arrotondav = 0;
public static int _v_articolizero = 0;
public static int _v_asportoanticipo = 0;
public static boolean _v_asportoora = false;
public static int _v_asyncfe = 0;
public static boolean _v_attivaazzeramentoprogressivi = false;
public static boolean _v_attivafe = false;
public static boolean _v_attivainserimentocliente = false;
public static boolean _v_attivakeyhttp = false;
public static boolean _v_attivamp = false;
public static boolean _v_attivanumtavolo = false;
public static boolean _v_attivasezionali = false;
public static boolean _v_attivaterminale = false;
public static boolean _v_auditcheck = false;
public static boolean _v_avantiturnoauto = false;
public static boolean _v_azzeraasporto = false;
public static boolean _v_azzeradati = false;
public static String _v_barra = "";
public static String _v_barra2 = "";
public static String _v_barrareal = "";
public static String _v_barrareal2 = "";
public static boolean _v_cassettosubito = false;
public static boolean _v_centralizza = false;
public static boolean _v_centralizzadoc = false;
public static boolean _v_changeuscita = false;
public static boolean _v_checkvarianti = false;
public static boolean _v_chiedinasporto = false;
public static boolean _v_clientconnected = false;
public static String _v_codattivazione = "";
public static String _v_codattivazionebs = "";
public static String _v_codattivazionesb = "";
public static int _v_colonnevarianti = 0;
public static boolean _v_consideraprzintero = false;
public static boolean _v_consolida = false;
public static boolean _v_consolidaincassi = false;
public static boolean _v_consolidalast = false;
public static boolean _v_consolidasc = false;
public static boolean _v_controllaprezziazero = false;
public static boolean _v_controlloturni = false;
public static int _v_copiefe = 0;
public static int _v_copiefe2 = 0;
public static int[] _v_dalle = null;
/**
 * Set from mod1._basefolder in activity_create, and also copied into _workdir.
 */
public static String _v_datafolder = "";
public static long _v_datalastbackup = 0;
public static boolean _v_dataoranoroot = false;
public static boolean _v_daticompletidc = false;
public static String _v_desasporto = "";
public static String _v_desatesta = "";
public static String _v_despreconto = "";
public static boolean _v_disconnettiprt = false;
public static String _v_displaytext = "";
public static boolean _v_eftsm = false;
public static boolean _v_eftsmsconti = false;
public static boolean _v_eftsmstampa = false;
public static boolean _v_emergenza = false;
public static boolean _v_errmail = false;
public static boolean _v_eula = false;
public static boolean _v_exportcorrispettivi = false;
public static boolean _v_fatturafmt2 = false;
public static int _v_fondocassaauto = 0;
public static int _v_fontsizec = 0;
public static int _v_frazionaconimporto = 0;
public static boolean _v_ft_test = false;
public static String _v_ftppath = "";
public static String _v_gdfolderid = "";
public static boolean _v_gestcoperti2 = false;
public static boolean _v_gestionespiagge = false;
public static boolean _v_giacsede = false;
public static int _v_glory = 0;
public static boolean _v_gloryattivo = false;
public static boolean _v_hotel = false;
public static boolean _v_icone2 = false;
public static boolean _v_icone2upd = false;
public static boolean _v_importazioneauto = false;
public static boolean _v_imposuqta = false;
public static boolean _v_incassooperatori = false;
public static int _v_iniziogiorno = 0;
public static boolean _v_intesta = false;
public static boolean _v_intestanf = false;
/**
 * TCP address of the fiscal printer for interface 0. When it is empty, connection attempts stop.
 */
public static String _v_ipcassa = "";
public static String _v_ipdistributore = "";
/**
 * Ten slots that _process_globals fills with empty strings, so reads never meet null before the
 * settings are loaded.
 */
public static String[] _v_ipeftm = null;
public static String _v_ipeftsm = "";
public static String _v_ipgiacsede = "";
public static String _v_ipricevute = "";
public static String _v_iprpi = "";
public static String _v_ipserver = "";
public static String _v_ipserverbila = "";
public static String _v_ipvis = "";
public static int _v_ivadefault = 0;
public static boolean _v_lastdatadocfm = false;
public static boolean _v_leggicodlotteria = false;
public static boolean _v_listino2azero = false;
public static int[] _v_listinoh = null;
public static int _v_listmolto = 0;
public static int _v_listpoco = 0;
public static boolean _v_livellibassi = false;
public static boolean _v_logmf = false;
public static boolean _v_lognf = false;
public static boolean _v_logvd = false;
public static boolean _v_mantieninopaginati = false;
public static int _v_marginetabacchi = 0;
public static String _v_matricola = "";
public static int _v_maximpo = 0;
public static int _v_maximptavolo = 0;
public static String _v_md1 = "";
public static String _v_md2 = "";
public static String _v_md3 = "";
public static String _v_md4 = "";
public static String _v_md5 = "";
public static String _v_mdesmittente = "";
public static int _v_mintavololento = 0;
public static int _v_minutiss = 0;
public static boolean _v_modalitaautomatica = false;
public static boolean _v_modificamovimento = false;
public static String _v_mporta = "";
public static boolean _v_mppaused = false;
public static String _v_mpwd = "";
public static String _v_mpwds = "";
public static boolean _v_mqtt = false;
public static String _v_mserver = "";
public static boolean _v_multicassa = false;
public static String _v_muser = "";
public static String _v_musers = "";
public static String _v_mver = "";
public static int _v_ncolgrid = 0;
public static String _v_nnegozio = "";
public static boolean _v_nodatiperiodo = false;
public static boolean _v_noforcecoperti = false;
public static int _v_notallon = 0;
public static boolean _v_noteinfe = false;
public static int _v_nrowgrid = 0;
public static int _v_nsalva = 0;
public static int _v_ntasti = 0;
public static String _v_numcassa = "";
public static int _v_numeroscontrinist = 0;
public static int _v_numerott = 0;
public static boolean _v_obbligoclientef = false;
public static boolean _v_obbligoop = false;
public static boolean _v_obbligoopavvio = false;
public static boolean _v_obbligoopmovimento = false;
public static int _v_ognoeuro = 0;
public static boolean _v_opextended = false;
public static boolean _v_opobbligatorio = false;
public static boolean _v_orafatt = false;
public static boolean _v_ordinainserimentovariazioni = false;
public static int _v_ordinamentosc = 0;
public static int _v_pagamentoprep = 0;
public static int _v_paginapagamenti = 0;
public static String _v_passwordsave = "";
public static boolean _v_pausafe = false;
public static String _v_percorsoazzera = "";
public static String _v_portaeftsm = "";
public static String _v_prefissocliente = "";
public static String _v_prefissocoupon = "";
public static String _v_prefissott = "";
public static String _v_prefixftpsave = "";
public static int _v_prenotagiorni = 0;
public static String _v_prenotagiorniapertura = "";
public static String _v_printmode = "";
/**
 * Six slots that _process_globals also fills with empty strings.
 */
public static String[] _v_procauto = null;
public static String _v_pwd = "";
public static String _v_recordver = "";
public static boolean _v_regcancellazioni = false;
public static boolean _v_rego = false;
public static int _v_repartogv = 0;
public static boolean _v_riccredito = false;
public static int _v_ricevutaacli = 0;
public static int _v_ricevutaacor = 0;
public static int _v_ricevutaapdv = 0;
public static int _v_ricevutadacli = 0;
public static int _v_ricevutadacor = 0;
public static int _v_ricevutadapdv = 0;
public static int _v_ricevutaspaziomf = 0;
public static boolean _v_riducimsg = false;
public static int _v_riepnf = 0;
public static boolean _v_riepnfdett = false;
public static boolean _v_rieponly = false;
public static boolean _v_rootdatetime = false;
public static int _v_rowh = 0;
public static int _v_salvaora = 0;
public static int _v_salvataggio = 0;
public static int _v_salvavd = 0;
public static String _v_sbpwd = "";
public static double _v_screenbrightness = 0;
public static boolean _v_sendcf = false;
public static int _v_sendclienti = 0;
public static String _v_serversave = "";
public static int _v_sfondo = 0;
public static boolean _v_solochiusura = false;
public static boolean _v_solovenduto = false;
public static boolean _v_sottoconti = false;
public static double _v_splitpay = 0;
public static boolean _v_spooler = false;
public static boolean _v_stampa66char = false;
public static boolean _v_stampacomande = false;
public static int _v_stampaconto = 0;
public static int _v_stampafattura = 0;
public static int _v_stampanomecli = 0;
public static int _v_stampareport = 0;
public static boolean _v_stampasala = false;
public static boolean _v_stampasposta = false;
public static boolean _v_suonodacassa = false;
public static boolean _v_tabacchi = false;
public static boolean _v_tallonpremio = false;
public static boolean _v_tallonsempre = false;
/**
 * Values 1 and 3 select the landscape layout in activity_create.
 */
public static int _v_tastiera = 0;
public static boolean _v_tastiombreggiati = false;
public static boolean _v_tema2 = false;
public static int _v_temag = 0;
public static boolean _v_terminalino = false;
public static boolean _v_termsala = false;
public static int _v_termsalab = 0;
public static int _v_termsalaop = 0;
public static b4a.example.dateutils._period _v_time_offset = null;
public static int _v_tipofrazionamentovariazioni = 0;
public static boolean _v_tipoftp = false;
public static int _v_tipoimptabacchi = 0;
/**
 * 0 means TCP to _v_ipcassa in _connectiontimer_tick. Any other value uses the status read
 * instead.
 */
public static int _v_tipointerfaccia = 0;
public static boolean _v_turni = false;
public static boolean _v_turno1sempre = false;
public static String _v_uid = "";
public static String _v_usbpath = "";
public static boolean _v_userpath = false;
public static String _v_utentesave = "";
public static boolean _v_varautocp = false;
public static boolean _v_verificastampanti = false;
public static boolean _v_visualizzavariazioni = false;
public static String _v_webapicapesercente = "";
public static boolean _v_webapidatiretailer = false;
public static String _v_webapiindirizzo = "";
public static String _v_webapipi = "";
public static String _v_webapipiesercente = "";
public static String _v_webapiragsoc = "";
public static int _v_websospenditavolo = 0;
public static int _v_xpunti = 0;
public static String _venditatipo = "";
public static boolean _webenabled = false;
/**
 * Appended verbatim to the page query in _cambiapagina, where an empty value means the whole page.
 */
public static String _whereclause = "";
public static String _workdir = "";
public static String activityRequest = "";
public static boolean busy = false;
public static boolean codeDisabled = true;
public static int columnOffset = 0;
/**
 * Created disabled in _process_globals and enabled once the layout has loaded.
 */
public static _moduletype configModule = null;
/**
 * Ten-second reconnect timer for _printer, re-armed only while the link is down.
 */
public static anywheresoftware.b4a.objects.Timer connectionTimer = null;
public static String currentRewardElement = "";
public static anywheresoftware.b4a.sql.SQL.CursorWrapper cursorPrenota = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper cursorRisorse = null;
/**
 * Anagra.db in the default external folder. _restorefile and _applyvar close and reopen it in
 * place.
 */
public static anywheresoftware.b4a.sql.SQL database = null;
/**
 * Set after the first opening of both databases and not reset in this file.
 */
public static boolean dbOpen = false;
public static anywheresoftware.b4a.objects.collections.Map departmentMap = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper departments = null;
public static boolean exportEnabled = false;
public static int fiscalPrinterMode = 0;
public static com.rootsoft.pdfwriter.StandardFonts fonts = null;
public static boolean hidePerHead = false;
/**
 * Decoded from the app icon resource in activity_create, and used with title by every message box
 * here.
 */
public static anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper icon = null;
public static boolean isOffline = false;
public static boolean isReady = false;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper ivaCursor = null;
public static int licenseLevel = 0;
public static String logTag = "";
/**
 * True between onResume and onPause.
 */
public static boolean mainRunning = false;
public static anywheresoftware.b4a.objects.collections.Map mappaRisorse = null;
public static anywheresoftware.b4a.objects.collections.Map mappaTavoli = null;
public static int maxPosition = 0;
public static int orderMode = 0;
public static String outputFolder = "";
public static com.rootsoft.pdfwriter.PaperSize pageSize = null;
public static boolean prenotaEsistente = false;
/**
 * printer1 to printer18 match confstampe codes 1 to 18, the only codes activity_create applies.
 */
public static melroNo.ital.ckprinter printer = null;
public static melroNo.ital.ckprinter printer1 = null;
public static melroNo.ital.ckprinter printer10 = null;
public static melroNo.ital.ckprinter printer11 = null;
public static melroNo.ital.ckprinter printer12 = null;
public static melroNo.ital.ckprinter printer13 = null;
public static melroNo.ital.ckprinter printer14 = null;
public static melroNo.ital.ckprinter printer15 = null;
public static melroNo.ital.ckprinter printer16 = null;
public static melroNo.ital.ckprinter printer17 = null;
public static melroNo.ital.ckprinter printer18 = null;
public static melroNo.ital.ckprinter printer2 = null;
public static melroNo.ital.ckprinter printer3 = null;
public static melroNo.ital.ckprinter printer4 = null;
public static melroNo.ital.ckprinter printer5 = null;
public static melroNo.ital.ckprinter printer6 = null;
public static melroNo.ital.ckprinter printer7 = null;
public static melroNo.ital.ckprinter printer8 = null;
public static melroNo.ital.ckprinter printer9 = null;
public static String printerName = "";
public static String printerResponse = "";
public static boolean printToText = false;
public static boolean recallLoaded = false;
public static boolean receiptDisabled = false;
public static double receiptTotal = 0;
public static boolean risorseEsistenti = false;
public static boolean saveCopy = false;
public static anywheresoftware.b4a.objects.collections.Map scopMap = null;
/**
 * Absolute path of the external SEND folder, set in activity_create.
 */
public static String sendDir = "";
public static String serviceDataFolder = "";
public static boolean serviceEnabled = false;
/**
 * FEDatiEsercente rows, positioned on the first row at start.
 */
public static anywheresoftware.b4a.sql.SQL.CursorWrapper settings = null;
public static boolean enabledFlag = false;
/**
 * Venduto.db, opened in activity_create and kept open by every sub in this file.
 */
public static anywheresoftware.b4a.sql.SQL sqlAux = null;
public static boolean sqlDbEnabled = false;
/**
 * Key value mapped to key text for table keys. tableRooms maps the same keys to page descriptions,
 * with "" when there is none.
 */
public static anywheresoftware.b4a.objects.collections.Map tableNames = null;
public static anywheresoftware.b4a.objects.collections.Map tableRooms = null;
public static boolean tablesEnabled = false;
/**
 * Asset text files keyed by name without the .txt extension.
 */
public static anywheresoftware.b4a.objects.collections.Map templates = null;
public static boolean terminalEnabled = false;
public static boolean ticketDisabled = false;
public static String title = "";
/**
 * Row divisor for the key height in _cambiapagina, where 0 is treated as 1.
 */
public static int totalRows = 0;
public static boolean turnoFix = false;
public static boolean useAlternateColumns = false;
public static boolean usePrimarySql = false;
public static int utilityRtAvailable = 0;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper waiters = null;
/**
 * Sets constants and creates wrapper objects for every static in this file that needs one. Maps,
 * lists and cursors are constructed but not initialized here. activity_create initializes the ones
 * it fills and loads the cursors from queries.
 */
public static String  _process_globals() throws Exception{
_activekeys = new anywheresoftware.b4a.objects.collections.Map();
_c_arancione = (int) (5);
_c_azzurro = (int) (9);
_c_bianco = (int) (6);
_c_blu = (int) (2);
_c_giallo = (int) (4);
_c_grigio = (int) (7);
_c_marrone = (int) (8);
_c_nero = (int) (14);
_c_rosa = (int) (13);
_c_rosso = (int) (1);
_c_verde = (int) (3);
_c_verdechiaro = (int) (11);
_c_verdesmeraldo = (int) (10);
_c_viola = (int) (12);
_cm_azkoyen = (int) (4);
_cm_cashmatic = (int) (3);
_cm_gloryold = (int) (1);
_cm_gloryvd = (int) (2);
_cm_nessuno = (int) (0);
// These are empty wrappers until activity_create assigns query results to them.
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursorregistratori = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_f_abbuono = (int) (43);
_f_allergeni = (int) (39);
_f_annullapagamenti = (int) (44);
_f_annullart = (int) (27);
_f_apricassetto = (int) (1);
_f_avantiturno = (int) (69);
_f_avanzamentocarta = (int) (29);
_f_bloccaarticolo = (int) (64);
_f_cancellatutto = (int) (2);
_f_chiudirep = (int) (72);
_f_chiusuraparziale = (int) (25);
_f_conto = (int) (40);
_f_contoromana = (int) (50);
_f_dividiconto = (int) (51);
_f_elencotelefonate = (int) (54);
_f_esportacausali = (int) (35);
_f_fattura = (int) (47);
_f_gruppo = (int) (56);
_f_infomovimento = (int) (61);
_f_infotavolo = (int) (70);
_f_inventarioglory = (int) (31);
_f_letturadgfe = (int) (48);
_f_listino = (int) (3);
_f_macro = (int) (26);
_f_maggiorazione = (int) (6);
_f_menu = (int) (57);
_f_menucashology = (int) (22);
_f_menuesercentert = (int) (28);
_f_messaggio = (int) (55);
_f_modificatore = (int) (7);
_f_modoperatore = (int) (62);
_f_next = (int) (73);
_f_noarticoliazero = (int) (63);
_f_nocomande = (int) (59);
_f_noservizio = (int) (60);
_f_operatore = (int) (15);
_f_plannerspiaggia = (int) (30);
_f_premio = (int) (12);
_f_prev = (int) (74);
_f_recallmov = (int) (14);
_f_recallsospendi = (int) (17);
_f_recallsospendiprenota = (int) (19);
_f_reso = (int) (46);
_f_ricarica = (int) (13);
_f_ricercaarticoli = (int) (10);
_f_ricercabarcode = (int) (11);
_f_ricercacliente = (int) (45);
_f_ricercatabacchi = (int) (24);
_f_ricercatavoli = (int) (36);
_f_ricevuta = (int) (53);
_f_risorsebalneari = (int) (38);
_f_ristampacomanda = (int) (8);
_f_ristampaveloce = (int) (67);
_f_ritirovincita = (int) (52);
_f_scontototale = (int) (5);
_f_scontrinolotteria = (int) (32);
_f_scontrinoparlante = (int) (9);
_f_segue = (int) (68);
_f_serviziomanuale = (int) (33);
_f_shell = (int) (49);
_f_showsospesiasporto = (int) (66);
_f_sospendi = (int) (16);
_f_sospendiprenota = (int) (18);
_f_sottoconto = (int) (23);
_f_spostasutavolo = (int) (65);
_f_stampaoggi = (int) (4);
_f_stampaparziale = (int) (41);
_f_stampatutto = (int) (71);
_f_tallon = (int) (58);
_f_terminalino = (int) (21);
_f_variaprezzo = (int) (42);
_f_vedisottoconti = (int) (37);
_f_verificainviofe = (int) (34);
_f_visualizzapwdweb = (int) (20);
_functionlist = new anywheresoftware.b4a.objects.collections.List();
_imagelist = new anywheresoftware.b4a.objects.collections.List();
_messages = new _messagetype();
_messages.Initialize();
_modfunstrtag = new _cassatype();
_modfunstrtag.Initialize();
_pagelist = new anywheresoftware.b4a.objects.collections.List();
_printer = new melroNo.ital.ccefdll();
_printercodes = new anywheresoftware.b4a.objects.collections.Map();
_rowcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_sc_giapagato = (int) (3);
_sc_omaggio = (int) (2);
_sc_sconto = (int) (1);
// not 1, 2 or 3: mod1.getLabel takes those as the label kinds (key type, size, colour) and _t_funzione as the functions'
_t_funzione = (int) (7);
_t_nulla = (int) (0);
_t_pagamento = (int) (6);
_t_pagina = (int) (2);
_t_plu = (int) (4);
_t_reparto = (int) (3);
_t_tastierino = (int) (5);
_t_tavolo = (int) (9);
_tavolomap = new anywheresoftware.b4a.objects.collections.Map();
// Eight-slot arrays, zero-filled by Java.
_v_alle = new int[(int) (8)];
_v_dalle = new int[(int) (8)];
// Filled with "" so that string comparisons on these slots never meet null.
_v_ipeftm = new String[(int) (10)];
java.util.Arrays.fill(_v_ipeftm,"");
_v_listinoh = new int[(int) (8)];
_v_procauto = new String[(int) (6)];
java.util.Arrays.fill(_v_procauto,"");
_v_time_offset = new b4a.example.dateutils._period();
// the layout version of the exchange files (ve records) this program reads and writes
_v_recordver = "1";
// Starts disabled until the layout is loaded.
configModule = new _moduletype();
configModule.Initialize();
// Timer object only, initialized with its 10000 ms period and event name in activity_create.
connectionTimer = new anywheresoftware.b4a.objects.Timer();
cursorPrenota = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
cursorRisorse = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
database = new anywheresoftware.b4a.sql.SQL();
departmentMap = new anywheresoftware.b4a.objects.collections.Map();
departments = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
fonts = new com.rootsoft.pdfwriter.StandardFonts();
icon = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
ivaCursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
mappaRisorse = new anywheresoftware.b4a.objects.collections.Map();
mappaTavoli = new anywheresoftware.b4a.objects.collections.Map();
pageSize = new com.rootsoft.pdfwriter.PaperSize();
// Printer wrappers constructed empty. activity_create initializes and addresses only those named
// by confstampe codes 1 to 18.
printer = new melroNo.ital.ckprinter();
printer1 = new melroNo.ital.ckprinter();
printer10 = new melroNo.ital.ckprinter();
printer11 = new melroNo.ital.ckprinter();
printer12 = new melroNo.ital.ckprinter();
printer13 = new melroNo.ital.ckprinter();
printer14 = new melroNo.ital.ckprinter();
printer15 = new melroNo.ital.ckprinter();
printer16 = new melroNo.ital.ckprinter();
printer17 = new melroNo.ital.ckprinter();
printer18 = new melroNo.ital.ckprinter();
printer2 = new melroNo.ital.ckprinter();
printer3 = new melroNo.ital.ckprinter();
printer4 = new melroNo.ital.ckprinter();
printer5 = new melroNo.ital.ckprinter();
printer6 = new melroNo.ital.ckprinter();
printer7 = new melroNo.ital.ckprinter();
printer8 = new melroNo.ital.ckprinter();
printer9 = new melroNo.ital.ckprinter();
scopMap = new anywheresoftware.b4a.objects.collections.Map();
settings = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
sqlAux = new anywheresoftware.b4a.sql.SQL();
tableNames = new anywheresoftware.b4a.objects.collections.Map();
tableRooms = new anywheresoftware.b4a.objects.collections.Map();
templates = new anywheresoftware.b4a.objects.collections.Map();
waiters = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// the operator at work until another is chosen: the first one, as the tables' operatore columns default to
_operatore = (int) (1);
return "";
}
// The strings hidden behind these calls are not part of the sources: nothing is decoded.
public static String  vvv13(byte[] _value, int _key){
return "";
}
}

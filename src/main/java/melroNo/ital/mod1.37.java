package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

import com.maximus.id.id;

/**
 * All settings live in main's static _v_ fields, which _loadconfig fills on each call.
 */
public class mod1 {
private static mod1 mostCurrent = new mod1();
/**
 * Loads the settings into main's static fields from Config.txt in the default external directory.
 * Without the file, it sets first-run defaults, asks for orientation and device, calls _saveconfig
 * and returns false. With the file, it reads every key and returns true. Exceptions from the file
 * calls are not caught here.
 */
public static boolean  _loadconfig(BA ba) throws Exception {
Map _mappa = null;
// no config file yet: set the defaults, then ask for orientation and device type
if (Common.File.Exists(Common.File.getDirDefaultExternal(),"Config.txt")==Common.False) { 
// Most of these defaults are repeated as the GetDefault fallbacks in the read branch. Changing one
// place alone affects only that path: a first run here, or a file missing that key there.
main._v_mserver = "smtp.gmail.com";
main._v_mporta = "465";
main._v_muser = "";
main._v_mpwd = "";
main._v_musers = "";
main._v_mpwds = "";
main._v_mdesmittente = "";
main._v_md1 = "";
main._v_md2 = "";
main._v_md3 = "";
main._v_md4 = "";
main._v_md5 = "";
main._v_barra = "";
main._v_barra2 = "";
main._v_attivasezionali = Common.False;
main._v_attivaazzeramentoprogressivi = Common.False;
main._v_noteinfe = Common.False;
main._v_lastdatadocfm = Common.False;
main._v_tastiera = (int) (0);
main._v_colonnevarianti = (int) (0);
main._v_articolizero = (int) (1);
main._v_tipointerfaccia = (int) (0);
main._v_tipoftp = Common.False;
main._v_tipoimptabacchi = (int) (0);
main._v_sendclienti = (int) (0);
main._v_ivadefault = (int) (1);
main._v_pagamentoprep = (int) (2);
main._v_ordinamentosc = (int) (0);
main._v_arrotondav = (int) (2);
main._v_arrotondacontantirt = (int) (0);
main._v_fontsizec = (int) (2);
main._v_stampaconto = (int) (0);
main._v_stampafattura = (int) (0);
main._v_xpunti = (int) (1);
main._v_marginetabacchi = (int) (0);
main._v_ognoeuro = (int) (1);
main._v_consolidaincassi = Common.False;
main._v_gdfolderid = "";
main._v_opobbligatorio = Common.False;
main._v_terminalino = Common.False;
main._v_daticompletidc = Common.False;
main._v_regcancellazioni = Common.False;
main._v_logmf = Common.False;
main._v_logvd = Common.False;
main._v_lognf = Common.False;
main._v_ipricevute = "";
main._v_ipdistributore = "";
main._v_desasporto = "Asporto";
main._v_despreconto = "RIEPILOGO PARZIALE";
main._v_desatesta = "A testa";
main._v_webapiindirizzo = "https://one.pos-vendor.example/TWO";
main._v_webapipi = "";
main._v_webapidatiretailer = Common.False;
main._v_webapipiesercente = "";
main._v_webapicapesercente = "";
main._v_webapiragsoc = "";
main._v_ipeftsm = "";
// Only slots 1 to 9 are written here and in the read branch, and slot 0 never is, so the array
// needs at least ten slots.
main._v_ipeftm[(int) (1)] = "";
main._v_ipeftm[(int) (2)] = "";
main._v_ipeftm[(int) (3)] = "";
main._v_ipeftm[(int) (4)] = "";
main._v_ipeftm[(int) (5)] = "";
main._v_ipeftm[(int) (6)] = "";
main._v_ipeftm[(int) (7)] = "";
main._v_ipeftm[(int) (8)] = "";
main._v_ipeftm[(int) (9)] = "";
// Only slots 1 to 5 are written, here and in the read branch, so the array needs at least six
// slots.
main._v_procauto[(int) (1)] = "";
main._v_procauto[(int) (2)] = "";
main._v_procauto[(int) (3)] = "";
main._v_procauto[(int) (4)] = "";
main._v_procauto[(int) (5)] = "";
main._v_portaeftsm = "5000";
main._v_eftsm = Common.False;
main._v_eftsmstampa = Common.False;
main._v_eftsmsconti = Common.False;
main._v_ricevutadapdv = (int) (0);
main._v_ricevutaapdv = (int) (0);
main._v_ricevutadacli = (int) (8);
main._v_ricevutaacli = (int) (12);
main._v_ricevutadacor = (int) (13);
main._v_ricevutaacor = (int) (36);
main._v_ricevutaspaziomf = (int) (6);
main._v_centralizza = Common.False;
main._v_importazioneauto = Common.False;
main._v_modificamovimento = Common.False;
main._v_centralizzadoc = Common.False;
main._v_giacsede = Common.False;
main._v_ipgiacsede = "";
main._v_sendcf = Common.False;
main._v_userpath = Common.False;
main._v_tallonpremio = Common.True;
main._v_listino2azero = Common.False;
main._v_controllaprezziazero = Common.False;
main._v_glory = main._cm_nessuno;
main._v_fatturafmt2 = Common.False;
main._v_attivafe = Common.False;
main._v_pausafe = Common.False;
main._v_asyncfe = (int) (10);
main._v_riepnf = (int) (0);
main._v_errmail = Common.False;
main._v_leggicodlotteria = Common.False;
main._v_solochiusura = Common.False;
main._v_tabacchi = Common.True;
main._v_gestionespiagge = Common.False;
main._v_termsala = Common.False;
main._v_termsalab = (int) (0);
main._v_mantieninopaginati = Common.False;
main._v_termsalaop = (int) (0);
main._v_prefissocliente = "111";
main._v_prefissott = "112";
main._v_stampasala = Common.False;
main._v_stampa66char = Common.False;
main._v_repartogv = (int) (-1);
main._v_nsalva = (int) (9);
main._v_tema2 = Common.False;
main._v_temag = (int) (5);
main._v_sfondo = (int) (1);
main._v_listpoco = (int) (0);
main._v_iniziogiorno = (int) (0);
main._v_altezzavariazioni = (int) (55);
main._v_listmolto = (int) (0);
main._v_asportoanticipo = (int) (0);
main._v_minutiss = (int) (4);
main._v_prenotagiorni = (int) (0);
main._v_prenotagiorniapertura = "1111111";
main._v_numerott = (int) (0);
// Indexes 0 to 7 inclusive make eight entries, so _v_dalle, _v_alle and _v_listinoh need a length
// of at least eight. The -1 values match the read branch's fallback.
for (int _i = 0; _i <= 7; _i++) {
main._v_dalle[_i] = (int) (-1);
main._v_alle[_i] = (int) (-1);
main._v_listinoh[_i] = (int) (0);
}
main._v_salvaora = (int) (-1);
main._v_intestanf = Common.False;
main._v_riepnfdett = Common.True;
main._v_exportcorrispettivi = Common.False;
main._v_changeuscita = Common.False;
main._v_eula = Common.False;
main._v_stampacomande = Common.False;
main._v_turni = Common.False;
main._v_asportoora = Common.False;
main._v_salvavd = (int) (0);
main._v_consolida = Common.False;
main._v_consolidasc = Common.False;
main._v_varautocp = Common.False;
main._v_visualizzavariazioni = Common.False;
main._v_ordinainserimentovariazioni = Common.False;
main._v_gestcoperti2 = Common.False;
main._v_consolidalast = Common.True;
main._v_obbligoop = Common.False;
main._v_obbligoopavvio = Common.False;
main._v_obbligoopmovimento = Common.False;
main._v_opextended = Common.False;
main._v_riducimsg = Common.False;
main._v_noforcecoperti = Common.False;
main._v_rieponly = Common.False;
main._v_verificastampanti = Common.False;
main._v_azzeraasporto = Common.False;
main._v_chiedinasporto = Common.False;
main._v_icone2 = Common.False;
main._v_rootdatetime = Common.False;
main._v_dataoranoroot = Common.False;
main._v_attivanumtavolo = Common.True;
main._v_sottoconti = Common.False;
main._v_adddisponibilita = Common.False;
main._v_frazionaconimporto = (int) (0);
main._v_imposuqta = Common.False;
main._v_consideraprzintero = Common.False;
main._v_tastiombreggiati = Common.False;
main._v_disconnettiprt = Common.False;
main._v_incassooperatori = Common.False;
main._v_riccredito = Common.False;
main._v_icone2upd = Common.False;
main._v_orafatt = Common.False;
main._v_stampasposta = Common.False;
main._v_emergenza = Common.False;
main._v_controlloturni = Common.False;
main._v_avantiturnoauto = Common.False;
main._v_turno1sempre = Common.False;
main._v_spooler = Common.False;
main._v_checkvarianti = Common.False;
main._v_notallon = (int) (0);
main._v_stampareport = (int) (0);
main._v_tallonsempre = Common.False;
main._v_cassettosubito = Common.False;
main._v_suonodacassa = Common.False;
main._v_stampanomecli = (int) (0);
main._v_attivaterminale = Common.False;
main._v_solovenduto = Common.False;
main._v_azzeradati = Common.False;
main._v_nodatiperiodo = Common.False;
main._v_ipcassa = "";
main._v_ipvis = "";
main._v_iprpi = "";
main._v_ftppath = "";
main._v_usbpath = "";
main._v_salvataggio = (int) (5);
main._v_serversave = "";
main._v_utentesave = "backupuser";
main._v_passwordsave = "PASSWORD_PLACEHOLDER";
main._v_prefixftpsave = "";
main._v_percorsoazzera = "";
main._v_maximpo = (int) (9999);
main._v_fondocassaauto = (int) (0);
main._v_maximptavolo = (int) (999);
main._v_tipofrazionamentovariazioni = (int) (0);
main._v_websospenditavolo = (int) (0);
main._v_mintavololento = (int) (0);
main._v_copiefe = (int) (0);
main._v_numeroscontrinist = (int) (0);
main._v_copiefe2 = (int) (1);
main._v_codattivazione = "";
main._v_codattivazionesb = "";
main._v_codattivazionebs = "";
main._v_numcassa = "1";
main._v_nnegozio = "1";
main._v_ipserver = "192.168.1.110";
main._v_ipserverbila = "";
main._v_attivamp = Common.False;
main._v_attivakeyhttp = Common.True;
main._v_attivainserimentocliente = Common.False;
main._v_prefissocoupon = "313";
main._v_paginapagamenti = (int) (0);
main._v_screenbrightness = 0.75;
main._v_uid = "InsUtente";
main._v_pwd = "InsPassword";
main._v_obbligoclientef = Common.False;
main._v_intesta = Common.False;
// Stored in pixels for the current screen. For example, 70 dip becomes 70 at density 1 and 140 at
// density 2.
main._v_rowh = Common.DipToCurrent((int) (70));
main._v_datalastbackup = _now(ba);
List _ll = new List();
_ll.Initialize();
// List order fixes the indices: 0 and 2 are vertical, 1 and 3 horizontal, with 2 and 3 being the
// 180° variants. The chosen index goes into _v_tastiera.
_ll.Add((Object)("Orientamento dello schermo Verticale"));
_ll.Add((Object)("Orientamento dello schermo Orizzontale"));
_ll.Add((Object)("Orientamento dello schermo Verticale 180\u00b0"));
_ll.Add((Object)("Orientamento dello schermo Orizzontale 180\u00b0"));
// _asw starts negative so the prompt runs at least once.
int _asw = (int) (-1);
// The prompt repeats for as long as InputList1 returns a negative value. There is no exit from
// this loop without a non-negative answer, and the inner loop for the device works the same way.
while (_asw<0) {
id _idd = new id();
_asw = _idd.InputList1(_ll,"Effettuare una selezione :",ba);
if (_asw>=0) { 
main._v_tastiera = _asw;
List _ll2 = new List();
_ll2.Initialize();
if (_asw!=1 && _asw!=3) { // vertical orientations
_ll2.Add((Object)("Tablet 13\""));
_ll2.Add((Object)("Tablet 10\" o Andromeda"));
 }else {
// The device list depends on orientation, so the same index names a different device in each list.
// The layout choice below relies on these list orders.
_ll2.Add((Object)("Minipos 10\""));
_ll2.Add((Object)("SpiceT"));
_ll2.Add((Object)("All-in-One 15\""));
 };
int _asw2 = (int) (-1);
while (_asw2<0) {
_idd = new id();
_asw2 = _idd.InputList1(_ll2,"Effettuare una selezione quindi attendere (alcuni secondi) la chiusura del programma.",ba);
}
// key grid layout for the chosen device; ntasti is rows times columns
if (_asw!=1 && _asw!=3) { 
// Vertical with the first device entry gives 12 × 9 = 108 keys. Any other vertical entry gives 11
// × 8 = 88.
if (_asw2==0) {
main._v_nrows = (int) (12);
main._v_ncols = (int) (9);
main._v_nrowgrid = (int) (7);
main._v_ncolgrid = (int) (4);
main._v_ntasti = (int) (main._v_nrows*main._v_ncols);
 }else {
main._v_nrows = (int) (11);
main._v_ncols = (int) (8);
main._v_nrowgrid = (int) (6);
main._v_ncolgrid = (int) (4);
main._v_ntasti = (int) (main._v_nrows*main._v_ncols);
 };
 }else if (_asw2<2) {
main._v_nrows = (int) (7);
main._v_ncols = (int) (11);
main._v_nrowgrid = (int) (3);
main._v_ncolgrid = (int) (4);
main._v_ntasti = (int) (main._v_nrows*main._v_ncols);
if (_asw2==1) {
main._v_tipointerfaccia = (int) (2);
 };
 }else {
// Horizontal with index 2, the last of the three entries, gives 9 × 13 = 117 keys.
main._v_nrows = (int) (9);
main._v_ncols = (int) (13);
main._v_nrowgrid = (int) (4);
main._v_ncolgrid = (int) (5);
main._v_ntasti = (int) (main._v_nrows*main._v_ncols);
 };
// The branch is decided only by whether Config.txt exists, so the prompts appear only while that
// file is absent.
_saveconfig(ba);
// The first-run path always ends here with false; true is returned only after an existing file has
// been read. The return sits inside the loop, so the loop never ends through its own condition
// once an answer is given.
return false;
 };
 };
 }else {
_mappa = new Map();
_mappa = Common.File.ReadMap(Common.File.getDirDefaultExternal(),"Config.txt");
// A key present in the file overrides its fallback even when its value is empty. Only Server and
// UsbPath get a second check below.
main._v_mserver = BA.ObjectToString(_mappa.GetDefault((Object)("mServer"),(Object)("smtp.gmail.com")));
main._v_mporta = BA.ObjectToString(_mappa.GetDefault((Object)("mPorta"),(Object)("465")));
main._v_muser = BA.ObjectToString(_mappa.GetDefault((Object)("mUser"),(Object)("")));
main._v_mpwd = BA.ObjectToString(_mappa.GetDefault((Object)("mPwd"),(Object)("")));
main._v_musers = BA.ObjectToString(_mappa.GetDefault((Object)("mUserS"),(Object)("")));
main._v_mpwds = BA.ObjectToString(_mappa.GetDefault((Object)("mPwdS"),(Object)("")));
main._v_mdesmittente = BA.ObjectToString(_mappa.GetDefault((Object)("mDesMittente"),(Object)("")));
main._v_webapiindirizzo = BA.ObjectToString(_mappa.GetDefault((Object)("WebApiIndirizzo"),(Object)("https://one.pos-vendor.example/TWO")));
main._v_webapipi = BA.ObjectToString(_mappa.GetDefault((Object)("WebApiPI"),(Object)("")));
main._v_webapipiesercente = BA.ObjectToString(_mappa.GetDefault((Object)("WebApiPIEsercente"),(Object)("")));
main._v_webapicapesercente = BA.ObjectToString(_mappa.GetDefault((Object)("WebApiCAPEsercente"),(Object)("")));
main._v_webapiragsoc = BA.ObjectToString(_mappa.GetDefault((Object)("WebApiRagSoc"),(Object)("")));
main._v_webapidatiretailer = BA.ObjectToBoolean(_mappa.GetDefault((Object)("WebApiDatiRetailer"),(Object)(Common.False)));
main._v_ipeftsm = BA.ObjectToString(_mappa.GetDefault((Object)("IPEFTSM"),(Object)("")));
// The numeric fallback 5000 becomes the string "5000", the same as the first-run default.
main._v_portaeftsm = BA.ObjectToString(_mappa.GetDefault((Object)("PORTAEFTSM"),(Object)(5000)));
main._v_eftsm = BA.ObjectToBoolean(_mappa.GetDefault((Object)("EFTSM"),(Object)(Common.False)));
main._v_eftsmstampa = BA.ObjectToBoolean(_mappa.GetDefault((Object)("EFTSMStampa"),(Object)(Common.False)));
main._v_eftsmsconti = BA.ObjectToBoolean(_mappa.GetDefault((Object)("EFTSMSCONTI"),(Object)(Common.False)));
main._v_ipeftm[(int) (1)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft1"),(Object)("")));
main._v_ipeftm[(int) (2)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft2"),(Object)("")));
main._v_ipeftm[(int) (3)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft3"),(Object)("")));
main._v_ipeftm[(int) (4)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft4"),(Object)("")));
main._v_ipeftm[(int) (5)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft5"),(Object)("")));
main._v_ipeftm[(int) (6)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft6"),(Object)("")));
main._v_ipeftm[(int) (7)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft7"),(Object)("")));
main._v_ipeftm[(int) (8)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft8"),(Object)("")));
main._v_ipeftm[(int) (9)] = BA.ObjectToString(_mappa.GetDefault((Object)("IpEft9"),(Object)("")));
main._v_procauto[(int) (1)] = BA.ObjectToString(_mappa.GetDefault((Object)("ProcAuto1"),(Object)("")));
main._v_procauto[(int) (2)] = BA.ObjectToString(_mappa.GetDefault((Object)("ProcAuto2"),(Object)("")));
main._v_procauto[(int) (3)] = BA.ObjectToString(_mappa.GetDefault((Object)("ProcAuto3"),(Object)("")));
main._v_procauto[(int) (4)] = BA.ObjectToString(_mappa.GetDefault((Object)("ProcAuto4"),(Object)("")));
main._v_procauto[(int) (5)] = BA.ObjectToString(_mappa.GetDefault((Object)("ProcAuto5"),(Object)("")));
main._v_md1 = BA.ObjectToString(_mappa.GetDefault((Object)("mD1"),(Object)("")));
main._v_md2 = BA.ObjectToString(_mappa.GetDefault((Object)("mD2"),(Object)("")));
main._v_md3 = BA.ObjectToString(_mappa.GetDefault((Object)("mD3"),(Object)("")));
main._v_md4 = BA.ObjectToString(_mappa.GetDefault((Object)("mD4"),(Object)("")));
main._v_md5 = BA.ObjectToString(_mappa.GetDefault((Object)("mD5"),(Object)("")));
main._v_barra = BA.ObjectToString(_mappa.GetDefault((Object)("barra"),(Object)("")));
main._v_barra2 = BA.ObjectToString(_mappa.GetDefault((Object)("barra2"),(Object)("")));
// The _v_barrareal copies come from the raw keys before the year substitution further down. They
// keep any "-yyyy-" marker, while _v_barra and _v_barra2 may have it replaced.
main._v_barrareal = BA.ObjectToString(_mappa.GetDefault((Object)("barra"),(Object)("")));
main._v_barrareal2 = BA.ObjectToString(_mappa.GetDefault((Object)("barra2"),(Object)("")));
main._v_attivaterminale = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AttivaTerminale"),(Object)(Common.False)));
main._v_solovenduto = BA.ObjectToBoolean(_mappa.GetDefault((Object)("SoloVenduto"),(Object)(Common.False)));
main._v_azzeradati = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AzzeraDati"),(Object)(Common.False)));
main._v_nodatiperiodo = BA.ObjectToBoolean(_mappa.GetDefault((Object)("NoDatiPeriodo"),(Object)(Common.False)));
main._v_ipserver = BA.ObjectToString(_mappa.GetDefault((Object)("Server"),(Object)("192.168.1.110")));
// A server value that is empty or only spaces is replaced as well, not just a missing key.
if (main._v_ipserver.trim().equals("")) { 
main._v_ipserver = "192.168.1.110";};
main._v_ipserverbila = BA.ObjectToString(_mappa.GetDefault((Object)("ServerBila"),(Object)("")));
main._v_attivamp = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AttivaMP"),(Object)(Common.False)));
main._v_attivakeyhttp = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AttivaKeyHTTP"),(Object)(Common.True)));
main._v_attivainserimentocliente = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AttivaInserimentoCliente"),(Object)(Common.False)));
main._v_attivasezionali = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AttivaSezionali"),(Object)(Common.False)));
main._v_attivaazzeramentoprogressivi = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AttivaAzzeramentoProgressivi"),(Object)(Common.False)));
main._v_noteinfe = BA.ObjectToBoolean(_mappa.GetDefault((Object)("noteInFE"),(Object)(Common.False)));
main._v_lastdatadocfm = BA.ObjectToBoolean(_mappa.GetDefault((Object)("LastDataDocFM"),(Object)(Common.False)));
main._v_prefissocoupon = BA.ObjectToString(_mappa.GetDefault((Object)("PrefissoCoupon"),(Object)("313")));
// ObjectToNumber yields a double and the int cast drops any fraction. A stored 2.9 becomes 2, and
// -1.5 becomes -1.
main._v_paginapagamenti = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("PaginaPagamenti"),(Object)(0))));
main._v_ipcassa = BA.ObjectToString(_mappa.GetDefault((Object)("IPCassa"),(Object)("")));
main._v_ipvis = BA.ObjectToString(_mappa.GetDefault((Object)("IPVis"),(Object)("")));
main._v_iprpi = BA.ObjectToString(_mappa.GetDefault((Object)("IPRPI"),(Object)("")));
main._v_ftppath = BA.ObjectToString(_mappa.GetDefault((Object)("FtpPath"),(Object)("")));
main._v_percorsoazzera = BA.ObjectToString(_mappa.GetDefault((Object)("PercorsoAzzera"),(Object)("")));
main._v_usbpath = BA.ObjectToString(_mappa.GetDefault((Object)("UsbPath"),(Object)("")));
// A stored USB path that does not exist on this device is cleared, so later code sees an empty
// string rather than that path.
if (Common.File.Exists(main._v_usbpath,"")==Common.False) { 
main._v_usbpath = "";};
main._v_opobbligatorio = BA.ObjectToBoolean(_mappa.GetDefault((Object)("OpObbligatorio"),(Object)(Common.False)));
main._v_terminalino = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Terminalino"),(Object)(Common.False)));
main._v_daticompletidc = BA.ObjectToBoolean(_mappa.GetDefault((Object)("DatiCompletiDC"),(Object)(Common.False)));
main._v_regcancellazioni = BA.ObjectToBoolean(_mappa.GetDefault((Object)("RegCancellazioni"),(Object)(Common.False)));
main._v_logmf = BA.ObjectToBoolean(_mappa.GetDefault((Object)("LogMF"),(Object)(Common.False)));
main._v_logvd = BA.ObjectToBoolean(_mappa.GetDefault((Object)("LogVD"),(Object)(Common.False)));
main._v_lognf = BA.ObjectToBoolean(_mappa.GetDefault((Object)("LogNF"),(Object)(Common.False)));
main._v_mantieninopaginati = BA.ObjectToBoolean(_mappa.GetDefault((Object)("MantieniNoPaginati"),(Object)(Common.False)));
main._v_prefissocliente = BA.ObjectToString(_mappa.GetDefault((Object)("PrefissoCliente"),(Object)("111")));
main._v_prefissott = BA.ObjectToString(_mappa.GetDefault((Object)("PrefissoTT"),(Object)("112")));
main._v_maximpo = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("MaxImpo"),(Object)(9999))));
main._v_fondocassaauto = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("FondoCassaAuto"),(Object)(0))));
main._v_maximptavolo = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("MaxImpTavolo"),(Object)(999))));
main._v_tipofrazionamentovariazioni = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("TipoFrazionamentoVariazioni"),(Object)(0))));
main._v_websospenditavolo = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("WebSospendiTavolo"),(Object)(0))));
main._v_mintavololento = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("MinTavoloLento"),(Object)(0))));
main._v_copiefe = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("CopieFE"),(Object)(0))));
main._v_numeroscontrinist = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("NumeroScontriniST"),(Object)(0))));
main._v_copiefe2 = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("CopieFE2"),(Object)(1))));
main._v_centralizza = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Centralizza"),(Object)(Common.False)));
main._v_modificamovimento = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ModificaMovimento"),(Object)(Common.False)));
main._v_importazioneauto = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ImportazioneAuto"),(Object)(Common.False)));
main._v_centralizzadoc = BA.ObjectToBoolean(_mappa.GetDefault((Object)("CentralizzaDoc"),(Object)(Common.False)));
// GiacSede counts only when AttivaTerminale is also true. This relies on _v_attivaterminale having
// been read earlier in this branch, so that read must stay above this line.
main._v_giacsede = ((BA.ObjectToBoolean(_mappa.GetDefault((Object)("GiacSede"),(Object)(Common.False)))==Common.True) && (main._v_attivaterminale==Common.True));
main._v_ipgiacsede = BA.ObjectToString(_mappa.GetDefault((Object)("IPGiacSede"),(Object)("")));
main._v_sendcf = BA.ObjectToBoolean(_mappa.GetDefault((Object)("SendCF"),(Object)(Common.False)));
main._v_userpath = BA.ObjectToBoolean(_mappa.GetDefault((Object)("UserPath"),(Object)(Common.False)));
main._v_listpoco = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("ListPoco"),(Object)(0))));
main._v_iniziogiorno = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("InizioGiorno"),(Object)(0))));
main._v_altezzavariazioni = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("AltezzaVariazioni"),(Object)(55))));
main._v_asportoanticipo = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("AsportoAnticipo"),(Object)(0))));
main._v_minutiss = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("MinutiSS"),(Object)(4))));
main._v_prenotagiorniapertura = BA.ObjectToString(_mappa.GetDefault((Object)("PrenotaGiorniApertura"),(Object)("1111111")));
main._v_prenotagiorni = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("PrenotaGiorni"),(Object)(0))));
main._v_numerott = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("NumeroTT"),(Object)(0))));
main._v_listmolto = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("ListMolto"),(Object)(0))));
// per-day hours; the plain "Dalle"/"Alle" keys are the fallback for every day
for (int _i = 0; _i <= 7; _i++) {
// Fallback order is "Dalle0" to "Dalle7" first, then plain "Dalle", then -1. For example, a file
// holding only Dalle=9 gives all eight entries 9.
main._v_dalle[_i] = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("Dalle"+BA.NumberToString(_i)),_mappa.GetDefault((Object)("Dalle"),(Object)(-1)))));
main._v_alle[_i] = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("Alle"+BA.NumberToString(_i)),_mappa.GetDefault((Object)("Alle"),(Object)(-1)))));
main._v_listinoh[_i] = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("ListinoH"+BA.NumberToString(_i)),(Object)(0))));
// A day with a start hour of 0 or more and a ListinoH of 0, whether missing or stored as 0, is
// given 1. Days left at -1 keep 0.
if (main._v_dalle[_i]>=0 && main._v_listinoh[_i]==0) { 
main._v_listinoh[_i] = (int) (1);};
 }
main._v_salvaora = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("SalvaOra"),(Object)(-1))));
main._v_codattivazione = BA.ObjectToString(_mappa.GetDefault((Object)("CodAttivazione"),(Object)("")));
main._v_codattivazionesb = BA.ObjectToString(_mappa.GetDefault((Object)("CodAttivazioneSB"),(Object)("")));
main._v_codattivazionebs = BA.ObjectToString(_mappa.GetDefault((Object)("CodAttivazioneBS"),(Object)("")));
// _v_mqtt is read here but acted on only further down, where it can force _v_centralizza.
main._v_mqtt = BA.ObjectToBoolean(_mappa.GetDefault((Object)("mqtt"),(Object)(Common.False)));
// older configs store "Glory" as a boolean, newer ones "GloryN" as a number
if (_mappa.ContainsKey((Object)("Glory"))) { 
// A true old-style value selects _cm_gloryold, replaced by _cm_azkoyen when a package named
// "ital.cashology" is installed. A false value gives 0.
if (BA.ObjectToBoolean(_mappa.GetDefault((Object)("Glory"),(Object)(Common.False)))) { 
main._v_glory = main._cm_gloryold;
PackageManagerWrapper _pm = new PackageManagerWrapper();
List _lll = new List();
_lll = _pm.GetInstalledPackages();
// With an empty package list the limit is -1 and the loop body never runs, leaving _cm_gloryold in
// place.
final int limit = (int) (_lll.getSize()-1);
for (int _i = 0; _i <= limit; _i++) {
if (BA.ObjectToString(_lll.Get(_i)).equals("ital.cashology")) { 
main._v_glory = main._cm_azkoyen;
break;
 };
 }
 }else {
main._v_glory = (int) (0);
 };
 }else {
// GloryN is read only when no "Glory" key exists; if both are present, the old key decides.
main._v_glory = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("GloryN"),(Object)(0))));
 };
main._v_tallonpremio = BA.ObjectToBoolean(_mappa.GetDefault((Object)("TallonPremio"),(Object)(Common.True)));
main._v_listino2azero = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Listino2aZero"),(Object)(Common.False)));
main._v_controllaprezziazero = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ControllaPrezziaZero"),(Object)(Common.False)));
main._v_fatturafmt2 = BA.ObjectToBoolean(_mappa.GetDefault((Object)("FatturaFMT2"),(Object)(Common.False)));
main._v_attivafe = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AttivaFE"),(Object)(Common.False)));
main._v_pausafe = BA.ObjectToBoolean(_mappa.GetDefault((Object)("PausaFE"),(Object)(Common.False)));
main._v_asyncfe = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("AsyncFE"),(Object)(10))));
// The "-yyyy-" marker is replaced by the current year only when AttivaFE is on, and only at load
// time. This needs _v_attivafe and both barra fields read above it. Each line calls _now on its
// own.
if (main._v_attivafe) { 
main._v_barra = main._v_barra.replace("-yyyy-",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now(ba))));
main._v_barra2 = main._v_barra2.replace("-yyyy-",BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.GetYear(_now(ba))));
 };
// The boolean "RiepNF" key, when present, yields only 0 or 1 and hides "RiepNFN". The numeric key
// is read only when the old key is absent.
if (_mappa.ContainsKey((Object)("RiepNF"))) { 
if ((_mappa.GetDefault((Object)("RiepNF"),(Object)(Common.False))).equals((Object)(Common.False))) { 
main._v_riepnf = (int) (0);
 }else {
main._v_riepnf = (int) (1);
 };
 }else {
main._v_riepnf = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RiepNFN"),(Object)(0))));
 };
main._v_errmail = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ErrMail"),(Object)(Common.False)));
main._v_leggicodlotteria = BA.ObjectToBoolean(_mappa.GetDefault((Object)("LeggiCodLotteria"),(Object)(Common.False)));
main._v_solochiusura = BA.ObjectToBoolean(_mappa.GetDefault((Object)("SoloChiusura"),(Object)(Common.False)));
main._v_tema2 = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Tema2"),(Object)(Common.False)));
main._v_temag = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("TemaG"),(Object)(5))));
main._v_sfondo = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("Sfondo"),(Object)(1))));
// On first run this field holds the chosen orientation index, 0 to 3. Here it comes from the file,
// with 0 as the fallback.
main._v_tastiera = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("Tastiera"),(Object)(0))));
main._v_colonnevarianti = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("ColonneVarianti"),(Object)(0))));
main._v_articolizero = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("ArticoliZero"),(Object)(1))));
// The old boolean "MFSeriale" key gives interface type 0 or 1 and hides "TipoInterfaccia". The
// numeric key is read only when the old one is absent.
if (_mappa.ContainsKey((Object)("MFSeriale"))) { 
if (BA.ObjectToBoolean(_mappa.GetDefault((Object)("MFSeriale"),(Object)(Common.False))) == false) { 
main._v_tipointerfaccia = (int) (0);
 }else {
main._v_tipointerfaccia = (int) (1);
 };
 }else {
main._v_tipointerfaccia = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("TipoInterfaccia"),(Object)(0))));
 };
main._v_gdfolderid = BA.ObjectToString(_mappa.GetDefault((Object)("GDFolderID"),(Object)("")));
// Order matters here. _v_mqtt forces _v_centralizza on unless _v_solovenduto is set, and
// _v_solovenduto then forces it off. Both override the "Centralizza" key read earlier, so moving
// either line above that read would let the file value win again.
if (main._v_mqtt && anywheresoftware.b4a.keywords.Common.Not(main._v_solovenduto)) { 
main._v_centralizza = anywheresoftware.b4a.keywords.Common.True;};
if (main._v_solovenduto) { 
main._v_centralizza = anywheresoftware.b4a.keywords.Common.False;};
main._v_consolidaincassi = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ConsolidaIncassi"),(Object)(Common.False)));
main._v_tipoftp = BA.ObjectToBoolean(_mappa.GetDefault((Object)("TipoFTP"),(Object)(Common.False)));
main._v_tipoimptabacchi = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("TipoImpTabacchi"),(Object)(0))));
main._v_sendclienti = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("SendClienti"),(Object)(0))));
main._v_ivadefault = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("IvaDefault"),(Object)(1))));
main._v_pagamentoprep = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("PagamentoPrep"),(Object)(2))));
main._v_ordinamentosc = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("OrdinamentoSc"),(Object)(0))));
main._v_arrotondav = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("ArrotondaV"),(Object)(2))));
main._v_arrotondacontantirt = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("ArrotondaContantiRT"),(Object)(0))));
main._v_fontsizec = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("FontSizeC"),(Object)(2))));
main._v_stampaconto = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("StampaConto"),(Object)(0))));
main._v_tabacchi = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Tabacchi"),(Object)(anywheresoftware.b4a.keywords.Common.True)));
main._v_gestionespiagge = BA.ObjectToBoolean(_mappa.GetDefault((Object)("GestioneSpiagge"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_xpunti = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("XPunti"),(Object)(1))));
main._v_marginetabacchi = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("MargineTabacchi"),(Object)(0))));
main._v_ognoeuro = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("OgnoEuro"),(Object)(1))));
main._v_termsala = BA.ObjectToBoolean(_mappa.GetDefault((Object)("TermSala"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
// The "TermSalaB" key works the same way as "RiepNF": when present it gives 0 or 1 and hides
// "TermSalaBN".
if (_mappa.ContainsKey((Object)("TermSalaB"))) { 
if ((_mappa.GetDefault((Object)("TermSalaB"),(Object)(anywheresoftware.b4a.keywords.Common.False))).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
main._v_termsalab = (int) (0);
 }else {
main._v_termsalab = (int) (1);
 };
 }else {
main._v_termsalab = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("TermSalaBN"),(Object)(0))));
 };
main._v_termsalaop = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("TermSalaOp"),(Object)(0))));
main._v_salvataggio = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("Salvataggio"),(Object)(5))));
main._v_sbpwd = BA.ObjectToString(_mappa.GetDefault((Object)("SBPWD"),(Object)("")));
main._v_serversave = BA.ObjectToString(_mappa.GetDefault((Object)("ServerSave"),(Object)("")));
main._v_utentesave = BA.ObjectToString(_mappa.GetDefault((Object)("UtenteSave"),(Object)("backupuser")));
main._v_passwordsave = BA.ObjectToString(_mappa.GetDefault((Object)("PasswordSave"),(Object)("PASSWORD_PLACEHOLDER")));
main._v_prefixftpsave = BA.ObjectToString(_mappa.GetDefault((Object)("PrefixFTPSave"),(Object)("")));
main._v_stampasala = BA.ObjectToBoolean(_mappa.GetDefault((Object)("StampaSala"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_stampa66char = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Stampa66Char"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_repartogv = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RepartoGV"),(Object)(-1))));
main._v_nsalva = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("nSalva"),(Object)(9))));
main._v_stampafattura = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("StampaFattura"),(Object)(0))));
main._v_ipricevute = BA.ObjectToString(_mappa.GetDefault((Object)("IpRicevute"),(Object)("")));
main._v_ipdistributore = BA.ObjectToString(_mappa.GetDefault((Object)("ipDistributore"),(Object)("")));
main._v_desasporto = BA.ObjectToString(_mappa.GetDefault((Object)("DesAsporto"),(Object)("Asporto")));
main._v_despreconto = BA.ObjectToString(_mappa.GetDefault((Object)("DesPreconto"),(Object)("RIEPILOGO PARZIALE")));
main._v_desatesta = BA.ObjectToString(_mappa.GetDefault((Object)("DesATesta"),(Object)("A testa ")));
main._v_ricevutadapdv = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RicevutaDaPdv"),(Object)(0))));
main._v_ricevutaapdv = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RicevutaAPdv"),(Object)(0))));
main._v_ricevutadacli = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RicevutaDaCli"),(Object)(8))));
main._v_ricevutaacli = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RicevutaACli"),(Object)(12))));
main._v_ricevutadacor = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RicevutaDaCor"),(Object)(13))));
main._v_ricevutaacor = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RicevutaACor"),(Object)(36))));
main._v_ricevutaspaziomf = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RicevutaSpazioMF"),(Object)(6))));
main._v_intestanf = BA.ObjectToBoolean(_mappa.GetDefault((Object)("IntestaNF"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_riepnfdett = BA.ObjectToBoolean(_mappa.GetDefault((Object)("RiepNFDett"),(Object)(anywheresoftware.b4a.keywords.Common.True)));
main._v_exportcorrispettivi = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ExportCorrispettivi"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_changeuscita = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ChangeUscita"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_eula = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Eula"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_stampacomande = BA.ObjectToBoolean(_mappa.GetDefault((Object)("StampaComande"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_turni = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Turni"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_asportoora = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AsportoOra"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
// The "SalvaVD" key works the same way as "RiepNF": when present it gives 0 or 1 and hides
// "SalvaVDN".
if (_mappa.ContainsKey((Object)("SalvaVD"))) { 
if ((_mappa.GetDefault((Object)("SalvaVD"),(Object)(anywheresoftware.b4a.keywords.Common.False))).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
main._v_salvavd = (int) (0);
 }else {
main._v_salvavd = (int) (1);
 };
 }else {
main._v_salvavd = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("SalvaVDN"),(Object)(0))));
 };
main._v_consolida = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Consolida"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_consolidasc = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ConsolidaSc"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_varautocp = BA.ObjectToBoolean(_mappa.GetDefault((Object)("VarAutoCP"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_visualizzavariazioni = BA.ObjectToBoolean(_mappa.GetDefault((Object)("VisualizzaVariazioni"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_ordinainserimentovariazioni = BA.ObjectToBoolean(_mappa.GetDefault((Object)("OrdinaInserimentoVariazioni"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_gestcoperti2 = BA.ObjectToBoolean(_mappa.GetDefault((Object)("GestCoperti2"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_consolidalast = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ConsolidaLast"),(Object)(anywheresoftware.b4a.keywords.Common.True)));
main._v_obbligoop = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ObbligoOp"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_obbligoopavvio = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ObbligoOpAvvio"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_obbligoopmovimento = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ObbligoOpMovimento"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_opextended = BA.ObjectToBoolean(_mappa.GetDefault((Object)("OpExtended"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_riducimsg = BA.ObjectToBoolean(_mappa.GetDefault((Object)("RiduciMsg"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_noforcecoperti = BA.ObjectToBoolean(_mappa.GetDefault((Object)("NoForceCoperti"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_rieponly = BA.ObjectToBoolean(_mappa.GetDefault((Object)("RiepOnly"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_verificastampanti = BA.ObjectToBoolean(_mappa.GetDefault((Object)("VerificaStampanti"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_azzeraasporto = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AzzeraAsporto"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_chiedinasporto = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ChiediNAsporto"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_icone2 = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Icone2"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_rootdatetime = BA.ObjectToBoolean(_mappa.GetDefault((Object)("RootDateTime"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_dataoranoroot = BA.ObjectToBoolean(_mappa.GetDefault((Object)("DataOraNoRoot"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_attivanumtavolo = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AttivaNumTavolo"),(Object)(anywheresoftware.b4a.keywords.Common.True)));
main._v_sottoconti = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Sottoconti"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_adddisponibilita = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AddDisponibilita"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
// The "FrazionaConImporto" key works the same way as "RiepNF": when present it gives 0 or 1 and
// hides the "N" key.
if (_mappa.ContainsKey((Object)("FrazionaConImporto"))) { 
if ((_mappa.GetDefault((Object)("FrazionaConImporto"),(Object)(anywheresoftware.b4a.keywords.Common.False))).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
main._v_frazionaconimporto = (int) (0);
 }else {
main._v_frazionaconimporto = (int) (1);
 };
 }else {
main._v_frazionaconimporto = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("FrazionaConImportoN"),(Object)(0))));
 };
main._v_imposuqta = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ImpoSuQta"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_consideraprzintero = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ConsideraPrzIntero"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_tastiombreggiati = BA.ObjectToBoolean(_mappa.GetDefault((Object)("TastiOmbreggiati"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_disconnettiprt = BA.ObjectToBoolean(_mappa.GetDefault((Object)("DisconnettiPRT"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_incassooperatori = BA.ObjectToBoolean(_mappa.GetDefault((Object)("IncassoOperatori"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_riccredito = BA.ObjectToBoolean(_mappa.GetDefault((Object)("RicCredito"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_icone2upd = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Icone2UPD"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_orafatt = BA.ObjectToBoolean(_mappa.GetDefault((Object)("OraFatt"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_stampasposta = BA.ObjectToBoolean(_mappa.GetDefault((Object)("StampaSposta"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_emergenza = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Emergenza"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_controlloturni = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ControlloTurni"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_avantiturnoauto = BA.ObjectToBoolean(_mappa.GetDefault((Object)("AvantiTurnoAuto"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_turno1sempre = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Turno1Sempre"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_spooler = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Spooler"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
// Spooler mode forces _v_disconnettiprt on, overriding the "DisconnettiPRT" key. This line must
// stay after that read.
if (main._v_spooler) { 
main._v_disconnettiprt = anywheresoftware.b4a.keywords.Common.True;};
main._v_checkvarianti = BA.ObjectToBoolean(_mappa.GetDefault((Object)("CheckVarianti"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_tallonsempre = BA.ObjectToBoolean(_mappa.GetDefault((Object)("TallonSempre"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_cassettosubito = BA.ObjectToBoolean(_mappa.GetDefault((Object)("CassettoSubito"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
main._v_suonodacassa = BA.ObjectToBoolean(_mappa.GetDefault((Object)("SuonoDaCassa"),(Object)(anywheresoftware.b4a.keywords.Common.False)));
// The "Tallon" key fills _v_notallon.
main._v_notallon = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("Tallon"),(Object)(0))));
main._v_stampareport = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("StampaReport"),(Object)(0))));
// The "StampaNomeCli" key works the same way as "RiepNF": when present it gives 0 or 1 and hides
// "StampaNomeCliN".
if (_mappa.ContainsKey((Object)("StampaNomeCli"))) { 
if ((_mappa.GetDefault((Object)("StampaNomeCli"),(Object)(anywheresoftware.b4a.keywords.Common.False))).equals((Object)(anywheresoftware.b4a.keywords.Common.False))) { 
main._v_stampanomecli = (int) (0);
 }else {
main._v_stampanomecli = (int) (1);
 };
 }else {
main._v_stampanomecli = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("StampaNomeCliN"),(Object)(0))));
 };
main._v_numcassa = BA.ObjectToString(_mappa.GetDefault((Object)("NumCassa"),(Object)("1")));
main._v_nnegozio = BA.ObjectToString(_mappa.GetDefault((Object)("nNegozio"),(Object)("1")));
main._v_screenbrightness = BA.ObjectToNumber(_mappa.GetDefault((Object)("ScreenBrightness"),(Object)(0.75)));
// A missing DataLastBackup key defaults to the load time, the same as the first-run value.
main._v_datalastbackup = BA.ObjectToLongNumber(_mappa.GetDefault((Object)("DataLastBackup"),(Object)(_now(ba))));
main._v_uid = BA.ObjectToString(_mappa.GetDefault((Object)("Utente"),(Object)("Inserire")));
main._v_pwd = BA.ObjectToString(_mappa.GetDefault((Object)("Password"),(Object)("Inserire")));
main._v_obbligoclientef = BA.ObjectToBoolean(_mappa.GetDefault((Object)("ObbligoClienteF"),(Object)(Common.False)));
main._v_intesta = BA.ObjectToBoolean(_mappa.GetDefault((Object)("Intesta"),(Object)(Common.False)));
// ntasti is taken as stored and not recomputed from nRows times nCols. The fallbacks agree (10 × 7
// = 70), but a stored value can disagree with the stored grid. Only the four grid sizes get the
// zero guard below, not ntasti.
main._v_ntasti = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("ntasti"),(Object)(70))));
main._v_nrows = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("nRows"),(Object)(10))));
main._v_ncols = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("nCols"),(Object)(7))));
main._v_nrowgrid = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("nRowGrid"),(Object)(5))));
main._v_ncolgrid = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("nColGrid"),(Object)(4))));
// The fallback is pixels for this device's density, while a stored RowH is used exactly as
// written. A file from a screen of another density therefore keeps that screen's pixel value.
main._v_rowh = (int) (BA.ObjectToNumber(_mappa.GetDefault((Object)("RowH"),(Object)(Common.DipToCurrent((int) (70))))));
// A stored 0 falls back to the same default as a missing key; negative values pass through
// unchanged.
if (main._v_nrows==0) { 
main._v_nrows = (int) (10);};
if (main._v_ncols==0) { 
main._v_ncols = (int) (7);};
if (main._v_nrowgrid==0) { 
main._v_nrowgrid = (int) (5);};
if (main._v_ncolgrid==0) { 
main._v_ncolgrid = (int) (4);};
 };
return true;
}
}

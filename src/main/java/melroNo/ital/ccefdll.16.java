package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public int _iarrotondamento = 0;
public boolean _bdisabled = false;
public boolean _breceiptopen = false;
public boolean _bbusy = false;
public boolean _bdirectprint = false;
public boolean _bsessionopen = false;
public boolean _bcanceltransaction = false;
public _tlastscontrino _lastzinfo = null;
public boolean _bmchased = false;
public boolean _bchecked = false;
public anywheresoftware.b4a.objects.collections.List _aprintitems = null;
public anywheresoftware.b4a.objects.collections.List _asales = null;
public anywheresoftware.b4a.objects.collections.List _areceipts = null;
public anywheresoftware.b4a.objects.collections.List _aheaders = null;
public melroNo.ital.mod1 _module1 = null;
public melroNo.ital.modfunstr _modfunstr = null;

public static class _tresort{
public boolean IsInitialized;
public String tDescrizione;
public int tIvaRT;
public int tPrezzoUnitarioLordo100;
public int tQta1000;
public String tScontrino;
public void Initialize() {
IsInitialized = true;
tDescrizione = "";
tIvaRT = 0;
tPrezzoUnitarioLordo100 = 0;
tQta1000 = 0;
tScontrino = "";
}
@Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}

public String  _sf_chiudi(boolean _bprint) throws Exception{
if (_bdisabled) {
return "";
}
_bchecked = Common.False;
_bcanceltransaction = Common.False;
// re-send the queued receipt lines
if (_bmchased && _areceipts.IsInitialized()) {
final int _lastreceipt = _areceipts.getSize() - 1;
for (int _i1 = 0; _i1 <= _lastreceipt; _i1++) {
// Return codes of the re-sent lines are ignored.
_valiteprocess(BA.ObjectToString(_areceipts.Get(_i1)), (int) (1));
}
_flushqueue();
}
if (_bmchased || Common.Not(_bdirectprint)) {
// open the receipt if it is not open yet
if (Common.Not(_breceiptopen) && _valiteprocess("3011", (int) (1)) != 0) {
return "";
}
// rounding line, amount kept in cents
if (_iarrotondamento != 0) {
// The amount is kept in cents and printed with two decimals, so 150 becomes "1.50".
String _sarrotond = "ARROTOND. DL 50/2017  " + Common.NumberFormat2(_iarrotondamento / 100.0, (int) (1), (int) (2), (int) (2), false);
// The length prefix is not zero-padded. "ARROTOND. DL 50/2017  1.50" is 26 characters, giving
// "3012126…".
_valiteprocess("30121" + BA.NumberToString(_sarrotond.length()) + _sarrotond, (int) (1));
// Cleared so that the rounding line is sent only once.
_iarrotondamento = 0;
}
if (_valiteprocess("3013", (int) (1)) != 0) {
return "";
}
}
_breceiptopen = Common.False;
if (_bdirectprint) {
_lastzinfo.Initialize();
if (_bmchased) {
String _sdataora = _mf_leggidataora();
// expected format: ddMMyyHHmm
if (_sdataora.length() == 10) {
// Reorders ddMMyyHHmm into MM/dd/20yy HH:mm. For example, "0503241430" becomes "03/05/2024 14:30".
// Any other length leaves the fields as Initialize set them.
String _sdataoramf = _sdataora.substring(2, 4) + "/" + _sdataora.substring(0, 2) + "/20" + _sdataora.substring(4, 6) + " "
        + _sdataora.substring(6, 8) + ":" + _sdataora.substring(8, 10);
_lastzinfo.DataeOraMF = _sdataoramf;
_lastzinfo.nScontrino = _mf_leggilastscontr();
_lastzinfo.nChiusura = _mf_leggilastz();
}
}
if (_bprint && _asales.IsInitialized() && _asales.getSize() > 0) {
_asales.SortType("tScontrino", Common.True);
// distinct documents referenced by the returned items
anywheresoftware.b4a.objects.collections.List _aprindoc = new anywheresoftware.b4a.objects.collections.List();
_aprindoc.Initialize();
String _sprim = "";
final int _lastsale = _asales.getSize() - 1;
for (int _i = 0; _i <= _lastsale; _i++) {
_tresort _rsales = (_tresort) _asales.Get(_i);
// This relies on the sort just above: equal tScontrino values are adjacent, so each distinct
// document is added once. The `_i <= 0` test adds the first entry even when it equals the initial
// empty `_sprim`.
if (_i <= 0 || !_rsales.tScontrino.equals(_sprim)) {
_sprim = _rsales.tScontrino;
_aprindoc.Add((Object) (_sprim));
}
}
final int _lastdoc = _aprindoc.getSize() - 1;
for (int _i = 0; _i <= _lastdoc; _i++) {
String _sdoc = BA.ObjectToString(_aprindoc.Get(_i));
// "Doc.N." is a prefix of "Doc.N._", so the underscore form must be detected separately before the
// general test.
boolean _bdoc = _sdoc.contains("Doc.N._");
if (_sdoc.contains("Doc.N.")) {
String _slotteria = "";
String _smatricola;
String _snumdoc;
String _snumchiusura;
String _sdata;
if (_bdoc) {
String _sresto = _sdoc.substring(_sdoc.indexOf("Doc.N._")).replace("Doc.N._", "");
_smatricola = _formatdocnumber(_sresto.substring(0, _sresto.indexOf(" del ")));
_sdata = _sresto.substring(_sresto.indexOf(" del ")).replace(" del ", "");
_snumdoc = "";
_snumchiusura = "";
} else {
// format: Doc.N.<closure>-<number> del <date> [Matricola <id>] [Lotteria <code>]
String _sresto = _sdoc.substring(_sdoc.indexOf("Doc.N.")).replace("Doc.N.", "");
// Pads to exactly four digits, keeping the last four. For example, "12" becomes "0012".
_snumchiusura = modfunstr._right(getActivityBA(), "0000" + _sresto.substring(0, _sresto.indexOf("-")), 4L);
String _sresto2 = _sresto.substring(_sresto.indexOf("-")).replace("-", "");
_snumdoc = modfunstr._right(getActivityBA(), "0000" + _sresto2.substring(0, _sresto2.indexOf(" del ")), 4L);
_sdata = _sresto2.substring(_sresto2.indexOf(" del ")).replace(" del ", "");
if (_sdata.contains("Matricola") && _sdata.contains("Lotteria")) {
// Lotteria follows Matricola in the text, so it is cut off first, and Matricola is taken from the
// span between the two.
_slotteria = _sdata.substring(_sdata.indexOf(" Lotteria ")).replace(" Lotteria ", "");
_smatricola = _sdata.substring(_sdata.indexOf(" Matricola "), _sdata.indexOf(" Lotteria ")).replace(" Matricola ", "");
_sdata = _sdata.substring(0, _sdata.indexOf(" Matricola "));
} else if (_sdata.contains("Matricola")) {
_smatricola = _sdata.substring(_sdata.indexOf(" Matricola ")).replace(" Matricola ", "");
_sdata = _sdata.substring(0, _sdata.indexOf(" Matricola "));
} else {
_smatricola = "";
}
}
String _sdatanum;
if (_sdata.equals("")) {
_sdatanum = "00000000";
} else {
// "05/03/2024" becomes "05032024". Fewer than eight characters left after removing the slashes
// makes substring throw.
_sdatanum = _sdata.replace("/", "").substring(0, 8);
}
// ddMMyyyy -> ddMMyy
String _sdatabreve = _sdatanum.substring(0, 4) + _sdatanum.substring(6);
_bbusy = Common.True;
Common.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Attendere ... Ricerca nella memoria di dettaglio in corso ..."), Common.True);
Common.DoEvents();
Common.DoEvents();
int _ieberr;
if (_bdoc) {
// The length is written as at least two digits, so 7 becomes "07".
String _slen = Common.SmartStringFormatter("", Common.NumberFormat2(_smatricola.length(), (int) (2), (int) (0), (int) (0), false));
String _sid = Common.SmartStringFormatter("", _smatricola);
_ieberr = _valiteprocess("7114R" + _slen + _sid + Common.SmartStringFormatter("", _sdatabreve), (int) (1));
} else {
String _sestensione;
if (!_smatricola.equals("")) {
String _smatricolalen = BA.NumberToString(_smatricola.length()) + _smatricola;
// The lottery code is appended only when it is exactly 8 characters, behind its fixed length "08".
if (!_slotteria.equals("") && _slotteria.length() == 8) {
_sestensione = Common.SmartStringFormatter("", _smatricolalen) + "08" + Common.SmartStringFormatter("", _slotteria);
} else {
_sestensione = "" + Common.SmartStringFormatter("", _smatricolalen);
}
} else {
_sestensione = "";
}
String _schiusura = Common.SmartStringFormatter("", _snumchiusura);
String _snumero = Common.SmartStringFormatter("", _snumdoc);
String _sdatafmt = Common.SmartStringFormatter("", _sdatabreve);
_ieberr = _valiteprocess("7101R" + _schiusura + _snumero + _sdatafmt + "1" + Common.SmartStringFormatter("", _sestensione), (int) (1));
}
Common.ProgressDialogHide();
_bbusy = Common.False;
// On a rejected document the lookup is cancelled with "71010", and the method returns before the
// lists and flags at the end are reset.
if (_ieberr > 0) {
Common.CallSubNew2(this.ba, mod1._currentactivity, "MsgboxOnly",
        "Reso non consentito su questo documento (Errore " + BA.NumberToString(_ieberr) + ")");
_valiteprocess("71010", (int) (1));
return "";
}
if (_read().equals(BA.NumberToString(2))) {
Common.CallSubNew2(this.ba, mod1._currentactivity, "MsgboxOnly",
        "Reso non consentito su questo documento");
_valiteprocess("71010", (int) (1));
return "";
}
// returned items of this document
final int _lastitem = _asales.getSize() - 1;
for (int _l = 0; _l <= _lastitem; _l++) {
_tresort _rsales = (_tresort) _asales.Get(_l);
// The inner loop scans every sale and keeps only those of the current document.
if (_rsales.tScontrino.equals(BA.ObjectToString(_aprindoc.Get(_i)))) {
// The quantity is always sent positive, in thousandths padded to 9 digits. For example, -1500
// becomes "000001500".
String _sqta = Common.SmartStringFormatter("", Common.NumberFormat2(Common.Abs(_rsales.tQta1000), (int) (9), (int) (0), (int) (0), false));
String _slendescr = Common.SmartStringFormatter("", Common.NumberFormat2(_rsales.tDescrizione.length(), (int) (2), (int) (0), (int) (0), false));
String _sdescr = Common.SmartStringFormatter("", _rsales.tDescrizione);
String _sprezzo = Common.SmartStringFormatter("", Common.NumberFormat2(_rsales.tPrezzoUnitarioLordo100, (int) (9), (int) (0), (int) (0), false));
if (_valiteprocess("33011" + _sqta + "001" + _slendescr + _sdescr + _sprezzo
        + Common.SmartStringFormatter("", Common.NumberFormat2(_rsales.tIvaRT, (int) (2), (int) (0), (int) (0), false)), (int) (1)) != 0) {
return "";
}
}
}
}
// header line of the receipt
if (_areceipts.IsInitialized()) {
final int _lastreceipt = _areceipts.getSize() - 1;
for (int _l = 0; _l <= _lastreceipt; _l++) {
String _sreceipt = BA.ObjectToString(_areceipts.Get(_l));
// Only the first queued line starting with "3010" is sent.
if (_sreceipt.startsWith("3010")) {
_valiteprocess(_sreceipt, (int) (1));
break;
}
}
}
// On failure the sales list is emptied, but the other lists keep their contents.
if (_valiteprocess("3011", (int) (1)) != 0) {
_asales.Initialize();
return "";
}
Common.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Attendere ... aggiornamento memoria di dettaglio in corso ..."), Common.False);
Common.DoEvents();
Common.DoEvents();
int _iclose = _valiteprocess("3013", (int) (1));
Common.ProgressDialogHide();
if (_iclose != 0) {
_asales.Initialize();
return "";
}
}
// The session counts as open only when the `_bmchased` path ran.
_bsessionopen = _bmchased;
}
// Lists are reset only on the direct-print path.
_areceipts.Initialize();
_aheaders.Initialize();
_asales.Initialize();
_aprintitems.Initialize();
}
if (_bbusy) {
_bbusy = Common.False;
}
_bmchased = Common.False;
return "";
}
}

package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Holds the connection, log streams, mail sender and document lists for one fiscal printer
 * session.
 */
public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public SocketWrapper socket = null;
public File.TextWriterWrapper logWriter = null;
public File.TextReaderWrapper logReader = null;
public String logPath = "";
public String lastStatus = "";
public int pendingCode = 0;
public SMTPWrapper mailer = null;
public int creditTotal = 0;
public int sendDelay = 0;
public boolean isOpen = false;
public boolean disabled = false;
public boolean isActive = false;
public String errorText = "";
public int maxAmount = 0;
public boolean hasReceipt = false;
public long lastTimestamp = 0L;
public boolean isPrinting = false;
public boolean errorPending = false;
public int copies = 0;
public boolean hasTaxCode = false;
public int retryCount = 0;
public boolean isFiscal = false;
public ckprinter printer = null;

/**
 * Resets every piece of per-instance state to its starting value. The new wrappers, lists, cursor
 * and printer replace any earlier ones, so this must run before the other subs use them.
 */
public String  _class_globals() throws Exception{
socket = new SocketWrapper();
logWriter = new File.TextWriterWrapper();
logReader = new File.TextReaderWrapper();
logPath = "";
lastStatus = "";
pendingCode = 0;
mailer = new SMTPWrapper();
creditTotal = 0;
sendDelay = 0;
isOpen = false;
disabled = false;
isActive = false;
errorText = "";
maxAmount = 0;
hasReceipt = false;
lastTimestamp = 0L;
isPrinting = false;
errorPending = false;
copies = 0;
hasTaxCode = false;
// The retry and error limits start above zero (2 and 6), unlike the other counters.
retryCount = 2;
isFiscal = false;
isStopped = false;
needsResponse = false;
sendRejected = false;
isFiscalizable = false;
maxErrorCount = 6;
isPrintingInvoice = false;
invoiceList = new List();
printer = new ckprinter();
invoiceCursor = new SQL.CursorWrapper();
_attivazione = new _tattivazionert();
isPortOn = false;
busyCounter = 0;
rtTaxCodeHint = false;
__codaricezione = "";
__busy = false;
__directPrint = false;
__bolNeedsClosing = false;
_lastscontrino = new _tlastscontrino();
IsReady = false;
paperOut = false;
itemList = new List();
taxList = new List();
paymentList = new List();
activeSignDevices = new List();
return "";
}
// Closes the socket when maxAmount is zero.
public String  _ciescidalloop() throws Exception{
// Any nonzero maxAmount leaves the socket open. Nothing else is reset here.
if (maxAmount==0) { 
socket.Close();};
return "";
}
// Maps a fiscal printer error code to its description.
public String  _errormessage(long _code) throws Exception{
String _s = "";
// switchObjectToInt returns the position of _code in this list, not the code itself, so each case
// number is an index. For example, code 28 is at position 23 and gives the generic text with the
// RT hint, and code 16 is at position 13, "Carta esaurita". Adding or removing a value shifts
// every later case.
switch (BA.switchObjectToInt(_code,(long) (0),(long) (2),(long) (3),(long) (4),(long) (5),(long) (6),(long) (7),(long) (9),(long) (10),(long) (11),(long) (12),(long) (13),(long) (14),(long) (16),(long) (18),(long) (19),(long) (21),(long) (22),(long) (23),(long) (24),(long) (25),(long) (26),(long) (27),(long) (28),(long) (29),(long) (30),(long) (31),(long) (32),(long) (33),(long) (34),(long) (35),(long) (36),(long) (38),(long) (39),(long) (40),(long) (50),(long) (51),(long) (52),(long) (53),(long) (54),(long) (55),(long) (56),(long) (57),(long) (59),(long) (60),(long) (62),(long) (63),(long) (64),(long) (65),(long) (66),(long) (67),(long) (68))) {
// Position 0 is code 0, which is reported as unknown with the number included.
case 0: {
_s = "Errore "+BA.NumberToString(_code)+" sconosciuto";
 break; }
case 1: {
_s = "Errore lettura dati da Memoria Fiscale";
 break; }
case 2: {
_s = "Valore non valido";
 break; }
case 3: {
_s = "Errore interno di codice";
 break; }
case 4: {
_s = "Operazione non possibile";
 break; }
case 5: {
_s = "Errore scrittura logotipo in Memoria Fiscale";
 break; }
case 6: {
_s = "Descrizione TOTALE non permesssa";
 break; }
case 7: {
_s = "Superato massimo importo scontrino";
 break; }
case 8: {
_s = "Superato massimo importo corrisp. giorno";
 break; }
case 9: {
_s = "Valore ricevuto non congruente";
 break; }
case 10: {
_s = "Data antecedente all'ultima memorizzata in Memoria Fiscale";
 break; }
case 11: {
_s = "Data/Ora non valida";
 break; }
case 12: {
_s = "Data differente";
 break; }
case 13: {
_s = "Carta esaurita";
 break; }
case 14: {
_s = "Manca intestazione";
 break; }
case 15: {
_s = "Chiusura non scritta in Memoria Fiscale";
 break; }
case 16: {
_s = "Documento già in corso";
 break; }
case 17: {
_s = "Date diverse";
 break; }
case 18: {
_s = "Totale negativo";
 break; }
case 19: {
_s = "Lunghezza comando errata";
 break; }
case 20: {
_s = "Pagamento incompleto";
 break; }
case 21: {
_s = "Procedura interrotta dall'utente";
 break; }
case 22: {
_s = "Errore nel database interno della cassa";
 break; }
case 23: {
_s = "Errore generico "+BA.NumberToString(_code);
// The RT tax-code hint is added only for code 28 and only while rtTaxCodeHint is set. Other
// generic errors never carry it.
if (rtTaxCodeHint) { 
_s = _s+anywheresoftware.b4a.keywords.Common.CRLF+"Verificare che il campo Codice Iva RT nella anagrafica iva sia compilato correttamente.";};
 break; }
case 24: {
_s = "Il totale iva del documento risulta essere negativo";
 break; }
case 25: {
_s = "DGFE esaurito";
 break; }
case 26: {
_s = "DGFE quasi esaurito";
 break; }
case 27: {
_s = "Inizializzazione DGFE non possibile";
 break; }
case 28: {
_s = "DGFE non presente";
 break; }
case 29: {
_s = "Dati DGFE errati";
 break; }
case 30: {
_s = "Memoria Fiscale disconnessa";
 break; }
case 31: {
_s = "Nessun dato trovato su DGFE";
 break; }
case 32: {
_s = "DGFE non identificato";
 break; }
case 33: {
_s = "SD/MMC con password";
 break; }
case 34: {
_s = "Dato DGFE non presente";
 break; }
case 35: {
_s = "Memoria Fiscale non presente";
 break; }
case 36: {
_s = "Memoria Fiscale esaurita";
 break; }
case 37: {
_s = "Jumper HWINIT inserito";
 break; }
case 38: {
_s = "MF già serializzata";
 break; }
case 39: {
_s = "Necessaria Chiusura Giornaliera";
 break; }
case 40: {
_s = "Modalità training attiva";
 break; }
case 41: {
_s = "Display cliente disconnesso.";
 break; }
case 42: {
_s = "Data/ora non impostati";
 break; }
case 43: {
_s = "Dispositivo non fiscalizzabile";
 break; }
case 44: {
_s = "Dispositivo non serializzabile";
 break; }
case 45: {
_s = "Ricezione dati in corso";
 break; }
case 46: {
_s = "Transazione EFT-POS fallita";
 break; }
case 47: {
_s = "Coperchio aperto";
 break; }
case 48: {
_s = "Errore tensione alimentazione testina termica";
 break; }
case 49: {
_s = "Errore temperatura testina termica";
 break; }
case 50: {
_s = "Taglierina inceppata oppure errore op.sys.";
 break; }
case 51: {
_s = "Testina termica scollegata";
 break; }
// A code not in the list gets -1 from switchObjectToInt and lands here, as do listed codes that
// have no case of their own.
default: {
_s = "Errore generico "+BA.NumberToString(_code);
 break; }
}
;
return _s;
}
}

/*
 * Drives a fiscal printer. Each operation builds a text command and sends it through _sendcommand
 * over one of three links chosen by _totaleri: 1 is the USB adapter handled by sendAndCheck, 2 is
 * the serial port read through _processresponse, and any other value is a TCP socket read inline
 * or, in async mode, through _processresponse. _sendcommand returns 0 on success or the printer's
 * numeric error code, shows paper-out, busy and error dialogs, and on a link failure marks the
 * link closed and starts main.connectionTimer. Replies stay in _lastresponse and are unpacked by
 * _read according to the link mode, so a caller must call _read right after the command whose
 * answer it wants. _rt_leggistato sets _fiscalflag, which selects between the RT command set and
 * the older one in the receipt, invoice and closure methods. _bloccato makes the methods that test
 * it return at once, and _closingflag silences error dialogs in _processresponse and the error log
 * in _writelog during multi-step exchanges.
 */
package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.agraham.threading.Threading;
import android_serialport_api.SerialPort;
import anywheresoftware.b4a.keywords.DateTime;
import b4a.example.dateutils;
import anywheresoftware.b4a.objects.Timer;

/**
 * One instance per printer link, holding all protocol state in public fields; SubDelegator lets
 * callSub answer named sub calls, of which only "READ" is handled.
 */
public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance: the first innerInitialize fills it through
     * reflection, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA context only on the first call, so a repeated _initialize keeps the same
     * context, while the class globals are reset on every call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.ccefdll");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals initializer is called by reflection
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", ccefdll.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * TCP link, used when _totaleri is neither 1 nor 2; _connect opens it on port 9100, and the error
 * paths of _sendcommand, _readresponse and _processresponse close it.
 */
public anywheresoftware.b4a.objects.SocketWrapper _socket = null;
/**
 * Writer over the printer's output stream, either socket or serial port; _writecommand and
 * logCompletion send every frame through it.
 */
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _logwriter = null;
/**
 * Reader over the printer's input stream, read by _waitresponse, by the inline socket path of
 * _sendcommand and by _readresponse.
 */
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _logreader = null;
public String _pendingcode = "";
/**
 * Set only by _sf_pagamento on a rounding payment: first to the negated amount, then to the amount
 * itself when the payment row is 0.
 */
public int _linewidth = 0;
public anywheresoftware.b4a.net.SMTPWrapper _mailer = null;
/**
 * Document total in cents, stored by _ft_apri; _ft_chiudi prints it divided by 100 and prints a
 * negative value as a credit note.
 */
public int _creditotot = 0;
public int _ritardo = 0;
public boolean _aperto = false;
/**
 * While true, the methods that test it send nothing and return an empty or neutral value; _mf_eod
 * holds it for most of the closure.
 */
public boolean _bloccato = false;
/**
 * Turns on the activity log in _writelog and the logging of bare ACK replies; openPrinter sets it.
 */
public boolean _attivo = false;
/**
 * Firmware reply read by _mf_leggifirmwarever; _writelog appends it to every log line.
 */
public String _testoryga = "";
/**
 * Link mode stored by _initialize: 1 selects the USB adapter, 2 the serial port, and any other
 * value the TCP socket. _read, _sendcommand, _processresponse and _mf_writelogo branch on it.
 */
public int _totaleri = 0;
/**
 * Set by _sf_cortesia after its first line, so "3011" goes out only before that line until
 * _class_globals resets the flag.
 */
public boolean _stato = false;
/**
 * Time parsed by _rt_leggistato from the status reply, or 0 once the printer is in service;
 * checkDueDate compares the printer clock with it.
 */
public long _tempolettura = 0L;
public boolean _inattesastampa = false;
public boolean _myrespflag1 = false;
/**
 * Copy count for invoices. _ft_chiudi prints _nscriv - 1 extra copies after the first,
 * _ft_ristampafe prints _nscriv copies, and 0 stops _ft_apri and _ft_testo from printing in audit
 * and test mode.
 */
public int _nscriv = 0;
public boolean _stato2 = false;
public int _currentnprw = 0;
public boolean _stato3 = false;
public boolean _appofiscale = false;
public boolean _abilitastampaproporzionale = false;
public boolean _issuspended = false;
public boolean _statuspapercritical = false;
public int _ultimamiscella = 0;
public boolean _bloccatofattura = false;
/**
 * Lines of the current invoice as _tcopia items, kept for copies and saved to Tmp.MF. When
 * _reportprinter is set and this list is not initialized, _nf_apri, _nf_testo and _nf_chiudi print
 * through ckprinter instead of the fiscal printer.
 */
public List _itemlist = null;
public melroNo.ital.ckprinter _printer = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
/**
 * Activation flags that _rt_leggistato decodes from characters 22-25 of the status reply.
 */
public _tattivazionert _attivazionert = null;
public boolean _readyflag = false;
public int _retrycount = 0;
public boolean _printflag = false;
/**
 * Raw text of the last reply. Every send path clears or replaces it before reading, and _read
 * strips framing from it according to the link mode.
 */
public String _lastresponse = "";
/**
 * While true, _processresponse shows no dialog for error 99 or unlisted codes, and _writelog skips
 * the error log. Most methods raise it around multi-step exchanges and clear it afterwards.
 */
public boolean _closingflag = false;
/**
 * True only when the last status read by _rt_leggistato had "1111" in characters 22-25; it selects
 * the RT command set throughout the class.
 */
public boolean _fiscalflag = false;
public boolean _drawerflag = false;
/**
 * Printer time, receipt number and closure number of the last RT receipt, refreshed by _sf_chiudi.
 */
public _tlastscontrino _lastscontrino = null;
/**
 * Set by _sf_apri on an RT printer and cleared by _sf_chiudi; marks a receipt whose queued lines
 * must be sent when it closes.
 */
public boolean _scontrinoflag = false;
public boolean _pendingflag = false;
/**
 * Queued payment commands ("3007" and "3027") built by _sf_pagamento and sent by _flushcommands.
 */
public List _barcondi = null;
/**
 * Returned items queued as _tresort records by _sf_vendita; _sf_chiudi groups them by the text of
 * their source document.
 */
public List _barcodescrizioni = null;
/**
 * Queued command strings, among them the customer return lines from _sf_vendita; _sf_chiudi
 * resends them first, and _sf_pagamento sums their amounts.
 */
public List _paymenttypecode = null;
public List _paymenttypedesc = null;
public b4a.example.dateutils _dates = null;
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
/**
 * Filled by _sf_chiudi after an RT receipt: the printer time rearranged month first, plus the
 * receipt and closure numbers read back from the printer.
 */
public static class _tlastscontrino{
public boolean IsInitialized;
public String DataeOraMF;
public int nScontrino;
public int nChiusura;
public void Initialize() {
IsInitialized = true;
DataeOraMF = "";
nScontrino = 0;
nChiusura = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Each boolean mirrors one digit of characters 22-25 of the status reply, and InServiceDa copies
 * _tempolettura.
 */
public static class _tattivazionert{
public boolean IsInitialized;
public boolean generateChiavi;
public boolean Censita;
public boolean Attivazione;
public boolean InService;
public long InServiceDa;
public void Initialize() {
IsInitialized = true;
generateChiavi = false;
Censita = false;
Attivazione = false;
InService = false;
InServiceDa = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

    /**
     * Set by _checkPrinterFault whenever the status query fails or reports anything other than "3"
     * or "4".
     */
    public boolean _printerFault = false;
    public boolean _commandInProgress = false;
    public boolean _etxReceived = false;

    // Runs the daily closure: either sends the closure command directly or polls the printer
    // until it reports the closure as done.
    public boolean _dailyClosure(boolean z)
            throws Exception {
        boolean z1 = false;
        boolean z2 = true;
        // Without z, or on a non-RT printer, the method polls "1510" instead of sending the
        // display text; _mf_eod passes z true only while _disabled2 is below 7.
        if (!_fiscalflag || !z) {
            Common.DoEvents();
            Common.DoEvents();
            // The caller's _closingflag is saved and forced on, so NAKs during polling raise no
            // dialog in _processresponse; it is restored before returning.
            boolean z3 = _closingflag;
            _closingflag = true;
            int i = 0;
            while (true) {
                try {
                    // The loop makes at most 101 passes, with i from 0 to 100, and it ends as soon
                    // as "1510" does not return 0.
                    if (i > 100 || _sendcommand("1510",
                            32) != 0) {
                        break;
                    }
                    String s = _read();
                    Common.LogImpl("613959198", s, 0);
                    // A 30-character reply starting with "1" means success. Any other length, or a
                    // leading "2", means failure. Any other 30-character reply keeps the polling
                    // going.
                    if (s.length() != 30 || s.substring(0, 1).equals("2")) {
                        break;
                    }
                    if (s.substring(0, 1).equals("1")) {
                        z1 = true;
                        break;
                    }
                    Common.DoEvents();
                    Common.DoEvents();
                    mod1.waitSeconds(getActivityBA(), 500);
                    // after the first attempts, retry the closure request every ten polls
                    if (i >= 40 && i % 10 == 0) {
                        _commandInProgress = true;
                        if (_sendcommand("1001", 11)
                                == 44) {
                            _readResponse();
                            z1 = true;
                        }
                        _commandInProgress = false;
                        if (z1) {
                            break;
                        }
                    }
                } catch (Exception e) {
                    ba.setLastException(e);
                    BA activityBA = getActivityBA();
                    mod1._showerror(activityBA,
                            Common.LastException(getActivityBA()).getMessage());
                    break;
                }
                i++;
            }
            _closingflag = z3;
            return z1;
        }
        _commandInProgress = true;
        // This path always returns true. A result of 44 only adds a status read through
        // _readResponse, and any other result is ignored.
        if (_sendcommand("7007Chiusura Giornaliera    "
                + modfunstr._spaces(getActivityBA(), 20), 11) == 44) {
            _readResponse();
        }
        _commandInProgress = false;
        return z2;
    }

    /**
     * Prints a short non-fiscal notice, then sends "1511" and returns the reply unpacked by _read,
     * or "" when the command fails. _rt_leggistato calls it when the activation digits read
     * "1110".
     */
    public String _commissioning() throws Exception {
        _nf_apri(true);
        _nf_testo(main._separatorline, 1);
        _nf_testo("MESSA IN SERVIZIO", 4);
        _nf_testo(main._separatorline, 1);
        _nf_chiudi();
        int i = _sendcommand("1511", 36);
        _commandInProgress = false;
        return i == 0 ? _read() : "";
    }

    // Reads a response and records whether it ends with ETX (Chr(3)).
    public boolean _readResponse() throws Exception {
        // Returns false only for an empty reply. _etxReceived is cleared first, so a previous true
        // never survives a failed read.
        boolean z = true;
        _etxReceived = false;
        String s = _read();
        if (s.length() > 0) {
            if (s.length() > 0) {
                String s1 = s.substring(s.length() - 1, s.length());
                _etxReceived = s1.equals(BA.ObjectToString(Common.Chr(3)));
            }
        } else {
            z = false;
        }
        return z;
    }

    // Returns true when the printer status is not "3" or "4" or cannot be read.
    public boolean _checkPrinterFault() throws Exception {
        boolean z = false;
        _printerFault = false;
        // Only the single-character replies "3" and "4" count as healthy. A failed send, a longer
        // reply or any other character sets _printerFault.
        if (_sendcommand("1214", 1) == 0) {
            String s = _read();
            if (s.length() == 1 && (s.equals("4") || s.equals("3"))) {
            } else {
                _printerFault = true;
                z = true;
            }
        } else {
            _printerFault = true;
            z = true;
        }
        return z;
    }


/**
 * Resets the fields of the top block to their defaults, with _currentnprw starting at 2 and
 * _ultimamiscella at 6. Fields declared elsewhere in the class, such as _printerFault,
 * _displaymode or _queue, keep their declared initial values.
 */
public String  _class_globals() throws Exception{
_socket = new SocketWrapper();
_logwriter = new File.TextWriterWrapper();
_logreader = new File.TextReaderWrapper();
_pendingcode = "";
_linewidth = 0;
_mailer = new SMTPWrapper();
_creditotot = 0;
_ritardo = 0;
_aperto = false;
_bloccato = false;
_attivo = false;
_testoryga = "";
_totaleri = 0;
_stato = false;
_tempolettura = 0L;
_inattesastampa = false;
_myrespflag1 = false;
_nscriv = 0;
_stato2 = false;
_currentnprw = 2;
_stato3 = false;
_appofiscale = false;
_abilitastampaproporzionale = false;
_issuspended = false;
_statuspapercritical = false;
_ultimamiscella = 6;
_bloccatofattura = false;
// The list wrappers are created but not initialized, so IsInitialized on them returns false until
// _ft_apri or _sf_apri initializes them. The report-printer branches of _nf_apri, _nf_testo and
// _nf_chiudi depend on that.
_itemlist = new List();
_printer = new ckprinter();
_cursor = new SQL.CursorWrapper();
_attivazionert = new _tattivazionert();
_readyflag = false;
_retrycount = 0;
_printflag = false;
_lastresponse = "";
_closingflag = false;
_fiscalflag = false;
_drawerflag = false;
_lastscontrino = new _tlastscontrino();
_scontrinoflag = false;
_pendingflag = false;
_barcondi = new List();
_barcodescrizioni = new List();
_paymenttypecode = new List();
_paymenttypedesc = new List();
return "";
}
// Closes the socket when maxAmount is zero.
public String  _ciescidalloop() throws Exception{
// Only the socket link is closed, and only in mode 0; the USB and serial links are not touched.
if (_totaleri==0) { 
_socket.Close();};
return "";
}
// Maps a fiscal printer error code to its description.
public String  _errormessage(long _code) throws Exception{
String _s = "";
// switchObjectToInt returns the position of _code in this list, not the code itself, so the case
// labels are list indexes. Code 16 sits at index 13 and yields "Carta esaurita". Code 68, the last
// entry at index 52, has no case and falls to the default text, as any unlisted code does.
switch (BA.switchObjectToInt(_code,(long) (0),(long) (2),(long) (3),(long) (4),(long) (5),(long) (6),(long) (7),(long) (9),(long) (10),(long) (11),(long) (12),(long) (13),(long) (14),(long) (16),(long) (18),(long) (19),(long) (21),(long) (22),(long) (23),(long) (24),(long) (25),(long) (26),(long) (27),(long) (28),(long) (29),(long) (30),(long) (31),(long) (32),(long) (33),(long) (34),(long) (35),(long) (36),(long) (38),(long) (39),(long) (40),(long) (50),(long) (51),(long) (52),(long) (53),(long) (54),(long) (55),(long) (56),(long) (57),(long) (59),(long) (60),(long) (62),(long) (63),(long) (64),(long) (65),(long) (66),(long) (67),(long) (68))) {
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
// Index 23 is code 28; when _printflag is set, a hint about the RT VAT code is appended to the
// message.
_s = "Errore generico "+BA.NumberToString(_code);
if (_printflag) { 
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
default: {
_s = "Errore generico "+BA.NumberToString(_code);
 break; }
}
;
return _s;
}

public String  _exportcorrispettivi(String _data,int _docnumber) throws Exception{
String _v_c = "";
anywheresoftware.b4a.keywords.StringBuilderWrapper _v_s = null;
 // length of the data, padded to 3 digits, followed by the data itself
_v_c = mod1.padLeft(getActivityBA(),BA.NumberToString(_data.length()),(int) (3),BA.ObjectToChar("0"))+_data;
// Example: data "ABC" is sent as "74000001003ABC". Nothing more happens if the printer refuses
// this first command.
if (_sendcommand("74000001"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_v_c)),(int) (1))==(int) (0)) { 
_v_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_v_s.Initialize();
// _closingflag is raised so that the NAK which ends the loop below raises no dialog in
// _processresponse.
_closingflag = anywheresoftware.b4a.keywords.Common.True;
 // collect every line the device returns until the command stops succeeding
while (anywheresoftware.b4a.keywords.Common.Not(_sendcommand("7403120",(int) (1))!=0)) {
_v_s.Append(_read().substring((int) (3)));
 }
;
_closingflag = anywheresoftware.b4a.keywords.Common.False;
// "7408" is sent once the chunks stop, whether or not any arrived.
_sendcommand("7408",(int) (1));
if (_v_s.ToString().length()>0) { 
// The file name combines the adjusted current time, document number, register number and shop
// number; "/" and ":" are stripped from it, so the date and time parts stay one file name. Nothing
// is written when no chunk arrived.
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Corrispettivi",("CORRISPETTIVI_"+mod1.toIsoDateTime(getActivityBA(),mod1.formatDayMonthTime(getActivityBA(),mod1.getAdjustedNow(getActivityBA())))+"_"+BA.NumberToString(_docnumber)+"_"+main._v_numcassa+"_"+main._v_nnegozio+".xml").replace("/","").replace(":",""),_v_s.ToString());
 };
return "";
 };
return "";
}
public String  _ft_apri(int _v) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_bloccato)) { 
_creditotot = _v;
// In audit mode the invoice is kept as plain lines: the list is reset, and a non-fiscal document
// opens only when copies are requested. Otherwise the printer receives the invoice-open sequence.
if (main._v_auditcheck) { 
_itemlist.Initialize();
if (_nscriv!=0) { 
_nf_apri(anywheresoftware.b4a.keywords.Common.False);}
;
 }else if (_sendcommand("30161",(int) (1))==0) { 
// The total is zero-padded to nine digits, so 1250 cents goes out as "400121000001250"; "4002"
// follows only when that succeeds.
if (_sendcommand("400121"+anywheresoftware.b4a.keywords.Common.NumberFormat2(_v,(int) (9),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False),(int) (1))==0) { 
_sendcommand("4002",(int) (1));
 };
 };
 };
return "";
}

    /**
     * One stored invoice line: its text and the style code that is passed again to _nf_testo when
     * a copy is printed.
     */
    public static class _tcopia {
        public boolean IsInitialized;
        public String Testo;
        public int stile;

        public void Initialize() {
            IsInitialized = true;
            Testo = "";
            stile = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public String _ft_chiudi() throws Exception {
        if (_bloccato) {
            return "";
        }
        // _v_rego selects the plain-text layout that prints the totals itself; the other branch
        // sends "TOTALE FATTURA" with the raw cent value and then "4006".
        if (main._v_rego) {
            if (_creditotot < 0) {
                _ft_testo("==========================================", 1);
                // Amounts are in cents: -12345 prints as 123.45 under the credit-note label.
                // Prefixing spaces and keeping the right 11 characters right-aligns the figure.
                _ft_testo("TOT. NOTA DI CREDITO:" + modfunstr._right(getActivityBA(),
                        modfunstr._spaces(getActivityBA(), 11)
                                + Common.NumberFormat2(_creditotot * -1 / 100.0, 1, 2, 2, false), 11L), 4);
                _ft_testo("==========================================", 1);
            } else {
                _ft_testo("==========================================", 1);
                _ft_testo("TOT.   FATTURA:" + modfunstr._right(getActivityBA(),
                        modfunstr._spaces(getActivityBA(), 17)
                                + Common.NumberFormat2(_creditotot / 100.0, 1, 2, 2, false), 17L), 4);
                _ft_testo("==========================================", 1);
            }
            // Split payment adds the net due, the total less the split amount: 12200 cents with
            // _v_splitpay 22.0 gives (12200 - 2200) / 100, that is 100.00.
            if (main._v_splitpay > 0.0) {
                _ft_testo(" ", 1);
                _ft_testo("Operazione assoggettata a  ", 1);
                _ft_testo("split payment con IVA non  ", 1);
                _ft_testo("incassata dal cedente ai sensi ", 1);
                _ft_testo("dell\u2019ex art.17-ter DPR 633/1972", 1);
                _ft_testo(" ", 1);
                _ft_testo("==========================================", 1);
                _ft_testo("NETTO DA PAGARE:" + modfunstr._right(getActivityBA(),
                        modfunstr._spaces(getActivityBA(), 16)
                                + Common.NumberFormat2((_creditotot - main._v_splitpay * 100.0) / 100.0, 1, 2, 2, false),
                        16L), 4);
                _ft_testo("==========================================", 1);
            }
            // The document already on the printer is the first copy, and "4004" closes it before
            // any reprint.
            if (_nscriv > 0) {
                _sendcommand("4004", 1);
                if (_nscriv > 1) {
                    // pause between copies, except on printers whose serial number has these prefixes
                    boolean pp = main._v_pausafe
                            && Common.Not(main._v_matricola.startsWith("PR1B"))
                            && Common.Not(main._v_matricola.startsWith("PX1B"))
                            && Common.Not(main._v_matricola.startsWith("IP1B"));
                    if (pp) {
                        mod1.waitSeconds(getActivityBA(), 500);
                        Common.CallSubNew2(this.ba, mod1.callbackModule, "MsgboxOnly",
                                "Premere Ok quando si \u00e8 pronti per la stampa della copia successiva");
                    }
                    // Each extra copy opens a document with the configured header and replays
                    // every stored line with its style; the pause prompt is skipped after the last
                    // copy.
                    for (int cpr = 1; cpr <= _nscriv - 1; cpr++) {
                        _nf_apri(main._v_intesta);
                        for (int index = 0; index <= _itemlist.getSize() - 1; index++) {
                            _tcopia copia = (_tcopia) _itemlist.Get(index);
                            _nf_testo(copia.Testo, copia.stile);
                        }
                        _sendcommand("4004", 1);
                        if (cpr < _nscriv - 1 && pp) {
                            mod1.waitSeconds(getActivityBA(), 500);
                            Common.CallSubNew2(this.ba, mod1.callbackModule, "MsgboxOnly",
                                    "Premere Ok quando si \u00e8 pronti per la stampa della copia successiva");
                        }
                    }
                }
            }
            // The lines are saved twice: as a serialized List in Tmp.MF for later reprints, and as
            // CRLF-terminated text in Tmp.txt.
            RandomAccessFile tmp = new RandomAccessFile();
            tmp.Initialize2(mod1._basefolder, "Tmp.MF", false, false);
            tmp.WriteObject(_itemlist.getObject(), true, tmp.CurrentPosition);
            tmp.Close();
            File.TextWriterWrapper tw = new File.TextWriterWrapper();
            tw.Initialize(File.OpenOutput(mod1._basefolder, "Tmp.txt", false).getObject());
            for (int index = 0; index <= _itemlist.getSize() - 1; index++) {
                String testo = ((_tcopia) _itemlist.Get(index)).Testo;
                tw.Write(testo + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10)));
            }
            tw.Close();
            // Wrapping null leaves _itemlist uninitialized, so while _reportprinter is set, later
            // non-fiscal output goes to ckprinter until the list is initialized again.
            _itemlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
        } else {
            if (_sendcommand("4003F15TOTALE FATTURA:" + Common.NumberFormat2(_creditotot, 9, 0, 0, false), 1) == 0) {
                _sendcommand("4006", 1);
            }
        }
        return "";
    }

    public main mainModule= null;
    public mod1 helperModule= null;

    /**Reprints the lines stored in the given job file, once for each copy, then clears the stored lines.*/
    public String _ft_ristampafe(String fileName) throws Exception{
        if (_bloccato==__c.False) { 
            if (__c.File.Exists(helperModule.attachmentFolder /*String*/ ,fileName)) { 
                final RandomAccessFile oo = new RandomAccessFile();
                oo.Initialize(helperModule.attachmentFolder /*String*/ ,fileName,__c.False);
                // An empty job file is logged as malformed and nothing is printed.
                if (oo.getSize()==0) { 
                    helperModule.logMessage /*String*/ (getActivityBA(),"Errore nella struttura del file job ("+fileName+")");
                    oo.Close();
                } else {
                    // The file holds one serialized List of _tcopia items, the form _ft_chiudi
                    // writes with WriteObject.
                    _itemlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (oo.ReadObject(oo.CurrentPosition)));
                    oo.Close();
                    boolean oo_print_pause = false;
                    if (mainModule._v_pausafe /*boolean*/ ) { 
                        // these printer models do not pause between copies
                        if (__c.Not(mainModule._v_matricola /*String*/ .startsWith("PR1B")) && __c.Not(mainModule._v_matricola /*String*/ .startsWith("PX1B")) && __c.Not(mainModule._v_matricola /*String*/ .startsWith("IP1B"))) { 
                            oo_print_pause = true;
                        };
                    };
                    {
                        final int step37 = 1;
                        // j runs from 0 to _nscriv - 1, so this prints _nscriv full copies, one
                        // more than the extra copies of _ft_chiudi; with _nscriv 0 nothing prints.
                        final int limit37 = (int) (_nscriv-1);
                        for (int j = (int) (0) ; (step37 > 0 && j <= limit37) || (step37 < 0 && j >= limit37); j = ((int)(0 + j + step37 )) ) {
                            _nf_apri(mainModule._v_intesta /*String*/ );
                            {
                                final int step39 = 1;
                                final int limit39 = (int) (_itemlist.getSize()-1);
                                for (int i = (int) (0) ; (step39 > 0 && i <= limit39) || (step39 < 0 && i >= limit39); i = ((int)(0 + i + step39 )) ) {
                                    final _tcopia riga = (_tcopia)(_itemlist.Get(i));
                                    _nf_testo(riga.Testo,(int) (riga.stile));
                                }
                            }
                            ;
                            _sendcommand("4004",(int) (1));
                            if (j<_nscriv-1 && oo_print_pause) { 
                                helperModule.waitSeconds /*int*/ (getActivityBA(),(int) (500));
                                __c.CallSubNew2(ba,helperModule.callbackModule /*Object*/ ,"MsgboxOnly","Premere Ok quando si è pronti per la stampa della copia successiva");
                            };
                        }
                    };
                    // The list is left uninitialized afterwards, as _ft_chiudi leaves it.
                    _itemlist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (__c.Null));
                };
            };
        };
        return "";
    }
    /**In test mode the line is stored in invoiceList and printed only when copies is not zero;
    otherwise it is sent straight to the printer with its style code.*/
    public String _ft_testo(String testo,int tipolinea) throws Exception{
        if (_bloccato==__c.False) { 
            if (mainModule._v_ft_test /*boolean*/ ) { 
                // In test mode every ordinary line is stored as style 3. Total, net, receipt-list
                // and "RIC.N." lines, and styles 4 and above, keep their style.
                if (tipolinea<4 && __c.Not(testo.startsWith("TOT. ")) && __c.Not(testo.startsWith("NETTO DA PAGARE")) && __c.Not(testo.startsWith("Scontrini del")) && __c.Not(testo.startsWith("RIC.N."))) { 
                    tipolinea = (int) (3);
                };
                final _tcopia riga = new _tcopia();
                riga.Testo = testo;
                riga.stile = (int) (tipolinea);
                _itemlist.Add((Object)(riga));
                if (_nscriv!=0) { 
                    _nf_testo(testo,tipolinea);
                };
            }else {
                // Styles above 6 are used only with 66-column printing; otherwise they fall back
                // to 1.
                if (tipolinea>6 && __c.Not(mainModule._v_stampa66char /*boolean*/ )) { 
                    tipolinea = (int) (1);
                };
                BA.NumberToString(tipolinea);
                String larghezza;
                String tips;
                // The style picks width and attribute: 10 gives 60 columns with "D", 11 and 12
                // give 66 with "B" and "C", and anything else gives 42 columns with the style
                // clamped to 1-6, so 9 in 66-column mode becomes "1".
                if (tipolinea==10) { 
                    larghezza = _cleantext(testo,(int) (60));
                    tips = "D";
                }else if(tipolinea==11) { 
                    larghezza = _cleantext(testo,(int) (66));
                    tips = "B";
                }else if(tipolinea==12) { 
                    larghezza = _cleantext(testo,(int) (66));
                    tips = "C";
                }else {
                    larghezza = _cleantext(testo,(int) (42));
                    tips = BA.NumberToString(tipolinea<1 || tipolinea>6 ? 1 : tipolinea);
                };
                if ((larghezza).equals("")) { 
                    larghezza = " ";};
                // Example: "Ciao" with style 2 is sent as "40032" + "04" + "Ciao". An empty line
                // goes out as one space, so the length field is never "00".
                _sendcommand("4003"+tips+__c.NumberFormat2((double)(larghezza.length()),(int) (2),(int) (0),(int) (0),__c.False)+larghezza,(int) (1));
            };
        };
        return "";
    }

/**
 * Zero makes askForUpdate ask the user before answering "2009"; any other value sends "20091"
 * without asking.
 */
public int _isready = 0;

// Sends two framed commands (Chr(17) Chr(17) Chr(18) ... Chr(30) ... Chr(31)) to the writer,
// pausing after each one, then shows the outcome.
public String logCompletion(boolean _success) throws Exception{
 // Both branches end with the same second frame; the first frames differ only in their last three
 // digits. Each frame is flushed and followed by a pause.
 if (_success) { 
_logwriter.Write(BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (18)))+"0050005326"+BA.ObjectToString(__c.Chr((int) (30)))+"128"+BA.ObjectToString(__c.Chr((int) (31))));
_logwriter.Flush();
_mod1.waitSeconds(getActivityBA(),(int) (1000));
_logwriter.Write(BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (18)))+"0050005327"+BA.ObjectToString(__c.Chr((int) (30)))+"921"+BA.ObjectToString(__c.Chr((int) (31))));
_logwriter.Flush();
_mod1.waitSeconds(getActivityBA(),(int) (1000));
_showmessage("Sblocco eseguito correttamente",_main.title);
 }else {
_logwriter.Write(BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (18)))+"0050005326"+BA.ObjectToString(__c.Chr((int) (30)))+"029"+BA.ObjectToString(__c.Chr((int) (31))));
_logwriter.Flush();
_mod1.waitSeconds(getActivityBA(),(int) (1000));
__c.LogImpl("614221340",BA.NumberToString(1),0);
_logwriter.Write(BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (17)))+BA.ObjectToString(__c.Chr((int) (18)))+"0050005327"+BA.ObjectToString(__c.Chr((int) (30)))+"921"+BA.ObjectToString(__c.Chr((int) (31))));
_logwriter.Flush();
__c.LogImpl("614221343",BA.NumberToString(2),0);
_mod1.waitSeconds(getActivityBA(),(int) (1000));
_showmessage("Blocco eseguito correttamente",_main.title);
 }
return "";
}
public String askForUpdate() throws Exception{
// The answer goes back as "20091" for OK or "20090" otherwise, and the main module is then asked
// to exit whatever the answer.
if (_isready==0) { 
String _r = "0";
int _n = __c.Msgbox2(BA.ObjectToCharSequence("Si desidera aggiornare adesso il registratore telematico ?"),BA.ObjectToCharSequence(_main.title),"OK","","Annulla",(android.graphics.Bitmap)(_main.icon.getObject()),getActivityBA());
if (_n==__c.DialogResponse.POSITIVE) { 
_r = "1";
__c.Msgbox2(BA.ObjectToCharSequence("ATTENZIONE ... EVITARE DI SPEGNERE IL REGISTRATORE DURANTE LA FASE DI AGGIORNAMENTO ... \nIL PROGRAMMA VERRA' CHIUSO PER CONSENTIRE L'AGGIORNAMENTO."),BA.ObjectToCharSequence(_main.title),"OK","","",(android.graphics.Bitmap)(_main.icon.getObject()),getActivityBA());
 }
_sendcommand("2009"+_r,(int) (1));
__c.CallSubDelayed(ba,_main.getObject(),"EsciDaProgrammaAttendi");
 }else {
_sendcommand("20091",(int) (1));
 }
return "";
}
/**
 * For n from 1 to 25 the code is (n-1) mod 4, then "1", then 1 + (n-1) / 4: 1 gives "011", 6 gives
 * "112" and 25 gives "017". Any other value returns "", which _sf_cortesia treats as no logo.
 */
public String  _codeforindex(int _custint) throws Exception{
String _ret = "";
switch (_custint) {
case 1: {
_ret = "011";
 break; }
case 2: {
_ret = "111";
 break; }
case 3: {
_ret = "211";
 break; }
case 4: {
_ret = "311";
 break; }
case 5: {
_ret = "012";
 break; }
case 6: {
_ret = "112";
 break; }
case 7: {
_ret = "212";
 break; }
case 8: {
_ret = "312";
 break; }
case 9: {
_ret = "013";
 break; }
case 10: {
_ret = "113";
 break; }
case 11: {
_ret = "213";
 break; }
case 12: {
_ret = "313";
 break; }
case 13: {
_ret = "014";
 break; }
case 14: {
_ret = "114";
 break; }
case 15: {
_ret = "214";
 break; }
case 16: {
_ret = "314";
 break; }
case 17: {
_ret = "015";
 break; }
case 18: {
_ret = "115";
 break; }
case 19: {
_ret = "215";
 break; }
case 20: {
_ret = "315";
 break; }
case 21: {
_ret = "016";
 break; }
case 22: {
_ret = "116";
 break; }
case 23: {
_ret = "216";
 break; }
case 24: {
_ret = "316";
 break; }
case 25: {
_ret = "017";
 break; }
}
return _ret;
}
/**
 * An unknown description falls back to "POS", the same code as "Ricevuta POS".
 */
public String  _maptyperecipt(String _descrectype) throws Exception{
String _ret = "";
switch (BA.switchObjectToInt(_descrectype,"Ricevuta POS","Vuoto a rendere","Non dichiarato")) {
case 0: {
_ret = "POS";
 break; }
case 1: {
_ret = "VR";
 break; }
case 2: {
_ret = "ND";
 break; }
default: {
_ret = "POS";
 break; }
}
return _ret;
}
/**
 * The counts come from _rt_countfileinfolder on two printer folders: 3 failed and 12 unanswered
 * files give "000030012". This is the layout _rt_checkzpending reads (one character, then two
 * four-character fields), though that method decodes the fields as hexadecimal.
 */
public String  _buildfailcount() throws Exception{
int _norespcount = 0;
int _failcount = 0;
_failcount = _rt_countfileinfolder("mmc:0:\\XML\\SENT\\CORR\\FAIL");
_norespcount = _rt_countfileinfolder("mmc:0:\\XML\\SENT\\CORR\\NORESP");
// "0" followed by both counts, each left-padded with zeros to 4 digits
return "0"+_mod1.padLeft(getActivityBA(),BA.NumberToString(_failcount),(int) (4),BA.ObjectToChar("0"))+_mod1.padLeft(getActivityBA(),BA.NumberToString(_norespcount),(int) (4),BA.ObjectToChar("0"));
}

    /**
     * Chooses where _showmessage sends dialogs: 1 and 2 route them to other modules, and any other
     * value uses a local Msgbox.
     */
    public int _displaymode = 0;

    /**
     * Must run before any other call: it builds the BA context, resets the globals and stores the
     * link mode. It opens no link; _connect, initUsb, openPrinter or _rt_leggistato(true) do that.
     */
    public String  _initialize(BA ba,int _stato_iniziale) throws Exception{
        innerInitialize(ba);
        _totaleri = _stato_iniziale;
        _aperto = __c.False;
        return "";
    }

    public String  _writelog(String _messaggio,boolean _e) throws Exception{
        File.TextWriterWrapper _tw = null;
        long _now = 0L;
        // error log, skipped while busy
        if (_e && __c.Not(_closingflag)) { 
            _tw = new File.TextWriterWrapper();
            _now = mod1.getAdjustedNow(getActivityBA());
            // Each line is time, tab, message, tab, firmware text. Both logs are opened in append
            // mode and closed after one line, so no file stays open between calls.
            _messaggio = mod1.formatDateTime(getActivityBA(),_now)+__c.TAB+_messaggio+__c.TAB+_testoryga;
            _tw.Initialize((java.io.OutputStream)(__c.File.OpenOutput(__c.File.getDirDefaultExternal()+"/LOG","CEFDLL_ERR.txt",__c.True).getObject()));
            _tw.WriteLine(_messaggio);
            _tw.Close();
        };
        // activity log
        if (_attivo) { 
            _tw = new File.TextWriterWrapper();
            _now = mod1.getAdjustedNow(getActivityBA());
            _messaggio = __c.DateTime.Date(_now)+" "+__c.DateTime.Time(_now)+__c.TAB+_messaggio+__c.TAB+_testoryga;
            _tw.Initialize((java.io.OutputStream)(__c.File.OpenOutput(__c.File.getDirDefaultExternal()+"/LOG","CEFDLL_LOG.txt",__c.True).getObject()));
            _tw.WriteLine(_messaggio);
            _tw.Close();
        };
        return "";
    }

    /**
     * In the default mode the first argument becomes the Msgbox body and the second its title,
     * which is how callers pass text and printer name. Modes 1 and 2 forward the two values to
     * MsgboxOnly in the opposite order.
     */
    public String  _showmessage(String _titolo,String _messaggio) throws Exception{
        switch (_displaymode) {
            case 1: {
                __c.CallSubNew3(ba,(Object)("Verificazione"),"MsgboxOnly",(Object)(_messaggio),(Object)(_titolo));
                break; }
            case 2: {
                __c.CallSubNew3(ba,(Object)("tabelleappoggio"),"MsgboxOnly",(Object)(_messaggio),(Object)(_titolo));
                break; }
            default: {
                __c.Msgbox(BA.ObjectToCharSequence(_titolo),BA.ObjectToCharSequence(_messaggio),getActivityBA());
                break; }
        }
        ;
        return "";
    }

    public String  _mf_apricassetto() throws Exception{
        if (__c.Not(_bloccato)) { 
            _sendcommand("70081",(int) (1));
        };
        return "";
    }

    /**
     * Reads the "1010" status and reports true only when character 7 is "0". A short reply, a
     * failed send or _bloccato all give false.
     */
    public boolean  _mf_dayisopen() throws Exception{
        String _response = "";
        if (_bloccato) { 
            if (true) return __c.False;};
        if (_sendcommand("1010",(int) (12))==0) { 
            _response = _read();
            if (_response.length()>=8 && _response.substring((int) (7),(int) (8)).equals("0")) { 
                if (true) return __c.True;
            }else {
                if (true) return __c.False;
            };
        }else {
            if (true) return __c.False;
        };
        return false;
    }

    public String  _mf_display(String _riga1,String _riga2) throws Exception{
        // The printer display is driven only when no IP display is configured or _v_glory is 3,
        // and only when no fixed display text is set.
        if (__c.Not(_bloccato) && (main._v_ipvis .equals("") || main._v_glory ==3)) { 
            if (main._v_displaytext .equals("")) { 
                // In USB mode only lines beginning with "resto " reach the display; anything else
                // returns without sending.
                if (_totaleri==1 && __c.Not(_riga1.toLowerCase().startsWith("resto "))) { 
                    if (true) return "";
                };
                // Each line is cleaned without the TOTALE rewrite, padded with 20 spaces and cut
                // to 20 characters, so "7007" always carries 40 characters of text.
                _riga1 = (_cleantextfixtotal(_riga1,(int) (20),__c.False)+"                    ").substring((int) (0),(int) (20));
                // the second line comes from modfunstr while MP is active and not paused
                if (__c.Not(main._v_attivamp && __c.Not(main._v_mppaused))) {
                    _riga2 = (_cleantextfixtotal(_riga2,(int) (20),__c.False)+"                    ").substring((int) (0),(int) (20));
                } else {
                    _riga2 = modfunstr._spaces(getActivityBA(),(int) (20));
                }
                _sendcommand("7007"+_riga1+_riga2,(int) (1));
            };
        };
        return "";
    }

    public boolean _lasttimestamp=false;
    /**
     * Threshold switch for several methods: below 7, _mf_eod sends the display closure and
     * _sf_pagamento zeroes some amounts. From 7, rounding entries, payment codes, the shifted
     * payment types and the rounding check in _rt_disattivaarrotondamento apply.
     */
    public int _disabled2=0;

    public modfunstr stringHelper=null;
    public verificazione verificazioneModule=null;


    public String _mf_eod(String context) throws Exception {
        String res="";
        if (_bloccato) return res;
        // The closure starts only if the printer accepts "30161"; nothing is blocked or logged
        // before that.
        if (_sendcommand("30161",1) != 0) return res;
        
        // Blocking stops other callers from sending to the printer during the closure. It is
        // lifted before _rt_verificamagazzino and _rt_leggistato, which return at once while
        // blocked, and again at the end.
        _bloccato = true;
        try {
            helperModule.logMessage(getActivityBA(),"Chiusura Giornaliera");
            boolean isST = (_fiscalflag && mainModule._v_matricola.startsWith("ST"));
            
            // "2002" goes out unless the printer is fiscal with an ST serial, so non-fiscal
            // printers receive it too.
            if (!isST) _sendcommand("2002",3);
            
            if (_fiscalflag){
                if (_lasttimestamp) {
                    _lasttimestamp = false;
                }
            
                if (!mainModule._v_matricola.startsWith("ST")){
                    //Fiscale standard
                    if (context.equals("Main"))
                        Common.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Invio dati di vendita in corso ..."), false);
                    
                    boolean doSend=false;
                    // Below 7, doSend makes _dailyClosure send the display text and return true;
                    // from 7 it polls "1510" until the printer reports the closure as done or
                    // failed.
                    if (_disabled2 < 7) doSend=true;
                    boolean sendSuccess = _dailyClosure(doSend);
                    
                    if (!sendSuccess) {
                        _showmessage("Si sono verificati problemi durante l'invio dei dati di vendita","Errore invio dati");
                    } else {
                        if (_stato3){
                        	_bloccato=false;
                            _rt_verificamagazzino();
                        }
                    }
                    if (context.equals("Main"))
                        Common.ProgressDialogHide();
                } 
                else if (mainModule.utilityRtAvailable > 0){
                    //ST
                    IntentWrapper i = new IntentWrapper();
                    // For fiscal ST serials the closure is handed to an external activity through
                    // an intent, started through the main or the verification module depending on
                    // context. The receipt counter and the ProgLotteriaST column are reset to 0
                    // without waiting for its result.
                    i.Initialize("android.intent.action.MAIN", "zclosure://custom.com/0/1/PROD");
                    //principal (app) component
                    i.SetComponent("com.custom.utilityrt/.ZSplashActivity");

                    if (context.equals("Main")){
                        mainModule.activityRequest = "Chiusura";
                        Common.CallSubNew2(ba,mainModule.getObject(),"StartActivityForResult",i);
                    } else
                        Common.CallSubNew2(ba,verificazioneModule.getObject(),"StartActivityForResult",i);
                    _currentnprw=0;
                    mainModule.database.ExecNonQuery("update versione set ProgLotteriaST =0");
                } else if (mainModule.utilityRtAvailable == 0 && mainModule._v_matricola.startsWith("ST")) {
                    _showmessage("Non \u00e8 stata trovata l'applicazione UtilityRT","Errore invio dati");
                }
            } else if (Common.Not(_fiscalflag)) {
                // Non-RT printers are handed to the main module's AttendiChiusuraMF, then the
                // status is read again, which also refreshes _fiscalflag.
                Common.CallSubNew(ba,mainModule.getObject(),"AttendiChiusuraMF");
                _bloccato = false;
                _rt_leggistato(false);
            }
        } catch (Exception e) {
            //errore conferma invio o _rt...
            ba.setLastException(e);
            helperModule._writeerrorlog(getActivityBA(),Common.LastException(getActivityBA()).getMessage());
        } 
        // Every path past the initial checks ends here, exceptions included, so _bloccato does not
        // stay set after the closure.
        _bloccato = false;
        return res;
    }
    

    public boolean _mf_intesta(int riga,String testo,int tipo) throws Exception {
        if (_bloccato) return false;
        
        //Logo
        if (testo.toLowerCase().equals("logo1")){
            // "logo1" is accepted and reported as written without sending anything.
            return true;
        }
        if (_sendcommand("1010",12)!=0) return false; 
        String registry = _read();
        // Header lines are written only when character 7 of the "1010" reply is not "0", the
        // opposite of the case in which _mf_dayisopen returns true.
        if (registry.length()>=8 && !registry.substring(7,8).equals("0")) {
            // The width is 32 columns, 16 for type 5 and 42 for type 3. The text is centred with
            // (width - length) / 2 leading spaces, rounded down, then padded or cut to the width:
            // "BAR" at 32 gets 14 leading and 15 trailing spaces.
            int chars = 32;
            if (tipo==5) chars=16;
            if (tipo==3) chars=42; 
            String line = _cleantext(testo,chars).trim();
            String prepad = stringHelper._spaces(getActivityBA(),(int)((chars-line.length())/2.0));
            line = prepad +line;
            String fullLine = stringHelper._left(getActivityBA(),line + stringHelper._spaces(getActivityBA(),chars), chars);
            int res;
            // A line that reads "logo" after centring selects the stored logo for that header row
            // instead of text.
            if (fullLine.toLowerCase().trim().equals("logo"))
                res = _sendcommand("6302" +BA.NumberToString(riga) + "I011",1); 
            else 
                res=_sendcommand("6302" + BA.NumberToString(riga)+ BA.NumberToString(tipo) + BA.NumberToString(chars) + fullLine,1);

            return res == 0;
        }
        return false;
    }

    public String _mf_leggidataora() throws Exception {
        if (_bloccato) return "";		
        try {
            if (_sendcommand("1001",11)==0) {
                return _read();
            }
        } catch (Exception e) {
            ba.setLastException(e);
            helperModule._writeerrorlog(getActivityBA(),Common.LastException(getActivityBA()).getMessage());
        } 
        return "";
    }


    public String _mf_feed() throws Exception {
        if (_bloccato) return "";
        _sendcommand("7001z0",1);
        return "";
    }	

    /**
     * The reply is stored in _testoryga rather than returned, so log lines carry it from then on.
     */
    public String _mf_leggifirmwarever() throws Exception {
        if (_bloccato) return "";
        if (_sendcommand("1013",33) == 0)
            _testoryga = _read();
        return "";
    }

    /**
     * Only ST serials answer this query. Every other case, including a failed send or an
     * unparsable reply, returns -1, and a parse error also shows a dialog.
     */
    public int _mf_getdisplaystampa(String dispOrJournal) throws Exception {
        if (_bloccato) return -1;
    
        try {
            if (mainModule._v_matricola.startsWith("ST")) {
                if (_sendcommand("7501" + dispOrJournal,11) == 0) {
                    return (int)Double.parseDouble(_read());          
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            _showmessage("Errore nella lettura dei valori di stampa e display ." + "\n" + "\n"+"Uscire e riprovare .","Errore dal "+ mainModule.printerName);
        } 
        
        return -1;
    }

    /**
     * Returns the "7012" reply unpacked by _read, or "" when blocked or refused.
     */
    public String _mf_leggiiva() throws Exception {
        if (_bloccato) return "";
        if (_sendcommand("7012",48) == 0)
            return _read();
        return "";
    }


public int _counter = 0;
public boolean _reportprinter = false;
public boolean _pendingclose = false;

/**
 * The number is the first four characters of the reply. A reply of four characters or fewer, a
 * failed send or _bloccato gives 0.
 */
public int _mf_leggilastscontr() throws Exception {
        int _n = 0;
        String _s = "";
        _n = (int) (0);
        _s = "";
        if (__c.Not(_bloccato)) { 
            // 0 means the command was sent successfully
            if (_sendcommand("1004",(int) (89)) == 0) { 
                _s = _read();
                if (_s.length()>4) { 
                    _n = (int) (Double.parseDouble(_s.substring((int) (0),(int) (4))));
                };
            };
        };
        return _n;
    }
/**
 * Same scheme as _mf_leggilastscontr with "1104": the closure number is the first four characters
 * of the reply.
 */
public int _mf_leggilastz() throws Exception {
        int _n = 0;
        String _s = "";
        _n = (int) (0);
        _s = "";
        if (__c.Not(_bloccato)) { 
            if (_sendcommand("1104",(int) (9)) == 0) { 
                _s = _read();
                if (_s.length()>4) { 
                    _n = (int) (Double.parseDouble(_s.substring((int) (0),(int) (4))));};
            };
        };
        return _n;
    }
public String _mf_leggimf() throws Exception {
        String _s = "";
        _s = "";
        if (_bloccato==__c.True) { 
            return "";};
        if (_sendcommand("1008",(int) (11))==0) { 
            _s = _read();
            // The firmware text is fetched on the first successful call while it is still empty,
            // so log lines carry it afterwards.
            if ((_testoryga).equals("")) { 
                _mf_leggifirmwarever();
            };
            // swap the first two fields of an 11-character answer
            if (_s.length()==11) { 
                // Example: "12X34567890" becomes "34" + "12" + "567890", that is "3412567890"; the
                // character at index 2 is dropped.
                _s = _s.substring((int) (3),(int) (5))+_s.substring((int) (0),(int) (2))+_s.substring((int) (5));};
        }else 
        if (_totaleri==1) { 
            // In USB mode a failed read marks the port as closed.
            _aperto = __c.False;
        };
        return _s;
    }
public int _mf_leggitotalilastscontr() throws Exception {
        int _n = 0;
        String _s = "";
        _n = (int) (0);
        _s = "";
        if (__c.Not(_bloccato)) { 
            if (_sendcommand("1003",(int) (62)) == 0) { 
                _s = _read();
                if (_s.length()>4) { 
                    _n = (int) (Double.parseDouble(_s.substring((int) (0),(int) (4))));
                };
            };
        };
        return _n;
    }
public String _mf_scriviiva(String _s) throws Exception {
        if (__c.Not(_bloccato)) { 
            _sendcommand("7013"+_s,1);
        };
        return "";
    }
public String _mf_setdatetime(String _s) throws Exception {
        if (__c.Not(_bloccato)) { 
            _sendcommand("2001"+_s,5);
        };
        return "";
    }
public String _mf_setdisplaystampa(String _o, int _n) throws Exception {
        if (__c.Not(_bloccato)) { 
            // The double negation means this runs only for ST serials.
            if (!Common.Not(main._v_matricola.startsWith("ST"))) { 
                // clamp out-of-range values to the defaults
                if ((_o.equals("1")) && (_n<0 || _n>12)) { 
                    _n = (int) (5);
                }else 
                if ((_o.equals("1")==false) && (_n<0 || _n>99)) { 
                    _n = (int) (40);
                };
                _sendcommand("7500"+_o+Common.NumberFormat(_n,(int) (2),(int) (0)),1);
            };
        };
        return "";
    }
public String _mf_sound() throws Exception {
        int _i = 0;
        String _o = "";
        _i = 0;
        _o = "";
        if (__c.Not(_bloccato)) { 
            if (!Common.Not(main._v_suonodacassa)) { 
                _closingflag = __c.True;
                _o = "1";
                {
                // The loop runs for 0, 2, 4 and 6 with alternating tones, sending "311610",
                // "311622", "311614" and "311626"; the first error ends it early.
                final int step7 = 2;
                final int limit7 = (int) (6);
                _i = (int) (0) ;
                for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
                    if (_sendcommand("3116"+_o+BA.NumberToString(_i),1)>0) { 
                        _closingflag = __c.False;
                        return "";
                    };
                    // alternate between tone 1 and tone 2
                    if ((_o).equals("1")) { 
                        _o = "2";
                    }else {
                        _o = "1";
                    };
                    }
                };
                _closingflag = __c.False;
                return "";
            };
        };
        return "";
    }
/**
 * Both counts are zero-padded to four digits and a "0" is appended: "A", 12 and 3 give
 * "8002A001200030".
 */
public String _mf_stampadgfe(String _s, int _q, int _p) throws Exception {
        if (__c.Not(_bloccato)) { 
            _sendcommand("8002"+_s+Common.NumberFormat2(_q,(int) (4),(int) (0),(int) (0),__c.False)+Common.NumberFormat2(_p,(int) (4),(int) (0),(int) (0),__c.False)+"0",1);
        };
        return "";
    }
/**
 * Returns 0 when blocked, which callers cannot tell apart from a successful cut.
 */
public int _mf_tagliacarta() throws Exception {
        if (_bloccato==__c.True) { 
            return (int) (0);};
        return _sendcommand("3013",1);
    }
public String _mf_writelogo(String _dir, String _filename) throws Exception {
        ByteConverter _xb = null;
        String _hexstring = "";
        int _i = 0;
        StringBuilderWrapper _pc = null;
        int _j = 0;
        _xb = new ByteConverter();
        _hexstring = "";
        _i = 0;
        _j = 0;
        _pc = new StringBuilderWrapper();
        // Logos are uploaded only over the socket and serial links, never in USB mode.
        if (_totaleri!=1) { 
            if (File.Exists(_dir,_filename)) { 
                byte[] _bytes = Bit.InputStreamToBytes(File.OpenInput(_dir,_filename).getObject());
                _hexstring = _xb.HexFromBytes(_bytes);
                if (_hexstring.length()>0) { 
                    // The opening command carries the file size in bytes, zero-padded to six
                    // digits; the upload goes ahead only if it is accepted.
                    if (_sendcommand("910001"+Common.NumberFormat2(File.Size(_dir,_filename),(int) (6),(int) (0),(int) (0),__c.False),1)==0) { 
                        _pc.Initialize();
                        _j = (int) (0);
                        // send the logo in chunks of 50 bytes
                        {
                        final int step31 = (int) (2);
                        final int limit31 = (int) (_hexstring.length()-1);
                        _i = (int) (0) ;
                        // Two hex digits make one byte, so i steps by 2 and _j counts bytes. A
                        // 120-byte file goes out as two "910150" chunks of 100 hex digits and a
                        // final "910120" chunk of 40.
                        for (;(step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31) ;_i = ((int)(0 + _i + step31))  ) {
                            _pc.Append(_hexstring.substring(_i,(int) (_i+2)));
                            _j = (int) (_j+1);
                            if (_j==50) { 
                                _sendcommand("910150"+_pc.ToString(),1);
                                _pc.Initialize();
                                _j = (int) (0);
                                Common.DoEvents();
                            };
                        }
                        };
                        // The last partial chunk carries its own two-digit byte count, and "9102"
                        // then ends the upload.
                        if (_j>0) { 
                            _sendcommand("9101"+Common.NumberFormat2(_j,(int) (2),(int) (0),(int) (0),__c.False)+_pc.ToString(),1);
                        };
                        _sendcommand("9102",1);
                    };
                };
            };
        };
        return "";
    }
public String _nf_apri(boolean _withinvoices) throws Exception {
        int _i = 0;
        if (__c.Not(_bloccato)) { 
            if (_pendingclose==__c.True) { 
                _pendingclose = __c.False;
            };
            // With a report printer and no stored invoice list, output goes to a ckprinter
            // document instead of the fiscal printer. If no printer matches the configured code,
            // report mode is switched off and nothing prints this time.
            if (_reportprinter==__c.True) { 
                if (__c.Not(_itemlist.IsInitialized())) { 
                    _printer = mod1.getPrinterByCode(getActivityBA(),main._v_stampareport);
                    if (_printer== null) { 
                        _reportprinter = __c.False;
                        return "";};
                    _printer._doc_inizio();
                    _printer._doc_paginizio(__c.False);
                    if (_withinvoices==__c.True) { 
                        if (__c.Not(_cursor.IsInitialized())) { 
                            // The header query runs once and the cursor is kept; positions 0 to 5
                            // are printed only when it has rows.
                            _cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery("Select * from intestaNF order by codice"));};
                        if (_cursor.getRowCount()>0) { 
                            _printer._doc_testostile(__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.False,"");
                            // print the six header lines
                            {
                            final int step18 = 1;
                            final int limit18 = (int) (5);
                            _i = (int) (0) ;
                            for (;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ;_i = ((int)(0 + _i + step18))  ) {
                                _cursor.setPosition(_i);
                                _printer._doc_testogiustifica(1);
                                _printer._doc_testostampa(_cursor.GetString("descrizione"));
                            }
                            };
                        };
                    };
                    // empty line
                    _printer._doc_testogiustifica(1);
                    return "";
                };
            };
            // Resets the per-document counters, so the 250-line check in _nf_testo starts again.
            _counter = (int) (0);
            _line_count = 0;
            // The non-fiscal document opens with "40011" only after "30161" succeeds, and "4002"
            // follows when invoices are requested.
            if (_sendcommand("30161",1)==0) { 
                _sendcommand("40011",1);
                if (_withinvoices==__c.True) { 
                    _sendcommand("4002",1);
                };
            };
        };
        return "";
    }

    public String _host = "";
    public int _line_count = 0;
    public boolean _connected = false;

    public String _nf_barcode(String text, int type) throws Exception {
        if (!_bloccato) {
            String fitted = _cleantext(text, 40);
            // Barcode type falls back to 4 when out of range
            if (type < 1 || type > 5) {
                type = 4;
            }
            // The text is cleaned and cut to 40 characters, and an empty result sends nothing.
            // Example: type 9 with "123" falls back to 4 and sends "3021423303123".
            if (!fitted.equals("")) {
                String typeText = BA.NumberToString(type);
                _sendcommand("3021" + typeText + "233"
                        + Common.NumberFormat2(fitted.length(), 2, 0, 0, false) + fitted, 1);
            }
        }
        return "";
    }

    public String _nf_chiudi() throws Exception {
        if (!_bloccato) {
            if (_reportprinter) {
                // Without a document list the document is closed through the ckprinter class
                if (Common.Not(_itemlist.IsInitialized())) {
                    // An unready report printer is left untouched; otherwise page and document are
                    // finished there, and nothing goes to the fiscal printer.
                    if (_printer != null) {
                        if (Common.Not(_printer.ready)) {
                            return "";
                        }
                        _printer._doc_pagfine(false);
                        _printer._doc_fine();
                    }
                    return "";
                }
            }
            _sendcommand("4004", 1);
        }
        return "";
    }

    public String _nf_testo(String text, int style) throws Exception {
        if (!_bloccato) {
            if (style > 6) {
                if (Common.Not(main._v_stampa66char)) {
                    style = 1;
                }
            }
            if (_reportprinter) {
                // Without a document list the text is printed through the ckprinter class
                if (Common.Not(_itemlist.IsInitialized())) {
                    if (_printer != null) {
                        if (Common.Not(_printer.ready)) {
                            return "";
                        }
                        // Each style sets one ckprinter flag; 3 and 11 share the first flag, and
                        // unknown styles print plain.
                        switch (style) {
                            case 1:
                                _printer._doc_testostile(false, false, false, false, false, false, false, "");
                                break;
                            case 2:
                                _printer._doc_testostile(false, true, false, false, false, false, false, "");
                                break;
                            case 3:
                            case 11:
                                _printer._doc_testostile(true, false, false, false, false, false, false, "");
                                break;
                            case 4:
                                _printer._doc_testostile(false, false, true, false, false, false, false, "");
                                break;
                            case 5:
                                _printer._doc_testostile(false, false, false, true, false, false, false, "");
                                break;
                            case 6:
                                _printer._doc_testostile(false, false, false, false, true, false, false, "");
                                break;
                            default:
                                _printer._doc_testostile(false, false, false, false, false, false, false, "");
                                break;
                        }
                        _printer._doc_testostampa(text);
                    }
                    return "";
                }
            }
            BA.NumberToString(style);
            String line;
            String attribute;
            if (style == 10) {
                line = _cleantext(text, 60);
                attribute = "D";
            } else if (style == 11) {
                line = _cleantext(text, 66);
                attribute = "B";
            } else if (style == 12) {
                line = _cleantext(text, 66);
                attribute = "C";
            } else {
                line = _cleantext(text, 42);
                attribute = BA.NumberToString(style < 1 || style > 6 ? 1 : style);
            }
            if (line.equals("")) {
                line = " ";
            }
            // After 250 lines the document is closed and reopened
            if (_line_count > 250) {
                _nf_chiudi();
                _nf_apri(false);
            }
            // The count is checked before this increment, so a document holds 251 lines. The 252nd
            // line reopens a document without the header and restarts the count at 1.
            _line_count++;
            _sendcommand("4003" + attribute
                    + Common.NumberFormat2(line.length(), 2, 0, 0, false) + line, 1);
        }
        return "";
    }

    public int _connect(String host) throws Exception {
        int result = 0;
        Threading threading = new Threading();
        // An empty host reuses the previous _host, so reconnects can pass "".
        if (!host.equals("")) {
            _host = host;
        }
        _socket.Initialize("sck");
        _socket.setTimeOut(10000);
        // Connect returns at once and its completion event goes to _sck_connected, which does
        // nothing. The loop below therefore polls getConnected up to 100 times with 100 ms sleeps,
        // about ten seconds.
        _socket.Connect(ba, _host, 9100, 10000);
        // Waits up to 100 x 100 ms for the connection
        int attempts = 0;
        while (true) {
            boolean connected = _socket.getConnected();
            if (connected || attempts >= 100) {
                break;
            }
            threading.Sleep(100);
            attempts++;
        }
        // On success the reader and writer are bound to the new socket streams, and the status
        // read refreshes _fiscalflag. Failure returns 256 and leaves the reader and writer as they
        // were.
        if (_socket.getConnected()) {
            _logwriter.Initialize(_socket.getOutputStream());
            _logreader.Initialize(_socket.getInputStream());
            _writelog("Connected", false);
            _connected = true;
            _rt_leggistato(false);
            if (_testoryga.equals("")) {
                _mf_leggifirmwarever();
            }
        } else {
            _connected = false;
            _writelog("Connection Error", true);
            result = 256;
        }
        return result;
    }

    public String receiveBuffer = "";
    public boolean isLocked = false;
    public usbpl2303 usbDriver = null;

    /**
     * Returns 0 when the adapter is opened at 19200 baud, 7 data bits, odd parity and 1 stop bit;
     * 1 when no adapter is found; 2 when permission is missing. In that case permission is
     * requested and the port stays closed.
     */
    public int initUsb() throws Exception {
        int rc = 1;

        if (Common.Not(usbpl2303.findDevice(getActivityBA()))) {
            _showmessage("Non è stato trovato nessun adattatore USB-Seriale Prolific", "Attenzione");
            _aperto = false;
        } else if (usbpl2303.hasUsbPermission(getActivityBA())) {
            usbpl2303.openPort(getActivityBA(), 50, 1, "cCEFDLL", "RxDataEvent");
            usbpl2303._uartdata mc = new usbpl2303._uartdata();
            mc.rate = usbpl2303._rate_19200;
            mc.databits = usbpl2303._databits_7;
            mc.parity = usbpl2303._parity_odd;
            mc.stopbits = usbpl2303._stopbits_1;
            usbpl2303.setLineCoding(getActivityBA(), mc);
            usbpl2303.setControlLines(getActivityBA(), false, true);
            _aperto = true;
            rc = 0;
        } else {
            rc = 2;
            _showmessage("Non si dispone dell'autorizzazione per l'utilizzo di adattatori USB-Seriali", "Abilitazione");
            usbpl2303.requestUsbPermission(getActivityBA());
            _aperto = false;
        }
        return rc;
    }

    /**
     * Opens the fixed serial device at 57600 and binds reader and writer to it. _attivo is
     * switched on, so every exchange is logged from then on. Returns 0 on success and 1 on
     * failure.
     */
    public int openPrinter() throws Exception {
        try {
            SerialPort port = new SerialPort();
            port.SetPort("/dev/ttymxc4", 57600, 2);

            _logwriter.Initialize(port.getOutputStream());
            _logreader.Initialize(port.getInputStream());
            _aperto = true;
            _attivo = true;
            return 0;
        } catch (Exception e) {
            ba.setLastException(e);
            _showmessage("Errore nell'apertura della stampante fiscale", "Attenzione");
            _aperto = false;
            return 1;
        }
    }

    public String _writecommand(String txt) throws Exception {
        // Every command gets a "000" prefix before the checksum is computed. Example: "1001"
        // becomes "0001001"; five '0' (48) and two '1' (49) sum to 338, so the frame is STX,
        // "0001001", "38", ETX.
        String buffer = "000" + txt;
        int sum = 0;

        for (int i = 0; i <= buffer.length() - 1; i++) {
            sum = sum + Common.Asc(BA.ObjectToChar(buffer.substring(i, i + 1)));
        }

        // Frame: STX + payload + two-digit checksum (sum of chars mod 100) + ETX
        String toSend = Common.Chr(0x02) + buffer + Common.NumberFormat(sum % 100, 2, 0) + Common.Chr(0x03);

        _logwriter.Write(toSend);
        _logwriter.Flush();

        return "";
    }

    /**
     * Builds the same frame as _writecommand but sends it as UTF-8 bytes through the USB adapter.
     * printerResponse is cleared first, so sendAndCheck can tell a missing reply from a stale one.
     */
    public String writeCommandBytes(String txt, int len) throws Exception {
        String buffer = "000" + txt;
        int sum = 0;

        for (int i = 0; i <= buffer.length() - 1; i++) {
            sum = sum + Common.Asc(BA.ObjectToChar(buffer.substring(i, i + 1)));
        }

        String toSend = Common.Chr(0x02) + buffer + Common.NumberFormat(sum % 100, 2, 0) + Common.Chr(0x03);
        byte[] bytes = toSend.getBytes("UTF8");
        main.printerResponse = "";
        usbpl2303.sendBytes(getActivityBA(), bytes, bytes.length, len);
        return "";
    }

    /**
     * How much framing is removed depends on the link. Serial mode (or isLocked) drops the first
     * nine and last three characters of replies longer than 12, USB mode only removes ACK
     * characters, and socket mode returns the text as stored; its inline reader has already
     * dropped the leading character.
     */
    public String _read() throws Exception {
        if (_totaleri == 2 || isLocked) {
            if (_lastresponse.length() > 12) {
                return _lastresponse.substring(9, _lastresponse.length() - 3);
            } else
                return _lastresponse;
        } else if (_totaleri == 1) {
            return _lastresponse.replace(Common.Chr(0x06) + "", "");
        } else {
            return _lastresponse;
        }
    }

    /**
     * Polls up to 1001 times, pausing via mod1.waitSeconds(secondi) after each poll, and returns
     * false if no ETX arrives. _lastresponse is only appended to here, never cleared, so the
     * caller must reset it before each exchange.
     */
    public boolean _waitresponse(int secondi) throws Exception {
        char buffer[] = new char[1024];

        for (int i = 0; i <= 1000; i++) {
            if (_logreader.Ready()) {
                int read = _logreader.Read(buffer, 0, buffer.length);
                _lastresponse += Common.CharsToString(buffer, 0, read);

                // A reply counts as complete only when the accumulated text ends with ETX, so a
                // reply split over several reads is joined first.
                if (_lastresponse.substring(_lastresponse.length() - 1,
                        _lastresponse.length()).equals(Common.Chr(0x03) + ""))
                {
                    // A doubled ACK at the start is reduced to one, so the first-character test in
                    // _processresponse still sees an ACK.
                    if (_lastresponse.startsWith(Common.Chr(0x06) + "" + Common.Chr(0x06))) {
                        _lastresponse = _lastresponse.substring(1);
                    }
                    return true;
                }
            }
            mod1.waitSeconds(getActivityBA(), secondi);
        }
        return false;
    }

    /**
     * Restituisce stringa d'errore se presente
     */
    public String  _rt_annulladocumento2(String _droment, String _dropmnt) throws Exception{
		if (_bloccato) return "";
		String _report = "";
		String _sprogressivolen = _dropmnt;
		String _c = "71";
		int _i = 0;
		// _closingflag is held only around the request, so a refusal shows no dialog in
		// _processresponse and is reported through the returned text instead.
		_closingflag = __c.True;
		// Example: _dropmnt "12345" gives "7114A0512345" followed by _droment.
		_c = _c+"14"+"A"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_sprogressivolen.length(),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_sprogressivolen))+__c.SmartStringFormatter("",(Object)(_droment));
		_i = _sendcommand(_c,(int) (1));
		_closingflag = __c.False;
		if (_i!=0) {
			_report = "Il documento non pu\u00f2 essere annullato";
			// After a refusal, "71010" is sent before the message is returned.
			_sendcommand("71010",(int) (1));
		}else {
			_report = "";
		};
		return _report;
	}
    /**
     * abilita o disabilita lotteria
     */
    public int  _rt_attivadisattivalotteria(boolean _flag) throws Exception{
		if (_bloccato) return (int) (0);
		// true sends "66070000000" and false sends "66071000000"; the result is the code from
		// _sendcommand.
		String _mode = (_flag==__c.True ? "0" : "1");
		String _mcommand = "6607"+__c.SmartStringFormatter("",(Object)(_mode))+"000000";
		return _sendcommand(_mcommand,(int) (1));
	}
    /**
     * controlla se sono presenti chiusure scartate dal server o non inviate
     * restituisce la corrispondente stringa per l'utente se ce ne sono
     */
    public String  _rt_checkzpending() throws Exception{
		if (_bloccato) return "";
		// No command is sent here: the reply of the previous command is parsed, so the query must
		// already have been made, and the reply needs at least nine characters.
		String _s = _read();
		// Characters 1-4 and 5-8 are hexadecimal counts of rejected and unsent closures.
		String _z12scartati = _s.substring((int) (1),(int) (5));
		String _z12noninviati = _s.substring((int) (5),(int) (9));
		if (_z12scartati.equals("0000") && _z12noninviati.equals("0000")) {
			return "";
		}
		// Example: fields "0003" and "0000" give "Esistono 3 chiusure scartate dal server AE"
		// followed by the question.
		String _report = "Esistono "+(BA.ObjectToString(((_z12scartati.equals("0000")) ? ("") : (BA.NumberToString(modfunstr._rt_hex2int(getActivityBA(),_z12scartati))+" chiusure scartate dal server AE")))+BA.ObjectToString(((_z12noninviati.equals("0000")) ? ("") : ((_z12scartati.equals("0000")?"":" e ")+BA.NumberToString(modfunstr._rt_hex2int(getActivityBA(),_z12noninviati))+" chiusure non inviate al server AE"))))+"\nSi desidera tentare l'invio ?";
		// a single pending closure takes the singular form
		double _scartati = modfunstr._rt_hex2int(getActivityBA(),_z12scartati);
		// When the two counts add up to exactly 1 the wording becomes singular: "0000" and "0001"
		// give "Esiste 1 chiusura non inviata al server AE".
		if (modfunstr._rt_hex2int(getActivityBA(),_z12noninviati)+_scartati==1.0) {
			_report = _report.replace("Esistono","Esiste").replace("chiusure scartate","chiusura scartata").replace("chiusure non inviate","chiusura non inviata");
		}
		return _report;
	}
    /**
     * torna il numero di file di chiusura Z (.XML) nella cartella,
     * esclusi quelli R_, TEC e SIM
     */
    public int  _rt_countfileinfolder(String _cartella) throws Exception{
		int _report = (int) (0);
		if (_bloccato) return _report;
		try {
			if (!(_cartella).equals("")) {
				// _closingflag hides, in _processresponse, the NAK that ends the listing.
				_closingflag = __c.True;
				String _c = "74"+"10"+mod1.padLeft(getActivityBA(),BA.NumberToString(_cartella.length()),(int) (3),BA.ObjectToChar("0"))+_cartella;
				// A listing that fails to open is still closed with "7412".
				if (_sendcommand(_c,(int) (1))>0) {
					_sendcommand("7412",(int) (1));
					_closingflag = __c.False;
				}else {
					_report = (int) (0);
					// one file name per reply, until "7411" fails
					do {
						// The first name comes from the reply to the opening command, and each
						// "7411" then fetches the next one.
						String _rf = _read().toUpperCase();
						if (_rf.equals("")) break;
						// Names are upper-cased before testing: "ABC_Z0012.XML" counts, while any
						// name containing "R_", "TEC" or "SIM" never counts.
						if (__c.Not(_rf.contains("R_")) && __c.Not(_rf.contains("TEC")) && __c.Not(_rf.contains("SIM"))) {
							if (_rf.contains("_Z") && _rf.endsWith(".XML")) {
								_report = (int) (_report+1);
							};
						};
					} while (_sendcommand("7411",(int) (1))<=0);
					_sendcommand("7412",(int) (1));
					_closingflag = __c.False;
				};
			}else {
				_closingflag = __c.False;
			};
		}
       catch (Exception e) {
			ba.setLastException(e);
			mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());
			// The error path also closes the listing with "7412" and clears the flag before
			// returning the count so far.
			_sendcommand("7412",(int) (1));
			_closingflag = __c.False;
		}
		return _report;
	}
    /**
     * disabilita arrotondamenti nello stampato dei pagamenti
     */
    public String  _rt_disattivaarrotondamento() throws Exception{
		// Below 7 nothing is queried or changed.
		if (_disabled2<7) {
			return "";};
		if (_bloccato) return "";
		String _mcommand = "60000053";
		int _z = _sendcommand(_mcommand,(int) (1));
		try {
			// Only a reply of "00530011" leads to "600000530010"; any other reply leaves the
			// setting as it is.
			if (_z<=0 && (_read()).equals("00530011")) {
				_mcommand = "600000530010";
				_sendcommand(_mcommand,(int) (1));
			};
		}
       catch (Exception e) {
			ba.setLastException(e);
			mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());
		}
		return "";
	}
    /**
     * leggi i documenti sospesi della lotteria (-1 in caso di errore)
     */
    public int  _rt_leggidocsospesilotteria() throws Exception{
		// Returns 0 when blocked, and -1 when the send fails or the reply is not a number.
		if (_bloccato) return (int) (0);
		String _c = "15"+"18";
		if (_sendcommand(_c,(int) (1))==0) {
			String _r = _read();
			if (__c.IsNumber(_r)) {
				return (int) (Double.parseDouble(_r));};
		};
		return (int) (-1);
	}

    public boolean _senddelay		= false;
    
    
    /**
     * Characters 1-11 of the last status reply, stored by _rt_leggistato.
     */
    public String code				= "";
    public mod1 mod1Module			= null;

    public int _rt_leggistato(boolean ManageError) throws Exception {
        int x = 0;
        if (_bloccato) return x;
        
        try {
            // _fiscalflag starts false, so any failure below leaves the class using the non-RT
            // command set.
            _fiscalflag = false;
            // With ManageError the USB or serial port is reopened first, and _aperto records
            // whether that worked; the socket link is not reopened here.
            if (ManageError && (_totaleri==1 || _totaleri==2)) _aperto = (_totaleri == 1 ? initUsb() : openPrinter()) == 0;
            
            _closingflag = true;
            // _closingflag hides, in _processresponse, the dialog for a refused status query.
            x = _sendcommand("15111", 36);
            _closingflag = false;
            
            if (x==0) {
                
                String sm = _read();
                if (sm.length() >= 33) {
                    code = sm.substring(1, 12);
                    // Activation digits "1110" with character 34 "0" store in _tempolettura the
                    // date rebuilt from characters 28-29, 26-27, "20" and 30-31, then print the
                    // commissioning notice.
                    if (sm.substring(22, 26).equals("1110") && sm.length() >= 35 && sm.substring(34, 35).equals("0")) { //chiavi, censimento e attivazione presenti, non ancora in servizio
                        _tempolettura	= DateTime.DateTimeParse(sm.substring(28, 30) + "/" + sm.substring(26, 28) + "/20" + sm.substring(30, 32), "00:00:00");
                        _commissioning();
                    }
                    else if (sm.substring(22, 26).equals("1110") && sm.length() >= 35 && sm.substring(34, 35).equals("1")) {
                        // sm is replaced by the reply from removeSuspension when it is a full
                        // status, so the length check and flags below read that reply, not the
                        // original status.
                        String reply = _commissioning();
                        if (reply.length() >= 33) sm = reply;
                        _tempolettura = 0L; _senddelay = false;
                    }
                    // _fiscalflag needs "1111", and each _attivazionert flag takes one of the
                    // digits at positions 22 to 25.
                    if (sm.length()>=33) _fiscalflag = sm.substring(22, 26).equals("1111");
                    _attivazionert.generateChiavi	= sm.substring(22, 23).equals("1");
                    _attivazionert.Censita			= sm.substring(23, 24).equals("1");
                    _attivazionert.Attivazione		= sm.substring(24, 25).equals("1");
                    _attivazionert.InService		= sm.substring(25, 26).equals("1");
                    _attivazionert.InServiceDa		= _tempolettura;
                    // After a full status reply, the XML version and the rounding setting are
                    // refreshed.
                    _rt_verificaversionexml();
                    _rt_disattivaarrotondamento();
                }
                // This method sets _stato2 when character 52 is "1" but never clears it.
                if (sm.length()>=53 && sm.substring(52, 53).equals("1")) _stato2 = true;
            }
            
        } catch (Exception e) {
            ba.setLastException(e);
            mod1._showerror(getActivityBA(), __c.LastException(getActivityBA()).getMessage());
        }
        
        _closingflag = false;
        return x;
    }
    
    public boolean _rt_mf2xml(String mf_path,int zetaNumber) throws Exception {
        if (_bloccato) {return false;}

        try {
            if (!mf_path.equals("")) {
                _closingflag = true;
                
                // Opens a listing of mf_path with "7410"; a refusal still closes the listing with
                // "7412" and returns false.
                String f1,f2,ms = "7410" + mod1.padLeft(getActivityBA(), BA.NumberToString(mf_path.length()), 3, BA.ObjectToChar("0")) + mf_path;
                int code = _sendcommand(ms, 1);
                if (code > 0) {
                    _sendcommand("7412", 1);
                    _closingflag = false; return false;
                }
                
                do {
                    f1=_read().toUpperCase();
                    if (f1.equals("")) break;
                    // A match is a "_Z" XML name without "R_", "TEC" or "SIM" whose characters
                    // 17-20 parse to zetaNumber. The first match recurses on mf_path plus the name
                    // without its first three characters, then the listing is closed and true
                    // returned.
                    if (__c.Not(f1.contains("R_")) && __c.Not(f1.contains("TEC")) && __c.Not(f1.contains("SIM")) && f1.contains("_Z") && f1.endsWith(".XML")
                            && (int)(Double.parseDouble(f1.substring(17, 21))) ==zetaNumber) {
                        f2 = mf_path + "\\" + f1.substring(3);
                        _rt_mf2xml(f2, zetaNumber);
                        _sendcommand("7412", 1);
                        _closingflag = false; return true;
                    }
                } while (_sendcommand("7411", 1)<=0);
                
                _sendcommand("7412", 1);
                _closingflag = false; return false;
            }
            
        } catch (Exception e) {
            ba.setLastException(e);
            mod1._showerror(getActivityBA(), __c.LastException(getActivityBA()).getMessage());
            _sendcommand("7412", 1);
            _closingflag = false;
        }
        
        return false;
    }
    
    public String _rt_sendzpending() throws Exception {String str;
        if (_bloccato) return "";
        
        try {
            __c.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento con il server AE in corso ..."), false);
            __c.DoEvents(); __c.DoEvents();
            
            // A failed "1516" ends silently; a reply not starting with "0" returns the unreachable
            // message.
            if (_sendcommand("1516", 1)>0) { __c.ProgressDialogHide(); return ""; }
            
            if (!_read().substring(0, 1).equals("0")) { __c.ProgressDialogHide(); return "Il server AE non è raggiungibile"; }
            if (_sendcommand("6403", 1)>0) { __c.ProgressDialogHide(); return ""; }
            
            __c.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Tentativo di invio dati al server in corso"), false);
            
            // Up to 11 passes, one pause apart: the first reuses the reply of the "6403" already
            // sent, and later passes send it again. Success needs both four-character fields at
            // "0000", the fields _rt_checkzpending reads.
            for (int i = 0; i <= 10; i++) {
                __c.DoEvents(); __c.DoEvents();
                if (i > 0 && _sendcommand("6403", 1)>0) break;
                str = _read();
                if (str.substring(1, 5).equals("0000") && str.substring(5, 9).equals("0000")) {
                    __c.ProgressDialogHide();
                    __c.CallSubNew2(this.ba, (Object)(mod1.callbackModule), "MsgboxOnly", (Object)("I dati sono stati inviati al server AE"));
                    return "";
                }
                mod1.waitSeconds(getActivityBA(), 1000);
            }
            
        } catch (Exception e) {
            this.ba.setLastException(e);
            mod1._showerror(getActivityBA(), __c.LastException(getActivityBA()).getMessage());
        }
        
        __c.ProgressDialogHide();
        // Returns "" both after success and when the retries run out; only the unreachable case
        // returns text.
        return "";
    }
    
    public boolean _rt_setinmagazzino() throws Exception {
        _closingflag = true;
        boolean result = false;
        try {
            __c.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Sospensione temporanea sul server AE in corso ..."), false);
            __c.DoEvents(); __c.DoEvents();
            // The suspension command goes through main._printer, and the closure then runs on this
            // instance with z true; on an RT printer that path only sends the display text and
            // returns true.
            if (main._printer._sendcommand("640210060809MAGAZZINO", 1)==0) result = _dailyClosure(true);
        } catch (Exception e) {
            ba.setLastException(e);
            mod1._showerror(getActivityBA(), __c.LastException(getActivityBA()).getMessage());
            result = false;
        }
        _closingflag = false; __c.ProgressDialogHide();
        return result;
    } 

    public int _rowcounter = 0;
    public boolean _outofservice = false;
    public boolean _extendedheader = false;
    public boolean _boxedcodfis = false;
    public int _xmlversion = 0;
    public boolean _lotteryenabled = false;
    public boolean _checkingstate = false;
    public int _differenza = 0;
    public boolean _resetpending = false;
    public boolean _closerequested = false;
    public boolean _totalrequested = false;
    public boolean _firstitem = false;

    public int _rt_verificamagazzino() throws Exception {
        boolean unused = false;
        if (!_bloccato) {
            // Skipped, returning 0, for ST serials and while blocked.
            if (!main._v_matricola.startsWith("ST")) {
                _checkingstate = true;
                int result = _sendcommand("1510", 1);
                try {
                    _checkingstate = false;
                    if (result <= 0) {
                        String response = _read();
                        // "200" in characters 24-26 together with "FUORI_SERVIZIO" in characters
                        // 1-19 turns the result into -1 and sets _outofservice; any other reply
                        // clears it. A reply too short for these positions is logged and the send
                        // result returned.
                        if (response.substring(24, 27).equals("200") && response.substring(1, 20).trim().equals("FUORI_SERVIZIO")) {
                            result = -1;
                        }
                        _outofservice = result == -1
                                ? true : unused;
                    }
                    return result;
                } catch (Exception e) {
                    ba.setLastException(e);
                    BA activityBA = getActivityBA();
                    mod1._writeerrorlog(activityBA,
                            Common.LastException(getActivityBA()).getMessage());
                    return result;
                }
            }
        }
        return 0;
    }

    public int _rt_verificaversionexml() throws Exception {
        int result;
        if (_bloccato) {
            result = 0;
        } else {
            result = _sendcommand("1512", 1);
            if (result <= 0) {
                try {
                    String response = _read();
                    // Only a numeric reply of at most two characters is used, stored with 6 added:
                    // "1" gives _xmlversion 7.
                    if (response.length() <= 2) {
                        if (Common.IsNumber(response)) {
                            _xmlversion = (int) (Double.parseDouble(response)
                                    + 6.0);
                        }
                    }
                } catch (Exception e) {
                    ba.setLastException(e);
                    BA activityBA = getActivityBA();
                    mod1._writeerrorlog(activityBA,
                            Common.LastException(getActivityBA()).getMessage());
                }
            }
        }
        return result;
    }

    /**
     * Completion event of the asynchronous socket connect; _connect polls getConnected instead, so
     * the event needs no work.
     */
    public String _sck_connected(boolean _successful) throws Exception {
        return "";
    }

    /**
     * Cleans with the TOTALE rewrite on, the form used for printed lines; _mf_display calls
     * _cleantextfixtotal with it off.
     */
    public String _cleantext(String _text, int _maxlength)
            throws Exception {
        return _cleantextfixtotal(_text, _maxlength, true);
    }

    // Replaces characters the printer cannot print and truncates to maxLength
    public String _cleantextfixtotal(String _text, int _maxlength,
            boolean _fixtotal) throws Exception {
        StringBuilderWrapper wrapper = new StringBuilderWrapper();
        wrapper.Initialize();
        if (_text.length() > 0) {
            int length = _text.length();
            for (int position = 1; position <= length; position++) {
                char ch = _text.charAt(position - 1);
                keep: {
                    // ASCII 33-90 (punctuation, digits and capitals) and 97-122 (lower case) pass
                    // unchanged; every other character, the space included, goes through the table
                    // below.
                    if (Common.Asc(ch) >= 33) {
                        if (Common.Asc(ch) <= 90) {
                            break keep;
                        }
                    }
                    if (Common.Asc(ch) >= 97) {
                        if (Common.Asc(ch) <= 122) {
                            break keep;
                        }
                    }
                    // Accented vowels lose their accent but keep their case, the euro sign becomes
                    // "E", acute accent and backtick become an apostrophe, and underscore stays.
                    // Any other character, such as a space or '{', becomes a space.
                    switch (BA.switchObjectToInt(ch, BA.ObjectToChar("\u00e8"), BA.ObjectToChar("\u00e9"),
                            BA.ObjectToChar("\u00e0"), BA.ObjectToChar("\u00ec"), BA.ObjectToChar("\u00f2"),
                            BA.ObjectToChar("\u00f9"), BA.ObjectToChar("\u00c0"), BA.ObjectToChar("\u00c1"),
                            BA.ObjectToChar("\u00c8"), BA.ObjectToChar("\u00c9"), BA.ObjectToChar("\u00cc"),
                            BA.ObjectToChar("\u00cd"), BA.ObjectToChar("\u00d2"), BA.ObjectToChar("\u00d3"),
                            BA.ObjectToChar("\u00d9"), BA.ObjectToChar("\u00da"), BA.ObjectToChar("\u20ac"),
                            BA.ObjectToChar("\u00b4"), BA.ObjectToChar("`"), BA.ObjectToChar("_"))) {
                        case 0:
                        case 1:
                            ch = BA.ObjectToChar("e");
                            break;
                        case 2:
                            ch = BA.ObjectToChar("a");
                            break;
                        case 3:
                            ch = BA.ObjectToChar("i");
                            break;
                        case 4:
                            ch = BA.ObjectToChar("o");
                            break;
                        case 5:
                            ch = BA.ObjectToChar("u");
                            break;
                        case 6:
                        case 7:
                            ch = BA.ObjectToChar("A");
                            break;
                        case 8:
                        case 9:
                            ch = BA.ObjectToChar("E");
                            break;
                        case 10:
                        case 11:
                            ch = BA.ObjectToChar("I");
                            break;
                        case 12:
                        case 13:
                            ch = BA.ObjectToChar("O");
                            break;
                        case 14:
                        case 15:
                            ch = BA.ObjectToChar("U");
                            break;
                        case 16:
                            ch = BA.ObjectToChar("E");
                            break;
                        case 17:
                        case 18:
                            ch = BA.ObjectToChar("'");
                            break;
                        case 19:
                            ch = BA.ObjectToChar("_");
                            break;
                        default:
                            ch = BA.ObjectToChar(" ");
                            break;
                    }
                }
                wrapper.Append(BA.ObjectToString(ch));
            }
            if (_fixtotal) {
                // "TOTALE" is reserved by the printer: turn it into "TOTAL."
                while (wrapper.ToString().toUpperCase().contains("TOTALE")) {
                    // The loop repeats until no "TOTALE" is left in any mix of case. index + 5
                    // points at the final E, which is removed and replaced by a dot, so
                    // "Subtotale" becomes "Subtotal.".
                    int index = wrapper.ToString().toUpperCase().indexOf("TOTALE") + 5;
                    wrapper.Remove(index, index + 1);
                    wrapper.Insert(index, ".");
                }
            }
        }
        String cleaned = wrapper.ToString();
        // Truncation happens after the rewrite, so the limit applies to the final text.
        return cleaned.length() > _maxlength ? cleaned.substring(0, _maxlength) : cleaned;
    }

    public int _sf_apri(String _codfis, String _extra, String _lotterycode) throws Exception {
        int result;
        // Returns 0 when blocked, otherwise the code of the last command sent.
        if (_bloccato) {
            result = 0;
        } else {
            // On an RT printer the pending lists are cleared and the receipt is marked ready for
            // _sf_chiudi; the row counter restarts on every call.
            if (_fiscalflag) {
                _drawerflag = false;
                _barcodescrizioni.Initialize();
                _paymenttypecode.Initialize();
                _paymenttypedesc.Initialize();
                _barcondi.Initialize();
                _scontrinoflag = true;
                _pendingflag = false;
            }
            _rowcounter = 0;
            // The receipt opens only if "30161" succeeds. "3002101 " follows, then at most one of
            // the lottery code and the tax code.
            result = _sendcommand("30161", 1);
            if (result == 0) {
                result = _sendcommand("3002101 ", 1);
                // The lottery code takes precedence over the tax code, and it is used only when it
                // has exactly 8 characters after trimming.
                if (_lotteryenabled && !_lotterycode.equals("")
                        && _lotterycode.trim().length() == 8) {
                    result = _sendcommand("301908"
                            + _lotterycode.trim(), 1);
                    if (result == 0) {
                        // Counting only happens on "ST" serials and stops once _differenza is
                        // negative.
                        if (main._v_matricola.startsWith("ST")
                                && _differenza
                                >= 0) {
                            _differenza++;
                        }
                    }
                } else if (!_codfis.equals("")) {
                    // The tax code goes out as one "3010F" or "3010B" line (length of the original
                    // code, text cleaned and cut to 16 characters). In boxed mode it becomes four
                    // lines: a star row, a label row, the code with three leading spaces and
                    // another star row, each sent only if the previous one succeeded.
                    if (_extendedheader) {
                        double length = _codfis.length();
                        result = _sendcommand("3010F"
                                + Common.NumberFormat2(length, 2, 0, 0, false)
                                + _cleantext(_codfis.toUpperCase(),
                                16), 1);
                    } else {
                        if (Common.Not(_boxedcodfis)) {
                            double length = _codfis.length();
                            result = _sendcommand("3010B"
                                    + Common.NumberFormat2(length, 2, 0, 0, false)
                                    + _cleantext(_codfis.toUpperCase(),
                                    16), 1);
                        } else {
                            result = _sendcommand("3002122 *********************",
                                    1);
                            if (result == 0) {
                                result = _sendcommand("3002122   COD.FIS. / P.IVA   ",
                                        1);
                                if (result == 0) {
                                    // The length counts the three leading spaces: a 16-character
                                    // code gives "3002119", then three spaces and the code.
                                    double length = _codfis.length() + 3;
                                    result = _sendcommand("30021"
                                            + Common.NumberFormat2(length, 2, 0, 0, false) + "   "
                                            + _cleantext(_codfis.toUpperCase(),
                                            16), 1);
                                    if (result == 0) {
                                        result = _sendcommand("3002122 *********************",
                                                1);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same cleaning and type fallback as _nf_barcode, but with "25 " in place of "233", and it
     * returns the send result.
     */
    public int _sf_barcode(String _code, int _type) throws Exception {
        int result = 0;
        if (!_bloccato) {
            String cleaned = _cleantext(_code, 40);
            if (_type < 1 || _type > 5) {
                _type = 4;
            }
            if (!cleaned.equals("")) {
                String typeText = BA.NumberToString(_type);
                double length = cleaned.length();
                result = _sendcommand("3021" + typeText + "25 "
                        + Common.NumberFormat2(length, 2, 0, 0, false) + cleaned, 1);
            }
        }
        return result;
    }

/**
 * Rounding amount in cents; _sf_chiudi prints it as a line and then resets it to 0.
 */
public int _iarrotondamento = 0;
public boolean _breceiptopen = false;
public boolean _bsessionopen = false;
public boolean _bcanceltransaction = false;
public melroNo.ital.mod1 _module1 = null;

/**
 * A returned item waiting for its source document: description, unit price in cents, quantity in
 * thousandths, RT VAT code and the text naming the original receipt, which _sf_chiudi parses.
 */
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
if (_bloccato) {
return "";
}
_pendingflag = Common.False;
_bcanceltransaction = Common.False;
// re-send the queued receipt lines
if (_scontrinoflag && _paymenttypecode.IsInitialized()) {
final int _lastreceipt = _paymenttypecode.getSize() - 1;
for (int _i1 = 0; _i1 <= _lastreceipt; _i1++) {
_sendcommand(BA.ObjectToString(_paymenttypecode.Get(_i1)), (int) (1));
}
// The payment commands queued in _barcondi follow the resent lines.
_flushcommands();
}
// The closing sequence runs for every non-RT receipt and for RT receipts opened by _sf_apri. Any
// failure returns at once and leaves the queues and flags as they were.
if (_scontrinoflag || Common.Not(_fiscalflag)) {
// open the receipt if it is not open yet
if (Common.Not(_breceiptopen) && _sendcommand("3011", (int) (1)) != 0) {
return "";
}
// rounding line, amount kept in cents
if (_iarrotondamento != 0) {
// Example: 3 cents gives a formatted line of 26 characters, and that length is written after
// "30121" without padding.
String _sarrotond = "ARROTOND. DL 50/2017  " + Common.NumberFormat2(_iarrotondamento / 100.0, (int) (1), (int) (2), (int) (2), false);
_sendcommand("30121" + BA.NumberToString(_sarrotond.length()) + _sarrotond, (int) (1));
_iarrotondamento = 0;
}
if (_sendcommand("3013", (int) (1)) != 0) {
return "";
}
}
_breceiptopen = Common.False;
if (_fiscalflag) {
_lastscontrino.Initialize();
if (_scontrinoflag) {
// Any length other than ten leaves the last-receipt record at its cleared values.
String _sdataora = _mf_leggidataora();
// expected format: ddMMyyHHmm
if (_sdataora.length() == 10) {
String _sdataoramf = _sdataora.substring(2, 4) + "/" + _sdataora.substring(0, 2) + "/20" + _sdataora.substring(4, 6) + " "
        + _sdataora.substring(6, 8) + ":" + _sdataora.substring(8, 10);
_lastscontrino.DataeOraMF = _sdataoramf;
_lastscontrino.nScontrino = _mf_leggilastscontr();
_lastscontrino.nChiusura = _mf_leggilastz();
}
}
if (_bprint && _barcodescrizioni.IsInitialized() && _barcodescrizioni.getSize() > 0) {
// Sorting by source text groups the items of each document, so the loop below keeps one entry per
// run of equal texts.
_barcodescrizioni.SortType("tScontrino", Common.True);
// distinct documents referenced by the returned items
anywheresoftware.b4a.objects.collections.List _aprindoc = new anywheresoftware.b4a.objects.collections.List();
_aprindoc.Initialize();
String _sprim = "";
final int _lastsale = _barcodescrizioni.getSize() - 1;
for (int _i = 0; _i <= _lastsale; _i++) {
_tresort _rsales = (_tresort) _barcodescrizioni.Get(_i);
if (_i <= 0 || !_rsales.tScontrino.equals(_sprim)) {
_sprim = _rsales.tScontrino;
_aprindoc.Add((Object) (_sprim));
}
}
final int _lastdoc = _aprindoc.getSize() - 1;
for (int _i = 0; _i <= _lastdoc; _i++) {
String _sdoc = BA.ObjectToString(_aprindoc.Get(_i));
boolean _bdoc = _sdoc.contains("Doc.N._");
// Only texts containing "Doc.N." are processed; the others are skipped without sending anything.
if (_sdoc.contains("Doc.N.")) {
String _slotteria = "";
String _smatricola;
String _snumdoc;
String _snumchiusura;
String _sdata;
if (_bdoc) {
// The "Doc.N._" form carries only a serial and a date, and the search then uses "7114R" instead of
// "7101R".
String _sresto = _sdoc.substring(_sdoc.indexOf("Doc.N._")).replace("Doc.N._", "");
_smatricola = _sresto.substring(0, _sresto.indexOf(" del "));
_sdata = _sresto.substring(_sresto.indexOf(" del ")).replace(" del ", "");
_snumdoc = "";
_snumchiusura = "";
} else {
// format: Doc.N.<closure>-<number> del <date> [Matricola <id>] [Lotteria <code>]
String _sresto = _sdoc.substring(_sdoc.indexOf("Doc.N.")).replace("Doc.N.", "");
// Closure and number are left-padded to four digits: "Doc.N.12-345 del ..." gives "0012" and
// "0345".
_snumchiusura = modfunstr._right(getActivityBA(), "0000" + _sresto.substring(0, _sresto.indexOf("-")), 4L);
String _sresto2 = _sresto.substring(_sresto.indexOf("-")).replace("-", "");
_snumdoc = modfunstr._right(getActivityBA(), "0000" + _sresto2.substring(0, _sresto2.indexOf(" del ")), 4L);
_sdata = _sresto2.substring(_sresto2.indexOf(" del ")).replace(" del ", "");
// Optional " Matricola " and " Lotteria " suffixes are cut off the date and kept apart; the
// lottery code is used below only when it has 8 characters.
if (_sdata.contains("Matricola") && _sdata.contains("Lotteria")) {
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
// With "/" removed, the first eight characters are the full date, and dropping characters 4 and 5
// shortens the year to two digits. An empty date becomes "000000".
_sdatanum = _sdata.replace("/", "").substring(0, 8);
}
// ddMMyyyy -> ddMMyy
String _sdatabreve = _sdatanum.substring(0, 4) + _sdatanum.substring(6);
_closingflag = Common.True;
Common.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Attendere ... Ricerca nella memoria di dettaglio in corso ..."), Common.True);
Common.DoEvents();
Common.DoEvents();
int _ieberr;
if (_bdoc) {
String _slen = Common.SmartStringFormatter("", Common.NumberFormat2(_smatricola.length(), (int) (2), (int) (0), (int) (0), false));
String _sid = Common.SmartStringFormatter("", _smatricola);
_ieberr = _sendcommand("7114R" + _slen + _sid + Common.SmartStringFormatter("", _sdatabreve), (int) (1));
} else {
String _sestensione;
if (!_smatricola.equals("")) {
// Here the serial length is written without padding, unlike the two-digit length in the "7114R"
// form.
String _smatricolalen = BA.NumberToString(_smatricola.length()) + _smatricola;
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
_ieberr = _sendcommand("7101R" + _schiusura + _snumero + _sdatafmt + "1" + Common.SmartStringFormatter("", _sestensione), (int) (1));
}
Common.ProgressDialogHide();
_closingflag = Common.False;
// A NAK code, or a reply of "2", means the return is refused. The user is told, "71010" is sent,
// and the method returns with the queues still filled.
if (_ieberr > 0) {
Common.CallSubNew2(this.ba, mod1.callbackModule, "MsgboxOnly",
        "Reso non consentito su questo documento (Errore " + BA.NumberToString(_ieberr) + ")");
_sendcommand("71010", (int) (1));
return "";
}
if (_read().equals(BA.NumberToString(2))) {
Common.CallSubNew2(this.ba, mod1.callbackModule, "MsgboxOnly",
        "Reso non consentito su questo documento");
_sendcommand("71010", (int) (1));
return "";
}
// returned items of this document
final int _lastitem = _barcodescrizioni.getSize() - 1;
for (int _l = 0; _l <= _lastitem; _l++) {
_tresort _rsales = (_tresort) _barcodescrizioni.Get(_l);
// Each item of this document is sent as a return line: its absolute quantity, the "001" field,
// description, unit price and two-digit VAT code. The first failure returns at once.
if (_rsales.tScontrino.equals(BA.ObjectToString(_aprindoc.Get(_i)))) {
String _sqta = Common.SmartStringFormatter("", Common.NumberFormat2(Common.Abs(_rsales.tQta1000), (int) (9), (int) (0), (int) (0), false));
String _slendescr = Common.SmartStringFormatter("", Common.NumberFormat2(_rsales.tDescrizione.length(), (int) (2), (int) (0), (int) (0), false));
String _sdescr = Common.SmartStringFormatter("", _rsales.tDescrizione);
String _sprezzo = Common.SmartStringFormatter("", Common.NumberFormat2(_rsales.tPrezzoUnitarioLordo100, (int) (9), (int) (0), (int) (0), false));
if (_sendcommand("33011" + _sqta + "001" + _slendescr + _sdescr + _sprezzo
        + Common.SmartStringFormatter("", Common.NumberFormat2(_rsales.tIvaRT, (int) (2), (int) (0), (int) (0), false)), (int) (1)) != 0) {
return "";
}
}
}
}
// header line of the receipt
if (_paymenttypecode.IsInitialized()) {
final int _lastreceipt = _paymenttypecode.getSize() - 1;
for (int _l = 0; _l <= _lastreceipt; _l++) {
String _sreceipt = BA.ObjectToString(_paymenttypecode.Get(_l));
// Only the first queued line starting with "3010" is resent before the return receipt opens.
if (_sreceipt.startsWith("3010")) {
_sendcommand(_sreceipt, (int) (1));
break;
}
}
}
// A failed open or close clears the list of returned items and returns.
if (_sendcommand("3011", (int) (1)) != 0) {
_barcodescrizioni.Initialize();
return "";
}
Common.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Attendere ... aggiornamento memoria di dettaglio in corso ..."), Common.False);
Common.DoEvents();
Common.DoEvents();
int _iclose = _sendcommand("3013", (int) (1));
Common.ProgressDialogHide();
if (_iclose != 0) {
_barcodescrizioni.Initialize();
return "";
}
}
_bsessionopen = _scontrinoflag;
}
// Reached only when no earlier step failed; the four queues are emptied for the next receipt.
_paymenttypecode.Initialize();
_paymenttypedesc.Initialize();
_barcodescrizioni.Initialize();
_barcondi.Initialize();
}
if (_closingflag) {
_closingflag = Common.False;
}
_scontrinoflag = Common.False;
return "";
}

    public String _sf_cortesia(String clean,int typ) throws Exception{
        if (!_bloccato) {
            // Queued payment commands are sent before any courtesy line.
            _flushcommands();
            String _logo = "";
            String _line = " ";
            // "logoN" selects a stored logo instead of a text line
            if (clean.toLowerCase().startsWith("logo") && clean.length()<=6) {
                // "logo3" maps to "211" through _codeforindex. "logo0", or "logo" followed by a
                // non-number, yields no code and is printed as text.
                if (Common.IsNumber(clean.substring(4))) {
                    _logo = _codeforindex((int) Double.parseDouble(clean.substring(4)));
                }
            }
            if (_logo.equals("")) {
                // The width is 32 columns, 16 for type 5 and 42 for type 3. The padded line is
                // always exactly that wide, so the unpadded length written after "3012" always has
                // two digits. Types outside 1-6 become 6.
                int _fieldlen = 32;
                if (typ==5) {
                    _fieldlen = 16;
                }
                if (typ==3) {
                    _fieldlen = 42;
                }
                String _text = _cleantext(clean,_fieldlen).trim();
                int _spaces = (int) ((_fieldlen-_text.length())/2.0);
                // centre the text inside the field
                String _padded = modfunstr._spaces(getActivityBA(),_spaces)+_text;
                _line = modfunstr._left(getActivityBA(),
                        _padded+modfunstr._spaces(getActivityBA(),_fieldlen),_fieldlen);
                if (typ<1 || typ>6) {
                    typ = 6;
                }
            }
            // An empty input sends nothing. Otherwise "3011" precedes only the first line, since
            // _stato stays true afterwards.
            if (!clean.equals("")) {
                if (Common.Not(_stato)) {
                    _sendcommand("3011",1);
                }
                if (!_logo.equals("")) {
                    _sendcommand("3017"+_logo,1);
                } else {
                    _sendcommand("3012"
                            +BA.NumberToString(typ)+BA.NumberToString(_line.length())+_line,1);
                }
                _stato = true;
            }
        }
        return "";
    }

    public String _sf_pagamento(String s,int i,boolean b,int t,boolean copiadocfiscale,int importo) throws Exception{
        if (!_bloccato) {
            String _t2 = _cleantext(s,22);
            // For a fiscal copy with queued lines on an RT printer, their split is announced
            // first. They are then replayed, each followed by "3003", stopping at the first
            // failure.
            if (_fiscalflag && copiadocfiscale && _paymenttypecode.IsInitialized() && _paymenttypecode.getSize()>0) {
                double _sumarticoli = 0.0;
                if (_paymenttypecode.getSize()>1) {
                    try {
                        int _ll2 = _paymenttypecode.getSize()-1;
                        int _numlinee = 0;
                        String _strdescr = "";
                        for (int _row = 0; _row <= _ll2; _row++) {
                            String _rowtext = BA.ObjectToString(_paymenttypecode.Get(_row));
                            // Each queued line ends with a nine-digit amount and a two-digit VAT
                            // code, so the amount is the 9 characters before the last 2: a line
                            // ending "04PANE00000025010" gives 250 cents.
                            String _amount = modfunstr._left(getActivityBA(),
                                    modfunstr._right(getActivityBA(),_rowtext,11L),9L);
                            if (!Common.Not(Common.IsNumber(_amount))) {
                                _sumarticoli += Double.parseDouble(_amount);
                                // description length is stored at positions 17-18, the text follows
                                _strdescr = _rowtext.substring(19,(int) Double.parseDouble(_rowtext.substring(17,19))+19);
                                _numlinee++;
                            }
                        }
                        // The summary appears only for more than one numeric line with a positive
                        // sum, and it names the last description found; lines of 250 and 150 cents
                        // give a total of 400 cents.
                        if (_sumarticoli>0.0 && _numlinee>1) {
                            _sf_testo(_strdescr+" Euro "+Common.NumberFormat2(_sumarticoli/100.0,1,2,2,false)
                                    +" suddiviso in:",1);
                        }
                    } catch (Exception e) {
                        ba.setLastException(e);
                        _writelog(Common.LastException(getActivityBA()).getMessage(),true);
                    }
                }
                _sendcommand("3003",1);
                int _ll2 = _paymenttypecode.getSize()-1;
                for (int _row = 0; _row <= _ll2
                        && _sendcommand(BA.ObjectToString(_paymenttypecode.Get(_row)),1)<=0; _row++) {
                    _sendcommand("3003",1);
                }
            }
            // "3003" is sent again whenever the printer is fiscal or b is set.
            if (_fiscalflag || b) {
                _sendcommand("3003",1);
            }
            if (_fiscalflag) {
                main._cursor.setPosition(t);
                // From 7, payment type 5 sends importo as a two-digit code; in every other case
                // the code is "00".
                boolean _usecode = main._cursor.GetInt("RTPagamento")==5 && _disabled2>=7;
                // Below 7 the amount is forced to 0 for a fiscal copy with b set, or whenever
                // returns are queued.
                if (_disabled2<7) {
                    if (b && copiadocfiscale) {
                        i = 0;
                    }
                    if (_barcodescrizioni.IsInitialized() && _barcodescrizioni.getSize()>0) {
                        i = 0;
                    }
                }
                String _strdescr = modfunstr._left(getActivityBA(),main._cursor.GetString("descrizione"),22L);
                String _descrlen = Common.NumberFormat2(_strdescr.length(),2,0,0,false);
                // From 7, a payment described exactly "Arrot." is a rounding entry: with t 0 it
                // queues "302700000000" plus the amount, and with another t it is queued as an
                // ordinary payment.
                boolean _rounding = _barcondi.IsInitialized() && _t2.equals("Arrot.") && _disabled2>=7;
                if (_rounding) {
                    _linewidth = i*-1;
                }
                if (_rounding && t==0) {
                    _barcondi.Add("302700000000"+Common.SmartStringFormatter("",i));
                    _linewidth = i;
                } else if (_barcondi.IsInitialized()) {
                    String _code;
                    if (_usecode) {
                        _code = Common.NumberFormat2(importo,2,0,0,false);
                    } else {
                        _code = "00";
                    }
                    int _codtipopag = main._cursor.GetInt("RTPagamento");
                    // From 7, RT payment types of 10 and above are shifted by 39, so type 10 is
                    // sent as 49.
                    int _paytype = _disabled2>=7 && _codtipopag>=10 ? _codtipopag+39 : _codtipopag;
                    // Example: type 1, description "CONTANTI" and 500 cents queue "3007" "01" "00"
                    // "08" "CONTANTI" "000000500".
                    _barcondi.Add("3007"
                            +Common.SmartStringFormatter("",Common.NumberFormat2(_paytype,2,0,0,false))
                            +Common.SmartStringFormatter("",_code)
                            +Common.SmartStringFormatter("",_descrlen)
                            +Common.SmartStringFormatter("",_strdescr)
                            +Common.SmartStringFormatter("",Common.NumberFormat2(i,9,0,0,false)));
                }
            } else {
                // Non-RT printers get the payment at once: "3005" when b is set (amount 0 for a
                // fiscal copy), otherwise "3004" with the amount.
                int _amount = b && copiadocfiscale ? 0 : i;
                String _command = b ? "3005" : "3004";
                String _len = Common.NumberFormat2(_t2.length(),2,0,0,false);
                _sendcommand(_command+_len+_t2
                        +Common.NumberFormat2(_amount,9,0,0,false),11);
            }
        }
        return "";
    }

public String  _sf_sconto(int _importo,double _percent,int _posizione,int _tipo) throws Exception{
 if (_bloccato== __c.False) { 
String _codicesubtotale = "";
String _codice = "";
String _descrizione = "";
 // a negative percentage is a service charge, a positive one a discount
 if (_percent<0) { 
_percent = __c.Abs(_percent);
_codicesubtotale = "30012";
_descrizione = "SERVIZIO ";
_codice = "33012";
 }else {
_codicesubtotale = "30013";
_descrizione = "SCONTO ";
_codice = "33013";
 };
 // The gift and already-paid types replace both the text and the command code.
 if (_tipo==_main._sc_omaggio) { 
_descrizione = "OMAGGIO ";
_codice = "3301G";
 }else if(_tipo==_main._sc_giapagato) { 
_descrizione = "GIA' RISCOSSO ";
_codice = "3301F";
 };
_importo = (int)(__c.Abs(_importo));
 if (_percent>0) { 
 if (_tipo==_main._sc_sconto) { 
 // The percentage is appended only for the discount type: a whole value prints without decimals
 // ("SCONTO 10 Perc."), any other with two.
 if (((double)(1000*_percent)%1000)==0) { 
_descrizione = _descrizione + __c.NumberFormat2(_percent,1,0,0,__c.False)+" Perc.";
 }else {
_descrizione = _descrizione + __c.NumberFormat2(_percent,1,2,2,__c.False)+" Perc.";
 };
 };
 };
 // Non-RT printers get a subtotal adjustment with a nine-digit amount. RT printers get an
 // item-style line (quantity 1, the "001" field, text, amount and the department's two-digit VAT
 // code) followed by "3003".
 if (__c.Not(_fiscalflag)) { 
_sendcommand(_codicesubtotale+__c.NumberFormat2((double)(_descrizione.length()),(int)(2),(int)(0),(int)(0),__c.False)+_descrizione+__c.NumberFormat2(_importo,(int)(9),(int)(0),(int)(0),__c.False),(int)(1));
 }else {
_main.ivaCursor.setPosition(_posizione);
 // VAT department code, zero-padded to two digits
String _aliquota = _modfunstr._right(getActivityBA(),"00"+_main.ivaCursor.GetString("RTIva"),(long)(2));
_sendcommand(__c.SmartStringFormatter("",(Object)(_codice))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2((double)(1),(int)(9),(int)(0),(int)(0),__c.False)))+"001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2((double)(_descrizione.length()),(int)(2),(int)(0),(int)(0),__c.False)))+__c.SmartStringFormatter("",(Object)(_descrizione))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_importo,(int)(9),(int)(0),(int)(0),__c.False)))+__c.SmartStringFormatter("",(Object)(_aliquota)),(int)(1));
_sendcommand("3003",(int)(1));
 };
 };
return "";
}
/**
 * Types outside 1-9 become 1; types 3 and 7-9 allow 42 characters, the others 32. Example:
 * "Grazie" with type 2 sends "3002206Grazie".
 */
public String  _sf_testo(String _stringa,int _tipo) throws Exception{
 if (_bloccato== __c.False) { 
if (_tipo<1 || _tipo>9) { 
_tipo = (int) (1);
 };
if (_tipo<7 && _tipo!=3) { 
_stringa = _cleantext(_stringa,(int) (32));}
else {
_stringa = _cleantext(_stringa,(int) (42));};
if ((_stringa).equals("")) { 
_stringa = " ";};
_sendcommand("3002"+BA.NumberToString(_tipo)+__c.NumberFormat2((double)(_stringa.length()),(int) (2),(int)(0),(int)(0),__c.False)+_stringa,(int)(1));
 };
return "";
}
/**
 * Same cleaning as _sf_testo; the command is "3008" on non-RT printers and "3010" on RT printers.
 */
public String  _sf_testoaggiuntivopagamenti(String _stringa,int _tipo) throws Exception{
 if (_bloccato== __c.False) { 
if (_tipo<1 || _tipo>9) { 
_tipo = (int) (1);};
if (_tipo<7 && _tipo!=3) { 
_stringa = _cleantext(_stringa,(int) (32));}
else {
_stringa = _cleantext(_stringa,(int) (42));};
if ((_stringa).equals("")) { 
_stringa = " ";};
if (__c.Not(_fiscalflag)) { 
_sendcommand("3008"+BA.NumberToString(_tipo)+__c.NumberFormat2((double)(_stringa.length()),(int) (2),(int)(0),(int)(0),__c.False)+_stringa,(int)(1));
 }else {
_sendcommand("3010"+BA.NumberToString(_tipo)+__c.NumberFormat2((double)(_stringa.length()),(int) (2),(int)(0),(int)(0),__c.False)+_stringa,(int)(1));
 };
 };
return "";
}

 /**
  * Set to true by _sf_vendita when an RT line is sent or queued; this class does not clear it.
  */
 public boolean sent = false;
 public modfunstr _funstr = null;


public String  _sf_vendita(String _descrizione,int _reparto,int _prezzounitariolordo100,int _qta1000,int _sconto,int _maggiorazione,boolean _cliente,double _aliquota,int _posizione,String _scontrino,int _qtadecimali) throws Exception{
if (_bloccato==false) {
// With _v_articolizero above 1, only lines with a discount or markup are sent.
if (main._v_articolizero<=1 || _sconto!=0 || _maggiorazione!=0) {
int _res = 0;
String _descr = _cleantext(_descrizione,(int) (22));
// In the non-RT branch _sconto is the amount sent: a negative value goes out as a "30013"
// discount, any other as a "3101101" sale for that amount.
if (__c.Not(_fiscalflag)) { 
if (_qta1000>=0) { 
if (_sconto<0) { 
_res = _sendcommand("30013"+__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)+_descr+__c.NumberFormat2((_sconto*-1),(int) (9),(int) (0),(int) (0),__c.False),(int) (1));
 }else {
_res = _sendcommand("3101101"+__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)+_descr+__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False),(int) (1));
 };
if (_res!=0) { 
return "";
 };
 }else {
// A negative quantity is a return with a positive amount. Without a customer, a "** RESO MERCE"
// text line and a "3101901" line are sent; with a customer, a "30013" line.
if (_sconto<0) { 
_sconto = (int) (_sconto*-1);};
if (__c.Not(_cliente)) { 
if (_sendcommand("3002113** RESO MERCE",(int) (1))!=0) { 
return "";
 };
if (_sendcommand("3101901"+__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)+_descr+__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False),(int) (1))!=0) { 
return "";
 };
 }else {
if (_sendcommand("30013"+__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)+_descr+__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False),(int) (1))!=0) { 
return "";
 };
 };
 };
// Quantities other than one unit (1000 thousandths) add a "qty X price" text line for non-customer
// sales, padded or cut to 20 characters. 2500 shows the quantity with three decimals, 3000 as a
// whole number.
if (_qta1000!=1000) { 
if (__c.Not(_cliente)) { 
String _riga;
if (_qta1000 % 1000==0) { 
_riga = __c.NumberFormat2((_qta1000/(double)1000),(int) (1),(int) (0),(int) (0),__c.True)+" X "+__c.NumberFormat2((_prezzounitariolordo100/(double)100),(int) (1),(int) (2),(int) (2),__c.True);
 }else {
_riga = __c.NumberFormat2((_qta1000/(double)1000),(int) (1),(int) (3),(int) (3),__c.True)+" X "+__c.NumberFormat2((_prezzounitariolordo100/(double)100),(int) (1),(int) (2),(int) (2),__c.True);
 };
if (_sendcommand("3002122  "+(_riga+"                    ").substring((int) (0),(int) (20)),(int) (1))!=0) { 
return "";
 };
 };
 };
// Non-RT markup: a positive value goes out as the "SCONTO" line and a negative one as
// "MAGGIORAZIONE", both with the absolute amount in nine digits.
if (_maggiorazione>0) { 
_sendcommand("310130106SCONTO"+__c.NumberFormat2(_maggiorazione,(int) (9),(int) (0),(int) (0),__c.False),(int) (1));
 }else if(_maggiorazione<0) { 
_sendcommand("310120113MAGGIORAZIONE"+__c.NumberFormat2(__c.Abs(((double)(_maggiorazione))),(int) (9),(int) (0),(int) (0),__c.False),(int) (1));
 };
 }else {
main.ivaCursor.setPosition(_posizione);
// The department's RT VAT code comes from the current ivaCursor row and is left-padded to two
// digits.
String _codiva = modfunstr._right(getActivityBA(),"00"+main.ivaCursor.GetString("RTIva"),(long) (2));
if (_qta1000>=0) { 
sent = __c.True;
if (_sconto<0) { 
_sf_sconto((int) (_sconto*-1),_aliquota,_posizione,main._sc_sconto);
 }else {
// One unit sends quantity and unit price: "PANE" at 250 with VAT "10" gives "33011000001000001" +
// "04PANE" + "000000250" + "10". Other quantities send quantity 1000 with _sconto as the amount,
// after the text line.
if (_qta1000==1000) { 
_res = _sendcommand("33011"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_qta1000,(int) (9),(int) (0),(int) (0),__c.False)))+"001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_descr))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_prezzounitariolordo100,(int) (9),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_codiva)),(int) (1));
 }else {
String _riga;
if (_qta1000 % 1000==0) { 
_riga = __c.NumberFormat2((_qta1000/(double)1000),(int) (1),(int) (0),(int) (0),__c.True)+" X "+__c.NumberFormat2((_prezzounitariolordo100/(double)100),(int) (1),(int) (2),(int) (2),__c.True);
 }else {
_riga = __c.NumberFormat2((_qta1000/(double)1000),(int) (1),(int) (3),(int) (3),__c.True)+" X "+__c.NumberFormat2((_prezzounitariolordo100/(double)100),(int) (1),(int) (2),(int) (2),__c.True);
 };
if (_sendcommand("3002122  "+(_riga+"                    ").substring((int) (0),(int) (20)),(int) (1))!=0) { 
return "";
 };
_res = _sendcommand("33011000001000001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_descr))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_codiva)),(int) (1));
 };
if (_res!=0) { 
return "";
 };
 };
 }else {
if (_sconto<0) { 
_sconto = (int) (_sconto*-1);};
// RT returns are queued, not sent. Without a customer the item goes to _barcodescrizioni for
// _sf_chiudi, with a negative markup folded into the amount; with a customer a "33013" line goes
// to _paymenttypecode.
if (__c.Not(_cliente)) { 
if (_maggiorazione<0) { 
_sconto = (int) (_sconto+_maggiorazione);
_maggiorazione = (int) (0);};
_tresort _trs = new ccefdll._tresort();
_trs.tDescrizione = _descr;
_trs.tPrezzoUnitarioLordo100 = _prezzounitariolordo100;
_trs.tQta1000 = _qta1000;
_trs.tIvaRT = (int) (Double.parseDouble(_codiva));
_trs.tScontrino = _scontrino;
_barcodescrizioni.Add((Object)(_trs));
 }else {
sent = __c.True;
_paymenttypecode.Add((Object)("33013000001000001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(((double)(_descr.length())),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_descr))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_sconto,(int) (9),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_codiva))));
 };
 };
// A positive RT markup is passed to _sf_sconto with _aliquota as the percentage and _qtadecimali
// as the type; a negative one becomes a "33012" line with quantity 1.
if (_maggiorazione>0) { 
_sf_sconto(_maggiorazione,_aliquota,_posizione,_qtadecimali);
 }else if(_maggiorazione<0) { 
String _riga = "MAGGIORAZIONE "+__c.NumberFormat2(__c.Abs(((double)(_maggiorazione))),(int) (1),(int) (0),(int) (0),__c.False)+" Perc.";
_sendcommand("33012"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(1.0,(int) (9),(int) (0),(int) (0),__c.False)))+"001"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(((double)(_riga.length())),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_riga))+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(__c.Abs(((double)(_maggiorazione))),(int) (9),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_codiva)),(int) (1));
 };
 };
 };
};
return "";
}
/**
 * Sends each queued payment with wait 11 and empties the queue; on non-RT printers the queue is
 * left untouched.
 */
public String  _flushcommands() throws Exception{
if (_fiscalflag) { 
if (_barcondi.IsInitialized()) { 
final int _limit = (int) (_barcondi.getSize()-1);
for (int _i = 0; _i <= _limit; _i++) {
_sendcommand(BA.ObjectToString(_barcondi.Get(_i)),(int) (11));
 }
 };
_barcondi.Initialize();
 };
return "";
}

public dateutils dateUtils = null;

/**
 * Returns true only with byPassCheck and a printer time earlier than _tempolettura; every other
 * path returns false. Without the bypass the result lands in _senddelay, which turns false when
 * three or more days separate the printer time and _tempolettura.
 */
public boolean  checkDueDate(boolean byPassCheck) throws Exception{
boolean notDue = true;
try {
// the stored timestamp has the form ddMMyyHHmm
String stamp = _mf_leggidataora();
// The parse string puts the month first, then the day, "20" and the year, with seconds fixed at
// 00.
long duaDate = DateTime.DateTimeParse(stamp.substring(2, 4) + "/" + stamp.substring(0, 2) + "/20" + stamp.substring(4, 6),
        stamp.substring(6, 8) + ":" + stamp.substring(8, 10) + ":00");
if (byPassCheck) {
    if (duaDate < _tempolettura) {
        return notDue;
    }
    return false;
}
Common.LogImpl("613565964",BA.NumberToString(dateutils._periodbetweenindays(getActivityBA(),duaDate,_tempolettura).Minutes),0);
Common.LogImpl("613565965",BA.NumberToString(dateutils._periodbetweenindays(getActivityBA(),duaDate,_tempolettura).Hours),0);
Common.LogImpl("613565966",BA.NumberToString(dateutils._periodbetweenindays(getActivityBA(),duaDate,_tempolettura).Days),0);
if (dateutils._periodbetweenindays(getActivityBA(),duaDate,_tempolettura).Days >= 3) {
    notDue = false;
}
_senddelay = notDue;
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
mod1._writeerrorlog(getActivityBA(),Common.LastException(getActivityBA()).getMessage());
 }
return false;
}

    public boolean _silenterrors = false;
    public boolean _asyncmode = false;
    public boolean _queuing = false;
    /**
     * While _queuing is true, _sendcommand only appends commands here and returns 0.
     */
    public List _queue = null;

    public int _sendcommand(String command, int timeout) throws Exception {
        int result = 0;
        try {
            // Queuing takes precedence. USB mode goes through sendAndCheck (wait -1 in async
            // mode), the socket link without async mode is handled inline below, and serial mode
            // or async socket use goes through _processresponse.
            if (_queuing) {
                _queue.Add(command);
            } else if (_totaleri == 1) {
                result = sendAndCheck(command,
                        (int) BA.ObjectToNumber(_asyncmode ? Integer.valueOf(-1) : Integer.valueOf(timeout)));
            } else {
                if (_totaleri != 2 && !_asyncmode) {
                    char[] buffer = new char[1024];
                    char[] statusBuffer = new char[1024];
                    boolean again = true;
                    int errorCode = 0;
                    while (again) {
                        // A dropped socket returns the current code without sending anything; on
                        // the first pass that code is 0.
                        if (!_socket.getConnected()) {
                            return errorCode;
                        }
                        _writecommand(command);
                        // _lastresponse is cleared after writing, so _read sees only this reply,
                        // stored without its first character.
                        _lastresponse = "";
                        int count = _logreader.Read(buffer, 0, 1024);
                        if (count > 0) {
                            // first character of the reply: ACK (0x06) or NAK (0x15)
                            switch (BA.switchObjectToInt(buffer[0], Common.Chr(6), Common.Chr(21))) {
                                case 0:
                                    if (count > 1) {
                                        count--;
                                        _lastresponse = Common.CharsToString(buffer, 1, count);
                                        _writelog(command + "\t0\t" + _lastresponse, false);
                                    } else if (_attivo) {
                                        _writelog(command + "\t0\t" + _lastresponse, false);
                                    }
                                    errorCode = 0;
                                    break;
                                case 1:
                                    {
                                        // The NAK code is read from the fifth character onward.
                                        count -= 4;
                                        String code = Common.CharsToString(buffer, 4, count);
                                        _writelog(command + "\t" + code + "\t", true);
                                        errorCode = (int) Common.Floor(Double.parseDouble(code));
                                        switch (errorCode) {
                                            case 16:
                                            case 64:
                                                {
                                                    // paper out: wait until the printer status reports "00"
                                                    String status = "11";
                                                    // Paper out loops, showing the dialog and polling
                                                    // "1009", until the status after the first character
                                                    // reads "00"; the command then counts as successful.
                                                    while (!status.equals("00")) {
                                                        String message = "Carta esaurita nella stampante fiscale." + "\n" + "\n"
                                                                + "Sostituire il rotolo ed attendere la eventuale ristampa.";
                                                        _showmessage(message, "Errore dal " + main.printerName);
                                                        _writecommand("1009");
                                                        int read = _logreader.Read(statusBuffer, 0, 1024);
                                                        status = Common.CharsToString(statusBuffer, 1, read - 1);
                                                        _writelog("1009\t0\t" + status, true);
                                                    }
                                                    errorCode = 0;
                                                    break;
                                                }
                                            case 98:
                                                {
                                                    // printer busy with manual use: retry after the user confirms
                                                    String message = "Stampante fiscale impegnata da un uso manuale." + "\n" + "\n"
                                                            + "Completare o annullare l'operazione tramite la tastiera, poi premere OK.";
                                                    _showmessage(message, "Errore dal " + main.printerName);
                                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                                        mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer,
                                                                "Stampante fiscale impegnata da un uso manuale.", false);
                                                    }
                                                    // A busy printer retries the same command after the
                                                    // user closes the dialog.
                                                    again = true;
                                                    continue;
                                                }
                                            case 99:
                                                {
                                                    // extended error: ask the printer for its description
                                                    _writecommand("1015");
                                                    int read = _logreader.Read(statusBuffer, 0, 1024);
                                                    String status = Common.CharsToString(statusBuffer, 1, read - 1);
                                                    // Once the first character is dropped, the "1015"
                                                    // detail reply carries the error number in
                                                    // characters 3-5 and the text after it.
                                                    String errorNumber = status.substring(3, 6);
                                                    String errorText = status.substring(6);
                                                    _writelog("1015\t0\t" + status, true);
                                                    String message = "ERR" + errorNumber + "\n" + errorText + "\n\n" + command;
                                                    _showmessage(message, "Errore dal " + main.printerName);
                                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                                        String mailText = "ERR" + errorNumber + "\n" + errorText + "\n\n" + command;
                                                        mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer,
                                                                mailText, false);
                                                    }
                                                    break;
                                                }
                                            default:
                                                {
                                                    if (Common.Not(_silenterrors)) {
                                                        String description = _errormessage(errorCode);
                                                        String message = "ERR" + code + "\n" + description + "\n\n" + command;
                                                        _showmessage(message, "Errore dal " + main.printerName);
                                                        if (main._v_errmail && !main._v_md3.equals("")) {
                                                            String mailText = "ERR" + code + "\n" + description + "\n\n" + command;
                                                            mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer,
                                                                    mailText, false);
                                                        }
                                                    }
                                                    break;
                                                }
                                        }
                                        break;
                                    }
                                default:
                                    break;
                            }
                        }
                        // Any other outcome, including an empty read or an unknown first
                        // character, ends the loop with the current code.
                        again = false;
                    }
                    return errorCode;
                }
                result = _processresponse(command);
            }
        } catch (Exception e) {
            // Any exception is logged, optionally mailed, and handled as a lost link: a progress
            // dialog appears, the socket is closed, main.connectionTimer is started and 0 is
            // returned.
            ba.setLastException(e);
            String message = Common.LastException(getActivityBA()).getMessage();
            _writelog(message, true);
            if (main._v_errmail && !main._v_md3.equals("")) {
                BA activityBA = getActivityBA();
                String mailText = Common.LastException(getActivityBA()).getMessage();
                mod1.sendLogMail(activityBA, "Errore Stampante Fiscale", _mailer, mailText, false);
            }
            Common.ProgressDialogShow(getActivityBA(),
                    BA.ObjectToCharSequence("Verifica collegamento " + main.printerName + " in corso ..."));
            Common.DoEvents();
            // drop the connection and let the timer reconnect
            _aperto = false;
            _socket.Close();
            main.connectionTimer.setEnabled(true);
        }
        return result;
    }

/**
 * Sends "1009" straight to the socket, waits, and returns the reply without its first character,
 * or "" for replies of one character or less. Unlike _readResponse, it bypasses _sendcommand and
 * its ACK/NAK handling.
 */
public String  _readresponse() throws Exception{
try {
char[] _buffer = new char[1024];
int _count = 0;
_writecommand("1009");
mod1.waitSeconds(getActivityBA(), (int) (400));
_count = _logreader.Read(_buffer, 0, 1024);
if (_count>1) { 
 // the first character of the reply is skipped
return __c.CharsToString(_buffer, 1, _count-1);
 };
} catch (Exception e) {
ba.setLastException(e);
_writelog(__c.LastException(getActivityBA()).getMessage(), __c.True);
if (main._v_errmail) { 
if (!main._v_md3.equals("")) { 
mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, __c.LastException(getActivityBA()).getMessage(), __c.False);
 };
 };
 // connection lost: close the socket and let the timer check it again
__c.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento " + main.printerName + " in corso ..."));
__c.DoEvents();
_aperto = __c.False;
_socket.Close();
main.connectionTimer.setEnabled(__c.True);
}
return "";
}

    /**
     * When set, ERR214 in a "1015" detail reply shows the mandatory-closure message and raises
     * _closingflag instead of showing the raw error.
     */
    public boolean _checkclosure = false;

    // Sends a command to the fiscal printer and handles its ACK/NAK reply; returns the printer's error code or 0.
    public int sendAndCheck(String _s, int _lastcmd) throws Exception {
        int _hres = 0;
        try {
            int _chk = 0;
            boolean _again = true;
            while (_again) {
                _again = false;
                writeCommandBytes(_s, _lastcmd);
                // An empty reply counts as a lost link, except for "2002", whose missing reply is
                // not checked.
                if (main.printerResponse.equals("") && !_s.equals("2002")) {
                    // No reply: report it and let the timer retry the connection
                    _writelog("Errore collegamento Stampante Fiscale", true);
                    if (main._v_errmail && !main._v_md3.equals("")) {
                        mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, "Errore collegamento Stampante Fiscale", false);
                    }
                    Common.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento " + main.printerName + " in corso ..."));
                    _aperto = false;
                    Timer timer = main.connectionTimer;
                    timer.setEnabled(true);
                    // Returns 0 here, the same value as a successful command.
                    return _hres;
                }
                _lastresponse = main.printerResponse;
                String str = main.printerResponse;
                // Only the shared response has its ACK characters stripped. _lastresponse keeps
                // them so the switch below can read the first character.
                main.printerResponse = str.replace(BA.ObjectToString(Character.valueOf(Common.Chr(6))), "");
                int length = _lastresponse.length();
                if (length > 0) {
                    String _first = _lastresponse.substring(0, 1);
                    Object[] objArr = new Object[2];
                    objArr[0] = BA.ObjectToString(Common.Chr(6));
                    objArr[1] = BA.ObjectToString(Common.Chr(21));
                    // First character: ACK (6) or NAK (21)
                    switch (BA.switchObjectToInt(_first, objArr)) {
                        case 0:
                            if (length > 1) {
                                _writelog(_s + "\t0\t" + _lastresponse, false);
                            } else if (_attivo) {
                                _writelog(_s + "\t0\t" + _lastresponse, false);
                            }
                            _chk = 0;
                            break;
                        case 1:
                            // The error code starts at the fifth character of the raw reply.
                            String _ban = _lastresponse.substring(4);
                            _writelog(_s + "\t" + _ban + "\t", true);
                            _chk = (int) Common.Floor(Double.parseDouble(_ban));
                            switch (_chk) {
                                case 16:
                                case 64:
                                    // Out of paper: wait until the printer reports "00"
                                    String _jj = "11";
                                    while (!_jj.equals("00")) {
                                        _showmessage("Carta esaurita nella stampante fiscale.\n\nSostituire il rotolo ed attendere la eventuale ristampa.", "Errore dal " + main.printerName);
                                        writeCommandBytes("1009", 3);
                                        // Paper-out polling reads the status after the first
                                        // character of each "1009" reply.
                                        _jj = main.printerResponse.substring(1);
                                        _writelog("1009\t0\t" + _jj, true);
                                    }
                                    _chk = 0;
                                    break;
                                case 98:
                                    // Printer busy with manual use: retry the command after OK
                                    _showmessage("Stampante fiscale impegnata da un uso manuale.\n\nCompletare o annullare l'operazione tramite la tastiera, poi premere OK.", "Errore dal " + main.printerName);
                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                        mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, "Stampante fiscale impegnata da un uso manuale.", false);
                                    }
                                    // _again repeats the whole send once the busy dialog is
                                    // closed.
                                    _again = true;
                                    break;
                                case 99:
                                    // Ask the printer for the detailed error
                                    writeCommandBytes("1015", 7);
                                    String _x = main.printerResponse.substring(1);
                                    String _errcode = _x.substring(3, 6);
                                    String _msg = _x.substring(6);
                                    _writelog("1015\t0\t" + _x, true);
                                    // Checks the 1015 detail reply. When checkDailyClose is on,
                                    // ERR214 sets dailyCloseRequired instead of showing the raw
                                    // code.
                                    if (_checkclosure && _x.contains("ERR214")) {
                                        _showmessage("Obbligatorio eseguire Chiusura Giornaliera", "Errore dal " + main.printerName);
                                        _closingflag = true;
                                    } else {
                                        _showmessage("ERR" + _errcode + "\n" + _msg + "\n\n" + _s, "Errore dal " + main.printerName);
                                    }
                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                        mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, "ERR" + _errcode + "\n" + _msg + "\n\n" + _s, false);
                                    }
                                    break;
                                default:
                                    if (Common.Not(_silenterrors)) {
                                        String _desc = _errormessage(_chk);
                                        _showmessage("ERR" + _ban + "\n" + _desc + "\n\n" + _s, "Errore dal " + main.printerName);
                                        if (main._v_errmail && !main._v_md3.equals("")) {
                                            mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, "ERR" + _ban + "\n" + _desc + "\n\n" + _s, false);
                                        }
                                    }
                                    break;
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            return _chk;
        } catch (Exception e) {
            ba.setLastException(e);
            _writelog(Common.LastException(getActivityBA()).getMessage(), true);
            if (main._v_errmail && !main._v_md3.equals("")) {
                mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, Common.LastException(getActivityBA()).getMessage(), false);
            }
            Common.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento " + main.printerName + " in corso ..."));
            Common.DoEvents();
            _aperto = false;
            Timer timer = main.connectionTimer;
            timer.setEnabled(true);
        }
        return _hres;
    }

public boolean _pending = false;
public boolean _offline = false;

	public int  _processresponse(String _code) throws Exception{
int _d;
try {
boolean _retry = true;
_d = 0;
while (_retry) {
_writecommand(_code);
_lastresponse = "";
boolean _received;
// these commands get a longer wait for the printer's answer
if (!_code.startsWith("7410") && !_code.equals("2002") && !_code.equals("4004") && !_code.startsWith("7101")
        && !_code.startsWith("3013") && !_code.startsWith("1516") && !_code.startsWith("1510")
        && !_code.startsWith("3011") && !_code.startsWith("6403") && !_code.startsWith("8002")) {
// 2 and 65 are passed to waitSeconds after each of the up to 1001 polls in _waitresponse.
_received = _waitresponse(2);
 }else {
_received = _waitresponse(65);
 };
if (Common.Not(_received)) {
// A missing reply in socket mode triggers a reconnect to _v_ipcassa and a resend of the command;
// if the reconnect fails, _offline is set and stops further attempts. The other modes do not
// reconnect.
if (Common.Not(_offline) && _totaleri == 0) {
if (_connect(main._v_ipcassa) == 0) {
 // reconnected: send the command again
continue;
 };
_offline = true;
 };
 };
char _yyy = BA.ObjectToChar(_lastresponse.substring(0, 1));
// A reply longer than 10 characters with "ERR" at characters 5-7 counts as a NAK whatever its
// first character; the two-digit code then comes from characters 8-9.
if (_lastresponse.length() > 10 && _lastresponse.substring(5, 8).equals("ERR")) {
_yyy = Common.Chr(21);
 };
_retry = false;
if (_received) {
 // 6 = ACK, 21 = NAK
switch (BA.switchObjectToInt(_yyy, Common.Chr(6), Common.Chr(21))) {
case 0: {
if (_lastresponse.length() > 1) {
_writelog(_code + "\t0\t" + _lastresponse, false);
 }else if (_fiscalflag) {
_writelog(_code + "\t0\t" + _lastresponse, false);
 };
_d = 0;
 break; }
case 1: {
String _errcode = _lastresponse.substring(8, 10);
_writelog(_code + "\t" + _errcode + "\t", true);
_d = (int) Common.Floor(Double.parseDouble(_errcode));
switch (_d) {
case 16:
case 64: {
 // paper out: ask for a new roll until the printer reports "00"
String _s = "11";
while (!_s.equals("00")) {
_showmessage("Carta esaurita nella stampante fiscale." + "\n" + "\n" + "Sostituire il rotolo ed attendere la eventuale ristampa.", "Errore dal " + main.printerName);
_lastresponse = "";
_writecommand("1009");
_waitresponse(2);
// A reply of 12 characters or fewer keeps the previous status, so the dialog repeats.
if (_lastresponse.length() > 12) {
_s = _lastresponse.substring(9, 11);
 };
_writelog("1009\t0\t" + _s, true);
 }
;
_d = 0;
 break; }
case 98: {
_showmessage("Stampante fiscale impegnata da un uso manuale." + "\n" + "\n" + "Completare o annullare l'operazione tramite la tastiera, poi premere OK.", "Errore dal " + main.printerName);
if (main._v_errmail && !main._v_md3.equals("")) {
mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, "Stampante fiscale impegnata da un uso manuale.", false);
 };
 // printer busy with a manual operation: send the command again
_retry = true;
 break; }
case 99: {
_lastresponse = "";
_writecommand("1015");
_waitresponse(2);
// The error number is characters 12-14, and the text runs up to three characters before the end.
if (_lastresponse.length() > 12) {
String _errnum = _lastresponse.substring(12, 15);
String _err = _lastresponse.substring(15, _lastresponse.length() - 3);
_writelog("1015\t0\t" + _lastresponse, true);
// Dialogs and mail for error 99 and unlisted codes are suppressed while _closingflag is set; the
// code is still returned.
if (Common.Not(_closingflag)) {
if (_checkclosure && _lastresponse.contains("ERR214")) {
_showmessage("Obbligatorio eseguire Chiusura Giornaliera", "Errore dal " + main.printerName);
_closingflag = true;
 }else {
_showmessage("ERR" + _errnum + "\n" + _err + "\n\n" + _code, "Errore dal " + main.printerName);
 };
if (main._v_errmail && !main._v_md3.equals("")) {
mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, "ERR" + _errnum + "\n" + _err + "\n\n" + _code, false);
 };
 };
 };
 break; }
default: {
if (Common.Not(_closingflag)) {
String _err = _errormessage(_d);
_showmessage("ERR" + _errcode + "\n" + _err + "\n\n" + _code, "Errore dal " + main.printerName);
if (main._v_errmail && !main._v_md3.equals("")) {
mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, "ERR" + _errcode + "\n" + _err + "\n\n" + _code, false);
 };
 };
 break; }
}
;
 break; }
default: {
 break; }
}
;
 };
 }
;
 } 
       catch (Exception e) {
			ba.setLastException(e);
_writelog(_code + "\t" + Common.LastException(getActivityBA()).getMessage(), true);
if (main._v_errmail && !main._v_md3.equals("")) {
mod1.sendLogMail(getActivityBA(), "Errore Stampante Fiscale", _mailer, Common.LastException(getActivityBA()).getMessage(), false);
 };
Common.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento " + main.printerName + " in corso ..."));
Common.DoEvents();
// On an exception the link is marked closed, the socket is closed only in socket mode,
// main.connectionTimer is started and 0 is returned.
_aperto = false;
if (_totaleri == 0) {
_socket.Close();
 };
main.connectionTimer.setEnabled(true);
_d = 0;
 };
return _d;
}

	// Dispatches sub calls by name; only "READ" is handled here.
	@Override
	public Object callSub(String s, Object o, Object[] os) throws Exception {
		BA.senderHolder.set(o);
		return BA.fastSubCompare(s, "READ") ? _read() : BA.SubDelegator.SubNotFound;
	}
}

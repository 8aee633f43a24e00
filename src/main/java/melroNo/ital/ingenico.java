/*
 * Drives a payment terminal over a TCP socket using a framed text protocol: STX, payload, ETX,
 * then a one-byte XOR checksum. _richiestapagamento is the entry point. It opens the socket
 * through _openeth using the host and port stored by _setconnection, sends the request frame and
 * polls _read once per wait step. It then confirms the terminal's STX reply, closes the connection
 * and hands the reply to _leggiesitopag, which slices fixed positions into a Map. The socket, its
 * reader and writer, the timeout and the print text are instance state shared by these methods,
 * and _initialize must run first because it sets the protocol bytes and creates the socket
 * objects.
 */
package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the runtime can invoke subs by name through callSub, as the socket's
 * event wiring does.
 */
public class ingenico extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once by the first instance's innerInitialize and reused
     * by every later instance.
     */
    private static HashMap<String, Method> htSubs; 
    public Common __c = null;
    // protocol control bytes
    public byte _stx = 0;
    public byte _etx = 0;
    public byte _ok = 0;
    public byte _ack = 0;
    public byte _pconferma = 0;
    public byte _nak = 0;
    public String _cp = "";
    public int _port = 0;
    /**
     * Set to 10 and, in this class, only compared with the request type, so request type 10
     * selects the alternate frame layout and reply parsing.
     */
    public int _maxtentativiconn = 0;
    public String _logfileerror = "";
    public String _logfile = "";
    public boolean _mforceendqueries = false;
    // tail of the terminal response kept for printing
    public String _testostampa = "";
    public SocketWrapper _sck = null;
    public File.TextWriterWrapper _tw = null;
    public File.TextReaderWrapper _tr = null;
    public String _ip_address = "";
    /**
     * Milliseconds, 20000 by default, used both as the socket timeout and to bound the connect
     * polling in _openeth.
     */
    public int _timeout = 0;
    public dateutils _dtutils = null;
    public main _main = null;
    public configura _configura = null;
    public httpclient _http_cl = null;
    public starter _starter = null;
    public mod1 _mod1 = null;
    public modfunstr _modfunstr = null;
    public colorsroutine _colorsroutine = null;
    public dbutil _dbutil = null;
    public fatturafm _fatturafm = null;
    public ftpmanager _ftpmanager = null;
    public rpidevice _rpidevice = null;
    public tabelleappoggio _tabellea = null;
    public usbpl2303 _usbpl2303 = null;
    public usbpl2303service _usbpl2303service = null;
    public verificazione _verificazione = null;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.ingenico");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are run by reflection; otherwise they are raised as the
        // class_globals event, and either way every field gets its default.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", melroNo.ital.ingenico.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public String _class_globals() throws Exception{
_stx = BA.numberCast(byte.class, 2);
_etx = BA.numberCast(byte.class, 3);
_ok = BA.numberCast(byte.class, 1);
_ack = BA.numberCast(byte.class, 4);
_pconferma = BA.numberCast(byte.class, 6);
_nak = BA.numberCast(byte.class, 21);
_cp = "";
_port = (int) (1000);
_maxtentativiconn = (int) (10);
_logfileerror = "Ingenico_ERR.txt";
_logfile = "Ingenico_LOG.txt";
_mforceendqueries = anywheresoftware.b4a.keywords.Common.False;
_testostampa = "";
_sck = new anywheresoftware.b4a.objects.SocketWrapper();
_tw = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_ip_address = "";
_timeout = (int) (20000);
return "";
}
public String _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
// Must come after innerInitialize, because _class_globals resets this flag to false.
_mforceendqueries = __c.True;
return "";
}
public anywheresoftware.b4a.objects.collections.Map  _leggiesitopag(String _stringaesito,boolean _daarrivomsg,int _requesttype) throws Exception{
anywheresoftware.b4a.objects.collections.Map _results = null;
String _tmp2 = "";
_results = new anywheresoftware.b4a.objects.collections.Map();
_tmp2 = "";
// Request type 10 replies use a different layout, parsed in the else branch.
if (_requesttype!=_maxtentativiconn) { 
try { 
_results.Initialize();
// Drops the leading STX and the trailing ETX plus checksum, so a frame of length n yields n-3
// payload characters.
_tmp2 = _stringaesito.substring((int) (1),(int) (_stringaesito.length()-2));
// Payload positions 10-11 hold the outcome; on "00" the terminal id is at 0-7, the card number at
// 12-30, the transaction type at 31-33 and the authorisation code at 34-39.
if ((_tmp2.substring((int) (10),(int) (12))).equals("00")) { 
_results.Put((Object)("Esito"),(Object)(_tmp2.substring((int) (10),(int) (12))));
_results.Put((Object)("IDTerminale"),(Object)(_tmp2.substring((int) (0),(int) (8))));
_results.Put((Object)("PAN-Carta"),(Object)(_tmp2.substring((int) (12),(int) (31))));
_results.Put((Object)("TipoTransazione"),(Object)(_tmp2.substring((int) (31),(int) (34))));
_results.Put((Object)("CodiceAut"),(Object)(_tmp2.substring((int) (34),(int) (40))));
 }else {
// On any other outcome only the 24-character description at 12-35 is kept, and no Esito key is
// written.
_results.Put((Object)("DescEsito"),(Object)(_tmp2.substring((int) (12),(int) (36))));
 };
// These four fields are read for both success and failure.
_results.Put((Object)("TipoCarta"),(Object)(_tmp2.substring((int) (47),(int) (48))));
_results.Put((Object)("IDAcquirer"),(Object)(_tmp2.substring((int) (48),(int) (59))));
_results.Put((Object)("STAN"),(Object)(_tmp2.substring((int) (59),(int) (65))));
_results.Put((Object)("ProgOP"),(Object)(_tmp2.substring((int) (65),(int) (71))));
// The caller passes its additional-value flag here, so only those replies are expected to carry
// the action code and received amount.
if (_daarrivomsg) { 
_results.Put((Object)("ActionCode"),(Object)(_tmp2.substring((int) (71),(int) (74))));
_results.Put((Object)("ImportoRicevuto"),(Object)(_tmp2.substring((int) (74),(int) (82))));
 };
 } 
       catch (Exception e31) {
			ba.setLastException(e31);
_logmessage(__c.LastException(getActivityBA()).getMessage()+" Sub: LeggiEsitoPag",__c.True);
// A reply shorter than the offsets makes substring throw; the map then keeps whatever keys were
// put before the failure and gains Errore=true.
_results.Put((Object)("Errore"),(Object)(__c.True)); 
 };
 }else {
try { 
// Cleared first so print text from an earlier transaction cannot be carried into this one.
_testostampa = "";
_results.Initialize();
// Defaults to "11", so only the "00" case below reports success.
_results.Put((Object)("Esito"),(Object)("11"));
_tmp2 = _stringaesito.substring((int) (1),(int) (_stringaesito.length()-2));
// position 17 holds the terminal status, positions 21-22 the outcome code
if ((_tmp2.substring((int) (17),(int) (18))).equals("0")) { 
// switchObjectToInt returns the index of the matching code, 0 for "00" through 8 for "08"; any
// other code falls to default.
switch (BA.switchObjectToInt(_tmp2.substring((int) (21),(int) (23)),"00","01","02","03","04","05","06","07","08")) {
case 0: {
_results.Put((Object)("Esito"),(Object)("00"));
_results.Put((Object)("DescEsito"),(Object)("Operazione Eseguita Correttamente"));
// The print text is taken from index 287 to the end, but only when the payload is longer than 289
// and printing is enabled in main.
if (_tmp2.length()>289) { 
if (main._v_eftsmstampa) { 
_testostampa = _tmp2.substring((int) (287));
 };
 };
 break; }
case 1: {
_results.Put((Object)("DescEsito"),(Object)("Carta esercente non inserita o transazione Online non autorizzata"));
 break; }
case 2: {
_results.Put((Object)("DescEsito"),(Object)("Pos non operativo"));
 break; }
case 3: {
_results.Put((Object)("DescEsito"),(Object)("Codice Compagnia non trovato"));
 break; }
case 4: {
_results.Put((Object)("DescEsito"),(Object)("Profilo non trovato o non valido"));
 break; }
case 5: {
_results.Put((Object)("DescEsito"),(Object)("Errore nell'importo / congruenza con profilo scaricato da Host"));
 break; }
case 6: {
_results.Put((Object)("DescEsito"),(Object)("Errore nel calcolo delle commissioni"));
 break; }
case 7: {
_results.Put((Object)("DescEsito"),(Object)("Operazione annullata"));
 break; }
case 8: {
_results.Put((Object)("DescEsito"),(Object)("Errore nella transazione OnLine"));
 break; }
default: {
_results.Put((Object)("DescEsito"),(Object)("Errore generico"));
 break; }
}
;
 }else if((_tmp2.substring((int) (17),(int) (18))).equals("1")) { 
_results.Put((Object)("DescEsito"),(Object)("Identificativo terminale errato / non accettato"));
 }else if((_tmp2.substring((int) (17),(int) (18))).equals("2")) { 
_results.Put((Object)("DescEsito"),(Object)("Applicativo assente"));
 }else if((_tmp2.substring((int) (17),(int) (18))).equals("3")) { 
_results.Put((Object)("DescEsito"),(Object)("Applicativo non abilitato"));
 };
 } 
       catch (Exception e61) {
			ba.setLastException(e61);
_logmessage(__c.LastException(getActivityBA()).getMessage()+" Sub: LeggiEsitoPag",__c.True);
_results.Put((Object)("Errore"),(Object)(__c.True)); 
 };
 };
if (true) return _results;
return null;
}
public String  _logmessage(String _msg,boolean _toerrorfile) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out = null;
String _fileout = "";
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _out2 = null;
String _fileout2 = "";
// Error messages always go to the error file; the same message may also go to the normal log
// below.
if (_toerrorfile) { 
_out = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fileout = mod1.formatDateTime(getActivityBA(),mod1.getAdjustedNow(getActivityBA()));
_fileout = _fileout+"\t"+_msg;
// Opened in append mode under the LOG folder of the default external directory, one
// timestamp-tab-message line per call.
_out.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/LOG",_logfileerror,anywheresoftware.b4a.keywords.Common.True).getObject()));
_out.WriteLine(_fileout);
_out.Close();
 };
// The normal log is written only when main._v_logmf is set, whatever the error flag.
if (main._v_logmf) { 
_out2 = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fileout2 = mod1.formatDateTime(getActivityBA(),mod1.getAdjustedNow(getActivityBA()));
_fileout2 = _fileout2+"\t"+_msg;
_out2.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/LOG",_logfile,anywheresoftware.b4a.keywords.Common.True).getObject()));
_out2.WriteLine(_fileout2);
_out2.Close();
 };
return "";
}
// XOR checksum seeded with 127
public byte  _cal(byte[] _bt) throws Exception{
byte _cks = 0;
int _i = 0;
// Example for the bytes {6, 3}: 127 XOR 6 = 121, then 121 XOR 3 = 122, so the checksum is 122.
_cks = (byte) (127);
{
final int step2 = 1;
final int limit2 = (int) (_bt.length-1);
_i = (int) (0) ;
for (;_i <= limit2 ;_i = _i + step2 ) {
_cks = (byte) (__c.Bit.Xor(_cks,_bt[_i]));
 }
};
if (true) return _cks;
return (byte) (0);
}
public int  _openeth(String _server,int _serverport) throws Exception{
int _errcode = 0;
int _i = 0;
try { 
_errcode = (int) (0);
// An empty server keeps the address from the previous call.
if ((_server).equals("") == false) { 
_ip_address = _server;
 };
_sck.Initialize("sck");
_sck.setTimeOut(_timeout);
_sck.Connect(ba,_ip_address,_serverport,_timeout);
_i = (int) (0);
while (_sck.getConnected()==__c.False && _i<__c.Floor(_timeout/(double)100)) {
mod1.waitSeconds(getActivityBA(),100);
_i = (int) (_i+1);
 }
;
if (_sck.getConnected()) { 
// The reader and writer are bound to this socket's streams and are what _read and _writetr use.
_tw.Initialize(_sck.getOutputStream());
_tr.Initialize(_sck.getInputStream());
_logmessage("Connessione al terminale riuscita. IP:"+_cp+" Porta:"+BA.NumberToString(_port),__c.False);
 }else {
_sck.Close();
// 256 is the single failure code returned by this method; 0 means connected.
_errcode = (int) (256);
 };
if (true) return _errcode;
 } 
       catch (Exception e24) {
			ba.setLastException(e24);
__c.LogImpl("6156827682",__c.LastException(getActivityBA()).getMessage(),0);
__c.Msgbox(BA.ObjectToCharSequence(__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Sub OpenEth: Attenzione!"),getActivityBA());
if (true) return (int) (256);
 };
return 0;
}
public String  _padleft(String _text,int _len,char _filler) throws Exception{
int _ldiff = 0;
int _i = 0;
String _filler2 = "";
// Example: "123" with length 8 and filler '0' gives "00000123".
if (_text== null || _text.length()>=_len) { 
return _text.substring((int) (0),_len);
 }else {
_ldiff = (int) (_len-_text.length());
_filler2 = "";
{
final int step4 = 1;
final int limit4 = _ldiff;
_i = (int) (1) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_filler2 = _filler2+BA.ObjectToString(_filler);
 }
};
return _filler2+_text;
 }
}
public String  _pconferma() throws Exception{
byte[] _bt = null;
_bt = new byte[(int) (3)];
;
_bt[(int) (0)] = _pconferma;
_bt[(int) (1)] = _etx;
// _bt[2] is still 0 at this point, so XOR over all three bytes equals the checksum of the first
// two.
_bt[(int) (2)] = _cal(_bt);
if (true) return __c.BytesToString(_bt,(int) (0),(int) (3),"ASCII");
return "";
}
public String  _getnack() throws Exception{
byte[] _bt = null;
_bt = new byte[(int) (3)];
;
_bt[(int) (0)] = _nak;
_bt[(int) (1)] = _etx;
_bt[(int) (2)] = _cal(_bt);
if (true) return __c.BytesToString(_bt,(int) (0),(int) (3),"ASCII");
return "";
}
public String  _writetr(String _data) throws Exception{
_tw.Write(_data);
_tw.Flush();
return "";
}
public String  _read() throws Exception{
char[] _buffer = null;
int _b = 0;
int _i = 0;
String _text = "";
String _check = "";
String _check_1 = "";
try { 
_buffer = new char[(int) (1024)];
;
// Returns "" at once when no data is waiting, so callers poll rather than block.
if (_tr.Ready()==__c.False) { 
if (true) return "";
 };
_b = 0;
_b = _tr.Read(_buffer,(int) (0),(int) (1));
if (_b>0) { 
// dispatch on the first byte of the frame
switch (BA.switchObjectToInt(_buffer[(int) (0)],__c.Chr(_stx),__c.Chr(_ok),__c.Chr(_pconferma),__c.Chr(_nak))) {
case 0: {
_text = BA.ObjectToString(_buffer[(int) (0)]);
// Accumulates characters until ETX arrives or the stream returns nothing.
while (_tr.Read(_buffer,(int) (0),(int) (1))>0 && _buffer[(int) (0)]!=__c.Chr(_etx)) {
_text = _text+BA.ObjectToString(_buffer[(int) (0)]);
 }
;
if (_buffer[(int) (0)]==__c.Chr(_etx)) { 
_check = _text+BA.ObjectToString(_buffer[(int) (0)]);
// The next character must equal the checksum computed over STX, payload and ETX, or the frame is
// rejected.
if (_tr.Read(_buffer,(int) (0),(int) (1))>0 && _buffer[(int) (0)]==__c.Chr(_cal(_check.getBytes("ASCII")))) { 
if (true) return _check+BA.ObjectToString(_buffer[(int) (0)]);
 };
 };
// Every rejected or unknown frame is answered with NAK, and the method then returns "".
_writetr(_getnack());
 break; }
case 1: {
_check = BA.ObjectToString(_buffer[(int) (0)]);
_b = 0;
// Collects exactly 21 more characters, looping because a single Read may return fewer than
// requested.
while (_b<21) {
_i = _tr.Read(_buffer,_b,(int) (21-_b));
if (_i<=0) break;
_b = _b+_i;
 }
;
{
final int step20 = 1;
final int limit20 = (int) (20);
_i = (int) (0) ;
for (;_i <= limit20 ;_i = _i + step20 ) {
_check = _check+BA.ObjectToString(_buffer[_i]);
 }
};
// A 22-character reply is accepted only if its last character is ACK.
if (_b==21 && _buffer[(int) (20)]==__c.Chr(_ack)) { 
if (true) return _check;
 }else {
_writetr(_getnack());
 };
 break; }
case 2: {
_check = BA.ObjectToString(_buffer[(int) (0)]);
// The two following characters must complete the exact confirmation sequence built by _pconferma.
_tr.Read(_buffer,(int) (0),(int) (2));
_check = _check+BA.ObjectToString(_buffer[(int) (0)])+BA.ObjectToString(_buffer[(int) (1)]);
if ((_check).equals(_pconferma())) { 
if (true) return _check;
 }else {
_writetr(_getnack());
 };
 break; }
case 3: {
_check_1 = BA.ObjectToString(_buffer[(int) (0)]);
_tr.Read(_buffer,(int) (0),(int) (2));
_check_1 = _check_1+BA.ObjectToString(_buffer[(int) (0)])+BA.ObjectToString(_buffer[(int) (1)]);
if ((_check_1).equals(_getnack())) { 
if (true) return _check_1;
 }else {
_writetr(_getnack());
 };
 break; }
default: {
_writetr(_getnack());
 break; }
}
;
 };
 } 
       catch (Exception e34) {
			ba.setLastException(e34);
_logmessage(__c.LastException(getActivityBA()).getMessage()+" Sub: Read",__c.True);
if (true) return "";
 };
return "";
}
public anywheresoftware.b4a.objects.collections.Map  _richiestapagamento(int _terminalid,int _amount,int _requesttype,int _progopid,boolean _additionalvalue,String _additionaldata) throws Exception{
anywheresoftware.b4a.objects.collections.Map _results = null;
String _checkstring = "";
String _msg = "";
boolean _terminato = false;
int _call_status = 0;
int _i = 0;
_results = new anywheresoftware.b4a.objects.collections.Map();
_checkstring = "";
_msg = "";
_terminato = false;
try { 
// Request type 4 is sent as 0.
if (_requesttype==4) { 
_requesttype = (int) (0);
 };
_results.Initialize();
_call_status = 0;
// Connects to the host and port stored by _setconnection; any non-zero code skips to the
// connection-problem result.
_call_status = _openeth(_cp,_port);
if (_call_status==0) { 
// Every request starts with the terminal id padded to 8 digits, then "0", then a command letter:
// 'w' for type 10, 'X' with an additional value, otherwise 'P'.
_checkstring = _padleft(BA.NumberToString(_terminalid),(int) (8),BA.ObjectToChar("0"))+"0";
if (_requesttype==_maxtentativiconn) { 
_checkstring = _checkstring+"w";
 }else if(_additionalvalue) { 
_checkstring = _checkstring+"X";
 }else {
_checkstring = _checkstring+"P";
 };
if (_requesttype==10) { 
_checkstring = _checkstring+"822660";
_checkstring = _checkstring+"0102";
_checkstring = _checkstring+_additionaldata+modfunstr._spaces(getActivityBA(),(int) (25))+modfunstr._spaces(getActivityBA(),(int) (19));
_checkstring = _checkstring+_padleft(BA.NumberToString(_progopid),(int) (7),BA.ObjectToChar("0"));
if (main._v_eftsmstampa) { 
// The final two characters ask for "01" when printing is enabled in main, otherwise "11".
_checkstring = _checkstring+modfunstr._spaces(getActivityBA(),(int) (47))+"01";
 }else {
_checkstring = _checkstring+modfunstr._spaces(getActivityBA(),(int) (47))+"11";
 };
 }else {
// Example: terminal 123, amount 1500, type 0, id 42 gives "00000123" "0" "P" "00001500" "0000" "0"
// "00000042" "00000000", 39 characters.
_checkstring = _checkstring+_padleft(BA.NumberToString(_amount),(int) (8),BA.ObjectToChar("0"));
_checkstring = _checkstring+"0000";
_checkstring = _checkstring+BA.NumberToString(_requesttype);
_checkstring = _checkstring+_padleft(BA.NumberToString(_progopid),(int) (8),BA.ObjectToChar("0"));
_checkstring = _checkstring+"00000000";
 };
// frame: STX + payload + ETX + checksum
_msg = BA.ObjectToString(__c.Chr(_stx));
_msg = _msg+_checkstring+BA.ObjectToString(__c.Chr(_etx));
_msg = _msg+BA.ObjectToString(__c.Chr(_cal(_msg.getBytes("ASCII"))));
_writetr(_msg);
_logmessage("Richiesta pagamento: \""+_msg+"\"",__c.False);
_terminato = __c.False;
// The loop repeats only while replies are neither NAK nor STX, for instance an OK frame; a dropped
// socket exits with _terminato still false.
while (_issocketconnected() && _terminato==__c.False) {
{
final int step75 = 1;
final int limit75 = (int) (120);
_i = (int) (0) ;
// Up to 121 reads, one per second, updating main's label with the seconds left; a reply breaks out
// early.
for (;_i <= limit75 ;_i = _i + step75 ) {
_msg = _read();
if (_msg.length()>0) { 
if (true) break;
 };
__c.CallSubNew2(ba,(Object)(main.getObject()),"SetlwText",(Object)("Procedura di pagamento in corso ...\nTempo residuo prima dell'annullo automatico: "+BA.NumberToString((int) (120-_i))));
mod1.waitSeconds(getActivityBA(),1000);
__c.DoEvents();
// The read at i=120 still happens first, so only a missing reply on that last pass returns the
// timeout result.
if (_i==120) { 
_results.Put((Object)("OK"),(Object)(__c.False));
_results.Put((Object)("Esito"),(Object)("Esaurito il tempo per la transazione."));
_closeconnection();
if (true) return _results;
 };
 }
};
if ((_msg.substring((int) (0),(int) (1))).equals(BA.ObjectToString(__c.Chr(_nak)))) { 
_results.Put((Object)("OK"),(Object)(__c.False));
_results.Put((Object)("Esito"),(Object)("Operazione rifiutata dal terminale."));
_logmessage("Operazione rifiutata dal terminale.",__c.False);
_closeconnection();
_terminato = __c.True;
 }else if((_msg.substring((int) (0),(int) (1))).equals(BA.ObjectToString(__c.Chr(_stx)))) { 
// The confirmation is sent before closing so the terminal gets it on the open socket; parsing
// needs no connection.
_writetr(_pconferma());
_closeconnection();
_results = _leggiesitopag(_msg,_additionalvalue,_requesttype);
if (_requesttype==_maxtentativiconn) { 
if ((_results.Get((Object)("Esito"))).equals((Object)("00"))) { 
_results.Put((Object)("OK"),(Object)(__c.True));
_logmessage("Operazione eseguita con successo dal terminale. "+BA.ObjectToString(_results.Get((Object)("Esito"))),__c.False);
 }else {
_results.Put((Object)("OK"),(Object)(__c.False));
_results.Put((Object)("Esito"),_results.Get((Object)("DescEsito")));
_logmessage("Operazione fallita. "+BA.ObjectToString(_results.Get((Object)("DescEsito"))),__c.False);
 };
 }else if(_results.ContainsKey((Object)("Esito")) && (_results.Get((Object)("Esito"))).equals((Object)("00"))) { 
_results.Put((Object)("OK"),(Object)(__c.True));
_logmessage("Operazione eseguita con successo dal terminale. "+BA.ObjectToString(_results.Get((Object)("Esito"))),__c.False);
 }else {
_results.Put((Object)("OK"),(Object)(__c.False));
// On failure Esito is replaced with the description text so callers can show it directly.
_results.Put((Object)("Esito"),_results.Get((Object)("DescEsito")));
_logmessage("Operazione fallita. "+BA.ObjectToString(_results.Get((Object)("DescEsito"))),__c.False);
 };
_terminato = __c.True;
 };
 }
;
// Reached when the socket closed before a NAK or STX reply arrived.
if (_terminato==__c.False) { 
_logmessage("Timeout della connessione "+BA.NumberToString(_timeout)+"ms",__c.False);
_results.Put((Object)("OK"),(Object)(__c.False));
_results.Put((Object)("Esito"),(Object)("Timeout della connessione"));
_closeconnection();
if (true) return _results;
 };
 }else {
_results.Put((Object)("OK"),(Object)(__c.False));
_results.Put((Object)("Esito"),(Object)("Problemi di connessione."));
_logmessage("Problemi di connessione.",__c.False);
 };
 } 
       catch (Exception e136) {
			ba.setLastException(e136);
_results.Put((Object)("OK"),(Object)(__c.False));
_results.Put((Object)("Esito"),(Object)(__c.LastException(getActivityBA()).getMessage()));
_logmessage(__c.LastException(getActivityBA()).getMessage()+" Sub: RichiestaPagamento",__c.True);
// Any exception yields OK=false with the exception message as Esito, and the connection is closed.
_closeconnection();
 };
if (true) return _results;
return null;
}
public String  _closeconnection() throws Exception{
try { 
// Each stream is closed only if initialized, so this works after a failed or partial connect.
if (_tw.IsInitialized()) { 
_tw.Close();};
if (_tr.IsInitialized()) { 
_tr.Close();};
if (_sck.IsInitialized()) { 
_sck.Close();};
_logmessage("Chiusura della connessione.",__c.False);
 } 
       catch (Exception e6) {
			ba.setLastException(e6);
__c.LogImpl("6157024269",__c.LastException(getActivityBA()).getMessage(),0);
__c.Msgbox(BA.ObjectToCharSequence(__c.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence("Sub Close: Attenzione!"),getActivityBA());
 };
return "";
}
public String  _sck_connected(boolean connected) throws Exception{
// Event handler for the "sck" prefix given in _openeth; it does nothing, as connection state is
// polled instead.
return "";
}
public String  _setconnection(String _server,int _serverport) throws Exception{
// Stores the target only; nothing connects until _openeth runs.
_cp = _server;
_port = _serverport;
return "";
}
public boolean  _setconntimeout(int _ms) throws Exception{
// The new value is kept only when the socket is initialized and takes effect at the next _openeth;
// otherwise false is returned and the timeout is unchanged.
if (_sck.IsInitialized()) { 
_timeout = _ms;
return __c.True;
 }else {
return __c.False;
 }
}
public boolean  _issocketconnected() throws Exception{
if (_sck.getConnected()) { 
return __c.True;
 }else {
return __c.False;
 }
}
public int  _sendwithretry(String _msg) throws Exception{
int _errcode = 0;
try { 
_errcode = (int) (0);
// reconnect when the socket dropped, then send
if (_sck.getConnected()==__c.False) { 
_errcode = _openeth(_cp,_port);
if (_errcode!=0) { 
 if (true) return _errcode;
 };
 };
// Sends on the existing socket when still connected, otherwise on the one just opened.
_writetr(_msg);
if (true) return _errcode;
 } 
       catch (Exception e32) {
			ba.setLastException(e32);
_logmessage(__c.LastException(getActivityBA()).getMessage(),__c.True);
// On a send failure the error is logged and the socket closed, and 0 is returned.
_sck.Close();
if (true) return (int) (0);
 };
return 0;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only the "READ" name is dispatched here; any other name reports SubNotFound.
return BA.fastSubCompare(sub, "READ") ? _read() : BA.SubDelegator.SubNotFound;
}
}

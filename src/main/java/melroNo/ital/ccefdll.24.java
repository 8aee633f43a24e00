package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public SocketWrapper _socket = null;
public String _logpath = "";
public SMTPWrapper _mailer = null;
public boolean _isopen = false;
public boolean _directprint = false;
public int _laststatus = 0;
public boolean _pending = false;
public boolean _busy = false;
public boolean _checkclosure = false;
public boolean _offline = false;
public main _main = null;
public mod1 _mod1 = null;

	/**
	 * Returns 0 on ACK, on a handled paper-out, on no reply and after an exception; otherwise
	 * returns the printer's error code.
	 */
	public int  _processresponse(String _code) throws Exception{
int _d;
try {
boolean _retry = true;
_d = 0;
while (_retry) {
_sendcommand(_code);
_logpath = "";
boolean _received;
// these commands get a longer wait for the printer's answer
if (!_code.startsWith("7410") && !_code.equals("2002") && !_code.equals("4004") && !_code.startsWith("7101")
        && !_code.startsWith("3013") && !_code.startsWith("1516") && !_code.startsWith("1510")
        && !_code.startsWith("3011") && !_code.startsWith("6403") && !_code.startsWith("8002")) {
_received = _waitresponse(2);
 }else {
_received = _waitresponse(65);
 };
if (Common.Not(_received)) {
if (Common.Not(_offline) && _laststatus == 0) {
if (_connect(main._v_ipcassa) == 0) {
 // reconnected: send the command again
continue;
 };
_offline = true;
 };
 };
// An empty response makes this substring throw, so control goes to the catch block instead of the
// switch below.
char _yyy = BA.ObjectToChar(_logpath.substring(0, 1));
// A reply with "ERR" at positions 5 to 7 counts as NAK, and its two-digit code sits at positions 8
// and 9.
if (_logpath.length() > 10 && _logpath.substring(5, 8).equals("ERR")) {
_yyy = Common.Chr(21);
 };
_retry = false;
if (_received) {
 // 6 = ACK, 21 = NAK
switch (BA.switchObjectToInt(_yyy, Common.Chr(6), Common.Chr(21))) {
case 0: {
if (_logpath.length() > 1) {
_writelog(_code + "\t0\t" + _logpath, false);
 }else if (_directprint) {
_writelog(_code + "\t0\t" + _logpath, false);
 };
_d = 0;
 break; }
case 1: {
String _errcode = _logpath.substring(8, 10);
_writelog(_code + "\t" + _errcode + "\t", true);
// A non-numeric code throws here and is handled by the catch block.
_d = (int) Common.Floor(Double.parseDouble(_errcode));
switch (_d) {
case 16:
case 64: {
 // paper out: ask for a new roll until the printer reports "00"
String _s = "11";
while (!_s.equals("00")) {
_showerror("Carta esaurita nella stampante fiscale." + "\n" + "\n" + "Sostituire il rotolo ed attendere la eventuale ristampa.", "Errore dal " + main._devicename);
_logpath = "";
_sendcommand("1009");
_waitresponse(2);
// A reply of 12 characters or fewer leaves _s unchanged, so the loop polls again.
if (_logpath.length() > 12) {
_s = _logpath.substring(9, 11);
 };
_writelog("1009\t0\t" + _s, true);
 }
;
// Reporting success lets the caller carry on once the roll is replaced.
_d = 0;
 break; }
case 98: {
_showerror("Stampante fiscale impegnata da un uso manuale." + "\n" + "\n" + "Completare o annullare l'operazione tramite la tastiera, poi premere OK.", "Errore dal " + main._devicename);
if (main._v_errmail && !main._v_md3.equals("")) {
mod1._sendmailto(getActivityBA(), "Errore Stampante Fiscale", _mailer, "Stampante fiscale impegnata da un uso manuale.", false);
 };
 // printer busy with a manual operation: send the command again
_retry = true;
 break; }
case 99: {
_logpath = "";
_sendcommand("1015");
_waitresponse(2);
if (_logpath.length() > 12) {
String _errnum = _logpath.substring(12, 15);
String _err = _logpath.substring(15, _logpath.length() - 3);
_writelog("1015\t0\t" + _logpath, true);
// Once ERR214 sets _busy, this method shows no more dialogs and sends no more mail.
if (Common.Not(_busy)) {
if (_checkclosure && _logpath.contains("ERR214")) {
_showerror("Obbligatorio eseguire Chiusura Giornaliera", "Errore dal " + main._devicename);
_busy = true;
 }else {
_showerror("ERR" + _errnum + "\n" + _err + "\n\n" + _code, "Errore dal " + main._devicename);
 };
if (main._v_errmail && !main._v_md3.equals("")) {
mod1._sendmailto(getActivityBA(), "Errore Stampante Fiscale", _mailer, "ERR" + _errnum + "\n" + _err + "\n\n" + _code, false);
 };
 };
 };
 break; }
default: {
if (Common.Not(_busy)) {
String _err = _errordescription(_d);
_showerror("ERR" + _errcode + "\n" + _err + "\n\n" + _code, "Errore dal " + main._devicename);
if (main._v_errmail && !main._v_md3.equals("")) {
mod1._sendmailto(getActivityBA(), "Errore Stampante Fiscale", _mailer, "ERR" + _errcode + "\n" + _err + "\n\n" + _code, false);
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
mod1._sendmailto(getActivityBA(), "Errore Stampante Fiscale", _mailer, Common.LastException(getActivityBA()).getMessage(), false);
 };
Common.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento " + main._devicename + " in corso ..."));
Common.DoEvents();
_isopen = false;
// The socket is closed only when _laststatus is 0, and the timer is left to restore the
// connection.
if (_laststatus == 0) {
_socket.Close();
 };
main._sockettimer.setEnabled(true);
_d = 0;
 };
return _d;
}
}

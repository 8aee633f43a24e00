package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public Common __c = null;
public SocketWrapper _socket = null;
public File.TextReaderWrapper _isactive = null;
public SMTPWrapper _mailer = null;
public boolean _isopen = false;
public main _main = null;
public mod1 _mod1 = null;
/**
 * Sends command 1009 and returns the reply minus its first character; on any exception it logs,
 * may mail the error, closes the socket and re-enables the check timer.
 */
public String  _readresponse() throws Exception{
try {
char[] _buffer = new char[1024];
int _count = 0;
_sendcommand("1009");
// The reply is read only after this fixed 400 ms pause.
mod1._wait(getActivityBA(), (int) (400));
_count = _isactive.Read(_buffer, 0, 1024);
if (_count>1) { 
 // the first character of the reply is skipped
return __c.CharsToString(_buffer, 1, _count-1);
 };
} catch (Exception e) {
ba.setLastException(e);
_logmessage(__c.LastException(getActivityBA()).getMessage(), __c.True);
if (main._v_errmail) { 
if (!main._v_md3.equals("")) { 
mod1._sendmail(getActivityBA(), "Errore Stampante Fiscale", _mailer, __c.LastException(getActivityBA()).getMessage(), __c.False);
 };
 };
 // connection lost: close the socket and let the timer check it again
__c.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento " + main._devicename + " in corso ..."));
__c.DoEvents();
_isopen = __c.False;
_socket.Close();
main._checktimer.setEnabled(__c.True);
}
// Empty result means failure or a reply of at most one character.
return "";
}
}

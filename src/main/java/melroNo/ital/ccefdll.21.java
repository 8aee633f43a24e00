package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public SocketWrapper _socket = null;
    public File.TextReaderWrapper _reader = null;
    public String _response = "";
    public SMTPWrapper _smtp = null;
    public boolean _linkactive = false;
    public boolean _logallacks = false;
    public int _protocoltype = 0;
    public boolean _silenterrors = false;
    public boolean _asyncmode = false;
    public boolean _queuing = false;
    public List _queue = null;
    public main _main = null;
    public mod1 _mod1 = null;

    /**
     * Sends one command to the printer. Returns 0 when queued, acknowledged or unanswered,
     * otherwise the NAK code or what the timeout or no-wait sender returns. Any exception gives 0
     * after the link is dropped.
     */
    public int _execute(String command, int timeout) throws Exception {
        int result = 0;
        try {
            // While queuing is on, the command is only stored and nothing is sent.
            if (_queuing) {
                _queue.Add(command);
            } else if (_protocoltype == 1) {
                // Async mode passes -1 in place of the caller's timeout.
                result = _executewithtimeout(command,
                        (int) BA.ObjectToNumber(_asyncmode ? Integer.valueOf(-1) : Integer.valueOf(timeout)));
            } else {
                // The blocking ACK/NAK exchange runs only for protocol types other than 1 and 2
                // and only outside async mode.
                if (_protocoltype != 2 && !_asyncmode) {
                    char[] buffer = new char[1024];
                    char[] statusBuffer = new char[1024];
                    boolean again = true;
                    int errorCode = 0;
                    while (again) {
                        // If the link is down, also before a resend after error 98, the last error
                        // code is returned without writing.
                        if (!_socket.getConnected()) {
                            return errorCode;
                        }
                        _writecommand(command);
                        // Cleared before each read so a NAK or empty reply keeps no text from an
                        // earlier command.
                        _response = "";
                        // One read of at most 1024 chars; anything beyond that is not consumed
                        // here.
                        int count = _reader.Read(buffer, 0, 1024);
                        if (count > 0) {
                            // first character of the reply: ACK (0x06) or NAK (0x15)
                            switch (BA.switchObjectToInt(buffer[0], Common.Chr(6), Common.Chr(21))) {
                                case 0:
                                    // The ACK char itself is dropped: a 5-char reply gives a
                                    // 4-char response from index 1.
                                    if (count > 1) {
                                        count--;
                                        _response = Common.CharsToString(buffer, 1, count);
                                        _writelog(command + "\t0\t" + _response, false);
                                    } else if (_logallacks) {
                                        _writelog(command + "\t0\t" + _response, false);
                                    }
                                    errorCode = 0;
                                    break;
                                case 1:
                                    {
                                        // The first four chars are skipped, so a 7-char NAK reply
                                        // yields a 3-char code from index 4.
                                        count -= 4;
                                        String code = Common.CharsToString(buffer, 4, count);
                                        _writelog(command + "\t" + code + "\t", true);
                                        // A code that does not parse as a number throws and ends
                                        // in the catch, which closes the socket.
                                        errorCode = (int) Common.Floor(Double.parseDouble(code));
                                        switch (errorCode) {
                                            case 16:
                                            case 64:
                                                {
                                                    // paper out: wait until the printer status reports "00"
                                                    String status = "11";
                                                    while (!status.equals("00")) {
                                                        String message = "Carta esaurita nella stampante fiscale." + "\n" + "\n"
                                                                + "Sostituire il rotolo ed attendere la eventuale ristampa.";
                                                        _showmessage(message, "Errore dal " + main._printername);
                                                        _writecommand("1009");
                                                        int read = _reader.Read(statusBuffer, 0, 1024);
                                                        // The leading char of the status reply is dropped
                                                        // before comparing with "00".
                                                        status = Common.CharsToString(statusBuffer, 1, read - 1);
                                                        _writelog("1009\t0\t" + status, true);
                                                    }
                                                    // Once the paper is replaced the command counts as
                                                    // successful and is not sent again.
                                                    errorCode = 0;
                                                    break;
                                                }
                                            case 98:
                                                {
                                                    // printer busy with manual use: retry after the user confirms
                                                    String message = "Stampante fiscale impegnata da un uso manuale." + "\n" + "\n"
                                                            + "Completare o annullare l'operazione tramite la tastiera, poi premere OK.";
                                                    _showmessage(message, "Errore dal " + main._printername);
                                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                                        mod1._sendmail(getActivityBA(), "Errore Stampante Fiscale", _smtp,
                                                                "Stampante fiscale impegnata da un uso manuale.", false);
                                                    }
                                                    // Resends the same command after the user confirms;
                                                    // errorCode stays 98 in case the socket is gone by
                                                    // then.
                                                    again = true;
                                                    continue;
                                                }
                                            case 99:
                                                {
                                                    // extended error: ask the printer for its description
                                                    _writecommand("1015");
                                                    int read = _reader.Read(statusBuffer, 0, 1024);
                                                    String status = Common.CharsToString(statusBuffer, 1, read - 1);
                                                    // Chars 3-5 hold the error number and the rest the
                                                    // text; a status shorter than 6 chars throws into
                                                    // the catch.
                                                    String errorNumber = status.substring(3, 6);
                                                    String errorText = status.substring(6);
                                                    _writelog("1015\t0\t" + status, true);
                                                    String message = "ERR" + errorNumber + "\n" + errorText + "\n\n" + command;
                                                    _showmessage(message, "Errore dal " + main._printername);
                                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                                        String mailText = "ERR" + errorNumber + "\n" + errorText + "\n\n" + command;
                                                        mod1._sendmail(getActivityBA(), "Errore Stampante Fiscale", _smtp,
                                                                mailText, false);
                                                    }
                                                    break;
                                                }
                                            default:
                                                {
                                                    // With silent errors on, the NAK is still logged and
                                                    // its code returned, but no message or mail follows.
                                                    if (Common.Not(_silenterrors)) {
                                                        String description = _errordescription(errorCode);
                                                        String message = "ERR" + code + "\n" + description + "\n\n" + command;
                                                        _showmessage(message, "Errore dal " + main._printername);
                                                        if (main._v_errmail && !main._v_md3.equals("")) {
                                                            String mailText = "ERR" + code + "\n" + description + "\n\n" + command;
                                                            mod1._sendmail(getActivityBA(), "Errore Stampante Fiscale", _smtp,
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
                        // Every path except error 98 leaves the loop after one exchange.
                        again = false;
                    }
                    return errorCode;
                }
                // Reached for protocol type 2 or in async mode.
                result = _executenowait(command);
            }
        } catch (Exception e) {
            ba.setLastException(e);
            String message = Common.LastException(getActivityBA()).getMessage();
            _writelog(message, true);
            if (main._v_errmail && !main._v_md3.equals("")) {
                BA activityBA = getActivityBA();
                String mailText = Common.LastException(getActivityBA()).getMessage();
                mod1._sendmail(activityBA, "Errore Stampante Fiscale", _smtp, mailText, false);
            }
            Common.ProgressDialogShow(getActivityBA(),
                    BA.ObjectToCharSequence("Verifica collegamento " + main._printername + " in corso ..."));
            // Lets the progress dialog draw before the socket is closed.
            Common.DoEvents();
            // drop the connection and let the timer reconnect
            _linkactive = false;
            _socket.Close();
            main._reconnecttimer.setEnabled(true);
        }
        return result;
    }
}

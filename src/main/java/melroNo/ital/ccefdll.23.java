package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.Timer;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public String lastResponse = "";
    public SMTPWrapper smtp = null;
    public boolean connectionOk = false;
    public boolean logAcks = false;
    public boolean dailyCloseRequired = false;
    public boolean silentErrors = false;
    public boolean checkDailyClose = false;
    public main mainModule = null;
    public mod1 helperModule = null;

    // Sends a command to the fiscal printer and handles its ACK/NAK reply; returns the printer's error code or 0.
    public int sendAndCheck(String _s, int _lastcmd) throws Exception {
        int _hres = 0;
        try {
            int _chk = 0;
            boolean _again = true;
            while (_again) {
                _again = false;
                sendCommand(_s, _lastcmd);
                // An empty reply counts as a lost connection for every command except 2002. For
                // 2002 it skips the checks below, and the method returns 0.
                if (main.printerResponse.equals("") && !_s.equals("2002")) {
                    // No reply: report it and let the timer retry the connection
                    writeLog("Errore collegamento Stampante Fiscale", true);
                    // Mail goes out only when error mail is enabled and _v_md3 is non-empty.
                    if (main._v_errmail && !main._v_md3.equals("")) {
                        mod1.sendMail(getActivityBA(), "Errore Stampante Fiscale", smtp, "Errore collegamento Stampante Fiscale", false);
                    }
                    Common.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento " + main.printerName + " in corso ..."));
                    connectionOk = false;
                    Timer timer = main.connectionTimer;
                    timer.setEnabled(true);
                    // Returns 0 here. Reconnecting is left to the enabled connection timer.
                    return _hres;
                }
                lastResponse = main.printerResponse;
                String str = main.printerResponse;
                // Only the shared response has its ACK characters stripped. lastResponse keeps
                // them so the switch below can read the first character.
                main.printerResponse = str.replace(BA.ObjectToString(Character.valueOf(Common.Chr(6))), "");
                int length = lastResponse.length();
                if (length > 0) {
                    String _first = lastResponse.substring(0, 1);
                    Object[] objArr = new Object[2];
                    objArr[0] = BA.ObjectToString(Common.Chr(6));
                    objArr[1] = BA.ObjectToString(Common.Chr(21));
                    // First character: ACK (6) or NAK (21)
                    switch (BA.switchObjectToInt(_first, objArr)) {
                        case 0:
                            // A bare ACK is logged only when logAcks is set. An ACK carrying data
                            // is always logged.
                            if (length > 1) {
                                writeLog(_s + "\t0\t" + lastResponse, false);
                            } else if (logAcks) {
                                writeLog(_s + "\t0\t" + lastResponse, false);
                            }
                            _chk = 0;
                            break;
                        case 1:
                            // A NAK reply carries the numeric error code from the fifth character
                            // on. A non-numeric code makes parseDouble throw, which lands in the
                            // lost-connection handling below.
                            String _ban = lastResponse.substring(4);
                            writeLog(_s + "\t" + _ban + "\t", true);
                            _chk = (int) Common.Floor(Double.parseDouble(_ban));
                            switch (_chk) {
                                case 16:
                                case 64:
                                    // Out of paper: wait until the printer reports "00"
                                    String _jj = "11";
                                    // Polls with 1009 until the reply after its first character is
                                    // exactly "00". The message is shown again on every poll.
                                    while (!_jj.equals("00")) {
                                        showMessage("Carta esaurita nella stampante fiscale.\n\nSostituire il rotolo ed attendere la eventuale ristampa.", "Errore dal " + main.printerName);
                                        sendCommand("1009", 3);
                                        _jj = main.printerResponse.substring(1);
                                        writeLog("1009\t0\t" + _jj, true);
                                    }
                                    // Paper errors are cleared once the printer recovers, so the
                                    // caller gets 0.
                                    _chk = 0;
                                    break;
                                case 98:
                                    // Printer busy with manual use: retry the command after OK
                                    showMessage("Stampante fiscale impegnata da un uso manuale.\n\nCompletare o annullare l'operazione tramite la tastiera, poi premere OK.", "Errore dal " + main.printerName);
                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                        mod1.sendMail(getActivityBA(), "Errore Stampante Fiscale", smtp, "Stampante fiscale impegnata da un uso manuale.", false);
                                    }
                                    // Setting the loop flag resends the same command from the top
                                    // after the user confirms.
                                    _again = true;
                                    break;
                                case 99:
                                    // Ask the printer for the detailed error
                                    sendCommand("1015", 7);
                                    String _x = main.printerResponse.substring(1);
                                    // Drops the leading ACK/NAK, then reads a three-character
                                    // error code at positions 3 to 5 and the message text after
                                    // it.
                                    String _errcode = _x.substring(3, 6);
                                    String _msg = _x.substring(6);
                                    writeLog("1015\t0\t" + _x, true);
                                    // Checks the reply to the original command, not the 1015
                                    // detail reply. When checkDailyClose is on, ERR214 sets
                                    // dailyCloseRequired instead of showing the raw code.
                                    if (checkDailyClose && lastResponse.contains("ERR214")) {
                                        showMessage("Obbligatorio eseguire Chiusura Giornaliera", "Errore dal " + main.printerName);
                                        dailyCloseRequired = true;
                                    } else {
                                        showMessage("ERR" + _errcode + "\n" + _msg + "\n\n" + _s, "Errore dal " + main.printerName);
                                    }
                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                        mod1.sendMail(getActivityBA(), "Errore Stampante Fiscale", smtp, "ERR" + _errcode + "\n" + _msg + "\n\n" + _s, false);
                                    }
                                    break;
                                default:
                                    // silentErrors suppresses both the message and the mail, but
                                    // the code is still returned.
                                    if (Common.Not(silentErrors)) {
                                        String _desc = errorDescription(_chk);
                                        showMessage("ERR" + _ban + "\n" + _desc + "\n\n" + _s, "Errore dal " + main.printerName);
                                        if (main._v_errmail && !main._v_md3.equals("")) {
                                            mod1.sendMail(getActivityBA(), "Errore Stampante Fiscale", smtp, "ERR" + _ban + "\n" + _desc + "\n\n" + _s, false);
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
            // Returns 0 for an ACK or a recovered paper error. Otherwise it returns the printer's
            // code, for example 99 after a detailed error.
            return _chk;
        } catch (Exception e) {
            // Any exception, including a malformed reply or a short substring, is handled as a
            // lost connection and returns 0.
            ba.setLastException(e);
            writeLog(Common.LastException(getActivityBA()).getMessage(), true);
            if (main._v_errmail && !main._v_md3.equals("")) {
                mod1.sendMail(getActivityBA(), "Errore Stampante Fiscale", smtp, Common.LastException(getActivityBA()).getMessage(), false);
            }
            Common.ProgressDialogShow(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento " + main.printerName + " in corso ..."));
            // Lets the progress dialog draw before the timer is enabled.
            Common.DoEvents();
            connectionOk = false;
            Timer timer = main.connectionTimer;
            timer.setEnabled(true);
        }
        return _hres;
    }
}

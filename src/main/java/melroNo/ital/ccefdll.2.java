package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public boolean _busy = false;
    public boolean _directClosure = false;
    public boolean _printerFault = false;
    public boolean _commandInProgress = false;
    public boolean _etxReceived = false;
    public main _main = null;
    public mod1 _mod1 = null;
    public modfunstr _modfunstr = null;

    // Runs the daily closure: either sends the closure command directly or polls the printer
    // until it reports the closure as done.
    public boolean _dailyClosure(boolean z)
            throws Exception {
        boolean z1 = false;
        boolean z2 = true;
        if (!_directClosure || !z) {
            Common.DoEvents();
            Common.DoEvents();
            // Keep the caller's busy flag so it is restored on every exit, including after an
            // exception.
            boolean z3 = _busy;
            _busy = true;
            int i = 0;
            while (true) {
                try {
                    // At most 101 polls (i = 0 to 100), each followed by a 500 ms pause, so about
                    // 50 seconds plus command time.
                    if (i > 100 || _sendCommand("1510",
                            32) != 0) {
                        break;
                    }
                    String s = _read();
                    Common.LogImpl("613959198", s, 0);
                    // Only a 30-character reply is understood. A leading "2" ends without success,
                    // a leading "1" means done, and anything else keeps polling.
                    if (s.length() != 30 || s.substring(0, 1).equals("2")) {
                        break;
                    }
                    if (s.substring(0, 1).equals("1")) {
                        z1 = true;
                        break;
                    }
                    Common.DoEvents();
                    Common.DoEvents();
                    mod1._pause(getActivityBA(), 500);
                    // after the first attempts, retry the closure request every ten polls
                    if (i >= 40 && i % 10 == 0) {
                        _commandInProgress = true;
                        // Retries fall at i = 40, 50, … 100, seven in all. A result of 44 is
                        // handled and counts as done.
                        if (_sendCommand("1001", 11)
                                == 44) {
                            _handleErrorReply();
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
                    mod1._showError(activityBA,
                            Common.LastException(getActivityBA()).getMessage());
                    break;
                }
                i++;
            }
            _busy = z3;
            return z1;
        }
        // The direct path returns true whatever the printer replies.
        _commandInProgress = true;
        // The label is padded with 20 spaces from _spaces.
        if (_sendCommand("7007Chiusura Giornaliera    "
                + modfunstr._spaces(getActivityBA(), 20), 11) == 44) {
            _handleErrorReply();
        }
        _commandInProgress = false;
        return z2;
    }

    public String _commissioning() throws Exception {
        _nf_apri(true);
        _nf_testo(main._separatorLine, 1);
        _nf_testo("MESSA IN SERVIZIO", 4);
        _nf_testo(main._separatorLine, 1);
        _nf_chiudi();
        int i = _sendCommand("1511", 36);
        _commandInProgress = false;
        // An empty string means the command was not accepted.
        return i == 0 ? _read() : "";
    }

    // Reads a response and records whether it ends with ETX (Chr(3)).
    public boolean _readResponse() throws Exception {
        boolean z = true;
        _etxReceived = false;
        String s = _readRaw();
        if (s.length() > 0) {
            if (s.length() > 0) {
                String s1 = s.substring(s.length() - 1, s.length());
                // A non-empty reply without ETX still returns true, with _etxReceived false.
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
        if (_sendCommand("1214", 1) == 0) {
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
}

package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Builds and sends fiscal printer commands; most commands return the result of _sendcommand and
 * treat 0 as success.
 */
public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public int _rowcounter = 0;
    // when set, every command is skipped and 0 is returned
    public boolean _disabled = false;
    public boolean _outofservice = false;
    public boolean _extendedheader = false;
    public boolean _boxedcodfis = false;
    public int _xmlversion = 0;
    public boolean _lotteryenabled = false;
    public boolean _checkingstate = false;
    public int _lotterycount = 0;
    public boolean _resetpending = false;
    public boolean _closerequested = false;
    public boolean _totalrequested = false;
    public boolean _firstitem = false;
    public List _pendinglines = null;
    public List _pendingpayments = null;
    public List _pendingdiscounts = null;
    public List _pendingnotes = null;
    public main _main = null;
    public mod1 _mod1 = null;

    public int _rt_verificamagazzino() throws Exception {
        boolean unused = false;
        if (!_disabled) {
            // Serial numbers starting with "ST" skip the check and return 0.
            if (!main._v_matricola.startsWith("ST")) {
                // Raised only for the duration of the status command.
                _checkingstate = true;
                int result = _sendcommand("1510", 1);
                try {
                    _checkingstate = false;
                    if (result <= 0) {
                        String response = _read();
                        // A response shorter than 27 characters throws here. The catch logs it and
                        // returns result unchanged, without touching _outofservice.
                        if (response.substring(24, 27).equals("200") && response.substring(1, 20).trim().equals("FUORI_SERVIZIO")) {
                            result = -1;
                        }
                        // Only reached when result <= 0, and then _outofservice ends up true
                        // exactly when result is -1, otherwise false.
                        _outofservice = result == -1
                                ? true : unused;
                    }
                    return result;
                } catch (Exception e) {
                    ba.setLastException(e);
                    BA activityBA = getActivityBA();
                    mod1._logerror(activityBA,
                            Common.LastException(getActivityBA()).getMessage());
                    return result;
                }
            }
        }
        return 0;
    }

    public int _rt_verificaversionexml() throws Exception {
        int result;
        if (_disabled) {
            result = 0;
        } else {
            result = _sendcommand("1512", 1);
            if (result <= 0) {
                try {
                    String response = _read();
                    if (response.length() <= 2) {
                        if (Common.IsNumber(response)) {
                            // Only numeric replies of at most 2 characters are taken, e.g. "1"
                            // gives version 7. Anything else leaves _xmlversion as it was.
                            _xmlversion = (int) (Double.parseDouble(response)
                                    + 6.0);
                        }
                    }
                } catch (Exception e) {
                    ba.setLastException(e);
                    BA activityBA = getActivityBA();
                    mod1._logerror(activityBA,
                            Common.LastException(getActivityBA()).getMessage());
                }
            }
        }
        return result;
    }

    public String _sck_connected(boolean _successful) throws Exception {
        return "";
    }

    public String _cleantext(String _text, int _maxlength)
            throws Exception {
        // Same as _cleantextfixtotal with the "TOTALE" replacement always on.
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
                    // Only ASCII 33-90 and 97-122 pass unchanged. Space, control characters, 91-96
                    // and anything above 122 go through the switch, and unlisted ones become a
                    // space.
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
                    // Index plus 5 is the final "E" of the match, so e.g. "SUBTOTALE" becomes
                    // "SUBTOTAL.". Each pass removes one match, so the loop ends, and the
                    // upper-cased match also catches "totale".
                    int index = wrapper.ToString().toUpperCase().indexOf("TOTALE") + 5;
                    wrapper.Remove(index, index + 1);
                    wrapper.Insert(index, ".");
                }
            }
        }
        String cleaned = wrapper.ToString();
        // Truncation runs after replacement, so the limit applies to the final text. Empty input
        // returns "".
        return cleaned.length() > _maxlength ? cleaned.substring(0, _maxlength) : cleaned;
    }

    public int _sf_apri(String _codfis, String _extra, String _lotterycode) throws Exception {
        int result;
        if (_disabled) {
            result = 0;
        } else {
            // Pending lists and flags are cleared only when a reset is pending, but the row
            // counter restarts on every call.
            if (_resetpending) {
                _closerequested = false;
                _pendingpayments.Initialize();
                _pendingdiscounts.Initialize();
                _pendingnotes.Initialize();
                _pendinglines.Initialize();
                _firstitem = true;
                _totalrequested = false;
            }
            _rowcounter = 0;
            result = _sendcommand("30161", 1);
            if (result == 0) {
                result = _sendcommand("3002101 ", 1);
                // A lottery code must be exactly 8 characters after trimming, and it takes
                // precedence: when it is sent, the tax code is not sent even if the lottery
                // command fails.
                if (_lotteryenabled && !_lotterycode.equals("")
                        && _lotterycode.trim().length() == 8) {
                    result = _sendcommand("301908"
                            + _lotterycode.trim(), 1);
                    if (result == 0) {
                        // Counting only happens on "ST" serials and stops once _lotterycount is
                        // negative.
                        if (main._v_matricola.startsWith("ST")
                                && _lotterycount
                                >= 0) {
                            _lotterycount++;
                        }
                    }
                } else if (!_codfis.equals("")) {
                    if (_extendedheader) {
                        double length = _codfis.length();
                        // NumberFormat2 with 2 minimum integer digits pads the length, e.g. 9
                        // characters gives "09".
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
                            // The boxed form prints four lines in order and stops at the first
                            // non-zero result, which is returned.
                            result = _sendcommand("3002122 *********************",
                                    1);
                            if (result == 0) {
                                result = _sendcommand("3002122   COD.FIS. / P.IVA   ",
                                        1);
                                if (result == 0) {
                                    // The 3 added characters are the three spaces before the code,
                                    // e.g. a 16-character code sends "19".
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

    public int _sf_barcode(String _code, int _type) throws Exception {
        int result = 0;
        if (!_disabled) {
            String cleaned = _cleantext(_code, 40);
            // Types outside 1-5 fall back to 4.
            if (_type < 1 || _type > 5) {
                _type = 4;
            }
            // A code that is empty after cleaning sends nothing and returns 0.
            if (!cleaned.equals("")) {
                String typeText = BA.NumberToString(_type);
                double length = cleaned.length();
                result = _sendcommand("3021" + typeText + "25 "
                        + Common.NumberFormat2(length, 2, 0, 0, false) + cleaned, 1);
            }
        }
        return result;
    }
}

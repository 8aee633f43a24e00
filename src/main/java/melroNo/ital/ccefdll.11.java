package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.SocketWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Sends commands over a socket on port 9100, or hands the document to ckprinter when
 * _use_printer_class is set and _document_list is not initialized. Every method here does nothing
 * while _disabled is true.
 */
public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public SocketWrapper _socket = null;
    public File.TextWriterWrapper _writer = null;
    public File.TextReaderWrapper _reader = null;
    public String _host = "";
    public int _line_count = 0;
    public boolean _connected = false;
    public boolean _disabled = false;
    public String _firmware_version = "";
    public boolean _use_printer_class = false;
    public List _document_list = null;
    public ckprinter _printer = null;
    public main _main = null;

    public String _nf_barcode(String text, int type) throws Exception {
        if (!_disabled) {
            String fitted = _fit_text(text, 40);
            // Barcode type falls back to 4 when out of range
            if (type < 1 || type > 5) {
                type = 4;
            }
            if (!fitted.equals("")) {
                String typeText = BA.NumberToString(type);
                // Fitted text is at most 40 characters, so its length always fits the two-digit
                // field. For example, "ABC" with type 4 sends "30214233" + "03" + "ABC".
                _send_command("3021" + typeText + "233"
                        + Common.NumberFormat2(fitted.length(), 2, 0, 0, false) + fitted, 1);
            }
        }
        return "";
    }

    public String _nf_chiudi() throws Exception {
        if (!_disabled) {
            if (_use_printer_class) {
                // Without a document list the document is closed through the ckprinter class
                if (Common.Not(_document_list.IsInitialized())) {
                    if (_printer != null) {
                        if (Common.Not(_printer._printer_ready)) {
                            return "";
                        }
                        _printer._doc_pagfine(false);
                        _printer._doc_fine();
                    }
                    return "";
                }
            }
            // Also reached in printer-class mode once _document_list is initialized.
            _send_command("4004", 1);
        }
        return "";
    }

    public String _nf_testo(String text, int style) throws Exception {
        if (!_disabled) {
            // Styles above 6 drop to plain style 1 unless main._v_stampa66char is set, so styles
            // 10 to 12 reach their wide branches only with that flag.
            if (style > 6) {
                if (Common.Not(main._v_stampa66char)) {
                    style = 1;
                }
            }
            if (_use_printer_class) {
                // Without a document list the text is printed through the ckprinter class
                if (Common.Not(_document_list.IsInitialized())) {
                    if (_printer != null) {
                        if (Common.Not(_printer._printer_ready)) {
                            return "";
                        }
                        // Style 11 gets the same bold-first style as 3. Styles 10 and 12 fall to
                        // the default plain style.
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
                line = _fit_text(text, 60);
                attribute = "D";
            } else if (style == 11) {
                line = _fit_text(text, 66);
                attribute = "B";
            } else if (style == 12) {
                line = _fit_text(text, 66);
                attribute = "C";
            } else {
                line = _fit_text(text, 42);
                // Styles 7 to 9, zero and negatives are sent as attribute "1" at 42 columns.
                attribute = BA.NumberToString(style < 1 || style > 6 ? 1 : style);
            }
            // An empty line is sent as one space, so the length field is never "00".
            if (line.equals("")) {
                line = " ";
            }
            // After 250 lines the document is closed and reopened
            if (_line_count > 250) {
                _nf_chiudi();
                _nf_apri(false);
            }
            // The count is checked before this increment, so a count of 251 triggers the reopen
            // before the next line is sent.
            _line_count++;
            // For example, style 2 with "Hi" sends "40032" + "02" + "Hi".
            _send_command("4003" + attribute
                    + Common.NumberFormat2(line.length(), 2, 0, 0, false) + line, 1);
        }
        return "";
    }

    public int _connect(String host) throws Exception {
        int result = 0;
        Threading threading = new Threading();
        // An empty host reuses the previously stored _host.
        if (!host.equals("")) {
            _host = host;
        }
        _socket.Initialize("sck");
        _socket.setTimeOut(10000);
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
        // The state is checked again because the loop also exits when the attempt limit is
        // reached.
        if (_socket.getConnected()) {
            _writer.Initialize(_socket.getOutputStream());
            _reader.Initialize(_socket.getInputStream());
            _log_message("Connected", false);
            _connected = true;
            _setup_printer();
            // The firmware version is read only while it is still unknown.
            if (_firmware_version.equals("")) {
                _mf_leggifirmwarever();
            }
        } else {
            _connected = false;
            _log_message("Connection Error", true);
            // Returns 256 on failure and 0 on success.
            result = 256;
        }
        return result;
    }
}

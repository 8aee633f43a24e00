package melroNo.ital;

import android.graphics.Rect;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import java.util.Arrays;

import njdude.custom.progressdialog.customprogressdialog;

public class mod1 {
    private static mod1 mostCurrent = new mod1();

    // Copies the suspended rows of an order into the matching print table.
    // _datitavolo has the form "table_nmov[_source]".
    public static String _enqueueprintrows(BA ba, boolean _disableenvia, String _datitavolo) throws Exception {
        try {
            int _i = 0;
            List _list1 = new List();
            _list1.Initialize();
            String[] _parts = new String[0];
            Arrays.fill(_parts, "");
            _parts = Common.Regex.Split("_", _datitavolo);
            // Parsing through Double also accepts "12.0". A missing part throws, and the catch
            // below logs the error.
            int _id = (int) (Double.parseDouble(_parts[0]));
            int _dati = (int) (Double.parseDouble(_parts[1]));
            String _tabvendutofiltro;
            if (_disableenvia) {
                if (_parts[2].equals("Web")) {
                    _tabvendutofiltro = "tmpStampaWeb";
                } else {
                    // The first three characters of the source are dropped, e.g. "xxx3" selects
                    // tmpStampaPalm3.
                    _tabvendutofiltro = "tmpStampaPalm" + BA.NumberToString((int) (Double.parseDouble(_parts[2].substring(3))));
                }
            } else {
                _tabvendutofiltro = "tmpStampa";
            }
            // The print table is emptied even when the order has no suspended rows.
            mostCurrent._main._sql.ExecNonQuery("delete  from " + _tabvendutofiltro);
            SQL.CursorWrapper _ctemp = new SQL.CursorWrapper();
            _ctemp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    mostCurrent._main._sql.ExecQuery("Select * from Venduto where FromWeb=0 and  sospeso =1 and nmov = "
                    + BA.NumberToString(_dati)));
            if (_ctemp.getRowCount() == 0) {
                _ctemp.Close();
            } else {
                Map _newitem = new Map();
                _list1.Clear();
                final int limit16 = _ctemp.getRowCount() - 1;
                for (; _i <= limit16; _i++) {
                    _ctemp.setPosition(_i);
                    // Re-initializing gives every row its own map; otherwise all list entries
                    // would share one map.
                    _newitem.Initialize();
                    _newitem.Put("codice", _ctemp.GetString("codice"));
                    _newitem.Put("descrizione", _ctemp.GetString("descrizione"));
                    if (!_ctemp.GetString("memo").equals("")) {
                        _newitem.Put("memo", _ctemp.GetString("memo"));
                    }
                    // Quantities are copied negated.
                    _newitem.Put("qta", _ctemp.GetDouble("qta") * -1.0);
                    _newitem.Put("tavolo", _id);
                    _newitem.Put("totcre", _ctemp.GetString("totcre"));
                    _newitem.Put("codint", _ctemp.GetString("codint"));
                    _newitem.Put("reparto", _ctemp.GetInt("reparto"));
                    _newitem.Put("ingredientisunf", _ctemp.GetInt("ingredientisunf"));
                    _newitem.Put("stampaesclusiva", _ctemp.GetInt("stampaesclusiva"));
                    _newitem.Put("gruppomenu", _ctemp.GetString("gruppomenu"));
                    _newitem.Put("stampante2", _ctemp.GetInt("stampante2"));
                    _newitem.Put("matricola", mostCurrent._main._v_numcassa);
                    _newitem.Put("idRiga", _ctemp.GetString("idRiga"));
                    // The shift column is copied only when shifts are enabled.
                    if (mostCurrent._main._v_turni) {
                        _newitem.Put("turno", _ctemp.GetInt("turno"));
                    }
                    _list1.Add(_newitem.getObject());
                }
                mostCurrent._dbutil._replaceprintrows(ba, mostCurrent._main._sql, _tabvendutofiltro, _list1);
                _ctemp.Close();
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _writeerrorlog(ba, Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static boolean _isairplanemodeon(BA ba) throws Exception {
        Phone _phone = new Phone();
        // The system setting reads "1" while airplane mode is on.
        return _phone.GetSettings("airplane_mode_on").equals(BA.NumberToString(1));
    }

    // Converts an image into an ESC/POS raster buffer and writes it to _bufpath/_buffilename.buf.
    // The image is scaled down to at most 500x200 pixels; _leftmargin (rounded down to a
    // multiple of 8 pixels) is written as blank bytes at the start of each row.
    public static String _rasterizeimagetobuffer(BA ba, String _fpath, String _fname, int _leftmargin,
            customprogressdialog _progressdiag, String _buffilename, String _bufpath) throws Exception {
        try {
            int _color_threshold = Common.Colors.RGB(133, 133, 133);
            CanvasWrapper.BitmapWrapper _b1 = new CanvasWrapper.BitmapWrapper();
            _b1 = Common.LoadBitmap(_fpath, _fname);
            int _width = _b1.getWidth();
            int _height = _b1.getHeight();
            if (_width > 500) {
                // Scaling goes through a whole percent, so the aspect ratio is only approximate,
                // e.g. 800x300 gives 62% and 500x186.
                int _perc = (int) (50000.0 / _width);
                _width = 500;
                _height = (int) (_height * _perc / 100.0);
            }
            // This runs after the width limit, so both limits hold, e.g. 1000x1000 becomes 500x500
            // and then 200x200.
            if (_height > 200) {
                int _perc = (int) (20000.0 / _height);
                _height = 200;
                _width = (int) (_width * _perc / 100.0);
            }
            CanvasWrapper.BitmapWrapper _b2 = new CanvasWrapper.BitmapWrapper();
            _b2.InitializeMutable(_width, _height);
            CanvasWrapper _cvs = new CanvasWrapper();
            _cvs.Initialize2(_b2.getObject());
            CanvasWrapper.RectWrapper _r = new CanvasWrapper.RectWrapper();
            _r.Initialize(0, 0, _b2.getWidth(), _b2.getHeight());
            _cvs.DrawRect(_r.getObject(), Common.Colors.Transparent, true, 0.0F);
            CanvasWrapper.RectWrapper _r2 = new CanvasWrapper.RectWrapper();
            _r2.Initialize(0, 0, _cvs.getBitmap().getWidth(), _cvs.getBitmap().getHeight());
            // The source bitmap is loaded again and stretched over the whole canvas; the null
            // source rectangle takes all of it.
            _cvs.DrawBitmap(Common.LoadBitmap(_fpath, _fname).getObject(), (Rect) Common.Null, _r2.getObject());
            Common.LogImpl("6123666467",
                    "rastering2 bitmap: width=" + BA.NumberToString(_b2.getWidth()) + " height="
                    + BA.NumberToString(_b2.getHeight()), 0);
            File.OutputStreamWrapper _stream1 = new File.OutputStreamWrapper();
            _stream1.InitializeToBytesArray(0);
            // Clearing the low three bits rounds the margin down to whole bytes and keeps it
            // within 16 bits, e.g. 13 becomes 8.
            int _ibx = Common.Bit.And(_leftmargin, 65528);
            // GS v 0: print raster bit image
            _stream1.WriteBytes(new byte[]{29, 118, 48, 48}, 0, 4);
            // Bytes per row are the image bytes rounded up plus the margin bytes; the sum is
            // truncated, e.g. width 500 and margin 8 give 63.375 + 1 = 64.
            int _w = (int) ((_b2.getWidth() + 7) / 8.0 + _ibx / 8.0);
            // Width and height are sent low byte first, e.g. 300 gives xL=44 and xH=1.
            int _xl = Common.Bit.And(_w, 255);
            int _xh = Common.Bit.ShiftRight(_w, 8);
            int _yl = Common.Bit.And(_b2.getHeight(), 255);
            // The four size bytes must follow the command bytes in this order, or the printer
            // reads the wrong dimensions.
            _stream1.WriteBytes(new byte[]{(byte) _xl, (byte) _xh, (byte) _yl,
                    (byte) Common.Bit.ShiftRight(_b2.getHeight(), 8)}, 0, 4);
            final int limit67 = _b2.getHeight() - 1;
            for (int _j = 0; _j <= limit67; _j++) {
                // Progress is refreshed every 10 rows, and DoEvents lets the dialog repaint during
                // the loop.
                if (_j % 10 == 0) {
                    _progressdiag._showprogress("Conversione file in corso ...", Common.Colors.White,
                            (int) ((double) (_j * 100) / _b2.getHeight()));
                    Common.DoEvents();
                }
                // When the margin is 0 this limit is -1, so no padding bytes are written.
                final int limit76 = (int) (_ibx / 8.0 - 1.0);
                for (int _i = 0; _i <= limit76; _i++) {
                    _stream1.WriteBytes(new byte[]{0}, 0, 1);
                }
                final int limit80 = _b2.getWidth() - 1;
                for (int _i = 0; _i <= limit80; _i += 8) {
                    byte _byte1 = 0;
                    for (int _k = 0; _k <= 7; _k++) {
                        // In the last byte of a row, pixels past the width stay 0, which pads the
                        // row to whole bytes.
                        if (_i + _k < _b2.getWidth()) {
                            // Colors are compared as signed ARGB ints, so fully transparent pixels
                            // (0) rank above the threshold and print blank.
                            if (_b2.GetPixel(_i + _k, _j) > _color_threshold) {
                                _cvs.DrawPoint(_i + _k, _j, Common.Colors.White);
                            } else {
                                _cvs.DrawPoint(_i + _k, _j, Common.Colors.Black);
                            }
                            // any non-white pixel sets its bit, most significant bit first
                            if (Common.Bit.And(_b2.GetPixel(_i + _k, _j), 16777215) != 16777215) {
                                _byte1 = (byte) Common.Bit.Or(_byte1, Common.Bit.ShiftRight(128, _k));
                            }
                        }
                    }
                    _stream1.WriteBytes(new byte[]{_byte1}, 0, 1);
                }
            }
            _writebufferfile(ba, _bufpath, _buffilename + ".buf", _stream1.ToBytesArray());
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            _writeerrorlog(ba, Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static int _colorforlevel(BA ba, int _lev) throws Exception {
        int _height = 0;
        switch (_lev) {
            case 0:
                _height = Common.Colors.White;
                break;
            case 1:
                _height = -4276546;
                break;
            case 2:
                _height = -7763575;
                break;
            case 3:
                _height = -10592674;
                break;
            // Levels outside 0 to 3 fall back to white.
            default:
                _height = Common.Colors.White;
                break;
        }
        return _height;
    }

    public static String _formatqta(BA ba, double _x) throws Exception {
        String _r = Common.NumberFormat2(_x, 1, 0, 0, false);
        // Only multiples of 100, including 0, lose their decimals, e.g. 200 gives "200" and 2.5
        // gives "2.50".
        if (_x % 100.0 != 0.0) {
            _r = Common.NumberFormat2(_x, 1, 2, 2, false);
        }
        if (_r.equals(BA.NumberToString(0))) {
            _r = "0";
        }
        return _r;
    }

    // Appends the customer's name, address and phone to _msg; web orders may carry their
    // own delivery address and a "paid" mark in TestiPagamentiWeb.
    public static String _formattestatavendita(BA ba, String _msg, SQL.CursorWrapper _dc,
            SQL.CursorWrapper _ccomanda) throws Exception {
        String _indirizzo = _dc.GetString("via");
        String _cap = _dc.GetString("cap");
        String _citta = _dc.GetString("citta");
        String _prov = _dc.GetString("provincia");
        boolean _pagato = false;
        // Only orders whose memo starts with "WEB" look up web payment texts.
        if (_ccomanda.GetString("memo").startsWith("WEB")) {
            if (Double.parseDouble(mostCurrent._main._sql.ExecQuerySingleResult("Select count(*) from TestiPagamentiWeb where Tipo=1 and nmov="
                    + _ccomanda.GetString("nmov"))) > 0.0) {
                String _s = mostCurrent._main._sql.ExecQuerySingleResult("Select testo from TestiPagamentiWeb where Tipo=1 and  nmov="
                        + _ccomanda.GetString("nmov"));
                // A non-empty Tipo=1 text always clears the postcode and province. Its two lines
                // give address and city, one line gives only the address, and with more lines the
                // customer's own address and city are kept.
                if (!_s.equals("")) {
                    String[] _aa = new String[0];
                    Arrays.fill(_aa, "");
                    _aa = Common.Regex.Split("\n", _s);
                    if (_aa.length == 2) {
                        _indirizzo = _aa[0];
                        _citta = _aa[1];
                    } else if (_aa.length == 1) {
                        _indirizzo = _aa[0];
                        _citta = "";
                    }
                    _cap = "";
                    _prov = "";
                }
            }
            // Any Tipo=0 row for the order adds the paid banner.
            _pagato = Double.parseDouble(mostCurrent._main._sql.ExecQuerySingleResult("Select count(*) from TestiPagamentiWeb where Tipo=0 and nmov="
                    + _ccomanda.GetString("nmov"))) > 0.0;
        }
        // The output order is name, address, phone, the postcode/city/province line, then the
        // banner; empty parts add no line.
        if (Common.Not(_isemptyvalue(ba, _dc.GetString("descrizione")))) {
            _msg = _msg + _dc.GetString("descrizione").trim() + Common.CRLF;
        }
        if (Common.Not(_isemptyvalue(ba, _indirizzo))) {
            _msg = _msg + _indirizzo.trim() + Common.CRLF;
        }
        if (Common.Not(_isemptyvalue(ba, _dc.GetString("telefono")))) {
            _msg = _msg + "Tel." + _dc.GetString("telefono").trim() + Common.CRLF;
        }
        String _stringa = "";
        if (Common.Not(_isemptyvalue(ba, _cap))) {
            _stringa = _stringa + _cap.trim() + " ";
        }
        if (Common.Not(_isemptyvalue(ba, _citta))) {
            _stringa = _stringa + _citta.trim() + " ";
        }
        if (Common.Not(_isemptyvalue(ba, _prov))) {
            _stringa = _stringa + _prov.trim() + " ";
        }
        if (Common.Not(_isemptyvalue(ba, _stringa))) {
            _msg = _msg + _stringa + Common.CRLF;
        }
        if (_pagato) {
            _msg = _msg + Common.CRLF + "**************" + Common.CRLF + "*            *" + Common.CRLF
                    + "*   PAGATO   *" + Common.CRLF + "*            *" + Common.CRLF;
        }
        return _msg;
    }

    // Returns the "TestataCampo<mask>" entry of _mdb, or _prax when it is missing or empty,
    // cut to _pp characters.
    public static String _testatacampo(BA ba, Map _mdb, String _prax, String _mask, int _pp) throws Exception {
        String _s = !_mdb.GetDefault("TestataCampo" + _mask, "").equals("")
                ? BA.ObjectToString(_mdb.GetDefault("TestataCampo" + _mask, "")) : _prax;
        return mostCurrent._modfunstr._left(ba, _s, _pp);
    }

    public static String _getmapstring(BA ba, Map _map, String _key) throws Exception {
        // A missing key gives "" rather than null.
        return _map.getSize() > 0 && _map.ContainsKey(_key) ? BA.ObjectToString(_map.Get(_key)) : "";
    }
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Most commands here do nothing while _disabled is set and return "" or 0; _mf_writelogo checks
 * only that _laststatus is not 1.
 */
public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public Common __c = null;
public int _counter = 0;
public boolean _isopen = false;
public boolean _disabled = false;
public String _maxamount = "";
public int _laststatus = 0;
public boolean _needsclosure = false;
public boolean _pendingclose = false;
public List _invoicelist = null;
public ckprinter _printer = null;
public SQL.CursorWrapper _invoicecursor = null;
public boolean _busy = false;
public main _main = null;
public mod1 _mod1 = null;

/**
 * Returns 0 when disabled, when the command fails, or when the answer has 4 characters or fewer;
 * otherwise returns the number in its first 4 characters.
 */
public int _mf_leggilastscontr() throws Exception {
        int _n = 0;
        String _s = "";
        _n = (int) (0);
        _s = "";
        if (__c.Not(_disabled)) { 
            // 0 means the command was sent successfully
            if (_sendcommand("1004",(int) (89)) == 0) { 
                _s = _read();
                if (_s.length()>4) { 
                    // A non-numeric prefix throws NumberFormatException out of this method.
                    _n = (int) (Double.parseDouble(_s.substring((int) (0),(int) (4))));
                };
            };
        };
        return _n;
    }
public int _mf_leggilastz() throws Exception {
        int _n = 0;
        String _s = "";
        _n = (int) (0);
        _s = "";
        if (__c.Not(_disabled)) { 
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
        if (_disabled==__c.True) { 
            return "";};
        if (_sendcommand("1008",(int) (11))==0) { 
            _s = _read();
            // The firmware version is read only while _maxamount is still empty.
            if ((_maxamount).equals("")) { 
                _mf_leggifirmwarever();
            };
            // swap the first two fields of an 11-character answer
            if (_s.length()==11) { 
                // Characters 3-4 come before 0-1 and index 2 is dropped, so the result has 10
                // characters.
                _s = _s.substring((int) (3),(int) (5))+_s.substring((int) (0),(int) (2))+_s.substring((int) (5));};
        }else 
        if (_laststatus==1) { 
            _isopen = __c.False;
        };
        return _s;
    }
public int _mf_leggitotalilastscontr() throws Exception {
        int _n = 0;
        String _s = "";
        _n = (int) (0);
        _s = "";
        if (__c.Not(_disabled)) { 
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
        if (__c.Not(_disabled)) { 
            _sendcommand("7013"+_s,1);
        };
        return "";
    }
public String _mf_setdatetime(String _s) throws Exception {
        if (__c.Not(_disabled)) { 
            _sendcommand("2001"+_s,5);
        };
        return "";
    }
public String _mf_setdisplaystampa(String _o, int _n) throws Exception {
        if (__c.Not(_disabled)) { 
            // Sent only when main._v_matricola starts with "ST".
            if (!Common.Not(main._v_matricola.startsWith("ST"))) { 
                // clamp out-of-range values to the defaults
                if ((_o.equals("1")) && (_n<0 || _n>12)) { 
                    _n = (int) (5);
                }else 
                if ((_o.equals("1")==false) && (_n<0 || _n>99)) { 
                    _n = (int) (40);
                };
                // n is padded to at least two digits, e.g. o "2", n 40 gives "7500240" and o "1",
                // n 5 gives "750015".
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
        if (__c.Not(_disabled)) { 
            if (!Common.Not(main._v_suonodacassa)) { 
                // _busy stays true for the whole sequence and is cleared on both exits.
                _busy = __c.True;
                _o = "1";
                {
                final int step7 = 2;
                final int limit7 = (int) (6);
                _i = (int) (0) ;
                // i takes 0, 2, 4, 6, so four commands go out: "311610", "311622", "311614",
                // "311626".
                for (;(step7 > 0 && _i <= limit7) || (step7 < 0 && _i >= limit7) ;_i = ((int)(0 + _i + step7))  ) {
                    // The first status above 0 stops the sequence.
                    if (_sendcommand("3116"+_o+BA.NumberToString(_i),1)>0) { 
                        _busy = __c.False;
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
                _busy = __c.False;
                return "";
            };
        };
        return "";
    }
public String _mf_stampadgfe(String _s, int _q, int _p) throws Exception {
        if (__c.Not(_disabled)) { 
            // q and p are zero-padded to 4 digits with no grouping, e.g. q 3, p 150 give "0003"
            // and "0150", followed by a fixed "0".
            _sendcommand("8002"+_s+Common.NumberFormat2(_q,(int) (4),(int) (0),(int) (0),__c.False)+Common.NumberFormat2(_p,(int) (4),(int) (0),(int) (0),__c.False)+"0",1);
        };
        return "";
    }
public int _mf_tagliacarta() throws Exception {
        // Callers get 0 both when disabled and when the command returns 0.
        if (_disabled==__c.True) { 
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
        if (_laststatus!=1) { 
            if (File.Exists(_dir,_filename)) { 
                byte[] _bytes = Bit.InputStreamToBytes(File.OpenInput(_dir,_filename).getObject());
                _hexstring = _xb.HexFromBytes(_bytes);
                if (_hexstring.length()>0) { 
                    // The header carries the file size in 6 digits, e.g. 1234 bytes gives
                    // "910001001234"; an empty file sends nothing.
                    if (_sendcommand("910001"+Common.NumberFormat2(File.Size(_dir,_filename),(int) (6),(int) (0),(int) (0),__c.False),1)==0) { 
                        _pc.Initialize();
                        _j = (int) (0);
                        // send the logo in chunks of 50 bytes
                        {
                        final int step31 = (int) (2);
                        final int limit31 = (int) (_hexstring.length()-1);
                        _i = (int) (0) ;
                        for (;(step31 > 0 && _i <= limit31) || (step31 < 0 && _i >= limit31) ;_i = ((int)(0 + _i + step31))  ) {
                            // Two hex characters make one byte, so each "910150" command carries
                            // 100 hex characters.
                            _pc.Append(_hexstring.substring(_i,(int) (_i+2)));
                            _j = (int) (_j+1);
                            if (_j==50) { 
                                _sendcommand("910150"+_pc.ToString(),1);
                                _pc.Initialize();
                                _j = (int) (0);
                                // DoEvents lets the UI process messages between chunks.
                                Common.DoEvents();
                            };
                        }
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
        if (__c.Not(_disabled)) { 
            // Opening clears any pending close request.
            if (_pendingclose==__c.True) { 
                _pendingclose = __c.False;
            };
            if (_needsclosure==__c.True) { 
                // With closure pending and no invoice list, only a report header is printed and no
                // device command is sent.
                if (__c.Not(_invoicelist.IsInitialized())) { 
                    _printer = mod1._getprinterbycode(getActivityBA(),main._v_stampareport);
                    if (_printer== null) { 
                        // No report printer means the closure is dropped.
                        _needsclosure = __c.False;
                        return "";};
                    _printer._doc_inizio();
                    _printer._doc_paginizio(__c.False);
                    if (_withinvoices==__c.True) { 
                        if (__c.Not(_invoicecursor.IsInitialized())) { 
                            // The query runs once; later calls reuse the same cursor.
                            _invoicecursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._db.ExecQuery("Select * from intestaNF order by codice"));};
                        if (_invoicecursor.getRowCount()>0) { 
                            _printer._doc_testostile(__c.False,__c.True,__c.False,__c.False,__c.False,__c.False,__c.False,"");
                            // print the six header lines
                            {
                            final int step18 = 1;
                            final int limit18 = (int) (5);
                            _i = (int) (0) ;
                            for (;(step18 > 0 && _i <= limit18) || (step18 < 0 && _i >= limit18) ;_i = ((int)(0 + _i + step18))  ) {
                                // Rows 0 to 5 are read, so the cursor must hold at least six rows.
                                _invoicecursor.setPosition(_i);
                                _printer._doc_testogiustifica(1);
                                _printer._doc_testostampa(_invoicecursor.GetString("descrizione"));
                            }
                            };
                        };
                    };
                    // empty line
                    _printer._doc_testogiustifica(1);
                    return "";
                };
            };
            _counter = (int) (0);
            // "40011" and "4002" follow only if "30161" returns 0.
            if (_sendcommand("30161",1)==0) { 
                _sendcommand("40011",1);
                if (_withinvoices==__c.True) { 
                    _sendcommand("4002",1);
                };
            };
        };
        return "";
    }
}

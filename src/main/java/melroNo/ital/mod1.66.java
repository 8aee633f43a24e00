package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
private static mod1 mostCurrent = new mod1();
public static String callbackModule = "";
public static boolean errorDialogOpen = false;
public static SMTPWrapper mailer = null;

/**
 * Returns true only when a receipt was actually sent to the printer. It returns false if the
 * printer is disabled, fiscal (mf = 1), unavailable, ends up marked broken, or has no rows to
 * print, and also when any exception is caught.
 */
public static boolean printReceipt(BA ba, SQL.CursorWrapper rcRiga, String nomelog, SQL.CursorWrapper rcSconti, long _l_numero, double _f_totale, final int _i_printer, String _t_messaggio, String _t_barcode, String _t_barcodeleggibile) throws Exception {
try {
    SQL.CursorWrapper _rc = new SQL.CursorWrapper();
    _rc = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("Select * from confstampe where codice = " + BA.NumberToString(_i_printer)));
    _rc.setPosition(0);
    // printer disabled
    if (_rc.GetInt("stato") != 1) {
        return false;
    }
    // fiscal printer
    if (_rc.GetInt("mf") == 1) {
        return false;
    }
    ckprinter _printer = new ckprinter();
    if (main._v_printercodes.ContainsKey(_i_printer)) {
        _printer = _getprinterbyindex(ba, (int) BA.ObjectToNumber(main._v_printercodes.Get(_i_printer)));
    } else {
        _printer = _getprinterbyindex(ba, _i_printer);
    }
    if (Common.Not(_printer.isAvailable)) {
        return false;
    }
    String _s = _runprintertest(ba, _printer);
    // printer state written back: 1 = active, 2 = marked as broken
    int _stato = 1;
    if (_s.startsWith("Errore")) {
        // dialog answer: -1 = retry, anything else = give up on this printer
        int _result = -1;
        // The first pass always shows the dialog. A callback answer of -1 or -3 reruns the printer
        // test and keeps looping. Any other answer exits after asking ErrPrtAct for a replacement
        // printer.
        while (_result == -1) {
            // Reached only after a retry. If the retried test no longer reports an error, the
            // printer is left active and -2 ends the loop.
            if (!_s.startsWith("Errore")) {
                _stato = 1;
                _result = -2;
                continue;
            }
            if (main._v_disconnettiprt) {
                _printer.disconnect();
            }
            String _msg = _s + "\nStampante  " + _rc.GetString("descrizione") + "\nSi desidera riprovare o considerare la stampante 'Guasta' ?";
            errorDialogOpen = true;
            // Without a callback module nobody can answer the dialog. The error is only shown as a
            // toast, and the printer stays active (stato 1).
            if (callbackModule.equals("")) {
                Common.ToastMessageShow(BA.ObjectToCharSequence(_msg), true);
                _stato = 1;
                break;
            }
            _result = (int) BA.ObjectToNumber(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, callbackModule, "msgboxAct", _msg));
            if (_result == -3) {
                _result = -1;
            }
            if (_result == -1) {
                _s = _runprintertest(ba, _printer);
                // While retries keep failing, the printer counts as broken. The first successful
                // retest sets it back to 1.
                _stato = 2;
                continue;
            }
            // the callback may choose a replacement printer
            int _newcode;
            // A positive code returned by ErrPrtAct is remembered for this printer code. Later
            // calls then print through the replacement, and this printer stays active.
            if (!callbackModule.equals("") && (_newcode = (int) BA.ObjectToNumber(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, callbackModule, "ErrPrtAct", _i_printer))) > 0) {
                main._v_printercodes.Put(_i_printer, _newcode);
                _stato = 1;
            } else {
                _stato = 2;
            }
            if (main._v_errmail && !main._v_md3.equals("")) {
                _sendmail(ba, "Errore Stampante", mailer, _msg, false);
            }
            break;
        }
        errorDialogOpen = false;
        if (main._v_lognf && _stato == 2) {
            _printer.writeLog("Stampante impostata su GUASTA dall'utente", true);
        }
        // The state is written back in every error path, including recovery, so the stored stato
        // always matches the dialog outcome.
        main._database.ExecNonQuery("update confstampe set stato = " + BA.NumberToString(_stato) + " where codice = " + _rc.GetString("codice"));
    } else if (!_s.equals("")) {
        Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante  " + _rc.GetString("descrizione") + "\n" + _s), true);
    }
    if (_stato == 2) {
        SQL.CursorWrapper _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("Select * from confstampe order by codice"));
        if (main._v_disconnettiprt) {
            _printer.disconnect();
        }
        return false;
    }
    if (rcRiga.getRowCount() > 0) {
        _printer._doc_inizio();
        _printer._doc_paginizio(false);
        if (Common.File.Exists(Common.File.getDirDefaultExternal() + "/Loghi", "LogoK.buf")) {
            _printer._doc_img("LogoK.buf", Common.File.getDirDefaultExternal() + "/Loghi");
        }
        if (main._v_intestanf) {
            SQL.CursorWrapper _rs = new SQL.CursorWrapper();
            _rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main._database.ExecQuery("Select * from intestaNF order by codice"));
            if (_rs.getRowCount() > 0) {
                _printer._doc_testostile(false, true, false, false, false, false, false, "");
                for (int _i = 0; _i <= 5; _i++) {
                    _rs.setPosition(_i);
                    _printer._doc_testogiustifica(1);
                    _printer._doc_testostampa(_rs.GetString("descrizione"));
                }
            }
        }
        _printer._doc_testostile(false, true, true, false, false, false, false, "");
        if (main._v_printmode.toLowerCase().equals("lavandro")) {
            _printer._doc_testostampa("Ritiro");
        } else {
            _printer._doc_testostampa("Prenotazione");
        }
        _printer._doc_testostampa(_t_messaggio);
        _printer._doc_testostile(false, true, true, false, false, false, false, "");
        _printer._doc_testogiustifica(1);
        _printer._doc_testostampa("------------------------------------");
        _printer._doc_testostile(false, true, false, false, false, false, false, "");
        int _last = rcRiga.getRowCount() - 1;
        double _f_totale_fios = 0.0;
        for (int _i = 0; _i <= _last; _i++) {
            rcRiga.setPosition(_i);
            double _qta = rcRiga.GetDouble("qta");
            double _importo = rcRiga.GetDouble("importo");
            // A "qty x price" line appears only for quantities other than 1 on rows that get an
            // amount line, and only if the code is neither free nor hidden. Codes 888888 and
            // 888889 print even with a zero amount.
            if (_qta != 1.0 && (_importo != 0.0
                    || rcRiga.GetString("codint").equals("888889")
                    || rcRiga.GetString("codint").equals("888888"))
                    && Common.Not(_isfreecode(ba, rcRiga.GetString("codint")))
                    && Common.Not(_ishiddencode(ba, rcRiga.GetString("codint")))) {
                // Fractional quantities print with two decimals (1.5 gives "1.50 x 2.00"), except
                // for code rgr. Whole quantities print without decimals ("3 x 2.00").
                if (!rcRiga.GetString("codint").equals("rgr") && _qta % 1.0 != 0.0) {
                    _printer._doc_testostampa(Common.NumberFormat2(_qta, 1, 2, 2, false) + " x " + Common.NumberFormat2(rcRiga.GetDouble("prezzov"), 1, 2, 2, false));
                } else {
                    _printer._doc_testostampa(Common.NumberFormat(_qta, 1, 0) + " x " + Common.NumberFormat2(rcRiga.GetDouble("prezzov"), 1, 2, 2, false));
                }
            }
            if (_importo != 0.0 || rcRiga.GetString("codint").equals("888889")
                    || rcRiga.GetString("codint").equals("888888")) {
                // description padded to 29 columns, amount right-aligned in 7
                String _line = modfunstr._left(ba, rcRiga.GetString("descrizione"), 29L);
                // Cut, padded and cut again, so the description is always exactly 29 characters.
                // Together with the 7-column amount the line is 36 wide, the same as the separator
                // lines.
                _line = modfunstr._left(ba, _line + modfunstr._spaces(ba, 29), 29L);
                _printer._doc_testostampa(_line + modfunstr._rightalign(ba, modfunstr._spaces(ba, 7) + Common.NumberFormat2(_importo, 1, 2, 2, false), 7L));
            }
            if (!rcRiga.GetString("memo").equals("")) {
                _printer._doc_testostampa(rcRiga.GetString("memo").trim());
                _printer._doc_testostampa(" ");
            }
            // Every row adds to the printed total, including rows whose line is not printed. The
            // sum is rounded to 2 decimals at each step, e.g. 0.1 + 0.2 gives 0.3 rather than
            // 0.30000000000000004. TOT prints this sum, not _f_totale.
            _f_totale_fios = Common.Round2(_f_totale_fios + _importo, 2);
        }
        double _scov;
        // A saved sale (number > 0) reads discounts from Venduto. Otherwise they come from the
        // temporary Ventmp table. The CASE turns an empty sum into 0, so the parse gets a number.
        if (_l_numero > 0L) {
            _scov = Double.parseDouble(main._database.ExecQuerySingleResult("Select case when sum(scov) is null then 0 else sum(scov) end from Venduto where flgNF = 1 and nmov = " + BA.NumberToString(_l_numero)));
        } else {
            _scov = Double.parseDouble(main._database.ExecQuerySingleResult("Select case when sum(" + "scov" + ") is null then 0 else sum(" + "scov" + ") end from Ventmp"));
        }
        if (_scov > 0.0) {
            _printer._doc_testostampa("------------------------------------");
            String _pad = modfunstr._spaces(ba, 22);
            _printer._doc_testostampa("Sconti:" + _pad + modfunstr._rightalign(ba, modfunstr._spaces(ba, 7) + Common.NumberFormat2(_scov, 1, 2, 2, false).replace(".", ","), 7L));
            _printer._doc_testostampa("------------------------------------");
        }
        _printer._doc_testostampa(_t_barcodeleggibile);
        _printreceiptdetails(ba, _l_numero, _printer, 0, nomelog, rcSconti, 0L, false, 0.0, 0, 0.0, _f_totale, 0.0, true, 0, 0.0);
        _printer._doc_testostampa("------------------------------------");
        _printer._doc_testostile(false, true, true, false, false, false, false, "");
        _printer._doc_testostampa("TOT." + modfunstr._rightalign(ba, modfunstr._spaces(ba, 32) + Common.NumberFormat2(_f_totale_fios, 1, 2, 2, false), 32L));
        _printer._doc_barcodeitfstampa(_t_barcode);
        _printer._doc_pagfine(false);
        _printer._doc_fine();
        if (main._v_disconnettiprt) {
            _printer.disconnect();
        }
        _rc.Close();
        return true;
    }
    if (main._v_disconnettiprt) {
        _printer.disconnect();
    }
    _rc.Close();
    return false;
} catch (Exception e) {
    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
    _writeerrorlog(ba, Common.LastException(ba).getMessage());
    return false;
}
}
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/**
 * Static state and the order-printing routine shared by the rest of the app. All fields persist
 * between calls.
 */
public class mod1 {

    /**
     * Module whose msgboxAct and ErrPrtAct subs handle printer errors. When empty, errors are only
     * toasted and the printer is never marked broken.
     */
    public static String callbackModule = "";
    /**
     * True only while the printer-error retry loop is running.
     */
    public static boolean errorDialogOpen = false;
    /**
     * Order ids whose rows must be deleted at the end of the call in turns mode. It is
     * re-initialized at the start of each call that has turns on.
     */
    public static List pendingClients = null;
    public static SMTPWrapper mailer = null;
    /**
     * Incremented by printed article quantities.
     */
    public static int retryCount = 0;
    /**
     * Column and style maps keyed by layout + 1.
     */
    public static Map columnMap = null;

    private static mod1 mostCurrent = new mod1();

    // Stampa le comande in coda (HeaddaStampare / daStampare) su ogni stampante configurata in confstampe
    public static String printPendingOrders(BA ba,
                                            boolean option,
                                            boolean interactive,
                                            boolean turnSeparated) throws Exception {
        // Printer status is 0 before the first printer, 1 when working and 2 when marked broken.
        // It carries over between printers through the assignment at the end of the loop body.
        int status = 0;
        try {
            SQL.CursorWrapper printers = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    main.sql.ExecQuery("Select * from confstampe order by codice"));
            // These trackers persist across printers and orders within one call, except where they
            // are reset explicitly.
            String lastTotcre = "";
            double lastQty = 0.0;
            String lastGroup = "";
            int tableHeaderDone = 0;
            int lastDepartment = -1;

            if (main._v_turni) pendingClients.Initialize();

            // Inclusive upper bound, so an empty printer table runs no iterations.
            int limit = printers.getRowCount() - 1;
            for (int row = 0; row <= limit; row++) {
                printers.setPosition(row);
                // Per-item tickets for takeaway need both espandi and asporto.
                boolean expandVariants = printers.GetInt("espandi") == 1 && printers.GetInt("asporto") == 1;
                // Per-item tickets for tables are disabled in turns mode and with subaccounts.
                boolean expandTables = printers.GetInt("espandiT") == 1 && printers.GetInt("tavoli") == 1
                        && Common.Not(main._v_turni) && Common.Not(main._v_sottoconti);
                boolean fiscalTakeaway = main.fiscalPrinterMode == 1
                        && (printers.GetInt("stato") == 1
                        || (printers.GetInt("stato") == 0 && main.fiscalPrinterMode == 1))
                        && printers.GetInt("asporto") == 1 && printers.GetInt("mf") == 1;

                // Only active printers (stato 1) are processed, unless they qualify for fiscal
                // takeaway printing.
                if (Common.Not(fiscalTakeaway) && printers.GetInt("stato") != 1) {
                    continue;
                }

                // The printer is identified by its row position, not by its codice column: order
                // headers for the printer at row r carry codstampa = r + 1. The count comes back
                // as text, so it is compared with "0".
                if (main.sql.ExecQuerySingleResult("select count(*) from HeaddaStampare where codstampa = "
                        + BA.NumberToString(row + 1)).equals(BA.NumberToString(0))) {
                    // nessuna comanda: si prosegue solo se ci sono copie da stampare
                    boolean copyPending = (printers.GetInt("cp1") == 1 || printers.GetInt("cp2") == 1)
                            && Double.parseDouble(main.sql.ExecQuerySingleResult("Select count(*) from StampaCP where cp <>10 ")) > 0.0;
                    if (Common.Not(copyPending)) continue;
                }

                // Fiscal printers are delegated to Main with the row index. When not interactive,
                // the print timer is set to 1500 ms instead, and the local print path never runs
                // for them.
                if (printers.GetInt("mf") == 1) {
                    if (interactive) {
                        Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, "Main", "StampaComandaSuMF", row);
                    } else {
                        starter.printTimer.setInterval(1500L);
                    }
                    continue;
                }

                // A positive indice overrides the default port number, which is the 1-based row
                // position.
                int pport = (printers.GetInt("indice") > 0 ? printers.GetInt("indice") : row + 1);

                ckprinter myprt;
                // printerRedirects maps a failed printer index to the replacement picked through
                // ErrPrtAct. Redirected printers are looked up by the replacement index.
                if (main.printerRedirects.ContainsKey(pport)) {
                    myprt = getPrinterByIndex(ba, (int) BA.ObjectToNumber(main.printerRedirects.Get(pport)));
                } else {
                    myprt = getPrinterByIndex(ba, pport);
                }

                int printerStatus;
                if (main._v_spooler) {
                    if (myprt.deviceName.equals("")) {
                        myprt.deviceName = printers.GetString("descrizione");
                    }
                    myprt.printerIndex = pport;
                    // In spooler mode there is no connection check, and this printer inherits the
                    // status of the previous one (0 for the first). Only 2 stops printing below.
                    printerStatus = status;
                } else {
                    if (Common.Not(myprt.active)) continue;
                    if (main._v_disconnettiprt && myprt.deviceName.equals("")) {
                        myprt.deviceName = printers.GetString("descrizione");
                    }
                    // When not interactive, a printer already in error is never prompted for. The
                    // print timer is set to 1500 ms so a later pass retries it.
                    if (Common.Not(interactive) && myprt.connection.InError) {
                        starter.printTimer.setInterval(1500L);
                        continue;
                    }
                    // buildReceiptHeader also opens the ticket. Text starting with "Errore" means
                    // failure; other non-empty text is only a warning shown as a toast; empty text
                    // means success.
                    String _errm = buildReceiptHeader(ba, myprt);
                    status = 1;
                    if (!_errm.startsWith("Errore")) {
                        if (!_errm.equals("")) {
                            Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante  "
                                    + printers.GetString("descrizione") + "\n" + _errm), true);
                        }
                        printerStatus = 1;
                    } else {
                        if (Common.Not(interactive)) {
                            starter.printTimer.setInterval(1500L);
                            continue;
                        }
                        int resp = DialogResponse.POSITIVE;
                        // riprova finché l'utente lo chiede e la stampante resta in errore
                        while (resp == DialogResponse.POSITIVE) {
                            // Defaulting to NEGATIVE ends the loop after one pass, unless the
                            // dialog answers POSITIVE or CANCEL. If the retried header at the
                            // bottom comes back without "Errore", the next pass leaves the loop
                            // with status 1.
                            resp = DialogResponse.NEGATIVE;
                            status = 1;
                            if (_errm.startsWith("Errore")) {
                                if (main._v_disconnettiprt) myprt.disconnect();
                                // Status 2 marks the printer broken. It falls back to 1 when there
                                // is no callback module or when a replacement printer is chosen.
                                status = 2;
                                printers.setPosition(row);
                                String msgS = _errm + "\nStampante  " + printers.GetString("descrizione")
                                        + "\nSi desidera riprovare o considerare la stampante 'Guasta' ?";
                                errorDialogOpen = true;
                                // With no callback module there is nobody to ask. The message is
                                // only toasted, and the printer stays active (status 1).
                                if (callbackModule.equals("")) {
                                    Common.ToastMessageShow(BA.ObjectToCharSequence(msgS), true);
                                    status = 1;
                                    break;
                                }
                                resp = (int) BA.ObjectToNumber(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA,
                                        callbackModule, "msgboxAct", msgS));
                                // CANCEL is treated like POSITIVE, so it means "retry".
                                if (resp == DialogResponse.CANCEL) resp = DialogResponse.POSITIVE;
                                // Any other answer gives up on this printer. ErrPrtAct may return
                                // a replacement index. A positive value redirects pport from now
                                // on through printerRedirects and keeps the status at 1.
                                if (resp != DialogResponse.POSITIVE) {
                                    if (!callbackModule.equals("")) {
                                        int replacement = (int) BA.ObjectToNumber(Common.CallSubNew2(ba.processBA == null
                                                ? ba : ba.processBA, callbackModule, "ErrPrtAct", pport));
                                        if (replacement > 0) {
                                            main.printerRedirects.Put(pport, replacement);
                                            status = 1;
                                        }
                                    }
                                    // The error mail is sent only when mail reporting is on and
                                    // md3 is non-empty.
                                    if (main._v_errmail && !main._v_md3.equals("")) {
                                        sendMail(ba, "Errore Stampante", mailer, msgS, false);
                                    }
                                    break;
                                }
                                _errm = buildReceiptHeader(ba, myprt);
                            }
                        }
                        errorDialogOpen = false;
                        if (main._v_lognf && status == 2) {
                            myprt.writeLog("Stampante impostata su GUASTA dall'utente", true);
                        }
                        // Persisting 2 here makes later calls skip this printer at the stato check
                        // near the top, unless the fiscal takeaway rule applies.
                        main.sql.ExecNonQuery("update confstampe set stato = " + BA.NumberToString(status)
                                + " where codice = " + printers.GetString("codice"));
                        printerStatus = status;
                    }
                }

                // A broken printer ends the whole call at once, and the remaining printers are not
                // visited. In turns mode the orders collected so far are deleted first. This
                // printer's orders stay in HeaddaStampare for a later call.
                if (printerStatus == 2) {
                    main.sql.ExecQuery("Select * from confstampe order by codice");
                    if (main._v_turni) {
                        int limit2 = pendingClients.getSize() - 1;
                        for (int gf = 0; gf <= limit2; gf++) {
                            main.sql.ExecNonQuery2("delete from HeaddaStampare where id = ?",
                                    Common.ArrayToList(new Object[]{BA.ObjectToString(pendingClients.Get(gf))}));
                            main.sql.ExecNonQuery2("delete from daStampare where id = ?",
                                    Common.ArrayToList(new Object[]{BA.ObjectToString(pendingClients.Get(gf))}));
                        }
                    }
                    if (main._v_disconnettiprt) myprt.disconnect();
                    return "";
                }

                int _clayout = printers.GetInt("layout");
                Map lcols = new Map();
                // Layouts without an entry get an empty style map.
                if (columnMap.getSize() > 0 && columnMap.ContainsKey(_clayout + 1)) {
                    lcols = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) columnMap.Get(_clayout + 1));
                } else {
                    lcols.Initialize();
                }

                // GroupR orders rows by department and prints a heading at each department change.
                boolean res = (printers.GetInt("GroupR") == 1);

                SQL.CursorWrapper _c = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                        main.sql.ExecQuery("select * from HeaddaStampare where codstampa = "
                                + BA.NumberToString(row + 1) + "  order by id asc"));

                if (_c.getRowCount() > 0) {
                    int limit3 = _c.getRowCount() - 1;
                    for (int woj = 0; woj <= limit3; woj++) {
                        // Layout 10 prints its table header once per order, so the flag that
                        // suppresses repeats is cleared for every order.
                        if (_clayout == 10) tableHeaderDone = 0;
                        _c.setPosition(woj);
                        String fci = "";

                        if (printers.GetInt("noturno") == 1) {
                            // The 'Turno' marker rows are excluded only for printers with noturno
                            // set and only in turns mode.
                            if (main._v_turni) fci = " and codint <>'Turno' ";
                        }

                        // The table range applies only when both bounds are set and the order has
                        // at least one real table (max tavolo > 0).
                        if (printers.GetInt("datavolo") > 0 && printers.GetInt("atavolo") > 0) {
                            if ((int) Double.parseDouble(main.sql.ExecQuerySingleResult2("Select case when max(tavolo) is null then 0 else max(tavolo) end from daStampare where id = ? and qta <> 0 ",
                                    new String[]{_c.GetString("id")})) > 0) {
                                fci = fci + " and (tavolo >=" + Common.SmartStringFormatter("", printers.GetInt("datavolo"))
                                        + " and tavolo <=" + Common.SmartStringFormatter("", printers.GetInt("atavolo")) + ") ";
                            }
                        }

                        // An order with nothing left to print is finished: it is deleted now, or
                        // queued for deletion in turns mode.
                        if (main.sql.ExecQuerySingleResult2("select count(*) from daStampare where id = ? and qta <> 0 " + fci,
                                new String[]{_c.GetString("id")}).equals(BA.NumberToString(0))) {
                            if (main._v_turni) {
                                pendingClients.Add(_c.GetString("id"));
                            } else {
                                main.sql.ExecNonQuery2("delete from HeaddaStampare where id = ?", Common.ArrayToList(new Object[]{_c.GetString("id")}));
                                main.sql.ExecNonQuery2("delete from daStampare where id = ?", Common.ArrayToList(new Object[]{_c.GetString("id")}));
                            }
                            continue;
                        }

                        boolean notesAdded = false;
                        String footerNotes = "";

                        // Layout 6 never consolidates rows.
                        if (printers.GetInt("consolida") == 1 && _clayout != 6) {
                            _consolida(ba, _c.GetString("id"));
                        }

                        String _ord = "codice asc";
                        String _rpt = "*";
                        if (_clayout == 5) {
                            // Sort key for layout 5: a leading "0" for articles and "1" for vv/ww
                            // variations, so articles come first. Then the first three characters
                            // of the variation group, or "." when the fourth description character
                            // is '*', and finally the description.
                            _ord = "case when lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww' then '1' else'0' end || case when substr(descrizione,4,1)='*' then '.' else (select substr(gruppovar.descrizione,1,3) from anagra inner join gruppovar on gruppovar.codice = anagra.gruppov where anagra.codint = daStampare.codint) end || descrizione asc";
                        }
                        if (_clayout == 13 || _clayout == 22) {
                            // Layouts 13 and 22 sort variations after articles, then by variation
                            // group index and name, then by description.
                            _ord = "case when lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww' then '1' else'0' end || (select gruppovar.indice || gruppovar.descrizione from anagra inner join gruppovar on gruppovar.codice = anagra.gruppov where anagra.codint = daStampare.codint) || descrizione asc";
                            if (_clayout == 13) {
                                lastGroup = "";
                                // Layout 13 also selects the group name as grpdes to print group
                                // headings, and the heading memory is reset for each order.
                                _rpt = "*,(select gruppovar.descrizione from anagra inner join gruppovar on gruppovar.codice = anagra.gruppov where anagra.codint = daStampare.codint) as grpdes ";
                            }
                        }

                        SQL.CursorWrapper _dt;
                        if (main._v_turni) {
                            if (res) {
                                _dt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                        main.sql.ExecQuery2("select " + _rpt + " from daStampare where id = ?"
                                                + " order by turno,(case when lower(substr(codice,1,6)) ='turno ' then 0 else (select indice from reparti where reparti.codice = daStampare.reparto) end) , totcre,codice asc",
                                                new String[]{_c.GetString("id")}));
                            } else if (_clayout == 16) {
                                // Layout 16 left-pads the key with zeros to 40 characters so codes
                                // compare at a fixed width. For example, codint "123" becomes 37
                                // zeros followed by "123". Variations take the codint of the
                                // article with the same totcre, so they sort next to it, and the
                                // 'Turno' marker is mapped to '-'.
                                _dt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                        main.sql.ExecQuery2("select " + _rpt + " from daStampare where id = ?"
                                                + " order by turno,substr('0000000000000000000000000000000000000000' || case when codint='Turno' then '-' else case when substr(codice,1,2)='vv'  or substr(codice,1,2)='ww' then (Select codint from daStampare As Ds where Ds.totcre=daStampare.totcre And substr(codice,1,2)<>'vv' and substr(codice,1,2)<>'ww') Else codint end end,-40) , QtaConDecimali,totcre,"
                                                + _ord, new String[]{_c.GetString("id")}));
                            } else {
                                _dt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                        main.sql.ExecQuery2("select " + _rpt + " from daStampare where id = ?"
                                                + " order by turno,QtaConDecimali,totcre," + _ord, new String[]{_c.GetString("id")}));
                            }
                        } else {
                            // Sorting on cast(totcre as number) orders 9 before 10, whereas text
                            // order would put "10" before "9". If the cast query throws, the plain
                            // text order is used instead.
                            try {
                                if (res) {
                                    _dt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main.sql.ExecQuery2("select " + _rpt + " from daStampare where id = ?"
                                                    + " order by (select indice from reparti where reparti.codice = daStampare.reparto) ,cast(totcre as number),codice asc",
                                                    new String[]{_c.GetString("id")}));
                                } else if (_clayout == 16) {
                                    _dt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main.sql.ExecQuery2("select " + _rpt + " from daStampare where id = ?"
                                                    + " order by substr('0000000000000000000000000000000000000000' || case when codint='Turno' then '-' else case when substr(codice,1,2)='vv'  or substr(codice,1,2)='ww' then (Select codint from daStampare As Ds where Ds.totcre=daStampare.totcre And substr(codice,1,2)<>'vv' and substr(codice,1,2)<>'ww') Else codint end end,-40) ,cast(totcre As number),codice asc",
                                                    new String[]{_c.GetString("id")}));
                                } else {
                                    _dt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                            main.sql.ExecQuery2("select " + _rpt + " from daStampare where id = ?"
                                                    + " order by QtaConDecimali,cast(totcre as number)," + _ord, new String[]{_c.GetString("id")}));
                                }
                            } catch (Exception ex) {
                                // ordinamento con cast non riuscito: si ripiega su quello semplice
                                (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                                _dt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                        main.sql.ExecQuery2("select " + _rpt + " from daStampare where id = ?"
                                                + " order by QtaConDecimali,totcre," + _ord, new String[]{_c.GetString("id")}));
                            }
                        }

                        if (_dt.getRowCount() > 0) {
                            // covers is the sum of qta over the two fixed codes for this movement,
                            // or 0 when there are none. It is passed to every footer.
                            int covers = (int) Double.parseDouble(main.sql.ExecQuerySingleResult("select case when sum(qta) is null then 0 else sum(qta) end from venduto where (codint ='888888' or codint ='888889') and nmov = "
                                    + _c.GetString("nmov")));
                            // The copy loop runs copie + 1 times. For example, copie = 2 gives
                            // three tickets, each footed "COPIA 1", "COPIA 2" and "COPIA 3". With
                            // copie = 0 there is one ticket and no COPIA banner.
                            int copie = printers.GetInt("copie");
                            _dt.setPosition(0);

                            // In turns mode, table orders are printed once only, whatever copie
                            // says.
                            if (main._v_turni && _dt.GetInt("tavolo") > 0) copie = 0;
                            // Per-item tickets are decided once per order from the first row.
                            // Table orders follow espandiT and takeaway orders follow espandi.
                            boolean pgiac = (_dt.GetInt("tavolo") > 0) ? expandTables : expandVariants;
                            String lastVariationParent = "";

                            for (int bBase = 0; bBase <= copie; bBase++) {
                                // Each copy starts without a remembered department, so the first
                                // heading is printed again.
                                if (res) lastDepartment = -1;
                                double total = 0.0;
                                try {
                                    // Without per-item tickets, the whole order is one ticket,
                                    // opened here and closed after the detail loop. With per-item
                                    // tickets, each article opens its own ticket in the detail
                                    // loop and closes it after its variations.
                                    if (Common.Not(pgiac)) {
                                        myprt._doc_inizio();
                                        myprt._doc_paginizio(_clayout == 19 || _clayout == 20);
                                        printHeader(ba, myprt, _dt.GetInt("tavolo"), _dt.GetInt("asporto"),
                                                printers.GetString("descrizione"), _clayout,
                                                main._v_turni && _dt.GetInt("tavolo") > 0, _c, lcols,
                                                printers.GetInt("righeinit"), printers.GetInt("barcodeA") == 1);
                                        // The takeaway summary is printed only for orders at table
                                        // -1 when RiepAsporto is set.
                                        if (_dt.GetInt("tavolo") == -1 && printers.GetInt("RiepAsporto") == 1) {
                                            printSummary(ba, printers, myprt, _clayout, _dt, _c, row, "RiepAsporto");
                                        }
                                    }

                                    boolean takeaway = _dt.GetInt("tavolo") <= 0;
                                    int _t = 0;
                                    Map mergedVariations = new Map();
                                    // The merged-variation map is used only by layout 18.
                                    if (_clayout == 18) mergedVariations.Initialize();
                                    int _opnm = _dt.GetInt("operatore");
                                    int _nmx2 = _dt.getRowCount() - 1;
                                    for (int f = 0; f <= _nmx2; f++) {
                                        _dt.setPosition(f);
                                        String croclc;
                                        if (printers.GetInt("StampaImmagine") == 1) croclc = _dt.GetString("codint"); else croclc = "";

                                        boolean inTurns = false;
                                        if (main._v_turni && _dt.GetInt("tavolo") > 0) {
                                            // A negative turno marks an "Avanti Turno" row. Its
                                            // sold line is locked in venduto (lockturno = 1) even
                                            // when its quantity is zero.
                                            if (Double.parseDouble(_dt.GetString("turno")) < 0.0) {
                                                main.sql.ExecNonQuery2("update venduto set lockturno=1 where idRiga = ?",
                                                        Common.ArrayToList(new Object[]{_dt.GetString("idRiga")}));
                                            }
                                            // Rows whose quantity rounds to 0 at 3 decimals never
                                            // open a turn header.
                                            if (Common.Round2(_dt.GetDouble("qta"), 3) != 0.0) {
                                                inTurns = true;
                                                // _t holds the last turn whose header was printed.
                                                // It starts at 0, so the first turn gets a header
                                                // but no separator in front of it.
                                                if (_t != _dt.GetInt("turno")) {
                                                    if (res) lastDepartment = -1;
                                                    if (Double.parseDouble(_dt.GetString("turno")) < 0.0) {
                                                        // intestazione "Avanti Turno"
                                                        if (_t != 0) {
                                                            // With TagliaTurno each turn gets its own ticket:
                                                            // the current one is footed and cut, then a new
                                                            // header is printed. Otherwise only a separator line
                                                            // is printed.
                                                            if (printers.GetInt("TagliaTurno") == 1) {
                                                                printFooter(ba, myprt, BA.NumberToString(_c.GetInt("codstampa")),
                                                                        BA.NumberToString(_opnm), covers, _clayout, "", 0.0,
                                                                        _c.GetString("nmov"), lcols, _c.GetString("id"));
                                                                myprt._doc_pagfine(printers.GetInt("notaglio") == 1);
                                                                printHeader(ba, myprt, _dt.GetInt("tavolo"), _dt.GetInt("asporto"),
                                                                        printers.GetString("descrizione"), _clayout, true, _c, lcols,
                                                                        printers.GetInt("righeinit"), printers.GetInt("barcodeA") == 1);
                                                            } else if (_clayout == 12) {
                                                                myprt._doc_testostile(false, false, false, false, false, false, true,
                                                                        styleFor(ba, lcols, "DStampaSeparatoreTurno"));
                                                                myprt._doc_testostampa(modfunstr.spaces(ba, 42));
                                                            } else {
                                                                myprt._doc_testostile(_clayout == 1, false, false, false, false, false, false,
                                                                        styleFor(ba, lcols, "DStampaSeparatoreTurno"));
                                                                myprt._doc_testostampa("------------------------------------------\n");
                                                            }
                                                        }
                                                        myprt._doc_testogiustifica(1);
                                                        if (_clayout != 4 && _clayout != 5 && _clayout != 9) {
                                                            myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, _clayout != 2,
                                                                    false, false, true, styleFor(ba, lcols, "DStampaAvantiTurno"));
                                                            // Layout 11 prints turn -1 under a fixed label
                                                            // instead of a number.
                                                            if (_clayout == 11 && _dt.GetInt("turno") == -1) {
                                                                myprt._doc_testostampa("Pietanze veloci");
                                                            } else {
                                                                // The negative turn is printed as a positive number,
                                                                // so turn -2 prints "Avanti Turno 2".
                                                                myprt._doc_testostampa("Avanti Turno " + BA.NumberToString(_dt.GetInt("turno") * -1));
                                                            }
                                                            if (printers.GetInt("riepAT") == 1) {
                                                                printTurnSummary(ba, myprt, _c.GetString("nmov"), _clayout, _dt.GetString("turno"),
                                                                        _c.GetString("id"), (int) Double.parseDouble(printers.GetString("codice")), lcols);
                                                            }
                                                        }
                                                        myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false,
                                                                styleFor(ba, lcols, "DStampaSalaSuTurno"));
                                                        myprt._doc_testogiustifica(0);
                                                        // Operator numbers outside 2..9 (2..40 with extended
                                                        // operators) are replaced by the current operator,
                                                        // and so is 1. The waiters cursor below is 0-based,
                                                        // hence the - 1.
                                                        if (_opnm > 1) {
                                                            if (_opnm > (main._v_opextended ? 40 : 9)) _opnm = main._operatore;
                                                        } else {
                                                            _opnm = main._operatore;
                                                        }
                                                        main.waiters.setPosition(_opnm - 1);
                                                        boolean showTable = true;
                                                        if (main._v_stampasala && main.tableRooms.ContainsKey(_dt.GetInt("tavolo"))) {
                                                            if (_clayout != 3 && _clayout != 6 && _clayout != 21 && _clayout != 10) {
                                                                if (_clayout != 19 && _clayout != 20) {
                                                                    if (_clayout != 4 && _clayout != 5 && _clayout != 9 && _clayout != 12 && _clayout != 13) {
                                                                        if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                            myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo"))) + ": "
                                                                                    + BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo"))));
                                                                        } else {
                                                                            myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo")))
                                                                                    + ": Tav." + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                        }
                                                                    } else {
                                                                        myprt._doc_testogiustifica(1);
                                                                        myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, _clayout != 2,
                                                                                false, false, true, styleFor(ba, lcols, "DStampaTavoloSuTurno"));
                                                                        if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                            myprt._doc_testostampa(BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo")))
                                                                                    + "-Avanti T." + BA.NumberToString(Double.parseDouble(_dt.GetString("turno")) * -1.0));
                                                                        } else {
                                                                            myprt._doc_testostampa("Tav." + BA.NumberToString(_dt.GetInt("tavolo"))
                                                                                    + "-Avanti T." + BA.NumberToString(Double.parseDouble(_dt.GetString("turno")) * -1.0));
                                                                        }
                                                                        if (printers.GetInt("riepAT") == 1) {
                                                                            printTurnSummary(ba, myprt, _c.GetString("nmov"), _clayout, _dt.GetString("turno"),
                                                                                    _c.GetString("id"), (int) Double.parseDouble(printers.GetString("codice")), lcols);
                                                                        }
                                                                        myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false,
                                                                                styleFor(ba, lcols, "DStampaSalaSuTurno"));
                                                                        myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo")))
                                                                                + "  -  Cam.:" + main.waiters.GetString("descrizione"));
                                                                    }
                                                                } else {
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, _clayout != 2,
                                                                            false, false, true, styleFor(ba, lcols, "DStampaTavoloSuTurno"));
                                                                    if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                        myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo"))) + ": "
                                                                                + BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo"))));
                                                                    } else {
                                                                        myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo")))
                                                                                + ": Tav." + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                    }
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false,
                                                                            styleFor(ba, lcols, "DStampaSalaSuTurno"));
                                                                }
                                                                if (_clayout != 4 && _clayout != 5 && _clayout != 9 && _clayout != 12 && _clayout != 13) {
                                                                    myprt._doc_testostampa("Op:" + main.waiters.GetString("descrizione") + " "
                                                                            + DateTime.Time(currentTime(ba)));
                                                                } else {
                                                                    myprt._doc_testogiustifica(0);
                                                                }
                                                            } else {
                                                                // Layout 10 prints the room and table block only
                                                                // once per order. The flag is reset for each order
                                                                // at the top of the order loop.
                                                                if (_clayout != 10 || tableHeaderDone == 0) {
                                                                    myprt._doc_testogiustifica(1);
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false,
                                                                            styleFor(ba, lcols, "DStampaSalaSuTurno"));
                                                                    myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo")))
                                                                            + "  -  Cam.:" + main.waiters.GetString("descrizione"));
                                                                    myprt._doc_testostile(false, true, true, true, false, false, false,
                                                                            styleFor(ba, lcols, "DStampaTavoloSuTurno"));
                                                                    if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                        myprt._doc_testostampa(BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo"))));
                                                                    } else {
                                                                        myprt._doc_testostampa("Tavolo:" + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                    }
                                                                    myprt._doc_testogiustifica(0);
                                                                }
                                                                if (_clayout == 10) tableHeaderDone = 1;
                                                            }
                                                            showTable = false;
                                                        }
                                                        if (showTable) {
                                                            if (_clayout != 3 && _clayout != 6 && _clayout != 21 && _clayout != 10
                                                                    && _clayout != 19 && _clayout != 20) {
                                                                if (_clayout != 4 && _clayout != 5 && _clayout != 9 && _clayout != 12 && _clayout != 13) {
                                                                    myprt._doc_testostampa("Tav:" + BA.NumberToString(_dt.GetInt("tavolo"))
                                                                            + " Op:" + main.waiters.GetString("descrizione") + " "
                                                                            + DateTime.Time(currentTime(ba)));
                                                                } else {
                                                                    myprt._doc_testogiustifica(1);
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, _clayout != 2,
                                                                            false, false, _clayout != 12, styleFor(ba, lcols, "DStampaTavoloSuTurno"));
                                                                    myprt._doc_testostampa("Tav." + BA.NumberToString(_dt.GetInt("tavolo"))
                                                                            + " - Avanti T." + BA.NumberToString(Double.parseDouble(_dt.GetString("turno")) * -1.0));
                                                                    if (printers.GetInt("riepAT") == 1) {
                                                                        printTurnSummary(ba, myprt, _c.GetString("nmov"), _clayout, _dt.GetString("turno"),
                                                                                _c.GetString("id"), (int) Double.parseDouble(printers.GetString("codice")), lcols);
                                                                    }
                                                                    myprt._doc_testogiustifica(0);
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false, "");
                                                                }
                                                            } else {
                                                                if (_clayout != 10 || tableHeaderDone == 0) {
                                                                    myprt._doc_testostile(true, true, true, true, false, false, false,
                                                                            styleFor(ba, lcols, "DStampaTavoloSuTurno"));
                                                                    myprt._doc_testogiustifica(1);
                                                                    myprt._doc_testostampa("Tavolo:" + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                    myprt._doc_testogiustifica(0);
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false, "");
                                                                }
                                                                if (_clayout == 10) tableHeaderDone = 1;
                                                            }
                                                        }
                                                        if (printers.GetInt("RiepTurni") == 1) {
                                                            printSummary(ba, printers, myprt, _clayout, _dt, _c, row, "RiepTurni");
                                                        }
                                                        myprt._doc_testostampa("\n\n");
                                                        int turn = _dt.GetInt("turno");
                                                        // After an "Avanti Turno" header, the 'Turno' marker
                                                        // row itself is not printed as a detail line when
                                                        // turnSeparated is set.
                                                        if (_dt.GetString("codint").equals("Turno") && turnSeparated) {
                                                            _t = turn;
                                                            continue;
                                                        }
                                                        // With turnSeparated off, the row that opened an
                                                        // "Avanti Turno" header is not printed as a detail
                                                        // line if its quantity is positive.
                                                        if (Common.Round2(_dt.GetDouble("qta"), 3) > 0.0 && Common.Not(turnSeparated)) {
                                                            _t = turn;
                                                            continue;
                                                        }
                                                    } else {
                                                        // intestazione del turno
                                                        if (_t != 0) {
                                                            if (printers.GetInt("TagliaTurno") == 1) {
                                                                printFooter(ba, myprt, BA.NumberToString(_c.GetInt("codstampa")),
                                                                        BA.NumberToString(_opnm), covers, _clayout, "", 0.0,
                                                                        _c.GetString("nmov"), lcols, _c.GetString("id"));
                                                                myprt._doc_pagfine(printers.GetInt("notaglio") == 1);
                                                                printHeader(ba, myprt, _dt.GetInt("tavolo"), _dt.GetInt("asporto"),
                                                                        printers.GetString("descrizione"), _clayout, true, _c, lcols,
                                                                        printers.GetInt("righeinit"), printers.GetInt("barcodeA") == 1);
                                                            } else if (_clayout == 12) {
                                                                myprt._doc_testostile(false, false, false, false, false, false, true, "");
                                                                myprt._doc_testostampa(modfunstr.spaces(ba, 42));
                                                            } else {
                                                                myprt._doc_testostile(_clayout == 1, false, false, false, false, false, false,
                                                                        styleFor(ba, lcols, "DStampaSeparatoreTurno"));
                                                                myprt._doc_testostampa("------------------------------------------\n");
                                                            }
                                                        }
                                                        myprt._doc_testogiustifica(1);
                                                        if (_clayout != 4 && _clayout != 12) {
                                                            myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, _clayout != 2,
                                                                    false, false, _dt.GetInt("turno") == 1,
                                                                    styleFor(ba, lcols, "DStampaConTurniDaAvanzare"));
                                                            myprt._doc_testostampa("**** Turno " + _dt.GetString("turno") + " ****");
                                                        }
                                                        myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false, "");
                                                        myprt._doc_testogiustifica(0);
                                                        if (_opnm > 1) {
                                                            if (_opnm > (main._v_opextended ? 40 : 9)) _opnm = main._operatore;
                                                        } else {
                                                            _opnm = main._operatore;
                                                        }
                                                        main.waiters.setPosition(_opnm - 1);
                                                        boolean showTable = true;
                                                        if (main._v_stampasala && main.tableRooms.ContainsKey(_dt.GetInt("tavolo"))) {
                                                            if (_clayout != 3 && _clayout != 6 && _clayout != 21 && _clayout != 10) {
                                                                if (_clayout != 19 && _clayout != 20) {
                                                                    if (_clayout != 4 && _clayout != 5 && _clayout != 9 && _clayout != 12 && _clayout != 13) {
                                                                        if (_clayout == 14) {
                                                                            myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false,
                                                                                    styleFor(ba, lcols, "HDicituraSalaAsportoTavolo"));
                                                                        }
                                                                        if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                            myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo"))) + ": "
                                                                                    + BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo"))));
                                                                        } else {
                                                                            myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo")))
                                                                                    + ": Tav." + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                        }
                                                                        if (_clayout == 14) {
                                                                            myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false, "");
                                                                        }
                                                                    } else {
                                                                        myprt._doc_testogiustifica(1);
                                                                        myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, _clayout != 2,
                                                                                false, false, _dt.GetInt("turno") == 1 && _clayout != 12,
                                                                                styleFor(ba, lcols, "DStampaTavolo"));
                                                                        if (_clayout == 12) {
                                                                            if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                                myprt._doc_testostampa(BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo"))));
                                                                            } else {
                                                                                myprt._doc_testostampa("Tavolo" + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                            }
                                                                        } else {
                                                                            if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                                myprt._doc_testostampa(BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo")))
                                                                                        + " - Turno " + _dt.GetString("turno"));
                                                                            } else {
                                                                                myprt._doc_testostampa("Tav." + BA.NumberToString(_dt.GetInt("tavolo"))
                                                                                        + " - Turno " + _dt.GetString("turno"));
                                                                            }
                                                                        }
                                                                        myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false,
                                                                                styleFor(ba, lcols, "DStampaSala"));
                                                                        myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo")))
                                                                                + "  -  Cam.:" + main.waiters.GetString("descrizione"));
                                                                    }
                                                                } else {
                                                                    if (_clayout == 20) {
                                                                        myprt._doc_testostile(false, true, true, true, false, false, false, "");
                                                                        myprt._doc_testostampa(" ");
                                                                        myprt._doc_testostampa(" ");
                                                                        myprt._doc_testogiustifica(1);
                                                                    }
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, _clayout != 2,
                                                                            false, false, true, styleFor(ba, lcols, "DStampaTavoloSuTurno"));
                                                                    if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                        myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo"))) + ": "
                                                                                + BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo"))));
                                                                    } else {
                                                                        myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo")))
                                                                                + ": Tav." + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                    }
                                                                    if (_clayout == 20) {
                                                                        myprt._doc_testostile(false, true, true, true, false, false, false, "");
                                                                        myprt._doc_testostampa(" ");
                                                                        myprt._doc_testostampa(" ");
                                                                        myprt._doc_testogiustifica(0);
                                                                    }
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false,
                                                                            styleFor(ba, lcols, "DStampaSalaSuTurno"));
                                                                }
                                                                if (_clayout != 4 && _clayout != 5 && _clayout != 9 && _clayout != 12 && _clayout != 13) {
                                                                    myprt._doc_testostampa("Op:" + main.waiters.GetString("descrizione") + " "
                                                                            + DateTime.Time(currentTime(ba)));
                                                                } else {
                                                                    myprt._doc_testogiustifica(0);
                                                                }
                                                            } else {
                                                                if (_clayout != 10 || tableHeaderDone == 0) {
                                                                    myprt._doc_testogiustifica(1);
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false,
                                                                            styleFor(ba, lcols, "DStampaSala"));
                                                                    myprt._doc_testostampa(BA.ObjectToString(main.tableRooms.Get(_dt.GetInt("tavolo")))
                                                                            + "  -  Cam.:" + main.waiters.GetString("descrizione"));
                                                                    myprt._doc_testostile(false, true, true, true, false, false, false,
                                                                            styleFor(ba, lcols, "DStampaTavolo"));
                                                                    if (main.tableNames.ContainsKey(_dt.GetInt("tavolo"))) {
                                                                        myprt._doc_testostampa(BA.ObjectToString(main.tableNames.Get(_dt.GetInt("tavolo"))));
                                                                    } else {
                                                                        myprt._doc_testostampa("Tavolo:" + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                    }
                                                                    myprt._doc_testogiustifica(0);
                                                                }
                                                                if (_clayout == 10) tableHeaderDone = 1;
                                                            }
                                                            showTable = false;
                                                        }
                                                        if (showTable) {
                                                            if (_clayout != 3 && _clayout != 6 && _clayout != 21 && _clayout != 10
                                                                    && _clayout != 19 && _clayout != 20) {
                                                                if (_clayout != 4 && _clayout != 5 && _clayout != 9 && _clayout != 12 && _clayout != 13) {
                                                                    myprt._doc_testostampa("Tav:" + BA.NumberToString(_dt.GetInt("tavolo"))
                                                                            + " Op:" + main.waiters.GetString("descrizione") + " "
                                                                            + DateTime.Time(currentTime(ba)));
                                                                } else {
                                                                    myprt._doc_testogiustifica(1);
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, _clayout != 2,
                                                                            false, false, _dt.GetInt("turno") == 1 && _clayout != 12,
                                                                            styleFor(ba, lcols, "DStampaTavolo"));
                                                                    if (_clayout == 12) {
                                                                        myprt._doc_testostampa("Tavolo:" + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                    } else {
                                                                        myprt._doc_testostampa("Tav:" + BA.NumberToString(_dt.GetInt("tavolo"))
                                                                                + " - Turno " + _dt.GetString("turno"));
                                                                    }
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false, "");
                                                                    myprt._doc_testogiustifica(0);
                                                                }
                                                            } else {
                                                                if (_clayout != 10 || tableHeaderDone == 0) {
                                                                    myprt._doc_testostile(true, true, true, true, false, false, false, "");
                                                                    myprt._doc_testogiustifica(1);
                                                                    myprt._doc_testostampa("Tavolo:" + BA.NumberToString(_dt.GetInt("tavolo")));
                                                                    myprt._doc_testogiustifica(0);
                                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, false, false, false, "");
                                                                }
                                                                if (_clayout == 10) tableHeaderDone = 1;
                                                            }
                                                        }
                                                        if (printers.GetInt("RiepTurni") == 1) {
                                                            printSummary(ba, printers, myprt, _clayout, _dt, _c, row, "RiepTurni");
                                                        }
                                                        myprt._doc_testostampa("\n\n");
                                                    }
                                                } else if (Double.parseDouble(_dt.GetString("turno")) < 0.0) {
                                                    if (Common.Round2(_dt.GetDouble("qta"), 3) == 0.0) continue;
                                                    if (_dt.GetString("codint").equals("Turno")) continue;
                                                }
                                            }
                                        }
                                        // _t only moves forward for rows that took part in turn
                                        // handling, so a change of turno is detected on the next
                                        // counted row.
                                        if (inTurns) _t = _dt.GetInt("turno");

                                        // riga di dettaglio
                                        if (_opnm == 0) _opnm = _dt.GetInt("operatore");

                                        // Rows whose quantity rounds to zero at 3 decimals are not
                                        // printed. For example, 0.0004 rounds to 0.
                                        if (Common.Round2(_dt.GetDouble("qta"), 3) == 0.0) {
                                            continue;
                                        }

                                        // On per-item tickets vv/ww rows are not printed as lines
                                        // of their own, because they are printed with their
                                        // article further down.
                                        if (pgiac) {
                                            if (_dt.GetString("codice").trim().startsWith("vv")) continue;
                                            if (_dt.GetString("codice").trim().startsWith("ww")) continue;
                                            myprt._doc_inizio();
                                            myprt._doc_paginizio(_clayout == 19 || _clayout == 20);
                                            printHeader(ba, myprt, _dt.GetInt("tavolo"), _dt.GetInt("asporto"),
                                                    printers.GetString("descrizione"), _clayout,
                                                    main._v_turni && _dt.GetInt("tavolo") > 0, _c, lcols,
                                                    printers.GetInt("righeinit"), printers.GetInt("barcodeA") == 1);
                                        }

                                        if (_clayout == 5 || _clayout == 12 || _clayout == 13) {
                                            // In layouts 5, 12 and 13 a blank line is printed
                                            // before an article that follows an article, and
                                            // before any row whose totcre differs from the last
                                            // variation printed.
                                            if (lastTotcre.equals("") || lastTotcre.equals(_dt.GetString("totcre"))) {
                                                if (lastTotcre.equals("")
                                                        && (Common.Not(_dt.GetString("codice").trim().startsWith("vv"))
                                                        && Common.Not(_dt.GetString("codice").trim().startsWith("ww")))) {
                                                    myprt._doc_testostile(false, false, false, false, false, false, false, "");
                                                    myprt._doc_testostampa(" ");
                                                }
                                            } else {
                                                myprt._doc_testostile(false, false, false, false, false, false, false, "");
                                                myprt._doc_testostampa(" ");
                                            }
                                        }
                                        myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1,
                                                _clayout == 4 || _clayout == 5 || _clayout == 9 || _clayout == 12 || _clayout == 13,
                                                false, false, false, styleFor(ba, lcols, "DStampaRigaDettaglio"));
                                        // The quantity is padded to 5 characters behind 2 spaces.
                                        // For example, qta "2" becomes "  2    ", 7 characters in
                                        // all.
                                        String qtyText = "  " + modfunstr._left(ba, _dt.GetString("qta") + modfunstr.spaces(ba, 5), 5L);
                                        if (_clayout == 7) {
                                            boolean variation = _dt.GetString("codice").trim().startsWith("vv")
                                                    || _dt.GetString("codice").trim().startsWith("ww");
                                            if (Common.Not(variation)) {
                                                // Layout 7 marks article quantities with an X. For
                                                // example, "2" becomes "  2 X  ".
                                                qtyText = "  " + modfunstr._left(ba, _dt.GetString("qta") + " X   ", 5L);
                                            }
                                        }
                                        if (_clayout == 4 || _clayout == 5 || _clayout == 9 || _clayout == 12 || _clayout == 13) {
                                            // Compact layouts trim the quantity to one space on
                                            // each side. For example, "  2    " becomes " 2 ".
                                            qtyText = " " + qtyText.trim() + " ";
                                        }
                                        // The departments cursor is positioned directly by the
                                        // reparto value, and the heading repeats only when the
                                        // department changes.
                                        if (res && lastDepartment != _dt.GetInt("reparto")) {
                                            main.departments.setPosition(_dt.GetInt("reparto"));
                                            myprt._doc_testostile(false, true, true, true, false, false, false,
                                                    styleFor(ba, lcols, "DStampaDescrizioneReparto"));
                                            myprt._doc_testostampa(main.departments.GetString("descrizione"));
                                            myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1,
                                                    _clayout == 4 || _clayout == 5 || _clayout == 9 || _clayout == 13,
                                                    false, false, false, styleFor(ba, lcols, "DStampaRigaDettaglio"));
                                            lastDepartment = _dt.GetInt("reparto");
                                        }

                                        String _a2 = _dt.GetString("descrizione").trim();
                                        // Layouts 6 and 8 print the memo separately, so it is not
                                        // appended to the description here.
                                        if (!_dt.GetString("memo").equals("") && _clayout != 6 && _clayout != 8) {
                                            _a2 = _a2 + _dt.GetString("memo");
                                        }
                                        // Layouts 6, 21 and 8 show a price. The sold line is
                                        // looked up first in main.sql, then in secondarySql. The
                                        // value -1000 stands for "no amount found".
                                        if (_clayout == 6 || _clayout == 21 || _clayout == 8) {
                                            // prezzo della riga dal venduto, altrimenti dal listino
                                            double amount = -1000.0;
                                            double amountQty = 1.0;
                                            if (Double.parseDouble(main.sql.ExecQuerySingleResult2("select count(*) from venduto where nmov = "
                                                    + _c.GetString("nmov") + " and \tidRiga=?", new String[]{_dt.GetString("idRiga")})) > 0.0) {
                                                amount = Double.parseDouble(main.sql.ExecQuerySingleResult2("select case when importo is null then -1000 else importo end from venduto where nmov = "
                                                        + _c.GetString("nmov") + " and \tidRiga=?", new String[]{_dt.GetString("idRiga")}));
                                                amountQty = Double.parseDouble(main.sql.ExecQuerySingleResult2("select case when qta is null then 1 else qta end from venduto where nmov = "
                                                        + _c.GetString("nmov") + " and \tidRiga=?", new String[]{_dt.GetString("idRiga")}));
                                            } else if (Double.parseDouble(main.secondarySql.ExecQuerySingleResult2("select count(*) from venduto where nmov = "
                                                    + _c.GetString("nmov") + " and \tidRiga=?", new String[]{_dt.GetString("idRiga")})) > 0.0) {
                                                amount = Double.parseDouble(main.secondarySql.ExecQuerySingleResult2("select case when importo is null then -1000 else importo end from venduto where nmov = "
                                                        + _c.GetString("nmov") + " and \tidRiga=?", new String[]{_dt.GetString("idRiga")}));
                                                amountQty = Double.parseDouble(main.secondarySql.ExecQuerySingleResult2("select case when qta is null then 1 else qta end from venduto where nmov = "
                                                        + _c.GetString("nmov") + " and \tidRiga=?", new String[]{_dt.GetString("idRiga")}));
                                            }
                                            double price;
                                            // Without a sold amount, the list price is used. Its
                                            // sign is flipped for negative quantities so
                                            // cancellations print negative.
                                            if (amount == -1000.0) {
                                                price = Double.parseDouble(main.sql.ExecQuerySingleResult2("select case when list1 is null then 0 else list1 end  from anagra where codint  =?",
                                                        new String[]{_dt.GetString("codint")}));
                                                if (_dt.GetInt("qta") < 0) {
                                                    price *= -1.0;
                                                }
                                            } else {
                                                // The unit price is scaled to the printed quantity.
                                                // For example, an amount of 9.00 for qta 3 with 2
                                                // printed gives 6.00, rounded to 2 decimals.
                                                price = Common.Round2(amount / amountQty * _dt.GetDouble("qta"), 2);
                                            }
                                            if (_clayout == 8) {
                                                if (price > 0.0) {
                                                    myprt._doc_testostile(false, true, true, true, false, false, false,
                                                            styleFor(ba, lcols, "DStampaRigaImporto"));
                                                }
                                                qtyText = " " + qtyText.trim() + " ";
                                            } else {
                                                if (!_dt.GetString("codice").trim().startsWith("vv")
                                                        && !_dt.GetString("codice").trim().startsWith("ww")) {
                                                    // Article lines use 23 description characters plus a
                                                    // right-aligned 9-character price, 32 in all.
                                                    // Variations use 20 + 9 because they carry a wider
                                                    // quantity prefix.
                                                    _a2 = modfunstr._left(ba, _a2 + modfunstr.spaces(ba, 23), 23L)
                                                            + modfunstr.right(ba, modfunstr.spaces(ba, 9)
                                                            + Common.NumberFormat2(price, 1, 2, 2, false), 9L);
                                                } else {
                                                    _a2 = modfunstr._left(ba, _a2 + modfunstr.spaces(ba, 20), 20L)
                                                            + modfunstr.right(ba, modfunstr.spaces(ba, 9)
                                                            + Common.NumberFormat2(price, 1, 2, 2, false), 9L);
                                                }
                                                // The footer total adds prices only in layouts 6 and
                                                // 21. Rows printed on per-item takeaway tickets and
                                                // expanded table rows are left out.
                                                if (Common.Not(pgiac && _dt.GetInt("asporto") >= 0)) {
                                                    if (Common.Not(expandTables && _dt.GetInt("tavolo") > 0)) {
                                                        total += price;
                                                    }
                                                }
                                            }
                                        }

                                        String text;
                                        String prefix;
                                        if (!_dt.GetString("codice").trim().startsWith("vv")
                                                && !_dt.GetString("codice").trim().startsWith("ww")) {
                                            // Message and menu codes print only their description,
                                            // and they do not count toward retryCount.
                                            if (Common.Not(isMessageCode(ba, _dt.GetString("codint")))
                                                    && Common.Not(isMenuCode(ba, _dt.GetString("codint")))) {
                                                if (_clayout == 14) {
                                                    text = _dt.GetString("codint").trim() + "-" + _a2;
                                                } else if (_clayout == 15) {
                                                    text = "x  " + _dt.GetString("codint").trim();
                                                } else {
                                                    // Layout 18 appends the vv variations of the same
                                                    // totcre to the article text, with '+' removed. It
                                                    // records their idRiga so those rows are skipped
                                                    // when the loop reaches them.
                                                    if (_clayout == 18) {
                                                        // accoda alla descrizione le varianti della stessa riga
                                                        if (Double.parseDouble(main.sql.ExecQuerySingleResult2("select count(*) from venduto where nmov = "
                                                                + _c.GetString("nmov") + " and \ttotcre=?"
                                                                + " and  lower(substr(codice,1,2))='vv'", new String[]{_dt.GetString("totcre")})) > 0.0) {
                                                            SQL.CursorWrapper merged = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                                                    main.sql.ExecQuery2("select descrizione,idRiga from venduto where nmov = "
                                                                            + _c.GetString("nmov") + " and \ttotcre=?"
                                                                            + " and  lower(substr(codice,1,2))='vv'  order by (select gruppovar.indice || gruppovar.descrizione from anagra inner join gruppovar on gruppovar.codice = anagra.gruppov where anagra.codint = venduto.codint) || descrizione asc  ",
                                                                            new String[]{_dt.GetString("totcre")}));
                                                            if (merged.getRowCount() > 0) {
                                                                int lastMerged = merged.getRowCount() - 1;
                                                                for (int m = 0; m <= lastMerged; m++) {
                                                                    merged.setPosition(m);
                                                                    _a2 = _a2 + " " + merged.GetString("descrizione").replace("+", "");
                                                                    mergedVariations.Put(merged.GetString("idRiga"), " ");
                                                                }
                                                            }
                                                            merged.Close();
                                                        }
                                                    }
                                                    text = _a2;
                                                }
                                                // retryCount accumulates the rounded quantities of
                                                // printed article rows. Message and menu codes are
                                                // not added, and nothing in this method resets it.
                                                retryCount = (int) (retryCount + Common.Round2(_dt.GetDouble("qta"), 3));
                                                lastQty = _dt.GetDouble("qta");
                                            } else {
                                                lastQty = _dt.GetDouble("qta");
                                                text = _a2;
                                            }
                                            // Printing an article clears the variation memory, so
                                            // the next variation re-evaluates its parent heading
                                            // and blank-line separator.
                                            lastVariationParent = "";
                                            lastTotcre = "";
                                            prefix = qtyText;
                                        } else {
                                            // Layout 18 has already appended these variations to
                                            // the article's own line, so they are not printed
                                            // again.
                                            if (_clayout == 18) {
                                                if (mergedVariations.ContainsKey(_dt.GetString("idRiga"))) {
                                                    continue;
                                                }
                                            } else if (_clayout == 13 && !lastGroup.equals(_dt.GetString("grpdes"))) {
                                                myprt._doc_testostile(false, false, false, false, false, false, false, "");
                                                myprt._doc_testostampa("------------------------------------");
                                                myprt._doc_testostile(false, true, true, false, false, false, false,
                                                        styleFor(ba, lcols, "DStampaDescrizioneGruppo"));
                                                myprt._doc_testostampa("   " + _dt.GetString("grpdes") + " :");
                                                lastGroup = _dt.GetString("grpdes");
                                            }
                                            if (_clayout != 5 && _clayout != 12 && _clayout != 13) {
                                                // The variation's quantity is blanked when both it
                                                // and the preceding article have quantity 1 (except
                                                // in layout 6), and always in layout 22.
                                                if (lastQty == 1.0 && (_dt.GetDouble("qta").doubleValue() == 1.0 && _clayout != 6)
                                                        || _clayout == 22) {
                                                    qtyText = "   ";
                                                }
                                            } else {
                                                // Remembering the totcre of the last variation lets
                                                // the next row decide whether a blank separator line
                                                // is needed.
                                                lastTotcre = _dt.GetString("totcre");
                                                // In layouts 5, 12 and 13 the variation quantity is
                                                // blanked when it is at most 1, and a leading "+ "
                                                // is removed from the text.
                                                if (_dt.GetDouble("qta") <= 1.0) {
                                                    qtyText = "   ";
                                                }
                                                if (_a2.startsWith("+ ")) {
                                                    _a2 = _a2.substring(2);
                                                }
                                            }
                                            // In SQLite, substr(codice,0,3) yields the first two
                                            // characters, so this counts articles (not vv/ww) with
                                            // the same totcre and a non-zero quantity in this
                                            // batch. When the parent article is printed, the
                                            // variation is printed under it.
                                            if (!main.sql.ExecQuerySingleResult2("select count(*) from daStampare where id = ?"
                                                    + " and qta <> 0  and substr(codice,0,3)<>'vv' and substr(codice,0,3)<>'ww'  and totcre = ?",
                                                    new String[]{_c.GetString("id"), _dt.GetString("totcre")}).equals(BA.NumberToString(0))) {
                                                String variationPrefix;
                                                if (_clayout == 9) {
                                                    variationPrefix = "   " + qtyText.trim();
                                                } else {
                                                    variationPrefix = "   " + qtyText;
                                                }
                                                if (_clayout != 5 && _clayout != 12 && _clayout != 13) {
                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2,
                                                            _clayout == 4 || _clayout == 5 || _clayout == 9,
                                                            _clayout == 9, _clayout < 3, false, false,
                                                            styleFor(ba, lcols, "DStampaVariazioni"));
                                                    prefix = variationPrefix;
                                                    text = _a2;
                                                } else {
                                                    // In compact layouts a variation marked with '*'
                                                    // prints without the asterisk and with a two-space
                                                    // prefix.
                                                    if (_a2.contains("*")) {
                                                        text = _a2.trim().replace("*", "");
                                                        prefix = "  ";
                                                    } else {
                                                        prefix = variationPrefix;
                                                        text = _a2;
                                                    }
                                                    myprt._doc_testostile(false, true, _clayout != 13,
                                                            _dt.GetString("descrizione").contains("*"), false, false, false,
                                                            styleFor(ba, lcols, "DStampaVariazioni"));
                                                }
                                                lastVariationParent = "";
                                            } else {
                                                // variante senza articolo in stampa: si indica l'articolo modificato
                                                try {
                                                    String parent;
                                                    if (Double.parseDouble(main.sql.ExecQuerySingleResult2("select count(*) from daStampare where id = ?"
                                                            + "  and substr(codice,0,3)<>'vv' and substr(codice,0,3)<>'ww'  and totcre = ?",
                                                            new String[]{_c.GetString("id"), _dt.GetString("totcre")})) > 0.0) {
                                                        parent = main.sql.ExecQuerySingleResult2("select descrizione from daStampare where id = ?"
                                                                + "  and substr(codice,0,3)<>'vv' and substr(codice,0,3)<>'ww'  and totcre = ?",
                                                                new String[]{_c.GetString("id"), _dt.GetString("totcre")});
                                                        // The parent heading is printed once for a run of
                                                        // consecutive variations of the same article.
                                                        if (!lastVariationParent.equals(parent)) {
                                                            myprt._doc_testostampa("Modifica Variazioni a " + parent);
                                                        }
                                                    } else {
                                                        myprt._doc_testostampa("Modifica Variazioni :");
                                                        parent = lastVariationParent;
                                                    }
                                                    // Errors while naming the parent are only logged.
                                                    // The variation line itself is still printed below.
                                                    lastVariationParent = parent;
                                                } catch (Exception ex) {
                                                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                                                    logError(ba, Common.LastException(ba).getMessage());
                                                }
                                                myprt._doc_testostile(_clayout == 1, _clayout >= 3, _clayout >= 3 && _clayout != 13,
                                                        _clayout == 9, false, false, false, styleFor(ba, lcols, "DStampaVariazioni"));
                                                text = _a2;
                                                prefix = qtyText;
                                            }
                                        }

                                        // A negative quantity in the prefix switches to the
                                        // cancellation style.
                                        if (modfunstr.toNumber(ba, prefix) < 0.0) {
                                            myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, false, false, false, true,
                                                    styleFor(ba, lcols, "DStampaRigaCancellazione"));
                                        }
                                        // Message and menu rows with a positive quantity replace
                                        // the quantity with "**** ".
                                        if (isMessageCode(ba, _dt.GetString("codint")) || isMenuCode(ba, _dt.GetString("codint"))) {
                                            if (modfunstr.toNumber(ba, prefix) > 0.0) {
                                                prefix = "**** ";
                                                myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, true, false, false, true,
                                                        styleFor(ba, lcols, "DStampaRigaMsgoMnu"));
                                            }
                                        }
                                        String lead;
                                        // ww rows keep the indentation of the prefix, but their
                                        // quantity is not shown.
                                        if (_dt.GetString("codice").trim().startsWith("ww")) {
                                            lead = modfunstr.spaces(ba, prefix.length());
                                        } else {
                                            lead = prefix;
                                        }
                                        String printedText;
                                        if (main._v_sottoconti) {
                                            printedText = text.replace("Sottoconto", "Sc.");
                                        } else {
                                            printedText = text;
                                        }
                                        // A tab in the memo splits the text into separate lines.
                                        // The first line is wrapped to 42 columns (21 on narrow
                                        // paper) minus the prefix width. For example, a
                                        // 7-character prefix leaves 35 columns.
                                        if (_clayout != 4 && _clayout != 5 && _clayout != 9 && _clayout != 12 && _clayout != 13) {
                                            if (_dt.GetString("memo").contains("\t")) {
                                                if (_clayout != 6 && _clayout != 8) {
                                                    String[] parts = Regex.Split("\t", printedText);
                                                    int lastPart = parts.length - 1;
                                                    for (int p = 0; p <= lastPart; p++) {
                                                        if (p == 0) {
                                                            printLine(ba, lead + wrapText(ba, parts[p].trim(),
                                                                    (myprt.narrowPaper ? 21 : 42) - lead.length(),
                                                                    modfunstr.spaces(ba, lead.length())), myprt, "");
                                                        } else {
                                                            myprt._doc_testostile(false, true, _clayout >= 3 && _clayout != 13, _clayout == 9,
                                                                    false, false, false, styleFor(ba, lcols, "DStampaVariazioniSuFrazione"));
                                                            String indent = "    ";
                                                            int width = 42;
                                                            if (myprt.narrowPaper) {
                                                                indent = "";
                                                                width = 21;
                                                            }
                                                            printLine(ba, wrapText(ba, modfunstr.spaces(ba, lead.length()) + indent
                                                                    + parts[p].trim(), width, "  "), myprt, "");
                                                        }
                                                    }
                                                    myprt._doc_testostampa("    ");
                                                } else {
                                                    printLine(ba, lead + wrapText(ba, printedText,
                                                            (myprt.narrowPaper ? 21 : 42) - lead.length(),
                                                            modfunstr.spaces(ba, lead.length())), myprt, "");
                                                    // Layouts 6 and 8 did not append the memo to the
                                                    // description, so its tab-separated parts are
                                                    // printed on their own, indented two more columns.
                                                    // Empty parts are skipped.
                                                    String[] memoParts = Regex.Split("\t", _dt.GetString("memo"));
                                                    int lastMemo = memoParts.length - 1;
                                                    for (int p = 0; p <= lastMemo; p++) {
                                                        if (!memoParts[p].trim().equals("")) {
                                                            printLine(ba, modfunstr.spaces(ba, lead.length()) + "  "
                                                                    + wrapText(ba, memoParts[p].trim(),
                                                                    (myprt.narrowPaper ? 21 : 42) - lead.length() + 2,
                                                                    modfunstr.spaces(ba, lead.length() + 2)), myprt, "");
                                                        }
                                                    }
                                                }
                                            } else if (_clayout != 6 && _clayout != 1) {
                                                printLine(ba, lead + wrapText(ba, printedText,
                                                        (myprt.narrowPaper ? 21 : 42) - lead.length(),
                                                        modfunstr.spaces(ba, lead.length())), myprt, croclc);
                                            } else {
                                                // Layouts 6 and 1 print the line as is, without
                                                // wrapping.
                                                myprt._doc_testostampa(lead + printedText);
                                            }
                                        } else if (_dt.GetString("memo").contains("\t")) {
                                            String[] parts = Regex.Split("\t", printedText);
                                            int lastPart = parts.length - 1;
                                            for (int p = 0; p <= lastPart; p++) {
                                                if (p == 0) {
                                                    printLine(ba, lead + wrapText(ba, parts[p].trim(),
                                                            (myprt.narrowPaper ? 21 : 42) - lead.length(),
                                                            modfunstr.spaces(ba, lead.length())), myprt, "");
                                                } else {
                                                    myprt._doc_testostile(false, true, _clayout >= 3 && _clayout != 13, _clayout == 9,
                                                            false, false, false, styleFor(ba, lcols, "DStampaVariazioniSuFrazione"));
                                                    String indent = "    ";
                                                    int width = 42;
                                                    if (myprt.narrowPaper) {
                                                        indent = "";
                                                        width = 21;
                                                    }
                                                    printLine(ba, wrapText(ba, modfunstr.spaces(ba, lead.length()) + indent
                                                            + parts[p].trim(), width, "  "), myprt, "");
                                                }
                                            }
                                            myprt._doc_testostampa("    ");
                                        } else {
                                            printLine(ba, lead + wrapText(ba, printedText,
                                                    (myprt.narrowPaper ? 21 : 42) - lead.length(),
                                                    modfunstr.spaces(ba, lead.length())), myprt, croclc);
                                        }

                                        // Ingredients are listed under the article only when its
                                        // row asks for them.
                                        if (_dt.GetInt("ingredientisunf") == 1) {
                                            SQL.CursorWrapper ingredients = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                                    main.sql.ExecQuery2("select descrizione from ingredienti inner join ingredientiplu on ingredienti.codice = ingredientiplu.codice where ingredientiplu.codint = ?"
                                                            + " order by ingredienti.codice", new String[]{_dt.GetString("codint")}));
                                            if (ingredients.getRowCount() > 0) {
                                                myprt._doc_testostile(_clayout == 1, false, false, false, true, false, false,
                                                        styleFor(ba, lcols, "DStampaIngredienti"));
                                                int lastIngredient = ingredients.getRowCount() - 1;
                                                for (int g = 0; g <= lastIngredient; g++) {
                                                    ingredients.setPosition(g);
                                                    myprt._doc_testostampa("   " + ingredients.GetString("descrizione").trim());
                                                }
                                                myprt._doc_testostampa("   ");
                                            }
                                            ingredients.Close();
                                        }

                                        // A per-item ticket prints the article's variations under
                                        // it and is closed right away with its own footer and cut.
                                        if (pgiac) {
                                            // ogni articolo su uno scontrino a sé, con le sue varianti
                                            SQL.CursorWrapper variations = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                                    main.sql.ExecQuery2("select * from daStampare where id = ?"
                                                            + " and (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and totcre =?"
                                                            + " order by totcre,codice asc", new String[]{_c.GetString("id"), _dt.GetString("totcre")}));
                                            if (variations.getRowCount() > 0) {
                                                int lastVariation = variations.getRowCount() - 1;
                                                for (int v = 0; v <= lastVariation; v++) {
                                                    variations.setPosition(v);
                                                    String variationQty = "     " + modfunstr._left(ba,
                                                            variations.GetString("qta") + modfunstr.spaces(ba, 5), 5L);
                                                    String variationText = variations.GetString("descrizione").trim();
                                                    myprt._doc_testostile(_clayout == 1, _clayout != 2, false, false, _clayout != 3, false, false, "");
                                                    if (modfunstr.toNumber(ba, variationQty) < 0.0) {
                                                        myprt._doc_testostile(_clayout == 1, _clayout != 2, _clayout != 1, false, false, false, true, "");
                                                    }
                                                    myprt._doc_testostampa(variationQty + variationText);
                                                }
                                            }
                                            variations.Close();
                                            // In layout 1 the order memo and the movement notes go
                                            // only on the first per-item ticket. Later tickets of
                                            // the same order receive the same accumulated text
                                            // again.
                                            if (_clayout == 1 && Common.Not(notesAdded)) {
                                                if (!_c.GetString("memo").equals("")) {
                                                    footerNotes = footerNotes + _c.GetString("memo") + "\n";
                                                }
                                                footerNotes = footerNotes + orderNotes(ba, _c.GetString("nmov"));
                                                notesAdded = true;
                                            }
                                            printFooter(ba, myprt, BA.NumberToString(_c.GetInt("codstampa")),
                                                    BA.NumberToString(_opnm), covers, _clayout, footerNotes,
                                                    total, _c.GetString("nmov"), lcols, _c.GetString("id"));
                                            myprt._doc_pagfine(printers.GetInt("notaglio") == 1);
                                            myprt._doc_fine();
                                        }
                                    }

                                    // Layout 22 leaves the order memo out of the footer.
                                    String footer = "";
                                    if (!_c.GetString("memo").equals("") && _clayout != 22) {
                                        footer = "" + _c.GetString("memo");
                                    }
                                    // Takeaway status comes from the first row (tavolo <= 0). The
                                    // footer then shows the movement number and, for a numeric
                                    // customer code, the customer block.
                                    if (takeaway) {
                                        footer = footer + " -" + _c.GetString("nmov") + "-";
                                        SQL.CursorWrapper movement = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                                main.sql.ExecQuery("Select cliente,sospeso,datam2 from headmov where nmov =  "
                                                        + _c.GetString("nmov")));
                                        if (movement.getRowCount() > 0) {
                                            movement.setPosition(0);
                                            String customer = movement.GetString("cliente");
                                            if (Common.IsNumber(customer) && _clayout != 22) {
                                                SQL.CursorWrapper customers = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                                                        main.sql.ExecQuery2("Select * from clienti where codice = ?", new String[]{customer}));
                                                if (customers.getRowCount() > 0) {
                                                    customers.setPosition(0);
                                                    footer = appendCustomerInfo(ba, _clayout != 1
                                                            ? footer + " \n******************************\n"
                                                            : footer + " \n", customers, _c);
                                                    if (_clayout != 1) {
                                                        footer = footer + "******************************\n";
                                                    }
                                                }
                                                customers.Close();
                                            }
                                            // The pickup time is printed only when the option is
                                            // on and either the movement or the order header is
                                            // marked sospeso.
                                            if (main._v_asportoora && (movement.GetInt("sospeso") == 1
                                                    || _c.GetInt("sospeso") == 1)) {
                                                // The pickup time is whatever follows the first ten
                                                // characters of datam2. A shorter value throws, and
                                                // the copy ends in the handler below.
                                                String pickupTime = movement.GetString("datam2").substring(10);
                                                footer = footer + " \n******************************\n"
                                                        + "Ora Ritiro: " + pickupTime + "\n"
                                                        + "******************************\n";
                                            }
                                        }
                                        movement.Close();
                                    }
                                    // The COPIA banner appears only when extra copies are
                                    // configured, including on the first print.
                                    if (copie > 0) {
                                        footer = footer + " \n******************************\n"
                                                + "COPIA " + BA.NumberToString(bBase + 1) + "\n"
                                                + "******************************\n";
                                    }
                                    if (Common.Not(pgiac)) {
                                        printFooter(ba, myprt, BA.NumberToString(_c.GetInt("codstampa")),
                                                BA.NumberToString(_opnm), covers, _clayout, footer,
                                                total, _c.GetString("nmov"), lcols, _c.GetString("id"));
                                        myprt._doc_pagfine(printers.GetInt("notaglio") == 1);
                                        myprt._doc_fine();
                                    }
                                } catch (Exception ex) {
                                    // errore durante la copia: si registra e si passa alla chiusura della comanda
                                    (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
                                    logError(ba, Common.LastException(ba).getMessage());
                                    // A failing copy stops the remaining copies. The order is
                                    // still deleted or queued, and the counter is still
                                    // incremented below, so it is not printed again by a later
                                    // call.
                                    break;
                                }
                            }

                            // In turns mode the order's rows are deleted only at the end of the
                            // call, or on the broken-printer path. Outside turns mode they are
                            // deleted right away.
                            if (main._v_turni) {
                                pendingClients.Add(_c.GetString("id"));
                            } else {
                                main.sql.ExecNonQuery2("delete from HeaddaStampare where id = ?", Common.ArrayToList(new Object[]{_c.GetString("id")}));
                                main.sql.ExecNonQuery2("delete from daStampare where id = ?", Common.ArrayToList(new Object[]{_c.GetString("id")}));
                            }
                            // The counter goes up once per printed order, whatever the number of
                            // copies.
                            main.sql.ExecNonQuery("update confstampe set counter = counter +1 where codice = "
                                    + BA.NumberToString(_c.GetInt("codstampa")));
                            expandVariants = pgiac;
                        }
                        _dt.Close();
                    }
                }

                // When both cp1 and cp2 are set, copies go to 2.
                int copyPrinter = 0;
                if (printers.GetInt("cp1") == 1) copyPrinter = 1;
                if (printers.GetInt("cp2") == 1) copyPrinter = 2;
                // In spooler mode the printer index is cleared before printing the copies.
                if (main._v_spooler) myprt.printerIndex = 0;
                printCopies(ba, copyPrinter, myprt);
                _c.Close();
                if (main._v_disconnettiprt) myprt.disconnect();
                // The next printer in spooler mode inherits this value.
                status = printerStatus;
            }

            // The queued orders are deleted only after every printer has been visited.
            if (main._v_turni) {
                int limit4 = pendingClients.getSize() - 1;
                for (int gf = 0; gf <= limit4; gf++) {
                    main.sql.ExecNonQuery2("delete from HeaddaStampare where id = ?",
                            Common.ArrayToList(new Object[]{BA.ObjectToString(pendingClients.Get(gf))}));
                    main.sql.ExecNonQuery2("delete from daStampare where id = ?",
                            Common.ArrayToList(new Object[]{BA.ObjectToString(pendingClients.Get(gf))}));
                }
            }
            printers.Close();
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            logError(ba, Common.LastException(ba).getMessage());
            return "";
        }
    }

}

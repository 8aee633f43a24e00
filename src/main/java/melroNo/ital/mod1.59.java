package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
    private static mod1 mostCurrent = new mod1();

    /**
     * Drains the StampaCP print queue. Mode 0 does nothing. Mode 1 skips entries whose cp ends in
     * 1, and mode 2 skips those ending in 0; skipped entries stay queued for a later call. The
     * method always returns an empty string.
     */
    public static String printPendingReceipts(final BA ba, final int mode, final ckprinter printer) throws Exception {
        try {
            if (mode != 0) {
                SQL.CursorWrapper cursorWrapper = new SQL.CursorWrapper();
                final main main1 = mostCurrent.mainModule;
                SQL.CursorWrapper cursorWrapper2 = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursorWrapper, main.sqlDb.ExecQuery("Select * from StampaCP where cp <>10 "));
                if (cursorWrapper2.getRowCount() > 0) {
                    for (int rowCount2 = cursorWrapper2.getRowCount(), i = 0; i <= rowCount2 - 1; ++i) {
                        cursorWrapper2.setPosition(i);
                        if ((mode != 1 || !cursorWrapper2.GetString("cp").endsWith("1")) && (mode != 2 || !cursorWrapper2.GetString("cp").endsWith("0"))) {
                            // Only cp values starting with 8 or 9 print a receipt and update
                            // tables. Other entries that pass the mode filter are only deleted
                            // below.
                            if (cursorWrapper2.GetString("cp").startsWith("9") || cursorWrapper2.GetString("cp").startsWith("8")) {
                                SQL.CursorWrapper cursorWrapper3 = new SQL.CursorWrapper();
                                final main main2 = mostCurrent.mainModule;
                                SQL.CursorWrapper cursorWrapper4 = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursorWrapper3, main.sqlDb.ExecQuery("Select * from venduto where nmov=" + cursorWrapper2.GetString("nmov")));
                                // With no sold rows for the movement nothing is printed, but the
                                // table and queue updates below still run.
                                if (cursorWrapper4.getRowCount() > 0) {
                                    printer._doc_inizio();
                                    printer._doc_paginizio(false);
                                    if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal() + "/Loghi", "LogoK.buf")) {
                                        printer._doc_img("LogoK.buf", anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal() + "/Loghi");
                                    }
                                    final main main3 = mostCurrent.mainModule;
                                    if (main._v_intestanf) {
                                        SQL.CursorWrapper cursorWrapper5 = new SQL.CursorWrapper();
                                        final main main4 = mostCurrent.mainModule;
                                        final SQL.CursorWrapper cursorWrapper6 = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursorWrapper5, main.sqlDb.ExecQuery("Select * from intestaNF order by codice"));
                                        if (cursorWrapper6.getRowCount() > 0) {
                                            printer._doc_testostile(false, true, false, false, false, false, false, "");
                                            // Exactly the first six header rows are printed,
                                            // whatever the row count.
                                            for (int j = 0; j <= 5; ++j) {
                                                cursorWrapper6.setPosition(j);
                                                printer._doc_testogiustifica(1);
                                                printer._doc_testostampa(cursorWrapper6.GetString("descrizione"));
                                            }
                                        }
                                        cursorWrapper6.Close();
                                    }
                                    printer._doc_testostile(false, true, true, false, false, false, false, "");
                                    printer._doc_testogiustifica(1);
                                    final main main5 = mostCurrent.mainModule;
                                    printer._doc_testostampa(main._v_despreconto);
                                    if (cursorWrapper2.GetInt("tavolo") > 0) {
                                        printer._doc_testostampa(getTableLabel(ba, cursorWrapper2.GetString("tavolo")));
                                    }
                                    printer._doc_testostampa("------------------------------------");
                                    printer._doc_testostile(false, true, false, false, false, false, false, "");
                                    final int rowCount3 = cursorWrapper4.getRowCount();
                                    int n2 = 0;
                                    double n3 = 0.0;
                                    for (int k = 0; k <= rowCount3 - 1; ++k) {
                                        cursorWrapper4.setPosition(k);
                                        // The quantity x unit price line appears only for priced
                                        // rows whose quantity is not 1 and whose code passes both
                                        // exclusion checks.
                                        if (cursorWrapper4.GetDouble("qta") != 1.0 && cursorWrapper4.GetDouble("importo") != 0.0 && anywheresoftware.b4a.keywords.Common.Not(isCodeWithoutQuantity(ba, cursorWrapper4.GetString("codint"))) && anywheresoftware.b4a.keywords.Common.Not(isCodeWithoutUnitPrice(ba, cursorWrapper4.GetString("codint")))) {
                                            printer._doc_testostampa(anywheresoftware.b4a.keywords.Common.NumberFormat2(cursorWrapper4.GetDouble("qta"), 1, 2, 2, false) + " x " + anywheresoftware.b4a.keywords.Common.NumberFormat2(cursorWrapper4.GetDouble("prezzov"), 1, 2, 2, false));
                                        }
                                        if (cursorWrapper4.GetDouble("importo") != 0.0) {
                                            final modfunstr modfunstr1 = mostCurrent.strModule;
                                            final modfunstr modfunstr2 = mostCurrent.strModule;
                                            final String stringWithDefaultSize = modfunstr1._left(ba, cursorWrapper4.GetString("descrizione"), 29L);
                                            final modfunstr modfunstr3 = mostCurrent.strModule;
                                            // pad the description to a fixed column width
                                            final String paddedDescription = modfunstr3._left(ba, stringWithDefaultSize + modfunstr2.spaces(ba, 29), 29L);
                                            final modfunstr modfunstr4 = mostCurrent.strModule;
                                            final modfunstr modfunstr5 = mostCurrent.strModule;
                                            // The amount is right-aligned in 7 characters: 12.5
                                            // formats as "12.50" and becomes "  12.50". Each row
                                            // is then 29 + 7 = 36 characters, the width of the
                                            // dashed rule.
                                            printer._doc_testostampa(paddedDescription + modfunstr4.rightPart(ba, modfunstr5.spaces(ba, 7) + anywheresoftware.b4a.keywords.Common.NumberFormat2(cursorWrapper4.GetDouble("importo"), 1, 2, 2, false), 7L));
                                        }
                                        if (!cursorWrapper4.GetString("memo").equals("")) {
                                            printer._doc_testostampa(cursorWrapper4.GetString("memo").trim());
                                            printer._doc_testostampa(" ");
                                        }
                                        // Rounding after every addition keeps the running total at
                                        // two decimals instead of letting binary fractions pile
                                        // up.
                                        n3 = anywheresoftware.b4a.keywords.Common.Round2(n3 + cursorWrapper4.GetDouble("importo"), 2);
                                        // This is overwritten on every row, so the waiter printed
                                        // is the one on the last sold row.
                                        n2 = cursorWrapper4.GetInt("cameriere");
                                    }
                                    printer._doc_testostampa("--------------------------------");
                                    printer._doc_testostile(false, true, true, false, false, false, false, "");
                                    final modfunstr modfunstr6 = mostCurrent.strModule;
                                    final modfunstr modfunstr7 = mostCurrent.strModule;
                                    // "TOT." plus a 32-character right-aligned total gives the
                                    // same 36-character width.
                                    printer._doc_testostampa("TOT." + modfunstr7.rightPart(ba, modfunstr6.spaces(ba, 32) + anywheresoftware.b4a.keywords.Common.NumberFormat2(n3, 1, 2, 2, false), 32L));
                                    int headCount;
                                    // A positive movement number sums its own sold rows; otherwise
                                    // the sum is taken from Ventmp over all matching rows. The
                                    // CASE turns the null sum of no matching rows into 0 so
                                    // parsing does not fail, and the int cast drops any fraction.
                                    if (Double.parseDouble(cursorWrapper2.GetString("nmov")) > 0.0) {
                                        final main main6 = mostCurrent.mainModule;
                                        headCount = (int)Double.parseDouble(main.sqlDb.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = " + cursorWrapper2.GetString("nmov")));
                                    }
                                    else {
                                        final main main7 = mostCurrent.mainModule;
                                        headCount = (int)Double.parseDouble(main.sqlDb.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from Ventmp where (codint ='888888' or codint ='888889')"));
                                    }
                                    // The per-head average is printed only for a positive count,
                                    // which also keeps the division below from dividing by zero.
                                    if (headCount > 0) {
                                        final main main8 = mostCurrent.mainModule;
                                        if (!main._v_desatesta.equals("")) {
                                            printer._doc_testostampa("------------------------------------");
                                            printer._doc_testostile(false, true, false, false, false, false, false, "");
                                            final main main9 = mostCurrent.mainModule;
                                            final String v_desatesta = main._v_desatesta;
                                            final modfunstr modfunstr8 = mostCurrent.strModule;
                                            final main main10 = mostCurrent.mainModule;
                                            // Pads label plus colon to 29 characters so the
                                            // average lines up with the amounts above. For
                                            // example, a 7-letter label gets 21 spaces.
                                            final String padding = modfunstr8.spaces(ba, 28 - main._v_desatesta.length());
                                            final modfunstr modfunstr9 = mostCurrent.strModule;
                                            final modfunstr modfunstr10 = mostCurrent.strModule;
                                            // The decimal point becomes a comma only on this line;
                                            // the other amounts keep the point.
                                            printer._doc_testostampa(v_desatesta + ":" + padding + modfunstr10.rightPart(ba, modfunstr9.spaces(ba, 7) + anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(n3 / headCount, 2), 1, 2, 2, false).replace(".", ","), 7L));
                                            printer._doc_testostampa(" ");
                                        }
                                    }
                                    // The first two 2-character fields of the formatted date are
                                    // swapped and everything from index 5 on is kept, so
                                    // "AA/BB/rest" prints as "BB/AA/rest". This relies on both
                                    // fields being two characters wide.
                                    final String substring = anywheresoftware.b4a.keywords.Common.DateTime.Date(getAdjustedNow(ba)).substring(3, 5);
                                    final String substring2 = anywheresoftware.b4a.keywords.Common.DateTime.Date(getAdjustedNow(ba)).substring(0, 2);
                                    final String string = substring + "/" + substring2 + anywheresoftware.b4a.keywords.Common.DateTime.Date(getAdjustedNow(ba)).substring(5);
                                    printer._doc_testostile(false, false, false, false, false, false, false, "");
                                    printer._doc_testostampa(string + " " + anywheresoftware.b4a.keywords.Common.DateTime.Time(getAdjustedNow(ba)) + " Tavolo " + cursorWrapper2.GetString("tavolo"));
                                    if (n2 > 0) {
                                        final main main11 = mostCurrent.mainModule;
                                        // Waiter numbers are 1-based positions in waitersCursor.
                                        // They are accepted up to 40 with the extended option and
                                        // up to 9 otherwise, and 0 prints no waiter line.
                                        if (n2 <= BA.ObjectToNumber(main._v_opextended ? Integer.valueOf(40) : Integer.valueOf(9))) {
                                            final main main12 = mostCurrent.mainModule;
                                            main.waitersCursor.setPosition(n2 - 1);
                                            final main main13 = mostCurrent.mainModule;
                                            printer._doc_testostampa("Cam.:" + main.waitersCursor.GetString("descrizione"));
                                        }
                                    }
                                    printer._doc_pagfine(false);
                                    printer._doc_fine();
                                }
                                boolean tableState = false;
                                // A cp starting with 8 closes the movement. The table row pointing
                                // at it is reset, the movement and its sold rows are unsuspended
                                // and flagged, and stock is updated; only then is the table state
                                // checked. A cp starting with 9 only marks the table as printed.
                                if (cursorWrapper2.GetString("cp").startsWith("8")) {
                                    final main main14 = mostCurrent.mainModule;
                                    main.sqlDb.ExecNonQuery("update tavoli set tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0,unlocktable=0 where rifheadmov=" + cursorWrapper2.GetString("nmov"));
                                    final main main15 = mostCurrent.mainModule;
                                    main.sqlDb.ExecNonQuery("update headmov set sospeso=0 where nmov=" + cursorWrapper2.GetString("nmov"));
                                    final main main16 = mostCurrent.mainModule;
                                    main.sqlDb.ExecNonQuery("update venduto set flgNF=1 ,sospeso=0 where nmov=" + cursorWrapper2.GetString("nmov"));
                                    updateStockForMovement(ba, cursorWrapper2.GetString("nmov"));
                                    tableState = checkTableState(ba, cursorWrapper2.GetString("tavolo"));
                                }
                                else {
                                    final main main17 = mostCurrent.mainModule;
                                    main.sqlDb.ExecNonQuery("update tavoli set stampap=1 where tavolo = " + cursorWrapper2.GetString("tavolo"));
                                }
                                final main main18 = mostCurrent.mainModule;
                                // refresh the current page when it lies in 10..99 or a refresh is requested
                                if ((main.currentPage >= 10 && main.currentPage < 100) || main.pageRefreshEnabled) {
                                    // The refresh is narrowed to this table when the state check
                                    // returned false; 9 entries always get the filter, since
                                    // tableState stays false for them.
                                    if (anywheresoftware.b4a.keywords.Common.Not(tableState)) {
                                        final main main21 = mostCurrent.mainModule;
                                        final main main23 = mostCurrent.mainModule;
                                        main.pageFilter = " and tipo =" + BA.NumberToString(main._t_tavolo) + " and valore = " + cursorWrapper2.GetString("tavolo") + " ";
                                    }
                                    BA ba2;
                                    // The sub is called through the process-level BA when this one
                                    // has it.
                                    if (ba.processBA == null) {
                                        ba2 = ba;
                                    }
                                    else {
                                        ba2 = ba.processBA;
                                    }
                                    final main main24 = mostCurrent.mainModule;
                                    anywheresoftware.b4a.keywords.Common.CallSubNew2(ba2, (Object)"Main", "CambiaPagina", (Object)main.currentPage);
                                    final main main25 = mostCurrent.mainModule;
                                    // The filter is cleared after the call so it applies to this
                                    // one refresh only.
                                    main.pageFilter = "";
                                }
                                cursorWrapper4.Close();
                            }
                            final main main27 = mostCurrent.mainModule;
                            // Every entry that passed the mode filter is removed from the queue,
                            // printed or not, so it is not handled twice.
                            main.sqlDb.ExecNonQuery("delete from StampaCP where nmov=" + cursorWrapper2.GetString("nmov"));
                        }
                    }
                }
                cursorWrapper2.Close();
            }
        }
        catch (Exception ex2) {
            // Any failure stops the remaining entries. The exception is recorded on the
            // process-level BA when there is one, and its message is then logged.
            if (ba.processBA == null) {
                ba.setLastException(ex2);
            }
            else {
                ba.processBA.setLastException(ex2);
            }
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }
        return "";
    }
}

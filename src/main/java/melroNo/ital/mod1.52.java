package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.util.Arrays;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static String _currentsubname = "";

    /**
     * Prints a sales report with the given title, optional filter lines, one line per row of rows
     * and an optional totals line. reportType chooses the narrow or wide layout and whether
     * descriptions come from rows or from articles. rows must supply qta and importo, plus sconto
     * in the wide layout, and codice or descrizione depending on the type. Every path returns "".
     */
    public static String _stampa(BA ba, String reportType, List filters, SQL.CursorWrapper rows,
            SQL.CursorWrapper articles, String title, Map options) throws Exception {
        _currentsubname = "Sub stampa";
        // A call made while the flag is still set prints nothing and returns "". Each print sets
        // the flag below and clears it at the end.
        if (!main._printer._reportprinter) {
            // set once the printer has been opened, so that a failure closes it again
            boolean printerOpened = false;
            try {
                boolean print66 = main._v_stampa66char;
                boolean useReportPrinter = main._v_stampareport > 0;
                // Set before the printer is opened and read back after the open. It is cleared
                // again at the end, also when an exception was caught.
                main._printer._reportprinter = useReportPrinter;
                // these report types use the wide layout with discount and quantity columns
                boolean wideLayout = reportType.equals("I2") || reportType.equals("A") || reportType.equals("R")
                        || reportType.equals("RG") || reportType.equals("FC");
                // The header is printed only when both the global setting and the StampaHeader
                // option allow it. A missing option counts as true, as with StampaFiltro and
                // StampaTotali.
                main._printer._nf_apri(main._v_intestanf
                        && BA.ObjectToBoolean(options.GetDefault("StampaHeader", true)));
                // Set only after the open returns, so an exception thrown by the open itself does
                // not lead to a close.
                printerOpened = true;
                if (useReportPrinter) {
                    // The flag was set to true just before the open. If it reads false now, the
                    // open turned it off, so only a toast is shown. The flag is already false, so
                    // returning before the reset at the end leaves it that way.
                    if (Common.Not(main._printer._reportprinter)) {
                        Common.ToastMessageShow(BA.ObjectToCharSequence("La stampante indicata per i report risulta essere non attiva o non funzionante."),
                                true);
                        return "";
                    }
                }
                main._printer._nf_testo(title, 4);
                if (!wideLayout) {
                    // On the report printer the narrow reports always use the 42-character layout,
                    // whatever the 66 setting says.
                    if (useReportPrinter) {
                        print66 = true;
                    }
                    if (print66) {
                        main._printer._nf_testo("------------------------------------------", 3);
                    } else {
                        main._printer._nf_testo(main._separatorline, 1);
                    }
                    if (BA.ObjectToBoolean(options.GetDefault("StampaFiltro", true))) {
                        // An empty filter list prints "Filtro: Nessuno" instead of the list.
                        if (filters.getSize() > 0) {
                            if (print66) {
                                main._printer._nf_testo("Filtro: ", 3);
                            } else {
                                main._printer._nf_testo("Filtro: ", 1);
                            }
                            int lastFilter = filters.getSize() - 1;
                            for (int index = 0; index <= lastFilter; index++) {
                                if (print66) {
                                    main._printer._nf_testo(BA.ObjectToString(filters.Get(index)), 3);
                                } else {
                                    main._printer._nf_testo(BA.ObjectToString(filters.Get(index)), 1);
                                }
                            }
                            if (print66) {
                                main._printer._nf_testo("------------------------------------------", 3);
                            } else {
                                main._printer._nf_testo(main._separatorline, 1);
                            }
                        } else if (print66) {
                            main._printer._nf_testo("Filtro: Nessuno", 3);
                            main._printer._nf_testo("------------------------------------------", 3);
                        } else {
                            main._printer._nf_testo("Filtro: Nessuno", 1);
                            main._printer._nf_testo(main._separatorline, 1);
                        }
                    }
                    if (print66) {
                        // The columns are 24 + 9 + 9 characters, 42 in all, for the header, every
                        // row and the totals line.
                        String descriptionHeader = _headertext(ba, options, "DESCRIZIONE", BA.NumberToString(1), 24);
                        String descriptionColumn = modfunstr._left(ba,
                                descriptionHeader + modfunstr._spaces(ba, 24), 24L);
                        String quantityColumn = modfunstr._right(ba,
                                modfunstr._spaces(ba, 9) + _headertext(ba, options, "QTA", BA.NumberToString(2), 9), 9L);
                        main._printer._nf_testo(descriptionColumn + quantityColumn + modfunstr._right(ba,
                                modfunstr._spaces(ba, 9) + _headertext(ba, options, "IMPORTO", BA.NumberToString(3), 9),
                                9L), 3);
                        main._printer._nf_testo("------------------------------------------", 3);
                    } else {
                        // The plain narrow layout has no quantity column, only the description in
                        // extrachars + 23 plus a 9-character amount.
                        String descriptionHeader = _headertext(ba, options, "DESCRIZIONE", BA.NumberToString(1),
                                main._extrachars + 23);
                        String descriptionColumn = modfunstr._left(ba,
                                descriptionHeader + modfunstr._spaces(ba, main._extrachars + 23),
                                main._extrachars + 23);
                        main._printer._nf_testo(descriptionColumn + modfunstr._right(ba,
                                modfunstr._spaces(ba, 9) + _headertext(ba, options, "IMPORTO", BA.NumberToString(2), 9),
                                9L), 1);
                        main._printer._nf_testo(main._separatorline, 1);
                    }
                    // An empty cursor gives lastRow = -1, so no rows are printed and both totals
                    // print as 0.
                    int lastRow = rows.getRowCount() - 1;
                    double totalQuantity = 0.0;
                    double totalAmount = 0.0;
                    for (int row = 0; row <= lastRow; row++) {
                        rows.setPosition(row);
                        String quantityColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                + Common.NumberFormat2(rows.GetDouble("qta").doubleValue(), 1, 2, 2, false), 9L);
                        // whole quantities are printed without decimals
                        if (rows.GetDouble("qta").doubleValue() * 1000.0 % 1000.0 == 0.0) {
                            quantityColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + Common.NumberFormat2(rows.GetDouble("qta").doubleValue(), 1, 0, 0, false), 9L);
                        }
                        String description;
                        if (reportType.equals("I")) {
                            description = rows.GetString("codice") + " " + rows.GetString("descrizione").trim();
                        } else if (!reportType.equals("O") && !reportType.equals("C") && !reportType.equals("F")
                                && !reportType.equals("MO")) {
                            // Moves the articles cursor to the row index equal to codice, so the
                            // article order in that cursor must match the codice values.
                            articles.setPosition(rows.GetInt("codice"));
                            description = articles.GetString("descrizione").trim();
                        } else {
                            description = rows.GetString("descrizione").trim();
                        }
                        if (print66) {
                            main._printer._nf_testo(modfunstr._left(ba,
                                    description + modfunstr._spaces(ba, 24), 24L)
                                    + quantityColumn
                                    + modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + Common.NumberFormat2(rows.GetDouble("importo").doubleValue(), 1, 2, 2, false),
                                    9L), 3);
                        } else {
                            main._printer._nf_testo(modfunstr._left(ba,
                                    description + modfunstr._spaces(ba, main._extrachars + 23),
                                    main._extrachars + 23)
                                    + modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + Common.NumberFormat2(rows.GetDouble("importo").doubleValue(), 1, 2, 2, false),
                                    9L), 1);
                        }
                        // Each amount is rounded to two decimals before it is added, so the total
                        // equals the sum of the printed row values. Quantities are summed
                        // unrounded.
                        totalAmount += Common.Round2(rows.GetDouble("importo"), 2);
                        totalQuantity = rows.GetDouble("qta") + totalQuantity;
                    }
                    // The double separator is printed even when StampaTotali is off.
                    if (print66) {
                        main._printer._nf_testo("------------------------------------------", 3);
                        main._printer._nf_testo("------------------------------------------", 3);
                    } else {
                        main._printer._nf_testo(main._separatorline, 1);
                        main._printer._nf_testo(main._separatorline, 1);
                    }
                    if (BA.ObjectToBoolean(options.GetDefault("StampaTotali", true))) {
                        String quantityColumn = modfunstr._right(ba,
                                modfunstr._spaces(ba, 9) + Common.NumberFormat2(totalQuantity, 1, 2, 2, false), 9L);
                        // Same whole-number test, applied to the sum. Fractional quantities such
                        // as 0.5 and 1.5 add up to a whole 2 and print without decimals.
                        if (1000.0 * totalQuantity % 1000.0 == 0.0) {
                            quantityColumn = modfunstr._right(ba,
                                    modfunstr._spaces(ba, 9) + Common.NumberFormat2(totalQuantity, 1, 0, 0, false), 9L);
                        }
                        if (print66) {
                            String totalLabel = modfunstr._left(ba, "TOTALI" + modfunstr._spaces(ba, 24), 24L);
                            main._printer._nf_testo(totalLabel + quantityColumn
                                    + modfunstr._right(ba,
                                    modfunstr._spaces(ba, 9) + Common.NumberFormat2(totalAmount, 1, 2, 2, false), 9L),
                                    3);
                        } else {
                            String amountText = modfunstr._spaces(ba, main._extrachars + 28)
                                    + Common.NumberFormat2(totalAmount, 1, 2, 2, false);
                            // "TOT." is 4 characters and the amount is right-aligned in extrachars
                            // + 28, so the total line is as wide as a row. With extrachars 0 that
                            // is 4 + 28 = 32 = 23 + 9.
                            main._printer._nf_testo("TOT."
                                    + modfunstr._right(ba, amountText, main._extrachars + 28), 1);
                        }
                    }
                    String operatorText = BA.NumberToString(main._operatore);
                    main._printer._nf_testo("Op." + operatorText + "     C." + main._v_numcassa, 1);
                    if (useReportPrinter) {
                        // Only the report printer gets a date and time line under the operator and
                        // cassa line.
                        main._printer._nf_testo(_formatdatetime(ba, _currenttimestamp(ba)), 1);
                    }
                    main._printer._nf_chiudi();
                } else {
                    String dashes;
                    if (useReportPrinter) {
                        dashes = "--------------------------------------------------------";
                    } else {
                        dashes = "------------------------------------------------------------------";
                    }
                    // The plain separator line is used only when neither the 66 setting nor the
                    // report printer is active. Every other combination uses the dash line.
                    if (!print66 && !useReportPrinter) {
                        main._printer._nf_testo(main._separatorline, 1);
                    } else {
                        main._printer._nf_testo(dashes, 11);
                    }
                    if (BA.ObjectToBoolean(options.GetDefault("StampaFiltro", true))) {
                        if (filters.getSize() > 0) {
                            main._printer._nf_testo("Filtro: ",
                                    (int) BA.ObjectToNumber(!print66 && !useReportPrinter ? Integer.valueOf(1) : Integer.valueOf(3)));
                            int lastFilter = filters.getSize() - 1;
                            for (int index = 0; index <= lastFilter; index++) {
                                String filter = BA.ObjectToString(filters.Get(index)).trim();
                                // alternatives joined by " oppure " are printed one per line
                                if (filter.contains(" oppure ")) {
                                    Arrays.fill(new String[0], "");
                                    // Regex.Split takes a pattern, and " oppure " has no special
                                    // characters, so it splits on the literal text. Every part but
                                    // the last keeps a trailing " oppure ", so "A oppure B" prints
                                    // as "A oppure " and then "B".
                                    String[] parts = Regex.Split(" oppure ", filter);
                                    int lastPart = parts.length - 1;
                                    for (int part = 0; part <= lastPart; part++) {
                                        main._printer._nf_testo(new StringBuilder()
                                                .append(parts[part])
                                                .append(BA.ObjectToString(part != parts.length - 1 ? " oppure " : ""))
                                                .toString(),
                                                (int) BA.ObjectToNumber(!print66 && !useReportPrinter ? Integer.valueOf(1)
                                                : Integer.valueOf(3)));
                                    }
                                } else {
                                    main._printer._nf_testo(filter,
                                            (int) BA.ObjectToNumber(!print66 && !useReportPrinter ? Integer.valueOf(1)
                                            : Integer.valueOf(3)));
                                }
                            }
                            if (!print66 && !useReportPrinter) {
                                main._printer._nf_testo(main._separatorline, 1);
                            } else {
                                main._printer._nf_testo(dashes, 11);
                            }
                        } else if (!print66 && !useReportPrinter) {
                            main._printer._nf_testo("Filtro: Nessuno", 1);
                            main._printer._nf_testo(main._separatorline, 1);
                        } else {
                            main._printer._nf_testo("Filtro: Nessuno", 3);
                            main._printer._nf_testo(dashes, 11);
                        }
                    }
                    // Wide rows are description + 9 + 9 + 10 characters. That gives 28 + 28 = 56
                    // on the report printer and 38 + 28 = 66 otherwise, matching the two dash
                    // lines chosen above.
                    int descriptionWidth;
                    if (useReportPrinter) {
                        descriptionWidth = 28;
                    } else {
                        descriptionWidth = 38;
                    }
                    if (!print66 && !useReportPrinter) {
                        String descriptionHeader = _headertext(ba, options, "DESCRIZIONE", BA.NumberToString(1),
                                main._extrachars + 23);
                        String descriptionColumn = modfunstr._left(ba,
                                descriptionHeader + modfunstr._spaces(ba, main._extrachars + 23),
                                main._extrachars + 23);
                        main._printer._nf_testo(descriptionColumn + modfunstr._right(ba,
                                modfunstr._spaces(ba, 9) + _headertext(ba, options, "IMPORTO", BA.NumberToString(2), 9),
                                9L), 1);
                        main._printer._nf_testo(main._separatorline, 1);
                    } else {
                        // RG labels the second column GUADAGNO, but the rows below still fill it
                        // from sconto and the totals line from the summed discounts.
                        if (reportType.equals("RG")) {
                            String descriptionHeader = _headertext(ba, options, "DESCRIZIONE", BA.NumberToString(1),
                                    descriptionWidth);
                            String descriptionColumn = modfunstr._left(ba,
                                    descriptionHeader + modfunstr._spaces(ba, descriptionWidth), descriptionWidth);
                            String profitColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + _headertext(ba, options, "GUADAGNO", BA.NumberToString(2), 9), 9L);
                            String quantityColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + _headertext(ba, options, "QTA", BA.NumberToString(3), 9), 9L);
                            main._printer._nf_testo(descriptionColumn + profitColumn + quantityColumn
                                    + modfunstr._right(ba, modfunstr._spaces(ba, 10)
                                    + _headertext(ba, options, "IMPORTO", BA.NumberToString(4), 10), 10L), 11);
                        } else {
                            String descriptionHeader = _headertext(ba, options, "DESCRIZIONE", BA.NumberToString(1),
                                    descriptionWidth);
                            String descriptionColumn = modfunstr._left(ba,
                                    descriptionHeader + modfunstr._spaces(ba, descriptionWidth), descriptionWidth);
                            String discountColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + _headertext(ba, options, "SCONTI", BA.NumberToString(2), 9), 9L);
                            String quantityColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + _headertext(ba, options, "QTA", BA.NumberToString(3), 9), 9L);
                            main._printer._nf_testo(descriptionColumn + discountColumn + quantityColumn
                                    + modfunstr._right(ba, modfunstr._spaces(ba, 10)
                                    + _headertext(ba, options, "IMPORTO", BA.NumberToString(4), 10), 10L), 11);
                        }
                        main._printer._nf_testo(dashes, 11);
                    }
                    int lastRow = rows.getRowCount() - 1;
                    double totalDiscount = 0.0;
                    double totalQuantity = 0.0;
                    double totalAmount = 0.0;
                    for (int row = 0; row <= lastRow; row++) {
                        rows.setPosition(row);
                        String quantityColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                + Common.NumberFormat2(rows.GetDouble("qta"), 1, 2, 2, false), 9L);
                        String discountColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                + Common.NumberFormat2(rows.GetDouble("sconto").doubleValue(), 1, 2, 2, false), 9L);
                        // whole quantities are printed without decimals
                        if (rows.GetDouble("qta").doubleValue() * 1000.0 % 1000.0 == 0.0) {
                            quantityColumn = modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + Common.NumberFormat2(rows.GetDouble("qta"), 1, 0, 0, false), 9L);
                        }
                        String description;
                        if (!reportType.equals("A") && !reportType.equals("C") && !reportType.equals("F")
                                && !reportType.equals("FC") && !reportType.equals("MO")) {
                            // Same positional lookup as in the narrow layout. Here only I2, R and
                            // RG use it, while A, C, F, FC and MO take the description straight
                            // from rows.
                            articles.setPosition(rows.GetInt("codice"));
                            description = articles.GetString("descrizione").trim();
                        } else {
                            description = rows.GetString("descrizione").trim();
                        }
                        if (!print66 && !useReportPrinter) {
                            main._printer._nf_testo(modfunstr._left(ba,
                                    description + modfunstr._spaces(ba, main._extrachars + 23),
                                    main._extrachars + 23)
                                    + modfunstr._right(ba, modfunstr._spaces(ba, 9)
                                    + Common.NumberFormat2(rows.GetDouble("importo").doubleValue(), 1, 2, 2, false),
                                    9L), 1);
                        } else {
                            main._printer._nf_testo(modfunstr._left(ba,
                                    description + modfunstr._spaces(ba, descriptionWidth), descriptionWidth)
                                    + discountColumn + quantityColumn
                                    + modfunstr._right(ba, modfunstr._spaces(ba, 10)
                                    + Common.NumberFormat2(rows.GetDouble("importo").doubleValue(), 1, 2, 2, false),
                                    10L), 11);
                        }
                        totalAmount += Common.Round2(rows.GetDouble("importo"), 2);
                        totalQuantity += rows.GetDouble("qta");
                        // Discounts are rounded per row like amounts, so the discount total
                        // matches the printed column.
                        totalDiscount = Common.Round2(rows.GetDouble("sconto"), 2) + totalDiscount;
                    }
                    if (!print66 && !useReportPrinter) {
                        main._printer._nf_testo(main._separatorline, 1);
                        main._printer._nf_testo(main._separatorline, 1);
                    } else {
                        main._printer._nf_testo(dashes, 11);
                        main._printer._nf_testo(dashes, 11);
                    }
                    if (BA.ObjectToBoolean(options.GetDefault("StampaTotali", true))) {
                        String quantityColumn = modfunstr._right(ba,
                                modfunstr._spaces(ba, 9) + Common.NumberFormat2(totalQuantity, 1, 2, 2, false), 9L);
                        String discountColumn = modfunstr._right(ba,
                                modfunstr._spaces(ba, 9) + Common.NumberFormat2(totalDiscount, 1, 2, 2, false), 9L);
                        if (1000.0 * totalQuantity % 1000.0 == 0.0) {
                            quantityColumn = modfunstr._right(ba,
                                    modfunstr._spaces(ba, 9) + Common.NumberFormat2(totalQuantity, 1, 0, 0, false), 9L);
                        }
                        if (!print66 && !useReportPrinter) {
                            String amountText = modfunstr._spaces(ba, main._extrachars + 28)
                                    + Common.NumberFormat2(totalAmount, 1, 2, 2, false);
                            main._printer._nf_testo("TOT." + modfunstr._right(ba, amountText,
                                    main._extrachars + 28), 1);
                        } else {
                            String totalLabel = modfunstr._left(ba,
                                    "TOTALI" + modfunstr._spaces(ba, descriptionWidth), descriptionWidth);
                            main._printer._nf_testo(totalLabel + discountColumn + quantityColumn
                                    + modfunstr._right(ba,
                                    modfunstr._spaces(ba, 10) + Common.NumberFormat2(totalAmount, 1, 2, 2, false), 10L),
                                    11);
                        }
                    }
                    // In the wide layout a blank line separates the totals from the operator and
                    // cassa line.
                    main._printer._nf_testo(" ", 10);
                    String operatorText = BA.NumberToString(main._operatore);
                    main._printer._nf_testo("Op." + operatorText + "  -  C." + main._v_numcassa, 1);
                    if (useReportPrinter) {
                        main._printer._nf_testo(_formatdatetime(ba, _currenttimestamp(ba)), 1);
                    }
                    main._printer._nf_chiudi();
                }
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                // The exception is recorded and logged, not rethrown. The caller gets "" as on
                // success, and the printer is closed only if the open had completed.
                _logerror(ba, Common.LastException(ba).getMessage());
                if (printerOpened) {
                    main._printer._nf_chiudi();
                }
            }
            // Reached after a normal print and after a caught exception.
            main._printer._reportprinter = false;
        }
        return "";
    }
}

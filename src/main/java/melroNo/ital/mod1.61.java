package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;
import com.rootsoft.pdfwriter.PaperSize;
import com.rootsoft.pdfwriter.myPDFWriter;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static String pdfContent = "";
    public static String baseFolder = "";
    public static String invoiceFileName = "";
    public static PaperSize paperSize = null;

    public static class _mdatidocsb {
        public boolean IsInitialized;
        public String nmov;
        public String TmpHeadDoc;
        public String nFattura;
        public double Totale;
        public String Cliente;
        public String TmpFattura;
        public boolean DaVenduto;
        public String TipoDoc;

        public void Initialize() {
            IsInitialized = true;
            nmov = "";
            TmpHeadDoc = "";
            nFattura = "";
            Totale = 0;
            Cliente = "";
            TmpFattura = "";
            DaVenduto = false;
            TipoDoc = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Returns true when the PDF is written or handed to the ServiceBox. Returns false when venduto
     * has no rows for nmov or when an exception occurs.
     */
    public static boolean printInvoicePdf(BA ba, String nmov, String headDoc, SQL sql, String nFattura,
            SQL.CursorWrapper clientCursor, double total, String customer, myPDFWriter pdfWriter,
            StringBuilderWrapper tmpInvoice, boolean useServiceBox, boolean fromSold) throws Exception {
        try {
            if (useServiceBox) {
                if (!main._v_iprpi.equals("")) {
                    // The ServiceBox is configured: hand the document over instead of printing it here
                    _mdatidocsb docData = new _mdatidocsb();
                    docData.Cliente = customer;
                    docData.DaVenduto = fromSold;
                    docData.nFattura = nFattura;
                    docData.nmov = nmov;
                    docData.TmpFattura = tmpInvoice.ToString();
                    docData.TmpHeadDoc = headDoc;
                    docData.Totale = total;
                    docData.TipoDoc = "TipoDocFattura";
                    // The hand-off is queued with CallSubDelayed2 and true is returned at once. No
                    // PDF is written here, and invoiceFileName keeps its previous value.
                    BA targetBA = ba.processBA == null ? ba : ba.processBA;
                    Common.CallSubDelayed2(targetBA, main.getObject(), "PreparaFileSB", docData);
                    return true;
                }
                // When ServiceBox printing is requested but not configured, the user is told and
                // the code falls through to the built-in PDF.
                CharSequence message = BA.ObjectToCharSequence("Non \u00e8 stato configurato il ServiceBox.\nLa fattura verr\u00e0 stampata con il sistema integrato");
                CharSequence title = BA.ObjectToCharSequence(main.msgTitle);
                Common.Msgbox2(message, title, "OK", "", "", main.appIcon.getObject(), ba);
            }
            BA targetBA = ba.processBA == null ? ba : ba.processBA;
            // A4 page size in points
            pdfWriter.Initialize(targetBA, "PDFWriter1", 595, 842);
            pdfWriter.setFont("Type1", "Courier-Bold");
            // Taxable totals indexed by VAT code
            List vatTotals = new List();
            vatTotals.Initialize();
            SQL.CursorWrapper rows = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                    sql.ExecQuery("Select * from venduto where nmov= " + nmov + " order by QtaConDecimali,totcre,codice"));
            if (rows.getRowCount() != 0) {
                // The page total in the header counts database rows only, at 29 per page,
                // truncated after adding one: 10 rows give 1, 29 give 2, 58 give 3. Wrapped
                // descriptions and memo lines are not included.
                int pageCount = (int) (rows.getRowCount() / 29.0 + 1.0);
                vatTotals.Clear();
                int done = 0;
                // This makes 31 zeroed slots so Set can index by VAT code 0 to 30. A larger code
                // throws and the method returns false through the catch.
                for (int code = 0; code <= 30; code++) {
                    vatTotals.Add(0);
                }
                int lineCount = 0;
                int startRow = 0;
                int pageNumber = 1;
                double totalDiscount = 0.0;
                while (done == 0) {
                    printPageHeader(ba, headDoc,
                            "  Pag." + BA.NumberToString(pageNumber) + " di " + BA.NumberToString(pageCount), clientCursor,
                            customer, pdfWriter);
                    // This exits when the last page break came after the final row (startRow
                    // equals the row count). The header for that extra page has already been
                    // printed.
                    if (startRow - 1 >= rows.getRowCount() - 1) {
                        break;
                    }
                    int lastRow = rows.getRowCount() - 1;
                    int y = 100;
                    for (int row = startRow; row <= lastRow; row++) {
                        rows.setPosition(row);
                        totalDiscount += rows.GetDouble("scov");
                        pdfWriter.addText((int) (2380 / 100.0), 750 - y, 9, rows.GetString("codint"));
                        String[] descLines = Regex.Split("\n",
                                wrapText(ba, rows.GetString("descrizione").trim(), 34, ""));
                        int lastDescLine = descLines.length - 1;
                        for (int line = 0; line <= lastDescLine; line++) {
                            // Parentheses delimit strings in PDF text, so they are swapped for brackets
                            pdfWriter.addText((int) (8925 / 100.0), 750 - y, 9,
                                    descLines[line].replace(")", "]").replace("(", "["));
                            // Only a description that wraps to exactly two lines moves down 15
                            // points and counts as an extra row. It can also trigger a page break
                            // in the middle of the row.
                            if (line == 0 && descLines.length == 2) {
                                y += 15;
                                lineCount++;
                                if (lineCount >= 28) {
                                    pageNumber++;
                                    startRow = row + 1;
                                    lineCount = 0;
                                    pdfWriter.newPage();
                                    y = 100;
                                    printPageHeader(ba, headDoc,
                                            "  Pag." + BA.NumberToString(pageNumber) + " di " + BA.NumberToString(pageCount),
                                            clientCursor, customer, pdfWriter);
                                }
                            }
                        }
                        // Coordinates are in points after truncation: 30345/100.0 gives x 303. The
                        // number is padded with nine spaces and kept to nine characters so it
                        // lines up in the monospaced Courier column.
                        pdfWriter.addText((int) (30345 / 100.0), 750 - y, 9,
                                modfunstr.rightPart(ba,
                                new StringBuilder().append(modfunstr.spaces(ba, 9))
                                .append(Common.NumberFormat2(rows.GetDouble("prezzov").doubleValue(), 1, 2, 2,
                                false)).toString(), 9L));
                        // A quantity with no fraction at three decimals prints as an integer (2.0
                        // gives "2"). Anything else gets three decimals (1.25 gives "1.250").
                        if (rows.GetDouble("qta").doubleValue() * 1000.0 % 1000.0 == 0.0) {
                            pdfWriter.addText((int) (39270 / 100.0), 750 - y, 9,
                                    modfunstr.rightPart(ba,
                                    new StringBuilder().append(modfunstr.spaces(ba, 9))
                                    .append(Common.NumberFormat2(rows.GetDouble("qta").doubleValue(), 1, 0, 0,
                                    false)).toString(), 9L));
                        } else {
                            pdfWriter.addText((int) (39270 / 100.0), 750 - y, 9,
                                    modfunstr.rightPart(ba,
                                    new StringBuilder().append(modfunstr.spaces(ba, 9))
                                    .append(Common.NumberFormat2(rows.GetDouble("qta").doubleValue(), 1, 3, 3,
                                    false)).toString(), 9L));
                        }
                        pdfWriter.addText((int) (47600 / 100.0), 750 - y, 9,
                                modfunstr.rightPart(ba,
                                new StringBuilder().append(modfunstr.spaces(ba, 9))
                                .append(Common.NumberFormat2(rows.GetDouble("importo").doubleValue(), 1, 2, 2,
                                false)).toString(), 9L));
                        pdfWriter.addText((int) (55335 / 100.0), 750 - y, 9, BA.NumberToString(rows.GetDouble("iva")));
                        // This accumulates the gross amount per VAT code, using the integer value
                        // of iva as the list index.
                        vatTotals.Set(rows.GetInt("iva"),
                                BA.ObjectToNumber(vatTotals.Get(rows.GetInt("iva"))) + rows.GetDouble("importo"));
                        int hasText = Double.parseDouble(main.database.ExecQuerySingleResult2(
                                "select count(*) from TestiArt where codice=?",
                                new String[] { rows.GetString("codint") })) > 0.0 ? 1 : 0;
                        // Pass 0 prints the row memo, pass 1 the article's extra text
                        for (int pass = 0; pass <= 1; pass++) {
                            // && binds tighter than ||. Pass 0 runs only when the memo is
                            // non-empty, and pass 1 only when TestiArt has text for the article.
                            if (!rows.GetString("memo").equals("") && pass == 0 || hasText != 0 && pass == 1) {
                                String text;
                                if (pass == 0) {
                                    text = rows.GetString("memo").trim();
                                } else {
                                    text = main.database.ExecQuerySingleResult2(
                                            "select testo from TestiArt where codice=?",
                                            new String[] { rows.GetString("codint") });
                                }
                                String textString = BA.ObjectToString(text);
                                String[] textLines = Regex.Split("\n", wrapText(ba, textString, 50, ""));
                                int lastTextLine = textLines.length - 1;
                                for (int textLine = 0; textLine <= lastTextLine; textLine++) {
                                    y += 7;
                                    pdfWriter.addText((int) (8925 / 100.0), 750 - y, 6,
                                            textLines[textLine].replace(")", "]").replace("(", "["));
                                    // Text lines step 7 points, about half a 15-point row, so only
                                    // every second line counts toward the 28-line page limit.
                                    // Three text lines add 2.
                                    if (textLine % 2 == 0) {
                                        lineCount++;
                                    }
                                    if (lineCount >= 28) {
                                        pageNumber++;
                                        pdfWriter.newPage();
                                        printPageHeader(ba, headDoc,
                                                "  Pag." + BA.NumberToString(pageNumber) + " di " + BA.NumberToString(pageCount),
                                                clientCursor, customer, pdfWriter);
                                        lineCount = 0;
                                        startRow = row + 1;
                                        y = 100;
                                    }
                                }
                            }
                        }
                        y += 15;
                        // When the page is full, the loop returns to the outer loop, which prints
                        // a new header and resumes at startRow. The font is set again first.
                        if (lineCount >= 28) {
                            pageNumber++;
                            startRow = row + 1;
                            lineCount = 0;
                            pdfWriter.newPage();
                            pdfWriter.setFont("Type1", "Courier-Bold");
                            break;
                        }
                        // The last row ends both loops. lineCount is not incremented for it.
                        if (row == rows.getRowCount() - 1) {
                            done = 1;
                            break;
                        }
                        lineCount++;
                    }
                }
                int notesY = 150;
                if (!tmpInvoice.ToString().equals("")) {
                    String[] noteLines = Regex.Split("\n", tmpInvoice.ToString());
                    pdfWriter.addText((int) (1190 / 100.0), 150, 15, "Note:");
                    int lastNote = noteLines.length - 1;
                    for (int note = 0; note <= lastNote; note++) {
                        // Notes start at y 138 and step down 12 per line. Blank lines still use
                        // their slot. After two notes, the discount line lands at 114.
                        notesY = 138 - note * 12;
                        if (!noteLines[note].trim().equals("")) {
                            pdfWriter.addText((int) (1190 / 100.0), notesY, 10, noteLines[note]);
                        }
                    }
                    notesY -= 12;
                } else {
                    notesY = 150;
                }
                if (totalDiscount > 0.0) {
                    pdfWriter.addText((int) (1190 / 100.0), notesY, 13,
                            "Totale sconti applicati:" + Common.NumberFormat2(totalDiscount, 1, 2, 2, false));
                }
                // VAT summary box
                pdfWriter.addRectangle((int) (30345 / 100.0), 160, (int) (26775 / 100.0), -140);
                pdfWriter.addText((int) (30940 / 100.0), 140, 11, "IVA");
                pdfWriter.addText((int) (35700 / 100.0), 140, 11, "Aliq.");
                pdfWriter.addText((int) (40460 / 100.0), 140, 11, "Imponibile");
                pdfWriter.addText((int) (49385 / 100.0), 140, 11, "Imposta");
                pdfWriter.addLine((int) (30345 / 100.0), 138, (int) (57120 / 100.0), 138);
                int vatY = 125;
                // Only codes 0 to 9 appear in the summary. The ivaCursor row at position vatCode
                // is taken as the data for that code.
                for (int vatCode = 0; vatCode <= 9; vatCode++) {
                    if (0.0 != BA.ObjectToNumber(vatTotals.Get(vatCode))) {
                        main.ivaCursor.setPosition(vatCode);
                        pdfWriter.addText((int) (30940 / 100.0), vatY, 11, main.ivaCursor.GetString("codice"));
                        if (main.ivaCursor.GetDouble("aliquota2").doubleValue() == 0.0) {
                            pdfWriter.addText((int) (35700 / 100.0), vatY, 11, main.ivaCursor.GetString("descrizione"));
                        } else {
                            pdfWriter.addText((int) (35700 / 100.0), vatY, 11,
                                    formatRate(ba, main.ivaCursor.GetDouble("aliquota2")) + " %");
                        }
                        double grossAmount = BA.ObjectToNumber(vatTotals.Get(vatCode));
                        double grossAmountBase = BA.ObjectToNumber(vatTotals.Get(vatCode));
                        // Tax included in the gross amount
                        double vatAmount = Common.Round2(grossAmount - grossAmountBase / (1.0
                                + main.ivaCursor.GetDouble("aliquota2") / 100.0), 2);
                        pdfWriter.addText((int) (40460 / 100.0), vatY, 11,
                                modfunstr.rightPart(ba,
                                new StringBuilder().append(modfunstr.spaces(ba, 9))
                                .append(Common.NumberFormat2(BA.ObjectToNumber(vatTotals.Get(vatCode)) - vatAmount, 1, 2, 2,
                                false)).toString(), 9L));
                        pdfWriter.addText((int) (49385 / 100.0), vatY, 11,
                                modfunstr.rightPart(ba,
                                new StringBuilder().append(modfunstr.spaces(ba, 9))
                                .append(Common.NumberFormat2(vatAmount, 1, 2, 2, false)).toString(), 9L));
                        vatY -= 15;
                    }
                }
                // The invoice total printed here is the total argument, not a sum of the rows.
                pdfWriter.addText((int) (30940 / 100.0), 30, 16,
                        "Tot. Fattura EUR: " + Common.NumberFormat2(total, 1, 2, 2, false));
                pdfWriter.ConverseDocument();
                String fileName = "Fatt.N." + nFattura + ".PDF";
                // The client name is read from the current clientCursor row, and only when
                // customer is non-empty.
                if (!customer.equals("")) {
                    fileName = "Fatt.N." + nFattura + " di " + cleanFileName(ba, clientCursor.GetString("descrizione"))
                            + ".PDF";
                }
                pdfWriter.outputToFile(baseFolder + "/fatture", fileName, pdfContent, "ISO-8859-1");
                invoiceFileName = fileName;
                return true;
            }
            return false;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
            invoiceFileName = "";
            return false;
        }
    }
}

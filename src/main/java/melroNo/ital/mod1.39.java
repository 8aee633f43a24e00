package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.WorkbookWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;
import com.rootsoft.pdfwriter.PaperSize;
import com.rootsoft.pdfwriter.StandardFonts;
import com.rootsoft.pdfwriter.myPDFWriter;

import java.util.Arrays;

/**
 * Holds the report export routine and the static state it shares; the mail settings, database,
 * fonts, title and icon are all read through mostCurrent.mainActivity.
 */
public class mod1 {
    /**
     * Single static instance; _mail reaches the activity fields only through it.
     */
    private static mod1 mostCurrent = new mod1();

    /** Name of the sub being run. */
    public static String currentSubName = "";

    /**
     * Passed to the PDF writer as the third argument of outputToFile when the PDF is saved.
     */
    public static String lastMessage = "";

    /** Folder where the generated files are saved. */
    public static String baseFolder = "";

    public static PaperSize paperSize = null;

    /**
     * Mail Routine for reports: builds the PDF and spreadsheet of the report, mails them and/or copies them
     * to the USB key.
     *
     * @param ba BA instance
     * @param pMostraMessaggi true to skip the confirmation and the messages
     * @param pTipoStampa document type
     * @param pFiltro selected filters
     * @param pRecordSet main dataset
     * @param pRecordSet1 dataset looked up by item code
     * @param pAll unused
     * @param pNomeDocumento report name
     * @param pSMTP mail wrapper
     * @param pPDF PDF wrapper
     * @param pStampa print mode: "M" sends the mail, "C" copies the files to the USB key
     * @return always an empty string
     * @throws Exception for runtime errors
     */
    public static String _mail(final BA ba, final boolean pMostraMessaggi,
                               final String pTipoStampa, final List pFiltro,
                               final SQL.CursorWrapper pRecordSet, final SQL.CursorWrapper pRecordSet1,
                               final boolean pAll, final String pNomeDocumento,
                               final SMTPWrapper pSMTP, final myPDFWriter pPDF,
                               final String pStampa) throws Exception {
        currentSubName = "Sub Mail";
        // One try wraps the whole routine. Any failure, from a port that is not a number to a
        // failed send, is logged through writeErrorLog and the method still returns an empty
        // string, so the caller cannot tell success from failure by the result.
        try {
            boolean mailEnabled = false;
            // Mail is enabled only when server, port, user and password are all filled in, at
            // least one of the two recipient fields is filled in, and pStampa contains "M". "MC"
            // therefore counts for both mail and copy.
            if (!mostCurrent.mainActivity._v_mserver.equals("") && !mostCurrent.mainActivity._v_mporta.equals("")
                && !mostCurrent.mainActivity._v_muser.equals("") && !mostCurrent.mainActivity._v_mpwd.equals("")
                && (!mostCurrent.mainActivity._v_md1.equals("") || !mostCurrent.mainActivity._v_md2.equals("")) && pStampa.contains("M")) {
                mailEnabled = true;
            }

            // With mail not enabled and no "C" in pStampa, nothing is built: no files and no
            // dialog, and the method goes straight to returning an empty string.
            if (mailEnabled || pStampa.contains("C")) {
                String confirmMessage = "Confermi l'invio della mail ? ";
                if (pStampa.equals("MC")) {
                    confirmMessage = "Confermi l'invio della mail e la copia dei file su chiave USB ? ";
                } else if (pStampa.equals("C")) {
                    confirmMessage = "Confermi la copia dei file su chiave USB ? ";
                }

                DialogResponse dialogResponse = Common.DialogResponse;
                final CharSequence message = BA.ObjectToCharSequence(confirmMessage);
                final CharSequence title = BA.ObjectToCharSequence(mostCurrent.mainActivity.appTitle);
                final String positive = "Si";
                final String neutral = "";
                final String negative = "No";
                // When pMostraMessaggi is true the dialog is never shown and the answer is taken
                // as positive. Any answer other than positive skips all the work below.
                final int userChoice = pMostraMessaggi ? DialogResponse.POSITIVE
                    : Common.Msgbox2(message, title, positive, neutral, negative,
                                     mostCurrent.mainActivity.appIcon.getObject(), ba);
                dialogResponse = Common.DialogResponse;
                if (userChoice == DialogResponse.POSITIVE) {
                    // The progress dialog appears only in interactive runs that actually send
                    // mail; a copy-only run shows none.
                    if (Common.Not(pMostraMessaggi) && mailEnabled) {
                        Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Invio in corso ..."), false);
                    }
                    if (mailEnabled) {
                        // The port text is parsed as a double and truncated, so "587" gives 587.
                        // Text that is not a number throws here and ends the routine through the
                        // outer catch before any file is written.
                        pSMTP.Initialize(mostCurrent.mainActivity._v_mserver,
                                         (int) Double.parseDouble(mostCurrent.mainActivity._v_mporta),
                                         mostCurrent.mainActivity._v_muser,
                                         mostCurrent.mainActivity._v_mpwd, "SMTP");
                        // SSL is chosen by comparing text, so the port must be written exactly as
                        // 465 or 587. "0465" parses to the same number above but leaves SSL off.
                        pSMTP.setUseSSL(mostCurrent.mainActivity._v_mporta.equals(BA.NumberToString(465)) || mostCurrent.mainActivity._v_mporta.equals(BA.NumberToString(587)));
                        if (!mostCurrent.mainActivity._v_md1.equals("")) {
                            addMailRecipients(ba, pSMTP, mostCurrent.mainActivity._v_md1, false);
                        }
                        if (!mostCurrent.mainActivity._v_md2.equals("")) {
                            addMailRecipients(ba, pSMTP, mostCurrent.mainActivity._v_md2, false);
                        }
                        // The subject is the sender description, one space, then the report name.
                        pSMTP.setSubject(mostCurrent.mainActivity._v_mdesmittente + " " + pNomeDocumento);
                    }
                    // One timestamp serves the sheet header, the PDF, the mail body and the names
                    // of the copied files, so all outputs of one run carry the same time.
                    final String stampa = formatDayMonthTime(ba, getAdjustedNow(ba));
                    WorkbookWrapper.WritableWorkbookWrapper excelBook = new WorkbookWrapper.WritableWorkbookWrapper();
                    excelBook.Initialize(baseFolder, pNomeDocumento + ".xls");

                    WorkbookWrapper.WritableSheetWrapper sheet = new WorkbookWrapper.WritableSheetWrapper();
                    // The single sheet takes the report name and sits at index 0.
                    sheet = excelBook.AddSheet(pNomeDocumento, 0);

                    WorkbookWrapper.WritableCellFormatWrapper headerFormat = new WorkbookWrapper.WritableCellFormatWrapper();
                    headerFormat.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL, 13, true, false, false,
                                             WorkbookWrapper.WritableCellFormatWrapper.COLOR_AUTOMATIC);

                    final WorkbookWrapper.WritableCellFormatWrapper formatoColonne = new WorkbookWrapper.WritableCellFormatWrapper();
                    formatoColonne.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL, 10, true, false, false,
                                               WorkbookWrapper.WritableCellFormatWrapper.COLOR_AUTOMATIC);
                    formatoColonne.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_GREY_25_PERCENT);

                    final WorkbookWrapper.WritableCellFormatWrapper formatoNormale = new WorkbookWrapper.WritableCellFormatWrapper();
                    formatoNormale.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL, 10, false, false, false,
                                               WorkbookWrapper.WritableCellFormatWrapper.COLOR_AUTOMATIC);

                    final WorkbookWrapper.WritableCellFormatWrapper formatoTotali = new WorkbookWrapper.WritableCellFormatWrapper();
                    formatoTotali.Initialize2(WorkbookWrapper.WritableCellFormatWrapper.FONT_ARIAL, 10, true, false, false,
                                              WorkbookWrapper.WritableCellFormatWrapper.COLOR_AUTOMATIC);
                    WorkbookWrapper.WritableCellWrapper currentCell = new WorkbookWrapper.WritableCellWrapper();
                    // Cells are addressed as column, row: the title goes in column 0 and the print
                    // time in column 2, both on row 0.
                    currentCell.InitializeText(0, 0, pNomeDocumento);
                    currentCell.SetCellFormat(headerFormat);
                    sheet.AddCell(currentCell.getObject());
                    currentCell.InitializeText(2, 0, stampa);
                    currentCell.SetCellFormat(headerFormat);
                    sheet.AddCell(currentCell.getObject());
                    // Row 0 is made taller to fit the 13-point header font.
                    sheet.SetRowHeight(0, 18f);
                    // The PDF writer, and later the mail sender, are handed the process BA when
                    // there is one, else ba itself.
                    final BA pdfBa = ba.processBA == null ? ba : ba.processBA;
                    final PaperSize pageSize = mostCurrent.mainActivity.pageSize;
                    final PaperSize pageSize2 = mostCurrent.mainActivity.pageSize;
                    // A4 page in points
                    pPDF.Initialize(pdfBa, "PDFWriter1", 595, 842);
                    final StandardFonts fonts = mostCurrent.mainActivity.fonts;
                    final StandardFonts stdFont = mostCurrent.mainActivity.fonts;
                    pPDF.setFont("Symbol", "Times-Bold");
                    final StandardFonts stdFont2 = mostCurrent.mainActivity.fonts;
                    final StandardFonts stdFont3 = mostCurrent.mainActivity.fonts;
                    pPDF.setFont("Type1", "Times-Bold");
                    // The title is drawn at x 100, y 600 in 33-point type, above the header lines.
                    pPDF.addText(100, 600, 33, pNomeDocumento);
                    StringBuilderWrapper documentText = new StringBuilderWrapper();
                    documentText.Initialize();
                    documentText.Append(pNomeDocumento).Append("\n");
                    documentText.Append("").Append("\n");
                    documentText.Append("Data e ora di stampa: " + stampa).Append("\n");
                    documentText.Append("Inviato da : ").Append("\n");
                    SQL.CursorWrapper companyData = new SQL.CursorWrapper();
                    // Company header rows, ordered by codice so they print in code order.
                    companyData = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent.mainActivity.database.ExecQuery("Select * from intesta order by codice"));
                    if (companyData.getRowCount() > 0) {
                        for (int row = 0; row <= 5; row++) {
                            companyData.setPosition(row);
                            documentText.Append(companyData.GetString("descrizione")).Append("\n");
                        }
                    }
                    documentText.Append(" ").Append("\n");
                    final StandardFonts fonts2 = mostCurrent.mainActivity.fonts;
                    final StandardFonts stdFont4 = mostCurrent.mainActivity.fonts;
                    pPDF.setFont("Symbol", "Helvetica");
                    final StandardFonts stdFont5 = mostCurrent.mainActivity.fonts;
                    final StandardFonts stdFont6 = mostCurrent.mainActivity.fonts;
                    pPDF.setFont("Type1", "Helvetica");
                    final String nomeCampoQta = "qta", nomeCampoImporto = "importo";
                    String[] testoRighe = new String[0];
                    Arrays.fill(testoRighe, "");
                    testoRighe = Regex.Split("\n", BA.ObjectToString(documentText));
                    pPDF.addText(100, 530, 13, testoRighe[2]);
                    pPDF.addText(100, 515, 13, testoRighe[3]);
                    pPDF.addText(100, 500, 13, testoRighe[4]);
                    pPDF.addText(100, 485, 13, testoRighe[5]);
                    pPDF.addText(100, 470, 13, testoRighe[6]);
                    pPDF.addText(100, 455, 13, testoRighe[7]);
                    pPDF.addText(100, 440, 13, testoRighe[8]);
                    pPDF.addText(100, 425, 13, testoRighe[9]);
                    pPDF.addText(100, 410, 13, testoRighe[10]);
                    // PDF x positions of the columns: description 89, discounts 243, quantity 303, amount 362
                    if (!pTipoStampa.equals("I2") && !pTipoStampa.equals("A")
                        && !pTipoStampa.equals("R") && !pTipoStampa.equals("RG")
                        && !pTipoStampa.equals("FC")) {
                        int yPosition = 380;
                        int breakPosition = 20;
                        int subtotalRow;
                        // In the PDF the filter label sits at y 380 and each filter is 20 points
                        // lower, so the first is at 360 and the third at 320.
                        if (pFiltro.getSize() > 0) {
                            documentText.Append("Filtro: ").Append("\n");
                            pPDF.addText(100, 380, 13, "Filtro: ");
                            currentCell.InitializeText(0, 2, "Filtro: ");
                            currentCell.SetCellFormat(formatoNormale);
                            sheet.AddCell(currentCell.getObject());
                            // The first filter shares row 2 with the label, in column 1;
                            // subtotalRow then moves down one row per filter.
                            subtotalRow = 2;
                            final int limit = pFiltro.getSize() - 1;
                            for (int count_c = 0; count_c <= limit; count_c++) {
                                documentText.Append(BA.ObjectToString(pFiltro.Get(count_c))).Append("\n");
                                currentCell.InitializeText(1, subtotalRow, BA.ObjectToString(pFiltro.Get(count_c)));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                subtotalRow++;
                                pPDF.addText(100, yPosition - breakPosition, 13, BA.ObjectToString(pFiltro.Get(count_c)));
                                breakPosition += 20;
                            }
                            documentText.Append("------------------------------------------").Append("\n");
                            // Leaves one blank row. With two filters on rows 2 and 3, subtotalRow
                            // reaches 4 and the column headers go on row 6.
                            subtotalRow += 2;
                        } else {
                            pPDF.addText(100, 380, 13, "Filtro: Nessuno");
                            documentText.Append("Filtro: Nessuno").Append("\n");
                            documentText.Append("------------------------------------------").Append("\n");
                            currentCell.InitializeText(0, 2, "Filtro: Nessuno");
                            currentCell.SetCellFormat(formatoNormale);
                            sheet.AddCell(currentCell.getObject());
                            // Without filters the headers go on row 4, leaving row 3 blank.
                            subtotalRow = 4;
                        }

                        // Each text column is padded and cut to a fixed width, 24 for the
                        // description and 9 for each number, so the columns line up when the text
                        // is read in a fixed-width font.
                        final String intestazioneColonna1 = modfunstr._left(ba, "DESCRIZIONE" + modfunstr.padding(ba, 24), 24L);
                        final String intestazioneColonna2 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + "QTA", 9L);
                        final String intestazioneColonna3 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + "IMPORTO", 9L);
                        documentText.Append(intestazioneColonna1 + intestazioneColonna2 + intestazioneColonna3).Append("\n");
                        documentText.Append("------------------------------------------").Append("\n");
                        currentCell.InitializeText(0, subtotalRow, "Codice");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeText(1, subtotalRow, "Descrizione");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeText(2, subtotalRow, "");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeText(3, subtotalRow, "Qta");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeText(4, subtotalRow, "Importo");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());

                        // Only columns 0, 1 and 4 get a width; columns 2 and 3 keep the sheet
                        // default.
                        sheet.SetColumnWidth(0, 20);
                        sheet.SetColumnWidth(1, 35);
                        sheet.SetColumnWidth(4, 13);
                        subtotalRow++;
                        // With an empty dataset this is -1, so the loop does not run and a totals
                        // row of zeros is still written.
                        final int lastRecordIndex = pRecordSet.getRowCount() - 1;
                        double qtaTot = 0;
                        double importoTot = 0;
                        // PDF rows are drawn at y = 720 - breakPage. breakPage grows by 20 per
                        // record and is passed to drawRowBlock before each row. Its return value
                        // replaces breakPage, so the next row's position depends on that call.
                        int breakPage = 640;
                        for (int record = 0; record <= lastRecordIndex; record++) {
                            breakPage = drawRowBlock(ba, breakPage, pPDF, 0);
                            pRecordSet.setPosition(record);
                            /**
                             * Formatted first with exactly three decimals and no grouping, so 2.5
                             * shows three decimal places. The check below switches to no decimals,
                             * so 2.0 shows as 2. The result is right-justified in 9 characters.
                             */
                            String stringQta = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoQta),
                                                1, 3, 3, false), 9L);
                            // whole quantities are shown without decimals
                            if ((pRecordSet.GetDouble(nomeCampoQta) * 1000 % 1000) == 0) {
                                stringQta = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoQta),
                                                  1, 0, 0, false), 9L);
                            }
                            /**
                             * Types I, O, C, F and MO carry their own code and description; every
                             * other type in this layout takes them from pRecordSet1. The codice
                             * value is used directly as a zero-based cursor position, so code 5
                             * reads the sixth row.
                             */
                            if (!pTipoStampa.equals("I") && !pTipoStampa.equals("O") && !pTipoStampa.equals("C")
                                && !pTipoStampa.equals("F") && !pTipoStampa.equals("MO")) {
                                // code and description come from the second dataset, at the row given by the item code
                                pRecordSet1.setPosition(pRecordSet.GetInt("codice"));
                                documentText.Append(modfunstr._left(ba, pRecordSet1.GetString("descrizione").trim() + modfunstr.padding(ba, 24), 24L) + stringQta +
                                                    modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoImporto),
                                                1, 2, 2, false), 9L)).Append("\n");
                                // Only the code and description are drawn at 8 points; quantity
                                // and amount use 10.
                                pPDF.addText(10, 720 - breakPage, 8, pRecordSet1.GetString("codice").trim());
                                pPDF.addText((int) (8925 / 100.0), 720 - breakPage, 8, pRecordSet1.GetString("descrizione").trim());
                                pPDF.addText((int) (30345 / 100.0), 720 - breakPage, 10, stringQta);
                                pPDF.addText((int) (36295 / 100.0), 720 - breakPage, 10,
                                             modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoImporto),
                                                1, 2, 2, false), 9L));
                                currentCell.InitializeText(0, subtotalRow, pRecordSet1.GetString("codice").trim());
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeText(1, subtotalRow, pRecordSet1.GetString("descrizione").trim());
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(3, subtotalRow, pRecordSet.GetDouble(nomeCampoQta));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                // Amounts are rounded to two decimals both in the sheet and in
                                // importoTot, so the total equals the sum of the amounts shown.
                                // Quantities are stored unrounded.
                                currentCell.InitializeNumber(4, subtotalRow, Common.Round2(pRecordSet.GetDouble(nomeCampoImporto), 2));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                subtotalRow++;
                            } else {
                                documentText.Append(modfunstr._left(ba, pRecordSet.GetString("descrizione").trim() + modfunstr.padding(ba, 24), 24L) + stringQta +
                                                    modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoImporto),
                                                1, 2, 2, false), 9L)).Append("\n");
                                pPDF.addText(10, 720 - breakPage, 8, pRecordSet.GetString("codice").trim());
                                pPDF.addText((int) (8925 / 100.0), 720 - breakPage, 8, pRecordSet.GetString("descrizione").trim());
                                pPDF.addText((int) (30345 / 100.0), 720 - breakPage, 10, stringQta);
                                pPDF.addText((int) (36295 / 100.0), 720 - breakPage, 10,
                                             modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoImporto),
                                                1, 2, 2, false), 9L));
                                currentCell.InitializeText(0, subtotalRow, pRecordSet.GetString("codice").trim());
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeText(1, subtotalRow, pRecordSet.GetString("descrizione").trim());
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(3, subtotalRow, pRecordSet.GetDouble(nomeCampoQta));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(4, subtotalRow, Common.Round2(pRecordSet.GetDouble(nomeCampoImporto), 2));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                subtotalRow++;
                            }
                            /**
                             * Each record takes 20 points of page height.
                             */
                            breakPage += 20;
                            qtaTot = qtaTot + pRecordSet.GetDouble(nomeCampoQta);
                            importoTot = importoTot + Common.Round2(pRecordSet.GetDouble(nomeCampoImporto), 2);
                        }
                        // After the last record, two rules are drawn 20 points apart, each after a
                        // drawRowBlock call, and the totals line goes 20 points below the second.
                        breakPage = drawRowBlock(ba, breakPage, pPDF, 0);
                        pPDF.addLine(10, 720 - breakPage, Common.PerXToCurrent(99, ba), 720 - breakPage);
                        breakPage = breakPage + 20;
                        breakPage = drawRowBlock(ba, breakPage, pPDF, 0);
                        pPDF.addLine(10, 720 - breakPage, Common.PerXToCurrent(99, ba), 720 - breakPage);
                        breakPage = breakPage + 20;
                        documentText.Append("------------------------------------------").Append("\n");
                        documentText.Append("------------------------------------------").Append("\n");
                        String stringQta = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(qtaTot,
                                             1, 3, 3, false), 9L);
                        // Same whole-number test as for each row, applied to the summed quantity.
                        if ((qtaTot * 1000 % 1000) == 0) {
                            stringQta = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(qtaTot,
                                            1, 0, 0, false), 9L);
                        }
                        pPDF.addText(10, 720 - breakPage, 15, "TOTALI");
                        pPDF.addText((int) (30345 / 100.0), 720 - breakPage, 13, stringQta);
                        pPDF.addText((int) (36295 / 100.0), 720 - breakPage, 13,
                                     modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(importoTot,
                                        1, 2, 2, false), 9L));
                        // the totals row of the sheet leaves one row blank
                        subtotalRow++;
                        currentCell.InitializeText(1, subtotalRow, "TOTALI");
                        currentCell.SetCellFormat(formatoTotali);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeNumber(3, subtotalRow, qtaTot);
                        currentCell.SetCellFormat(formatoTotali);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeNumber(4, subtotalRow, importoTot);
                        currentCell.SetCellFormat(formatoTotali);
                        sheet.AddCell(currentCell.getObject());
                        subtotalRow += 1;
                        final String intestazioneColonna4 = modfunstr._left(ba, "TOTALI" + modfunstr.padding(ba, 24), 24L);
                        final String intestazioneColonna5 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(importoTot,
                                        1, 2, 2, false), 9L);
                        documentText.Append(intestazioneColonna4 + stringQta + intestazioneColonna5).Append("\n");
                        // The mail body is the whole plain-text report: header, filters, rows and
                        // totals.
                        if (mailEnabled) {
                            pSMTP.setBody(BA.ObjectToString(documentText));
                        }
                    } else {
                        int yPosition = 380;
                        int breakPosition = 20;
                        int subtotalRow;

                        if (pFiltro.getSize() > 0) {
                            documentText.Append("Filtro: ").Append("\n");
                            pPDF.addText(100, 380, 13, "Filtro: ");
                            currentCell.InitializeText(0, 2, "Filtro: ");
                            currentCell.SetCellFormat(formatoNormale);
                            sheet.AddCell(currentCell.getObject());
                            subtotalRow = 2;
                            final int limit = pFiltro.getSize() - 1;
                            for (int count_c = 0; count_c <= limit; count_c++) {
                                documentText.Append(BA.ObjectToString(pFiltro.Get(count_c))).Append("\n");
                                currentCell.InitializeText(1, subtotalRow, BA.ObjectToString(pFiltro.Get(count_c)));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                subtotalRow++;
                                pPDF.addText(100, yPosition - breakPosition, 13, BA.ObjectToString(pFiltro.Get(count_c)));
                                breakPosition += 20;
                            }
                            documentText.Append("------------------------------------------------------------").Append("\n");
                            subtotalRow += 2;
                        } else {
                            pPDF.addText(100, 380, 13, "Filtro: Nessuno");
                            documentText.Append("Filtro: Nessuno").Append("\n");
                            documentText.Append("------------------------------------------------------------").Append("\n");
                            currentCell.InitializeText(0, 2, "Filtro: Nessuno");
                            currentCell.SetCellFormat(formatoNormale);
                            sheet.AddCell(currentCell.getObject());
                            subtotalRow = 4;
                        }
                        // For RG only the column label differs: column 2 still shows the "sconto"
                        // field in the text, the PDF and the sheet.
                        if (pTipoStampa.equals("RG")) {
                            final String intestazioneColonna1 = modfunstr._left(ba, "DESCRIZIONE" + modfunstr.padding(ba, 33), 33L);
                            final String intestazioneColonna2 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + "GUADAGNO", 9L);
                            final String intestazioneColonna3 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + "QTA", 9L);
                            final String intestazioneColonna4 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + "IMPORTO", 9L);
                            documentText.Append(intestazioneColonna1 + intestazioneColonna2 + intestazioneColonna3 + intestazioneColonna4).Append("\n");
                        } else {
                            final String intestazioneColonna1 = modfunstr._left(ba, "DESCRIZIONE" + modfunstr.padding(ba, 33), 33L);
                            final String intestazioneColonna2 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + "SCONTI", 9L);
                            final String intestazioneColonna3 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + "QTA", 9L);
                            final String intestazioneColonna4 = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + "IMPORTO", 9L);
                            documentText.Append(intestazioneColonna1 + intestazioneColonna2 + intestazioneColonna3 + intestazioneColonna4).Append("\n");
                        }
                        documentText.Append("------------------------------------------------------------").Append("\n");
                        currentCell.InitializeText(0, subtotalRow, "Codice");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeText(1, subtotalRow, "Descrizione");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());
                        if (pTipoStampa.equals("RG")) {
                            currentCell.InitializeText(2, subtotalRow, "Guadagno");
                            currentCell.SetCellFormat(formatoColonne);
                            sheet.AddCell(currentCell.getObject());
                        } else {
                            currentCell.InitializeText(2, subtotalRow, "Sconti");
                            currentCell.SetCellFormat(formatoColonne);
                            sheet.AddCell(currentCell.getObject());
                        }
                        currentCell.InitializeText(3, subtotalRow, "Qta");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeText(4, subtotalRow, "Importo");
                        currentCell.SetCellFormat(formatoColonne);
                        sheet.AddCell(currentCell.getObject());
                        sheet.SetColumnWidth(0, 20);
                        sheet.SetColumnWidth(1, 35);
                        sheet.SetColumnWidth(4, 13);
                        subtotalRow++;
                        final int lastRecordIndex = pRecordSet.getRowCount() - 1;
                        final String nomeCampoSconto = "sconto";
                        double qtaTot = 0;
                        double importoTot = 0;
                        double sconti = 0;
                        int breakPage = 640;
                        for (int record = 0; record <= lastRecordIndex; record++) {
                            /**
                             * drawRowBlock gets 2 for RG, 1 for the other wide-layout types, and 0
                             * in the narrow layout.
                             */
                            if (pTipoStampa.equals("RG")) {
                                breakPage = drawRowBlock(ba, breakPage, pPDF, 2);
                            } else {
                                breakPage = drawRowBlock(ba, breakPage, pPDF, 1);
                            }
                            pRecordSet.setPosition(record);
                            String stringQta = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoQta),
                                                1, 3, 3, false), 9L);
                            /**
                             * The sconto value is always shown with two decimals, 9 characters
                             * wide.
                             */
                            String stringSconti = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoSconto),
                                                  1, 2, 2, false), 9L);
                            // whole quantities are shown without decimals
                            if ((pRecordSet.GetDouble(nomeCampoQta) * 1000 % 1000) == 0) {
                                stringQta = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoQta),
                                                1, 0, 0, false), 9L);
                            }
                            /**
                             * This branch is reached only by I2, A, R, RG and FC. The lookup in
                             * pRecordSet1 therefore happens for I2, R and RG, while A and FC use
                             * the main dataset.
                             */
                            if (!pTipoStampa.equals("A") && !pTipoStampa.equals("C")
                                && !pTipoStampa.equals("F") && !pTipoStampa.equals("FC")
                                && !pTipoStampa.equals("MO")) {
                                // the description comes from the second dataset, at the row given by the item code
                                pRecordSet1.setPosition(pRecordSet.GetInt("codice"));
                                documentText.Append(modfunstr._left(ba, pRecordSet1.GetString("descrizione").trim() + modfunstr.padding(ba, 33), 33L)
                                                    + stringSconti + stringQta +
                                                    modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoImporto),
                                                1, 2, 2, false), 9L)).Append("\n");
                                // Here the code comes from the main dataset and only the
                                // description from pRecordSet1, unlike the narrow layout, where
                                // both come from pRecordSet1.
                                pPDF.addText(10, 720 - breakPage, 8, pRecordSet.GetString("codice").trim());
                                pPDF.addText((int) (8925 / 100.0), 720 - breakPage, 8, pRecordSet1.GetString("descrizione").trim());
                                pPDF.addText((int) (24395 / 100.0), 720 - breakPage, 10, stringSconti);
                                pPDF.addText((int) (30345 / 100.0), 720 - breakPage, 10, stringQta);
                                pPDF.addText((int) (36295 / 100.0), 720 - breakPage, 10,
                                             modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoImporto),
                                                1, 2, 2, false), 9L));
                                currentCell.InitializeText(0, subtotalRow, pRecordSet.GetString("codice").trim());
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeText(1, subtotalRow, pRecordSet1.GetString("descrizione").trim());
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(2, subtotalRow, Common.Round2(pRecordSet.GetDouble(nomeCampoSconto), 2));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(3, subtotalRow, pRecordSet.GetDouble(nomeCampoQta));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(4, subtotalRow, Common.Round2(pRecordSet.GetDouble(nomeCampoImporto), 2));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                subtotalRow++;
                            } else {
                                documentText.Append(modfunstr._left(ba, pRecordSet.GetString("descrizione").trim() + modfunstr.padding(ba, 33), 33L)
                                                    + stringSconti + stringQta +
                                                    modfunstr.rightJustify(ba, modfunstr.padding(ba, 9)
                                                                           + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoImporto), 1,
                                                2, 2, false), 9L)).Append("\n");
                                pPDF.addText(10, 720 - breakPage, 8, pRecordSet.GetString("codice").trim());
                                pPDF.addText((int) (8925 / 100.0), 720 - breakPage, 8, pRecordSet.GetString("descrizione").trim());
                                pPDF.addText((int) (24395 / 100.0), 720 - breakPage, 10, stringSconti);
                                pPDF.addText((int) (30345 / 100.0), 720 - breakPage, 10, stringQta);
                                pPDF.addText((int) (36295 / 100.0), 720 - breakPage, 10,
                                             modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(pRecordSet.GetDouble(nomeCampoImporto),
                                                1, 2, 2, false), 9L));
                                currentCell.InitializeText(0, subtotalRow, pRecordSet.GetString("codice").trim());
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeText(1, subtotalRow, pRecordSet.GetString("descrizione").trim());
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(2, subtotalRow, Common.Round2(pRecordSet.GetDouble(nomeCampoSconto), 2));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(3, subtotalRow, pRecordSet.GetDouble(nomeCampoQta));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                currentCell.InitializeNumber(4, subtotalRow, Common.Round2(pRecordSet.GetDouble(nomeCampoImporto), 2));
                                currentCell.SetCellFormat(formatoNormale);
                                sheet.AddCell(currentCell.getObject());
                                subtotalRow++;
                            }

                            breakPage += 20;
                            /**
                             * The discount total, like the amount total, sums values already
                             * rounded to two decimals.
                             */
                            importoTot = importoTot + Common.Round2(pRecordSet.GetDouble(nomeCampoImporto), 2);
                            qtaTot = qtaTot + pRecordSet.GetDouble(nomeCampoQta);
                            sconti = sconti + Common.Round2(pRecordSet.GetDouble(nomeCampoSconto), 2);
                        }
                        if (pTipoStampa.equals("RG")) {
                            breakPage = drawRowBlock(ba, breakPage, pPDF, 2);
                        } else {
                            breakPage = drawRowBlock(ba, breakPage, pPDF, 1);
                        }
                        pPDF.addLine(10, 720 - breakPage, Common.PerXToCurrent(99, ba), 720 - breakPage);
                        breakPage = breakPage + 20;
                        if (pTipoStampa.equals("RG")) {
                            breakPage = drawRowBlock(ba, breakPage, pPDF, 2);
                        } else {
                            breakPage = drawRowBlock(ba, breakPage, pPDF, 1);
                        }
                        pPDF.addLine(10, 720 - breakPage, Common.PerXToCurrent(99, ba), 720 - breakPage);
                        breakPage = breakPage + 20;
                        documentText.Append("------------------------------------------------------------").Append("\n");
                        documentText.Append("------------------------------------------------------------").Append("\n");
                        String stringQta = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(qtaTot,
                                             1, 3, 3, false), 9L);
                        String stringSconti = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(sconti,
                                              1, 2, 2, false), 9L);
                        if ((qtaTot * 1000 % 1000) == 0) {
                            stringQta = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(qtaTot,
                                            1, 0, 0, false), 9L);
                        }
                        pPDF.addText(10, 720 - breakPage, 15, "TOTALI");
                        pPDF.addText((int) (24395 / 100.0), 720 - breakPage, 13, stringSconti);
                        pPDF.addText((int) (30345 / 100.0), 720 - breakPage, 13, stringQta);
                        pPDF.addText((int) (36295 / 100.0), 720 - breakPage, 13,
                                     modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(importoTot,
                                        1, 2, 2, false), 9L));
                        // the totals row of the sheet leaves one row blank
                        subtotalRow++;
                        currentCell.InitializeText(1, subtotalRow, "TOTALI");
                        currentCell.SetCellFormat(formatoTotali);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeNumber(2, subtotalRow, sconti);
                        currentCell.SetCellFormat(formatoTotali);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeNumber(3, subtotalRow, qtaTot);
                        currentCell.SetCellFormat(formatoTotali);
                        sheet.AddCell(currentCell.getObject());
                        currentCell.InitializeNumber(4, subtotalRow, importoTot);
                        currentCell.SetCellFormat(formatoTotali);
                        sheet.AddCell(currentCell.getObject());
                        subtotalRow += 1;
                        final String etichettaTotali = modfunstr._left(ba, "TOTALI" + modfunstr.padding(ba, 33), 33L);
                        final String colonnaImporto = modfunstr.rightJustify(ba, modfunstr.padding(ba, 9) + Common.NumberFormat2(importoTot,
                                        1, 2, 2, false), 9L);
                        documentText.Append(etichettaTotali + stringSconti + stringQta + colonnaImporto).Append("\n");
                        if (mailEnabled) {
                            pSMTP.setBody(BA.ObjectToString(documentText));
                        }
                    }
                    // The cursor is closed and both files are fully written to baseFolder before
                    // anything is attached or copied, because both the attachment and the copy
                    // read the files from disk.
                    companyData.Close();
                    excelBook.Write();
                    excelBook.Close();
                    pPDF.ConverseDocument();
                    pPDF.outputToFile(baseFolder, pNomeDocumento + ".PDF", lastMessage, "ISO-8859-1");
                    // Attachments are the files just written under baseFolder. Sending happens
                    // before the USB copy, so a failed copy cannot stop the mail.
                    if (mailEnabled) {
                        pSMTP.AddAttachment(baseFolder, pNomeDocumento + ".PDF");
                        pSMTP.AddAttachment(baseFolder, pNomeDocumento + ".xls");
                        pSMTP.Send(ba.processBA == null ? ba : ba.processBA);
                    }
                    // The copy needs both a USB path and "C" in pStampa. With an empty path the
                    // files are still built and mailed, and no copy message appears.
                    if (!mostCurrent.mainActivity._v_usbpath.equals("") && pStampa.contains("C")) {
                        try {
                            // Copies are named "<report> del <time>", with every "/" turned into
                            // "-" and every ":" into ".". A "/" would be read as a folder
                            // separator, and ":" is not allowed on FAT-formatted keys.
                            Common.File.Copy(baseFolder, pNomeDocumento + ".PDF", mostCurrent.mainActivity._v_usbpath,
                                             pNomeDocumento + " del " + stampa.replace("/", "-").replace(":", ".") + ".PDF");
                            Common.File.Copy(baseFolder, pNomeDocumento + ".xls", mostCurrent.mainActivity._v_usbpath,
                                             pNomeDocumento + " del " + stampa.replace("/", "-").replace(":", ".") + ".xls");
                            if (Common.Not(pMostraMessaggi)) {
                                Common.Msgbox2(BA.ObjectToCharSequence("Copia effettuata correttamente"),
                                               BA.ObjectToCharSequence(mostCurrent.mainActivity.appTitle), "OK", "", "",
                                               mostCurrent.mainActivity.appIcon.getObject(), ba);
                            }
                        } catch (Exception e1) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e1);
                            // A failed copy is only logged: the success message is skipped, and
                            // any mail has already gone.
                            writeErrorLog(ba, Common.LastException(ba).getMessage());
                        }
                    }
                }
            }
        } catch (Exception e1) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e1);
            // The log entry takes its message from the exception stored just above, so it records
            // the error just caught.
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }
        // The result is always empty, whether the run succeeded, was declined or failed.
        return "";
    }
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

import com.maximus.id.id;
import com.rootsoft.pdfwriter.PaperSize;
import com.rootsoft.pdfwriter.myPDFWriter;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static String currentSubName = "";
    public static String baseFolder = "";
    public static PaperSize paperSize = null;

    /**
     * Draws the fixed page header of an invoice: logo or header lines, the recipient box and the
     * empty item table. Always returns "".
     */
    public static String addInvoicePage(BA ba, String docNumber, String docDate, SQL.CursorWrapper RsCli,
            String ragsoc, myPDFWriter pdf) throws Exception {
        File file00 = Common.File;
        // The logo is placed at x=4, y=688; in this file y grows upward, so larger y is higher on
        // the page.
        if (File.Exists(baseFolder, "LogoPrg.jpg")) {
            CanvasWrapper.BitmapWrapper bmp00 = new CanvasWrapper.BitmapWrapper();
            pdf.addImage(4, 688, Common.LoadBitmap(baseFolder, "LogoPrg.jpg").getObject());
        } else {
            // No logo: print the header lines stored in intestaNF instead
            SQL.CursorWrapper RsInt = new SQL.CursorWrapper();
            SQL.CursorWrapper cursor00 = new SQL.CursorWrapper();
            RsInt = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor00,
                    mostCurrent.mainInstance.database.ExecQuery("Select * from intestaNF order by codice"));
            if (RsInt.getRowCount() > 0) {
                // Prints rows 0 to 5 of intestaNF: the first at size 11 and y=790, the rest at
                // size 9 from y=770 down in steps of 15 (770, 755, 740, 725, 710).
                int cur00 = 790;
                int index00 = 0;
                while (0 <= 5 ? index00 <= 5 : index00 >= 5) {
                    RsInt.setPosition(index00);
                    if (index00 == 0) {
                        pdf.addText(20, cur00, 11, RsInt.GetString("descrizione"));
                        cur00 += -20;
                    } else {
                        pdf.addText(20, cur00, 9, RsInt.GetString("descrizione"));
                        cur00 += -15;
                    }
                    if (index00 <= 5) index00++;
                    else index00--;
                }
            }
            RsInt.Close();
        }
        // Every "N." is removed, and the date is appended with no separator.
        String nomefatt = docNumber.replace("N.", "");
        PaperSize paperSize00 = paperSize;
        // X positions are hundredths cut to whole points, e.g. 30940/100 = 309.4, drawn at 309.
        pdf.addText((int) ((double) 30940 / 100.00), 800, 9, nomefatt + docDate);
        PaperSize paperSize01 = paperSize;
        PaperSize paperSize02 = paperSize;
        // Recipient box: x=303, width 267 (right edge 570), y from 690 to 820, so it encloses the
        // lines from 800 down to 695.
        pdf.addRectangle((int) ((double) 30345 / 100.00), 690, (int) ((double) 26775 / 100.00), 130);
        PaperSize paperSize03 = paperSize;
        pdf.addText((int) ((double) 30940 / 100.00), 780, 9, "Destinatario: ");
        // An empty ragsoc leaves the box with only the "Destinatario: " label.
        if (!(ragsoc.equals(""))) {
            if (Common.Not(isEmptyValue(ba, RsCli.GetString("descrizione")))) {
                // Font size shrinks with length: up to 30 characters 11, 31 to 40 characters 9,
                // over 40 characters 8. E.g. 35 characters gives 9.
                int sn00 = RsCli.GetString("descrizione").length() > 30 ? 9 : 11;
                sn00 = RsCli.GetString("descrizione").length() > 40 ? 8 : sn00;
                PaperSize paperSize04 = paperSize;
                pdf.addText((int) ((double) 30940 / 100.00), 760, sn00, RsCli.GetString("descrizione").trim());
            }
            if (Common.Not(isEmptyValue(ba, RsCli.GetString("via")))) {
                int sn01 = RsCli.GetString("via").length() > 30 ? 9 : 11;
                sn01 = RsCli.GetString("via").length() > 40 ? 8 : sn01;
                PaperSize paperSize05 = paperSize;
                pdf.addText((int) ((double) 30940 / 100.00), 740, sn01, RsCli.GetString("via").trim());
            }
            // Built from cap, citta and provincia, each followed by a space; stays empty, and is
            // not printed, when all three are empty.
            String indirizzo00 = "";
            if (Common.Not(isEmptyValue(ba, RsCli.GetString("cap")))) {
                indirizzo00 += RsCli.GetString("cap").trim() + " ";
            }
            if (Common.Not(isEmptyValue(ba, RsCli.GetString("citta")))) {
                indirizzo00 += RsCli.GetString("citta").trim() + " ";
            }
            if (Common.Not(isEmptyValue(ba, RsCli.GetString("provincia")))) {
                indirizzo00 += RsCli.GetString("provincia").trim() + " ";
            }
            if (Common.Not(isEmptyValue(ba, indirizzo00))) {
                int sn02 = indirizzo00.length() > 30 ? 9 : 11;
                sn02 = indirizzo00.length() > 40 ? 8 : sn02;
                PaperSize paperSize06 = paperSize;
                pdf.addText((int) ((double) 30940 / 100.00), 725, sn02, indirizzo00);
            }
            if (Common.Not(isEmptyValue(ba, RsCli.GetString("piva")))) {
                PaperSize paperSize07 = paperSize;
                pdf.addText((int) ((double) 30940 / 100.00), 710, 9, "P.IVA: " + RsCli.GetString("piva").trim());
            }
            if (Common.Not(isEmptyValue(ba, RsCli.GetString("codf")))) {
                PaperSize paperSize08 = paperSize;
                pdf.addText((int) ((double) 30940 / 100.00), 695, 9, "C.F.: " + RsCli.GetString("codf").trim());
            }
        }
        PaperSize paperSize09 = paperSize;
        // Table header: column titles sit at y=670, inside the band between the lines at 667 and
        // 683.
        pdf.addText((int) ((double) 2380 / 100.00), 670, 11, "Codice");
        PaperSize paperSize10 = paperSize;
        PaperSize paperSize11 = paperSize;
        // Column separators run from y=683 down to 180. Separator x values: 83, 291, 392, 470,
        // 541; the outer edges are 17 and 571.
        pdf.addLine((int) ((double) 8330 / 100.00), 683, (int) ((double) 8330 / 100.00), 180);
        PaperSize paperSize12 = paperSize;
        pdf.addText((int) ((double) 8925 / 100.00), 670, 11, "Descrizione");
        PaperSize paperSize13 = paperSize;
        PaperSize paperSize14 = paperSize;
        pdf.addLine((int) ((double) 29155 / 100.00), 683, (int) ((double) 29155 / 100.00), 180);
        PaperSize paperSize15 = paperSize;
        pdf.addText((int) ((double) 29750 / 100.00), 670, 11, "Prezzo Unit.");
        PaperSize paperSize16 = paperSize;
        PaperSize paperSize17 = paperSize;
        pdf.addLine((int) ((double) 39270 / 100.00), 683, (int) ((double) 39270 / 100.00), 180);
        PaperSize paperSize18 = paperSize;
        pdf.addText((int) ((double) 41055 / 100.00), 670, 11, "Qta");
        PaperSize paperSize19 = paperSize;
        PaperSize paperSize20 = paperSize;
        pdf.addLine((int) ((double) 47005 / 100.00), 683, (int) ((double) 47005 / 100.00), 180);
        PaperSize paperSize21 = paperSize;
        pdf.addText((int) ((double) 48195 / 100.00), 670, 11, "Importo");
        PaperSize paperSize22 = paperSize;
        PaperSize paperSize23 = paperSize;
        pdf.addLine((int) ((double) 54145 / 100.00), 683, (int) ((double) 54145 / 100.00), 180);
        PaperSize paperSize24 = paperSize;
        pdf.addText((int) ((double) 54740 / 100.00), 670, 11, "Iva");
        PaperSize paperSize25 = paperSize;
        PaperSize paperSize26 = paperSize;
        pdf.addLine((int) ((double) 1785 / 100.00), 683, (int) ((double) 1785 / 100.00), 180);
        PaperSize paperSize27 = paperSize;
        PaperSize paperSize28 = paperSize;
        pdf.addLine((int) ((double) 1785 / 100.00), 667, (int) ((double) 57120 / 100.00), + 667);
        PaperSize paperSize29 = paperSize;
        PaperSize paperSize30 = paperSize;
        pdf.addLine((int) ((double) 1785 / 100.00), 683, (int) ((double) 57120 / 100.00), + 683);
        PaperSize paperSize31 = paperSize;
        PaperSize paperSize32 = paperSize;
        pdf.addLine((int) ((double) 57120 / 100.00), 683, (int) ((double) 57120 / 100.00), 180);
        PaperSize paperSize33 = paperSize;
        PaperSize paperSize34 = paperSize;
        pdf.addLine((int) ((double) 1785 / 100.00), 180, (int) ((double) 57120 / 100.00), + 180);
        return "";
    }

    // Runs the system ping and returns its output, "Host online" (Status) or "Host unreachable"
    public static String pingAddress(BA ba, String address, String type, int count, int timeout,
                                     boolean ipv) throws Exception {
        Phone phone = new Phone();
        StringBuilderWrapper ping = new StringBuilderWrapper();
        ping.Initialize();
        String p = "";
        // "Report" adds -v and "Summary" or "Status" add -q. Any other type runs ping without a
        // mode flag and returns the full output.
        if (type.equals("Report")) p = " -v ";
        if (type.equals("Summary") || type.equals("Status")) p = " -q ";
        String[] pingArgs = p.equals("")
                ? new String[]{"-c", BA.NumberToString(count), "-W", BA.NumberToString(timeout), address}
                : new String[]{"-c", BA.NumberToString(count), "-W", BA.NumberToString(timeout), p.trim(), address};
        Phone.Shell("ping", pingArgs, ping.getObject(), (StringBuilder) Common.Null);
        // Treated as unreachable when ping printed nothing or its output contains "Unreachable",
        // "100% packet loss" or "0 received" (the last two matched in lower case).
        boolean errore = ping.getLength() == 0 || ping.ToString().contains("Unreachable") || ping.ToString().toLowerCase().contains("100% packet loss") || ping.ToString().toLowerCase().contains("0 received");
        if (errore) {
            return "Host unreachable";
        } else {
            // Output is logged only when the host answered.
            Common.LogImpl("6122093581", ping.ToString(), 0);
            return type.equals("Status") ? "Host online" : ping.ToString();
        }
    }

    // Shows the descriptions of a table in a list dialog and returns the row index of the chosen one (-1 if cancelled)
    public static int pickFromTable(BA ba, String tableName, String q) throws Exception {
        currentSubName = "Sub PopulateSpinner(TmpSpin As Spinner,tabella As String)";
        int results = 0;
        try {
            SQL.CursorWrapper errMsg = new SQL.CursorWrapper();
            List localList = new List();
            localList.Initialize();
            SQL.CursorWrapper cursor00 = new SQL.CursorWrapper();
            errMsg = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor00,
                    mostCurrent.mainInstance.database.ExecQuery("SELECT * FROM " + tableName + " order by codice"));
            // Maps each shown list entry to its row index in the cursor
            List listenerview = new List();
            listenerview.Initialize();
            List listenerbind = listenerview;
            listenerbind.Clear();
            int indx = -1;
            indx += 1;
            int cur00 = errMsg.getRowCount() - 1;
            int index00 = 0;
            while (0 <= cur00 ? index00 <= cur00 : index00 >= cur00) {
                // Lets the UI process events while a long table is read.
                Common.DoEvents();
                errMsg.setPosition(index00);
                // Rows whose trimmed description is "ALLERGENE" or "DA INSERIRE" (any case), or is
                // blank, are not offered.
                if (!(errMsg.GetString("descrizione").trim().toUpperCase().equals("ALLERGENE") || errMsg.GetString("descrizione").trim().toUpperCase().equals("DA INSERIRE") || errMsg.GetString("descrizione").trim().equals(""))) {
                    // In the pagamenti table, cursor row 30 is never offered.
                    if (!(tableName.equals("pagamenti") && index00 == 30)) {
                        localList.Add(errMsg.GetString("descrizione"));
                        listenerbind.InsertAt(indx, index00);
                        indx += 1;
                    }
                }
                if (index00 <= cur00) index00++;
                else index00--;
            }
            errMsg.Close();
            id id00 = new id();
            indx = id.InputList1(localList, q, ba);
            if (indx >= 0) {
                results = (int) BA.ObjectToNumber(listenerbind.Get(indx));
            } else {
                results = -1;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
            results = 0;
        }
        return results;
    }

}

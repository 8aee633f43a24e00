package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;

import java.util.Arrays;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static String callbackModule = "";
    public static String baseFolder = "";
    public static boolean errorDialogOpen = false;
    public static SMTPWrapper mailer = null;

    /**
     * Prints the receipt, or hands it to the ServiceBox path when v_stampafattura is 300,
     * printFiscalCash is set and v_iprpi is configured. Returns true when printed or handed off.
     * Returns false when the operator gives up on a printer error or any exception occurs.
     */
    public static boolean printReceipt(BA ba, String customerName, String movementNumber, String paymentInfo, SQL.CursorWrapper temptestata, String testata_json, boolean printFiscalCash, String change, String res, boolean nonRiscosso) throws Exception {
        try {
            if (mostCurrent.mainModule._v_stampafattura == 300 && printFiscalCash) {
                if (!mostCurrent.mainModule._v_iprpi.equals("")) {
                    File fileLib = Common.File;
                    File fileLib2 = Common.File;
                    // The database copy is taken before restoreMovementData runs and is zipped
                    // with MappaDoc.txt as BKAnagra.zip for SendAnagraPerDoc.
                    File.Copy(File.getDirDefaultExternal(), "Anagra.db", baseFolder, "AnagraDoc.db");
                    restoreMovementData(ba, change, nonRiscosso);
                    Map mapLib = new Map();
                    mapLib.Initialize();
                    String[] preview = new String[0];
                    Arrays.fill(preview, "");
                    Regex regex = Common.Regex;
                    String[] split = Regex.Split("\n", paymentInfo);
                    // paymentInfo needs at least two lines, and the second must be " TOTALE
                    // RICEVUTA:" followed by a number. Otherwise the exception is caught and the
                    // method returns false. Example: " TOTALE RICEVUTA: 12.5" gives 12.5, stored
                    // as "12.50".
                    double double3 = Double.parseDouble(split[1].replace(" TOTALE RICEVUTA:", "").trim());
                    double riscosso = 0;
                    double nonriscosso = 0;
                    int i = 2;
                    while (i <= 3) {
                        if (split.length > i) {
                            if (split[i].contains("Non Riscosso")) {
                                // "Non Riscosso" must be tested before "Riscosso", because the
                                // first text contains the second. Reversing the order would parse
                                // an unpaid line as paid and leave nonriscosso at 0.
                                nonriscosso = Double.parseDouble(split[i].replace("Non Riscosso", "").trim());
                            } else if (split[i].contains("Riscosso")) {
                                riscosso = Double.parseDouble(split[i].replace("Riscosso", "").trim());
                            }
                        }
                        i = i + 1;
                    }
                    mapLib.Put("nmov", change);
                    mapLib.Put("TmpHeadDoc", res);
                    mapLib.Put("nFattura", testata_json);
                    // NumberFormat2 with 1, 2, 2 and false gives at least one integer digit,
                    // exactly two decimals and no grouping. Example: 5 becomes "5.00".
                    mapLib.Put("Totale", Common.NumberFormat2(double3, 1, 2, 2, false));
                    mapLib.Put("Cliente", customerName);
                    mapLib.Put("TmpFattura", "");
                    mapLib.Put("v_Barra", mostCurrent.mainModule._v_barra);
                    mapLib.Put("Riscosso", Common.NumberFormat2(riscosso, 1, 2, 2, false));
                    mapLib.Put("NonRiscosso", Common.NumberFormat2(nonriscosso, 1, 2, 2, false));
                    File fileLib3 = Common.File;
                    File.WriteMap(baseFolder, "MappaDoc.txt", mapLib);
                    String[] strArr = new String[2];
                    Arrays.fill(strArr, "");
                    strArr[0] = "AnagraDoc.db";
                    strArr[1] = "MappaDoc.txt";
                    new ArchiverForB4A().ZipFiles(ba.processBA == null ? ba : ba.processBA, baseFolder, strArr, baseFolder, "BKAnagra.zip", "");
                    BA processBA = ba.processBA == null ? ba : ba.processBA;
                    rpidevice rpideviceVar = mostCurrent.rpiDeviceModule;
                    Common.CallSubNew2(processBA, rpideviceVar.getObject(), "SendAnagraPerDoc", "TipoDocRicevuta");
                    return true;
                }
                // With no ServiceBox address, show the notice and fall through to local printing.
                Common.Msgbox2(BA.ObjectToCharSequence("Non è stato configurato il ServiceBox.\nLa fattura verrà stampata con il sistema integrato"), BA.ObjectToCharSequence(mostCurrent.mainModule.printFallbackMessage), "OK", "", "", mostCurrent.mainModule.okIcon.getObject(), ba);
            }
            ckprinter ckprinterVar = mostCurrent.mainModule.printer;
            if (Common.Not(ckprinterVar.IsInitialized())) {
                ckprinterVar._initialize(ba.processBA == null ? ba : ba.processBA, false);
                ckprinterVar.pageNumber = 0;
                ckprinterVar.lineWidth = 0;
                ckprinterVar.ready = true;
            }
            if (Common.Not(ckprinterVar.connected)) {
                ckprinterVar.setPrinter(mostCurrent.mainModule._v_ipricevute);
            }
            String printerError = buildPrintText(ba, ckprinterVar);
            int defaulError = 1;
            if (printerError.startsWith("Errore")) {
                // -1 = retry, -2 = give up, -3 (cancel) is treated as retry
                int actio = -1;
                while (true) {
                    if (actio == -1) {
                        // A retry produced no error. Set actio to -2 so the next pass exits and
                        // printing goes on.
                        if (!printerError.startsWith("Errore")) {
                            defaulError = 1;
                            actio = -2;
                            continue;
                        }
                        if (mostCurrent.mainModule._v_disconnettiprt) {
                            ckprinterVar.disconnect();
                        }
                        defaulError = 2;
                        String mes = printerError + "\nErrore Stampante Ricevute e Fatture . Si desidera riprovare o considerare la stampante 'Guasta' ? ";
                        // Stays true while the retry dialog is being handled, and is reset on
                        // every exit from the loop.
                        errorDialogOpen = true;
                        if (!callbackModule.equals("")) {
                            actio = (int) BA.ObjectToNumber(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, callbackModule, "msgboxAct", mes));
                            if (actio == -3) {
                                actio = -1;
                            }
                            if (actio == -1) {
                                printerError = buildPrintText(ba, ckprinterVar);
                                continue;
                            }
                            if (mostCurrent.mainModule._v_errmail && !mostCurrent.mainModule._v_md3.equals("")) {
                                sendErrorMail(ba, "Errore Stampante", mailer, mes, false);
                            }
                        } else {
                            Common.ToastMessageShow(BA.ObjectToCharSequence(mes), true);
                            defaulError = 1;
                        }
                    }
                    errorDialogOpen = false;
                    break;
                }
            } else if (!printerError.equals("")) {
                Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante Ricevute e Fatture .\n" + printerError), true);
            }
            // The operator gave up, so nothing is printed.
            if (defaulError == 2) {
                if (mostCurrent.mainModule._v_disconnettiprt) {
                    ckprinterVar.disconnect();
                }
                return false;
            }
            String[] preview2 = new String[0];
            Arrays.fill(preview2, "");
            Regex regex2 = Common.Regex;
            String[] resArr = Regex.Split("\n", movementNumber);
            String[] preview3 = new String[0];
            Arrays.fill(preview3, "");
            Regex regex3 = Common.Regex;
            String[] columnsArr = Regex.Split("\n", paymentInfo);
            if (resArr.length > 0) {
                SQL.CursorWrapper cursorFe = new SQL.CursorWrapper();
                cursorFe.setObject(mostCurrent.mainModule.database.ExecQuery("Select * from intestaNF order by codice"));
                List cliResArr = new List();
                List colArr = new List();
                if (!customerName.equals("")) {
                    cliResArr.Initialize();
                    if (Common.Not(isEmptyValue(ba, temptestata.GetString("descrizione")))) {
                        cliResArr.Add(mostCurrent.stringTools._left(ba, temptestata.GetString("descrizione").trim(), 43L));
                    }
                    if (Common.Not(isEmptyValue(ba, temptestata.GetString("via")))) {
                        cliResArr.Add(mostCurrent.stringTools._left(ba, temptestata.GetString("via").trim(), 43L));
                    }
                    // City, postcode and province are joined on one line, each followed by a
                    // space. Example: "20100 Milano MI ".
                    String rigaCorcap = "";
                    if (Common.Not(isEmptyValue(ba, temptestata.GetString("cap")))) {
                        rigaCorcap = temptestata.GetString("cap").trim() + " ";
                    }
                    if (Common.Not(isEmptyValue(ba, temptestata.GetString("citta")))) {
                        rigaCorcap = rigaCorcap + temptestata.GetString("citta").trim() + " ";
                    }
                    if (Common.Not(isEmptyValue(ba, temptestata.GetString("provincia")))) {
                        rigaCorcap = rigaCorcap + temptestata.GetString("provincia").trim() + " ";
                    }
                    if (Common.Not(isEmptyValue(ba, rigaCorcap))) {
                        cliResArr.Add(rigaCorcap);
                    }
                    // With both fields this gives "P.IVA: x   C.F.: y". With only the fiscal code
                    // it gives "C.F.: y".
                    String pivaCF = "";
                    if (Common.Not(isEmptyValue(ba, temptestata.GetString("piva")))) {
                        pivaCF = "P.IVA: " + temptestata.GetString("piva").trim();
                    }
                    if (Common.Not(isEmptyValue(ba, temptestata.GetString("codf")))) {
                        if (!pivaCF.equals("")) {
                            pivaCF = pivaCF + "   C.F.: " + temptestata.GetString("codf").trim();
                        } else {
                            pivaCF = "C.F.: " + temptestata.GetString("codf").trim();
                        }
                    }
                    if (Common.Not(isEmptyValue(ba, pivaCF))) {
                        cliResArr.Add(pivaCF);
                    }
                }
                int rCo = 0;
                ckprinterVar._doc_inizio();
                boolean flag = true;
                // colArr records each page ("_b"/"_n" = bold/normal, "_0"/"_1" = justification)
                // so that it can be printed a second time at the end of the page
                pages:
                while (flag) {
                    colArr.Initialize();
                    // rFe and rCli restart on every page, so header and customer lines repeat on
                    // each page. rCo does not restart, so movement lines carry over to the next
                    // page.
                    int rFe = 0;
                    int rCli = 0;
                    ckprinterVar._doc_paginizio(false);
                    ckprinterVar._doc_testogiustifica(1);
                    colArr.Add("_1");
                    // Each page has 40 rows. Header ranges are tested before customer and body
                    // ranges, so an overlapping row goes to the header. A range counts only when
                    // its start is above 0.
                    for (int r = 1; r <= 40; r++) {
                        // header lines from intestaNF
                        if (r >= mostCurrent.mainModule._v_ricevutadapdv && r <= mostCurrent.mainModule._v_ricevutaapdv && mostCurrent.mainModule._v_ricevutadapdv > 0) {
                            // At most six intestaNF rows are used, and the rest of the header
                            // range is blank.
                            if (cursorFe.getRowCount() > 0 && rFe <= 5) {
                                cursorFe.setPosition(rFe);
                                ckprinterVar._doc_testostampa(cursorFe.GetString("descrizione"));
                                colArr.Add(cursorFe.GetString("descrizione"));
                                rFe++;
                                continue;
                            }
                            ckprinterVar._doc_testostampa(" ");
                            colArr.Add(" ");
                            continue;
                        }
                        // customer lines
                        if (r >= mostCurrent.mainModule._v_ricevutadacli && r <= mostCurrent.mainModule._v_ricevutaacli && mostCurrent.mainModule._v_ricevutadacli > 0) {
                            if (!customerName.equals("") && rCli <= cliResArr.getSize() - 1) {
                                ckprinterVar._doc_testostile(false, true, false, false, false, false, false, "");
                                colArr.Add("_b");
                                ckprinterVar._doc_testostampa(BA.ObjectToString(cliResArr.Get(rCli)));
                                colArr.Add(cliResArr.Get(rCli));
                                rCli++;
                                continue;
                            }
                            ckprinterVar._doc_testostampa(" ");
                            colArr.Add(" ");
                            continue;
                        }
                        // body lines
                        if (r >= mostCurrent.mainModule._v_ricevutadacor && r <= mostCurrent.mainModule._v_ricevutaacor && rCo <= resArr.length) {
                            // The document title is printed in bold on the first body row of every
                            // page.
                            if (r == mostCurrent.mainModule._v_ricevutadacor) {
                                ckprinterVar._doc_testostile(false, true, false, false, false, false, false, "");
                                colArr.Add("_b");
                                ckprinterVar._doc_testostampa(testata_json);
                                colArr.Add(testata_json);
                            }
                            ckprinterVar._doc_testostile(false, false, false, false, false, false, false, "");
                            colArr.Add("_n");
                            if (rCo < resArr.length) {
                                // A trailing space is appended to each movement line.
                                String riga = resArr[rCo] + " ";
                                rCo++;
                                ckprinterVar._doc_testostampa(riga);
                                colArr.Add(riga);
                            }
                            // All movement lines are printed and room is left. Pad with blanks so
                            // the totals block ends on row v_ricevutaacor. Example: acor 35, row
                            // 20, 4 totals lines gives 11 blanks and then the 4 totals lines.
                            if (rCo >= resArr.length && mostCurrent.mainModule._v_ricevutaacor - r - columnsArr.length > 0) {
                                Common.LogImpl("6117113045", BA.NumberToString(resArr.length), 0);
                                int endIx2 = mostCurrent.mainModule._v_ricevutaacor - r - columnsArr.length - 1;
                                for (int i4 = 0; i4 <= endIx2; i4++) {
                                    ckprinterVar._doc_testostampa(" ");
                                    colArr.Add(" ");
                                }
                                if (columnsArr.length > 0) {
                                    int endIx3 = columnsArr.length - 1;
                                    for (int i5 = 0; i5 <= endIx3; i5++) {
                                        if (columnsArr[i5].trim().startsWith("TOTALE ")) {
                                            ckprinterVar._doc_testostile(false, true, false, false, false, false, false, "");
                                            colArr.Add("_b");
                                        }
                                        ckprinterVar._doc_testostampa(columnsArr[i5]);
                                        colArr.Add(columnsArr[i5]);
                                    }
                                }
                                int endIx4 = mostCurrent.mainModule._v_ricevutaspaziomf;
                                // The loop runs from 0 to v_ricevutaspaziomf inclusive, which
                                // prints v_ricevutaspaziomf + 1 blank rows between the two copies.
                                for (int i6 = 0; i6 <= endIx4; i6++) {
                                    ckprinterVar._doc_testostampa(" ");
                                }
                                int endIx5 = colArr.getSize() - 1;
                                for (int i7 = 0; i7 <= endIx5; i7++) {
                                    if (colArr.Get(i7).equals("_b")) {
                                        ckprinterVar._doc_testostile(false, true, false, false, false, false, false, "");
                                    } else if (colArr.Get(i7).equals("_n")) {
                                        ckprinterVar._doc_testostile(false, false, false, false, false, false, false, "");
                                    } else if (colArr.Get(i7).equals("_0")) {
                                        ckprinterVar._doc_testogiustifica(0);
                                    } else if (colArr.Get(i7).equals("_1")) {
                                        ckprinterVar._doc_testogiustifica(1);
                                    } else {
                                        ckprinterVar._doc_testostampa(BA.ObjectToString(colArr.Get(i7)));
                                    }
                                }
                                // flag = false makes the outer while end after this continue. The
                                // last page is closed by the _doc_pagfine after the loop.
                                flag = false;
                                continue pages;
                            } else if (mostCurrent.mainModule._v_ricevutaacor - r - columnsArr.length <= 0) {
                                // no room left for the totals: close this page and go on with the next one
                                ckprinterVar._doc_testostampa("Continua ...");
                                colArr.Add("Continua ...");
                                if (columnsArr.length - 2 >= 0) {
                                    int endIx6 = columnsArr.length - 2;
                                    for (int i8 = 0; i8 <= endIx6; i8++) {
                                        ckprinterVar._doc_testostampa(" ");
                                        colArr.Add(" ");
                                    }
                                }
                                int endIx7 = mostCurrent.mainModule._v_ricevutaspaziomf;
                                for (int i9 = 0; i9 <= endIx7; i9++) {
                                    ckprinterVar._doc_testostampa(" ");
                                }
                                int endIx8 = colArr.getSize() - 1;
                                for (int i10 = 0; i10 <= endIx8; i10++) {
                                    if (colArr.Get(i10).equals("_b")) {
                                        ckprinterVar._doc_testostile(false, true, false, false, false, false, false, "");
                                    } else if (colArr.Get(i10).equals("_n")) {
                                        ckprinterVar._doc_testostile(false, false, false, false, false, false, false, "");
                                    } else if (colArr.Get(i10).equals("_0")) {
                                        ckprinterVar._doc_testogiustifica(0);
                                    } else if (colArr.Get(i10).equals("_1")) {
                                        ckprinterVar._doc_testogiustifica(1);
                                    } else {
                                        ckprinterVar._doc_testostampa(BA.ObjectToString(colArr.Get(i10)));
                                    }
                                }
                                ckprinterVar._doc_pagfine(false);
                                flag = true;
                                continue pages;
                            }
                            continue;
                        }
                        // Rows outside every range print blank.
                        ckprinterVar._doc_testostampa(" ");
                        colArr.Add(" ");
                    }
                    // If row 40 is reached without either branch ending the page, the page loop
                    // stops.
                    flag = false;
                }
                cursorFe.Close();
            }
            // Closes the last page. Only the "Continua" branch closes pages itself.
            ckprinterVar._doc_pagfine(false);
            ckprinterVar._doc_fine();
            return true;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
            return false;
        }
    }
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

/**
 * Shared static state: baseFolder, invoiceFileName, apiToken and attachmentFolder must be set
 * before sendInvoiceMail, which reads them.
 */
public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static String currentSubName = "";
    public static String baseFolder = "";
    public static String invoiceFileName = "";
    public static String apiToken = "";
    public static String attachmentFolder = "";

    public static String sendInvoiceMail(BA ba, String first, String second, String recipient, SMTPWrapper sender, boolean attachDatabase) throws Exception {
        // Records the running routine's name before any step that can fail.
        currentSubName=" Sub MailDB(Title As String ,smtp1 As SMTP,Testo As String,SendDb As Boolean)";
        try {
            if (!recipient.equals("")) {
                main mainRef = mostCurrent.mainModule;
                if (!main._v_mserver.equals("")) {
                    main mainRef2 = mostCurrent.mainModule;
                    if (!main._v_mporta.equals("")) {
                        main mainRef3 = mostCurrent.mainModule;
                        if (!main._v_muser.equals("")) {
                            main mainRef4 = mostCurrent.mainModule;
                            if (!main._v_mpwd.equals("")) {
                                main mainRef5 = mostCurrent.mainModule;
                                // Mail is skipped only when both copy lists are empty and
                                // _v_attivafe is false. If either list is set or the flag is on,
                                // it is sent.
                                if (main._v_md1.equals("")) {
                                    main mainRef6 = mostCurrent.mainModule;
                                    if (main._v_md2.equals("")) {
                                        main mainRef7 = mostCurrent.mainModule;
                                        if (!main._v_attivafe) {
                                            return "";
                                        }
                                    }
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append(second);
                                sb.append("\n");
                                sb.append("Inviato da : \n");
                                String messageBody = sb.toString();
                                SQL.CursorWrapper cr = new SQL.CursorWrapper();
                                main mainRef8 = mostCurrent.mainModule;
                                SQL.CursorWrapper cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cr, main.database.ExecQuery("Select * from intesta order by codice"));
                                // Append the first six header lines of the company data to the body
                                if (cr2.getRowCount() > 0) {
                                    for (int i = 0; i <= 5; i++) {
                                        cr2.setPosition(i);
                                        messageBody = messageBody + cr2.GetString("descrizione") + "\n";
                                    }
                                }
                                cr2.Close();
                                main mainRef46 = mostCurrent.mainModule;
                                main mainRef47 = mostCurrent.mainModule;
                                main mainRef48 = mostCurrent.mainModule;
                                main mainRef49 = mostCurrent.mainModule;
                                // The port is parsed as a double and then cast, so "25.0" yields
                                // 25. A non-numeric port throws and ends up in the error log.
                                sender.Initialize(main._v_mserver, (int) Double.parseDouble(main._v_mporta), main._v_muser, main._v_mpwd, "SMTP");
                                main mainRef50 = mostCurrent.mainModule;
                                boolean useSSL = false;
                                // SSL is turned on only for the exact strings of ports 465 and
                                // 587. A padded form such as "0465" leaves it off.
                                if (main._v_mporta.equals(BA.NumberToString(465))) {
                                    useSSL = true;
                                } else {
                                    main mainRef51 = mostCurrent.mainModule;
                                    if (main._v_mporta.equals(BA.NumberToString(587))) {
                                        useSSL = true;
                                    }
                                }
                                sender.setUseSSL(useSSL);
                                main mainRef52 = mostCurrent.mainModule;
                                if (!main._v_md1.equals("")) {
                                    main mainRef53 = mostCurrent.mainModule;
                                    addMailRecipients(ba, sender, main._v_md1, true);
                                }
                                main mainRef54 = mostCurrent.mainModule;
                                if (!main._v_md2.equals("")) {
                                    main mainRef55 = mostCurrent.mainModule;
                                    addMailRecipients(ba, sender, main._v_md2, true);
                                }
                                if (!recipient.equals("")) {
                                    sender.getTo().Add(recipient);
                                }
                                main mainRef56 = mostCurrent.mainModule;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(main._v_mdesmittente);
                                sb2.append(" ");
                                sb2.append(first);
                                sender.setSubject(sb2.toString());
                                sender.setBody(messageBody);
                                // The invoice is attached only if invoiceFileName is not blank and
                                // the file exists under baseFolder + "/fatture".
                                if (!invoiceFileName.trim().equals("")) {
                                    File file = Common.File;
                                    StringBuilder sb3 = new StringBuilder();
                                    sb3.append(baseFolder);
                                    sb3.append("/fatture");
                                    if (File.Exists(sb3.toString(), invoiceFileName)) {
                                        StringBuilder sb4 = new StringBuilder();
                                        sb4.append(baseFolder);
                                        sb4.append("/fatture");
                                        sender.AddAttachment(sb4.toString(), invoiceFileName);
                                    }
                                }
                                if (attachDatabase) {
                                    // The attachment name is apiToken with ".xml" replaced by
                                    // ".txt", so "a.xml" attaches "a.txt". The file is not checked
                                    // for existence here.
                                    sender.AddAttachment(attachmentFolder, apiToken.replace(".xml", ".txt"));
                                }
                                // Sending goes through processBA when one is present, and
                                // otherwise through the caller's BA.
                                BA ba2 = ba.processBA == null ? ba : ba.processBA;
                                sender.Send(ba2);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }
        // The return value is always the empty string, whether or not mail was sent.
        return "";
    }

    public static String sendLogMail(BA ba, String first, SMTPWrapper sender, String second, boolean attachDatabase) throws Exception {
        currentSubName="Sub Mail";
        try {
            main mainRef = mostCurrent.mainModule;
            if (!main._v_mserver.equals("")) {
                main mainRef2 = mostCurrent.mainModule;
                if (!main._v_mporta.equals("")) {
                    main mainRef3 = mostCurrent.mainModule;
                    if (!main._v_muser.equals("")) {
                        main mainRef4 = mostCurrent.mainModule;
                        if (!main._v_mpwd.equals("")) {
                            main mainRef5 = mostCurrent.mainModule;
                            // This mail needs only the server settings and _v_md3, which is its
                            // sole recipient.
                            if (!main._v_md3.equals("")) {
                                if (attachDatabase) {
                                    // The progress dialog is shown only when attachments are
                                    // requested. This routine never hides it.
                                    Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Invio in corso ..."), false);
                                }
                                StringBuilder sb = new StringBuilder();
                                sb.append(second);
                                sb.append("\n");
                                sb.append("Inviato da : \n");
                                String messageBody = sb.toString();
                                SQL.CursorWrapper cr = new SQL.CursorWrapper();
                                main mainRef6 = mostCurrent.mainModule;
                                SQL.CursorWrapper cr2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cr, main.database.ExecQuery("Select * from intesta order by codice"));
                                // Append the first six header lines of the company data to the body
                                if (cr2.getRowCount() > 0) {
                                    for (int i = 0; i <= 5; i++) {
                                        cr2.setPosition(i);
                                        messageBody = messageBody + cr2.GetString("descrizione") + "\n";
                                    }
                                }
                                main mainRef47 = mostCurrent.mainModule;
                                main mainRef48 = mostCurrent.mainModule;
                                main mainRef49 = mostCurrent.mainModule;
                                main mainRef50 = mostCurrent.mainModule;
                                sender.Initialize(main._v_mserver, (int) Double.parseDouble(main._v_mporta), main._v_muser, main._v_mpwd, "SMTP");
                                main mainRef51 = mostCurrent.mainModule;
                                boolean useSSL = false;
                                if (main._v_mporta.equals(BA.NumberToString(465))) {
                                    useSSL = true;
                                } else {
                                    main mainRef52 = mostCurrent.mainModule;
                                    if (main._v_mporta.equals(BA.NumberToString(587))) {
                                        useSSL = true;
                                    }
                                }
                                sender.setUseSSL(useSSL);
                                main mainRef53 = mostCurrent.mainModule;
                                if (!main._v_md3.equals("")) {
                                    List to = sender.getTo();
                                    main mainRef54 = mostCurrent.mainModule;
                                    to.Add(main._v_md3);
                                }
                                main mainRef55 = mostCurrent.mainModule;
                                StringBuilder sb2 = new StringBuilder();
                                sb2.append(main._v_mdesmittente);
                                sb2.append(" ");
                                sb2.append(first);
                                sender.setSubject(sb2.toString());
                                sender.setBody(messageBody);
                                if (attachDatabase) {
                                    File file = Common.File;
                                    // Both archives are attached from the external root only if
                                    // each file exists, so either one may be missing from the
                                    // mail.
                                    if (File.Exists(File.getDirRootExternal(), "LastLOG.zi_")) {
                                        sender.AddAttachment(File.getDirRootExternal(), "LastLOG.zi_");
                                    }
                                    if (File.Exists(File.getDirRootExternal(), "LastDB.zi_")) {
                                        sender.AddAttachment(File.getDirRootExternal(), "LastDB.zi_");
                                    }
                                }
                                BA ba2 = ba.processBA == null ? ba : ba.processBA;
                                sender.Send(ba2);
                                // The cursor is closed only after Send returns.
                                cr2.Close();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static int calculate(BA ba, Object first, Object second, String operation) throws Exception {
        int i = 0;
        try {
            // "LQ" and "LT" divide second by first, while "GQ" and "GT" divide first by second.
            // Any other operation leaves the result at 0.
            switch (BA.switchObjectToInt(operation, "LQ", "GQ", "LT", "GT")) {
                case 0:
                    // The int cast truncates toward zero, so 7 / 2 gives 3. Dividing by zero gives
                    // the largest int, and 0 / 0 gives 0.
                    i = (int) (BA.ObjectToNumber(second) / BA.ObjectToNumber(first));
                    break;
                case 1:
                    i = (int) (BA.ObjectToNumber(first) / BA.ObjectToNumber(second));
                    break;
                case 2:
                    i = (int) (BA.ObjectToNumber(second) / BA.ObjectToNumber(first));
                    break;
                case 3:
                    i = (int) (BA.ObjectToNumber(first) / BA.ObjectToNumber(second));
                    break;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
        }
        // A conversion failure is only recorded as the last exception, and 0 is returned.
        return i;
    }

    /**
     * Every failure path returns false, and every path that does not throw returns a value.
     */
    public static boolean isValidTaxCode(BA ba, String code, boolean noPrompt) throws Exception {
        String message = "Codice non valido";
        // A code longer than three characters that starts with "_" is accepted with no further
        // check.
        if (code.length() > 3 && code.substring(0, 1).equals("_")) {
            return true;
        }
        // A blank or whitespace-only code counts as valid, so callers must not rely on this to
        // require a value.
        if (code.trim().equals("")) {
            return true;
        }
        String strin = code.trim();
        if (strin.length() != 16) {
            // A trimmed code whose length is not 16 is tried as a VAT number first, and the dialog
            // is skipped for that attempt.
            if (isValidVatNumber(ba, strin, true)) {
                return true;
            }
            // The dialog is shown only when noPrompt is false. The result is the same either way.
            if (Common.Not(noPrompt)) {
                CharSequence ObjectToCharSequence = BA.ObjectToCharSequence(message);
                main mainRef5 = mostCurrent.mainModule;
                CharSequence ObjectToCharSequence2 = BA.ObjectToCharSequence(main.errorMessage);
                main mainRef6 = mostCurrent.mainModule;
                Common.Msgbox2(ObjectToCharSequence, ObjectToCharSequence2, "OK", "", "", main.okIcon.getObject(), ba);
            }
            return false;
        }
        // Checksum over the first 15 characters; digits count as letters A-J
        int sum = 0;
        for (int i = 1; i <= 15; i++) {
            modfunstr modfunstrVar = mostCurrent.modfunstrInstance;
            String dataN = modfunstr.getChar(ba, strin, i, 1).toUpperCase();
            int p = "0123456789".indexOf(dataN) + 1;
            if (p != 0) {
                // Digits become letters here, so '3' gives p = 4 and Chr(68) = 'D'. From this
                // point a digit scores like its letter.
                dataN = BA.ObjectToString(Common.Chr((p + 65) - 1));
            }
            if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(dataN) + 1 == 0) {
                if (Common.Not(noPrompt)) {
                    CharSequence ObjectToCharSequence3 = BA.ObjectToCharSequence(message);
                    main mainRef7 = mostCurrent.mainModule;
                    CharSequence ObjectToCharSequence4 = BA.ObjectToCharSequence(main.errorMessage);
                    main mainRef8 = mostCurrent.mainModule;
                    Common.Msgbox2(ObjectToCharSequence3, ObjectToCharSequence4, "OK", "", "", main.okIcon.getObject(), ba);
                }
                return false;
            }
            // Even positions use the plain alphabet, odd positions the odd-position table
            if (i % 2 == 0) {
                // The loop counter is 1-based, so the 2nd, 4th and later characters land here and
                // add 0 to 25.
                sum += "ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(dataN);
            } else {
                // Odd positions score by a letter's index in this table, not in the alphabet: 'A'
                // adds 1, 'B' adds 0, 'C' adds 5.
                sum += "BAKPLCQDREVOSFTGUHMINJWZYX".indexOf(dataN);
            }
        }
        // The check letter is the sum modulo 26 read as a letter. For example, a sum of 53 gives
        // 53 % 26 = 1, which is 'B'.
        char checkChar = Common.Chr(sum % 26 + 65);
        modfunstr modfunstrVar2 = mostCurrent.modfunstrInstance;
        // The computed letter is compared, case-insensitively, with what getCheckChar returns for
        // this code.
        if (!modfunstr.getCheckChar(ba, strin, 1L).toUpperCase().equals(BA.ObjectToString(checkChar))) {
            if (Common.Not(noPrompt)) {
                CharSequence ObjectToCharSequence5 = BA.ObjectToCharSequence(message);
                main mainRef9 = mostCurrent.mainModule;
                CharSequence ObjectToCharSequence6 = BA.ObjectToCharSequence(main.errorMessage);
                main mainRef10 = mostCurrent.mainModule;
                Common.Msgbox2(ObjectToCharSequence5, ObjectToCharSequence6, "OK", "", "", main.okIcon.getObject(), ba);
            }
            return false;
        }
        return true;
    }
}

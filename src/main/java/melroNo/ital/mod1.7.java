package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

import flm.b4a.archiver.ArchiverForB4A;

public class mod1 {

    private static mod1 mostCurrent = new mod1();

    public static String currentSubName = "";
    public static String baseFolder = "";

    public static String clearSpoolerFolder(BA ba) throws Exception {
        List listObj = new List();
        listObj.Initialize();
        String spoolerPath = baseFolder + "/Spooler";
        List files = File.ListFiles(spoolerPath);
        listObj = files;
        if (files.getSize() > 0) {
            listObj.Sort(true);
            double limit = listObj.getSize() - 1;
            for (int i = 0; i <= ((int) limit); i++) {
                String fileName = BA.ObjectToString(listObj.Get(i));
                // Only files starting with "-PausaIp" or ending in ".job" are removed. Others stay
                // in the folder.
                if (fileName.startsWith("-PausaIp") || fileName.endsWith(".job")) {
                    File.Delete(spoolerPath, fileName);
                }
            }
        }
        return "";
    }

    public static String backupAnagraDatabase(BA ba) throws Exception {
        List allZips = new List();
        allZips.Initialize();
        allZips.AddAll(File.ListFiles(File.getDirDefaultExternal() + "/dayDB"));
        double limit = allZips.getSize() - 1;
        int deleteFromIndex = 0;
        int totalSize = 0;
        int i = 0;
        // how many backups fit into the size budget (at most 50)
        while (true) {
            if (i > ((int) limit)) {
                // When the budget is never exceeded, at most 50 recent backups are kept.
                deleteFromIndex = 50;
                break;
            }
            String entry = BA.ObjectToString(allZips.Get(i));
            if (entry.startsWith("BKAnagra") && entry.endsWith(".zip")) {
                totalSize = (int) (totalSize + File.Size(File.getDirDefaultExternal() + "/dayDB", entry));
                if (totalSize > 5000000) {
                    // This index counts every listed entry, not just backup zips, and the listing
                    // here is unsorted.
                    deleteFromIndex = i - 1;
                    break;
                }
            }
            i++;
        }
        // At least one recent backup is always kept, even when the first zip alone is over budget.
        if (deleteFromIndex == 0) {
            deleteFromIndex = 1;
        }
        // The cutoff is compared as a file name, so the ordering by name only follows age while
        // the compact timestamp keeps a fixed width and sorts with its largest unit first.
        long thirtyDaysAgo = getAdjustedNow(ba) - 30L * 86400000L;
        String thirtyDaysAgoTs = "BKAnagra" + formatCompactTimestamp(ba, thirtyDaysAgo) + ".zip";
        List sortedZips = new List();
        sortedZips.Initialize();
        sortedZips.AddAll(File.ListFiles(File.getDirDefaultExternal() + "/dayDB"));
        sortedZips.Sort(false);
        int kept = 0;
        // newest first: keep recent backups up to the budget, delete the rest
        for (int j = 0; j <= ((int) sortedZips.getSize() - 1); j++) {
            String mediaName = BA.ObjectToString(sortedZips.Get(j));
            if (mediaName.startsWith("BKAnagra") && mediaName.endsWith(".zip")) {
                if (mediaName.compareTo(thirtyDaysAgoTs) < 0 || kept >= deleteFromIndex) {
                    File.Delete(File.getDirDefaultExternal() + "/dayDB", mediaName);
                } else {
                    kept++;
                }
            }
        }
        String newBackupName = "BKAnagra" + formatCompactTimestamp(ba, getAdjustedNow(ba)) + ".zip";
        // The zip is made from a copy of the database, not from Anagra.db itself, and the copy is
        // overwritten on each run.
        File.Copy(File.getDirDefaultExternal(), "Anagra.db", File.getDirDefaultExternal(), "AnagraCP.db");
        String[] files = {"AnagraCP.db", "Config.txt"};
        // The new backup is written only after pruning, so it is never counted against the budget
        // or deleted in the same run.
        new ArchiverForB4A().ZipFiles(ba.processBA == null ? ba : ba.processBA, File.getDirDefaultExternal(), files, File.getDirDefaultExternal() + "/dayDB", newBackupName, "");
        return "";
    }

    public static boolean isInServiceWindow(BA ba) throws Exception {
        boolean inWindow = true;
        boolean result = false;
        // With the service disabled this always returns false, whatever the schedule.
        if (main.serviceEnabled) {
            try {
                dateutils._period dayStartOffset = new dateutils._period();
                dayStartOffset.Hours = main._v_iniziogiorno * -1;
                // Shifting now back by the day-start hours picks the business day's schedule. With
                // a value of 6, 02:00 on a Tuesday still reads Monday's slots.
                int currentDayOfWeek = DateTime.GetDayOfWeek(dateutils._addperiod(ba, getAdjustedNow(ba), dayStartOffset));
                int startTime = main._v_dalle[currentDayOfWeek];
                int endTime = main._v_alle[DateTime.GetDayOfWeek(dateutils._addperiod(ba, getAdjustedNow(ba), dayStartOffset))];
                // Equal start and end means no limit for that day, so the result stays true.
                if (startTime != endTime) {
                    // Times are compared as HHMM integers, so 14:35 becomes 1435.
                    int currentTime = (DateTime.GetHour(getAdjustedNow(ba)) * 100) + DateTime.GetMinute(getAdjustedNow(ba));
                    // window crossing midnight
                    if (endTime < startTime) {
                        endTime += 2400;
                        // A window of 1800 to 0200 becomes 1800 to 2600. At 01:00 the time 100 is
                        // lifted to 2500, which falls inside it.
                        if (currentTime + 2400 > startTime && currentTime + 2400 < endTime) {
                            currentTime += 2400;
                        }
                    }
                    if (currentTime < startTime || currentTime >= endTime) {
                        inWindow = false;
                    }
                }
            } catch (Exception e) {
                // On any error the failure is logged and the window still counts as open, because
                // inWindow keeps its true default.
                BA unwrappedBA = ba.processBA == null ? ba : ba.processBA;
                unwrappedBA.setLastException(e);
                writeErrorLog(ba, Common.LastException(ba).getMessage());
            }
            result = inWindow;
        }
        return result;
    }

    public static String writeBytesFile(BA ba, String dirName, String fileName, byte[] data) throws Exception {
        File.OutputStreamWrapper out = new File.OutputStreamWrapper();
        // Opening with append false replaces any existing file.
        out = File.OpenOutput(dirName, fileName, false);
        out.WriteBytes(data, 0, data.length);
        out.Close();
        return "";
    }

    public static long crc32Of(BA ba, byte[] data) throws Exception {
        Reflection r = new Reflection();
        r.Target = r.CreateObject("java.util.zip.CRC32");
        r.RunMethod4("update", new Object[]{data}, new String[]{"[B"});
        // The value is an unsigned 32-bit checksum held in a long, from 0 to 4294967295. An empty
        // array gives 0.
        return BA.ObjectToLongNumber(r.RunMethod("getValue"));
    }

    public static String computeTaxCode(BA ba, String fiscalCode) throws Exception {
        String taxCode = "";
        if (fiscalCode.trim().length() >= 7) {
            int length = fiscalCode.trim().length();
            // Only exactly 7 or 12 digits are accepted, and anything else returns an empty string.
            // Seven digits are padded to 12, so "1234567" becomes "000001234567".
            if ((length == 7 || length == 12) && Common.IsNumber(fiscalCode)) {
                if (length == 7) {
                    fiscalCode = "00000" + fiscalCode;
                }
                int sumOdd = 0;
                int sumEven = 0;
                for (int i = 1; i <= 12; i++) {
                    if (i == 1 || i == 3 || i == 5 || i == 7 || i == 9 || i == 11) {
                        sumOdd = (int) (sumOdd + modfunstr.valueOfChar(ba, modfunstr.substringAt(ba, fiscalCode, i, 1)));
                    }
                    if (i == 2 || i == 4 || i == 6 || i == 8 || i == 10 || i == 12) {
                        sumEven = (int) (sumEven + modfunstr.valueOfChar(ba, modfunstr.substringAt(ba, fiscalCode, i, 1)));
                    }
                }
                // check digit: 10 minus the last digit of (odd sum + 3 * even sum)
                String totalStr = BA.NumberToString((int) (modfunstr.valueOfChar(ba, BA.NumberToString(sumEven)) * 3.0) + sumOdd);
                String lastDigit = modfunstr.lastDigitOf(ba, totalStr.trim(), 1L);
                int checkDigit = (int) (10.0 - modfunstr.valueOfChar(ba, lastDigit));
                // A result of 10 becomes 0, so the check digit is always one digit and the result
                // is 13 characters.
                if (checkDigit == 10) {
                    checkDigit = 0;
                }
                taxCode = fiscalCode + BA.NumberToString(checkDigit).trim();
            }
        }
        return taxCode;
    }

    public static double coefficientFromDescription(BA ba, String description) throws Exception {
        double coefficient = 1.0;
        currentSubName = "CalcolaCoefficente2(Descrizione As String) As Double";
        // Descriptions shorter than three characters throw here. "1/1" and any other prefix give
        // 1.0.
        String portion = description.substring(0, 3);
        switch (BA.switchObjectToInt(portion, "1/1", "1/2", "1/3", "1/4", "2/3", "3/4")) {
            case 1:
                coefficient = 0.5;
                break;
            case 2:
                coefficient = 0.3333;
                break;
            case 3:
                coefficient = 0.25;
                break;
            case 4:
                coefficient = 0.6666;
                break;
            case 5:
                coefficient = 0.75;
                break;
            default:
                break;
        }
        return coefficient;
    }

    public static double sumReparti(BA ba, SQL sqlDb, String totalsQuery, String paymentId) throws Exception {
        SQL.CursorWrapper rsTotals = new SQL.CursorWrapper();
        rsTotals = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), sqlDb.ExecQuery(totalsQuery));
        double totalAmount = 0;
        String countQuery;
        if (rsTotals.getRowCount() > 0) {
            for (int i = 0; i <= rsTotals.getRowCount() - 1; i++) {
                rsTotals.setPosition(i);
                // A row's T is added only when its reparto has a matching reparti row with this
                // NF.
                countQuery = "Select count(*) from reparti where NF = " + paymentId + " and codice = " + rsTotals.GetString("reparto");
                // The count runs on main.sqlDatabase, not on sqlDb, so the reparti table must
                // exist there.
                if (Double.parseDouble(main.sqlDatabase.ExecQuerySingleResult(countQuery)) > 0) {
                    totalAmount += rsTotals.GetDouble("T");
                }
            }
        }
        rsTotals.Close();
        return totalAmount;
    }

    // mask characters: 9 = digit, L = letter, X = letter or digit, S = letter, digit, '+' or '*'
    public static boolean isMatchingMask(BA ba, String inputValue, String mask) throws Exception {
        boolean matches = false;
        // Different lengths always fail. Two empty strings match.
        if (inputValue.length() == mask.length()) {
            double limit = inputValue.length();
            for (int i = 1; i <= (int) limit; i++) {
                // Input is uppercased first, so lowercase letters pass L, X and S. Mask characters
                // other than the four listed accept anything.
                String currentChar = modfunstr.substringAt(ba, inputValue, i, 1).toUpperCase();
                switch (BA.switchObjectToInt(modfunstr.substringAt(ba, mask, i, 1), "9", "L", "X", "S")) {
                    case 0:
                        if (!Common.Not(Common.IsNumber(currentChar)) && !(Double.parseDouble(currentChar) < Double.parseDouble("0"))
                                && !(Double.parseDouble(currentChar) > Double.parseDouble("9"))) {
                            break;
                        }
                        return matches;
                    case 1:
                        if (Common.Asc(BA.ObjectToChar(currentChar)) >= Common.Asc(BA.ObjectToChar("A")) && Common.Asc(BA.ObjectToChar(currentChar)) <= Common.Asc(BA.ObjectToChar("Z"))) {
                            break;
                        }
                        return matches;
                    case 2:
                        if ((Common.Asc(BA.ObjectToChar(currentChar)) >= Common.Asc(BA.ObjectToChar("A")) && Common.Asc(BA.ObjectToChar(currentChar)) <= Common.Asc(BA.ObjectToChar("Z"))) || (Common.Asc(BA.ObjectToChar(currentChar)) >= Common.Asc(BA.ObjectToChar("0")) && Common.Asc(BA.ObjectToChar(currentChar)) <= Common.Asc(BA.ObjectToChar("9")))) {
                            break;
                        }
                        return matches;
                    case 3:
                        if ((Common.Asc(BA.ObjectToChar(currentChar)) >= Common.Asc(BA.ObjectToChar("A")) && Common.Asc(BA.ObjectToChar(currentChar)) <= Common.Asc(BA.ObjectToChar("Z"))) || (Common.Asc(BA.ObjectToChar(currentChar)) >= Common.Asc(BA.ObjectToChar("0")) && Common.Asc(BA.ObjectToChar(currentChar)) <= Common.Asc(BA.ObjectToChar("9"))) || Common.Asc(BA.ObjectToChar(currentChar)) == Common.Asc(BA.ObjectToChar("+")) || Common.Asc(BA.ObjectToChar(currentChar)) == Common.Asc(BA.ObjectToChar("*"))) {
                            break;
                        }
                        return matches;
                    default:
                        break;
                }
            }
            matches = true;
        }
        return matches;
    }

    public static boolean isPositionEnabled(BA ba, String flagString, int position) throws Exception {
        boolean isEnabled = false;
        // Positions above 99 are always enabled. Otherwise the position is 1-based into the flags
        // after an optional "F2" prefix, and a flag string shorter than the position throws.
        if (position > 99) {
            isEnabled = true;
        } else {
            String flags = flagString;
            if (flags.startsWith("F2")) {
                flags = flags.substring(2);
            }
            isEnabled = !Common.Not(flags.substring(position - 1, position).equals("1"));
        }
        return isEnabled;
    }

    // letters a..j at odd positions map to digits 0..9
    public static int letterCodeToNumber(BA ba, String letterCode) throws Exception {
        int result = 0;
        String encoded = "";
        String code = letterCode.toLowerCase();
        if (code.length() > 0) {
            for (int i = 1; i <= code.length(); i++) {
                // Even positions are skipped, and letters beyond j at odd positions are dropped.
                // "bxcy" gives "12", and "aabb" gives 1.
                if (i % 2 != 0) {
                    switch (BA.switchObjectToInt(code.charAt(i - 1), BA.ObjectToChar("a"), BA.ObjectToChar("b"), BA.ObjectToChar("c"), BA.ObjectToChar("d"), BA.ObjectToChar("e"), BA.ObjectToChar("f"), BA.ObjectToChar("g"), BA.ObjectToChar("h"), BA.ObjectToChar("i"), BA.ObjectToChar("j"))) {
                        case 0:
                            encoded = encoded + "0";
                            break;
                        case 1:
                            encoded = encoded + "1";
                            break;
                        case 2:
                            encoded = encoded + "2";
                            break;
                        case 3:
                            encoded = encoded + "3";
                            break;
                        case 4:
                            encoded = encoded + "4";
                            break;
                        case 5:
                            encoded = encoded + "5";
                            break;
                        case 6:
                            encoded = encoded + "6";
                            break;
                        case 7:
                            encoded = encoded + "7";
                            break;
                        case 8:
                            encoded = encoded + "8";
                            break;
                        case 9:
                            encoded = encoded + "9";
                            break;
                        default:
                            BA.ObjectToChar("0");
                            break;
                    }
                }
            }
        }
        // An empty or non-numeric result gives 0. Narrowing the double to int clamps values above
        // the int range.
        if (Common.IsNumber(encoded)) {
            result = (int) Double.parseDouble(encoded);
        } else {
            result = 0;
        }
        return result;
    }

    public static boolean isMenuName(BA ba, String buttonName) throws Exception {
        boolean result = false;
        result = buttonName.startsWith("mnu");
        return result;
    }

    public static boolean isMessageName(BA ba, String buttonName) throws Exception {
        boolean result = false;
        // The name must be "msg" plus exactly one character.
        result = (buttonName.startsWith("msg") && buttonName.length() == 4);
        return result;
    }
}

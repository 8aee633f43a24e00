package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;
import com.rootsoft.pdfwriter.PaperSize;

import java.util.Arrays;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static String callbackModule = "";
    public static String currentSubName = "";
    public static boolean isEnabled = false;
    public static boolean isExporting = false;
    public static boolean isConnected = false;
    public static boolean isPrinting = false;
    public static boolean isCancelled = false;
    public static String lastMessage = "";
    public static boolean isBusy = false;
    public static boolean isLocked = false;
    public static String baseFolder = "";
    public static Map cacheMap = null;
    public static boolean errorDialogOpen = false;
    public static List pendingClients = null;
    public static boolean hasPrinter = false;
    public static boolean isReady = false;
    public static String invoiceFileName = "";
    public static String apiToken = "";
    public static String attachmentFolder = "";
    public static cgs1databar barcodeWriter = null;
    public static SMTPWrapper mailer = null;
    public static int retryCount = 0;
    public static boolean isMailSent = false;
    public static int lastPage = 0;
    public static String exportFolder = "";
    public static PaperSize paperSize = null;
    public static Reflection[] _r2 = null;
    public static String[] slotNames = null;
    public static int[] slotIds = null;
    public static int[] slotStates = null;
    public static Map slotMap = null;
    public static int selectedIndex = 0;
    public static boolean selectionActive = false;
    public static Map settingsMap = null;
    public static List itemList = null;
    public static Map itemMap = null;
    public static int itemCount = 0;

    public static String _process_globals() throws Exception {
        callbackModule = main.vvv13(new byte[]{}, 400194);
        currentSubName = "";
        isEnabled = false;
        isExporting = true;
        isConnected = false;
        isPrinting = false;
        isCancelled = false;
        lastMessage = "";
        isBusy = false;
        isLocked = false;
        baseFolder = File.getDirRootExternal() + main.vvv13(new byte[]{}, 882697);
        cacheMap = new Map();
        errorDialogOpen = false;
        pendingClients = new List();
        hasPrinter = false;
        isReady = false;
        invoiceFileName = "";
        apiToken = "";
        attachmentFolder = File.getDirDefaultExternal() + main.vvv13(new byte[]{}, 83751);
        barcodeWriter = new cgs1databar();
        mailer = new SMTPWrapper();
        retryCount = 0;
        filePath = "";
        dataBuffer = new byte[0];
        isMailSent = false;
        lastPage = 0;
        exportFolder = "";
        paperSize = new PaperSize();
        _r2 = new Reflection[15];
        for (int i = 0; i < _r2.length; i++) {
            _r2[i] = new Reflection();
        }
        slotNames = new String[15];
        Arrays.fill(slotNames, "");
        slotIds = new int[15];
        slotStates = new int[15];
        slotMap = new Map();
        selectedIndex = -1;
        selectionActive = false;
        settingsMap = new Map();
        optionsMap = new Map();
        optionsCount = 0;
        itemList = new List();
        itemMap = new Map();
        itemCount = 0;
        return "";
    }

    public static boolean _isincache(BA ba, String query) throws Exception {
        if (main._lookupmode == 0 || !cacheMap.ContainsKey(query))
            return false;
        return true;
    }

    public static String _registracancellazione(BA ba, String argument, long line, int operator, int grill) throws Exception {
        currentSubName = "Sub RegistraCancellazione(Query As String)";
        try {
            List list = new List();
            list.Initialize();
            list.Clear();
            SQL.CursorWrapper cursor = new SQL.CursorWrapper();
            cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor, main._sql.ExecQuery(argument));
            Map record = new Map();
            if (cursor.getRowCount() > 0) {
                int rows = cursor.getRowCount() - 1;
                for (int i = 0; i <= rows; i++) {
                    cursor.setPosition(i);
                    record.Initialize();
                    record.Put("", line);
                    record.Put("codint", cursor.GetString("codint"));
                    record.Put("datam", _convertdatetime(ba, DateTime.Date(getAdjustedNow(ba)) + " " + DateTime.Time(getAdjustedNow(ba))));
                    record.Put("operatore", operator);
                    record.Put("", cursor.GetDouble(""));
                    record.Put("brep", cursor.GetInt("brep"));
                    record.Put("importo", Common.Round2(cursor.GetDouble("importo"), 2));
                    record.Put("tavolo", grill);
                    record.Put("cassa", main._v_numcassa);
                    list.Add(record.getObject());
                }
            }
            cursor.Close();
            if (list.getSize() > 0) {
                dbutil._insertmaps(ba, main._sql, "eliminati", list);
                if (main._savedeletions) {
                    int progressive = (int) Double.parseDouble(main._countersql.ExecQuerySingleResult("Select valore from progressivi where codice ='V'"));
                    RandomAccessFile file = new RandomAccessFile();
                    String filename = "VDel" + _timestampforfilename(ba, getAdjustedNow(ba)) + "" + BA.NumberToString(progressive) + "_" + BA.NumberToString(grill) + "_" + BA.NumberToString(line) + "_0_" + BA.NumberToString(0) + "_0_.txt";
                    file.Initialize2(main._attachmentfolder, filename, false, false);
                    file.WriteObject(list.getObject(), true, file.CurrentPosition);
                }
            }
        } catch (Exception ex) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
            _logerror(ba, Common.LastException(ba).getMessage());
        }
        return "";
    }

    // Moves sourceFolder/sourceName to targetFolder/targetName, only if the target does not exist yet.
    public static boolean _movefile(BA ba, String sourceFolder, String sourceName, String targetFolder, String targetName) throws Exception {
        boolean moved = false;
        Reflection r = new Reflection();
        if (sourceName == null || targetName == null || sourceFolder == null ||
            targetFolder == null || !File.Exists(sourceFolder, sourceName)) return false;
        if (Common.Not(File.Exists(targetFolder, targetName))) {
            String destFile = File.Combine(targetFolder, targetName);
            String srcFile = File.Combine(sourceFolder, sourceName);
            if (Common.Not(destFile.equals(srcFile))) {
                Object destFileObj = r.CreateObject2("java.io.File", new Object[]{destFile}, new String[]{"java.lang.String"});
                r.Target = r.CreateObject2("java.io.File", new Object[]{srcFile}, new String[]{"java.lang.String"});
                moved = BA.ObjectToBoolean(r.RunMethod4("renameTo", new Object[]{destFileObj}, new String[]{"java.io.File"}));
            }
        }
        return moved;
    }

    // Escapes quotes and accents for XML, writes characters above 128 as numeric entities.
    public static String _escapexml(BA ba, String input) throws Exception {
        StringBuilderWrapper sb = new StringBuilderWrapper();
        sb.Initialize();
        if (input.length() > 0) {
            int length = input.length() - 1;
            for (int i = 0; i <= length; i++) {
                String ch = BA.ObjectToString(input.charAt(i));
                switch (BA.switchObjectToInt(ch, "&", "<", ">", "\"", "'", BA.ObjectToString(Common.Chr(180)), BA.ObjectToString(Common.Chr(96)), "")) {
                    case 0:
                        ch = "";
                        break;
                    case 1:
                        ch = "";
                        break;
                    case 2:
                        ch = "";
                        break;
                    case 3:
                        ch = "&quot;";
                        break;
                    case 4:
                    case 5:
                    case 6:
                        ch = "&apos;";
                        break;
                    case 7:
                        ch = "EURO";
                        break;
                    default:
                        if (Common.Asc(BA.ObjectToChar(ch)) > 255) {
                            ch = " ";
                        } else if (Common.Asc(BA.ObjectToChar(ch)) > 128) {
                            ch = "&#" + BA.NumberToString(Common.Asc(BA.ObjectToChar(ch))) + ";";
                        }
                        break;
                }
                sb.Append(ch);
            }
        }
        return sb.ToString();
    }

}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.agraham.encryption.CipherWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static Reflection[] _r2 = null;
    public static String[] columnNames = null;
    public static int[] buttonIds = null;
    public static int[] buttonPressedIds = null;

    public static String stripDashSuffix(BA ba, String source) throws Exception {
        int dashIndex = source.indexOf("-");
        if (dashIndex > 0) {
            source = source.substring(0, dashIndex - 1);
        }
        return source;
    }

    public static String loadButtonResources(BA ba) throws Exception {
        int i = 1;
        while (i <= 14) {
            String string = BA.ObjectToString(_r2[i]
                    .GetStaticField("anywheresoftware.b4a.BA", "packageName"));
            columnNames[i] = string;
            main mainActivity = mostCurrent.mainActivity;
            if (main._v_temag == 0) {
                buttonIds[i] = (int) BA.ObjectToNumber(_r2[i]
                        .GetStaticField(columnNames[i] + ".R$drawable", "btn" + BA.NumberToString(i)));
                buttonPressedIds[i] = (int) BA.ObjectToNumber(_r2[i]
                        .GetStaticField(columnNames[i] + ".R$drawable", "btn" + BA.NumberToString(i) + "p"));
            } else {
                int[] iArr = buttonIds;
                Reflection reflection = _r2[i];
                String str = columnNames[i] + ".R$drawable";
                main mainActivityB = mostCurrent.mainActivity;
                iArr[i] = (int) BA.ObjectToNumber(reflection.GetStaticField(str,
                        "btn" + BA.NumberToString(main._v_temag) + "_" + BA.NumberToString(i)));
                int[] iArr2 = buttonPressedIds;
                Reflection reflection2 = _r2[i];
                String str2 = columnNames[i] + ".R$drawable";
                main mainActivityC = mostCurrent.mainActivity;
                iArr2[i] = (int) BA.ObjectToNumber(reflection2.GetStaticField(str2,
                        "btn" + BA.NumberToString(main._v_temag) + "_" + BA.NumberToString(i) + "p"));
            }
            _r2[i].Target = _r2[i].GetContext(ba.processBA == null ? ba : ba.processBA);
            _r2[i].Target = _r2[i].RunMethod("getResources");
            i++;
        }
        return "";
    }

    public static String refreshCassetto(BA ba, boolean forAsporto) throws Exception {
        try {
            List cassettoItems = new List();
            cassettoItems.Initialize();
            Map row = new Map();
            row.Initialize();
            SQL.CursorWrapper rs = new SQL.CursorWrapper();
            if (forAsporto) {
                main mainActivity = mostCurrent.mainActivity;
                main.primaryDb.ExecNonQuery("delete from cassetto");
                SQL.CursorWrapper cursorWrapper = new SQL.CursorWrapper();
                main mainActivityB = mostCurrent.mainActivity;
                cursorWrapper = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursorWrapper, main.secondaryDb.ExecQuery("Select * from cassetto"));
                rs = cursorWrapper;
            } else {
                main mainActivity = mostCurrent.mainActivity;
                main.secondaryDb.ExecNonQuery("delete from cassetto");
                SQL.CursorWrapper cursorWrapper2 = new SQL.CursorWrapper();
                main mainActivityC = mostCurrent.mainActivity;
                cursorWrapper2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursorWrapper2, main.primaryDb.ExecQuery("Select * from cassetto"));
                rs = cursorWrapper2;
            }
            int limit = rs.getRowCount() - 1;
            for (int i = 0; i <= limit; i++) {
                rs.setPosition(i);
                row.Initialize();
                row.Put("Operatore", rs.GetInt("Operatore"));
                row.Put("TipoAttivita", rs.GetString("TipoAttivita"));
                row.Put("Importo", rs.GetDouble("Importo"));
                row.Put("PrezzoUnitario", rs.GetDouble("PrezzoUnitario"));
                row.Put("NumDistinta", rs.GetDouble("NumDistinta"));
                row.Put("Qta", rs.GetDouble("Qta"));
                row.Put("DataOra", rs.GetString("DataOra"));
                row.Put("memo", rs.GetString("memo"));
                row.Put("TipoMoneta", rs.GetInt("TipoMoneta"));
                row.Put("Cassa", rs.GetInt("Cassa"));
                cassettoItems.Add(row.getObject());
            }
            if ((cassettoItems.getSize() > 0) && forAsporto) {
                dbutil mainFormUtil = mostCurrent.mainForm;
                main mainActivity = mostCurrent.mainActivity;
                dbutil.insertMaps(
                        ba, main.primaryDb,
                        "cassetto", cassettoItems);
            }
            if ((cassettoItems.getSize() > 0) && Common.Not(forAsporto)) {
                dbutil mainFormUtilB = mostCurrent.mainForm;
                main mainActivityB = mostCurrent.mainActivity;
                dbutil.insertMaps(
                        ba, main.secondaryDb, "cassetto", cassettoItems);
            }
            rs.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }
        return "";
    }

    public static String fillCursCliente(BA ba, String clientId) throws Exception {
        try {
            SQL.CursorWrapper rs = new SQL.CursorWrapper();
            SQL.CursorWrapper rs2 = new SQL.CursorWrapper();
            main mainActivity = mostCurrent.mainActivity;
            rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(rs2, main.primaryDb.ExecQuery2("Select cliente,sospeso,datam2,memo from headmov where nmov =  ?", new String[]{clientId}));
            if (rs.getRowCount() > 0) {
                rs.setPosition(0);
                String _cliente = rs.GetString("cliente");
                if (Common.IsNumber(_cliente)) {
                    SQL.CursorWrapper cursorWrapper = new SQL.CursorWrapper();
                    main mainActivityB = mostCurrent.mainActivity;
                    cursorWrapper = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.primaryDb.ExecQuery("Select * from clienti where codice = '" + _cliente + "'"));
                    String _testata;
                    if (cursorWrapper.getRowCount() > 0) {
                        cursorWrapper.setPosition(0);
                        _testata = buildReceiptHeader(ba, "", cursorWrapper, rs);
                    } else {
                        _testata = "";
                    }
                    cursorWrapper.Close();
                    return _testata;
                }
            }
            return "";
        } catch (Exception e) {
            Exception e2 = e;
            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
            writeErrorLog(ba, "FillCursCliente: " + Common.LastException(ba).getMessage());
            Common.LogImpl("6117243932", "FillCursCliente: " + Common.LastException(ba).getMessage(), 0);
            return "";
        }
    }

    public static boolean isEndOfFile(BA ba, RandomAccessFile file) throws Exception {
        return file.getSize() <= file.CurrentPosition;
    }

    public static String hideSystemUi(BA ba) throws Exception {
        main mainActivity = mostCurrent.mainActivity;
        if (main.apiLevel >= 19) {
            Reflection reflection = new Reflection();
            reflection.Target = reflection.GetActivity(ba.processBA == null ? ba : ba.processBA);
            reflection.Target = reflection.RunMethod("getWindow");
            reflection.Target = reflection.RunMethod("getDecorView");
            // 5894: immersive sticky full screen with hidden navigation and status bars
            reflection.RunMethod2("setSystemUiVisibility", BA.NumberToString(5894), "java.lang.int");
        }
        return "";
    }

    public static String encryptMatricola(BA ba) throws Exception {
        ByteConverter converter = new ByteConverter();
        CipherWrapper.KeyGeneratorWrapper keyGenerator = new CipherWrapper.KeyGeneratorWrapper();
        CipherWrapper cipher = new CipherWrapper();
        cipher.Initialize("DES/CBC/PKCS5Padding");
        cipher.setInitialisationVector(new byte[]{21, 32, 43, 54, 65, 76, 87, 98});
        keyGenerator.Initialize("DES");
        if (desKeyBytes.length == 0) {
            File file = Common.File;
            File file2 = Common.File;
            String str = File.ReadString(File.getDirAssets(), "01-01-StrutturaRicevuta.txt");
            desKeyBytes = converter.StringToBytes(str, "UTF8");
        }
        keyGenerator.KeyFromBytes(desKeyBytes);
        String _datemodifica = BA.NumberToString(getAdjustedNow(ba));
        main mainActivity = mostCurrent.mainActivity;
        String res = converter.HexFromBytes(cipher.Encrypt(converter.StringToBytes(main._v_matricola + _datemodifica, "UTF8"), keyGenerator.getKey(), true));
        if (res.equals("")) {
            return "";
        }
        main mainActivityB = mostCurrent.mainActivity;
        if (main._v_matricola.equals("")) {
            return "";
        }
        main mainActivityC = mostCurrent.mainActivity;
        return Common.Not(main.codeDisabled) ? res : "";
    }

    public static String writeSendFileForTable(BA ba, int tableNumber) throws Exception {
        try {
            main mainActivity = mostCurrent.mainActivity;
            String _progressivo = main.secondaryDb.ExecQuerySingleResult("Select valore from progressivi where codice = 'SEND'");
            modfunstr modfunstr1 = mostCurrent.modfunstr;
            _progressivo = modfunstr.rightString(ba, "00000000000" + _progressivo, 10L);
            main mainActivityB = mostCurrent.mainActivity;
            main.secondaryDb.ExecNonQuery("update progressivi set valore = valore+1 where codice = 'SEND'");
            String _tav1 = BA.NumberToString(tableNumber);
            String _filename = "V" + _progressivo + "_" + BA.NumberToString(tableNumber) + "_0_1_0_0_.txt";
            File file = Common.File;
            main mainActivityC = mostCurrent.mainActivity;
            File.WriteString(main.sendDir, _filename, "update tavoli set inmodifica=0 where tavolo =" + _tav1);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }
        return "";
    }
}

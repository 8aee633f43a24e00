package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
    private static mod1 mostCurrent = new mod1();

    // Appends a tab-separated payment row.
    public static String _addrowpagamento(BA ba, StringBuilderWrapper wrapper, Map map) throws Exception {
        wrapper.Append("pag\t");
        wrapper.Append(BA.ObjectToString(map.Get("nmov")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("codice")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("descrizione")) + "\t");
        _valuetext = BA.ObjectToString(map.Get("qta"));
        // Decimal commas become dots, so "12,50" is written as "12.50".
        wrapper.Append(_valuetext.replace(",", ".") + "\t");
        _valuetext = BA.ObjectToString(map.Get("importo"));
        wrapper.Append(_valuetext.replace(",", ".") + "\n");
        return "";
    }

    // Appends a tab-separated row describing a deleted item.
    public static String _addroweliminati(BA ba, StringBuilderWrapper wrapper, Map map) throws Exception {
        try {
            wrapper.Append("cancellazione\t");
            wrapper.Append(BA.ObjectToString(map.Get("nmov")) + "\t");
            wrapper.Append(BA.ObjectToString(map.Get("codint")) + "\t");
            wrapper.Append(BA.ObjectToString(map.Get("datam")) + "\t");
            wrapper.Append(BA.ObjectToString(map.Get("operatore")) + "\t");
            wrapper.Append(BA.ObjectToString(map.Get("qta")) + "\t");
            wrapper.Append(BA.ObjectToString(map.Get("brep")) + "\t");
            wrapper.Append(BA.ObjectToString(map.Get("importo")) + "\t");
            wrapper.Append(BA.ObjectToString(map.Get("tavolo")) + "\t");
            wrapper.Append(BA.ObjectToString(map.Get("cassa")) + "\n");
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("6124715025", "AddRowEliminati: " + Common.LastException(ba).getMessage(), 0);
            writeErrorLog(ba, "AddRowEliminati: " + Common.LastException(ba).getMessage());
        }
        return "";
    }

    // Appends the version, send counter and header rows, then increments the 'SEND' counter.
    public static String _addrowhead(BA ba, StringBuilderWrapper wrapper, Map map) throws Exception {
        // The stored value is parsed as a double and truncated, so a value such as "7.0" still
        // gives 7. That 7 goes into the "nu" row and 8 is saved afterwards.
        int i = (int) Double.parseDouble(main._sql.ExecQuerySingleResult("Select valore from progressivi where codice = 'SEND'"));
        wrapper.Append("ve\t");
        wrapper.Append(main._v_recordver + "\tR\n");
        wrapper.Append("nu\t");
        wrapper.Append(BA.NumberToString(i) + "\n");
        wrapper.Append("head\t");
        wrapper.Append(BA.ObjectToString(map.Get("nmov")) + "\t");
        // A positive nfat takes precedence over nric. If both are zero or negative, the document
        // field is just "0".
        if (BA.ObjectToNumber(map.Get("nfat")) > 0.0) {
            wrapper.Append("F_" + BA.ObjectToString(map.Get("nfat")) + "\t");
        } else if (BA.ObjectToNumber(map.Get("nric")) > 0.0) {
            wrapper.Append("R_" + BA.ObjectToString(map.Get("nric")) + "\t");
        } else {
            wrapper.Append("0\t");
        }
        wrapper.Append(BA.ObjectToString(map.Get("cliente")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("clides")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("flgNF")) + "\t");
        _valuetext = BA.ObjectToString(map.Get("totale"));
        wrapper.Append(_valuetext.replace(",", ".") + "\t");
        _valuetext = BA.ObjectToString(map.Get("prep"));
        wrapper.Append(_valuetext.replace(",", ".") + "\t");
        _valuetext = BA.ObjectToString(map.Get("punti"));
        wrapper.Append(_valuetext.replace(",", ".") + "\t");
        String s = BA.ObjectToString(map.Get("datam"));
        // The date comes from the record, but the time is the current clock time, not a stored
        // time.
        wrapper.Append(s + " " + DateTime.Time(_getnow(ba)) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("memo")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("operatore")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("opdes")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("dataeoraffm")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("nscontrinoffm")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("matricolacassap")) + "\t");
        wrapper.Append(main._v_nnegozio + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("cassa")) + "\t");
        String s1 = DateTime.Date(_getnow(ba));
        String s2 = BA.ObjectToString(map.Get("nmov"));
        String s3 = main._v_numcassa;
        // The key joins today's date, nmov, the cash number and the shop number with underscores.
        wrapper.Append(s1 + "_" + s2 + "_" + s3 + "_" + main._v_nnegozio + "\t");
        wrapper.Append(main._deviceid + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("datam3")) + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("nscontrinoffm")) + "-" + BA.ObjectToString(map.Get("nChiusura"))
                + "\t");
        wrapper.Append(BA.ObjectToString(map.Get("codLotteria")) + "\n");
        SQL sql = main._sql;
        i++;
        // The counter is written back only after the whole header is built, so an exception
        // earlier in this method leaves SEND unchanged and the next call reuses the same number.
        sql.ExecNonQuery("update progressivi set valore = " + BA.NumberToString(i) + " where codice = 'SEND'");
        return "";
    }

    // Replaces the offer stored for ss[1]; the last three fields of ss are start date, end date
    // (both dd/MM/yyyy) and a numeric value.
    public static String _saveofferta(BA ba, String[] ss, String s) throws Exception {
        // Fields are taken from the end of ss, so extra middle fields do not shift them. A
        // non-numeric last field throws here.
        double parseDouble = Double.parseDouble(ss[ss.length - 1]);
        String s1 = ss[ss.length - 2];
        String s2 = ss[ss.length - 3];
        // Reorders a dd/MM/yyyy string to yyyy-MM-dd. Inputs shorter than ten characters throw.
        String s3 = s2.substring(6, 10) + "-" + s2.substring(3, 5) + "-" + s2.substring(0, 2) + " 00:00:00";
        // The end time of 23:59:00 makes the whole end day part of the range.
        String s4 = s1.substring(6, 10) + "-" + s1.substring(3, 5) + "-" + s1.substring(0, 2) + " 23:59:00";
        // Existing rows for this codint are deleted first, so only the newly inserted offer
        // remains.
        if (Double.parseDouble(main._sql.ExecQuerySingleResult2("Select count(*) from offerteUniandro where codint = ?",
                new String[]{ss[1]})) > 0.0) {
            main._sql.ExecNonQuery2("delete from offerteUniandro where codint = ?",
                    Common.ArrayToList(new Object[]{ss[1]}));
        }
        List list = new List();
        list.Initialize();
        list.Clear();
        Map map = new Map();
        map.Initialize();
        map.Put("codint", ss[1]);
        map.Put("campi", s);
        map.Put("dadata", s3);
        map.Put("adata", s4);
        map.Put("list1", parseDouble);
        list.Add(map.getObject());
        dbutil._insertmaps(ba, main._sql,
                "offerteUniandro", list);
        return "";
    }
}

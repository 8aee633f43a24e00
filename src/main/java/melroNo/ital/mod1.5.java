package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {

    private static mod1 mostCurrent = new mod1();

    public static String insertUnlock(BA ba, int indx) throws Exception {
        // A row is inserted only when none exists for this tavolo, so repeated calls add no
        // duplicates.
        if (main.sql.ExecQuerySingleResult("select count(*) from unlocktbl where tavolo = " + BA.NumberToString(indx)).equals(BA.NumberToString(0))) {
            main.sql.ExecNonQuery("insert into unlocktbl(tavolo) values(" + BA.NumberToString(indx) + ")");
        }
        return "";
    }

    public static String updateStockForMovement(BA ba, String nmov) throws Exception {
        SQL.CursorWrapper cursor1 = new SQL.CursorWrapper();
        SQL.CursorWrapper venduto = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor1, main.dbSql
                .ExecQuery2("Select flgmag,qta,brep,codint from venduto where nmov=?", new String[]{nmov}));
        if (venduto.getRowCount() > 0) {
            int step1 = 1;
            int limit1 = venduto.getRowCount() - 1;
            for (int ix1 = 0; step1 > 0 ? ix1 <= limit1 : ix1 >= limit1; ix1 += step1) {
                venduto.setPosition(ix1);
                // The item's own stock drops only when brep is 0 and flgmag is 1.
                if (venduto.GetInt("brep") == 0 && venduto.GetInt("flgmag") == 1) {
                    main.dbSql.ExecNonQuery2("update anagra set giac=round(giac - "
                            + Common.SmartStringFormatter("", venduto.GetDouble("qta")) + ",3) where  codint =?",
                            Common.ArrayToList(new Object[]{venduto.GetString("codint")}));
                }
                // The bill-of-materials check runs for every sold row, even when the item's own
                // stock was not decremented.
                boolean hasDistinta = Double.parseDouble(main.dbSql
                        .ExecQuerySingleResult2("Select count(*) from anagra where distinta = 1 and codint =?", new String[]{venduto.GetString("codint")})) > 0.0;
                if (hasDistinta) {
                    // Also decrease the stock of each component of the item's bill of materials
                    SQL.CursorWrapper cursor2 = new SQL.CursorWrapper();
                    SQL.CursorWrapper distinta = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursor2,
                            main.dbSql.ExecQuery2("Select * from distintabase where codint = ?", new String[]{venduto.GetString("codint")}));
                    if (distinta.getRowCount() > 0) {
                        int step2 = 1;
                        int limit2 = distinta.getRowCount() - 1;
                        for (int ix2 = 0; step2 > 0 ? ix2 <= limit2 : ix2 >= limit2; ix2 += step2) {
                            distinta.setPosition(ix2);
                            // Each component's quantity is multiplied by the sold quantity, e.g.
                            // 0.25 × 4 = 1.0, formatted as "1.000"; commas become dots so SQL
                            // reads a decimal point.
                            double qtyVal = distinta.GetDouble("qta") * venduto.GetDouble("qta");
                            String formatted = Common.NumberFormat2(qtyVal, 1, 3, 3, false).replace(",", ".");
                            // The deduction goes to the anagra row whose codint matches the
                            // component's codintpadre, rounded to three decimals.
                            main.dbSql.ExecNonQuery2("update anagra set  giac=round(giac - " + formatted
                                    + " ,3) where  codint =?", Common.ArrayToList(new Object[]{distinta.GetString("codintpadre")}));
                        }
                    }
                    distinta.Close();
                }
            }
        }
        venduto.Close();
        return "";
    }
}

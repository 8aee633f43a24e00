package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {

    private static mod1 mostCurrent = new mod1();

    /**
     * Copies the order's venduto rows into daStampare once per qualifying printer and consumes the
     * next takeaway number only if some printer got rows. It always returns an empty string, and
     * failures are logged rather than thrown.
     */
    public static String printTakeawayOrder(BA ba, String tableName, String requestedOrderNumber, boolean flagStampa2Clienti, boolean disconnettiClientiTavoli, boolean flagAlterAsporto) throws Exception {
        try {
            SQL.CursorWrapper filterCursor = new SQL.CursorWrapper();
            boolean firstAssignedTakeaway = false;
            long nowMillis = getAdjustedNow(ba);
            // The timestamp is shared by every printer in this call, so each printer's key differs
            // only by its codice prefix.
            String baseKey = BA.NumberToString(nowMillis);
            List rowsToSave = new List();
            rowsToSave.Initialize();
            Map rowMap = new Map();
            new SQL.CursorWrapper();
            SQL.CursorWrapper printerCursorTmp = new SQL.CursorWrapper();
            SQL.CursorWrapper printerCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(printerCursorTmp, (mostCurrent.mainForm._sql.ExecQuery("Select * from confstampe order by codice")));
            // The counter is read from the same database it is later written back to. It is parsed
            // as a double before narrowing, so a stored value like "5.0" is accepted.
            int nextAsporto = mostCurrent.mainForm.usePrimarySql ? (int) Double.parseDouble(mostCurrent.mainForm.primarySql.ExecQuerySingleResult("Select valore from progressivi where  codice ='AS'")) : (int) Double.parseDouble(mostCurrent.mainForm._sql.ExecQuerySingleResult("Select valore from progressivi where  codice ='AS'"));
            nextAsporto++;
            // takeaway numbers wrap around after 99
            if (nextAsporto >= 100) {
                nextAsporto = 1;
            }
            int limit = printerCursor.getRowCount() - 1;
            for (int step = 0; step <= limit; step++) {
                printerCursor.setPosition(step);
                // printers that take this order: enabled takeaway printers, or any active one in mode 1 with takeaway and mf set
                if (Common.Not(mostCurrent.mainForm.orderMode == 1 ? (printerCursor.GetInt("stato") == 1 || (printerCursor.GetInt("stato") == 0 && mostCurrent.mainForm.orderMode == 1)) && printerCursor.GetInt("asporto") == 1 && printerCursor.GetInt("mf") == 1 : false)) {
                    // A printer that fails the first test still qualifies if stato is 1, asporto
                    // is nonzero and orderMode is not 2.
                    if ((printerCursor.GetInt("stato") != 1) || (printerCursor.GetInt("asporto") == 0) || (mostCurrent.mainForm.orderMode == 2)) {
                        continue;
                    }
                }
                String sqlVen = " where nmov = ?";
                SQL.CursorWrapper filterCursorTmp = new SQL.CursorWrapper();
                filterCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(filterCursorTmp, (mostCurrent.mainForm._sql.ExecQuery("select * from filtristampe where codice = " + printerCursor.GetString("codice"))));
                String filterSqlPart = "";
                if (filterCursor.getRowCount() > 0) {
                    filterSqlPart = filterSqlPart + " and (case when stampante2=0 then ";
                    int filterLimit = filterCursor.getRowCount() - 1;
                    String primaryReparto = "";
                    String sqlReparto2 = "";
                    for (int filterStep = 0; filterStep <= filterLimit; filterStep++) {
                        filterCursor.setPosition(filterStep);
                        primaryReparto = primaryReparto + " reparto = " + filterCursor.GetString("reparto") + "   or ";
                        sqlReparto2 = sqlReparto2 + " stampante2 = " + filterCursor.GetString("reparto") + "   or ";
                    }
                    // Drops the trailing " or " so the chain ends on a condition. For departments
                    // 3 and 5 this gives "reparto = 3   or  reparto = 5  ".
                    String oldreparto = primaryReparto.substring(0, primaryReparto.length() - 4);
                    String oldreparto2 = sqlReparto2.substring(0, sqlReparto2.length() - 4);
                    // A row with stampante2 = 0 matches on reparto. Otherwise stampaesclusiva 0
                    // matches on reparto or stampante2, and 1 matches on stampante2 only. Any
                    // other value yields null and the row is excluded. A printer with no filter
                    // rows receives every row of the order.
                    filterSqlPart = filterSqlPart + oldreparto + " else case when stampaesclusiva =0 then " + oldreparto + " or " + oldreparto2 + " else case when stampaesclusiva =1  then " + oldreparto2 + " end end end)";
                }
                sqlVen = sqlVen + filterSqlPart;
                // The header and its detail rows share this id, which links them.
                String keyAll = printerCursor.GetString("codice") + baseKey;
                new SQL.CursorWrapper();
                SQL.CursorWrapper venduttoCursorTmp = new SQL.CursorWrapper();
                SQL.CursorWrapper venduttoCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(venduttoCursorTmp, (mostCurrent.mainForm._sql.ExecQuery2("select * from venduto" + sqlVen, new String[]{requestedOrderNumber})));
                if (venduttoCursor.getRowCount() != 0) {
                    // The header is inserted before its rows, with tableName stored as memo.
                    mostCurrent.mainForm._sql.ExecNonQuery2("insert into HeaddaStampare(codstampa,id,nmov,memo,oldasporto,sospeso) values(" + printerCursor.GetString("codice") + ",'" + keyAll + "',?,?,-1,0)", Common.ArrayToList(new Object[]{requestedOrderNumber, tableName}));
                    // Any printer receiving rows is enough to consume the takeaway number below.
                    firstAssignedTakeaway = true;
                    rowsToSave.Clear();
                    int venduttoLimit = venduttoCursor.getRowCount() - 1;
                    int headmovOperatore = 0;
                    for (int venduttoStep = 0; venduttoStep <= venduttoLimit; venduttoStep++) {
                        venduttoCursor.setPosition(venduttoStep);
                        // The operator is looked up once per printer, but a stored operator of 0
                        // is treated as not found and queried again on the next row.
                        if (headmovOperatore == 0) {
                            headmovOperatore = (int) Double.parseDouble(mostCurrent.mainForm._sql.ExecQuerySingleResult("select operatore from headmov where nmov = " + BA.NumberToString(venduttoCursor.GetInt("nmov"))));
                        }
                        // The map is reinitialised per row, so a memo from an earlier row is not
                        // carried into a row with an empty memo.
                        rowMap.Initialize();
                        rowMap.Put("codice", venduttoCursor.GetString("codice"));
                        rowMap.Put("descrizione", venduttoCursor.GetString("descrizione"));
                        if (!venduttoCursor.GetString("memo").equals("")) {
                            rowMap.Put("memo", venduttoCursor.GetString("memo"));
                        }
                        rowMap.Put("qta", venduttoCursor.GetDouble("qta"));
                        rowMap.Put("tavolo", -1);
                        rowMap.Put("totcre", venduttoCursor.GetString("totcre"));
                        rowMap.Put("gruppomenu", venduttoCursor.GetString("gruppomenu"));
                        // Every row of every printer gets the same takeaway number.
                        rowMap.Put("asporto", nextAsporto);
                        rowMap.Put("codint", venduttoCursor.GetString("codint"));
                        rowMap.Put("idRiga", venduttoCursor.GetString("idRiga"));
                        rowMap.Put("reparto", venduttoCursor.GetInt("reparto"));
                        rowMap.Put("ingredientisunf", venduttoCursor.GetInt("ingredientisunf"));
                        rowMap.Put("stampaesclusiva", venduttoCursor.GetInt("stampaesclusiva"));
                        rowMap.Put("stampante2", venduttoCursor.GetInt("stampante2"));
                        rowMap.Put("QtaConDecimali", venduttoCursor.GetDouble("QtaConDecimali"));
                        rowMap.Put("operatore", headmovOperatore);
                        rowMap.Put("matricola", mostCurrent.mainForm._v_numcassa);
                        rowMap.Put("id", keyAll);
                        rowsToSave.Add(rowMap.getObject());
                    }
                    dbutil dbUtils = mostCurrent.dbUtil;
                    dbUtils._saverows(ba, mostCurrent.mainForm._sql, "daStampare", rowsToSave);
                    venduttoCursor.Close();
                }
            }
            // This flag is set even when no printer received rows.
            mostCurrent.mainForm._sql.ExecNonQuery2("update headmov set NoStampaAsporto=1 where nmov = ?", Common.ArrayToList(new Object[]{requestedOrderNumber}));
            // The counter is saved only when rows were queued and flagStampa2Clienti is false.
            // Otherwise the same number is offered again on the next call.
            if (firstAssignedTakeaway && Common.Not(flagStampa2Clienti)) {
                if (mostCurrent.mainForm.usePrimarySql) {
                    mostCurrent.mainForm.primarySql.ExecNonQuery("update progressivi set valore = " + BA.NumberToString(nextAsporto) + "  where codice ='AS'");
                } else {
                    mostCurrent.mainForm._sql.ExecNonQuery("update progressivi set valore = " + BA.NumberToString(nextAsporto) + "  where codice ='AS'");
                }
                if (Common.Not(disconnettiClientiTavoli)) {
                    if (BA.ObjectToBoolean(mostCurrent.mainForm._v_notallon) && mostCurrent.mainForm.orderMode != 1) {
                        mostCurrent.mainForm._ccefdll._nf_apri(false);
                        if (mostCurrent.mainForm._v_disconnettiprt) {
                            // The till number becomes a letter prefix, so till 2 and number 7
                            // display "B7".
                            mostCurrent.mainForm._ccefdll._nf_testo("Attendere il proprio numero: " + BA.ObjectToString(Common.Chr((int) (64.0d + Double.parseDouble(mostCurrent.mainForm._v_numcassa)))) + BA.NumberToString(nextAsporto), 4);
                        } else {
                            mostCurrent.mainForm._ccefdll._nf_testo("Attendere il proprio numero: " + BA.NumberToString(nextAsporto), 4);
                        }
                        mostCurrent.mainForm._ccefdll._nf_testo("", 4);
                        mostCurrent.mainForm._ccefdll._nf_chiudi();
                    }
                }
                if (flagAlterAsporto) {
                    mostCurrent.mainForm._sql.ExecNonQuery2("update headmov set asporto = " + BA.NumberToString(nextAsporto) + "  where nmov = ?", Common.ArrayToList(new Object[]{requestedOrderNumber}));
                }
                // This is set only on the path where the takeaway number was consumed.
                mostCurrent.starter.printTimer.setInterval(200L);
            }
            if (filterCursor.IsInitialized()) {
                filterCursor.Close();
            }
            printerCursor.Close();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba, Common.LastException(ba).getMessage());
        }
        return "";
    }
}

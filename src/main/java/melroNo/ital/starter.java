/*
 * Builds one order header row for the headmov table from the arguments and from static state
 * (client code, operator id, last memo and group), inserts it, then updates the tavoli, StampaCP,
 * headmov and venduto tables according to printChoice. Every database and helper is reached
 * through the static mostCurrent instance and processBA, so the service must exist before
 * saveOrderHeader is called. The operator row chosen early on is read again later for its
 * funzioni2 flags. Any exception is recorded on processBA and logged, and the method always
 * returns an empty string.
 */
package melroNo.ital;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service{
	/**
	 * Static handle to the running service; every helper and database used by saveOrderHeader is
	 * read through it.
	 */
	static starter mostCurrent;
	public static BA processBA;

	public main mainForm = null;
    public mod1 dialogModule = null;
    public modfunstr stringFunctions = null;
    public dbutil dbUtil = null;

    /**
     * Shared state set elsewhere: lastMemo and lastGroup feed datam2 and memo when table is 10000,
     * and operatorId selects the operator row.
     */
    public static String lastMemo = "";
    public static String lastGroup = "";
    public static int operatorId = 0;

    /**
     * Empty means no client, so the cliente and clides columns are left out of the row.
     */
    public static String clientCode = "";
    public static String saveOrderHeader(int orderNum,double newTotal,
                                         int table,int printChoice,boolean closeOrder,
                                         boolean activePeriod, long customDate,
                                         String tableOrSplit) throws Exception {
        try{
            List l = new List();
            l.Initialize();
            l.Clear();
            Map row = new Map();
            row.Initialize();
            row.Put("nmov", orderNum);
            row.Put("nfat", 0);
            if (!clientCode.equals("")) { 
                row.Put("cliente", clientCode);
                // A null or empty description leaves clides unset; otherwise it is passed through
                // _left with 50.
                String desc = mostCurrent.mainForm.sqlDb.ExecQuerySingleResult2(
            	"select descrizione from clienti where codice = ?", new String[]{clientCode});
                if (desc != null && !desc.equals("")) {
                    row.Put("clides", mostCurrent.stringFunctions._left(processBA, desc, 50L));
                }
            }
            row.Put("flgNF", true);
            row.Put("operatore", operatorId);
            // Operators 1 to 9 map to cursor rows 0 to 8, e.g. operatorId 3 reads row 2; any other
            // id reads altCursor at its current row.
            if(operatorId > 0 && operatorId <= 9){
                mostCurrent.mainForm.cursor.setPosition(operatorId - 1);
                row.Put("opdes", mostCurrent.mainForm.cursor.GetString("descrizione").trim());
            }else{
                row.Put("opdes", mostCurrent.mainForm.altCursor.GetString("descrizione").trim());
            }
            row.Put("totale", newTotal);
            row.Put("sospeso", activePeriod);
            // The value 10000 is stored as tavolo 0, but its raw value still drives datam2, memo
            // and the tavoli updates below.
            if (table != 10000) {
                row.Put("tavolo", table);
            } else {
                row.Put("tavolo", 0);
            }
            DateTime dummyDT = Common.DateTime_2;
            row.Put("datam", DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA)));
            if (table == 10000 && !lastMemo.equals("")) {
                DateTime dummyDT2 = Common.DateTime_2;
                row.Put("datam2", DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA)) + " " + lastMemo);
            } else {
            	DateTime dummyDT2 = Common.DateTime_2;
            	DateTime dummyDT3 = Common.DateTime_2;
                row.Put("datam2", DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA)) + " " + DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)));
            }
            row.Put("cassa", main._v_numcassa);
            row.Put("datam3", mostCurrent.dialogModule.toIsoDateTime(processBA, DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA)) + 		
                        " " + DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA))));
            if (table == 10000 && !lastGroup.equals("")) {
                row.Put("memo", lastGroup);
            }
            // A positive customDate overrides datam2 with that instant, sets causale to pr, writes
            // memo even when lastGroup is empty, and routes the row to secondaryDb instead of
            // sqlDb; otherwise only fromweb is added.
            if (customDate > 0) {
                row.Put("datam2", DateTime.Date(customDate) + " " + DateTime.Time(customDate));
                row.Put("causale", "pr");
                row.Put("memo", lastGroup);
            } else {
                row.Put("fromweb", closeOrder);  // close order from web or not
            }
            l.Add(row.getObject());
            if (customDate > 0) {
                mostCurrent.dbUtil.insertRows(processBA, mostCurrent.mainForm.secondaryDb, "headmov", l);
            } else {
                mostCurrent.dbUtil.insertRows(processBA, mostCurrent.mainForm.sqlDb, "headmov", l);
            }
            if (printChoice > 0) {
                String cpStr = BA.NumberToString(printChoice);
                String orderStr = BA.NumberToString(orderNum);
                String suppressLock = ""; // operator flag at position 24 of funzioni2 sets the table lock
                // No setPosition here: cursor still points at the row chosen for the operator
                // above.
                if(operatorId > 0 && operatorId <= 9){
                    // substring(24,25) needs funzioni2 to hold at least 25 characters; a shorter
                    // string throws and lands in the catch below.
                    if(mostCurrent.mainForm.cursor.GetString("funzioni2").substring(24,25).equals("1")) suppressLock = 
                        " lock = 1,";
                }else{
                    if(mostCurrent.mainForm.altCursor.GetString("funzioni2").substring(24,25).equals("1")) 
                        suppressLock = " lock = 1,";
                }
                // Routing by the digits of printChoice: 12, 8 or 80 insert a StampaCP row; 91 also
                // sets stampap on the table first; 19 or 9 only set stampap; 7 or 89 free the
                // order's tables, clear sospeso and update stock and totals.
                if (!cpStr.endsWith("9") && printChoice != 7) { 				
                    if (cpStr.startsWith("9")) {
                    	mostCurrent.mainForm.sqlDb.ExecNonQuery("update tavoli set "+suppressLock+" stampap=1 where tavolo = " + 
                                BA.NumberToString(table));
                    }
                    mostCurrent.mainForm.sqlDb.ExecNonQuery("insert into StampaCP(nmov ,cp ,tavolo,FromDividi) values(" + 
                            BA.NumberToString(orderNum) + "," + BA.NumberToString(printChoice) + "," + 
                            BA.NumberToString(table) + "," + tableOrSplit + ")");
                } else if (!cpStr.startsWith("8") && printChoice != 7) {
                    mostCurrent.mainForm.sqlDb.ExecNonQuery("update tavoli set "+suppressLock+" stampap=1 where tavolo = " +
                            BA.NumberToString(table));
                } else {
                    // Frees every table whose rifheadmov is this order, zeroing its counters and
                    // lock and giving tPWD a new random value.
                    mostCurrent.mainForm.sqlDb.ExecNonQuery(						 			
                        "update tavoli set tPWD=random(),uscita=0,rifheadmov = 0,coperti=0" + 
                    ",addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0 where rifheadmov=" + orderStr);
                    mostCurrent.mainForm.sqlDb.ExecNonQuery("update headmov set sospeso=0 where nmov=" + orderStr);
                    mostCurrent.mainForm.sqlDb.ExecNonQuery(
                        "update venduto set flgNF=1 ,sospeso=0 where nmov=" + orderStr);
                    mostCurrent.dialogModule.updateStockForMovement(processBA, orderStr);
                    // orderStr came from orderNum, so the same number is passed; the total may be
                    // recalculated again below when that condition also holds.
                    recalcOrderTotal((int) Double.parseDouble(orderStr),newTotal);
                }
            }
            // Runs whenever the order is not suspended, or for printChoice 10 or 80, whichever
            // branch ran above.
            if (Common.Not(activePeriod) || printChoice == 10 || printChoice == 80) {  
                recalcOrderTotal(orderNum,newTotal);
            }
        } catch (Exception ex) {
            // Failures are not rethrown: the caller still gets an empty string and must rely on
            // the error log or processBA to detect them.
            processBA.setLastException(ex);
            mostCurrent.dialogModule.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
        }
        return "";
    }

}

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
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.Servlet;
import b4a.example.dateutils;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import flm.b4a.archiver.ArchiverForB4A;
import java.util.Arrays;
import anywheresoftware.b4a.objects.Timer;
import java.io.IOException;
import anywheresoftware.b4a.objects.HttpServer;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.agraham.threading.Threading;
import anywheresoftware.b4a.objects.SocketWrapper;
import android.app.Notification;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import android.database.Cursor;
import anywheresoftware.b4a.keywords.Regex;
import android.text.TextUtils;
import android.content.Context;
import android.content.Intent;

public class starter extends Service{
	/**
	 * Static handle to the running service; every helper and database used by saveOrderHeader is
	 * read through it.
	 */
	static starter mostCurrent;
	public static BA processBA;
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        if (processBA == null) {
		    processBA = new BA(this, null, null, "melroNo.ital", "melroNo.ital.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
		    }
            try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "melroNo.ital.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (starter) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
	}
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }}))
			ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
					ServiceHelper.StarterHelper.removeWaitForLayout();
				}
			});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (starter) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}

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
                String desc = mostCurrent.mainForm.database.ExecQuerySingleResult2(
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
                mostCurrent.mainForm.waiters.setPosition(operatorId - 1);
                row.Put("opdes", mostCurrent.mainForm.waiters.GetString("descrizione").trim());
            }else{
                row.Put("opdes", mostCurrent.mainForm.waiters.GetString("descrizione").trim());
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
                mostCurrent.dbUtil._insertmapsintransaction(processBA, mostCurrent.mainForm.sqlAux, "headmov", l);
            } else {
                mostCurrent.dbUtil._insertmapsintransaction(processBA, mostCurrent.mainForm.database, "headmov", l);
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
                    if(mostCurrent.mainForm.waiters.GetString("funzioni2").substring(24,25).equals("1")) suppressLock = 
                        " lock = 1,";
                }else{
                    if(mostCurrent.mainForm.waiters.GetString("funzioni2").substring(24,25).equals("1")) 
                        suppressLock = " lock = 1,";
                }
                // Routing by the digits of printChoice: 12, 8 or 80 insert a StampaCP row; 91 also
                // sets stampap on the table first; 19 or 9 only set stampap; 7 or 89 free the
                // order's tables, clear sospeso and update stock and totals.
                if (!cpStr.endsWith("9") && printChoice != 7) { 				
                    if (cpStr.startsWith("9")) {
                    	mostCurrent.mainForm.database.ExecNonQuery("update tavoli set "+suppressLock+" stampap=1 where tavolo = " + 
                                BA.NumberToString(table));
                    }
                    mostCurrent.mainForm.database.ExecNonQuery("insert into StampaCP(nmov ,cp ,tavolo,FromDividi) values(" + 
                            BA.NumberToString(orderNum) + "," + BA.NumberToString(printChoice) + "," + 
                            BA.NumberToString(table) + "," + tableOrSplit + ")");
                } else if (!cpStr.startsWith("8") && printChoice != 7) {
                    mostCurrent.mainForm.database.ExecNonQuery("update tavoli set "+suppressLock+" stampap=1 where tavolo = " +
                            BA.NumberToString(table));
                } else {
                    // Frees every table whose rifheadmov is this order, zeroing its counters and
                    // lock and giving tPWD a new random value.
                    mostCurrent.mainForm.database.ExecNonQuery(						 			
                        "update tavoli set tPWD=random(),uscita=0,rifheadmov = 0,coperti=0" + 
                    ",addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0 where rifheadmov=" + orderStr);
                    mostCurrent.mainForm.database.ExecNonQuery("update headmov set sospeso=0 where nmov=" + orderStr);
                    mostCurrent.mainForm.database.ExecNonQuery(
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
            mostCurrent.dialogModule._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
        }
        return "";
    }

/*
 * Builds a map describing one order row from a split text record, filling it from the record's
 * fields, the anagra product table and the department and VAT cursors held in main. Product or
 * department discounts are worked into the row amount, and the row is stamped with several forms
 * of the current time and a generated id. The static fields are shared across calls:
 * connectionState feeds each id and advances after every successful build, while lastMemo and
 * lastGroup keep values from the record for later use. Any failure is logged and the partly filled
 * map is still returned.
 */
    public static int connectionState = 0;
    public static int errorCount = 0;

    public main mainModule = null;

    /**
     * parts needs at least 26 entries, up to index 25. A missing index or a non-numeric value
     * stops the build at that point, and the caller gets whatever keys were already set.
     */
    public static anywheresoftware.b4a.objects.collections.Map buildRowMap(String[] parts, int variant, String tableName, int amount, boolean cloneFlag, long sourceRowId, boolean fromPalmtop) throws Exception {
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        try{
            m.Put("codice",parts[0]);
            m.Put("descrizione",parts[1]);
            m.Put("brep",false);
            m.Put("qta",parts[2]);
            m.Put("prezzov",parts[3]);
            m.Put("importo",parts[7]);
            m.Put("reparto",parts[5]);
            m.Put("QtaConDecimali",parts[11]);
            m.Put("sospeso",true);
            m.Put("cameriere",operatorId);
            m.Put("flgNF",false);
            if (fromPalmtop)
                m.Put("EseguitoSuPalmare",true);
            // FromWeb is written only when sourceRowId is 0, so other rows carry no such key.
            if (sourceRowId == 0) {
                m.Put("FromWeb", cloneFlag);
            }
            // When parts[14] is "0", totcre comes from parseCredit on a prefixed parts[9].
            // Otherwise a positive amount is added to both totcre and QtaConDecimali, replacing
            // the QtaConDecimali set earlier.
            if (parts[14].equals(BA.NumberToString(0)))
                m.Put("totcre",modfunstr._right(starter.processBA,"1234"+parts[9],9));
            else{
                if (amount>0){
                    m.Put("totcre",Double.parseDouble(parts[9])+amount);
                    m.Put("QtaConDecimali",Double.parseDouble(parts[11])+amount);
                }
                else m.Put("totcre",parts[9]);
            }
            
            SQL.CursorWrapper cs = new SQL.CursorWrapper();
            SQL.CursorWrapper rs = new SQL.CursorWrapper();
            // The product is looked up by its internal code in parts[8]; with no matching row, all
            // product, VAT and discount keys are left out.
            cs = (SQL.CursorWrapper) (Object) AbsObjectWrapper.ConvertToWrapper(rs, main.database.ExecQuery2("Select iva,ingredientisumf," +
                    "ingredientisunf,uscita,stampaesclusiva,stampante2,flgmag,distinta,punti,scov,scop,reparto from anagra where codint = ?", new String[]{parts[8]}));
            if (cs.getRowCount()>0){
                cs.setPosition(0);
                m.Put("iva",cs.GetInt("iva"));
                m.Put("ingredientisumf",cs.GetInt("ingredientisumf"));
                m.Put("ingredientisunf",cs.GetInt("ingredientisunf"));
                m.Put("stampaesclusiva",cs.GetInt("stampaesclusiva"));
                m.Put("flgmag",cs.GetInt("flgmag"));
                m.Put("stampante2",cs.GetInt("stampante2"));
                m.Put("uscita",cs.GetInt("uscita"));
                m.Put("distinta",cs.GetInt("distinta"));
                m.Put("punti",cs.GetInt("punti"));
                // The department and VAT cursors are moved to the row index equal to the product's
                // reparto and iva values.
                main.departments.setPosition(cs.GetInt("reparto"));
                m.Put("flgNF",(main.departments.GetInt("NF")==1));
                main.ivaCursor.setPosition(cs.GetInt("iva"));
                m.Put("aliquota2",main.ivaCursor.GetDouble("aliquota2"));

                //sconti
                if (cs.GetDouble("scop")>0 || cs.GetDouble("scov")>0 || main.departmentMap.getSize()>0) {
                    double scop = cs.GetDouble("scop");
                    // A percentage from departmentMap replaces the product's own scop only when it
                    // is larger.
                    if (main.departmentMap.getSize()>0 &&
                            main.departmentMap.ContainsKey(cs.GetInt("reparto")) &&
                            scop < BA.ObjectToNumber(main.departmentMap.Get(cs.GetInt("reparto")))) {
                        //percentuale al reparto
                        scop = BA.ObjectToNumber(main.departmentMap.Get(cs.GetInt("reparto")));
                    }
                    double importo = Double.parseDouble(parts[7]);
                    // A fixed discount is turned into a percentage only when no percentage
                    // applies. For example, scov 2 on importo 20 gives scop 10.
                    if (cs.GetDouble("scov") > 0 && scop == 0) {
                        //calcolo percentuale
                        scop = Common.Round2(100 * cs.GetDouble("scov") / importo, 2);
                    }
                    // A discount is applied only to products with reparto above 0. With importo 20
                    // and scop 10, scov is 20 - 0.9*20 = 2 and importo becomes 18.
                    if (scop > 0 && cs.GetInt("reparto") > 0){
                        m.Put("scop",scop);
                        m.Put("scov",Common.Round2(importo - (1-scop/100)*importo, 2));
                        importo = importo - Common.Round2(importo - (1-scop/100)*importo, 2);
                        m.Put("importo",importo);
                    }
                }
            }
            cs.Close();
            m.Put("datam",(Object) DateTime.Date(mod1.getAdjustedNow(starter.processBA)));
            m.Put("datam2",DateTime.Date(mod1.getAdjustedNow(starter.processBA))+" "+DateTime.Time(mod1.getAdjustedNow(starter.processBA)));
            m.Put("datam3",mod1.toIsoDateTime(starter.processBA,DateTime.Date(mod1.getAdjustedNow(starter.processBA))+" "+DateTime.Time(mod1.getAdjustedNow(starter.processBA))));
            // The id joins the counter and the current ticks as text, so counter 3 and ticks 1000
            // give "31000".
            String id = BA.NumberToString(connectionState) + BA.NumberToString(mod1.getAdjustedNow(starter.processBA));
            // When parts[13] is "1", the temporary image named from parts[18] is copied to the new
            // id's name and then removed.
            if (parts[13].equals("1") && Common.File.Exists(tableName+"/IMG",parts[18]+"tmp.png")){
                Common.File.Copy(tableName+"/IMG",parts[18]+"tmp.png",tableName+"/IMG",id+".png");
                Common.File.Delete(tableName+"/IMG",parts[18]+"tmp.png");
            }
            m.Put("idRiga",id);
            m.Put("codint",parts[8]);
            m.Put("cassa",main._v_numcassa);
            m.Put("nmov",variant);
            // With turni on and errorCount above 0, a turn from 1 up to errorCount is stored
            // negated. For example, errorCount 3 and parts[19] "2" give -2.
            if (main._v_turni && errorCount>0){
                if (modfunstr.digitValue(starter.processBA,parts[19])>0 && modfunstr.digitValue(starter.processBA,parts[19])<=errorCount)
                    m.Put("turno",(int)Double.parseDouble(parts[19])*-1);
                else m.Put("turno",parts[19]);
            }else m.Put("turno",parts[19]);

            if (parts[20].equals("0")) parts[20]= "" ;
            m.Put("gruppomenu",parts[20]);
            // The memo from parts[21] is also emptied whenever a clientCode is set.
            if (parts[21].equals("0") || !clientCode.equals("")) parts[21]="";
            m.Put("memo",parts[21]);
            // For a cloned row with a client code, a number after the last "__" becomes the
            // sottoconto plus one. For example, "Tav__4" gives sottoconto 5 and memo "-Sottoconto
            // 5Tav-".
            if (!parts[22].equals("") && Common.Not(cloneFlag)) {
                lastMemo = parts[22];
            }else{
                if (!parts[22].equals("") && cloneFlag && !clientCode.equals("")) {
                    String memo = parts[22];
                    if (memo.contains("__")){
                        //estraiamo sottoconto
                        int sottoconto = (int)Double.parseDouble(memo.substring(memo.lastIndexOf("__")+2))+1;
                        m.Put("sottoconto",sottoconto);
                        memo="-Sottoconto "+BA.NumberToString(sottoconto)+memo.substring(0,memo.lastIndexOf("__"))+"-";
                    }
                    m.Put("memo",memo);
                }
            }
            if (!parts[23].equals("0")) lastGroup= parts[23];
            // A non-"0" parts[24] overrides any sottoconto and memo set above.
            if (!parts[24].equals("0")) {
                m.Put("sottoconto",parts[24]);
                m.Put("memo","-Sottoconto "+parts[24]+"-");
            }
            if (!parts[25].equals("0")) m.Put("sottocontoT",parts[25]);
            // Reached only when no step failed, so failed rows never advance the id counter.
            connectionState++;
        }catch (Exception kaException) {
            starter.processBA.setLastException((Exception) kaException);
            mod1._writeerrorlog(starter.processBA, Common.LastException(starter.processBA).getMessage());
        }
        return m;
    }

/*
 * Records payment and fiscal-receipt data for a movement (nmov) in the database reached through
 * mainForm.sql, and logs unhandled application errors. All methods are static and reach their
 * collaborators through mostCurrent, so that instance and its mainForm, dialogModule and dbUtil
 * fields must be set before any call. The two database methods catch every exception, store it in
 * processBA, show its message through dialogModule.showError and still return "".
 */

		// Adds a CausaliPagamenti row for the movement, using the palmtop payment type when the movement asks for it.
		public static String recalcOrderTotal(int nmov,double importo) throws Exception{ 
		try {
			int _paypalepag = 0;
			String _rsp = "";
			List _la = null;
			Map _mp = null;
			_paypalepag = (int) (0);
			// The payment code stays 0 unless this movement has a msg10002 sale row whose
			// descrizione is exactly "1" and a palmtop payment with RTPagamento 8 or 3 exists.
			if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) FROM Venduto where nmov = "+BA.NumberToString(nmov)+" and codice ='msg10002'"))>0.0) { 
				if (mostCurrent.mainForm.database.ExecQuerySingleResult("Select descrizione FROM Venduto where nmov = "+BA.NumberToString(nmov)+" and codice ='msg10002'").equals("1")) { 
					if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) FROM pagamenti where pagamentopalmare=1 and (RTPagamento=8 or RTPagamento=3)"))>0.0) { 
						// With no ORDER BY, any matching payment row may be the one returned; its
						// codice is parsed as a double and then truncated to int.
						_paypalepag = (int)(Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select codice FROM pagamenti where pagamentopalmare=1 and (RTPagamento=8 or RTPagamento=3) limit 1")));
					};
				};
			};
			if ((_paypalepag==0)) { 
				// The description of payment code 0 is read once and cached
				if (defaultPaymentDescription.equals("")) { 
					defaultPaymentDescription = mostCurrent.mainForm.database.ExecQuerySingleResult("select descrizione from pagamenti where codice =0");
				};
				_rsp = defaultPaymentDescription;
			}else {
				// A nonzero code is looked up on every call, unlike code 0, which is cached.
				_rsp = mostCurrent.mainForm.database.ExecQuerySingleResult("select descrizione from pagamenti where codice ="+BA.NumberToString(_paypalepag));
			};
			_la = new List();
			_la.Initialize();
			_la.Clear();
			_mp = new Map();
			_mp.Initialize();
			_mp.Initialize();
			// The map keys are used as the CausaliPagamenti column names, one row with qta fixed
			// at 1.
			_mp.Put((Object)("nmov"),(Object)(nmov));
			_mp.Put((Object)("codice"),(Object)(_paypalepag));
			_mp.Put((Object)("descrizione"),(Object)(_rsp));
			_mp.Put((Object)("qta"),(Object)(1));
			_mp.Put((Object)("datam"),(Object)(DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA))));
			// datam holds only the date, while datam3 joins the date and time of the adjusted
			// clock and converts them through toIsoDateTime.
			_mp.Put((Object)("datam3"),(Object)(mostCurrent.dialogModule.toIsoDateTime(processBA,DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA))+" "+DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))));
			_mp.Put((Object)("importo"),(Object)(importo));
			// getObject passes the underlying map, so the list holds a single row for
			// insertRecords.
			_la.Add(_mp.getObject());
			mostCurrent.dbUtil._insertmapsintransaction(processBA,mostCurrent.mainForm.database,"CausaliPagamenti",_la);
			 }
			catch (Exception e) {
				processBA.setLastException(e);
				mostCurrent.dialogModule._showerror(processBA,Common.LastException(processBA).getMessage());
			};
			return "";
		}
// Stores the fiscal receipt data (time, receipt number, closure, serial, till) on the movement header.
public static String  _updateheadmovement(String[] _data) throws Exception{ 
		try {
			// Any other array length updates nothing and raises no error, and element 0 is never
			// read.
			if ((_data.length==7)) { 
				String _dataopf = "";
				// Element 4 is parsed as a tick count and formatted as date, a space and time,
				// using the current DateTime formats.
				_dataopf = DateTime.Date((long)(Double.parseDouble(_data[(int) (4)])))+" "+DateTime.Time((long)(Double.parseDouble(_data[(int) (4)])));
				List _args = new List();
				_args.Initialize();
				// The parameter order must follow the placeholders: till from element 6, receipt
				// time, receipt number from 1, closure from 2, serial from 3, and nmov from 5 in
				// the WHERE clause.
				_args.Add((Object)(Common.SmartStringFormatter("",(Object)(_data[(int) (6)]))));
				_args.Add((Object)(Common.SmartStringFormatter("",(Object)(_dataopf))));
				_args.Add((Object)(Common.SmartStringFormatter("",(Object)(_data[(int) (1)]))));
				_args.Add((Object)(Common.SmartStringFormatter("",(Object)(_data[(int) (2)]))));
				_args.Add((Object)(Common.SmartStringFormatter("",(Object)(_data[(int) (3)]))));
				_args.Add((Object)(Common.SmartStringFormatter("",(Object)(_data[(int) (5)]))));
				mostCurrent.mainForm.database.ExecNonQuery2("update headmov set cassa=? , dataeoraffm =?,\n\t\t\t\t\t\t\t\t\t\t\t\t"+
"nscontrinoffm=?,nChiusura=? ,\n\t\t\t\t\t\t\t\t\t\t\t\t"+
"matricolacassap=? where nmov =?",_args);
			};
			 }
			catch (Exception e) {
				processBA.setLastException(e);
				mostCurrent.dialogModule._showerror(processBA,Common.LastException(processBA).getMessage());
			};
			return "";
		}
/**
 * Writes the error message and then the stack trace to the log through dialogModule, then returns
 * true.
 */
public static boolean _application_error(B4AException _error,String _stacktrace) throws Exception{
		mostCurrent.dialogModule.logMessage(processBA,"From Starter:\n"+_error.getMessage());
		mostCurrent.dialogModule.logMessage(processBA,_stacktrace);
		return true;
	}

public static String emptyResult() throws Exception {
	return "";
}

/*
 * An Android service whose static methods serve a request-handling flow: they validate session ids
 * taken from servlet requests, check a zipped sales file against stock, repeat a check with
 * pauses, send a message to every active device, and route incoming phone calls. They reach the
 * other modules through mostCurrent, so it must be set before any method runs, and pass processBA
 * for waits, cross-module calls and error logging. _validatesession records the accepted id in
 * _ticks, and _checkavailability keys _sessionbatches by session id to spot a batch that arrives
 * twice. Most failures are caught, stored with setLastException and written to the error log
 * through mod1Module.
 */
    public httpclient httpClient = null;
    public mod1 mod1Module = null;

	
/**
 * Takes the first file in _filepath whose name starts with "Vend" and contains "_", unzips it in
 * place, sums quantities per article from vend.csv and asks _hasstock about each total. It returns
 * "chk" when every article has stock, the bare file name when the batch repeats, or "chk" followed
 * by an Italian message. Whenever a file was chosen, both the zip and vend.csv are deleted before
 * returning.
 */
public static String _checkavailability(String _filepath,String _sessid) throws Exception{
String _vret = "";
anywheresoftware.b4a.objects.collections.List _ld = null;
String _vf = "";
int _ix = 0;
String[] _parti = null;
flm.b4a.archiver.ArchiverForB4A _az = null;
int _iy = 0;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tx = null;
String _vl = "";
String _missing = "";
anywheresoftware.b4a.objects.collections.Map _ma = null;
anywheresoftware.b4a.objects.collections.Map _mb = null;
anywheresoftware.b4a.BA.IterableList _keys;
int _keyindex;
int _keycount;
String _nc = "";
_vret = "";
_vf = "";
try {
_ld = new anywheresoftware.b4a.objects.collections.List();
_ix = 0;
_parti = new String[(int) (0)];
java.util.Arrays.fill(_parti,"");
_az = new flm.b4a.archiver.ArchiverForB4A();
_iy = 0;
_ld.Initialize();
_ld.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_filepath));
_vret = "chk";
{
// For an empty folder the limit is -1, so the loop never runs, _vf stays "" and the method returns
// "chkErrore Verifica Disponibilità".
final int _limit = (int) (_ld.getSize()-1);
for (_ix = 0; _ix <= _limit; _ix++) {
_vf = BA.ObjectToString(_ld.Get(_ix));
if (_vf.contains("_") && _vf.startsWith("Vend")) { 
// Index 1 is the batch token: "Vend_42_a.zip" splits into "Vend", "42", "a.zip", so the batch is
// "42".
_parti = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_vf);
if (anywheresoftware.b4a.keywords.Common.Not(_sessionbatches.ContainsKey(_sessid))) { 
_sessionbatches.Put((Object)(_sessid),(Object)(_parti[(int) (1)]));
 }else {
// The same batch was already seen for this session: drop the file and report it
if (_sessionbatches.Get(_sessid).equals(_parti[(int) (1)])) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return _vf;
 }else {
// A different batch replaces the stored one, and checking goes on.
_sessionbatches.Put((Object)(_sessid),(Object)(_parti[(int) (1)]));
 };
 };
// Only the first sales file found is processed
if (true) break;
 }else {
_vf = "";
 };
 }
};
if ((_vf).equals("") == false) { 
{
// The failure at _iy 9 deletes the zip and returns, so at most ten attempts run. Each earlier
// failure waits 500 through _waitseconds before the next try.
for (_iy = 0; _iy <= 10; _iy++) {
try {
_az.UnZip(processBA,_filepath,_vf,_filepath,"");
if (true) break;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
if (_iy==9) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return "chkErrore di comunicazione";};
mostCurrent.mod1Module.waitSeconds(processBA,500);
 };
 }
};
// If unzipping left no vend.csv, the zip is removed and a communication error is returned.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_filepath,"vend.csv"))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return "chkErrore di comunicazione";
 };
_tx = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tx.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_filepath,"vend.csv").getObject());
// The first line is the header
_tx.ReadLine();
_vl = _tx.ReadLine();
_missing = "";
_ma = new anywheresoftware.b4a.objects.collections.Map();
_mb = new anywheresoftware.b4a.objects.collections.Map();
// Total quantity per article
_ma.Initialize();
// Article names
_mb.Initialize();
// Reading stops at end of file or at the first line shorter than 3 characters. Lines of 3 to 5
// characters are skipped without ending the loop.
while (_vl!= null && _vl.length()>=3) {
// Only longer lines are article rows
if (_vl.length()>5) { 
_parti = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_vl);
// Codes starting with "vv" or "zon1" are left out of the stock check.
if (anywheresoftware.b4a.keywords.Common.Not(_parti[(int) (0)].startsWith("vv") || _parti[(int) (0)].startsWith("zon1"))) { 
// Column 2 is added to the running total. The rows "A1,Pizza,2" and "A1,Pizza,1.5" give A1 = 3.5,
// and the name in _mb comes from the last row. A non-numeric quantity throws and ends in the outer
// catch.
_ma.Put((Object)(_parti[(int) (0)]),(Object)(BA.ObjectToNumber(_ma.GetDefault((Object)(_parti[(int) (0)]),(Object)(0)))+Double.parseDouble(_parti[(int) (2)])));
_mb.Put((Object)(_parti[(int) (0)]),(Object)(_parti[(int) (1)]));
 };
 };
_vl = _tx.ReadLine();
 }
;
_tx.Close();
if (_ma.getSize()>0) { 
_keys = _ma.Keys();
_keyindex = 0;
_keycount = _keys.getSize();
while (_keyindex < _keycount) {
_nc = BA.ObjectToString(_keys.Get(_keyindex));
_keyindex++;
// The total is cut to an int before the check, so 3.5 is checked as 3.
if (anywheresoftware.b4a.keywords.Common.Not(_hasstock(_nc,(int) (BA.ObjectToNumber(_ma.Get((Object)(_nc))))))) { 
_missing = _missing+"L'articolo "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_mb.Get((Object)(_nc)))+" non è più disponibile\n";
 };
 }
;
if ((_missing).equals("") == false) { 
// Forgetting the batch means a later call with the same batch is not treated as a repeat.
if (_sessionbatches.ContainsKey((Object)(_sessid))) { 
_sessionbatches.Remove((Object)(_sessid));};
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,"vend.csv");
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return "chkProblema disponibilità articoli:\n"+_missing;
 };
 };
if ((_vf).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,"vend.csv");
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);
if (true) return _vret;
 }else {
if (true) return _vret;
 };
 }else {
if (true) return "chkErrore Verifica Disponibilità";
 };
 } 
       catch (Exception e) {
			// Because _vret is already "chk" once listing succeeded, an exception here still
			// returns "chk" after cleanup and logging.
			processBA.setLastException(e);
if ((_vf).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,"vend.csv");
anywheresoftware.b4a.keywords.Common.File.Delete(_filepath,_vf);};
mostCurrent.mod1Module._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 }
;
return _vret;
}
/**
 * Calls _checkonce up to six times (i 0 to 5) with a 500 wait after each call that returns true.
 * It returns true as soon as one call returns false, and false if all six return true.
 */
public static boolean  _checkwithretries(String _fpath,String _ssid) throws Exception{
int _i = 0;
boolean _vret = false;
_i = 0;
_vret = false;
for (_i = 0; _i <= 5; _i++) {
if (anywheresoftware.b4a.keywords.Common.Not(_checkonce(_fpath,_ssid))) { 
_vret = anywheresoftware.b4a.keywords.Common.True;
if (true) break;
 };
// Wait half a second before the next try
mostCurrent.mod1Module.waitSeconds(processBA,500);
 };
return _vret;
}
/**
 * Returns "" when the request's SID is accepted, otherwise an HTML error block. The checks run in
 * order: credentials configured, activation (only when _cerror is true), known session, then age.
 */
public static String  _validatesession(Servlet.ServletRequestWrapper _req,boolean _cerror) throws Exception{
String _session_id = "";
long _created = 0L;
try {
if ((mostCurrent.mainModule._v_musers).equals("") || (mostCurrent.mainModule._v_mpwds).equals("")) { 
if (true) return "<DIV align=center><B><font size='6' color='red'>Configurare UserName e Password per attivare il sistema ...</font></B></DIV>";
 };
if (mostCurrent.mainModule.licenseLevel==0 && _cerror) { 
if (true) return "<DIV align=center><B><font size='6' color='red'>Richiedere codice attivazione per utilizzare questa funzione ...</font></B></DIV>";
 };
_session_id = _req.GetParameter("SID");
if (anywheresoftware.b4a.keywords.Common.Not(_sessions.ContainsKey((Object)(_session_id)))) { 
if (true) return "<DIV align=center><B><font size='6' color='red'>Sessione non valida ...</font></B></DIV>";
 }else {
// The session id is the time the session was created
_created = (long) Double.parseDouble(_session_id);
// The session expires once the period between its creation time and the adjusted current time has
// a Days part above 0 or an Hours part above 1.
dateutils._period _age = mostCurrent._dateutils._periodbetweenindays(processBA,_created,mostCurrent.mod1Module.getAdjustedNow(processBA));
if (_age.Days>0 || _age.Hours>1) { 
if (true) return "<DIV align=center><B><font size='6' color='red'>Sessione Scaduta ...</font></B></DIV>";
 }else {
// The accepted id is kept in the shared static _ticks, which the report pages put in their links.
_ticks = _session_id;
if (true) return "";
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent.mod1Module._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "<DIV align=center><B><font size='6' color='red'>Sessione non valida ...</font></B></DIV>";
}
/**
 * Queries active Palmari rows ordered by Serial and calls "ChiamaC" on the httpClient module with
 * each row's IP and _msg. It always returns "".
 */
public static String  _notifydevices(String _msg) throws Exception{
SQL.CursorWrapper _rs = null;
int _i = 0;
_rs = new SQL.CursorWrapper();
_i = 0;
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_rs, mostCurrent.mainModule.database.ExecQuery("Select Serial,IP from Palmari where Attivo = 1 order by Serial"));
if (_rs.getRowCount()>0) { 
{
final int _limit = (int) (_rs.getRowCount()-1);
for (_i = 0; _i <= _limit; _i++) {
_rs.setPosition(_i);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,mostCurrent.httpClient.getObject(),"ChiamaC",_rs.GetString("IP"),(Object)(_msg));
 }
};
 };
_rs.Close();
return "";
}
/**
 * A number shorter than 2 characters is replaced by the "Numero Nascosto" label. Main's
 * GestisciTelefonata receives the call once; when _callbackmodule is not "Main", the call is also
 * passed to mod1Module._handleincomingcall.
 */
public static String  _handlecall(String _phonenumber) throws Exception{
try {
if (_phonenumber.length()<2) { 
_phonenumber = "Numero Nascosto";};
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,"Main","GestisciTelefonata",(Object)(_phonenumber),(Object)(anywheresoftware.b4a.keywords.Common.True));
if (!(mostCurrent.mod1Module.callbackModule).equals("Main")) { 
mostCurrent.mod1Module._gestisciTelefonata(processBA,_phonenumber,anywheresoftware.b4a.keywords.Common.True);
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent.mod1Module._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}

/*
 * Hosts a B4A service whose routine turns the database state of all tables into one plain-text
 * export. It first reads which rooms to show and keeps one open cursor of tables per room code. It
 * then scans the tavoli table once to derive, per table number, a numeric state, a covers suffix,
 * an arrival or delay label and a " *** " marker. Finally it walks the stored cursors room by room
 * and writes one comma-separated line per table. Any failure returns an error string instead of
 * the export. The connection, settings and helper modules are all reached through mostCurrent.
 */
public dateutils _dateutils = null;
public main _main = null;
public mod1 _mod1 = null;
public modfunstr _modfunstr = null;
// Builds the export text with the state of every table, grouped by room, prefixed by a
// 20-character checksum field.
public static String  _listatavoli() throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rspagine = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs2 = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rst = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.Map _dictionaryvv = null;
anywheresoftware.b4a.objects.collections.Map _dictionaryvd = null;
anywheresoftware.b4a.objects.collections.Map _dictionarystati = null;
anywheresoftware.b4a.objects.collections.Map _dictionarysuffissi = null;
anywheresoftware.b4a.objects.collections.Map _dictionarytempo = null;
anywheresoftware.b4a.objects.collections.Map _dpronti = null;
int _cpag = 0;
int _x = 0;
String _sstato = "";
int _stato = 0;
String _labelins = "";
String _tmpspiega = "";
long _lasttime = 0L;
dateutils._period _dtempo = null;
int _diffinminuti = 0;
int _i2 = 0;
int _indice = 0;
String _s = "";
String _res = "";
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
try {
_rspagine = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Rooms are Despagine rows with nopalmari=0 and codice of 10 or more that at least one pagine or
// Toolbar entry of type t_pagina points to.
_rspagine.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("select * from Despagine where nopalmari=0 and codice >=10 and ((select count(*) from pagine where valore = Despagine.codice and tipo  = "+BA.NumberToString(mostCurrent._main._t_pagina)+")>0 or (select count(*) from Toolbar where valore = Despagine.codice and tipo  = "+BA.NumberToString(mostCurrent._main._t_pagina)+")>0)")));
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// room code -> cursor of its tables
_dictionaryvd = new anywheresoftware.b4a.objects.collections.Map();
// room code -> room description
_dictionaryvv = new anywheresoftware.b4a.objects.collections.Map();
// table -> state code
_dictionarystati = new anywheresoftware.b4a.objects.collections.Map();
// table -> covers suffix
_dictionarysuffissi = new anywheresoftware.b4a.objects.collections.Map();
// table -> arrival/delay label
_dictionarytempo = new anywheresoftware.b4a.objects.collections.Map();
// tables marked with " *** "
_dpronti = new anywheresoftware.b4a.objects.collections.Map();
_dictionaryvd.Initialize();
_dictionaryvv.Initialize();
_dictionarystati.Initialize();
_dictionarysuffissi.Initialize();
_dictionarytempo.Initialize();
_dpronti.Initialize();
try {
if (_rspagine.getRowCount()==0) { 
// single room: all tables of page 0, stored under the key -1
_rs2.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("select * from pagine where pagina = "+BA.NumberToString(0)+"  and tipo = "+BA.NumberToString(mostCurrent._main._t_tavolo)+"  order by valore")));
_dictionaryvd.Put((Object)(-1),(Object)(_rs2.getObject()));
 }else {
{
final int step49 = 1;
final int limit49 = (int) (_rspagine.getRowCount()-1);
for (_i = (int) (0) ; (step49 > 0 && _i <= limit49) || (step49 < 0 && _i >= limit49); _i = ((int)(0 + _i + step49)) ) {
_rspagine.setPosition(_i);
_cpag = (int) (Double.parseDouble(_rspagine.GetString("codice")));
_rs2.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("select * from pagine where pagina = "+BA.NumberToString(_cpag)+"  and tipo = "+BA.NumberToString(mostCurrent._main._t_tavolo)+"  order by valore")));
// A room without tables gets no entry in either map, so no SALA header is written for it.
if (_rs2.getRowCount()>0) { 
_dictionaryvd.Put((Object)(_cpag),(Object)(_rs2.getObject()));
_dictionaryvv.Put((Object)(_cpag),(Object)(_rspagine.GetString("descrizione")));
 };
 }
};
 };
_rst = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rst.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("select tavolo,timelast,rifheadmov,ricconto,stampap,lock,inmodifica,uscita,addturni,coperti,importo from tavoli order by tavolo")));
_i = (int) (0);
{
final int step80 = 1;
final int limit80 = (int) (_rst.getRowCount()-1);
for (_x = (int) (0) ; (step80 > 0 && _x <= limit80) || (step80 < 0 && _x >= limit80); _x = ((int)(0 + _x + step80)) ) {
_rst.setPosition(_x);
_i = (int) (_i+1);
// Base state is 4 when rifheadmov is 0, otherwise 5. The checks below run in order and can
// override one another, so their order decides priority.
if (_rst.GetLong("rifheadmov")==0) { 
_stato = (int) (4);
 }else {
_stato = (int) (5);
 };
_labelins = "";
// Only state-4 tables found in tavolomap get a time check; tavolomap gives the row of rowcursor
// whose "data" text is read.
if (mostCurrent._main._webenabled && _stato==4 && mostCurrent._main._tavolomap.ContainsKey(_rst.GetString("tavolo"))) { 
try {
mostCurrent._main._rowcursor.setPosition((int)(BA.ObjectToNumber(mostCurrent._main._tavolomap.Get(_rst.GetString("tavolo")))));
_tmpspiega = mostCurrent._main._rowcursor.GetString("data");
// The text is read at fixed positions (year 0-3, month 5-6, day 8-9, hour 11-12, minute 14-15,
// seconds 0), so it must be shaped like YYYY-MM-DD HH:MM.
_lasttime = mostCurrent._dateutils._setdateandtime(processBA,(int) (Double.parseDouble(_tmpspiega.substring((int) (0),(int) (4)))),(int) (Double.parseDouble(_tmpspiega.substring((int) (5),(int) (7)))),(int) (Double.parseDouble(_tmpspiega.substring((int) (8),(int) (10)))),(int) (Double.parseDouble(_tmpspiega.substring((int) (11),(int) (13)))),(int) (Double.parseDouble(_tmpspiega.substring((int) (14),(int) (16)))),(int) (0));
_dtempo = mostCurrent._dateutils._periodbetweenindays(processBA,mostCurrent._mod1.getAdjustedNow(processBA),_lasttime);
// Only the hours and minutes of the period are used, e.g. 1 h 25 min gives 85.
_diffinminuti = (int) (_dtempo.Hours*60+_dtempo.Minutes);
// 0 to 119 minutes ahead gives state 11 with an arrival label. 1 to 59 minutes late gives state 12
// with a delay label, e.g. -15 prints 15. Anything else keeps state 4 with no label.
if (_diffinminuti>=0 && _diffinminuti<120) { 
_labelins = " - In arrivo tra "+BA.NumberToString(_diffinminuti)+" minuti";
_stato = (int) (11);
 }else if (_diffinminuti<0 && _diffinminuti>-60) { 
_labelins = " - RITARDO DI "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(_diffinminuti))+" MINUTI";
_stato = (int) (12);
 }else {
_labelins = "";
 };
 } 
       catch (Exception e) {
			// A date that cannot be parsed is logged, and the table keeps state 4 with an empty
			// label.
			processBA.setLastException(e);
mostCurrent._mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
_labelins = "";
 };
// A label, possibly empty, is stored for every table that went through the time check.
_dictionarytempo.Put((Object)(_rst.GetInt("tavolo")),(Object)(_labelins));
 };
// ricconto only turns 5 into 6.
if (_rst.GetInt("ricconto")==1 && _stato==5) { 
_stato = (int) (6);
 };
// stampap turns 5 or 6 into 10.
if (_rst.GetInt("stampap")==1 && (_stato==5 || _stato==6)) { 
_stato = (int) (10);
 };
// The amount limit applies only while the state is still 5, so 6 and 10 take priority over 14.
if (_stato==5 && _rst.GetDouble("importo")>mostCurrent._main._v_maximptavolo) { 
_stato = (int) (14);
 };
// Lock or inmodifica overrides every state set so far, including 11 and 12. The result is 2 when
// the table is locked on a movement whose headmov row has fromweb=1, and 9 otherwise.
if (_rst.GetInt("lock")==1 || _rst.GetInt("inmodifica")==1) { 
if (_rst.GetInt("lock")==1 && _rst.GetString("rifheadmov").equals("0")==false) { 
if ((double)(Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult("Select count(*) from headmov where fromweb=1 and nmov = "+_rst.GetString("rifheadmov"))))>0) { 
_stato = (int) (2);
 }else {
_stato = (int) (9);
 };
 }else {
_stato = (int) (9);
 };
 };
// For tables still at 5, an expired timelast gives 15 when v_mintavololento is positive. uscita=1
// is checked afterwards, so it wins over 15 and gives 8.
if (_stato==5) { 
if (mostCurrent._main._v_mintavololento>0 && _rst.GetString("timelast")!= null) { 
if (mostCurrent._mod1.isExpired(processBA,_rst.GetString("timelast"))) { 
_stato = (int) (15);
 };
 };
if (_rst.GetInt("uscita")==1) { 
_stato = (int) (8);
 };
 };
_dictionarystati.Put((Object)(_rst.GetInt("tavolo")),(Object)(_stato));
// The covers suffix applies to any state except 4 with at least one cover, e.g. coperti 3 gives "
// (Cop.3)". Otherwise an empty string is stored.
if (_stato!=4 && _rst.GetInt("coperti")>0) { 
_dictionarysuffissi.Put((Object)(_rst.GetInt("tavolo")),(Object)(" (Cop."+_rst.GetString("coperti")+")"));
 }else {
_dictionarysuffissi.Put((Object)(_rst.GetInt("tavolo")),(Object)(""));
 };
// The marker needs a movement (rifheadmov > 0), v_turni on and addturni=1.
if (Double.parseDouble(_rst.GetString("rifheadmov"))>0) { 
if (mostCurrent._main._v_turni && _rst.GetInt("addturni")==1) { 
_dpronti.Put((Object)(_rst.GetInt("tavolo")),(Object)(""));
 };
 };
 }
};
_rst.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// A failure while reading rooms or deriving states returns the error text without writing to the
// error log.
return "Errore Esportazione dati";
 };
_indice = (int) (0);
_sb.Initialize();
// The -1 key exists only when the room query returned nothing, so this branch and the per-room
// branch never both run.
if (_dictionaryvd.ContainsKey((Object)(-1))) { 
_sb.Append("SALA,").Append("Sala Unica").Append(anywheresoftware.b4a.keywords.Common.CRLF);
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs2.setObject((android.database.Cursor)(_dictionaryvd.Get((Object)(-1))));
if (_rs2.getRowCount()>0) { 
{
final int step160 = 1;
final int limit160 = (int) (_rs2.getRowCount()-1);
for (_i = (int) (0) ; (step160 > 0 && _i <= limit160) || (step160 < 0 && _i >= limit160); _i = ((int)(0 + _i + step160)) ) {
_rs2.setPosition(_i);
// a table on consecutive rows is written only once
if (_indice!=_rs2.GetInt("valore")) { 
_sstato = BA.ObjectToString(_dictionarystati.Get((Object)(_rs2.GetInt("valore"))));
_indice = _rs2.GetInt("valore");
_sb.Append(BA.NumberToString(_rs2.GetInt("valore"))+",");
_sb.Append(_sstato+",");
_s = mostCurrent._mod1._gettablelabel(processBA,_rs2.GetInt("valore"));
// States 11 and 12 are the only ones that can carry a non-empty time label.
if ((_sstato.equals("11") || _sstato.equals("12")) && _dictionarytempo.ContainsKey((Object)(_rs2.GetInt("valore")))) { 
_s = _s+BA.ObjectToString(_dictionarytempo.Get((Object)(_rs2.GetInt("valore"))));
 };
// The number is appended when the label, compared in lower case after any time label, is not
// "tavolo N" and v_attivanumtavolo is on. For example, table 7 labelled "Terrazza" with 4 covers
// and the marker gives "7,5,Terrazza (7) ***  (Cop.4)".
if (anywheresoftware.b4a.keywords.Common.Not(_s.toLowerCase().equals("tavolo "+BA.NumberToString(_rs2.GetInt("valore"))))) { 
if (mostCurrent._main._v_attivanumtavolo==anywheresoftware.b4a.keywords.Common.True) { 
_s = _s+" ("+BA.NumberToString(_rs2.GetInt("valore"))+")";
 };
 };
if (_dpronti.ContainsKey((Object)(_rs2.GetInt("valore")))) { 
_s = _s+" *** ";
 };
_s = _s+BA.ObjectToString(_dictionarysuffissi.Get((Object)(_rs2.GetInt("valore"))));
_sb.Append(_s+anywheresoftware.b4a.keywords.Common.CRLF);
 };
 }
};
 };
_rs2.Close();
 }else {
{
final int step190 = 1;
final int limit190 = (int) (20);
// Room keys 0 to 20 are visited in ascending order. Because the room query returns codes of 10 or
// more, only rooms 10 to 20 are written.
for (_i = (int) (0) ; (step190 > 0 && _i <= limit190) || (step190 < 0 && _i >= limit190); _i = ((int)(0 + _i + step190)) ) {
if (_dictionaryvd.ContainsKey((Object)(_i))) { 
_sb.Append("SALA,").Append(BA.ObjectToString(_dictionaryvv.Get((Object)(_i)))).Append(anywheresoftware.b4a.keywords.Common.CRLF);
_rs2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rs2.setObject((android.database.Cursor)(_dictionaryvd.Get((Object)(_i))));
if (_rs2.getRowCount()>0) { 
// Reset for each room, so the first table of a room is written even if the previous room ended
// with the same number.
_indice = (int) (0);
{
final int step195 = 1;
final int limit195 = (int) (_rs2.getRowCount()-1);
for (_i2 = (int) (0) ; (step195 > 0 && _i2 <= limit195) || (step195 < 0 && _i2 >= limit195); _i2 = ((int)(0 + _i2 + step195)) ) {
_rs2.setPosition(_i2);
if (_indice!=_rs2.GetInt("valore")) { 
_sstato = BA.ObjectToString(_dictionarystati.Get((Object)(_rs2.GetInt("valore"))));
_indice = _rs2.GetInt("valore");
_sb.Append(BA.NumberToString(_rs2.GetInt("valore"))+",");
_sb.Append(_sstato+",");
_s = mostCurrent._mod1._gettablelabel(processBA,_rs2.GetInt("valore"));
// Same line layout as the single-room branch.
if ((_sstato.equals("11") || _sstato.equals("12")) && _dictionarytempo.ContainsKey((Object)(_rs2.GetInt("valore")))) { 
_s = _s+BA.ObjectToString(_dictionarytempo.Get((Object)(_rs2.GetInt("valore"))));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_s.toLowerCase().equals("tavolo "+BA.NumberToString(_rs2.GetInt("valore"))))) { 
if (mostCurrent._main._v_attivanumtavolo==anywheresoftware.b4a.keywords.Common.True) { 
_s = _s+" ("+BA.NumberToString(_rs2.GetInt("valore"))+")";
 };
 };
if (_dpronti.ContainsKey((Object)(_rs2.GetInt("valore")))) { 
_s = _s+" *** ";
 };
_s = _s+BA.ObjectToString(_dictionarysuffissi.Get((Object)(_rs2.GetInt("valore"))));
_sb.Append(_s+anywheresoftware.b4a.keywords.Common.CRLF);
 };
 }
};
 };
_rs2.Close();
 };
 }
};
 };
_rspagine.Close();
 } 
       catch (Exception e) {
			processBA.setLastException(e);
// Errors while writing the text are logged and return the same error text.
mostCurrent._mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "Errore Esportazione dati";
 };
_res = BA.ObjectToString(_sb);
// The checksum covers only the UTF-8 bytes of the body, not the header field that is built next.
_res = BA.NumberToString(mostCurrent._mod1.crc32Of(processBA,_res.getBytes("UTF8")));
// Appending 20 blanks before taking 20 characters gives a fixed-width field. For example, a
// checksum of 4821 becomes "4821" plus 16 spaces, with the body following directly.
_res = mostCurrent._modfunstr._left(processBA,_res+mostCurrent._modfunstr._spaces(processBA,(int) (20)),(long) (20))+BA.ObjectToString(_sb);
return _res;
}

/*
 * Static helpers on an Android service for a restaurant app: they delete bookings, test whether a
 * file can be read, build a receipt and a summary for a table, and export the booking list as a
 * zipped file in a servlet response. They share no state of their own. They reach the main form's
 * two SQL databases (_db for tables and sales, _db1 for headmov), the dialog module's base folder
 * and its error log through mostCurrent, which must be set before any call. Each failure is stored
 * in processBA as the last exception, and its message is written to the log.
 */
public main _mainform = null;
public mod1 _dialogmodule = null;
public dbutil _dbutil = null;
/**
 * Returns "OK" even when no row matches, and returns "Errore" after logging on any exception. Only
 * rows with causale 'pr' are removed, so other movement types with the same nmov stay.
 */
public static String  _delprenota(String _nmov) throws Exception{
anywheresoftware.b4a.objects.collections.List _args = null;
try {
// nmov is bound as a parameter instead of being concatenated into the statement
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_nmov));
mostCurrent._mainform.sqlAux.ExecNonQuery2("delete from headmov where causale='pr' and nmov=?",_args);
return "OK";
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
mostCurrent._dialogmodule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "Errore";
 }
}
// Returns true when the file cannot be opened for reading
public static boolean  _checkonce(String _dir,String _fn) throws Exception{
boolean _failed = false;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
// _failed changes only in the catch block; on success the stream is opened and closed at once and
// nothing is read.
_failed = false;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
try {
_tr.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_dir,_fn).getObject()));
_tr.Close();
 } 
       catch (Exception e6) {
			processBA.setLastException(e6);
_failed = anywheresoftware.b4a.keywords.Common.True;
 };
return _failed;
}
/**
 * Returns the receipt text for table _tav, or "" when the table does not have exactly one row with
 * rifheadmov > 0, when the movement has no sold rows, or when any error occurs.
 */
public static String  _gettablereceipt(int _tav) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _scontrino = null;
long _prifmov = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor1 = null;
int _indice = 0;
_scontrino = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_prifmov = 0L;
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_indice = 0;
try {
// only a table with exactly one open movement has a receipt
if ((mostCurrent._mainform.database.ExecQuerySingleResult("Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "+BA.NumberToString(_tav))).equals(BA.NumberToString(1))) { 
// The single result is parsed as a double and then truncated to a long, so a text like "12.0"
// still gives movement 12.
_prifmov = (long)(Double.parseDouble(mostCurrent._mainform.database.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "+BA.NumberToString(_tav))));
_cursor1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Items are ordered by totcre and then by codice, and that is the order in which they are printed.
_cursor1.setObject((android.database.Cursor)(mostCurrent._mainform.database.ExecQuery("Select * from venduto where nmov ="+BA.NumberToString(_prifmov)+" order by totcre,codice asc")));
if (_cursor1.getRowCount()>0) { 
_scontrino.Initialize();
{
final int step13 = 1;
final int limit13 = (int)(_cursor1.getRowCount()-1);
_indice = (int) (0) ;
// The step is fixed at 1, so this visits rows 0 through rowCount-1 once each.
for (;(step13 > 0 && _indice <= limit13) || (step13 < 0 && _indice >= limit13) ;_indice = ((int)(0 + _indice + step13))  ) {
_cursor1.setPosition(_indice);
// rows whose code starts with "vv" are printed without a quantity
if (_cursor1.GetString("codice").toLowerCase().startsWith("vv")) { 
_scontrino.Append("       ");
 }else {
// The comma becomes a dot, so qta "2,5" with description "Acqua" gives the line "2.5 X Acqua".
_scontrino.Append(_cursor1.GetString("qta").replace(",",".")+" X ");
 };
_scontrino.Append(_cursor1.GetString("descrizione")).Append("\n");
 }
};
// A closing trailer line always follows the items once at least one row exists.
_scontrino.Append("CHIUDI  -->    ").Append("\n");
_cursor1.Close();
return BA.ObjectToString(_scontrino);
 }else {
_cursor1.Close();
return "";
 }
 }else {
return "";
 }
 } 
       catch (Exception e14) {
			processBA.setLastException(e14);
mostCurrent._dialogmodule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "";
 }
}
// Serializes the bookings to a file, zips it and sends the archive in the response
public static String  _sendbookinglist(anywheresoftware.b4a.objects.Servlet.ServletResponseWrapper _resp) throws Exception{
RandomAccessFile _raf = null;
anywheresoftware.b4a.objects.collections.List _mlist = null;
anywheresoftware.b4a.objects.collections.Map _dati = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
int _indice = 0;
String[] _files = null;
ArchiverForB4A _wad = null;
try {
// Both old outputs are deleted first, so the txt is written from scratch and the zip never holds
// stale content.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.txt");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.zip")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.zip");
 };
_raf = new RandomAccessFile();
// Opened for writing with big-endian byte order.
_raf.Initialize2(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.txt",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
_mlist = new anywheresoftware.b4a.objects.collections.List();
_mlist.Initialize();
_dati = new anywheresoftware.b4a.objects.collections.Map();
_dati.Initialize();
_rs = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_indice = 0;
// At most 500 bookings are exported.
_rs.setObject((android.database.Cursor)(mostCurrent._mainform.sqlAux.ExecQuery("Select nmov from headmov where causale='pr' limit 500")));
if (_rs.getRowCount()>0) { 
{
final int step14 = 1;
final int limit14 = (int)(_rs.getRowCount()-1);
_indice = (int) (0) ;
for (;(step14 > 0 && _indice <= limit14) || (step14 < 0 && _indice >= limit14) ;_indice = ((int)(0 + _indice + step14))  ) {
_rs.setPosition(_indice);
// The map is re-created and then replaced by the query result; only maps that come back
// initialized are added to the list.
_dati.Initialize();
_dati = mostCurrent._dbutil._queryrowasmap(processBA,mostCurrent._mainform.sqlAux,"Select cliente,clides,totale,memo,datam2,nmov from headmov where nmov ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_rs.GetString("nmov"))),(String[])(anywheresoftware.b4a.keywords.Common.Null));
if (_dati.IsInitialized()) { 
_mlist.Add((Object)(_dati.getObject()));
 };
 }
};
// The whole list is serialized as one compressed object at the current position, which is the
// start of the new file.
_raf.WriteObject(_mlist.getObject(),anywheresoftware.b4a.keywords.Common.True,_raf.CurrentPosition);
_raf.Close();
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.txt")) { 
_files = new String[0];
Arrays.fill(_files,"");
_files = new String[]{"ElencoPrenotazioni.txt"};
_wad = new ArchiverForB4A();
// The archive is created in the same base folder as the txt and holds only that one file.
_wad.ZipFiles(processBA,mostCurrent._dialogmodule._basefolder,_files,mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.zip","");
_resp.SendFile(mostCurrent._dialogmodule._basefolder,"ElencoPrenotazioni.zip");
 }else {
_resp.SendString("Err");
 };
 }else {
// With no bookings, a text message is sent instead of a file.
_raf.Close();
_resp.SendString("Nessuna prenotazione dal server");
 };
_rs.Close();
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
mostCurrent._dialogmodule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
// The outcome always goes through _resp; if an exception occurs it is only logged, and nothing
// further is sent.
return "";
}
/**
 * Builds a semicolon-separated summary from the first open row for table _tav, and returns "" when
 * there is no such row or on error.
 */
public static String  _gettotali(int _tav) throws Exception{
long _data = 0L;
anywheresoftware.b4a.sql.SQL.CursorWrapper _tbl1 = null;
String _riassunto = "";
int _conp = 0;
int _fr = 0;
try {
_data = 0L;
_tbl1 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_riassunto = "";
_conp = 0;
_fr = 0;
_tbl1.setObject((android.database.Cursor)(mostCurrent._mainform.database.ExecQuery("Select * from tavoli where rifheadmov > 0 and tavolo = "+BA.NumberToString(_tav))));
if (_tbl1.getRowCount()>0) { 
_tbl1.setPosition((int) (0));
// NumberFormat2 gives at least one integer digit, exactly two decimals and no grouping, e.g.
// importo 45.5 gives "Ordinato € 45.50;".
_riassunto = "Ordinato \u20ac "+anywheresoftware.b4a.keywords.Common.NumberFormat2(_tbl1.GetDouble("importo"),1,2,2,anywheresoftware.b4a.keywords.Common.False)+";";
// number of covers ordered on the table
_conp = (int)(Double.parseDouble(mostCurrent._mainform.database.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "+_tbl1.GetString("rifheadmov"))));
// The per-cover average is added only inside this branch, so it never divides by zero; importo
// 45.5 with 2 covers gives 22.75, labelled with _v_desatesta when that is non-empty.
if (_conp>0) { 
_riassunto = _riassunto+"Coperti "+BA.NumberToString(_conp)+";";
if ((mostCurrent._mainform._v_desatesta).equals("") == false) { 
_riassunto = _riassunto+mostCurrent._mainform._v_desatesta+" \u20ac "+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(_tbl1.GetDouble("importo")/(double)_conp,2),1,2,2,anywheresoftware.b4a.keywords.Common.False)+";";
 };
 };
// timestamps are stored as "yyyy-MM-dd HH:mm..."
if ((_tbl1.GetString("timein")!= null)) { 
// Fixed offsets take year [0,4), month [5,7), day [8,10), hour [11,13) and minute [14,16), with
// seconds set to 0; a shorter string throws and the method returns "". Only the first five
// characters of the formatted time are kept.
_data = mostCurrent._dateutils._setdateandtime(processBA,(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (0),(int) (4)))),(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (5),(int) (7)))),(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (8),(int) (10)))),(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (11),(int) (13)))),(int)(Double.parseDouble(_tbl1.GetString("timein").substring((int) (14),(int) (16)))),(int) (0));
_riassunto = _riassunto+"Ingresso:"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_data).substring((int) (0),(int) (5))+";";
 };
if ((_tbl1.GetString("timelast")!= null)) { 
_data = mostCurrent._dateutils._setdateandtime(processBA,(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (0),(int) (4)))),(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (5),(int) (7)))),(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (8),(int) (10)))),(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (11),(int) (13)))),(int)(Double.parseDouble(_tbl1.GetString("timelast").substring((int) (14),(int) (16)))),(int) (0));
_riassunto = _riassunto+"Ultimo Ordine:"+anywheresoftware.b4a.keywords.Common.DateTime.Time(_data).substring((int) (0),(int) (5))+";";
 };
// active turn: negative turn values mark the turns still open
if (mostCurrent._mainform._v_turni) { 
// Ascending order with limit 1 picks the most negative turn; turns -1 and -3 give -3, shown as
// "Turno Attivo:3". This part ends with a newline, not a semicolon.
if (Double.parseDouble(mostCurrent._mainform.database.ExecQuerySingleResult("Select count(*) from venduto where turno <0 and nmov = "+_tbl1.GetString("rifheadmov")))>0.0) { 
_fr = (int)(Double.parseDouble(mostCurrent._mainform.database.ExecQuerySingleResult("Select turno from venduto where turno <0 and nmov = "+_tbl1.GetString("rifheadmov")+" order by turno asc limit 1")));
if (_fr<0) { 
_riassunto = _riassunto+"Turno Attivo:"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Abs(_fr))+"\n";
 };
 };
 };
// The cursor is closed only on this path; the no-row and error paths return without closing it.
_tbl1.Close();
 }else {
_riassunto = "";
 };
return _riassunto;
 } 
       catch (Exception e61) {
			processBA.setLastException(e61);
mostCurrent._dialogmodule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
return "";
 }
}
    public static Timer pollTimer = null;

    // Gestione richieste http: salvataggio dati clienti app
    public static String _saveclient(Servlet.ServletRequestWrapper req, Servlet.ServletResponseWrapper resp) throws Exception {
        try {
            // Codice preso dal progressivo clienti, assegnato anche quando si modifica un cliente esistente
            String newCustomerCode = "";
            // Crea il cliente nel db
            String descrizione = req.GetParameter("descrizione");
            String via = req.GetParameter("via");
            String PwdWeb = req.GetParameter("PwdWeb");
            String citta = req.GetParameter("citta");
            String telefono = req.GetParameter("telefono");
            String fax = req.GetParameter("fax");
            String mail = req.GetParameter("mail");
            String sAttivo = req.GetParameter("attivo");
            int attivo = (int)Double.parseDouble(sAttivo);

            // Verifico se si vuole inserire un nuovo cliente o modificare un esistente
            // in quest'ultimo caso si deve fornire il codice cliente
            String customerCode = "";

            //Verifico Guest2. Se Guest2 e diverso da 0 non eseguo alcun controllo
            String sGuest2 = req.GetParameter("Guest2");
            int n = (int)Double.parseDouble(sGuest2);
            boolean Guest2;
            if(n==0){ Guest2 =false;}else{Guest2 = true;}

            customerCode = req.GetParameter("CodCliente");
            customerCode = customerCode.replace(BA.ObjectToString(Common.Chr(13)),"");
            customerCode = customerCode.replace(BA.ObjectToString(Common.Chr(10)),"");

            if(!Guest2) {
                String cellulareEsistente = "";
                if (customerCode.equals("")) {
                    // cliente in fase di inserimento. Verifico se e gia inserito un cliente con lo stesso numero di cellulare
                    cellulareEsistente = main.database.ExecQuerySingleResult2("Select count(*) from clienti where telefono = ?", new String[]{String.valueOf(telefono)});
                    if (Double.parseDouble(cellulareEsistente) > 0) {
                        pollTimer.setEnabled(true);
                        resp.SendString("Telefono gia inserito su un altro cliente");
                        return "";
                    }
                }

                if (!customerCode.equals("")) {
                    // cliente in fase di modifica. Verifico se e gia inserito un cliente con lo stesso numero di cellulare
                    cellulareEsistente = main.database.ExecQuerySingleResult2("Select count(*) from clienti where codice <> ? and telefono = ?", new String[]{customerCode, String.valueOf(telefono)});
                    if (Double.parseDouble(cellulareEsistente) > 0) {
                        pollTimer.setEnabled(true);
                        resp.SendString("Telefono gia inserito su un altro cliente");
                        return "";
                    }
                }

                if (!mail.equals("")) {
                    if (customerCode.equals("")) {
                        // cliente in fase di inserimento. Verifico se e gia inserito un cliente con lo stessa mail
                        cellulareEsistente = main.database.ExecQuerySingleResult2("Select count(*) from clienti where mail = ?", new String[]{mail});
                        if (Double.parseDouble(cellulareEsistente) > 0) {
                            pollTimer.setEnabled(true);
                            resp.SendString("ErrMail");
                            return "";
                        }
                    }
                }

                if (!mail.equals("")) {
                    if (!customerCode.equals("")) {
                        // cliente in fase di modifica. Verifico se e gia inserito un cliente con lo stessa mail
                        cellulareEsistente = main.database.ExecQuerySingleResult2("Select count(*) from clienti where codice <> ? and mail = ?", new String[]{customerCode, mail});
                        if (Double.parseDouble(cellulareEsistente) > 0) {
                            pollTimer.setEnabled(true);
                            resp.SendString("ErrMail");
                            return "";
                        }
                    }
                }
            }

            long codiceInLibero;
            codiceInLibero = (long)Double.parseDouble(main.database.ExecQuerySingleResult("Select valore from progressivi where codice ='C'"));
                while (newCustomerCode.equals("")) {
                double records = modfunstr.digitValue(processBA,main.database.ExecQuerySingleResult("Select count(*) from clienti where codice = '" + BA.NumberToString(codiceInLibero) + "'"));
                if (records == 0) {
                    newCustomerCode= BA.NumberToString(codiceInLibero);
                    codiceInLibero = codiceInLibero+1;
                    // Aggiorno il progressivo
                    main.database.ExecNonQuery("update progressivi set valore =" + BA.NumberToString(codiceInLibero) + " where codice ='C'");

                }else{codiceInLibero = codiceInLibero+1;}
            }

            // Preparo la lista dei record
            List kvs = new List();
            kvs.Initialize();
            Map record = new Map();
            record.Initialize();
            record.Put("codice",newCustomerCode);
            record.Put("descrizione",mod1.sanitizeText(processBA,descrizione));
            record.Put("citta",citta);
            record.Put("telefono",telefono);
            record.Put("PwdWeb",PwdWeb);
            record.Put("mail",mail);
            record.Put("via",via);
            record.Put("fax",fax);
            record.Put("attivo",attivo);

            kvs.Add(record.getObject());


            if (!customerCode.equals("")) {
                // Si tratta di una modifica ad un cliente esistente
                main.database.ExecNonQuery2("update clienti set descrizione=?,   via=?, citta=?, PwdWeb=?, fax=?, telefono=?, mail=? where codice = ?", Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",record.GetDefault("descrizione","")), Common.SmartStringFormatter("",record.GetDefault("via","")), Common.SmartStringFormatter("",record.GetDefault("citta","")), Common.SmartStringFormatter("",record.GetDefault("PwdWeb","")), Common.SmartStringFormatter("",record.GetDefault("fax","")), Common.SmartStringFormatter("",record.GetDefault("telefono","")), Common.SmartStringFormatter("",record.GetDefault("mail","")), Common.SmartStringFormatter("",customerCode)}));

            }else {
                // Si tratta di un nuovo cliente
                dbutil._insertmapsintransaction(processBA, main.database, "clienti", kvs);
            }

            pollTimer.setEnabled(true);
            resp.SendString("OK" + newCustomerCode);
        } catch (Exception e) {
            processBA.setLastException(e);
            resp.SendString("Err");
            mod1._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
        }
        return "";
    }

    public static String _authenticateglory(Servlet.ServletResponseWrapper resp) throws Exception {
        try {
            String response = "";
            SQL.CursorWrapper csr = new SQL.CursorWrapper();
            SQL.CursorWrapper csr2 = new SQL.CursorWrapper();
            csr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(csr2, main.database.ExecQuery("Select codice,pwd,funzioni from operatori order by codice"));
            //se si ottiene dei record allora sono presenti elementi
            if (csr.getRowCount() != 0) {
                int step2 = 1;
                int limit = csr.getRowCount() - 1;
                for (int i2 = 0; i2 <= limit; i2 += step2) {
                    csr.setPosition(i2);
                    SQL.CursorWrapper cs3 = new SQL.CursorWrapper();
                    SQL.CursorWrapper cs4 = new SQL.CursorWrapper();
                    cs3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cs4, main.database.ExecQuery("select * from OpCM where codice="+csr.GetString("codice")));
                    if(cs3.getRowCount()>0){
                        cs3.setPosition(0);
                        String Mask = cs3.GetString("gPrelievo")+cs3.GetString("gTrasferimento")+ cs3.GetString("gInventario")+ cs3.GetString("gStato")+ cs3.GetString("gDepositoManuale")+cs3.GetString("gSbloccaBanconote")+cs3.GetString("gScambio")+cs3.GetString("gSettings2");
                        response = response+csr.GetString("codice")+"@_@_@SeparatoreDati@_@_@"+csr.GetString("pwd")+ "@_@_@SeparatoreDati@_@_@"+Mask+ "@_@_@SeparatoreOperatori@_@_@";

                    }
                    cs3.Close();
                }
            }
            csr.Close();

            resp.SendString(response);
        } catch (Exception e) {
            processBA.setLastException(e);
            resp.SendString("Errore");
            mod1._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
        }
        return "";
    }

    public static String _getbackup(Servlet.ServletResponseWrapper resp) throws Exception {
        try {
            boolean bk;
            bk = Common.File.Exists(mod1._basefolder,"BKAnagra.zip");
            if(bk){
                resp.SendFile(mod1._basefolder, "BKAnagra.zip");
            }else{
                resp.SendString("Errore:File BKAnagra.zip non trovato");
            }

        } catch (Exception e) {
            processBA.setLastException(e);
            resp.SendString("Errore");
            mod1._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
        }
        return "";
    }

    //restituisce un file compresso con le prenotazioni sospese
    public static String _exportbookings(Servlet.ServletResponseWrapper resp, String sSql) throws Exception {
        try {

            if(main.sqlAux.ExecQuerySingleResult("Select count(*) from headmov  where "+sSql).equals(BA.NumberToString(0))){
                resp.SendString("Nessun documento sospeso");
                return "";
            }
            String baseFolder = mod1._basefolder;
            if(Common.File.Exists(baseFolder, "DBV.txt")){
                Common.File.Delete(baseFolder,"DBV.txt");
            }
            if(Common.File.Exists(baseFolder, "DBV.zip")){
                Common.File.Delete(baseFolder,"DBV.zip");
            }

            RandomAccessFile RAFile = new RandomAccessFile();
            RAFile.Initialize2(baseFolder, "DBV.txt", false, false);

            List headMov;
            headMov = new List();
            headMov.Initialize();
            Map quicky = new Map();
            quicky.Initialize();
            SQL.CursorWrapper csr = new SQL.CursorWrapper();
            SQL.CursorWrapper csr2 = new SQL.CursorWrapper();
            csr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(csr2, main.sqlAux.ExecQuery("Select nmov from headmov  where "+sSql+"  limit 500"));
            //se si ottiene dei record allora sono presenti elementi
            if (csr.getRowCount()>0) {
                int step2 = 1;
                int limit = csr.getRowCount() - 1;

                for (int i2 = 0; i2 <= limit; i2 += step2) {
                    csr.setPosition(i2);
                    quicky.Initialize();
                    quicky = dbutil._queryrowasmap(processBA, main.sqlAux, "Select * from headmov where nmov ="+Common.SmartStringFormatter("", csr.GetString("nmov")), (String[]) Common.Null);
                    if(quicky.IsInitialized()){
                        headMov.Add(quicky.getObject());
                    }
                }
                RAFile.WriteObject(headMov.getObject(),true,RAFile.CurrentPosition );
                RAFile.Close();
                if (Common.File.Exists(baseFolder,"DBV.txt")) {
                    //aggiunge DBV.txt nel file compresso
                    ArchiverForB4A archiver = new ArchiverForB4A();
                    //definisco un array con i file da aggiungere allo zip
                    String Files[] = new String[0];
                    Arrays.fill(Files, "");
                    Files= new String[]{"DBV.txt"};
                    archiver.ZipFiles(processBA, baseFolder, Files, baseFolder, "DBV.zip", "");
                    //invia il file zip
                    resp.SendFile(baseFolder, "DBV.zip");
                }else{
                    resp.SendString("Err");
                }
            }else{
                resp.SendString("Nessuna prenotazione per le date indicate");
            }

            csr.Close();


        } catch (Exception e) {
            processBA.setLastException(e);
            mod1._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
            resp.SendString("Err");
        }
        return "";
    }

/*
 * Routes status codes reported by the cash management device to the main and dialog modules, and
 * answers HTTP requests for an image archive and for licensed status queries. _handleglory sends
 * each status either to an event or error branch or to a payment result branch. In both cases it
 * then reports any list of low denominations left in the info text. Every method reaches the other
 * modules through the static mostCurrent instance and runs their subs via processBA, so both must
 * be set before any call. The shared main module flags _cmerrorshown and _cmlowlevelsshown, and
 * its _cmstate, are read and written here.
 */

    /**
     * Always returns the empty string; its effect lies only in the subs it calls. _stato picks the
     * branch, and _infogloryold carries either the error text or a comma separated list in cents.
     */
    public static String _handleglory(String _stato,String _infogloryold) throws Exception{
String _infoglory = "";
// On "Errore Glory" the incoming text is the error message, otherwise it is the list of low denominations
if ((_stato).equals("Errore Glory")) { 
_infoglory = "";
 }else {
_infoglory = _infogloryold;
_infogloryold = "";
 };
// Everything except the success code "0", "9001" and the voucher codes "10..." and "9_..." is an
// event or an error. "9100" is tested first so that a code like "9100123" goes to the print sub
// with "123" rather than to the generic error branch.
if ((_stato).equals("0") == false && (_stato).equals("9001") == false && (anywheresoftware.b4a.keywords.Common.Not(_stato.startsWith("10"))) && (anywheresoftware.b4a.keywords.Common.Not(_stato.startsWith("9_")))) { 
if (_stato.startsWith("9100")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent.mainModule.getObject()),"StampaTallonCM",(Object)(_stato.substring((int) (4))));
 }else if((_stato).equals("2")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"Anim_AnimationEnd");
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnly",(Object)(_translatecasherrorcode(_stato)));
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.mainModule.getObject()),"CallStampa");
 }else if((_stato).equals("8888")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"Anim_AnimationEnd");
// Resets _cmstate to -1, as the failure paths here do, before the blocking message is shown.
mostCurrent.mainModule._cmstate = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)("Timeout nella procedura di annullo"),(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else if((_stato).equals("Timeout Glory")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"Anim_AnimationEnd");
mostCurrent.mainModule._cmstate = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)("Timeout nella procedura di pagamento.\n\nPagamento annullato."),(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else if((_stato).equals("Livelli Bassi")) { }
else if((_stato).equals("riepilogoGlory")) { 
_stampariepilogogestioneglory(_infoglory);
// Clearing _infoglory after use keeps the low level block below from also reading it as a list of
// denominations.
_infoglory = "";
 }else if((_stato).equals("Livelli Glory")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.mainModule.getObject()),"VisualizzaInventarioGlory",(Object)(_infoglory),(Object)(anywheresoftware.b4a.keywords.Common.True));
_infoglory = "";
 }else if((_stato).equals("Inventario Glory")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.mainModule.getObject()),"VisualizzaInventarioGlory",(Object)(_infoglory),(Object)(anywheresoftware.b4a.keywords.Common.False));
_infoglory = "";
 }else if((_stato).equals("Errore di comunicazione")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Errore di comunicazione con il Cash Management"),anywheresoftware.b4a.keywords.Common.True);
 }else if((_stato).equals("Errore Glory")) { 
// Only the first error reported while _cmerrorshown is false is displayed. The flag is set before
// the dialog so that repeated reports don't stack dialogs.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._cmerrorshown)) { 
mostCurrent.mainModule._cmerrorshown = anywheresoftware.b4a.keywords.Common.True;
String _errortext = _infogloryold.replace("@_@_@SEPARATORE@_@_@","\n");
// msgboxActCM gets 0 when the text holds the URL marker and 1 otherwise; the marker itself stays
// in the text.
if ((_errortext.contains("@_@_@SEPARATOREURL@_@_@"))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"msgboxActCM",(Object)(0),(Object)("Cash Management Errore\n"+_errortext));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"msgboxActCM",(Object)(1),(Object)("Cash Management Errore\n"+_errortext));
 };
 };
 }else {
// Any other code counts as a failed operation: the wait state is switched off and the code's
// translation is shown.
mostCurrent.mainModule._cmstate = (int) (-1);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent.mainModule.getObject()),"DisattivaAttesaCashManagement",(Object)(anywheresoftware.b4a.keywords.Common.False));
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)(_translatecasherrorcode(_stato)),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 }else {
double _bonoglory = 0;
// Codes like "10_<cents>" or "9_<cents>" carry the amount of a voucher to print
if (_stato.startsWith("10") || _stato.startsWith("9_")) { 
String[] _stringa = new String[(int) (0)];
java.util.Arrays.fill(_stringa,"");
// For "10_250" the split gives "10" and "250", so the voucher is 2.5 and _stato becomes "10".
// Without exactly two parts the voucher stays 0, but _stato is still cut to the first part.
_stringa = anywheresoftware.b4a.keywords.Common.Regex.Split("_",_stato);
if (_stringa.length==2) { 
_bonoglory = (double)(Double.parseDouble(_stringa[(int) (1)]))/(double)100;};
_stato = _stringa[(int) (0)];
 };
// "9001" only asks the HTTP client for fresh data and clears the export flag, returning before any
// animation, printing or low level report.
if ((_stato).equals("9001")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.httpClient.getObject()),"GetDataCashlogy");
mostCurrent.dialogModule.isExporting = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"Anim_AnimationEnd");
// Codes that start with "9", including the "9" left from a "9_" voucher, skip printing and reset
// _cmstate; "10" and "0" print.
if (anywheresoftware.b4a.keywords.Common.Not(_stato.startsWith("9"))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,(Object)(mostCurrent.mainModule.getObject()),"CallStampa");
 }else {
mostCurrent.mainModule._cmstate = (int) (-1);
 };
// Every result other than a plain "0" also shows its translated message before any voucher is
// printed.
if ((_stato).equals("0") == false) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)(_translatecasherrorcode(_stato)),(Object)(anywheresoftware.b4a.keywords.Common.True));};
if (_bonoglory>0) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(mostCurrent.mainModule.getObject()),"StampaBuonoGlory",(Object)(_bonoglory));};
 };
// Comma separated list of denominations (in cents) whose levels are low
if ((_infoglory).equals("") == false && (_infoglory).equals("null") == false) { 
String[] _idata = anywheresoftware.b4a.keywords.Common.Regex.Split(",",_infoglory);
String _infoin = "";
_infoin = _infoin+anywheresoftware.b4a.keywords.Common.CRLF;
{
final int step74 = 1;
final int limit74 = (int) (_idata.length-1);
int _idx = (int) (0) ;
for (;_idx <= limit74 ;_idx = _idx + step74 ) {
// Each entry is in cents: "500" becomes 5 with two fixed decimals and the euro sign, one per line
// after a leading CRLF. An entry that is not numeric makes parseDouble throw out of the method.
_infoin = _infoin+anywheresoftware.b4a.keywords.Common.NumberFormat2((double)(Double.parseDouble(_idata[_idx]))/(double)100,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+" €"+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
// The message appears on every call while the flag is false. The flag is set only when _v_glory
// equals _cm_gloryvd or _cm_cashmatic, so other device types get the message again each time.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._cmlowlevelsshown)) { 
if (mostCurrent.mainModule._v_glory==mostCurrent.mainModule._cm_gloryvd) { 
mostCurrent.mainModule._cmlowlevelsshown = anywheresoftware.b4a.keywords.Common.True;};
if (mostCurrent.mainModule._v_glory==mostCurrent.mainModule._cm_cashmatic) { 
mostCurrent.mainModule._cmlowlevelsshown = anywheresoftware.b4a.keywords.Common.True;};
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.dialogModule.callbackModule),"MsgboxOnlyA",(Object)("Cash Management"+"\n"+"Risultano bassi i livelli dei seguenti tagli:"+_infoin),(Object)(anywheresoftware.b4a.keywords.Common.True));
 };
 };
return "";
}
/**
 * Sends sendimg.zip from the dialog module's _basefolder, or an error string when the file is
 * absent. Any exception is stored as the last exception, answered with "Errore" and written to the
 * error log.
 */
public static String _getzip(Servlet.ServletResponseWrapper _servletresponse) throws Exception{
try { if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent.dialogModule._basefolder,"sendimg.zip")) { 
_servletresponse.SendFile(mostCurrent.dialogModule._basefolder,"sendimg.zip");
 }else {
_servletresponse.SendString("Errore:File SendImg.zip non trovato");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e); _servletresponse.SendString("Errore");
mostCurrent.dialogModule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
/**
 * Returns "Errore Licenza" when the main module's license flag is false. Otherwise it returns
 * whatever _buildstatoorari produces for the request, port and id, so an empty result also comes
 * back as the empty string.
 */
public static String _orario(int _port,String _request,int _salvastampaid) throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._haslicense)) { 
if (true) return "Errore Licenza";
 }else {
 String _res = _buildstatoorari(_request,_port,_salvastampaid);
if ((_res).equals("") == false) { 
if (true) return _res;};
 };
return "";
}

/*
 * Static helpers on a Service that answer servlet requests from data in the shared database held
 * by main. getOutstandingBalance works out what is left of a customer's prepaid credit.
 * sendUpgradeFile picks the last upgrade zip in the FWPalmari folder and sends it unless its
 * version is below the client's. sendRecallFile writes a movement header and its sold lines to
 * Recall.txt, zips that, sends it and then marks the movement locked. All of them read main.sqlDb,
 * main.dbOpen, main.dataFolder or processBA, so these must be set up before any call.
 */

    /**
     * Returns "" when the database is closed or no customer matches the non-guest, abprep=1
     * filter. Otherwise it starts from prep and subtracts the totale of each suspended headmov row
     * that has no Tipo=0 payment row. Example: prep 100, unpaid suspended 30, paid suspended 20,
     * result "70".
     */
    public  static String _getsaldocliente(String sCodice) throws Exception {
        double dt = 0;
        if (Common.Not(main.dbOpen)) return "";
        // the customer code is bound as a query argument
        String[] args = new String[] {Common.SmartStringFormatter("", sCodice)};
        String sqlStr = "Select count(*) from clienti where PwdWeb <>'guest' and abprep=1 and codice = ?";
        if (Double.parseDouble(main.database.ExecQuerySingleResult2(sqlStr, args)) > 0) {
            dt =Double.parseDouble(main.database.ExecQuerySingleResult2("Select prep from clienti where PwdWeb <>'guest' and abprep=1 and codice = ?",
                    args));
            if (Double.parseDouble(main.database.ExecQuerySingleResult2("select count(*) from headmov where sospeso=1 and cliente = ?",
                    args)) > 0) {
                SQL.CursorWrapper cr = new SQL.CursorWrapper();
                cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                        cr, main.database.ExecQuery2("select totale,nmov from headmov where sospeso=1 and cliente = ?",
                                args));
                if (cr.getRowCount() > 0) {
                    for (int i = 0; i <= cr.getRowCount() - 1; i++) {
                        cr.setPosition(i);
                        // A movement counts as unpaid only when the count text equals
                        // BA.NumberToString(0).
                        if (main.database.ExecQuerySingleResult("Select count(*) from TestiPagamentiWeb where Tipo=0 and nmov=" +
                                cr.GetString("nmov")).equals(BA.NumberToString(0))) {
                            // Rounding at each subtraction keeps the running value at two
                            // decimals.
                            dt = Common.Round2(dt - cr.GetDouble("totale"), 2);
                        }
                    }
                }
                cr.Close();
            }
            return BA.NumberToString(Common.Round2(dt,2));
        }
        else
        {
            return "";
        }
    }

    /**
     * Always returns ""; the outcome goes to the client through resp.
     */
    public  static String  _getprg(Servlet.ServletResponseWrapper resp, String networkVersion) throws Exception {
        //si cerca un file valido dal nome ...:UPGRADE(VERSIONE).ZIP solo quello consente l'aggiornamento
        try {
            String rPath =  mod1._basefolder+ "/FWPalmari";
            String sName = "";
            List lsFiles = new List();
            lsFiles.Initialize();
            lsFiles = Common.File.ListFiles(rPath);
            // The list is sorted ascending and the loop keeps the last match, so of
            // UPGRADE0105.ZIP and UPGRADE0110.ZIP the second is chosen. Matching ignores case, but
            // the original name is kept for sending.
            lsFiles.Sort(true);
            if (lsFiles.getSize()>0){
                for (int i = 0; i<= lsFiles.getSize()-1;i++) {
                    if (BA.ObjectToString(lsFiles.Get(i)).toUpperCase().endsWith(".ZIP") && BA.ObjectToString(lsFiles.Get(i)).toUpperCase().startsWith("UPGRADE")) {
                        sName = BA.ObjectToString(lsFiles.Get(i));
                    }
                }
            }
            if (sName.equals("")) {
                resp.SendString("File aggiornamento non trovato");
            } else {
                // The version is taken from the name with ".ZIP" removed; a name without a numeric
                // part is refused.
                if (Common.Not(Common.IsNumber(modfunstr._right(processBA,sName.toUpperCase().replace(".ZIP",""), 4L)))) {
                    resp.SendString("Il nome file per l'aggiornamento non \u00e8 valido");
                } else {
                    // Only a strictly lower version is refused, so the same version as
                    // networkVersion is sent again.
                    if (Double.parseDouble(modfunstr._right(processBA,sName.toUpperCase().replace(".ZIP",""), 4L)) < Double.parseDouble(networkVersion)) {
                        resp.SendString("non sono consentiti i downgrade");
                    } else {
                        resp.SendFile(rPath, sName);
                    }
                }
            }
        }
        catch (Exception e) {
            // Errors are logged and answered with a text message, so the caller never receives the
            // exception.
            starter.processBA.setLastException(e);
            mod1._writeerrorlog(starter.processBA,Common.LastException(processBA).getMessage());
            resp.SendString("Errore nella verifica file di upgrade");
        }
        return "";
    }

	public  static String  _sendrecallfile(Servlet.ServletResponseWrapper resp, String nmov,String palmPath) throws Exception    
	{
		try
		{
			String filePath = main._v_datafolder+ "/" + palmPath;
			filePath += "/TMP";
			// The check runs before any file is deleted or written. It rejects a palmPath whose
			// resolved TMP folder lies outside dataFolder.
			if (!isInsideFolder(main._v_datafolder + "/", filePath)) {
				resp.SendString("Err");
				return "";
			}
			if (Common.File.Exists(filePath,"Recall.txt")) {
			  Common.File.Delete(filePath,"Recall.txt");  
			}
			// A stale Recall.zip is removed so an earlier archive is not sent for this request.
			if (Common.File.Exists(filePath,"Recall.zip")) {
			  Common.File.Delete(filePath,"Recall.zip");  
			}	
			RandomAccessFile writeBfr = new RandomAccessFile();
			writeBfr.Initialize2(filePath, "Recall.txt", false, false);
			List temp =  new List();
			temp.Initialize();
	        
			List fileList =  new List();
			fileList.Initialize();
			Map mapaConv = new Map();
			mapaConv.Initialize();
			if (Common.IsNumber(nmov)) {
				if (modfunstr.digitValue(starter.processBA,nmov) > 0) {
					// A locked movement is refused. The lock is set once a recall has been sent,
					// so the same movement is not handed out twice.
					boolean bloccato = Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from headmov where Locked=1 and nmov = " + nmov)) > 0;
					if (bloccato) {
						resp.SendString("Il movimento richiesto risulta essere bloccato");
						writeBfr.Close();
						return "";
					} else {
						mapaConv.Initialize();
						boolean blnHeadIsOk = false;
						Map rec = dbutil._queryrowasmap(starter.processBA,main.database,
							"Select * from headmov where nmov =" + Common.SmartStringFormatter("",(Object)(nmov)),(String[]) Common.Null);
						if (rec.IsInitialized()) {
				 			temp.Add(rec.getObject());
				 			// The header goes out as a list holding one map. The lines follow as a
				 			// second list, so a reader must read the two objects in that order.
				 			writeBfr.WriteObject(temp.getObject(), true, writeBfr.CurrentPosition);
				 			blnHeadIsOk = true;
						}
						if (blnHeadIsOk) {
							SQL.CursorWrapper cr = new SQL.CursorWrapper();
							// Lines are fetched in chiave order, which fixes their order in the
							// written list.
							cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cr, main.database.ExecQuery("Select chiave from venduto where nmov =" + Common.SmartStringFormatter("",(Object)(nmov)) + " order by chiave"));
							if (cr.getRowCount() > 0 ) {
								for (int i=0; i <= cr.getRowCount()-1; i++) {
									cr.setPosition(i);
									rec.Initialize()	;
									rec = dbutil._queryrowasmap(starter.processBA,main.database,
			                        "Select * from venduto where nmov =" + Common.SmartStringFormatter("",(Object)(nmov)) + " and chiave =" + Common.SmartStringFormatter("",cr.GetString("chiave")) + " ",
			                         (String[]) Common.Null);
			                        if (rec.IsInitialized()) {
				 	                    // chiave is dropped from each line map before it is
				 	                    // stored.
				 	                    rec.Remove("chiave");
				 	                    fileList.Add(rec.getObject());
			                        } 
								} 
								writeBfr.WriteObject(fileList.getObject(), true, writeBfr.CurrentPosition);
							} 
							cr.Close();
						} 
					}
				} 
			} 
			// Closing before zipping ensures the archiver reads the complete file.
			writeBfr.Close();
			if  (Common.File.Exists(filePath,"Recall.txt"))  {
				String[] tgtFiles = new String[0];
				Arrays.fill(tgtFiles,"");
				ArchiverForB4A class_ArchiverForB4A = new ArchiverForB4A();
				String destFile = "Recall.zip";
				// Only Recall.txt is packed, into Recall.zip in the same TMP folder.
				class_ArchiverForB4A.ZipFiles(starter.processBA,filePath , new String[] {"Recall.txt"},filePath ,destFile , "");
				resp.SendFile(filePath, destFile);
				// the movement number is bound as a statement argument
				List lockArgs = new List();
				lockArgs.Initialize();
				lockArgs.Add(nmov);
				// The lock comes after SendFile, so from then on a request for this nmov is
				// refused at the locked check.
				main.database.ExecNonQuery2("update headmov set Locked = 1 where nmov = ?", lockArgs);
			} else {
				resp.SendString("Err");
			}
			return "";
		} catch (Exception e) {
			starter.processBA.setLastException(e);
		    resp.SendString("Err");
		    mod1._writeerrorlog(starter.processBA,Common.LastException(starter.processBA).getMessage());
		    return "";
		}
	}

	/**
	 * Canonical paths resolve ".." and links before comparing. The separator suffix stops a
	 * sibling such as /x/data2 from passing as inside /x/data, while /x/data/p/TMP passes.
	 */
	private static boolean isInsideFolder(String baseDir, String path) throws IOException {
		String base = new java.io.File(baseDir).getCanonicalPath();
		String target = new java.io.File(path).getCanonicalPath();
		String prefix = base.endsWith(java.io.File.separator) ? base : base + java.io.File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}
public static HttpServer _server = null;
public static Timer autoReceiptTimer = null;
public static String  _sendsuspendeddocs(anywheresoftware.b4a.objects.Servlet.ServletResponseWrapper _res,String _tipodoc) throws Exception{
String _path = "";
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rconto = null;
anywheresoftware.b4a.objects.collections.List _headlist = null;
anywheresoftware.b4a.objects.collections.List _r = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _rscount = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _intestazioni = null;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _vendite = null;
int _j = 0;
anywheresoftware.b4a.objects.collections.Map _venduto = null;
flm.b4a.archiver.ArchiverForB4A _azip = null;
String[] _files = null;
try {
		 //BA.debugLine="Sub sendSuspendedDocs(res As ServletResponse, tip";
 //BA.debugLine="If sqlModule.ExecQuerySingleResult(\"Select count";
if ((mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from headmov  where sospeso =1 and tavolo = 0 ")).equals(BA.NumberToString(0))) { 
 //BA.debugLine="res.SendString(\"Nessun documento sospeso\")";
_res.SendString("Nessun documento sospeso");
 }else {
 //BA.debugLine="Dim path As String = baseFolder&\"/\"&tipodoc&";
_path = mostCurrent.mainForm._v_datafolder+"/"+_tipodoc+"/TMP";
 //BA.debugLine="If File.Exists(path,\"Sospesi.txt\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"Sospesi.txt")) { 
 //BA.debugLine="File.Delete(path,\"Sospesi.txt\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"Sospesi.txt");
 };
 //BA.debugLine="If File.Exists(path,\"Sospesi.zip\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"Sospesi.zip")) { 
 //BA.debugLine="File.Delete(path,\"Sospesi.zip\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_path,"Sospesi.zip");
 };
 //BA.debugLine="Dim rConto As RandomAccessFile";
_rconto = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
 //BA.debugLine="rConto.Initialize2(path,\"Sospesi.txt\",False,Fals";
_rconto.Initialize2(_path,"Sospesi.txt",anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Dim headList As List, r As List";
_headlist = new anywheresoftware.b4a.objects.collections.List();
_r = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="headlist.Initialize";
_headlist.Initialize();
 //BA.debugLine="r.Initialize";
_r.Initialize();
 //BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="Dim rscount As Int";
_rscount = 0;
 //BA.debugLine="Dim intestazioni As Cursor, i As Int";
_intestazioni = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_i = 0;
 //BA.debugLine="intestazioni= sqlModule.ExecQuery(\"Select nmov";
_intestazioni.setObject(mostCurrent.mainForm.database.ExecQuery("Select nmov from headmov  where sospeso =1 and tavolo = 0  limit 500"));
 //BA.debugLine="If intestazioni.RowCount>0 Then";
if (_intestazioni.getRowCount()>0) { 
 //BA.debugLine="rscount = intestazioni.RowCount-1";
_rscount = (int) (_intestazioni.getRowCount()-1);
 //BA.debugLine="For i = 0  To rscount";
{
final int step15 = 1;
final int limit15 = _rscount;
for (_i = (int) (0) ; (step15 > 0 && _i <= limit15) || (step15 < 0 && _i >= limit15); _i = ((int)(0 + _i + step15)) ) {
 //BA.debugLine="intestazioni.Position = i";
_intestazioni.setPosition(_i);
 //BA.debugLine="m.Initialize";
_m.Initialize();
 //BA.debugLine="m = dbUtil._queryrowasmap(processBA, sqlMo";
_m = mostCurrent.dbUtil._queryrowasmap(starter.processBA,mostCurrent.mainForm.database,"Select * from headmov where nmov ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intestazioni.GetString("nmov")))+"",(String[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLine="If m.IsInitialized Then";
if (_m.IsInitialized()) { 
 //BA.debugLine="headlist.Add(m)";
_headlist.Add(_m.getObject());
 //BA.debugLine="Dim vendite As Cursor, j As Int";
_vendite = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_j = 0;
 //BA.debugLine="vendite= sqlModule.ExecQuery(\"Select chiave fr";
_vendite.setObject(mostCurrent.mainForm.database.ExecQuery("Select chiave from venduto where nmov ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intestazioni.GetString("nmov")))+" order by chiave"));
 //BA.debugLine="If vendite.RowCount>0 Then";
if (_vendite.getRowCount()>0) { 
 //BA.debugLine="rscount = vendite.RowCount-1";
_rscount = (int) (_vendite.getRowCount()-1);
 //BA.debugLine="For j = 0  To rscount";
{
final int step25 = 1;
final int limit25 = _rscount;
for (_j = (int) (0) ; (step25 > 0 && _j <= limit25) || (step25 < 0 && _j >= limit25); _j = ((int)(0 + _j + step25)) ) {
 //BA.debugLine="vendite.Position = j";
_vendite.setPosition(_j);
 //BA.debugLine="Dim venduto As Map";
_venduto = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="venduto.Initialize";
_venduto.Initialize();
 //BA.debugLine="venduto = dbUtil._queryrowasmap(processBA,";
_venduto = mostCurrent.dbUtil._queryrowasmap(starter.processBA,mostCurrent.mainForm.database,"Select nmov,totcre,codint,descrizione,importo,codice,qta"+" from venduto where nmov ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_intestazioni.GetString("nmov")))+" and chiave ="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_vendite.GetString("chiave")))+" ",(String[])(anywheresoftware.b4a.keywords.Common.Null));
 //BA.debugLine="If venduto.IsInitialized Then";
if (_venduto.IsInitialized()) { 
 //BA.debugLine="r.Add(venduto)";
_r.Add(_venduto.getObject());
 };
 }
};
 };
_vendite.Close();
 };
 }
};
 //BA.debugLine="rConto.WriteObject(headlist.getObject,True,rCon";
_rconto.WriteObject(_headlist.getObject(),anywheresoftware.b4a.keywords.Common.True,_rconto.CurrentPosition);
 //BA.debugLine="rConto.WriteObject(r.getObject,True,rConto.Curre";
_rconto.WriteObject(_r.getObject(),anywheresoftware.b4a.keywords.Common.True,_rconto.CurrentPosition);
 //BA.debugLine="rConto.Close";
_rconto.Close();
 //BA.debugLine="If File.Exists(path,\"Sospesi.txt\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_path,"Sospesi.txt")) { 
 //BA.debugLine="Dim azip As Archiver, Files(0) As String";
_azip = new flm.b4a.archiver.ArchiverForB4A();
_files = new String[(int) (0)];
java.util.Arrays.fill(_files,"");
_files = new String[]{"Sospesi.txt"};
 //BA.debugLine="azip.ZipFiles(processBA, path, Files,path, \"Sos";
_azip.ZipFiles(starter.processBA,_path,_files,_path,"Sospesi.zip","");
 //BA.debugLine="res.SendFile(path,\"Sospesi.zip\")";
_res.SendFile(_path,"Sospesi.zip");
 }else {
 //BA.debugLine="res.SendString(\"Err\")";
_res.SendString("Err");
 };
 }else {
 //BA.debugLine="res.SendString(\"Err\")";
_res.SendString("Err");
 };
 //BA.debugLine="intestazioni.Close";
_intestazioni.Close();
 //BA.debugLine="End If";
};
 } 
       catch (Exception e63) {
			processBA.setLastException(e63); //BA.debugLine="dialogModule._writeerrorlog(processBA,LastExcepti";
mostCurrent.dialogModule._writeerrorlog(starter.processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 //BA.debugLine="res.SendString(\"Err\")";
_res.SendString("Err");
 };
 //BA.debugLine="Return \"\"";
return "";
}
public static String  _receivereceipt(anywheresoftware.b4a.objects.Servlet.ServletRequestWrapper _req,anywheresoftware.b4a.objects.Servlet.ServletResponseWrapper _res) throws Exception{
String _uploadedfilename = "";
String _renamed = "";
String _origname = "";
String _sourcefolder = "";
int _retry = 0;
int _len = 0;
anywheresoftware.b4a.randomaccessfile.RandomAccessFile _rconto = null;
flm.b4a.archiver.ArchiverForB4A _azip = null;
try {
		 //BA.debugLine="Sub ReceiveReceipt(req As ServletRequest, res As S";
 //BA.debugLine="Dim uploadedFileName As String = req.GetUploadedF";
_uploadedfilename = _req.GetUploadedFile("upfile");
 //BA.debugLine="Dim renamed As String = \"Scontrino\"&req.GetParamet";
_renamed = "Scontrino"+_req.GetParameter("nmov")+".job";
 //BA.debugLine="Dim origname As String = req.GetParameter(\"upfile";
_origname = _req.GetParameter("upfile");
 //BA.debugLine="Dim sourceFolder As String = dialogModule._basefolder";
_sourcefolder = mostCurrent.dialogModule._basefolder+"/SEND";
if (!_isplainfilename(_origname) || !_isplainfilename(_renamed)) {
if (_uploadedfilename != null && _isplainfilename(_uploadedfilename)) {
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_uploadedfilename);
}
_res.SendString("Errore durante l'invio del file");
return "";
}
 //BA.debugLine="If File.Exists(sourceFolder,\"Scontrino.zip\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sourcefolder,"Scontrino.zip")) { 
 //BA.debugLine="File.Delete(sourceFolder,\"Scontrino.zip\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_sourcefolder,"Scontrino.zip");
 };
 //BA.debugLine="If File.Exists(sourceFolder,\"Scontrino.job\") Then";
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sourcefolder,"Scontrino.job")) { 
 //BA.debugLine="File.Delete(sourceFolder,\"Scontrino.job\")";
anywheresoftware.b4a.keywords.Common.File.Delete(_sourcefolder,"Scontrino.job");
 };
 //BA.debugLine="For retry= 0 To 30";
{
final int step8 = 1;
final int limit8 = 30;
for (_retry = (int) (0) ; (step8 > 0 && _retry <= limit8) || (step8 < 0 && _retry >= limit8); _retry = ((int)(0 + _retry + step8)) ) {
 //BA.debugLine="Try";
try {
 //BA.debugLine="File.Copy(server.TempFolder,uploadedFileName,sou";
anywheresoftware.b4a.keywords.Common.File.Copy(_server.TempFolder,_uploadedfilename,_sourcefolder,_origname);
 //BA.debugLine="Exit ' Se il file è stato inviato interrompo il";
if (true) break;
 } 
       catch (Exception e14) {
			processBA.setLastException(e14); //BA.debugLine="dialogModule.waitSeconds(processBA,300)";
mostCurrent.dialogModule.waitSeconds(starter.processBA,(int) (300));
 };
 }
};
 //BA.debugLine="File.Delete(server.TempFolder,uploadedFileName)";
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_uploadedfilename);
 //BA.debugLine="If File.Size(sourceFolder,origname)>0 Then";
if (anywheresoftware.b4a.keywords.Common.File.Size(_sourcefolder,_origname)>0) { 
 //BA.debugLine="Try";
try {
_azip = new flm.b4a.archiver.ArchiverForB4A();
 //BA.debugLine="azip.UnZip(processBA,sourceFolder,origname,sour";
_azip.UnZip(starter.processBA,_sourcefolder,_origname,_sourcefolder,"");
 } 
       catch (Exception e22) {
			processBA.setLastException(e22); //BA.debugLine="File.Delete(sourceFolder,origname)";
anywheresoftware.b4a.keywords.Common.File.Delete(_sourcefolder,_origname);
 //BA.debugLine="res.SendString(\"Errore durante l'invio del file";
_res.SendString("Errore durante l'invio del file");
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 //BA.debugLine="File.Delete(sourceFolder,origname)";
anywheresoftware.b4a.keywords.Common.File.Delete(_sourcefolder,_origname);
 //BA.debugLine="If Not(File.Exists(sourceFolder,\"Scontrino.job\"))";
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_sourcefolder,"Scontrino.job"))) { 
 //BA.debugLine="res.SendString(\"Errore durante l'invio del file";
_res.SendString("Errore durante l'invio del file");
 //BA.debugLine="Return \"\"";
if (true) return "";
 //BA.debugLine="Else If File.Size(sourceFolder,\"Scontrino.job\")";
}else if(anywheresoftware.b4a.keywords.Common.File.Size(_sourcefolder,"Scontrino.job")==0) { 
 //BA.debugLine="res.SendString(\"Errore durante l'invio del file";
_res.SendString("Errore durante l'invio del file");
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 // Receipts are only accepted while the main module is the active callback and the client is free
if (mostCurrent.dialogModule.callbackModule.equals("Main") && !anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainForm.configModule.enabled) && anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainForm.busy)) { 
 //BA.debugLine="Dim rConto As RandomAccessFile";
_rconto = new anywheresoftware.b4a.randomaccessfile.RandomAccessFile();
 //BA.debugLine="rConto.Initialize(sourceFolder,\"Scontrino.job\",";
_rconto.Initialize(_sourcefolder,"Scontrino.job",anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLine="Dim len As Int = rConto.Size";
_len = (int) (_rconto.getSize());
 //BA.debugLine="rConto.Close";
_rconto.Close();
 }else {
 //BA.debugLine="res.SendString(\"Il client non è in grado di st";
_res.SendString("Il client non è in grado di stampare scontrini in questo momento");
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 //BA.debugLine="If len=0 Then";
if (_len==0) { 
 //BA.debugLine="res.SendString(\"Errore nella struttura dello sc";
_res.SendString("Errore nella struttura dello scontrino inviato");
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 //BA.debugLine="File.Copy(sourceFolder,\"Scontrino.job\",dialogModu";
anywheresoftware.b4a.keywords.Common.File.Copy(_sourcefolder,"Scontrino.job",mostCurrent.dialogModule._basefolder+"/SCONTRINI",_renamed);
 //BA.debugLine="res.SendString(\"OK\")";
_res.SendString("OK");
 //BA.debugLine="autoReceiptTimer.Enabled=True";
autoReceiptTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLine="Return \"\"";
if (true) return "";
 };
 //BA.debugLine="res.SendString(\"Errore durante l'invio del file";
_res.SendString("Errore durante l'invio del file");
 //BA.debugLine="Return \"\"";
if (true) return "";
 } 
       catch (Exception e61) {
			processBA.setLastException(e61); //BA.debugLine="res.SendString(\"Errore \")";
_res.SendString("Errore ");
 //BA.debugLine="dialogModule._writeerrorlog(processBA,LastExcepti";
mostCurrent.dialogModule._writeerrorlog(starter.processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
 //BA.debugLine="Return \"\"";
return "";
}
private static boolean _isplainfilename(String _name) {
if (_name == null || _name.length() == 0 || _name.equals(".") || _name.equals("..")) {
return false;
}
return _name.indexOf('/') < 0 && _name.indexOf('\\') < 0 && _name.equals(new java.io.File(_name).getName());
}

/*
 * Exports one restaurant table as a zip file over a servlet response, so that a remote client can
 * edit it. exportTavolo checks that the table exists, is reachable and is not locked. It then
 * writes the table row, its linked headmov row and that movement's venduto rows as serialized
 * objects into TMP/Tavolo.txt under the requested folder, and zips that file. Inside a transaction
 * it marks the table as being edited. After that it notifies the other clients, may refresh the
 * main page, and returns the zip or an error string.
 */

    /**
     * Resolves both paths to absolute, normalized form, so "../" segments cannot lead outside
     * main.appPath; a barraDir of "../x", for example, fails. Path.startsWith compares whole
     * components, so a sibling such as "/app2" does not count as inside "/app". The base folder
     * itself is also rejected.
     */
    private static boolean isInsideAppPath(String dirname) {
        java.nio.file.Path base = java.nio.file.Paths.get(main._v_datafolder + "/").toAbsolutePath().normalize();
        java.nio.file.Path target = java.nio.file.Paths.get(dirname).toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * Every path ends by sending one text or file reply and returning the empty string. The
     * replies are "Err", "TAVOLO BLOCCATO" and "TAVOLO NON TROVATO", or the file Tavolo.zip.
     */
    public static String _exporttavolo(Servlet.ServletResponseWrapper response,String tavolo, String barraDir  )throws Exception{
        // Set only while the transaction is open, so that the catch block ends an open transaction
        // without marking it successful.
        boolean close = false;
        try {
            // the table number is put into the queries below, so only numbers are accepted
            if (!Common.IsNumber(tavolo)) {
                response.SendString("Err");
                return "";
            }
        	// A count of zero skips all the work below and falls through to the "TAVOLO NON
        	// TROVATO" reply.
        	String s =main.database.ExecQuerySingleResult(( "select count(*) from tavoli where tavolo = " + tavolo  ));
        	String zero=BA.NumberToString(0);
            if (!s.equals(zero)) {
             // The table goes on only if one of pages 10 to 99 shows it, or if its number is 20000
             // or more. A table numbered 20005, for example, passes with no page at all.
             if (!main.database.ExecQuerySingleResult(  ( "select count(*) from pagine where pagina >=10 and pagina <100 and tipo = "
            		+ BA.NumberToString( main._t_tavolo ) + " and  valore = " + tavolo  )
            		).equals( BA.NumberToString(0) )  ||  !(    Double.parseDouble( tavolo  )<(double)(20000)    ))
             {
               // Zero rows with lock=0 and inmodifica=0 means the table is locked or already being
               // edited by someone.
               if(main.database.ExecQuerySingleResult(( 
            		   "select count(*) from tavoli where lock=0 and " +
            		   "inmodifica=0 and " +
            		   "tavolo = " + tavolo  
            		   )
            		   ).equals( BA.NumberToString(0) )) {
            		   response.SendString("TAVOLO BLOCCATO");
            		   return "";
            		   
            	   }
            	              	   
                  String dirname = main._v_datafolder + "/" + barraDir + "/TMP" ;
                  if (!isInsideAppPath(dirname)) {
                      response.SendString("Err");
                      return "";
                  }
                 
                // Old output files are removed so that the new file starts at position zero and
                // the zip holds only this export.
                if(File.Exists(dirname, "Tavolo.txt"))File.Delete( dirname, "Tavolo.txt");
                if(File.Exists(dirname, "Tavolo.zip"))File.Delete( dirname, "Tavolo.zip");
                RandomAccessFile ras = new RandomAccessFile();
                ras.Initialize2(  dirname , "Tavolo.txt", false, false );
             
                
                List rec = new List();
                rec.Initialize();
                
                List rec2 = new List();
                rec2.Initialize();
                
                List vendutoCorrente = new List();
                vendutoCorrente.Initialize();
                
                Map m = new Map();
                m.Initialize();
                
               
                // The file is a sequence of written objects: a list with the tavoli row, then,
                // when they exist, a list with the headmov row and a list with the venduto rows. A
                // reader has to read them back in that order.
                m =  dbutil._queryrowasmap( processBA, main.database, 
                		( "Select * from tavoli where tavolo = "+ Common.SmartStringFormatter("",tavolo)), (String[]) Common.Null) ;
               boolean headmovFound=false;
                if(m.IsInitialized()){
               	 rec.Add( m.getObject());
                	ras.WriteObject(  rec.getObject(), true, ras.CurrentPosition);
                	// rifheadmov links the table to its open movement. Zero, or a value that is
                	// not a number, means no movement, and only the tavoli record is written.
                	String ivHead   = main.database.ExecQuerySingleResult(
                        ( "Select rifheadmov from tavoli where tavolo = "+ Common.SmartStringFormatter("",tavolo))           );
                       
                         if( Common.IsNumber(ivHead) && modfunstr.digitValue(processBA, ivHead) >0 ){
                             m.Initialize();
                              m =  dbutil._queryrowasmap( processBA, main.database, ( 	"Select * from headmov where nmov =" + Common.SmartStringFormatter("",ivHead)  )
                                    , (String[]) Common.Null);
                    if(m.IsInitialized()){
                        rec2.Add( m.getObject());
                         ras.WriteObject(  rec2.getObject(), true, ras.CurrentPosition);
                         headmovFound=true;
                    }
                     if(headmovFound){
                        SQL.CursorWrapper crw = new SQL.CursorWrapper();
                        // Only the chiave keys are read here, in ascending order, and each full
                        // row is fetched separately inside the loop.
                        crw = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper( new SQL.CursorWrapper(), main.database. ExecQuery("Select chiave from venduto where nmov ="
                                   + Common.SmartStringFormatter("",ivHead) + " order by chiave")) ;

                         if(crw.getRowCount()>0){
                             int step0 = 1;
                             int limit0 = crw.getRowCount()-1;
                              
                        	
                             // The loop runs from 0 up to rowCount-1 in steps of 1. With 3 rows,
                             // for example, it visits positions 0, 1 and 2.
                             for(int index0=0;
                            	      (step0 > 0 && index0 <= limit0) || (step0 < 0 && index0 >= limit0);
                            	      index0 = ((int)(0 + index0 + step0)) ) {
                                 crw.setPosition((int) (index0 ));
                                 m.Initialize();
                                  m =  dbutil._queryrowasmap( processBA, main.database, 
                                  		"Select * from venduto where nmov ="   + Common.SmartStringFormatter("",ivHead) + " and chiave =" 
                                       + Common.SmartStringFormatter("",crw.GetString("chiave")) +" ", (String[]) Common.Null);
                              
                                 
                                if(m.IsInitialized()){
                            	    // The key is left out of each exported venduto row.
                            	    m.Remove("chiave");
                                    vendutoCorrente.Add( m.getObject());
                                 }
                             }
                              // All venduto rows go into the file as one list object, written
                              // after the headmov list.
                              ras.WriteObject(  vendutoCorrente.getObject(), true, ras.CurrentPosition);

                         }
                         crw.Close();
                    }
                }
                ras.Close();
                if(File.Exists( dirname,"Tavolo.txt")){
                    Arrays.fill(new String[0], "");
                    String mm[] = new String[] {"Tavolo.txt"};
                    
                    (new ArchiverForB4A()).ZipFiles(processBA, dirname, mm , dirname, "Tavolo.zip",  "");
                    
                    close=true;
                    // The edit flag and the timestamps are written together in one transaction.
                    main.database.  BeginTransaction();
                                  	
                   // A table with no linked movement gets a fresh timein of the adjusted current
                   // time, and timelast is copied from it. A table that has a movement keeps its
                   // timein, and only timelast is set to now. Either way inmodifica becomes 1,
                   // which makes the lock check above refuse the table until the flag is cleared.
                   if(main.database.ExecQuerySingleResult(   
                		   "Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "
                         + tavolo).equals(BA.NumberToString(0))){ 
                	   main.database.ExecNonQuery(   
                			   "update tavoli set timein = '"
                        + mod1. toIsoDateTime(processBA, DateTime.Date( mod1. getAdjustedNow(processBA)) + " " 
                        		+ DateTime.Time( mod1. getAdjustedNow(processBA) ))
                        		+ "' where tavolo =" + tavolo );
                      
                       main.database.ExecNonQuery(  
                    		   "update tavoli set inmodifica =" + BA.NumberToString( 1) + 
                                   ",timelast=timein " +
                                   "where tavolo =" + tavolo);
                   }else{
                      
                	   main.database.ExecNonQuery(  
                			   "update tavoli set inmodifica =1," +
                                   "timelast ='" + mod1.toIsoDateTime(
                                		   processBA, DateTime.Date( mod1.getAdjustedNow(processBA)) + " " + 
                                           		DateTime.Time( mod1.getAdjustedNow(processBA) )) + "' " +
                                   		"where tavolo =" + tavolo);
                   }
                    main.database.TransactionSuccessful();
                    main.database.EndTransaction();
                    // From here on a failure must not end the transaction a second time.
                    close=false;
                    // The table number is passed as a one-element int array, and any fractional
                    // part is dropped.
                    int tt[] = new int[] {(int)Double.parseDouble(tavolo)} ;
                    
                    
                    
                    // Tells the other clients that this table has changed, using the same
                    // barraDir.
                    Common.CallSubNew3(processBA, httpclient.getObject(), "SendVariazioneTavoloAiClient", 
                    		(Object)(tt), barraDir);
                   
                    // When the current main page is not one of pages 10 to 99 and main.flag is
                    // false, no page refresh is needed and the zip is sent at once.
                    if(!(    main._pagenumber >=10 && main._pagenumber <100 || main._v_modalitaautomatica ))  {
                    	//connessione con client
                                 response.SendFile (dirname, "Tavolo.zip");
                   
                    	 return "";
                     }
                    // main.whereClause is set only for the CambiaPagina call, so that the page
                    // reloads just this table's entries. It is then reset to empty so that later
                    // page changes are not filtered.
                    main._whereclause = " and tipo =" + BA.NumberToString( main._t_tavolo) 
                           + " and valore = " + tavolo + " ";
                    
                    Common.CallSubNew2( processBA,"Main", "CambiaPagina", main._pagenumber);
                    main._whereclause ="";
                    response.SendFile (dirname, "Tavolo.zip");
                   return "";
                       

                }
                // Reached when Tavolo.txt does not exist after writing.
                response.SendString("Err");

                return "";            
             
             }
                response.SendString("Err");
                ras.Close();
                return "";
             }
            }
            response.SendString("TAVOLO NON TROVATO");
             
        }catch(Exception e){
            // Records the exception and logs its message. If the transaction is still open it is
            // ended without being marked successful, and the client gets "Err".
            processBA.setLastException(e);
            mod1._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
           
            if(close){
            	
            	main.database.EndTransaction();
            }
            response.SendString("Err");
                
        }
        return "";
    }
public static String currentFolder = "";


public static String _receiveupload(Servlet.ServletRequestWrapper _request, Servlet.ServletResponseWrapper _response) throws Exception{
try {
final String _savedir = _request.GetUploadedFile("upfile");
final String _filename = _request.GetParameter("upfile");
final String _sendfolder = mostCurrent.dialogModule._basefolder +"/SEND";
if (!_isplainfilename(_filename)) {
if (_savedir != null && _isplainfilename(_savedir)) {
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
}
_response.SendString("Errore durante l'invio del file");
return "";
}
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sendfolder ,"Anagra.zip")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,"Anagra.zip");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sendfolder ,"Anagra.db")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,"Anagra.db");
 };
if (anywheresoftware.b4a.keywords.Common.File.Exists(_sendfolder ,"Config.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,"Config.txt");
 };
// retry the copy up to 31 times, pausing after each failed attempt
for (int _k = 0; _k <= 30; _k++) {
try {
anywheresoftware.b4a.keywords.Common.File.Copy(_server.TempFolder,_savedir,_sendfolder ,_filename);
if (true) break;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent.dialogModule.waitSeconds(processBA,(int) (300));
 };
 }
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
if (anywheresoftware.b4a.keywords.Common.File.Size(_sendfolder ,_filename)>0) { 
ArchiverForB4A _ziputils = new ArchiverForB4A();
try {
_ziputils.UnZip(processBA,_sendfolder ,_filename,_sendfolder ,"");
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,_filename);
_response.SendString("Errore durante l'invio del file");
if (true) return "";
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_sendfolder ,_filename);
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_sendfolder ,"Anagra.db")) || anywheresoftware.b4a.keywords.Common.File.Size(_sendfolder ,"Anagra.db")==0) { 
_response.SendString("Errore durante l'invio del file");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent.mainModule.getObject(),"ApplyVar",(Object)(anywheresoftware.b4a.keywords.Common.True));
_response.SendString("OK");
 };
 }else {
_response.SendString("Errore durante l'invio del file");
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_response.SendString("Errore ");
mostCurrent.dialogModule._writeerrorlog (processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String _receivesaleupload(Servlet.ServletRequestWrapper _request, Servlet.ServletResponseWrapper _response) throws Exception{
try {
final String _savedir = _request.GetUploadedFile("upfile");
final String _matricola = _request.GetParameter("matricola");
int _apritav = 0;
long _datap = 0L;
currentFolder = mostCurrent.mainModule._v_datafolder /*String*/ +"/"+_checkname(_matricola);
final String _upfile = _checkname(_request.GetParameter("upfile"));
if (_matricola.startsWith("Cli")) { 
anywheresoftware.b4a.keywords.Common.File.MakeDir(currentFolder,"VENDUTO");
 };
// retry the copy up to 31 times, pausing after each failed attempt
for (int _k = 0; _k <= 30; _k++) {
try {
anywheresoftware.b4a.keywords.Common.File.Copy(_server.TempFolder,_savedir,currentFolder+"/VENDUTO",_upfile);
if (true) break;
 } 
       catch (Exception e) {
			processBA.setLastException(e);
mostCurrent.dialogModule.waitSeconds(processBA,(int) (300));
 };
 }
if (_matricola.startsWith("Cli")) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._haslicense /*boolean*/ )) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString("Non si dispone della licenza necessaria");
if (true) return "";
 };
final String _pwd = _request.GetParameter("pwd");
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._v_sbpwd .equals(_pwd))) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString("La password per le comunicazioni non \u00e8 corretta");
if (true) return "";
 };
final String _versione = _request.GetParameter("versione");
if (!_versione.equals(mostCurrent.mainModule._v_mver ) && _versione.equals("9.99")==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString("Le versioni non sono allineate");
if (true) return "";
 };
if (_request.GetParameter("tavolo").equals("10000")==anywheresoftware.b4a.keywords.Common.False) { 
_apritav = 1;};
if (_apritav == 1 && mostCurrent.mainModule._v_websospenditavolo ==3) { 
_apritav = 2;
 }else if(_apritav == 1 && 
(mostCurrent.mainModule._v_websospenditavolo ==1 || mostCurrent.mainModule._v_websospenditavolo ==2)) { 
final int _progkiller = (int) (Double.parseDouble(mostCurrent.mainModule.database /*SQL*/ .ExecQuerySingleResult2("Select pagina from pagine where pagina >=10  AND pagina <100 AND valore = ? AND tipo = 9 limit 1",new String[]{_request.GetParameter("tavolo")})));
if (mostCurrent.mainModule._v_websospenditavolo ==2) { 
if (mostCurrent.mainModule._v_gestionespiagge) { 
if (Double.parseDouble(mostCurrent.mainModule.database /*SQL*/ .ExecQuerySingleResult("Select count(*) from Despagine where chiedimemo2=2 and codice = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_progkiller))+" "))>0) { 
_apritav = 2;
 };
 };
 }else {
if (Double.parseDouble(mostCurrent.mainModule.database /*SQL*/ .ExecQuerySingleResult("Select count(*) from Despagine where chiedimemo2<>2 and codice = "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_progkiller))+" "))>0) { 
_apritav = 2;
 };
 };
 };
_datap = (long) (Double.parseDouble(_request.GetParameter("dataP")));
if (_datap>0) { 
clientCode = _matricola.substring((int) (3));};
final String _datipag = _request.GetParameter("datiPag");
if ((int) (Double.parseDouble(_request.GetParameter("disponibilita")))==1) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString(_checkavailability(currentFolder+"/VENDUTO",_request.GetParameter("matricola")));
if (true) return "";
 }else if(_datipag.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
_savepaymentdata(_datipag,(long) (Double.parseDouble(mostCurrent.mainModule.database /*SQL*/ .ExecQuerySingleResult("Select valore from progressivi where codice ='V'"))+1.0));
 };
final String _via = _request.GetParameter("Via");
final String _citta = _request.GetParameter("Citta");
if (_via.equals("") == false) { 
mostCurrent.mainModule.database /*SQL*/ .ExecNonQuery2("insert into TestiPagamentiWeb(cliente ,nmov ,testo,Tipo) values(?,"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(Double.parseDouble(mostCurrent.mainModule.database /*SQL*/ .ExecQuerySingleResult("Select valore from progressivi where codice ='V'"))+1.0))+",?,1)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_matricola.replace("Cli",""))),anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)((_via+"\n"+_citta).replace("'","`").replace("%","").replace(",","")))}));
 };
final String _lastnmov = _request.GetParameter("Lastnmov");
if (_lastnmov.equals("") == false) { 
if ((double)(Double.parseDouble(_lastnmov))>0) { 
mostCurrent.mainModule.database .ExecNonQuery("delete from headmov where nmov="+_lastnmov);
mostCurrent.mainModule.database .ExecNonQuery("delete from venduto where nmov="+_lastnmov);
mostCurrent.mainModule.database .ExecNonQuery("delete from CausaliPagamenti where nmov="+_lastnmov);
 };
 };
if (_apritav>0) { 
final String _tavolo = _request.GetParameter("tavolo");
final String _riparti = mostCurrent.dialogModule.getTableLockMessage /*String*/ (processBA,_tavolo,_matricola.substring((int) (3)));
if ((_riparti).equals("") == false) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_response.SendString(_riparti);
if (true) return "";
 };
if (_apritav == 1) { 
_opentable((int)(Double.parseDouble(_tavolo)),_matricola,"");};
final String _memo = _request.GetParameter("memo");
if (_memo.equals("")==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.mainModule.database /*SQL*/ .ExecNonQuery2("update tavoli set memo=? where tavolo = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{mostCurrent._modfunstr._left(processBA,_memo,(long) (50)),_tavolo}));};
 };
 };
anywheresoftware.b4a.keywords.Common.File.Delete(_server.TempFolder,_savedir);
final String _vbtorna = _importvendfile(currentFolder+"/VENDUTO",_request.GetParameter("matricola"),anywheresoftware.b4a.keywords.Common.True,_apritav,_datap);
if ((_vbtorna).equals("Err") == false) { 
_response.SendString("del_all"+_vbtorna);
 }else {
_response.SendString("Errore di comunicazione ..");
 };
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
_response.SendString("Err");
mostCurrent.dialogModule._writeerrorlog (processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}

private static String _checkname(String name) throws Exception{
	if (name != null && (name.equals(".") || name.equals("..") || name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0)) {
		throw new Exception("Nome non valido: " + name);
	}
	return name;
}
public static String _handleuploadbila(String file) throws Exception{
try {
		if (File.Exists(mostCurrent.dialogModule._basefolder,"Tmp.zip"))
		{
			File.Delete(mostCurrent.dialogModule._basefolder,"Tmp.zip");
		};
 
// retry the copy up to 31 times until it succeeds
for (int i = 0;i <= 30;i++) {
try {
		File.Copy(_server.TempFolder,file, mostCurrent.dialogModule._basefolder,"Tmp.zip");
		break;
 } catch (Exception e) {
			processBA.setLastException(e);
		 mostCurrent.dialogModule.waitSeconds(processBA, 200);};
}
;
		File.Delete(_server.TempFolder,file);
ArchiverForB4A Unzipper = new ArchiverForB4A();
 
		if (File.Exists(mostCurrent.dialogModule._basefolder,"Tmp.job"))
		{
			File.Delete(mostCurrent.dialogModule._basefolder,"Tmp.job");
		};
 
try {
		Unzipper.UnZip(processBA,mostCurrent.dialogModule._basefolder,"Tmp.zip", mostCurrent.dialogModule._basefolder,"");
 } catch (Exception e) {
			processBA.setLastException(e);
	if (mostCurrent.dialogModule.callbackModule.equals("Main")) {
		 Common.CallSubNew2(processBA,mostCurrent.dialogModule.callbackModule,"MsgboxOnly", "Errore nel formato del file sacchettone");
	}else {
		Common.ToastMessageShow(BA.ObjectToCharSequence("Errore nel formato del file sacchettone"), true);
	};
	return "";
};
if (File.Exists(mostCurrent.dialogModule._basefolder,"Tmp.job"))
 {
		Common.CallSubNew2(processBA,mostCurrent.mainForm.getObject(),"ElaboraSacchettone", true);
}
;
} catch (Exception e) {
			processBA.setLastException(e);
	mostCurrent.dialogModule._writeerrorlog(processBA, Common.LastException(processBA).getMessage());}
		return "";
}
public static String _receiveclientfile(Servlet.ServletRequestWrapper req,Servlet.ServletResponseWrapper resp) throws Exception{
String file;
String fileName ;
RandomAccessFile rafFile = new RandomAccessFile();
List lstDatabaseResult =new List();
List DeletedFiles =new List();
String ConnectionResult = "";
try {
 
			ConnectionResult = "Errore";
			file  = req.GetUploadedFile("upfile");
			fileName = _checkname(req.GetParameter("upfile"));
			String errorfolder = mostCurrent.mainForm._v_datafolder + "/" + _checkname(req.GetParameter("cassa")) + "/TMP";
			String folder = mostCurrent.mainForm._v_datafolder + "/" + _checkname(req.GetParameter("cassa"));
			  
			DeletedFiles.Initialize();
			DeletedFiles = File.ListFiles(errorfolder);
					if(DeletedFiles.getSize() > 0 ) {
						for (int i = 0;i <= (int)(DeletedFiles.getSize() - 1);i++) {
		        		File.Delete(errorfolder,BA.ObjectToString(DeletedFiles.Get(i)));
		    			}
					};
 
		// retry the copy up to 31 times until it succeeds
		for (int i = 0;i <= 30;i++) {
try {
		File.Copy(_server.TempFolder,file, errorfolder,fileName);
		break;
 } catch (Exception e) {
			processBA.setLastException(e);
		 mostCurrent.dialogModule.waitSeconds(processBA, 300);};
		};
		File.Delete(_server.TempFolder,file);
			{
				ArchiverForB4A Zip2 = new ArchiverForB4A();
				try {
					Zip2.UnZip(processBA,errorfolder,fileName, errorfolder,"");
				} catch (Exception e) {
					processBA.setLastException(e);
					File.Delete(errorfolder,fileName ) ;
					resp.SendString("Errore durante l'invio del file");
					return "";
				}
			}
			File.Delete(errorfolder,fileName ) ;
			DeletedFiles.Initialize();
			DeletedFiles = File.ListFiles(errorfolder);
					if(DeletedFiles.getSize() > 0 ) {
						for (int i = 0;i <= (int)(DeletedFiles.getSize() - 1);i++) {
		        	File.Copy(errorfolder,BA.ObjectToString(DeletedFiles.Get(i)), folder,BA.ObjectToString(DeletedFiles.Get(i)));
		    		File.Delete(errorfolder,BA.ObjectToString(DeletedFiles.Get(i)));
		    			}
					};
		if (File.Exists(folder,"ModCliente.txt")) {
			
			rafFile.Initialize(folder,"ModCliente.txt",false);
			lstDatabaseResult =new List();
			lstDatabaseResult.Initialize();
			
			Map Mappa = new Map();
			Mappa = (Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(rafFile.ReadObject(rafFile.CurrentPosition)));
			lstDatabaseResult.Add(Mappa.getObject());
			mostCurrent.mainForm.database.ExecNonQuery2("delete from clienti where codice = ?", Common.ArrayToList(new Object[]{BA.ObjectToString(Mappa.Get("codice"))}));
 
			mostCurrent.dbUtil._insertmapsintransaction(processBA, mostCurrent.mainForm.database, "clienti", lstDatabaseResult);
			lstDatabaseResult.Initialize();
			Mappa = (Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap)(rafFile.ReadObject(rafFile.CurrentPosition)));
			lstDatabaseResult.Add(Mappa.getObject());
			rafFile.Close();
			mostCurrent.mainForm.database.ExecNonQuery2("delete from FEdatiCli where codice = ?", Common.ArrayToList(new Object[]{BA.ObjectToString(Mappa.Get("codice"))}));
 
			mostCurrent.dbUtil._insertmapsintransaction(processBA, mostCurrent.mainForm.database, "FEdatiCli", lstDatabaseResult);
			ConnectionResult = "OK";
			File.Delete(folder,"ModCliente.txt");
		}else {
			ConnectionResult = "Errore";
		}

} catch (Exception e) {
			processBA.setLastException(e);
	mostCurrent.dialogModule._writeerrorlog(processBA, Common.LastException(processBA).getMessage());}
		resp.SendString(ConnectionResult);
		return "";
}
public static String _receiveimage(Servlet.ServletRequestWrapper req,Servlet.ServletResponseWrapper resp) throws Exception{
String orafile  ;

try {
		orafile = req.GetUploadedFile("upfile");
		
		currentFolder = mostCurrent.mainForm._v_datafolder + "/" + _checkname(req.GetParameter("matricola"));
		File.Copy(_server.TempFolder,orafile,currentFolder + "/VENDUTO/IMG", _checkname(req.GetParameter("upfile")));
		
		File.Delete(_server.TempFolder,orafile);
		_importvendfile(currentFolder + "/VENDUTO", req.GetParameter("matricola"), true, 0, 0L);
 
		starter.pollTimer.setEnabled(true);
		
		resp.SendString("del_img");
} catch (Exception e) {
			processBA.setLastException(e);
	
	resp.SendString("Err");
	
	mostCurrent.dialogModule._writeerrorlog(processBA, Common.LastException(processBA).getMessage());}
	
 
		return "";
}
public static String _receivearchive(Servlet.ServletRequestWrapper req,Servlet.ServletResponseWrapper resp,String wd) throws Exception{
String orafile ;
int WorkingDevice = 0;
try {

			orafile  = req.GetUploadedFile("upfile");
			String fileName = _checkname(req.GetParameter("upfile"));
			WorkingDevice = (int)(Double.parseDouble(req.GetParameter("cassa")));
			String errorfolder = mostCurrent.mainForm._v_datafolder + "/" + _checkname(req.GetParameter("cassa")) + "/TMP";
			String folder = mostCurrent.mainForm._v_datafolder + "/" + _checkname(req.GetParameter("cassa"));
			int i = 0;
			List  DeletedFiles = new List();
			DeletedFiles.Initialize();
			DeletedFiles = File.ListFiles(errorfolder);
					if(DeletedFiles.getSize() > 0 ) {
						for (int i5 = 0;i5 <= (int)(DeletedFiles.getSize() - 1);i5++) {
		        		File.Delete(errorfolder,BA.ObjectToString(DeletedFiles.Get(i5)));
		    			}
					}
 
		// retry the copy up to 31 times until it succeeds
		for (i = 0;i <= 30;i++) {
try {
		File.Copy(_server.TempFolder,orafile, errorfolder,fileName);
		break;
 } catch (Exception e) {
			processBA.setLastException(e);
		 mostCurrent.dialogModule.waitSeconds(processBA, 300);};
		}
		File.Delete(_server.TempFolder,orafile);
			{
				ArchiverForB4A Zip2 = new ArchiverForB4A();
				try {
					Zip2.UnZip(processBA,errorfolder,fileName, errorfolder,"");
				} catch (Exception e) {
					processBA.setLastException(e);
					File.Delete(errorfolder,fileName ) ;
					resp.SendString("Errore durante l'invio del file");
					return "";
				}
			}
			File.Delete(errorfolder,fileName ) ;
			DeletedFiles.Initialize();
			DeletedFiles = File.ListFiles(errorfolder);
					if(DeletedFiles.getSize() > 0 ) {
						for (int i7 = 0;i7 <= (int)(DeletedFiles.getSize() - 1);i7++) {
							
		        	File.Copy(errorfolder,BA.ObjectToString(DeletedFiles.Get(i7)), folder,BA.ObjectToString(DeletedFiles.Get(i7)));
		    		File.Delete(errorfolder,BA.ObjectToString(DeletedFiles.Get(i7)));
		    			}
					}
mostCurrent.dialogModule.importVariations(processBA, WorkingDevice, wd);

		resp.SendString("OK");

} catch (Exception e) {
			processBA.setLastException(e);
	mostCurrent.dialogModule._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
	resp.SendString("Errore ");}
		
		return "";
}

/*
 * Answers servlet requests with zipped files and sends outgoing notifications. _sendanagra gathers
 * the database, configuration and layout files into a SEND folder, zips them and returns the
 * archive. _sendsospesi zips a table folder's non-empty .txt files, deletes them and returns the
 * archive. The other two methods store payment text in SQL or send text to every active Palmari
 * row. Every method is static and reaches the SQL connection, the HTTP module and the base folder
 * through mostCurrent, which must be set before any call.
 */

private static String _tavolifolder(String _tavolo) throws Exception{
// A table value containing a slash, a backslash or NUL is rejected, so it cannot climb out of, or
// cut short, the folder path built below. A null value skips this check.
if (_tavolo != null && (_tavolo.indexOf('/') >= 0 || _tavolo.indexOf('\\') >= 0 || _tavolo.indexOf('\0') >= 0)) {
throw new Exception("Tavolo non valido");
}
return mostCurrent.dialogModule._basefolder+ "/T"+_tavolo+"/TAVOLI";
}

public static String  _sendvariazioni(Servlet.ServletResponseWrapper _response,String _tavolo) throws Exception{
int _i = 0;
String _nomefile = "";
anywheresoftware.b4a.objects.collections.List _wtfiles = null;
anywheresoftware.b4a.objects.collections.List _layoutfiles = null;
String[] _zipfilebuilder = null;
flm.b4a.archiver.ArchiverForB4A _zipper = null;
try {
// Resolved first, so an invalid table ends in the catch block before any file is copied.
final String _dirtavoli = _tavolifolder(_tavolo);
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Anagra.db",mostCurrent.dialogModule._basefolder+ "/SEND","Anagra.db");
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),"Config.txt",mostCurrent.dialogModule._basefolder+ "/SEND","Config.txt");
new anywheresoftware.b4a.objects.collections.List().Initialize();
_layoutfiles = new anywheresoftware.b4a.objects.collections.List();
_layoutfiles.Initialize();
_wtfiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal());
// print layouts are sent along with the database and the configuration
{
final int step4 = 1;
final int limit4 = (int) (_wtfiles.getSize()-1);
// With an empty listing, limit4 is -1 and the loop body never runs.
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_nomefile = BA.ObjectToString(_wtfiles.Get(_i));
if (_nomefile.startsWith("LayoutStampaTipo") && _nomefile.endsWith(".cfg")) { 
_layoutfiles.Add((Object)(_nomefile));
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal(),_nomefile,mostCurrent.dialogModule._basefolder+ "/SEND",_nomefile);
 };
 }
};
// The first two slots hold the fixed files. With three layouts the array has 5 entries: the fixed
// files at 0 and 1 and the layouts at 2 to 4.
_zipfilebuilder = new String[(int) (_layoutfiles.getSize()+2)];
java.util.Arrays.fill(_zipfilebuilder,"");
_zipfilebuilder[(int) (0)] = "Anagra.db";
_zipfilebuilder[(int) (1)] = "Config.txt";
if (_layoutfiles.getSize()>0) { 
{
final int step20 = 1;
final int limit20 = (int) (_layoutfiles.getSize()-1);
for (_i = (int) (0) ; (step20 > 0 && _i <= limit20) || (step20 < 0 && _i >= limit20); _i = ((int)(0 + _i + step20)) ) {
_zipfilebuilder[(int) (_i+2)] = BA.ObjectToString(_layoutfiles.Get(_i));
 }
};
};
_zipper = new flm.b4a.archiver.ArchiverForB4A();
// Source and destination are both the SEND folder, and the entries are named relative to it, so
// every file must have been copied there first.
_zipper.ZipFiles(processBA,mostCurrent.dialogModule._basefolder+ "/SEND",_zipfilebuilder,mostCurrent.dialogModule._basefolder+ "/SEND","Anagra.zip","");
_response.SendFile(mostCurrent.dialogModule._basefolder+ "/SEND","Anagra.zip");
// Runs only after the archive was sent, and it is given the table folder rather than SEND.
mod1.deleteTempFiles(processBA,_dirtavoli);
 } 
       catch (Exception e48) {
			processBA.setLastException(e48);
// Any failure, including a rejected table name, gets the reply "Errore", and the message is
// written to the error log. The method returns an empty string in every case.
_response.SendString("Errore");
mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _sendsospesi(Servlet.ServletResponseWrapper _response,String _tavolo,boolean _aiclient) throws Exception{
String _nomedir = "";
anywheresoftware.b4a.objects.collections.List _sospesi = null;
String _fl = "";
anywheresoftware.b4a.objects.collections.List _sospesipieni = null;
int[] _tavoli = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _crtavoli = null;
int _i = 0;
String[] _zipfilebuilder = null;
flm.b4a.archiver.ArchiverForB4A _zipper = null;
try {
_nomedir = _tavolifolder(_tavolo);
if (_aiclient==anywheresoftware.b4a.keywords.Common.True) { 
// removes the non-empty pending files and notifies the clients of the table pages
_sospesi = new anywheresoftware.b4a.objects.collections.List();
_sospesi.Initialize();
_sospesi.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_nomedir));
{
final int step25 = 1;
final int limit25 = (int) (_sospesi.getSize()-1);
for (_i = (int) (0) ; (step25 > 0 && _i <= limit25) || (step25 < 0 && _i >= limit25); _i = ((int)(0 + _i + step25)) ) {
_fl = BA.ObjectToString(_sospesi.Get(_i));
if (_fl.endsWith(".txt")) { 
if (anywheresoftware.b4a.keywords.Common.File.Size(_nomedir,_fl)>0) { 
anywheresoftware.b4a.keywords.Common.File.Delete(_nomedir,_fl);};
 };
 }
};
_crtavoli = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Collects the valore column of pages 10 to 99 with tipo 9. These integers go as one array,
// together with the table, to SendVariazioneTavoloAiClient.
_crtavoli = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule.database.ExecQuery("Select valore from pagine where pagina >=10  AND pagina <100  AND tipo = 9"));
_tavoli = new int[_crtavoli.getRowCount()];
{
final int step16 = 1;
final int limit16 = (int) (_crtavoli.getRowCount()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16)) ) {
_crtavoli.setPosition(_i);
_tavoli[_i] = _crtavoli.GetInt("valore");
 }
};
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.httpClient.getObject()),"SendVariazioneTavoloAiClient",(Object)(_tavoli),(Object)(_tavolo));
 };
_sospesi = new anywheresoftware.b4a.objects.collections.List();
_sospesi.Initialize();
// The folder is listed again here. When _aiclient was true, the non-empty .txt files were just
// deleted, so this scan usually finds none and the reply is "OK".
_sospesi.AddAll(anywheresoftware.b4a.keywords.Common.File.ListFiles(_nomedir));
_sospesipieni = new anywheresoftware.b4a.objects.collections.List();
_sospesipieni.Initialize();
{
final int step45 = 1;
final int limit45 = (int) (_sospesi.getSize()-1);
for (_i = (int) (0) ; (step45 > 0 && _i <= limit45) || (step45 < 0 && _i >= limit45); _i = ((int)(0 + _i + step45)) ) {
_fl = BA.ObjectToString(_sospesi.Get(_i));
if (_fl.endsWith(".txt")) { 
if (anywheresoftware.b4a.keywords.Common.File.Size(_nomedir,_fl)>0) { 
_sospesipieni.Add((Object)(_fl));};
 };
}
};
// Only .txt files with a size above zero go into the zip. Empty ones stay in place and are never
// sent.
if (_sospesipieni.getSize()>0) { 
_zipfilebuilder = new String[_sospesipieni.getSize()];
java.util.Arrays.fill(_zipfilebuilder,"");
{
final int step60 = 1;
final int limit60 = (int) (_sospesipieni.getSize()-1);
for (_i = (int) (0) ; (step60 > 0 && _i <= limit60) || (step60 < 0 && _i >= limit60); _i = ((int)(0 + _i + step60)) ) {
_zipfilebuilder[_i] = BA.ObjectToString(_sospesipieni.Get(_i));
 }
};
_zipper = new flm.b4a.archiver.ArchiverForB4A();
_zipper.ZipFiles(processBA,_nomedir,_zipfilebuilder,_nomedir,"SospesiT.zip","");
{
final int step70 = 1;
final int limit70 = (int) (_sospesipieni.getSize()-1);
for (_i = (int) (0) ; (step70 > 0 && _i <= limit70) || (step70 < 0 && _i >= limit70); _i = ((int)(0 + _i + step70)) ) {
// The originals are deleted once the zip exists and before it is sent, so from here on
// SospesiT.zip is their only copy.
anywheresoftware.b4a.keywords.Common.File.Delete(_nomedir,BA.ObjectToString(_sospesipieni.Get(_i)));
 }
};
_response.SendFile(_nomedir,"SospesiT.zip");
 } else { 
_response.SendString("OK");
 };
 } 
       catch (Exception e92) {
			processBA.setLastException(e92);
_response.SendString("Errore");
mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _savepaymentdata(String _testo,long _nmov) throws Exception{
String _nometemp = "";
String _nomecliente = "";
try {
// The name joins "TMP", the current time and a number from Rnd(1, 1000), so two calls in the same
// millisecond rarely share a temp file.
_nometemp = "TMP"+BA.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Rnd((int) (1),(int) (1000)));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_nometemp,_testo);
new anywheresoftware.b4a.objects.collections.Map();
// The text is written to a file only so File.ReadMap can parse it. The client name is the value of
// its "custom" key, or empty when that key is absent.
_nomecliente = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_nometemp).GetDefault((Object)("custom"),(Object)("")));
// The stored text has apostrophes changed to backticks and % and commas removed. The client name
// is stored exactly as read.
mostCurrent.mainModule.database.ExecNonQuery2("insert into TestiPagamentiWeb(cliente ,nmov ,testo) values(?, ?, ?)",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(_nomecliente),(Object)(_nmov),(Object)(_testo.replace("'","`").replace("%","").replace(",",""))}));
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),_nometemp);
 } 
       catch (Exception e9) {
			processBA.setLastException(e9);
// Failures are only logged and nothing is rethrown. If the failure comes after WriteString, the
// temp file stays in the internal folder.
mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _sendprenotatopalmari(String _testo) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cr = null;
int _i = 0;
_cr = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only rows with Attivo = 1 are read, in Serial order. Each row's IP is passed with the same text
// to SendPrenotaPalmari.
_cr = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule.database.ExecQuery("Select Serial,IP from Palmari where Attivo = 1 order by Serial"));
if (_cr.getRowCount()>0) { 
{
final int step3 = 1;
final int limit3 = (int) (_cr.getRowCount()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3)) ) {
_cr.setPosition(_i);
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.httpClient.getObject()),"SendPrenotaPalmari",(Object)(_cr.GetString("IP")),(Object)(_testo));
 }
};
 };
// This method has no try block, so a query or call failure propagates to the caller and skips this
// Close.
_cr.Close();
return "";
}

/*
 * Decides whether a handheld, identified by its serial, may open a table, marks the table as being
 * edited, and returns any sales rows it already has as a text block. openTable runs guard queries
 * against the main activity's database and returns an Italian message at the first one that fails.
 * It then updates the tavoli row in a transaction, can notify clients through the http client, and
 * refreshes Main's current page. Every piece of state is reached through the static mostCurrent,
 * so it must be set before any call.
 */


//Service
public main mainActivity =null;
/**
 * Every outcome is a String, so callers tell success from failure by its content: "_OKNEW" plus
 * the last time, a checksum-headed row block, or a message.
 */
public static String  _opentable(int _codtavolo,String _matricola,String _operatore) throws Exception{
boolean _lmovopob = false;
long _lnmov = 0L;
long _nriga = 0L;
String _operatoremov = "";
String _idriga = "";
boolean _lweb = false;
boolean _intransaction = false;
String _tlast = "";
SQL.CursorWrapper _cvenduitofatto = null;
String _chiave = "";
String _codice = "";
// When _v_opobbligatorio is set and the table's movement already has sales rows, only the operator
// recorded in headmov for that movement may reopen it.
if (mostCurrent.mainActivity._v_opobbligatorio) { 
// The count comes back as text, so this is true only when the result is exactly "1".
_lmovopob = (mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "+BA.NumberToString(_codtavolo))).equals(BA.NumberToString(1));
if (_lmovopob) { 
// The movement number comes back as text, so it is parsed as a double and then cast to long.
_lnmov = (long)(Double.parseDouble(mostCurrent.mainActivity.database.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "+BA.NumberToString(_codtavolo))));
if ((double)(Double.parseDouble(mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) from venduto where nmov ="+BA.NumberToString(_lnmov))))>0) { 
_operatoremov = mostCurrent.mainActivity.database.ExecQuerySingleResult("Select operatore from headmov where nmov = "+BA.NumberToString(_lnmov));
if (_operatoremov.equals(_operatore)==false) { 
return "Solo l'operatore "+_operatoremov+" può aprire questo tavolo.";
 };
 };
 };
 };
StringBuilderWrapper _cstring = new StringBuilderWrapper();
// A table code of 20000 or more skips the page check. For example, 20005 passes with just a tavoli
// row, while 15 also needs a page 10–99 entry of table type pointing at it.
if (mostCurrent.mainActivity.database.ExecQuerySingleResult("select count(*) from tavoli where tavolo = "+BA.NumberToString(_codtavolo)).equals(BA.NumberToString(0)) || ((mostCurrent.mainActivity.database.ExecQuerySingleResult("select count(*) from pagine where pagina >=10 and pagina <100 and tipo = "+BA.NumberToString(mostCurrent.mainActivity._t_tavolo)+" and  valore = "+BA.NumberToString(_codtavolo))).equals(BA.NumberToString(0)) && _codtavolo<20000)) { 
return "TAVOLO NON TROVATO";
 };
// A table that is locked or already being edited is refused unless its linked movement came from
// the web. A rifheadmov of "0" leaves _lweb false, so that table is blocked.
if (mostCurrent.mainActivity.database.ExecQuerySingleResult("select count(*) from tavoli where lock=0 and inmodifica=0 and tavolo = "+BA.NumberToString(_codtavolo)).equals(BA.NumberToString(0))) { 
_idriga = mostCurrent.mainActivity.database.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "+BA.NumberToString(_codtavolo));
if ((_idriga).equals("0") == false) { 
_lweb = ((double)(Double.parseDouble(mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) from headmov where fromweb=1 and nmov = "+_idriga)))>0);
 };
if (anywheresoftware.b4a.keywords.Common.Not(_lweb)) { 
return "TAVOLO BLOCCATO";
 };
 };
// A pending venduto.csv in the serial's folder means an earlier upload has not been consumed yet.
if (anywheresoftware.b4a.keywords.Common.File.Exists(mostCurrent.mainActivity._v_datafolder+"/"+_matricola.trim(),"venduto.csv")) { 
return "TAVOLO NON ANCORA ELABORATO DAL SERVER";
 };
if ((mostCurrent.mainActivity.database.ExecQuerySingleResult2("Select count(*) from Palmari where  Serial = ?",new String[]{_matricola})).equals(BA.NumberToString(0))) { 
return "Inserire la matricola sul server ";
 };
// _intransaction lets the catch block end the transaction only if it is still open.
mostCurrent.mainActivity.database.BeginTransaction();
_intransaction = true;
// A table with no movement gets timein set to now and timelast copied from it. A table with a
// movement only has timelast refreshed.
try { if (mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "+BA.NumberToString(_codtavolo)).equals(BA.NumberToString(0))) { 
mostCurrent.mainActivity.database.ExecNonQuery("update tavoli set timein = \'"+mostCurrent.dialogModule.toIsoDateTime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))+"\' where tavolo ="+BA.NumberToString(_codtavolo));
mostCurrent.mainActivity.database.ExecNonQuery("update tavoli set inmodifica =1,timelast=timein where tavolo ="+BA.NumberToString(_codtavolo));
 }else {
mostCurrent.mainActivity.database.ExecNonQuery("update tavoli set inmodifica =1,timelast =\'"+mostCurrent.dialogModule.toIsoDateTime(processBA,anywheresoftware.b4a.keywords.Common.DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA))+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))+"\' where tavolo ="+BA.NumberToString(_codtavolo));
 };
mostCurrent.mainActivity.database.TransactionSuccessful();
mostCurrent.mainActivity.database.EndTransaction();
// The flag is cleared right after the commit, so a later failure in notification or paging never
// ends the transaction a second time.
_intransaction = false;
if (mostCurrent.mainActivity._useserver) { 
// The table code is passed as a one-element int array along with the serial.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,(Object)(mostCurrent.httpClient.getObject()),"SendVariazioneTavoloAiClient",(Object)(new int[]{_codtavolo}),(Object)(_matricola));
 };
if ((mostCurrent.mainActivity._pagenumber>=10 && mostCurrent.mainActivity._pagenumber<100) || mostCurrent.mainActivity._v_modalitaautomatica) { 
// The filter is set only for the CambiaPagina call and then cleared, so the next page draw is not
// restricted to this table.
mostCurrent.mainActivity._whereclause = " and tipo ="+BA.NumberToString(mostCurrent.mainActivity._t_tavolo)+" and valore = "+BA.NumberToString(_codtavolo)+" ";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"Main","CambiaPagina",(Object)(mostCurrent.mainActivity._pagenumber));
mostCurrent.mainActivity._whereclause = "";
 };
_tlast = mostCurrent.mainActivity.database.ExecQuerySingleResult("Select timelast from tavoli where tavolo = "+BA.NumberToString(_codtavolo));
// If no ownership movement was found earlier and the table still has no movement, nothing exists
// to send back.
if ((_lmovopob==anywheresoftware.b4a.keywords.Common.False && (mostCurrent.mainActivity.database.ExecQuerySingleResult("Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "+BA.NumberToString(_codtavolo)).equals(BA.NumberToString(1)))==anywheresoftware.b4a.keywords.Common.False)) { 
return "_OKNEW"+_tlast;
 };
// _lnmov was only loaded when the ownership check ran, so otherwise it is read here.
if (_lnmov<=0) { 
_lnmov = (long)(Double.parseDouble(mostCurrent.mainActivity.database.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "+BA.NumberToString(_codtavolo))));};
_cvenduitofatto = new SQL.CursorWrapper();
_cvenduitofatto.setObject((android.database.Cursor)(mostCurrent.mainActivity.database.ExecQuery("Select * from venduto where nmov ="+BA.NumberToString(_lnmov)+" order by totcre,codice asc")));
if (_cvenduitofatto.getRowCount()>0) { 
// The print key joins table, movement and serial. For example, table 12, movement 345 and serial
// ABC give "12_345_ABC".
_chiave = BA.NumberToString(_codtavolo)+"_"+BA.NumberToString(_lnmov)+"_"+_matricola;
mostCurrent.dialogModule._enqueueprintrows(processBA,anywheresoftware.b4a.keywords.Common.True,_chiave);
_cstring.Initialize();
// The block's first line is the table's timelast. Each sales row follows on its own
// CRLF-terminated line.
_cstring.Append(_tlast+anywheresoftware.b4a.keywords.Common.CRLF);
{
final int step = 1;
final int limit = (int) (_cvenduitofatto.getRowCount()-1);
_nriga = (long) (0) ;
// Each row becomes 20 comma-separated fields, with qta written as both the first and fourth field.
// Commas in decimal values are turned into dots, so "1,5" becomes "1.5".
for (;_nriga <= limit ;_nriga = _nriga + step ) {
_cvenduitofatto.setPosition((int) (_nriga));
_codice = _cvenduitofatto.GetString("codice").trim();
// A blank codice falls back to the trimmed codint.
if (_codice.equals("")) { 
_codice = _cvenduitofatto.GetString("codint").trim();};
_cstring.Append(_cvenduitofatto.GetString("qta").replace(",",".")+",");
_cstring.Append(_codice+",");
_cstring.Append(_cvenduitofatto.GetString("descrizione").trim()+",");
_cstring.Append(_cvenduitofatto.GetString("qta").replace(",",".")+",");
_cstring.Append(_cvenduitofatto.GetString("prezzov").replace(",",".")+",");
_cstring.Append(_cvenduitofatto.GetString("idRiga")+",");
_cstring.Append(_cvenduitofatto.GetString("reparto")+",");
_cstring.Append(_cvenduitofatto.GetString("iva")+",");
_cstring.Append(_cvenduitofatto.GetString("importo").replace(",",".")+",");
_cstring.Append(_cvenduitofatto.GetString("codint").trim()+",");
_cstring.Append(BA.NumberToString(_codtavolo)+",");
_cstring.Append(_cvenduitofatto.GetString("QtaConDecimali").replace(",",".")+",");
_cstring.Append(_cvenduitofatto.GetString("totcre").trim()+",");
_cstring.Append(_cvenduitofatto.GetString("turno").trim()+",");
// An empty gruppomenu or memo is sent as "0".
_cstring.Append(BA.ObjectToString(_cvenduitofatto.GetString("gruppomenu").trim().equals("") ? "0" : _cvenduitofatto.GetString("gruppomenu").trim())+",");
_cstring.Append(BA.ObjectToString(_cvenduitofatto.GetString("memo").trim().equals("") ? "0" : _cvenduitofatto.GetString("memo").trim())+",");
// The boolean is appended as Java's "true" or "false" text.
_cstring.Append(_lweb+",");
_cstring.Append(_cvenduitofatto.GetString("FromWeb")+",");
_cstring.Append(_cvenduitofatto.GetString("sottoconto")+",");
_cstring.Append(_cvenduitofatto.GetString("sottocontoT")).Append(anywheresoftware.b4a.keywords.Common.CRLF);
 }
};
// 20-character header made from the checksum of the rows, followed by the rows
return mostCurrent.stringFunctions._left(processBA,BA.NumberToString(mostCurrent.dialogModule.crc32Of(processBA,BA.ObjectToString(_cstring).getBytes("UTF8")))+mostCurrent.stringFunctions._spaces(processBA,(int) (20)),(long) (20))+BA.ObjectToString(_cstring);
 };
// A movement with no sales rows answers the same way as a new table.
return "_OKNEW"+_tlast;
 } 
       catch (Exception e) {
			// Any failure ends an open transaction without marking it successful, writes the
			// message to the error log and returns a fixed error string.
			processBA.setLastException(e);
if (_intransaction) { 
mostCurrent.mainActivity.database.EndTransaction();};
mostCurrent.dialogModule._writeerrorlog(processBA,Common.LastException(processBA).getMessage());
return "Errore esportazione dati";
 }
}
	
    

public static String _process_globals() throws Exception{
_server = new HttpServer();
_settings = new Map();
_lasterror = (String)("");
_serverport = (int) (12312);
_contacts = new Map();
_devicename = "";
_configcl = main.vvv13(new byte[]{},(int) (517540));
pollTimer = new Timer();
_polltimer2 = new Timer();
_lastruntime = (long) (0);
autoReceiptTimer = new Timer();
connectionState = (int) (1);
lastMemo = "";
lastGroup = "";
currentFolder = "";
operatorId = (int) (0);
clientCode = "";
errorCount = (int) (0);
_passphrase = main.vvv13(new byte[]{},(int) (61924));
pendingMessage = "";
myS = new Threading.SemaphoreWrapper();
_udpsocket = new SocketWrapper.UDPSocket();
return "";
}

// True when the requested quantity is still available, also for the parent items of its bill of materials.
// Queries are parameterized; the codes are bound as values.
public static boolean  _hasstock(String _codint,int _qt) throws Exception{
boolean _returnvalue = false;
SQL.CursorWrapper _cursor = null;
SQL.CursorWrapper _distinta = null;
double _availability = 0;
double _qtaer = 0;
int _loop_counter = 0;
int _j = 0;
try { 
if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select count(*) from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select count(*) from anagra where flgmag=1 and codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_availability = Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select giac from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))-Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end from Venduto inner join headmov on venduto.nmov=headmov.nmov where headmov.sospeso=1  AND codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))-_qt;
if (_availability<0) { 
Common.LogImpl("",BA.NumberToString(_availability),0);
_returnvalue = Common.False;
 }else {
if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select count(*) from distintabase where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main.database.ExecQuery2("Select codintpadre from distintabase where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))));
{
final int step12 = 1;
final int limit12 = (int) (_cursor.getRowCount()-1);
_loop_counter = (int) (0);
_loop_counter = step12>0 ? _loop_counter : limit12;
for (;(step12 > 0 && _loop_counter <= limit12) || (step12 < 0 && _loop_counter >= limit12) ;_loop_counter = ((int)(0 + _loop_counter + step12))  ) {
_cursor.setPosition(_loop_counter);
_qtaer = Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select giac from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))}));
_distinta = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main.database.ExecQuery2("Select codint,qta from distintabase where codintpadre = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))}))));
{
final int step16 = 1;
final int limit16 = (int) (_distinta.getRowCount()-1);
_j = (int) (0);
_j = step16>0 ? _j : limit16;
for (;(step16 > 0 && _j <= limit16) || (step16 < 0 && _j >= limit16) ;_j = ((int)(0 + _j + step16))  ) {
_distinta.setPosition(_j);
_qtaer = Common.Round2(_qtaer-Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end from Venduto inner join headmov on venduto.nmov=headmov.nmov where headmov.sospeso=1  AND codint = ?", new String[]{Common.SmartStringFormatter("",_distinta.GetString("codint"))}))*_distinta.GetDouble("qta"),(int) (3));
 }
};
_distinta.Close();
if (_qtaer<0) { 
_cursor.Close();
return Common.False;
 };
 }
};
_cursor.Close();
 };
_returnvalue = Common.True;
 };
 }else {
_returnvalue = Common.True;
 };
 }else {
_returnvalue = Common.False;
 };
 } 
       catch (Exception e28) {
			processBA.setLastException(e28);
_returnvalue = BA.ObjectToBoolean("Errore Lettura Disponibilità");
 };
return _returnvalue;
}
// Text with the stock of the item and of the parent items of its bill of materials.
// Queries are parameterized; the codes are bound as values.
public static String  _getavailabilitytext(String _codint) throws Exception{
String _returnvalue = "";
boolean _flg = false;
SQL.CursorWrapper _cursor = null;
SQL.CursorWrapper _distinta = null;
double _availability = 0;
double _qtaer = 0;
int _loop_counter = 0;
int _j = 0;
try { 
if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select count(*) from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_flg = Common.False;
if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select count(*) from anagra where flgmag=1 and codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_flg = Common.True;};
if (_flg) { 
_returnvalue = "Disponibilità "+mostCurrent._main.database.ExecQuerySingleResult2("Select descrizione from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)})+":  ";
_availability = Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select giac from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))-Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end from Venduto inner join headmov on venduto.nmov=headmov.nmov where headmov.sospeso=1  AND codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}));
if (_availability%1==0) { 
_returnvalue = _returnvalue+Common.NumberFormat(_availability,(int) (1),(int) (0));
 }else {
_returnvalue = _returnvalue+Common.NumberFormat2(_availability,(int) (1),(int) (3),(int) (3),Common.False);
 };
 }else {
_returnvalue = "Articolo non abilitato alla gestione del magazzino";
 };
if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select count(*) from distintabase where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))>0) { 
_cursor = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main.database.ExecQuery2("Select codintpadre from distintabase where codint = ?", new String[]{Common.SmartStringFormatter("",_codint)}))));
if (_flg==Common.False) { 
_returnvalue = "";};
{
final int step8 = 1;
final int limit8 = (int) (_cursor.getRowCount()-1);
_loop_counter = (int) (0);
_loop_counter = step8>0 ? _loop_counter : limit8;
for (;(step8 > 0 && _loop_counter <= limit8) || (step8 < 0 && _loop_counter >= limit8) ;_loop_counter = ((int)(0 + _loop_counter + step8))  ) {
_cursor.setPosition(_loop_counter);
_returnvalue = _returnvalue+"\n"+"Disponibilità "+mostCurrent._main.database.ExecQuerySingleResult2("Select descrizione from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))})+":  ";
_qtaer = Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select giac from anagra where codint = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))}));
_distinta = (SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._main.database.ExecQuery2("Select codint,qta from distintabase where codintpadre = ?", new String[]{Common.SmartStringFormatter("",_cursor.GetString("codintpadre"))}))));
{
final int step13 = 1;
final int limit13 = (int) (_distinta.getRowCount()-1);
_j = (int) (0);
_j = step13>0 ? _j : limit13;
for (;(step13 > 0 && _j <= limit13) || (step13 < 0 && _j >= limit13) ;_j = ((int)(0 + _j + step13))  ) {
_distinta.setPosition(_j);
_qtaer = Common.Round2(_qtaer-Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end from Venduto inner join headmov on venduto.nmov=headmov.nmov where headmov.sospeso=1  AND codint = ?", new String[]{Common.SmartStringFormatter("",_distinta.GetString("codint"))}))*_distinta.GetDouble("qta"),(int) (3));
 }
};
_distinta.Close();
if (_qtaer%1==0) { 
_returnvalue = _returnvalue+Common.NumberFormat(_qtaer,(int) (1),(int) (0));
 }else {
_returnvalue = _returnvalue+Common.NumberFormat2(_qtaer,(int) (1),(int) (3),(int) (3),Common.False);
 };
 }
};
_cursor.Close();
 };
 }else {
_returnvalue = "Articolo non trovato";
 };
 } 
       catch (Exception e49) {
			processBA.setLastException(e49);
_returnvalue = "Errore Lettura Giacenza";
 };
return _returnvalue;
}
public static int _serverport = 0;
public static String _configcl = "";
public static Timer _polltimer2 = null;
public static long _lastruntime = 0;
public static String _passphrase = "";
public static String pendingMessage = "";
public static Threading.SemaphoreWrapper myS = null;
public static SocketWrapper.UDPSocket _udpsocket = null;
public static Map _settings = null;
public static String _lasterror = "";
public static Map _contacts = null;
public static String _devicename = "";
public static Map _sessions = new Map();
public static Map _sessionbatches = new Map();
public static String _sessid = "";
public static String _ticks = "";
public static String _pagetick = "";
public static String defaultPaymentDescription = "";
public static Map lastFileByTerminal = new Map();
	public httpclient _httpclient = null;

	public static String _server_handlerequest(Servlet.ServletRequestWrapper _req, Servlet.ServletResponseWrapper _resp) throws Exception {
		try {
			myS.Lock();
			String[] _comando = new String[0];
			Arrays.fill(_comando, "");
			_comando = Common.Regex.Split("_", _req.getRequestURI().replace("/", ""));
			String _remoteip = _req.getRemoteAddress();
			// requests from addresses holding an active key must carry a valid "mk" key
			boolean _la = mostCurrent._main._v_attivakeyhttp && mostCurrent._main._activekeys.IsInitialized()
					&& mostCurrent._main._activekeys.ContainsKey(_remoteip);
			// set when the key check has already answered the request
			boolean _stop = false;
			if (_la) {
				String _cmd = _comando[0];
				if (_cmd.equals("write") || _cmd.equals("orari") || _cmd.equals("giac") || _cmd.equals("getprg")
						|| _cmd.equals("GetArticoli") || _cmd.equals("getcodtavoli") || _cmd.equals("apri")
						|| Common.IsNumber(_cmd) || _cmd.equals("lista") || _cmd.equals("unisci") || _cmd.equals("sposta")
						|| _cmd.equals("conto") || _cmd.equals("sblocca") || _cmd.equals("GetTotali")
						|| _cmd.equals("setcodtavoli")) {
					_comando[0] = "";
				}
				String _mk = _req.GetParameter("mk");
				if (!_mk.equals("")) {
					_mk = mostCurrent._mod1._decodekey(processBA, _mk);
					if (_mk.length() > 15) {
						if (Common.Not(Common.IsNumber(_mk.substring(5)))) {
							_resp.SendString("Il formato della data nella chiave non \u00e8 corretto.");
							_stop = true;
						} else {
							long _nd = (long) Double.parseDouble(_mk.substring(5));
							String _smatr = _mk.substring(0, 5);
							if (mostCurrent._main.database.ExecQuerySingleResult2("Select count(*) from Palmari where Serial = ?",
									new String[] {_smatr}).equals(BA.NumberToString(0))) {
								_resp.SendString("La matricola contenuta nella chiave non esiste sul server .");
								_stop = true;
							} else {
								long _mat = (long) Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2(
										"Select datachiave from Palmari where Serial = ?", new String[] {_smatr}));
								if (_mat > 0L && _mat >= _nd) {
									_resp.SendString("La data contenuta nella chiave non \u00e8 corretta ."
											+ Common.SmartStringFormatter("", "\n")
											+ "Eseguire il reset della chiave del palmare su RistorAndro per risolvere il problema.");
									_stop = true;
								} else {
									mostCurrent._main.database.ExecQuerySingleResult2("update Palmari set datachiave="
											+ Common.SmartStringFormatter("", _nd) + " where Serial = ?", new String[] {_smatr});
									if (!_req.GetParameter("CMD").equals("")) {
										_comando[0] = _req.GetParameter("CMD");
									} else {
										_comando[0] = _cmd;
									}
								}
							}
						}
					} else {
						_resp.SendString("Il formato della chiave non \u00e8 corretto .");
						_stop = true;
					}
				}
			}
			if (Common.Not(_stop)) {
				switch (BA.switchObjectToInt(_comando[0], "verkeys", "GetArticoli", "addcliweb", "getcodtavoli",
						"setcodtavoli", "setcoperti", "ChiamaC", "orariweb", "getsaldo", "lista", "getprg", "getimg",
						"getbk", "autenticazioneGlory", "InfinityManager", "esitoGlory", "apritav", "opertav", "recmov",
						"hello", "GetDBV", "getsospesi", "updcliente", "vendutoclient", "updanagra", "stampascontrino",
						"saldicliente", "getvar", "getvart", "getvartAll", "giac", "totali", "conto2", "conto",
						"errprt", "helloprt", "sblocca", "orari", "sacchettone", "clientvar", "datiscontrino", "sposta",
						"unisci", "write", "writeimg", "apri", "GetPrenota", "DelPrenota", "GetTotali",
						"StoriciFiltro.htm", "Login", "Login.htm", "login", "Accesso", "RepartiStorici",
						"ArticoliStorici", "IvaStorici", "PagamentiStorici", "ClientiStorici", "OperatoriStorici",
						"RepartiOggi", "ArticoliOggi", "IvaOggi", "PagamentiOggi", "ClientiOggi", "OperatoriOggi",
						"favicon.ico", "phone")) {
					case 0: {
						_resp.SendString("OK");
						break; }
					case 1: {
						_resp.SendString(_gettablereceipt((int) (Double.parseDouble(_comando[2]))));
						break; }
					case 2: {
						_saveclient(_req, _resp);
						break; }
					case 3: {
						if (_comando.length >= 3) {
							if (Common.IsNumber(_comando[2])) {
								if (mostCurrent._modfunstr.digitValue(processBA, _comando[2]) == -1.0) {
									_resp.SendString("OK" + mostCurrent._main.database.ExecQuerySingleResult("select CodWeb from versione"));
									break;
								}
							}
							if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2(
									"select count(*) from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]})) > 0.0) {
								if (_comando.length >= 4 && _comando[3].equals("1")) {
									_resp.SendString("OK"
											+ mostCurrent._main.database.ExecQuerySingleResult2("select tPWD from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]})
											+ "_"
											+ mostCurrent._main.database.ExecQuerySingleResult2("select copertiWeb from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]}));
								} else {
									_resp.SendString("OK"
											+ mostCurrent._main.database.ExecQuerySingleResult2("select tPWD from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]}));
								}
							} else {
								_resp.SendString("Errore : Il tavolo " + _comando[2] + " non \u00e8 stato trovato");
							}
						} else {
							_resp.SendString("Errore : Il comando inviato non \u00e8 corretto");
						}
						break; }
					case 4: {
						String _res = "";
						if (_comando[3].startsWith("ReseT") || mostCurrent._main.database.ExecQuerySingleResult2(
								"select tPWD from tavoli where tavolo = CAST(? AS NUMERIC)", new String[] {_comando[2]}).equals("")) {
							_comando[3] = _comando[3].replace("ReseT", "");
							_res = "OK";
							mostCurrent._main.database.ExecNonQuery2("update tavoli set  tPWD=?,memo='' where tavolo = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[3], _comando[2]}));
						} else {
							_res = "Errore";
						}
						_resp.SendString(_res);
						break; }
					case 5: {
						mostCurrent._main.database.ExecNonQuery2("update tavoli set copertiWeb=CAST(? AS NUMERIC) where tavolo = CAST(? AS NUMERIC)",
								Common.ArrayToList(new Object[] {_comando[3], _comando[2]}));
						_resp.SendString("OK");
						break; }
					case 6: {
						_notifydevices(_comando[2]);
						break; }
					case 7: {
						_resp.SendString(_orario((int) (Double.parseDouble(_comando[2])), _comando[3], (int) (Double.parseDouble(_comando[4]))));
						break; }
					case 8: {
						Common.LogImpl("6106627229", _comando[1], 0);
						_resp.SendString(_getsaldocliente(_comando[1]));
						break; }
					case 9: {
						if (_comando.length != 2 && _comando[2].equals(mostCurrent._main._v_mver)) {
							if (mostCurrent._main._v_clientconnected) {
								_resp.SendString("Non \u00e8 possibile collegarsi ad un client");
							} else {
								_resp.SendString(_listatavoli());
							}
						} else if (_comando.length == 2) {
							_resp.SendString("Errore dati dal server");
						} else {
							_resp.SendString("Errore Versione Programma");
						}
						break; }
					case 10: {
						_getprg(_resp, _comando[2]);
						break; }
					case 11: {
						_getzip(_resp);
						break; }
					case 12: {
						_getbackup(_resp);
						break; }
					case 13: {
						_authenticateglory(_resp);
						break; }
					case 14: {
						String _comandoinf = _req.GetParameter("Comando");
						String _esito = _req.GetParameter("Esito");
						switch (BA.switchObjectToInt(_comandoinf.trim(), "Eroga", "Messaggio")) {
							case 0: {
								if (!_esito.equals("")) {
									Common.CallSubNew2(processBA, mostCurrent._main.getObject(), "MessaggioErogazioneInfinity", _esito);
								}
								break; }
							case 1: {
								if (!_esito.equals("")) {
									Common.CallSubNew3(processBA, mostCurrent._main.getObject(), "MsgboxOnlyA", _esito, false);
								}
								break; }
							default: {
								mostCurrent._mod1._showerror(processBA, "Comando Infinity Manager non gestito: " + _comandoinf + " - " + _esito);
								break; }
						}
						break; }
					case 15: {
						String _esito = _req.GetParameter("esito");
						String _resuduo = _req.GetParameter("resuduo");
						if (Common.Not(_esito.contains("Livelli Bassi") && mostCurrent._main._v_livellibassi)) {
							if (Common.Not(_esito.contains("Errore Glory")) || Common.Not(mostCurrent._main._v_gloryattivo)) {
								Common.CallSubDelayed3(processBA, getObject(), "HandleGlory", _esito, _resuduo);
							}
						}
						_resp.SendString("OK");
						break; }
					case 16: {
						if (!_comando[4].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else {
							_exporttavolo(_resp, _comando[1], _comando[3]);
						}
						break; }
					case 17: {
						if (!_comando[4].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2(
								"select count(*) from tavoli where tavolo =CAST(? AS NUMERIC)", new String[] {_comando[1]})) > 0.0) {
							int _rifheadmov = (int) (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2(
									"select rifheadmov from tavoli where tavolo =CAST(? AS NUMERIC)", new String[] {_comando[1]})));
							if (_rifheadmov == 0) {
								_resp.SendString("Nessuno");
							} else {
								_resp.SendString(mostCurrent._main.database.ExecQuerySingleResult("Select operatore from headmov where nmov = " + BA.NumberToString(_rifheadmov)));
							}
						} else {
							_resp.SendString("Errore Tavolo non trovato");
						}
						break; }
					case 18: {
						if (!_comando[3].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else {
							_sendrecallfile(_resp, _comando[1], _comando[2]);
						}
						break; }
					case 19: {
						registered: {
							if (mostCurrent._main._serverready) {
								if (_comando[3].equals(mostCurrent._main._v_mver) && _comando.length == 4 && !(Double.parseDouble(_comando[1]) < 1.0)) {
									if (mostCurrent._main._cursorregistratori.IsInitialized()) {
										if (Double.parseDouble(_comando[1]) > mostCurrent._main._cursorregistratori.getRowCount()) {
											break registered;
										}
									}
									mostCurrent._main._cursorregistratori.setPosition((int) (Double.parseDouble(_comando[1]) - 1.0));
									if (!mostCurrent._main._cursorregistratori.GetString("IP").trim().equals(_req.getRemoteAddress())) {
										_resp.SendString("Errore .... Il terminale " + _comando[1] + " risulta avere un indirizzo IP diverso.");
										break;
									}
									if (mostCurrent._main._cursorregistratori.GetInt("stato") <= 1 && !_comando[2].equals(BA.NumberToString(1))) {
										if (mostCurrent._main._cursorregistratori.GetInt("stato") == 0) {
											_resp.SendString("Errore .... Il terminale non risulta essere abilitato sul server.");
											break;
										}
										_resp.SendString("OK");
										break;
									}
									_sendvariazioni(_resp, _comando[1]);
									mostCurrent._main.database.ExecNonQuery2("update clients set stato =1 where codice = CAST(? AS NUMERIC)",
											Common.ArrayToList(new Object[] {_comando[1]}));
									mostCurrent._main._cursorregistratori = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
											mostCurrent._main.database.ExecQuery("Select * from clients order by codice"));
									break;
								}
							}
						}
						if (!_comando[3].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else if (Common.Not(mostCurrent._main._serverready)) {
							_resp.SendString("Errore: Il server risulta essere in fase di avvio");
						} else if (mostCurrent._main._cursorregistratori.IsInitialized()
								&& Double.parseDouble(_comando[1]) > mostCurrent._main._cursorregistratori.getRowCount()) {
							_resp.SendString("Errore: Il codice del terminale non \u00e8 valido");
						} else {
							_resp.SendString("Errore Struttura dati inviati al server");
						}
						if (mostCurrent._main._serverready && mostCurrent._main._cursorregistratori.IsInitialized()) {
							mostCurrent._main.database.ExecNonQuery2("update clients set stato =3 where codice = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[1]}));
							mostCurrent._main._cursorregistratori = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
									mostCurrent._main.database.ExecQuery("Select * from clients order by codice"));
						}
						break; }
					case 20: {
						_exportbookings(_resp, _req.GetParameter("query"));
						break; }
					case 21: {
						_sendsuspendeddocs(_resp, _comando[1]);
						break; }
					case 22: {
						_receiveclientfile(_req, _resp);
						break; }
					case 23: {
						_receivearchive(_req, _resp, _comando[1]);
						break; }
					case 24: {
						_receiveupload(_req, _resp);
						break; }
					case 25: {
						_receivereceipt(_req, _resp);
						break; }
					case 26: {
						if (_comando.length < 2) {
							_resp.SendString("Errore di comunicazione con il server...");
							break;
						}
						String _codcli = _comando[3];
						if (_comando[2].startsWith("get")) {
							if (_comando[2].endsWith("punti")) {
								_resp.SendString("cliente_" + _comando[2] + "_" + _codcli + "_"
										+ mostCurrent._main.database.ExecQuerySingleResult2("Select punti from clienti where codice = ?", new String[] {_codcli}));
							} else {
								_resp.SendString("cliente_" + _comando[2] + "_" + _codcli + "_"
										+ mostCurrent._main.database.ExecQuerySingleResult2("Select prep from clienti where codice = ?", new String[] {_codcli}));
							}
						} else if (_comando[2].startsWith("set")) {
							if (_comando[2].endsWith("punti")) {
								int _punti = (int) mostCurrent._modfunstr.digitValue(processBA, _comando[4]);
								mostCurrent._main.database.ExecNonQuery2("update clienti set punti = punti + " + BA.NumberToString(_punti) + " where codice = ?",
										Common.ArrayToList(new Object[] {_codcli}));
								_resp.SendString("cliente_" + _comando[2] + "_" + _codcli + "_"
										+ mostCurrent._main.database.ExecQuerySingleResult2("Select punti from clienti where codice = ?", new String[] {_codcli}));
							} else {
								double _prep = Double.parseDouble(_comando[4]);
								mostCurrent._main.database.ExecNonQuery2("update clienti set prep = prep + " + BA.NumberToString(_prep) + " where codice = ?",
										Common.ArrayToList(new Object[] {_codcli}));
								_resp.SendString("cliente_" + _comando[2] + "_" + _codcli + "_"
										+ mostCurrent._main.database.ExecQuerySingleResult2("Select prep from clienti where codice = ?", new String[] {_codcli}));
							}
						}
						break; }
					case 27: {
						if (!_comando[1].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else {
							_sendvariazioni(_resp, _comando[2]);
						}
						break; }
					case 28: {
						_sendsospesi(_resp, _comando[1], false);
						break; }
					case 29: {
						_sendsospesi(_resp, _comando[1], true);
						break; }
					case 30: {
						if (_comando.length == 2 || !_comando[2].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else {
							_resp.SendString(_getavailabilitytext(_comando[1]));
						}
						break; }
					case 31: {
						_resp.SendString(emptyResult());
						break; }
					case 32: {
						try {
							mostCurrent._main.database.ExecNonQuery2("update tavoli set ricconto=1 where tavolo = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[1]}));
						} catch (Exception e) {
							processBA.setLastException(e);
							_resp.SendString("Errore");
						}
						if (mostCurrent._main._pagenumber >= 10 && mostCurrent._main._pagenumber < 100 || mostCurrent._main._v_modalitaautomatica) {
							mostCurrent._main._whereclause = " and tipo =" + BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _comando[1] + " ";
							Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
							mostCurrent._main._whereclause = "";
						} else {
							Common.CallSubNew2(processBA, "Main", "ShowMsgConto", "Richiesto il conto dal tavolo " + _comando[1]);
						}
						int[] _tavoli = {(int) Double.parseDouble(_comando[1])};
						Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(), "SendVariazioneTavoloAiClient", _tavoli, _comando[2]);
						_resp.SendString("Ok");
						break; }
					case 33: {
						try {
							mostCurrent._main.database.ExecNonQuery2("update tavoli set ricconto=1 where tavolo = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[1]}));
						} catch (Exception e) {
							processBA.setLastException(e);
							_resp.SendString("Errore");
						}
						if (mostCurrent._main._pagenumber >= 10 && mostCurrent._main._pagenumber < 100 || mostCurrent._main._v_modalitaautomatica) {
							mostCurrent._main._whereclause = " and tipo =" + BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _comando[1] + " ";
							Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
							mostCurrent._main._whereclause = "";
						} else {
							Common.CallSubNew2(processBA, "Main", "ShowMsgConto", "Richiesto il conto dal tavolo " + _comando[1]);
						}
						if (mostCurrent._main._serverready) {
							int[] _tavoli = {(int) Double.parseDouble(_comando[1])};
							Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(), "SendVariazioneTavoloAiClient", _tavoli, mostCurrent._main._v_numcassa);
						}
						_resp.SendString("Ok");
						break; }
					case 34: {
						_resp.SendString("Ok");
						Common.CallSubNew(processBA, mostCurrent._main.getObject(), "UpdTabStampe");
						break; }
					case 35: {
						_resp.SendString("Ok");
						mostCurrent._main._printererrors = 0;
						break; }
					case 36: {
						try {
							if (mostCurrent._main.database.ExecQuerySingleResult2("select count(*) from tavoli where tavolo = CAST(? AS NUMERIC) and inmodifica=0 and lock=1",
									new String[] {_comando[1]}).equals(BA.NumberToString(0))) {
								_resp.SendString("Non \u00e8 possibile sbloccare il tavolo");
								break;
							}
							mostCurrent._main.database.ExecNonQuery2("update tavoli set inmodifica=0,lock=0,unlocktable=0,stampap=0 where tavolo = CAST(? AS NUMERIC)",
									Common.ArrayToList(new Object[] {_comando[1]}));
							if (mostCurrent._main._pagenumber >= 10 && mostCurrent._main._pagenumber < 100 || mostCurrent._main._v_modalitaautomatica) {
								mostCurrent._main._whereclause = " and tipo =" + BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _comando[1] + " ";
								Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
								mostCurrent._main._whereclause = "";
							}
							if (mostCurrent._main._serverready) {
								int[] _tavoli = {(int) Double.parseDouble(_comando[1])};
								Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(), "SendVariazioneTavoloAiClient", _tavoli, mostCurrent._main._v_numcassa);
							}
							_resp.SendString("Ok");
						} catch (Exception e) {
							processBA.setLastException(e);
							_resp.SendString("Errore");
						}
						break; }
					case 37: {
						if (mostCurrent._main._v_asportoora) {
							_resp.SendString(_getriepilogoorari());
						} else {
							_resp.SendString("disabilitato");
						}
						break; }
					case 38: {
						String _nomefile = _req.GetUploadedFile("upfile");
						_resp.SendString("OK");
						Common.CallSubDelayed2(processBA, getObject(), "HandleUploadBila", _nomefile);
						break; }
					case 39: {
						if (mostCurrent._main._v_ipserver.equals("")) {
							_resp.SendString("Impostare l'indirizzo IP sul Client ");
						} else {
							_resp.SendString("");
							Common.CallSubNew2(processBA, mostCurrent._httpclient.getObject(), "GetVariazioniDaClient", "getvardaclient");
						}
						break; }
					case 40: {
						_resp.SendString("ok");
						_updateheadmovement(_comando);
						break; }
					case 41: {
						_resp.SendString(_spostatavolo(_comando[1], _comando[2], _comando[3]));
						break; }
					case 42: {
						_resp.SendString(_uniscitavolo(_comando[1], _comando[2], _comando[3]));
						break; }
					case 43: {
						_receivesaleupload(_req, _resp);
						break; }
					case 44: {
						_receiveimage(_req, _resp);
						break; }
					case 45: {
						if (_comando.length == 1 || !_comando[1].equals(mostCurrent._main._v_mver)) {
							_resp.SendString("Errore Versione Programma");
						} else if (mostCurrent._main._v_clientconnected) {
							_resp.SendString("Non \u00e8 possibile collegarsi ad un client");
						} else {
							_resp.SendString("okapri");
						}
						break; }
					case 46: {
						_sendbookinglist(_resp);
						break; }
					case 47: {
						_resp.SendString(_delprenota(_comando[1]));
						break; }
					case 48: {
						_resp.SendString(_gettotali((int) (Double.parseDouble(_comando[1]))));
						break; }
					case 49: {
						String _ss = _validatesession(_req, true);
						if (_ss.equals("")) {
							String _rpt = TextUtils.htmlEncode(_req.GetParameter("rpt"));
							_ss = File.GetText(File.getDirAssets(), "StoriciFiltro.htm").replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente)
									.replace("%NOMERAPPORTO%", _rpt).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 50:
					case 51:
					case 52: {
						_resp.SetContentType("text/html");
						_resp.SendString(File.GetText(File.getDirAssets(), "Login.htm").replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente));
						break; }
					case 53: {
						String _misvuota;
						if (mostCurrent._main._v_musers.equals("") || mostCurrent._main._v_mpwds.equals("")) {
							_misvuota = "<DIV align=center><B><font size='6' color='red'>Configurare UserName e Password per attivare il sistema ...</font></B></DIV>";
							_misvuota = _misvuota + File.GetText(File.getDirAssets(), "Login.htm").replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente);
						} else if (!_req.GetParameter("username").equals(mostCurrent._main._v_musers) || !_req.GetParameter("password").equals(mostCurrent._main._v_mpwds)) {
							_misvuota = "<DIV align=center><B><font size='6' color='red'>Nome utente o Password non corretti ...</font></B></DIV>";
							_misvuota = _misvuota + File.GetText(File.getDirAssets(), "Login.htm").replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente);
						} else {
							String _ssn = BA.NumberToString(mostCurrent._mod1._newsessionid(processBA));
							_sessions.Put(_ssn, _sessions.getSize());
							_misvuota = File.GetText(File.getDirAssets(), "HeadStampe") + File.GetText(File.getDirAssets(), "FootStampe");
							_misvuota = _misvuota.replace("%FILTRO%", "Selezionare una stampa dall'elenco");
							_misvuota = _misvuota.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", "").replace("%TICK%", _ssn);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_misvuota);
						break; }
					case 54: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(" + _passphrase + ") Is Null Then 0 Else sum(" + _passphrase
									+ ") End  from Venduto where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg'");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 55: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(importo+importo2) Is Null Then 0 Else sum(importo+importo2) End  from Venduto where sospeso =0 and brep = 0",
									"Select  case when sum(qta) Is Null Then 0 Else sum(qta) End  from Venduto "
									+ "where sospeso =0 And brep = 0\n\t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' \n \t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codice,1,2))<>'vv' ");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 56: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(" + _passphrase + ") Is Null Then 0 Else sum(" + _passphrase
									+ ") End  from Venduto where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg'");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 57: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from CausaliPagamenti where sospeso =0 ",
									"Select  case when sum(qta) Is Null Then 0 Else sum(qta) End  from CausaliPagamenti where sospeso =0 ");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 58: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(totale) Is Null Then 0 Else sum(totale) End  from headmov where sospeso =0 ",
									"Select  count(*)  from headmov where sospeso =0 ");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 59: {
						String _sa = _validatesession(_req, true);
						if (_sa.equals("")) {
							_sa = _buildreporthtml(_req, _sa, _comando[0],
									"Select  case when sum(totale) Is Null Then 0 Else sum(totale) End  from headmov where sospeso =0 ",
									"Select  count(*)  from headmov where sospeso =0 ");
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_sa);
						break; }
					case 60: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildstampereport(processBA, mostCurrent._main.database,
									"Select  reparto as Codice,max(reparti.descrizione) as descrizione,sum(" + _passphrase
									+ ") As Qta,sum(importo) as Importo ,sum(prezzov*qta) - sum(importo) as Sconto  from Venduto inner join reparti on reparti.codice = venduto.reparto  where sospeso =0 and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg' group by reparto order by reparto ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(" + _passphrase + ") Is Null Then 0 Else sum(" + _passphrase
									+ ") End  from Venduto where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg'")
									.replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 61: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildstampereport(processBA, mostCurrent._main.database,
									"Select  codint as Codice,descrizione,sum(qta) As Qta,sum(importo+importo2) as Importo ,\tsum(prezzov*qta) - sum(importo) As Sconto  from Venduto "
									+ "where sospeso =0 And brep = 0\n\t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' \n \t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codice,1,2))<>'vv' "
									+ " group by codint,descrizione order by Qta desc limit 1000 ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(qta) Is Null Then 0 Else sum(qta) End  from Venduto "
									+ "where sospeso =0 And brep = 0\n\t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' \n \t\t\t\t\t\t\t\t\t\t\t\tAnd lower(substr(venduto.codice,1,2))<>'vv' ")
									.replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente)
									.replace("%NOMERAPPORTO%", "Articoli pi\u00f9 venduti (Massimo 1000 righe)").replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 62: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildstampereport(processBA, mostCurrent._main.database,
									"Select  iva as Codice,max(iva.descrizione) as descrizione,sum(" + _passphrase
									+ ") As Qta,sum(importo) as Importo ,sum(prezzov*qta) - sum(importo) as Sconto  from Venduto inner join iva on iva.codice = venduto.iva  where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' group by iva order by iva ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from Venduto where sospeso =0 ",
									"Select  case when sum(" + _passphrase + ") Is Null Then 0 Else sum(" + _passphrase
									+ ") End  from Venduto where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg'")
									.replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 63: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildstampereport(processBA, mostCurrent._main.database,
									"Select  Codice,max(descrizione) as descrizione,sum(qta) As Qta,sum(importo) as Importo  from CausaliPagamenti  where sospeso =0  group by codice order by codice",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(importo) Is Null Then 0 Else sum(importo) End  from CausaliPagamenti where sospeso =0 ",
									"Select  case when sum(qta) Is Null Then 0 Else sum(qta) End  from CausaliPagamenti where sospeso =0 ")
									.replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 64: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildstampereport(processBA, mostCurrent._main.database,
									"Select  cliente as Codice,max(clides) as descrizione,count(*) As Qta,sum(totale) as Importo  from headmov  where sospeso =0  group by codice order by codice ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(totale) Is Null Then 0 Else sum(totale) End  from headmov where sospeso =0 ",
									"Select  count(*)  from headmov where sospeso =0 ").replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 65: {
						String _ss = _validatesession(_req, false);
						if (_ss.equals("")) {
							_ss = mostCurrent._dbutil._buildstampereport(processBA, mostCurrent._main.database,
									"Select  operatore as Codice,opdes as descrizione,count(*) As Qta,sum(totale) as Importo  from headmov  where sospeso =0  group by codice,opdes order by codice ",
									(String[]) Common.Null, 0, false, 3, 4, -1,
									"Select  case when sum(totale) Is Null Then 0 Else sum(totale) End  from headmov where sospeso =0 ",
									"Select  count(*)  from headmov where sospeso =0 ").replace("%FILTRO%", "");
							_ss = _ss.replace("%NOMENEGOZIO%", mostCurrent._main._v_mdesmittente).replace("%NOMERAPPORTO%", _comando[0]).replace("%TICK%", _ticks);
						}
						_resp.SetContentType("text/html");
						_resp.SendString(_ss);
						break; }
					case 66: {
						_resp.SendString("");
						break; }
					case 67: {
						_resp.SendString("ok");
						if (mostCurrent._mod1.callbackModule.equals("Main")) {
							Common.CallSubNew3(processBA, "Main", "GestisciTelefonata", _comando[1], true);
						} else {
							mostCurrent._mod1._gestisciTelefonata(processBA, _comando[1], true);
						}
						break; }
					default: {
						if (Common.IsNumber(_comando[0])) {
							_resp.SendString(_opentable((int) (Double.parseDouble(_comando[0])), _comando[1], _comando[2]));
						} else {
							_resp.SendString("Errore ");
						}
						break; }
				}
			}
			myS.Unlock();
		} catch (Exception e) {
			processBA.setLastException(e);
			mostCurrent._mod1._showerror(processBA, Common.LastException(processBA).getMessage());
			_resp.setStatus(500);
			_resp.SendString("Errore: " + BA.ObjectToString(Common.LastException(processBA)));
			myS.Unlock();
		}
		return "";
	}

/*
 * Runs the app's HTTP server as an Android foreground service and sets up state shared across the
 * process. On creation it starts the server, initializes logging and service data, and shows a
 * persistent notification. It then prepares a semaphore, opens a UDP socket when the main activity
 * is not running, and starts polling timers. Because everything lives in static fields,
 * _service_create must finish before other code touches them.
 */

    private ServiceHelper _service;

public static String  _service_create() throws Exception{
// The server must be initialized before Start; its events are raised under the "Server" prefix.
_server.Initialize(processBA,"Server");
_server.Start(_serverport);
mostCurrent._main._serverready = true;
_settings.Initialize();
NotificationWrapper noti = new NotificationWrapper();
noti.Initialize();
noti.setIcon("icon");
noti.SetInfoNew(processBA,BA.ObjectToCharSequence("Http Server in esecuzione"),BA.ObjectToCharSequence(""),(mostCurrent.mainActivity.getObject()));
_contacts.Initialize();
_sessions.Initialize();
_sessionbatches.Initialize();
lastFileByTerminal.Initialize();
// The notification must be fully built before this call, since StartForeground posts it with id 1.
mostCurrent._service.StartForeground(1,(Notification)(noti.getObject()));
myS.Initialize(anywheresoftware.b4a.keywords.Common.True);
// The caller ID socket is only opened while the main activity is not running
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainActivity.mainRunning)) { 
// Listens on port 3520 with an 8000-byte receive buffer; packets arrive through udpCallerID event
// handlers.
_udpsocket.Initialize(processBA,"udpCallerID",(int) (3520),(int) (8000));
 };
// Intervals are in milliseconds: 15000 is 15 s, 50000 is 50 s, and the 1000 ms receipt timer is
// left disabled here.
pollTimer.Initialize(processBA,"Timer1",(long) (15000));
pollTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_polltimer2.Initialize(processBA,"TimerUpdStatoTavoli",(long) (50000));
_polltimer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
autoReceiptTimer.Initialize(processBA,"TimerScontrinoAuto",(long) (1000));
autoReceiptTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
// Reads an asset text file, encodes it with xorHexEncode and a fixed key, and replaces the empty
// pendingMessage default.
pendingMessage = mostCurrent.dialogModule._xorhexencode(processBA,anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"01-01-StrutturaRicevuta.txt"),"nf0\u00e8c2m3c3f xc");
return "";
}
/**
 * The destroy, start and task-removed callbacks do nothing and return an empty string.
 */
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}

/*
 * Moves the open order of one restaurant table onto another in Main's database and keeps the
 * clients and screen in step. _spostatavolo first checks the destination with count queries and
 * returns an Italian message when it refuses. If both tables hold an order, it merges them. It
 * then copies the source row's state onto the destination and resets the source. Next it re-points
 * unlocktable links, notifies clients through httpclient's SendVariazioneTavoloAiClient in server
 * mode, refreshes Main through CambiaPagina and may print a notice. All shared state is reached
 * through mostCurrent's module fields.
 */

	/**
	 * Moves the order of table ntavold onto table ntavdest.
	 * Returns "OK" on success, a message explaining the refusal, or "" on error.
	 */
	public static String _spostatavolo(String _ntavold, String _ntavdest, String _cassa) throws Exception {
		try {
			// Table identifiers are numbers and are written into the statements below as such
			Double.parseDouble(_ntavold);
			// A non-numeric identifier throws here, so the outer catch logs it and the method
			// returns "".
			Double.parseDouble(_ntavdest);
			// The parsed cassa picks the notification path. Below 10000 in server mode sets
			// _feconv, above 10000 sets _ferecall, and exactly 10000 sets neither.
			boolean _feconv = mostCurrent.stringFunctions.digitValue(processBA, _cassa) < 10000.0
					&& mostCurrent._main._useserver;
			boolean _ferecall = mostCurrent.stringFunctions.digitValue(processBA, _cassa) > 10000.0
					&& mostCurrent._main._useserver;
			String _funziona;
			// Query results come back as text, so a count is compared with the string form of 0.
			if (mostCurrent._main.database.ExecQuerySingleResult("select count(*) from tavoli where tavolo = "
					+ _ntavdest).equals(BA.NumberToString(0))) {
				_funziona = "TAVOLO NON TROVATO";
			} else if (mostCurrent._main.database.ExecQuerySingleResult("select count(*) from tavoli where lock=0 and inmodifica=0 and tavolo = "
					+ _ntavdest).equals(BA.NumberToString(0))) {
				_funziona = "TAVOLO BLOCCATO";
			} else {
				// Outside the _feconv case, a venduto.csv still present in the cassa folder under
				// basepath stops the move at once with no logging.
				if (Common.Not(_feconv)) {
					if (File.Exists(mostCurrent._main._v_datafolder + "/" + _cassa.trim(), "venduto.csv")) {
						return "TAVOLO NON ANCORA ELABORATO DAL SERVER";
					}
				}
				// This is a text comparison, so only an identifier equal to the string form of 0
				// is rejected here.
				if (_ntavdest.equals(BA.NumberToString(0))) {
					_funziona = "TAVOLO NON VALIDO";
				} else {
					if (!mostCurrent._main.database.ExecQuerySingleResult("Select count(*) from tavoli where tavolo = "
							+ _ntavdest + " and inmodifica =0 and lock=0").equals(BA.NumberToString(0))) {
						// The destination must also appear on a page numbered 10 to 99 as an entry
						// of type _t_tavolo. Failing this check or the lock check falls through to
						// "TAVOLO NON DISPONIBILE".
						if (!mostCurrent._main.database.ExecQuerySingleResult("select count(*) from pagine where pagina >=10 and pagina <100 and tipo = "
								+ BA.NumberToString(mostCurrent._main._t_tavolo) + " and  valore = " + _ntavdest)
								.equals(BA.NumberToString(0))) {
							// rifheadmov is the table's order number, and 0 means no order,
							// matching the reset applied to the source later.
							long _nmovarco = (long) Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "
									+ _ntavold));
							long _nmovdest = (long) Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "
									+ _ntavdest));
							// Both tables have an open order: merge the destination's rows into the source order
							if (_nmovarco > 0L && _nmovdest > 0L) {
								SQL.CursorWrapper _curv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
										mostCurrent._main.database.ExecQuery("Select qtacondecimali,totcre,chiave from venduto where nmov = "
										+ BA.NumberToString(_nmovarco)));
								if (_curv.getRowCount() > 0) {
									// Each source row's totcre is offset by the source table
									// number times 10000, and the result is written to both
									// qtacondecimali and totcre. For example, table 5 with totcre
									// 3 gives 50003.
									long _li = (long) (Double.parseDouble(_ntavold) * 10000.0);
									for (int _t2 = 0; _t2 <= _curv.getRowCount() - 1; _t2++) {
										_curv.setPosition(_t2);
										// A failing row is logged and the loop goes on, so one bad
										// row does not stop the merge.
										try {
											int _qta = (int) (_curv.GetInt("totcre") + _li);
											mostCurrent._main.database.ExecNonQuery("update venduto set qtacondecimali= "
													+ BA.NumberToString(_qta) + ",totcre='" + BA.NumberToString(_qta)
													+ "' where chiave=" + BA.NumberToString(_curv.GetLong("chiave")));
										} catch (Exception e) {
											processBA.setLastException(e);
											mostCurrent._mod1._writeerrorlog(processBA,
													Common.LastException(processBA).getMessage());
										}
									}
								}
								_curv.Close();
								// The destination rows move under the source order before the sum
								// is taken, so the table total includes them. The destination
								// header is then deleted.
								mostCurrent._main.database.ExecNonQuery("update venduto set nmov =  "
										+ BA.NumberToString(_nmovarco) + " where nmov = " + BA.NumberToString(_nmovdest));
								String _punt = mostCurrent._main.database.ExecQuerySingleResult("select sum(importo) from venduto where nmov = "
										+ BA.NumberToString(_nmovarco));
								mostCurrent._main.database.ExecNonQuery("update tavoli set importo = "
										+ _punt + " where tavolo = " + _ntavold);
								mostCurrent._main.database.ExecNonQuery("delete from headmov where nmov = "
										+ BA.NumberToString(_nmovdest));
							}
							// Copy the source table's state onto the destination, then reset the source
							SQL.CursorWrapper _curs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
									mostCurrent._main.database.ExecQuery("Select * from tavoli where tavolo = " + _ntavold));
							_curs.setPosition(0);
							// The source order's rows with codint 888888 or 888889 have their qta
							// summed into coperti, with 0 when there are none. After a merge, this
							// order also holds the destination's rows.
							String _coperti = mostCurrent._main.database.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "
									+ _curs.GetString("rifheadmov"));
							// Cursor values are concatenated as raw SQL text. In importo, a comma
							// is replaced with a dot so that a decimal such as 12,50 stays one
							// number.
							mostCurrent._main.database.ExecNonQuery("update tavoli set uscita="
									+ _curs.GetString("uscita") + ",stampap=" + _curs.GetString("stampap")
									+ ",ricconto=" + _curs.GetString("ricconto") + ",rifheadmov="
									+ _curs.GetString("rifheadmov") + ",coperti=" + _coperti + ",addturni="
									+ _curs.GetString("addturni") + ",importo = "
									+ _curs.GetString("importo").replace(",", ".") + ",unlocktable = "
									+ _curs.GetString("unlocktable") + " where tavolo = " + _ntavdest);
							mostCurrent._main.database.ExecNonQuery("update tavoli set timein=(select timein from tavoli where tavolo = "
									+ _ntavold + ") where tavolo = " + _ntavdest);
							mostCurrent._main.database.ExecNonQuery("update tavoli set timelast=(select timelast from tavoli where tavolo = "
									+ _ntavold + ") where tavolo = " + _ntavdest);
							// The source is reset only after all its values have been copied to
							// the destination, and tPWD gets a fresh random value.
							mostCurrent._main.database.ExecNonQuery("update tavoli set tPWD=random(),uscita=0,rifheadmov=0,coperti=0,addturni=0,importo =0,unlocktable = 0,ricconto=0,stampap=0 where tavolo = "
									+ _ntavold);
							boolean _vuoltavoli = false;
							if (mostCurrent._main._useserver) {
								// Tables linked to the source through unlocktable are collected
								// together with the source and destination. They are re-linked to
								// the destination, and the whole set is sent to clients.
								if (Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult("select count(*) from tavoli where unlocktable ="
										+ _ntavold)) > 0.0) {
									SQL.CursorWrapper _cursUnlock = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
											mostCurrent._main.database.ExecQuery("select tavolo from tavoli where unlocktable ="
											+ _ntavold));
									List _lista = new List();
									_lista.Initialize();
									for (int _t2 = 0; _t2 <= _cursUnlock.getRowCount() - 1; _t2++) {
										_cursUnlock.setPosition(_t2);
										_lista.Add(_cursUnlock.GetInt("tavolo"));
									}
									// The two identifiers go in as strings, and ObjectToNumber
									// turns them into ints when the array is built.
									_lista.Add(_ntavold);
									_lista.Add(_ntavdest);
									mostCurrent._main.database.ExecNonQuery("update tavoli set unlocktable="
											+ _ntavdest + " where unlocktable = " + _ntavold);
									int[] _elenco = new int[_lista.getSize()];
									for (int _t2 = 0; _t2 <= _lista.getSize() - 1; _t2++) {
										_elenco[_t2] = (int) BA.ObjectToNumber(_lista.Get(_t2));
									}
									String _numcassa;
									// The sender id is the caller's cassa under _feconv, and
									// Main's own _v_numcassa otherwise.
									if (_feconv) {
										_numcassa = _cassa;
									} else {
										_numcassa = mostCurrent._main._v_numcassa;
									}
									Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(),
											"SendVariazioneTavoloAiClient", _elenco, BA.ObjectToString(_numcassa));
									// Only this branch sets the flag, which makes the refresh
									// below redraw the whole page.
									_vuoltavoli = true;
								} else if (_feconv) {
									int[] _elenco = {(int) Double.parseDouble(_ntavold), (int) Double.parseDouble(_ntavdest)};
									Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(),
											"SendVariazioneTavoloAiClient", _elenco, _cassa);
								} else if (_ferecall) {
									int[] _elenco = {(int) Double.parseDouble(_ntavold), (int) Double.parseDouble(_ntavdest)};
									Common.CallSubNew3(processBA, mostCurrent._httpclient.getObject(),
											"SendVariazioneTavoloAiClient", _elenco, mostCurrent._main._v_numcassa);
								}
							} else {
								// Without the server, the links are still moved to the
								// destination, but no client is told.
								mostCurrent._main.database.ExecNonQuery("update tavoli set unlocktable = "
										+ _ntavdest + " where unlocktable = " + _ntavold);
							}
							// Refresh the table page in Main
							if ((mostCurrent._main._pagenumber >= 10 && mostCurrent._main._pagenumber < 100)
									|| mostCurrent._main._v_modalitaautomatica) {
								// Otherwise the page is refreshed twice, with _wherecopte narrowed
								// first to the source entry and then to the destination. The
								// filter is cleared to "" after either path.
								if (_vuoltavoli) {
									Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
									mostCurrent._main._whereclause = "";
								} else {
									mostCurrent._main._whereclause = " and tipo ="
											+ BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _ntavold + " ";
									Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
									mostCurrent._main._whereclause = " and tipo ="
											+ BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _ntavdest + " ";
									Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
									mostCurrent._main._whereclause = "";
								}
							}
							_curs.Close();
							if (mostCurrent._main._v_stampasposta) {
								String _punt = "Tavolo " + _ntavold + " si sposta sul " + _ntavdest;
								if (mostCurrent._main._v_stampasala) {
									_punt = mostCurrent._mod1._gettablelabel(processBA, _ntavold) + " si sposta su "
											+ mostCurrent._mod1._gettablelabel(processBA, _ntavdest);
								}
								// The notice, using labels from getTableLabel when _v_stampasala
								// is set, is printed only when cassa is 10000 or more.
								if (Double.parseDouble(_cassa) >= 10000.0) {
									mostCurrent._mod1._printallprinters(processBA, Common.True, Common.False, _punt);
								}
							}
							return "OK";
						}
					}
					_funziona = "TAVOLO NON DISPONIBILE";
				}
			}
			return _funziona;
		} catch (Exception e) {
			processBA.setLastException(e);
			mostCurrent._mod1._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
			return "";
		}
	}

/*
 * Runs as a background service that holds shared timers and state for a point-of-sale app,
 * reaching the main, httpclient and mod1 modules through mostCurrent. In client mode the poll
 * timer imports sales files from the folder of each active handheld and then prints pending
 * receipts; in server mode it pings clients instead. One-shot timers start automatic receipt
 * printing and the refresh of table changes. Text builders list upcoming takeaway pickup times,
 * either with the quantities booked per department or with an OK/NO availability flag.
 * Cash-machine result codes are turned into messages, and UDP packets are routed as barcodes or
 * caller-id data, with failures written to mod1's error log.
 */

/**
 * Starts the resumable sub with no parent, so this call returns as soon as the sub first waits.
 */
public static void  _stampariepilogogestioneglory(String _report) throws Exception{
new ResumableSub_StampaRiepilogoGestioneGlory(null,_report).resume(processBA, null);
}
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cnt = null;
int _i = 0;
// remembers the running sub for error reports
mostCurrent._mod1.currentSubName = "Sub Timer1_Tick";
try {
if (mostCurrent._main._useserver) { 
// Any interval other than 92000 marks the first server tick: receipts are printed once and the
// interval is switched, so every later tick only sends the hello to clients.
if (pollTimer.getInterval()!=92000) { 
mostCurrent._mod1.printPendingOrders(processBA,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
pollTimer.setInterval((long) (92000));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._httpclient.getObject(),"SendHelloDaClient");
 };
 }else {
// Once the client poll runs at the 92000 interval, each tick is skipped unless printer checking is
// on; the first tick always goes through.
if (pollTimer.getInterval()==92000 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._main._v_verificastampanti)) { 
return "";
 };
if (pollTimer.getInterval()!=92000) { 
pollTimer.setInterval((long) (92000));};
_cnt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Only active handhelds are read, ordered by serial, so their sales files are imported in a stable
// order.
_cnt.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("Select * from Palmari where Attivo = 1  order by Serial")));
if (_cnt.getRowCount()>0) { 
{
final int step16 = 1;
final int limit16 = (int) (_cnt.getRowCount()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16))  ) {
_cnt.setPosition(_i);
currentFolder = mostCurrent._main._v_datafolder+"/"+_cnt.GetString("Serial");
// The folder is the base folder plus the serial, for example base "/x" and serial "A1" give
// "/x/A1/VENDUTO".
_importvendfile(currentFolder+"/VENDUTO",_cnt.GetString("Serial"),anywheresoftware.b4a.keywords.Common.False,(int) (0),(long) (0));
 }
};
 };
// Receipts are printed after every handheld's file has been imported, so this one pass covers all
// of them.
mostCurrent._mod1.printPendingOrders(processBA,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False);
// The cursor is closed only in the client branch, the only branch that opens it.
_cnt.Close();
 };
 } 
       catch (Exception e33) {
			// A failure anywhere, including inside an import, skips the remaining handhelds for
			// this tick and is only logged.
			processBA.setLastException(e33);
mostCurrent._mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}
public static String  _timerscontrinoauto_tick() throws Exception{
// The timer disables itself first, so it fires once each time it is enabled, whichever printing
// sub is then called.
autoReceiptTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._main._useserver) { 
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"StampaScontrinoDaServer");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubNew(processBA,mostCurrent._main.getObject(),"StampaScontrinoAuto");
 };
return "";
}
public static String  _timerupdstatotavoli_tick() throws Exception{
// Also a one-shot timer; only a server that is not standalone asks its clients for table changes.
_polltimer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._main._useserver) { 
if (mostCurrent._main._isstandalone==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,mostCurrent._httpclient.getObject(),"GetVariazioniTavoliDaClient",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
 };
return "";
}
public static String  _translatecasherrorcode(String _rep) throws Exception{
String _descrizione = "";
try {
// a code that is not a number ends up in the default message
switch (anywheresoftware.b4a.keywords.Common.IsNumber(_rep) ? (int) Double.parseDouble(_rep) : 12345) {
case 0: {
_descrizione = "OK";
 break; }
case 1: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Transazione annullata con successo";
 break; }
case 2: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Transazione completata a seguito di un reset macchina (valore possibile in caso di errori in fase di vendita)";
 break; }
case 9: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Impossibile restituire tutto il contante versato a seguito di annullo transazione";
 break; }
case 10: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Resto insufficiente";
 break; }
case 11: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Impossibile iniziare il pagamento";
 break; }
case 12: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore durante l’erogazione del resto";
 break; }
// These three codes share the generic error message.
case 99:
case 9006:
case 9007: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore generico";
 break; }
case 100: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore macchina (inceppamento)";
 break; }
case 1111: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore di comunicazione con il dispositivo";
 break; }
case 2222: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Lo stacker risulta aperto oppure necessita di essere vuotato";
 break; }
case 2223: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il cassetto è stato rimosso";
 break; }
case 2224: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il cassetto è stato inserito";
 break; }
case 3333: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il dispositivo risulta occupato";
 break; }
case 4444: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Registrazione del Cash Management non effettuata";
 break; }
case 9000: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Transazione annullata dal cliente";
 break; }
case 9001: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"ATTENZIONE ... Livelli bassi di denaro";
 break; }
case 9002: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore Hardware";
 break; }
case 9003: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il Driver risulta essere occupato";
 break; }
case 9004: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Il comando inviato non è corretto";
 break; }
case 9005: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Lo stato del Cash Management non è corretto";
 break; }
default: {
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore non riconosciuto";
 break; }
}
;
 } 
       catch (Exception e368) {
			// If parsing throws, the error is logged and the same unrecognised-code message is
			// returned, so the caller always gets text.
			processBA.setLastException(e368);
anywheresoftware.b4a.keywords.Common.LogImpl("6109445181","TranslateErrCodeGlory: "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage(),0);
_descrizione = "Cash management"+anywheresoftware.b4a.keywords.Common.CRLF+"Errore non riconosciuto";
 };
return _descrizione;
}
public static String  _getriepilogoorari() throws Exception{
String _rifstr = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cnt = null;
int _i = 0;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cnt2 = null;
int _i2 = 0;
int _oraora = 0;
int _minuti = 0;
String _oramin = "";
_oraora = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(mostCurrent._mod1.getAdjustedNow(processBA));
_minuti = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(mostCurrent._mod1.getAdjustedNow(processBA));
// Zero-padding makes the time a fixed "HH:MM" string, for example hour 9 and minute 5 give
// "09:05", so the text comparison with descrizione below orders times correctly.
_oramin = anywheresoftware.b4a.keywords.Common.NumberFormat(_oraora,(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_minuti,(int) (2),(int) (0));
_rifstr = "";
_cnt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// pickup times still to come
_cnt.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("select * from oraasporto where descrizione >'"+_oramin+"' order by descrizione")));
if (_cnt.getRowCount()>0) { 
{
final int step23 = 1;
final int limit23 = (int) (_cnt.getRowCount()-1);
for (_i = (int) (0) ; (step23 > 0 && _i <= limit23) || (step23 < 0 && _i >= limit23); _i = ((int)(0 + _i + step23))  ) {
_cnt.setPosition(_i);
_rifstr = _rifstr+_cnt.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF;
// ordered quantities per department for this pickup time
_cnt2 = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Sums the quantities of suspended orders that have no table, grouped by department, where the
// five characters of datam2 from position 12 equal the slot; codes that start with mnu, msg, vv or
// ww are excluded, whatever their case.
_cnt2.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("Select reparti.descrizione as Des,case when sum(qta) is null then 0 else sum(qta) end as Tot FROM [Venduto] inner join headmov on headmov.nmov = venduto.nmov inner join reparti on venduto.reparto = reparti.codice where headmov.sospeso =1 AND headmov.tavolo = 0 AND brep = 0 AND lower(substr(venduto.codint,1,3))<>'mnu' AND lower(substr(venduto.codint,1,3))<>'msg' AND lower(substr(venduto.codice,1,2))<>'vv' and lower(substr(venduto.codice,1,2))<>'ww' and substr(headmov.datam2,12,5) ='"+_cnt.GetString("descrizione")+"' group by reparti.descrizione")));
if (_cnt2.getRowCount()>0) { 
{
final int step32 = 1;
final int limit32 = (int) (_cnt2.getRowCount()-1);
for (_i2 = (int) (0) ; (step32 > 0 && _i2 <= limit32) || (step32 < 0 && _i2 >= limit32); _i2 = ((int)(0 + _i2 + step32))  ) {
_cnt2.setPosition(_i2);
_rifstr = _rifstr+"      Ordinati "+_cnt2.GetString("Tot")+" articoli "+_cnt2.GetString("Des")+anywheresoftware.b4a.keywords.Common.CRLF;
 }
};
 };
_cnt2.Close();
// A tab closes each slot's block, so a reader can split the text into slots.
_rifstr = _rifstr+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }
};
 };
_cnt.Close();
// Returns an empty string when no later slot exists.
return _rifstr;
}
/**
 * _config is the department bound when no department is flagged; a value of "-1", or _maxtav of
 * zero or less, skips the item count and treats it as 0.
 */
public static String  _buildstatoorari(String _config,int _maxtav,int _maxorm) throws Exception{
String _codconfstr = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cnt = null;
int _i = 0;
int _oraora = 0;
int _minuti = 0;
String _oramin = "";
String _rifstr = "";
String _riga = "";
int _tottavoli = 0;
_codconfstr = "(reparti.codice = ?)";
// on the first call, build the filter from the departments flagged for the web check
if ((_configcl).equals("Init")) { 
_configcl = "";
_cnt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cnt.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("select codice from reparti where verificaWeb=1")));
if (_cnt.getRowCount()>0) { 
_configcl = "(";
{
final int step16 = 1;
final int limit16 = (int) (_cnt.getRowCount()-1);
for (_i = (int) (0) ; (step16 > 0 && _i <= limit16) || (step16 < 0 && _i >= limit16); _i = ((int)(0 + _i + step16))  ) {
_cnt.setPosition(_i);
// For example, codes 3 and 5 give "(reparti.codice =3 or reparti.codice =5 or ", and the trim
// below turns this into "(reparti.codice =3 or reparti.codice =5)".
_configcl = _configcl+"reparti.codice ="+_cnt.GetString("codice")+" or ";
 }
};
// drop the trailing " or "
_configcl = _configcl.substring((int) (0),(int) (_configcl.length()-4))+")";
 };
_cnt.Close();
 };
if ((_configcl).equals("") == false) { 
// A cached filter replaces the placeholder "(reparti.codice = ?)", so _config is no longer bound.
_codconfstr = _configcl;
 };
_oraora = anywheresoftware.b4a.keywords.Common.DateTime.GetHour(mostCurrent._mod1.getAdjustedNow(processBA));
_minuti = anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(mostCurrent._mod1.getAdjustedNow(processBA));
_oramin = anywheresoftware.b4a.keywords.Common.NumberFormat(_oraora,(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(_minuti,(int) (2),(int) (0));
_cnt = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cnt.setObject((android.database.Cursor)(mostCurrent._main.database.ExecQuery("select * from oraasporto where descrizione >'"+_oramin+"' order by descrizione")));
if (_cnt.getRowCount()>0) { 
_rifstr = "Orari"+anywheresoftware.b4a.keywords.Common.CRLF;
{
final int step24 = 1;
final int limit24 = (int) (_cnt.getRowCount()-1);
for (_i = (int) (0) ; (step24 > 0 && _i <= limit24) || (step24 < 0 && _i >= limit24); _i = ((int)(0 + _i + step24))  ) {
_cnt.setPosition(_i);
_riga = _cnt.GetString("descrizione")+"_OK"+anywheresoftware.b4a.keywords.Common.CRLF;
if (_maxtav>0 && (_config).equals("-1")==false) { 
// The parameter array must match the number of placeholders: two while the placeholder filter is
// used (department, then time), and one when the cached filter is used.
_tottavoli = (int)(Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult2("Select case when sum(qta) is null then 0 else sum(qta) end as Tot FROM [Venduto] inner join headmov on headmov.nmov = venduto.nmov inner join reparti on venduto.reparto = reparti.codice where "+_codconfstr+" And headmov.sospeso =1 And headmov.tavolo = 0 And brep = 0 And lower(substr(venduto.codint,1,3))<>'mnu' AND lower(substr(venduto.codint,1,3))<>'msg' AND lower(substr(venduto.codice,1,2))<>'vv' and lower(substr(venduto.codice,1,2))<>'ww' and substr(headmov.datam2,12,5) = ?",((_configcl).equals("") ? new String[]{_config,_cnt.GetString("descrizione")} : new String[]{_cnt.GetString("descrizione")}))));
 }else {
_tottavoli = (int) (0);
 };
// the time slot is marked full when too many items or too many orders are booked
if (_tottavoli>_maxtav) { 
_riga = _riga.replace("_OK","_NO");
 }else if(_maxorm>0) { 
// Counts the suspended headers with no table for this slot; more than _maxorm marks the slot full.
if ((int)(Double.parseDouble(mostCurrent._main.database.ExecQuerySingleResult("Select count(*) as Tot FROM headmov where sospeso =1 AND tavolo = 0 and substr(datam2,12,5) ='"+_cnt.GetString("descrizione")+"'")))>_maxorm) { 
_riga = _riga.replace("_OK","_NO");
 };
 };
_rifstr = _rifstr+_riga;
 }
};
 }else {
// With no later slot only the header is returned, so the text always starts with "Orari".
_rifstr = "Orari"+anywheresoftware.b4a.keywords.Common.CRLF;
 };
_cnt.Close();
return _rifstr;
}
public static String  _udpcallerid_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
String _barcode = "";
try {
// packets of 83 bytes come from the caller id device, all others carry a barcode
if (_packet.getLength()!=83) { 
_barcode = anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),(int) (0),_packet.getLength(),"UTF8");
// The whole packet text is handed to Main's RicercaBarcodeRemote as the barcode.
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"Main","RicercaBarcodeRemote",(Object)(_barcode));
 }else {
// Takes 14 bytes starting 53 past the packet offset, trims them and passes them to _handlecall.
_handlecall(anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),(int) (_packet.getOffset()+21+32),(int) (14),"UTF8").trim());
 };
 } 
       catch (Exception e16) {
			processBA.setLastException(e16);
// A failure while decoding or dispatching is logged, and the packet is dropped.
mostCurrent._mod1._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return "";
}

/*
 * Merges one restaurant table into another inside the local SQLite database, returning "OK", an
 * Italian refusal message, or an empty string when an exception occurs. A single static method
 * first runs a chain of guard queries on the tavoli and pagine tables and returns at the first one
 * that fails. It then moves the source table's sales header and rows onto the destination and
 * marks the source as locked and linked to it. Finally it refreshes the visible room page, can
 * print a slip, and notifies clients over HTTP. All state is reached through the static
 * mostCurrent instance and its module references, so that instance must be set before the method
 * is called.
 */


/**
 * Android service whose static members carry the process context and the module references that
 * the table merge uses.
 */

/**
 * Arguments are source table, destination table and cassa number, all as numeric strings.
 */
public static String  _uniscitavolo(String _nometavoloda,String _nometavoloa,String _numcassa) throws Exception{
		try {
		boolean _smallcassa = false;
		int _largecassa = 0;
		long _hda = 0L;
		long _hdb = 0L;
		anywheresoftware.b4a.sql.SQL.CursorWrapper _c1 = null;
		long _newttst = 0L;
		int _i = 0;
		int _nm = 0;
		int _pg = 0;
		int _unlcktable = 0;
		String _importo = "";
		String _coper = "";
		String _strisult = "";
		anywheresoftware.b4a.sql.SQL.CursorWrapper _rs = null;
		int[] _params = null;
		int[] _params2 = null;
// table numbers are numeric values and are written into the statements below as such
_requirenumber(_nometavoloda);
_requirenumber(_nometavoloa);
// the cassa number (below or above 10000) decides which cassa number is sent to the clients
if (mostCurrent.stringFunctions.digitValue(processBA,_numcassa)<10000.0) { 
_smallcassa = mostCurrent.mainModule._useserver;
 }else {
_smallcassa = false;
 };
if (mostCurrent.stringFunctions.digitValue(processBA,_numcassa)>10000.0) { 
_largecassa = mostCurrent.mainModule._useserver ? 1 : 0;
 }else {
_largecassa = 0;
 };
// Guards run in this order and the first match returns its message, so earlier checks hide later
// ones.
if (mostCurrent.mainModule.database.ExecQuerySingleResult("select count(*) from tavoli where tavolo = "+_nometavoloa).equals(BA.NumberToString(0))) { 
if (true) return "TAVOLO NON TROVATO";
 };
if (mostCurrent.mainModule.database.ExecQuerySingleResult("select count(*) from tavoli where lock=0 and inmodifica=0 and tavolo = "+_nometavoloa).equals(BA.NumberToString(0))) { 
if (true) return "TAVOLO BLOCCATO";
 };
if (Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult("select count(*) from tavoli where manuallock=1 and tavolo = "+_nometavoloa))>0.0) { 
if (true) return "Impossibile unire con un tavolo che non viene azzerato in chiusura";
 };
if (Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult("select count(*) from tavoli where manuallock=1 and tavolo = "+_nometavoloda))>0.0) { 
if (true) return "Impossibile unire quando uno dei tavoli non viene azzerato in chiusura";
 };
if (Common.Not(_smallcassa)) { 
// When clients are not synced, a pending venduto.csv in this cassa's data folder blocks the merge.
if (File.Exists(mostCurrent.mainModule._v_datafolder+"/"+_numcassa.trim(),"venduto.csv")) { 
if (true) return "TAVOLO NON ANCORA ELABORATO DAL SERVER";
 };
 };
if (_nometavoloa.equals(BA.NumberToString(0))) { 
if (true) return "Errore";
 };
if (mostCurrent.mainModule.database.ExecQuerySingleResult("Select count(*) from tavoli where tavolo = "+_nometavoloa+" and inmodifica =0 and lock=0 ").equals(BA.NumberToString(0))) { 
if (true) return "TAVOLO NON DISPONIBILE";
 };
// A source table that other tables already point to through unlocktable cannot itself be merged.
if (Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult("select count(*) from tavoli where unlocktable ="+_nometavoloda))>0.0) { 
if (true) return "A questo tavolo sono gi\u00e0 legati altri tavoli.\nImpossibile unirlo ad un altro";
 };
if (_nometavoloa.equals(_nometavoloda)) { 
if (true) return "Il tavolo di origine corrisponde a quello di destinazione";
 };
// both tables must be on the same room page
if (Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult("Select count(*) from pagine where pagina >=10  AND pagina <100 AND valore = "+_nometavoloda+" AND tipo = 9 limit 1"))>0.0) { 
// Takes the first page from 10 to 99 that holds the source table; if none holds it, the same-page
// check is skipped.
_pg = (int)(Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult("Select pagina from pagine where pagina >=10  AND pagina <100 AND valore = "+_nometavoloda+" AND tipo = 9 limit 1")));
if (mostCurrent.mainModule.database.ExecQuerySingleResult("select count(*) from pagine where pagina ="+BA.NumberToString(_pg)+" AND valore = "+_nometavoloa+" AND tipo = 9").equals(BA.NumberToString(0))) { 
if (true) return "Il tavolo "+_nometavoloa+" non esiste in questa sala.";
 };
 };
if (mostCurrent.mainModule.database.ExecQuerySingleResult("Select count(*) from tavoli where tavolo = "+_nometavoloa+" and unlocktable=0 ").equals(BA.NumberToString(0))) { 
if (true) return "Questo tavolo non pu\u00f2 essere unito al tavolo "+_nometavoloa;
 };
_unlcktable = (int)(Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult("Select unlocktable from  tavoli where tavolo = "+_nometavoloda)));
if (_unlcktable>0 && _unlcktable!=Double.parseDouble(_nometavoloa)) { 
if (true) return "Risulta gi\u00e0 essere unito al tavolo "+BA.NumberToString(_unlcktable);
 };
// Reads the first row of the source table; stampap, ricconto, lock and inmodifica must all differ
// from 1.
_rs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent.mainModule.database.ExecQuery("Select * from  tavoli where tavolo = "+_nometavoloda));
_rs.setPosition((int) (0));
if (_rs.GetInt("stampap")!=1 && _rs.GetInt("ricconto")!=1 && _rs.GetInt("lock")!=1 && _rs.GetInt("unlocktable")<=0 && _rs.GetInt("inmodifica")!=1) { 
 }
else {
if (true) return "Il tavolo non pu\u00f2 essere unito.";
 };
_rs.Close();
// rifheadmov is the sales header number of each table, with 0 meaning the table has no open
// header.
_hda = (long)(Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "+_nometavoloa)));
_hdb = (long)(Double.parseDouble(mostCurrent.mainModule.database.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "+_nometavoloda)));
// When both tables have headers, the source rows join the destination header and the source header
// is deleted.
if (_hda>0L && _hdb>0L) { 
// This cursor reads the rows already on the destination header hda before any source rows are
// moved onto it.
_c1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),mostCurrent.mainModule.database.ExecQuery("Select qtacondecimali,totcre,chiave from venduto where nmov = "+BA.NumberToString(_hda)));
if (_c1.getRowCount()>0) { 
// the source table number is encoded into the rows moved to the destination
_newttst = (long)(Double.parseDouble(_nometavoloda)*10000);
{
final int step175 = 1;
final int limit175 = (int) (_c1.getRowCount()-1);
_i = (int) (0) ;
for (;(step175 > 0 && _i <= limit175) || (step175 < 0 && _i >= limit175) ;_i = ((int)(0 + _i + step175))  ) {
_c1.setPosition(_i);
// A failing row is logged and skipped, so the remaining rows are still renumbered.
try { 
_nm = (int) (_c1.GetInt("totcre")+_newttst);
mostCurrent.mainModule.database.ExecNonQuery("update venduto set qtacondecimali= "+BA.NumberToString(_nm)+",totcre='"+BA.NumberToString(_nm)+"' where chiave="+BA.NumberToString(_c1.GetLong("chiave")));
 } 
       catch (Exception e190) {
			processBA.setLastException(e190);
mostCurrent.dialogModule._writeerrorlog(processBA,Common.LastException(processBA).getMessage());
 };
 }
};
 };
// Closed whether or not any rows were found.
_c1.Close();
mostCurrent.mainModule.database.ExecNonQuery("update venduto set nmov =  "+BA.NumberToString(_hda)+" where nmov = "+BA.NumberToString(_hdb));
// Total recomputed after the move so the destination amount includes the source rows.
_importo = mostCurrent.mainModule.database.ExecQuerySingleResult("select sum(importo) from venduto where nmov = "+BA.NumberToString(_hda));
mostCurrent.mainModule.database.ExecNonQuery("update tavoli set importo = "+_importo+" where tavolo = "+_nometavoloa);
mostCurrent.mainModule.database.ExecNonQuery("delete from headmov where nmov = "+BA.NumberToString(_hdb));
}
else if(_hda==0L && _hdb>0L) { 
// Covers are the summed qta of rows with the two fixed codint codes, or 0 when there are none.
_coper = mostCurrent.mainModule.database.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "+BA.NumberToString(_hdb));
mostCurrent.mainModule.database.ExecNonQuery("update tavoli set rifheadmov="+BA.NumberToString(_hdb)+",coperti="+_coper+",addturni= "+mostCurrent.dialogModule._getflagturno(processBA,_hdb)+" where tavolo = "+_nometavoloa);
 };
// In every accepted case the source is emptied, locked, given a new random tPWD and linked to the
// destination through unlocktable.
mostCurrent.mainModule.database.ExecNonQuery("update tavoli set tPWD=random(),unlocktable="+_nometavoloa+" ,uscita=0,lock=1,rifheadmov=0,coperti=0,addturni=0,importo=0 where tavolo = "+_nometavoloda);
// Redraw happens only for pages 10 to 99 or when pagesync is set.
if ((mostCurrent.mainModule._pagenumber<10 || mostCurrent.mainModule._pagenumber>=100) && mostCurrent.mainModule._v_modalitaautomatica==false) { 
 }
else {
// CambiaPagina is called twice, each time with a filter on one table, so both the source and the
// destination cells are redrawn.
mostCurrent.mainModule._whereclause = " and tipo ="+BA.NumberToString(mostCurrent.mainModule._t_tavolo)+" and valore = "+_nometavoloda+" ";
Common.CallSubNew2(processBA,"Main","CambiaPagina",mostCurrent.mainModule._pagenumber);
mostCurrent.mainModule._whereclause = " and tipo ="+BA.NumberToString(mostCurrent.mainModule._t_tavolo)+" and valore = "+_nometavoloa+" ";
Common.CallSubNew2(processBA,"Main","CambiaPagina",mostCurrent.mainModule._pagenumber);
// Cleared so later page changes are not restricted to these tables.
mostCurrent.mainModule._whereclause = "";
 };
if (mostCurrent.mainModule._v_stampasposta) { 
_strisult = "Tavolo "+_nometavoloda+" unito al tavolo "+_nometavoloa;
// With room labels enabled, the plain table numbers are replaced by the labels returned by
// gettablelabel.
if (mostCurrent.mainModule._v_stampasala) { 
_strisult = mostCurrent.dialogModule._gettablelabel(processBA,_nometavoloda)+" unito a "+mostCurrent.dialogModule._gettablelabel(processBA,_nometavoloa);};
if (Double.parseDouble(_numcassa)>=10000.0) { 
mostCurrent.dialogModule._printallprinters(processBA,false,true,_strisult);
 };
 };
// Small-cassa calls forward the caller's cassa number, while large-cassa calls send this device's
// own v_numcassa.
if (_smallcassa) { 
_params = new int[]{(int) (Double.parseDouble(_nometavoloda)),(int) (Double.parseDouble(_nometavoloa))};
Common.CallSubNew3(processBA,mostCurrent.httpClient.getObject(),"SendVariazioneTavoloAiClient",_params,_numcassa);
 }else if (_largecassa != 0) { 
_params2 = new int[]{(int) (Double.parseDouble(_nometavoloda)),(int) (Double.parseDouble(_nometavoloa))};
Common.CallSubNew3(processBA,mostCurrent.httpClient.getObject(),"SendVariazioneTavoloAiClient",_params2,mostCurrent.mainModule._v_numcassa);
 };
if (true) return "OK";
 }catch (Exception e216) {
			processBA.setLastException(e216);
mostCurrent.dialogModule._writeerrorlog(processBA,Common.LastException(processBA).getMessage());
if (true) return "";
 };
return "";
}

/**
 * Throws NumberFormatException unless the trimmed value is a finite plain decimal number.
 */
private static void _requirenumber(String _value) {
if (_value == null) {
throw new NumberFormatException("null");
}
final String _v = _value.trim();
// Throws on non-numeric text, so input such as "abc" never reaches the pattern test.
final double _d = Double.parseDouble(_v);
// The pattern accepts values such as "12" or "-3.5" and refuses forms that parseDouble accepts,
// such as "1e3" or "NaN".
if (Double.isNaN(_d) || Double.isInfinite(_d) || !_v.matches("[+-]?[0-9]+(\\.[0-9]+)?")) {
throw new NumberFormatException(_value);
}
}

	// Called by _importvendfile, declared nowhere in the first commit: the picture stays as received,
	// and Main.ShowMsgPalm shows it from its folder.
	private static void processReceivedImage(String dir, String fileName) {
	}

	/**
	 * Imports an order archive ("Vend_*" zip containing vend.csv) found in the
	 * given folder and sent by terminal t. Returns the archive name, the web order
	 * number when orderNumToReuse > 0, or "Err".
	 */
	public static String _importvendfile(String d, String t, boolean poll, int asNewOrder, long orderNumToReuse)
			throws Exception {
		String returnValue = "";

		try {
			List gb = new List();
			gb.Initialize();
			Map dbRow = new Map();
			// a picture sent by the terminal is shown as a message on the main screen
			if (File.Exists(d + "/IMG", "Miotmp.png")) {
				String hour = Common.NumberFormat(DateTime.GetHour(mostCurrent.dialogModule.getAdjustedNow(processBA)), 2, 0);
				String sendTo = "Messaggio dal terminale " + t + "\n Inviato alle " + hour + ":"
						+ Common.NumberFormat(DateTime.GetMinute(mostCurrent.dialogModule.getAdjustedNow(processBA)), 2, 0);
				processReceivedImage(d + "/IMG", "Miotmp.png");
				Common.CallSubNew3(processBA, "Main", "ShowMsgPalm", "Miotmp.png\t" + d + "/IMG", sendTo);
			}
			List Files = new List();
			Files.Initialize();
			Files.AddAll(File.ListFiles(d));

			int limit = Files.getSize() - 1;
			for (int i = 0; i <= limit; i++) {
				returnValue = BA.ObjectToString(Files.Get(i));
				if (!returnValue.contains("_") || !returnValue.startsWith("Vend")) {
					returnValue = "";
					continue;
				}
				Arrays.fill(new String[0], "");
				String[] av = Regex.Split("_", returnValue);
				// the same archive id from the same terminal is only imported once
				if (Common.Not(lastFileByTerminal.ContainsKey(t))) {
					lastFileByTerminal.Put(t, av[1]);
				} else {
					if (lastFileByTerminal.Get(t).equals(av[1])) {
						File.Delete(d, returnValue);
						return returnValue;
					}
					lastFileByTerminal.Put(t, av[1]);
				}
				break;
			}

			if (!returnValue.equals("")) {
				ArchiverForB4A archiver = new ArchiverForB4A();
				for (int attempt = 0; attempt <= 10; attempt++) {
					try {
						archiver.UnZip(processBA, d, returnValue, d, "");
						break;
					} catch (Exception e) {
						processBA.setLastException(e);
						if (attempt == 9) {
							File.Delete(d, returnValue);
							return "Err";
						}
						mostCurrent.dialogModule.waitSeconds(processBA, 500);
					}
				}

				if (Common.Not(File.Exists(d, "vend.csv"))) {
					File.Delete(d, returnValue);
					return "Err";
				}

				dbRow.Initialize();
				File.TextReaderWrapper sReader = new File.TextReaderWrapper();
				sReader.Initialize(File.OpenInput(d, "vend.csv").getObject());
				long webOrderNumber = 0L;
				int enableTurnoTimer = 0;
				int turno = 0;
				String header = sReader.ReadLine();
				Arrays.fill(new String[0], "");
				String[] av = Regex.Split(",", header);

				// order from the web that gets a new movement number
				if (orderNumToReuse > 0L) {
					try {
						String line = sReader.ReadLine();
						Regex.Split(",", line);
						webOrderNumber = (long) Double.parseDouble(mostCurrent.mainForm.database
								.ExecQuerySingleResult("Select valore from progressivi where codice ='V'")) + 1L;
						mostCurrent.mainForm.database.ExecNonQuery("update  progressivi set valore = valore +1  where codice ='V'");
						double importoWeb = 0.0;
						while (line != null && line.length() >= 3) {
							Arrays.fill(new String[0], "");
							String[] fields = Regex.Split(",", line);
							if (fields.length > 5) {
								operatorId = (int) Double.parseDouble(fields[16]);
								if (operatorId > 0) {
									if (operatorId > BA.ObjectToNumber(mostCurrent.mainForm._v_opextended ? Integer.valueOf(40)
											: Integer.valueOf(9))) {
										operatorId = mostCurrent.mainForm._operatore;
									}
								} else {
									operatorId = mostCurrent.mainForm._operatore;
								}
								new Map();
								Map row = buildRowMap(fields, (int) webOrderNumber, d, 0, false, orderNumToReuse, false);
								row.Put("sospeso", false);
								row.Put("flgNF", true);
								importoWeb += BA.ObjectToNumber(row.Get("importo"));
								gb.Add(row.getObject());
							}
							line = sReader.ReadLine();
							if (line != null && line.length() >= 3 || gb.getSize() <= 0) {
								continue;
							}
							mostCurrent.dbUtil._insertmapsintransaction(processBA, mostCurrent.mainForm.database, "Venduto", gb);
							gb.Clear();
							saveOrderHeader((int) webOrderNumber, importoWeb, 0, 0, asNewOrder == 1, false, orderNumToReuse, "0");
							new SQL.CursorWrapper();
							SQL.CursorWrapper dbcur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
									mostCurrent.mainForm.database.ExecQuery("Select * from Venduto where lower(substr(codice,1,2))<>'vv' and lower(substr(codice,1,2))<>'ww' and nmov = \t"
											+ BA.NumberToString(webOrderNumber)));
							// rows with 'vv'/'ww' variants add their amount to the main row in importo2
							if (dbcur.getRowCount() > 0) {
								int lastRow = dbcur.getRowCount() - 1;
								for (int i = 0; i <= lastRow; i++) {
									dbcur.setPosition(i);
									if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("select count(*) FROM Venduto where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <>"
											+ dbcur.GetString("chiave") + " and totcre ='"
											+ dbcur.GetString("totcre") + "' and nmov = " + BA.NumberToString(webOrderNumber)))
											> 0.0) {
										mostCurrent.mainForm.database.ExecNonQuery("update Venduto set importo2 = (Select Case when sum(importo) Is Null Then 0 Else sum(importo) End from Venduto where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <>"
												+ dbcur.GetString("chiave") + " AND totcre ='"
												+ dbcur.GetString("totcre") + "' and nmov = " + BA.NumberToString(webOrderNumber)
												+ ") where chiave =" + dbcur.GetString("chiave"));
									}
								}
							}
							dbcur.Close();
						}
					} catch (Exception e) {
						processBA.setLastException(e);
						mostCurrent.dialogModule._writeerrorlog(processBA,
								"Errore importazione prenotazione dal Web \n"
								+ Common.LastException(processBA).getMessage());
					}
					sReader.Close();
					File.Delete(d, returnValue);

					if (mostCurrent.mainForm._v_stampaconto > 0) {
						new SQL.CursorWrapper();
						SQL.CursorWrapper dbcur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								mostCurrent.mainForm.database.ExecQuery("Select * from venduto where nmov = "
										+ BA.NumberToString(webOrderNumber)));
						if (dbcur.getRowCount() > 0) {
							String datam2 = mostCurrent.mainForm.database.ExecQuerySingleResult("Select datam2 from headmov where nmov = "
									+ BA.NumberToString(webOrderNumber));
							String hintData = "Ordine Web N." + BA.NumberToString(webOrderNumber) + "\ndel " + datam2.substring(3, 5) + "/"
									+ datam2.substring(0, 2) + "/" + datam2.substring(6) + "\n";
							String info = hintData + "Cliente " + clientCode + "\n";
							if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult2("Select count(*) from clienti where codice = ?",
									new String[] { clientCode })) > 0.0) {
								info = info + mostCurrent.mainForm.database.ExecQuerySingleResult2("Select descrizione from clienti where codice = ?",
										new String[] { clientCode });
							}
							String customer = clientCode;
							SQL.CursorWrapper noCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
									(Cursor) Common.Null);
							mostCurrent.dialogModule._printreceipt(processBA, dbcur, 0, customer, noCursor, 0L, 0.0, 0.0,
									0L, false, 0.0, 0, 0.0, 0.0, false, info, mostCurrent.mainForm._v_stampaconto, "", 0.0, 0, 0.0);
						}
						dbcur.Close();
					}
					return BA.NumberToString(webOrderNumber);
				}
				// split bill sent from a palm terminal
				if (av[0].trim().equals("DIVIDI")) {
					try {
						String line = sReader.ReadLine();
						String[] fields = Regex.Split(",", line);
						String zItem = BA.NumberToString((int) Double.parseDouble(t.substring(3)));
						boolean forceImportOrder = fields[0].equals("-");
						long dividiNmov = (long) Double.parseDouble(mostCurrent.mainForm.database
								.ExecQuerySingleResult("Select valore from progressivi where codice ='V'")) + 1L;
						mostCurrent.mainForm.database.ExecNonQuery("update  progressivi set valore = valore +1  where codice ='V'");
						String rowLine = sReader.ReadLine();
						int tavolo = 0;
						double importoWeb = 0.0;
						while (rowLine != null && rowLine.length() >= 3) {
							Arrays.fill(new String[0], "");
							String[] rowFields = Regex.Split(",", rowLine);
							if (rowFields.length > 5) {
								turno = (int) Double.parseDouble(rowFields[17]);
								if (mostCurrent.mainForm.turnoFix) {
									if (turno == 10) {
										turno = 0;
									}
									if (turno == 80) {
										turno = 90;
									}
								}
								if (turno == 10) {
									enableTurnoTimer = 1;
								}
								tavolo = (int) Double.parseDouble(rowFields[10]);
								operatorId = (int) Double.parseDouble(rowFields[16]);
								if (operatorId > 0) {
									if (operatorId > BA.ObjectToNumber(mostCurrent.mainForm._v_opextended ? Integer.valueOf(40)
											: Integer.valueOf(9))) {
										operatorId = mostCurrent.mainForm._operatore;
									}
								} else {
									operatorId = mostCurrent.mainForm._operatore;
								}
								new Map();
								Map row = buildRowMap(rowFields, (int) dividiNmov, d, 0, false, 0L, false);
								row.Put("sospeso", false);
								row.Put("flgNF", true);
								importoWeb = BA.ObjectToNumber(row.Get("importo")) + importoWeb;
								if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from tmpStampaPalm"
										+ zItem + " where idRiga=" + numberLiteral(rowFields[4]))) > 0.0) {
									String cp = mostCurrent.mainForm.database.ExecQuerySingleResult("Select gruppomenu from tmpStampaPalm"
											+ zItem + " where idRiga=" + numberLiteral(rowFields[4]));
									String cp1 = mostCurrent.mainForm.database.ExecQuerySingleResult("Select totcre from tmpStampaPalm"
											+ zItem + " where idRiga=" + numberLiteral(rowFields[4]));
									List qtaArgs = new List();
									qtaArgs.Initialize();
									if (cp.equals("")) {
										qtaArgs.Add(cp1);
										mostCurrent.mainForm.database.ExecNonQuery2("update tmpStampaPalm"
												+ zItem + " set qta=qta+" + BA.ObjectToString(row.GetDefault("qta", 1))
												+ " where qta < 0 and totcre=?", qtaArgs);
									} else {
										qtaArgs.Add(cp);
										mostCurrent.mainForm.database.ExecNonQuery2("update tmpStampaPalm"
												+ zItem + " set qta=qta+" + BA.ObjectToString(row.GetDefault("qta", 1))
												+ " where qta < 0 and gruppomenu=?", qtaArgs);
									}
								}
								gb.Add(row.getObject());
							}
							rowLine = sReader.ReadLine();
							if (rowLine == null || rowLine.length() < 3) {
								if (gb.getSize() > 0 && tavolo > 0) {
									mostCurrent.dbUtil._insertmapsintransaction(processBA, mostCurrent.mainForm.database, "Venduto", gb);
									gb.Clear();
									saveOrderHeader((int) dividiNmov, importoWeb, tavolo - 20000, turno, asNewOrder == 1, false, 0L, "1");
								}
								if (forceImportOrder) {
									mostCurrent.mainForm.database.ExecNonQuery("delete from tmpStampaPalm"
											+ zItem);
									mostCurrent.mainForm.database.ExecNonQuery("update tavoli set tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0 where tavolo="
											+ BA.NumberToString(tavolo - 20000));
									String headNum = mostCurrent.mainForm.database.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "
											+ BA.NumberToString(tavolo - 20000));
									if (headNum != null && !headNum.equals("") && !headNum.equals("0")) {
										mostCurrent.mainForm.database.ExecNonQuery("delete from headmov where nmov="
												+ headNum);
										mostCurrent.mainForm.database.ExecNonQuery("delete from venduto where nmov="
												+ headNum);
									}
								}
							}
						}
					} catch (Exception e) {
						processBA.setLastException(e);
						mostCurrent.dialogModule._writeerrorlog(processBA,
								"Errore importazione dati per Dividi conto da palmare \n"
								+ Common.LastException(processBA).getMessage());
					}
					sReader.Close();
					File.Delete(d, returnValue);
					if (enableTurnoTimer != 0) {
						autoReceiptTimer.setEnabled(true);
					}
					return returnValue;
				}
				// a file for a table is dropped when its time stamp does not match the table's
				if (!av[0].equals("10000") && Common.IsNumber(av[0])) {
					String st = mostCurrent.mainForm.database.ExecQuerySingleResult("Select timelast from tavoli where tavolo = "
							+ av[0]);
					if (Common.Not(av[1].equals("") || av[1].equals("web") || av[1].equals("azzera") || av[1].equals(st))) {
						sReader.Close();
						File.Delete(d, returnValue);
						mostCurrent.dialogModule.logMessage(processBA,
								"Importazione da Palmare annullata:\nParametro1="
								+ Common.SmartStringFormatter("", av[1]) + "\nParametro2="
								+ Common.SmartStringFormatter("", st) + "\t\t\n\t\t");
						return returnValue;
					}
				}

				String line = sReader.ReadLine();
				List importedMovements = new List();
				List exportMovements = new List();
				importedMovements.Initialize();
				exportMovements.Initialize();
				boolean process = true;
				clientCode = "";
				int startTurnoTimer = 0;
				String pkLast = "";
				int totcurr = 0;
				int currentTavolo = 0;
				boolean statusZero = false;
				boolean newHeader = false;
				long currHeader = 0L;
				while (line != null && line.length() >= 3 && Common.Asc(BA.ObjectToChar(line.substring(0, 1))) != 0) {
					Arrays.fill(new String[0], "");
					String[] fields = Regex.Split(",", line);
					// two-field lines only refresh the table state
					if (fields.length == 2) {
						if (!fields[1].equals(BA.NumberToString(10000))) {
							SQL sql = mostCurrent.mainForm.database;
							String today = DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA));
							sql.ExecNonQuery("update tavoli set timelast = '" + mostCurrent.dialogModule.toIsoDateTime(processBA,
									today + " " + DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))
									+ "',inmodifica =0 where tavolo =" + numberLiteral(fields[1]));
						}
						if ((mostCurrent.mainForm._pagenumber >= 10 && mostCurrent.mainForm._pagenumber < 100)
								|| mostCurrent.mainForm._v_modalitaautomatica) {
							if (!fields[1].equals(BA.NumberToString(10000))) {
								mostCurrent.mainForm._whereclause = " and tipo ="
										+ BA.NumberToString(mostCurrent.mainForm._t_tavolo) + " and valore = " + numberLiteral(fields[1]) + " ";
								Common.CallSubNew2(processBA, "Main", "CambiaPagina",
										mostCurrent.mainForm._pagenumber);
								mostCurrent.mainForm._whereclause = "";
							}
						}
						if (mostCurrent.mainForm._useserver
								&& !fields[1].equals(BA.NumberToString(10000))) {
							int[] tables = {(int) Double.parseDouble(fields[1])};
							Common.CallSubNew3(processBA, mostCurrent.httpClient.getObject(), "SendVariazioneTavoloAiClient", tables,
									t);
						}
						line = sReader.ReadLine();
						continue;
					}
					int tavolo = (int) Double.parseDouble(fields[10]);
					int rowTurno = (int) Double.parseDouble(fields[17]);
					if (mostCurrent.mainForm.turnoFix) {
						if (rowTurno == 10) {
							rowTurno = 0;
						}
						if (rowTurno == 80) {
							rowTurno = 90;
						}
					}
					if (rowTurno == 10) {
						startTurnoTimer = 1;
					}
					if (Double.parseDouble(fields[2]) > 0.0) {
						process = false;
					}
					if (asNewOrder == 0 && fields[21].startsWith("WEB\t") && clientCode.equals("")) {
						clientCode = fields[21].substring(4);
					}
					// first row of a new table: find or create its movement header
					if (currentTavolo != tavolo) {
						statusZero = fields[14].equals(BA.NumberToString(0));
						lastMemo = "";
						lastGroup = "";
						if (tavolo != 10000) {
							currHeader = (long) Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "
									+ BA.NumberToString(tavolo)));
						}
						if (mostCurrent.mainForm._v_turni) {
							errorCount = 0;
						}
						if (asNewOrder == 0 && currHeader > 0L) {
							if (mostCurrent.mainForm._v_turni) {
								errorCount = mostCurrent.dialogModule.getMinTurnoForMov(processBA, (int) currHeader);
							}
							clientCode = mostCurrent.mainForm.database.ExecQuerySingleResult("Select cliente from headmov where nmov = "
									+ BA.NumberToString(currHeader));
							if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from headmov where fromweb=1 and nmov = "
									+ BA.NumberToString(currHeader))) > 0.0) {
								mostCurrent.mainForm.database.ExecNonQuery("update tavoli set lock=0,memo='' where tavolo = "
										+ BA.NumberToString(tavolo));
								operatorId = (int) Double.parseDouble(fields[16]);
								if (operatorId > 0) {
									if (operatorId > BA.ObjectToNumber(mostCurrent.mainForm._v_opextended ? Integer.valueOf(40)
											: Integer.valueOf(9))) {
										operatorId = mostCurrent.mainForm._operatore;
									}
								} else {
									operatorId = mostCurrent.mainForm._operatore;
								}
								mostCurrent.mainForm.database.ExecNonQuery("update venduto set FromWeb=0,cameriere="
										+ BA.NumberToString(operatorId) + " where nmov = " + BA.NumberToString(currHeader));
							}
						} else if (asNewOrder > 0 && fields[21].startsWith("WEB\t")) {
							clientCode = fields[21].substring(4);
						}
						if (currHeader == 0L) {
							currHeader = (long) Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select valore from progressivi where codice ='V'"))
									+ 1L;
							mostCurrent.mainForm.database.ExecNonQuery("update  progressivi set valore = valore +1  where codice ='V'");
							newHeader = true;
						} else if (asNewOrder > 0) {
							try {
								totcurr = (int) Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select max(cast(totcre as float)) from venduto where nmov= "
										+ BA.NumberToString(currHeader)));
							} catch (Exception e) {
								processBA.setLastException(e);
								totcurr = Common.Rnd(0, 1000) + 1000;
							}
							if (totcurr > 0) {
								totcurr++;
								newHeader = false;
							} else {
								newHeader = false;
							}
						} else {
							newHeader = false;
						}
						importedMovements.Add(currHeader);
						if (rowTurno > 0 && rowTurno != 90) {
							if (mostCurrent.mainForm._v_attivaterminale) {
								if (mostCurrent.mainForm.exportEnabled) {
									exportMovements.Add(currHeader);
								}
							}
						}
						operatorId = (int) Double.parseDouble(fields[16]);
						if (operatorId > 0) {
							if (operatorId > BA.ObjectToNumber(mostCurrent.mainForm._v_opextended ? Integer.valueOf(40) : Integer.valueOf(9))) {
								operatorId = mostCurrent.mainForm._operatore;
							}
						} else {
							operatorId = mostCurrent.mainForm._operatore;
						}
						currentTavolo = tavolo;
					}
					BA.NumberToString(0);
					dbRow.Put(fields[4], 1);
					if (!fields[9].trim().equals(pkLast)) {
						pkLast = fields[9].trim();
					}
					if (Common.Not(newHeader)) {
						// a row already in Venduto is updated in place
						if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult2("select count(*) from Venduto where idRiga = ?",
								new String[] { fields[4] })) > 0.0) {
							String palmTable = "tmpStampaPalm" + BA.NumberToString((int) Double.parseDouble(t.substring(3)));
							if (mostCurrent.mainForm._v_regcancellazioni) {
								double oldQta = Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult2("select case when qta is null then 0 else qta end from Venduto where idRiga = ?",
										new String[] { fields[4] }));
								int removedQta = (int) (oldQta
										- mostCurrent.stringFunctions.digitValue(processBA, fields[2]));
								if (removedQta > 0) {
									mostCurrent.dialogModule._registracancellazione(processBA,
											"Select codint,round(prezzov * " + BA.NumberToString(removedQta)
											+ " ,2) as importo," + BA.NumberToString(removedQta)
											+ " as qta,brep from venduto where idRiga = '" + fields[4].replace("'", "''") + "'", currHeader, operatorId,
											tavolo);
								}
							}
							String totcreValue = fields[9];
							if (fields[14].equals(BA.NumberToString(0))) {
								totcreValue = "1234" + fields[9];
							}
							String totcreSet = " totcre = ?";
							List palmArgs = new List();
							palmArgs.Initialize();
							palmArgs.Add(totcreValue);
							palmArgs.Add(fields[4]);
							mostCurrent.mainForm.database.ExecNonQuery2("update " + palmTable
									+ " set " + totcreSet + " where idRiga = ?", palmArgs);
							String memoSet = "";
							String memoValue = null;
							if (Double.parseDouble(fields[24]) > 0.0) {
								String memo = mostCurrent.mainForm.database.ExecQuerySingleResult2("Select memo from Venduto  where idRiga = ?",
										new String[] { fields[4] });
								memoValue = memo.contains("(")
										? "-Sottoconto " + fields[24] + memo.substring(memo.lastIndexOf("(") - 1)
										: "-Sottoconto " + fields[24] + "-";
								memoSet = ",memo=? ";
							}
							List rowArgs = new List();
							rowArgs.Initialize();
							rowArgs.Add(totcreValue);
							rowArgs.Add(fields[0]);
							rowArgs.Add(fields[1]);
							if (memoValue != null) {
								rowArgs.Add(memoValue);
							}
							rowArgs.Add(fields[4]);
							mostCurrent.mainForm.database.ExecNonQuery2("update Venduto set "
									+ totcreSet + ",codice=?,descrizione=?,qta=" + numberLiteral(fields[2])
									+ " ,prezzov=" + numberLiteral(fields[3]) + ",importo=" + numberLiteral(fields[7]) + ",turno = " + numberLiteral(fields[19])
									+ ",sottoconto = " + numberLiteral(fields[24]) + ",sottocontoT = " + numberLiteral(fields[25]) + memoSet
									+ " where idRiga = ?", rowArgs);
						} else {
							gb.Add(buildRowMap(fields, (int) currHeader, d, totcurr, asNewOrder == 1, 0L, true).getObject());
						}
					} else {
						gb.Add(buildRowMap(fields, (int) currHeader, d, totcurr, asNewOrder == 1, 0L, true).getObject());
					}
					line = sReader.ReadLine();
					// the collected rows are saved when the next line belongs to another table or the file ends
					if (line != null && line.length() >= 3 && Common.Asc(BA.ObjectToChar(line.substring(0, 1))) != 0) {
						String[] nextFields = Regex.Split(",", line);
						if ((int) Double.parseDouble(nextFields[10]) != tavolo) {
							saveTableOrder(currHeader, dbRow, gb, true, tavolo, newHeader, t, (int) Double.parseDouble(nextFields[15]), rowTurno, process,
									nextFields[14].equals(BA.NumberToString(0)), asNewOrder);
						}
						continue;
					}
					saveTableOrder(currHeader, dbRow, gb, true, tavolo, newHeader, t, (int) Double.parseDouble(fields[15]), rowTurno, process,
							fields[14].equals(BA.NumberToString(0)), asNewOrder);
				}
				sReader.Close();
				if (importedMovements.getSize() > 0) {
					int lastMovement = importedMovements.getSize() - 1;
					for (int m = 0; m <= lastMovement; m++) {
						new SQL.CursorWrapper();
						SQL.CursorWrapper dbcur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								mostCurrent.mainForm.database.ExecQuery("Select * from Venduto where lower(substr(codice,1,2))<>'vv' and lower(substr(codice,1,2))<>'ww' and nmov = \t"
										+ BA.ObjectToString(importedMovements.Get(m))));
						if (dbcur.getRowCount() > 0) {
							int lastRow = dbcur.getRowCount() - 1;
							for (int i = 0; i <= lastRow; i++) {
								dbcur.setPosition(i);
								if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("select count(*) FROM Venduto where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <>"
										+ dbcur.GetString("chiave") + " and totcre ='" + dbcur.GetString("totcre")
										+ "' and nmov = " + BA.ObjectToString(importedMovements.Get(m)))) > 0.0) {
									mostCurrent.mainForm.database.ExecNonQuery("update Venduto set importo2 = (Select Case when sum(importo) Is Null Then 0 Else sum(importo) End from Venduto where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <>"
											+ dbcur.GetString("chiave") + " AND totcre ='"
											+ dbcur.GetString("totcre") + "' and nmov = "
											+ BA.ObjectToString(importedMovements.Get(m)) + ") where chiave ="
											+ dbcur.GetString("chiave"));
								}
							}
						}
						dbcur.Close();
					}
				}
				if (exportMovements.getSize() > 0) {
					int lastExport = exportMovements.getSize() - 1;
					for (int k = 0; k <= lastExport; k++) {
						long movement = BA.ObjectToLongNumber(exportMovements.Get(k));
						mostCurrent.dialogModule._exportmovementandupload(processBA, movement,
								mostCurrent.mainForm.database);
					}
				}
				if (!returnValue.equals("")) {
					File.Delete(d, "vend.csv");
					File.Delete(d, returnValue);
				}
				if (poll && asNewOrder != 1) {
					pollTimer.setEnabled(false);
					mostCurrent.dialogModule.printPendingOrders(processBA, true, false, statusZero);
				}
				if (startTurnoTimer != 0) {
					autoReceiptTimer.setEnabled(true);
				}
				return returnValue;
			}
			return returnValue;
		} catch (Exception e) {
			processBA.setLastException(e);
			if (!returnValue.equals("")) {
				File.Delete(d, "vend.csv");
				File.Delete(d, returnValue);
			}
			mostCurrent.dialogModule._writeerrorlog(processBA, Common.LastException(processBA).getMessage());
			returnValue = "Err";
		}

		return returnValue;
	}

	private static String numberLiteral(String value) {
		String text = value.trim();
		Double.parseDouble(text);
		if (!text.matches("[+-]?[0-9]*\\.?[0-9]+([eE][+-]?[0-9]+)?|[+-]?[0-9]+\\.")) {
			throw new NumberFormatException(value);
		}
		return text;
	}

/*
 * Turns the filter parameters of an HTTP request into a SQL where clause and a readable filter
 * caption. It then runs one of six grouped sales queries through the dbutil helper and returns the
 * caller's HTML with the result table and a footer appended. The static mostCurrent instance
 * supplies the database handle and shop name from its main form, the query helper and the error
 * logger, so it must be set before _stampe runs. The clause and the caption are built in step,
 * each piece ending in a separator that is trimmed once at the end.
 */
	

	
	// Builds the HTML report of the given type, filtered by the request's parameters.
	public static String _buildreporthtml(Servlet.ServletRequestWrapper _req,String _resp,String _tipo,String _addebitaincarico,String _stampafiscale)throws Exception{
// _paso collects SQL conditions, each ending in "and "; _pasw collects the matching caption
// pieces, each ending in " - ".
String _datada = "";
String _dataa = "";
String _repa = "";
String _mova = "";
String _fama = "";
String _codarta = "";
String _clientea = "";
String _operatorea = "";
String _paso = "";
String _pasw = "";
_datada = "";
_dataa = "";
_datada = _req.GetParameter("dadata");
_dataa = _req.GetParameter("adata");
_repa = _req.GetParameter("reparto");
_mova = _req.GetParameter("movimento");
_fama = _req.GetParameter("documento");
_codarta = _req.GetParameter("articolo");
_clientea = _req.GetParameter("cliente");
_operatorea = _req.GetParameter("operatore");
_paso = "";
_pasw = "";
// Dates are read as dd/mm/yyyy: characters 7–10 become the year, 4–5 the month and 1–2 the day.
// That gives a yyyy-mm-dd range from midnight of the first day to 23:59:59 of the last; unless
// both dates are exactly ten characters, the date filter is skipped.
if (_datada.length()==10 && _dataa.length()==10) { 
_paso = "datam3 > '"+_datada.substring((int) (6),(int) (10)).replace("'","''")+"-"+_datada.substring((int) (3),(int) (5)).replace("'","''")+"-"+_datada.substring((int) (0),(int) (2)).replace("'","''")+" 00:00:00' and datam3 < '"+_dataa.substring((int) (6),(int) (10)).replace("'","''")+"-"+_dataa.substring((int) (3),(int) (5)).replace("'","''")+"-"+_dataa.substring((int) (0),(int) (2)).replace("'","''")+" 23:59:59' and ";
_pasw = " Data compresa tra "+TextUtils.htmlEncode(_datada)+" e "+TextUtils.htmlEncode(_dataa)+" - ";
 };
// Numeric filters are inserted without quotes. Each is accepted only when IsNumber passes and its
// length is within the bound; other values are ignored rather than rejected.
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici")) && _repa.length()>0 && _repa.length()<3 && anywheresoftware.b4a.keywords.Common.IsNumber(_repa)) { 
_paso = _paso+"reparto ="+_repa+" and ";
_pasw = _pasw+" reparto = "+_repa+" - ";
 };
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici") || _tipo.equals("PagamentiStorici") || _tipo.equals("ClientiStorici") || _tipo.equals("OperatoriStorici")) && _mova.length()>0 && _mova.length()<10 && anywheresoftware.b4a.keywords.Common.IsNumber(_mova)) { 
_paso = _paso+"nmov ="+_mova+" and ";
_pasw = _pasw+" Movimento num. "+_mova+" - ";
 };
// Every type except PagamentiStorici is restricted to causale 'sc'. This adds to _paso but not to
// _pasw, so these types always pass the at-least-one-filter check below.
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici") || _tipo.equals("ClientiStorici") || _tipo.equals("OperatoriStorici"))) { 
_paso = _paso+" causale ='sc' and ";
// Documento is a one-letter code that chooses which flgNF/nfat/nric combination to keep; any other
// letter or length adds no document filter.
if (_fama.length()==1) { 
if ((_fama).equals("S")) { 
_paso = _paso+"venduto.flgNF =0 and nfat =0 and nric =0 and ";
_pasw = _pasw+" Documenti = Scontrini - ";
 };
if ((_fama).equals("F")) { 
_paso = _paso+"  nfat >0 and ";
_pasw = _pasw+" Documenti = Fatture - ";
 };
if ((_fama).equals("N")) { 
_paso = _paso+"venduto.flgNF =1 and nfat =0 and nric =0 and ";
_pasw = _pasw+" Documenti = Altro - ";
 };
if ((_fama).equals("R")) { 
_paso = _paso+" nric >0 AND ";
_pasw = _pasw+" Documenti = Ricevute - ";
 };
if ((_fama).equals("B")) { 
_paso = _paso+"not(venduto.flgNF =1 and nfat =0 and nric =0) and ";
_pasw = _pasw+" Documenti = Scontrino,Fattura,Ricevuta - ";
 };
 };
 };
// The article code is text, so it is quoted with its single quotes doubled, while the caption copy
// is HTML-encoded.
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici")) && _codarta.length()>0 && _codarta.length()<=20) { 
_paso = _paso+"venduto.codint ='"+_codarta.replace("'","''")+"' and ";
_pasw = _pasw+" Codice Articolo = "+TextUtils.htmlEncode(_codarta)+" - ";
 };
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici") || _tipo.equals("ClientiStorici") || _tipo.equals("OperatoriStorici")) && _clientea.length()>0 && _clientea.length()<=20 && anywheresoftware.b4a.keywords.Common.IsNumber(_clientea)) { 
_paso = _paso+"venduto.cliente ="+_clientea+" and ";
_pasw = _pasw+" Codice cliente = "+_clientea+" - ";
 };
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici")) && _operatorea.length()>0 && _operatorea.length()<=2 && anywheresoftware.b4a.keywords.Common.IsNumber(_operatorea)) { 
// The operator is matched through a subquery on headmov by movement number, because the rows
// filtered here come from venduto.
_paso = _paso+"(Select count(*) from headmov where headmov.nmov = venduto.nmov AND Operatore ="+_operatorea+") >0 AND ";
_pasw = _pasw+" Operatore = "+_operatorea+" - ";
 };
// Strip the trailing "and " / " - " separators
if (_paso.length()>4) { 
_paso = _paso.substring((int) (0),(int) (_paso.length()-4));
_pasw = _pasw.substring((int) (0),(int) (_pasw.length()-3));
 }else {
_resp = _resp+"<DIV align=center><B><font size='6' color='red'>E' necessairo applicare almeno un filtro ...</font></B></DIV>";
return _resp;
 };
if (_paso.equals("")) { 
_resp = _resp+"<DIV align=center><B><font size='6' color='red'> è necessario passare un filtro a questa stampa ...</font></B></DIV>";
return _resp;
 };
// BA.switchObjectToInt maps _tipo to its index in the list; an unknown type matches no case and
// gets only the footer.
try { switch (BA.switchObjectToInt(_tipo,"RepartiStorici","ArticoliStorici","IvaStorici","PagamentiStorici","ClientiStorici","OperatoriStorici")) {
case 0:
// The last two arguments pass _addebitaincarico and _stampafiscale, each joined to the same
// filter, so the helper evaluates them under the report's conditions.
_resp = _resp+mostCurrent.dbUtil._buildstampereport(processBA,mostCurrent.mainForm.database,"Select  reparto as Codice,max(reparti.descrizione) as descrizione,sum("+_passphrase+") As Qta,sum(importo) as Importo ,sum(prezzov*qta) - sum(importo) as Sconto  from Venduto inner join reparti on reparti.codice = venduto.reparto  where sospeso =0 and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg' and "+_paso+" group by reparto order by reparto ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 1:
_resp = _resp+mostCurrent.dbUtil._buildstampereport(processBA,mostCurrent.mainForm.database,"Select codint as Codice,descrizione,sum(qta) As qta,sum(importo+importo2) as importo,sum(prezzov*qta) - sum(importo) as sconto from Venduto  where sospeso =0 and brep = 0  and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg' And lower(substr(venduto.codice,1,2))<>'vv' and "+_paso+"  group by codint,descrizione order by Qta desc limit 1000 ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 2:
_resp = _resp+mostCurrent.dbUtil._buildstampereport(processBA,mostCurrent.mainForm.database,"Select  iva as Codice,max(iva.descrizione) as descrizione,sum("+_passphrase+") As Qta,sum(importo) as Importo ,sum(prezzov*qta) - sum(importo) as Sconto  from Venduto inner join iva on iva.codice = venduto.iva  where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' and "+_paso+"  group by iva order by iva ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 3:
_resp = _resp+mostCurrent.dbUtil._buildstampereport(processBA,mostCurrent.mainForm.database,"Select  Codice,max(descrizione) as descrizione,sum(qta) As Qta,sum(importo) as Importo  from CausaliPagamenti  where sospeso =0  and "+_paso+"   group by codice order by codice",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 4:
// Client and operator reports read headmov instead of venduto, so the venduto. prefixes added
// above are rewritten to headmov. before the query runs.
_paso = _paso.replace("venduto.","headmov.");
_resp = _resp+mostCurrent.dbUtil._buildstampereport(processBA,mostCurrent.mainForm.database,"Select  cliente as Codice,max(clides) as descrizione,count(*) As Qta,sum(totale) as Importo  from headmov  where sospeso =0  and "+_paso+"   group by codice order by codice ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 5:
_paso = _paso.replace("venduto.","headmov.");
_resp = _resp+mostCurrent.dbUtil._buildstampereport(processBA,mostCurrent.mainForm.database,"Select  operatore as Codice,opdes as descrizione,count(*) As Qta,sum(totale) as Importo  from headmov  where sospeso =0   and "+_paso+" group by codice,opdes order by codice ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
}
;
// The footer template is read from the assets file FootStampe. Its %...% placeholders are then
// filled with the caption, the shop name from the main form, the report title and _pagetick.
_resp = _resp+anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"FootStampe");
// Only the article report gets a descriptive title noting its 1000-row limit; the others show the
// raw type name.
if ((_tipo).equals("ArticoliStorici")) { 
_resp = _resp.replace("%FILTRO%",_pasw).replace("%NOMENEGOZIO%",mostCurrent.mainForm._v_mdesmittente).replace("%NOMERAPPORTO%","Articoli Storici più venduti (massimo 1000 righe)").replace("%TICK%",_pagetick);
 }else {
_resp = _resp.replace("%FILTRO%",_pasw).replace("%NOMENEGOZIO%",mostCurrent.mainForm._v_mdesmittente).replace("%NOMERAPPORTO%",_tipo).replace("%TICK%",_pagetick);
 };
 } 
       catch (Exception e) {
			// Errors from the query or the footer are recorded on processBA and logged through
			// mod1, and whatever HTML was built so far is still returned.
			processBA.setLastException(e);
mostCurrent.dialogModule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return _resp;
}

/*
 * Closes an order identified by nmov on a table by updating the Venduto, headmov and tavoli tables
 * through the database of mainForm on the static mostCurrent instance. It first drops or zeroes
 * rows no longer on the order and loads the pending rows. It then copies printer settings onto
 * 'vv' rows and either stamps the table with totals or frees it. Finally it routes printing
 * through dialogModule, refreshes the Main page and notifies clients. mostCurrent and processBA
 * must be set before any call, since every step reads them. A resumable-sub class holds the state
 * for StampaRiepilogoGestioneGlory.
 */

/**
 * Always returns ""; any exception is logged and stops the remaining steps. The caller's
 * _updatelist is emptied when it had rows, and _ncoperti only reaches _saveorderheader, never the
 * tavoli coperti column.
 */
public static String  saveTableOrder(long _nmov,Map _oldrows,List _updatelist,boolean _occupa,int _idtav,boolean _printoption,String _idterm,int _inviastampa,int _ncoperti,boolean _ricconto,boolean _chiudiprecedenti,int _consegneprod) throws Exception{
try {
// Pruning and the table timestamp run only for tables other than 10000 with _consegneprod 0;
// otherwise only _consegneprod 2 queues print rows, under a key ending in "_Web".
if (_idtav!=10000 && _consegneprod==0) { 
// With _chiudiprecedenti set, no rows are pruned and print rows are queued instead, keyed
// idtav_nmov_idterm; table 5, nmov 120, terminal "T1" gives "5_120_T1".
if (anywheresoftware.b4a.keywords.Common.Not(_chiudiprecedenti)) { 
SQL.CursorWrapper _curram = new SQL.CursorWrapper();
SQL.CursorWrapper _curram2 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_curram, mostCurrent.mainForm.database.ExecQuery("select idRiga,qta from Venduto where nmov = "+BA.NumberToString(_nmov)));
if (_curram2.getRowCount()>0) { 
final int limit27 = _curram2.getRowCount()-1;
for (int _i = 0; _i <= limit27; _i++) {
_curram2.setPosition(_i);
// rows no longer in the order, or with zero quantity
if (anywheresoftware.b4a.keywords.Common.Not(_oldrows.ContainsKey((Object)(_curram2.GetString("idRiga")))) || _curram2.GetDouble("qta").doubleValue()==0.0) { 
// Zeroing instead of deleting happens only with _ricconto and no pending updates.
if (_ricconto && _updatelist.getSize()==0) { 
mostCurrent.mainForm.database.ExecNonQuery2("update venduto set qta =0 where idRiga = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_curram2.GetString("idRiga")}));
 }else {
mostCurrent.mainForm.database.ExecNonQuery2("delete from venduto where idRiga = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_curram2.GetString("idRiga")}));
 }
 }
 }
 }
_curram2.Close();
 }else {
String _ultimendr = BA.NumberToString(_idtav)+"_"+BA.NumberToString(_nmov)+"_"+_idterm;
mostCurrent.dialogModule._enqueueprintrows(processBA,anywheresoftware.b4a.keywords.Common.True,_ultimendr);
 }
// The adjusted clock is read twice, once for the date and once for the time.
mostCurrent.mainForm.database.ExecNonQuery("update tavoli set timelast ='"+mostCurrent.dialogModule.toIsoDateTime(processBA,DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA))+" "+DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))+"',inmodifica =0 where tavolo ="+BA.NumberToString(_idtav));
 }else {
if (_consegneprod==2) { 
mostCurrent.dialogModule._enqueueprintrows(processBA,anywheresoftware.b4a.keywords.Common.True,BA.NumberToString(_idtav)+"_"+BA.NumberToString(_nmov)+"_Web");
 }
 }
// With _ricconto the header is kept here and deleted together with the Venduto rows after
// printing.
if (_ricconto==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.mainForm.database.ExecNonQuery("delete from headmov where nmov = "+BA.NumberToString(_nmov));
 }
// The new rows must be loaded before the printer copy below, which reads them back from Venduto.
if (_updatelist.getSize()>0) { 
mostCurrent.dbUtil._syncmaps(processBA,mostCurrent.mainForm.database,"Venduto",_updatelist);
_updatelist.Clear();
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
// Source rows are the non-'vv' rows that have a second printer; the prefix test is
// case-insensitive through lower().
SQL.CursorWrapper _totenti = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_cursor, mostCurrent.mainForm.database.ExecQuery("select codice,totcre,stampante2,stampaesclusiva from Venduto where nmov = "+BA.NumberToString(_nmov)+" and lower(substr(venduto.codice,1,2))<>'vv' and stampante2 > 0"));
if (_totenti.getRowCount()>0) { 
final int limit52 = _totenti.getRowCount()-1;
for (int _i = 0; _i <= limit52; _i++) {
_totenti.setPosition(_i);
// copy the printer settings onto the 'vv' rows with the same totcre
mostCurrent.mainForm.database.ExecNonQuery2("update venduto set stampante2 = ?,stampaesclusiva = ? where nmov = "+BA.NumberToString(_nmov)+" AND lower(substr(venduto.codice,1,2))='vv' and totcre = ?",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_totenti.GetString("stampante2"),_totenti.GetString("stampaesclusiva"),_totenti.GetString("totcre")}));
 }
 }
_totenti.Close();
 }
if (_occupa) { 
if (_idtav!=10000) { 
// ExecQuerySingleResult returns text, so the count is compared with the string "0".
if (mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from venduto where nmov = "+BA.NumberToString(_nmov)).equals(BA.NumberToString(0)) == false && _ricconto==anywheresoftware.b4a.keywords.Common.False) { 
String _uscitachiudi = " uscita = 0,";
String _chiud = "";
// A lock is set only for _consegneprod 1.
if (_consegneprod==1) { 
_chiud = " lock = 1,";
 }
// Here uscita follows only the newest row (highest chiave); a result that cannot be parsed is
// logged and leaves uscita = 0.
if (mostCurrent.mainForm._v_changeuscita) { 
try {
if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select uscita from venduto where chiave=(select max(chiave) from venduto where nmov = "+BA.NumberToString(_nmov)+")"))>0) { 
_uscitachiudi = " uscita = 1,";
 }
 } 
       catch (Exception e68) {
			processBA.setLastException(e68);
mostCurrent.dialogModule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 }
 }else {
// Otherwise one row with uscita=1 is enough to mark the table.
if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("Select count(*) from venduto where uscita=1 and nmov = "+BA.NumberToString(_nmov)))>0) { 
_uscitachiudi = " uscita = 1,";
 }
 }
// The sum is 0, not null, when the order has no rows.
String _importo = mostCurrent.mainForm.database.ExecQuerySingleResult("select case when sum(importo) is null then 0 else sum(importo) end from Venduto where nmov = "+BA.NumberToString(_nmov));
// The tavoli coperti value is this summed qta of the two codint rows.
String _totenti2 = mostCurrent.mainForm.database.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "+BA.NumberToString(_nmov));
// Commas in the amount become dots so the SQL literal stays numeric: "12,50" is written as 12.50.
mostCurrent.mainForm.database.ExecNonQuery("update tavoli set "+_uscitachiudi+" rifheadmov = "+BA.NumberToString(_nmov)+","+_chiud+"coperti="+_totenti2+",addturni= "+mostCurrent.dialogModule._getflagturno(processBA,_nmov)+",inmodifica=0,timelast='"+mostCurrent.dialogModule.toIsoDateTime(processBA,DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA))+" "+DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))+"',importo = "+_importo.replace(",",".")+" where tavolo = "+BA.NumberToString(_idtav));
saveOrderHeader((int) (_nmov),Double.parseDouble(_importo),_idtav,_ncoperti,(_consegneprod==1),anywheresoftware.b4a.keywords.Common.True,0L,"0");
 }else {
// no rows left on the order: free the table
mostCurrent.mainForm.database.ExecNonQuery("update tavoli set tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0 where tavolo = "+BA.NumberToString(_idtav));
 }
 }else {
// For table 10000 only the order header is saved; tavoli is not touched.
saveOrderHeader((int) (_nmov),Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult("select case when sum(importo) is null then 0 else sum(importo) end from Venduto where nmov = "+BA.NumberToString(_nmov))),_idtav,_ncoperti,(_consegneprod==1),anywheresoftware.b4a.keywords.Common.True,0L,"0");
 }
 }
// Slip keys put nmov before idtav, unlike the queue keys above: nmov 120 on table 5 gives
// "1_120_5_Web".
if (_inviastampa==1 && _idtav!=10000 && _consegneprod==2) {
mostCurrent.dialogModule.printOrderSlips(processBA,_printoption,"1_"+BA.NumberToString(_nmov)+"_"+BA.NumberToString(_idtav)+"_Web",anywheresoftware.b4a.keywords.Common.False);
 }else if(_inviastampa==1 && _idtav!=10000 && _consegneprod==0) {
mostCurrent.dialogModule.printOrderSlips(processBA,_printoption,"1_"+BA.NumberToString(_nmov)+"_"+BA.NumberToString(_idtav)+"_"+_idterm,anywheresoftware.b4a.keywords.Common.False);
 }else if(_inviastampa==1 && _idtav==10000) {
// Printing for table 10000 happens only when _v_asportoora is off or _v_asportoanticipo is not
// positive.
if (mostCurrent.mainForm._v_asportoora==anywheresoftware.b4a.keywords.Common.False || mostCurrent.mainForm._v_asportoanticipo<=0) {
mostCurrent.dialogModule.printTakeawayOrder(processBA,lastGroup,BA.NumberToString(_nmov),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
 }
 }else if(_inviastampa==0 && _idtav!=10000 && _consegneprod==0) {
// A disabled print on a table other than 10000 with _consegneprod 0 is only logged.
mostCurrent.dialogModule.logMessage(processBA,"Stampa disabilitata da palmare sul tavolo "+BA.NumberToString(_idtav)+" dal terminale "+_idterm);
 }
// Runs after printing, so the slips above are produced before the order rows are removed.
if (_ricconto) { 
mostCurrent.mainForm.database.ExecNonQuery("delete from headmov where nmov = "+BA.NumberToString(_nmov));
mostCurrent.mainForm.database.ExecNonQuery("delete from venduto where nmov = "+BA.NumberToString(_nmov));
 }
// The where clause is set only for the CambiaPagina call so the refresh targets this table. It is
// reset right after, so later page loads are unfiltered.
if ((mostCurrent.mainForm._pagenumber>=10 && mostCurrent.mainForm._pagenumber<100) || mostCurrent.mainForm._v_modalitaautomatica) { 
mostCurrent.mainForm._whereclause = " and tipo ="+BA.NumberToString(mostCurrent.mainForm._t_tavolo)+" and valore = "+BA.NumberToString(_idtav)+" ";
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,"Main","CambiaPagina",mostCurrent.mainForm._pagenumber);
mostCurrent.mainForm._whereclause = "";
 }
if (mostCurrent.mainForm._useserver && _idtav!=10000) { 
// Clients are told about the change only for tables other than 10000 and only when _sendtoclient
// is on.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,mostCurrent.httpClient.getObject(),"SendVariazioneTavoloAiClient",new int[]{_idtav},_idterm);
 }
 } 
       catch (Exception e88) {
			// The error message is written through dialogModule, which must itself be set for
			// logging to succeed.
			processBA.setLastException(e88);
mostCurrent.dialogModule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 }
return "";
}

/*
 * Prints, on the printer held by main, one operations summary for each cash device described in an
 * inventory string. A broadcast receiver starts this service, and
 * ResumableSub_StampaRiepilogoGestioneGlory does the printing as a state machine that resume
 * drives. The sub splits _stringainventario into device entries and keys them by device number. It
 * waits while main is paused, then parses each entry into a recycler map and a stacker map. It
 * prints both sections with their totals and a grand total. Any exception in the sub is logged
 * through Common.LogImpl and mod1.writeLog instead of being rethrown.
 */


/**
 * Android service whose statics hold processBA, which the resumable sub needs for Sleep, IsPaused
 * and LastException.
 */
	/**
	 * Receives broadcasts meant for the starter service and forwards each of them to it.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
			// Targets this service class explicitly, so the wrapped broadcast is delivered to
			// starter and not to any other component.
			android.content.Intent in = new android.content.Intent(context, starter.class);
			// A null intent is not wrapped, so the service receives no "b4a_internal_intent" extra
			// in that case.
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			// The start is delegated to the B4A StarterHelper, with the service intent built above
			// and BA.class passed along.
			anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startServiceFromReceiver
					(context, in, true, BA.class);
		}

	}

    /**
     * Runs the summary print as a resumable sub: each numbered case is one step, and the fields
     * below keep loop and parse state across Sleep calls.
     */
    public static class ResumableSub_StampaRiepilogoGestioneGlory extends BA.ResumableSub {
/**
 * The constructor keeps the parent starter and the inventory string; every other field starts
 * empty or zero.
 */
public ResumableSub_StampaRiepilogoGestioneGlory(melroNo.ital.starter parent,String _stringainventario) {
this.parent = parent;
this._stringainventario = _stringainventario;
}
        /**
         * Each limitN/stepN pair is the bound and step of one For loop; step is always 1 here, so
         * each loop runs upward from 0.
         */
        int limit12;
        int limit25;
        int limit40;
        int limit48;
        int limit64;
        int limit85;
        int step12;
        int step25;
        int step40;
        int step48;
        int step64;
        int step85;
        /**
         * Name of the sub, put in front of every logged error message.
         */
        String _nomesub = "";
        /**
         * Device number (as text) mapped to that device's payload; a later entry with the same
         * number replaces the earlier one.
         */
        Map _inventaridispositivi = null;
        /**
         * Device entries, obtained by splitting the whole inventory string on the inventory
         * separator.
         */
        String[] _inventaritemp = null;
        /**
         * One device entry split into number and payload; only a split with exactly two parts is
         * used.
         */
        String[] _dispositivotemp = null;
        /**
         * Index of the device loops, reused first for the entries and then for the map.
         */
        int _i = 0;
        // Index of the inner loops, kept apart from the device index _i
        int _j = 0;
        /**
         * Running item count over both sections of one device; reset for each device.
         */
        int _qtatotale = 0;
        /**
         * Recycler total plus stacker total of the current device, printed as TOT. Generale.
         */
        double _totalegenerale = 0.0;
        /**
         * Recycler rows keyed by field 0 of each row, holding the whole row split on "_".
         */
        Map _strutturainventario = null;
        int _numerodispositivo = 0;
        /**
         * Stacker rows, built the same way as the recycler map from the second half of the
         * payload.
         */
        Map _strutturainventariostacker = null;
        /**
         * Comma-separated recycler rows of the current payload.
         */
        String[] _msg = null;
        String[] _msg2 = null;
        /**
         * Payload split on the section separator: index 0 holds recycler rows and index 1, when
         * present, holds stacker rows.
         */
        String[] _msg3 = null;
        /**
         * Comma-separated stacker rows; filled only when the payload has a second section.
         */
        String[] _msg4 = null;
        /**
         * Sum of the amount column of the section being printed; reset at the start of each
         * section.
         */
        double _stotale = 0.0;
        int _x = 0;
        String[] _sfield = null;
        String _sdes = "";
        starter parent;
        /**
         * Input text, which must be set before the first resume; a null value makes trim throw,
         * and that exception is logged in case 77.
         */
        String _stringainventario;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // State machine: Sleep suspends the sub and a later resume continues from the saved state.
            while (true) {
                try {
                    while (true) {
                        // Cases chain by setting state and continuing; cases 79 and above are the
                        // loop tests and increments jumped to from the loop bodies.
                        switch (state) {
                            case -1:
                                break;
                            case 0:
                                state = 1;
                                _nomesub = "StampaRiepilogoGestioneGlory";
                                continue;
                            case 1:
                                // Opens the Try: catchState 77 sends any exception to the catch
                                // step, and state 78 is where the sub always ends.
                                state = 78;
                                catchState = 77;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 77;
                                // The empty arrays are placeholders that the Split result replaces
                                // straight away.
                                _inventaridispositivi = new Map();
                                _inventaritemp = new String[0];
                                Arrays.fill(_inventaritemp, "");
                                _dispositivotemp = new String[0];
                                Arrays.fill(_dispositivotemp, "");
                                // Example:
                                // "3@_@_NDISPOSITIVO_@_@P1@_@_SeparatoreInventario_@_@5@_@_NDISPOSITIVO_@_@P2"
                                // yields two device entries.
                                _inventaritemp = Regex.Split("@_@_SeparatoreInventario_@_@", _stringainventario.trim());
                                continue;
                            case 4:
                                state = 9;
                                if (_inventaritemp.length > 0) {
                                    state = 6;
                                    continue;
                                }
                                state = 8;
                                continue;
                            case 6:
                                state = 9;
                                // The map is initialized only when there are entries; case 8
                                // instead breaks out, which ends this call of resume.
                                _inventaridispositivi.Initialize();
                                continue;
                            case 8:
                                state = 9;
                                break;
                            case 9:
                                // For i = 0 To inventariTemp.Length - 1
                                state = 20;
                                // Loop over every entry, with test in case 79, body from case 11
                                // and increment in case 80.
                                step12 = 1;
                                limit12 = _inventaritemp.length - 1;
                                _i = 0;
                                state = 79;
                                continue;
                            case 11:
                                state = 12;
                                // Example: "3@_@_NDISPOSITIVO_@_@P1" gives ["3", "P1"], so device
                                // 3 gets payload P1.
                                _dispositivotemp = Regex.Split("@_@_NDISPOSITIVO_@_@", _inventaritemp[_i]);
                                continue;
                            case 12:
                                state = 19;
                                // An entry without the marker, or with it twice, gives a length
                                // other than 2 and is skipped.
                                if (_dispositivotemp.length == 2) {
                                    state = 14;
                                }
                                continue;
                            case 14:
                                state = 15;
                                continue;
                            case 15:
                                state = 18;
                                // Both the number and the payload must be non-blank after trim
                                // before the entry is kept.
                                if (!_dispositivotemp[0].trim().equals("") && !_dispositivotemp[1].trim().equals("")) {
                                    state = 17;
                                }
                                continue;
                            case 17:
                                state = 18;
                                // The untrimmed number is stored as the key, and case 29 later
                                // converts it to a number.
                                _inventaridispositivi.Put(_dispositivotemp[0], _dispositivotemp[1]);
                                continue;
                            case 18:
                                state = 19;
                                continue;
                            case 19:
                                state = 80;
                                continue;
                            case 20:
                                state = 75;
                                // With no valid device, control goes to case 74, whose break ends
                                // the call without reaching the pause wait or any printing.
                                if (_inventaridispositivi.getSize() > 0) {
                                    state = 22;
                                    continue;
                                }
                                state = 74;
                                continue;
                            case 22:
                                state = 23;
                                continue;
                            case 23:
                                // Wait while the main activity is paused
                                state = 26;
                                // Polls main's pause state; case 25 sleeps one second and comes
                                // back here through case 81 until main is no longer paused.
                                if (Common.IsPaused(processBA, main.getObject())) {
                                    state = 25;
                                }
                                continue;
                            case 25:
                                state = 23;
                                // Sleep schedules a later resume; state 81 is saved so that
                                // resuming goes back to the pause test.
                                Common.Sleep(processBA, this, 1000);
                                state = 81;
                                break;
                            case 26:
                                state = 27;
                                // One more fixed one-second wait after main is no longer paused,
                                // before any printing starts.
                                Common.Sleep(processBA, this, 1000);
                                state = 82;
                                break;
                            case 27:
                                // For i = 0 To inventariDispositivi.Size - 1
                                state = 72;
                                step25 = 1;
                                // Second loop over the map in insertion order, using GetKeyAt and
                                // GetValueAt with the same index.
                                limit25 = _inventaridispositivi.getSize() - 1;
                                _i = 0;
                                state = 83;
                                continue;
                            case 29:
                                state = 30;
                                // All per-device state is reset here, so no totals or rows carry
                                // over from the previous device.
                                _qtatotale = 0;
                                _totalegenerale = 0.0;
                                _strutturainventario = new Map();
                                _strutturainventario.Initialize();
                                _numerodispositivo = 0;
                                _strutturainventariostacker = new Map();
                                _strutturainventariostacker.Initialize();
                                _msg = new String[0];
                                Arrays.fill(_msg, "");
                                _msg2 = new String[0];
                                Arrays.fill(_msg2, "");
                                _msg3 = new String[0];
                                Arrays.fill(_msg3, "");
                                _msg4 = new String[0];
                                Arrays.fill(_msg4, "");
                                _msg3 = Regex.Split("@_@_SEPARATORE_@_@",
                                        BA.ObjectToString(_inventaridispositivi.GetValueAt(_i)));
                                // A key that is not numeric makes the conversion throw, which ends
                                // the whole sub through case 77.
                                _numerodispositivo = (int) BA.ObjectToNumber(_inventaridispositivi.GetKeyAt(_i));
                                // Splits the recycler half on commas; a trailing comma gives a
                                // blank item, which case 33 skips.
                                _msg = Regex.Split(",", _msg3[0]);
                                continue;
                            case 30:
                                state = 37;
                                step40 = 1;
                                limit40 = _msg.length - 1;
                                _j = 0;
                                state = 85;
                                continue;
                            case 32:
                                state = 33;
                                continue;
                            case 33:
                                state = 36;
                                // Blank items are skipped, so "a,,b" adds only two rows.
                                if (!_msg[_j].trim().equals("")) {
                                    state = 35;
                                }
                                continue;
                            case 35:
                                state = 36;
                                _msg2 = Regex.Split("_", _msg[_j]);
                                // The row is keyed by its field 0, so two rows with the same field
                                // 0 keep only the later one.
                                _strutturainventario.Put(_msg2[0], _msg2);
                                continue;
                            case 36:
                                state = 86;
                                continue;
                            case 37:
                                state = 48;
                                // The stacker section is optional; with a single part, the stacker
                                // map stays empty.
                                if (_msg3.length > 1) {
                                    state = 39;
                                }
                                continue;
                            case 39:
                                state = 40;
                                _msg4 = Regex.Split(",", _msg3[1]);
                                continue;
                            case 40:
                                state = 47;
                                step48 = 1;
                                limit48 = _msg4.length - 1;
                                _j = 0;
                                state = 87;
                                continue;
                            case 42:
                                state = 43;
                                continue;
                            case 43:
                                state = 46;
                                if (!_msg4[_j].trim().equals("")) {
                                    state = 45;
                                }
                                continue;
                            case 45:
                                state = 46;
                                _msg2 = Regex.Split("_", _msg4[_j]);
                                // Stacker rows are keyed the same way as recycler rows, so they
                                // follow the same duplicate rule.
                                _strutturainventariostacker.Put(_msg2[0], _msg2);
                                continue;
                            case 46:
                                state = 88;
                                continue;
                            case 47:
                                state = 48;
                                continue;
                            case 48:
                                // Nothing to print for this device: go on with the next one
                                state = 71;
                                // A device with neither recycler nor stacker rows prints nothing
                                // and skips even the open and close calls.
                                if (_strutturainventario.getSize() == 0 && _strutturainventariostacker.getSize() == 0) {
                                    continue;
                                }
                                state = 50;
                                continue;
                            case 50:
                                state = 51;
                                // Opens a printer document with main._v_intestanf, and case 70
                                // closes it with _nf_chiudi once the device is done.
                                main._printer._nf_apri(main._v_intestanf);
                                main._printer._nf_testo("Riepilogo Operazioni CM(ID: "
                                        + BA.NumberToString(_numerodispositivo) + "):", 4);
                                main._printer._nf_testo(" ", 1);
                                continue;
                            case 51:
                                state = 60;
                                // An empty recycler section still prints its total line as 0.00 in
                                // case 59.
                                if (_strutturainventario.getSize() != 0) {
                                    state = 53;
                                    continue;
                                }
                                state = 59;
                                continue;
                            case 53:
                                state = 54;
                                main._printer._nf_testo("Riciclatori:", 2);
                                main._printer._nf_testo("Taglio      Qta    Importo", 1);
                                main._printer._nf_testo(" ", 1);
                                // Resets the section sum before the row loop in cases 54 to 56
                                // adds to it.
                                _stotale = 0.0;
                                continue;
                            case 54:
                                state = 57;
                                step64 = 1;
                                limit64 = _strutturainventario.getSize() - 1;
                                _x = 0;
                                state = 89;
                                continue;
                            case 56:
                                {
                                    state = 90;
                                    // The 4-element array is replaced at once by the stored row,
                                    // so a row needs at least four fields or indexing throws.
                                    _sfield = new String[4];
                                    Arrays.fill(_sfield, "");
                                    _sfield = (String[]) _strutturainventario.GetValueAt(_x);
                                    // Field 0 is divided by 100 and printed with two decimals, so
                                    // 500 gives "Euro 5.00"; a non-numeric field throws.
                                    _sdes = "Euro " + Common.NumberFormat2(Double.parseDouble(_sfield[0]) / 100.0, 1, 2,
                                            2, false);
                                    // The description, quantity (field 3) and formatted amount
                                    // (field 2) go to mod1.padRight and padLeft with widths 12, 3
                                    // and 10, to line up under the column header.
                                    String description = mod1.padRight(processBA, _sdes, 12, BA.ObjectToChar(" "));
                                    String quantity = mod1.padLeft(processBA, _sfield[3], 3, BA.ObjectToChar(" "));
                                    main._printer._nf_testo(description + quantity + " "
                                            + mod1.padLeft(processBA,
                                            Common.NumberFormat2(Double.parseDouble(_sfield[2]), 1, 2, 2, false), 10,
                                            BA.ObjectToChar(" ")), 1);
                                    // Field 2 is the amount summed into the section total; field 3
                                    // is parsed as a double and then truncated into the int count.
                                    _stotale += Double.parseDouble(_sfield[2]);
                                    _qtatotale = (int) (_qtatotale + Double.parseDouble(_sfield[3]));
                                    continue;
                                }
                            case 57:
                                state = 60;
                                main._printer._nf_testo(" ", 1);
                                // Example: rows with amounts 50.00 and 20.00 print the recycler
                                // total 70.00.
                                main._printer._nf_testo("TOT. Riciclatori"
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(_stotale, 1, 2, 2, false), 16, BA.ObjectToChar(" ")),
                                        2);
                                // The grand total starts from the recycler sum, and the stacker
                                // sum is added to it in case 67.
                                _totalegenerale = _stotale;
                                continue;
                            case 59:
                                state = 60;
                                main._printer._nf_testo("TOT. Riciclatori"
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(0.0, 1, 2, 2, false), 16, BA.ObjectToChar(" ")), 2);
                                // The grand total starts at zero when there are no recycler rows.
                                _totalegenerale = 0.0;
                                continue;
                            case 60:
                                state = 61;
                                main._printer._nf_testo(" ", 1);
                                continue;
                            case 61:
                                state = 70;
                                // Only the stacker branches, cases 67 and 69, print the grand
                                // total, so it appears once per device.
                                if (_strutturainventariostacker.getSize() != 0) {
                                    state = 63;
                                    continue;
                                }
                                state = 69;
                                continue;
                            case 63:
                                state = 64;
                                main._printer._nf_testo("Stacker:", 2);
                                main._printer._nf_testo("Taglio      Qta    Importo", 1);
                                main._printer._nf_testo(" ", 1);
                                // Reuses _stotale for the stacker sum after the recycler total has
                                // been saved into _totalegenerale.
                                _stotale = 0.0;
                                continue;
                            case 64:
                                state = 67;
                                step85 = 1;
                                limit85 = _strutturainventariostacker.getSize() - 1;
                                _x = 0;
                                state = 91;
                                continue;
                            case 66:
                                {
                                    state = 92;
                                    _sfield = new String[4];
                                    Arrays.fill(_sfield, "");
                                    // Same row layout as the recycler rows: field 0 for the value
                                    // divided by 100, field 2 for the amount, field 3 for the
                                    // quantity.
                                    _sfield = (String[]) _strutturainventariostacker.GetValueAt(_x);
                                    _sdes = "Euro " + Common.NumberFormat2(Double.parseDouble(_sfield[0]) / 100.0, 1, 2,
                                            2, false);
                                    String description = mod1.padRight(processBA, _sdes, 12, BA.ObjectToChar(" "));
                                    String quantity = mod1.padLeft(processBA, _sfield[3], 3, BA.ObjectToChar(" "));
                                    main._printer._nf_testo(description + quantity + " "
                                            + mod1.padLeft(processBA,
                                            Common.NumberFormat2(Double.parseDouble(_sfield[2]), 1, 2, 2, false), 10,
                                            BA.ObjectToChar(" ")), 1);
                                    _stotale += Double.parseDouble(_sfield[2]);
                                    _qtatotale = (int) (_qtatotale + Double.parseDouble(_sfield[3]));
                                    continue;
                                }
                            case 67:
                                state = 70;
                                main._printer._nf_testo(" ", 1);
                                main._printer._nf_testo("TOT. Stacker    "
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(_stotale, 1, 2, 2, false), 16, BA.ObjectToChar(" ")),
                                        2);
                                // Example: recycler 70.00 plus stacker 40.00 gives TOT. Generale
                                // 110.00.
                                _totalegenerale += _stotale;
                                main._printer._nf_testo("________________________________", 1);
                                main._printer._nf_testo("TOT. Generale   "
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(_totalegenerale, 1, 2, 2, false), 16,
                                        BA.ObjectToChar(" ")), 2);
                                continue;
                            case 69:
                                state = 70;
                                // Without stacker rows a zero stacker total is printed, and the
                                // grand total equals the recycler total.
                                main._printer._nf_testo("TOT. Stacker    "
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(0.0, 1, 2, 2, false), 16, BA.ObjectToChar(" ")), 2);
                                main._printer._nf_testo("________________________________", 1);
                                main._printer._nf_testo("TOT. Generale   "
                                        + mod1.padLeft(processBA,
                                        Common.NumberFormat2(_totalegenerale, 1, 2, 2, false), 16,
                                        BA.ObjectToChar(" ")), 2);
                                continue;
                            case 70:
                                state = 71;
                                main._printer._nf_testo(" ", 1);
                                // Closes the document opened in case 50; case 71 then goes on to
                                // the device loop increment.
                                main._printer._nf_chiudi();
                                continue;
                            case 71:
                                state = 84;
                                continue;
                            case 72:
                                state = 75;
                                continue;
                            case 74:
                                state = 75;
                                break;
                            case 75:
                                state = 78;
                                continue;
                            case 77:
                                // Catch block of the sub's Try
                                state = 78;
                                catchState = 0;
                                // LastException returns the exception that the catch below stored
                                // through setLastException before jumping here.
                                Common.LogImpl("6109641910",
                                        _nomesub + ": " + Common.LastException(processBA).getMessage(), 0);
                                mod1._writeerrorlog(processBA,
                                        _nomesub + ": " + Common.LastException(processBA).getMessage());
                                continue;
                            case 78:
                                // Ends the sub; catchState 0 means any later exception is rethrown
                                // and no longer caught.
                                state = -1;
                                catchState = 0;
                                continue;
                            case 79:
                                state = 20;
                                // Generic For test; with step 1 it enters the body while _i <=
                                // limit12, so an empty array (limit -1) runs no body.
                                if (step12 > 0 && _i <= limit12 || step12 < 0 && _i >= limit12) {
                                    state = 11;
                                }
                                continue;
                            case 80:
                                state = 79;
                                // Increments the entry index and goes back to the test in case 79.
                                _i = _i + 0 + step12;
                                continue;
                            case 81:
                                state = 23;
                                continue;
                            case 82:
                                state = 27;
                                continue;
                            case 83:
                                state = 72;
                                // Same test for the device loop; case 84 increments _i after each
                                // device, whether it was printed or skipped.
                                if (step25 > 0 && _i <= limit25 || step25 < 0 && _i >= limit25) {
                                    state = 29;
                                }
                                continue;
                            case 84:
                                state = 83;
                                _i = _i + 0 + step25;
                                continue;
                            case 85:
                                state = 37;
                                // Recycler row loop over _j, kept apart from _i so that the device
                                // index survives the inner loop.
                                if (step40 > 0 && _j <= limit40 || step40 < 0 && _j >= limit40) {
                                    state = 32;
                                }
                                continue;
                            case 86:
                                state = 85;
                                _j = _j + 0 + step40;
                                continue;
                            case 87:
                                state = 47;
                                if (step48 > 0 && _j <= limit48 || step48 < 0 && _j >= limit48) {
                                    state = 42;
                                }
                                continue;
                            case 88:
                                state = 87;
                                _j = _j + 0 + step48;
                                continue;
                            case 89:
                                state = 57;
                                // Recycler print loop over _x, indexing the map by position.
                                if (step64 > 0 && _x <= limit64 || step64 < 0 && _x >= limit64) {
                                    state = 56;
                                }
                                continue;
                            case 90:
                                state = 89;
                                _x = _x + 0 + step64;
                                continue;
                            case 91:
                                state = 67;
                                // Stacker print loop, with the same shape as the recycler one.
                                if (step85 > 0 && _x <= limit85 || step85 < 0 && _x >= limit85) {
                                    state = 66;
                                }
                                continue;
                            case 92:
                                state = 91;
                                _x = _x + 0 + step85;
                                continue;
                            default:
                                continue;
                        }
                        return;
                    }
                } catch (Exception e) {
                    // Outside a Try region the exception propagates out of resume.
                    if (catchState == 0) {
                        throw e;
                    }
                    // Inside the Try, control goes to the catch step and the outer loop keeps
                    // running the state machine.
                    state = catchState;
                    // Stored so that case 77 can read the message through Common.LastException.
                    processBA.setLastException(e);
                }
            }
        }
    }
}

/*
 * Records payment and fiscal-receipt data for a movement (nmov) in the database reached through
 * mainForm.sql, and logs unhandled application errors. All methods are static and reach their
 * collaborators through mostCurrent, so that instance and its mainForm, dialogModule and dbUtil
 * fields must be set before any call. The two database methods catch every exception, store it in
 * processBA, show its message through dialogModule.showError and still return "".
 */
package melroNo.ital;
import android.app.Service;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends Service {
    /**
     * Static handle through which the static methods reach the instance fields; it must be
     * assigned before they run.
     */
    static starter mostCurrent;
	public static BA processBA;
	public main mainForm = null;
	public mod1 dialogModule = null;
	public dbutil dbUtil = null;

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
			if (Double.parseDouble(mostCurrent.mainForm.sql.ExecQuerySingleResult("Select count(*) FROM Venduto where nmov = "+BA.NumberToString(nmov)+" and codice ='msg10002'"))>0.0) { 
				if (mostCurrent.mainForm.sql.ExecQuerySingleResult("Select descrizione FROM Venduto where nmov = "+BA.NumberToString(nmov)+" and codice ='msg10002'").equals("1")) { 
					if (Double.parseDouble(mostCurrent.mainForm.sql.ExecQuerySingleResult("Select count(*) FROM pagamenti where pagamentopalmare=1 and (RTPagamento=8 or RTPagamento=3)"))>0.0) { 
						// With no ORDER BY, any matching payment row may be the one returned; its
						// codice is parsed as a double and then truncated to int.
						_paypalepag = (int)(Double.parseDouble(mostCurrent.mainForm.sql.ExecQuerySingleResult("Select codice FROM pagamenti where pagamentopalmare=1 and (RTPagamento=8 or RTPagamento=3) limit 1")));
					};
				};
			};
			if ((_paypalepag==0)) { 
				// The description of payment code 0 is read once and cached
				if (defaultPaymentDescription.equals("")) { 
					defaultPaymentDescription = mostCurrent.mainForm.sql.ExecQuerySingleResult("select descrizione from pagamenti where codice =0");
				};
				_rsp = defaultPaymentDescription;
			}else {
				// A nonzero code is looked up on every call, unlike code 0, which is cached.
				_rsp = mostCurrent.mainForm.sql.ExecQuerySingleResult("select descrizione from pagamenti where codice ="+BA.NumberToString(_paypalepag));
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
			mostCurrent.dbUtil.insertRecords(processBA,mostCurrent.mainForm.sql,"CausaliPagamenti",_la);
			 }
			catch (Exception e) {
				processBA.setLastException(e);
				mostCurrent.dialogModule.showError(processBA,Common.LastException(processBA).getMessage());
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
				mostCurrent.mainForm.sql.ExecNonQuery2("update headmov set cassa=? , dataeoraffm =?,\n\t\t\t\t\t\t\t\t\t\t\t\t"+
"nscontrinoffm=?,nChiusura=? ,\n\t\t\t\t\t\t\t\t\t\t\t\t"+
"matricolacassap=? where nmov =?",_args);
			};
			 }
			catch (Exception e) {
				processBA.setLastException(e);
				mostCurrent.dialogModule.showError(processBA,Common.LastException(processBA).getMessage());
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
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import com.maximus.id.id;

public class mod1 {
	private static mod1 mostCurrent = new mod1();

	// Greater of Max(turno) and the absolute value of min(turno) among rows with quantity
	public static int getTurnoRange(final BA ba) throws Exception {
		int turno = 0;
		int max = 0;
		int min = 0;
		// Max and min are only queried when a matching row exists; otherwise the result is 0. For
		// example, min -5 and max 3 give 5.
		if (Double.parseDouble(mostCurrent
				._mainInstance
				.sql.ExecQuerySingleResult(
						"Select count(*) from Ventmp where qta>0")) > 0) {
			max = (int) Double
					.parseDouble(mostCurrent
							._mainInstance
							.sql.ExecQuerySingleResult(
									"Select Max(turno) from Ventmp where qta>0"));
			min = (int) Double
					.parseDouble(mostCurrent
							._mainInstance
							.sql.ExecQuerySingleResult(
									"Select min(turno) from Ventmp where qta>0"));
			if (min < 0) {
				min = min * -1;
			}
			turno = (int) (min > max ? min : max);
		}
		return turno;
	}

	public static int getMinTurnoForMov(final BA ba, final int nmov)
			throws Exception {
		int turno = 0;
		String where = "Ventmp where turno <0 and qta>0";
		// A positive nmov switches to Venduto rows of that movement. The result is the magnitude
		// of the most negative turno, e.g. -3 gives 3, or 0 if there is none.
		if (nmov > 0) {
			where = "Venduto where turno <0 and qta>0 and nmov="
					+ BA.NumberToString(nmov);
		}
		if (Double.parseDouble(mostCurrent._mainInstance.sql
				.ExecQuerySingleResult("Select count(*) from " + where)) > 0) {
			turno = Common
					.Abs((int) Double
							.parseDouble(mostCurrent
									._mainInstance
									.sql.ExecQuerySingleResult(
											"Select case when min(turno) is null then 0 else min(turno) end from "
													+ where)));
		}
		return turno;
	}

	public static int getNextTurno(final BA ba) throws Exception {
		int nextTurno = 0;
		int turno = 0;
		if (Double
				.parseDouble(mostCurrent
						._mainInstance
						.sql.ExecQuerySingleResult(
								"Select count(*) from Ventmp where turno <0 and qta>0")) > 0) {
			// This is the magnitude of the most negative turno, e.g. -3 gives 3; the next step
			// looks for the smallest turno above that value.
			turno = Common
					.Abs((int) Double
							.parseDouble(mostCurrent
									._mainInstance
									.sql.ExecQuerySingleResult(
											"Select case when turno is null then 0 else min(turno) end from Ventmp where turno <0 and qta>0")));
		}
		// Continuing the example, turni -3, 2, 4 and 5 give 4. The result is 0 when no turno lies
		// above the magnitude.
		if (Double
				.parseDouble(mostCurrent
						._mainInstance
						.sql.ExecQuerySingleResult(
								"Select count(*) from Ventmp where turno >"
										+ BA.NumberToString(turno)
										+ " and qta>0 ")) > 0) {
			nextTurno = (int) Double
					.parseDouble(mostCurrent
							._mainInstance
							.sql.ExecQuerySingleResult(
									"Select Min(turno) from Ventmp where turno >"
											+ BA.NumberToString(turno)
											+ " and qta>0 "));
		}
		return nextTurno;
	}

	public static int selectAlternatePrinter(final BA ba,
			final int codice_no_stampa) throws Exception {
		final SQL.CursorWrapper rs_ristam = (SQL.CursorWrapper) AbsObjectWrapper
				.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._mainInstance.sql
						.ExecQuery((("Select * from confstampe where codice <> "
								+ BA.NumberToString(codice_no_stampa) + " and mf=0") + " and stato = 1")));
		int return_value = 0;
		final Map code_to_id = new Map();
		code_to_id.Initialize();
		final List descriptions = new List();
		descriptions.Initialize();
		if (rs_ristam.getRowCount() > 0) {
			final int step29 = 1;
			final int limit29 = (int) (rs_ristam.getRowCount() - 1);
			for (int loopvar1 = (int) 0; loopvar1 <= limit29; loopvar1 = loopvar1
					+ step29) {
				// The position in the list shown to the user equals the cursor row, so my_id can
				// be mapped back to codice and ip.
				rs_ristam.setPosition(loopvar1);
				descriptions.Add(rs_ristam.GetString("descrizione"));
				code_to_id.Put(loopvar1, rs_ristam.GetInt("codice"));
			}
			final int my_id = (int) (new id().InputList1(descriptions,
					"Selezionare la stampante alternativa", ba));

			// A negative my_id means no printer was picked, and 0 is returned.
			if (my_id >= 0) {
				if (mostCurrent._mainInstance._v_spooler) {
					// Redirect the spooler from the original printer's ip to the chosen one
					final String old_ip = mostCurrent._mainInstance.sql.ExecQuerySingleResult(
							"Select ip from confstampe where codice = "
									+ BA.NumberToString(codice_no_stampa));
					// Moving the cursor to my_id reads the ip of the chosen row.
					rs_ristam.setPosition(my_id);
					redirectSpoolerIp(ba, old_ip, rs_ristam.GetString("ip"));
				}
				return_value = (int) (BA.ObjectToNumber(code_to_id.Get(my_id)));
			}
		}
		rs_ristam.Close();
		return return_value;
	}

	public static ckprinter getPrinterByIndex(final BA ba, final int index)
			throws Exception {
		ckprinter p;
		switch (index) {
		case 1:
			p = mostCurrent._mainInstance.printer1;
			break;
		case 2:
			p = mostCurrent._mainInstance.printer2;
			break;
		case 3:
			p = mostCurrent._mainInstance.printer3;
			break;
		case 4:
			p = mostCurrent._mainInstance.printer4;
			break;
		case 5:
			p = mostCurrent._mainInstance.printer5;
			break;
		case 6:
			p = mostCurrent._mainInstance.printer6;
			break;
		case 7:
			p = mostCurrent._mainInstance.printer7;
			break;
		case 8:
			p = mostCurrent._mainInstance.printer8;
			break;
		case 9:
			p = mostCurrent._mainInstance.printer9;
			break;
		case 10:
			p = mostCurrent._mainInstance.printer10;
			break;
		case 11:
			p = mostCurrent._mainInstance.printer11;
			break;
		case 12:
			p = mostCurrent._mainInstance.printer12;
			break;
		case 13:
			p = mostCurrent._mainInstance.printer13;
			break;
		case 14:
			p = mostCurrent._mainInstance.printer14;
			break;
		case 15:
			p = mostCurrent._mainInstance.printer15;
			break;
		case 16:
			p = mostCurrent._mainInstance.printer16;
			break;
		case 17:
			p = mostCurrent._mainInstance.printer17;
			break;
		case 18:
			p = mostCurrent._mainInstance.printer18;
			break;
		// Any index outside 1 to 18 falls back to printer1.
		default:
			p = mostCurrent._mainInstance.printer1;
			break;
		}
		return p;
	}

	public static String getPrinterErrors(final BA ba,
			final ckprinter printer) throws Exception {
		// The status is refreshed first so the flags reflect the current printer state. An empty
		// result means no condition is flagged.
		printer.refreshStatus();
		String error = "";

		error = BA.ObjectToString(error
				+ (BA.ObjectToString(printer.status.InError ? "Errore Stampante\n"
						: "")));
		error = BA.ObjectToString(error
				+ (BA.ObjectToString(printer.status.OffLine ? "Stampante Spenta o Scollegata\n"
						: "")));
		error = BA.ObjectToString(error
				+ (BA.ObjectToString(printer.status.CoverOpened ? "Coperchio Aperto\n"
						: "")));
		error = BA.ObjectToString(error
				+ (BA.ObjectToString(printer.status.PaperEnd ? "Fine Carta Stampante\n"
						: "")));
		error += BA.ObjectToString(printer.status.PaperNearEnd ? "Quasi Fine Carta"
				: "");
		return error;
	}

	public static String buildGiacUpdate(BA ba, String sign, String value)
			throws Exception {
		String result = "";
		// value selects how the quantity text in sign changes giac: "ca" and "re" add it, "au",
		// "rf" and any unknown code subtract it, "pr" leaves giac unchanged and "in" sets it
		// outright. For example, "in" with sign "5" gives "giac=round(5 ,3)".
		switch (BA.switchObjectToInt(value, "ca", "re", "au", "rf", "pr", "in")) {
		case 0:
			result = "giac=round(giac + " + sign + " ,3)";
			break;
		case 1:
			result = "giac=round(giac + " + sign + " ,3)";
			break;
		case 2:
			result = "giac=round(giac - " + sign + " ,3)";
			break;
		case 3:
			result = "giac=round(giac - " + sign + " ,3)";
			break;
		case 4:
			result = "giac=giac";
			break;
		case 5:
			result = "giac=round(" + sign + " ,3)";
			break;
		default:
			result = "giac=round(giac - " + sign + " ,3)";
			break;
		}
		return result;
	}
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.sql.SQL;

import b4a.example.dateutils;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static String currentSubName = "";

	public static String loadReservations(BA ba2) throws Exception {
		try {
			main main = mostCurrent.mainModule;
			if (main._v_gestionespiagge) {
				loadResourceReservations(ba2);
				main main2 = mostCurrent.mainModule;
				main.prenotaEsistente = false;
			} else {
				main main3 = mostCurrent.mainModule;
				main.risorseEsistenti = false;
				currentSubName = "Public Sub SetExistPrenota";
				long now = getAdjustedNow(ba2);
				dateutils._period periodoAdd = new dateutils._period();
				periodoAdd.Days = 1;
				dateutils._period periodoB4 = new dateutils._period();
				periodoB4.Minutes = -20;
				dateutils dateutils = mostCurrent.dateUtilsModule;
				long dataAdd = dateutils._addperiod(ba2, now, periodoAdd);
				dateutils dateutils2 = mostCurrent.dateUtilsModule;
				long dataB4 = dateutils._addperiod(ba2, now, periodoB4);
				main main4 = mostCurrent.mainModule;
				SQL sQL = main.sqlDb;
				DateTime dateTime = Common.DateTime;
				String NumberFormat2 = Common.NumberFormat2((double) DateTime.GetYear(dataB4), 2, 0, 0, false);
				DateTime dateTime2 = Common.DateTime;
				String NumberFormat22 = Common.NumberFormat2((double) DateTime.GetMonth(dataB4), 2, 0, 0, false);
				DateTime dateTime3 = Common.DateTime;
				String NumberFormat23 = Common.NumberFormat2((double) DateTime.GetDayOfMonth(dataB4), 2, 0, 0, false);
				DateTime dateTime4 = Common.DateTime;
				String NumberFormat24 = Common.NumberFormat2((double) DateTime.GetHour(dataB4), 2, 0, 0, false);
				DateTime dateTime5 = Common.DateTime;
				String NumberFormat25 = Common.NumberFormat2((double) DateTime.GetMinute(dataB4), 2, 0, 0, false);
				DateTime dateTime6 = Common.DateTime;
				String NumberFormat26 = Common.NumberFormat2((double) DateTime.GetYear(dataAdd), 2, 0, 0, false);
				DateTime dateTime7 = Common.DateTime;
				String NumberFormat27 = Common.NumberFormat2((double) DateTime.GetMonth(dataAdd), 2, 0, 0, false);
				DateTime dateTime8 = Common.DateTime;
				// The window runs from 20 minutes before now up to midnight at the start of
				// tomorrow. At 21:10 it covers 20:50 to 00:00, so reservations that began shortly
				// before now still count. The column is compared as text, so every part is
				// zero-padded to keep the ordering the same as chronological order.
				main.prenotaEsistente = Double.parseDouble(sQL.ExecQuerySingleResult("Select count(*) from tavoli inner join Prenota on prenota.tavolo =tavoli.tavolo where  data > '" + NumberFormat2 + "-" + NumberFormat22 + "-" + NumberFormat23 + " " + NumberFormat24 + ":" + NumberFormat25 + ":00' and data < '" + NumberFormat26 + "-" + NumberFormat27 + "-" + Common.NumberFormat2((double) DateTime.GetDayOfMonth(dataAdd), 2, 0, 0, false) + " 00:00:00'")) > 0.0d;
				main main5 = mostCurrent.mainModule;
				// The table map is rebuilt only when the count finds reservations. Otherwise it
				// keeps its earlier contents.
				if (main.prenotaEsistente) {
					main main6 = mostCurrent.mainModule;
					main.mappaTavoli.Initialize();
					anywheresoftware.b4a.sql.SQL.CursorWrapper cursorWrapper = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
					main main7 = mostCurrent.mainModule;
					SQL sQL2 = main.sqlDb;
					DateTime dateTime9 = Common.DateTime;
					String NumberFormat28 = Common.NumberFormat2((double) DateTime.GetYear(dataB4), 2, 0, 0, false);
					DateTime dateTime10 = Common.DateTime;
					String NumberFormat29 = Common.NumberFormat2((double) DateTime.GetMonth(dataB4), 2, 0, 0, false);
					DateTime dateTime11 = Common.DateTime;
					String NumberFormat210 = Common.NumberFormat2((double) DateTime.GetDayOfMonth(dataB4), 2, 0, 0, false);
					DateTime dateTime12 = Common.DateTime;
					String NumberFormat211 = Common.NumberFormat2((double) DateTime.GetHour(dataB4), 2, 0, 0, false);
					DateTime dateTime13 = Common.DateTime;
					String NumberFormat212 = Common.NumberFormat2((double) DateTime.GetMinute(dataB4), 2, 0, 0, false);
					DateTime dateTime14 = Common.DateTime;
					String NumberFormat213 = Common.NumberFormat2((double) DateTime.GetYear(dataAdd), 2, 0, 0, false);
					DateTime dateTime15 = Common.DateTime;
					String NumberFormat214 = Common.NumberFormat2((double) DateTime.GetMonth(dataAdd), 2, 0, 0, false);
					DateTime dateTime16 = Common.DateTime;
					// Same window as the count query. The ordering by table and then by date keeps
					// each table's rows together, and the map below depends on that.
					main.cursorPrenota = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursorWrapper, sQL2.ExecQuery("Select Prenota.memo,Prenota.data,Prenota.sedie,tavoli.tavolo  from tavoli inner join Prenota on prenota.tavolo =tavoli.tavolo where  data > '" + NumberFormat28 + "-" + NumberFormat29 + "-" + NumberFormat210 + " " + NumberFormat211 + ":" + NumberFormat212 + ":00' and data < '" + NumberFormat213 + "-" + NumberFormat214 + "-" + Common.NumberFormat2((double) DateTime.GetDayOfMonth(dataAdd), 2, 0, 0, false) + " 00:00:00' order by tavoli.tavolo,data"));
					main main8 = mostCurrent.mainModule;
					if (main.cursorPrenota.getRowCount() > 0) {
						String curTavolo = "";
						main main9 = mostCurrent.mainModule;
						int limit5 = main.cursorPrenota.getRowCount() - 1;
						for (int contaPrenota = 0; contaPrenota <= limit5; contaPrenota++) {
							main main10 = mostCurrent.mainModule;
							main.cursorPrenota.setPosition(contaPrenota);
							main main11 = mostCurrent.mainModule;
							// Because rows are grouped by table, a change of table marks the first
							// row of a new group. mappaTavoli maps each table to that first cursor
							// row, and its later rows follow in date order.
							if (!curTavolo.equals(main.cursorPrenota.GetString("tavolo"))) {
								main main12 = mostCurrent.mainModule;
								curTavolo = main.cursorPrenota.GetString("tavolo");
								main main13 = mostCurrent.mainModule;
								Map map = main.mappaTavoli;
								main main14 = mostCurrent.mainModule;
								map.Put(main.cursorPrenota.GetString("tavolo"), Integer.valueOf(contaPrenota));
							}
						}
					} else {
						// If the count and the row fetch disagree, the flag falls back to false.
						main main15 = mostCurrent.mainModule;
						main.prenotaEsistente = false;
					}
				}
			}
		} catch (Exception e) {
			(ba2.processBA == null ? ba2 : ba2.processBA).setLastException(e);
			// Failures are logged and never rethrown, so callers always get "" and the flags keep
			// whatever value they had reached.
			writeErrorLog(ba2, Common.LastException(ba2).getMessage());
		}
		return "";
	}

	public static String loadResourceReservations(BA ba2) throws Exception {
		try {
			currentSubName = "Public Sub SetExistPrenotaRisorse";
			long now = getAdjustedNow(ba2);
			dateutils dateutils = mostCurrent.dateUtilsModule;
			DateTime dateTime = Common.DateTime;
			int GetYear = DateTime.GetYear(now);
			DateTime dateTime2 = Common.DateTime;
			int GetMonth = DateTime.GetMonth(now);
			DateTime dateTime3 = Common.DateTime;
			// Today's date at the start of the day, as ticks. DataInizio and DataFine are compared
			// to it as numbers, so a reservation whose range covers any part of today matches.
			long dataRicerca = dateutils._setdate(ba2, GetYear, GetMonth, DateTime.GetDayOfMonth(now));
			String sql = "where DataInizio <= " + BA.NumberToString(dataRicerca) + " And DataFine >=" + BA.NumberToString(dataRicerca);
			boolean z = false;
			main main = mostCurrent.mainModule;
			if (main._v_gestionespiagge) {
				main main2 = mostCurrent.mainModule;
				if (Double.parseDouble(main2.sqlRisorse.ExecQuerySingleResult("Select count(*) from PrenotaRisorsa " + sql)) > 0.0d) {
					z = true;
				}
				main.risorseEsistenti = z;
			} else {
				main.risorseEsistenti = false;
			}
			main main3 = mostCurrent.mainModule;
			if (main.risorseEsistenti) {
				main main4 = mostCurrent.mainModule;
				main.mappaRisorse.Initialize();
				main main5 = mostCurrent.mainModule;
				// The previous cursor is closed before it is replaced, so repeated calls do not
				// leave the old one open.
				if (main.cursorRisorse.IsInitialized()) {
					main main6 = mostCurrent.mainModule;
					main.cursorRisorse.Close();
				}
				main main7 = mostCurrent.mainModule;
				anywheresoftware.b4a.sql.SQL.CursorWrapper cursorWrapper = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
				main main8 = mostCurrent.mainModule;
				main.cursorRisorse = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cursorWrapper, main8.sqlRisorse.ExecQuery("Select *  from PrenotaRisorsa " + sql));
				main main9 = mostCurrent.mainModule;
				if (main.cursorRisorse.getRowCount() > 0) {
					main main10 = mostCurrent.mainModule;
					int limit2 = main.cursorRisorse.getRowCount() - 1;
					for (int r = 0; r <= limit2; r++) {
						main main11 = mostCurrent.mainModule;
						main.cursorRisorse.setPosition(r);
						main main12 = mostCurrent.mainModule;
						Map map2 = main.mappaRisorse;
						main main13 = mostCurrent.mainModule;
						// Each resource ID maps to its row position in cursorRisorse. A duplicate
						// ID keeps only the last row.
						map2.Put(main.cursorRisorse.GetString("ID"), Integer.valueOf(r));
					}
					return "";
				}
				main main14 = mostCurrent.mainModule;
				// An empty result clears the flag. mappaRisorse has already been reinitialised, so
				// it is left empty.
				main.risorseEsistenti = false;
				return "";
			}
		} catch (Exception e) {
			(ba2.processBA == null ? ba2 : ba2.processBA).setLastException(e);
			writeErrorLog(ba2, Common.LastException(ba2).getMessage());
		}
		return "";
	}

	public static String setLabelBackground(BA ba2, LabelWrapper lbl, int drawableColor) throws Exception {
		main main = mostCurrent.mainModule;
		if (Common.Not(main._v_tema2)) {
			StateListDrawable div = new StateListDrawable();
			ColorDrawable di = new ColorDrawable();
			ColorDrawable da = new ColorDrawable();
			Colors colors = Common.Colors;
			// Normal look: fill in the given colour, square corners, and a 1-pixel white border.
			da.Initialize2(drawableColor, 0, 1, -1);
			Colors colors2 = Common.Colors;
			// Pressed look: gray fill, with the given colour used as the border.
			di.Initialize2(-7829368, 0, 1, drawableColor);
			div.Initialize();
			// The states are android.R.attr.state_enabled and state_pressed, where a negative
			// value means the state is absent. A label that is disabled and not pressed matches
			// neither entry and gets no drawable.
			div.AddState2(new int[]{16842910, -16842919}, da.getObject());
			div.AddState2(new int[]{16842919}, di.getObject());
			lbl.setBackground(div.getObject());
		} else {
			lbl.setBackground(buildButtonDrawable(ba2, drawableColor, 0).getObject());
		}
		return "";
	}

}

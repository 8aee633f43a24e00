/*
 * Moves the open order of one restaurant table onto another in Main's database and keeps the
 * clients and screen in step. _spostatavolo first checks the destination with count queries and
 * returns an Italian message when it refuses. If both tables hold an order, it merges them. It
 * then copies the source row's state onto the destination and resets the source. Next it re-points
 * unlocktable links, notifies clients through httpclient's SendVariazioneTavoloAiClient in server
 * mode, refreshes Main through CambiaPagina and may print a notice. All shared state is reached
 * through mostCurrent's module fields.
 */
package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

public class starter extends Service {
	/**
	 * Static instance through which the method reaches the Main, httpclient, mod1 and
	 * string-function modules.
	 */
	static starter mostCurrent;
	@SuppressWarnings("ucd")
	public static BA processBA;
	public main _main = null;
	public httpclient _httpclient = null;
	public mod1 _mod1 = null;
	public modfunstr stringFunctions = null;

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
			boolean _feconv = mostCurrent.stringFunctions._parseamount(processBA, _cassa) < 10000.0
					&& mostCurrent._main._useserver;
			boolean _ferecall = mostCurrent.stringFunctions._parseamount(processBA, _cassa) > 10000.0
					&& mostCurrent._main._useserver;
			String _funziona;
			// Query results come back as text, so a count is compared with the string form of 0.
			if (mostCurrent._main._database.ExecQuerySingleResult("select count(*) from tavoli where tavolo = "
					+ _ntavdest).equals(BA.NumberToString(0))) {
				_funziona = "TAVOLO NON TROVATO";
			} else if (mostCurrent._main._database.ExecQuerySingleResult("select count(*) from tavoli where lock=0 and inmodifica=0 and tavolo = "
					+ _ntavdest).equals(BA.NumberToString(0))) {
				_funziona = "TAVOLO BLOCCATO";
			} else {
				// Outside the _feconv case, a venduto.csv still present in the cassa folder under
				// basepath stops the move at once with no logging.
				if (Common.Not(_feconv)) {
					if (File.Exists(mostCurrent._main._basepath + "/" + _cassa.trim(), "venduto.csv")) {
						return "TAVOLO NON ANCORA ELABORATO DAL SERVER";
					}
				}
				// This is a text comparison, so only an identifier equal to the string form of 0
				// is rejected here.
				if (_ntavdest.equals(BA.NumberToString(0))) {
					_funziona = "TAVOLO NON VALIDO";
				} else {
					if (!mostCurrent._main._database.ExecQuerySingleResult("Select count(*) from tavoli where tavolo = "
							+ _ntavdest + " and inmodifica =0 and lock=0").equals(BA.NumberToString(0))) {
						// The destination must also appear on a page numbered 10 to 99 as an entry
						// of type _t_tavolo. Failing this check or the lock check falls through to
						// "TAVOLO NON DISPONIBILE".
						if (!mostCurrent._main._database.ExecQuerySingleResult("select count(*) from pagine where pagina >=10 and pagina <100 and tipo = "
								+ BA.NumberToString(mostCurrent._main._t_tavolo) + " and  valore = " + _ntavdest)
								.equals(BA.NumberToString(0))) {
							// rifheadmov is the table's order number, and 0 means no order,
							// matching the reset applied to the source later.
							long _nmovarco = (long) Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "
									+ _ntavold));
							long _nmovdest = (long) Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult("select rifheadmov from tavoli where tavolo = "
									+ _ntavdest));
							// Both tables have an open order: merge the destination's rows into the source order
							if (_nmovarco > 0L && _nmovdest > 0L) {
								SQL.CursorWrapper _curv = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
										mostCurrent._main._database.ExecQuery("Select qtacondecimali,totcre,chiave from venduto where nmov = "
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
											mostCurrent._main._database.ExecNonQuery("update venduto set qtacondecimali= "
													+ BA.NumberToString(_qta) + ",totcre='" + BA.NumberToString(_qta)
													+ "' where chiave=" + BA.NumberToString(_curv.GetLong("chiave")));
										} catch (Exception e) {
											processBA.setLastException(e);
											mostCurrent._mod1.writeErrorLog(processBA,
													Common.LastException(processBA).getMessage());
										}
									}
								}
								_curv.Close();
								// The destination rows move under the source order before the sum
								// is taken, so the table total includes them. The destination
								// header is then deleted.
								mostCurrent._main._database.ExecNonQuery("update venduto set nmov =  "
										+ BA.NumberToString(_nmovarco) + " where nmov = " + BA.NumberToString(_nmovdest));
								String _punt = mostCurrent._main._database.ExecQuerySingleResult("select sum(importo) from venduto where nmov = "
										+ BA.NumberToString(_nmovarco));
								mostCurrent._main._database.ExecNonQuery("update tavoli set importo = "
										+ _punt + " where tavolo = " + _ntavold);
								mostCurrent._main._database.ExecNonQuery("delete from headmov where nmov = "
										+ BA.NumberToString(_nmovdest));
							}
							// Copy the source table's state onto the destination, then reset the source
							SQL.CursorWrapper _curs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
									mostCurrent._main._database.ExecQuery("Select * from tavoli where tavolo = " + _ntavold));
							_curs.setPosition(0);
							// The source order's rows with codint 888888 or 888889 have their qta
							// summed into coperti, with 0 when there are none. After a merge, this
							// order also holds the destination's rows.
							String _coperti = mostCurrent._main._database.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "
									+ _curs.GetString("rifheadmov"));
							// Cursor values are concatenated as raw SQL text. In importo, a comma
							// is replaced with a dot so that a decimal such as 12,50 stays one
							// number.
							mostCurrent._main._database.ExecNonQuery("update tavoli set uscita="
									+ _curs.GetString("uscita") + ",stampap=" + _curs.GetString("stampap")
									+ ",ricconto=" + _curs.GetString("ricconto") + ",rifheadmov="
									+ _curs.GetString("rifheadmov") + ",coperti=" + _coperti + ",addturni="
									+ _curs.GetString("addturni") + ",importo = "
									+ _curs.GetString("importo").replace(",", ".") + ",unlocktable = "
									+ _curs.GetString("unlocktable") + " where tavolo = " + _ntavdest);
							mostCurrent._main._database.ExecNonQuery("update tavoli set timein=(select timein from tavoli where tavolo = "
									+ _ntavold + ") where tavolo = " + _ntavdest);
							mostCurrent._main._database.ExecNonQuery("update tavoli set timelast=(select timelast from tavoli where tavolo = "
									+ _ntavold + ") where tavolo = " + _ntavdest);
							// The source is reset only after all its values have been copied to
							// the destination, and tPWD gets a fresh random value.
							mostCurrent._main._database.ExecNonQuery("update tavoli set tPWD=random(),uscita=0,rifheadmov=0,coperti=0,addturni=0,importo =0,unlocktable = 0,ricconto=0,stampap=0 where tavolo = "
									+ _ntavold);
							boolean _vuoltavoli = false;
							if (mostCurrent._main._useserver) {
								// Tables linked to the source through unlocktable are collected
								// together with the source and destination. They are re-linked to
								// the destination, and the whole set is sent to clients.
								if (Double.parseDouble(mostCurrent._main._database.ExecQuerySingleResult("select count(*) from tavoli where unlocktable ="
										+ _ntavold)) > 0.0) {
									SQL.CursorWrapper _cursUnlock = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
											mostCurrent._main._database.ExecQuery("select tavolo from tavoli where unlocktable ="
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
									mostCurrent._main._database.ExecNonQuery("update tavoli set unlocktable="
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
								mostCurrent._main._database.ExecNonQuery("update tavoli set unlocktable = "
										+ _ntavdest + " where unlocktable = " + _ntavold);
							}
							// Refresh the table page in Main
							if ((mostCurrent._main._pagenumber >= 10 && mostCurrent._main._pagenumber < 100)
									|| mostCurrent._main._haspages) {
								// Otherwise the page is refreshed twice, with _wherecopte narrowed
								// first to the source entry and then to the destination. The
								// filter is cleared to "" after either path.
								if (_vuoltavoli) {
									Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
									mostCurrent._main._wherecopte = "";
								} else {
									mostCurrent._main._wherecopte = " and tipo ="
											+ BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _ntavold + " ";
									Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
									mostCurrent._main._wherecopte = " and tipo ="
											+ BA.NumberToString(mostCurrent._main._t_tavolo) + " and valore = " + _ntavdest + " ";
									Common.CallSubNew2(processBA, "Main", "CambiaPagina", mostCurrent._main._pagenumber);
									mostCurrent._main._wherecopte = "";
								}
							}
							_curs.Close();
							if (mostCurrent._main._v_stampasposta) {
								String _punt = "Tavolo " + _ntavold + " si sposta sul " + _ntavdest;
								if (mostCurrent._main._v_stampasala) {
									_punt = mostCurrent._mod1.getTableLabel(processBA, _ntavold) + " si sposta su "
											+ mostCurrent._mod1.getTableLabel(processBA, _ntavdest);
								}
								// The notice, using labels from getTableLabel when _v_stampasala
								// is set, is printed only when cassa is 10000 or more.
								if (Double.parseDouble(_cassa) >= 10000.0) {
									mostCurrent._mod1.printAllPrinters(processBA, Common.True, Common.False, _punt);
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
			mostCurrent._mod1.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
			return "";
		}
	}
}

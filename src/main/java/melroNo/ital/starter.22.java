package melroNo.ital;
import android.app.Service;
import android.database.Cursor;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;
import java.util.Arrays;

public class starter extends Service { 
	static starter mostCurrent;
	public static BA processBA; 
	public static Timer pollTimer = null;
	public static Timer autoReceiptTimer = null;
	
	public main mainForm = null;
	public httpclient httpClient = null;
	public mod1 dialogModule = null;
	public modfunstr stringFunctions = null;
	public dbutil dbUtil = null;

	public static String lastMemo = "";
	public static String lastGroup = "";
	public static int operatorId = 0;
	public static String clientCode = "";
	public static int errorCount = 0;

	/**
	 * Imports an order archive ("Vend_*" zip containing vend.csv) found in the
	 * given folder and sent by terminal t. Returns the archive name, the web order
	 * number when orderNumToReuse > 0, or "Err".
	 */
	public static String importVendFile(String d, String t, boolean poll, int asNewOrder, long orderNumToReuse)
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
						webOrderNumber = (long) Double.parseDouble(mostCurrent.mainForm.sqlDb
								.ExecQuerySingleResult("Select valore from progressivi where codice ='V'")) + 1L;
						mostCurrent.mainForm.sqlDb.ExecNonQuery("update  progressivi set valore = valore +1  where codice ='V'");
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
							mostCurrent.dbUtil.saveRows(processBA, mostCurrent.mainForm.sqlMain, "Venduto", gb);
							gb.Clear();
							saveOrderHeader((int) webOrderNumber, importoWeb, 0, 0, asNewOrder == 1, false, orderNumToReuse, "0");
							new SQL.CursorWrapper();
							SQL.CursorWrapper dbcur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
									mostCurrent.mainForm.sqlMain.ExecQuery("Select * from Venduto where lower(substr(codice,1,2))<>'vv' and lower(substr(codice,1,2))<>'ww' and nmov = \t"
											+ BA.NumberToString(webOrderNumber)));
							// rows with 'vv'/'ww' variants add their amount to the main row in importo2
							if (dbcur.getRowCount() > 0) {
								int lastRow = dbcur.getRowCount() - 1;
								for (int i = 0; i <= lastRow; i++) {
									dbcur.setPosition(i);
									if (Double.parseDouble(mostCurrent.mainForm.sqlMain.ExecQuerySingleResult("select count(*) FROM Venduto where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <>"
											+ dbcur.GetString("chiave") + " and totcre ='"
											+ dbcur.GetString("totcre") + "' and nmov = " + BA.NumberToString(webOrderNumber)))
											> 0.0) {
										mostCurrent.mainForm.sqlMain.ExecNonQuery("update Venduto set importo2 = (Select Case when sum(importo) Is Null Then 0 Else sum(importo) End from Venduto where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <>"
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
						mostCurrent.dialogModule.writeErrorLog(processBA,
								"Errore importazione prenotazione dal Web \n"
								+ Common.LastException(processBA).getMessage());
					}
					sReader.Close();
					File.Delete(d, returnValue);

					if (mostCurrent.mainForm._v_stampaconto > 0) {
						new SQL.CursorWrapper();
						SQL.CursorWrapper dbcur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
								mostCurrent.mainForm.sqlMain.ExecQuery("Select * from venduto where nmov = "
										+ BA.NumberToString(webOrderNumber)));
						if (dbcur.getRowCount() > 0) {
							String datam2 = mostCurrent.mainForm.sqlMain.ExecQuerySingleResult("Select datam2 from headmov where nmov = "
									+ BA.NumberToString(webOrderNumber));
							String hintData = "Ordine Web N." + BA.NumberToString(webOrderNumber) + "\ndel " + datam2.substring(3, 5) + "/"
									+ datam2.substring(0, 2) + "/" + datam2.substring(6) + "\n";
							String info = hintData + "Cliente " + clientCode + "\n";
							if (Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult2("Select count(*) from clienti where codice = ?",
									new String[] { clientCode })) > 0.0) {
								info = info + mostCurrent.mainForm.sqlDb.ExecQuerySingleResult2("Select descrizione from clienti where codice = ?",
										new String[] { clientCode });
							}
							String customer = clientCode;
							SQL.CursorWrapper noCursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
									(Cursor) Common.Null);
							mostCurrent.dialogModule.printReceipt(processBA, dbcur, 0, customer, noCursor, 0L, 0.0, 0.0,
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
						long dividiNmov = (long) Double.parseDouble(mostCurrent.mainForm.sqlDb
								.ExecQuerySingleResult("Select valore from progressivi where codice ='V'")) + 1L;
						mostCurrent.mainForm.sqlDb.ExecNonQuery("update  progressivi set valore = valore +1  where codice ='V'");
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
								if (Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select count(*) from tmpStampaPalm"
										+ zItem + " where idRiga=" + numberLiteral(rowFields[4]))) > 0.0) {
									String cp = mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select gruppomenu from tmpStampaPalm"
											+ zItem + " where idRiga=" + numberLiteral(rowFields[4]));
									String cp1 = mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select totcre from tmpStampaPalm"
											+ zItem + " where idRiga=" + numberLiteral(rowFields[4]));
									List qtaArgs = new List();
									qtaArgs.Initialize();
									if (cp.equals("")) {
										qtaArgs.Add(cp1);
										mostCurrent.mainForm.sqlDb.ExecNonQuery2("update tmpStampaPalm"
												+ zItem + " set qta=qta+" + BA.ObjectToString(row.GetDefault("qta", 1))
												+ " where qta < 0 and totcre=?", qtaArgs);
									} else {
										qtaArgs.Add(cp);
										mostCurrent.mainForm.sqlDb.ExecNonQuery2("update tmpStampaPalm"
												+ zItem + " set qta=qta+" + BA.ObjectToString(row.GetDefault("qta", 1))
												+ " where qta < 0 and gruppomenu=?", qtaArgs);
									}
								}
								gb.Add(row.getObject());
							}
							rowLine = sReader.ReadLine();
							if (rowLine == null || rowLine.length() < 3) {
								if (gb.getSize() > 0 && tavolo > 0) {
									mostCurrent.dbUtil.saveRows(processBA, mostCurrent.mainForm.sqlDb, "Venduto", gb);
									gb.Clear();
									saveOrderHeader((int) dividiNmov, importoWeb, tavolo - 20000, turno, asNewOrder == 1, false, 0L, "1");
								}
								if (forceImportOrder) {
									mostCurrent.mainForm.sqlDb.ExecNonQuery("delete from tmpStampaPalm"
											+ zItem);
									mostCurrent.mainForm.sqlDb.ExecNonQuery("update tavoli set tPWD=random(),uscita=0,rifheadmov = 0,coperti=0,addturni=0,inmodifica=0,importo = 0,ricconto=0,stampap=0,lock=0 where tavolo="
											+ BA.NumberToString(tavolo - 20000));
									String headNum = mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "
											+ BA.NumberToString(tavolo - 20000));
									if (headNum != null && !headNum.equals("") && !headNum.equals("0")) {
										mostCurrent.mainForm.sqlDb.ExecNonQuery("delete from headmov where nmov="
												+ headNum);
										mostCurrent.mainForm.sqlDb.ExecNonQuery("delete from venduto where nmov="
												+ headNum);
									}
								}
							}
						}
					} catch (Exception e) {
						processBA.setLastException(e);
						mostCurrent.dialogModule.writeErrorLog(processBA,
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
					String st = mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select timelast from tavoli where tavolo = "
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
							SQL sql = mostCurrent.mainForm.sqlDb;
							String today = DateTime.Date(mostCurrent.dialogModule.getAdjustedNow(processBA));
							sql.ExecNonQuery("update tavoli set timelast = '" + mostCurrent.dialogModule.toIsoDateTime(processBA,
									today + " " + DateTime.Time(mostCurrent.dialogModule.getAdjustedNow(processBA)))
									+ "',inmodifica =0 where tavolo =" + numberLiteral(fields[1]));
						}
						if ((mostCurrent.mainForm.pendingCount >= 10 && mostCurrent.mainForm.pendingCount < 100)
								|| mostCurrent.mainForm.confirmClose) {
							if (!fields[1].equals(BA.NumberToString(10000))) {
								mostCurrent.mainForm.extraWhere = " and tipo ="
										+ BA.NumberToString(mostCurrent.mainForm._t_tavolo) + " and valore = " + numberLiteral(fields[1]) + " ";
								Common.CallSubNew2(processBA, "Main", "CambiaPagina",
										mostCurrent.mainForm.pendingCount);
								mostCurrent.mainForm.extraWhere = "";
							}
						}
						if (mostCurrent.mainForm.serverEnabled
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
							currHeader = (long) Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select rifheadmov from tavoli where tavolo = "
									+ BA.NumberToString(tavolo)));
						}
						if (mostCurrent.mainForm._v_turni) {
							errorCount = 0;
						}
						if (asNewOrder == 0 && currHeader > 0L) {
							if (mostCurrent.mainForm._v_turni) {
								errorCount = mostCurrent.dialogModule.getMinTurnoForMov(processBA, (int) currHeader);
							}
							clientCode = mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select cliente from headmov where nmov = "
									+ BA.NumberToString(currHeader));
							if (Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select count(*) from headmov where fromweb=1 and nmov = "
									+ BA.NumberToString(currHeader))) > 0.0) {
								mostCurrent.mainForm.sqlDb.ExecNonQuery("update tavoli set lock=0,memo='' where tavolo = "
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
								mostCurrent.mainForm.sqlDb.ExecNonQuery("update venduto set FromWeb=0,cameriere="
										+ BA.NumberToString(operatorId) + " where nmov = " + BA.NumberToString(currHeader));
							}
						} else if (asNewOrder > 0 && fields[21].startsWith("WEB\t")) {
							clientCode = fields[21].substring(4);
						}
						if (currHeader == 0L) {
							currHeader = (long) Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select valore from progressivi where codice ='V'"))
									+ 1L;
							mostCurrent.mainForm.sqlDb.ExecNonQuery("update  progressivi set valore = valore +1  where codice ='V'");
							newHeader = true;
						} else if (asNewOrder > 0) {
							try {
								totcurr = (int) Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("Select max(cast(totcre as float)) from venduto where nmov= "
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
						if (Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult2("select count(*) from Venduto where idRiga = ?",
								new String[] { fields[4] })) > 0.0) {
							String palmTable = "tmpStampaPalm" + BA.NumberToString((int) Double.parseDouble(t.substring(3)));
							if (mostCurrent.mainForm._v_regcancellazioni) {
								double oldQta = Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult2("select case when qta is null then 0 else qta end from Venduto where idRiga = ?",
										new String[] { fields[4] }));
								int removedQta = (int) (oldQta
										- mostCurrent.stringFunctions.parseNumber(processBA, fields[2]));
								if (removedQta > 0) {
									mostCurrent.dialogModule.recordCancellation(processBA,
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
							mostCurrent.mainForm.sqlDb.ExecNonQuery2("update " + palmTable
									+ " set " + totcreSet + " where idRiga = ?", palmArgs);
							String memoSet = "";
							String memoValue = null;
							if (Double.parseDouble(fields[24]) > 0.0) {
								String memo = mostCurrent.mainForm.sqlDb.ExecQuerySingleResult2("Select memo from Venduto  where idRiga = ?",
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
							mostCurrent.mainForm.sqlDb.ExecNonQuery2("update Venduto set "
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
								mostCurrent.mainForm.sqlDb.ExecQuery("Select * from Venduto where lower(substr(codice,1,2))<>'vv' and lower(substr(codice,1,2))<>'ww' and nmov = \t"
										+ BA.ObjectToString(importedMovements.Get(m))));
						if (dbcur.getRowCount() > 0) {
							int lastRow = dbcur.getRowCount() - 1;
							for (int i = 0; i <= lastRow; i++) {
								dbcur.setPosition(i);
								if (Double.parseDouble(mostCurrent.mainForm.sqlDb.ExecQuerySingleResult("select count(*) FROM Venduto where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <>"
										+ dbcur.GetString("chiave") + " and totcre ='" + dbcur.GetString("totcre")
										+ "' and nmov = " + BA.ObjectToString(importedMovements.Get(m)))) > 0.0) {
									mostCurrent.mainForm.sqlDb.ExecNonQuery("update Venduto set importo2 = (Select Case when sum(importo) Is Null Then 0 Else sum(importo) End from Venduto where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <>"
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
						mostCurrent.dialogModule.exportMovementAndUpload(processBA, movement,
								mostCurrent.mainForm.sqlDb);
					}
				}
				if (!returnValue.equals("")) {
					File.Delete(d, "vend.csv");
					File.Delete(d, returnValue);
				}
				if (poll && asNewOrder != 1) {
					pollTimer.setEnabled(false);
					mostCurrent.dialogModule.refreshAfterImport(processBA, true, false, statusZero);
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
			mostCurrent.dialogModule.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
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
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static String callbackModule = "";
	public static boolean errorDialogOpen = false;
	public static SMTPWrapper mailer = null;

	/**
	 * Prints _txt on every printer whose confstampe row has stato 1, in codice order, with a date
	 * and description header. It always returns "" and logs any exception instead of throwing it.
	 */
	public static String _printallprinters(BA ba, boolean _sync, boolean _abort, String _txt) throws Exception {
		SQL.CursorWrapper _ricstampe = null;
		melroNo.ital.ckprinter _currprinter = null;
		int _stampante = 0;
		String _quitmsg = "";
		try {
			_ricstampe = new SQL.CursorWrapper();
			_ricstampe = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_ricstampe, mostCurrent.mainForm.sql.ExecQuery("Select * from confstampe order by codice"));
			{
				final int step = 1;
				final int limit = ((int) (_ricstampe.getRowCount() - 1));
				for (_stampante = (int) (0); (step > 0 && _stampante <= limit) || (step < 0 && _stampante >= limit); _stampante += step) {
					_ricstampe.setPosition(_stampante);
					if (_ricstampe.GetInt("stato") == 1) {
						_currprinter = new ckprinter();
						// The printer index defaults to the row position plus one; a positive
						// indice column overrides it, e.g. row 0 with indice 0 uses printer 1.
						int _index = (int) (_stampante + 1);
						if (_ricstampe.GetInt("indice") > 0) {
							_index = _ricstampe.GetInt("indice");
						}
						if (mostCurrent.mainForm.printerIndexMap.ContainsKey(_index)) {
							_currprinter = mod1._getprinterbyindex(ba, (int) (BA.ObjectToNumber(mostCurrent.mainForm.printerIndexMap.Get(_index))));
						}
						else {
							_currprinter = mod1._getprinterbyindex(ba, _index);
						}
						if (Common.Not(_currprinter.available) == false) {
							// Without _abort, a printer already in error is skipped without being
							// tested.
							if (Common.Not(_abort) == true && _currprinter.menuModule.InError) {
							} else {
								String _msg = "";
								_msg = mod1._testprinter(ba, _currprinter);
								// 1 = printer working, 2 = printer marked as broken
								int _stato = 1;
								if (_msg.startsWith("Errore")) {
									// Without _abort, a failed test only skips this printer and
									// leaves its stato unchanged.
									if (Common.Not(_abort)) {
										continue;
									}
									// ask again as long as the user chooses to retry
									int _risposta = DialogResponse.POSITIVE;
									while (_risposta == DialogResponse.POSITIVE) {
										// The loop ends unless the dialog answer below is
										// POSITIVE.
										_risposta = DialogResponse.NEGATIVE;
										_stato = 1;
										if (!_msg.startsWith("Errore")) {
											continue;
										}
										if (mostCurrent.mainForm._v_disconnettiprt) {
											_currprinter.disconnect();
										}
										_stato = 2;
										_ricstampe.setPosition(_stampante);
										_quitmsg = _msg + 
												"\nStampante  " + _ricstampe.GetString("descrizione") + "\n" + 
												"Si desidera riprovare o considerare la stampante 'Guasta' ?";
										errorDialogOpen = true;
										// With no callbackModule there is no dialog: the error is
										// only toasted and the printer stays at stato 1.
										if ((callbackModule).equals("")) {
											Common.ToastMessageShow(BA.ObjectToCharSequence(_quitmsg), true);
											_stato = 1;
											break;
										}
										_risposta = (int) (BA.ObjectToNumber(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, callbackModule, "msgboxAct", (Object)(_quitmsg))));
										// Cancel is handled the same as retry.
										if (_risposta == DialogResponse.CANCEL) {
											_risposta = DialogResponse.POSITIVE;
										}
										if (_risposta == DialogResponse.POSITIVE) {
											_msg = mod1._testprinter(ba, _currprinter);
											continue;
										}
										if (callbackModule.equals("") == false) {
											int _nuovoindice = (int) (BA.ObjectToNumber(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, callbackModule, "ErrPrtAct", (Object)(_index))));
											// A positive new index keeps the printer at stato 1
											// and sends later prints to that index.
											if (_nuovoindice > 0) {
												mostCurrent.mainForm.printerIndexMap.Put(_index, _nuovoindice);
												_stato = 1;
											}
										}
										if (mostCurrent.mainForm._v_errmail) {
											if (mostCurrent.mainForm._v_md3.equals("") == false) {
												mod1._sendmail(ba, "Errore Stampante", mailer, _quitmsg, false);
											}
										}
										break;
									}
									errorDialogOpen = false;
									if ((mostCurrent.mainForm._v_lognf) && 
											_stato == 2) {
										_currprinter.writeLog("Stampante impostata su GUASTA dall'utente", true);
									}
									mostCurrent.mainForm.sql.ExecNonQuery("update confstampe set stato = " + BA.NumberToString(_stato) + " where codice = " + _ricstampe.GetString("codice"));
								}
								else {
									if (_msg.equals("") == false) {
										Common.ToastMessageShow(BA.ObjectToCharSequence("Stampante  " + _ricstampe.GetString("descrizione") + "\n" + 
												_msg), true);
									}
								}
								// A printer marked broken ends the whole run, so later printers
								// get nothing.
								if (_stato == 2) {
									AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent.mainForm.sql.ExecQuery("Select * from confstampe order by codice"));
									if (mostCurrent.mainForm._v_disconnettiprt) {
										_currprinter.disconnect();
									}
									return "";
								}
								_currprinter._doc_testostile(false, true, false, false, false, false, false, "");
								_currprinter._doc_testogiustifica(1);
								// Swaps the first two date fields, so AA/BB/rest prints as
								// BB/AA/rest. This relies on both fields having two characters.
								_currprinter._doc_testostampa(anywheresoftware.b4a.keywords.Common.DateTime.Date(mod1._getadjustednow(ba)).substring((int) (3),(int) (5)) + "/" + anywheresoftware.b4a.keywords.Common.DateTime.Date(mod1._getadjustednow(ba)).substring((int) (0),(int) (2)) + anywheresoftware.b4a.keywords.Common.DateTime.Date(mod1._getadjustednow(ba)).substring((int) (5)) + " " + anywheresoftware.b4a.keywords.Common.DateTime.Time(mod1._getadjustednow(ba)) + "   " + _ricstampe.GetString("descrizione"));
								_currprinter._doc_testostile(false, true, true, false, false, false, false, "");
								_currprinter._doc_testostampa(" ");
								_currprinter._doc_testostampa("------------------------------------");
								{
									final String[] lines = anywheresoftware.b4a.keywords.Common.Regex.Split("\n",_txt);
									final int lineCount = lines.length
									;int lineIndex = 0;
									;
									for (; lineIndex < lineCount;lineIndex++){
										String _t = lines[lineIndex];
										_currprinter._doc_testostampa(_t);
									}
								}
								;
								_currprinter._doc_testostampa("------------------------------------");
								_currprinter._doc_pagfine(false);
								_currprinter._doc_fine();
								if (mostCurrent.mainForm._v_disconnettiprt) {
									_currprinter.disconnect();
								}
							}
						}
					}
				}
			}
			;
			_ricstampe.Close();
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			mod1._writeerrorlog(ba, Common.LastException(ba).getMessage());
		}
		return "";
	}
}

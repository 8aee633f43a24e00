package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.net.SMTPWrapper;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static boolean _errordialogopen = false;
	public static SMTPWrapper _mailer = null;
	public static String _callbackmodule = "";

/**
 * Prints a non-fiscal receipt for the rows of dipsAsp on the printer configured under code np. It
 * returns true only after the receipt is sent. A disabled, fiscal, not ready, broken or empty case
 * returns false, and so does any exception, which is logged and not rethrown.
 */
public static boolean _printreceipt(BA ba,SQL.CursorWrapper dipsAsp,int righeOrdine,String nQta,SQL.CursorWrapper modEscl,long nmovemento,double excTotLordo,double importoServizio,long nScontr,boolean fiscNF,
			double cxsconto,int ncopie,double aliquotaIVA,double TolalNoSconti,boolean nScontoPerPezzi,String sCustomerName,int np,String iCodiceFiscale,double PercAviso,int minutes,double ToltalArrotondato) throws Exception{
try {
		anywheresoftware.b4a.sql.SQL.CursorWrapper dbsped = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		boolean _retval = false;
		String istringa = "";
		boolean riga7 = false;
		double dummy = 0;
		double pricesold = 0;
		int _i = 0;
		ckprinter pp = new ckprinter();
		_retval = false;

		// The settings row is read at position 0; with no row for np the read throws and the catch
		// returns false.
		dbsped = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule.db.ExecQuery("Select * from confstampe where codice = "+BA.NumberToString(np))));
		// A stored movement always uses the qta/importo and scov columns, never the per-piece
		// ones.
		if (nmovemento>0) { 
			nScontoPerPezzi = false;
		};
		dbsped.setPosition((int) (0));
		if (dbsped.GetInt("stato")==1) {
			// "mf" marks a fiscal printer: no non-fiscal receipt is printed on it
			if (dbsped.GetInt("mf")==1) {
				if (true) return false;
			}
			else {
				pp = new ckprinter();
				// printerMap maps a printer code to another index. Without an entry, np itself is
				// used as the index.
				if (mostCurrent.mainModule.printerMap.ContainsKey((Object)(np))) {
					pp = _getprinterbyindex(ba,(int) (BA.ObjectToNumber(mostCurrent.mainModule.printerMap.Get((Object)(np)))));
				}
				else {
					pp = _getprinterbyindex(ba,np);
				};
				if (anywheresoftware.b4a.keywords.Common.Not(pp.Ready)) {
					if (true) return false;
				}
				else {
					String erritesto = "";
					erritesto = _printnfmessage(ba,pp);
					// 1 = printer working, 2 = printer set as broken
					int salvaio = (int) (1);
					// The probe text is a failure when it starts with "Errore". Other non-empty
					// text is only toasted, and empty text means nothing to report.
					if (erritesto.startsWith("Errore")) {
						// -1 asks for a retry, -3 (cancel) counts as a retry, any other answer ends the loop
						int risposta = -1;
						// Each pass re-probes the printer. The loop ends when a probe succeeds
						// (salvaio 1), when no callback module is set, or on any answer other than
						// retry.
						while (risposta==-1) {
							if (!erritesto.startsWith("Errore")) {
								salvaio = (int) (1);
								risposta = -2;
								continue;
							}
							if (mostCurrent.mainModule._v_disconnettiprt) {
								pp.Disconnect();
							};
							String messaggio = erritesto+anywheresoftware.b4a.keywords.Common.CRLF+"Stampante  "+dbsped.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF+"Si desidera riprovare o considerare la stampante 'Guasta' ?";
							_errordialogopen = anywheresoftware.b4a.keywords.Common.True;
							// Without a callback module no dialog can be shown. The error is only
							// toasted and salvaio stays 1, so printing still goes ahead.
							if ((mod1._callbackmodule).equals("")) {
								anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(messaggio),anywheresoftware.b4a.keywords.Common.True);
								salvaio = (int) (1);
								break;
							}
							risposta = (int) (BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2(ba.processBA==null ? ba : ba.processBA,mod1._callbackmodule,"msgboxAct",(Object)(messaggio))));
							if (risposta==-3) {
								risposta = -1;
							};
							if (risposta==-1) {
								erritesto = _printnfmessage(ba,pp);
								// Set to 2 before the next pass. The top of the loop resets it to
								// 1 if the new probe no longer starts with "Errore".
								salvaio = (int) (2);
								continue;
							}
							if ((mod1._callbackmodule).equals("") == false) {
								// A replacement index above zero is stored in printerMap under np,
								// so later lookups for np pick it up. Zero or less marks the
								// printer broken.
								int nuovaStampante = (int) (BA.ObjectToNumber(anywheresoftware.b4a.keywords.Common.CallSubNew2(ba.processBA==null ? ba : ba.processBA,mod1._callbackmodule,"ErrPrtAct",(Object)(np))));
								if (nuovaStampante>0) {
									mostCurrent.mainModule.printerMap.Put((Object)(np),(Object)(nuovaStampante));
									salvaio = (int) (1);
								}
								else {
									salvaio = (int) (2);
								};
							}
							else {
								salvaio = (int) (2);
							};
							// The mail goes out for every answer other than retry, including when
							// a replacement printer was chosen.
							if (mostCurrent.mainModule._v_errmail && (mostCurrent.mainModule._v_md3).equals("") == false) {
								_senderrormail(ba,"Errore Stampante",_mailer,messaggio,anywheresoftware.b4a.keywords.Common.False);
							};
							break;
						};
						_errordialogopen = anywheresoftware.b4a.keywords.Common.False;
						if (mostCurrent.mainModule._v_lognf==anywheresoftware.b4a.keywords.Common.True && salvaio==2) {
							pp.LogEvent("Stampante impostata su GUASTA dall'utente",anywheresoftware.b4a.keywords.Common.True);
						};
						// Writes the outcome back to confstampe. Stato 2 makes the stato==1 check
						// skip this printer on later calls until it is set back to 1.
						mostCurrent.mainModule.db.ExecNonQuery("update confstampe set stato = "+BA.NumberToString(salvaio)+" where codice = "+dbsped.GetString("codice"));
					}
					else 
					{
						if ((erritesto).equals("") == false) {
							erritesto = "Stampante  "+dbsped.GetString("descrizione")+anywheresoftware.b4a.keywords.Common.CRLF+erritesto;
							anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(erritesto),anywheresoftware.b4a.keywords.Common.True);
						};
					};
					// A printer set as broken is disconnected and nothing is printed.
					if (salvaio==2) {
						anywheresoftware.b4a.sql.SQL.CursorWrapper sqped = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
						sqped = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule.db.ExecQuery("Select * from confstampe order by codice")));
						if (mostCurrent.mainModule._v_disconnettiprt) {
							pp.Disconnect();
						};
						if (true) return false;
					}
					else 
					{
						// With no order rows nothing is printed and false is returned.
						if (dipsAsp.getRowCount()>0) {
							pp._doc_inizio();
							pp._doc_paginizio(anywheresoftware.b4a.keywords.Common.False);
							if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Loghi","LogoK.buf")) {
								pp._doc_img("LogoK.buf",anywheresoftware.b4a.keywords.Common.File.getDirDefaultExternal()+"/Loghi");
							};
							// Intestazione
							if (mostCurrent.mainModule._v_intestanf) {
								anywheresoftware.b4a.sql.SQL.CursorWrapper dbinte = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
								dbinte = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule.db.ExecQuery("Select * from intestaNF order by codice")));
								if (dbinte.getRowCount()>0) {
									pp._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
									{
										final int step88 = 1;
										final int limit88 = (int) (5);
										_i = (int) (Double.parseDouble(BA.NumberToString(0))) ;
										// Always prints six header lines, positions 0 through 5 of
										// intestaNF.
										for (;_i <= limit88 ;_i = _i + step88 ) {
											dbinte.setPosition(_i);
											pp._doc_testogiustifica(1);
											pp._doc_testostampa(dbinte.GetString("descrizione"));
										}
									};
								};
							};
							pp._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
							pp._doc_testogiustifica(1);
							_printaddress(ba,sCustomerName,pp,"");
							if (righeOrdine>0) {
								pp._doc_testostampa(_gettablelabel(ba,(Object)(righeOrdine)));
							};
							// The tax code block is printed only when nQta is empty.
							if ((iCodiceFiscale).equals("") == false && (nQta).equals("")) {
								pp._doc_testostampa("*********************");
								pp._doc_testostampa("  COD.FIS. / P.IVA   ");
								pp._doc_testostampa(iCodiceFiscale.toUpperCase());
								pp._doc_testostampa("*********************");
							};
							pp._doc_testostampa("------------------------------------");
							pp._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
							double totale = 0;
							{
								final int step137 = 1;
								final int limit137 = (int) (dipsAsp.getRowCount()-1);
								_i = (int) (Double.parseDouble(BA.NumberToString(0))) ;
								for (;_i <= limit137 ;_i = _i + step137 ) {
									dipsAsp.setPosition(_i);
									dummy = dipsAsp.GetDouble("qta");
									pricesold = dipsAsp.GetDouble("importo");
									if (nScontoPerPezzi) {
										dummy = dipsAsp.GetDouble("Qtad");
										pricesold = dipsAsp.GetDouble("importod");
									};
									// With _v_articolizero 0 or 2, zero-priced rows are printed
									// too. Otherwise only priced rows and the two cover codes
									// appear.
									if (mostCurrent.mainModule._v_articolizero==0 || mostCurrent.mainModule._v_articolizero==2) {
										riga7 = anywheresoftware.b4a.keywords.Common.True;
									}
									else {
										riga7 = anywheresoftware.b4a.keywords.Common.False;
									};
									// The quantity line is skipped for quantity 1. Whole
									// quantities print without decimals, e.g. 3 and 2.5 give "3 x
									// 2.50". Fractional ones keep two, e.g. 0.5 and 12 give "0.50
									// x 12.00".
									if (dummy!=1) {
										if ((pricesold!=0 || riga7 || dipsAsp.GetString("codint").equals("888889") || dipsAsp.GetString("codint").equals("888888")) && anywheresoftware.b4a.keywords.Common.Not(_isfreecode(ba,dipsAsp.GetString("codint"))) && anywheresoftware.b4a.keywords.Common.Not(_isspecialcode(ba,dipsAsp.GetString("codint")))) {
											// quantita x prezzo
											if (dipsAsp.GetString("codint").equals("rgr") || dummy%1==0) {
												istringa = anywheresoftware.b4a.keywords.Common.NumberFormat(dummy,(int) (1),(int) (0))+" x "+anywheresoftware.b4a.keywords.Common.NumberFormat2(dipsAsp.GetDouble("prezzov"),1,2,2,anywheresoftware.b4a.keywords.Common.False);
											}
											else {
												istringa = anywheresoftware.b4a.keywords.Common.NumberFormat2(dummy,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False)+" x "+anywheresoftware.b4a.keywords.Common.NumberFormat2(dipsAsp.GetDouble("prezzov"),1,2,2,anywheresoftware.b4a.keywords.Common.False);
											};
											pp._doc_testostampa(istringa);
										};
									};
									if (pricesold!=0 || riga7 || dipsAsp.GetString("codint").equals("888889") || dipsAsp.GetString("codint").equals("888888")) {
										// descrizione & prezzo
										istringa = mostCurrent.funModule._left(ba,mostCurrent.funModule._left(ba,dipsAsp.GetString("descrizione"),(long) (29))+mostCurrent.funModule._spaces(ba,(int) (29)),(long) (29))+mostCurrent.funModule._padto(ba,mostCurrent.funModule._spaces(ba,(int) (7))+anywheresoftware.b4a.keywords.Common.NumberFormat2(pricesold,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False),(long) (7));
										pp._doc_testostampa(istringa);
									};
									if (anywheresoftware.b4a.keywords.Common.Not(dipsAsp.GetString("memo").equals(""))) {
										pp._doc_testostampa(dipsAsp.GetString("memo").trim());
										pp._doc_testostampa(" ");
									};
									// Rounding to 2 decimals at every step keeps binary float
									// error out of the sum. For example 0.10 + 0.20 stays 0.30.
									totale = anywheresoftware.b4a.keywords.Common.Round2(totale+pricesold,(int) (2));
								}
							};
							// Service is added only for an unsaved order (nmovemento 0).
							if (importoServizio>0 && nmovemento==0) {
								istringa = mostCurrent.funModule._left(ba,mostCurrent.funModule._left(ba,"Servizio",(long) (29))+mostCurrent.funModule._spaces(ba,(int) (29)),(long) (29))+mostCurrent.funModule._padto(ba,mostCurrent.funModule._spaces(ba,(int) (7))+anywheresoftware.b4a.keywords.Common.NumberFormat2(importoServizio,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False),(long) (7));
								pp._doc_testostampa(istringa);
								totale = anywheresoftware.b4a.keywords.Common.Round2(totale+importoServizio,(int) (2));
							};
							String colonnaSconto = "scov";
							if (nScontoPerPezzi) {
								colonnaSconto = "scovd";
							};
							double sconti;
							// The discount sum is only printed; totale is not reduced by it. The
							// CASE turns a sum over no rows into 0 so that parsing does not fail.
							if (nmovemento>0) {
								sconti = (double)(Double.parseDouble(mostCurrent.mainModule.db.ExecQuerySingleResult("Select case when sum("+colonnaSconto+") is null then 0 else sum("+colonnaSconto+") end from Venduto where flgNF = 1 and nmov = "+BA.NumberToString(nmovemento))));
							}
							else {
								sconti = (double)(Double.parseDouble(mostCurrent.mainModule.db.ExecQuerySingleResult("Select case when sum("+colonnaSconto+") is null then 0 else sum("+colonnaSconto+") end from Ventmp")));
							};
							if (sconti>0) {
								pp._doc_testostampa("------------------------------------");
								// This line shows the decimal separator as a comma.
								istringa = mostCurrent.funModule._spaces(ba,(int) (22))+mostCurrent.funModule._padto(ba,mostCurrent.funModule._spaces(ba,(int) (7))+anywheresoftware.b4a.keywords.Common.NumberFormat2(sconti,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",","),(long) (7));
								pp._doc_testostampa("Sconti:"+istringa);
								pp._doc_testostampa("------------------------------------");
							};
							// number of covers (codes 888888 / 888889)
							int coperti;
							if (nmovemento>0) {
								// The cast to int drops any fractional part of the summed
								// quantity.
								coperti = (int) (Double.parseDouble(mostCurrent.mainModule.db.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from venduto where (codint ='888888' or codint ='888889') and nmov = "+BA.NumberToString(nmovemento))));
							}
							else {
								coperti = (int) (Double.parseDouble(mostCurrent.mainModule.db.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end as tot from Ventmp where (codint ='888888' or codint ='888889')")));
							};
							// The coperti>0 guard keeps the per-head division from dividing by
							// zero. For example, 100.00 over 3 covers prints 33,33.
							if (coperti>0) {
								if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule.hidePerHead)) {
									if ((mostCurrent.mainModule._v_desatesta).equals("") == anywheresoftware.b4a.keywords.Common.False) {
										pp._doc_testostampa("------------------------------------");
										// The label, the colon and 28-minus-length spaces fill 29
										// columns, then 7 for the amount.
										pp._doc_testostampa(mostCurrent.mainModule._v_desatesta+":"+mostCurrent.funModule._spaces(ba,(int) (28-mostCurrent.mainModule._v_desatesta.length()))+mostCurrent.funModule._padto(ba,mostCurrent.funModule._spaces(ba,(int) (7))+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(totale/coperti,(int) (2)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",","),(long) (7)));
										pp._doc_testostampa("------------------------------------");
									};
								};
							};
							// The footer is printed before the TOT line.
							_printnffooter(ba,nmovemento,pp,righeOrdine,nQta,modEscl,nScontr,fiscNF,cxsconto,ncopie,aliquotaIVA,TolalNoSconti,PercAviso,anywheresoftware.b4a.keywords.Common.False,minutes,ToltalArrotondato);
							pp._doc_testostampa("------------------------------------");
							pp._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
							pp._doc_testostampa("TOT."+mostCurrent.funModule._padto(ba,mostCurrent.funModule._spaces(ba,(int) (32))+anywheresoftware.b4a.keywords.Common.NumberFormat2(totale,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False),(long) (32)));
							// excTotLordo holds the cash handed over by the customer
							if (nmovemento>0 && excTotLordo>0 && excTotLordo>totale) {
								pp._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
								anywheresoftware.b4a.sql.SQL.CursorWrapper dfp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
								dfp = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainModule.db.ExecQuery("Select descrizione from causalipagamenti where nmov = "+BA.NumberToString(nmovemento))));
								if (dfp.getRowCount()>0) {
									dfp.setPosition((int) (0));
									pp._doc_testostampa(mostCurrent.funModule._left(ba,dfp.GetString("descrizione").trim()+mostCurrent.funModule._spaces(ba,(int) (27)),(long) (27))+mostCurrent.funModule._padto(ba,mostCurrent.funModule._spaces(ba,(int) (9))+anywheresoftware.b4a.keywords.Common.NumberFormat2(excTotLordo,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",","),(long) (9)));
								};
								pp._doc_testostampa("RESTO"+mostCurrent.funModule._padto(ba,mostCurrent.funModule._spaces(ba,(int) (31))+anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Abs(excTotLordo-totale),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False).replace(".",","),(long) (31)));
							};
							// swaps the first two fields of the date string
							String giorno = anywheresoftware.b4a.keywords.Common.DateTime.Date(_getadjustednow(ba)).substring(3,5);
							String mese = anywheresoftware.b4a.keywords.Common.DateTime.Date(_getadjustednow(ba)).substring(0,2);
							istringa = giorno+"/"+mese+anywheresoftware.b4a.keywords.Common.DateTime.Date(_getadjustednow(ba)).substring(5);
							pp._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
							String ora = anywheresoftware.b4a.keywords.Common.DateTime.Time(_getadjustednow(ba));
							// Pads the date and time with spaces up to 36 columns.
							pp._doc_testostampa(istringa+" "+ora+mostCurrent.funModule._spaces(ba,(int) (36L-mostCurrent.funModule._textwidth(ba,istringa+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_getadjustednow(ba))))));
							pp._doc_pagfine(anywheresoftware.b4a.keywords.Common.False);
							pp._doc_fine();
							if (mostCurrent.mainModule._v_disconnettiprt) {
								pp.Disconnect();
							};
							dbsped.Close();
							_retval = anywheresoftware.b4a.keywords.Common.True;
						}
						else {
							if (mostCurrent.mainModule._v_disconnettiprt) {
								pp.Disconnect();
							};
							dbsped.Close();
							if (true) return false;
						};
					};
				};
			};
		};
		return _retval;
	}
	catch (Exception e) {
		(ba.processBA==null ? ba : ba.processBA).setLastException(e);
		_writeerrorlog(ba,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
		return false;
	}
}
	
}

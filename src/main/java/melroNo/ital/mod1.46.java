package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {

	private static mod1 mostCurrent = new mod1();

	public static anywheresoftware.b4a.objects.collections.Map promoMap=null;

	// Recalculates the stock of all products from their movements
	public static String recalculateStock(final BA ba) throws Exception{
		int res =anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE;
		String countQ= "Select count(*) from headmov where sospeso=0";
		if (Double.parseDouble(mostCurrent.mainForm.database.ExecQuerySingleResult(countQ))>0){
			// When any headmov row still has sospeso=0, nothing is recalculated and the method
			// returns. The OK-only notice is shown again until it returns POSITIVE.
			while (res!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE){
				res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Attenzione.. \nPer eseguire il ricalcolo giacenze è necessario eseguire una Chiusura Giornaliera"),
						BA.ObjectToCharSequence(mostCurrent.mainForm.appTitle), "OK" , "", "", mostCurrent.mainForm.dialogIcon.getObject(), ba);
			}
		}else{
			res =anywheresoftware.b4a.keywords.Common.DialogResponse.CANCEL;
			// Any answer other than Si or No, such as dismissing the dialog, shows the question
			// again.
			while (res!=anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && res!=anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE){
				res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Confermi il ricalcolo delle giacenze ?"),
						BA.ObjectToCharSequence(mostCurrent.mainForm.appTitle), "Si" , "", "No", mostCurrent.mainForm.dialogIcon.getObject(), ba);
			}
			if (res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE){
				anywheresoftware.b4a.keywords.Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Elaborazione in corso ..."));
				// Lets the progress dialog draw before the blocking loop starts.
				anywheresoftware.b4a.keywords.Common.DoEvents();
				try{
					// Zeroing and every increment share one transaction on database. On an
					// exception, EndTransaction runs without TransactionSuccessful, so giac keeps
					// its previous values. Reads from salesDatabase are outside this transaction.
					mostCurrent.mainForm.database.BeginTransaction();
					// put all at zero (only not "internal" and "goods")
					mostCurrent.mainForm.database.ExecNonQuery("update anagra set giac = 0 where flgusointerno=0 and flgmag =1");
					SQL.CursorWrapper rs= (anywheresoftware.b4a.sql.SQL.CursorWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainForm.database.ExecQuery("select codint,distinta from anagra where flgusointerno=0 and flgmag =1"));

					if (rs.getRowCount()>0){
						int steps = rs.getRowCount()-1;
						for (int i = 0 ; i<=steps ; i++) {
							rs.setPosition(i);
							String codice = rs.GetString("codint");
							// Movements are applied in order of datam3, then nmov, so each
							// product's stock is rebuilt chronologically from zero.
							String query="select qta,causale,nmov,codint from venduto where brep=0 and codint = ? order by datam3 asc,nmov asc";
							SQL.CursorWrapper rsm= (anywheresoftware.b4a.sql.SQL.CursorWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainForm.salesDatabase.ExecQuery2(query, new String[] {codice}));
							if (rsm.getRowCount()>0){
								SQL.CursorWrapper rsd=new anywheresoftware.b4a.sql.SQL.CursorWrapper();
								int stepsm = rsm.getRowCount()-1;
								for (int im = 0 ; im<=stepsm ; im++) {
									rsm.setPosition(im);
									String qtaToRecalc = rsm.GetString("qta");

									// For an "in" movement, qtaToRecalc becomes the sum of all
									// brep=0 rows with the same nmov and product, not this row's
									// qta.
									if (rsm.GetString("causale").equals("in")){// CARICO
										// for a load take the total quantity of the whole movement for this product
										qtaToRecalc=mostCurrent.mainForm.salesDatabase.ExecQuerySingleResult2("Select sum(qta) from Venduto  where brep=0 and  nmov="+rsm.GetString("nmov")+" and codint = ?", new String[] {rsm.GetString("codint")});
									}
									// update anagra
									mostCurrent.mainForm.database.ExecNonQuery2("update anagra set "+ buildGiacUpdate(ba,qtaToRecalc,rsm.GetString("causale")) +" where codint = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {rs.GetString("codint")}));

									// if it's a product with ingredients
									if (rs.GetInt("distinta")==1 && !rsm.GetString("causale").equals("in")) {
										// get the ingredients only once per product (they are the same for every movement)
										if (!rsd.IsInitialized()){
											// The bill of materials is read once per product and
											// reused for each of its non-"in" movements.
											// setPosition rewinds it every time.
											rsd= (anywheresoftware.b4a.sql.SQL.CursorWrapper)anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent.mainForm.database.ExecQuery2("Select * from distintabase where codint = ?", new String[] {rs.GetString("codint")}));
										}
										if (rsd.getRowCount()>0){
											int stepsd = rsd.getRowCount()-1;
											for (int id = 0 ; id<=stepsd ; id++) {
												rsd.setPosition(id);
												// Ingredient quantity is base qty times movement
												// qty, with exactly 3 decimals, no grouping, and a
												// dot separator so the SQL text stays numeric. For
												// example, 0.25 × 3 gives "0.750".
												String qtaIng= anywheresoftware.b4a.keywords.Common.NumberFormat2(rsd.GetDouble("qta")*rsm.GetDouble("qta"),1,3,3,false).replace(",","."); // get base of ingredient quantity, multiply with final product quantity
												// update anagra
												mostCurrent.mainForm.database.ExecNonQuery2("update anagra set "+ buildGiacUpdate(ba,qtaIng,rsm.GetString("causale"))+" where codint = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {rsd.GetString("codintpadre")}));
											}
										}
									}
								}
							}
							rsm.Close();
							// Yields at i = 0, 100, 200 and so on, so the UI stays responsive on
							// long product lists.
							if (i % 100 ==0){//every 100 products
								anywheresoftware.b4a.keywords.Common.DoEvents();
							}
						}
					}
					rs.Close();
					anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
					// The commit happens only when TransactionSuccessful is called before
					// EndTransaction.
					mostCurrent.mainForm.database.TransactionSuccessful();
					mostCurrent.mainForm.database.EndTransaction();

					anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Procedura ultimata correttamente."),
							BA.ObjectToCharSequence(mostCurrent.mainForm.appTitle), "OK" , "", "", mostCurrent.mainForm.dialogIcon.getObject(), ba);
				}catch (Exception ex){
					(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
					writeErrorLog(ba,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
					mostCurrent.mainForm.database.EndTransaction();
				}

			}
		}
		return "";
	}

	/**
	 * Adds qta to the running total kept for nmov. A key not yet present starts from 0. promoMap
	 * must be initialized before the first call.
	 */
	public static String addToPromo(final BA ba,String nmov,int qta) throws Exception{
		int oldVal=0;
		if (promoMap.ContainsKey(nmov)){
			oldVal=(int) BA.ObjectToNumber(promoMap.Get(nmov));
		}
		promoMap.Put(nmov, oldVal+qta);
		return "";
	}

	public static String addToCount(final BA ba,String nmov,int qta) throws Exception{
		int oldVal=0;
		if (countMap.ContainsKey(nmov)){
			oldVal=(int) BA.ObjectToNumber(countMap.Get(nmov));
		}
		countMap.Put(nmov, oldVal+qta);
		return "";
	}

	// prints a line on the text printer or, when allowed, on the given printer
	public static String printLine(BA ba,String testo,int row,ckprinter printer) throws Exception{
		if (mostCurrent.mainForm.printToText){
			mostCurrent.mainForm.textPrinter._ft_testo(testo, row);
		}else{
			// When neither branch applies, the line is not printed at all.
			if (main._v_stampafattura<19 && printer.IsInitialized()){
				printer._doc_testostile(false,true,row!=1,false,false,false,false,"");
				printer._doc_testostampa(testo);
			}
		}
		return "";
	}

	// switches airplane mode on or off through the system settings
	public static String setAirplaneMode(final BA ba,boolean status) throws Exception{ 
		anywheresoftware.b4a.phone.Phone ph = new anywheresoftware.b4a.phone.Phone();
		// Settings are written and the broadcast is sent only when the requested state differs
		// from the current one.
		if (status!=isAirplaneModeOn(ba)){//if different from current, then set
			anywheresoftware.b4a.agraham.reflection.Reflection reflected = new anywheresoftware.b4a.agraham.reflection.Reflection();
			reflected.Target = reflected.GetContext(ba.processBA !=null?ba.processBA:ba);
			reflected.RunStaticMethod("android.provider.Settings$System", "putInt",new Object[] {reflected.RunMethod("getContentResolver"),"airplane_mode_on",status?1:0}, new String[] {"android.content.ContentResolver","java.lang.String","java.lang.int"});
			anywheresoftware.b4a.objects.IntentWrapper i =new anywheresoftware.b4a.objects.IntentWrapper();
			i.Initialize("android.intent.action.AIRPLANE_MODE", "");
			// The state extra is sent as the string form of the boolean.
			i.PutExtra("state", BA.ObjectToString(status));
			ph.SendBroadcastIntent(i.getObject());
		}
		return "";
	}
}

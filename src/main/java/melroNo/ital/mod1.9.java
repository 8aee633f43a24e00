package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();

	// Evaluates the MPVincoli constraints of a code (codice) and condition (CodiceCondizione),
	// stores each constraint's outcome in TmpVincoli and returns false when a constraint group
	// has no row with Esito=1. Errors are logged and give false.
	public static boolean checkConstraints(BA ba, String Codice,String CodiceCondizione,List AddiConstraints) throws Exception{
		boolean ret;
		try {
			// Set to 1 once at least one constraint row has been evaluated
			int vincoliValutati=0;
			String[] argsVincolo = new String[] {String.valueOf(Codice), String.valueOf(CodiceCondizione)};

			// Count first: with no matching MPVincoli rows the method returns true without
			// touching TmpVincoli.
			if (Double.parseDouble(main._database.ExecQuerySingleResult2("Select count(*) from MPVincoli where " +
					"codice =? and CodiceCondizione=?", argsVincolo))>0.0){
				SQL.CursorWrapper ElencoVincoli = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
						main._database.ExecQuery2("select * from MPVincoli " +
						"where codice =? and CodiceCondizione=?", argsVincolo));
				// Clears outcomes left by an earlier call, so the group check below only sees rows
				// from this evaluation.
				main._database.ExecNonQuery("delete from TmpVincoli");
				vincoliValutati = 0;
				String QtaN,ImportoN;
				if(main._useqtadcolumn){
					QtaN="Qtad";
					ImportoN="importod";
				}else
				{
					QtaN="qta";
					ImportoN="importo";
				}

				if(ElencoVincoli.getRowCount()>0){
					int ultimaRiga = ElencoVincoli.getRowCount() - 1;
					int _indice = 0;
					while (_indice <= ultimaRiga) {
						ElencoVincoli.setPosition(_indice);
						boolean _flagechiesto = false;
						String confrontoModalita = ElencoVincoli.GetString("ModalitaConfrontoVincolo");
						int confrontoValore = ElencoVincoli.GetInt("ConfrontoVincolo");
						// Maps ART, REP, GRP, SCO, COU, ACM to 0 to 5; any other object falls to
						// default, keeps the flag false and is stored as Esito 1.
						switch (BA.switchObjectToInt(ElencoVincoli.GetString("OggettoVincolo"),"ART","REP","GRP","SCO","COU","ACM")){
							case 0:
							case 1:
							case 2:
								{
									String elementoVincolo = ElencoVincoli.GetString("ElementoVincolo");
									String queryCod="codint ='"+elementoVincolo+"'";
									if(ElencoVincoli.GetString("OggettoVincolo").equals("REP")){
										// REP compares reparto unquoted, while ART quotes codint.
										queryCod="reparto ="+elementoVincolo+" ";
									}
									if(ElencoVincoli.GetString("OggettoVincolo").equals("GRP")){
										queryCod="(Select count(*) from anagra where\tVen" +
												"tmp.codint=anagra.codint And anagra.gruppov="+Common.SmartStringFormatter("",elementoVincolo)+")>0 ";
									}

									if(confrontoModalita.equals("V")){
										//Verifica il valore
										double valoreVendite=0;

										// A sum over no matching Ventmp rows is NULL, so the count
										// guards the parse and leaves the value at 0.
										if(Double.parseDouble(main._database.ExecQuerySingleResult("Select count(*) from Ventmp where "+queryCod))>0.0)
											valoreVendite=Double.parseDouble(main._database.ExecQuerySingleResult("Select sum("+ImportoN+") from Ventmp where "+queryCod));

										// No sales for the element sets the flag without calling
										// checkCondition or adding a row to AddiConstraints.
										if(valoreVendite==0.0) {
											_flagechiesto=true;
											break;
										}
										double confrontoValore1 = ElencoVincoli.GetDouble("ConfrontoVincolo");
										_flagechiesto = checkCondition(ba, valoreVendite,confrontoValore1,ElencoVincoli.GetString("OperatoreVincolo"));
										// AddiConstraints is optional and only filled when the
										// caller initialized it.
										if(AddiConstraints.IsInitialized())
											AddiConstraints.Add(buildConstraintRow(ba, valoreVendite,confrontoValore1,ElencoVincoli.GetString("OperatoreVincolo")));
										break;
									}
									//Calcola la quantità
									int qtaCorrente;
									if(Double.parseDouble(main._database.ExecQuerySingleResult("Select count(*) from Ventmp where "+queryCod))>0.0){
										// The summed quantity is truncated to int, so 2.7 becomes
										// 2.
										qtaCorrente=(int)Double.parseDouble(main._database.ExecQuerySingleResult("Select sum("+QtaN+") from Ventmp where "+queryCod));
									}else{
										qtaCorrente=0;
									}

									if(qtaCorrente==0){
										_flagechiesto=true;
										break;
									}
									_flagechiesto=checkCondition(ba, qtaCorrente,confrontoValore,ElencoVincoli.GetString("OperatoreVincolo"));
									if(AddiConstraints.IsInitialized()){
										AddiConstraints.Add(buildConstraintRow(ba, qtaCorrente,confrontoValore,ElencoVincoli.GetString("OperatoreVincolo")));
									}
									break;
								}
							case 3:
								// SCO is only evaluated in V mode; otherwise the flag stays false.
								if(confrontoModalita.equals("V")){
									_flagechiesto=checkCondition(ba, main._padrifix,confrontoValore,ElencoVincoli.GetString("OperatoreVincolo"));

									if(AddiConstraints.IsInitialized()){
										AddiConstraints.Add(buildConstraintRow(ba, main._padrifix,confrontoValore,ElencoVincoli.GetString("OperatoreVincolo")));
									}
								}
								break;
							case 4:
								if(confrontoModalita.contains("Q")){
									// The result of checkPreviousRow is negated here.
									_flagechiesto=Common.Not(checkPreviousRow(ba, ElencoVincoli));
								}
								break;
							case 5:
								if(confrontoModalita.contains("Q")){
									_flagechiesto=checkAccumulator(ba, ElencoVincoli);
								}
								break;
							default:
								break;
						}

						// Save the constraint's outcome: Esito 0 when the flag is set, 1 otherwise
						main._database.ExecNonQuery("insert into TmpVincoli(GruppoVincolo,Esito)\n\t\t\t\t\t\t\t\t\t\t\tvalues("
								+ Common.SmartStringFormatter("",ElencoVincoli.GetString("GruppoVincolo"))
								+ ",\n\t\t\t\t\t\t\t\t\t\t\t\t\t"
								+ Common.SmartStringFormatter("", _flagechiesto ? Integer.valueOf(0) : Integer.valueOf(1))
								+ ")");
						_indice++;
						// Marks that TmpVincoli now holds rows for the group check.
						vincoliValutati = 1;
					}
				}
				ElencoVincoli.Close();
			}

			if (vincoliValutati != 0) {
				SQL.CursorWrapper ElencoGruppi = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
						main._database.ExecQuery("Select distinct(GruppoVincolo) from TmpVincoli"));
				int ultimoGruppo = ElencoGruppi.getRowCount()-1;
				for (int _rg=0;_rg<=ultimoGruppo;_rg++){
					ElencoGruppi.setPosition(_rg);
					// A group with no Esito=1 row fails the whole check, for example two rows of
					// one group that are both Esito 0.
					if(main._database.ExecQuerySingleResult("Select count(*) from TmpVincoli where GruppoVincolo="+Common.SmartStringFormatter("",ElencoGruppi.GetString("GruppoVincolo"))+"  and Esito=1").equals(BA.NumberToString(0)))
						return false;
				}
			}
			ret = true;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// Any error, including a non-numeric count, makes the method return false.
			writeErrorLog(ba, Common.LastException(ba).getMessage());
			ret = false;
		}
		return ret;
	}

	public static boolean checkAccumulator(BA ba, SQL.CursorWrapper pickedFields) throws Exception{
		try {
			// Without the PUNTI prerequisite the constraint gives true.
			if (Common.Not(BA.ObjectToBoolean(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, main.getObject(), "PrerequisitoAccumulatoreMP", "PUNTI")))) {
				return true;
			}
			String prereqMP = BA.ObjectToString(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, main.getObject(), "GetAccumulatoreMP", "PUNTI"));
			if (Common.Not(Common.IsNumber(prereqMP))) {
				return true;
			}
			// Points are truncated, so "12.9" is compared as 12.
			int puntiPresenti = (int) Double.parseDouble(prereqMP);
			int valoreDaConfrontare = pickedFields.GetInt("ConfrontoVincolo");
			return checkCondition(ba, puntiPresenti, valoreDaConfrontare, pickedFields.GetString("OperatoreVincolo"));
		}
		catch(Exception ex)
		{
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			writeErrorLog(ba, Common.LastException(ba).getMessage());
			// Unlike checkConstraints, an error here gives true.
			return true;
		}
	}
}

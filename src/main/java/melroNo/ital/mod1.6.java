package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static Map couponMessages = null;
	/**
	 * Static, and never reset here, so points from every call keep adding up.
	 */
	public static int accumulatedPoints=0;

	/**
	 * Applies one reward rule to the current sale lines in Ventmp. It walks the MPLimitiRicompense
	 * ranges for the rule's Codice, CodiceCondizione and Priorita in InizioLR order. Quantity
	 * rules consume sale lines into steps of PassoLR, and value rules compute an amount from a
	 * total. Returns true once a quantity step is reached or a value reward is handed out, and
	 * false on any exception.
	 */
	public static boolean applyReward(BA ba,SQL.CursorWrapper rewardDefinition,String salesFilter,int rowLimit) throws Exception{
		try {
			boolean completed1 = false;
			int totalQta = 0;
			int countedQta = 0;
			int stepQta = 0;
			List keys = new List();
			SQL.CursorWrapper cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery("Select * from MPLimitiRicompense\n"+
				"\t\t\t\t\t\t\twhere\n"+
				"\t\t\t\t\t\t\tCodice ='"+Common.SmartStringFormatter("",rewardDefinition.GetString("Codice"))+"' and\n"+
				"\t\t\t\t\t\t\tCodiceCondizione='"+Common.SmartStringFormatter("",rewardDefinition.GetString("CodiceCondizione"))+"' and \n"+
				"\t\t\t\t\t\t\tPriorita="+Common.SmartStringFormatter("",rewardDefinition.GetString("Priorita"))+" order by InizioLR"));
			SQL.CursorWrapper cRow = new SQL.CursorWrapper();
			String cTotale,cScoto,cQta,cmd;
			// Both query prefixes end in "where " or "and ", so salesFilter must be a complete,
			// non-empty condition.
			if(main.useAlternateColumns) {
				cTotale="importod";cScoto="scovd";cQta="Qtad";
				cmd= "Select chiave,Qtad as qta,scovd as scov from Ventmp where Qtad >0 and ";
			}else {
				cTotale="importo";cScoto="scov";cQta="qta";
				cmd= "Select chiave,qta,scov from Ventmp where ";
			}
			boolean valueBased = false;
			if((rewardDefinition.GetString("VeriabileRicompensa").equals("ART") || rewardDefinition.GetString("VeriabileRicompensa").equals("REP") || rewardDefinition.GetString("VeriabileRicompensa").equals("GRP")) && (rewardDefinition.GetString("TipoRicompensa").equals("SV") || rewardDefinition.GetString("TipoRicompensa").equals("EV")|| rewardDefinition.GetString("TipoRicompensa").equals("BV")||rewardDefinition.GetString("TipoRicompensa").equals("RV")||rewardDefinition.GetString("TipoRicompensa").equals("CV")||rewardDefinition.GetString("TipoRicompensa").equals("uV")||rewardDefinition.GetString("TipoRicompensa").equals("MO")||rewardDefinition.GetString("TipoRicompensa").equals("MS"))){
				valueBased = true;
			}
			else if(rewardDefinition.GetString("VeriabileRicompensa").equals("ART") || rewardDefinition.GetString("VeriabileRicompensa").equals("REP") || rewardDefinition.GetString("VeriabileRicompensa").equals("GRP")){
				cRow = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery(Common.SmartStringFormatter("",cmd)+" "+Common.SmartStringFormatter("",salesFilter)+" order by chiave asc"));
			}else if(rewardDefinition.GetString("VeriabileRicompensa").equals("SCO") && (rewardDefinition.GetString("TipoRicompensa").equals("SQ") || rewardDefinition.GetString("TipoRicompensa").equals("BQ"))){
				// For SCO with SQ or BQ, the caller's filter is replaced by this fixed one.
				salesFilter =  " flgusointerno=0  and noscontoF=0  and flgNF=0 ";
				cRow = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery(Common.SmartStringFormatter("",cmd)+" "+Common.SmartStringFormatter("",salesFilter)+" order by chiave asc"));
			}
			else{
				valueBased = true;
			}
			keys.Initialize();
			int i = 0;
			boolean started = false;
			boolean removeLast = false;
			int skippedQta = 0;
			double rewardValue = 0;
			boolean thresholdMode = rewardDefinition.GetString("SogliaRicompensa").equals("1");
			if(thresholdMode){
				//only the range that holds the sold quantity is applied
				int soldQta = (int)(Double.parseDouble(main.database.ExecQuerySingleResult("Select case when sum(qta) is null then 0 else sum(qta) end from Ventmp where "+Common.SmartStringFormatter("",salesFilter))));
				// A range matches when InizioLR <= soldQta < FineLR. With no match, nothing has
				// been written yet and the method returns false.
				if(main.database.ExecQuerySingleResult("Select count(*) from MPLimitiRicompense where\tCodice ='"+Common.SmartStringFormatter("",rewardDefinition.GetString("Codice"))+"' and CodiceCondizione='"+Common.SmartStringFormatter("",rewardDefinition.GetString("CodiceCondizione"))+"' and\tPriorita="+Common.SmartStringFormatter("",rewardDefinition.GetString("Priorita"))+" and FineLR >"+Common.SmartStringFormatter("",soldQta)+" and InizioLR <="+Common.SmartStringFormatter("",soldQta)).equals(BA.NumberToString(0)))
				{
					if (cRow.IsInitialized())
					{
						cRow.Close();
					}
					if (cur.IsInitialized())
					{
						cur.Close();
					}
					return false;
				}
				// Example: ranges 0-5 and 5-10 with soldQta 7 give nextLimit 10. cur is then
				// narrowed to the range ending at 10, so only that range is walked.
				long nextLimit = (long)(Double.parseDouble(main.database.ExecQuerySingleResult("Select min(FineLR) from MPLimitiRicompense where\tCodice ='"+Common.SmartStringFormatter("",rewardDefinition.GetString("Codice"))+"' and\t\t\t\t\t\t\tCodiceCondizione='"+Common.SmartStringFormatter("",rewardDefinition.GetString("CodiceCondizione"))+"' and\tPriorita="+Common.SmartStringFormatter("",rewardDefinition.GetString("Priorita"))+" and FineLR >"+Common.SmartStringFormatter("",soldQta)+"")));
				cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery("Select * from MPLimitiRicompense\n"+
					"\t\t\t\t\t\t\twhere\n"+
					"\t\t\t\t\t\t\tCodice ='"+Common.SmartStringFormatter("",rewardDefinition.GetString("Codice"))+"' and\n"+
					"\t\t\t\t\t\t\tCodiceCondizione='"+Common.SmartStringFormatter("",rewardDefinition.GetString("CodiceCondizione"))+"' and \n"+
					"\t\t\t\t\t\t\tPriorita="+Common.SmartStringFormatter("",rewardDefinition.GetString("Priorita"))+" and FineLR="+Common.SmartStringFormatter("",nextLimit)+""));
			}
			//go through the complete range
			for (int ij = 0; ij <= (cur.getRowCount()) - (1); ij++){
				cur.setPosition(ij) ;
				int startLR = cur.GetInt("InizioLR");
				if(cRow.IsInitialized() && Common.Not(valueBased)){
					// In threshold mode each range restarts from the first sale line. Otherwise i
					// carries over, and each line is consumed by one range only.
					if(thresholdMode)
					{
						i=0;
						stepQta=0;
						keys.Clear();
					}
					int rangeQta = 0;
					while( (i<=(cRow.getRowCount()-1)) ){
						cRow.setPosition(i) ;
						if(thresholdMode){
							// With startLR 0 none of the start-split branches run, and the range
							// capacity is FineLR.
							startLR = 0;
						}
						if((cur.GetInt("FineLR") - startLR) > rangeQta){
							removeLast=false;
							int adjustedQta;
							int qtyOverflow;
							// rowLimit caps the quantity counted across all ranges, and 0 or less
							// means no cap. Example: rowLimit 5, countedQta 3, a line of 4 gives
							// adjustedQta 2 and qtyOverflow 2. A line with nothing left under the
							// cap is skipped.
							if((rowLimit>0) && cRow.GetInt("qta")+countedQta>rowLimit){
								adjustedQta=rowLimit-countedQta;
								qtyOverflow = cRow.GetInt("qta")+countedQta-rowLimit;
								if (adjustedQta==0){
									i++;
									continue;
								}
							}else{
								adjustedQta= cRow.GetInt("qta");
								qtyOverflow=0;
							}
							totalQta = totalQta +adjustedQta;
							countedQta =countedQta+adjustedQta;
							rangeQta = rangeQta + adjustedQta;
							// The range start falls inside this line. Example: startLR 3,
							// skippedQta 0, a line of 5 makes rangeQta 5 and excess 2. The 3 units
							// kept on the line are flagged noscontoF=1, and the 2 go to a
							// split-off line. A single unit (adjustedQta 1) is never split.
							if (Common.Not(started) && startLR > 0 && startLR - skippedQta < rangeQta && adjustedQta > 1) {
								//the range starts inside this line: split off the part below the start
								int excess = rangeQta-startLR+skippedQta;
								updateSaleLine(ba,cRow.GetString("chiave"),excess+qtyOverflow,"");
								if(adjustedQta-excess > 0){
									// Adding 0.000000001 before round(...,2) pushes values such as
									// 2.675, stored just below the half, up to 2.68.
									main.database.ExecNonQuery("update Ventmp set noscontoF=1,"+cQta+" = "+BA.NumberToString(adjustedQta-excess)+" ,"+cTotale+" = round(prezzov * "+BA.NumberToString(adjustedQta-excess)+"+0.000000001,2) - "+cScoto+" where  chiave ="+cRow.GetString("chiave"));
								}
								else{
									// Nothing stays below the start. The line's scov moves to the
									// highest chiave, which the code treats as the line just split
									// off, and then the line is deleted.
									main.database.ExecNonQuery("update Ventmp set "+cScoto+" = "+cRow.GetString("scov")+" where  chiave =(select max(chiave) from Ventmp)");
									main.database.ExecNonQuery("delete from Ventmp  where  chiave ="+cRow.GetString("chiave"));
								}
								main.database.ExecNonQuery("update Ventmp set "+cTotale+" = round(prezzov * "+cQta+"+0.000000001,2) - "+cScoto+" where  chiave =(select max(chiave) from Ventmp)");
								countedQta = countedQta - excess;
								started=true;
								// The rows changed, so the cursor is re-read. i is not advanced,
								// so whatever row is now at position i is read next.
								cRow = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery(Common.SmartStringFormatter("",cmd)+" "+Common.SmartStringFormatter("",salesFilter)+" order by chiave asc"));
								cRow.setPosition(i) ;
								rangeQta = 0;
								continue;
							}
							// Whole line still below the range start: its quantity counts toward
							// skippedQta and it is flagged as excluded from discounts.
							if(Common.Not(started) && startLR > 0 && startLR>=totalQta){
								//still below the start of the range: exclude the line from discounts
								skippedQta=skippedQta+adjustedQta;
								main.database.ExecNonQuery("update Ventmp set noscontoF=1 where  chiave ="+cRow.GetString("chiave"));
								cRow = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery(Common.SmartStringFormatter("",cmd)+" "+Common.SmartStringFormatter("",salesFilter)+" order by chiave asc"));
								cRow.setPosition(i) ;
								rangeQta = 0;
								continue;
							}
							if( startLR<= totalQta ){
								started=true;
								boolean splitDone;
								// Example: FineLR 10, startLR 0, rangeQta 12 gives excess 2, so
								// the line keeps adjustedQta - 2.
								if(cur.GetInt("FineLR") - startLR< rangeQta) {
									//the range ends inside this line: split off the part above the end
									int excess = rangeQta - (cur.GetInt("FineLR") - startLR);
									updateSaleLine(ba,cRow.GetString("chiave"),excess+qtyOverflow,"");
									main.database.ExecNonQuery("update Ventmp set "+cQta+" = "+BA.NumberToString(adjustedQta-excess)+" ,"+cTotale+" = round(prezzov * "+BA.NumberToString(adjustedQta-excess)+"+0.000000001,2) - "+cScoto+" where  chiave ="+cRow.GetString("chiave"));
									main.database.ExecNonQuery("update Ventmp set "+cTotale+" = round(prezzov * "+cQta+"+0.000000001,2) - "+cScoto+" where  chiave =(select max(chiave) from Ventmp)");
									countedQta = countedQta- excess;
									rangeQta = rangeQta-excess;
									cRow = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery(Common.SmartStringFormatter("",cmd)+" "+Common.SmartStringFormatter("",salesFilter)+" order by chiave asc"));
									cRow.setPosition(i) ;
									totalQta = totalQta-excess;
									splitDone=true;
								}
								else{
									splitDone=false;
								}
								int newStep = stepQta+ adjustedQta;
								// The && pairs bind before ||. A remainder is split off either on
								// the first line when rowLimit cut it, or when PassoLR > 1 and the
								// running step overshoots a multiple of it. Example: PassoLR 3,
								// stepQta 2, line of 5 gives newStep 7 and remainder 1, so the
								// line keeps 4.
								if((i==0) && (qtyOverflow>0) || ((cur.GetInt("PassoLR")>1) && (newStep>cur.GetInt("PassoLR")) && ((newStep%(cur.GetInt("PassoLR")))!=0))) {
									//split off the quantity that does not fill a whole step
									int remainder = newStep%(cur.GetInt("PassoLR"));
									String sc = "";
									// The end split already produced a new line, so the remainder
									// line is flagged as excluded as well.
									if(splitDone){
										sc=" , noscontoF=1 ";
									}
									updateSaleLine(ba,cRow.GetString("chiave"),qtyOverflow+remainder,sc);
									main.database.ExecNonQuery("update Ventmp set "+cQta+" = "+BA.NumberToString(adjustedQta-remainder)+" ,"+cTotale+" = round(prezzov * "+BA.NumberToString(adjustedQta-remainder)+"+0.000000001,2) - "+cScoto+" where  chiave ="+cRow.GetString("chiave"));
									main.database.ExecNonQuery("update Ventmp set "+cTotale+" = round(prezzov * "+cQta+"+0.000000001,2) - "+cScoto+" where  chiave =(select max(chiave) from Ventmp)");
									rangeQta = rangeQta-remainder;
									// After an end split the range is treated as full, so the next
									// row takes the exit path below.
									if(splitDone){
										rangeQta=(cur.GetInt("FineLR") - startLR);
									}
									cRow = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), main.database.ExecQuery(Common.SmartStringFormatter("",cmd)+" "+Common.SmartStringFormatter("",salesFilter)+" order by chiave asc"));
									cRow.setPosition(i) ;
								}
								stepQta=stepQta+adjustedQta;
								keys.Add(cRow.GetString("chiave"));
								//and here is where we consider the limits
								if(stepQta >= cur.GetInt("PassoLR"))  {
									completed1=true;
									switch (BA.switchObjectToInt(rewardDefinition.GetString("TipoRicompensa"),"AQ","LQ","SQ","BQ","eQ","RQ","uQ","CQ","mq","MQ")) {
										// Free quantity is ValoreLR per full step. Example:
										// PassoLR 3, ValoreLR 1, stepQta 6 gives 2 free units.
										// SegnoLR sets the percentage only when it is a number
										// from 0 to 100, otherwise it is 100. The free units are
										// used up line by line in key order.
										case 0: {
											//qtà omaggio
											if(!rewardDefinition.GetString("VeriabileRicompensa").equals("REP") && !rewardDefinition.GetString("VeriabileRicompensa").equals("GRP")){
												int steps = (int) ((double) stepQta/cur.GetInt("PassoLR"));
												int freeQta=cur.GetInt("ValoreLR")*steps;
												for (int ijj = 0;ijj <= keys.getSize() - 1; ijj = ijj + 1) {
													int lineQta = (int)(Double.parseDouble(main.database.ExecQuerySingleResult("select "+cQta+" from Ventmp where chiave ="+BA.ObjectToString(keys.Get(ijj)))));
													int discountPercent= 100;
													if(Common.IsNumber(cur.GetString("SegnoLR")) && (cur.GetInt("SegnoLR")>=0) && (cur.GetInt("SegnoLR")<=100)){
														discountPercent=cur.GetInt("SegnoLR");
													}
													if(lineQta<=freeQta){
														double lineTotal = Common.Round2(Double.parseDouble(main.database.ExecQuerySingleResult("Select (prezzov * "+cQta+" ) as tt from Ventmp  where chiave =" + BA.ObjectToString(keys.Get(ijj)))), 2);
														// lineTotal minus (1 - p/100) of it equals p% of it.
														// Example: 20.00 at 25% gives 5.00, rounded to
														// main._v_arrotondav decimals.
														double discount = Common.Round2(lineTotal-(1.0-discountPercent/100.0)*lineTotal,main._v_arrotondav);
														main.database.ExecNonQuery("update Ventmp set scop= "+BA.NumberToString(discountPercent)+" , "+cScoto+"= "+BA.NumberToString(discount)+" where "+cQta+" >0 and  flgNF =0 and flgusointerno =0 and chiave ="+BA.ObjectToString(keys.Get(ijj)));
														main.database.ExecNonQuery("update Ventmp set "+cTotale+" = round(prezzov * "+cQta+"+0.000000001 ,2) - "+cScoto+" where chiave ="+BA.ObjectToString(keys.Get(ijj)));
														freeQta = freeQta-lineQta;
														if(freeQta<=0){
															break;
														}
													}else{
														//only part of the line is free: split it and discount the new line
														updateSaleLine(ba,BA.ObjectToString(keys.Get(ijj)),freeQta," , noscontoF=1 ");
														main.database.ExecNonQuery("update Ventmp set "+cQta+" = "+BA.NumberToString(lineQta-freeQta)+" ,"+cTotale+" = round(prezzov * "+BA.NumberToString(lineQta-freeQta)+"+0.000000001,2) - scov where  chiave ="+BA.ObjectToString(keys.Get(ijj)));
														int maxKey = (int)(Double.parseDouble(main.database.ExecQuerySingleResult("Select max(chiave) from Ventmp")));
														double lineTotal = Common.Round2(Double.parseDouble(main.database.ExecQuerySingleResult("Select (prezzov * "+cQta+" ) as tt from Ventmp  where chiave =" + BA.NumberToString(maxKey))), 2);
														double discount = Common.Round2(lineTotal-(1.0-discountPercent/100.0)*lineTotal,main._v_arrotondav);
														main.database.ExecNonQuery("update Ventmp set "+cTotale+" = round(prezzov * "+cQta+"+0.000000001,2) - "+cScoto+" where  chiave ="+BA.NumberToString(maxKey));
														main.database.ExecNonQuery("update Ventmp set scop= "+BA.NumberToString(discountPercent)+" , "+cScoto+"= "+BA.NumberToString(discount)+" where "+cQta+" >0 and  flgNF =0 and flgusointerno =0 and chiave ="+BA.NumberToString(maxKey));
														main.database.ExecNonQuery("update Ventmp set "+cTotale+" = round(prezzov * "+cQta+"+0.000000001 ,2) - "+cScoto+" where chiave ="+BA.NumberToString(maxKey));
														break;
													}
												}
												break;
											}
											// For REP and GRP, cases 0 and 1 skip the reset after
											// the switch, so keys and stepQta keep accumulating.
											i++;
											continue;
										}
										case 1: {
											//prezzo fisso
											if(!rewardDefinition.GetString("VeriabileRicompensa").equals("REP") && !rewardDefinition.GetString("VeriabileRicompensa").equals("GRP")){
												String myString = cur.GetString("ValoreLR");
												for (int ijj = 0,group8 = keys.getSize() - 1;ijj <= group8; ijj = ijj + 1) {
													// ValoreLR is placed into the statement as text, so
													// it must hold a plain number.
													main.database.ExecNonQuery("update Ventmp set prezzov= "+myString+" ,"+cTotale+" = round("+myString+" * "+cQta+"+0.000000001 ,2) -"+cScoto+" where chiave ="+BA.ObjectToString(keys.Get(ijj)));
												}
												break;
											}
											i++;
											continue;
										}
										case 2: {
											//sconto percentuale
											int percent = cur.GetInt("ValoreLR");
											for (int ijj = 0,group8 = keys.getSize() - 1;ijj <= group8; ijj = ijj + 1) {
												// Percentages outside 0 to 100 leave the lines
												// untouched.
												if(percent>=0 && (percent<=100)){
													double lineTotal = Common.Round2(Double.parseDouble(main.database.ExecQuerySingleResult("Select (prezzov * "+cQta+" ) as tt from Ventmp  where chiave =" + BA.ObjectToString(keys.Get(ijj)))), 2);
													double discount = Common.Round2(lineTotal-(1.0-percent/100.0)*lineTotal, main._v_arrotondav);
													main.database.ExecNonQuery("update Ventmp set scop= "+BA.NumberToString(percent)+" , "+cScoto+"= "+BA.NumberToString(discount)+" where "+cQta+" >0 and  flgNF =0 and flgusointerno =0 and chiave ="+BA.ObjectToString(keys.Get(ijj)));
													main.database.ExecNonQuery("update Ventmp set "+cTotale+" = round(prezzov * "+cQta+"+0.000000001 ,2) - "+cScoto+" where chiave ="+BA.ObjectToString(keys.Get(ijj)));
												}
											}
											break;
										}
										case 3: {
											//sconto a valore
											int discountValue = (int)(cur.GetInt("ValoreLR")*((double)stepQta/cur.GetInt("PassoLR")));
											if(keys.getSize()>0 && discountValue>=0) {
												double percent = Common.Round2(discountValue*100/Common.Round2(Double.parseDouble(main.database.ExecQuerySingleResult("Select (prezzov * "+cQta+" ) as tt from Ventmp  where chiave =" + BA.ObjectToString(keys.Get(0)))),2),2);
												main.database.ExecNonQuery("update Ventmp set scop= "+BA.NumberToString(percent)+" , "+cScoto+"= "+BA.NumberToString(discountValue)+" where "+cQta+" >0 and  flgNF =0 and flgusointerno =0 and chiave ="+BA.ObjectToString(keys.Get(0)));
												main.database.ExecNonQuery("update Ventmp set "+cTotale+" = round(prezzov * "+cQta+"+0.000000001 ,2) - "+cScoto+" where chiave ="+BA.ObjectToString(keys.Get(0)));
											}
											break;
										}
										case 4: {
											//punti
											int points = cur.GetInt("ValoreLR");
											if(BA.ObjectToBoolean(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, main.getObject() , "PrerequisitoAccumulatoreMP" , "PUNTI"))) {
												for (int ijj = 0,group8 = keys.getSize() - 1;ijj <= group8; ijj = ijj + 1) {
													if(points>0){
														// SegnoLR is used as the SQL operator between punti
														// and the points, so it must be an arithmetic sign.
														main.database.ExecNonQuery("update Ventmp set punti=punti "+cur.GetString("SegnoLR")+" ("+BA.NumberToString(points)+") where "+cQta+" >0 and  flgNF =0 and flgusointerno =0 and chiave ="+BA.ObjectToString(keys.Get(ijj)));
													}
												}
											}
											break;
										}
										case 5: {
											//punti prep
											int credit = cur.GetInt("ValoreLR");
											if(BA.ObjectToBoolean(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, main.getObject() , "PrerequisitoAccumulatoreMP" , "PREP"))) {
												int steps = (int) ((double) stepQta/cur.GetInt("PassoLR"));
												if(steps>0){
													// Adds the credit once per full step.
													for (int ijj = 0;ijj <= steps - 1; ijj = ijj + 1) {
														if(credit>0){
															preparedTotal += credit;
														}
													}
												}
											}
											break;
										}
										case 6: {
											//coupon
											int steps = (int)((double) stepQta/cur.GetInt("PassoLR"));
											issueCoupon(ba,rewardDefinition.GetString("CodiceMessaggioCoupon"),steps);
											break;
										}
										case 7: {
											//coupon valore
											int steps = (int)((double) stepQta/cur.GetInt("PassoLR"));
											issueValueCoupon(ba,rewardDefinition.GetString("CodiceMessaggioCoupon"),steps);
											break;
										}
										case 8:
										case 9: {
											String messageKey= rewardDefinition.GetString("TipoRicompensa")+"_"+rewardDefinition.GetString("chiave");
											// One message per type and rule chiave, and repeats
											// are ignored. couponMessages is null until assigned,
											// so it must be initialized before these types run.
											if(Common.Not(couponMessages.ContainsKey(messageKey))){
												couponMessages.Put(messageKey,rewardDefinition.GetString("CodiceMessaggioCoupon"));
											}
											break;
										}
										default:
											break;
									}
									// Both branches differ only in that threshold mode keeps the
									// collected keys.
									if(Common.Not(thresholdMode)){
										keys.Clear();
										completed1=true;
										stepQta=0;
										removeLast=false;
										started = true;
									}else{
										completed1=true;
										stepQta=0;
										removeLast=false;
										started = true;
									}
								}else if(thresholdMode){
									// If the range ends before this step fills, the last collected
									// key is dropped at the exit below.
									removeLast=true;
									started=true;
								}else{
									removeLast=false;
									started=true;
								}
							}else{
								removeLast=false;
							}
							i = i+1;
							continue;
						}
						// Range full. Without threshold mode the walk moves to the next range and
						// keeps i, so it resumes on the same sale line.
						stepQta=0;
						if(Common.Not(thresholdMode)){
							keys.Clear();
							stepQta=0;
							break;
						}
						if(removeLast && (keys.getSize()>0)){
							keys.RemoveAt(keys.getSize()-1);
							stepQta=0;
						}
						break;
					}
				}else if(valueBased){
					double valueTotal;
					// SCO uses main.receiptTotal. ART, REP and GRP sum the total column over the
					// filter, and with no matching line the case falls into default and yields 0.
					switch (BA.switchObjectToInt(rewardDefinition.GetString("VeriabileRicompensa"),"SCO","ART","REP","GRP")) {
						case 0: {
							valueTotal = main.receiptTotal;
							break;
						}
						case 1:
						case 2:
						case 3: {
							if(Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from Ventmp where "+Common.SmartStringFormatter("",salesFilter)))>0.0){
								valueTotal=Double.parseDouble(main.database.ExecQuerySingleResult("Select sum("+Common.SmartStringFormatter("",cTotale)+") from Ventmp where "+Common.SmartStringFormatter("",salesFilter)));
								break;
							}
						}
						//no matching lines: falls through
						default:
							valueTotal = 0.0;
							break;
					}
					switch (BA.switchObjectToInt(rewardDefinition.GetString("TipoRicompensa"),"BV","uV","CV","RV","SV","EV","MO","MS")) {
						case 0: {
							boolean lastRange = false;
							// With PassoLR 0, each range the total reaches adds ValoreLR once.
							// Otherwise the range adds floor((min(total, FineLR) - InizioLR) /
							// PassoLR) * ValoreLR. Example: range 0-50, step 10, value 1, total 35
							// gives 3.00. Amounts build up across ranges until the last row, or
							// until the range where the total stops.
							if(cur.GetInt("PassoLR")==0){
								double rangeValue;
								if(valueTotal>cur.GetInt("FineLR")){
									rangeValue = cur.GetInt("FineLR")-startLR;
								}else{
									rangeValue = valueTotal-startLR;
									lastRange = true;
								}
								if(rangeValue>=0.0){
									rewardValue = Common.Round2(rewardValue+cur.GetDouble("ValoreLR"),2);
								}
							}else{
								int steps;
								if(valueTotal>cur.GetInt("FineLR")){
									steps = (int)((double)(cur.GetInt("FineLR")-startLR)/cur.GetInt("PassoLR"));
								}else{
									steps = (int)((valueTotal-startLR)/cur.GetInt("PassoLR"));
									lastRange = true;
								}
								rewardValue = Common.Round2(rewardValue+(steps*cur.GetDouble("ValoreLR")),2);
							}
							if(ij!=(cur.getRowCount()-1) && !lastRange){
								break;
							}
							String title;
							if(Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from MPTitoloIniziative where codice = '"+rewardDefinition.GetString("Codice")+"'"))>0.0){
								title = main.database.ExecQuerySingleResult("Select descrizione from MPTitoloIniziative where codice = '"+rewardDefinition.GetString("Codice")+"'");
							}
							else{
								title = "";
							}
							Common.CallSubNew3(ba.processBA == null ? ba : ba.processBA, main.getObject() , "AddAbbuonoFidelity" , rewardValue, title);
							finishReward(ba,cRow,cur);
							return true;
						}
						case 1:
						case 2:
						case 3: {
							boolean lastRange = false;
							if(cur.GetInt("PassoLR")==0){
								double rangeValue;
								if(valueTotal>cur.GetInt("FineLR")){
									rangeValue = cur.GetInt("FineLR")-startLR;
								}else{
									rangeValue = valueTotal-startLR;
									lastRange = true;
								}
								if(rangeValue>=0.0){
									rewardValue = Common.Round2(rewardValue+cur.GetDouble("ValoreLR"),2);
								}
							}else{
								int steps;
								if(valueTotal>cur.GetInt("FineLR")){
									steps = (int)((double)(cur.GetInt("FineLR")-startLR)/cur.GetInt("PassoLR"));
								}else{
									steps = (int)((valueTotal-startLR)/cur.GetInt("PassoLR"));
									lastRange = true;
								}
								rewardValue = Common.Round2(rewardValue+(steps*cur.GetDouble("ValoreLR")),2);
							}
							if(ij!=(cur.getRowCount()-1) && !lastRange){
								break;
							}
							// The amount is truncated to whole units before being credited or
							// issued.
							int amount = (int)rewardValue;
							if(rewardDefinition.GetString("TipoRicompensa").equals("RV")){
								//resto
								if(BA.ObjectToBoolean(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, main.getObject() , "PrerequisitoAccumulatoreMP" , "PREP"))) {
									preparedTotal += amount;
								}
							}else if(rewardDefinition.GetString("TipoRicompensa").equals("CV")){
								//reso a coupon
								issueValueCoupon(ba,rewardDefinition.GetString("CodiceMessaggioCoupon"),amount);
							}else{
								issueCoupon(ba,rewardDefinition.GetString("CodiceMessaggioCoupon"),amount);
							}
							finishReward(ba,cRow,cur);
							return true;
						}
						case 4: {
							boolean lastRange = false;
							double percent = cur.GetDouble("ValoreLR");
							if(cur.GetInt("PassoLR")==0){
								double rangeValue;
								if(valueTotal>cur.GetInt("FineLR")){
									rangeValue = cur.GetInt("FineLR")-startLR;
								}else{
									rangeValue = valueTotal-startLR;
									lastRange = true;
								}
								// This adds percent% of the range amount. With PassoLR > 0 the
								// amount is first rounded down to whole steps. Example: total 47,
								// step 10, 10% gives 40, so 4.00.
								double discounted = rewardValue+rangeValue-rangeValue*(1.0-percent/100.0);
								rewardValue = Common.Round2(discounted,main._v_arrotondav);
							}else{
								int steps;
								if(valueTotal>cur.GetInt("FineLR")){
									steps = (int)((double)(cur.GetInt("FineLR")-startLR)/cur.GetInt("PassoLR"));
								}else{
									steps = (int)((double)(int)(valueTotal-startLR)/cur.GetInt("PassoLR"));
									lastRange = true;
								}
								if(cur.GetInt("PassoLR")>0){
									steps = steps *cur.GetInt("PassoLR");
								}
								double discounted = rewardValue+steps-steps*(1.0-percent/100.0);
								rewardValue = Common.Round2(discounted,main._v_arrotondav);
							}
							if(ij!=(cur.getRowCount()-1) && !lastRange){
								break;
							}
							String title;
							if(Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from MPTitoloIniziative where codice = '"+rewardDefinition.GetString("Codice")+"'"))>0.0){
								title = main.database.ExecQuerySingleResult("Select descrizione from MPTitoloIniziative where codice = '"+rewardDefinition.GetString("Codice")+"'");
							}
							else{
								title = "";
							}
							Common.CallSubNew3(ba.processBA == null ? ba : ba.processBA, main.getObject() , "AddAbbuonoFidelity" , rewardValue, title);
							finishReward(ba,cRow,cur);
							return true;
						}
						case 5: {
							if(BA.ObjectToBoolean(Common.CallSubNew2(ba.processBA == null ? ba : ba.processBA, main.getObject() , "PrerequisitoAccumulatoreMP" , "PUNTI"))) {
								boolean lastRange = false;
								if(cur.GetInt("PassoLR")==0){
									double rangeValue;
									if(valueTotal>cur.GetInt("FineLR")){
										rangeValue = cur.GetInt("FineLR")-startLR;
									}else{
										rangeValue = valueTotal-startLR;
										lastRange = true;
									}
									if(rangeValue>=0.0){
										int points=cur.GetInt("ValoreLR");
										// A SegnoLR of "-" after trimming subtracts points, and
										// any other value adds them.
										if(cur.GetString("SegnoLR").trim().equals("-")){
											accumulatedPoints=accumulatedPoints-points;
										}else{
											accumulatedPoints=accumulatedPoints+points;
										}
									}
								}else{
									int steps;
									if(valueTotal>cur.GetInt("FineLR")){
										steps = (int)((double)(cur.GetInt("FineLR")-startLR)/cur.GetInt("PassoLR"));
									}else{
										steps = (int)((valueTotal-startLR)/cur.GetInt("PassoLR"));
										lastRange = true;
									}
									int points=cur.GetInt("ValoreLR");
									if(cur.GetString("SegnoLR").trim().equals("-")){
										accumulatedPoints=accumulatedPoints-(steps*points);
									}else{
										accumulatedPoints=accumulatedPoints+(steps*points);
									}
								}
								if(ij!=(cur.getRowCount()-1) && !lastRange){
									break;
								}
								finishReward(ba,cRow,cur);
								return true;
							}
							// When the prerequisite fails, the walk moves on and checks it again
							// for the next range.
							break;
						}
						case 6:
						case 7: {
							if(Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from MPLimitiRicompense\n"+
									"\t\t\t\t\t\t\twhere\n"+
									"\t\t\t\t\t\t\tCodice ='"+Common.SmartStringFormatter("",rewardDefinition.GetString("Codice"))+"' and\n"+
									"\t\t\t\t\t\t\tCodiceCondizione='"+Common.SmartStringFormatter("",rewardDefinition.GetString("CodiceCondizione"))+"'"))> 0.0){
								// Adds the message only when the lowest InizioLR for this priority
								// is below the total. The count above does not filter on Priorita.
								if(((int)(Double.parseDouble(main.database.ExecQuerySingleResult("Select min(InizioLR) from MPLimitiRicompense\n"+
										"\t\t\t\t\t\t\t\twhere\n"+
										"\t\t\t\t\t\t\t\tCodice ='"+Common.SmartStringFormatter("",rewardDefinition.GetString("Codice"))+"' and\n"+
										"\t\t\t\t\t\t\t\tCodiceCondizione='"+Common.SmartStringFormatter("",rewardDefinition.GetString("CodiceCondizione"))+"' and Priorita="+Common.SmartStringFormatter("",rewardDefinition.GetString("Priorita")))))<valueTotal)){
									String messageKey= rewardDefinition.GetString("TipoRicompensa")+"_"+rewardDefinition.GetString("chiave");
									if(Common.Not(couponMessages.ContainsKey(messageKey))){
										couponMessages.Put(messageKey,rewardDefinition.GetString("CodiceMessaggioCoupon"));
									}
								}
							}
							break;
						}
						default:
							break;
					}
				}
			}
			// Discount exclusion flags are cleared table-wide, so they last only for the length of
			// this call on this path.
			main.database.ExecNonQuery("update Ventmp set noscontoF=0 where noscontoF=1");
			if(cRow.IsInitialized()){
				cRow.Close();
			}
			if(cur.IsInitialized()){
				cur.Close();
			}
			return  completed1;
		}
		catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			logError(ba, Common.LastException(ba).getMessage());
			return false;
		}
	}
}

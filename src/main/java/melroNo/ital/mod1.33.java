package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

public class mod1 {

	private static mod1 mostCurrent = new mod1();


	public static boolean updateMessaggiCoupon(BA ba, String[] garr) throws Exception {
		//riceve un array con le informazioni di un messaggio coupon (tab MPMessaggiCoupon)
		Map recordMap;
		String codice,cond;


		// garr[1] is the operation code and garr[2] the record key; "D*" clears the whole table
		// and ignores the other fields.
		cond=garr[1];

		if(cond.equals("D*")==true) {
			//svuota la tabella
			main.sql.ExecQuerySingleResult("delete from MPMessaggiCoupon");
			return true;
		}

		//info sui coupon
		codice=garr[2];
		// When checkAndExecute returns true the method ends without inserting anything.
		if(checkAndExecute(ba, cond, "delete from MPMessaggiCoupon where CodiceCoupon ='"+escapeSqlString(codice)+"'",
				"delete from MPMessaggiCoupon where CodiceCoupon ='"+escapeSqlString(codice)+"'")==true) {
			return true;
		}


		List data = new List();
		data.Initialize();
		recordMap=new Map();
		recordMap.Initialize();
		recordMap.Put("CodiceCoupon",codice);
		recordMap.Put("MessaggioCoupon",garr[3]);

		//verifica se esiste
		if(Double.parseDouble(main.sql.ExecQuerySingleResult2("Select count(*) from MPMessaggiCoupon where CodiceCoupon = ?", new String[]{codice}))>0)
			main.sql.ExecNonQuery2("delete from MPMessaggiCoupon where CodiceCoupon = ?", sqlArgs(codice));

		// Any row with the same key was deleted just above, so this insert replaces it instead of
		// adding a duplicate.
		data.Add(recordMap.getObject());
		dbutil.insertRecordsBatchCopy(ba, main.sql , "MPMessaggiCoupon", data);

		return true;
	}//updateMessaggiCoupon





	public static boolean updateMessaggiCliente(BA ba, String[] garr) throws Exception {
		//riceve un array con le informazioni di un messaggio cliente (tab MPMessaggiCliente)
		Map recordMap;
		String codice,cond;

		cond=garr[1];

		if(cond.equals("D*")==true) {
			//svuota la tabella
			main.sql.ExecQuerySingleResult("delete from MPMessaggiCliente");
			return true;
		}

		codice=garr[2];
		if(checkAndExecute(ba, cond, "delete from MPMessaggiCliente where CodiceMsg ='"+escapeSqlString(codice)+"'",
				"delete from MPMessaggiCliente where CodiceMsg ='"+escapeSqlString(codice)+"'")==true) {
			return true;
		}


		List data = new List();
		data.Initialize();
		recordMap=new Map();
		recordMap.Initialize();
		recordMap.Put("CodiceMsg",codice);
		recordMap.Put("MessaggioMsg",garr[3]);

		//verifica se esiste
		if(Double.parseDouble(main.sql.ExecQuerySingleResult2("Select count(*) from MPMessaggiCliente where CodiceMsg = ?", new String[]{codice}))>0)
			main.sql.ExecNonQuery2("delete from MPMessaggiCliente where CodiceMsg = ?", sqlArgs(codice));

		// Any row with the same key was deleted just above, so this insert replaces it instead of
		// adding a duplicate.
		data.Add(recordMap.getObject());
		dbutil.insertRecordsBatchCopy(ba, main.sql , "MPMessaggiCliente", data);

		return true;
	}//updateMessaggiCliente






	public static boolean updateRicompense(BA ba, String[] garr) throws Exception {
		//riceve un array con le informazioni di una ricompensa e dei suoi limiti (tab MPRicompense, MPLimitiRicompense)
		Map recordMap;
		String codice,cond,codiceCondizione,gruppoOrdinamentoRicompensa,priorita;
		short k;

		cond=garr[1];

		// Only MPRicompense is cleared here; rows in MPLimitiRicompense stay.
		if(cond.equals("D*")==true) {
			//svuota la tabella
			main.sql.ExecQuerySingleResult("delete from MPRicompense");
			return true;
		}

		codice=garr[2];
		codiceCondizione=garr[3];
		String s1="delete from MPRicompense where codice ='"+escapeSqlString(codice)+"' and CodiceCondizione='"+escapeSqlString(codiceCondizione)+"'";
		String s2="delete from MPRicompense where VeriabileRicompensa='"+escapeSqlString(garr[4])+"' and ElementoRicompensa='"+escapeSqlString(garr[5])+"' And codice ='"+escapeSqlString(codice)+"'";
		// Priorita and the ordering group are always the last two fields, whatever number of
		// limits comes before them.
		priorita=garr[garr.length-2];
		gruppoOrdinamentoRicompensa=garr[garr.length-1];

		if(checkAndExecute(ba, cond, s1,s2)==true) {
			return true;
		}

		List data = new List();
		data.Initialize();
		recordMap=new Map();
		recordMap.Initialize();
		recordMap.Put("Codice",codice);
		recordMap.Put("CodiceCondizione",codiceCondizione);
		recordMap.Put("VeriabileRicompensa",garr[4]);
		recordMap.Put("ElementoRicompensa",garr[5]);

		//elimina eventuali limiti precedenti
		if(Double.parseDouble(main.sql.ExecQuerySingleResult2("Select count(*) from MPLimitiRicompense where codice = ? "+
				"and CodiceCondizione = ? and Priorita = ?", new String[]{codice, codiceCondizione, priorita}))>0)
			main.sql.ExecNonQuery2("delete from MPLimitiRicompense where codice = ? and "+
					"CodiceCondizione = ? and "+
					"Priorita = ?", sqlArgs(codice, codiceCondizione, priorita));

		//crea i limiteLR

		k=6;
		// Each limit uses five consecutive fields starting at garr[6]: InizioLR, FineLR, PassoLR,
		// ValoreLR, SegnoLR.
		for (int j=1;j<=30;j++){
			// ValoreLR arrives scaled by 100, so "1500" is stored as 15.0; a non-numeric value
			// throws out of the method.
			main.sql.ExecNonQuery2("insert into MPLimitiRicompense(Codice,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t\tCodiceCondizione,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t\tInizioLR,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t\tFineLR,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t\tPassoLR,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t\tValoreLR,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t\tSegnoLR,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t\tPriorita\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t\t)\n" + 
					"\t\t\t\t\t\t\t\t\t values(?,\n" + 
					"\t\t?,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t ?,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t ?,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t ?,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t ?,\n" + 
					"\t\t?,\n" + 
					"\t\t\t\t\t\t\t\t\t\t\t ?)",
					sqlArgs(Common.SmartStringFormatter("",codice),
							Common.SmartStringFormatter("",codiceCondizione),
							Common.SmartStringFormatter("",garr[k]),
							Common.SmartStringFormatter("",garr[k+1]),
							Common.SmartStringFormatter("",garr[k+2]),
							Common.SmartStringFormatter("",Double.parseDouble(garr[k+3])/100),
							Common.SmartStringFormatter("",garr[k+4]),
							Common.SmartStringFormatter("",priorita)));

			//passa al prossimo limite
			k=(short)(k+5);
			// After the step k points past this limit, so garr[k-4] is its FineLR; a FineLR of 0
			// or 99999999 marks the last limit, and no more than 30 limits are read anyway.
			if (garr[k-4].equals(BA.NumberToString(0))||garr[k-4].equals(BA.NumberToString(99999999)))break;
		}

		//k punta al primo campo dopo i limiti LR
		recordMap.Put("SogliaRicompensa",garr[k]);
		k=(short)(k+1);
		recordMap.Put("TipoRicompensa",garr[k]);
		k=(short)(k+1);
		// An 8-character value is read as two digits of day, two of month, then four of year,
		// passed to _setdate as year, month, day; "00000000" or any other length leaves the column
		// unset.
		if ((garr[k].length()==8)&&(garr[k].equals("00000000")==false)){
			recordMap.Put("DataInizioRedenzione",dateutils._setdate(ba, 
					(int)Double.parseDouble(garr[k].substring(4)), 
					(int)Double.parseDouble(garr[k].substring(2,4)), 
					(int)Double.parseDouble(garr[k].substring(0,2))));	
		}
		k=(short)(k+1);
		if ((garr[k].length()==8)&&(garr[k].equals("00000000")==false))
			recordMap.Put("DataFineRedenzione",dateutils._setdate(ba, 
					(int)Double.parseDouble(garr[k].substring(4)), 
					(int)Double.parseDouble(garr[k].substring(2,4)), 
					(int)Double.parseDouble(garr[k].substring(0,2))));
		k=(short)(k+1);
		recordMap.Put("CodiceMessaggioCoupon",garr[k]);
		k=(short)(k+1);
		recordMap.Put("CumulabilitaRicompensa",garr[k]);
		k=(short)(k+1);
		recordMap.Put("TipoCalcoloScontoRicompensa",garr[k]);
		k=(short)(k+1);
		recordMap.Put("TipoStampaCouponRicompensa",garr[k]);
		recordMap.Put("Priorita",priorita);
		recordMap.Put("GruppoOrdinamentoRicompensa",gruppoOrdinamentoRicompensa);

		//verifica se esiste
		if(Double.parseDouble(main.sql.ExecQuerySingleResult2("Select count(*) from MPRicompense where  codice = ? "+
				"and CodiceCondizione = ? and Priorita = ?", new String[]{codice, codiceCondizione, priorita}))>0)
			main.sql.ExecNonQuery2("delete from MPRicompense where  codice = ? and "+
					"CodiceCondizione = ? and "+
					"Priorita = ?", sqlArgs(codice, codiceCondizione, priorita));		

		// The row with the same Codice, CodiceCondizione and Priorita was deleted just above, so
		// this insert replaces it.
		data.Add(recordMap.getObject());
		dbutil.insertRecordsBatchCopy(ba, main.sql , "MPRicompense", data);

		return true;
	}//updateRicompense


	/**
	 * Wraps the values in an initialized B4A List, in order, as ExecNonQuery2 takes its
	 * parameters.
	 */
	private static List sqlArgs(Object... values) {
		List args = new List();
		args.Initialize();
		for (Object v : values) args.Add(v);
		return args;
	}

	/**
	 * Doubles single quotes so a value can sit inside a quoted SQL literal, e.g. O'K becomes O''K.
	 */
	private static String escapeSqlString(String s) {
		return s.replace("'", "''");
	}



}

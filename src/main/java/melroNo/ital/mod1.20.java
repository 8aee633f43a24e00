package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();

	public static String buildFinanceSummary(BA ba, SQL database, String whereClause, boolean ordersOnly) throws Exception{
		String cassa = "";
		double totCredito = 0;

		mostCurrent.mainInstance.database.ExecNonQuery("delete from TmpFinanziario");
		if (whereClause.equals("")) {
			whereClause = " headmov.sospeso =0 ";
		}
		whereClause = whereClause.replace(" sospeso =0", " headmov.sospeso=0");
		whereClause = whereClause.replace(" datam3", " headmov.datam3");
		whereClause = whereClause.replace(" causale", " headmov.causale");
		String join = "";
		cassa = " CausaliPagamenti.NonRiscosso ";
		if (database.equals(mostCurrent.mainInstance.database))
		{
			join = " inner join pagamenti on pagamenti.codice=CausaliPagamenti.codice ";
			cassa=" pagamenti.cassa ";
		}
		if (Double.parseDouble(database.ExecQuerySingleResult(
				"Select count(*) from CausaliPagamenti inner join headmov on headmov.nmov = CausaliPagamenti.nmov " 
						+ Common.SmartStringFormatter("", join) +  
						"\n" +
						"\t\t\t\t\t\t\t\tWhere headmov.flgNF =0 and causalipagamenti.codice <>30 And headmov.nfat =0 And headmov.nric =0 And " 
								+ Common.SmartStringFormatter("", cassa)
								+ "=0 \n\t\t\t\t\t\t\t\t And " 
								+ Common.SmartStringFormatter("",whereClause)
								+ " and CausaliPagamenti.sospeso=0")) > 0)
		{
			String smq = "Select count(distinct(headmov.nmov)) as qta from CausaliPagamenti inner join headmov on headmov.nmov = CausaliPagamenti.nmov " 
					+ Common.SmartStringFormatter("", join) + "\n\t\t\t\t\t\t\t\t"
					+"where headmov.flgNF =0 and causalipagamenti.codice <>30  AND headmov.nfat =0 AND headmov.nric =0 AND " 
					+ Common.SmartStringFormatter("", cassa) + "=0 \n\t\t\t\t\t\t\t\t"
					+ " and " + Common.SmartStringFormatter("",whereClause) + " and CausaliPagamenti.sospeso=0";
			double qta = Double.parseDouble(database.ExecQuerySingleResult(smq));
			double imp = Double.parseDouble(database
					.ExecQuerySingleResult("Select round(sum(importo)-sum(headmov.totaleNF),2) from CausaliPagamenti "
							+ "inner join headmov on headmov.nmov = CausaliPagamenti.nmov " 
							+ Common.SmartStringFormatter("", join) + "\n"
							+"\t\t\t\t\t\t\t\t"
							+"where headmov.flgNF =0 and causalipagamenti.codice <>30  AND headmov.nfat =0 AND headmov.nric =0 AND " 
							+ Common.SmartStringFormatter("", cassa) + "=0 \n" 
							+ "\t\t\t\t\t\t\t\t and " + Common.SmartStringFormatter("",whereClause) ));

			mostCurrent.mainInstance.database.ExecNonQuery(
					"Insert into TmpFinanziario (codice,descrizione,qta,importo) values(1,'Scontrino'," + 
							Common.SmartStringFormatter("", qta) + ","
							+ Common.SmartStringFormatter("", imp) + ")");
		}

		
		if (Double.parseDouble(database.ExecQuerySingleResult(
	"Select count(*) from venduto inner join headmov on headmov.nmov = venduto.nmov\t"
							+"where venduto.nfat >0 and \t" + Common.SmartStringFormatter("",whereClause)))
				 > 0)
		{
			double qta = Double.parseDouble(database.ExecQuerySingleResult(
					"Select count(distinct(headmov.nmov)) as qta from venduto inner join headmov on headmov.nmov = venduto.nmov\t"
							+"where venduto.nfat >0 and \t" + Common.SmartStringFormatter("",whereClause)));
			double imp = Double.parseDouble(database.ExecQuerySingleResult(
					"Select sum(importo) from venduto inner join headmov on headmov.nmov = venduto.nmov\t"
							+"where venduto.nfat >0 and \t" + Common.SmartStringFormatter("",whereClause)));
			String fatdatRif;
			if (database.equals(mostCurrent.mainInstance.database))
				fatdatRif = database.ExecQuerySingleResult("select 'Fattura(da ' ||  (select min(nfat) from headmov where nfat >0)  || ' a ' ||  (select max(nfat) from headmov where nfat >0) || ')'");
			else
				fatdatRif = database.ExecQuerySingleResult("select 'Fattura(da ' ||  (select min(nfat) from headmov where nfat >0 and " + Common.SmartStringFormatter("",whereClause) + ")  || ' a ' ||  (select max(nfat) from headmov where nfat >0 and " + Common.SmartStringFormatter("",whereClause) + ") || ')'");
			mostCurrent.mainInstance.database.ExecNonQuery(
					"Insert into TmpFinanziario (codice,descrizione,qta,importo) values(2,'" + Common.SmartStringFormatter("", fatdatRif) + "',"
							+ Common.SmartStringFormatter("", qta) + "," + Common.SmartStringFormatter("", imp)
							+ ")");
		}
		if (Double.parseDouble(database.ExecQuerySingleResult(
"Select count(*) from venduto inner join headmov on headmov.nmov = venduto.nmov\t" + 
							 "where venduto.nric >0 and \t"+ Common.SmartStringFormatter("",whereClause)
				)) > 0)
		{
			double qta = Double.parseDouble(database.ExecQuerySingleResult(
					"Select sum(qta) from venduto inner join headmov on headmov.nmov = venduto.nmov\t"
							+"where venduto.nric >0 and \t" + Common.SmartStringFormatter("",whereClause)
						));
			double imp = Double.parseDouble(database.ExecQuerySingleResult(
				"Select sum(importo) from venduto inner join headmov on headmov.nmov = venduto.nmov\t" 
						 + "where venduto.nric >0 and \t"+ Common.SmartStringFormatter("",whereClause)));
			String ricrif;
			if (database.equals(mostCurrent.mainInstance.database))
				ricrif = database.ExecQuerySingleResult("select 'Ricevuta(da ' ||  (select min(nric) from headmov where nric >0)  || ' a ' ||  (select max(nric) from headmov where nric >0) || ')'");
			else
				ricrif = database.ExecQuerySingleResult("select 'Ricevuta(da ' ||  (select min(nric) from headmov where nric >0 and " + Common.SmartStringFormatter("",whereClause) + ")  || ' a ' ||  (select max(nric) from headmov where nric >0 and " + Common.SmartStringFormatter("",whereClause) + ") || ')'");

			mostCurrent.mainInstance.database.ExecNonQuery(
					"Insert into TmpFinanziario (codice,descrizione,qta,importo) values(3,'" + Common.SmartStringFormatter("", ricrif) + "',"
							+ Common.SmartStringFormatter("", qta) + "," + Common.SmartStringFormatter("", imp) + ")");
		}
		if (Double.parseDouble(database.ExecQuerySingleResult(
				"Select count(*) from CausaliPagamenti inner join headmov on headmov.nmov = CausaliPagamenti.nmov " 
						+  Common.SmartStringFormatter("", join) +  
						"\n" +
						"\t\t\t\t\t\t\t\twhere headmov.flgNF =0 AND headmov.nfat =0 AND headmov.nric =0 AND " 
								+ Common.SmartStringFormatter("", cassa)
								+ ">0 and \n\t\t\t\t\t\t\t\t" 
								+ Common.SmartStringFormatter("",whereClause)
								+ " and CausaliPagamenti.sospeso=0")) > 0)
		{
			String smq = "Select count(distinct(headmov.nmov)) as qta from CausaliPagamenti inner join headmov on headmov.nmov = CausaliPagamenti.nmov " 
					+ Common.SmartStringFormatter("", join) + "\n\t\t\t\t\t\t\t\t"
					+"where headmov.flgNF =0 AND headmov.nfat =0 AND headmov.nric =0 AND " 
					+ Common.SmartStringFormatter("", cassa) + ">0 and \n\t\t\t\t\t\t\t\t" 
					+ Common.SmartStringFormatter("",whereClause) + " and CausaliPagamenti.sospeso=0";
			double qta = Double.parseDouble(database.ExecQuerySingleResult(smq));
			totCredito = 0;
			SQL.CursorWrapper cs = null;
			cs = new SQL.CursorWrapper();
			cs = (SQL.CursorWrapper) AbsObjectWrapper
					.ConvertToWrapper(cs, database.ExecQuery("Select sum(importo) as importo,CausaliPagamenti.nmov as nmov from CausaliPagamenti " +
			"inner join headmov on headmov.nmov = CausaliPagamenti.nmov " 
					+ Common.SmartStringFormatter("", join) +  
					"\n" +
					"\t\t\t\t\t\t\t\twhere headmov.flgNF =0 AND headmov.nfat =0 AND headmov.nric =0 AND " 
					+ Common.SmartStringFormatter("", cassa)
					+ ">0 and \n\t\t\t\t\t\t\t\t" 
					+ Common.SmartStringFormatter("",whereClause)
					+ " and CausaliPagamenti.sospeso=0 group by CausaliPagamenti.nmov"));
			for (int i = 0; i <= cs.getRowCount() - 1; i++) {
				cs.setPosition(i);
				totCredito = totCredito + cs.GetDouble("importo");
				// paid more than the total: add the negative change entries (codice 30)
				if (cs.GetDouble("importo") > Double
						.parseDouble(database
								.ExecQuerySingleResult("Select totale from headmov where nmov = "
										+ Common.SmartStringFormatter("", cs.GetString("nmov"))))){
					smq="Select count(*) from CausaliPagamenti as cp2\n" +
							"\t\t\t\t\t\tWhere  cp2.nmov = " + Common.SmartStringFormatter("", cs.GetString("nmov")) + " and cp2.codice=30 and cp2.importo <0 ";
					if (Double.parseDouble(database.ExecQuerySingleResult(
							smq)) > 0) {
						double importo = Double.parseDouble(database.ExecQuerySingleResult(smq.replace("count(*)", "sum(importo)")));
						totCredito = totCredito + importo;
					}
				}
			}
			totCredito=Common.Round2(totCredito, 2);
			cs.Close();
			mostCurrent.mainInstance.database.ExecNonQuery("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(4,'Scontrino a Credito',"
					+ Common.SmartStringFormatter("", qta)
					+ "," + Common.SmartStringFormatter("", totCredito)
					+ ")");
		}
		double qta = sumByReparto(ba,
				database,
				"Select count(distinct(headmov.nmov)) as T,reparto from venduto inner join headmov on headmov.nmov = venduto.nmov\n" +
						"\t\t\t\t\t\t\t\twhere venduto.flgNF =1  and " + Common.SmartStringFormatter("",whereClause) + " group by reparto",
						"1");
		if (qta > 0) {
			double imp = sumByReparto(ba,
					database, "Select sum(importo) as T,reparto from venduto inner join headmov on headmov.nmov = venduto.nmov\n" +
					"\t\t\t\t\t\t\t\twhere venduto.flgNF =1   and " + Common.SmartStringFormatter("",whereClause) + " group by reparto",
							"1");
			mostCurrent.mainInstance.database.ExecNonQuery("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(5,'Non Fiscale',"
					+ Common.SmartStringFormatter("", qta)
					+ "," + Common.SmartStringFormatter("", imp)
					+ ")");
		}
		if (ordersOnly == false) {
			qta = sumByReparto(ba,
					database, "Select count(distinct(headmov.nmov)) as T,reparto from venduto inner join headmov on headmov.nmov = venduto.nmov\n" +
			"\t\t\t\t\t\t\t\twhere venduto.flgNF =1 and \t" + Common.SmartStringFormatter("",whereClause) + "  group by reparto", "0");
			if (qta > 0) {
				double imp = sumByReparto(ba,
						database,"Select sum(importo) as T,reparto from venduto inner join headmov on headmov.nmov = venduto.nmov\n" +
				"\t\t\t\t\t\t\t\twhere venduto.flgNF =1 and \t" + Common.SmartStringFormatter("",whereClause) + "  group by reparto",
								"0");

				mostCurrent.mainInstance.database.ExecNonQuery("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(6,'Altro',"
						+ Common.SmartStringFormatter("", qta)
						+ "," + Common.SmartStringFormatter("", imp)
						+ ")");
			}
		}
		return "";
	}
}

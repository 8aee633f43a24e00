package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static String fillTmpIva(BA ba,SQL sql,String filter,boolean includeAltro) throws Exception{
		String neWhere = "";
		anywheresoftware.b4a.sql.SQL.CursorWrapper c = null,temp = null;
		main._database.ExecNonQuery("delete from TmpIva");
		neWhere = filter.replace(" sospeso =0", " headmov.sospeso=0");
		neWhere = neWhere.replace(" datam3", " headmov.datam3");
		neWhere = neWhere.replace(" causale", " headmov.causale");
		
		if (Double.parseDouble((String) 
				sql.ExecQuerySingleResult("select count(*) from headmov " +
				" inner join venduto on headmov.nmov=venduto.nmov" +
				" inner join iva as i on i.codice=iva" +
				" where headmov.nfat=0 and headmov.nric=0" +
				" and venduto.flgNF=0 and headmov.flgNF=0 and " + 
				Common.SmartStringFormatter("", neWhere))) > 0) {
			c =(SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
					(android.database.Cursor)
					(sql.ExecQuery("select 'Scontrini' as Codice,i.descrizione as Descrizione,\t" +
							"count(*) as Qta , sum(importo) as Importo,sum((prezzov*qta)- importo) as Sconto " +
							"from headmov  inner join venduto on headmov.nmov=venduto.nmov inner join iva as i on i.codice=iva where headmov.nfat=0 and headmov.nric=0 " +
							"and venduto.flgNF=0 and headmov.flgNF=0 and  " + Common.SmartStringFormatter("", neWhere) + " group by iva")));
							if (c.getRowCount() > 0) {
								for (int pos_loop = 0,last_pos_loop = c.getRowCount() - 1;pos_loop <= last_pos_loop ; pos_loop++) {
									c.setPosition(pos_loop);
									main._database.ExecNonQuery("Insert into TmpIva (codice,descrizione,qta,importo) " +
											"values('"+Common.SmartStringFormatter("", c.GetString("Codice"))+"','"+Common.SmartStringFormatter("", c.GetString("Descrizione")).replace("'", "''")+"',"+Common.SmartStringFormatter("", c.GetString("Qta"))+","+Common.SmartStringFormatter("", c.GetString("Importo"))+")");
								}
							}
							c.Close();
		}
		if (Double.parseDouble((String) 
				sql.ExecQuerySingleResult("select count(*) from headmov " +
				" inner join venduto on headmov.nmov=venduto.nmov" +
				" inner join iva as i on i.codice=iva" +
				" where headmov.nfat>0 and headmov.nric=0" +
				" and venduto.flgNF=0 and headmov.flgNF=0 and  " + 
				Common.SmartStringFormatter("", neWhere))) > 0) {
			c =(SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
					(android.database.Cursor)
					(sql.ExecQuery("select 'Fatture' as Codice,i.descrizione as Descrizione,\n" +
							"\t\t\t\t\t\t\t\tcount(*) as Qta , sum(importo) as Importo,sum((prezzov*qta)- importo) as Sconto \n" +
							"\t\t\t\t\t\t\t\tfrom headmov  inner join venduto on headmov.nmov=venduto.nmov inner join iva as i on i.codice=iva where \n" +
							"\t\t\t\t\t\t\t\theadmov.nfat>0 and headmov.nric=0 and venduto.flgNF=0 and headmov.flgNF=0 and  " + Common.SmartStringFormatter("", neWhere) + " group by iva")));
							if (c.getRowCount() > 0) {
								for (int pos_loop = 0,last_pos_loop = c.getRowCount() - 1;pos_loop <= last_pos_loop ; pos_loop++) {
									c.setPosition(pos_loop);
									main._database.ExecNonQuery("Insert into TmpIva (codice,descrizione,qta,importo) " +
											"values('"+Common.SmartStringFormatter("", c.GetString("Codice"))+"','"+Common.SmartStringFormatter("", c.GetString("Descrizione")).replace("'", "''")+"',"
											+Common.SmartStringFormatter("", c.GetString("Qta"))+","+Common.SmartStringFormatter("", c.GetString("Importo"))+")");
								}
							}
							c.Close();
		}
		if (Double.parseDouble((String) 
				sql.ExecQuerySingleResult("select count(*) from headmov " +
				" inner join venduto on headmov.nmov=venduto.nmov" +
				" inner join iva as i on i.codice=iva" +
				" where headmov.nfat=0 and headmov.nric>0" +
				" and venduto.flgNF=0 and headmov.flgNF=0 and  " + 
				Common.SmartStringFormatter("", neWhere))) > 0) {
			c =(SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
					(android.database.Cursor)
					(sql.ExecQuery("select 'Ricevute' as Codice,i.descrizione as Descrizione,\n" +
							"\t\t\t\t\t\t\t\tcount(*) as Qta , sum(importo) as Importo,sum((prezzov*qta)- importo) as Sconto \n" +
							"\t\t\t\t\t\t\t\tfrom headmov  inner join venduto on headmov.nmov=venduto.nmov inner join iva as i on i.codice=iva where \n" +
							"\t\t\t\t\t\t\t\theadmov.nfat=0 and headmov.nric>0 and venduto.flgNF=0 and headmov.flgNF=0 and  " + Common.SmartStringFormatter("", neWhere) + " group by iva")));
							if (c.getRowCount() > 0) {
								for (int pos_loop = 0,last_pos_loop = c.getRowCount() - 1;pos_loop <= last_pos_loop ; pos_loop++) {
									c.setPosition(pos_loop);
									main._database.ExecNonQuery("Insert into TmpIva (codice,descrizione,qta,importo) " +
											"values('"+Common.SmartStringFormatter("", c.GetString("Codice"))+"','"+Common.SmartStringFormatter("", c.GetString("Descrizione")).replace("'", "''")+"',"+
											Common.SmartStringFormatter("", c.GetString("Qta"))+","+Common.SmartStringFormatter("", c.GetString("Importo"))+")");
								}
							}
							c.Close();
		}
		
		String reparti = "";
		temp = new SQL.CursorWrapper();
		temp = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(temp,
				(android.database.Cursor)(main._database.ExecQuery("select codice from reparti where NF =1")));
		if (temp.getRowCount() > 0) {
			for (int pos_loop = 0,last_pos_loop = temp.getRowCount() - 1;pos_loop <= last_pos_loop ; pos_loop++) {
				temp.setPosition(pos_loop);
				reparti = reparti + temp.GetString("codice") + ",";
			}
		}
		if (!reparti.equals("")) {
			reparti = "and reparto in ("+ reparti.substring(0, reparti.length() - 1) +")";
		}
		temp.Close();
		if (sql.equals(main._database)?Double.parseDouble((String) 
				sql.ExecQuerySingleResult("select count(*) from venduto inner join reparti as r on r.codice=reparto where r.NF=1"))>0
				:hasNonFiscaliRep(ba, sql, "select venduto.reparto from headmov  inner join venduto on headmov.nmov=venduto.nmov where " +
						Common.SmartStringFormatter("", neWhere) + " group by reparto")) {//ok ci sono non fiscali
			//calcolo
			if (Double.parseDouble((String) 
					sql.ExecQuerySingleResult("select count(*) from headmov " +
							" inner join venduto on headmov.nmov=venduto.nmov" +
							" inner join iva as i on i.codice=iva" +
							" where venduto.flgNF=1 " + 
							Common.SmartStringFormatter("", reparti) + " and  " + Common.SmartStringFormatter("", neWhere)))>0) {
				c =(SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
						(android.database.Cursor)
						(sql.ExecQuery("select 'Non Fiscale' as Codice,i.descrizione as Descrizione,\n" +
								"\t\t\t\t\t\t\t\t\tcount(*) as Qta , sum(importo) as Importo,sum((prezzov*qta)- importo) as Sconto \n" +
								"\t\t\t\t\t\t\t\t\tfrom headmov  inner join venduto on headmov.nmov=venduto.nmov inner join iva as i on i.codice=iva where \n" +
								"\t\t\t\t\t\t\t\t\t venduto.flgNF=1 " + Common.SmartStringFormatter("", reparti) + "  and " +
								" " + Common.SmartStringFormatter("", neWhere) + " group by iva")));
								if (c.getRowCount() > 0) {
									for (int pos_loop = 0,last_pos_loop = c.getRowCount() - 1;pos_loop <= last_pos_loop ; pos_loop++) {
										c.setPosition(pos_loop);
										main._database.ExecNonQuery("Insert into TmpIva (codice,descrizione,qta,importo) " +
												"values('"+Common.SmartStringFormatter("", c.GetString("Codice")) +"','"+
												Common.SmartStringFormatter("", c.GetString("Descrizione")).replace("'", "''")+"',"+
												Common.SmartStringFormatter("", c.GetString("Qta"))+","+Common.SmartStringFormatter("", c.GetString("Importo"))+")");
									}
								}
								c.Close();
			}
		}
		if (includeAltro) {
			reparti = reparti.replace("and reparto in ", "and reparto not in ");
			if (Double.parseDouble((String) 
					sql.ExecQuerySingleResult("select count(*) from headmov " +
							" inner join venduto on headmov.nmov=venduto.nmov" +
							" inner join iva as i on i.codice=iva" +
							" where venduto.flgNF=1 " + 
							Common.SmartStringFormatter("", reparti) + " and  " + Common.SmartStringFormatter("", neWhere)))>0) {
				c =(SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), 
						(android.database.Cursor)
						(sql.ExecQuery("select 'Altro' as Codice,i.descrizione as Descrizione,\n" +
								"\t\t\t\t\t\t\t\t\tcount(*) as Qta , sum(importo) as Importo,sum((prezzov*qta)- importo) as Sconto \n" +
								"\t\t\t\t\t\t\t\t\tfrom headmov  inner join venduto on headmov.nmov=venduto.nmov inner join iva as i on i.codice=iva where \n" +
								"\t\t\t\t\t\t\t\t\t venduto.flgNF=1 " + Common.SmartStringFormatter("", reparti) + "  and " +
								" " + Common.SmartStringFormatter("", neWhere) + " group by iva")));
								if (c.getRowCount() > 0) {
									for (int pos_loop = 0,last_pos_loop = c.getRowCount() - 1;pos_loop <= last_pos_loop ; pos_loop++) {
										c.setPosition(pos_loop);
										main._database.ExecNonQuery("Insert into TmpIva (codice,descrizione,qta,importo) " +
												"values('"+Common.SmartStringFormatter("", c.GetString("Codice")) +"','"+
												Common.SmartStringFormatter("", c.GetString("Descrizione")).replace("'", "''")+"',"+
												Common.SmartStringFormatter("", c.GetString("Qta"))+","+Common.SmartStringFormatter("", c.GetString("Importo"))+")");
									}
								}
								c.Close();
			}
		}
		return "";
	}
}

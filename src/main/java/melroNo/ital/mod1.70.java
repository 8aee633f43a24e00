package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
	public static String exportFolder = "";
	
	public static boolean unlockTable(BA ba, String table) throws Exception{
		int i;
		boolean tavololibero;

		tavololibero=false;
		if (Double.parseDouble(mostCurrent.mainModule.sqlDb.ExecQuerySingleResult("select count(*) from tavoli where unlocktable ="+table))>0) {
			tavololibero=true;
		}	
		if (mostCurrent.mainModule.sqlDbEnabled) {
			if (tavololibero) {
				SQL.CursorWrapper cursor4 = new SQL.CursorWrapper();
				cursor4 = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(cursor4, mostCurrent.mainModule.sqlDb.ExecQuery("select tavolo from tavoli where unlocktable ="+table));
				List lista=new List();
				lista.Initialize();
				for (int i2= 0; i2<= cursor4.getRowCount()-1; i2++) {
				       cursor4.setPosition( i2);
				       lista.Add(cursor4.GetInt("tavolo"));
				       
				}	
				cursor4.Close();
				lista.Add(table);
				mostCurrent.mainModule.sqlDb.ExecNonQuery("update tavoli set unlocktable=0,lock=0 where unlocktable = "+table); 
				int[] tabelle = new int[lista.getSize()]; // Appropriately sized array
				for(i = 0;i<=(lista.getSize()-1);i++) {
				    tabelle[i] = (int)BA.ObjectToNumber(lista.Get(i));        
				}
			
				Common.CallSubNew3(ba.processBA != null ? ba.processBA : ba,mostCurrent.httpClientModule.getObject(), "SendVariazioneTavoloAiClient",
						tabelle, mostCurrent.mainModule._v_numcassa);
			
			} else {
				int[] tabelle = new int[1];
				tabelle[0] = (int) (double) Double.parseDouble(table);
				Common.CallSubNew3(ba.processBA != null ? ba.processBA : ba,mostCurrent.httpClientModule.getObject(), "SendVariazioneTavoloAiClient",
						tabelle, mostCurrent.mainModule._v_numcassa);
			}	
		
		} else {
			mostCurrent.mainModule.sqlDb.ExecNonQuery("update tavoli set unlocktable=0,lock=0 where unlocktable = "+table);
		}
		return tavololibero;
	}	
	
	public static String nextTempName(BA ba, String prefix) throws Exception{
		for (int i = 2001; i<=5000;i++) {
		    String name = "DaCasse"+prefix+BA.NumberToString(i)+"1"+".tmp";                   
			if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File
					.Exists( mostCurrent.mainModule.serviceDataFolder, name)))
			    return name;
		}
		String name = "DaCasse"+prefix+"1"+".tmp";                       
		return name;
	}
	
	public static boolean hasNonFiscalReparto(BA ba, SQL sql, String codmenu) throws Exception{
		SQL.CursorWrapper menuRecs;
		menuRecs = new SQL.CursorWrapper();
		menuRecs = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(menuRecs, sql.ExecQuery(codmenu));

		if(menuRecs.getRowCount()>0) {
			for(int i=0;i<=menuRecs.getRowCount()-1;i++){
				menuRecs.setPosition(i);
				if(Double.parseDouble(mostCurrent.mainModule.sqlDb.ExecQuerySingleResult("Select count(*) from reparti where NF = 1 and codice = "+menuRecs.GetString("reparto")))>0) {
					return true;
				}
			}
		}
		menuRecs.Close();
		return false;
	}
	
	public static String loadRepartiScop(BA ba) throws Exception{
		try {
			mostCurrent.mainModule.scopMap.Initialize();
			SQL.CursorWrapper scopoRecs = new SQL.CursorWrapper();
			scopoRecs = (SQL.CursorWrapper)AbsObjectWrapper.ConvertToWrapper(scopoRecs, mostCurrent.mainModule.sqlDb.ExecQuery("select codint,scop from headoff inner join dettoff on dettoff.codofferta = headoff.codofferta where scop>0 and headoff.attiva=1 and lower(substr(codint,1,5))='_rep_'"));
			if(scopoRecs.getRowCount()>0) {
				for(int i=0;i<=scopoRecs.getRowCount()-1;i++){
					scopoRecs.setPosition(i);
					int key = (int) Double.parseDouble(scopoRecs.GetString("codint").replace("_rep_",""));
					mostCurrent.mainModule.scopMap.Put(key,scopoRecs.GetInt("scop"));
				}
			}
			scopoRecs.Close(); 
		} catch (Exception e) {
	        (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            writeErrorLog(ba,Common.LastException(ba).getMessage());
		}
		
		return "";
	}
	
	public static String updateLastTmp(BA ba, String tipomov, String cliente, String persone) throws Exception{
		if (!exportFolder.equals(tipomov+cliente+persone)) {
			List args = new List();
			args.Initialize();
			args.Add(tipomov);
			args.Add(cliente);
			mostCurrent.mainModule.sqlDb.ExecNonQuery2("update LastTmp set tipomovimento = ?,cliente = ?,recall="+persone, args); 
			exportFolder = tipomov+cliente+persone;
		} 
		return "";
	}
	public static String setSystemTime(BA ba, String d) throws Exception{
		 // Input is DDMMYYhhmm; date -s gets YYYYMMDD.hhmmss
	    String newDate = "20"+d.substring(4,6)+d.substring(2,4)+d.substring(0,2)+"."+d.substring(6,8)+d.substring(8,10)+"00";
	    if (!newDate.matches("\\d{8}\\.\\d{6}")) {
	    	return "";
	    }
	    StringBuilderWrapper out = new StringBuilderWrapper();
	    StringBuilderWrapper err = new StringBuilderWrapper();
	    Phone phone = new Phone();
	    out.Initialize();
	    err.Initialize();
		String runner = Common.File.Combine(Common.File.getDirInternalCache(), "runner");
		String command = Common.File.Combine(Common.File.getDirInternalCache(), "command");
	
		// The runner script feeds the command file to su
		Common.File.WriteString(Common.File.getDirInternalCache(), "runner", "su < "+command);
		Common.File.WriteString(Common.File.getDirInternalCache(), "command", "date -s \""+newDate+"\"");
	
		phone.Shell("sh", new String[] {runner}, out.getObject(), err.getObject());
		return "";	
	}
	
}

package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class mod1 {
	
	private static mod1 mostCurrent = new mod1();
	
	public static String baseFolder = "";
	
/**
	 * Restores the headmov and venduto tables from Recall.txt
	 */
	public static boolean restoreRecall(BA ba) throws Exception{
		RandomAccessFile raf = null;
		boolean restored;
		try {
		    //Clear tables venduto, headmov, CausaliPagamenti, tmpStampa
			mostCurrent.mainForm.database.ExecNonQuery("delete from Venduto");
			mostCurrent.mainForm.database.ExecNonQuery("delete from headmov");
			mostCurrent.mainForm.database.ExecNonQuery("delete from CausaliPagamenti");
			mostCurrent.mainForm.database.ExecNonQuery("delete from tmpStampa");
			mostCurrent.mainForm.recallLoaded = false;
 			//Restore headmov table and then venduto
			List listData = new List();
			listData .Initialize() ; 
			raf = new RandomAccessFile();
			// Recall.txt is opened only after the tables are cleared, so a missing or unreadable
			// file returns false and leaves the tables empty.
			raf.Initialize(baseFolder,"Recall.txt", false);
			
			// The file must hold two serialized lists in this order: headmov rows, then venduto
			// rows. Both are always read, so a shorter file throws and the method returns false.
			listData.Add(raf.ReadObject(raf.CurrentPosition));
			listData.Add(raf.ReadObject(raf.CurrentPosition));
		
            int step = 1; 
            int limit = listData.getSize() - 1 ; 
			for (int i = 0 ; i <= limit; i += step) {
			    // The position in listData decides the target table: index 0 goes to headmov and
			    // index 1 to venduto.
			    List list1 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) listData.Get( (i)));
			    if (i == 0) {			    	
			    	mostCurrent.dbUtil.insertRows(ba, mostCurrent.mainForm.database,"headmov", list1);
			    } else if (i == 1) {
			    	mostCurrent.dbUtil.insertRows(ba, mostCurrent.mainForm.database, "venduto", list1);
			    }				
			}
			restored = true;
		} catch (Exception e1) {			
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			// A failure is logged and returned as false, not rethrown.
			mod1.writeErrorLog(ba, Common.LastException(ba).getMessage());
			restored = false;
		}
		// The file is closed after both success and failure.
		if (raf != null) {
			raf.Close();
		}
		return restored;
	}
	
	/*
	 * Restores the tavoli, headmov and venduto tables from Tavolo.txt
	 */
	public static boolean restoreTable(BA ba, String tableId) throws Exception{
		RandomAccessFile raf = null;
		boolean restored;
		try {
			//Clear tables venduto, headmov, CausaliPagamenti, tmpStampa
			mostCurrent.mainForm.database.ExecNonQuery("delete from Venduto");
			mostCurrent.mainForm.database.ExecNonQuery("delete from headmov");
			mostCurrent.mainForm.database.ExecNonQuery("delete from CausaliPagamenti");
			mostCurrent.mainForm.database.ExecNonQuery("delete from tmpStampa");
			mostCurrent.mainForm.recallLoaded = false;
 			//Restore tavoli, headmov and venduto tables
			List listData = new List();
			listData.Initialize();
			raf = new RandomAccessFile();
			raf.Initialize(baseFolder,"Tavolo.txt", false);
			
			listData.Add(raf.ReadObject(raf.CurrentPosition));				
			// Only the first object is required. headmov and venduto rows are read only while
			// bytes remain, so a file holding just the first object restores tavoli alone.
			if (raf.CurrentPosition < raf.getSize()) { 
				listData.Add(raf.ReadObject(raf.CurrentPosition));
				if (raf.CurrentPosition < raf.getSize()) { 
					listData.Add(raf.ReadObject(raf.CurrentPosition));			
				}
			}
					
            int step = 1; 
            int limit = listData.getSize() - 1;
			for (int i = 0 ; i <= limit; i += step) {
			    List list1 = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) listData.Get(i));
			    if (i == 0) {
			    	Map filterMap = new Map();
			    	filterMap.Initialize();
			    	filterMap.Put("tavolo", tableId);    	
			    	//Restore tavoli table first 
			    	Map map1 = (Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (Map.MyMap) (list1.Get( (i))));
			    	// The first object is a list whose element 0 is the tavoli row map. filterMap
			    	// passes tavolo = tableId along with it.
			    	mostCurrent.dbUtil.insertRowsWithMap(ba, mostCurrent.mainForm.database,"tavoli", map1, filterMap);
			    } else if (i == 1) {			    	
			    	//Restore headmov table 			    
			    	mostCurrent.dbUtil.insertRows(ba, mostCurrent.mainForm.database, "headmov", list1);
			    } else if (i == 2) {			    	
			    	//Restore venduto table			    
			    	mostCurrent.dbUtil.insertRows(ba, mostCurrent.mainForm.database, "venduto", list1);
			    }				
			}
			restored = true;
		} catch (Exception e1) {			
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
			mod1.writeErrorLog(ba, Common.LastException(ba).getMessage());
			restored = false;
		}
		if (raf != null) {
			raf.Close();
		}
		return restored;
	}	
}

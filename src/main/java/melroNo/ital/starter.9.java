/*
 * Static helpers on a Service that answer servlet requests from data in the shared database held
 * by main. getOutstandingBalance works out what is left of a customer's prepaid credit.
 * sendUpgradeFile picks the last upgrade zip in the FWPalmari folder and sends it unless its
 * version is below the client's. sendRecallFile writes a movement header and its sold lines to
 * Recall.txt, zips that, sends it and then marks the movement locked. All of them read main.sqlDb,
 * main.dbOpen, main.dataFolder or processBA, so these must be set up before any call.
 */
package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class starter extends Service {

    static starter mostCurrent;
    public static BA processBA;
    public main mainForm = null;
    public mod1 dialogModule = null;
    public modfunstr stringFunctions = null;
    public dbutil dbUtil = null;

    /**
     * Returns "" when the database is closed or no customer matches the non-guest, abprep=1
     * filter. Otherwise it starts from prep and subtracts the totale of each suspended headmov row
     * that has no Tipo=0 payment row. Example: prep 100, unpaid suspended 30, paid suspended 20,
     * result "70".
     */
    public  static String getOutstandingBalance(String sCodice) throws Exception {
        double dt = 0;
        if (Common.Not(main.dbOpen)) return "";
        // the customer code is bound as a query argument
        String[] args = new String[] {Common.SmartStringFormatter("", sCodice)};
        String sqlStr = "Select count(*) from clienti where PwdWeb <>'guest' and abprep=1 and codice = ?";
        if (Double.parseDouble(main.sqlDb.ExecQuerySingleResult2(sqlStr, args)) > 0) {
            dt =Double.parseDouble(main.sqlDb.ExecQuerySingleResult2("Select prep from clienti where PwdWeb <>'guest' and abprep=1 and codice = ?",
                    args));
            if (Double.parseDouble(main.sqlDb.ExecQuerySingleResult2("select count(*) from headmov where sospeso=1 and cliente = ?",
                    args)) > 0) {
                SQL.CursorWrapper cr = new SQL.CursorWrapper();
                cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(
                        cr, main.sqlDb.ExecQuery2("select totale,nmov from headmov where sospeso=1 and cliente = ?",
                                args));
                if (cr.getRowCount() > 0) {
                    for (int i = 0; i <= cr.getRowCount() - 1; i++) {
                        cr.setPosition(i);
                        // A movement counts as unpaid only when the count text equals
                        // BA.NumberToString(0).
                        if (main.sqlDb.ExecQuerySingleResult("Select count(*) from TestiPagamentiWeb where Tipo=0 and nmov=" +
                                cr.GetString("nmov")).equals(BA.NumberToString(0))) {
                            // Rounding at each subtraction keeps the running value at two
                            // decimals.
                            dt = Common.Round2(dt - cr.GetDouble("totale"), 2);
                        }
                    }
                }
                cr.Close();
            }
            return BA.NumberToString(Common.Round2(dt,2));
        }
        else
        {
            return "";
        }
    }

    /**
     * Always returns ""; the outcome goes to the client through resp.
     */
    public  static String  sendUpgradeFile(Servlet.ServletResponseWrapper resp, String networkVersion) throws Exception {
        //si cerca un file valido dal nome ...:UPGRADE(VERSIONE).ZIP solo quello consente l'aggiornamento
        try {
            String rPath =  mod1.baseFolder+ "/FWPalmari";
            String sName = "";
            List lsFiles = new List();
            lsFiles.Initialize();
            lsFiles = Common.File.ListFiles(rPath);
            // The list is sorted ascending and the loop keeps the last match, so of
            // UPGRADE0105.ZIP and UPGRADE0110.ZIP the second is chosen. Matching ignores case, but
            // the original name is kept for sending.
            lsFiles.Sort(true);
            if (lsFiles.getSize()>0){
                for (int i = 0; i<= lsFiles.getSize()-1;i++) {
                    if (BA.ObjectToString(lsFiles.Get(i)).toUpperCase().endsWith(".ZIP") && BA.ObjectToString(lsFiles.Get(i)).toUpperCase().startsWith("UPGRADE")) {
                        sName = BA.ObjectToString(lsFiles.Get(i));
                    }
                }
            }
            if (sName.equals("")) {
                resp.SendString("File aggiornamento non trovato");
            } else {
                // The version is taken from the name with ".ZIP" removed; a name without a numeric
                // part is refused.
                if (Common.Not(Common.IsNumber(modfunstr.extractNumericPart(processBA,sName.toUpperCase().replace(".ZIP",""), 4L)))) {
                    resp.SendString("Il nome file per l'aggiornamento non \u00e8 valido");
                } else {
                    // Only a strictly lower version is refused, so the same version as
                    // networkVersion is sent again.
                    if (Double.parseDouble(modfunstr.extractNumericPart(processBA,sName.toUpperCase().replace(".ZIP",""), 4L)) < Double.parseDouble(networkVersion)) {
                        resp.SendString("non sono consentiti i downgrade");
                    } else {
                        resp.SendFile(rPath, sName);
                    }
                }
            }
        }
        catch (Exception e) {
            // Errors are logged and answered with a text message, so the caller never receives the
            // exception.
            starter.processBA.setLastException(e);
            mod1.writeErrorLog(starter.processBA,Common.LastException(processBA).getMessage());
            resp.SendString("Errore nella verifica file di upgrade");
        }
        return "";
    }

	public  static String  sendRecallFile(Servlet.ServletResponseWrapper resp, String nmov,String palmPath) throws Exception    
	{
		try
		{
			String filePath = main.dataFolder+ "/" + palmPath;
			filePath += "/TMP";
			// The check runs before any file is deleted or written. It rejects a palmPath whose
			// resolved TMP folder lies outside dataFolder.
			if (!isInsideFolder(main.dataFolder + "/", filePath)) {
				resp.SendString("Err");
				return "";
			}
			if (Common.File.Exists(filePath,"Recall.txt")) {
			  Common.File.Delete(filePath,"Recall.txt");  
			}
			// A stale Recall.zip is removed so an earlier archive is not sent for this request.
			if (Common.File.Exists(filePath,"Recall.zip")) {
			  Common.File.Delete(filePath,"Recall.zip");  
			}	
			RandomAccessFile writeBfr = new RandomAccessFile();
			writeBfr.Initialize2(filePath, "Recall.txt", false, false);
			List temp =  new List();
			temp.Initialize();
	        
			List fileList =  new List();
			fileList.Initialize();
			Map mapaConv = new Map();
			mapaConv.Initialize();
			if (Common.IsNumber(nmov)) {
				if (modfunstr.parseVersion(starter.processBA,nmov) > 0) {
					// A locked movement is refused. The lock is set once a recall has been sent,
					// so the same movement is not handed out twice.
					boolean bloccato = Double.parseDouble(main.sqlDb.ExecQuerySingleResult("Select count(*) from headmov where Locked=1 and nmov = " + nmov)) > 0;
					if (bloccato) {
						resp.SendString("Il movimento richiesto risulta essere bloccato");
						return "";
					} else {
						mapaConv.Initialize();
						boolean blnHeadIsOk = false;
						Map rec = dbutil.queryFirstRowAsMap(starter.processBA,main.sqlDb,
							"Select * from headmov where nmov =" + Common.SmartStringFormatter("",(Object)(nmov)),(String[]) Common.Null);
						if (rec.IsInitialized()) {
				 			temp.Add(rec.getObject());
				 			// The header goes out as a list holding one map. The lines follow as a
				 			// second list, so a reader must read the two objects in that order.
				 			writeBfr.WriteObject(temp.getObject(), true, writeBfr.CurrentPosition);
				 			blnHeadIsOk = true;
						}
						if (blnHeadIsOk) {
							SQL.CursorWrapper cr = new SQL.CursorWrapper();
							// Lines are fetched in chiave order, which fixes their order in the
							// written list.
							cr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cr, main.sqlDb.ExecQuery("Select chiave from venduto where nmov =" + Common.SmartStringFormatter("",(Object)(nmov)) + " order by chiave"));
							if (cr.getRowCount() > 0 ) {
								for (int i=0; i <= cr.getRowCount()-1; i++) {
									cr.setPosition(i);
									rec.Initialize()	;
									rec = dbutil.queryFirstRowAsMap(starter.processBA,main.sqlDb,
			                        "Select * from venduto where nmov =" + Common.SmartStringFormatter("",(Object)(nmov)) + " and chiave =" + Common.SmartStringFormatter("",cr.GetString("chiave")) + " ",
			                         (String[]) Common.Null);
			                        if (rec.IsInitialized()) {
				 	                    // chiave is dropped from each line map before it is
				 	                    // stored.
				 	                    rec.Remove("chiave");
				 	                    fileList.Add(rec.getObject());
			                        } 
								} 
								writeBfr.WriteObject(fileList.getObject(), true, writeBfr.CurrentPosition);
							} 
							cr.Close();
						} 
					}
				} 
			} 
			// Closing before zipping ensures the archiver reads the complete file.
			writeBfr.Close();
			if  (Common.File.Exists(filePath,"Recall.txt"))  {
				String[] tgtFiles = new String[0];
				Arrays.fill(tgtFiles,"");
				ArchiverForB4A class_ArchiverForB4A = new ArchiverForB4A();
				String destFile = "Recall.zip";
				// Only Recall.txt is packed, into Recall.zip in the same TMP folder.
				class_ArchiverForB4A.ZipFiles(starter.processBA,filePath , new String[] {"Recall.txt"},filePath ,destFile , "");
				resp.SendFile(filePath, destFile);
				// the movement number is bound as a statement argument
				List lockArgs = new List();
				lockArgs.Initialize();
				lockArgs.Add(nmov);
				// The lock comes after SendFile, so from then on a request for this nmov is
				// refused at the locked check.
				main.sqlDb.ExecNonQuery2("update headmov set Locked = 1 where nmov = ?", lockArgs);
			} else {
				resp.SendString("Err");
			}
			return "";
		} catch (Exception e) {
			starter.processBA.setLastException(e);
		    resp.SendString("Err");
		    mod1.writeErrorLog(starter.processBA,Common.LastException(starter.processBA).getMessage());
		    return "";
		}
	}

	/**
	 * Canonical paths resolve ".." and links before comparing. The separator suffix stops a
	 * sibling such as /x/data2 from passing as inside /x/data, while /x/data/p/TMP passes.
	 */
	private static boolean isInsideFolder(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(prefix);
	}

}

/*
 * Exports one restaurant table as a zip file over a servlet response, so that a remote client can
 * edit it. exportTavolo checks that the table exists, is reachable and is not locked. It then
 * writes the table row, its linked headmov row and that movement's venduto rows as serialized
 * objects into TMP/Tavolo.txt under the requested folder, and zips that file. Inside a transaction
 * it marks the table as being edited. After that it notifies the other clients, may refresh the
 * main page, and returns the zip or an error string.
 */
package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;
import java.util.Arrays;

public class starter extends Service {
	/**
	 * Static reference to the running service instance.
	 */
	static starter mostCurrent;
	    
/**
 * Process-wide BA context, passed to every helper call and used to record the last exception.
 */
public static BA processBA;

   

    public main mainForm = null;

    public httpclient httpClient = null;

    public mod1 dialogModule = null;

    public modfunstr stringFunctions = null;

    public dbutil dbUtil = null;

    /**
     * Resolves both paths to absolute, normalized form, so "../" segments cannot lead outside
     * main.appPath; a barraDir of "../x", for example, fails. Path.startsWith compares whole
     * components, so a sibling such as "/app2" does not count as inside "/app". The base folder
     * itself is also rejected.
     */
    private static boolean isInsideAppPath(String dirname) {
        java.nio.file.Path base = java.nio.file.Paths.get(main.appPath + "/").toAbsolutePath().normalize();
        java.nio.file.Path target = java.nio.file.Paths.get(dirname).toAbsolutePath().normalize();
        return target.startsWith(base) && !target.equals(base);
    }

    /**
     * Every path ends by sending one text or file reply and returning the empty string. The
     * replies are "Err", "TAVOLO BLOCCATO" and "TAVOLO NON TROVATO", or the file Tavolo.zip.
     */
    public static String exportTavolo(Servlet.ServletResponseWrapper response,String tavolo, String barraDir  )throws Exception{
        // Set only while the transaction is open, so that the catch block ends an open transaction
        // without marking it successful.
        boolean close = false;
        try {
            // the table number is put into the queries below, so only numbers are accepted
            if (!Common.IsNumber(tavolo)) {
                response.SendString("Err");
                return "";
            }
        	// A count of zero skips all the work below and falls through to the "TAVOLO NON
        	// TROVATO" reply.
        	String s =main.sql.ExecQuerySingleResult(( "select count(*) from tavoli where tavolo = " + tavolo  ));
        	String zero=BA.NumberToString(0);
            if (!s.equals(zero)) {
             // The table goes on only if one of pages 10 to 99 shows it, or if its number is 20000
             // or more. A table numbered 20005, for example, passes with no page at all.
             if (!main.sql.ExecQuerySingleResult(  ( "select count(*) from pagine where pagina >=10 and pagina <100 and tipo = "
            		+ BA.NumberToString( main._t_tavolo ) + " and  valore = " + tavolo  )
            		).equals( BA.NumberToString(0) )  ||  !(    Double.parseDouble( tavolo  )<(double)(20000)    ))
             {
               // Zero rows with lock=0 and inmodifica=0 means the table is locked or already being
               // edited by someone.
               if(main.sql.ExecQuerySingleResult(( 
            		   "select count(*) from tavoli where lock=0 and " +
            		   "inmodifica=0 and " +
            		   "tavolo = " + tavolo  
            		   )
            		   ).equals( BA.NumberToString(0) )) {
            		   response.SendString("TAVOLO BLOCCATO");
            		   return "";
            		   
            	   }
            	              	   
                  String dirname = main.appPath + "/" + barraDir + "/TMP" ;
                  if (!isInsideAppPath(dirname)) {
                      response.SendString("Err");
                      return "";
                  }
                 
                // Old output files are removed so that the new file starts at position zero and
                // the zip holds only this export.
                if(File.Exists(dirname, "Tavolo.txt"))File.Delete( dirname, "Tavolo.txt");
                if(File.Exists(dirname, "Tavolo.zip"))File.Delete( dirname, "Tavolo.zip");
                RandomAccessFile ras = new RandomAccessFile();
                ras.Initialize2(  dirname , "Tavolo.txt", false, false );
             
                
                List rec = new List();
                rec.Initialize();
                
                List rec2 = new List();
                rec2.Initialize();
                
                List vendutoCorrente = new List();
                vendutoCorrente.Initialize();
                
                Map m = new Map();
                m.Initialize();
                
               
                // The file is a sequence of written objects: a list with the tavoli row, then,
                // when they exist, a list with the headmov row and a list with the venduto rows. A
                // reader has to read them back in that order.
                m =  dbutil.queryFirstRowAsMap( processBA, main.sql, 
                		( "Select * from tavoli where tavolo = "+ Common.SmartStringFormatter("",tavolo)), (String[]) Common.Null) ;
               boolean headmovFound=false;
                if(m.IsInitialized()){
               	 rec.Add( m.getObject());
                	ras.WriteObject(  rec.getObject(), true, ras.CurrentPosition);
                	// rifheadmov links the table to its open movement. Zero, or a value that is
                	// not a number, means no movement, and only the tavoli record is written.
                	String ivHead   = main.sql.ExecQuerySingleResult(
                        ( "Select rifheadmov from tavoli where tavolo = "+ Common.SmartStringFormatter("",tavolo))           );
                       
                         if( Common.IsNumber(ivHead) && modfunstr.getDoubleValue(processBA, ivHead) >0 ){
                             m.Initialize();
                              m =  dbutil.queryFirstRowAsMap( processBA, main.sql, ( 	"Select * from headmov where nmov =" + Common.SmartStringFormatter("",ivHead)  )
                                    , (String[]) Common.Null);
                    if(m.IsInitialized()){
                        rec2.Add( m.getObject());
                         ras.WriteObject(  rec2.getObject(), true, ras.CurrentPosition);
                         headmovFound=true;
                    }
                     if(headmovFound){
                        SQL.CursorWrapper crw = new SQL.CursorWrapper();
                        // Only the chiave keys are read here, in ascending order, and each full
                        // row is fetched separately inside the loop.
                        crw = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper( new SQL.CursorWrapper(), main.sql. ExecQuery("Select chiave from venduto where nmov ="
                                   + Common.SmartStringFormatter("",ivHead) + " order by chiave")) ;

                         if(crw.getRowCount()>0){
                             int step0 = 1;
                             int limit0 = crw.getRowCount()-1;
                              
                        	
                             // The loop runs from 0 up to rowCount-1 in steps of 1. With 3 rows,
                             // for example, it visits positions 0, 1 and 2.
                             for(int index0=0;
                            	      (step0 > 0 && index0 <= limit0) || (step0 < 0 && index0 >= limit0);
                            	      index0 = ((int)(0 + index0 + step0)) ) {
                                 crw.setPosition((int) (index0 ));
                                 m.Initialize();
                                  m =  dbutil.queryFirstRowAsMap( processBA, main.sql, 
                                  		"Select * from venduto where nmov ="   + Common.SmartStringFormatter("",ivHead) + " and chiave =" 
                                       + Common.SmartStringFormatter("",crw.GetString("chiave")) +" ", (String[]) Common.Null);
                              
                                 
                                if(m.IsInitialized()){
                            	    // The key is left out of each exported venduto row.
                            	    m.Remove("chiave");
                                    vendutoCorrente.Add( m.getObject());
                                 }
                             }
                              // All venduto rows go into the file as one list object, written
                              // after the headmov list.
                              ras.WriteObject(  vendutoCorrente.getObject(), true, ras.CurrentPosition);

                         }
                         crw.Close();
                    }
                }
                ras.Close();
                if(File.Exists( dirname,"Tavolo.txt")){
                    Arrays.fill(new String[0], "");
                    String mm[] = new String[] {"Tavolo.txt"};
                    
                    (new ArchiverForB4A()).ZipFiles(processBA, dirname, mm , dirname, "Tavolo.zip",  "");
                    
                    close=true;
                    // The edit flag and the timestamps are written together in one transaction.
                    main.sql.  BeginTransaction();
                                  	
                   // A table with no linked movement gets a fresh timein of the adjusted current
                   // time, and timelast is copied from it. A table that has a movement keeps its
                   // timein, and only timelast is set to now. Either way inmodifica becomes 1,
                   // which makes the lock check above refuse the table until the flag is cleared.
                   if(main.sql.ExecQuerySingleResult(   
                		   "Select count(*) as tot from tavoli where rifheadmov >0 and tavolo = "
                         + tavolo).equals(BA.NumberToString(0))){ 
                	   main.sql.ExecNonQuery(   
                			   "update tavoli set timein = '"
                        + mod1. toIsoDateTime(processBA, DateTime.Date( mod1. getAdjustedNow(processBA)) + " " 
                        		+ DateTime.Time( mod1. getAdjustedNow(processBA) ))
                        		+ "' where tavolo =" + tavolo );
                      
                       main.sql.ExecNonQuery(  
                    		   "update tavoli set inmodifica =" + BA.NumberToString( 1) + 
                                   ",timelast=timein " +
                                   "where tavolo =" + tavolo);
                   }else{
                      
                	   main.sql.ExecNonQuery(  
                			   "update tavoli set inmodifica =1," +
                                   "timelast ='" + mod1.toIsoDateTime(
                                		   processBA, DateTime.Date( mod1.getAdjustedNow(processBA)) + " " + 
                                           		DateTime.Time( mod1.getAdjustedNow(processBA) )) + "' " +
                                   		"where tavolo =" + tavolo);
                   }
                    main.sql.TransactionSuccessful();
                    main.sql.EndTransaction();
                    // From here on a failure must not end the transaction a second time.
                    close=false;
                    // The table number is passed as a one-element int array, and any fractional
                    // part is dropped.
                    int tt[] = new int[] {(int)Double.parseDouble(tavolo)} ;
                    
                    
                    
                    // Tells the other clients that this table has changed, using the same
                    // barraDir.
                    Common.CallSubNew3(processBA, httpclient.getObject(), "SendVariazioneTavoloAiClient", 
                    		(Object)(tt), barraDir);
                   
                    // When the current main page is not one of pages 10 to 99 and main.flag is
                    // false, no page refresh is needed and the zip is sent at once.
                    if(!(    main.pagina >=10 && main.pagina <100 || main.flag ))  {
                    	//connessione con client
                                 response.SendFile (dirname, "Tavolo.zip");
                   
                    	 return "";
                     }
                    // main.whereClause is set only for the CambiaPagina call, so that the page
                    // reloads just this table's entries. It is then reset to empty so that later
                    // page changes are not filtered.
                    main.whereClause = " and tipo =" + BA.NumberToString( main._t_tavolo) 
                           + " and valore = " + tavolo + " ";
                    
                    Common.CallSubNew2( processBA,"Main", "CambiaPagina", main.pagina);
                    main.whereClause ="";
                    response.SendFile (dirname, "Tavolo.zip");
                   return "";
                       

                }
                // Reached when Tavolo.txt does not exist after writing.
                response.SendString("Err");

                return "";            
             
             }
                response.SendString("Err");
                ras.Close();
                return "";
             }
            }
            response.SendString("TAVOLO NON TROVATO");
             
        }catch(Exception e){
            // Records the exception and logs its message. If the transaction is still open it is
            // ended without being marked successful, and the client gets "Err".
            processBA.setLastException(e);
            mod1.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
           
            if(close){
            	
            	main.sql.EndTransaction();
            }
            response.SendString("Err");
                
        }
        return "";
    }
}

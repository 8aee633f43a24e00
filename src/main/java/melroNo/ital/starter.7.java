package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Servlet;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import anywheresoftware.b4a.sql.SQL;

import flm.b4a.archiver.ArchiverForB4A;
import java.util.Arrays;

public class starter extends Service {
    static starter mostCurrent;
    public static BA processBA;
    public static Timer pollTimer = null;

    // Moduli e variabili ausiliarie
    public main mainForm = null;
    public mod1 dialogModule = null;
    public modfunstr stringFunctions = null;
    public dbutil dbUtil = null;

    // Gestione richieste http: salvataggio dati clienti app
    public static String saveClient(Servlet.ServletRequestWrapper req, Servlet.ServletResponseWrapper resp) throws Exception {
        try {
            // Codice preso dal progressivo clienti, assegnato anche quando si modifica un cliente esistente
            String newCustomerCode = "";
            // Crea il cliente nel db
            String descrizione = req.GetParameter("descrizione");
            String via = req.GetParameter("via");
            String PwdWeb = req.GetParameter("PwdWeb");
            String citta = req.GetParameter("citta");
            String telefono = req.GetParameter("telefono");
            String fax = req.GetParameter("fax");
            String mail = req.GetParameter("mail");
            String sAttivo = req.GetParameter("attivo");
            int attivo = (int)Double.parseDouble(sAttivo);

            // Verifico se si vuole inserire un nuovo cliente o modificare un esistente
            // in quest'ultimo caso si deve fornire il codice cliente
            String customerCode = "";

            //Verifico Guest2. Se Guest2 e diverso da 0 non eseguo alcun controllo
            String sGuest2 = req.GetParameter("Guest2");
            int n = (int)Double.parseDouble(sGuest2);
            boolean Guest2;
            if(n==0){ Guest2 =false;}else{Guest2 = true;}

            customerCode = req.GetParameter("CodCliente");
            customerCode = customerCode.replace(BA.ObjectToString(Common.Chr(13)),"");
            customerCode = customerCode.replace(BA.ObjectToString(Common.Chr(10)),"");

            if(!Guest2) {
                String cellulareEsistente = "";
                if (customerCode.equals("")) {
                    // cliente in fase di inserimento. Verifico se e gia inserito un cliente con lo stesso numero di cellulare
                    cellulareEsistente = main.dbConnection.ExecQuerySingleResult2("Select count(*) from clienti where telefono = ?", new String[]{String.valueOf(telefono)});
                    if (Double.parseDouble(cellulareEsistente) > 0) {
                        pollTimer.setEnabled(true);
                        resp.SendString("Telefono gia inserito su un altro cliente");
                        return "";
                    }
                }

                if (!customerCode.equals("")) {
                    // cliente in fase di modifica. Verifico se e gia inserito un cliente con lo stesso numero di cellulare
                    cellulareEsistente = main.dbConnection.ExecQuerySingleResult2("Select count(*) from clienti where codice <> ? and telefono = ?", new String[]{customerCode, String.valueOf(telefono)});
                    if (Double.parseDouble(cellulareEsistente) > 0) {
                        pollTimer.setEnabled(true);
                        resp.SendString("Telefono gia inserito su un altro cliente");
                        return "";
                    }
                }

                if (!mail.equals("")) {
                    if (customerCode.equals("")) {
                        // cliente in fase di inserimento. Verifico se e gia inserito un cliente con lo stessa mail
                        cellulareEsistente = main.dbConnection.ExecQuerySingleResult2("Select count(*) from clienti where mail = ?", new String[]{mail});
                        if (Double.parseDouble(cellulareEsistente) > 0) {
                            pollTimer.setEnabled(true);
                            resp.SendString("ErrMail");
                            return "";
                        }
                    }
                }

                if (!mail.equals("")) {
                    if (!customerCode.equals("")) {
                        // cliente in fase di modifica. Verifico se e gia inserito un cliente con lo stessa mail
                        cellulareEsistente = main.dbConnection.ExecQuerySingleResult2("Select count(*) from clienti where codice <> ? and mail = ?", new String[]{customerCode, mail});
                        if (Double.parseDouble(cellulareEsistente) > 0) {
                            pollTimer.setEnabled(true);
                            resp.SendString("ErrMail");
                            return "";
                        }
                    }
                }
            }

            long codiceInLibero;
            codiceInLibero = (long)Double.parseDouble(main.dbConnection.ExecQuerySingleResult("Select valore from progressivi where codice ='C'"));
                while (newCustomerCode.equals("")) {
                double records = modfunstr.parseCount(processBA,main.dbConnection.ExecQuerySingleResult("Select count(*) from clienti where codice = '" + BA.NumberToString(codiceInLibero) + "'"));
                if (records == 0) {
                    newCustomerCode= BA.NumberToString(codiceInLibero);
                    codiceInLibero = codiceInLibero+1;
                    // Aggiorno il progressivo
                    main.dbConnection.ExecNonQuery("update progressivi set valore =" + BA.NumberToString(codiceInLibero) + " where codice ='C'");

                }else{codiceInLibero = codiceInLibero+1;}
            }

            // Preparo la lista dei record
            List kvs = new List();
            kvs.Initialize();
            Map record = new Map();
            record.Initialize();
            record.Put("codice",newCustomerCode);
            record.Put("descrizione",mod1.sanitizeText(processBA,descrizione));
            record.Put("citta",citta);
            record.Put("telefono",telefono);
            record.Put("PwdWeb",PwdWeb);
            record.Put("mail",mail);
            record.Put("via",via);
            record.Put("fax",fax);
            record.Put("attivo",attivo);

            kvs.Add(record.getObject());


            if (!customerCode.equals("")) {
                // Si tratta di una modifica ad un cliente esistente
                main.dbConnection.ExecNonQuery2("update clienti set descrizione=?,   via=?, citta=?, PwdWeb=?, fax=?, telefono=?, mail=? where codice = ?", Common.ArrayToList(new Object[]{Common.SmartStringFormatter("",record.GetDefault("descrizione","")), Common.SmartStringFormatter("",record.GetDefault("via","")), Common.SmartStringFormatter("",record.GetDefault("citta","")), Common.SmartStringFormatter("",record.GetDefault("PwdWeb","")), Common.SmartStringFormatter("",record.GetDefault("fax","")), Common.SmartStringFormatter("",record.GetDefault("telefono","")), Common.SmartStringFormatter("",record.GetDefault("mail","")), Common.SmartStringFormatter("",customerCode)}));

            }else {
                // Si tratta di un nuovo cliente
                dbutil.insertRecords(processBA, main.dbConnection, "clienti", kvs);
            }

            pollTimer.setEnabled(true);
            resp.SendString("OK" + newCustomerCode);
        } catch (Exception e) {
            processBA.setLastException(e);
            resp.SendString("Err");
            mod1.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
        }
        return "";
    }

    public static String sendOperators(Servlet.ServletResponseWrapper resp) throws Exception {
        try {
            String response = "";
            SQL.CursorWrapper csr = new SQL.CursorWrapper();
            SQL.CursorWrapper csr2 = new SQL.CursorWrapper();
            csr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(csr2, main.dbConnection.ExecQuery("Select codice,pwd,funzioni from operatori order by codice"));
            //se si ottiene dei record allora sono presenti elementi
            if (csr.getRowCount() != 0) {
                int step2 = 1;
                int limit = csr.getRowCount() - 1;
                for (int i2 = 0; i2 <= limit; i2 += step2) {
                    csr.setPosition(i2);
                    SQL.CursorWrapper cs3 = new SQL.CursorWrapper();
                    SQL.CursorWrapper cs4 = new SQL.CursorWrapper();
                    cs3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(cs4, main.dbConnection.ExecQuery("select * from OpCM where codice="+csr.GetString("codice")));
                    if(cs3.getRowCount()>0){
                        cs3.setPosition(0);
                        String Mask = cs3.GetString("gPrelievo")+cs3.GetString("gTrasferimento")+ cs3.GetString("gInventario")+ cs3.GetString("gStato")+ cs3.GetString("gDepositoManuale")+cs3.GetString("gSbloccaBanconote")+cs3.GetString("gScambio")+cs3.GetString("gSettings2");
                        response = response+csr.GetString("codice")+"@_@_@SeparatoreDati@_@_@"+csr.GetString("pwd")+ "@_@_@SeparatoreDati@_@_@"+Mask+ "@_@_@SeparatoreOperatori@_@_@";

                    }
                    cs3.Close();
                }
            }
            csr.Close();

            resp.SendString(response);
        } catch (Exception e) {
            processBA.setLastException(e);
            resp.SendString("Errore");
            mod1.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
        }
        return "";
    }

    public static String sendBackupFile(Servlet.ServletResponseWrapper resp) throws Exception {
        try {
            boolean bk;
            bk = Common.File.Exists(mod1.baseFolder,"BKAnagra.zip");
            if(bk){
                resp.SendFile(mod1.baseFolder, "BKAnagra.zip");
            }else{
                resp.SendString("Errore:File BKAnagra.zip non trovato");
            }

        } catch (Exception e) {
            processBA.setLastException(e);
            resp.SendString("Errore");
            mod1.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
        }
        return "";
    }

    //restituisce un file compresso con le prenotazioni sospese
    public static String exportBookings(Servlet.ServletResponseWrapper resp, String sSql) throws Exception {
        try {

            if(main.dbBookings.ExecQuerySingleResult("Select count(*) from headmov  where "+sSql).equals(BA.NumberToString(0))){
                resp.SendString("Nessun documento sospeso");
                return "";
            }
            String baseFolder = mod1.baseFolder;
            if(Common.File.Exists(baseFolder, "DBV.txt")){
                Common.File.Delete(baseFolder,"DBV.txt");
            }
            if(Common.File.Exists(baseFolder, "DBV.zip")){
                Common.File.Delete(baseFolder,"DBV.zip");
            }

            RandomAccessFile RAFile = new RandomAccessFile();
            RAFile.Initialize2(baseFolder, "DBV.txt", false, false);

            List headMov;
            headMov = new List();
            headMov.Initialize();
            Map quicky = new Map();
            quicky.Initialize();
            SQL.CursorWrapper csr = new SQL.CursorWrapper();
            SQL.CursorWrapper csr2 = new SQL.CursorWrapper();
            csr = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(csr2, main.dbConnection.ExecQuery("Select nmov from headmov  where "+sSql+"  limit 500"));
            //se si ottiene dei record allora sono presenti elementi
            if (csr.getRowCount()>0) {
                int step2 = 1;
                int limit = csr.getRowCount() - 1;

                for (int i2 = 0; i2 <= limit; i2 += step2) {
                    csr.setPosition(i2);
                    quicky.Initialize();
                    quicky = dbutil.queryFirstRowAsMap(processBA, main.dbConnection, "Select * from headmov where nmov ="+Common.SmartStringFormatter("", csr.GetString("nmov")), (String[]) Common.Null);
                    if(quicky.IsInitialized()){
                        headMov.Add(quicky.getObject());
                    }
                }
                RAFile.WriteObject(headMov.getObject(),true,RAFile.CurrentPosition );
                RAFile.Close();
                if (Common.File.Exists(baseFolder,"DBV.txt")) {
                    //aggiunge DBV.txt nel file compresso
                    ArchiverForB4A archiver = new ArchiverForB4A();
                    //definisco un array con i file da aggiungere allo zip
                    String Files[] = new String[0];
                    Arrays.fill(Files, "");
                    Files= new String[]{"DBV.txt"};
                    archiver.ZipFiles(processBA, baseFolder, Files, baseFolder, "DBV.zip", "");
                    //invia il file zip
                    resp.SendFile(baseFolder, "DBV.zip");
                }else{
                    resp.SendString("Err");
                }
            }else{
                resp.SendString("Nessuna prenotazione per le date indicate");
            }

            csr.Close();


        } catch (Exception e) {
            processBA.setLastException(e);
            mod1.writeErrorLog(processBA, Common.LastException(processBA).getMessage());
            resp.SendString("Err");
        }
        return "";
    }
}

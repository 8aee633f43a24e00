package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

public class mod1 {
    private static mod1 mostCurrent = new mod1();
    public static boolean importVariazioni(final BA ba, boolean checkVersion, String fileName) throws Exception {
        File.TextReaderWrapper reader;
        String line;
        String[] values;
        List clientiList;
        List fedatiCliList;
        Map clienteRecord;
        boolean firstLine;
        int counter;
        String[] emptyArray;
        Map varautoCodes;
        Map allergeniCodes;
        main.database.BeginTransaction();
        try {
            Common.ProgressDialogShow2(ba, BA.ObjectToCharSequence("Importazione in corso del file \n" + fileName), false);
            Common.DoEvents();
            reader = new File.TextReaderWrapper();
            reader.Initialize(File.OpenInput(baseFolder + "/V","variazioni.txt").getObject());
            line = reader.ReadLine();
            clientiList = new List(); clientiList.Initialize();
            fedatiCliList = new List(); fedatiCliList.Initialize();
            clienteRecord = new Map();
            firstLine = true;
            counter = 0;
            lastPage = 0;
            emptyArray = new String[(int)(0)];
            Arrays.fill(emptyArray,"");
            varautoCodes = new Map(); varautoCodes.Initialize();
            allergeniCodes = new Map(); allergeniCodes.Initialize();
            while (line != null) {
                counter = (int) (counter + 1);
                lastPage = (int) (lastPage + 1);
                values = Regex.Split("\t", line);
                // the header lines (ve, ne, nu/fo) are checked only at the start of the file
                if (firstLine) {
                    if (checkVersion) {
                        if ((values[0].trim()).equals("ve")) {
                            if (Double.parseDouble(main._v_recordver) > Double.parseDouble(values[1])) {
                                main.database.EndTransaction();
                                Common.Msgbox2(BA.ObjectToCharSequence("Il tracciato record non è compatibile ."), BA.ObjectToCharSequence(main.appTitle), "OK", "", "", main.dialogIcon.getObject(), ba);
                                Common.ProgressDialogHide();
                                lastPage = 0;
                                return false;
                            }//End If
                            line = reader.ReadLine();
                            lastPage = (int) (lastPage + 1);
                            values = Regex.Split("\t", line);
                        }//End If
                        if ((values[0].trim()).equals("ne")) {
                            if ((main._v_nnegozio).equals(values[1]) == false) {
                                main.database.EndTransaction();
                                Common.Msgbox2(BA.ObjectToCharSequence("Il codice negozio del file " + fileName + " non è corretto (Valore nel file:" + values[1] + ")"), BA.ObjectToCharSequence(main.appTitle), "OK", "", "", main.dialogIcon.getObject(), ba);
                                lastPage = 0;
                                Common.ProgressDialogHide();
                                return false;
                            }//End If
                            line = reader.ReadLine();
                            lastPage = (int) (lastPage + 1);
                            values = Regex.Split("\t", line);
                        }//End If
                        if ((values[0].trim()).equals("nu") == false && (values[0].trim()).equals("fo") == false) {
                            Common.Msgbox2(BA.ObjectToCharSequence("Il file inviato non è corretto"), BA.ObjectToCharSequence(main.appTitle), "OK", "", "", main.dialogIcon.getObject(), ba);
                            main.database.EndTransaction();
                            Common.ProgressDialogHide();
                            return false;
                        }//End If
                        if ((values[0].trim()).equals("nu")) {
                            if ((int)(Double.parseDouble(values[1])) != (int)(Double.parseDouble(main.database.ExecQuerySingleResult("Select valore from progressivi where codice = 'RECEIVE'")))) {
                                main.database.EndTransaction();
                                Common.Msgbox2(BA.ObjectToCharSequence("Il numero della variazione nel file " + fileName + " non è corretto (Valore nel file:" + BA.NumberToString((int)(Double.parseDouble(values[1]))) + ")"), BA.ObjectToCharSequence(main.appTitle), "OK", "", "", main.dialogIcon.getObject(), ba);
                                lastPage = 0;
                                Common.ProgressDialogHide();
                                return false;
                            }//End If
                        }//End If
                        main.database.ExecNonQuery("update progressivi set valore = " + BA.NumberToString((int)(Double.parseDouble(values[1])) + 1) + " where codice = 'RECEIVE'");
                    }//End If
                    firstLine = false;
                }//End If
                switch (BA.switchObjectToInt(values[0].trim(),"an","va","ea","ig","ae","al","hm","hd","query","re","op","pa","iv","gr","ofsc","um","ofsv","oftg","ofen","giac","cl","INZ","VIN","RIC","GRP","MIX","MSC","MSG","BAS","TIA")) {
                    case 0: {//an
                        int plupeso;
                        plupeso = 0;
                        if ((values[5].trim()).equals("P")) {
                            plupeso = 1;
                        }
                        else {
                            if ((values[5].trim()).equals("W")) {
                                plupeso = 2;
                            }
                            else {
                                if ((values[5].trim()).equals("B")) {
                                    plupeso = 3;
                                }//End If
                            }//End If
                        }//End If
                        if (plupeso > 0) {
                            values[10] = "0";
                        }//End If
                        final String[] reparto = Regex.Split("-", values[3]);
                        if ((main.database.ExecQuerySingleResult("select count(*) from anagra where codint ='" + values[1].trim() + "'")).equals(BA.NumberToString(0))) {
                            main.database.ExecNonQuery("INSERT INTO anagra (codint,descrizione,reparto,iva,plupeso,gruppov,variazioni,obbligoprz,Kcal,peso,obbligodes,punti,nVariazioni,misura)  VALUES('"
                                    + values[1] + "','" + values[2] + "','" + reparto[0] + "','" + values[4] + "',"
                                    + BA.NumberToString(plupeso) + "," + values[6] + "," + values[7] + "," + values[10] + ","
                                    + values[11] + "," + values[16] + "," + values[17] + "," + values[18] + "," + values[19] + ","
                                    + values[20] + ")");
                        }//End If
                        else {
                            main.database.ExecNonQuery("update anagra set descrizione='" + values[2] + "',reparto='" + reparto[0]
                                    + "',iva='" + values[4] + "',plupeso=" + BA.NumberToString(plupeso) + ",gruppov=" + values[6]
                                    + ",variazioni=" + values[7] + ",Kcal=" + values[11] + ",misura=" + values[20]
                                    + ",obbligoprz=" + values[10] + ",peso=" + values[16] + ",obbligodes=" + values[17]
                                    + ",punti=" + values[18] + ",nVariazioni=" + values[19] + "   where codint ='" + values[1] + "'");
                            if ((Double.parseDouble(main.database.ExecQuerySingleResult("select count(*) from allergeniplu where codint ='" + values[1].trim() + "'")) > 0) && (Common.Not((allergeniCodes.ContainsKey((values[1])))))) {
                                main.database.ExecNonQuery("delete from allergeniplu where codint ='" + Common.SmartStringFormatter("",values[1]) + "'");
                                allergeniCodes.Put((values[1]),"");
                            }//End If
                            if ((Double.parseDouble(main.database.ExecQuerySingleResult("select count(*) from anagra where variazioniauto=1 and codint ='" + values[1].trim() + "'")) > 0) && (Common.Not((varautoCodes.ContainsKey((values[1])))))) {
                                main.database.ExecNonQuery("delete from varauto where codint ='" + Common.SmartStringFormatter("",values[1]) + "'");
                                main.database.ExecNonQuery("update anagra set variazioniauto=0 where codint ='" + Common.SmartStringFormatter("",values[1]) + "'");
                                varautoCodes.Put((values[1]),"");
                            }//End If
                        }//End If
                        if (Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from\n\t\t\t\t\t\t\t\tGruppiVariazioniArt where codint = '" + Common.SmartStringFormatter("",values[1]) + "'")) > 0) {
                            main.database.ExecNonQuery("delete from GruppiVariazioniArt where codint='" + Common.SmartStringFormatter("",values[1]) + "'");
                        }//End If
                        if (reparto.length > 1) {
                            for (String rep:reparto){
                             if ((main.database.ExecQuerySingleResult("Select count(*) from \n\t\t\t\t\t\t\t\tGruppiVariazioniArt where codint = '" + Common.SmartStringFormatter("",values[1]) + "' \n\t\t\t\t\t\t\t\tand reparto =" + Common.SmartStringFormatter("",rep))).equals(BA.NumberToString(0))) {
                                 main.database.ExecNonQuery("insert into GruppiVariazioniArt(codint,reparto) values('" + Common.SmartStringFormatter("",values[1]) + "'," + Common.SmartStringFormatter("",rep) + ")");
                             }//End If
                            }
                        }//End If
                        break;
                    }
                    case 1: {//va
                        String list2;
                        String list5;
                        String list1;
                        list1 = BA.NumberToString(Common.Round2(Double.parseDouble(values[2]),2));
                        list2 = BA.NumberToString(Common.Round2(Double.parseDouble(values[3]),2));
                        list5 = BA.NumberToString(Common.Round2(Double.parseDouble(values[4]),2));
                        if ((values[5].trim()).equals("0") == true) {
                            main.database.ExecNonQuery("delete from anagra  where codint ='" + values[1] + "'");
                            main.database.ExecNonQuery("delete from ean where codint = '" + values[1] + "'");
                            main.database.ExecNonQuery("delete from Testiart where codice='" + values[1] + "'");
                            main.database.ExecNonQuery("delete from Artbloccati where codint ='" + values[1] + "'");
                        }
                        else {
                            main.database.ExecNonQuery("update anagra set list1=" + list1.replace(",",".") + ",list2=" + list2.replace(",",".") + ",list5=" + list5.replace(",",".") + " where codint ='" + values[1] + "'");
                        }//End If
                        break;
                    }
                    case 2: {//ea
                        boolean esiste;
                        esiste = (Double.parseDouble(main.database.ExecQuerySingleResult("select count(*) from ean where codice ='" + values[2].trim() + "' and codint ='" + values[1].trim() + "'")) > 0);
                        boolean contoArt;
                        contoArt = true;
                        if ((Double.parseDouble(main.database.ExecQuerySingleResult("select count(*) from anagra where codint ='" + values[1].trim() + "'")) > 0) == false) {
                            contoArt = false;
                        }//End If
                        if ((esiste == false) && (contoArt == true)) {
                            main.database.ExecNonQuery("delete from ean where codice='" + values[2] + "'");
                            if (values[2].startsWith("BILA")) {
                                main.database.ExecNonQuery("delete from ean where codice ='" + values[2] + "'");
                                main.database.ExecNonQuery("delete from ean where substr(codice,1,4) ='BILA' and codint ='" + values[1] + "'");
                            }//End If
                            if ((values[3].trim()).equals("1") == false) {
                                main.database.ExecNonQuery("INSERT INTO ean (codint,codice,qta,importo)  VALUES('" + values[1] + "','" + values[2] + "'," + values[3] + "," + BA.ObjectToString((Common.Not(Common.IsNumber(values[4])) ? ("0") : (values[4]))) + ")");
                            }
                            else {
                                main.database.ExecNonQuery("INSERT INTO ean (codint,codice)  VALUES('" + values[1] + "','" + values[2] + "')");
                            }//End If
                        }
                        else if ((esiste == true) && (contoArt == true)) {
                            if ((values[3].trim()).equals("0") == true) {
                                main.database.ExecNonQuery("delete from ean where codint='" + values[1] + "' and codice='" + values[2] + "'");
                            }
                            else if ((values[3].trim()).equals("1") == false) {
                                main.database.ExecNonQuery("update ean set qta=" + values[3] + ",importo=" + BA.ObjectToString((Common.Not(Common.IsNumber(values[4])) ? ("0") : (values[4]))) + " where codice ='" + values[2].trim() + "' and codint ='" + values[1].trim() + "'");
                            }
                            else {
                                main.database.ExecNonQuery("update ean set qta=1,importo=0 where qta<>1 and codice ='" + values[2].trim() + "' and codint ='" + values[1].trim() + "'");
                            }//End If
                        }//End If
                        if ((values[2].startsWith("BILA")) ) {
                            //bilancia
                            main.database.ExecNonQuery("delete from DatiBilance where Codint ='" + values[1] + "'");
                            main.database.ExecNonQuery("INSERT INTO [DatiBilance]\n\t\t([Codint]\n\t\t,[BilPlu]\n\t\t,[BilGruppo]\n\t\t,[BilTara]\n\t\t,[BilGGCons]\n\t\t,[BilTipo]\n\t\t,[BilTestoGen1]\n\t\t,[BilTestoGen2]\n\t\t,[BilTestoGen3]\n\t\t,[BilTestoGen4]\n\t\t,[Aggiornamento]\n\t\t,[BilIngredienti])\n\tVALUES\n\t\t('"
                                    + Common.SmartStringFormatter("",values[1].trim()) + "'\n\t\t\t\t\t\t,'"
                                    + Common.SmartStringFormatter("",values[7].trim()) + "'\n\t\t\t\t\t\t,'"
                                    + Common.SmartStringFormatter("",values[8].trim()) + "'\n\t\t,"
                                    + Common.SmartStringFormatter("",values[9].trim()) + "\n\t\t,"
                                    + Common.SmartStringFormatter("",values[10].trim()) + "\n\t\t,"
                                    + Common.SmartStringFormatter("",values[11].trim()) + "\n\t\t,"
                                    + Common.SmartStringFormatter("",values[12].trim()) + "\n\t\t,"
                                    + Common.SmartStringFormatter("",values[13].trim()) + "\n\t\t,"
                                    + Common.SmartStringFormatter("",values[14].trim()) + "\n\t\t,"
                                    + Common.SmartStringFormatter("",values[15].trim()) + "\n\t\t,1\n\t\t\t\t\t\t,'"
                                    + Common.SmartStringFormatter("",values[16].trim().replace("'","")) + "'\n\t\t)\n");
                        }//End If
                        if ((values[2].toLowerCase().startsWith("vv"))  == false) {
                            String list3;
                            String list4;
                            list3 = BA.NumberToString(Common.Round2(Double.parseDouble(values[5]),2));
                            list4 = BA.NumberToString(Common.Round2(Double.parseDouble(values[6]),2));
                            main.database.ExecNonQuery("update anagra set list3=" + list3.replace(",",".") + ",list4=" + list4.replace(",",".") + " where codint ='" + values[1] + "'");
                        }
                        else {
                            main.database.ExecNonQuery("update anagra set bvar=1 where codint ='" + values[1] + "'");
                        }//End If
                        break;
                    }
                    case 3: {//ig
                        if (Common.Not((varautoCodes.ContainsKey((values[1])))) ) {
                            main.database.ExecNonQuery("delete from varauto where codint ='" + Common.SmartStringFormatter("",values[1]) + "'");
                            varautoCodes.Put((values[1]),"");
                        }//End If
                        main.database.ExecNonQuery("update anagra set variazioniauto=1 where codint ='" + Common.SmartStringFormatter("",values[1]) + "'");
                        main.database.ExecNonQuery("insert into varauto (codint,codintvar) values('" + Common.SmartStringFormatter("",values[1]) + "','" + Common.SmartStringFormatter("",values[2]) + "')");
                        break;
                    }
                    case 4: {//ae
                        main.database.ExecNonQuery("update allergeni set descrizione='" + Common.SmartStringFormatter("",values[2]) + "',tag=" + Common.SmartStringFormatter("",values[3]) + " where codice =" + Common.SmartStringFormatter("",values[1]));
                        break;
                    }
                    case 5: {//al
                        if (Common.Not((allergeniCodes.ContainsKey((values[1])))) ) {
                            main.database.ExecNonQuery("delete from allergeniplu where codint ='" + Common.SmartStringFormatter("",values[1]) + "'");
                            allergeniCodes.Put((values[1]),"");
                        }//End If
                        main.database.ExecNonQuery("insert into allergeniplu (codint,codice) values('" + Common.SmartStringFormatter("",values[1]) + "','" + Common.SmartStringFormatter("",values[2]) + "')");
                        break;
                    }
                    case 6: {//hm
                        if (Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from dettmnu where codmnu =" + Common.SmartStringFormatter("",values[1]))) > 0) {
                            main.database.ExecQuerySingleResult("delete from dettmnu where codmnu =" + Common.SmartStringFormatter("",values[1]));
                        }//End If
                        if ((values[3]).equals("1") == true) {
                            main.database.ExecNonQuery("update headmnu set descrizione ='" + Common.SmartStringFormatter("",values[2].trim().replace("'","").replace(",","")) + "' where codmnu =" + Common.SmartStringFormatter("",values[1]));
                            main.database.ExecNonQuery("update anagra set descrizione ='" + Common.SmartStringFormatter("",values[2].trim().replace("'","").replace(",","")) + "' where\tcodint ='mnu" + Common.SmartStringFormatter("",values[1]) + "'");
                        }//End If
                        break;
                    }
                    case 7: {//hd
                        String desreparto;
                        String indice;
                        indice = "0";
                        desreparto = "";
                        if (Double.parseDouble(main.database.ExecQuerySingleResult("select count(*) from anagra inner join reparti on reparti.codice = anagra.reparto where codint ='" + values[2] + "'")) > 0) {
                            desreparto = main.database.ExecQuerySingleResult("select reparti.descrizione from anagra inner join reparti on reparti.codice = anagra.reparto where codint ='" + values[2] + "'");
                            indice = main.database.ExecQuerySingleResult("select reparti.indice from anagra inner join reparti on reparti.codice = anagra.reparto where codint ='" + values[2] + "'");
                        }//End If
                        main.database.ExecNonQuery("insert into dettmnu (codmnu,codint,descrizione,prezzo,indice,desreparto,auto) values("
                                + Common.SmartStringFormatter("",values[1]) + ",'"
                                + Common.SmartStringFormatter("",values[2]) + "','"
                                + Common.SmartStringFormatter("",values[3].replace("'","").replace(",","")) + "',"
                                + Common.SmartStringFormatter("",values[4]) + "," + Common.SmartStringFormatter("",indice)
                                + ",'" + Common.SmartStringFormatter("",desreparto) + "',"
                                + Common.SmartStringFormatter("",values[5]) + ")");
                        break;
                    }
                    case 8: {//query
                        try {
                            main.database.ExecNonQuery(values[1]);
                            break;
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            Common.Msgbox2(BA.ObjectToCharSequence("Errore nella query arrivata dalla sede:\n" + values[1]), BA.ObjectToCharSequence(main.appTitle), "OK", "", "", main.dialogIcon.getObject(), ba);
                            writeErrorLog(ba,Common.LastException(ba).getMessage());
                        }
                        break;
                    }
                    case 9: {//re
                        main.database.ExecNonQuery("update reparti set descrizione='" + values[2] + "',indice = " + values[3]
                                + ",maximpo = " + values[4] + ",guadagnop = " + values[5] + ",guadagnov = " + values[6]
                                + ",iva = " + values[7] + ",TurnoP = " + values[8] + ",NF = " + values[9] + ",vincite = "
                                + values[10] + ",Palmari = " + values[11] + " where codice =" + values[1]);
                        main.database.ExecNonQuery("update pagine set testo = '" + sanitizeText(ba,values[2].trim()) + "' where valore =" + values[1] + " and tipo =3");
                        break;
                    }
                    case 10: {//op
                        if (Double.parseDouble(main.database.ExecQuerySingleResult("Select count(*) from operatori where codice = " + BA.NumberToString(main._operatore))) > 0) {
                            String punti;
                            punti = "";
                            if (values.length > 4) {
                                String funzioni = main.database.ExecQuerySingleResult("Select funzioni from operatori where codice = " + BA.NumberToString(main._operatore));
                                punti = ",funzioni = '" + values[4] + BA.ObjectToString(funzioni.length() > values[4].length() ? funzioni.substring(values[4].length()) : "") + "'";
                            }//End If
                            main.database.ExecNonQuery("update operatori set descrizione='" + values[2] + "',pwd='" + values[3] + "' " + punti + " where codice = " + values[1]);
                        }//End If
                        break;
                    }
                    case 11: {//pa
                        final String generaPunti;
                        generaPunti = ((values.length > 6) ? (",GeneraPunti="+values[6].trim()) : (""));
                        main.database.ExecNonQuery("update pagamenti set descrizione ='" + values[2].trim() + "',obbligo = "
                                + BA.ObjectToString(((values[3].trim()).equals("0") ? ("0") : ("1"))) + ",buonosr = "
                                + BA.ObjectToString(((values[4].trim()).equals("0") ? ("0") : ("1"))) + ",RTPagamento="
                                + values[5].trim() + generaPunti + " where codice ='" + values[1] + "'");
                        break;
                    }
                    case 12: {//iv
                        String aliquota;
                        aliquota = values[3];
                        if ((values.length > 4) && (Double.parseDouble(values[4]) > 0)) {
                            aliquota = Common.NumberFormat2(Double.parseDouble(values[4]) / 100.0,1,2,2,false);
                        }//End If
                        main.database.ExecNonQuery("update iva set descrizione ='" + values[2].trim() + "',RTIva=" + values[6] + ",natura=" + values[5] + ",aliquota2 =" + aliquota + " where codice ='" + values[1] + "'");
                        break;
                    }
                    case 13: {//gr
                        main.database.ExecNonQuery("update gruppovar set descrizione ='" + values[2].trim() + "',indice =" + values[3].trim() + ",vEsclusive =" + values[4].trim() + " where codice ='" + values[1] + "'");
                        break;
                    }
                    case 14: {//ofsc
                        final String codOfferta;
                        codOfferta = values[4];
                        if (codOfferta.length() <= 1) {
                            main.database.ExecNonQuery("update anagra set scop =" + values[2].trim().replace(",",".") + " where codint ='" + values[1] + "'");
                        }
                        else {
                            applyVariazioneUpdate(ba,values,"update anagra set scop =" + values[2].trim().replace(",",".") + " where codint ='" + values[1] + "'");
                        }//End If
                        break;
                    }
                    case 15: {//um
                        main.database.ExecNonQuery("update um set descrizione='" + values[2] + "' where codice = " + values[1]);
                        break;
                    }
                    case 16: {//ofsv
                        final String offertaCoupon;
                        offertaCoupon = values[4];
                        if (offertaCoupon.length() <= 1) {
                            main.database.ExecNonQuery("update anagra set scov =" + values[2].trim().replace(",",".") + " where codint ='" + values[1] + "'");
                        }
                        else {
                            applyVariazioneUpdate(ba,values,"update anagra set scov =" + values[2].trim().replace(",",".") + " where codint ='" + values[1] + "'");
                        }//End If
                        break;
                    }
                    case 17: {//oftg
                        final String codoff;
                        codoff = values[3];
                        if (codoff.length() <= 1) {
                            main.database.ExecNonQuery("update anagra set list1 =" + values[2].trim().replace(",",".") + " where codint ='" + values[1] + "'");
                        }
                        else {
                            applyVariazioneUpdate(ba,values,"update anagra set list1 =" + values[2].trim().replace(",",".") + " where codint ='" + values[1] + "'");
                        }//End If
                        break;
                    }
                    case 18: {//ofen
                        main.database.ExecNonQuery("update anagra set scop =0,scov=0, list1 =" + values[2].trim().replace(",",".") + " where codint ='" + values[1] + "'");
                        break;
                    }
                    case 19: {//giac
                        if ((values[2]).equals("0.000") == false) {
                            main.database.ExecNonQuery("update anagra set flgmag=1, giac = " + values[2].trim().replace(",",".") + " where  codint ='" + values[1] + "'");
                        }
                        else {
                            main.database.ExecNonQuery("update anagra set giac = " + values[2].trim().replace(",",".") + " where codint ='" + values[1] + "'");
                        }//End If
                        break;
                    }
                    case 20: {//cl
                        clienteRecord.Initialize();
                        clienteRecord.Put("codice",values[1].trim());
                        clienteRecord.Put("descrizione",values[2].trim());
                        clienteRecord.Put("citta",values[3].trim());
                        clienteRecord.Put("provincia",values[4].trim());
                        clienteRecord.Put("piva",values[5].trim());
                        clienteRecord.Put("codf",values[6].trim());
                        clienteRecord.Put("telefono",values[7].trim());
                        clienteRecord.Put("fax",values[8].trim());
                        clienteRecord.Put("via",values[9].trim());
                        clienteRecord.Put("cap",values[10].trim());
                        final String listinoNum;
                        listinoNum = (((modfunstr.parseCodeValue(ba,values[11]) == 1) || (modfunstr.parseCodeValue(ba,values[11]) == 2)) ? (values[11]) : ("0"));
                        clienteRecord.Put("listino",listinoNum);
                        clienteRecord.Put("sconto",(values[12].trim().equals("0")? ("0") : (values[12].trim())));
                        clienteRecord.Put("fido",(values[13].equals("")? ("0") : (values[13])));
                        clienteRecord.Put("abpunti", ((values[14].trim()).equals("0")==false) ? Integer.valueOf(1) : Integer.valueOf(0));
                        clienteRecord.Put("abprep", ((values[15].trim()).equals("0")==false) ? Integer.valueOf(1) : Integer.valueOf(0));
                        clienteRecord.Put("abpost", ((values[16].trim()).equals("0")==false) ? Integer.valueOf(1) : Integer.valueOf(0));
                        if ((values.length > 27) && ((values[27].trim()).length() ==0 || (values[27].trim()).length() ==8)) {
                            clienteRecord.Put("codLotteria",values[27].trim());
                        }//End If
                        if ((values.length > 28) && ((values[28].trim()).length() ==1) && (Common.IsNumber(values[28]))) {
                            int cdoc;
                            cdoc = (int) (modfunstr.parseCodeValue(ba,values[28]));
                            // document types above 3 move down by one position
                            if (cdoc > 3) {
                                cdoc = (int) (cdoc-1);
                            }//End If
                            clienteRecord.Put("docPredefinito",cdoc);
                        }//End If
                        if ((values.length > 29) && ((values[29].trim()).length() ==8) && ((values[29].trim()).equals("00000000")==false)) {
                            clienteRecord.Put("dcompleanno",values[29].substring(4,6)+"/"+values[29].substring(6)+"/"+values[29].substring(0,4));
                        }//End If
                        if ((values.length > 30)  && ((values[30].trim()).length() ==1)) {
                            clienteRecord.Put("VerificaGDPR",((values[30].trim()).equals("0")? Integer.valueOf(0) : Integer.valueOf(1)));
                        }//End If
                        int grpcli;
                        grpcli = (int) (modfunstr.parseCodeValue(ba,values[17]));
                        if ((grpcli >= 0) && (grpcli < 10)) {
                            clienteRecord.Put("grpcli",grpcli);
                        }//End If
                        if ((main.database.ExecQuerySingleResult("select count(*) from clienti where codice ='" + values[1].trim() + "'")).equals(BA.NumberToString(0))) {
                            clientiList.Add(clienteRecord.getObject());
                        }
                        else {
                            Map clienteKey = new Map();
                            clienteKey.Initialize();
                            clienteKey.Put("codice",values[1].trim());
                            dbutil.updateOrInsertRecord(ba,main.database,"clienti",clienteRecord,clienteKey);
                        }//End If
                        Map fedatiCliRecord = new Map();
                        fedatiCliRecord.Initialize();
                        fedatiCliRecord.Put("Codice",values[1].trim());
                        fedatiCliRecord.Put("TipoSoggettoCli",values[20]);
                        fedatiCliRecord.Put("NomeCli",values[21]);
                        fedatiCliRecord.Put("CognomeCli",values[22]);
                        fedatiCliRecord.Put("NazioneCli",values[23]);
                        fedatiCliRecord.Put("EsigibilitaIVA",values[24]);
                        fedatiCliRecord.Put("PEC",values[25].trim());
                        fedatiCliRecord.Put("CodiceDestinatario",values[26]);
                        if ((main.database.ExecQuerySingleResult("select count(*) from FEdatiCli where codice ='" + values[1].trim() + "'")).equals(BA.NumberToString(0))) {
                            fedatiCliList.Add(fedatiCliRecord.getObject());
                        }
                        else {
                            Map fedatiCliKey = new Map();
                            fedatiCliKey.Initialize();
                            fedatiCliKey.Put("codice",values[1].trim());
                            dbutil.updateOrInsertRecord(ba,main.database,"FEdatiCli",fedatiCliRecord,fedatiCliKey);
                        }//End If
                        if ((values.length > 18) && ((values[18].trim()).equals("")==false)) {
                            main.database.ExecNonQuery("delete from TestiCli where codice='" + values[1].trim() + "'");
                            if ((values[18].trim()).equals("delete") == false) {
                                main.database.ExecNonQuery("insert into TestiCli(codice,testo) values('" + values[1].trim() + "','" + values[18].trim().replace("'","") + "')");
                            }//End If
                        }//End If
                        break;
                    }
                    case 21: {//INZ
                        handleInzRecord(ba,values);
                        break;
                    }
                    case 22: {//VIN
                        handleVinRecord(ba,values);
                        break;
                    }
                    case 23: {//RIC
                        handleRicRecord(ba,values);
                        break;
                    }
                    case 24: {//GRP
                        handleGrpRecord(ba,values);
                        break;
                    }
                    case 25: {//MIX
                        handleMixRecord(ba,values);
                        break;
                    }
                    case 26: {//MSC
                        handleMscRecord(ba,values);
                        break;
                    }
                    case 27: {//MSG
                        handleMsgRecord(ba,values);
                        break;
                    }
                    case 28: {//BAS
                        handleBasRecord(ba,values);
                        break;
                    }
                    case 29: {//TIA
                        handleTiaRecord(ba,values);
                        break;
                    }
                    default:
                        break;
                }
                if (counter >= 100) {
                    Common.DoEvents();
                    counter = (int) (0);
                }//End If
                line = reader.ReadLine();
            }
            if (clientiList.getSize() > 0) {
                dbutil.insertRecordsBatchCopy(ba,main.database,"clienti",clientiList);
            }//End If
            if (fedatiCliList.getSize() > 0) {
                dbutil.insertRecordsBatchCopy(ba,main.database,"FEdatiCli",fedatiCliList);
            }//End If
            reader.Close();
            main.database.TransactionSuccessful();
            main.database.EndTransaction();
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),true);
            main.database.EndTransaction();
            Common.ProgressDialogHide();
            return false;
        }//End Try
        if (Common.Not(main._v_attivamp) ) {
            expireOffers(ba);
        }//End If
        Common.ProgressDialogHide();
        return true;
    }

    public static String baseFolder = "";
    public static int lastPage = 0;
}

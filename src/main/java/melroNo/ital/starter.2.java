/*
 * Builds a map describing one order row from a split text record, filling it from the record's
 * fields, the anagra product table and the department and VAT cursors held in main. Product or
 * department discounts are worked into the row amount, and the row is stamped with several forms
 * of the current time and a generated id. The static fields are shared across calls:
 * connectionState feeds each id and advances after every successful build, while lastMemo and
 * lastGroup keep values from the record for later use. Any failure is logged and the partly filled
 * map is still returned.
 */
package melroNo.ital;
import android.app.Service;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.sql.SQL;

public class starter extends Service{

    static starter mostCurrent;
	public static BA processBA;
    public static int connectionState = 0;
    public static String lastMemo="";
    public static String lastGroup="";
    public static int operatorId = 0;
    public static String clientCode = "";
    public static int errorCount = 0;

    public main mainModule = null;
    public mod1 dialogModule = null;
    public modfunstr stringFunctions = null;

    /**
     * parts needs at least 26 entries, up to index 25. A missing index or a non-numeric value
     * stops the build at that point, and the caller gets whatever keys were already set.
     */
    public static anywheresoftware.b4a.objects.collections.Map buildRowMap(String[] parts, int variant, String tableName, int amount, boolean cloneFlag, long sourceRowId, boolean fromPalmtop) throws Exception {
        anywheresoftware.b4a.objects.collections.Map m = new anywheresoftware.b4a.objects.collections.Map();
        m.Initialize();
        try{
            m.Put("codice",parts[0]);
            m.Put("descrizione",parts[1]);
            m.Put("brep",false);
            m.Put("qta",parts[2]);
            m.Put("prezzov",parts[3]);
            m.Put("importo",parts[7]);
            m.Put("reparto",parts[5]);
            m.Put("QtaConDecimali",parts[11]);
            m.Put("sospeso",true);
            m.Put("cameriere",operatorId);
            m.Put("flgNF",false);
            if (fromPalmtop)
                m.Put("EseguitoSuPalmare",true);
            // FromWeb is written only when sourceRowId is 0, so other rows carry no such key.
            if (sourceRowId == 0) {
                m.Put("FromWeb", cloneFlag);
            }
            // When parts[14] is "0", totcre comes from parseCredit on a prefixed parts[9].
            // Otherwise a positive amount is added to both totcre and QtaConDecimali, replacing
            // the QtaConDecimali set earlier.
            if (parts[14].equals(BA.NumberToString(0)))
                m.Put("totcre",modfunstr.parseCredit(starter.processBA,"1234"+parts[9],9));
            else{
                if (amount>0){
                    m.Put("totcre",Double.parseDouble(parts[9])+amount);
                    m.Put("QtaConDecimali",Double.parseDouble(parts[11])+amount);
                }
                else m.Put("totcre",parts[9]);
            }
            
            SQL.CursorWrapper cs = new SQL.CursorWrapper();
            SQL.CursorWrapper rs = new SQL.CursorWrapper();
            // The product is looked up by its internal code in parts[8]; with no matching row, all
            // product, VAT and discount keys are left out.
            cs = (SQL.CursorWrapper) (Object) AbsObjectWrapper.ConvertToWrapper(rs, main.database.ExecQuery2("Select iva,ingredientisumf," +
                    "ingredientisunf,uscita,stampaesclusiva,stampante2,flgmag,distinta,punti,scov,scop,reparto from anagra where codint = ?", new String[]{parts[8]}));
            if (cs.getRowCount()>0){
                cs.setPosition(0);
                m.Put("iva",cs.GetInt("iva"));
                m.Put("ingredientisumf",cs.GetInt("ingredientisumf"));
                m.Put("ingredientisunf",cs.GetInt("ingredientisunf"));
                m.Put("stampaesclusiva",cs.GetInt("stampaesclusiva"));
                m.Put("flgmag",cs.GetInt("flgmag"));
                m.Put("stampante2",cs.GetInt("stampante2"));
                m.Put("uscita",cs.GetInt("uscita"));
                m.Put("distinta",cs.GetInt("distinta"));
                m.Put("punti",cs.GetInt("punti"));
                // The department and VAT cursors are moved to the row index equal to the product's
                // reparto and iva values.
                main.departmentTable.setPosition(cs.GetInt("reparto"));
                m.Put("flgNF",(main.departmentTable.GetInt("NF")==1));
                main.vatTable.setPosition(cs.GetInt("iva"));
                m.Put("aliquota2",main.vatTable.GetDouble("aliquota2"));

                //sconti
                if (cs.GetDouble("scop")>0 || cs.GetDouble("scov")>0 || main.departmentMap.getSize()>0) {
                    double scop = cs.GetDouble("scop");
                    // A percentage from departmentMap replaces the product's own scop only when it
                    // is larger.
                    if (main.departmentMap.getSize()>0 &&
                            main.departmentMap.ContainsKey(cs.GetInt("reparto")) &&
                            scop < BA.ObjectToNumber(main.departmentMap.Get(cs.GetInt("reparto")))) {
                        //percentuale al reparto
                        scop = BA.ObjectToNumber(main.departmentMap.Get(cs.GetInt("reparto")));
                    }
                    double importo = Double.parseDouble(parts[7]);
                    // A fixed discount is turned into a percentage only when no percentage
                    // applies. For example, scov 2 on importo 20 gives scop 10.
                    if (cs.GetDouble("scov") > 0 && scop == 0) {
                        //calcolo percentuale
                        scop = Common.Round2(100 * cs.GetDouble("scov") / importo, 2);
                    }
                    // A discount is applied only to products with reparto above 0. With importo 20
                    // and scop 10, scov is 20 - 0.9*20 = 2 and importo becomes 18.
                    if (scop > 0 && cs.GetInt("reparto") > 0){
                        m.Put("scop",scop);
                        m.Put("scov",Common.Round2(importo - (1-scop/100)*importo, 2));
                        importo = importo - Common.Round2(importo - (1-scop/100)*importo, 2);
                        m.Put("importo",importo);
                    }
                }
            }
            cs.Close();
            m.Put("datam",(Object) DateTime.Date(mod1.getAdjustedNow(starter.processBA)));
            m.Put("datam2",DateTime.Date(mod1.getAdjustedNow(starter.processBA))+" "+DateTime.Time(mod1.getAdjustedNow(starter.processBA)));
            m.Put("datam3",mod1.toIsoDateTime(starter.processBA,DateTime.Date(mod1.getAdjustedNow(starter.processBA))+" "+DateTime.Time(mod1.getAdjustedNow(starter.processBA))));
            // The id joins the counter and the current ticks as text, so counter 3 and ticks 1000
            // give "31000".
            String id = BA.NumberToString(connectionState) + BA.NumberToString(mod1.getAdjustedNow(starter.processBA));
            // When parts[13] is "1", the temporary image named from parts[18] is copied to the new
            // id's name and then removed.
            if (parts[13].equals("1") && Common.File.Exists(tableName+"/IMG",parts[18]+"tmp.png")){
                Common.File.Copy(tableName+"/IMG",parts[18]+"tmp.png",tableName+"/IMG",id+".png");
                Common.File.Delete(tableName+"/IMG",parts[18]+"tmp.png");
            }
            m.Put("idRiga",id);
            m.Put("codint",parts[8]);
            m.Put("cassa",main._v_numcassa);
            m.Put("nmov",variant);
            // With turni on and errorCount above 0, a turn from 1 up to errorCount is stored
            // negated. For example, errorCount 3 and parts[19] "2" give -2.
            if (main._v_turni && errorCount>0){
                if (modfunstr.parseTurn(starter.processBA,parts[19])>0 && modfunstr.parseTurn(starter.processBA,parts[19])<=errorCount)
                    m.Put("turno",(int)Double.parseDouble(parts[19])*-1);
                else m.Put("turno",parts[19]);
            }else m.Put("turno",parts[19]);

            if (parts[20].equals("0")) parts[20]= "" ;
            m.Put("gruppomenu",parts[20]);
            // The memo from parts[21] is also emptied whenever a clientCode is set.
            if (parts[21].equals("0") || !clientCode.equals("")) parts[21]="";
            m.Put("memo",parts[21]);
            // For a cloned row with a client code, a number after the last "__" becomes the
            // sottoconto plus one. For example, "Tav__4" gives sottoconto 5 and memo "-Sottoconto
            // 5Tav-".
            if (!parts[22].equals("") && Common.Not(cloneFlag)) {
                lastMemo = parts[22];
            }else{
                if (!parts[22].equals("") && cloneFlag && !clientCode.equals("")) {
                    String memo = parts[22];
                    if (memo.contains("__")){
                        //estraiamo sottoconto
                        int sottoconto = (int)Double.parseDouble(memo.substring(memo.lastIndexOf("__")+2))+1;
                        m.Put("sottoconto",sottoconto);
                        memo="-Sottoconto "+BA.NumberToString(sottoconto)+memo.substring(0,memo.lastIndexOf("__"))+"-";
                    }
                    m.Put("memo",memo);
                }
            }
            if (!parts[23].equals("0")) lastGroup= parts[23];
            // A non-"0" parts[24] overrides any sottoconto and memo set above.
            if (!parts[24].equals("0")) {
                m.Put("sottoconto",parts[24]);
                m.Put("memo","-Sottoconto "+parts[24]+"-");
            }
            if (!parts[25].equals("0")) m.Put("sottocontoT",parts[25]);
            // Reached only when no step failed, so failed rows never advance the id counter.
            connectionState++;
        }catch (Exception kaException) {
            starter.processBA.setLastException((Exception) kaException);
            mod1.writeErrorLog(starter.processBA, Common.LastException(starter.processBA).getMessage());
        }
        return m;
    }

}

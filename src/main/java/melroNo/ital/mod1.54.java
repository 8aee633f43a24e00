package melroNo.ital;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class mod1 {
private static mod1 mostCurrent = new mod1();
public static int retryCount=0;
public static int orderCode =0;


public static String  printItem(BA ba,ckprinter printer,String p, String postaz, int coperti, int offsetStampa, String memo, double conto, String m_text, Map campi, String id_comanda) throws Exception{ 

// Offset 1 prints no leading blank line.
if (offsetStampa!=1)
	printer._doc_testostampa(" ");

printer._doc_testogiustifica((int) (1));

if ((offsetStampa==12)  ) {
printer._doc_testostile(false,true,true,false,false,false,false,fieldStyle(ba,campi,"FNumeroComandaCoperti"));

if (coperti>0) printer._doc_testostampa("Coperti:" +BA.NumberToString(coperti));
printer._doc_testostile(false,true,false,false,false,false,false,"");


}
else {
printer._doc_testostile((boolean)(offsetStampa==1),(boolean)(offsetStampa!=2),false,false,false,false,false,fieldStyle(ba,campi,"FNumeroComandaCoperti"));


if (coperti>0) printer._doc_testostampa("Coperti:" +BA.NumberToString(coperti));

}int _identifiercomanda = 0;
 // The counter is parsed as a double and then truncated; a non-numeric result makes parseDouble
 // throw.
 _identifiercomanda = (int) (Double.parseDouble(mostCurrent.mainModule.db.ExecQuerySingleResult2("select counter from confstampe where codice = ?",new String[]{p})));
// A postaz of 1 or less, or one above the limit (40 with extended operators, else 9), is replaced
// by the current operator number. So "1" is also replaced, and "12" becomes the operator when the
// limit is 9.
if (!(Double.parseDouble(postaz)<=1)) {
if (Double.parseDouble(postaz)> BA.ObjectToNumber((mostCurrent.mainModule._v_opextended?40:9))) postaz = BA.NumberToString(mostCurrent.mainModule._operatore);}
else {
postaz = BA.NumberToString(mostCurrent.mainModule._operatore);}
// postaz is 1-based and the cursor row is 0-based, so postaz "3" selects row 2.
mostCurrent.mainModule.cursor.setPosition((int) (Double.parseDouble(postaz)-1));

if ((memo.equals("") )==false) {
if (memo.contains("\n")) {
String [] sp = null;
sp = Common.Regex.Split("\n",memo);
if (sp.length >0) {
{
final int step6 = 1;
final int limit6 = (int) (sp.length-1);
for (int i = 0 ;(step6 > 0 && i <=limit6) || (step6 < 0 && i >=limit6) ;i = ((int)(0 + i + step6))  ) {
// with offsets 4 and 5, lines not starting with the asterisk separator get the bold style
if ((offsetStampa==4 | offsetStampa==5 ) && (sp[i].startsWith("******************************")==false)) {
printer._doc_testostile(false,true,true,false,false,false,false,fieldStyle(ba,campi,"FMemo"));
 } else {//cambio formato
printer._doc_testostile((boolean)(offsetStampa==1),(boolean)(offsetStampa!=2),false,false,false,false,false,fieldStyle(ba,campi,"FMemo"));

}
printer._doc_testostampa(sp[i]);	
}
}
}} else {
//eventuale cambio formato
printer._doc_testostile((boolean)(offsetStampa==1),(boolean)(offsetStampa!=2),false,false,false,false,false,fieldStyle(ba,campi,"FMemo"));

printer._doc_testostampa(memo);}
// Restores the order-number style after the memo.
printer._doc_testostile((boolean)(offsetStampa==1),(boolean)(offsetStampa!=2),false,false,false,false,false,fieldStyle(ba,campi,"FNumeroComandaCoperti"));

}

if (offsetStampa==6 & conto>0) {printer._doc_testostile(false,true,true,false,false,false,false,fieldStyle(ba,campi,"FMemo"));

printer._doc_testostampa("------------------------------------");
// A 27-column label plus a 9-column amount gives 36 columns, matching the dashed line above.
printer._doc_testostampa(modfunstr._left(ba,"TOTALE" +modfunstr.spaces(ba,27),(long) (27))+modfunstr.fit(ba,modfunstr.spaces(ba,9)+Common.NumberFormat2(conto,1,2,2,false),(long) (9)));

printer._doc_testostile(false,true,false,false,false,false,false,fieldStyle(ba,campi,"FNumeroComandaCoperti"));

printer._doc_testostampa(("Art." + BA.NumberToString(retryCount) + "  " + "Comanda:" + BA.NumberToString(_identifiercomanda)+"  M." +m_text));

printer._doc_testostile(false,true,true,false,false,false,false,fieldStyle(ba,campi,"FNumeroComandaCoperti"));

printer._doc_testostampa(mostCurrent.mainModule.cursor.GetString("descrizione"));}
else if (  orderCode == -5) {
printer._doc_testostampa(("Art."+BA.NumberToString(retryCount)+ "  " + mostCurrent.mainModule.cursor.GetString("descrizione")));

}else {
printer._doc_testostampa(("Art."+BA.NumberToString(retryCount)+ "  " + "Comanda:"+BA.NumberToString(_identifiercomanda)+  "  " + mostCurrent.mainModule.cursor.GetString("descrizione") + "  M." +m_text));
}
if (offsetStampa==22) {
// The CASE turns an empty sum into 0; codes starting with vv or ww in any case are not counted.
int cpn = (int) (Double.parseDouble(mostCurrent.mainModule.db.ExecQuerySingleResult2("select case when sum(qta) is null then 0 else sum(qta) end as tot from daStampare where id = ? "+" and lower(substr(codice,1,2))<>'vv' and lower(substr(codice,1,2))<>'ww'",new String[]{String.valueOf(id_comanda)})));
printer._doc_testostile(false,true,true,false,false,false,false,"");
// Exactly 1 takes the singular, so 0 prints "Pezzi".
if (cpn==1) printer._doc_testostampa(BA.NumberToString(cpn)+" Pezzo");
else printer._doc_testostampa(BA.NumberToString(cpn)+" Pezzi");
 
}

// Resetting here means each item starts its "Art." count from 0.
retryCount=0;
return "";
   
}
}

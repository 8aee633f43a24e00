package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
private static mod1 mostCurrent = new mod1();

public static String  _fillfinancetable(final anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.sql.SQL _dbviewer,String _sqltoparse) throws Exception{
String _strcasscount = "";
String _strcasback = "";
double _dblcasscount = 0;
double _dbltot = 0;
String _strqueryfilter = "";
String _strquerycas = "";
int _i = 0;
mostCurrent._main._db.ExecNonQuery("delete from TmpFinanziario");
 // qualify the filter's columns with the headmov table
_sqltoparse = _sqltoparse.replace(" sospeso =0"," headmov.sospeso=0").replace(" datam3"," headmov.datam3").replace(" causale"," headmov.causale");
 // subquery on the movement's payment causes; on the local database it joins the payments table
_strquerycas = "(Select COUNT(*) FROM CausaliPagamenti Where CausaliPagamenti.NonRiscosso=1 AND CausaliPagamenti.nmov = headmov.nmov)";
if (_dbviewer.equals((SQL)(mostCurrent._main._db)) == anywheresoftware.b4a.keywords.Common.True) { 
_strquerycas = "(Select COUNT(*) FROM CausaliPagamenti inner join pagamenti on pagamenti.codice=CausaliPagamenti.codice Where Pagamenti.cassa=1 AND CausaliPagamenti.nmov = headmov.nmov)";};
 // receipts per register
{
final int step102 = 1;
final int limit102 = (int) (9);
_i = (int) (1) ;
for (;(step102 > 0 && _i <= limit102) || (step102 < 0 && _i >= limit102) ;_i = ((int)(0 + _i + step102))  ) {
mostCurrent._main._cursorregistratori.setPosition((int) (_i-1));
 // skip inactive registers other than the current one
if ((mostCurrent._main._v_numcassa).equals(BA.NumberToString(_i)) == anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._cursorregistratori.GetInt("stato")==0) { 
if (true) continue;};
_strcasscount = "Select count(*) from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =0 AND venduto.nfat =0 AND venduto.nric =0 AND \n\t\t\t\t\t\t\t\t\t"+"";
_strcasscount = _strcasscount+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strquerycas))+"=0 and \n\t\t\t\t\t\t\t\t\t";
_strcasscount = _strcasscount+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i));
if (Double.parseDouble(_dbviewer.ExecQuerySingleResult(_strcasscount))>0) { 
_dblcasscount = Double.parseDouble(_dbviewer.ExecQuerySingleResult("Select count(distinct(headmov.nmov)) as qta from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =0 AND venduto.nfat =0 AND venduto.nric =0 AND \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strquerycas))+"=0 and \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))));
_dbltot = Double.parseDouble(_dbviewer.ExecQuerySingleResult("Select sum(importo) from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =0 AND venduto.nfat =0 AND venduto.nric =0 AND \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strquerycas))+"=0 and \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))));
mostCurrent._main._db.ExecNonQuery("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(10+"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+",'Scontrino C."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"',"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dblcasscount))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbltot))+")");
 };
 }
};
 // invoices per register
{
final int step147 = 1;
final int limit147 = (int) (9);
_i = (int) (1) ;
for (;(step147 > 0 && _i <= limit147) || (step147 < 0 && _i >= limit147) ;_i = ((int)(0 + _i + step147))  ) {
mostCurrent._main._cursorregistratori.setPosition((int) (_i-1));
if ((mostCurrent._main._v_numcassa).equals(BA.NumberToString(_i)) == anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._cursorregistratori.GetInt("stato")==0) { 
if (true) continue;};
_strcasscount = "Select count(*) from venduto inner join headmov on headmov.nmov = venduto.nmov\t"+"where venduto.nfat >0 and \t"+"";
_strcasscount = _strcasscount+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i));
if (Double.parseDouble(_dbviewer.ExecQuerySingleResult(_strcasscount))>0) { 
_dblcasscount = Double.parseDouble(_dbviewer.ExecQuerySingleResult("Select count(distinct(headmov.nmov)) as qta from venduto inner join headmov on headmov.nmov = venduto.nmov\t"+"where venduto.nfat >0 and \t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))));
_dbltot = Double.parseDouble(_dbviewer.ExecQuerySingleResult("Select sum(importo) from venduto inner join headmov on headmov.nmov = venduto.nmov\t"+"where venduto.nfat >0 and \t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))));
 // description with the range of invoice numbers
_strqueryfilter = "select 'Fattura(da '"+" ||  (select min(nfat) from headmov where nfat >0"+" and "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+") "+" || ' a '"+" ||  (select max(nfat) from headmov where nfat >0 "+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+") || ')'"+" || ' C."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"'";
if (_dbviewer.equals((SQL)(mostCurrent._main._db)) == anywheresoftware.b4a.keywords.Common.True) { 
_strqueryfilter = "select 'Fattura(da '"+" ||  (select min(nfat) from headmov where nfat >0 "+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+") "+" || ' a '"+" ||  (select max(nfat) from headmov where nfat >0 "+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+") || ')'"+" || ' C."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"'";};
_strcasback = _dbviewer.ExecQuerySingleResult(_strqueryfilter);
mostCurrent._main._db.ExecNonQuery2("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(20+"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+",?,"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dblcasscount))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbltot))+")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strcasback)))}));
 };
 }
};
 // fiscal receipts per register
{
final int step208 = 1;
final int limit208 = (int) (9);
_i = (int) (1) ;
for (;(step208 > 0 && _i <= limit208) || (step208 < 0 && _i >= limit208) ;_i = ((int)(0 + _i + step208))  ) {
mostCurrent._main._cursorregistratori.setPosition((int) (_i-1));
if ((mostCurrent._main._v_numcassa).equals(BA.NumberToString(_i)) == anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._cursorregistratori.GetInt("stato")==0) { 
if (true) continue;};
_strcasscount = "Select count(*) from venduto inner join headmov on headmov.nmov = venduto.nmov\t"+"where venduto.nric >0 and \t"+"";
_strcasscount = _strcasscount+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i));
if (Double.parseDouble(_dbviewer.ExecQuerySingleResult(_strcasscount))>0) { 
_dblcasscount = Double.parseDouble(_dbviewer.ExecQuerySingleResult("Select sum(qta) from venduto inner join headmov on headmov.nmov = venduto.nmov\t"+"where venduto.nric >0 and \t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))));
_dbltot = Double.parseDouble(_dbviewer.ExecQuerySingleResult("Select sum(importo) from venduto inner join headmov on headmov.nmov = venduto.nmov\t"+"where venduto.nric >0 and \t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))));
 // description with the range of receipt numbers
_strqueryfilter = "select 'Ricevuta(da '"+" ||  (select min(nric) from headmov where nric >0"+" and "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+") "+" || ' a '"+" ||  (select max(nric) from headmov where nric >0"+" and "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+") || ')'"+" || ' C."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"'";
if (_dbviewer.equals((SQL)(mostCurrent._main._db)) == anywheresoftware.b4a.keywords.Common.True) { 
_strqueryfilter = "select 'Ricevuta(da '"+" ||  (select min(nric) from headmov where nric >0"+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+") "+" || ' a '"+" ||  (select max(nric) from headmov where nric >0"+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+") || ')'"+" || ' C."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"'";};
_strcasback = _dbviewer.ExecQuerySingleResult(_strqueryfilter);
mostCurrent._main._db.ExecNonQuery2("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(30+"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+",?,"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dblcasscount))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbltot))+")",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strcasback)))}));
 };
 }
};
 // receipts on credit per register
{
final int step264 = 1;
final int limit264 = (int) (9);
_i = (int) (1) ;
for (;(step264 > 0 && _i <= limit264) || (step264 < 0 && _i >= limit264) ;_i = ((int)(0 + _i + step264))  ) {
mostCurrent._main._cursorregistratori.setPosition((int) (_i-1));
if ((mostCurrent._main._v_numcassa).equals(BA.NumberToString(_i)) == anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._cursorregistratori.GetInt("stato")==0) { 
if (true) continue;};
_strcasscount = "Select count(*) from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =0 AND venduto.nfat =0 AND venduto.nric =0 AND \n\t\t\t\t\t\t\t\t\t"+"";
_strcasscount = _strcasscount+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strquerycas))+">0 and \n\t\t\t\t\t\t\t\t\t";
_strcasscount = _strcasscount+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i));
if (Double.parseDouble(_dbviewer.ExecQuerySingleResult(_strcasscount))>0) { 
_dblcasscount = Double.parseDouble(_dbviewer.ExecQuerySingleResult("Select count(distinct(headmov.nmov)) as qta from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =0 AND venduto.nfat =0 AND venduto.nric =0 AND \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strquerycas))+">0 and \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))));
_dbltot = Double.parseDouble(_dbviewer.ExecQuerySingleResult("Select sum(importo) from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =0 AND venduto.nfat =0 AND venduto.nric =0 AND \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_strquerycas))+">0 and \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))));
mostCurrent._main._db.ExecNonQuery("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(40+"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+",'Scontrino a Credito C."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"',"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dblcasscount))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbltot))+")");
 };
 }
};
 // non-fiscal sales per register, grouped by department
{
final int step321 = 1;
final int limit321 = (int) (9);
_i = (int) (1) ;
for (;(step321 > 0 && _i <= limit321) || (step321 < 0 && _i >= limit321) ;_i = ((int)(0 + _i + step321))  ) {
mostCurrent._main._cursorregistratori.setPosition((int) (_i-1));
if ((mostCurrent._main._v_numcassa).equals(BA.NumberToString(_i)) == anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._cursorregistratori.GetInt("stato")==0) { 
if (true) continue;};
_strcasscount = "Select count(*) from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =1  and \n\t\t\t\t\t\t\t\t\t"+"";
_strcasscount = _strcasscount+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i));
if (Double.parseDouble(_dbviewer.ExecQuerySingleResult(_strcasscount))>0) { 
_dblcasscount = _querybydepartment(_ba,_dbviewer,"Select count(distinct(headmov.nmov)) as T,reparto from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =1 and \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+" group by reparto","1");
_dbltot = _querybydepartment(_ba,_dbviewer,"Select sum(importo) as T,reparto from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =1  and \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+" group by reparto","1");
if (_dblcasscount>0) { 
mostCurrent._main._db.ExecNonQuery("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(50+"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+",'Non Fiscale C."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"',"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dblcasscount))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbltot))+")");
 };
 };
 }
};
 // other non-fiscal sales per register, grouped by department
{
final int step376 = 1;
final int limit376 = (int) (9);
_i = (int) (1) ;
for (;(step376 > 0 && _i <= limit376) || (step376 < 0 && _i >= limit376) ;_i = ((int)(0 + _i + step376))  ) {
mostCurrent._main._cursorregistratori.setPosition((int) (_i-1));
if ((mostCurrent._main._v_numcassa).equals(BA.NumberToString(_i)) == anywheresoftware.b4a.keywords.Common.False && mostCurrent._main._cursorregistratori.GetInt("stato")==0) { 
if (true) continue;};
_strcasscount = "Select count(*) from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =1 and \n\t\t\t\t\t\t\t\t\t"+"";
_strcasscount = _strcasscount+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+" ";
if (Double.parseDouble(_dbviewer.ExecQuerySingleResult(_strcasscount))>0) { 
_dblcasscount = _querybydepartment(_ba,_dbviewer,"Select count(distinct(headmov.nmov)) as T,reparto from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =1   and \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"   group by reparto","0");
_dbltot = _querybydepartment(_ba,_dbviewer,"Select sum(importo) as T,reparto from venduto inner join headmov on headmov.nmov = venduto.nmov\n\t\t\t\t\t\t\t\t\t"+"where venduto.flgNF =1   and \n\t\t\t\t\t\t\t\t\t"+""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_sqltoparse))+" and headmov.cassa="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"   group by reparto","0");
if (_dblcasscount>0) { 
mostCurrent._main._db.ExecNonQuery("Insert into TmpFinanziario (codice,descrizione,qta,importo) values(60+"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+",'Altro C."+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_i))+"',"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dblcasscount))+","+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_dbltot))+")");
 };
 };
 }
};
return "";
}
}

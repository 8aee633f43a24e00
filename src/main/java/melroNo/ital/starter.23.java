/*
 * Turns the filter parameters of an HTTP request into a SQL where clause and a readable filter
 * caption. It then runs one of six grouped sales queries through the dbutil helper and returns the
 * caller's HTML with the result table and a footer appended. The static mostCurrent instance
 * supplies the database handle and shop name from its main form, the query helper and the error
 * logger, so it must be set before _stampe runs. The clause and the caption are built in step,
 * each piece ending in a separator that is trimmed once at the end.
 */
package melroNo.ital;
import android.app.Service;
import android.text.TextUtils;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Servlet;

public class starter extends Service{
    /**
     * Static so that the static _stampe can reach the instance's main form, dbutil and mod1
     * objects; every query branch dereferences it.
     */
    static starter mostCurrent;
	public static BA processBA;
	/**
	 * Spliced unescaped into the sum(...) column of the reparto and IVA queries, so it must hold a
	 * valid column expression.
	 */
	public static String _passphrase = "";


public main mainForm = null;

	public mod1 dialogModule = null;

	public dbutil dbUtil = null;
	

	
	// Builds the HTML report of the given type, filtered by the request's parameters.
	public static String _stampe(Servlet.ServletRequestWrapper _req,String _resp,String _tipo,String _addebitaincarico,String _stampafiscale)throws Exception{
// _paso collects SQL conditions, each ending in "and "; _pasw collects the matching caption
// pieces, each ending in " - ".
String _datada = "";
String _dataa = "";
String _repa = "";
String _mova = "";
String _fama = "";
String _codarta = "";
String _clientea = "";
String _operatorea = "";
String _paso = "";
String _pasw = "";
_datada = "";
_dataa = "";
_datada = _req.GetParameter("dadata");
_dataa = _req.GetParameter("adata");
_repa = _req.GetParameter("reparto");
_mova = _req.GetParameter("movimento");
_fama = _req.GetParameter("documento");
_codarta = _req.GetParameter("articolo");
_clientea = _req.GetParameter("cliente");
_operatorea = _req.GetParameter("operatore");
_paso = "";
_pasw = "";
// Dates are read as dd/mm/yyyy: characters 7–10 become the year, 4–5 the month and 1–2 the day.
// That gives a yyyy-mm-dd range from midnight of the first day to 23:59:59 of the last; unless
// both dates are exactly ten characters, the date filter is skipped.
if (_datada.length()==10 && _dataa.length()==10) { 
_paso = "datam3 > '"+_datada.substring((int) (6),(int) (10)).replace("'","''")+"-"+_datada.substring((int) (3),(int) (5)).replace("'","''")+"-"+_datada.substring((int) (0),(int) (2)).replace("'","''")+" 00:00:00' and datam3 < '"+_dataa.substring((int) (6),(int) (10)).replace("'","''")+"-"+_dataa.substring((int) (3),(int) (5)).replace("'","''")+"-"+_dataa.substring((int) (0),(int) (2)).replace("'","''")+" 23:59:59' and ";
_pasw = " Data compresa tra "+TextUtils.htmlEncode(_datada)+" e "+TextUtils.htmlEncode(_dataa)+" - ";
 };
// Numeric filters are inserted without quotes. Each is accepted only when IsNumber passes and its
// length is within the bound; other values are ignored rather than rejected.
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici")) && _repa.length()>0 && _repa.length()<3 && anywheresoftware.b4a.keywords.Common.IsNumber(_repa)) { 
_paso = _paso+"reparto ="+_repa+" and ";
_pasw = _pasw+" reparto = "+_repa+" - ";
 };
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici") || _tipo.equals("PagamentiStorici") || _tipo.equals("ClientiStorici") || _tipo.equals("OperatoriStorici")) && _mova.length()>0 && _mova.length()<10 && anywheresoftware.b4a.keywords.Common.IsNumber(_mova)) { 
_paso = _paso+"nmov ="+_mova+" and ";
_pasw = _pasw+" Movimento num. "+_mova+" - ";
 };
// Every type except PagamentiStorici is restricted to causale 'sc'. This adds to _paso but not to
// _pasw, so these types always pass the at-least-one-filter check below.
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici") || _tipo.equals("ClientiStorici") || _tipo.equals("OperatoriStorici"))) { 
_paso = _paso+" causale ='sc' and ";
// Documento is a one-letter code that chooses which flgNF/nfat/nric combination to keep; any other
// letter or length adds no document filter.
if (_fama.length()==1) { 
if ((_fama).equals("S")) { 
_paso = _paso+"venduto.flgNF =0 and nfat =0 and nric =0 and ";
_pasw = _pasw+" Documenti = Scontrini - ";
 };
if ((_fama).equals("F")) { 
_paso = _paso+"  nfat >0 and ";
_pasw = _pasw+" Documenti = Fatture - ";
 };
if ((_fama).equals("N")) { 
_paso = _paso+"venduto.flgNF =1 and nfat =0 and nric =0 and ";
_pasw = _pasw+" Documenti = Altro - ";
 };
if ((_fama).equals("R")) { 
_paso = _paso+" nric >0 AND ";
_pasw = _pasw+" Documenti = Ricevute - ";
 };
if ((_fama).equals("B")) { 
_paso = _paso+"not(venduto.flgNF =1 and nfat =0 and nric =0) and ";
_pasw = _pasw+" Documenti = Scontrino,Fattura,Ricevuta - ";
 };
 };
 };
// The article code is text, so it is quoted with its single quotes doubled, while the caption copy
// is HTML-encoded.
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici")) && _codarta.length()>0 && _codarta.length()<=20) { 
_paso = _paso+"venduto.codint ='"+_codarta.replace("'","''")+"' and ";
_pasw = _pasw+" Codice Articolo = "+TextUtils.htmlEncode(_codarta)+" - ";
 };
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici") || _tipo.equals("ClientiStorici") || _tipo.equals("OperatoriStorici")) && _clientea.length()>0 && _clientea.length()<=20 && anywheresoftware.b4a.keywords.Common.IsNumber(_clientea)) { 
_paso = _paso+"venduto.cliente ="+_clientea+" and ";
_pasw = _pasw+" Codice cliente = "+_clientea+" - ";
 };
if ((_tipo.equals("RepartiStorici") || _tipo.equals("ArticoliStorici") || _tipo.equals("IvaStorici")) && _operatorea.length()>0 && _operatorea.length()<=2 && anywheresoftware.b4a.keywords.Common.IsNumber(_operatorea)) { 
// The operator is matched through a subquery on headmov by movement number, because the rows
// filtered here come from venduto.
_paso = _paso+"(Select count(*) from headmov where headmov.nmov = venduto.nmov AND Operatore ="+_operatorea+") >0 AND ";
_pasw = _pasw+" Operatore = "+_operatorea+" - ";
 };
// Strip the trailing "and " / " - " separators
if (_paso.length()>4) { 
_paso = _paso.substring((int) (0),(int) (_paso.length()-4));
_pasw = _pasw.substring((int) (0),(int) (_pasw.length()-3));
 }else {
_resp = _resp+"<DIV align=center><B><font size='6' color='red'>E' necessairo applicare almeno un filtro ...</font></B></DIV>";
return _resp;
 };
if (_paso.equals("")) { 
_resp = _resp+"<DIV align=center><B><font size='6' color='red'> è necessario passare un filtro a questa stampa ...</font></B></DIV>";
return _resp;
 };
// BA.switchObjectToInt maps _tipo to its index in the list; an unknown type matches no case and
// gets only the footer.
try { switch (BA.switchObjectToInt(_tipo,"RepartiStorici","ArticoliStorici","IvaStorici","PagamentiStorici","ClientiStorici","OperatoriStorici")) {
case 0:
// The last two arguments pass _addebitaincarico and _stampafiscale, each joined to the same
// filter, so the helper evaluates them under the report's conditions.
_resp = _resp+mostCurrent.dbUtil._executehtml(processBA,mostCurrent.mainForm._sqldb,"Select  reparto as Codice,max(reparti.descrizione) as descrizione,sum("+_passphrase+") As Qta,sum(importo) as Importo ,sum(prezzov*qta) - sum(importo) as Sconto  from Venduto inner join reparti on reparti.codice = venduto.reparto  where sospeso =0 and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg' and "+_paso+" group by reparto order by reparto ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 1:
_resp = _resp+mostCurrent.dbUtil._executehtml(processBA,mostCurrent.mainForm._sqldb,"Select codint as Codice,descrizione,sum(qta) As qta,sum(importo+importo2) as importo,sum(prezzov*qta) - sum(importo) as sconto from Venduto  where sospeso =0 and brep = 0  and lower(substr(venduto.codint,1,3))<>'mnu' and lower(substr(venduto.codint,1,3))<>'msg' And lower(substr(venduto.codice,1,2))<>'vv' and "+_paso+"  group by codint,descrizione order by Qta desc limit 1000 ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 2:
_resp = _resp+mostCurrent.dbUtil._executehtml(processBA,mostCurrent.mainForm._sqldb,"Select  iva as Codice,max(iva.descrizione) as descrizione,sum("+_passphrase+") As Qta,sum(importo) as Importo ,sum(prezzov*qta) - sum(importo) as Sconto  from Venduto inner join iva on iva.codice = venduto.iva  where sospeso =0  and lower(substr(venduto.codint,1,3))<>'mnu'  and lower(substr(venduto.codint,1,3))<>'msg' and "+_paso+"  group by iva order by iva ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 3:
_resp = _resp+mostCurrent.dbUtil._executehtml(processBA,mostCurrent.mainForm._sqldb,"Select  Codice,max(descrizione) as descrizione,sum(qta) As Qta,sum(importo) as Importo  from CausaliPagamenti  where sospeso =0  and "+_paso+"   group by codice order by codice",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 4:
// Client and operator reports read headmov instead of venduto, so the venduto. prefixes added
// above are rewritten to headmov. before the query runs.
_paso = _paso.replace("venduto.","headmov.");
_resp = _resp+mostCurrent.dbUtil._executehtml(processBA,mostCurrent.mainForm._sqldb,"Select  cliente as Codice,max(clides) as descrizione,count(*) As Qta,sum(totale) as Importo  from headmov  where sospeso =0  and "+_paso+"   group by codice order by codice ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
case 5:
_paso = _paso.replace("venduto.","headmov.");
_resp = _resp+mostCurrent.dbUtil._executehtml(processBA,mostCurrent.mainForm._sqldb,"Select  operatore as Codice,opdes as descrizione,count(*) As Qta,sum(totale) as Importo  from headmov  where sospeso =0   and "+_paso+" group by codice,opdes order by codice ",(String[])(anywheresoftware.b4a.keywords.Common.Null),(int) (0),anywheresoftware.b4a.keywords.Common.False,(int) (3),(int) (4),(int) (-1),_addebitaincarico+" and "+_paso,_stampafiscale+" and "+_paso);
 break;
}
;
// The footer template is read from the assets file FootStampe. Its %...% placeholders are then
// filled with the caption, the shop name from the main form, the report title and _pagetick.
_resp = _resp+anywheresoftware.b4a.keywords.Common.File.GetText(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"FootStampe");
// Only the article report gets a descriptive title noting its 1000-row limit; the others show the
// raw type name.
if ((_tipo).equals("ArticoliStorici")) { 
_resp = _resp.replace("%FILTRO%",_pasw).replace("%NOMENEGOZIO%",mostCurrent.mainForm._v_mdesmittente).replace("%NOMERAPPORTO%","Articoli Storici più venduti (massimo 1000 righe)").replace("%TICK%",_pagetick);
 }else {
_resp = _resp.replace("%FILTRO%",_pasw).replace("%NOMENEGOZIO%",mostCurrent.mainForm._v_mdesmittente).replace("%NOMERAPPORTO%",_tipo).replace("%TICK%",_pagetick);
 };
 } 
       catch (Exception e) {
			// Errors from the query or the footer are recorded on processBA and logged through
			// mod1, and whatever HTML was built so far is still returned.
			processBA.setLastException(e);
mostCurrent.dialogModule._writeerrorlog(processBA,anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
return _resp;
}
}

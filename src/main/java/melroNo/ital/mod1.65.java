package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {

private static mod1 mostCurrent = new mod1();
public static String currentSubName = "";

public static String  _stampamessaggisunf(BA ba,long _nummov,ckprinter _stampante,int _ntavolo,String _nomecli,SQL.CursorWrapper _cliname,long _iddatabasecli,boolean _redemption,double _vpuntiprecstampa,int _puntiriscattati,double _vricarica,double _vsaldoatt,double _importo,boolean _printcontact,int _vpuntimerce,double _prepscontrini) throws Exception{
currentSubName = "Public Sub StampaMessaggisuNF ";
try {
// header line: operator, movement and register number
String _testatainfo = ("Op."+BA.NumberToString(mostCurrent.mainModule._operatore));
if (_nummov>0) { 
// With v_azzeradati the movement is shown as letters after the operator; otherwise the header
// reads like "M.15Op.3", with no separator.
_testatainfo = (((mostCurrent.mainModule._v_azzeradati)?("Op."+BA.NumberToString(mostCurrent.mainModule._operatore)+" CK:"+_numbertoletters(ba,_nummov)):("M."+BA.NumberToString(_nummov)+_testatainfo)));};
// The register number is added when the terminal is centralized or when receipts or tickets are
// disabled.
if ((mostCurrent.mainModule._v_attivaterminale && mostCurrent.mainModule._v_centralizza) || (mostCurrent.mainModule.receiptDisabled || mostCurrent.mainModule.ticketDisabled)) { 
_testatainfo = _testatainfo+" C."+mostCurrent.mainModule._v_numcassa;};
_stampante._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
// Header lines are padded out to 36 characters.
_stampante._doc_testostampa(_testatainfo+mostCurrent.modfunstrModule._columnpadding(ba,(int) (36-mostCurrent.modfunstrModule._textlength(ba,_testatainfo))));
if (_ntavolo>0) { 
String _stavolo = _gettablelabel(ba,_ntavolo);
_stampante._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
_stampante._doc_testostampa(_stavolo+mostCurrent.modfunstrModule._columnpadding(ba,(int) (36-mostCurrent.modfunstrModule._textlength(ba,_stavolo))));
if (mostCurrent.mainModule._v_stampasala) { 
// room description of the table
String _stable = mostCurrent.mainModule._database.ExecQuerySingleResult("select descrizione from Despagine inner join pagine on pagine.pagina = despagine.codice where pagine.tipo =9 AND valore = "+BA.NumberToString(_ntavolo)+" limit 1");
// The lookup yields null when the table has no room page, and then no room line is printed.
if (anywheresoftware.b4a.keywords.Common.Not(_stable== null)) { 
_stampante._doc_testostampa(_stable+mostCurrent.modfunstrModule._columnpadding(ba,(int) (36-mostCurrent.modfunstrModule._textlength(ba,_stable))));};
 };
 };
// Needs a non-blank card name and an initialized cursor. The GetString calls below assume the
// cursor is already positioned on a row.
if (_nomecli.equals("")==anywheresoftware.b4a.keywords.Common.False && _cliname.IsInitialized()==anywheresoftware.b4a.keywords.Common.True) { 
_stampante._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
if (mostCurrent.mainModule._v_stampanomecli>0) { 
// customer card block
_stampante._doc_testostampa("******************************");
_stampante._doc_testostampa("Tess. "+_nomecli);
if (anywheresoftware.b4a.keywords.Common.Not(_isemptyvalue(ba,(Object)(_cliname.GetString("descrizione"))))) { 
_stampante._doc_testostampa(_cliname.GetString("descrizione").trim());};
// Address, phone and tax codes are printed only when printcontact is false.
if (anywheresoftware.b4a.keywords.Common.Not(_printcontact)) { 
if (_isemptyvalue(ba,(Object)(_cliname.GetString("via")))==anywheresoftware.b4a.keywords.Common.False) { 
_stampante._doc_testostampa(_cliname.GetString("via").trim());};
String _cc = "";
if (_isemptyvalue(ba,(Object)(_cliname.GetString("cap")))==anywheresoftware.b4a.keywords.Common.False) { 
_cc = _cliname.GetString("cap").trim()+" ";};
if (_isemptyvalue(ba,(Object)(_cliname.GetString("citta")))==anywheresoftware.b4a.keywords.Common.False) { 
_cc = _cc+_cliname.GetString("citta").trim()+" ";};
if (_isemptyvalue(ba,(Object)(_cliname.GetString("provincia")))==anywheresoftware.b4a.keywords.Common.False) { 
_cc = _cc+_cliname.GetString("provincia").trim()+" ";};
if (_isemptyvalue(ba,(Object)(_cc))==anywheresoftware.b4a.keywords.Common.False) { 
_stampante._doc_testostampa(_cc);};
if (_isemptyvalue(ba,(Object)(_cliname.GetString("telefono")))==anywheresoftware.b4a.keywords.Common.False) { 
_stampante._doc_testostampa("Tel. "+_cliname.GetString("telefono").trim());};
if (_isemptyvalue(ba,(Object)(_cliname.GetString("piva")))==anywheresoftware.b4a.keywords.Common.False) { 
_stampante._doc_testostampa("P.IVA: "+_cliname.GetString("piva").trim());};
if (_isemptyvalue(ba,(Object)(_cliname.GetString("codf")))==anywheresoftware.b4a.keywords.Common.False) { 
_stampante._doc_testostampa("C.F.: "+_cliname.GetString("codf").trim());};
 };
_stampante._doc_testostampa("******************************");
 };
// Returns after the header and card block are already printed, so a customer with no points
// balance gets neither the points nor the prepaid summary.
if ((_iddatabasecli!=0 && mostCurrent.mainModule._pointsbalance<=0)) { 
return "";};
if (_nummov>0 && anywheresoftware.b4a.keywords.Common.Not(_printcontact)) { 
_stampante._doc_testostile(anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.False,"");
if (_cliname.GetInt("abpunti")==1 && anywheresoftware.b4a.keywords.Common.Not(_redemption)) { 
// loyalty points summary
String _sacquistotxt = BA.NumberToString(_puntiriscattati);
// Amount eligible for points, truncated toward zero by the int cast: 25.80 - 10.00 - 5.00 gives
// 10.
int _impprimastampa = (int) (_vsaldoatt-_vpuntiprecstampa-_prepscontrini);
if (_cliname.GetInt("abprep")==1) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._prepaidmode && mostCurrent.mainModule._v_centralizza && mostCurrent.mainModule._prepaidonserver)) { 
// prepaid top-ups of this movement earn no points
_impprimastampa = (int) (_impprimastampa-(double)(Double.parseDouble(mostCurrent.mainModule._database.ExecQuerySingleResult("select case when sum(importo) is null then 0 else sum(importo) end from Venduto where codint='ric' and nmov = "+BA.NumberToString(_nummov)))));};
 };
// Points are whole blocks of v_ognoeuro multiplied by v_xpunti, e.g. 23 / 10 gives 2 blocks, times
// 2 is 4 points. Either setting at zero gives 0, which also avoids dividing by zero. A negative
// amount truncates toward zero, so -23 gives -4.
int _spunti = (int) (((mostCurrent.mainModule._v_xpunti!=0 && mostCurrent.mainModule._v_ognoeuro!=0)?(int) ((double)(_impprimastampa)/(double)mostCurrent.mainModule._v_ognoeuro)*mostCurrent.mainModule._v_xpunti:0));
String _sacquisto = BA.NumberToString(_spunti);
// Redeemed points come in negative (see the RITIRO PREMIO check), so adding them lowers the total.
// A non-numeric "punti" makes parseDouble throw, which ends up in the catch below.
String _sattuale = BA.NumberToString(Double.parseDouble(_cliname.GetString("punti"))+_spunti+_puntiriscattati+_vpuntimerce);
_stampante._doc_testostampa(mostCurrent.mainModule._footerline+mostCurrent.modfunstrModule._columnpadding(ba,(int) (36-mostCurrent.modfunstrModule._textlength(ba,mostCurrent.mainModule._footerline))));
if (_puntiriscattati<0) { 
// Each label plus its value field totals 32 characters (13+19, 14+18, 11+21), so the values line
// up.
_stampante._doc_testostampa("RITIRO PREMIO"+mostCurrent.modfunstrModule._padtowidth(ba,(mostCurrent.modfunstrModule._columnpadding(ba,(int) (19))+_sacquistotxt),(long) (19)));};
if (_vpuntimerce>0) { 
_stampante._doc_testostampa("PUNTI ARTICOLO"+mostCurrent.modfunstrModule._padtowidth(ba,(mostCurrent.modfunstrModule._columnpadding(ba,(int) (18))+BA.NumberToString(_vpuntimerce)),(long) (18)));};
_stampante._doc_testostampa("PUNTI SPESA"+mostCurrent.modfunstrModule._padtowidth(ba,(mostCurrent.modfunstrModule._columnpadding(ba,(int) (21))+_sacquisto),(long) (21)));
_stampante._doc_testostampa("PUNTI PREC."+mostCurrent.modfunstrModule._padtowidth(ba,(mostCurrent.modfunstrModule._columnpadding(ba,(int) (21))+_cliname.GetString("punti")),(long) (21)));
_stampante._doc_testostampa("PUNTI ATT. "+mostCurrent.modfunstrModule._padtowidth(ba,(mostCurrent.modfunstrModule._columnpadding(ba,(int) (21))+_sattuale),(long) (21)));
_stampante._doc_testostampa(mostCurrent.mainModule._footerline);
 }else if(_cliname.GetInt("abpunti")==1 && _redemption) { 
_stampante._doc_testostampa(mostCurrent.mainModule._footerline);
_stampante._doc_testostampa("TERMINALE TEMPORANEAMENTE");
_stampante._doc_testostampa("OFFLINE");
_stampante._doc_testostampa(mostCurrent.mainModule._footerline);
 };
if (_cliname.GetInt("abprep")==1 && anywheresoftware.b4a.keywords.Common.Not(mostCurrent.mainModule._prepaidmode && mostCurrent.mainModule._v_centralizza && mostCurrent.mainModule._prepaidonserver)) { 
// prepaid balance summary
String _sricarica = anywheresoftware.b4a.keywords.Common.NumberFormat2(_vricarica,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
// Balance before this sale, rounded to cents. It is forced to 0 only when it went negative while
// the top-up exceeded a positive current balance.
double _vsall = anywheresoftware.b4a.keywords.Common.Round2(_vsaldoatt-_vricarica+_importo,(int) (2));
if (_vsall<0 && _vsaldoatt>0 && _vricarica>_vsaldoatt) { 
_vsall = (double) (0);};
String _vsprec = anywheresoftware.b4a.keywords.Common.NumberFormat2(_cliname.GetDouble("prep"),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
// New balance is stored prep minus vsall plus the top-up: 50.00 - 25.00 + 10.00 prints 35.00.
String _vsalat = anywheresoftware.b4a.keywords.Common.NumberFormat2(anywheresoftware.b4a.keywords.Common.Round2(_cliname
                    .GetDouble("prep")-_vsall+_vricarica,(int) (2)),(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_stampante._doc_testostampa(mostCurrent.mainModule._footerline);
if (_vricarica>0) { 
_stampante._doc_testostampa("RICARICA     "+mostCurrent.modfunstrModule._padtowidth(ba,(mostCurrent.modfunstrModule._columnpadding(ba,(int) (19))+_sricarica),(long) (19)));};
_stampante._doc_testostampa("SALDO PREC."+mostCurrent.modfunstrModule._padtowidth(ba,(mostCurrent.modfunstrModule._columnpadding(ba,(int) (21))+_vsprec),(long) (21)));
_stampante._doc_testostampa("SALDO ATT. "+mostCurrent.modfunstrModule._padtowidth(ba,(mostCurrent.modfunstrModule._columnpadding(ba,(int) (21))+_vsalat),(long) (21)));
_stampante._doc_testostampa(mostCurrent.mainModule._footerline);
 };
 };
 };
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
_showerror(ba,anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage());
 };
return "";
}
}

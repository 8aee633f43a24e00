package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

public class mod1 {
private static mod1 mostCurrent = new mod1();

public static String _currentSubName = "";

// Appends one tab-separated "vend" row; decimal values get "." as separator
public static String _appendVendRow(BA ba,StringBuilderWrapper _v_riga,Map _v_mvisual) throws Exception{
_v_riga.Append("vend\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("codice"))+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("descrizione"))+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("brep"))+"\t");
_tempString = BA.ObjectToString(_v_mvisual.Get("qta"));
_v_riga.Append(_tempString.replace(",",".")+"\t");
_tempString = BA.ObjectToString(_v_mvisual.Get("prezzov"));
_v_riga.Append(_tempString.replace(",",".")+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("reparto"))+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("aliquota2"))+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("iva"))+"\t");
_tempString = BA.ObjectToString(_v_mvisual.Get("importo"));
_v_riga.Append(_tempString.replace(",",".")+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("codint"))+"\t");
_tempString = BA.ObjectToString(_v_mvisual.Get("scop"));
_v_riga.Append(_tempString.replace(",",".")+"\t");
_tempString = BA.ObjectToString(_v_mvisual.Get("scov"));
_v_riga.Append(_tempString.replace(",",".")+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("flgNF"))+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("nmov"))+"\t");
_v_riga.Append(BA.ObjectToString(_v_mvisual.Get("TipoSconto"))+"\n");
return "";
}
// Copies the table's rows that are not yet queued for printing into daStampare
public static String _insertStampaRows(BA ba,String _v_parametri,String _v_table,String _where,int _v_tav,long _v_movimento,String _v_codtipostampa) throws Exception{
List _myarray = new List();
_myarray.Initialize();
Map _salva = new Map();
SQL.CursorWrapper _v_cur = new SQL.CursorWrapper();
// Only rows of table number _v_tav are read.
_v_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_v_cur, mostCurrent._main._sqldb.ExecQuery("select * from "+_v_table+" "+_where.replace(" and "," where ")+" and tavolo = "+BA.NumberToString(_v_tav)));
if (_v_cur.getRowCount()>0) { 
// The header row is written whenever the table has rows, even if all of them turn out to be queued
// already.
mostCurrent._main._sqldb.ExecNonQuery2("insert into HeaddaStampare(codstampa,id,nmov) values("+_v_codtipostampa+",?,?)",Common.ArrayToList(new Object[]{_v_parametri,_v_movimento}));
boolean _v_flag = false;
_myarray.Clear();
final int limit = _v_cur.getRowCount()-1;
int _v_op = 0;
for (int _v_z = 0;_v_z <= limit ;_v_z++) {
_v_cur.setPosition(_v_z);
// A row whose idRiga is already in daStampare for this id is skipped, so calling this again does
// not queue it twice.
if (mostCurrent._main._sqldb.ExecQuerySingleResult2("Select count(*) from daStampare  where id = ? and idRiga = ?",new String[]{_v_parametri,_v_cur.GetString("idRiga")}).equals(BA.NumberToString(0))) { 
// Initialize gives each row its own map, so the list entries do not share one object.
_salva.Initialize();
// the operator is read once, for the first row to be queued
if (_v_op==0) { 
// The single result comes back as text, so it is parsed as a double and cast, e.g. "3.0" becomes
// 3. An operator of 0 is looked up again for the next row.
_v_op = (int)(Double.parseDouble(mostCurrent._main._sqldb.ExecQuerySingleResult("select operatore from headmov where nmov = "+BA.NumberToString(_v_movimento))));
 };
_salva.Put("codice",_v_cur.GetString("codice"));
_salva.Put("descrizione",_v_cur.GetString("descrizione"));
_salva.Put("qta",_v_cur.GetDouble("qta"));
_salva.Put("tavolo",_v_tav);
_salva.Put("totcre",_v_cur.GetString("totcre"));
_salva.Put("codint",_v_cur.GetString("codint"));
_salva.Put("idRiga",_v_cur.GetString("idRiga"));
_salva.Put("reparto",_v_cur.GetInt("reparto"));
_salva.Put("matricola",mostCurrent._main._v_numcassa);
_salva.Put("id",_v_parametri);
// The turno value is read only when shifts are enabled.
if (mostCurrent._main._v_turni) { 
_salva.Put("turno",_v_cur.GetInt("turno"));
 };
_salva.Put("operatore",_v_op);
_salva.Put("ingredientisunf",_v_cur.GetInt("ingredientisunf"));
_myarray.Add(_salva.getObject());
_v_flag = true;
 };
 }
// The batch insert runs only when at least one row was added.
if (_v_flag) { 
mostCurrent._dbutil._insertRows(ba,mostCurrent._main._sqldb,"daStampare",_myarray);
 };
 };
_v_cur.Close();
return "";
}
public static String _gestisciTelefonata(BA ba,String _n_tel,boolean _b_dater) throws Exception{
_currentSubName = "Sub GestisciTelefonata(NTel As String,bDaTelefonata As Boolean)";
try {
String _codice = "";
String _descrizione = "";
String _citta = "";
// A hidden number skips the client lookup, so a ring from it is logged with empty client fields.
if (!_n_tel.equals("Numero Nascosto")) { 
if (Double.parseDouble(mostCurrent._main._sqldb.ExecQuerySingleResult2("select count(*) from clienti where telefono = ? or fax = ?",new String[]{_n_tel,_n_tel}))>0) { 
// If several clients share the number, the first row returned is used.
_codice = mostCurrent._main._sqldb.ExecQuerySingleResult2("select codice from clienti where telefono = ? or fax = ? limit 1",new String[]{_n_tel,_n_tel});
// a ring from a client waiting for activation (fax = '_w_') activates that client
if (_b_dater) { 
// The activation path logs the ring itself and returns before the address is built.
if (Double.parseDouble(mostCurrent._main._sqldb.ExecQuerySingleResult2("select count(*) from clienti where telefono = ? and fax ='_w_' and attivo=0",new String[]{_n_tel}))>0) { 
_descrizione = mostCurrent._main._sqldb.ExecQuerySingleResult2("select descrizione from clienti where codice = ?",new String[]{_codice});
String _data = DateTime.Date(_getAdjustedNow(ba));
mostCurrent._main._sqldb.ExecNonQuery2("insert into telefonate(data,telefono,cliente,descliente) values(?,?,?,?)",Common.ArrayToList(new Object[]{_toIsoDateTime(ba,_data+" "+DateTime.Time(_getAdjustedNow(ba))),_n_tel,_codice,_descrizione}));
mostCurrent._main._sqldb.ExecNonQuery2("update clienti set attivo=1,fax='' where codice = ?",Common.ArrayToList(new Object[]{_codice}));
Common.CallSubNew3(ba.processBA == null ? ba : ba.processBA,mostCurrent._rpidevice.getObject(),"SendCMD",_codice,"AttivaCli");
return "";
 };
 };
 };
 };
if (!_codice.equals("")) { 
SQL.CursorWrapper _wcur = new SQL.CursorWrapper();
_wcur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(_wcur, mostCurrent._main._sqldb.ExecQuery2("select descrizione,via,citta from clienti where codice = ?",new String[]{_codice}));
if (_wcur.getRowCount()>0) { 
_wcur.setPosition(0);
_descrizione = _wcur.GetString("descrizione");
// With via "Roma 1" and citta "Pisa" this gives " (Roma 1 Pisa).", and with only citta it gives "
// ( Pisa).".
if (!_wcur.GetString("via").equals("")) { 
_citta = _wcur.GetString("via");};
if (!_wcur.GetString("citta").equals("")) { 
_citta = _citta+" "+_wcur.GetString("citta");};
if (!_citta.equals("")) { 
_citta = " ("+_citta+").";};
 };
_wcur.Close();
 };
// only a ring is logged in telefonate
if (_b_dater) { 
String _data = DateTime.Date(_getAdjustedNow(ba));
mostCurrent._main._sqldb.ExecNonQuery2("insert into telefonate(data,telefono,cliente,descliente) values(?,?,?,?)",Common.ArrayToList(new Object[]{_toIsoDateTime(ba,_data+" "+DateTime.Time(_getAdjustedNow(ba))),_n_tel,_codice,_descrizione}));
 };
 } 
       catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any failure is only logged, and the sub still returns "".
_writeErrorLog(ba,Common.LastException(ba).getMessage());
 };
return "";
}
}

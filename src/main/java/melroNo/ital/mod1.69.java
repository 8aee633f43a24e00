package melroNo.ital;

import anywheresoftware.b4a.BA;

import com.maximus.id.id;

public class mod1 {
	private static mod1 mostCurrent = new mod1();
    /**
     * Pastes the key held by _cursore onto the key at _riga/_colonna of the current page; the
     * "Copia ..." settings decide which columns are copied. Returns true only after the pagine row
     * is updated; a cancelled dialog, an out-of-range value or an empty list returns false and
     * writes nothing.
     */
    public static boolean _incollatasto(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.collections.Map _impostazioni,anywheresoftware.b4a.sql.SQL.CursorWrapper _cursore,String _riga,String _colonna,anywheresoftware.b4a.objects.ButtonWrapper _tasto) throws Exception{
double _dimensione = 0;
int _choice = 0;
String _nomedelfile = "";
String _textkey = "";
String _txtaggiornatasto = "";
String _tagvalue = "0";
String _importo = "";
anywheresoftware.b4a.agraham.dialogs.InputDialog _id = null;
boolean _result = false;
int _returnchoice = 0;
anywheresoftware.b4a.objects.collections.List _iconlist = null;
anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog _nd = null;
anywheresoftware.b4a.objects.collections.List _protocollo = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _x = null;
int _k = 0;
int _i = 0;
String _bb = "";
String _xtasto = "";
int _reparto = 0;
anywheresoftware.b4a.BA _xsource = null;
boolean _vai = false;
_id = new anywheresoftware.b4a.agraham.dialogs.InputDialog();
_result = anywheresoftware.b4a.keywords.Common.False;
// Nothing happens unless the settings are ready and the copied key's cursor is initialized and has
// a row.
if (_settingsready(_ba,_impostazioni) && _cursore.IsInitialized()==anywheresoftware.b4a.keywords.Common.True && _cursore.getRowCount()>0) { 
_textkey = "";
_nomedelfile = "";
_tagvalue = "0";
// The type-specific dialogs run and the button tag is rewritten only when the function itself is
// copied.
if (BA.ObjectToBoolean(_impostazioni.Get((Object)("Copia la funzione")))) { 
switch (BA.switchObjectToInt(_cursore.GetString("tipo"),BA.NumberToString(main._t_tastierino),BA.NumberToString(main._t_funzione),BA.NumberToString(main._t_pagamento),BA.NumberToString(main._t_reparto),BA.NumberToString(main._t_pagina),BA.NumberToString(main._t_plu))) {
case 0:
_protocollo = new anywheresoftware.b4a.objects.collections.List();
_protocollo.Initialize();
_protocollo.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"1","2","3","4","5","6","7","8","9","0","00","C",",","X"}));
new id();
_choice = id.InputList1(_protocollo,"Selezionare il valore del tasto:",_ba);
// Cancelling the list aborts the paste.
if (_choice<0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// The keypad key keeps the copied amount; only its label changes to the chosen symbol.
_txtaggiornatasto = ",importo = "+_cursore.GetString("importo").replace(",",".")+",valore = 0,tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_textkey = BA.ObjectToString(_protocollo.Get(_choice));
break;
case 1:
new id();
// groups and allergens keep their own function code, any other function is picked from the list
if (_cursore.GetString("valore").equals(BA.NumberToString(main._f_gruppo))) { 
_returnchoice = main._f_gruppo;
_textkey = "Gruppo";
 }else if(_cursore.GetString("valore").equals(BA.NumberToString(main._f_allergeni))) { 
_returnchoice = main._f_allergeni;
_textkey = "Allergeni e Tag";
 }else {
_choice = id.InputList1(main._functionlist,"Selezionare la funzione:",_ba);
if (_choice<0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
// The function code is looked up from the name shown in the list.
_returnchoice = (int) (Double.parseDouble(_getfunzionestring(_ba,main._t_funzione,BA.ObjectToString(main._functionlist.Get(_choice)))));
_textkey = BA.ObjectToString(main._functionlist.Get(_choice));
 };
_tagvalue = BA.NumberToString(_returnchoice);
// Functions not listed here keep the copied amount with the new function code.
switch (BA.switchObjectToInt(_returnchoice,main._f_maggiorazione,main._f_scontototale,main._f_abbuono,main._f_modificatore,main._f_messaggio,main._f_gruppo,main._f_allergeni)) {
case 0:
_id.setInputType(anywheresoftware.b4a.keywords.Common.InputTypeNumbers);
_id.setInput("");
_id.setHint("% Maggiorazione");
_id.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
_id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
// True only when OK is pressed and the input is numeric.
_result = _id.Show("Indicare la % di Maggiorazione (0=Maggiorazione Libera)",main._defaultvalue,"Ok","Annulla","",_ba,main._appicon.getObject())==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && anywheresoftware.b4a.keywords.Common.IsNumber(_id.getInput());
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
_textkey = "Maggiorazione Totale";
_dimensione = Double.parseDouble(_id.getInput());
// Percentages outside 0..100 abort the paste; 0 means a free percentage, as the prompt says.
if (_dimensione>=0 && _dimensione<=100) { 
// Formatted without decimals, so only whole percentages are stored.
_importo = anywheresoftware.b4a.keywords.Common.NumberFormat2(_dimensione,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_textkey = "Maggiorazione Totale "+_importo+" Perc.";
_txtaggiornatasto = ", importo="+_importo.replace(",",".")+",valore = "+BA.NumberToString(_returnchoice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_result = anywheresoftware.b4a.keywords.Common.True;
 }else {
_txtaggiornatasto = "";
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
_txtaggiornatasto = "";
 };
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 1:
_id.setInputType(anywheresoftware.b4a.keywords.Common.InputTypeNumbers);
_id.setInput("");
_id.setHint("% Sconto");
_id.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
_id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
_result = _id.Show("Indicare la % di sconto (0=Sconto Libero)",main._defaultvalue,"Ok","Annulla","",_ba,main._appicon.getObject())==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && anywheresoftware.b4a.keywords.Common.IsNumber(_id.getInput());
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
_textkey = "Sconto Totale";
_dimensione = Double.parseDouble(_id.getInput());
if (_dimensione>=0 && _dimensione<=100) { 
_importo = anywheresoftware.b4a.keywords.Common.NumberFormat2(_dimensione,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_textkey = "Sconto Totale "+_importo+" Perc.";
_txtaggiornatasto = ", importo="+_importo.replace(",",".")+",valore = "+BA.NumberToString(_returnchoice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_result = anywheresoftware.b4a.keywords.Common.True;
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 2:
_id.setInputType(anywheresoftware.b4a.keywords.Common.InputTypeDecimalNumbers);
_id.setInput("");
_id.setHint("Valore Abbuono");
_id.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
_id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
_result = _id.Show("Indicare l'importo dell'abbouno (Max 500\u20ac -- 0= Libero)",main._defaultvalue,"Ok","Annulla","",_ba,main._appicon.getObject())==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && anywheresoftware.b4a.keywords.Common.IsNumber(_id.getInput());
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
_textkey = "Abbuono";
_dimensione = Double.parseDouble(_id.getInput());
// A discount amount is limited to 0..500 €.
if (_dimensione>=0 && _dimensione<=500) { 
_importo = anywheresoftware.b4a.keywords.Common.NumberFormat2(_dimensione,(int) (1),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.False);
_textkey = "Abbuono "+_importo+" \u20ac";
_txtaggiornatasto = ", importo="+_importo.replace(",",".")+",valore = "+BA.NumberToString(_returnchoice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_result = anywheresoftware.b4a.keywords.Common.True;
 }else {
_result = anywheresoftware.b4a.keywords.Common.False;
 };
 };
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 3:
_nd = new anywheresoftware.b4a.agraham.dialogs.InputDialog.NumberDialog();
_nd.setDigits((int) (4));
_nd.setNumber((int) (0));
_nd.setDecimal((int) (0));
_nd.setShowSign(anywheresoftware.b4a.keywords.Common.True);
// The change must be a signed whole percentage from -100 to 100.
_result = _nd.Show("Indicare la variazione %(in positivo o in negativo) della quantit\u00e0","Ok","Annulla","",_ba,main._appicon.getObject())==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && _nd.getNumber()>=-100 && _nd.getNumber()<=100;
if (_result==anywheresoftware.b4a.keywords.Common.True) { 
_txtaggiornatasto = ", importo="+BA.NumberToString(_nd.getNumber())+",valore = "+BA.NumberToString(_returnchoice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_result = anywheresoftware.b4a.keywords.Common.True;
 };
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 4:
_protocollo = new anywheresoftware.b4a.objects.collections.List();
_protocollo.Initialize();
_x = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
// Messages are anagra rows for internal use whose code starts with "msg" in any case.
_x = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main._database.ExecQuery("Select codint,descrizione from anagra where flgusointerno = 1 and lower(substr(codint,1,3))='msg' order by codint"));
if (_x.getRowCount()>0) { 
{
final int step105 = 1;
final int limit105 = (int) (_x.getRowCount()-1);
_k = (int) (0) ;
for (;_k <= limit105 ;_k = _k + step105 ) {
_x.setPosition(_k);
_protocollo.Add((Object)(_x.GetString("descrizione")));
 }
};
 };
_x.Close();
// With no messages to offer, the paste stops.
if (_protocollo.getSize()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
new id();
_choice = id.InputList1(_protocollo,"Selezionare il messaggio da inserire:",_ba);
if (_choice>=0) { 
// The list index is turned back into a code, so index 2 reads codint 'msg2'. This matches the
// shown list only when the codes run msg0, msg1, … in their sort order.
_textkey = main._database.ExecQuerySingleResult("select descrizione from anagra where codint = 'msg"+BA.NumberToString(_choice)+"'");
_txtaggiornatasto = ", importo="+BA.NumberToString(_choice)+",valore = "+BA.NumberToString(_returnchoice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_result = anywheresoftware.b4a.keywords.Common.True;
 };
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 5:
_protocollo = new anywheresoftware.b4a.objects.collections.List();
_protocollo.Initialize();
_x = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_x = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main._database.ExecQuery("Select codice,descrizione from gruppovar order by codice"));
if (_x.getRowCount()>0) { 
{
final int step127 = 1;
final int limit127 = (int) (_x.getRowCount()-1);
_k = (int) (0) ;
for (;_k <= limit127 ;_k = _k + step127 ) {
_x.setPosition(_k);
_protocollo.Add((Object)(_x.GetString("descrizione")));
 }
};
 };
if (_protocollo.getSize()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
new id();
_choice = id.InputList1(_protocollo,"Selezionare il gruppo da inserire:",_ba);
if (_choice>=0) { 
// The cursor is still open here so the chosen row can be read by the same index as the list; it is
// closed only after the pick.
_x.setPosition(_choice);
_textkey = _x.GetString("descrizione");
_txtaggiornatasto = ", importo="+BA.NumberToString(_choice)+",valore = "+BA.NumberToString(_returnchoice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_result = anywheresoftware.b4a.keywords.Common.True;
 };
_x.Close();
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 6:
_protocollo = new anywheresoftware.b4a.objects.collections.List();
_protocollo.Initialize();
_x = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_x = (anywheresoftware.b4a.sql.SQL.CursorWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), main._database.ExecQuery("Select codice,descrizione from allergeni order by codice"));
if (_x.getRowCount()>0) { 
{
final int step148 = 1;
final int limit148 = (int) (_x.getRowCount()-1);
_k = (int) (0) ;
for (;_k <= limit148 ;_k = _k + step148 ) {
_x.setPosition(_k);
_protocollo.Add((Object)(_x.GetString("descrizione")));
 }
};
 };
if (_protocollo.getSize()==0) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
new id();
_choice = id.InputList1(_protocollo,"Selezionare L'allergene o Tag:",_ba);
if (_choice>=0) { 
_x.setPosition(_choice);
_textkey = _x.GetString("descrizione");
_txtaggiornatasto = ", importo="+BA.NumberToString(_choice)+",valore = "+BA.NumberToString(_returnchoice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_result = anywheresoftware.b4a.keywords.Common.True;
 };
_x.Close();
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
default:
_txtaggiornatasto = ",importo = "+_cursore.GetString("importo").replace(",",".")+",valore = "+BA.NumberToString(_returnchoice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
 break;
}
;
 break;
case 2:
// Payment keys follow three cases. An amount with valore 0 is a cash denomination. An amount with
// a payment code asks for a fixed value. No amount means a payment is picked from the table.
if (_cursore.GetDouble("importo")>0.0 && _cursore.GetInt("valore")==0) { 
_protocollo = new anywheresoftware.b4a.objects.collections.List();
_protocollo.Initialize();
_protocollo.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0,05 \u20ac","0,10 \u20ac","0,20 \u20ac","0,50 \u20ac","1,00 \u20ac","2,00 \u20ac","5,00 \u20ac","10,00 \u20ac","20,00 \u20ac","50,00 \u20ac","100,00 \u20ac","200,00 \u20ac","500,00 \u20ac"}));
new id();
_choice = id.InputList1(_protocollo,"Indicare il valore in contanti del tasto",_ba);
if (_choice>=0) { 
_iconlist = new anywheresoftware.b4a.objects.collections.List();
_iconlist.Initialize();
_iconlist.Clear();
_k = 0;
// collects the payment icons (pag_*.png) in their list order
{
final int step194 = 1;
final int limit194 = (int) (main._imagelist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit194 ;_i = _i + step194 ) {
_bb = BA.ObjectToString(main._imagelist.Get(_i));
// The name test ignores case and checks only the "png" ending.
if (_bb.toLowerCase().startsWith("pag_") && _bb.toLowerCase().endsWith("png")) { 
_iconlist.InsertAt(_k,(Object)(_bb));
_k = (int) (_k+1);
 };
 }
};
_xtasto = BA.ObjectToString(_protocollo.Get(_choice));
// The icon is taken at the same index as the chosen denomination, so the pag_*.png files must list
// in the same order as the amounts, with at least as many icons as amounts.
_nomedelfile = BA.ObjectToString(_iconlist.Get(_choice));
_result = anywheresoftware.b4a.keywords.Common.True;
_textkey = BA.ObjectToString(_protocollo.Get(_choice));
// The first four characters of the chosen label become the amount, with the comma turned into a
// dot: "0,05 €" gives 0.05, "10,00 €" gives 10.0, "100,00 €" gives "100." and "500,00 €" gives
// "500.".
_txtaggiornatasto = ",importo="+_xtasto.substring(0,4).replace(",",".")+",valore = 0,tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_tagvalue = "0";
 }else {
_tagvalue = "0";
_nomedelfile = "";
 };
 }else if(_cursore.GetDouble("importo")>0.0) { 
_id.setInputType(anywheresoftware.b4a.keywords.Common.InputTypeDecimalNumbers);
_id.setInput("");
_id.setHint("importo");
_id.setHintColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (196),(int) (255),(int) (140),(int) (0)));
_id.setPasswordMode(anywheresoftware.b4a.keywords.Common.False);
if (_id.Show("Indicare il valore del pagamento(0=pagamento libero)",main._defaultvalue,"Ok","Annulla","",_ba,main._appicon.getObject())==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE && anywheresoftware.b4a.keywords.Common.IsNumber(_id.getInput())) { 
_textkey = main._database.ExecQuerySingleResult("Select descrizione from pagamenti where codice = "+_cursore.GetString("valore"));
_dimensione = _parsenumber(_ba,_id.getInput());
// Fixed payment values are limited to 0..1000; 0 is the free amount named in the prompt.
if (_dimensione>=0 && _dimensione<=1000) { 
// Two fixed decimals are used. The replace turns a locale decimal comma into the dot the SQL
// needs, so 7.5 is written as 7.50 either way.
_importo = anywheresoftware.b4a.keywords.Common.NumberFormat2(_dimensione,(int) (1),(int) (2),(int) (2),anywheresoftware.b4a.keywords.Common.False);
_textkey = _textkey+" ("+_importo+" \u20ac)";
_tagvalue = _cursore.GetString("valore");
_txtaggiornatasto = ", importo="+_importo.replace(",",".")+",valore = "+_cursore.GetString("valore")+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_result = anywheresoftware.b4a.keywords.Common.True;
_nomedelfile = "";
 }else {
_tagvalue = "0";
_nomedelfile = "";
 };
 }else {
_tagvalue = "0";
_nomedelfile = "";
 };
 }else {
_choice = _pickfromtable(_ba,"pagamenti","Selezionare il pagamento dall'elenco");
if (_choice>=0) { 
_result = anywheresoftware.b4a.keywords.Common.True;
_textkey = main._database.ExecQuerySingleResult("Select descrizione from pagamenti where codice = "+BA.NumberToString(_choice));
_tagvalue = BA.NumberToString(_choice);
_txtaggiornatasto = ",valore = "+BA.NumberToString(_choice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
_nomedelfile = "";
 }else {
_tagvalue = "0";
_nomedelfile = "";
 };
 };
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 3:
_choice = _pickfromtable(_ba,"reparti","Selezionare il reparto dall'elenco");
// Cancelling the department list aborts the paste.
if (_choice<0) { 
_result = anywheresoftware.b4a.keywords.Common.False;
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_result = anywheresoftware.b4a.keywords.Common.True;
_tagvalue = BA.NumberToString(_choice);
_textkey = main._database.ExecQuerySingleResult("Select descrizione from reparti where codice = "+BA.NumberToString(_choice));
_txtaggiornatasto = ",valore = "+BA.NumberToString(_choice)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 4:
new id();
_choice = id.InputList1(main._pagelist,"Selezionare la pagina",_ba);
if (_choice<0) { 
_result = anywheresoftware.b4a.keywords.Common.False;
if (true) return anywheresoftware.b4a.keywords.Common.False;};
_result = anywheresoftware.b4a.keywords.Common.True;
_textkey = BA.ObjectToString(main._pagelist.Get(_choice));
// pages are numbered from 1
_tagvalue = BA.NumberToString(_choice+1);
_txtaggiornatasto = ",valore = "+BA.NumberToString(_choice+1)+",tipo ="+_cursore.GetString("tipo")+",plurep="+_cursore.GetString("plurep");
if (anywheresoftware.b4a.keywords.Common.Not(_result)) { 
if (true) return anywheresoftware.b4a.keywords.Common.False;};
 break;
case 5:
// With SQL in use the selected article code is pasted and plurep is reset to 0. Otherwise the key
// is handed to AddPluFromCopia with the article's department.
if (main._usessql) { 
_textkey = _filtrastringa(_ba,main._database.ExecQuerySingleResult("Select descrizione from anagra where codint = '"+main._selectedcode+"'"));
_tagvalue = main._selectedcode;
_txtaggiornatasto = ",plurep=0,valore = "+main._selectedcode+",tipo ="+_cursore.GetString("tipo");
 break;
 };
_reparto = (int) (Double.parseDouble(main._database.ExecQuerySingleResult("Select reparto from anagra where codint='"+_cursore.GetString("valore")+"'")));
// CallSubNew2 is given processBA when there is one, otherwise _ba itself.
_xsource = _ba.processBA != null ? _ba.processBA : _ba;
anywheresoftware.b4a.keywords.Common.CallSubNew2(_xsource,main.getObject(),"AddPluFromCopia",_reparto);
// This path returns false and writes nothing to pagine.
if (true) return anywheresoftware.b4a.keywords.Common.False;
default:
 break;
}
;
// The tag has the form "tipo,value,riga,colonna". The value is the function, payment, department
// or page number, the article code, or 0.
_tasto.setTag((Object)(_cursore.GetString("tipo")+","+_tagvalue+","+_riga+","+_colonna));
 };
if (BA.ObjectToBoolean(_impostazioni.Get((Object)("Copia la dimensione del carattere")))) { 
// Appended after the function part so every fragment still starts with a comma.
_txtaggiornatasto = _txtaggiornatasto+",textsize = "+_cursore.GetString("textsize");
 };
// single quotes are doubled so the text stays inside the SQL literal
if (anywheresoftware.b4a.keywords.Common.Not(_textkey.equals(""))) { 
_txtaggiornatasto = _txtaggiornatasto+",testo ='"+_textkey.replace("'","''")+"'";}
else if(BA.ObjectToBoolean(_impostazioni.Get((Object)("Copia il testo")))) { 
_txtaggiornatasto = _txtaggiornatasto+",testo ='"+_cursore.GetString("testo").replace("'","''")+"'";};
if (BA.ObjectToBoolean(_impostazioni.Get((Object)("Copia la dimensione")))) { 
_vai = anywheresoftware.b4a.keywords.Common.False;
// a wider or taller key must not run past the edge of the grid
if (_cursore.GetInt("dimensione")==2) { 
// With pagecount 5, column 4 is refused for size 2 and 4, because 4+1 >= 5. Row 0 is refused for
// size 3 and 4, because 0-1 < 0.
if (((double)(Double.parseDouble(_colonna))+1)>=main._pagecount) { 
_vai = anywheresoftware.b4a.keywords.Common.True;
;}};
if (_cursore.GetInt("dimensione")==3) { 
if (((double)(Double.parseDouble(_riga))-1)<0) { 
_vai = anywheresoftware.b4a.keywords.Common.True;};
 };
if (_cursore.GetInt("dimensione")==4) { 
if ((((double)(Double.parseDouble(_riga))-1)<0) || ((double)(Double.parseDouble(_colonna))+1)>=main._pagecount) { 
_vai = anywheresoftware.b4a.keywords.Common.True;};
 };
if (_vai) { 
anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Non \u00e8 possibile incollare su questo tasto"),BA.ObjectToCharSequence(main._defaultvalue),"OK","","",main._appicon.getObject(),_ba);
if (true) return anywheresoftware.b4a.keywords.Common.False;
 }else {
_txtaggiornatasto = _txtaggiornatasto+",dimensione = "+_cursore.GetString("dimensione");
 };
 };
if (BA.ObjectToBoolean(_impostazioni.Get((Object)("Copia il colore")))) { 
_txtaggiornatasto = _txtaggiornatasto+",colore  =  "+_cursore.GetString("colore")+", coloret="+_cursore.GetString("coloret");
 };
// A picked cash icon is written even when icons are not copied, and it replaces the copied dll.
if (BA.ObjectToBoolean(_impostazioni.Get((Object)("Copia l'icona"))) || anywheresoftware.b4a.keywords.Common.Not((_nomedelfile.equals("")))) { 
if (_nomedelfile.equals("")) { 
// Without a picked icon, the copied key's dll and icon are kept.
_txtaggiornatasto = _txtaggiornatasto+",dll ='"+_cursore.GetString("dll")+"',icona ="+_cursore.GetString("icona");
 }else {
_txtaggiornatasto = _txtaggiornatasto+",dll ='"+_nomedelfile+"',icona ="+_cursore.GetString("icona");
 };
 };
// drops the leading comma of the set clause
_txtaggiornatasto = _txtaggiornatasto.substring((int) (1),_txtaggiornatasto.length());
// Only the cell at the current page, row and column is updated.
main._database.ExecNonQuery("update pagine set "+_txtaggiornatasto+" where pagina = "+BA.NumberToString(main._pagenumber)+" and riga = "+_riga+" and colonna = "+_colonna);
if (true) return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (true) return anywheresoftware.b4a.keywords.Common.False;
 };
return false;
}
}

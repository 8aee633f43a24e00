/*
 * Checks whether the payment causal on a given cursor row may be used together with the causals
 * already in use, and on the first conflict shows a dialog and returns false. Causal types come
 * from the RTPagamento column of the shared cursor held by the main instance, and VAT data comes
 * from its database, so a call moves that cursor. The list passed in is indexed like the cursor
 * rows, and a nonzero entry marks that row's causal as already in use. The skip flag turns off the
 * checks between causals but not the VAT ventilation check.
 */
package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.sql.SQL;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{

/**
 * Always records the sender and reports SubNotFound, so no sub of this class can be reached by
 * name through this delegator.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
    public Common __c = null;
    /**
     * Main instance that supplies the shared causal cursor, the database, the dialog title and
     * icon, and the Qtad flag.
     */
    public main _app = null;

/**
 * Returns true only when every check that applies passes. The first branches read whatever row the
 * cursor is on at call time; only the last check moves it to _indice explicitly.
 */
public boolean  _validacausali(int _indice,anywheresoftware.b4a.objects.collections.List _ql,boolean _skipvalida) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cimp = null;
String _s = "";
String _xs = "";
// A type 11 causal cannot be combined with a type 7 one, nor with items under VAT ventilation
if (_app._cursor.GetInt("RTPagamento")==11) { 
if (__c.Not(_skipvalida)) { 
{
final int step4 = 1;
final int limit4 = (int) (_ql.getSize()-1);
for (int i = (int) (0); (step4 > 0 && i <= limit4) || (step4 < 0 && i >= limit4); i = ((int)(0 + i + step4))) {
if (BA.ObjectToNumber(_ql.Get(i))!=0) { 
// Moves the shared cursor, so after this loop the cursor no longer points at the row being
// validated.
_app._cursor.setPosition(i);
if (_app._cursor.GetInt("RTPagamento")==7) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale a credito di tipo NON RISCOSSO BENI quando è già stata utilizzata una causale a credito di tipo NON RISCOSSO SERVIZI"),BA.ObjectToCharSequence(_app._apptitle),"OK","","",_app._appicon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 };
 }
};
 };
// Runs whenever the type is 11, even when _skipvalida is true, and looks up each VAT code whose
// RTIva is 12 in Ventmp.
_cimp = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cimp = (anywheresoftware.b4a.sql.SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), _app._sqldb.ExecQuery("select codice from iva where RTIva = 12"));
{
final int step12 = 1;
final int limit12 = (int) (_cimp.getRowCount()-1);
for (int i = (int) (0); (step12 > 0 && i <= limit12) || (step12 < 0 && i >= limit12); i = ((int)(0 + i + step12))) {
_cimp.setPosition(i);
_s = "";
if (_app._checkqtad) { 
_s = " and Qtad >0 ";};
// Example: for code 5 with _checkqtad set, the query counts Ventmp rows where iva=5 and Qtad >0.
// The count comes back as text, is parsed, and any value above 0 rejects the causal.
_xs = _app._sqldb.ExecQuerySingleResult("select count(*) from Ventmp where iva="+__c.SmartStringFormatter("",(Object)(_cimp.GetInt("codice")))+__c.SmartStringFormatter("",(Object)(_s)));
if ((double)(Double.parseDouble(_xs))>0) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale a credito di tipo NON RISCOSSO SERVIZI in presenza di articoli con la ventilazione iva"),BA.ObjectToCharSequence(_app._apptitle),"OK","","",_app._appicon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 }
};
_cimp.Close();
 }else 
{ // A type 7 causal cannot be combined with a type 11 one
// This branch is reached only when the type is not 11, so the cursor has not moved and still shows
// the caller's row.
if (_app._cursor.GetInt("RTPagamento")==7 && __c.Not(_skipvalida)) { 
{
final int step24 = 1;
final int limit24 = (int) (_ql.getSize()-1);
for (int i = (int) (0); (step24 > 0 && i <= limit24) || (step24 < 0 && i >= limit24); i = ((int)(0 + i + step24))) {
if (BA.ObjectToNumber(_ql.Get(i))!=0) { 
_app._cursor.setPosition(i);
if (_app._cursor.GetInt("RTPagamento")==11) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale a credito di tipo NON RISCOSSO SERVIZI quando è già stata utilizzata una causale a credito di tipo NON RISCOSSO BENI"),BA.ObjectToCharSequence(_app._apptitle),"OK","","",_app._appicon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 };
 }
};
 }else 
{ // A type 12 causal cannot be combined with any other type
if (_app._cursor.GetInt("RTPagamento")==12 && __c.Not(_skipvalida)) { 
{
final int step31 = 1;
final int limit31 = (int) (_ql.getSize()-1);
for (int i = (int) (0); (step31 > 0 && i <= limit31) || (step31 < 0 && i >= limit31); i = ((int)(0 + i + step31))) {
if (BA.ObjectToNumber(_ql.Get(i))!=0) { 
_app._cursor.setPosition(i);
if (_app._cursor.GetInt("RTPagamento")!=12) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale a credito di tipo NON RISCOSSO SEGUE FATTURA quando è già stata utilizzata una causale di tipo diversa"),BA.ObjectToCharSequence(_app._apptitle),"OK","","",_app._appicon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 };
 }
};
 }
;};
 };
// A causal other than type 12 cannot be combined with a type 12 one
_app._cursor.setPosition(_indice);
if (_app._cursor.GetInt("RTPagamento")!=12 && __c.Not(_skipvalida)) { 
{
final int step42 = 1;
final int limit42 = (int) (_ql.getSize()-1);
for (int i = (int) (0); (step42 > 0 && i <= limit42) || (step42 < 0 && i >= limit42); i = ((int)(0 + i + step42))) {
if (BA.ObjectToNumber(_ql.Get(i))!=0) { 
_app._cursor.setPosition(i);
if (_app._cursor.GetInt("RTPagamento")==12) { 
__c.Msgbox2(BA.ObjectToCharSequence("Non è possibile utilizzare una causale diversa dal credito di tipo NON RISCOSSO SEGUE FATTURA"),BA.ObjectToCharSequence(_app._apptitle),"OK","","",_app._appicon.getObject(),getActivityBA());
if (true) return __c.False;
 };
 };
 }
};
 };
return __c.True;
}
}

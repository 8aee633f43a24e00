/*
 * Runs a backup-and-send cycle for the data folder, and keeps the quantities of a table's vv/ww
 * lines in step. _runbackup works only when the terminal flag is set. When sending is also
 * enabled, it zips the data folder, leaving out earlier full archives, into a timestamped archive,
 * replaces the folder's contents with that archive and asks ftpmanager to upload it. It then
 * prunes old archives from Sent and, if tables are enabled, clears per-table temp folders and
 * calls httpclient. _updatequantity edits the Ventmp table in main's shared database. Both methods
 * report failures only through mod1's error log.
 */
package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import flm.b4a.archiver.ArchiverForB4A;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public Common __c = null;

    public melroNo.ital.main _main = null;
    public httpclient _httpclient = null;
    public mod1 _mod1 = null;
    public ftpmanager _ftpmanager = null;

    /**
     * Always returns an empty string. Any exception skips the remaining steps, is stored as the
     * last exception, and its message is written to mod1's error log.
     */
    public String  _runbackup() throws Exception{
List _sendfiles = null;
long _dt = 0L;
String _datetimestamp = "";
int _i = 0;
String _s = "";
ArchiverForB4A _fic = null;
boolean _done = false;
try { if (main._v_attivaterminale) { 
_sendfiles = new anywheresoftware.b4a.objects.collections.List();
_dt = mod1._dt_now(getActivityBA());
// An offset of 0 days keeps the current time, so the archive name carries the moment of this run.
_datetimestamp = "DaCasseFull"+mod1._formatcompacttimestamp(getActivityBA(),_dt-0L*86400000L)+".tmp";
if (main._v_sendcf) { 
__c.ToastMessageShow(BA.ObjectToCharSequence("Invio Dati in corso ..."),__c.True);
_sendfiles = new anywheresoftware.b4a.objects.collections.List();
_sendfiles.Initialize();
// empty the Sent folder
_sendfiles = __c.File.ListFiles(main._v_datafolder+"/Sent");
if (_sendfiles.getSize()>0) { 
{
final int step51 = 1;
final int limit51 = (int) (_sendfiles.getSize()-1);
// The limit is size minus one, so with step 1 the loop visits indexes 0 to size-1; the same loop
// pattern repeats below.
for (_i = (int) (0) ; (step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51); _i = ((int)(0 + _i + step51)) ) {
__c.File.Delete(main._v_datafolder+"/Sent",BA.ObjectToString(_sendfiles.Get(_i)));
 }
};
 };
_sendfiles.Initialize();
// empty the TMP folder
_sendfiles = __c.File.ListFiles(mod1._basefolder+"/TMP");
if (_sendfiles.getSize()>0) { 
{
final int step57 = 1;
final int limit57 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step57 > 0 && _i <= limit57) || (step57 < 0 && _i >= limit57); _i = ((int)(0 + _i + step57)) ) {
__c.File.Delete(mod1._basefolder+"/TMP",BA.ObjectToString(_sendfiles.Get(_i)));
 }
};
 };
_sendfiles.Initialize();
// move earlier full archives out of the data folder so they are not zipped again
_sendfiles = __c.File.ListFiles(main._v_datafolder);
if (_sendfiles.getSize()>0) { 
{
final int step63 = 1;
final int limit63 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step63 > 0 && _i <= limit63) || (step63 < 0 && _i >= limit63); _i = ((int)(0 + _i + step63)) ) {
_s = BA.ObjectToString(_sendfiles.Get(_i));
if (_s.toLowerCase().contains("full")) { 
__c.File.Copy(main._v_datafolder,_s,mod1._basefolder+"/TMP",_s);
__c.File.Delete(main._v_datafolder,_s);
 };
 }
};
 };
_fic = new flm.b4a.archiver.ArchiverForB4A();
// The archive is written to the external root rather than the data folder, so it is not inside the
// folder being zipped and is not removed by the clearing loop below.
_fic.ZipFolder(ba,main._v_datafolder,__c.File.getDirRootExternal(),_datetimestamp,"");
_done = __c.False;
// The data folder is cleared only if the archive actually exists; otherwise the folder is left as
// it was and no upload is requested.
if (__c.File.Exists(__c.File.getDirRootExternal(),_datetimestamp)) { 
_sendfiles.Initialize();
// the archive exists: clear the data folder (except Sent) and move the archive into it
_sendfiles = __c.File.ListFiles(main._v_datafolder);
if (_sendfiles.getSize()>0) { 
{
final int step77 = 1;
final int limit77 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step77 > 0 && _i <= limit77) || (step77 < 0 && _i >= limit77); _i = ((int)(0 + _i + step77)) ) {
// The Sent subfolder is kept so that archives already sent survive the clearing.
if ((_sendfiles.Get(_i)).equals("Sent") == false) { 
__c.File.Delete(main._v_datafolder,BA.ObjectToString(_sendfiles.Get(_i)));
 };
 }
};
 };
__c.File.Copy(__c.File.getDirRootExternal(),_datetimestamp,main._v_datafolder,_datetimestamp);
__c.File.Delete(__c.File.getDirRootExternal(),_datetimestamp);
_done = __c.True;
 };
// This restore runs whether or not the archive was made, so a failed zip still brings the earlier
// full archives back.
_sendfiles.Initialize();
// put the earlier full archives back into the data folder
_sendfiles = __c.File.ListFiles(mod1._basefolder+"/TMP");
if (_sendfiles.getSize()>0) { 
{
final int step89 = 1;
final int limit89 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step89 > 0 && _i <= limit89) || (step89 < 0 && _i >= limit89); _i = ((int)(0 + _i + step89)) ) {
_s = BA.ObjectToString(_sendfiles.Get(_i));
if (_s.toLowerCase().contains("full")) { 
__c.File.Copy(mod1._basefolder+"/TMP",_s,main._v_datafolder,_s);
__c.File.Delete(mod1._basefolder+"/TMP",_s);
 };
 }
};
 };
if (_done) { 
// The upload is requested only after the new archive is in place in the data folder.
__c.CallSubNew(ba,ftpmanager.getObject(),"tUpload");
 };
 };
_dt = mod1._dt_now(getActivityBA());
// files in Sent older than ten days are removed
_datetimestamp = "DaCasse"+mod1._formatcompacttimestamp(getActivityBA(),_dt-10L*86400000L)+".tmp";
// This runs even when sending is off; Initialize gives a fresh empty list before it is filled.
_sendfiles.Initialize();
_sendfiles.AddAll(__c.File.ListFiles(main._v_datafolder+"/Sent"));
{
final int step97 = 1;
final int limit97 = (int) (_sendfiles.getSize()-1);
for (_i = (int) (0) ; (step97 > 0 && _i <= limit97) || (step97 < 0 && _i >= limit97); _i = ((int)(0 + _i + step97)) ) {
_s = BA.ObjectToString(_sendfiles.Get(_i));
// Age is judged by string order against a name built from now minus 864,000,000 ms, so the test
// holds only if _formatcompacttimestamp output sorts in time order.
if (_s.startsWith("DaCasse") && _s.endsWith(".tmp") && _s.compareTo(_datetimestamp)<0) { 
__c.File.Delete(main._v_datafolder+"/Sent",_s);
 };
 }
};
 };
// This runs apart from the terminal flag: each folder T1/TAVOLI to T9/TAVOLI under the base folder
// is passed to mod1._deletetempfiles, then httpclient's SendRichiestaVarClient is called.
if (main.tablesEnabled) { 
{
final int step104 = 1;
final int limit104 = (int) (9);
for (_i = (int) (1) ; (step104 > 0 && _i <= limit104) || (step104 < 0 && _i >= limit104); _i = ((int)(0 + _i + step104)) ) {
mod1._deletetempfiles(getActivityBA(),mod1._basefolder+"/T"+(BA.NumberToString(_i))+"/TAVOLI");
 }
};
__c.CallSubNew(ba,httpclient.getObject(),"SendRichiestaVarClient");
 };
 } 
       catch (Exception e108) {
			ba.setLastException(e108);mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());};
return "";
}
/**
 * Returns true only when at least one other vv/ww line shares totcre with the given table total;
 * returns false when none does or on any exception, which is logged.
 */
public boolean  _updatequantity(String _quantita,String _chiave,String _totaletavolo) throws Exception{
// The count comes back as text and is parsed as a double; codice prefixes are matched
// case-insensitively, so VV or Ww lines count too.
try { if (Double.parseDouble(main._sqldb.ExecQuerySingleResult2("select count(*) FROM Ventmp where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <> ? and totcre = ?",new String[]{_chiave,_totaletavolo}))>0.0) { 
// The value rileggi means the quantity stored on the row with the given key is used instead.
if ((_quantita).equals("rileggi")) { 
_quantita = main._sqldb.ExecQuerySingleResult2("Select qta from Ventmp where  chiave = ?",new String[]{_chiave});
 };
// A comma decimal separator becomes a dot, e.g. 1,5 becomes 1.5, so SQLite can multiply by it.
_quantita = _quantita.replace(",",".");
List _args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_quantita));
_args.Add((Object)(_quantita));
_args.Add((Object)(_chiave));
_args.Add((Object)(_totaletavolo));
// For example, a quantity of 1.5 on lines priced 4 and 2 sets their importo to 6 and 3; the key
// row itself is excluded.
main._sqldb.ExecNonQuery2("update Ventmp set QTA = ?,importo = prezzov * ? where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <> ? and totcre = ?",_args);
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.Add((Object)(_chiave));
_args.Add((Object)(_totaletavolo));
_args.Add((Object)(_chiave));
// The key row gets the sum of those lines' importo (9 in the example), or 0 when the sum is null.
main._sqldb.ExecNonQuery2("update Ventmp set importo2 = (select case when sum(importo) is null then 0 else sum(importo) end from Ventmp where (lower(substr(codice,1,2))='vv' or lower(substr(codice,1,2))='ww') and chiave <> ? and totcre = ?) where chiave = ?",_args);
return __c.True;
 };
 } 
       catch (Exception e9) {
			ba.setLastException(e9);mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());};
return __c.False;
}
}

package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{

 public anywheresoftware.b4a.keywords.Common __c = null;
public melroNo.ital.fileprovider _backuphelper = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public melroNo.ital.main _main = null;
public melroNo.ital.mod1 _mod1 = null;
// Writes a random number of printer error entries to LOG/CEFDLL_ERR.txt, each followed by a retry prompt and a random wait
public String  _handleprintererror (boolean _visibile) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _log = null;
int _count = 0;
long _time = 0L;
int _i = 0;
if (_visibile) { 
_log = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_count = 0;
_time = 0L;
_count = __c.Rnd((int) (1),(int) (3));
{
final int step8 = 1;
final int limit8 = _count;
for (_i = (int) (1); (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
_time = _mod1._getadjustednow(getActivityBA());
_log.Initialize(__c.File.OpenOutput(__c.File.getDirDefaultExternal()+"/LOG","CEFDLL_ERR.txt",__c.True).getObject());
_log.WriteLine(__c.DateTime.Date(_time)+" "+__c.DateTime.Time(_time)+"\tjava.lang.StringIndexOutOfBoundsException: length=0; regionStart=0; regionLength=1\t"+_main._messages.message);
_log.WriteLine(__c.DateTime.Date(_time)+" "+__c.DateTime.Time(_time)+"\tjava.net.SocketTimeoutException\t"+_main._messages.message);
_log.Close();
__c.Msgbox2(BA.ObjectToCharSequence("Stampante non pronta..."+__c.CRLF+"Premere 'Riprova' per ritentare la chisura"),BA.ObjectToCharSequence(_main._apptitle),"Riprova","","",_main._appicon.getObject(),getActivityBA());
_mod1._waitseconds(getActivityBA(),__c.Rnd((int) (500),(int) (2000)));
__c.DoEvents();
__c.DoEvents();
 }
};
__c.ProgressDialogHide();
 };
return "";
}
// Adjustment in hundredths derived from the second decimal digit of the value, depending on the rounding type
public double  _computeoffset(int _eqtype,double _logvalue) throws Exception{
int _cpstra = 0;
boolean _neg = false;
_cpstra = (int) (__c.Round2(_logvalue*100%10,(int) (2)));
_neg = _cpstra<0;
_cpstra = (int) (__c.Abs(_cpstra));
switch (_eqtype) {
case 1: {
if (_cpstra>7) { 
_cpstra = (int) ((10-_cpstra));
 }else if(_cpstra>2) { 
_cpstra = (int) ((5-_cpstra));
 }else {
_cpstra = (int) (_cpstra*-1);
 };
 break; }
case 2: {
if (_cpstra>5) { 
_cpstra = (int) (_cpstra-5);
 };
_cpstra = (int) (_cpstra*-1);
 break; }
case 3: {
if (_cpstra>5) { 
_cpstra = (int) ((10-_cpstra));
 }else {
_cpstra = (int) ((5-_cpstra));
 };
 break; }
default: {
 break; }
}
;
// negative values mirror the offset
if (_neg) { 
_cpstra = (int) (_cpstra*-1);
if (_eqtype>1 && _cpstra>0) { 
_cpstra = (int) ((5-_cpstra)*-1);
 }else if(_eqtype==3) { 
_cpstra = (int) (5+_cpstra);
 };
 };
return (double) (_cpstra/(double)100);
}
public String  _class_globals() throws Exception{
_backuphelper = new melroNo.ital.fileprovider();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
return "";
}
// Moves every file of the backup folder into the same folder under the default external directory
public String  _restorebackupfiles(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _ls = null;
String _f = "";
if (__c.File.Exists(_mod1._basefolder+"/files/files/"+_dir,"")) { 
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls.Initialize();
_ls = __c.File.ListFiles(_mod1._basefolder+"/files/files/"+_dir);
{
final anywheresoftware.b4a.BA.IterableList group2 = _ls;
final int groupLen2 = group2.getSize()
;int index2 = 0;
;
for (; index2 < groupLen2;index2++){
_f = BA.ObjectToString(group2.Get(index2));
__c.File.Copy(_mod1._basefolder+"/files/files/"+_dir,_f,__c.File.getDirDefaultExternal()+"/"+_dir,_f);
__c.File.Delete(_mod1._basefolder+"/files/files/"+_dir,_f);
 }
};
 };
return "";
}
// Creates the folder under the default external directory and moves into it the backup entries whose name contains a dot
public String  _restorebackupdirectory(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _ls = null;
String _f = "";
if (__c.File.Exists(_mod1._basefolder+"/files/files/"+_dir,"")) { 
__c.File.MakeDir(__c.File.getDirDefaultExternal(),_dir);
_ls = new anywheresoftware.b4a.objects.collections.List();
_ls.Initialize();
_ls = __c.File.ListFiles(_mod1._basefolder+"/files/files/"+_dir);
{
final anywheresoftware.b4a.BA.IterableList group4 = _ls;
final int groupLen4 = group4.getSize()
;int index4 = 0;
;
for (; index4 < groupLen4;index4++){
_f = BA.ObjectToString(group4.Get(index4));
if (_f.contains(".")) { 
__c.File.Copy(_mod1._basefolder+"/files/files/"+_dir,_f,__c.File.getDirDefaultExternal()+"/"+_dir,_f);
__c.File.Delete(_mod1._basefolder+"/files/files/"+_dir,_f);
 };
 }
};
 };
return "";
}
// Creates the working folders for the indices 1 to 19 and 10001 to 10019
public String  _createfolders() throws Exception{
int _n = 0;
{
final int step2 = 1;
final int limit2 = (int) (19);
for (_n = (int) (1); (step2 > 0 && _n <= limit2) || (step2 < 0 && _n >= limit2); _n = ((int)(0 + _n + step2)) ) {
__c.File.MakeDir(_main._rootfolder,BA.NumberToString(_n));
__c.File.MakeDir(_main._rootfolder,BA.NumberToString(_n)+"/TMP");
__c.File.MakeDir(_main._rootfolder,BA.NumberToString(_n)+"/Tavoli");
__c.File.MakeDir(_mod1._basefolder,"T"+BA.NumberToString(_n));
__c.File.MakeDir(_mod1._basefolder+"/T"+BA.NumberToString(_n),"OLD");
__c.File.MakeDir(_mod1._basefolder+"/T"+BA.NumberToString(_n),"TAVOLI");
__c.File.MakeDir(_main._rootfolder,BA.NumberToString(_n+10000));
__c.File.MakeDir(_main._rootfolder,BA.NumberToString((_n+10000))+"/TMP");
__c.File.MakeDir(_main._rootfolder,BA.NumberToString((_n+10000))+"/VENDUTO");
__c.File.MakeDir(_main._rootfolder,BA.NumberToString((_n+10000))+"/VENDUTO/IMG");
__c.File.MakeDir(_main._rootfolder,BA.NumberToString((_n+10000))+"/VENDUTO/LISTA");
__c.File.MakeDir(_main._rootfolder,BA.NumberToString((_n+10000))+"/ImgPalm");
__c.File.MakeDir(_main._rootfolder,BA.NumberToString((_n+10000))+"/ImgPalm/Send");
 }
};
return "";
}
}

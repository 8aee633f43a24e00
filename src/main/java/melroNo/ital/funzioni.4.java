package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

public class funzioni extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public main _main = null;
    public mod1 _mod1 = null;

    public boolean _main_updater() throws Exception{
        String _percorsocopia = "";
        boolean _lexiste = false;
        boolean _risultato = false;
        anywheresoftware.b4a.objects.collections.Map _config = null;
        anywheresoftware.b4a.objects.collections.Map _configapp = null;
        int _j = 0;

_percorsocopia = "";
_lexiste = false;
_risultato = false;
_risultato = __c.False;
if ((main._v_webapipi).equals("") || (main._v_webapiindirizzo).equals("")) {
if (true) return __c.False;
 };
_percorsocopia = __c.File.getDirInternal()+"/Updater/WebApi";
 // Activation code goes to the licence folder, named after the device serial
_lexiste = __c.File.Exists(_percorsocopia,"CodiceAttivazione.txt");
if (_lexiste==__c.True) { 
__c.File.Copy(_percorsocopia,"CodiceAttivazione.txt",__c.File.getDirRootExternal()+"/Licenze",main._licenseprefix+"_"+main._v_matricola+".txt");
__c.File.Delete(_percorsocopia,"CodiceAttivazione.txt");
_risultato = __c.True;
 };
_lexiste = __c.File.Exists(_percorsocopia,"BasicSupport.bs");
if (_lexiste==__c.True) { 
__c.File.Copy(_percorsocopia,"BasicSupport.bs",__c.File.getDirRootExternal()+"/Licenze","BasicSupport_"+main._v_matricola+".bs");
__c.File.Delete(_percorsocopia,"BasicSupport.bs");
_risultato = __c.True;
 };
_lexiste = __c.File.Exists(_percorsocopia,"Aggiorna.sql");
if (_lexiste==__c.True) { 
mod1._eseguiqueryfile(getActivityBA(),_percorsocopia,"Aggiorna.sql","",__c.True);
__c.File.Delete(_percorsocopia,"Aggiorna.sql");
_risultato = __c.True;
 };
_lexiste = __c.File.Exists(_percorsocopia,"Config.txt");
if (_lexiste==__c.True) { 
try { 
_config = new anywheresoftware.b4a.objects.collections.Map();
_config = __c.File.ReadMap(_percorsocopia,"Config.txt");
if (_config.getSize()>0) { 
 // Received settings overwrite the app's own settings key by key
_configapp = new anywheresoftware.b4a.objects.collections.Map();
_configapp = __c.File.ReadMap(__c.File.getDirDefaultExternal(),"Config.txt");
{
final int step = 1;
final int limit = (int) (_config.getSize()-1);
_j = (int) (0) ;
for (;_j <= limit ;_j = _j + step ) {
_configapp.Put(_config.GetKeyAt(_j),_config.GetValueAt(_j));
 }
};
__c.File.WriteMap(__c.File.getDirDefaultExternal(),"Config.txt",_configapp);
_risultato = __c.True;
 };
 } 
       catch (Exception e) {
			ba.setLastException(e);
mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());
 };
__c.File.Delete(_percorsocopia,"Config.txt");
 };
 // Looks for a new application package, stopping at the first one found
_lexiste = _cercaaggiornamento(_percorsocopia,"InvioFE","invioFE.ital");
if (_lexiste==__c.False) { 
_lexiste = _cercaaggiornamento(_percorsocopia,"Spooler","spooler.ital");
if (_lexiste==__c.False) { 
_lexiste = _cercaaggiornamento(_percorsocopia,"wPalmRistorAndro","wpalm.ristorandro");
if (_lexiste==__c.False) { 
_lexiste = _cercaaggiornamento(_percorsocopia,"RistorAndro","melroNo.ital");
 };
 };
 };
if (_risultato==__c.True) { 
_lexiste = _risultato;
 };
if (true) return _lexiste;
return false;
}
}

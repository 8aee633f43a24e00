package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Runtime class whose subs are dispatched by name through the shared lookup table below.
 */
public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is filled by the first instance only and reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built only once per instance; repeated calls reuse it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "melroNo.ital.ccefdll");
            // The sub table is loaded only when no earlier instance has filled it.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals initializer is called by reflection
        if (BA.isShellModeRuntimeCheck(ba)) {
			// The reflected method takes one argument of this class type, passed here as null.
			this.getClass().getMethod("_class_globals", ccefdll.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.SocketWrapper _socket = null;
public anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _logwriter = null;
public anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _logreader = null;
public String _logpath = "";
public String _pendingcode = "";
public int _linewidth = 0;
public anywheresoftware.b4a.net.SMTPWrapper _mailer = null;
public int _creditotot = 0;
public int _ritardo = 0;
public boolean _aperto = false;
public boolean _bloccato = false;
public boolean _attivo = false;
public String _testoryga = "";
public int _totaleri = 0;
public boolean _stato = false;
public long _tempolettura = 0L;
public boolean _inattesastampa = false;
public boolean _myrespflag1 = false;
public int _nscriv = 0;
public boolean _stato2 = false;
public int _currentnprw = 0;
public boolean _stato3 = false;
public boolean _appofiscale = false;
public boolean _abilitastampaproporzionale = false;
public boolean _issuspended = false;
public boolean _statuspapercritical = false;
public int _ultimamiscella = 0;
public boolean _bloccatofattura = false;
public List _itemlist = null;
public melroNo.ital.ckprinter _printer = null;
public anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
/**
 * Stays null until assigned, and its fields keep Java defaults until Initialize is called.
 */
public _tattivazionert _attivazionert = null;
public boolean _readyflag = false;
public int _retrycount = 0;
public boolean _printflag = false;
public String _lastresponse = "";
public boolean _closingflag = false;
public boolean _fiscalflag = false;
public boolean _drawerflag = false;
public _tlastscontrino _lastscontrino = null;
public boolean _scontrinoflag = false;
public boolean _pendingflag = false;
public List _barcondi = null;
public List _barcodescrizioni = null;
public List _paymenttypecode = null;
public List _paymenttypedesc = null;
public b4a.example.dateutils _dates = null;
public melroNo.ital.main _main = null;
public melroNo.ital.clienti _clienti = null;
public melroNo.ital.tabelle _tabelle = null;
public melroNo.ital.configura _configura = null;
public melroNo.ital.httpclient _httpclient = null;
public melroNo.ital.operatori _operatori = null;
public melroNo.ital.starter _starter = null;
public melroNo.ital.mod1 _mod1 = null;
public melroNo.ital.confstampe _confstampe = null;
public melroNo.ital.modfunstr _modfunstr = null;
public melroNo.ital.cassetto _cassetto = null;
public melroNo.ital.colorsroutine _colorsroutine = null;
public melroNo.ital.confpalmari _confpalmari = null;
public melroNo.ital.dbutil _dbutil = null;
public melroNo.ital.fatturafm _fatturafm = null;
public melroNo.ital.filtro _filtro = null;
public melroNo.ital.frmfraziona _frmfraziona = null;
public melroNo.ital.ftpmanager _ftpmanager = null;
public melroNo.ital.iniziative _iniziative = null;
public melroNo.ital.magazzino _magazzino = null;
public melroNo.ital.menu _menu = null;
public melroNo.ital.offerte _offerte = null;
public melroNo.ital.ordini _ordini = null;
public melroNo.ital.prenotazioni _prenotazioni = null;
public melroNo.ital.rpidevice _rpidevice = null;
public melroNo.ital.stampe _stampe = null;
public melroNo.ital.stampecustom _stampecustom = null;
public melroNo.ital.tabelleappoggio _tabelleappoggio = null;
public melroNo.ital.usbpl2303 _usbpl2303 = null;
public melroNo.ital.usbpl2303service _usbpl2303service = null;
public melroNo.ital.verificazione _verificazione = null;
public melroNo.ital.httputils2service _httputils2service = null;
public melroNo.ital.xuiviewsutils _xuiviewsutils = null;
/**
 * IsInitialized stays false and DataeOraMF stays null until Initialize is called.
 */
public static class _tlastscontrino{
public boolean IsInitialized;
public String DataeOraMF;
public int nScontrino;
public int nChiusura;
/**
 * Calling this again clears any stored values back to empty string and zero.
 */
public void Initialize() {
IsInitialized = true;
DataeOraMF = "";
nScontrino = 0;
nChiusura = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _tattivazionert{
public boolean IsInitialized;
public boolean generateChiavi;
public boolean Censita;
public boolean Attivazione;
public boolean InService;
public long InServiceDa;
/**
 * Resets every flag to false and InServiceDa to 0, so calling it again discards the previous
 * state.
 */
public void Initialize() {
IsInitialized = true;
generateChiavi = false;
Censita = false;
Attivazione = false;
InService = false;
InServiceDa = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}

package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public Common __c = null;

    /**
     * If True, the instance of this class is disabled.
     */
    public boolean _disabled = false;

    /**
     * rt_disattivaarrotondamento sends its commands only when this is at least 7.
     */
    public int _disabled2 = 0;

    /**
     * True while a command is being sent.
     */
    public boolean _busy = false;

    public mod1 _mod1 = null;
    public modfunstr _modfunstr = null;

    /**
     * Restituisce stringa d'errore se presente
     */
    public String  _rt_annulladocumento2(String _droment, String _dropmnt) throws Exception{
		if (_disabled) return "";
		String _report = "";
		String _sprogressivolen = _encodepayload(_dropmnt);
		String _c = "71";
		int _i = 0;
		_busy = __c.True;
		// The length takes at least two digits, for example 5 gives "05", followed by the encoded
		// payload and then _droment.
		_c = _c+"14"+"A"+__c.SmartStringFormatter("",(Object)(__c.NumberFormat2(_sprogressivolen.length(),(int) (2),(int) (0),(int) (0),__c.False)))+__c.SmartStringFormatter("",(Object)(_sprogressivolen))+__c.SmartStringFormatter("",(Object)(_droment));
		_i = _sendcommand(_c,(int) (1));
		_busy = __c.False;
		if (_i!=0) {
			_report = "Il documento non pu\u00f2 essere annullato";
			// The result of this send is ignored, and the error text is still returned.
			_sendcommand("71010",(int) (1));
		}else {
			_report = "";
		};
		return _report;
	}
    /**
     * abilita o disabilita lotteria
     */
    public int  _rt_attivadisattivalotteria(boolean _flag) throws Exception{
		if (_disabled) return (int) (0);
		String _mode = (_flag==__c.True ? "0" : "1");
		String _mcommand = "6607"+__c.SmartStringFormatter("",(Object)(_mode))+"000000";
		return _sendcommand(_mcommand,(int) (1));
	}
    /**
     * controlla se sono presenti chiusure scartate dal server o non inviate
     * restituisce la corrispondente stringa per l'utente se ce ne sono
     */
    public String  _rt_checkzpending() throws Exception{
		if (_disabled) return "";
		String _s = _readstatus();
		// Status characters 1–4 and 5–8 hold hex counts, for example "000A" = 10. The status
		// string needs at least 9 characters.
		String _z12scartati = _s.substring((int) (1),(int) (5));
		String _z12noninviati = _s.substring((int) (5),(int) (9));
		if (_z12scartati.equals("0000") && _z12noninviati.equals("0000")) {
			return "";
		}
		String _report = "Esistono "+(BA.ObjectToString(((_z12scartati.equals("0000")) ? ("") : (BA.NumberToString(modfunstr._rt_hex2int(getActivityBA(),_z12scartati))+" chiusure scartate dal server AE")))+BA.ObjectToString(((_z12noninviati.equals("0000")) ? ("") : ((_z12scartati.equals("0000")?"":" e ")+BA.NumberToString(modfunstr._rt_hex2int(getActivityBA(),_z12noninviati))+" chiusure non inviate al server AE"))))+"\nSi desidera tentare l'invio ?";
		// a single pending closure takes the singular form
		double _scartati = modfunstr._rt_hex2int(getActivityBA(),_z12scartati);
		if (modfunstr._rt_hex2int(getActivityBA(),_z12noninviati)+_scartati==1.0) {
			_report = _report.replace("Esistono","Esiste").replace("chiusure scartate","chiusura scartata").replace("chiusure non inviate","chiusura non inviata");
		}
		return _report;
	}
    /**
     * torna il numero di file di chiusura Z (.XML) nella cartella,
     * esclusi quelli R_, TEC e SIM
     */
    public int  _rt_countfileinfolder(String _cartella) throws Exception{
		int _report = (int) (0);
		if (_disabled) return _report;
		try {
			if (!(_cartella).equals("")) {
				_busy = __c.True;
				// The folder length is left-padded to three digits, for example 12 gives "012".
				String _c = "74"+"10"+mod1._padleft(getActivityBA(),BA.NumberToString(_cartella.length()),(int) (3),BA.ObjectToChar("0"))+_cartella;
				if (_sendcommand(_c,(int) (1))>0) {
					_sendcommand("7412",(int) (1));
					_busy = __c.False;
				}else {
					_report = (int) (0);
					// one file name per reply, until "7411" fails
					do {
						String _rf = _read().toUpperCase();
						// The name is upper-cased, so the filters ignore case.
						if (__c.Not(_rf.contains("R_")) && __c.Not(_rf.contains("TEC")) && __c.Not(_rf.contains("SIM"))) {
							if (_rf.contains("_Z") && _rf.endsWith(".XML")) {
								_report = (int) (_report+1);
							};
						};
					} while (_sendcommand("7411",(int) (1))<=0);
					_sendcommand("7412",(int) (1));
					_busy = __c.False;
				};
			}else {
				_busy = __c.False;
			};
		}
       catch (Exception e) {
			// Once "7410" has been attempted, "7412" is sent and _busy is cleared here too.
			ba.setLastException(e);
			mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());
			_sendcommand("7412",(int) (1));
			_busy = __c.False;
		}
		return _report;
	}
    /**
     * disabilita arrotondamenti nello stampato dei pagamenti
     */
    public String  _rt_disattivaarrotondamento() throws Exception{
		// This check comes before the _disabled one. Below 7 the method returns "" without sending
		// anything.
		if (_disabled2<7) {
			return "";};
		if (_disabled) return "";
		String _mcommand = "60000053";
		int _z = _sendcommand(_mcommand,(int) (1));
		try {
			// The second command is sent only if the first succeeds and its reply is exactly
			// "00530011".
			if (_z<=0 && (_read()).equals("00530011")) {
				_mcommand = "600000530010";
				_sendcommand(_mcommand,(int) (1));
			};
		}
       catch (Exception e) {
			ba.setLastException(e);
			mod1._writeerrorlog(getActivityBA(),__c.LastException(getActivityBA()).getMessage());
		}
		return "";
	}
    /**
     * leggi i documenti sospesi della lotteria (-1 in caso di errore)
     */
    public int  _rt_leggidocsospesilotteria() throws Exception{
		if (_disabled) return (int) (0);
		String _c = "15"+"18";
		if (_sendcommand(_c,(int) (1))==0) {
			String _r = _read();
			if (__c.IsNumber(_r)) {
				// A non-numeric reply or a failed send gives -1.
				return (int) (Double.parseDouble(_r));};
		};
		return (int) (-1);
	}
}

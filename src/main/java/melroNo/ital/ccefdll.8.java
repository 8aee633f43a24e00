package melroNo.ital;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public Common __c = null;
    public boolean _isopen = false;
    public boolean _disabilitato = false;
    public boolean _isready = false;
    public String _maxamount = "";
    public int _laststatus = 0;
    public int _displaymode = 0;
    public boolean _busy = false;
    public main _main = null;
    public mod1 _mod1 = null;
    public modfunstr _modfunstr = null;

    public String  _initialize(BA ba,int _stato_iniziale) throws Exception{
        innerInitialize(ba);
        _laststatus = _stato_iniziale;
        _isopen = __c.False;
        return "";
    }

    public String  _writelog(String _messaggio,boolean _e) throws Exception{
        File.TextWriterWrapper _tw = null;
        long _now = 0L;
        // error log, skipped while busy
        if (_e && __c.Not(_busy)) { 
            _tw = new File.TextWriterWrapper();
            _now = mod1._getadjustednow(getActivityBA());
            _messaggio = mod1._datetimetostring(getActivityBA(),_now)+__c.TAB+_messaggio+__c.TAB+_maxamount;
            // Append mode; the file is opened and closed on every call.
            _tw.Initialize((java.io.OutputStream)(__c.File.OpenOutput(__c.File.getDirDefaultExternal()+"/LOG","CEFDLL_ERR.txt",__c.True).getObject()));
            _tw.WriteLine(_messaggio);
            _tw.Close();
        };
        // activity log
        if (_isready) { 
            _tw = new File.TextWriterWrapper();
            _now = mod1._getadjustednow(getActivityBA());
            _messaggio = __c.DateTime.Date(_now)+" "+__c.DateTime.Time(_now)+__c.TAB+_messaggio+__c.TAB+_maxamount;
            _tw.Initialize((java.io.OutputStream)(__c.File.OpenOutput(__c.File.getDirDefaultExternal()+"/LOG","CEFDLL_LOG.txt",__c.True).getObject()));
            _tw.WriteLine(_messaggio);
            _tw.Close();
        };
        return "";
    }

    public String  _showmessage(String _titolo,String _messaggio) throws Exception{
        switch (_displaymode) {
            case 1: {
                // The named modules take the message before the title, the reverse of Msgbox
                // below.
                __c.CallSubNew3(ba,(Object)("Verificazione"),"MsgboxOnly",(Object)(_messaggio),(Object)(_titolo));
                break; }
            case 2: {
                __c.CallSubNew3(ba,(Object)("tabelleappoggio"),"MsgboxOnly",(Object)(_messaggio),(Object)(_titolo));
                break; }
            default: {
                __c.Msgbox(BA.ObjectToCharSequence(_titolo),BA.ObjectToCharSequence(_messaggio),getActivityBA());
                break; }
        }
        ;
        return "";
    }

    public String  _mf_apricassetto() throws Exception{
        if (__c.Not(_disabilitato)) { 
            _sendrequest("70081",(int) (1));
        };
        return "";
    }

    public boolean  _mf_dayisopen() throws Exception{
        String _response = "";
        if (_disabilitato) { 
            // When disabled, the device is never queried.
            if (true) return __c.False;};
        // A non-zero send result returns false without reading a response.
        if (_sendrequest("1010",(int) (12))==0) { 
            _response = _read();
            // The length check keeps substring(7,8) in range; the day counts as open only when the
            // eighth character is "0".
            if (_response.length()>=8 && _response.substring((int) (7),(int) (8)).equals("0")) { 
                if (true) return __c.True;
            }else {
                if (true) return __c.False;
            };
        }else {
            if (true) return __c.False;
        };
        return false;
    }

    public String  _mf_display(String _riga1,String _riga2) throws Exception{
        // Output only when _v_ipvis is empty or _v_glory is 3.
        if (__c.Not(_disabilitato) && (main._v_ipvis .equals("") || main._v_glory ==3)) { 
            if (main._v_displaytext .equals("")) { 
                // While _laststatus is 1, only a first line starting with "resto " (any case)
                // reaches the display; all others are dropped.
                if (_laststatus==1 && __c.Not(_riga1.toLowerCase().startsWith("resto "))) { 
                    if (true) return "";
                };
                // Appending 20 spaces before cutting ensures substring(0,20) never goes out of
                // range; a 6-character "Totale" gains 14 spaces, and anything longer is cut to 20.
                _riga1 = (_fixedwidth(_riga1,(int) (20),__c.False)+"                    ").substring((int) (0),(int) (20));
                // the second line comes from modfunstr while MP is active and not paused
                if (__c.Not(main._v_attivamp && __c.Not(main._v_mppaused))) {
                    _riga2 = (_fixedwidth(_riga2,(int) (20),__c.False)+"                    ").substring((int) (0),(int) (20));
                } else {
                    _riga2 = modfunstr._mpdisplayline(getActivityBA(),(int) (20));
                }
                // The request is always 44 characters: "7007" followed by two 20-character lines.
                _sendrequest("7007"+_riga1+_riga2,(int) (1));
            };
        };
        return "";
    }
}

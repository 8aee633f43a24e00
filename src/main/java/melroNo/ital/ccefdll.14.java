package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    public Common __c = null;
    
    public boolean isOpen,disabled	= false;
    public int lastStatus           = 0;
    public long serviceDate			= 0L;
    public boolean sendDelay		= false;
    public boolean hasTaxCode		= false;
    
    public _tattivazionert activation	= null;
    
    public boolean busy				= false;
    public boolean directPrint		= false;
    public String code				= "";
    public main mainModule			= null;
    public mod1 mod1Module			= null;

    public int _rt_leggistato(boolean ManageError) throws Exception {
        int x = 0;
        if (disabled) return x;
        
        try {
            directPrint = false;
            if (ManageError && (lastStatus==1 || lastStatus==2)) isOpen = openConnection();
            
            busy = true;
            x = sendCommand("15111", 36);
            // busy is cleared again after the catch, so an exception from sendCommand does not
            // leave it set.
            busy = false;
            
            if (x==0) {
                
                String sm = _read();
                if (sm.length() >= 33) {
                    code = sm.substring(1, 12);
                    // Positions 22-25 are the four activation flags read below. "1110" means the
                    // first three are set and the fourth is not. Position 34 selects between the
                    // two branches.
                    if (sm.substring(22, 26).equals("1110") && sm.substring(34, 35).equals("0")) { //chiavi, censimento e attivazione presenti, non ancora in servizio
                        // Builds the date text from status positions 28-29, 26-27 and 30-31, e.g.
                        // "031524" at 26-31 gives "15/03/2024". The time is fixed at midnight.
                        serviceDate	= DateTime.DateTimeParse(sm.substring(28, 30) + "/" + sm.substring(26, 28) + "/20" + sm.substring(30, 32), "00:00:00");
                        activateRt(false);
                    }
                    else if (sm.substring(22, 26).equals("1110") && sm.substring(34, 35).equals("1")) {
                        // sm is replaced by the reply from removeSuspension, so the length check
                        // and flags below read that reply, not the original status.
                        sm = removeSuspension();
                        serviceDate = 0L; sendDelay = false;
                    }
                    if (sm.length()>=33) directPrint = sm.substring(22, 26).equals("1111");
                    activation.generateChiavi	= sm.substring(22, 23).equals("1");
                    activation.Censita			= sm.substring(23, 24).equals("1");
                    activation.Attivazione		= sm.substring(24, 25).equals("1");
                    activation.InService		= sm.substring(25, 26).equals("1");
                    activation.InServiceDa		= serviceDate;
                    _rt_verificaversionexml();
                    _rt_disattivaarrotondamento();
                }
                // This is checked outside the 33-character guard, so hasTaxCode is set only from a
                // reply of at least 53 characters and is never reset here.
                if (sm.length()>=53 && sm.substring(52, 53).equals("1")) hasTaxCode = true;
            }
            
        } catch (Exception e) {
            ba.setLastException(e);
            mod1.showError(getActivityBA(), __c.LastException(getActivityBA()).getMessage());
        }
        
        busy = false;
        return x;
    }
    
    public boolean _rt_mf2xml(String mf_path,int zetaNumber) throws Exception {
        if (disabled) {return false;}

        try {
            if (!mf_path.equals("")) {
                busy = true;
                
                // The path length is padded to three digits before the path, e.g. "/mnt/rt" gives
                // "7410007/mnt/rt".
                String f1,f2,ms = "7410" + mod1.padLeft(getActivityBA(), BA.NumberToString(mf_path.length()), 3, BA.ObjectToChar("0")) + mf_path;
                // This local shadows the code field, which stays unchanged.
                int code = sendCommand(ms, 1);
                if (code > 0) {
                    // Every exit after the listing is opened sends 7412, including the error path.
                    sendCommand("7412", 1);
                    busy = false; return false;
                }
                
                do {
                    f1=_read().toUpperCase();
                    // Characters 17-20 of the name are parsed as a number, so "0042" matches
                    // zetaNumber 42. Shorter names throw and end in the catch.
                    if (__c.Not(f1.contains("R_")) && __c.Not(f1.contains("TEC")) && __c.Not(f1.contains("SIM")) && f1.contains("_Z") && f1.endsWith(".XML")
                            && (int)(Double.parseDouble(f1.substring(17, 21))) ==zetaNumber) {
                        // The first three characters of the entry name are dropped before joining
                        // it to mf_path.
                        f2 = mf_path + "\\" + f1.substring(3);
                        saveZetaXml(f2, zetaNumber);
                        sendCommand("7412", 1);
                        busy = false; return true;
                    }
                } while (sendCommand("7411", 1)<=0);
                
                sendCommand("7412", 1);
                busy = false; return false;
            }
            
        } catch (Exception e) {
            ba.setLastException(e);
            mod1.showError(getActivityBA(), __c.LastException(getActivityBA()).getMessage());
            sendCommand("7412", 1);
            busy = false;
        }
        
        return false;
    }
    
    public String _rt_sendzpending() throws Exception {String str;
        if (disabled) return "";
        
        try {
            __c.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Verifica collegamento con il server AE in corso ..."), false);
            __c.DoEvents(); __c.DoEvents();
            
            if (sendCommand("1516", 1)>0) return "";
            
            if (!_read().substring(0, 1).equals("0")) return "Il server AE non è raggiungibile";
            if (sendCommand("6403", 1)>0) return "";
            
            __c.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Tentativo di invio dati al server in corso"), false);
            
            // This makes at most 11 polls. Success requires both pending counters to be "0000".
            for (int i = 0; i <= 10; i++) {
                __c.DoEvents(); __c.DoEvents();
                str = readPendingStatus();
                if (str.substring(1, 5).equals("0000") && str.substring(5, 9).equals("0000")) {
                    __c.ProgressDialogHide();
                    __c.CallSubNew2(this.ba, (Object)(mod1.callbackModule), "MsgboxOnly", (Object)("I dati sono stati inviati al server AE"));
                    return "";
                }
                mod1.waitSeconds(getActivityBA(), 1000);
            }
            
        } catch (Exception e) {
            this.ba.setLastException(e);
            mod1.showError(getActivityBA(), __c.LastException(getActivityBA()).getMessage());
        }
        
        __c.ProgressDialogHide();
        return "";
    }
    
    public boolean _rt_setinmagazzino() throws Exception {
        busy = true;
        boolean result = false;
        try {
            __c.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Sospensione temporanea sul server AE in corso ..."), false);
            __c.DoEvents(); __c.DoEvents();
            if (main.rtDevice.sendCommand("640210060809MAGAZZINO", 1)==0) result = confirmOperation(true);
        } catch (Exception e) {
            ba.setLastException(e);
            mod1.showError(getActivityBA(), __c.LastException(getActivityBA()).getMessage());
            result = false;
        }
        busy = false; __c.ProgressDialogHide();
        return result;
    } 
}

package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public boolean disabled=false;
    public String maxAmount="";
    public boolean isFiscal=false;
    public boolean lastTimestamp=false;
    public int disabled2=0;
    public int retryCount=0;
    public boolean directPrint=false;

    public main mainModule=null;
    public mod1 helperModule=null;
    public modfunstr stringHelper=null;
    public verificazione verificazioneModule=null;


    public String _mf_eod(String context) throws Exception {
        String res="";
        if (disabled) return res;
        if (checkCode("30161",1) != 0) return res;
        
        // Set before any device call so every guarded _mf_ method returns early while closing
        // runs; the reset at the end runs on success, failure and exception alike.
        disabled = true;
        try {
            helperModule.logMessage(getActivityBA(),"Chiusura Giornaliera");
            boolean isST = (directPrint && mainModule._v_matricola.startsWith("ST"));
            
            if (!isST) checkCode("2002",3);
            
            if (directPrint){
                if (lastTimestamp) {
                    lastTimestamp = false;
                }
            
                if (!mainModule._v_matricola.startsWith("ST")){
                    //Fiscale standard
                    if (context.equals("Main"))
                        Common.ProgressDialogShow2(getActivityBA(), BA.ObjectToCharSequence("Invio dati di vendita in corso ..."), false);
                    
                    boolean doSend=false;
                    // Sending is requested only while disabled2 is below 7; otherwise confirmSend
                    // gets false.
                    if (disabled2 < 7) doSend=true;
                    boolean sendSuccess = confirmSend(doSend);
                    
                    if (!sendSuccess) {
                        showMessage("Si sono verificati problemi durante l'invio dei dati di vendita","Errore invio dati");
                    } else {
                        if (isFiscal){
                        	// The guard is lifted before this call, so anything it runs is not cut
                        	// short by the early return on disabled.
                        	disabled=false;
                            _rt_verificamagazzino();
                        }
                    }
                    if (context.equals("Main"))
                        Common.ProgressDialogHide();
                } 
                else if (mainModule.utilityRtAvailable > 0){
                    //ST
                    IntentWrapper i = new IntentWrapper();
                    i.Initialize("android.intent.action.MAIN", "zclosure://custom.com/0/1/PROD");
                    //principal (app) component
                    i.SetComponent("com.custom.utilityrt/.ZSplashActivity");

                    if (context.equals("Main")){
                        mainModule.activityRequest = "Chiusura";
                        Common.CallSubNew2(ba,mainModule.getObject(),"StartActivityForResult",i);
                    } else
                        Common.CallSubNew2(ba,verificazioneModule.getObject(),"StartActivityForResult",i);
                    // Reset as soon as the activity is started, without waiting for its result.
                    retryCount=0;
                    mainModule.database.ExecNonQuery("update versione set ProgLotteriaST =0");
                } else if (mainModule.utilityRtAvailable == 0 && mainModule._v_matricola.startsWith("ST")) {
                    showMessage("Non \u00e8 stata trovata l'applicazione UtilityRT","Errore invio dati");
                }
            } else if (Common.Not(directPrint)) {
                Common.CallSubNew(ba,mainModule.getObject(),"AttendiChiusuraMF");
                // Cleared before the status read for the same reason as in the fiscal branch.
                disabled = false;
                _rt_leggistato(false);
            }
        } catch (Exception e) {
            //errore conferma invio o _rt...
            ba.setLastException(e);
            helperModule.writeErrorLog(getActivityBA(),Common.LastException(getActivityBA()).getMessage());
        } 
        // Reached even after a caught exception, so the guard never stays set once closing
        // returns.
        disabled = false;
        return res;
    }
    

    public boolean _mf_intesta(int riga,String testo,int tipo) throws Exception {
        if (disabled) return false;
        
        //Logo
        if (testo.toLowerCase().equals("logo1")){
            // "logo1" in any case returns true without sending anything.
            return true;
        }
        if (checkCode("1010",12)!=0) return false; 
        String registry = _read();
        // Needs at least 8 characters, and the header is sent only when the eighth is not "0"; a
        // shorter reply gives false.
        if (registry.length()>=8 && !registry.substring(7,8).equals("0")) {
            // The width is 32 columns by default, 16 for tipo 5 and 42 for tipo 3.
            int chars = 32;
            if (tipo==5) chars=16;
            if (tipo==3) chars=42; 
            String line = readField(testo,chars).trim();
            // Left padding centres the text; for 32 columns and 11 characters it is (32-11)/2 =
            // 10.5, truncated to 10.
            String prepad = stringHelper.padSpaces(getActivityBA(),(int)((chars-line.length())/2.0));
            line = prepad +line;
            // Padded on the right and cut back to chars, so the line sent has a fixed width.
            String fullLine = stringHelper._left(getActivityBA(),line + stringHelper.padSpaces(getActivityBA(),chars), chars);
            int res;
            if (fullLine.toLowerCase().trim().equals("logo"))
                res = checkCode("6302" +BA.NumberToString(riga) + "I011",1); 
            else 
                res=checkCode("6302" + BA.NumberToString(riga)+ BA.NumberToString(tipo) + BA.NumberToString(chars) + fullLine,1);

            return res == 0;
        }
        return false;
    }

    public String _mf_leggidataora() throws Exception {
        if (disabled) return "";		
        try {
            if (checkCode("1001",11)==0) {
                return _read();
            }
        } catch (Exception e) {
            ba.setLastException(e);
            helperModule.writeErrorLog(getActivityBA(),Common.LastException(getActivityBA()).getMessage());
        } 
        return "";
    }


    public String _mf_feed() throws Exception {
        if (disabled) return "";
        checkCode("7001z0",1);
        return "";
    }	

    public String _mf_leggifirmwarever() throws Exception {
        if (disabled) return "";
        if (checkCode("1013",33) == 0)
            maxAmount = _read();
        return "";
    }

    public int _mf_getdisplaystampa(String dispOrJournal) throws Exception {
        if (disabled) return -1;
    
        try {
            if (mainModule._v_matricola.startsWith("ST")) {
                if (checkCode("7501" + dispOrJournal,11) == 0) {
                    // A non-numeric reply throws, lands in the catch, shows the message and gives
                    // -1; devices not starting with "ST" always get -1.
                    return (int)Double.parseDouble(_read());          
                }
            }
        } catch (Exception e) {
            ba.setLastException(e);
            showMessage("Errore nella lettura dei valori di stampa e display ." + "\n" + "\n"+"Uscire e riprovare .","Errore dal "+ mainModule.deviceName);
        } 
        
        return -1;
    }

    public String _mf_leggiiva() throws Exception {
        if (disabled) return "";
        if (checkCode("7012",48) == 0)
            return _read();
        return "";
    }
}

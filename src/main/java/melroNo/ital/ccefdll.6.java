package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static class _tcopia{
        public boolean IsInitialized;
        public String Testo;
        public int stile;
        public void Initialize() {
            IsInitialized = true;
            Testo = "";
            stile = 0;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    public Common __c = null;
    public boolean disabled = false;
    public int copies = 0;
    public List invoiceList = null;
    public main mainModule= null;
    public mod1 helperModule= null;

    /**Reprints the lines stored in the given job file, once for each copy, then clears the stored lines.*/
    public String _ft_ristampafe(String fileName) throws Exception{
        if (disabled==__c.False) { 
            if (__c.File.Exists(helperModule._v_attachmentfolder /*String*/ ,fileName)) { 
                final RandomAccessFile oo = new RandomAccessFile();
                oo.Initialize(helperModule._v_attachmentfolder /*String*/ ,fileName,__c.False);
                // An empty job file is logged as an error, and nothing is printed.
                if (oo.getSize()==0) { 
                    helperModule._logmessage /*String*/ (getActivityBA(),"Errore nella struttura del file job ("+fileName+")");
                    oo.Close();
                } else {
                    // Reads the whole stored list from the current position; each item must be a
                    // _tcopia for the cast below.
                    invoiceList = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (oo.ReadObject(oo.CurrentPosition)));
                    boolean oo_print_pause = false;
                    if (mainModule._v_pausafe /*boolean*/ ) { 
                        // these printer models do not pause between copies
                        if (__c.Not(mainModule._v_matricola /*String*/ .startsWith("PR1B")) && __c.Not(mainModule._v_matricola /*String*/ .startsWith("PX1B")) && __c.Not(mainModule._v_matricola /*String*/ .startsWith("IP1B"))) { 
                            oo_print_pause = true;
                        };
                    };
                    {
                        final int step37 = 1;
                        final int limit37 = (int) (copies-1);
                        // If copies is 0 or less, nothing prints, but the list is still cleared.
                        for (int j = (int) (0) ; (step37 > 0 && j <= limit37) || (step37 < 0 && j >= limit37); j = ((int)(0 + j + step37 )) ) {
                            _nf_apri(mainModule._v_intesta /*String*/ );
                            {
                                final int step39 = 1;
                                final int limit39 = (int) (invoiceList.getSize()-1);
                                for (int i = (int) (0) ; (step39 > 0 && i <= limit39) || (step39 < 0 && i >= limit39); i = ((int)(0 + i + step39 )) ) {
                                    final _tcopia riga = (_tcopia)(invoiceList.Get(i));
                                    _nf_testo(riga.Testo,(int) (riga.stile));
                                }
                            }
                            ;
                            _esccmd("4004",(int) (1));
                            // Pauses only between copies, never after the last one.
                            if (j<copies-1 && oo_print_pause) { 
                                helperModule._wait /*int*/ (getActivityBA(),(int) (500));
                                __c.CallSubNew2(ba,helperModule._v_callbackmodule /*Object*/ ,"MsgboxOnly","Premere Ok quando si è pronti per la stampa della copia successiva");
                            };
                        }
                    };
                    // Drops the stored lines; invoiceList must be set up again before the next
                    // test-mode _ft_testo.
                    invoiceList = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) (__c.Null));
                };
            };
        };
        return "";
    }
    /**In test mode the line is stored in invoiceList and printed only when copies is not zero;
    otherwise it is sent straight to the printer with its style code.*/
    public String _ft_testo(String testo,int tipolinea) throws Exception{
        if (disabled==__c.False) { 
            if (mainModule._v_ft_test /*boolean*/ ) { 
                // In test mode, styles below 4 become 3, except on lines starting with the listed
                // prefixes, which keep their style.
                if (tipolinea<4 && __c.Not(testo.startsWith("TOT. ")) && __c.Not(testo.startsWith("NETTO DA PAGARE")) && __c.Not(testo.startsWith("Scontrini del")) && __c.Not(testo.startsWith("RIC.N."))) { 
                    tipolinea = (int) (3);
                };
                final _tcopia riga = new _tcopia();
                riga.Testo = testo;
                riga.stile = (int) (tipolinea);
                // The line is always stored, so invoiceList must be set up before this call.
                invoiceList.Add((Object)(riga));
                // Printing also happens at once only when copies is not zero.
                if (copies!=0) { 
                    _nf_testo(testo,tipolinea);
                };
            }else {
                // Styles above 6 fall back to 1 unless 66-character printing is on.
                if (tipolinea>6 && __c.Not(mainModule._v_stampa66char /*boolean*/ )) { 
                    tipolinea = (int) (1);
                };
                BA.NumberToString(tipolinea);
                String larghezza;
                String tips;
                if (tipolinea==10) { 
                    larghezza = _testopulisci(testo,(int) (60));
                    tips = "D";
                }else if(tipolinea==11) { 
                    larghezza = _testopulisci(testo,(int) (66));
                    tips = "B";
                }else if(tipolinea==12) { 
                    larghezza = _testopulisci(testo,(int) (66));
                    tips = "C";
                }else {
                    larghezza = _testopulisci(testo,(int) (42));
                    // Any style outside 1 to 6 that reaches here, such as 0, is sent as 1.
                    tips = BA.NumberToString(tipolinea<1 || tipolinea>6 ? 1 : tipolinea);
                };
                // An empty line is sent as one space, so the length field is never 00.
                if ((larghezza).equals("")) { 
                    larghezza = " ";};
                // Builds "4003" + style code + length padded to at least two digits + text; for
                // example style 2 with "ABC" gives "4003203ABC".
                _esccmd("4003"+tips+__c.NumberFormat2((double)(larghezza.length()),(int) (2),(int) (0),(int) (0),__c.False)+larghezza,(int) (1));
            };
        };
        return "";
    }
}

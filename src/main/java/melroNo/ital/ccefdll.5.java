package melroNo.ital;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public int _lptotale = 0;
    public boolean _disabilita = false;
    public int _ncopie = 0;
    public List _lista = null;
    public main _main = null;
    public mod1 _mod1 = null;
    public modfunstr _modfunstr = null;

    public static class _tcopia {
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
        }
    }

    public String _ft_chiudi() throws Exception {
        // When disabled, nothing is printed or saved and _lista is left as it is.
        if (_disabilita) {
            return "";
        }
        if (main._v_rego) {
            // _lptotale is in hundredths. A negative total prints as a credit note with the sign
            // flipped, so -12345 shows as 123.45.
            if (_lptotale < 0) {
                _ft_testo("==========================================", 1);
                _ft_testo("TOT. NOTA DI CREDITO:" + modfunstr._destra(getActivityBA(),
                        modfunstr._spazi(getActivityBA(), 11)
                                + Common.NumberFormat2(_lptotale * -1 / 100.0, 1, 2, 2, false), 11L), 4);
                _ft_testo("==========================================", 1);
            } else {
                _ft_testo("==========================================", 1);
                _ft_testo("TOT.   FATTURA:" + modfunstr._destra(getActivityBA(),
                        modfunstr._spazi(getActivityBA(), 17)
                                + Common.NumberFormat2(_lptotale / 100.0, 1, 2, 2, false), 17L), 4);
                _ft_testo("==========================================", 1);
            }
            // The net amount is also in hundredths. For example, _lptotale 12200 with _v_splitpay
            // 22.0 gives 122.00 - 22.00 = 100.00.
            if (main._v_splitpay > 0.0) {
                _ft_testo(" ", 1);
                _ft_testo("Operazione assoggettata a  ", 1);
                _ft_testo("split payment con IVA non  ", 1);
                _ft_testo("incassata dal cedente ai sensi ", 1);
                _ft_testo("dell\u2019ex art.17-ter DPR 633/1972", 1);
                _ft_testo(" ", 1);
                _ft_testo("==========================================", 1);
                _ft_testo("NETTO DA PAGARE:" + modfunstr._destra(getActivityBA(),
                        modfunstr._spazi(getActivityBA(), 16)
                                + Common.NumberFormat2((_lptotale - main._v_splitpay * 100.0) / 100.0, 1, 2, 2, false),
                        16L), 4);
                _ft_testo("==========================================", 1);
            }
            if (_ncopie > 0) {
                _ft_riga("4004", 1);
                if (_ncopie > 1) {
                    // pause between copies, except on printers whose serial number has these prefixes
                    boolean pp = main._v_pausafe
                            && Common.Not(main._v_matricola.startsWith("PR1B"))
                            && Common.Not(main._v_matricola.startsWith("PX1B"))
                            && Common.Not(main._v_matricola.startsWith("IP1B"));
                    if (pp) {
                        mod1._waitseconds(getActivityBA(), 500);
                        Common.CallSubNew2(this.ba, mod1._activecomponent, "MsgboxOnly",
                                "Premere Ok quando si \u00e8 pronti per la stampa della copia successiva");
                    }
                    // The first copy has already been printed, so this reprints _lista _ncopie-1
                    // more times. With _ncopie 3, it prints two more copies.
                    for (int cpr = 1; cpr <= _ncopie - 1; cpr++) {
                        _nf_apri(main._v_intesta);
                        for (int index = 0; index <= _lista.getSize() - 1; index++) {
                            _tcopia copia = (_tcopia) _lista.Get(index);
                            _nf_testo(copia.Testo, copia.stile);
                        }
                        _ft_riga("4004", 1);
                        // Waits between copies but never after the last one.
                        if (cpr < _ncopie - 1 && pp) {
                            mod1._waitseconds(getActivityBA(), 500);
                            Common.CallSubNew2(this.ba, mod1._activecomponent, "MsgboxOnly",
                                    "Premere Ok quando si \u00e8 pronti per la stampa della copia successiva");
                        }
                    }
                }
            }
            // Saving happens after all copies are printed, so both files hold the lines of a
            // single document.
            RandomAccessFile tmp = new RandomAccessFile();
            tmp.Initialize2(mod1._wkpath, "Tmp.MF", false, false);
            tmp.WriteObject(_lista.getObject(), true, tmp.CurrentPosition);
            tmp.Close();
            File.TextWriterWrapper tw = new File.TextWriterWrapper();
            // Tmp.txt is overwritten each time, and each line ends with CR LF.
            tw.Initialize(File.OpenOutput(mod1._wkpath, "Tmp.txt", false).getObject());
            for (int index = 0; index <= _lista.getSize() - 1; index++) {
                String testo = ((_tcopia) _lista.Get(index)).Testo;
                tw.Write(testo + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10)));
            }
            tw.Close();
            // _lista is left wrapping null and must be initialized again before the next document.
            _lista = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) Common.Null);
        } else {
            // The raw integer total is padded to at least 9 digits, so 12345 prints as 000012345.
            // The closing line is sent only when this call returns 0.
            if (_ft_riga("4003F15TOTALE FATTURA:" + Common.NumberFormat2(_lptotale, 9, 0, 0, false), 1) == 0) {
                _ft_riga("4006", 1);
            }
        }
        return "";
    }
}

package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod1 {

    public static class _mdatidocsb {
        public boolean IsInitialized;
        public String nmov;
        public String TmpHeadDoc;
        public String nFattura;
        public double Totale;
        public String Cliente;
        public String TmpFattura;
        public boolean DaVenduto;
        public String TipoDoc;
        public void Initialize() {
            IsInitialized = true;
            nmov = "";
            TmpHeadDoc = "";
            nFattura = "";
            Totale = 0;
            Cliente = "";
            TmpFattura = "";
            DaVenduto = false;
            TipoDoc = "";
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }}
    private static mod1 mostCurrent = new mod1();

    /**
     * Returns true only once the document has been queued to the main activity; false tells the
     * caller to print the bill another way.
     */
    public static boolean StampaContoServiceBox(anywheresoftware.b4a.BA ba,long _v_nmov,double _v_totale,String _v_cliente,boolean _isfiscale) throws Exception{
_mdatidocsb _sbdatidoc = null;
// Any print mode other than 300 skips the ServiceBox path.
if (mostCurrent.mainActivity._v_stampafattura!=300)
   { 
return false;}
// No ServiceBox address configured: warn and fall back to the built-in printing
if (mostCurrent.mainActivity._v_iprpi.equals("")) {
Common.Msgbox2(BA.ObjectToCharSequence("Non \u00e8 stato configurato il ServiceBox.\nIl conto verr\u00e0 stampato con il sistema integrato"),BA.ObjectToCharSequence(mostCurrent.mainActivity._titolo),"OK","","",mostCurrent.mainActivity._icona.getObject(),ba);
return false;
 };
_sbdatidoc = new _mdatidocsb();
_sbdatidoc.Cliente = _v_cliente;
_sbdatidoc.DaVenduto = _isfiscale;
_sbdatidoc.nFattura = "";
_sbdatidoc.nmov = BA.NumberToString(_v_nmov);
_sbdatidoc.TmpFattura = "";
_sbdatidoc.TmpHeadDoc = "";
// Total rounded to two decimals, without grouping
_sbdatidoc.Totale = Double.parseDouble(Common.NumberFormat2(_v_totale,1,2,2,false));
_sbdatidoc.TipoDoc = "TipoDocConto";
// The main activity prepares the ServiceBox file from the document data
Common.CallSubDelayed2(ba.processBA != null ? ba.processBA : ba,mostCurrent.mainActivity.getObject(),"PreparaFileSB",_sbdatidoc);
return true;
}
}

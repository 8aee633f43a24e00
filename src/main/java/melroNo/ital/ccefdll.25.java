package melroNo.ital;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class ccefdll extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	// Dispatches sub calls by name; only "READ" is handled here.
	@Override
	public Object callSub(String s, Object o, Object[] os) throws Exception {
		// Stores the caller before dispatch so the called sub can read it as its sender.
		BA.senderHolder.set(o);
		// Any other name returns the SubNotFound marker instead of throwing, leaving the caller to
		// react.
		return BA.fastSubCompare(s, "READ") ? _read() : BA.SubDelegator.SubNotFound;
	}
	public static class _tlastscontrino {
		public boolean IsInitialized;
		public String DataeOraMF;
		public int nScontrino;
		public int nChiusura;
		/**
		 * Sets IsInitialized and resets every field, with strings set to empty rather than null;
		 * the other record types below follow the same rule.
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
public static class _tresort {
		public boolean IsInitialized;
		public int tPrezzoUnitarioLordo100;
		public int tQta1000;
		public String tDescrizione;
		public int tIvaRT;
		public String tScontrino;
		public void Initialize() {
			IsInitialized = true;
			tPrezzoUnitarioLordo100 = 0;
			tQta1000 = 0;
			tDescrizione = "";
			tIvaRT = 0;
			tScontrino = "";
		}
        @Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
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
		}}
public static class _tattivazionert {
		public boolean IsInitialized;
		public boolean generateChiavi;
		public boolean Censita;
		public boolean Attivazione;
		public boolean InService;
		public long InServiceDa;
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

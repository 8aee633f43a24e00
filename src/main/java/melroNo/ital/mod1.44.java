package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod1 {

	private static mod1 mostCurrent = new mod1();
	
	/**
	 * Prints the seller block of a document header, one printText call per line, and always
	 * returns an empty string. A null TypeDoc throws here, while an empty one only skips the
	 * document-type line.
	 */
	public static String printHeader(BA ba, ckprinter p, String TypeDoc) throws Exception{
		if (TypeDoc.equals("") == false) printText(ba,"Tipo documento: " + TypeDoc,1,p);
		
		printText(ba, "-- CEDENTE -------------------------------" , 4, p);
		// A blank company name falls back to first name plus surname.
		if (mostCurrent.mainInstance.settings.GetString("DenEser").trim().equals("") == true) {
			printText(ba,mostCurrent.mainInstance.settings.GetString("NomeEser") + " " + mostCurrent.mainInstance.settings.GetString("CognomeEser"),4,p);
		}
		else {
			printText(ba, mostCurrent.mainInstance.settings.GetString("DenEser") ,4,p);
		}
		
		String regFisc = mostCurrent.mainInstance.database.ExecQuerySingleResult2("Select Sigla from FERegFiscale where Codice = ?", new String[] {mostCurrent.mainInstance.settings.GetString("RegFiscEser")});
		if (regFisc != null && regFisc.equals("")) {}
		
		if (Common.Not(isEmptyValue(ba, mostCurrent.mainInstance.settings.GetString("ViaEser")))) printText(ba,mostCurrent.mainInstance.settings.GetString("ViaEser").trim(),1,p);;
		String dummy11 = "";
		// Each non-empty part is trimmed and followed by a space, so the postal line ends in a
		// space, e.g. "00100 Roma RM IT ". It is skipped when every part is empty.
		if (Common.Not(isEmptyValue(ba, mostCurrent.mainInstance.settings.GetString("CapEser")))) dummy11 = mostCurrent.mainInstance.settings.GetString("CapEser").trim() + " ";
		if (Common.Not(isEmptyValue(ba, mostCurrent.mainInstance.settings.GetString("CittaEser")))) dummy11 = dummy11 + mostCurrent.mainInstance.settings.GetString("CittaEser").trim() + " ";
		if (Common.Not(isEmptyValue(ba, mostCurrent.mainInstance.settings.GetString("ProvinciaEser")))) dummy11 = dummy11 + mostCurrent.mainInstance.settings.GetString("ProvinciaEser").trim() + " ";
		if (Common.Not(isEmptyValue(ba, mostCurrent.mainInstance.settings.GetString("NazioneEser")))) dummy11 = dummy11 + mostCurrent.mainInstance.settings.GetString("NazioneEser").trim() + " ";
		if (Common.Not(isEmptyValue(ba, dummy11))) printText(ba,dummy11,1,p);;
		// The VAT line depends on TipoEser, not on CodForn being filled.
		if (mostCurrent.mainInstance.settings.GetInt("TipoEser") != 0) printText(ba,"Partita iva: " + mostCurrent.mainInstance.settings.GetString("CodForn"),1,p);
		if (mostCurrent.mainInstance.settings.GetString("CFEser").trim().equals("") == false) printText(ba,"Codice fiscale: " + mostCurrent.mainInstance.settings.GetString("CFEser"),1,p);
		if (mostCurrent.mainInstance.settings.GetString("NumeroREA").trim().equals("") == false) {
			printText(ba,"Ufficio REA: " + mostCurrent.mainInstance.settings.GetString("UfficioREA"),1,p);
			printText(ba,"Numero REA: " + mostCurrent.mainInstance.settings.GetString("NumeroREA"),1,p);
		}
		// Tested as text but printed as a double with exactly two decimals and no grouping.
		if (mostCurrent.mainInstance.settings.GetString("CapSocREA").trim().equals("") == false) printText(ba,"Capitale Sociale: " + Common.NumberFormat2(mostCurrent.mainInstance.settings.GetDouble("CapSocREA"),1,2,2,false),1,p);
		// "0" hides the member count. Only type 2 prints it: "1" means a single member, any other
		// value means several.
		if (mostCurrent.mainInstance.settings.GetString("SocUnicoREA").trim().equals("0") == false) {
			if (mostCurrent.mainInstance.settings.GetInt("TipoEser") == 2 ) {
				if (mostCurrent.mainInstance.settings.GetString("SocUnicoREA").trim().equals("1")) printText(ba,"Numero Soci:" + "Socio Unico ",1,p);
				else printText(ba,"Numero Soci:" + "Piu' soci",1,p);
			}
		}
		if (mostCurrent.mainInstance.settings.GetInt("TipoEser") == 2 ) {
			// Any value other than "0", blank included, prints as in liquidation.
			if (mostCurrent.mainInstance.settings.GetString("StatoLiquidazioneREA").trim().equals("0")) printText(ba,"Azienda Non in liquidazione",1,p);
			else printText(ba,"Azienda In liquidazione",1,p);
		}
		
		return "";
	}
}

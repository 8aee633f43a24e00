package melroNo.ital;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class mod1 {
	private static mod1 mostCurrent = new mod1();

	/**
	 * Returns true only when every check passes. Each failing check shows one message box, so the
	 * order of the checks decides which message the user sees first.
	 */
	public static boolean validateMerchantData(BA ba) throws Exception {
		boolean result;
		boolean Dati_validi;
		Dati_validi = true;
		result = false;

		// Third-party checks run only when TerzoTipoEser is above 0, and each one returns false at
		// once. The merchant checks below are then not reached.
		if (main.settings.GetInt("TerzoTipoEser") > 0) {
			// Any third-party type except 4 needs a non-empty TerzoCodiceTX that passes
			// isValidVatNumber.
			if (main.settings.GetInt("TerzoTipoEser") != 4 && (main.settings.GetString("TerzoCodiceTX").equals("") || ((Common.Not (isValidVatNumber(ba,main.settings.GetString("TerzoCodiceTX"),true))))) ) {
				Common.Msgbox2(BA.ObjectToCharSequence("Verifica Dati Terzo intermediario o Emittente:\n" +
								"E' obbligatorio inserire una partita iva valida."), 
						BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
				return result;
			}
			if (main.settings.GetInt("TerzoTipoEser") != 4 && (main.settings.GetString("TerzoCodiceTX").equals("") || ((Common.Not (isValidVatNumber(ba,main.settings.GetString("TerzoCodiceTX"),true))))) ) {
				Common.Msgbox2(BA.ObjectToCharSequence("Verifica Dati Terzo intermediario o Emittente:\n" +
								"E' obbligatorio inserire una partita iva valida."), 
						BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
				return result;
			}
			else if (main.settings.GetInt("TerzoTipoEser") == 4 && (Common.Not(main.settings.GetString("TerzoCFEser").length() == 11) || (Common.Not(isValidTaxCode(ba,main.settings.GetString("TerzoCFEser"),true)))) ) {
				Common.Msgbox2(BA.ObjectToCharSequence("Verifica Dati Terzo intermediario o Emittente:\n" +
								"Per le persone giuridiche, obbligatorio inserire un codice fiscale lungo 11 caratteri."), 
						BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
				return result;
			}
			else if (main.settings.GetString("TerzoDenEser").equals("")) {
				Common.Msgbox2(BA.ObjectToCharSequence("Verifica Dati Terzo intermediario o Emittente:\n" +
						"E' obbligatorio inserire la denominazione."), 
						BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
				return result;
			}
		}  
		// This else-if chain reports only the first failing field, but it still reaches the final
		// assignment.
		if (main.settings.GetInt("RegFiscEser") == 0) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"E' obbligatorio indicare un regime fiscale."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if ((main.settings.GetString("NazioneEser").equals("IT")) && (main.settings.GetString("ProvinciaEser").equals(""))) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"Non è stata indicare la provincia."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if ((main.settings.GetInt("TipoEser") == 0) && (main.settings.GetString("CognomeEser").equals("") || main.settings.GetString("NomeEser").equals(""))) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"E' obbligatorio inserire il nome e il cognome."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if ((main.settings.GetInt("TipoEser") > 0) && ((main.settings.GetString("PIVAEser").equals("")) || (Common.Not (isValidVatNumber(ba,main.settings.GetString("PIVAEser"),true))))) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"E' obbligatorio inserire una partita iva valida."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		// an invalid tax code is rejected only for Italian merchants
		else if (main.settings.GetInt("TipoEser") == 0 && ((main.settings.GetString("CFEser").equals("")) || ((Common.Not (isValidTaxCode(ba,main.settings.GetString("CFEser"),true))) && (main.settings.GetString("NazioneEser").equals("IT"))))) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"E' obbligatorio inserire un codice fiscale valido."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if ((main.settings.GetInt("TipoEser") == 2) && ((!(main.settings.GetString("UfficioREA").equals(""))) && (main.settings.GetString("NumeroREA").equals("")))) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"E' obbligatorio inserire il Capitale Sociale REA."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if (main.settings.GetInt("SocUnicoREA") > 0 && (main.settings.GetInt("TipoEser") != 2)) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"Il socio unico può essere valorizzato solo in caso di società."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if (main.settings.GetInt("StatoLiquidazioneREA") == 1 && (main.settings.GetInt("TipoEser") != 2)) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"Lo stato 'In liquidazione' è attivabile solo per le società."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if (main.settings.GetString("DenEser").equals("")) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"E' obbligatorio inserire la denominazione."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if (main.settings.GetString("ViaEser").equals("")) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"E' obbligatorio inserire l'indirizzo."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}
		else if (main.settings.GetString("CittaEser").equals("")) {
			Common.Msgbox2(BA.ObjectToCharSequence("Verifica dati esercente:\n" +
					"E' obbligatorio inserire la località."), 
					BA.ObjectToCharSequence(main.title), "OK", "", "", main.icon.getObject(), ba);
			Dati_validi = false;
		}

		result = Dati_validi;
		return result;
	}
}

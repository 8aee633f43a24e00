/*
 * Runs mod1's checks of customer fiscal data on valid and invalid inputs. It checks the merchant
 * data before and after the merchant row is completed. It also compares a customer built from a
 * nested QR-code map with the stored one, saves it, and compares again.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.collections.Map;

/** Customer and merchant fiscal data, and a customer read from the fiscal QR code. */
@RunWith(RobolectricTestRunner.class)
public class FiscalDataTest {

	@Test
	public void customerFiscalDataIsValidated() throws Exception {
		Program.start();
		BA ba = main.processBA;
		// a private person, a company with an Italian and one with a German VAT number
		assertEquals("", mod1.validateClient(ba, 0, "Mario", "Rossi", "", "RSSMRA85T10A562S", "IT", "0000000", "", "MI", "Via Roma 1", "Milano"));
		assertEquals("", mod1.validateClient(ba, 2, "", "", "01234567897", "", "IT", "ABC1234", "Rossi srl", "MI", "Via Roma 1", "Milano"));
		// A foreign VAT number passes with country DE and an empty province.
		assertEquals("", mod1.validateClient(ba, 2, "", "", "DE123456789", "", "DE", "XXXXXXX", "Muller GmbH", "", "Hauptstr. 1", "Berlin"));
		// the code's own answers to the usual mistakes
		assertEquals("Inserire il nome del cliente.", mod1.validateClient(ba, 0, " ", "Rossi", "", "RSSMRA85T10A562S", "IT", "0000000", "", "MI", "Via Roma 1", "Milano"));
		// Only the last character differs from the valid code above, and the check rejects it.
		assertEquals("Codice Fiscale non valido", mod1.validateClient(ba, 0, "Mario", "Rossi", "", "RSSMRA85T10A562X", "IT", "0000000", "", "MI", "Via Roma 1", "Milano"));
		// Differs from the accepted 01234567897 only in its last digit.
		assertEquals("Partita IVA non valida", mod1.validateClient(ba, 2, "", "", "01234567890", "", "IT", "ABC1234", "Rossi srl", "MI", "Via Roma 1", "Milano"));
		// With type 3, the seven-character recipient code ABC1234 is rejected because six
		// characters are required.
		assertEquals("Codice Destinatario non valido(Per la Pubblica Amministrazione deve essere composto da 6 caratteri).",
				mod1.validateClient(ba, 3, "", "", "01234567897", "", "IT", "ABC1234", "Comune di Milano", "MI", "Piazza Scala 2", "Milano"));
		// For an Italian company an empty province is rejected, unlike the German one above.
		assertEquals("Inserire una provincia per l'indirizzo del cliente(2 lettere).", mod1.validateClient(ba, 2, "", "", "01234567897", "", "IT", "ABC1234", "Rossi srl", "", "Via Roma 1", "Milano"));
		// With its flag true, the tax-code check also accepts an 11-digit number.
		assertTrue(mod1.isValidTaxCode(ba, "01234567897", true));
		assertFalse(mod1.isValidVatNumber(ba, "ATX12345678", true));
	}

	private static Map map(Object... kv) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i < kv.length; i += 2)
			m.Put(kv[i], kv[i + 1] instanceof Map ? ((Map) kv[i + 1]).getObject() : kv[i + 1]);
		return m;
	}

	@Test
	public void merchantDataAndCustomerFromQrCode() throws Exception {
		Program.start();
		BA ba = main.processBA;
		// the merchant's data as first created lack the tax regime: the code's own message
		new Handler(Looper.getMainLooper()).postDelayed(() -> ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick(), 200);
		assertFalse(mod1.validateMerchantData(ba));
		assertEquals("Verifica dati esercente:\nE' obbligatorio indicare un regime fiscale.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		main.database.ExecNonQuery("update FEDatiEsercente set TipoEser = 2, DenEser = 'Shop srl', PIVAEser = '01234567897', CFEser = '01234567897', RegFiscEser = 1, "
				+ "ViaEser = 'Via Roma 1', CapEser = '20100', CittaEser = 'Milano', ProvinciaEser = 'MI'");
		// Reads the merchant row again into main.settings at its first row, so the second check
		// sees the completed data.
		main.settings.setObject(main.database.ExecQuery("select * from FEDatiEsercente"));
		main.settings.setPosition(0);
		assertTrue(mod1.validateMerchantData(ba));

		// a customer read from the fiscal QR code: compared with the stored one, saved, then equal
		funzioni f = new funzioni();
		f._initialize(ba);
		Map qr = map("anag", map("denom", "Bianchi srl", "piva", "12345678903", "cf", "12345678903",
				"domFisc", map("prov", "TO", "cap", "10121", "com", "Torino", "ind", "Via Po 3")), "SDI", map("pec", "", "cod", "XYZ9876"));
		CSBuilder cs = new CSBuilder();
		cs.Initialize();
		// With no customer C9 stored, the comparison returns 2.
		assertEquals(2, f._confronta_dati_qrcode(qr, "C9", cs));
		main.database.ExecNonQuery("insert into clienti(codice, descrizione, via, cap, citta, provincia, piva, codf) values('C9', 'Bianchi', 'Via Po 1', '10121', 'Torino', 'TO', '12345678903', '12345678903')");
		// Adds the customer's e-invoicing row, after which the comparison returns 0.
		mod1._insertcustomertabellafe(ba, "C9");
		assertEquals(0, f._confronta_dati_qrcode(qr, "C9", cs));
		f._savecustomer(qr, "C9");
		// Saving from the QR data overwrites the stored address Via Po 1 and fills in the
		// recipient code.
		assertEquals("Via Po 3", main.database.ExecQuerySingleResult("select via from clienti where codice = 'C9'"));
		assertEquals("XYZ9876", main.database.ExecQuerySingleResult("select CodiceDestinatario from FEdatiCli where Codice = 'C9'"));
		// Clears the builder so it holds only the next comparison's text.
		cs.Initialize();
		// After saving, the comparison returns 1 and writes the QR data into the builder.
		assertEquals(1, f._confronta_dati_qrcode(qr, "C9", cs));
		assertTrue(cs.getObject().toString().contains("Dati nel QRcode:"));
	}
}

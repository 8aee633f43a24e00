/*
 * Holds three tests. A card payment runs against a local terminal server that records each request
 * in requests.txt. Checkout checks run through funzioni: payment causals, the per-VAT return limit
 * and finding a receipt in the main or the archive database. The last test feeds a GS1 DataBar
 * string to the parser. Each test calls Program.start first, since all use main's database and
 * settings.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/** Card payment on the Ingenico terminal, checks at checkout, GS1 DataBar. */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

	@Test
	public void cardPaymentOnTheTerminal() throws Exception {
		Program.start();
		java.io.File dir = new java.io.File(main._v_datafolder, "ingenico");
		// Port 0 gives the terminal server a free port. The program's settings are then pointed at
		// it.
		standins.IngenicoTerminal terminal = new standins.IngenicoTerminal(dir, 0);
		main._v_ipeftsm = "127.0.0.1";
		main._v_portaeftsm = String.valueOf(terminal.server.getLocalPort());
		ingenico pos = new ingenico();
		pos._initialize(main.processBA);
		pos._setconnection(main._v_ipeftsm, Integer.parseInt(main._v_portaeftsm));
		// The answer comes back as a Map. OK is true, and Esito, CodiceAut and ProgOP carry the
		// terminal's reply.
		Map r = pos._richiestapagamento(1234, 1250, 0, 7, false, "");
		assertEquals(true, r.Get("OK"));
		assertEquals("00", r.Get("Esito"));
		assertEquals("123456", r.Get("CodiceAut"));
		assertEquals("000007", r.Get("ProgOP"));
		// The whole request sent to the terminal is compared as the server recorded it.
		assertEquals("00001234" + "0P" + "00001250" + "0000" + "0" + "00000007" + "00000000",
				new String(java.nio.file.Files.readAllBytes(new java.io.File(dir, "requests.txt").toPath())).trim());

		// a refused amount and a terminal that is gone: the code's own answers
		r = pos._richiestapagamento(1234, 0, 0, 8, false, "");
		// With a zero amount, OK is false and the trimmed Esito names the amount.
		assertEquals(false, r.Get("OK"));
		assertEquals("IMPORTO NON VALIDO", String.valueOf(r.Get("Esito")).trim());
		terminal.close();
		// The short timeout makes the request to the closed server fail within half a second, with
		// a connection-problem answer.
		assertTrue(pos._setconntimeout(500));
		r = pos._richiestapagamento(1234, 1250, 0, 9, false, "");
		assertEquals(false, r.Get("OK"));
		assertEquals("Problemi di connessione.", r.Get("Esito"));
	}

	/** Answers the next message box with OK. */
	private static void answerOk() {
		// Posted before the call, so the click runs on the main looper while the checked call is
		// showing its message.
		new Handler(Looper.getMainLooper()).postDelayed(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		}, 200);
	}

	@Test
	public void checksAtCheckout() throws Exception {
		Program.start();
		funzioni f = new funzioni();
		f._initialize(main.processBA);

		// payment causals: one of RT type 11 after one of type 7 (2, CREDITO) is refused
		main.database.ExecNonQuery("update pagamenti set RTPagamento = 11 where codice = 5");
		main._cursor.setObject(main.database.ExecQuery("select * from pagamenti order by codice"));
		List used = new List();
		used.Initialize();
		// One used amount for each payment row by cursor index. Only row 2 holds 10.
		for (int i = 0; i < main._cursor.getRowCount(); i++)
			used.Add(i == 2 ? 10.0 : 0.0);
		main._cursor.setPosition(5);
		answerOk();
		// The row at position 5 has type 11, and row 2 is already used, so the check refuses it.
		assertFalse(f._validacausali(5, used, false));
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("NON RISCOSSO BENI"));
		main._cursor.setPosition(0);
		assertTrue(f._validacausali(0, used, false));

		// a return may not exceed the VAT total of the original receipt
		main.database.ExecNonQuery("insert into Ventmp(codice, iva, importo, memo) values('A', 1, -50, 'DCV1')");
		// Worked number: the original 70 minus the 50 already returned leaves 20. A return of 20
		// passes, while 30 gets the message naming 20.00 as the maximum.
		assertEquals("", f._maximportoperiva(1, 20, "DCV1", 70, "22"));
		assertEquals("Non è possibile rendere questo articolo perchè supera il totale iva del DCV originale (massimo importo per iva 22% : 20.00€ )",
				f._maximportoperiva(1, 30, "DCV1", 70, "22"));

		// a receipt found by date, Z number and receipt number
		main._modfunstrtag.matricolacassa = "99MEX012345";
		// The stored date is month-first, while _getcassadocs is asked with a day-first date. The
		// till serial must match matricolacassa.
		main.database.ExecNonQuery("insert into headmov(nmov, matricolacassap, dataeoraffm, nChiusura, nscontrinoffm) values(41, '99MEX012345', '03/15/2025 10:00', 12, 34)");
		List found = f._getcassadocs("15/03/2025", "12", "34");
		assertEquals("41", found.Get(0));
		// Receipt number 35 is not in the main database, so the list is empty.
		assertEquals(0, f._getcassadocs("15/03/2025", "12", "35").getSize());
		// a receipt already moved to the archive database is found there
		main.sqlAux.ExecNonQuery("insert into headmov(nmov, matricolacassap, dataeoraffm, nChiusura, nscontrinoffm) values(42, '99MEX012345', '03/15/2025 11:00', 12, 35)");
		// The same search now finds 35 in sqlAux.
		assertEquals("42", f._getcassadocs("15/03/2025", "12", "35").Get(0));
	}

	@Test
	public void gs1DataBar() throws Exception {
		Program.start();
		cgs1databar bar = mod1.gs1Parser;
		bar._initialize(main.processBA);
		// There are four application identifiers. 01 takes 14 digits, 17 takes 6 as a date, 10 is
		// variable and ends at '#', and 3103 takes 6 digits.
		assertEquals(4, bar._parseinput("0108012345678901" + "17250331" + "10LOT7#" + "3103001250"));
		assertEquals("08012345678901", bar._cache.Get("01"));
		assertEquals("LOT7", bar._cache.Get("10"));
		assertEquals("001250", bar._cache.Get("3103"));
		// The 17 date 250331 is held as ticks in _datevalue and formatted month-first.
		assertEquals("03/31/2025", anywheresoftware.b4a.keywords.DateTime.Date(bar._datevalue));
		// a fixed field cut short: nothing is kept
		assertEquals(0, bar._parseinput("01080123"));
	}
}

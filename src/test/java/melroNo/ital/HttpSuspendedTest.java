/*
 * Covers three handheld commands on the room from HttpTablesTest.room. getsospesi lists suspended
 * movements, getvart and getvartAll hand out a till's pending table files, and datiscontrino
 * stores fiscal receipt data on a movement. Zip replies are fetched as bytes and only their entry
 * names are compared, while database effects are read through q. Movement 90, seeded early, is the
 * one the last step updates, so the steps must stay in this order.
 */
package melroNo.ital;

import static melroNo.ital.HttpTablesTest.q;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Suspended documents and fiscal receipt data for handhelds. */
@RunWith(RobolectricTestRunner.class)
public class HttpSuspendedTest {

	@Before
	public void start() throws Exception {
		HttpTablesTest.room();
	}

	@Test
	public void suspendedDocumentsAndReceiptData() throws Exception {
		assertEquals("Nessun documento sospeso", HttpHandheldTest.get("getsospesi_10001"));
		// Movement 90 is marked suspended in both its header and its row. Without such rows the
		// command answers with text instead of a zip.
		main.database.ExecNonQuery("insert into headmov(nmov, tavolo, operatore, totale, sospeso) values (90, 0, 1, 12, 1)");
		main.database.ExecNonQuery("insert into Venduto(codice, descrizione, qta, prezzov, importo, codint, nmov, sospeso) values ('P1', 'Pizza', 3, 4, 12, 'P1', 90, 1)");
		assertEquals(List.of("Sospesi.txt"), HttpHandheldTest.zipNames(HttpHandheldTest.bytes("getsospesi_10001")));

		// the pending files of a till's table folder
		File dir = new File(mod1._basefolder, "T1/TAVOLI");
		Files.writeString(new File(dir, "a.txt").toPath(), "update tavoli set inmodifica=0 where tavolo =5");
		Files.writeString(new File(dir, "b.txt").toPath(), "");
		// Only the non-empty a.txt is zipped and then deleted; the empty b.txt stays behind.
		assertEquals(List.of("a.txt"), HttpHandheldTest.zipNames(HttpHandheldTest.bytes("getvart_1")));
		assertTrue(!new File(dir, "a.txt").exists() && new File(dir, "b.txt").exists());
		// With no non-empty file left, the reply is a plain "OK".
		assertEquals("OK", HttpHandheldTest.get("getvart_1"));
		Files.writeString(new File(dir, "c.txt").toPath(), "x");
		// getvartAll also answers "OK", yet it still removes the pending c.txt.
		assertEquals("OK", HttpHandheldTest.get("getvartAll_1"));
		assertTrue(!new File(dir, "c.txt").exists());

		// the fiscal receipt printed for movement 90
		assertEquals("ok", HttpHandheldTest.get("datiscontrino_12_3_ABC123_1767225600000_90_2"));
		// The first, second, third and last fields land in nscontrinoffm, nChiusura,
		// matricolacassap and cassa. The fifth field is not among the columns checked.
		assertEquals("12|3|ABC123|2", q("select nscontrinoffm || '|' || nChiusura || '|' || matricolacassap || '|' || cassa from headmov where nmov = 90"));
	}
}

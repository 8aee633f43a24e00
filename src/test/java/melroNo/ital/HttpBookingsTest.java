/*
 * Checks GetPrenota, GetDBV and DelPrenota against rows inserted straight into headmov: records()
 * downloads a path from the program's HTTP server, takes the first zip entry and reads it back
 * with RandomAccessFile.ReadObject as a list of maps. When nothing matches, the same paths answer
 * plain text, which Program.get reads.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bookings (GetPrenota, DelPrenota, GetDBV). */
@RunWith(RobolectricTestRunner.class)
public class HttpBookingsTest {

	/** The records serialized in the one file of a zip the server sent. */
	static List<?> records(String path) throws Exception {
		byte[] data;
		try (InputStream in = new URL("http://127.0.0.1:" + Program.PORT + "/" + path).openStream()) {
			data = in.readAllBytes();
		}
		ZipInputStream z = new ZipInputStream(new java.io.ByteArrayInputStream(data));
		ZipEntry e = z.getNextEntry();
		// The whole body is the failure message, so a text answer in place of a zip shows up.
		assertTrue(new String(data, StandardCharsets.UTF_8), e != null);
		// Written to a temp file because RandomAccessFile opens by folder and name.
		File f = File.createTempFile("rec", ".txt");
		Files.write(f.toPath(), z.readAllBytes());
		RandomAccessFile raf = new RandomAccessFile();
		// true opens the file read-only.
		raf.Initialize(f.getParent(), f.getName(), true);
		// One object at position 0: the list.
		List<?> l = (List<?>) raf.ReadObject(0);
		raf.Close();
		return l;
	}

	@Test
	public void bookingsAreListedExportedAndDeleted() throws Exception {
		Program.start();
		// Before any insert the answer is text, not a zip.
		assertEquals("Nessuna prenotazione dal server", Program.get("GetPrenota"));
		main.sqlAux.ExecNonQuery("insert into headmov(nmov, causale, cliente, clides, totale, memo, datam2, sospeso) values (71, 'pr', '5', 'Rossi', 0, 'Sala', '24/12/2030 20:30', 1)");
		main.sqlAux.ExecNonQuery("insert into headmov(nmov, causale, cliente, clides, totale, memo, datam2, sospeso) values (72, 'pr', '6', 'Verdi', 0, '', '25/12/2030 13:00', 1)");

		List<?> l = records("GetPrenota");
		assertEquals(2, l.size());
		assertEquals("Rossi", ((Map<?, ?>) l.get(0)).get("clides"));
		assertEquals("24/12/2030 20:30", ((Map<?, ?>) l.get(0)).get("datam2"));

		// The where clause goes URL-encoded in the query parameter; only row 72 has cliente '6'.
		l = records("GetDBV?query=" + java.net.URLEncoder.encode("causale='pr' and cliente='6'", "UTF-8"));
		assertEquals(1, l.size());
		// Values come back as text: nmov is "72", not 72.
		assertEquals("72", ((Map<?, ?>) l.get(0)).get("nmov"));
		assertEquals("Nessun documento sospeso", Program.get("GetDBV?query=" + java.net.URLEncoder.encode("cliente='9'", "UTF-8")));

		assertEquals("OK", Program.get("DelPrenota_71"));
		// DelPrenota_71 removes row 71 from headmov, leaving one booking.
		assertEquals("0", main.sqlAux.ExecQuerySingleResult("select count(*) from headmov where nmov = 71"));
		assertEquals(1, records("GetPrenota").size());
	}
}

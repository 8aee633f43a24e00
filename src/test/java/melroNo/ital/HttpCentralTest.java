/*
 * Builds the upload another till sends in centralized mode and checks its import: five objects
 * written one after the other with RandomAccessFile.WriteObject, zipped under a single entry and
 * posted to vendutoclient_0 with cassa=2. The imported movement is found by its memo, then checked
 * in headmov, Venduto and CausaliPagamenti, in the stock of anagra and in chiaviClient, where the
 * key that stops a second import is kept.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sales movements another till sends in centralized mode (vendutoclient upload). */
@RunWith(RobolectricTestRunner.class)
public class HttpCentralTest {

	/**
	 * Makes a B4A List holding one Map from alternating keys and values, or an empty list when
	 * given none: rows("nmov", 5) gives [{nmov=5}]. An odd count of arguments would read past the
	 * array.
	 */
	static List rows(Object... kv) {
		List l = new List();
		l.Initialize();
		if (kv.length > 0) {
			Map m = new Map();
			m.Initialize();
			for (int i = 0; i < kv.length; i += 2)
				m.Put(kv[i], kv[i + 1]);
			// The underlying map object goes in, so the file holds plain maps.
			l.Add(m.getObject());
		}
		return l;
	}

	@Test
	public void anotherTillsMovementIsImportedOnce() throws Exception {
		Program.start();
		// Both tills active; the cursor over clients is rebuilt since the program reads the tills
		// through it.
		main.database.ExecNonQuery("insert into clients(codice, stato, IP) values (1, 1, '127.0.0.1:1'), (2, 1, '127.0.0.1:1')");
		main._cursorregistratori.setObject(main.database.ExecQuery("Select * from clients order by codice"));
		// Stock 10 of A1; the 2 sold leave 8.
		main.database.ExecNonQuery("insert into anagra(codint, descrizione, reparto, flgmag, giac) values ('A1', 'Pizza', 1, 1, 10)");

		// the movement 5 of till 2: its sold rows, two lists of payments, its header and its tables
		String name = "V20300101120000_0_0_0_2_0_1.txt";
		File f = new File(Files.createTempDirectory("v").toFile(), name);
		RandomAccessFile raf = new RandomAccessFile();
		// false: opened for writing.
		raf.Initialize(f.getParent(), name, false);
		// Each WriteObject goes at CurrentPosition, which moves past the object written, so the
		// five objects follow each other; true compresses each one.
		raf.WriteObject(rows("nmov", 5, "codice", "A1", "codint", "A1", "descrizione", "Pizza", "qta", 2, "importo", 14, "reparto", 1,
				"flgmag", 1, "brep", 0, "distinta", 0, "sospeso", false).getObject(), true, raf.CurrentPosition);
		raf.WriteObject(rows("nmov", 5, "codice", 1, "descrizione", "Contanti", "qta", 1, "importo", 14).getObject(), true, raf.CurrentPosition);
		raf.WriteObject(rows().getObject(), true, raf.CurrentPosition);
		raf.WriteObject(rows("nmov", 5, "tavolo", 0, "totale", 14, "memo", "", "sospeso", false, "cassa", 2).getObject(), true, raf.CurrentPosition);
		raf.WriteObject(rows().getObject(), true, raf.CurrentPosition);
		raf.Close();
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry(name));
			z.write(Files.readAllBytes(f.toPath()));
		}

		assertEquals("OK", Program.upload("vendutoclient_0", "Var.zip", zip.toByteArray(), "cassa", "2"));
		// The importer assigns its own nmov; the memo names the sending till and its movement 5,
		// with a leading space.
		String nmov = main.database.ExecQuerySingleResult("select nmov from headmov where memo = ' Cassa 2: 5'");
		assertEquals("14", main.database.ExecQuerySingleResult("select totale from headmov where nmov = " + nmov));
		assertEquals("Pizza", main.database.ExecQuerySingleResult("select descrizione from Venduto where nmov = " + nmov));
		assertEquals("Contanti", main.database.ExecQuerySingleResult("select descrizione from CausaliPagamenti where nmov = " + nmov));
		assertEquals("8", main.database.ExecQuerySingleResult("select giac from anagra where codint = 'A1'"));
		// The key is the till number, an underscore and the fourteen digits after the V of the
		// file name.
		assertEquals("1", main.database.ExecQuerySingleResult("select count(*) from chiaviClient where chiave = '2_20300101120000'"));

		// the same file sent again is not imported twice
		assertEquals("OK", Program.upload("vendutoclient_0", "Var.zip", zip.toByteArray(), "cassa", "2"));
		// Still one header with that memo after the second upload.
		assertEquals("1", main.database.ExecQuerySingleResult("select count(*) from headmov where memo = ' Cassa 2: 5'"));
	}
}

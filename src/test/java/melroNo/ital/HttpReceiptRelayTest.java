package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standins.FiscalPrinter;

/** A client till sends a receipt (stampascontrino) that this till prints on its fiscal printer. */
@RunWith(RobolectricTestRunner.class)
public class HttpReceiptRelayTest {

	/** A job file as a till sends it (its sale rows: code, description and amount, department and VAT 1), zipped. */
	static byte[] zippedJob(String name, Object... rows) throws Exception {
		File job = new File(Files.createTempDirectory("job").toFile(), name);
		List righe = new List();
		righe.Initialize();
		for (int i = 0; i < rows.length; i += 3) {
			Map m = new Map();
			m.Initialize();
			m.Put("codice", rows[i]);
			m.Put("codint", rows[i]);
			m.Put("descrizione", rows[i + 1]);
			m.Put("reparto", 1);
			m.Put("iva", 1);
			m.Put("importo", rows[i + 2]);
			righe.Add(m.getObject());
		}
		RandomAccessFile raf = new RandomAccessFile();
		raf.Initialize(job.getParent(), job.getName(), false);
		raf.WriteObject(righe.getObject(), true, 0);
		raf.Close();
		return HttpHandheldTest.zip(name, Files.readAllBytes(job.toPath()));
	}

	@Test
	public void aReceiptFromAClientTillIsPrintedHere() throws Exception {
		// this till's fiscal printer: its address in the settings (IPCassa) and the printer on it
		File config = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Config.txt");
		if (!config.exists())
			Program.launch();
		Files.writeString(config.toPath(), "IPCassa=127.0.0.1\nTipoInterfaccia=0\n", java.nio.file.StandardOpenOption.APPEND);
		File paper = Files.createTempDirectory("rt").toFile();
		FiscalPrinter rt = new FiscalPrinter(paper, 9100);
		try {
			Program.start();
			// the callback module's name is a hidden text of the first commit: the test names main, the activity on screen
			mod1.callbackModule = "Main";
			// the operator's sale in progress on this till
			main.database.ExecNonQuery("insert into Ventmp(codice, descrizione, importo) values('B1', 'Birra', 4)");
			// the receipt of the client till: its lines, in Scontrino.job inside Scontrino.zip
			byte[] zip = zippedJob("Scontrino.job", "A1", "Pizza", 7.5);
			assertEquals("OK", Program.upload("stampascontrino", "Scontrino.zip", zip, "nmov", "33"));
			assertTrue(new File(mod1._basefolder + "/SCONTRINI", "Scontrino33.job").exists());
			Program.run(3000);
			String printed = Files.readString(new File(paper, "printed.txt").toPath());
			assertTrue(printed, printed.contains("Pizza") && printed.contains("DOCUMENTO COMMERCIALE"));
			assertTrue(!new File(mod1._basefolder + "/SCONTRINI", "Scontrino33.job").exists());
			// the sale in progress is kept, and only the relayed receipt was printed
			assertEquals("Birra", main.database.ExecQuerySingleResult("select descrizione from Ventmp"));
			assertTrue(printed, !printed.contains("Birra"));

			// a client till's printer fault is counted, its recovery clears the count
			assertEquals("Ok", Program.get("errprt"));
			assertEquals(1, main._printererrors);
			assertEquals("Ok", Program.get("helloprt"));
			assertEquals(0, main._printererrors);
		} finally {
			rt.close();
		}
	}
}

package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: notify the handhelds (ChiamaC) and receive a "sacchettone" upload. */
@RunWith(RobolectricTestRunner.class)
public class HttpNotifyTest {

	@Test
	public void theActiveHandheldsAreCalledAndASacchettoneGoesIntoTheSale() throws Exception {
		Program.start();
		// a handheld: it answers its HTTP commands and notes what it was sent
		LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<>();
		HttpServer palmare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		palmare.createContext("/", x -> {
			calls.add(x.getRequestURI().getRawPath());
			x.sendResponseHeaders(200, 0);
			x.close();
		});
		palmare.start();
		main.database.ExecNonQuery("update Palmari set Attivo = 1, IP = '127.0.0.1:" + palmare.getAddress().getPort() + "' where Serial = '10001'");
		Program.get("ChiamaC_x_Tavolo%205%20pronto");
		assertEquals("/ChiamaC_x_Tavolo%205%20pronto", calls.poll(10, TimeUnit.SECONDS));
		assertEquals(null, calls.poll(1, TimeUnit.SECONDS));
		palmare.stop(0);

		// the sacchettone: two sale rows in Tmp.job (as a client till's Scontrino.job), zipped
		File job = new File(java.nio.file.Files.createTempDirectory("job").toFile(), "Tmp.job");
		List righe = new List();
		righe.Initialize();
		for (String codice : new String[] { "S1", "S2" }) {
			Map m = new Map();
			m.Initialize();
			m.Put("codice", codice);
			m.Put("codint", codice);
			m.Put("descrizione", "Sacchetto " + codice);
			m.Put("reparto", 1);
			m.Put("iva", 1);
			m.Put("importo", 2.5);
			righe.Add(m.getObject());
		}
		RandomAccessFile raf = new RandomAccessFile();
		raf.Initialize(job.getParent(), job.getName(), false);
		raf.WriteObject(righe.getObject(), true, 0);
		raf.Close();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry("Tmp.job"));
			z.write(java.nio.file.Files.readAllBytes(job.toPath()));
		}
		main.database.ExecNonQuery("delete from Ventmp");
		assertEquals("OK", Program.upload("sacchettone", "Sacchettone.zip", b.toByteArray()));
		Program.run(500);
		// its rows are in the sale, the file consumed
		assertEquals("S1 Sacchetto S1 2.5|S2 Sacchetto S2 2.5",
				main.database.ExecQuerySingleResult("select group_concat(codice || ' ' || descrizione || ' ' || importo, '|') from Ventmp order by chiave"));
		assertFalse(new File(mod1._basefolder, "Tmp.job").exists());
	}
}

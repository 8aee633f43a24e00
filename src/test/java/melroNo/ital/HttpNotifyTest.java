package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Notify the handhelds (ChiamaC) and receive a "sacchettone" upload. */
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
		byte[] b = HttpReceiptRelayTest.zippedJob("Tmp.job", "S1", "Sacchetto S1", 2.5, "S2", "Sacchetto S2", 2.5);
		main.database.ExecNonQuery("delete from Ventmp");
		assertEquals("OK", Program.upload("sacchettone", "Sacchettone.zip", b));
		Program.run(500);
		// its rows are in the sale, the file consumed
		assertEquals("S1 Sacchetto S1 2.5|S2 Sacchetto S2 2.5",
				main.database.ExecQuerySingleResult("select group_concat(codice || ' ' || descrizione || ' ' || importo, '|') from Ventmp order by chiave"));
		assertFalse(new File(mod1._basefolder, "Tmp.job").exists());
	}
}

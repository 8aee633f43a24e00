package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Timer1 imports the order files waiting in the handhelds' folders and prints them; TimerUpdStatoTavoli is one-shot. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTimersTest {

	static String q(String sql) {
		return main.database.ExecQuerySingleResult(sql);
	}

	/** TimerUpdStatoTavoli's ticks, counted on the way to the program's own sub. */
	static int tableTicks;

	public static String countedTableTick() throws Exception {
		tableTicks++;
		return starter._timerupdstatotavoli_tick();
	}

	@Test
	public void timer1ImportsTheHandheldsOrdersThenWaits() throws Exception {
		BillsTest.start();
		starter.processBA.htSubs.put("timerupdstatotavoli_tick", ServiceTimersTest.class.getMethod("countedTableTick"));
		main.database.ExecNonQuery("update Palmari set Attivo = 1 where Serial = '10002'");
		main.database.ExecNonQuery("insert into pagine(pagina, tasto, riga, colonna, testo, tipo, valore) values (10, 7, 1, 7, 'Tavolo 7', 9, 7)");
		String timelast = Program.get("7_10002_1").substring("_OKNEW".length());
		File dir = new File(mod1._basefolder, "10002/VENDUTO");
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(new File(dir, "Vend_1_.zip")))) {
			z.putNextEntry(new ZipEntry("vend.csv"));
			z.write(("7," + timelast + "\r\nP1,Pizza,2,4,h1,1,0,8,P1,1,7,2,0,0,1,1,2,0,0,0,0,0,,0,0,0\r\n").getBytes(StandardCharsets.UTF_8));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
		assertEquals("Pizza|8", q("select descrizione || '|' || importo from Venduto where nmov = (select rifheadmov from tavoli where tavolo = 7)"));
		assertFalse(new File(dir, "Vend_1_.zip").exists());
		// its print flag is 1: the kitchen printer prints the order
		String printed = BillsTest.printed(BillsTest.kitchen, "Pizza");
		assertTrue(printed + BillsTest.log(), printed.contains("Tavolo 7") && printed.contains("2    Pizza"));
		assertEquals(92000, starter.pollTimer.getInterval());
		// the one-shot table timer ticks at 50 s and not again at 100 s
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		assertEquals(1, tableTicks);
	}
}

package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreBillsTest {

	static standins.EscPosPrinter kitchen;

	/** What the kitchen printer printed, once it shows the expected text (or after 5 s). */
	static String printed(String expected) throws Exception {
		String text = "";
		for (int i = 0; i < 100 && !text.contains(expected); i++) {
			Thread.sleep(50);
			text = kitchen.file.exists() ? new String(java.nio.file.Files.readAllBytes(kitchen.file.toPath()), StandardCharsets.UTF_8) : "";
		}
		return text;
	}

	static String log() throws Exception {
		java.io.File f = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal() + "/LOG", "Log.txt");
		return f.exists() ? new String(java.nio.file.Files.readAllBytes(f.toPath())) : "";
	}

	/** The first run creates the settings and schema; printer 1 is pointed at the kitchen printer before the second start reads it. */
	static void start() throws Exception {
		kitchen = new standins.EscPosPrinter(java.nio.file.Files.createTempDirectory("kitchen").toFile(), 0);
		Program.launch();
		main.database.ExecNonQuery2("update confstampe set stato = 1, ip = ? where codice = 1",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {"127.0.0.1:" + kitchen.server.getLocalPort()}));
		Program.start();
	}

	@Test
	public void timerPrintsTheQueuedPreBillAndMarksTheTable() throws Exception {
		start();
		main.database.ExecNonQuery("update confstampe set cp1 = 1 where codice = 1");
		main.database.ExecNonQuery("insert into headmov(nmov,tavolo,operatore) values(150,7,1)");
		main.database.ExecNonQuery("insert into venduto(codice,descrizione,qta,prezzov,importo,nmov,codint,idRiga,totcre,cameriere) values('PZ1','Pizza Margherita',2,6.5,13,150,'PZ1','r1','1',1)");
		main.database.ExecNonQuery("update tavoli set rifheadmov = 150, stampap = 0 where tavolo = 7");
		main.database.ExecNonQuery("insert into StampaCP(nmov,cp,tavolo) values(150,90,7)");
		starter._timer1_tick();
		String printed = printed("TOT.");
		assertTrue(printed + log(), printed.contains("Pizza Margherita") && printed.contains("13.00") && printed.contains("Tavolo 7"));
		assertEquals("1", main.database.ExecQuerySingleResult("select stampap from tavoli where tavolo = 7"));
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from StampaCP"));
	}
}

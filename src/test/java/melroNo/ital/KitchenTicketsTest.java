package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KitchenTicketsTest {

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
	public void timerPrintsQueuedTableOrderOnKitchenPrinter() throws Exception {
		start();
		main.database.ExecNonQuery("insert into HeaddaStampare(codstampa,id,nmov) values(1,'1_120_5_T1',120)");
		main.database.ExecNonQuery("insert into daStampare(codice,descrizione,qta,tavolo,totcre,codint,idRiga,reparto,id,operatore) values('PZ1','Pizza Margherita',2,5,'1','PZ1','r1',1,'1_120_5_T1',1)");
		starter._timer1_tick();
		String printed = printed("Pizza Margherita");
		assertTrue(printed + log(), printed.contains("Pizza Margherita"));
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from daStampare"));
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from HeaddaStampare"));
	}
}

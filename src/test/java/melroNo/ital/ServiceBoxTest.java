/*
 * Checks the program's exchange with a simulated ServiceBox over a local MQTT broker on a free
 * port. The box client records the topics and payloads it receives in commands.txt, and the test
 * polls that file and the data folders while the program's loop runs. The steps run in order: the
 * link (which ends in a licence refusal), a backup upload answered with OK, then the closing,
 * which hands over the zipped Anagra.db and empties headmov.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The link to the ServiceBox over MQTT; its database exchange stops at the licence; the closing hands the old data to the box. */
@RunWith(RobolectricTestRunner.class)
public class ServiceBoxTest {

	/**
	 * Returns "" until the box has written anything, so the polling loops can call it from the
	 * start.
	 */
	static String commands(File dir) throws Exception {
		File f = new File(dir, "commands.txt");
		return f.exists() ? Files.readString(f.toPath()) : "";
	}

	@Test
	public void linkedToServiceBoxDatabaseRefusedBackupSentClosingHandedOver() throws Exception {
		int port;
		// Binding port 0 gets a free port; the socket closes so the broker can take that port.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			port = s.getLocalPort();
		}
		io.moquette.broker.Server broker = standins.MqttBroker.start(port);
		File boxDir = Files.createTempDirectory("servicebox").toFile();
		standins.ServiceBox box = new standins.ServiceBox(boxDir, "tcp://127.0.0.1:" + port);
		try {
			Program.start();
			// MQTT, the box's address and the port are set before the service starts, since it
			// connects using them.
			main._v_mqtt = true;
			main._v_iprpi = "127.0.0.1";
			rpidevice._port = port;
			Common.StartService(main.processBA, rpidevice.getObject());
			Program.startServices();
			// Waits at most 100 × 100 ms = 10 s for the licence refusal.
			for (int i = 0; i < 100 && !commands(boxDir).contains("all/Srv/ErrLicenza"); i++)
				Program.run(100);
			String c = commands(boxDir);
			// Each record is the topic, a tab, the payload and a newline; the first one is the
			// connect from Term.
			assertTrue(c, c.startsWith("all/Srv/connect\tTerm\n"));
			assertTrue(c, c.contains("all/Srv/ErrLicenza\t\n"));

			// a database backup handed to the box; its OK makes the local backup
			File dayDB = new File(Common.File.getDirDefaultExternal(), "dayDB");
			Files.writeString(new File(Common.File.getDirDefaultExternal(), "AnagraDB.zip").toPath(), "backup");
			assertTrue(rpidevice._tupload(Common.File.getDirDefaultExternal(), "AnagraDB.zip"));
			// dayDB is missing or empty until the box's OK leads to the local backup.
			for (int i = 0; i < 100 && (dayDB.list() == null || dayDB.list().length == 0); i++)
				Program.run(100);
			assertTrue(new File(boxDir, "AnagraDB.zip").exists());
			// The local backup's name begins with BKAnagra.
			assertTrue(dayDB.list()[0], dayDB.list()[0].startsWith("BKAnagra"));

			// the closing with two movements hands the zipped Anagra.db to the box; its OKObsoleti closes the day
			main.database.ExecNonQuery("insert into headmov(nmov, tavolo, totale, sospeso) values (61, 0, 5, 0), (62, 0, 7, 0)");
			// With azzeradati set, the closing clears the movements once the box has the old data.
			main._v_azzeradati = true;
			main._callallineaarchivio(false);
			for (int i = 0; i < 100 && !main.database.ExecQuerySingleResult("select count(*) from headmov").equals("0"); i++)
				Program.run(100);
			assertTrue(commands(boxDir), commands(boxDir).contains("all/Srv/File/dbobsoleti\n"));
			// dbobsoleti is a zip whose first entry is Anagra.db.
			assertEquals("Anagra.db", new java.util.zip.ZipInputStream(new java.io.FileInputStream(new File(boxDir, "dbobsoleti"))).getNextEntry().getName());
			assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from headmov"));
		} finally {
			// Runs even if an assertion fails, so the client and the broker on the port always
			// stop.
			box.client.disconnect();
			broker.stopServer();
		}
	}
}

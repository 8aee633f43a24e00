/*
 * Checks that a bill printed through mod1._printreceipt reaches printer 1, a local ESC/POS printer
 * server whose received text is read back from its file, and that a printer not in use prints
 * nothing.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillsTest {

	static standins.EscPosPrinter kitchen;

	/** What a printer printed, once it shows the expected text (or after 5 s). */
	static String printed(standins.EscPosPrinter printer, String expected) throws Exception {
		String text = "";
		// Rereads the whole file each round, since the printer may still be writing; after 100
		// rounds the last text is returned anyway and the assertion reports it.
		for (int i = 0; i < 100 && !text.contains(expected); i++) {
			Thread.sleep(50);
			text = printer.file.exists() ? new String(java.nio.file.Files.readAllBytes(printer.file.toPath()), StandardCharsets.UTF_8) : "";
		}
		return text;
	}

	static String log() throws Exception {
		// Added to an assertion message, so a failed print shows the program's log.
		java.io.File f = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal() + "/LOG", "Log.txt");
		return f.exists() ? new String(java.nio.file.Files.readAllBytes(f.toPath())) : "";
	}

	/**
	 * The first run creates the settings and schema; printer 1 is pointed at the kitchen printer, and the settings given are
	 * made, before the second start reads them.
	 */
	static void start(String... settings) throws Exception {
		kitchen = new standins.EscPosPrinter(java.nio.file.Files.createTempDirectory("kitchen").toFile(), 0);
		Program.launch();
		// State 1 puts printer 1 in use, and ip holds the host and port of the local printer's
		// socket.
		main.database.ExecNonQuery2("update confstampe set stato = 1, ip = ? where codice = 1",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {"127.0.0.1:" + kitchen.server.getLocalPort()}));
		for (String s : settings)
			main.database.ExecNonQuery(s);
		Program.start();
	}

	@Test
	public void webOrderBillPrintsItsRowsAndTotalOnTheBillPrinter() throws Exception {
		start();
		// Two pizzas at 6.5 make 13, plus one beer at 4, so the printed total must be 17.00.
		main.database.ExecNonQuery("insert into venduto(codice,descrizione,qta,prezzov,importo,nmov,codint,idRiga,totcre) values('PZ1','Pizza Margherita',2,6.5,13,140,'PZ1','r1','1')");
		main.database.ExecNonQuery("insert into venduto(codice,descrizione,qta,prezzov,importo,nmov,codint,idRiga,totcre) values('BB1','Birra',1,4,4,140,'BB1','r2','2')");
		anywheresoftware.b4a.sql.SQL.CursorWrapper rows = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		rows.setObject(main.database.ExecQuery("Select * from venduto where nmov = 140"));
		anywheresoftware.b4a.sql.SQL.CursorWrapper none = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
		// The argument after the header text selects printer 1; the second cursor is empty and the
		// remaining numbers are zero.
		boolean sent = mod1._printreceipt(main.processBA, rows, 0, "C1", none, 0L, 0.0, 0.0, 0L, false, 0.0, 0, 0.0, 0.0, false,
				"Ordine Web N.140\nCliente C1\n", 1, "", 0.0, 0, 0.0);
		String printed = printed(kitchen, "17.00");
		// Checked after waiting, so a failure message carries both the printout and the log.
		assertTrue(printed + log(), sent);
		assertTrue(printed, printed.contains("Pizza Margherita") && printed.contains("Birra") && printed.contains("17.00") && printed.contains("Ordine Web N.140"));
		// a printer that is not in use prints nothing
		rows.setObject(main.database.ExecQuery("Select * from venduto where nmov = 140"));
		// Printer 3 was never put in use, so the call returns false.
		assertEquals(false, mod1._printreceipt(main.processBA, rows, 0, "C1", none, 0L, 0.0, 0.0, 0L, false, 0.0, 0, 0.0, 0.0, false,
				"", 3, "", 0.0, 0, 0.0));
	}
}

package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A handheld's order with print flag 1 is queued for each printer through its filter and printed. */
@RunWith(RobolectricTestRunner.class)
public class KitchenTicketsTest {

	/** A vend.csv line for table 5 with print flag 1: one of article code in department rep; kept 0 leaves the rows sent before. */
	static String row(String code, String des, int rep, int totcre, int kept) {
		return code + "," + des + ",1,5,x," + rep + ",0,5," + code + "," + totcre + ",5,1,0,0," + kept + ",1,2,0,0,0,0,0,,0,0,0";
	}

	@Test
	public void handheldOrderPrintsEachRowOnThePrinterOfItsDepartment() throws Exception {
		standins.EscPosPrinter bar = new standins.EscPosPrinter(java.nio.file.Files.createTempDirectory("bar").toFile(), 0);
		// the kitchen takes department 1, the bar (printer 2) department 2
		BillsTest.start("update confstampe set stato = 1, ip = '127.0.0.1:" + bar.server.getLocalPort() + "' where codice = 2",
				"insert into filtristampe(codice, reparto) values (1, 1)", "insert into filtristampe(codice, reparto) values (2, 2)");
		HttpTablesTest.room();
		String timelast = Program.get("5_10001_1").substring("_OKNEW".length());
		HttpOrdersTest.send("1", "5," + timelast + "\r\n" + row("P1", "Pizza", 1, 1, 1) + "\r\n" + row("B1", "Birra", 2, 2, 1) + "\r\n");
		String kitchen = BillsTest.printed(BillsTest.kitchen, "Pizza");
		String drinks = BillsTest.printed(bar, "Birra");
		assertTrue(kitchen + BillsTest.log(), kitchen.contains("1    Pizza") && !kitchen.contains("Birra"));
		assertTrue(drinks, drinks.contains("1    Birra") && !drinks.contains("Pizza"));
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from daStampare"));

		// the table opened again: only what is added prints
		String[] opened = Program.get("5_10001_1").substring(20).split("\n");
		HttpOrdersTest.send("2", "5," + opened[0] + "\r\n" + row("T1", "Tiramisu", 1, 3, 0) + "\r\n");
		kitchen = BillsTest.printed(BillsTest.kitchen, "Tiramisu");
		assertTrue(kitchen, kitchen.contains("1    Tiramisu") && kitchen.indexOf("Pizza") == kitchen.lastIndexOf("Pizza"));
	}
}

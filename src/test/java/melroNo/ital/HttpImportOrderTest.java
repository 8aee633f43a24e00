/*
 * Drives a handheld order through the HTTP layer, end to end. The handheld opens table 6 to get
 * its time stamp. It then uploads a vend.csv zip built with HttpOrdersTest's row and send helpers,
 * and the test reads the movement, its rows and the table back through q. A second upload carries
 * the returned header line and a close code, so rows left out are dropped, the table is released
 * and a payment is recorded. Last come a zip without vend.csv and an order whose time stamp is
 * stale.
 */
package melroNo.ital;

import static melroNo.ital.HttpOrdersTest.row;
import static melroNo.ital.HttpOrdersTest.send;
import static melroNo.ital.HttpTablesTest.q;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An order file is imported, saved on its table and closed. */
@RunWith(RobolectricTestRunner.class)
public class HttpImportOrderTest {

	@Before
	public void start() throws Exception {
		HttpTablesTest.room();
	}

	@Test
	public void importedOrderIsSavedThenClosed() throws Exception {
		// The reply is "_OKNEW" followed by the table's last time stamp. Only the stamp is kept,
		// and it must head the csv.
		String timelast = HttpHandheldTest.get("6_10001_1").substring("_OKNEW".length());
		assertEquals("del_allVend_2_.zip", send("2", "6," + timelast + "\r\n" + row("P1", "Pizza", 2, 4, "a", 6, 0) + "\r\n" + row("B1", "Birra", 1, 5, "b", 6, 0) + "\r\n"));
		String nmov = q("select rifheadmov from tavoli where tavolo = 6");
		// The total is 2 x 4 + 1 x 5 = 13, and sospeso stays 1 while the bill is open.
		assertEquals("13|1", q("select totale || '|' || sospeso from headmov where nmov = " + nmov));
		assertEquals("2", q("select count(*) from Venduto where nmov = " + nmov));

		// the handheld reopens the table, drops the beer and closes the bill (close code 7)
		String rows = HttpHandheldTest.get("6_10001_1");
		// The first 20 characters are the crc header. After them, lines[0] is the time stamp and
		// the next lines are the saved rows.
		String[] lines = rows.substring(20).split("\n");
		// The two rows may come back in either order, so the pizza's row id (sixth field) is taken
		// from whichever line starts with "2,P1,".
		String pizzaId = lines[1].startsWith("2,P1,") ? lines[1].split(",")[5] : lines[2].split(",")[5];
		assertEquals("del_allVend_3_.zip", send("3", "6," + lines[0] + "\r\n" + row("P1", "Pizza", 2, 4, pizzaId, 6, 7) + "\r\n"));
		assertEquals("1", q("select count(*) from Venduto where nmov = " + nmov));
		assertEquals("0|0", q("select rifheadmov || '|' || inmodifica from tavoli where tavolo = 6"));
		assertEquals("0", q("select sospeso from headmov where nmov = " + nmov));
		// Only the pizza is left, so 2 x 4 = 8 is recorded as paid.
		assertEquals("8", q("select sum(importo) from CausaliPagamenti where nmov = " + nmov));

		// a file without vend.csv is an error, one whose table time stamp is stale is dropped
		assertEquals("Errore di comunicazione ..", HttpHandheldTest.upload("write", "matricola=10001", "Vend_4_.zip", HttpHandheldTest.zip("x.csv", "")));
		// The stale stamp still gets the usual delete reply, but table 6 gets no movement.
		assertEquals("del_allVend_5_.zip", send("5", "6,2000-01-01 00:00:00\r\n" + row("P1", "Pizza", 1, 4, "c", 6, 0) + "\r\n"));
		assertEquals("0", q("select rifheadmov from tavoli where tavolo = 6"));
	}
}

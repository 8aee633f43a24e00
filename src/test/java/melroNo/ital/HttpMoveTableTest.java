/*
 * Checks the sposta (move) and unisci (merge) handheld commands on the room from
 * HttpTablesTest.room, with orders seeded by HttpTablesTest.order. A move carries the movement,
 * amount and covers to the target table and clears the source. A merge folds one table's rows into
 * the other's movement, deletes its header and links the emptied table to the target. The error
 * replies cover an unknown table, a locked table, the same table and a second merge.
 */
package melroNo.ital;

import static melroNo.ital.HttpTablesTest.order;
import static melroNo.ital.HttpTablesTest.q;
import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A table's order is moved or merged. */
@RunWith(RobolectricTestRunner.class)
public class HttpMoveTableTest {
	@Before
	public void start() throws Exception {
		HttpTablesTest.room();
	}

	@Test
	public void tablesAreMovedAndMerged() throws Exception {
		order(5, 50);
		assertEquals("TAVOLO NON TROVATO", HttpHandheldTest.get("sposta_5_999_1"));
		// Marking table 8 as being edited is what makes it refuse the move.
		main.database.ExecNonQuery("update tavoli set inmodifica = 1 where tavolo = 8");
		assertEquals("TAVOLO BLOCCATO", HttpHandheldTest.get("sposta_5_8_1"));
		assertEquals("OK", HttpHandheldTest.get("sposta_5_6_1"));
		assertEquals("0", q("select rifheadmov from tavoli where tavolo = 5"));
		assertEquals("50|10|1", q("select rifheadmov || '|' || importo || '|' || coperti from tavoli where tavolo = 6"));

		// table 7 with its own order joins table 6: its rows go onto 6's movement
		order(7, 70);
		assertEquals("Il tavolo di origine corrisponde a quello di destinazione", HttpHandheldTest.get("unisci_6_6_1"));
		assertEquals("OK", HttpHandheldTest.get("unisci_7_6_1"));
		// Two rows from movement 50 plus two from movement 70 give 4, and the amount becomes 10 +
		// 10 = 20.
		assertEquals("4", q("select count(*) from Venduto where nmov = 50"));
		assertEquals("0", q("select count(*) from headmov where nmov = 70"));
		assertEquals("20", q("select importo from tavoli where tavolo = 6"));
		// unlocktable keeps the table it was merged into. That link is what the later merge onto 5
		// reports.
		assertEquals("6|1|0", q("select unlocktable || '|' || lock || '|' || rifheadmov from tavoli where tavolo = 7"));
		assertEquals("Risulta gi\u00e0 essere unito al tavolo 6", HttpHandheldTest.get("unisci_7_5_1"));
	}
}

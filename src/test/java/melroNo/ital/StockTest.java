/*
 * Rebuilds warehouse stock from Venduto movements, including bill-of-materials components, and
 * then lowers it for a single new sale. The recalculation needs two confirmations, which are
 * answered ahead of the call.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The warehouse stock, rebuilt from the movements and lowered by each sale. */
@RunWith(RobolectricTestRunner.class)
public class StockTest {

	/**
	 * Every row is flagged for the warehouse (flgmag 1) with brep 0; only the movement, item,
	 * reason, quantity and date vary.
	 */
	static void sold(int nmov, String codint, String causale, double qta, String datam3) {
		main.database.ExecNonQuery2("insert into Venduto (nmov, codint, causale, qta, brep, flgmag, datam3) values (?, ?, ?, ?, 0, 1, ?)",
				Common.ArrayToList(new Object[] { nmov, codint, causale, qta, datam3 }));
	}

	@Test
	public void stockRecalculatedAndLoweredBySale() throws Exception {
		Program.start();
		main.database.ExecNonQuery("insert into anagra (codint, descrizione, flgmag, flgusointerno, distinta, giac) values ('FARINA', 'Farina', 1, 0, 0, 99)");
		// PIZZA has a bill of materials (distinta 1), and distintabase ties each pizza to 0.25 of
		// FARINA.
		main.database.ExecNonQuery("insert into anagra (codint, descrizione, flgmag, flgusointerno, distinta, giac) values ('PIZZA', 'Pizza', 1, 0, 1, 99)");
		main.database.ExecNonQuery("insert into distintabase (codint, codintpadre, qta) values ('PIZZA', 'FARINA', 0.25)");
		sold(1, "FARINA", "in", 20, "2024-01-01");
		sold(1, "PIZZA", "in", 10, "2024-01-01");
		sold(2, "PIZZA", "rf", 4, "2024-01-02");
		sold(3, "PIZZA", "ca", 1, "2024-01-03");
		// Both confirmation dialogs are answered before the recalculation shows them.
		ScreenHelpersTest.answerButton(android.content.DialogInterface.BUTTON_POSITIVE, 2);
		mod1.recalculateStock(main.processBA);
		// The starting 99 is ignored: 10 loaded, 4 under rf taken off and 1 under ca put back
		// gives 7.
		assertEquals("7", main.database.ExecQuerySingleResult("select giac from anagra where codint = 'PIZZA'"));
		// 20 loaded, 0.25 less for each of the 4 pizzas sold, 0.25 back with the one returned
		assertEquals("19.25", main.database.ExecQuerySingleResult("select giac from anagra where codint = 'FARINA'"));

		sold(4, "PIZZA", "", 2, "2024-01-04");
		// Updates only movement 4: pizza 7 − 2 = 5, flour 19.25 − 2 × 0.25 = 18.75.
		mod1.updateStockForMovement(main.processBA, "4");
		assertEquals("5", main.database.ExecQuerySingleResult("select giac from anagra where codint = 'PIZZA'"));
		assertEquals("18.75", main.database.ExecQuerySingleResult("select giac from anagra where codint = 'FARINA'"));
	}
}

/*
 * Tests the takeaway commands. orari lists pickup slots with what is ordered for each, giac
 * reports an item's availability net of suspended orders, and licence-bound commands are refused.
 * Slots answer "disabilitato" until main._v_asportoora is set. After that, rows in oraasporto,
 * anagra, headmov and Venduto drive the replies. A bill-of-materials link is added at the end to
 * show giac also reporting the parent item.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Takeaway pickup slots and stock availability (orari, orariweb, giac, write?disponibilita=1). */
@RunWith(RobolectricTestRunner.class)
public class HttpTakeawayTest {

	@Test
	public void slotsAndStockAreAnsweredAndTheLicensedChecksRefused() throws Exception {
		Program.start();
		assertEquals("disabilitato", Program.get("orari"));
		// Setting the flag directly switches the slots on.
		main._v_asportoora = true;
		main.database.ExecNonQuery("insert into oraasporto(descrizione) values ('00:00'), ('23:59')");
		main.database.ExecNonQuery("insert into anagra(codint, descrizione, reparto, flgmag, giac) values ('A1', 'Pizza', 1, 1, 10)");
		// The suspended movement 801 is dated at the 23:59 slot, so only that slot lists its
		// items.
		main.database.ExecNonQuery("insert into headmov(nmov, sospeso, tavolo, datam2) values (801, 1, 0, '01/01/2030 23:59')");
		main.database.ExecNonQuery("insert into Venduto(nmov, codice, codint, descrizione, reparto, qta, brep) values (801, 'A1', 'A1', 'Pizza', 1, 2, 0)");
		String rep = main.database.ExecQuerySingleResult("select descrizione from reparti where codice = 1");
		// The 00:00 slot shows nothing. The 23:59 slot shows 2 items of department 1, whose name
		// is read from reparti.
		assertEquals("23:59\n      Ordinati 2 articoli " + rep + "\n\t", Program.get("orari"));

		// Stock 10 less the 2 pizzas in the suspended order leaves 8.
		assertEquals("Disponibilit\u00e0 Pizza:  8", Program.get("giac_A1_" + main._v_mver));
		assertEquals("Articolo non trovato", Program.get("giac_Z9_" + main._v_mver));
		assertEquals("Errore Versione Programma", Program.get("giac_A1_0.1"));
		// the parent item of its bill of materials: its stock less two per ordered pizza
		main.database.ExecNonQuery("insert into anagra(codint, descrizione, reparto, flgmag, giac) values ('M1', 'Menu', 1, 1, 5)");
		// One Menu uses two pizzas, so the pizzas ordered also count against the Menu.
		main.database.ExecNonQuery("insert into distintabase(codint, codintpadre, qta) values ('A1', 'M1', 2)");
		// The Menu has stock 5, less 2 per ordered pizza times 2 pizzas, which leaves 1.
		assertEquals("Disponibilit\u00e0 Pizza:  8\nDisponibilit\u00e0 Menu:  1", Program.get("giac_A1_" + main._v_mver));

		assertEquals("Errore Licenza", Program.get("orariweb_x_1_10_2"));
		// The availability variant of write from customer Cli5 is refused at the licence too.
		assertEquals("Non si dispone della licenza necessaria", Program.upload("write", "Vend_1_a.zip", new byte[] {1}, "matricola", "Cli5", "disponibilita", "1", "tavolo", "10000"));
	}
}

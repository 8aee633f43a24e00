/*
 * Checks price offers read from a variations file. The running offer is set in anagra, while the
 * offer that has ended leaves the price it carries. A second step checks department discounts:
 * loadRepartiScop reads dettoff rows of active offers in headoff into main.scopMap. The running
 * offer's dates come from today's date, so the test holds on any day.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Price offers sent in the variations file, applied while they run, undone when they end; department discounts. */
@RunWith(RobolectricTestRunner.class)
public class OffersTest {

	@Test
	public void offersAppliedAndExpired() throws Exception {
		Program.start();
		// The variations file gives dates as day/month/year.
		DateTimeFormatter f = DateTimeFormatter.ofPattern("dd/MM/yyyy");
		String yesterday = LocalDate.now().minusDays(1).format(f), tomorrow = LocalDate.now().plusDays(1).format(f);
		// The file's "nu" header line repeats the RECEIVE value read here from progressivi.
		String receive = main.database.ExecQuerySingleResult("select valore from progressivi where codice = 'RECEIVE'");
		main.database.ExecNonQuery("insert into anagra (codint, descrizione, list1) values ('CAFFE', 'Caffe', 1.2)");
		main.database.ExecNonQuery("insert into anagra (codint, descrizione, list1) values ('TE', 'Te', 2)");
		// Fields are tab-separated. Each oftg line carries the article, offer price, offer code,
		// start and end dates, and a last price.
		DataExchangeTest.write(mod1._basefolder + "/V", "variazioni.txt", "nu\t" + receive
				+ "\noftg\tCAFFE\t0.90\tOF1\t" + yesterday + "\t" + tomorrow + "\t1.2"
				+ "\noftg\tTE\t1.50\tOF2\t01/01/2020\t31/01/2020\t2.5\n");
		assertTrue(mod1.importVariazioni(main.processBA, true, "variazioni.txt"));
		// the running offer is applied once and stays until it ends; the ended one gives back the price it keeps
		assertEquals("0.9", main.database.ExecQuerySingleResult("select list1 from anagra where codint = 'CAFFE'"));
		assertEquals("", main.database.ExecQuerySingleResult("select campi from offerteUniandro where codint = 'CAFFE'"));
		// TE's offer ended in January 2020, so TE takes the line's last value, 2.5, and no offer
		// row remains for it.
		assertEquals("2.5", main.database.ExecQuerySingleResult("select list1 from anagra where codint = 'TE'"));
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from offerteUniandro where codint = 'TE'"));

		main.database.ExecNonQuery("update headoff set attiva = 1 where codofferta = 2");
		main.database.ExecNonQuery("insert into dettoff (codofferta, codint, scop) values (2, '_rep_3', 15)");
		// Only offer 2 is made active, so this department 4 row of offer 3 stays out of the map.
		main.database.ExecNonQuery("insert into dettoff (codofferta, codint, scop) values (3, '_rep_4', 20)");
		mod1.loadRepartiScop(main.processBA);
		// The '_rep_3' code maps department 3 to its 15% discount.
		assertEquals("{3=15}", main.scopMap.getObject().toString());
	}
}

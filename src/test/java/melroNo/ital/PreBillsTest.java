/*
 * With cp1 set on printer 1, one tick of starter's timer takes the queued StampaCP row for table
 * 7. It prints the pre-bill of movement 150 on the kitchen printer, sets the table's stampap to 1
 * and clears StampaCP. BillsTest.printed waits until the given text has reached that printer.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreBillsTest {

	@Test
	public void timerPrintsTheQueuedPreBillAndMarksTheTable() throws Exception {
		BillsTest.start();
		main.database.ExecNonQuery("update confstampe set cp1 = 1 where codice = 1");
		main.database.ExecNonQuery("insert into headmov(nmov,tavolo,operatore) values(150,7,1)");
		main.database.ExecNonQuery("insert into venduto(codice,descrizione,qta,prezzov,importo,nmov,codint,idRiga,totcre,cameriere) values('PZ1','Pizza Margherita',2,6.5,13,150,'PZ1','r1','1',1)");
		main.database.ExecNonQuery("update tavoli set rifheadmov = 150, stampap = 0 where tavolo = 7");
		main.database.ExecNonQuery("insert into StampaCP(nmov,cp,tavolo) values(150,90,7)");
		// The tick is called directly, so there is no timer to wait for. The print is read back
		// through the printer server below.
		starter._timer1_tick();
		String printed = BillsTest.printed(BillsTest.kitchen, "TOT.");
		assertTrue(printed + BillsTest.log(), printed.contains("Pizza Margherita") && printed.contains("13.00") && printed.contains("Tavolo 7"));
		assertEquals("1", main.database.ExecQuerySingleResult("select stampap from tavoli where tavolo = 7"));
		// The queue row is removed after printing, so a later tick would not print it twice.
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from StampaCP"));
	}
}

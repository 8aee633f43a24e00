package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KitchenTicketsTest {

	@Test
	public void timerPrintsQueuedTableOrderOnKitchenPrinter() throws Exception {
		BillsTest.start();
		main.database.ExecNonQuery("insert into HeaddaStampare(codstampa,id,nmov) values(1,'1_120_5_T1',120)");
		main.database.ExecNonQuery("insert into daStampare(codice,descrizione,qta,tavolo,totcre,codint,idRiga,reparto,id,operatore) values('PZ1','Pizza Margherita',2,5,'1','PZ1','r1',1,'1_120_5_T1',1)");
		starter._timer1_tick();
		String printed = BillsTest.printed("Pizza Margherita");
		assertTrue(printed + BillsTest.log(), printed.contains("Pizza Margherita"));
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from daStampare"));
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from HeaddaStampare"));
	}
}

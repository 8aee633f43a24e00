/*
 * Queues a takeaway order for printer 1 and checks the takeaway counter, the flag on headmov and
 * the row written to daStampare under its HeaddaStampare header. It then queues a handheld's
 * suspended rows into that handheld's print table. log returns the program's log, so a failing
 * assert shows it.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderQueueTest {

	static String log() throws Exception {
		// Returns an empty string when no log has been written yet.
		java.io.File f = new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal() + "/LOG", "Log.txt");
		return f.exists() ? new String(java.nio.file.Files.readAllBytes(f.toPath())) : "";
	}

	@Test
	public void takeawayOrderIsQueuedWithTheNextNumberAndHandheldRowsForReprint() throws Exception {
		Program.start();
		main.database.ExecNonQuery("update confstampe set stato = 1, asporto = 1 where codice = 1");
		// With the counter at 99, the test expects the next takeaway number to be 1.
		main.database.ExecNonQuery("update progressivi set valore = 99 where codice = 'AS'");
		main.database.ExecNonQuery("insert into headmov(nmov,tavolo,operatore) values(130,10000,2)");
		main.database.ExecNonQuery("insert into venduto(codice,descrizione,qta,nmov,codint,idRiga,totcre,sospeso) values('PZ1','Pizza Margherita',2,130,'PZ1','r1','1',1)");
		mod1.printTakeawayOrder(main.processBA, "Asporto", "130", false, true, true);
		assertEquals("1", main.database.ExecQuerySingleResult("select valore from progressivi where codice = 'AS'"));
		assertEquals("1", main.database.ExecQuerySingleResult("select asporto from headmov where nmov = 130"));
		// The queued row carries takeaway flag 1, table -1, quantity 2 and operator 2 from
		// headmov, which were read back through the header's printer code and movement.
		assertEquals("1|-1|2|2|Pizza Margherita", main.database.ExecQuerySingleResult(
				"select d.asporto || '|' || d.tavolo || '|' || d.qta || '|' || d.operatore || '|' || d.descrizione from daStampare d join HeaddaStampare h on h.id = d.id where h.codstampa = 1 and h.nmov = 130"));

		// a handheld's order: its suspended rows go to its own print table, negated
		mod1._enqueueprintrows(main.processBA, true, "5_130_10001");
		// The quantity of 2 is written negated as -2, and the table is 5.
		assertEquals(log(), "-2|5", main.database.ExecQuerySingleResult("select qta || '|' || tavolo from tmpStampaPalm1"));
	}
}

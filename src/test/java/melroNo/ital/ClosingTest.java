/*
 * Runs the end-of-day closing on one paid movement at table 5. It checks that the movement lands
 * in the archive database sqlAux while the day tables empty and the table is reset. It then
 * records last year's reset as done, answers the confirmation, and checks that invoice counter F
 * goes back to 1 in both databases.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.sql.SQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The end-of-day closing moves the day's sales to Venduto.db and resets the tables; the yearly counter reset. */
@RunWith(RobolectricTestRunner.class)
public class ClosingTest {

	@Test
	public void closingArchivesTheDayAndResetsTablesAndTheYearlyResetRestartsInvoiceNumbers() throws Exception {
		Program.start();
		SQL db = main.database;
		db.ExecNonQuery("insert into headmov(nmov,tavolo,totale,datam,datam2,datam3,sospeso) values(900001,5,12.5,'2024-01-01','01/01/2024 20:00:00','2024-01-01 20:00:00',0)");
		db.ExecNonQuery("insert into Venduto(codice,descrizione,qta,prezzov,reparto,iva,importo,nmov,sospeso,idRiga) values('P1','PIZZA',1,12.5,1,1,12.5,900001,0,'r1')");
		db.ExecNonQuery("insert into CausaliPagamenti(codice,descrizione,qta,importo,nmov,sospeso) values(0,'CONTANTI',1,12.5,900001,0)");
		db.ExecNonQuery("update tavoli set rifheadmov=900001, importo=12.5, coperti=2 where tavolo=5");
		db.ExecNonQuery("insert into daStampare(codice,tavolo) values('P1',5)");
		main._callallineaarchivio(false);
		// The header, the sale row and the payment of 900001 are all read back from sqlAux.
		assertEquals("12.5", main.sqlAux.ExecQuerySingleResult("select totale from headmov where nmov = 900001"));
		assertEquals("PIZZA", main.sqlAux.ExecQuerySingleResult("select descrizione from Venduto where nmov = 900001"));
		assertEquals("1", main.sqlAux.ExecQuerySingleResult("select count(*) from CausaliPagamenti where nmov = 900001"));
		// The day's movements, sales and print queue are emptied.
		assertEquals("0", db.ExecQuerySingleResult("select count(*) from headmov"));
		assertEquals("0", db.ExecQuerySingleResult("select count(*) from Venduto"));
		assertEquals("0", db.ExecQuerySingleResult("select count(*) from daStampare"));
		// Reference, covers and amount are each zeroed, so their sum is 0.
		assertEquals("0", db.ExecQuerySingleResult("select rifheadmov + coperti + importo from tavoli where tavolo = 5"));

		// the yearly reset asks once a year, after last year was handled; "Si" restarts the invoice counters
		main._v_attivaazzeramentoprogressivi = true;
		// A row for last year with Stato 1 marks that year as handled, the condition for asking
		// this year.
		db.ExecNonQuery("insert into AzzeraProgressivi(Anno,Stato) values(" + (DateTime.GetYear(DateTime.getNow()) - 1) + ",1)");
		// Both databases start at 57, so the reset can be seen in each.
		db.ExecNonQuery("update progressivi set valore = 57 where codice = 'F'");
		main.sqlAux.ExecNonQuery("update progressivi set valore = 57 where codice = 'F'");
		Handler h = new Handler(Looper.getMainLooper());
		h.postDelayed(new Runnable() {
			public void run() {
				// Checks every 50 ms until the confirmation is showing, then presses the positive
				// button; until then it reposts itself.
				if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing())
					ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				else
					h.postDelayed(this, 50);
			}
		}, 50);
		// The dialog is raised inside this call, and the runnable posted above answers it.
		main._fz()._resetprogressivi();
		assertEquals("1", db.ExecQuerySingleResult("select valore from progressivi where codice = 'F'"));
		assertEquals("1", main.sqlAux.ExecQuerySingleResult("select valore from progressivi where codice = 'F'"));
		// The current year gets its own row with Stato 1.
		assertEquals("1", db.ExecQuerySingleResult("select Stato from AzzeraProgressivi where Anno = " + DateTime.GetYear(DateTime.getNow())));
	}
}

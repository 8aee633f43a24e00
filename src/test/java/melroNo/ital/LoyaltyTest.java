/*
 * Checks the loyalty module against one sale built in Ventmp: two coffee rows and a coupon row.
 * The steps run in order on the same rows: constraint checks, a percentage reward, a recharge
 * bonus, then starting macros. checkConstraints evaluates the MPVincoli rows of an initiative and
 * condition group by group, writes into the outcome list and returns whether all groups hold. All
 * steps share the program's database and mod1's static fields, so Program.start must come first.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loyalty programme: constraints, coupons, rewards, recharges and macros on the current sale. */
@RunWith(RobolectricTestRunner.class)
public class LoyaltyTest {

	@Test
	public void constraintsCouponsRewardsRechargeAndMacros() throws Exception {
		Program.start();
		main._aggiungiriga("CAFFE", "Caffe", 1, 0, 5, "CAFFE", 0);
		main._aggiungiriga("CAFFE", "Caffe", 1, 0, 5, "CAFFE", 0);
		// The coupon row, found by codint 'cou', is the one the COU constraint on element 123 is
		// expected to count.
		main._aggiungiriga("200000123001", "Coupon", 1, 0, 0, "cou", 0);
		// Fills the coupon's memo first, so the later assert can show that the constraint check
		// empties it.
		main.database.ExecNonQuery("update Ventmp set memo = 'altro' where codint = 'cou'");
		List outcome = new List();
		outcome.Initialize();

		// at least 2 coffees and one coupon of element 123: both hold
		main.database.ExecNonQuery("insert into MPVincoli (Codice, CodiceCondizione, OggettoVincolo, ElementoVincolo, OperatoreVincolo, ModalitaConfrontoVincolo, ConfrontoVincolo, GruppoVincolo) values ('INZ1', 'C1', 'ART', 'CAFFE', 'GQ', 'Q', '2', 1)");
		main.database.ExecNonQuery("insert into MPVincoli (Codice, CodiceCondizione, OggettoVincolo, ElementoVincolo, OperatoreVincolo, ModalitaConfrontoVincolo, ConfrontoVincolo, GruppoVincolo) values ('INZ1', 'C1', 'COU', '123', 'GQ', 'Q', '1', 2)");
		// Each group needs its own condition to hold. Group 1 asks for at least 2 coffees (GQ on
		// quantity) and group 2 for at least one coupon.
		assertTrue(mod1.checkConstraints(main.processBA, "INZ1", "C1", outcome));
		assertEquals("[false]", outcome.getObject().toString());
		assertEquals("", main.database.ExecQuerySingleResult("select memo from Ventmp where codint = 'cou'"));
		// 3 coffees asked: the group of that constraint fails
		main.database.ExecNonQuery("update MPVincoli set ConfrontoVincolo = '3' where OggettoVincolo = 'ART'");
		assertFalse(mod1.checkConstraints(main.processBA, "INZ1", "C1", outcome));

		// 10% off the coffees, as a fidelity discount line
		main.database.ExecNonQuery("insert into MPRicompense (Codice, CodiceCondizione, VeriabileRicompensa, ElementoRicompensa, SogliaRicompensa, TipoRicompensa, Priorita, GruppoOrdinamentoRicompensa, CodiceMessaggioCoupon) values ('INZ1', 'C1', 'ART', 'CAFFE', 0, 'SV', 1, 'G1', '')");
		// One band from 0 to 100 with value 10. The two coffees at 5 each make 10, and 10% of that
		// gives the discount of 1.
		main.database.ExecNonQuery("insert into MPLimitiRicompense (Codice, CodiceCondizione, InizioLR, FineLR, PassoLR, ValoreLR, SegnoLR, Priorita) values ('INZ1', 'C1', 0, 100, 0, 10, '', 1)");
		main.database.ExecNonQuery("insert into MPTitoloIniziative (Codice, Descrizione) values ('INZ1', 'Colazione')");
		mod1._processrewards(main.processBA, "INZ1", "C1", "0", 0);
		// The discount row is written with codint 'abb'. It takes its description from
		// MPTitoloIniziative and carries a negative amount.
		assertEquals("Colazione|-1", main.database.ExecQuerySingleResult("select descrizione || '|' || importo from Ventmp where codint = 'abb'"));

		// a recharge of 40 at 5% earns 2 more
		main._aggiungiriga("RICARICA", "Ricarica", 1, 0, 40, "ric", 1);
		mod1.rechargePercentage = 5;
		// Worked number: a 40 recharge at 5% gives 40 × 5 / 100 = 2, added as a separate 'ric'
		// row.
		mod1.addFidelityRecharge(main.processBA);
		assertEquals("2", main.database.ExecQuerySingleResult("select importo from Ventmp where codint = 'ric' and descrizione = 'Maggiorazione ricarica'"));

		main.database.ExecNonQuery("insert into MacroHead (codice, descrizione) values ('M1', 'Pulizia')");
		// Resets the map so only the two macros put here are pending. M9 has no MacroHead row, and
		// the display shows M1's description.
		mod1.ACTIVE_MACRO.Initialize();
		mod1.ACTIVE_MACRO.Put("M1", 2);
		mod1.ACTIVE_MACRO.Put("M9", 1);
		mod1.runMacroCodes(main.processBA);
		assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("Macro Pulizia", ((android.widget.TextView) main._views.get("lbldisplay").vw.getObject()).getText().toString());
	}
}

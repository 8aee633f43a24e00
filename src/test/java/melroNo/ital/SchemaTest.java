package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The schema the first run creates and the upgrade adds; the generic row helpers. */
@RunWith(RobolectricTestRunner.class)
public class SchemaTest {

	static String count(SQL db, String table) throws Exception {
		return db.ExecQuerySingleResult2("select count(*) from sqlite_master where type = 'table' and name = ?", new String[] {table});
	}

	@Test
	public void theStartCreatesTheTablesTheKeyboardAndTheInvoiceDataAndTheUpgradeAddsColumns() throws Exception {
		Program.start();
		for (String t : "FEdatiCli FEDatiMov FEnaturaIVA FERegFiscale FEDatiEsercente intestaNF Eliminati clients Prenota telefonate StampaCP distintabase MPVincoli TmpFinanziario TmpIva versione AzzeraProgressivi OpCM oraasporto Toolbar tmpStampaWeb".split(" "))
			assertEquals(t, "1", count(main.database, t));
		// the closing's archive and the counters live in Venduto.db, with no master-data tables
		assertEquals("1", main.sqlAux.ExecQuerySingleResult("select count(*) from progressivi where codice = 'SEND'"));
		assertEquals("0", count(main.sqlAux, "FEdatiCli"));
		assertEquals(22.0, Double.parseDouble(main.database.ExecQuerySingleResult("select aliquota2 from iva where codice = 0")), 0);
		// the default keyboard page, the merchant's e-invoice data and the FatturaPA pieces
		assertTrue(Integer.parseInt(main.database.ExecQuerySingleResult("select count(*) from pagine where pagina = 1")) > 0);
		assertEquals("IT", main.settings.GetString("NazioneEser"));
		assertTrue(String.valueOf(main.templates.Get("01-00-StrutturaFattura")).contains("@_Header_@"));
		assertTrue(String.valueOf(main.templates.Get("01-02-05-00-DettaglioLinee")).contains("<Quantita>@_QuantitaDettaglio_@</Quantita>"));

		// an archive written by an older version gets the columns the closing copies, twice without harm
		SQL old = new SQL();
		old.Initialize(RuntimeEnvironment.getApplication().getFilesDir().getPath(), "Old.db", true);
		old.ExecNonQuery("CREATE TABLE headmov (nmov numeric(18,0) PRIMARY KEY, totale numeric(18, 4) NULL)");
		funzioni f = new funzioni();
		f._initialize(main.processBA);
		f._creastrutture(old);
		f._creastrutture(old);
		old.ExecNonQuery("insert into headmov(nmov,datam2,codLotteria,nric) values(1,'01/01/2024 10:00:00','ABC',0)");
		assertEquals("ABC", old.ExecQuerySingleResult("select codLotteria from headmov where nmov = 1"));
		assertEquals("0", old.ExecQuerySingleResult("select valore from progressivi where codice = 'AS'"));
	}

	@Test
	public void rowHelpersInsertUpdateAndReadRowsAndRefuseTheSameMapTwice() throws Exception {
		Program.start();
		Map m = new Map();
		m.Initialize();
		m.Put("codint", "T54");
		m.Put("descrizione", "PROVA");
		m.Put("list1", 2.5);
		List l = new List();
		l.Initialize();
		l.Add(m.getObject());
		dbutil._insertmapsintransaction(main.processBA, main.database, "anagra", l);
		// several fields in one update
		Map set = new Map();
		set.Initialize();
		set.Put("descrizione", "PROVA 2");
		set.Put("list1", 3.5);
		Map where = new Map();
		where.Initialize();
		where.Put("codint", "T54");
		dbutil._updaterecordwhere(main.processBA, main.database, "anagra", set, where);
		Map row = dbutil._queryrowasmap(main.processBA, main.database, "select descrizione, list1 from anagra where codint = ?", new String[] {"T54"});
		assertEquals("PROVA 2", row.Get("descrizione"));
		assertEquals(3.5, Double.parseDouble(String.valueOf(row.Get("list1"))), 0);
		// the same map twice in a list: the helper logs the mistake and writes nothing
		m.Put("codint", "T55");
		l.Add(m.getObject());
		l.RemoveAt(0);
		l.Add(m.getObject());
		dbutil._insertmapsintransaction(main.processBA, main.database, "anagra", l);
		assertEquals("0", main.database.ExecQuerySingleResult("select count(*) from anagra where codint = 'T55'"));
		// funzioni's statement runner answers false on a bad statement
		funzioni f = new funzioni();
		f._initialize(main.processBA);
		assertTrue(f._execnonquery("update anagra set list2 = 1 where codint = 'T54'"));
		assertEquals(false, f._execnonquery("update nosuchtable set x = 1"));
	}
}

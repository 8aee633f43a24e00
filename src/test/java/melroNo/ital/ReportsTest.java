/*
 * Checks three report paths against one fixed sale: printing a grouped sales query on the report
 * printer, filling the finance and VAT summary tables, and turning query rows into HTML. The
 * @Before method rebuilds the same movement before each test, so the tests share no rows with one
 * another.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standins.EscPosPrinter;

/** A sales report on the report printer, the finance and VAT summaries, the HTML report tables. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {

	/**
	 * Leaves exactly one movement, 800001, worth 15. It holds a pizza at 10 with VAT code 0 and
	 * two beers at 2.5 each with VAT code 1, all paid 15 in cash.
	 */
	@Before
	public void sales() throws Exception {
		// The start opens main.database, which every line below uses.
		Program.start();
		SQL db = main.database;
		// The three tables are emptied first, so every sum and count below covers only the rows
		// inserted here.
		db.ExecNonQuery("delete from headmov");
		db.ExecNonQuery("delete from Venduto");
		db.ExecNonQuery("delete from CausaliPagamenti");
		db.ExecNonQuery("insert into headmov(nmov,tavolo,totale,datam3,sospeso) values(800001,0,15,'2024-01-01 20:00:00',0)");
		db.ExecNonQuery("insert into Venduto(codice,descrizione,qta,prezzov,reparto,iva,importo,nmov,sospeso) values('P1','PIZZA',1,10,1,0,10,800001,0)");
		db.ExecNonQuery("insert into Venduto(codice,descrizione,qta,prezzov,reparto,iva,importo,nmov,sospeso) values('B1','BIRRA',2,2.5,1,1,5,800001,0)");
		db.ExecNonQuery("insert into CausaliPagamenti(codice,descrizione,qta,importo,nmov,sospeso) values(0,'CONTANTI',1,15,800001,0)");
	}

	@Test
	public void aSalesReportIsPrintedOnTheReportPrinter() throws Exception {
		// A local ESC/POS server that writes the bytes it receives into the file prt.
		EscPosPrinter prt = new EscPosPrinter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "prt"), 0);
		// The address uses the port the server actually bound, in the form host:port.
		String ip = "127.0.0.1:" + prt.server.getLocalPort();
		// The address is written both to the stored printer row and to printer entry 5 already
		// loaded in memory.
		main.database.ExecNonQuery2("update confstampe set stato = 1, ip = ? where codice = 5", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {ip}));
		mod1._getprinterbyindex(main.processBA, 5)._address = ip;
		main._v_stampareport = 5;
		SQL.CursorWrapper rows = new SQL.CursorWrapper();
		// Grouping gives two rows in order: BIRRA with quantity 2 and amount 5, then PIZZA with
		// quantity 1 and amount 10.
		rows.setObject(main.database.ExecQuery("select descrizione, sum(qta) as qta, sum(importo) as importo from Venduto group by descrizione order by descrizione"));
		List filters = new List();
		filters.Initialize();
		filters.Add("Data: 01/01/2024");
		Map options = new Map();
		options.Initialize();
		mod1._stampa(main.processBA, "O", filters, rows, null, "VENDUTO PER ARTICOLO", options);
		// Runs the program's loop for a second so the print job reaches the server and is written
		// to the file.
		Program.run(1000);
		String paper = Files.readString(prt.file.toPath());
		assertTrue(paper, paper.contains("VENDUTO PER ARTICOLO") && paper.contains("Data: 01/01/2024"));
		// 10.00 is the pizza's amount; 15.00 can only come from adding the two amounts, 10 + 5.
		assertTrue(paper, paper.contains("BIRRA") && paper.contains("10.00") && paper.contains("15.00"));
		prt.server.close();
	}

	@Test
	public void financeAndVatSummariesAddUpTheDay() throws Exception {
		// Row 1 of TmpFinanziario sums the receipts: one receipt totalling 15.
		mod1.buildFinanceSummary(main.processBA, main.database, "", false);
		assertEquals("Scontrino|1|15", main.database.ExecQuerySingleResult("select descrizione || '|' || qta || '|' || importo from TmpFinanziario where codice = 1"));
		// VAT code 0 is filed under Iva 22, which holds the pizza's 10; VAT code 1 is filed under
		// Iva 10, which holds the beers' 5.
		mod1.fillTmpIva(main.processBA, main.database, " sospeso =0", false);
		assertEquals("10", main.database.ExecQuerySingleResult("select importo from TmpIva where codice = 'Scontrini' and descrizione = 'Iva 22'"));
		assertEquals("5", main.database.ExecQuerySingleResult("select importo from TmpIva where codice = 'Scontrini' and descrizione = 'Iva 10'"));
	}

	@Test
	public void salesRowsBecomeHtmlReportTables() throws Exception {
		String page = dbutil._builddatereport(main.processBA, main.database, "select descrizione, importo from Venduto where nmov = ? order by descrizione", new String[] {"800001"}, 0, true, -1, -1, -1, false);
		// The page lists each row as a quoted string and each column as a title object.
		assertTrue(page, page.contains("'BIRRA'") && page.contains("'PIZZA'") && page.contains("{ \"title\": \"descrizione\"}"));
		// The doubled quote is SQL escaping, so the stored text is CAFFE' CORRETTO with one
		// apostrophe.
		main.database.ExecNonQuery("insert into Venduto(codice,descrizione,qta,prezzov,reparto,iva,importo,nmov,sospeso) values('C1','CAFFE'' CORRETTO',1,1,1,0,1,800002,0)");
		page = dbutil._builddatereport(main.processBA, main.database, "select descrizione from Venduto where nmov = ?", new String[] {"800002"}, 0, true, -1, -1, -1, false);
		// The output drops the apostrophe, so the text cannot break the single-quoted row.
		assertTrue(page, page.contains("['CAFFE CORRETTO']"));
		// In descrizione order the rows are BIRRA, the coffee, then PIZZA; with the 1 passed here
		// the table stops before PIZZA.
		String table = dbutil._buildhtmltable(main.processBA, main.database, "select descrizione, prezzov from Venduto order by descrizione", null, 1, false, -1, false);
		assertTrue(table, table.startsWith("<html><body>") && table.contains("<th>descrizione</th><th>prezzov</th></tr>"));
		// The price 2.5 is shown with two decimals and right-aligned, while the text cell gets no
		// alignment.
		assertTrue(table, table.contains("<tr><td class >BIRRA</td><td class align='right'>2.50</td></tr>"));
		assertTrue(table, !table.contains("PIZZA"));
	}
}

package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Handhelds open, lock and take over tables; the table helpers of these tests. */
@RunWith(RobolectricTestRunner.class)
public class HttpTablesTest {
	String ver;

	@Before
	public void start() throws Exception {
		ver = room();
	}

	/** Starts the program with room 10 "Sala Tavoli 1" holding tables 5 to 8, shown on page 1; returns the version. */
	static String room() throws Exception {
		Program.start();
		if (q("select count(*) from pagine where pagina = 10 and valore = 5").equals("0")) {
			main.database.ExecNonQuery("insert into pagine(pagina, tasto, riga, colonna, testo, tipo, valore) values (1, 99, 9, 9, 'Sala', 2, 10)");
			for (int t = 5; t <= 8; t++)
				main.database.ExecNonQuery("insert into pagine(pagina, tasto, riga, colonna, testo, tipo, valore) values (10, " + t + ", 1, " + t + ", 'Tavolo " + t + "', 9, " + t + ")");
		}
		return main._v_mver;
	}

	/** An open order: movement nmov on table tav with two rows (2 x 4.00 and 1 cover at 2.00). */
	static void order(int tav, int nmov) throws Exception {
		main.database.ExecNonQuery("insert into headmov(nmov, tavolo, operatore, totale) values (" + nmov + ", " + tav + ", 2, 10)");
		main.database.ExecNonQuery("insert into Venduto(codice, descrizione, qta, QtaConDecimali, prezzov, importo, codint, nmov, totcre, idRiga) values ('P1', 'Pizza', 2, 2, 4, 8, 'P1', " + nmov + ", '1', 'r" + nmov + "a')");
		main.database.ExecNonQuery("insert into Venduto(codice, descrizione, qta, QtaConDecimali, prezzov, importo, codint, nmov, totcre, idRiga) values ('C', 'Coperto', 1, 1, 2, 2, '888888', " + nmov + ", '2', 'r" + nmov + "b')");
		main.database.ExecNonQuery("update tavoli set rifheadmov = " + nmov + ", importo = 10, coperti = 1, timein = '2026-01-02 20:15:00', timelast = '2026-01-02 20:30:00' where tavolo = " + tav);
	}

	static String q(String sql) {
		return main.database.ExecQuerySingleResult(sql);
	}

	@Test
	public void handheldOpensLocksAndHandsOverTables() throws Exception {
		assertEquals("TAVOLO NON TROVATO", HttpHandheldTest.get("9_10001_1"));
		assertEquals("Inserire la matricola sul server ", HttpHandheldTest.get("5_99999_1"));
		String opened = HttpHandheldTest.get("5_10001_1");
		assertTrue(opened, opened.startsWith("_OKNEW") && opened.length() > 6);
		assertEquals("1", q("select inmodifica from tavoli where tavolo = 5"));
		assertEquals("TAVOLO BLOCCATO", HttpHandheldTest.get("5_10001_1"));

		// a table with an order: its rows come back under a crc header
		order(6, 60);
		String rows = HttpHandheldTest.get("6_10001_2");
		assertTrue(rows, rows.substring(20).matches("(?s)\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\n2,P1,Pizza,2,4,r60a,.*"));
		assertEquals("2", HttpHandheldTest.get("opertav_6_x_x_" + ver));
		assertEquals("Nessuno", HttpHandheldTest.get("opertav_7_x_x_" + ver));
		assertEquals("Errore Versione Programma", HttpHandheldTest.get("opertav_7_x_x_0"));

		// the whole table goes to the handheld as Tavolo.zip, and the table is then being edited
		assertEquals(java.util.List.of("Tavolo.txt"), HttpHandheldTest.zipNames(HttpHandheldTest.bytes("apritav_7_x_10001_" + ver)));
		assertEquals("1", q("select inmodifica from tavoli where tavolo = 7"));
		assertEquals("TAVOLO BLOCCATO", HttpHandheldTest.get("apritav_7_x_10001_" + ver));

		// a movement recalled by a handheld is locked
		assertEquals(java.util.List.of("Recall.txt"), HttpHandheldTest.zipNames(HttpHandheldTest.bytes("recmov_60_10001_" + ver)));
		assertEquals("1", q("select Locked from headmov where nmov = 60"));
		assertEquals("Il movimento richiesto risulta essere bloccato", HttpHandheldTest.get("recmov_60_10001_" + ver));

		// a locked table that nobody edits is unlocked
		assertEquals("Non \u00e8 possibile sbloccare il tavolo", HttpHandheldTest.get("sblocca_5"));
		main.database.ExecNonQuery("update tavoli set lock = 1, inmodifica = 0 where tavolo = 8");
		assertEquals("Ok", HttpHandheldTest.get("sblocca_8"));
		assertEquals("0", q("select lock from tavoli where tavolo = 8"));
	}
}

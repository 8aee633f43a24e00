/*
 * Round-trips the keyboard table pagine through a file and runs SQL script files. exportKeyboard
 * writes keyboard.txt to the external root. The table is then changed, and importDatabaseFile
 * restores it, bringing back both the row count and the old text. importQueriesFromFile reads a
 * script whose first line names the database and whose other lines are statements, with %numcassa%
 * replaced by the till number. DataExchangeTest.answerMessages captures the messages the imports
 * show into shown until stop runs, and the last assertion checks them in order.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The keyboard exported and imported, database block files and SQL scripts. */
@RunWith(RobolectricTestRunner.class)
public class KeyboardExchangeTest {

	@Test
	public void keyboardExportedAndImportedAndQueriesRun() throws Exception {
		Program.start();
		// The row count is saved before any change so it can be compared after the import.
		String count = main.database.ExecQuerySingleResult("select count(*) from pagine");
		main.database.ExecNonQuery("update pagine set testo = 'Esportato' where chiave = 1");
		assertTrue(mod1.exportKeyboard(main.processBA, false));
		File keyboard = new File(Common.File.getDirRootExternal(), "keyboard.txt");
		assertTrue(keyboard.length() > 0);
		main.database.ExecNonQuery("update pagine set testo = 'Cambiato' where chiave = 1");
		// Deleting rows past key 10 shows that the import re-creates rows rather than only
		// updating them.
		main.database.ExecNonQuery("delete from pagine where chiave > 10");
		java.util.List<String> shown = new java.util.ArrayList<>();
		Runnable stop = DataExchangeTest.answerMessages(shown);
		mod1.importDatabaseFile(main.processBA, Common.File.getDirRootExternal(), "keyboard.txt", true, true);
		assertEquals(count, main.database.ExecQuerySingleResult("select count(*) from pagine"));
		assertEquals("1", main.database.ExecQuerySingleResult("select count(*) from pagine where testo = 'Esportato'"));

		// The first line, anagra, selects the database. The reparti update succeeds and the update
		// on a nonexistent table fails, so the counts are 1 and 1.
		DataExchangeTest.write(Common.File.getDirRootExternal(), "query.sql", "anagra\nupdate reparti set descrizione = 'Cassa %numcassa%' where codice = 3\nupdate nessuna set x = 1\n");
		mod1.importQueriesFromFile(main.processBA, Common.File.getDirRootExternal(), "query.sql", "", false);
		assertEquals("Cassa " + main._v_numcassa, main.database.ExecQuerySingleResult("select descrizione from reparti where codice = 3"));
		// clienti is neither anagra nor venduto, so no statement runs and the description stays as
		// it was.
		DataExchangeTest.write(Common.File.getDirRootExternal(), "query.sql", "clienti\nupdate reparti set descrizione = 'No' where codice = 3\n");
		mod1.importQueriesFromFile(main.processBA, Common.File.getDirRootExternal(), "query.sql", "", false);
		// Capturing stops here, before shown is read.
		stop.run();
		assertEquals("Cassa " + main._v_numcassa, main.database.ExecQuerySingleResult("select descrizione from reparti where codice = 3"));
		assertEquals("[Procedura ultimata correttamente, Query eseguite correttamente:1\nQuery eseguite senza successo:1, "
				+ "Non è stato trovato il nome del DB (anagra o venduto) da inserire nella prima riga del file.]", shown.toString());
	}
}

/*
 * Launches the program twice in Robolectric and checks what each launch leaves behind. The first
 * launch finds no data, writes Config.txt, creates Anagra.db with the pagine table, and ends its
 * activity. The second launch reads those files and the table keys inserted in between, then
 * builds the screen and the table maps and answers a verkeys request. The order matters, because
 * the second launch depends on the files and rows that the first one and the insert leave behind.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

	@Test
	public void firstRunWritesSettingsAndSchemaSecondRunStartsEverything() throws Exception {
		java.io.File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		main first = Program.launch();
		assertTrue(first.isFinishing());
		assertTrue(new java.io.File(dir, "Config.txt").exists());
		assertTrue(new java.io.File(dir, "Anagra.db").exists());
		// A count of "1" means exactly one sqlite_master entry is named pagine.
		assertEquals("1", main.database.ExecQuerySingleResult("select count(*) from sqlite_master where name = 'pagine'"));

		// two table keys in the first room: the start names them
		main.database.ExecNonQuery2("insert into pagine(pagina, riga, colonna, tipo, valore, testo) values(10, 0, 0, ?, 1, 'Tavolo 1'), (10, 0, 1, ?, 2, 'Tavolo 2')",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] { main._t_tavolo, main._t_tavolo }));
		// The keyboard value is set to 3 before the second launch, so the check that it is 0
		// afterwards shows that the start resets it.
		main._v_tastiera = 3;
		main m = Program.launch();
		assertEquals(0, main._v_tastiera);
		assertEquals(1, main._pagenumber);
		// tableNames is keyed by the key's valore, so value 2 maps to the text 'Tavolo 2'.
		assertEquals("Tavolo 2", main.tableNames.Get(2));
		assertEquals("Sala Tavoli 1", main.tableRooms.Get(1));
		assertTrue(((ViewGroup) main._views.get("panel1").vw.getObject()).getChildCount() > 0);
		// The activity ends with exactly one child view.
		assertEquals(1, ((ViewGroup) m._activity.getObject()).getChildCount());
		assertEquals("OK", Program.get("verkeys"));
	}
}

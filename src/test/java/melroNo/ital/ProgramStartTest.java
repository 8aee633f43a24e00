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
		assertEquals("1", main.database.ExecQuerySingleResult("select count(*) from sqlite_master where name = 'pagine'"));

		main._v_tastiera = 3;
		main m = Program.launch();
		assertEquals(0, main._v_tastiera);
		assertTrue(((ViewGroup) main._views.get("panel1").vw.getObject()).getChildCount() > 0);
		assertEquals(1, ((ViewGroup) m._activity.getObject()).getChildCount());
		assertEquals("OK", Program.get("verkeys"));
	}
}

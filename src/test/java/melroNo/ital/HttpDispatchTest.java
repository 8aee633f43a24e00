package melroNo.ital;

import static melroNo.ital.HttpHandheldTest.answering;
import static melroNo.ital.HttpHandheldTest.call;
import static melroNo.ital.HttpHandheldTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The HTTP dispatcher and its handheld key check. */
@RunWith(RobolectricTestRunner.class)
public class HttpDispatchTest {

	@Test
	public void dispatchAnswersCommandsAndChecksHandheldKeys() throws Exception {
		// an active handheld at this address, with the key check on (AttivaKeyHTTP, on by default)
		if (!new java.io.File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Config.txt").exists())
			Program.launch();
		main.database.ExecNonQuery2("update Palmari set Attivo = 1, IP = ? where Serial = ?", anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] { "127.0.0.1", "10001" }));
		Program.start();
		// the callback module's name is a hidden text of the first commit: the test names main, the activity on screen
		mod1.callbackModule = "Main";
		assertEquals("OK", get("verkeys"));
		assertEquals("", get("favicon.ico"));
		assertEquals("Errore ", get("nessuno"));
		// a command that fails: the error is shown on the till and answered with status 500
		String[] failed = answering(() -> call("orariweb_1_x_1"));
		assertEquals("500", failed[0]);
		assertTrue(failed[1], failed[1].startsWith("Errore: java.lang.NumberFormatException"));
		assertTrue(HttpHandheldTest.shown, HttpHandheldTest.shown.contains("\"x\""));

		// the handheld's table commands need the key "mk"
		assertEquals("Errore ", get("lista_x_" + main._v_mver));
		assertEquals("Il formato della chiave non \u00e8 corretto .", get("lista_x_" + main._v_mver + "?mk=00"));
	}
}

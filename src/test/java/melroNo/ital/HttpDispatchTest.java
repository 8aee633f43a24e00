package melroNo.ital;

import static melroNo.ital.HttpHandheldTest.answering;
import static melroNo.ital.HttpHandheldTest.call;
import static melroNo.ital.HttpHandheldTest.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 4: the HTTP dispatcher and its handheld key check. */
@RunWith(RobolectricTestRunner.class)
public class HttpDispatchTest {

	@Test
	public void dispatchAnswersCommandsAndChecksHandheldKeys() throws Exception {
		Program.start();
		// the callback module's name is a hidden text of the first commit: the test names main, the activity on screen
		mod1.callbackModule = "Main";
		assertEquals("OK", get("verkeys"));
		assertEquals("", get("favicon.ico"));
		assertEquals("Errore ", get("nessuno"));
		// a command that fails: the error is shown on the till and answered with status 500
		String[] failed = answering(() -> call("GetTotali_x"));
		assertEquals("500", failed[0]);
		assertTrue(failed[1], failed[1].startsWith("Errore: java.lang.NumberFormatException"));
		assertTrue(HttpHandheldTest.shown, HttpHandheldTest.shown.contains("\"x\""));

		// a handheld address with an active key: its table commands need the key "mk"
		if (!main._activekeys.IsInitialized())
			main._activekeys.Initialize();
		main._activekeys.Put("127.0.0.1", "10001");
		try {
			assertEquals("Errore ", get("lista_x_" + main._v_mver));
			assertEquals("Il formato della chiave non \u00e8 corretto .", get("lista_x_" + main._v_mver + "?mk=00"));
			assertEquals("OK", get("verkeys"));
		} finally {
			main._activekeys.Remove("127.0.0.1");
		}
		assertTrue(get("lista_x_" + main._v_mver).length() > 20);
	}
}

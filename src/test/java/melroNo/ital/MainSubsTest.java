package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** main's subs that the service calls by name, each reached as its caller reaches it, shown on main's screen. */
@RunWith(RobolectricTestRunner.class)
public class MainSubsTest {

	@Test
	public void serviceCallsReachMainsScreen() throws Exception {
		Program.start();
		// the callback module's name is a hidden text of the first commit: the test names main, the activity on screen
		mod1.callbackModule = "Main";
		// a client till's printer fault (errprt) is counted on the status line; helloprt clears the count
		assertEquals("Ok", Program.get("errprt"));
		Program.run(200);
		assertEquals("Stampanti in errore sui client: 1", ((TextView) main._vista("lblstato")).getText().toString());
		assertEquals("Ok", Program.get("helloprt"));
		assertEquals(0, main._printererrors);

		// a bill asked from table 5 while main shows its first page: the message is shown
		assertEquals("Ok", Program.get("conto_5_1"));
		Program.run(200);
		assertEquals("Richiesto il conto dal tavolo 5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().dismiss();

		// the Glory cash device's levels: the page is shown in the Glory panel
		assertEquals("OK", Program.get("esitoGlory?esito=Livelli%20Glory&resuduo=%3Cb%3E5%3C/b%3E"));
		Program.run(200);
		assertEquals(View.VISIBLE, main._vista("pglory").getVisibility());
		assertEquals(View.GONE, main._vista("gloryreset").getVisibility());
	}
}

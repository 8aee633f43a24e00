package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;
import java.util.concurrent.CompletableFuture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The cash-management devices (Glory, Infinity) calling the server over HTTP. */
@RunWith(RobolectricTestRunner.class)
public class HttpCashDevicesTest {

	/** A GET whose handler shows something on main's screen: the main looper keeps running meanwhile. */
	static String getWhileRunning(String path) throws Exception {
		CompletableFuture<String> f = CompletableFuture.supplyAsync(() -> {
			try {
				return Program.get(path);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		while (!f.isDone())
			Program.run(100);
		return f.get();
	}

	static String lastMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void theCashDevicesGetTheOperatorsAndReportTheirOutcome() throws Exception {
		Program.start();
		// the callback module's name is a hidden text of the first commit: the test names main, the activity on screen
		mod1.callbackModule = "Main";
		main.database.ExecNonQuery("insert into OpCM(codice, gPrelievo, gTrasferimento, gInventario, gStato, gDepositoManuale, gSbloccaBanconote, gScambio, gSettings2) values (2, 1, 0, 1, 1, 0, 0, 1, 0)");
		assertEquals("2@_@_@SeparatoreDati@_@_@11111@_@_@SeparatoreDati@_@_@10110010@_@_@SeparatoreOperatori@_@_@", Program.get("autenticazioneGlory"));

		main._cmstate = 1;
		assertEquals("OK", Program.get("esitoGlory?esito=Timeout%20Glory&resuduo="));
		Program.run(300);
		assertEquals(-1, main._cmstate);
		assertEquals("Timeout nella procedura di pagamento.\n\nPagamento annullato.", lastMessage());

		getWhileRunning("InfinityManager?Comando=Eroga&Esito=Erogazione%20completata");
		Program.run(200);
		assertEquals("Erogazione completata", ((TextView) main._vista("lw")).getText().toString());
		getWhileRunning("InfinityManager?Comando=Messaggio&Esito=Cassetto%20pieno");
		assertEquals("Cassetto pieno", lastMessage());
	}
}

/*
 * Tests importing a variations file and refusing the handheld export. Every message box is
 * answered on the main looper and its text is recorded. A variations file carries a version, a
 * shop number and a sequence number that must match the RECEIVE counter.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Data exchange, the ServiceBox, backup and update. */
@RunWith(RobolectricTestRunner.class)
public class DataExchangeTest {

	/** Presses OK on each message box shown until the returned Runnable is stopped. */
	static Runnable answerMessages(java.util.List<String> shown) {
		// Reposts itself after each round whether or not a dialog was found, so only the returned
		// Runnable ends it.
		Handler h = new Handler(Looper.getMainLooper());
		Runnable r = new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d.isShowing() && d.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
					// The message is taken before the click, so shown keeps the order in which
					// dialogs appeared.
					shown.add(String.valueOf(shadowOf(d).getMessage()));
					d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				h.postDelayed(this, 50);
			}
		};
		h.postDelayed(r, 50);
		return () -> h.removeCallbacks(r);
	}

	static void write(String folder, String name, String text) throws Exception {
		File f = new File(folder, name);
		// Creates missing folders first, so a file can go into a folder that does not exist yet.
		f.getParentFile().mkdirs();
		Files.writeString(f.toPath(), text, StandardCharsets.UTF_8);
	}

	@Test
	public void variationsFileImported() throws Exception {
		Program.start();
		// The file's nu record must carry this value for the import to accept it.
		String receive = main.database.ExecQuerySingleResult("select valore from progressivi where codice = 'RECEIVE'");
		String an = "an\tART1\tPane casereccio\t2\t1\tN\t0\t0\t0\t0\t0\t120\t0\t0\t0\t0\t0\t0\t5\t0\t0";
		String cl = "cl\tC1\tRossi srl\tRoma\tRM\t01234567890\tRSSMRA80A01H501U\t06123\t\tVia Roma 1\t00100\t1\t0\t\t0\t0\t0\t2\t\t\t1\tMario\tRossi\tIT\tI\tpec@rossi.example\t0000000";
		// Header records ve, ne and nu come first, then tab-separated records: an article (an),
		// its prices (va), its stock (giac), a department (re) and a customer (cl).
		write(mod1._basefolder + "/V", "variazioni.txt", "ve\t" + main._v_recordver + "\nne\t" + main._v_nnegozio + "\nnu\t" + receive + "\n" + an
				+ "\nva\tART1\t2.50\t3\t4\t1\ngiac\tART1\t12.000\nre\t2\tBevande\t2\t0\t0\t0\t1\t0\t0\t0\t1\n" + cl + "\n");
		java.util.List<String> shown = new java.util.ArrayList<>();
		Runnable stop = answerMessages(shown);
		assertTrue(mod1.importVariazioni(main.processBA, true, "variazioni.txt"));
		// list1 2.5 comes from the va record, giac 12 from the giac record, and punti 5 from the
		// an record.
		assertEquals("Pane casereccio|2|2.5|12|5", main.database.ExecQuerySingleResult(
				"select descrizione || '|' || reparto || '|' || list1 || '|' || giac || '|' || punti from anagra where codint = 'ART1'"));
		assertEquals("Bevande", main.database.ExecQuerySingleResult("select descrizione from reparti where codice = 2"));
		assertEquals("Rossi srl|Roma|2", main.database.ExecQuerySingleResult("select descrizione || '|' || citta || '|' || grpcli from clienti where codice = 'C1'"));
		// The PEC from the cl record goes into the separate FEdatiCli table.
		assertEquals("pec@rossi.example", main.database.ExecQuerySingleResult("select PEC from FEdatiCli where Codice = 'C1'"));
		// A successful import advances the counter by exactly one.
		assertEquals(String.valueOf(Integer.parseInt(receive) + 1),
				main.database.ExecQuerySingleResult("select valore from progressivi where codice = 'RECEIVE'"));

		// the same file again: its number is no longer the expected one, the code's own message answers
		assertFalse(mod1.importVariazioni(main.processBA, true, "variazioni.txt"));
		// Stopped before shown is read, so no further dialog is recorded.
		stop.run();
		assertTrue(shown.toString(), shown.get(0).startsWith("Il numero della variazione nel file variazioni.txt non è corretto"));
	}

	@Test
	public void handheldExportRefusedWithoutLicence() throws Exception {
		Program.start();
		java.util.List<String> shown = new java.util.ArrayList<>();
		Runnable stop = answerMessages(shown);
		// Without the licence the export returns false after showing one message.
		assertFalse(mod1.exportToPalmari(main.processBA));
		stop.run();
		assertEquals("[Non si dispone della licenza necessaria.]", shown.toString());
	}
}

/*
 * Exercises the mod1 helpers under Robolectric. Each test first calls Program.start, so that
 * main.processBA exists. One test switches airplane mode and reads back the broadcast that
 * Robolectric recorded. It also checks IP validation and a loopback ping, and that a malformed
 * clock string leaves no command file. Another test writes the error, comms and VD logs and
 * searches their text. The last test fixes the exact output of the padding, wrapping, sanitising,
 * radix and XML-escaping helpers.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** System utilities, logging, text and number helpers. */
@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {

	@Test
	public void systemUtilities() throws Exception {
		Program.start();
		assertFalse(mod1._isairplanemodeon(main.processBA));
		mod1.setAirplaneMode(main.processBA, true);
		assertTrue(mod1._isairplanemodeon(main.processBA));
		java.util.List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		// Only the last recorded broadcast is checked, so broadcasts sent earlier in the run don't
		// matter. It must carry the airplane-mode action and a state extra of "true".
		Intent last = sent.get(sent.size() - 1);
		assertEquals("android.intent.action.AIRPLANE_MODE", last.getAction());
		assertEquals("true", last.getStringExtra("state"));

		// a date that is not DDMMYYhhmm is refused before any shell runs (a right one would set the clock of
		// the machine running the test, so it is not run here)
		assertEquals("", mod1.setSystemTime(main.processBA, "3l0125123x"));
		assertFalse(new File(Common.File.getDirInternalCache(), "command").exists());

		assertTrue(mod1._isvalidipaddress(main.processBA, "127.0.0.1"));
		// 256 is outside the 0 to 255 range of an octet, so this address must be refused.
		assertFalse(mod1._isvalidipaddress(main.processBA, "127.0.0.256"));
		assertEquals("Host online", mod1.pingAddress(main.processBA, "127.0.0.1", "Status", 1, 2, false));
	}

	@Test
	public void logsWritten() throws Exception {
		Program.start();
		File dir = new File(Common.File.getDirDefaultExternal());
		// currentSubName is a static field that the error log reads. The expected entry is "Sub:
		// Sub Prova" with the message on the next line.
		mod1.currentSubName = "Sub Prova";
		mod1._writeerrorlog(main.processBA, "errore di prova");
		String log = Files.readString(new File(dir, "LOG/Log.txt").toPath(), StandardCharsets.UTF_8);
		assertTrue(log.contains("Sub: Sub Prova\nerrore di prova"));
		mod1._writecommslog(main.processBA, "7", "ECR", "OK");
		// The comms entry holds the three values separated by tabs, with a space after OK. This
		// file sits directly in the default external folder, not under LOG.
		assertTrue(Files.readString(new File(dir, "LogComms.txt").toPath()).contains("\t7\tECR\tOK "));
		mod1._writevdlog(main.processBA, "TAG", "valore");
		assertTrue(Files.readString(new File(dir, "LOG/LogVD.txt").toPath()).contains("\tTAG\t -- valore"));
	}

	@Test
	public void textAndNumberHelpers() throws Exception {
		Program.start();
		assertEquals("007", mod1.padLeft(main.processBA, "7", 3, '0'));
		assertEquals("ab--", mod1.padRight(main.processBA, "ab", 4, '-'));
		// padRight also cuts: a text longer than the width keeps only its first 3 characters.
		assertEquals("abc", mod1.padRight(main.processBA, "abcdef", 3, ' '));
		// With width 10, "aaaa bbbb" (9 characters) fills the first line. Adding " cc" would
		// exceed 10, so cc moves to a new line that starts with the two-space indent.
		assertEquals("aaaa bbbb\n  cc", mod1.wrapText(main.processBA, "aaaa bbbb cc", 10, "  "));
		// The apostrophe becomes a backtick and the comma and percent sign disappear. An empty
		// input gets the placeholder text instead.
		assertEquals("l`uno 50", mod1.sanitizeText(main.processBA, "l'uno, 50%"));
		assertEquals("Inserire Testo", mod1.sanitizeText(main.processBA, ""));
		// The expected result is exactly 10 characters: the accents are gone, the " & " turns into
		// three spaces, and nothing of the "!" remains.
		assertEquals("caffe   te", mod1._normalizetext(main.processBA, "caffè & tè!", 10, false));
		assertEquals("a b c", mod1._sanitizefilename(main.processBA, "a/b:c"));
		assertEquals("FF", mod1._radix(main.processBA, 255, 16));
		// Base 40 is refused and gives an empty string, while 255 in base 16 gives uppercase FF.
		assertEquals("", mod1._radix(main.processBA, 255, 40));
		// Angle brackets are dropped rather than escaped, while double and single quotes become
		// &quot; and &apos;.
		assertEquals("ab &quot;c&quot; &apos;d&apos;", mod1.escapeXml(main.processBA, "a<b> \"c\" 'd'"));
	}
}

/*
 * Sets three settings, writes them to Config.txt, clears two of them in memory and loads the file
 * again. The reload restores the two cleared values and empties a USB path that does not exist on
 * disk.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings written to Config.txt and read back at the next load. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsAreSavedAndLoadedBackAndAMissingUsbPathIsCleared() throws Exception {
		Program.start();
		main._v_mserver = "smtp.example.test";
		main._v_numcassa = "7";
		// A path that does not exist, which the load clears to "".
		main._v_usbpath = "/no/such/usb/key";
		mod1._writeconfig(main.processBA);
		String cfg = Files.readString(new File(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(), "Config.txt").toPath());
		assertTrue(cfg, cfg.contains("smtp.example.test"));
		// Cleared in memory so that the assertions below can pass only if the values are read back
		// from the file.
		main._v_mserver = "";
		main._v_numcassa = "";
		assertTrue(mod1._loadconfig(main.processBA));
		assertEquals("smtp.example.test", main._v_mserver);
		assertEquals("7", main._v_numcassa);
		assertEquals("", main._v_usbpath);
	}
}

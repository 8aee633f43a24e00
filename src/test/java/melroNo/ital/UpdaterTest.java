/*
 * Runs one software update from start to finish and checks each of its effects. After
 * Program.start it sets the web-API fields on main and places an activation code, an SQL script
 * and a config file in Updater/WebApi under internal storage. It then calls _main_updater on a
 * newly initialised funzioni. The test expects five outcomes: a licence file for the serial number
 * under the external root, the code file removed, reparti row 4 changed, nNegozio merged into
 * Config.txt, and licenseLevel still at 0.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The software update and the licence files, the licence still refusing. */
@RunWith(RobolectricTestRunner.class)
public class UpdaterTest {

	@Test
	public void updaterAppliesWhatTheWebApiLeftLicenceStillRefused() throws Exception {
		Program.start();
		main._v_webapipi = "1";
		main._v_webapiindirizzo = "127.0.0.1";
		main._v_matricola = "99MEX012345";
		String box = Common.File.getDirInternal() + "/Updater/WebApi";
		DataExchangeTest.write(box, "CodiceAttivazione.txt", "codice");
		DataExchangeTest.write(box, "Aggiorna.sql", "anagra\nupdate reparti set descrizione = 'Aggiornato' where codice = 4\n");
		DataExchangeTest.write(box, "Config.txt", "nNegozio=7\n");
		funzioni f = new funzioni();
		f._initialize(main.processBA);
		assertTrue(f._main_updater());
		// The licence file name is main._licenseprefix, an underscore, and the same serial number
		// set in _v_matricola.
		assertTrue(new File(Common.File.getDirRootExternal() + "/Licenze", main._licenseprefix + "_99MEX012345.txt").exists());
		assertFalse(new File(box, "CodiceAttivazione.txt").exists());
		assertEquals("Aggiornato", main.database.ExecQuerySingleResult("select descrizione from reparti where codice = 4"));
		assertEquals("7", Common.File.ReadMap(Common.File.getDirDefaultExternal(), "Config.txt").Get("nNegozio"));
		// the licence file is delivered, and the licence still refuses
		assertEquals(0, main.licenseLevel);
	}
}

package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrintersTest {

	static standins.EscPosPrinter kitchen;

	@Test
	public void broadcastPickRedirectAndLogo() throws Exception {
		kitchen = new standins.EscPosPrinter(java.nio.file.Files.createTempDirectory("kitchen").toFile(), 0);
		java.net.ServerSocket gone = new java.net.ServerSocket(0);
		gone.close();
		// printer 1 in the kitchen, printer 2 switched off
		Program.launch();
		main.database.ExecNonQuery2("update confstampe set stato = 1, ip = ? where codice = 1",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {"127.0.0.1:" + kitchen.server.getLocalPort()}));
		main.database.ExecNonQuery2("update confstampe set stato = 1, ip = ? where codice = 2",
				anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[] {"127.0.0.1:" + gone.getLocalPort()}));
		Program.start();
		anywheresoftware.b4a.BA ba = main.processBA;

		// printer 2 does not answer: with no screen to ask, the fault is only shown and the text goes to printer 1
		mod1._printallprinters(ba, false, true, "Tavolo 3 unito al tavolo 4");
		String printed = BillsTest.printed(kitchen, "Tavolo 3 unito al tavolo 4");
		assertTrue(printed + BillsTest.log(), printed.contains("Tavolo 3 unito al tavolo 4"));
		assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Errore Stampante"));

		// with main as the screen to ask (as _startcallbackactivity sets it), the user calls printer 2 broken and
		// picks the first working printer in its place
		mod1.callbackModule = "Main";
		android.os.Handler h = new android.os.Handler(android.os.Looper.getMainLooper());
		Runnable answer = new Runnable() {
			public void run() {
				android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d.isShowing()) {
					if (d.getListView() != null)
						org.robolectric.Shadows.shadowOf(d).clickOnItem(0);
					else
						d.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
				}
				h.postDelayed(this, 100);
			}
		};
		h.postDelayed(answer, 100);
		mod1._printallprinters(ba, false, true, "Tavolo 3 unito al tavolo 4");
		h.removeCallbacks(answer);
		assertEquals("1", String.valueOf(main._printercodes.Get(2)));
		assertEquals("1", main.database.ExecQuerySingleResult("select stato from confstampe where codice = 2"));
		// from now on, what is meant for printer 2 goes to printer 1
		assertSame(main.printer1, mod1.getPrinterByCode(ba, 2));
		assertNull(mod1.getPrinterByCode(ba, 3));

		// a logo turned into an ESC/POS raster image: 16 x 2 black pixels give 2 bytes a row of all bits set
		String dir = anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal();
		android.graphics.Bitmap logo = android.graphics.Bitmap.createBitmap(16, 2, android.graphics.Bitmap.Config.ARGB_8888);
		logo.eraseColor(android.graphics.Color.BLACK);
		try (java.io.FileOutputStream out = new java.io.FileOutputStream(dir + "/logo.png")) {
			logo.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		}
		anywheresoftware.b4a.objects.streams.File.MakeDir(dir, "Loghi");
		njdude.custom.progressdialog.customprogressdialog progress = new njdude.custom.progressdialog.customprogressdialog();
		progress._initialize(ba, main.mostCurrent._activity, 300, 10, 10, "Logo", "", 0, 10, "Progress", false);
		mod1._rasterizeimagetobuffer(ba, dir, "logo.png", 0, progress, "LogoK", dir + "/Loghi");
		assertEquals(java.util.Arrays.toString(new byte[] {29, 118, 48, 48, 2, 0, 2, 0, -1, -1, -1, -1}) + BillsTest.log(),
				java.util.Arrays.toString(java.nio.file.Files.readAllBytes(java.nio.file.Path.of(dir, "Loghi", "LogoK.buf"))));
	}
}

/*
 * Drives the ccefdll held in main._printer against a FiscalPrinter that listens on TCP port 9100
 * and writes what it receives into its folder "rt" (commands.txt, printed.txt, display.txt), so
 * each test calls the driver and then checks both the driver's results and those files. start()
 * builds that server and appends its address to Config.txt only while rt is null, then starts the
 * program before every test and sets answerDialogs polling. The dialog poll clicks OK on each
 * message box and keeps its text in messages, which tests clear just before the step they check.
 * Server counters such as receipt and zeta are read before a step and compared after it, so no
 * test relies on another's totals.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standins.FiscalPrinter;

/** The RT fiscal printer over TCP (IPCassa = 127.0.0.1, port 9100), played by stubs/standins/FiscalPrinter. */
@RunWith(RobolectricTestRunner.class)
public class FiscalPrinterTest {
	/**
	 * Static so the server, its port and its files are made once and reused by the later tests of
	 * this class.
	 */
	static FiscalPrinter rt;
	static final List<String> messages = new ArrayList<>();
	ccefdll p;

	@Before
	public void start() throws Exception {
		// Files.writeString with APPEND and no CREATE needs Config.txt to exist, which is why
		// Program.launch runs first when the file is missing.
		if (rt == null) {
			File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
			File config = new File(dir, "Config.txt");
			if (!config.exists())
				Program.launch();
			Files.writeString(config.toPath(), "IPCassa=127.0.0.1\nTipoInterfaccia=0\n", java.nio.file.StandardOpenOption.APPEND);
			rt = new FiscalPrinter(new File(dir, "rt"), 9100);
		}
		// Runs before each test, after rt exists, so the driver connects at start to a server
		// already listening.
		Program.start();
		// the callback module's name is a hidden text of the first commit: the test names main, the activity on screen
		mod1.callbackModule = "Main";
		// Robolectric gives each test a new external folder: the logs the start's folder held
		new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "LOG").mkdirs();
		p = main._printer;
		answerDialogs();
	}

	/** Answers each message box as a person would (OK, or the first choice) and keeps its text. */
	static void answerDialogs() {
		// Posts a Runnable on the main looper that reposts itself every 50 ms, so dialogs raised
		// at any later point of the test get answered; progress dialogs and boxes without an OK
		// button are left alone.
		Handler h = new Handler(Looper.getMainLooper());
		h.post(new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d.isShowing() && !(d instanceof android.app.ProgressDialog) && d.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
					// The text is stored before the click, since clicking closes the box.
					messages.add(String.valueOf(org.robolectric.Shadows.shadowOf(d).getMessage()));
					d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				h.postDelayed(this, 50);
			}
		});
	}

	static String printed() throws Exception {
		// An absent printed.txt gives "" so the contains and endsWith checks fail with a readable
		// message instead of an exception; commands() has no such guard.
		File f = new File(rt.dir, "printed.txt");
		return f.exists() ? Files.readString(f.toPath()) : "";
	}

	static String commands() throws Exception {
		return Files.readString(new File(rt.dir, "commands.txt").toPath());
	}

	@Test
	public void link_theStartConnectsReadsTheRtStateAndANakComesBackAsTheCodeAndMessage() throws Exception {
		assertTrue(p._connected);
		assertTrue(p._fiscalflag);
		assertTrue(p._attivazionert.InService);
		assertEquals("RT STAND-IN 1.0", p._testoryga);
		// The start's first three commands, in this order.
		assertTrue(commands().startsWith("15111\n1512\n1013\n"));
		// a listing past its end: the printer refuses, the code and its message come back
		messages.clear();
		// The refusal code is both the return of _sendcommand and the start of the message shown,
		// ERR17.
		assertEquals(17, p._sendcommand("7411", 1));
		assertTrue(messages.toString(), messages.get(0).startsWith("ERR17"));
	}

	@Test
	public void receipt_salesPaymentAndCloseArePrintedAndNumbered() throws Exception {
		int before = rt.receipt;
		assertEquals(0, p._sf_apri("", "", ""));
		// Amounts go in cents: the 1600 of the pizza and the 150 of the water make the 1750 paid,
		// printed as 16.00 and 17.50.
		p._sf_vendita("PIZZA MARGHERITA", 1, 800, 2000, 1600, 0, false, 10, 1, "", 0);
		p._sf_vendita("ACQUA", 1, 150, 1000, 150, 0, false, 10, 1, "", 0);
		p._sf_pagamento("CONTANTI", 1750, false, 0, false, 0);
		p._sf_chiudi(false);
		String paper = printed();
		assertTrue(paper, paper.contains("  2 X 8"));
		// Description left-aligned in 30 columns, amount right-aligned in 12 with two decimals.
		assertTrue(paper, paper.contains(String.format("%-30s%12.2f", "PIZZA MARGHERITA", 16.0)));
		assertTrue(paper, paper.contains(String.format("%-30s%12.2f", "CONTANTI", 17.5)));
		assertEquals(before + 1, rt.receipt);
		assertEquals(before + 1, p._lastscontrino.nScontrino);
		// Only the length of the date-and-time text is checked, not its value.
		assertEquals(16, p._lastscontrino.DataeOraMF.length());
	}

	@Test
	public void document_nonFiscalLinesArePrintedAndAnEmptyLineIsASpace() throws Exception {
		p._nf_apri(false);
		p._nf_testo("PRECONTO TAVOLO 5", 4);
		p._nf_testo("", 1);
		p._nf_barcode("", 4);
		p._nf_chiudi();
		// The empty text line reaches the paper as one space, the empty barcode adds no line, and
		// a line of five dashes ends the document, as in the invoice test.
		assertTrue(printed(), printed().endsWith("DOCUMENTO GESTIONALE\nPRECONTO TAVOLO 5\n \n-----\n"));
	}

	@Test
	public void invoice_linesAndTotalArePrinted() throws Exception {
		p._ft_apri(12200);
		p._ft_testo("1 X CENA DI LAVORO", 1);
		p._ft_chiudi();
		// The 12200 cents show as 122.00 on the heading and as nine zero-padded digits, 000012200,
		// on the total.
		assertTrue(printed(), printed().endsWith(String.format("FATTURA %12.2f", 122.0) + "\n1 X CENA DI LAVORO\nTOTALE FATTURA:000012200\n-----\n"));
	}

	@Test
	public void closure_theZIsPrintedCountedAndNothingIsLeftToSend() throws Exception {
		int z = rt.zeta;
		p._mf_eod("Main");
		assertEquals(z + 1, rt.zeta);
		assertTrue(printed(), printed().contains("CHIUSURA GIORNALIERA N. " + (z + 1)));
		// The same z+1 must come back from the printer's memory through _mf_leggilastz.
		assertEquals(z + 1, p._mf_leggilastz());
		assertFalse(p._bloccato);
		messages.clear();
		assertEquals("", p._rt_sendzpending());
		// The empty result comes with exactly one message box.
		assertEquals(List.of("I dati sono stati inviati al server AE"), messages);
	}

	@Test
	public void device_drawerDisplayClockSerialAndHeader() throws Exception {
		p._mf_apricassetto();
		assertTrue(rt.drawerOpened);
		p._mf_display("Totale", "17,50");
		// Display line: "Totale" padded to 20 columns, a bar, then the second text.
		assertTrue(Files.readString(new File(rt.dir, "display.txt").toPath()).contains("Totale              |17,50"));
		assertEquals(10, p._mf_leggidataora().length());
		assertEquals("99ME012345", p._mf_leggimf());
		// the header is written only when the day is closed
		rt.dayOpen = true;
		// dayOpen is set on the server directly; while it is true the header is refused.
		assertFalse(p._mf_intesta(1, "PIZZERIA DA MARIO", 1));
		rt.dayOpen = false;
		assertTrue(p._mf_intesta(1, "PIZZERIA DA MARIO", 1));
		// The 17-letter name is padded to 32 columns, 7 spaces before and 8 after.
		assertTrue(commands().contains("63021132       PIZZERIA DA MARIO        \n"));
	}

	@Test
	public void verification_closureNumberMemoryPrintsAndTestAmount() throws Exception {
		clsverificazione v = new clsverificazione();
		// The object needs _initialize with main.processBA before its other methods are called.
		v._initialize(main.processBA);
		assertEquals(rt.zeta, v._readclosurenumber());
		assertTrue(v._sendclosure(false, 0, 1, rt.zeta));
		assertTrue(v._checkclosuredates(false, 0, 0, 1, 1));
		messages.clear();
		// "abc" is refused with a message; "1.50" then prints a receipt of 1.50 with the
		// description padded by spaces.
		v._sendamount("VERIFICA", "abc");
		assertEquals(List.of("Verificare l'importo inserito!"), messages);
		int before = rt.receipt;
		v._sendamount("VERIFICA", "1.50");
		assertEquals(before + 1, rt.receipt);
		assertTrue(printed(), printed().contains(String.format("%-30s%12.2f", "VERIFICA              ", 1.5)));
		// a logo of 60 bytes goes in a chunk of 50 and one of 10
		Files.write(new File(rt.dir, "logo.bmp").toPath(), new byte[60]);
		p._mf_writelogo(rt.dir.getPath(), "logo.bmp");
		// Only the tail is checked: the last chunk with its ten zero bytes written two characters
		// each, then the closing command.
		assertTrue(commands(), commands().endsWith("910110" + "00".repeat(10) + "\n9102\n"));
	}
}

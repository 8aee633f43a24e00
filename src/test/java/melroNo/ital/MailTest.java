/*
 * Runs the mail paths against a local SMTP server that stores each received mail as mail-N.eml in
 * a folder. smtp points main's mail settings at that server, and mail(n) waits for the n-th file.
 * One test sends a report built from Venduto as a PDF and a spreadsheet and checks the copy on the
 * USB folder. The other mails an invoice, then makes printInvoicePdf fail to see the error mail go
 * to the service address. Each test passes its own folder name, so the mail files of one test stay
 * apart from the other's.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.sql.SQL;

/** A report mailed as PDF and spreadsheet (and copied to a USB key); the invoice and error mails. */
@RunWith(RobolectricTestRunner.class)
public class MailTest {

	/**
	 * Set by smtp and read by mail, so smtp must run before any mail(n).
	 */
	private static File mailDir;

	/** The SMTP stand-in, and the settings that point the program at it. */
	private static void smtp(String folder) throws Exception {
		mailDir = new File(main._v_datafolder, folder);
		// Port 0 lets the server take a free port. getPortAllocated reads it back for the
		// program's port setting.
		org.subethamail.smtp.server.SMTPServer server = standins.SmtpServer.start(mailDir, 0);
		main._v_mserver = "127.0.0.1";
		main._v_mporta = String.valueOf(server.getPortAllocated());
		main._v_muser = "till@shop.example";
		main._v_mpwd = "secret";
		// The sender name also starts each subject, as in "Shop Articoli" and "Shop Fattura".
		main._v_mdesmittente = "Shop";
	}

	/** The n-th mail received, waiting for it a few seconds. */
	private static String mail(int n) throws Exception {
		File f = new File(mailDir, "mail-" + n + ".eml");
		// Polls up to 100 times at 100 ms, about 10 seconds. If the file never appears, the
		// readAllBytes below throws.
		for (int i = 0; i < 100 && !f.exists(); i++)
			Thread.sleep(100);
		// A short extra wait, so a file that has only just appeared has time to be written out
		// before it is read.
		Thread.sleep(200);
		return new String(Files.readAllBytes(f.toPath()), "UTF-8");
	}

	@Test
	public void reportMailedAsPdfAndSpreadsheetAndCopiedToUsb() throws Exception {
		Program.start();
		smtp("smtp-report");
		main._v_md1 = "owner@shop.example";
		File usb = new File(main._v_datafolder, "usbkey");
		usb.mkdirs();
		main._v_usbpath = usb.getPath();
		main.database.ExecNonQuery("insert into Venduto(codice, descrizione, qta, importo, nmov) values('7', 'PIZZA', 2, 14, 1)");
		main.database.ExecNonQuery("insert into Venduto(codice, descrizione, qta, importo, nmov) values('8', 'BIRRA', 3, 12, 1)");
		SQL.CursorWrapper rows = new SQL.CursorWrapper();
		// Groups the two Venduto rows by article code and adds a zero discount column. The same
		// cursor is passed twice to _mail below.
		rows.setObject(main.database.ExecQuery("select codice, descrizione, sum(qta) as qta, sum(importo) as importo, 0 as sconto from Venduto group by codice order by codice"));
		anywheresoftware.b4a.objects.collections.List filters = new anywheresoftware.b4a.objects.collections.List();
		filters.Initialize();

		mod1._mail(main.processBA, true, "A", filters, rows, rows, false, "Articoli", mod1.mailer, new com.rootsoft.pdfwriter.myPDFWriter(), "MC");

		String mail = mail(1);
		assertTrue(mail, mail.contains("-> owner@shop.example"));
		assertTrue(mail, mail.contains("Subject: Shop Articoli"));
		assertTrue(mail, mail.contains("PIZZA") && mail.contains("TOTALI"));
		// Both attachments carry the report title as the file name, one with .PDF and one with
		// .xls.
		assertTrue(mail, mail.contains("filename=Articoli.PDF") && mail.contains("filename=Articoli.xls"));
		assertTrue(new File(mod1._basefolder, "Articoli.PDF").length() > 0);
		// The USB folder was empty, so the two files here were copied by _mail.
		assertEquals(2, usb.list().length);
	}

	@Test
	public void invoiceMailAndErrorNotice() throws Exception {
		Program.start();
		smtp("smtp-invoice");
		main._v_md1 = "owner@shop.example";
		main._v_md2 = "";
		main._v_attivafe = true;
		File invoices = new File(mod1._basefolder, "fatture");
		// Only a PDF header is written. Its content is enough to be attached and named in the mail
		// body.
		Files.write(new File(invoices, "Fatt.N.5.PDF").toPath(), "%PDF-1.4".getBytes());

		fatturafm._preparamailvisualizza(main.processBA, "Fatt.N.5.PDF", "customer@example.com");
		// one mail to the customer with a blind copy to the owner (mD1): each gets a copy
		String mail = mail(1) + mail(2);
		assertTrue(mail, mail.contains("-> customer@example.com") && mail.contains("-> owner@shop.example"));
		assertTrue(mail, mail.contains("Subject: Shop Fattura"));
		assertTrue(mail, mail.contains("In allegato la fattura Fatt.N.5.PDF") && mail.contains("filename=Fatt.N.5.PDF"));

		// an error on the way (an invoice that cannot be read) is logged and mailed to the service address
		main._v_errmail = true;
		// With error mail on, a failure is sent to the mD3 address as well as being logged.
		main._v_md3 = "support@dealerone.example";
		SQL.CursorWrapper customer = new SQL.CursorWrapper();
		anywheresoftware.b4a.keywords.StringBuilderWrapper notes = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
		notes.Initialize();
		// The quote in the first argument makes SQLite reject the statement. Its "unrecognized
		// token" message reaches the error mail, and the call returns false.
		assertEquals(false, mod1.printInvoicePdf(main.processBA, "x'", "Fattura N.6", main.database, "6", customer, 0, "",
				new com.rootsoft.pdfwriter.myPDFWriter(), notes, false, false));
		mail = mail(3);
		assertTrue(mail, mail.contains("-> support@dealerone.example"));
		assertTrue(mail, mail.contains("Subject: Shop Errore"));
		assertTrue(mail, mail.contains("unrecognized token"));
	}
}

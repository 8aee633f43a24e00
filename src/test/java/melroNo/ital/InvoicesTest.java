/*
 * Builds one invoice and renders it twice: as FatturaPA XML through mod1._buildinvoicedata and as
 * an A4 PDF through mod1.printInvoicePdf. invoiceData rewrites the merchant row, reloads
 * main.settings from it, and recreates customer C1 and movement 15. It returns a cursor on the
 * customer, which both builders take. Each test calls Program.start first, since the helper works
 * on main.database. The XML is read back from the FE folder and the PDF text is extracted with
 * PDFBox, and both are checked for net amounts split out of the VAT-inclusive total.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.sql.SQL;

/** The FatturaPA XML of an invoice, and the A4 invoice as PDF. */
@RunWith(RobolectricTestRunner.class)
public class InvoicesTest {

	/** The merchant, a customer C1 and invoice movement 15 (two pizzas at 12.20, 22% VAT). */
	private static SQL.CursorWrapper invoiceData() throws Exception {
		// The update has no where clause, so every merchant row gets these values.
		main.database.ExecNonQuery("update FEDatiEsercente set TipoEser = 2, DenEser = 'Shop srl', PIVAEser = '01234567897', CFEser = '01234567897', CodForn = '01234567897', "
				+ "RegFiscEser = 1, ViaEser = 'Via Roma 1', CapEser = '20100', CittaEser = 'Milano', ProvinciaEser = 'MI', IDPaeseTX = 'IT', CodiceTX = '01234567897'");
		// The settings cursor is reloaded from the table and set on row 0, so it holds the values
		// just written.
		main.settings.setObject(main.database.ExecQuery("select * from FEDatiEsercente"));
		main.settings.setPosition(0);
		// Venduto rows are added with a plain insert, so old rows of movement 15 are deleted
		// first. The customer and header use insert or replace instead.
		main.database.ExecNonQuery("delete from Venduto where nmov = 15");
		main.database.ExecNonQuery("insert or replace into clienti(codice, descrizione, via, cap, citta, provincia, piva, codf) values('C1', 'Rossi srl', 'Via Verdi 2', '20121', 'Milano', 'MI', '12345678903', '12345678903')");
		main.database.ExecNonQuery("insert or replace into headmov(nmov, cliente, totale, nfat) values(15, 'C1', 24.4, 6)");
		// 12.20 including 22% VAT is 10.00 net. Two of them make 24.40, split into 20.00 taxable
		// and 4.40 VAT.
		main.database.ExecNonQuery("insert into Venduto(codice, codint, descrizione, qta, prezzov, importo, iva, aliquota, aliquota2, nmov) values('P1', 'P1', 'PIZZA', 2, 12.2, 24.4, 0, 22, 22, 15)");
		SQL.CursorWrapper customer = new SQL.CursorWrapper();
		customer.setObject(main.database.ExecQuery("select * from clienti where codice = 'C1'"));
		// The cursor is returned already on its only row.
		customer.setPosition(0);
		return customer;
	}

	@Test
	public void electronicInvoiceXml() throws Exception {
		Program.start();
		BA ba = main.processBA;
		SQL.CursorWrapper customer = invoiceData();
		Map summary = new Map();
		summary.Initialize();
		summary.Put("TipoDocumento", "TD01");
		List header = new List();

		// a customer without e-invoice data gets none
		assertEquals("", mod1._buildinvoicedata(ba, "2025-03-15 10:00:00", 15, summary, "C1", customer, "h.nmov = 15", false, header, false, "", null));
		// This creates C1's e-invoice row, and the next line gives it a destination code.
		mod1._insertcustomertabellafe(ba, "C1");
		main.database.ExecNonQuery("update FEdatiCli set CodiceDestinatario = 'ABC1234' where Codice = 'C1'");

		// The reply is the name of the XML file written to the FE folder under the default
		// external directory.
		String name = mod1._buildinvoicedata(ba, "2025-03-15 10:00:00", 15, summary, "C1", customer, "h.nmov = 15", false, header, true, "", null);
		// The FEDatiMov key joins shop, till, barra, the date part of the document time and the
		// movement number with underscores.
		String key = main._v_nnegozio + "_" + main._v_numcassa + "_" + main._v_barra + "_2025-03-15_15";
		assertEquals("12345678903", main.database.ExecQuerySingleResult2("select CodCli from FEDatiMov where Chiave = ?", new String[] { key }));
		String prog = main.database.ExecQuerySingleResult2("select ProgInvio from FEDatiMov where Chiave = ?", new String[] { key });
		// ProgInvio is 10 characters long, and the same value must appear as ProgressivoInvio in
		// the XML.
		assertEquals(10, prog.length());
		String xml = new String(Files.readAllBytes(new File(new File(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(), "FE"), name).toPath()), "UTF-8");
		assertTrue(xml, xml.contains("<ProgressivoInvio>" + prog + "</ProgressivoInvio>"));
		assertTrue(xml, xml.contains("<FormatoTrasmissione>FPR12</FormatoTrasmissione>") && xml.contains("<CodiceDestinatario>ABC1234</CodiceDestinatario>"));
		assertTrue(xml, xml.contains("<Denominazione>Rossi srl</Denominazione>") && xml.contains("<RegimeFiscale>RF01</RegimeFiscale>"));
		// The unit price is 12.20 / 1.22 = 10.0000, and two units make 20.0000.
		assertTrue(xml, xml.contains("<PrezzoUnitario>10.0000</PrezzoUnitario>") && xml.contains("<PrezzoTotale>20.0000</PrezzoTotale>"));
		// The match includes the newline and eight-space indent between AliquotaIVA and
		// ImponibileImporto, so a change in the XML layout breaks it.
		assertTrue(xml, xml.contains("<AliquotaIVA>22.00</AliquotaIVA>\n        <ImponibileImporto>20.00</ImponibileImporto>") && xml.contains("<Imposta>4.40</Imposta>"));
		assertTrue(xml, xml.contains("<ImportoTotaleDocumento>24.40</ImportoTotaleDocumento>"));
	}

	@Test
	public void invoicePdf() throws Exception {
		Program.start();
		BA ba = main.processBA;
		SQL.CursorWrapper customer = invoiceData();
		// Six heading lines, codes 0 to 5, go into intestaNF; the text check looks for the first
		// one.
		for (int i = 0; i < 6; i++)
			main.database.ExecNonQuery("insert or replace into intestaNF(codice, descrizione) values(" + i + ", 'Shop srl riga " + i + "')");
		// TestiArt gives P1 the extra text printed with its row.
		main.database.ExecNonQuery("insert or replace into TestiArt(codice, testo) values('P1', 'Pomodoro e mozzarella')");
		anywheresoftware.b4a.keywords.StringBuilderWrapper notes = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
		notes.Initialize();
		notes.Append("Pagamento: contanti");

		// true means the PDF was written. Its name is left in mod1.invoiceFileName and the file
		// sits under the fatture folder.
		assertTrue(mod1.printInvoicePdf(ba, "15", "Fattura N.6 del 15/03/2025", main.database, "6", customer, 24.4, "C1",
				new com.rootsoft.pdfwriter.myPDFWriter(), notes, false, false));
		// The name is built from the invoice number and the customer's description.
		assertEquals("Fatt.N.6 di Rossi srl.PDF", mod1.invoiceFileName);
		String text;
		// try-with-resources closes the PDF once its text is read.
		try (org.apache.pdfbox.pdmodel.PDDocument pdf = org.apache.pdfbox.Loader.loadPDF(new File(mod1._basefolder + "/fatture", mod1.invoiceFileName))) {
			text = new org.apache.pdfbox.text.PDFTextStripper().getText(pdf);
		}
		assertTrue(text, text.contains("Shop srl riga 0") && text.contains("Rossi srl") && text.contains("PIZZA") && text.contains("Pomodoro e mozzarella"));
		// The PDF shows 20.00 net and 4.40 VAT, with a total of 24.40.
		assertTrue(text, text.contains("Pagamento: contanti") && text.contains("20.00") && text.contains("4.40") && text.contains("Tot. Fattura EUR: 24.40"));
		// a movement with no rows gives no document
		assertEquals(false, mod1.printInvoicePdf(ba, "99", "Fattura N.7", main.database, "7", customer, 0, "", new com.rootsoft.pdfwriter.myPDFWriter(), notes, false, false));
	}
}

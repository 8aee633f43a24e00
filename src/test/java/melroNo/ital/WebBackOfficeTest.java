/*
 * Checks the HTTP back office that Program.start serves on Program.PORT. It covers login handling,
 * today's item and payment reports built from rows inserted directly into the database, and
 * session checks. post sends a form-encoded body the way the login form does, and Program.get
 * fetches a page. The numeric SID found in the login reply is passed on by every later report
 * request. The test also writes into starter._sessions directly to create a session whose key is
 * 25 hours old.
 */
package melroNo.ital;

import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The web back office, its login and its HTML sales reports. */
@RunWith(RobolectricTestRunner.class)
public class WebBackOfficeTest {

	/** The login form's POST, as a browser sends it. */
	static String post(String path, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Program.PORT + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream o = c.getOutputStream()) {
			o.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// Reading the input stream sends the body and waits for the reply. HttpURLConnection
		// throws here on an error status, so a failing page fails the test.
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void aLoggedInBrowserGetsTodaysReportsAndTheLicensedOnesAreRefused() throws Exception {
		Program.start();
		String r = post("Accesso", "username=admin&password=pw");
		// Before any username and password are set on main, a login attempt gets the prompt to
		// configure them.
		assertTrue(r, r.contains("Configurare UserName e Password"));
		main._v_musers = "admin";
		main._v_mpwds = "pw";
		main._v_mdesmittente = "Trattoria Da Mario";
		// The login page heading shows the name set in _v_mdesmittente.
		assertTrue(Program.get("Login").contains("<h2>Trattoria Da Mario</h2>"));
		r = post("Accesso", "username=admin&password=no");
		// A wrong password returns the error together with a form that posts back to /Accesso.
		assertTrue(r, r.contains("Nome utente o Password non corretti") && r.contains("action=\"/Accesso\""));

		r = post("Accesso", "username=admin&password=pw");
		// The SID is taken from the ArticoliOggi link in the logged-in page. Only its digits are
		// kept for the later URLs.
		Matcher m = Pattern.compile("ArticoliOggi\\?SID=(\\d+)\"").matcher(r);
		assertTrue(r, m.find());
		String sid = m.group(1);

		main.database.ExecNonQuery("insert into Venduto(nmov, codice, codint, descrizione, qta, importo, importo2, prezzov, brep, sospeso) values (1, 'A1', 'A1', 'Pizza', 2, 14, 0, 7, 0, 0)");
		main.database.ExecNonQuery("insert into Venduto(nmov, codice, codint, descrizione, qta, importo, importo2, prezzov, brep, sospeso) values (2, 'B2', 'B2', 'Birra', 3, 9, 0, 3, 0, 0)");
		r = Program.get("ArticoliOggi?SID=" + sid);
		assertTrue(r, r.contains("Articoli pi\u00f9 venduti") && r.contains("pure-table") && r.contains("RepartiOggi?SID=" + sid));
		// Birra, with 3 sold, is expected as the first row and Pizza, with 2, as the second. The
		// second row carries the pure-table-odd class, and amounts are shown with two decimals.
		assertTrue(r, r.contains("<tr><td class >B2</td><td class >Birra</td><td class align='right'>3</td><td class align='right'>9.00</td><td class align='right'>0.00</td></tr>"));
		assertTrue(r, r.contains("<tr class='pure-table-odd'><td class >A1</td><td class >Pizza</td><td class align='right'>2</td><td class align='right'>14.00</td>"));
		// The total row sums 2 + 3 = 5 pieces and 14 + 9 = 23.00.
		assertTrue(r, r.contains("TOTALE") && r.contains("bold'>5</td>\n") && r.contains("bold'>23.00</td>\n"));
		main.database.ExecNonQuery("insert into CausaliPagamenti(codice, descrizione, qta, importo, nmov, sospeso) values (0, 'CONTANTI', 1, 14, 1, 0), (3, 'CARTA', 1, 9, 2, 0)");
		r = Program.get("PagamentiOggi?SID=" + sid);
		assertTrue(r, r.contains("<th>descrizione</th><th>Qta</th><th>Importo</th></tr>") && r.contains("<td class >CONTANTI</td><td class align='right'>1</td><td class align='right'>14.00</td></tr>"));
		// The CARTA row is expected to begin with its code cell, 3, before the description.
		assertTrue(r, r.contains("<td class >3</td><td class >CARTA</td><td class align='right'>1</td><td class align='right'>9.00</td></tr>"));

		// A SID that is not in the session table is refused.
		assertTrue(Program.get("ArticoliOggi?SID=123").contains("Sessione non valida"));
		// a session opened more than a day ago has expired
		String old = String.valueOf(mod1.getAdjustedNow(main.processBA) - 25 * 3600 * 1000L);
		starter._sessions.Put(old, 9);
		assertTrue(Program.get("ArticoliOggi?SID=" + old).contains("Sessione Scaduta"));
		// Historic reports answer with the activation request, both through a direct URL and
		// through the filter page.
		assertTrue(Program.get("RepartiStorici?SID=" + sid + "&dadata=01/01/2030&adata=31/12/2030").contains("Richiedere codice attivazione"));
		assertTrue(Program.get("StoriciFiltro.htm?rpt=RepartiStorici&SID=" + sid).contains("Richiedere codice attivazione"));
	}
}

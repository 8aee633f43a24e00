/*
 * Checks the FTP upload path end to end. A local FTP server on a free port receives the zipped
 * export of movement 77, and the test checks its text and the movement's sent flag, then the
 * maintenance outcome file.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A movement exported and uploaded to the back office by FTP; a maintenance outcome reported. */
@RunWith(RobolectricTestRunner.class)
public class BackOfficeUploadTest {

	/** Waits for a file of the folder whose name starts and ends with the given texts, and returns it. */
	static File await(File dir, String prefix, String suffix) throws Exception {
		// Polls up to 200 times, 50 ms apart, so about 10 s, allowing the file to appear some time
		// after the call returns.
		for (int i = 0; i < 200; i++) {
			File[] f = dir.listFiles((d, n) -> n.startsWith(prefix) && n.endsWith(suffix));
			if (f != null && f.length > 0)
				return f[0];
			Thread.sleep(50);
		}
		throw new AssertionError("no " + prefix + " in " + dir);
	}

	@Test
	public void movementUploadedAndOutcomeReported() throws Exception {
		Program.start();
		int port;
		// Binds port 0 to get a free port, then releases it at once so the FTP server can take it.
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File ftpDir = Files.createTempDirectory("backoffice").toFile();
		org.apache.ftpserver.FtpServer ftp = standins.FtpServer.start(ftpDir, port, "cassa", "segreta");
		try {
			main._v_serversave = "127.0.0.1:" + port;
			main._v_utentesave = "cassa";
			main._v_passwordsave = "segreta";
			main._v_prefixftpsave = "";
			main._v_ftppath = "";
			// One suspended sale with sent 0, one Venduto row and one payment, all under the same
			// movement number.
			main.database.ExecNonQuery("insert into headmov (nmov, causale, sospeso, sent) values (77, 've', 1, 0)");
			main.database.ExecNonQuery("insert into Venduto (nmov, codint, descrizione, qta, importo, causale) values (77, 'CAFFE', 'Caffe', 2, 2.4, 've')");
			main.database.ExecNonQuery("insert into CausaliPagamenti (nmov, codice, importo) values (77, 1, 2.4)");
			mod1._exportmovementandupload(main.processBA, 77, main.database);
			File zip = await(ftpDir, "DaCasse", "1.zip");
			String text;
			try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zip)) {
				text = new String(z.getInputStream(z.getEntry("movimento_ve.txt")).readAllBytes(), StandardCharsets.UTF_8);
			}
			// The text opens with the version record and then the number record, and also holds
			// the head and sale rows of the movement.
			assertTrue(text, text.startsWith("ve\t1\tR\nnu\t"));
			assertTrue(text, text.contains("head\t77\t"));
			assertTrue(text, text.contains("\nvend\t"));
			// A successful upload turns the movement's sent flag from 0 to 1.
			assertEquals("1", main.database.ExecQuerySingleResult("select sent from headmov where nmov = 77"));

			mod1._sendmanutenzioneesito(main.processBA, "M1", "Guasto stampante", "OK");
			File outcome = await(ftpDir, "EsitoManutenzione_" + main._v_numcassa + "_", ".txt");
			// The outcome file is one semicolon-separated line ending in CRLF, and its name
			// carries the register number.
			assertEquals("M1;Guasto stampante;OK;" + main._v_numcassa + ";0\r\n", Files.readString(outcome.toPath()));
		} finally {
			ftp.stop();
		}
	}
}

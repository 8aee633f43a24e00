package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Backups of the data. */
@RunWith(RobolectricTestRunner.class)
public class BackupTest {

	@Test
	public void anagraBackedUpAndDataFolderSentToBackOffice() throws Exception {
		Program.start();
		File dayDB = new File(Common.File.getDirDefaultExternal(), "dayDB");
		dayDB.mkdirs();
		Files.writeString(new File(dayDB, "BKAnagra20000101000000.zip").toPath(), "vecchio");
		mod1.backupAnagraDatabase(main.processBA);
		String[] names = dayDB.list();
		assertEquals(1, names.length);
		assertTrue(names[0], names[0].startsWith("BKAnagra") && names[0].endsWith(".zip"));
		java.util.Set<String> entries = new java.util.TreeSet<>();
		try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(new File(dayDB, names[0]))) {
			z.stream().forEach(e -> entries.add(e.getName()));
		}
		assertEquals("[AnagraCP.db, Config.txt]", entries.toString());

		// the data folder zipped and sent to the back office by FTP
		int port;
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			port = s.getLocalPort();
		}
		File ftpDir = Files.createTempDirectory("backoffice").toFile();
		org.apache.ftpserver.FtpServer ftp = standins.FtpServer.start(ftpDir, port, "cassa", "segreta");
		try {
			main._v_serversave = "127.0.0.1:" + port;
			main._v_utentesave = "cassa";
			main._v_passwordsave = "segreta";
			main._v_attivaterminale = true;
			main._v_sendcf = true;
			// on the device the data folder is a folder of the external root named by a hidden string, which
			// stays hidden here: without it the folder would be the root itself, where the archive is made
			main._v_datafolder = Common.File.getDirRootExternal() + "/dati";
			DataExchangeTest.write(main._v_datafolder, "vendite.txt", "riga");
			funzioni f = new funzioni();
			f._initialize(main.processBA);
			f._runbackup();
			File sent = BackOfficeUploadTest.await(ftpDir, "DaCasseFull", ".zip");
			try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(sent)) {
				assertEquals("riga", new String(z.getInputStream(z.getEntry("vendite.txt")).readAllBytes()));
			}
			BackOfficeUploadTest.await(new File(main._v_datafolder, "Sent"), "DaCasseFull", ".tmp");
			assertFalse(new File(main._v_datafolder, "vendite.txt").exists());
		} finally {
			ftp.stop();
		}
	}
}

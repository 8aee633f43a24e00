/*
 * Exercises the commands a handheld or till uses to join and update: apri and hello check the
 * program version, hello and getvar send zips of master data, getprg, getimg and getbk serve files
 * from mod1._basefolder, and updanagra stores an uploaded Anagra.db under SEND. The helpers below
 * are shared with other test classes. answering runs a request on its own thread while the test
 * thread idles the main looper and clicks OK on any dialog, so work the handler posts to the main
 * thread can proceed; get, bytes and upload build on it, and zip and zipNames make and list
 * one-entry archives.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Handhelds and tills register and fetch master data and software; the HTTP helpers of these tests. */
@RunWith(RobolectricTestRunner.class)
public class HttpHandheldTest {

	@Test
	public void handheldRegistersAndFetchesMasterDataAndSoftware() throws Exception {
		Program.start();
		String ver = main._v_mver;
		// Only the running version is accepted; "0" is refused.
		assertEquals("okapri", get("apri_" + ver));
		assertEquals("Errore Versione Programma", get("apri_0"));

		// till 1 at this address, enabled but not yet registered
		main.database.ExecNonQuery("insert into clients(codice, IP, stato) values (1, '127.0.0.1', 2)");
		// The cursor over clients is rebuilt so the program sees the new till.
		main._cursorregistratori.setObject(main.database.ExecQuery("Select * from clients order by codice"));
		assertEquals("Errore Versione Programma", get("hello_1_1_0"));
		assertEquals("3", main.database.ExecQuerySingleResult("select stato from clients where codice = 1"));
		List<String> names = zipNames(bytes("hello_1_1_" + ver));
		assertTrue(names.toString(), names.contains("Anagra.db") && names.contains("Config.txt"));
		assertEquals("1", main.database.ExecQuerySingleResult("select stato from clients where codice = 1"));
		assertTrue(zipNames(bytes("getvar_" + ver + "_1")).contains("Anagra.db"));

		// software, pictures and backup for the handhelds
		String base = mod1._basefolder;
		// With no upgrade file in FWPalmari the request is refused.
		assertEquals("File aggiornamento non trovato", get("getprg_x_0100"));
		new java.io.File(base, "FWPalmari").mkdirs();
		byte[] upgrade = zip("app.apk", "apk");
		Files.write(new java.io.File(base, "FWPalmari/UPGRADE0105.ZIP").toPath(), upgrade);
		// 0200 against the stored 0105 is refused as a downgrade; 0105 returns the stored zip byte
		// for byte.
		assertEquals("non sono consentiti i downgrade", get("getprg_x_0200"));
		assertArrayEquals(upgrade, bytes("getprg_x_0105"));
		assertEquals("Errore:File SendImg.zip non trovato", get("getimg"));
		Files.write(new java.io.File(base, "sendimg.zip").toPath(), zip("1.png", "png"));
		assertEquals(List.of("1.png"), zipNames(bytes("getimg")));
		assertEquals("Errore:File BKAnagra.zip non trovato", get("getbk"));
		Files.write(new java.io.File(base, "BKAnagra.zip").toPath(), zip("Anagra.db", "db"));
		assertEquals(List.of("Anagra.db"), zipNames(bytes("getbk")));

		// a till sends new master data
		assertEquals("Errore durante l'invio del file", upload("updanagra", "", "Anagra.zip", zip("Config.txt", "x")));
		// After a zip holding only Config.txt was refused, the program's own Anagra.db serves as
		// the upload and must reappear unchanged under SEND.
		byte[] db = Files.readAllBytes(new java.io.File(anywheresoftware.b4a.objects.streams.File.getDirDefaultExternal(), "Anagra.db").toPath());
		assertEquals("OK", upload("updanagra", "", "Anagra.zip", zip("Anagra.db", db)));
		assertArrayEquals(db, Files.readAllBytes(new java.io.File(base, "SEND/Anagra.db").toPath()));
		assertEquals("1", main.database.ExecQuerySingleResult("select stato from clients where codice = 1"));

		// With no server address set, clientvar is refused.
		main._v_ipserver = "";
		assertEquals("Impostare l'indirizzo IP sul Client ", get("clientvar"));
	}

	/** The last message the till showed while a request ran. */
	static String shown;

	/** Runs a request on another thread while the main looper runs and each message shown is answered with OK. */
	static <T> T answering(java.util.concurrent.Callable<T> request) throws Exception {
		// FutureTask runs the request off the test thread; the loop idles 50 ms of looper time,
		// answers a dialog once shown, and sleeps 10 ms of real time so the worker can move on.
		java.util.concurrent.FutureTask<T> f = new java.util.concurrent.FutureTask<>(request);
		new Thread(f).start();
		while (!f.isDone()) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing()) {
				shown = String.valueOf(shadowOf(d).getMessage());
				d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			}
			Thread.sleep(10);
		}
		// A last idle runs what the handler posted just before it finished.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			return f.get();
		} catch (java.util.concurrent.ExecutionException e) {
			// Callable.call throws only Exceptions, and Errors pass unchecked, so the cause is one
			// or the other: an AssertionError from bytes or upload is rethrown as it is.
			if (e.getCause() instanceof Error)
				throw (Error) e.getCause();
			throw (Exception) e.getCause();
		}
	}

	/** The body of a GET (of any status). */
	static String get(String path) throws Exception {
		// Element 0 is the status, 1 the body.
		return answering(() -> call(path))[1];
	}

	/** Status and body of a GET. */
	static String[] call(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Program.PORT + "/" + path).openConnection();
		// For a status of 400 or more HttpURLConnection throws on getInputStream, so the error
		// stream gives the body.
		InputStream in = c.getResponseCode() >= 400 ? c.getErrorStream() : c.getInputStream();
		return new String[] {String.valueOf(c.getResponseCode()), new String(in.readAllBytes(), StandardCharsets.UTF_8)};
	}

	static byte[] bytes(String path) throws Exception {
		return answering(() -> {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Program.PORT + "/" + path).openConnection();
			// Any status other than 200 fails with the path and the error body.
			if (c.getResponseCode() != 200)
				throw new AssertionError(path + ": " + new String(c.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
			return c.getInputStream().readAllBytes();
		});
	}

	/** A multipart POST with the file in the field "upfile" and the query in the path. */
	static String upload(String path, String query, String fileName, byte[] data) throws Exception {
		return answering(() -> {
			// "?" and the query are added only when the query is not empty.
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Program.PORT + "/" + path + (query.isEmpty() ? "" : "?" + query)).openConnection();
			c.setDoOutput(true);
			// One part named upfile between boundary lines, closed by the boundary followed by
			// "--".
			c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XxBoundxX");
			try (OutputStream out = c.getOutputStream()) {
				out.write(("--XxBoundxX\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"" + fileName
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				out.write(data);
				out.write("\r\n--XxBoundxX--\r\n".getBytes(StandardCharsets.UTF_8));
			}
			if (c.getResponseCode() != 200)
				throw new AssertionError(path + ": " + new String(c.getErrorStream().readAllBytes(), StandardCharsets.UTF_8));
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		});
	}

	/**
	 * The text goes in as UTF-8.
	 */
	static byte[] zip(String name, String text) throws Exception {
		return zip(name, text.getBytes(StandardCharsets.UTF_8));
	}

	static byte[] zip(String name, byte[] data) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		// Closing the stream writes the zip's central directory, so toByteArray comes after the
		// block.
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry(name));
			z.write(data);
		}
		return b.toByteArray();
	}

	static List<String> zipNames(byte[] data) throws Exception {
		List<String> names = new ArrayList<>();
		try (ZipInputStream z = new ZipInputStream(new ByteArrayInputStream(data))) {
			// Names in the order the entries are stored.
			for (ZipEntry e; (e = z.getNextEntry()) != null;)
				names.add(e.getName());
		}
		return names;
	}
}

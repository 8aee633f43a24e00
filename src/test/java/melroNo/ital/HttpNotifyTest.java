package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 19: notify the handhelds (ChiamaC) and receive a "sacchettone" upload. */
@RunWith(RobolectricTestRunner.class)
public class HttpNotifyTest {

	/** A multipart POST as a till sends a file: the file in field "upfile". */
	static String upload(String path, String fileName, byte[] data) throws Exception {
		String b = "----http2boundary";
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Program.PORT + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		ByteArrayOutputStream o = new ByteArrayOutputStream();
		o.writeBytes(("--" + b + "\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		o.writeBytes(data);
		o.writeBytes(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
		try (OutputStream os = c.getOutputStream()) {
			o.writeTo(os);
		}
		return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	@Test
	public void theActiveHandheldsAreCalledAndASacchettoneIsUnpacked() throws Exception {
		Program.start();
		// a handheld: it answers its HTTP commands and notes what it was sent
		LinkedBlockingQueue<String> calls = new LinkedBlockingQueue<>();
		HttpServer palmare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		palmare.createContext("/", x -> {
			calls.add(x.getRequestURI().getRawPath());
			x.sendResponseHeaders(200, 0);
			x.close();
		});
		palmare.start();
		main.database.ExecNonQuery("update Palmari set Attivo = 1, IP = '127.0.0.1:" + palmare.getAddress().getPort() + "' where Serial = '10001'");
		Program.get("ChiamaC_x_Tavolo%205%20pronto");
		assertEquals("/ChiamaC_x_Tavolo%205%20pronto", calls.poll(10, TimeUnit.SECONDS));
		assertEquals(null, calls.poll(1, TimeUnit.SECONDS));
		palmare.stop(0);

		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			z.putNextEntry(new ZipEntry("Tmp.job"));
			z.write(new byte[] {1, 2, 3});
		}
		assertEquals("OK", upload("sacchettone", "Sacchettone.zip", b.toByteArray()));
		// a message about a bad file would wait for OK: it is answered, and the test then fails below
		new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
			android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
			if (d != null && d.isShowing())
				d.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		}, 8000);
		Program.run(500);
		assertTrue(new File(mod1._basefolder, "Tmp.job").exists());
	}
}

package melroNo.ital;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The host's part, as Android plays it: taps the launcher icon (creates main), answers the first run's
 * questions as a new user would (the first choice of each list, OK on each message), creates the services
 * that main started and keeps the main looper running.
 */
public final class Program {
	/** The HTTP server's port: -Dport=N (the program's own is 12312), else a free one, so that runs don't clash. */
	public static final int PORT = Integer.getInteger("port", freePort());

	private static int freePort() {
		try (java.net.ServerSocket s = new java.net.ServerSocket(0)) {
			return s.getLocalPort();
		} catch (java.io.IOException e) {
			throw new RuntimeException(e);
		}
	}

	/** A multipart POST as the web app sends an order: the file in field "upfile" plus form fields. */
	public static String upload(String path, String fileName, byte[] data, String... fields) throws Exception {
		String b = "----http2boundary";
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:" + Program.PORT + "/" + path).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
		java.io.ByteArrayOutputStream o = new java.io.ByteArrayOutputStream();
		for (int i = 0; i < fields.length; i += 2)
			o.writeBytes(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + fields[i] + "\"\r\n\r\n" + fields[i + 1] + "\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		o.writeBytes(("--" + b + "\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		o.writeBytes(data);
		o.writeBytes(("\r\n--" + b + "--\r\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		try (java.io.OutputStream os = c.getOutputStream()) {
			o.writeTo(os);
		}
		return new String(c.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
	}

	/** A GET to the program's HTTP server; the body of the answer. */
	public static String get(String path) throws Exception {
		try (java.io.InputStream in = new java.net.URL("http://127.0.0.1:" + PORT + "/" + path).openStream()) {
			return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
		}
	}

	/**
	 * Starts the program once in this process: on a new machine the first start asks its questions, writes
	 * Config.txt and closes, so it is started once more, as a person would. Returns main.
	 */
	public static main start() {
		if (main.mostCurrent != null && !main.mostCurrent.isFinishing())
			return main.mostCurrent;
		if (!new java.io.File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "Config.txt").exists())
			launch();
		return launch();
	}

	/** Creates main as the launcher does and then the services it started; returns main. */
	public static main launch() {
		Handler h = new Handler(Looper.getMainLooper());
		Runnable answer = new Runnable() {
			public void run() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				if (d != null && d.isShowing()) {
					if (shadowOf(d).getItems() != null)
						shadowOf(d).clickOnItem(0);
					else if (d.getButton(DialogInterface.BUTTON_POSITIVE) != null)
						d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				}
				h.postDelayed(this, 100);
			}
		};
		h.postDelayed(answer, 100);
		// as on Android, the services that main's create starts are created before main is on screen
		starter._serverport = PORT;
		org.robolectric.android.controller.ActivityController<main> c = Robolectric.buildActivity(main.class).create();
		startServices();
		main m = c.start().postCreate(null).resume().visible().get();
		h.removeCallbacks(answer);
		if (m.isFinishing())
			c.pause().stop().destroy();
		return m;
	}

	private static final java.util.Map<Class<?>, org.robolectric.android.controller.ServiceController<?>> created = new java.util.HashMap<>();

	/** Creates each service that the program asked for once, as Android does, and starts it each time. */
	public static void startServices() {
		Application app = RuntimeEnvironment.getApplication();
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null) {
			try {
				@SuppressWarnings("unchecked")
				Class<? extends Service> c = (Class<? extends Service>) Class.forName(i.getComponent().getClassName());
				if (created.containsKey(c))
					created.get(c).withIntent(i).startCommand(0, 1);
				else
					created.put(c, Robolectric.buildService(c, i).create().startCommand(0, 1));
			} catch (ClassNotFoundException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Keeps the main looper running for the given time, in real time, so timers tick and servers answer. */
	public static void run(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			startServices();
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}

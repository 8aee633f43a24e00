// Stand-in for the ServiceBox (the Raspberry-Pi box) on MQTT: answers rpidevice's commands with B4XSerializator payloads, keeps the files and commands it receives.
package standins;

import anywheresoftware.b4a.randomaccessfile.B4XSerializator;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

/**
 * Listens on all/Srv/# and all/Order/#, writes each command to commands.txt and each file (all/.../File/name)
 * into the folder given, and answers on all/Term/Srv/&lt;reply&gt;: connect → GetDB (the dates of the databases
 * it holds), a database or backup file → OK, dbobsoleti → OKObsoleti, a document's data (TipoDoc...) →
 * OKStampaDoc with a zip holding doc.pdf, RestoreBK → FileRestoreBK with the last backup it holds (or ErrRestoreBK).
 * Run beside the program (after MqttBroker): java -cp ... standins.ServiceBox [folder] [broker uri].
 */
public class ServiceBox implements MqttCallback {
	public final File dir;
	public final MqttClient client;
	private final B4XSerializator ser = new B4XSerializator();

	public ServiceBox(File dir, String uri) throws Exception {
		this.dir = dir;
		dir.mkdirs();
		client = new MqttClient(uri, "ServiceBox", new MemoryPersistence());
		client.setCallback(this);
		client.connect();
		client.subscribe(new String[] {"all/Srv/#", "all/Order/#"});
	}

	public static void main(String[] args) throws Exception {
		new ServiceBox(new File(args.length > 0 ? args[0] : "servicebox"), args.length > 1 ? args[1] : "tcp://127.0.0.1:13693");
		Thread.currentThread().join();
	}

	public void messageArrived(String topic, MqttMessage message) {
		// answered on a thread of its own: paho's callback thread must not wait on its own publish
		new Thread(() -> {
			try {
				answer(topic, message.getPayload());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	private synchronized void answer(String topic, byte[] payload) throws Exception {
		String[] t = topic.split("/");
		try (FileWriter w = new FileWriter(new File(dir, "commands.txt"), StandardCharsets.UTF_8, true)) {
			w.write(topic + (t[2].equals("File") ? "" : "\t" + ser.ConvertBytesToObject(payload)) + "\n");
		}
		if (t.length > 3 && t[2].equals("File")) {
			Files.write(new File(dir, t[3]).toPath(), payload);
			if (t[3].equals("dbobsoleti"))
				send("OKObsoleti", "0");
			else if (t[3].startsWith("TipoDoc"))
				send("OKStampaDoc", document(t[3], payload.length));
			else
				send("OK", "");
		} else if (t[2].equals("connect")) {
			HashMap<String, Object> dates = new HashMap<>();
			dates.put("anagra", new File(dir, "UpdAnagra.zip").lastModified());
			dates.put("venduto", new File(dir, "UpdAnagra.zip").lastModified());
			send("GetDB", ser.ConvertObjectToBytes(dates));
		} else if (t[2].equals("RestoreBK")) {
			File[] bk = dir.listFiles((d, n) -> n.endsWith("DB.zip"));
			if (bk != null && bk.length > 0)
				send("FileRestoreBK", Files.readAllBytes(bk[0].toPath()));
			else
				send("ErrRestoreBK", "");
		}
	}

	private void send(String reply, String text) throws Exception {
		send(reply, ser.ConvertObjectToBytes(text));
	}

	private void send(String reply, byte[] payload) throws Exception {
		client.publish("all/Term/Srv/" + reply, payload, 0, false);
	}

	/** A zip holding doc.pdf, a page that names the document data received. */
	private static byte[] document(String name, int size) throws Exception {
		ByteArrayOutputStream pdf = new ByteArrayOutputStream();
		try (PDDocument d = new PDDocument()) {
			PDPage page = new PDPage();
			d.addPage(page);
			try (PDPageContentStream c = new PDPageContentStream(d, page)) {
				c.beginText();
				c.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
				c.newLineAtOffset(50, 700);
				c.showText(name + " (" + size + " byte)");
				c.endText();
			}
			d.save(pdf);
		}
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(zip)) {
			z.putNextEntry(new ZipEntry("doc.pdf"));
			z.write(pdf.toByteArray());
		}
		return zip.toByteArray();
	}

	public void connectionLost(Throwable cause) {
	}

	public void deliveryComplete(IMqttDeliveryToken token) {
	}
}

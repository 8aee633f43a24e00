package melroNo.ital;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Caller ID and remote barcodes over UDP 3520, and the command phone_<n>. */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

	static String q(String sql) {
		return main.database.ExecQuerySingleResult(sql);
	}

	/** Runs the main looper in real time until the query gives the value (at most 5 s). */
	static void await(String sql, String value) {
		for (int i = 0; i < 100 && !value.equals(q(sql)); i++)
			Program.run(50);
		assertEquals(value, q(sql));
	}

	@Test
	public void callerIdBarcodeAndPhoneCommand() throws Exception {
		Program.start();
		main.database.ExecNonQuery("insert into anagra(codint, descrizione, reparto, list1) values ('8001234567890', 'Acqua', 1, 1.5)");
		main.database.ExecNonQuery("insert into clienti(codice, descrizione, telefono, via, citta) values ('C1', 'Rossi', '0551234567', 'Roma 1', 'Pisa')");
		try (DatagramSocket s = new DatagramSocket()) {
			// an 83-byte packet of the caller-ID box: the number is at offset 53
			byte[] call = new byte[83];
			Arrays.fill(call, (byte) ' ');
			System.arraycopy("0551234567".getBytes(StandardCharsets.UTF_8), 0, call, 53, 10);
			s.send(new DatagramPacket(call, 83, InetAddress.getLoopbackAddress(), 3520));
			// logged by main's GestisciTelefonata and again through the callback module's branch, as the first commit does
			await("select count(*) from telefonate where telefono = '0551234567' and cliente = 'C1'", "2");
			// any other packet is a barcode: the article goes into the sale on main's screen
			byte[] code = "8001234567890".getBytes(StandardCharsets.UTF_8);
			s.send(new DatagramPacket(code, code.length, InetAddress.getLoopbackAddress(), 3520));
			await("select count(*) from Ventmp where codint = '8001234567890'", "1");
		}
		assertEquals("1.50", ((TextView) main._vista("lbltotale")).getText().toString());
		// the command phone_<n> of a web or VoIP client, with main as the current activity
		mod1.callbackModule = "Main";
		assertEquals("ok", Program.get("phone_0551234567"));
		assertEquals("3", q("select count(*) from telefonate where telefono = '0551234567'"));
		Program.run(200);
		assertEquals("Telefonata da 0551234567 - Rossi", ((TextView) main._vista("lbldisplay")).getText().toString());
	}
}

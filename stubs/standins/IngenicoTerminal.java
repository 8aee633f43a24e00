// Stand-in for the Ingenico payment terminal over TCP (the protocol of ingenico.java): answers each payment request, keeps the requests in a file.
package standins;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A request is STX + terminal id (8) + "0" + type letter + fields + ETX + LRC (XOR of STX..ETX seeded with 127).
 * Payments ("P", "X") of a positive amount are approved ("00"), an amount of zero is refused ("05"); the
 * reply echoes terminal id, amount and operation number. Type "w" gets the status layout. The terminal
 * then waits for the till's confirmation (ACK-6 ETX LRC). Each request goes to requests.txt.
 * IPEFTSM=127.0.0.1, PORTAEFTSM=&lt;port&gt;. Run beside the program: java -cp ... standins.IngenicoTerminal [folder] [port].
 */
public class IngenicoTerminal {
	public final File dir;
	public final ServerSocket server;

	public IngenicoTerminal(File dir, int port) throws IOException {
		this.dir = dir;
		dir.mkdirs();
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::serve, "ingenico");
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception {
		new IngenicoTerminal(new File(args.length > 0 ? args[0] : "ingenico"), args.length > 1 ? Integer.parseInt(args[1]) : 5000);
		Thread.currentThread().join();
	}

	public void close() throws IOException {
		server.close();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				InputStream in = s.getInputStream();
				String req = frame(in);
				if (req == null)
					continue;
				try (OutputStream o = new FileOutputStream(new File(dir, "requests.txt"), true)) {
					o.write((req + "\n").getBytes(StandardCharsets.US_ASCII));
				}
				s.getOutputStream().write(lrc(answer(req)));
				s.getOutputStream().flush();
				in.read(new byte[3]); // the till's confirmation
			} catch (IOException e) {
				// the till closed the link: wait for the next one
			}
		}
	}

	/** Reads STX..ETX and the LRC; the payload, or null when the frame is broken. */
	private static String frame(InputStream in) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) >= 0 && c != 3)
			b.write(c);
		b.write(3);
		int lrc = in.read();
		byte[] f = b.toByteArray();
		if (c < 0 || f[0] != 2 || lrc != (lrc(f)[f.length] & 255))
			return null;
		return new String(f, 1, f.length - 2, StandardCharsets.US_ASCII);
	}

	private static String answer(String req) {
		String id = req.substring(0, 8);
		if (req.charAt(9) == 'w')
			return id + "000000000" + "0" + "000" + "00" + pad("", 266) + "OPERAZIONE ESEGUITA";
		long amount = Long.parseLong(req.substring(10, 18));
		String prog = req.substring(23, 31);
		String esito = amount > 0 ? "00" : "05";
		String body = esito.equals("00") ? pad("************1234", 19) + "C00" + "123456" : pad("IMPORTO NON VALIDO", 24) + "0000";
		return id + "00" + esito + body + pad("", 7) + "1" + pad("00000000001", 11) + "000001" + prog.substring(2) + "000" + String.format("%08d", amount);
	}

	private static String pad(String s, int n) {
		return String.format("%-" + n + "s", s);
	}

	/** STX + payload + ETX + LRC; for a frame already framed, its bytes followed by the LRC. */
	private static byte[] lrc(String payload) {
		byte[] p = payload.getBytes(StandardCharsets.US_ASCII);
		byte[] f = new byte[p.length + 2];
		f[0] = 2;
		System.arraycopy(p, 0, f, 1, p.length);
		f[f.length - 1] = 3;
		return lrc(f);
	}

	private static byte[] lrc(byte[] f) {
		byte[] r = java.util.Arrays.copyOf(f, f.length + 1);
		byte x = 127;
		for (byte b : f)
			x ^= b;
		r[f.length] = x;
		return r;
	}
}

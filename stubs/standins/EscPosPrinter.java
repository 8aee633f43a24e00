// Stand-in for a kitchen/report printer speaking ESC/POS over TCP: answers DLE EOT status, writes the printed lines to a file.
package standins;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Text bytes (code page 858) up to LF make a line of printed-&lt;port&gt;.txt in the folder given; a cut (GS V)
 * adds a line "-----"; images and barcodes add "[IMAGE]" and "[BARCODE code]". DLE EOT n is answered
 * with a status byte saying online, cover closed, paper present. confstampe.ip = "127.0.0.1:&lt;port&gt;".
 * Run beside the program: java -cp ... standins.EscPosPrinter [folder] [port].
 */
public class EscPosPrinter {
	public final File file;
	public final ServerSocket server;

	public EscPosPrinter(File dir, int port) throws IOException {
		dir.mkdirs();
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		file = new File(dir, "printed-" + server.getLocalPort() + ".txt");
		Thread t = new Thread(this::serve, "escpos-" + port);
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception {
		new EscPosPrinter(new File(args.length > 0 ? args[0] : "escpos"), args.length > 1 ? Integer.parseInt(args[1]) : 9101);
		Thread.currentThread().join();
	}

	public void close() throws IOException {
		server.close();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				read(new DataInputStream(s.getInputStream()), s.getOutputStream());
			} catch (IOException e) {
				// the link closed: wait for the next one
			}
		}
	}

	private void read(DataInputStream in, OutputStream out) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		try {
			while (true) {
				int b = in.readUnsignedByte();
				if (b == 10) {
					write(line.toString("IBM00858"));
					line.reset();
				} else if (b == 16) { // DLE EOT n: real-time status
					in.readUnsignedByte();
					in.readUnsignedByte();
					out.write(0x12);
					out.flush();
				} else if (b == 27) {
					int c = in.readUnsignedByte();
					if (c != 64)
						in.skipNBytes(c == 112 ? 3 : 1); // ESC p m t1 t2 opens the drawer
				} else if (b == 29) {
					int c = in.readUnsignedByte();
					if (c == 107) { // GS k m d1..dk NUL
						in.readUnsignedByte();
						StringBuilder code = new StringBuilder();
						for (int d; (d = in.readUnsignedByte()) != 0;)
							code.append((char) d);
						write("[BARCODE " + code + "]");
					} else if (c == 118) { // GS v 0 m xL xH yL yH data
						byte[] h = new byte[6];
						in.readFully(h);
						in.skipNBytes((long) ((h[2] & 255) + (h[3] & 255) * 256) * ((h[4] & 255) + (h[5] & 255) * 256));
						write("[IMAGE]");
					} else {
						in.readUnsignedByte();
						if (c == 86)
							write("-----");
					}
				} else
					line.write(b);
			}
		} catch (EOFException e) {
			if (line.size() > 0)
				write(line.toString("IBM00858"));
		}
	}

	private synchronized void write(String text) throws IOException {
		try (OutputStream o = new FileOutputStream(file, true)) {
			o.write((text + "\n").getBytes("UTF-8"));
		}
	}
}

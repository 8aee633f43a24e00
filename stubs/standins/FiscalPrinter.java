// Stand-in for the RT fiscal printer on TCP 9100 (the protocol of ccefdll): answers each command, keeps the printed paper and the commands in files.
package standins;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Frames: STX "000" + command + two-digit checksum (sum of the chars mod 100) + ETX. Replies: ACK followed by
 * the data the command reads, or NAK "ERR" + a two-digit error code. The paper goes to printed.txt, each
 * command to commands.txt, the customer display to display.txt (all in the folder given).
 * Run beside the program: java -cp ... standins.FiscalPrinter [folder] [port] (IPCassa=127.0.0.1).
 */
public class FiscalPrinter {
	public final File dir;
	public final ServerSocket server;
	public String serial = "99ME012345";
	public int receipt, zeta, documents;
	public long receiptTotal, dayTotal, lastTotal;
	public boolean inReceipt, dayOpen, drawerOpened;
	public final ArrayList<String> files = new ArrayList<>();
	private int listed;

	public FiscalPrinter(File dir, int port) throws IOException {
		this.dir = dir;
		dir.mkdirs();
		server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(this::serve, "fiscal-printer");
		t.setDaemon(true);
		t.start();
	}

	public static void main(String[] args) throws Exception {
		new FiscalPrinter(new File(args.length > 0 ? args[0] : "fiscalprinter"), args.length > 1 ? Integer.parseInt(args[1]) : 9100);
		Thread.currentThread().join();
	}

	public void close() throws IOException {
		server.close();
	}

	private void serve() {
		while (!server.isClosed()) {
			try (Socket s = server.accept()) {
				Reader in = new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8);
				OutputStream out = s.getOutputStream();
				StringBuilder frame = new StringBuilder();
				int c;
				while ((c = in.read()) >= 0) {
					if (c == 2)
						frame.setLength(0);
					else if (c != 3)
						frame.append((char) c);
					else {
						out.write(reply(frame.toString()).getBytes(StandardCharsets.UTF_8));
						out.flush();
					}
				}
			} catch (IOException e) {
				// the till closed the link: wait for the next one
			}
		}
	}

	/** The answer to one frame's payload ("000" + command + checksum). */
	public synchronized String reply(String payload) throws IOException {
		int sum = 0;
		for (int i = 0; i < payload.length() - 2; i++)
			sum += payload.charAt(i);
		if (payload.length() < 7 || !payload.endsWith(String.format("%02d", sum % 100)))
			return nak(1);
		String cmd = payload.substring(3, payload.length() - 2);
		append("commands.txt", cmd);
		try {
			return answer(cmd);
		} catch (RuntimeException e) { // a field that does not parse
			return nak(1);
		}
	}

	private String answer(String c) throws IOException {
		String now = new SimpleDateFormat("ddMMyyHHmm").format(new Date());
		if (c.equals("1001"))
			return ack(now);
		if (c.equals("1003"))
			return ack(String.format("%04d%09d", receipt, lastTotal));
		if (c.equals("1004"))
			return ack(String.format("%04d%-84s", receipt, ""));
		if (c.equals("1104"))
			return ack(String.format("%04d%04d", zeta, receipt));
		if (c.equals("1008"))
			return ack(serial.substring(2, 4) + " " + serial.substring(0, 2) + serial.substring(4));
		if (c.equals("1009") || c.equals("1214"))
			return ack(c.equals("1009") ? "00" : "4");
		if (c.equals("1010"))
			return ack(String.format("%07d%s%03d", receipt, dayOpen ? "0" : "1", zeta));
		if (c.equals("1013"))
			return ack("RT STAND-IN 1.0");
		if (c.startsWith("1511"))
			return ack(String.format(" %-11s%10s1111%s0 %-17s0", serial, "", new SimpleDateFormat("MMddyy").format(new Date()), ""));
		if (c.equals("1510"))
			return ack(String.format("1%-19s%04d200%03d", "IN_SERVIZIO", zeta, 0));
		if (c.equals("1512") || c.equals("1516") || c.equals("1518"))
			return ack(c.equals("1512") ? "1" : "0");
		if (c.equals("6403"))
			return ack("000000000");
		if (c.equals("7012"))
			return ack("0122000210000305000404000500000600000700000800");
		if (c.startsWith("7410") || c.equals("7411")) {
			listed = c.startsWith("7410") ? 0 : listed + 1;
			return listed < files.size() ? ack(files.get(listed)) : nak(17);
		}
		if (c.equals("30161")) {
			inReceipt = false;
			return ack("");
		}
		if (c.startsWith("3002") || c.startsWith("3008") || c.startsWith("3010") && c.length() > 7)
			return print(c.substring(7));
		if (c.startsWith("3012"))
			return print(c.substring(7));
		if (c.startsWith("3301") || c.startsWith("3101") || c.startsWith("3001")) {
			boolean minus = c.startsWith("30013") || c.startsWith("33013") || c.startsWith("3101901") || c.startsWith("3101301") || c.startsWith("3301F") || c.startsWith("3301G");
			int at = c.startsWith("3301") ? 17 : c.startsWith("3101") ? 7 : 5;
			int len = Integer.parseInt(c.substring(at, at + 2));
			String text = c.substring(at + 2, at + 2 + len);
			long amount = Long.parseLong(c.substring(at + 2 + len, at + 11 + len));
			long qty = c.startsWith("3301") ? Long.parseLong(c.substring(5, 14)) : 1000;
			long value = (c.startsWith("3301") && !minus ? amount * qty / 1000 : amount) * (minus ? -1 : 1);
			receiptTotal += value;
			inReceipt = true;
			return print(String.format("%-30s%12.2f", text, value / 100.0));
		}
		if (c.startsWith("3004") || c.startsWith("3005") || c.startsWith("3007")) {
			int at = c.startsWith("3007") ? 8 : 4;
			int len = Integer.parseInt(c.substring(at, at + 2));
			return print(String.format("%-30s%12.2f", c.substring(at + 2, at + 2 + len), Long.parseLong(c.substring(at + 2 + len)) / 100.0));
		}
		if (c.equals("3003"))
			return print(String.format("%-30s%12.2f", "SUBTOTALE", receiptTotal / 100.0));
		if (c.equals("3011"))
			return print(String.format("%-30s%12.2f", "TOTALE COMPLESSIVO", receiptTotal / 100.0));
		if (c.equals("3013")) {
			receipt++;
			dayOpen = true;
			dayTotal += receiptTotal;
			lastTotal = receiptTotal;
			receiptTotal = 0;
			inReceipt = false;
			print("DOCUMENTO COMMERCIALE N. " + String.format("%04d-%04d", zeta + 1, receipt));
			return print("-----");
		}
		if (c.startsWith("3021"))
			return print("[BARCODE " + c.substring(c.length() - Integer.parseInt(c.substring(8, 10))) + "]");
		if (c.startsWith("40011") || c.startsWith("400121")) {
			documents++;
			return print(c.startsWith("40011") ? "DOCUMENTO GESTIONALE" : String.format("FATTURA %12.2f", Long.parseLong(c.substring(6)) / 100.0));
		}
		if (c.startsWith("4003"))
			return print(c.substring(7));
		if (c.equals("4004") || c.equals("4006"))
			return print("-----");
		if (c.equals("2002")) {
			zeta++;
			files.add(String.format("F00%s_Z00%04d.XML", serial, zeta));
			print("CHIUSURA GIORNALIERA N. " + zeta);
			print(String.format("%-30s%12.2f", "TOTALE GIORNALIERO", dayTotal / 100.0));
			receipt = 0;
			dayTotal = 0;
			dayOpen = false;
			return print("-----");
		}
		if (c.startsWith("7007") && c.length() == 44) {
			append("display.txt", c.substring(4, 24) + "|" + c.substring(24));
			return ack("");
		}
		if (c.equals("70081"))
			drawerOpened = true;
		if (c.startsWith("8002") || c.startsWith("8003") || c.startsWith("5001") || c.startsWith("5002") || c.startsWith("2006"))
			return print("STAMPA MEMORIA " + c);
		return ack("");
	}

	private String print(String line) throws IOException {
		append("printed.txt", line);
		return ack("");
	}

	private void append(String file, String line) throws IOException {
		try (FileWriter w = new FileWriter(new File(dir, file), StandardCharsets.UTF_8, true)) {
			w.write(line + "\n");
		}
	}

	private static String ack(String data) {
		return "\u0006" + data;
	}

	private static String nak(int code) {
		return String.format("\u0015ERR%02d", code);
	}
}

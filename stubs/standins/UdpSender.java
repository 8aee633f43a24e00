// Stand-in for the caller-ID box and the remote barcode reader: sends their datagrams to the till's UDP port 3520.
package standins;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * A call is an 83-byte packet with the caller's number (at most 14 chars) at offset 53, spaces elsewhere;
 * a barcode is its text alone. Run beside the program: java -cp ... standins.UdpSender call|barcode TEXT [port].
 */
public class UdpSender {
	public static void call(String number, int port) throws Exception {
		byte[] p = new byte[83];
		Arrays.fill(p, (byte) ' ');
		byte[] n = number.getBytes(StandardCharsets.UTF_8);
		System.arraycopy(n, 0, p, 53, Math.min(n.length, 14));
		send(p, port);
	}

	public static void barcode(String code, int port) throws Exception {
		send(code.getBytes(StandardCharsets.UTF_8), port);
	}

	private static void send(byte[] data, int port) throws Exception {
		try (DatagramSocket s = new DatagramSocket()) {
			s.send(new DatagramPacket(data, data.length, InetAddress.getByName("127.0.0.1"), port));
		}
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 2 ? Integer.parseInt(args[2]) : 3520;
		if (args[0].equals("call"))
			call(args[1], port);
		else
			barcode(args[1], port);
	}
}

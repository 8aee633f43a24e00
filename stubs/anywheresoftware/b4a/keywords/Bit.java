// Stand-in for the B4A runtime's Bit: bitwise operations and reading a stream to bytes.
package anywheresoftware.b4a.keywords;

import java.io.IOException;
import java.io.InputStream;

public class Bit {
	public static int And(int a, int b) {
		return a & b;
	}

	public static int Or(int a, int b) {
		return a | b;
	}

	public static int Xor(int a, int b) {
		return a ^ b;
	}

	public static int ShiftRight(int n, int shift) {
		return n >> shift;
	}

	/** Reads the stream to its end and closes it. */
	public static byte[] InputStreamToBytes(InputStream in) throws IOException {
		try (in) {
			return in.readAllBytes();
		}
	}
}

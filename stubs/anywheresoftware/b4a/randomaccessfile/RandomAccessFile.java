// Stand-in for the B4A RandomAccessFile library's RandomAccessFile: a file of objects written and read at a position (java.io, Deflater, javax.crypto).
package anywheresoftware.b4a.randomaccessfile;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class RandomAccessFile {
	// Each object is stored as: kind (0 plain, 1 compressed, 2 encrypted), length, bytes.
	public long CurrentPosition;
	private java.io.RandomAccessFile file;
	private ByteOrder order = ByteOrder.BIG_ENDIAN;

	public void Initialize(String dir, String fileName, boolean readOnly) throws IOException {
		Initialize2(dir, fileName, readOnly, false);
	}

	public void Initialize2(String dir, String fileName, boolean readOnly, boolean littleEndian) throws IOException {
		file = new java.io.RandomAccessFile(new File(dir, fileName), readOnly ? "r" : "rw");
		order = littleEndian ? ByteOrder.LITTLE_ENDIAN : ByteOrder.BIG_ENDIAN;
		CurrentPosition = 0;
	}

	public long getSize() throws IOException {
		return file.length();
	}

	public void Close() throws IOException {
		file.close();
	}

	public void WriteObject(Object o, boolean compress, long position) throws Exception {
		byte[] data = serialize(o);
		if (compress) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(bytes)) {
				z.write(data);
			}
			data = bytes.toByteArray();
		}
		writeRecord(compress ? 1 : 0, data, position);
	}

	public void WriteEncryptedObject(Object o, String password, long position) throws Exception {
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key(password), new IvParameterSpec(iv));
		byte[] enc = cipher.doFinal(serialize(o));
		byte[] data = new byte[16 + enc.length];
		System.arraycopy(iv, 0, data, 0, 16);
		System.arraycopy(enc, 0, data, 16, enc.length);
		writeRecord(2, data, position);
	}

	public Object ReadObject(long position) throws Exception {
		byte[] head = new byte[5];
		file.seek(position);
		file.readFully(head);
		byte[] data = new byte[ByteBuffer.wrap(head, 1, 4).order(order).getInt()];
		file.readFully(data);
		CurrentPosition = position + 5 + data.length;
		// Encrypted records can't be read back in this stub, which has no ReadEncryptedObject; the
		// B4A RandomAccessFile library reads them with ReadEncryptedObject and the password.
		if (head[0] == 2)
			throw new IOException("The object is encrypted.");
		java.io.InputStream in = new ByteArrayInputStream(data);
		if (head[0] == 1)
			in = new InflaterInputStream(in);
		return B4XSerializator.read(new DataInputStream(in));
	}

	private void writeRecord(int kind, byte[] data, long position) throws IOException {
		ByteBuffer head = ByteBuffer.allocate(5).order(order);
		head.put((byte) kind).putInt(data.length);
		file.seek(position);
		file.write(head.array());
		file.write(data);
		CurrentPosition = position + 5 + data.length;
	}

	private static byte[] serialize(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		B4XSerializator.write(new DataOutputStream(bytes), o);
		return bytes.toByteArray();
	}

	private static SecretKeySpec key(String password) throws Exception {
		byte[] hash = MessageDigest.getInstance("SHA-256").digest(password.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(hash, 0, 16, "AES");
	}
}

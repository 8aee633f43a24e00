// Stand-in for agraham's Encryption library: CipherWrapper and KeyGeneratorWrapper over javax.crypto.
package anywheresoftware.b4a.agraham.encryption;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherWrapper {
	private String transformation;
	private byte[] iv;

	/** The transformation, e.g. "DES/CBC/PKCS5Padding". */
	public void Initialize(String transformation) {
		this.transformation = transformation;
	}

	public void setInitialisationVector(byte[] iv) {
		this.iv = iv;
	}

	public byte[] Encrypt(byte[] data, Object key, boolean useIV) throws Exception {
		Cipher c = Cipher.getInstance(transformation);
		if (useIV)
			c.init(Cipher.ENCRYPT_MODE, (Key) key, new IvParameterSpec(iv));
		else
			c.init(Cipher.ENCRYPT_MODE, (Key) key);
		return c.doFinal(data);
	}

	public byte[] Decrypt(byte[] data, Object key, boolean useIV) throws Exception {
		Cipher c = Cipher.getInstance(transformation);
		if (useIV)
			c.init(Cipher.DECRYPT_MODE, (Key) key, new IvParameterSpec(iv));
		else
			c.init(Cipher.DECRYPT_MODE, (Key) key);
		return c.doFinal(data);
	}

	public static class KeyGeneratorWrapper {
		private String algorithm;
		private Key key;

		public void Initialize(String algorithm) {
			this.algorithm = algorithm;
		}

		/** A key of the algorithm made from the bytes (for DES the first 8 are used). */
		public void KeyFromBytes(byte[] bytes) throws Exception {
			if (algorithm.equals("DES"))
				key = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(bytes));
			else
				key = new SecretKeySpec(bytes, algorithm);
		}

		public Object getKey() {
			return key;
		}
	}
}

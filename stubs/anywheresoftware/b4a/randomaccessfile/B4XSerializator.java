// Stand-in for the B4A RandomAccessFile library's B4XSerializator: turns Maps, Lists, strings, numbers and byte arrays into bytes and back (own tagged format).
package anywheresoftware.b4a.randomaccessfile;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class B4XSerializator {

	/**
	 * The bytes use this stub's own type tags and are not compressed, unlike B4XSerializator,
	 * which compresses its output, so bytes from one can't be read by the other.
	 */
	public byte[] ConvertObjectToBytes(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		write(new DataOutputStream(bytes), o);
		return bytes.toByteArray();
	}

	public Object ConvertBytesToObject(byte[] data) throws Exception {
		return read(new DataInputStream(new ByteArrayInputStream(data)));
	}

	static void write(DataOutputStream out, Object o) throws Exception {
		if (o == null) {
			out.writeByte(0);
		} else if (o instanceof String s) {
			byte[] b = s.getBytes(StandardCharsets.UTF_8);
			out.writeByte(1);
			out.writeInt(b.length);
			out.write(b);
		} else if (o instanceof Integer i) {
			out.writeByte(2);
			out.writeInt(i);
		} else if (o instanceof Long l) {
			out.writeByte(3);
			out.writeLong(l);
		} else if (o instanceof Double d) {
			out.writeByte(4);
			out.writeDouble(d);
		} else if (o instanceof Float f) {
			out.writeByte(5);
			out.writeFloat(f);
		} else if (o instanceof Short s) {
			out.writeByte(6);
			out.writeShort(s);
		} else if (o instanceof Byte b) {
			out.writeByte(7);
			out.writeByte(b);
		} else if (o instanceof Boolean b) {
			out.writeByte(8);
			out.writeBoolean(b);
		} else if (o instanceof Character c) {
			out.writeByte(9);
			out.writeChar(c);
		} else if (o instanceof byte[] b) {
			out.writeByte(10);
			out.writeInt(b.length);
			out.write(b);
		} else if (o instanceof java.util.List<?> l) {
			out.writeByte(11);
			out.writeInt(l.size());
			for (Object e : l)
				write(out, e);
		} else if (o instanceof java.util.Map<?, ?> m) {
			out.writeByte(12);
			out.writeInt(m.size());
			for (java.util.Map.Entry<?, ?> e : m.entrySet()) {
				write(out, e.getKey());
				write(out, e.getValue());
			}
		} else if (o instanceof Object[] a) {
			out.writeByte(13);
			out.writeInt(a.length);
			for (Object e : a)
				write(out, e);
		} else {
			// Objects of a custom Type end here with an IOException in this stub, unlike
			// B4XSerializator, which serializes custom Type objects as well.
			throw new IOException("Type not supported: " + o.getClass().getName());
		}
	}

	static Object read(DataInputStream in) throws Exception {
		int tag = in.readByte();
		switch (tag) {
		case 0:
			return null;
		case 1: {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return new String(b, StandardCharsets.UTF_8);
		}
		case 2:
			return in.readInt();
		case 3:
			return in.readLong();
		case 4:
			return in.readDouble();
		case 5:
			return in.readFloat();
		case 6:
			return in.readShort();
		case 7:
			return in.readByte();
		case 8:
			return in.readBoolean();
		case 9:
			return in.readChar();
		case 10: {
			byte[] b = new byte[in.readInt()];
			in.readFully(b);
			return b;
		}
		case 11: {
			List l = new List();
			l.Initialize();
			for (int n = in.readInt(); n > 0; n--)
				l.Add(read(in));
			return l.getObject();
		}
		case 12: {
			Map m = new Map();
			m.Initialize();
			for (int n = in.readInt(); n > 0; n--)
				m.Put(read(in), read(in));
			return m.getObject();
		}
		case 13: {
			Object[] a = new Object[in.readInt()];
			for (int i = 0; i < a.length; i++)
				a[i] = read(in);
			return a;
		}
		default:
			throw new IOException("Unknown type tag: " + tag);
		}
	}
}

// Stand-in for the B4A runtime's File: file operations over folders (DirAssets = the APK's assets) and text/byte streams.
package anywheresoftware.b4a.objects.streams;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

public class File {
	/** The name that stands for the assets folder; files there are read through the AssetManager. */
	private static final String ASSETS = "AssetsDir";

	private static Context context() {
		if (BA.applicationContext == null)
			throw new IllegalStateException("No application context yet: no service or activity has made its BA.");
		return BA.applicationContext;
	}

	public static String getDirAssets() {
		return ASSETS;
	}

	public static String getDirDefaultExternal() {
		java.io.File f = context().getExternalFilesDir(null);
		return (f != null ? f : context().getFilesDir()).toString();
	}

	@SuppressWarnings("deprecation")
	public static String getDirRootExternal() {
		return Environment.getExternalStorageDirectory().toString();
	}

	public static String getDirInternal() {
		return context().getFilesDir().toString();
	}

	public static String getDirInternalCache() {
		return context().getCacheDir().toString();
	}

	private static java.io.File file(String dir, String name) {
		return new java.io.File(dir, name);
	}

	public static String Combine(String dir, String name) {
		return file(dir, name).toString();
	}

	public static boolean Exists(String dir, String name) {
		if (ASSETS.equals(dir)) {
			try (InputStream in = context().getAssets().open(name)) {
				return true;
			} catch (IOException e) {
				return false;
			}
		}
		return file(dir, name).exists();
	}

	public static boolean IsDirectory(String dir, String name) {
		return !ASSETS.equals(dir) && file(dir, name).isDirectory();
	}

	public static boolean Delete(String dir, String name) {
		return !ASSETS.equals(dir) && file(dir, name).delete();
	}

	public static void MakeDir(String parent, String dir) {
		file(parent, dir).mkdirs();
	}

	public static long LastModified(String dir, String name) {
		return file(dir, name).lastModified();
	}

	public static long Size(String dir, String name) throws IOException {
		// Unlike this stub, which measures an asset by reading it through, B4A's File.Size does
		// not support files in the assets folder.
		if (ASSETS.equals(dir)) {
			try (InputStream in = context().getAssets().open(name)) {
				return in.transferTo(OutputStream.nullOutputStream());
			}
		}
		return file(dir, name).length();
	}

	/** The names in the folder (an empty list when there is no such folder). */
	public static List ListFiles(String dir) throws IOException {
		// A missing or unreadable folder gives an empty, modifiable list here, while B4A's
		// ListFiles returns an uninitialized list in that case and a read-only list otherwise.
		String[] names = ASSETS.equals(dir) ? context().getAssets().list("") : new java.io.File(dir).list();
		List l = new List();
		l.setObject(new ArrayList<>(names == null ? java.util.List.of() : Arrays.asList((Object[]) names)));
		return l;
	}

	private static InputStream open(String dir, String name) throws IOException {
		return ASSETS.equals(dir) ? context().getAssets().open(name) : new FileInputStream(file(dir, name));
	}

	private static OutputStream create(String dir, String name, boolean append) throws FileNotFoundException {
		if (ASSETS.equals(dir))
			throw new FileNotFoundException("The assets can't be written: " + name);
		return new FileOutputStream(file(dir, name), append);
	}

	public static InputStreamWrapper OpenInput(String dir, String name) throws IOException {
		InputStreamWrapper w = new InputStreamWrapper();
		w.setObject(open(dir, name));
		return w;
	}

	public static OutputStreamWrapper OpenOutput(String dir, String name, boolean append) throws IOException {
		OutputStreamWrapper w = new OutputStreamWrapper();
		w.setObject(create(dir, name, append));
		return w;
	}

	public static void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
		try (InputStream in = open(dirSource, fileSource); OutputStream out = create(dirTarget, fileTarget, false)) {
			in.transferTo(out);
		}
	}

	public static String ReadString(String dir, String name) throws IOException {
		try (InputStream in = open(dir, name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static String GetText(String dir, String name) throws IOException {
		return ReadString(dir, name);
	}

	public static void WriteString(String dir, String name, String text) throws IOException {
		WriteBytes(dir, name, text.getBytes(StandardCharsets.UTF_8));
	}

	public static void WriteBytes(String dir, String name, byte[] data) throws IOException {
		try (OutputStream out = create(dir, name, false)) {
			out.write(data);
		}
	}

	/** Reads a key=value file (java.util.Properties format, UTF-8); keys and values are texts. */
	public static Map ReadMap(String dir, String name) throws IOException {
		Properties p = new Properties();
		try (Reader r = new InputStreamReader(open(dir, name), StandardCharsets.UTF_8)) {
			p.load(r);
		}
		Map m = new Map();
		m.Initialize();
		for (String k : p.stringPropertyNames())
			m.Put(k, p.getProperty(k));
		return m;
	}

	/** Writes the map as a key=value file that ReadMap reads back (values as texts). */
	public static void WriteMap(String dir, String name, Map map) throws IOException {
		Properties p = new Properties();
		for (java.util.Map.Entry<Object, Object> e : map.getObject().entrySet())
			p.setProperty(String.valueOf(e.getKey()), BA.ObjectToString(e.getValue()));
		try (Writer w = new OutputStreamWriter(create(dir, name, false), StandardCharsets.UTF_8)) {
			p.store(w, null);
		}
	}

	public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
	}

	public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
		public void InitializeToBytesArray(int startSize) {
			setObject(new ByteArrayOutputStream(startSize));
		}

		public byte[] ToBytesArray() {
			return ((ByteArrayOutputStream) getObject()).toByteArray();
		}

		public void WriteBytes(byte[] data, int start, int length) throws IOException {
			getObject().write(data, start, length);
		}

		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextReaderWrapper extends AbsObjectWrapper<BufferedReader> {
		public void Initialize(InputStream in) {
			setObject(new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8)));
		}

		public String ReadLine() throws IOException {
			return getObject().readLine();
		}

		public int Read(char[] buffer, int start, int length) throws IOException {
			return getObject().read(buffer, start, length);
		}

		public boolean Ready() throws IOException {
			return getObject().ready();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}

	public static class TextWriterWrapper extends AbsObjectWrapper<BufferedWriter> {
		public void Initialize(OutputStream out) {
			Initialize2(out, "UTF-8");
		}

		public void Initialize2(OutputStream out, String charset) {
			setObject(new BufferedWriter(new OutputStreamWriter(out, Charset.forName(charset))));
		}

		public void Write(String text) throws IOException {
			getObject().write(text);
		}

		public void WriteLine(String text) throws IOException {
			getObject().write(text + "\n");
		}

		public void Flush() throws IOException {
			getObject().flush();
		}

		public void Close() throws IOException {
			getObject().close();
		}
	}
}

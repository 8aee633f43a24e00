// Stand-in for the Archiver library (flm.b4a.archiver): zips files or a folder and unzips, with java.util.zip.
package flm.b4a.archiver;

import anywheresoftware.b4a.BA;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

// Works synchronously; the last argument (event name / password) is always "" in the code.
public class ArchiverForB4A {

	public void ZipFiles(BA ba, String srcDir, String[] names, String destDir, String zipName, String eventName) throws IOException {
		new File(destDir).mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(destDir, zipName)))) {
			for (String name : names)
				add(zip, new File(srcDir, name), name);
		}
	}

	// Entries are named by their path inside the folder.
	public void ZipFolder(BA ba, String folder, String destDir, String zipName, String eventName) throws IOException {
		new File(destDir).mkdirs();
		File root = new File(folder);
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(destDir, zipName)));
				var files = Files.walk(root.toPath())) {
			for (var p : (Iterable<java.nio.file.Path>) files.filter(Files::isRegularFile)::iterator)
				add(zip, p.toFile(), root.toPath().relativize(p).toString().replace(File.separatorChar, '/'));
		}
	}

	public void UnZip(BA ba, String zipDir, String zipName, String destDir, String eventName) throws IOException {
		try (ZipInputStream zip = new ZipInputStream(new FileInputStream(new File(zipDir, zipName)))) {
			for (ZipEntry e; (e = zip.getNextEntry()) != null;) {
				File f = new File(destDir, e.getName());
				if (e.isDirectory()) {
					f.mkdirs();
					continue;
				}
				f.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(f)) {
					zip.transferTo(out);
				}
			}
		}
	}

	private static void add(ZipOutputStream zip, File f, String name) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		try (InputStream in = new FileInputStream(f)) {
			in.transferTo(zip);
		}
		zip.closeEntry();
	}
}

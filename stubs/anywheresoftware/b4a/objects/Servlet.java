// Stand-in for the B4A HttpServer library's ServletRequest and ServletResponse, over a nanohttpd session.
package anywheresoftware.b4a.objects;

import fi.iki.elonen.NanoHTTPD;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public class Servlet {

	public static class ServletRequestWrapper {
		private final NanoHTTPD.IHTTPSession session;
		private final Map<String, String> files;

		ServletRequestWrapper(NanoHTTPD.IHTTPSession session, Map<String, String> files) {
			this.session = session;
			this.files = files;
		}

		// Query and form parameters; an upload field gives the client's file name. "" when absent.
		public String GetParameter(String name) {
			String v = session.getParms().get(name);
			return v == null ? "" : v;
		}

		// The name, inside the server's TempFolder, of the file uploaded in this field ("" when none).
		public String GetUploadedFile(String field) {
			String path = files.get(field);
			return path == null ? "" : new File(path).getName();
		}

		public String getRemoteAddress() {
			return session.getRemoteIpAddress();
		}

		public String getRequestURI() {
			return session.getUri();
		}
	}

	public static class ServletResponseWrapper {
		private int status = 200;
		private String contentType;
		private String fileName;
		private final ByteArrayOutputStream body = new ByteArrayOutputStream();

		public void setStatus(int status) {
			this.status = status;
		}

		public void SetContentType(String contentType) {
			this.contentType = contentType;
		}

		public void SendString(String s) {
			body.writeBytes(s.getBytes(StandardCharsets.UTF_8));
		}

		public void SendFile(String dir, String file) throws IOException {
			body.writeBytes(Files.readAllBytes(new File(dir, file).toPath()));
			fileName = file;
		}

		NanoHTTPD.Response toResponse() {
			String type = contentType != null ? contentType
					: fileName != null ? NanoHTTPD.getMimeTypeForFile(fileName) : "text/html; charset=UTF-8";
			byte[] data = body.toByteArray();
			return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.lookup(status), type, new ByteArrayInputStream(data), data.length);
		}
	}
}

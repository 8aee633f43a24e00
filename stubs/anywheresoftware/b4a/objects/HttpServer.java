// Stand-in for the B4A HttpServer library's server: nanohttpd serves the port and every request raises <event>_HandleRequest(Request, Response).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import fi.iki.elonen.NanoHTTPD;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpServer {
	// Uploaded files are written here; GetUploadedFile returns their names.
	public String TempFolder;
	private BA ba;
	private String eventName;
	private NanoHTTPD server;

	public void Initialize(BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
		TempFolder = BA.applicationContext.getCacheDir().getPath();
	}

	public void Start(int port) throws IOException {
		server = new NanoHTTPD(port) {
			@Override
			public Response serve(IHTTPSession session) {
				return handle(session);
			}
		};
		server.setTempFileManagerFactory(() -> new NanoHTTPD.TempFileManager() {
			private final java.util.List<NanoHTTPD.TempFile> files = new ArrayList<>();

			@Override
			public NanoHTTPD.TempFile createTempFile(String hint) throws Exception {
				NanoHTTPD.TempFile f = new NanoHTTPD.DefaultTempFile(new File(TempFolder));
				files.add(f);
				return f;
			}

			@Override
			// the uploaded files stay: the program deletes them itself, some after the reply has gone
			public void clear() {
				files.clear();
			}
		});
		server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
	}

	// The sub runs on the server's thread for this request and writes the response.
	private NanoHTTPD.Response handle(NanoHTTPD.IHTTPSession session) {
		Map<String, String> files = new HashMap<>();
		Servlet.ServletResponseWrapper resp = new Servlet.ServletResponseWrapper();
		try {
			if (session.getMethod() == NanoHTTPD.Method.POST || session.getMethod() == NanoHTTPD.Method.PUT)
				session.parseBody(files);
			ba.raiseEvent(this, eventName + "_handlerequest", new Servlet.ServletRequestWrapper(session, files), resp);
		} catch (Exception e) {
			resp = new Servlet.ServletResponseWrapper();
			resp.setStatus(500);
			resp.SendString(String.valueOf(e));
		}
		return resp.toResponse();
	}
}

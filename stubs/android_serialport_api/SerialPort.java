// Stand-in for android_serialport_api.SerialPort (a JNI UART library): opens the device node as a file and hands out its streams.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

// The line settings (baud rate, flags) need the native part; the device is used as it is set up.
public class SerialPort {
	private FileInputStream in;
	private FileOutputStream out;

	public void SetPort(String device, int baudRate, int flags) throws IOException {
		File f = new File(device);
		in = new FileInputStream(f);
		out = new FileOutputStream(f);
	}

	public InputStream getInputStream() {
		return in;
	}

	public OutputStream getOutputStream() {
		return out;
	}
}

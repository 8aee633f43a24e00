// Stand-in for the B4A USB library's UsbDeviceConnection and UsbRequest, over android.hardware.usb.
package anywheresoftware.b4a.objects.usb;

import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbRequest;
import java.nio.ByteBuffer;

public class UsbDeviceConnectionWrapper {
	// Read by name through Reflection (usbpl2303 gets the raw descriptors from it).
	public UsbDeviceConnection connection;

	public int ControlTransfer(int requestType, int request, int value, int index, byte[] buffer, int length, int timeout) {
		return connection.controlTransfer(requestType, request, value, index, buffer, length, timeout);
	}

	public static class UsbRequestWrapper {
		private UsbRequest request;

		public void Initialize(UsbDeviceConnectionWrapper connection, UsbEndpoint endpoint) {
			request = new UsbRequest();
			request.initialize(connection.connection, endpoint);
		}

		public void Queue(byte[] buffer, int length) {
			request.queue(ByteBuffer.wrap(buffer, 0, length));
		}
	}
}

// Stand-in for the B4A USB library's UsbManager with its device, interface and endpoint wrappers, over android.hardware.usb.
package anywheresoftware.b4a.objects.usb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;

public class UsbManagerWrapper extends AbsObjectWrapper<UsbManager> {

	public void Initialize() {
		setObject((UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE));
	}

	public UsbDeviceWrapper[] GetDevices() {
		UsbDevice[] list = getObject().getDeviceList().values().toArray(new UsbDevice[0]);
		UsbDeviceWrapper[] devices = new UsbDeviceWrapper[list.length];
		for (int i = 0; i < list.length; i++) {
			devices[i] = new UsbDeviceWrapper();
			devices[i].setObject(list[i]);
		}
		return devices;
	}

	public boolean HasPermission(UsbDevice device) {
		return getObject().hasPermission(device);
	}

	// The answer comes as the system's broadcast; HasPermission tells it afterwards.
	public void RequestPermission(UsbDevice device) {
		Intent intent = new Intent(BA.applicationContext.getPackageName() + ".USB_PERMISSION");
		getObject().requestPermission(device,
				PendingIntent.getBroadcast(BA.applicationContext, 0, intent, PendingIntent.FLAG_IMMUTABLE));
	}

	public UsbDeviceConnectionWrapper OpenDevice(UsbDevice device, UsbInterface intf, boolean forceClaim) throws IOException {
		UsbDeviceConnection c = getObject().openDevice(device);
		if (c == null || !c.claimInterface(intf, forceClaim))
			throw new IOException("Cannot open the USB device.");
		UsbDeviceConnectionWrapper w = new UsbDeviceConnectionWrapper();
		w.connection = c;
		return w;
	}

	public static class UsbDeviceWrapper extends AbsObjectWrapper<UsbDevice> {
		public int getVendorId() {
			return getObject().getVendorId();
		}

		public int getProductId() {
			return getObject().getProductId();
		}

		public UsbInterface GetInterface(int index) {
			return getObject().getInterface(index);
		}
	}

	public static class UsbInterfaceWrapper extends AbsObjectWrapper<UsbInterface> {
		public int getEndpointCount() {
			return getObject().getEndpointCount();
		}

		public UsbEndpointWrapper GetEndpoint(int index) {
			UsbEndpointWrapper e = new UsbEndpointWrapper();
			e.setObject(getObject().getEndpoint(index));
			return e;
		}
	}

	public static class UsbEndpointWrapper extends AbsObjectWrapper<UsbEndpoint> {
		public int getType() {
			return getObject().getType();
		}

		public int getDirection() {
			return getObject().getDirection();
		}

		public int getMaxPacketSize() {
			return getObject().getMaxPacketSize();
		}
	}
}

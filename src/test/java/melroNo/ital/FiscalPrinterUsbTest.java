/*
 * Starts the program over the USB link and checks what it reads at start, with Robolectric shadows
 * of UsbDeviceConnection and UsbRequest sharing the static buffer reply. A frame queued on a
 * UsbRequest goes to OutRequest.queue, which passes the text between its first STX (2) and last
 * ETX (3) to rt.reply and appends the answer after the bytes still unread; bulkTransfer in Adapter
 * then hands those bytes out in pieces, moving replied forward. rt must be built before
 * Program.start, since the first queued frame already uses it.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.hardware.usb.UsbRequest;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import standins.FiscalPrinter;

/**
 * The fiscal printer link over the PL2303 USB-serial adapter (TipoInterfaccia = 1): the two shadows below play the adapter on
 * Robolectric's USB manager (frames queued on the bulk-out request go to the printer stand-in, its reply is read
 * back by bulk-in transfers).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { FiscalPrinterUsbTest.Adapter.class, FiscalPrinterUsbTest.OutRequest.class })
public class FiscalPrinterUsbTest {
	static FiscalPrinter rt;
	// Bytes answered but not yet read start at index replied.
	static byte[] reply = new byte[0];
	static int replied;

	@Implements(UsbDeviceConnection.class)
	public static class Adapter extends ShadowUsbDeviceConnection {
		@Implementation
		protected byte[] getRawDescriptors() {
			// device descriptor of a PL2303 HX: class 0, 64-byte control packets, 067b:2303
			return new byte[] { 18, 1, 0x10, 1, 0, 0, 0, 64, 0x7b, 6, 3, 0x23, 0, 3, 1, 2, 0, 1 };
		}

		@Implementation
		protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
			// Example: with 10 bytes in reply, replied 6 and a read of 64, n is 4, four bytes are
			// copied and 4 returned; with nothing left n is 0 and -1 is returned, the failure
			// value of bulkTransfer.
			int n = Math.min(length, reply.length - replied);
			System.arraycopy(reply, replied, buffer, 0, Math.max(n, 0));
			replied += Math.max(n, 0);
			return n > 0 ? n : -1;
		}
	}

	@Implements(UsbRequest.class)
	public static class OutRequest {
		/**
		 * Accepting every endpoint lets the driver use the request for bulk-out.
		 */
		@Implementation
		protected boolean initialize(UsbDeviceConnection connection, UsbEndpoint endpoint) {
			return true;
		}

		@Implementation
		protected boolean queue(ByteBuffer data) throws Exception {
			// Decodes from the buffer's position to its limit.
			String frame = StandardCharsets.UTF_8.decode(data).toString();
			// Only the text between the framing characters reaches the server; anything outside
			// them is dropped.
			byte[] next = rt.reply(frame.substring(frame.indexOf(2) + 1, frame.lastIndexOf(3))).getBytes(StandardCharsets.UTF_8);
			// what the till has not read yet stays on the line before the new reply
			byte[] line = java.util.Arrays.copyOfRange(reply, replied, reply.length + next.length);
			// copyOfRange past the array's end pads with zeros, and the new reply fills that room
			// after the unread bytes: 4 unread and 5 new make a 9-byte line, new bytes from index
			// 4.
			System.arraycopy(next, 0, line, reply.length - replied, next.length);
			reply = line;
			// The new line starts with the unread data, so reading restarts at 0.
			replied = 0;
			return true;
		}
	}

	@Test
	public void link_overUsbTheStartReadsTheRtStateAndTheSerialIsRead() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		if (!new File(dir, "Config.txt").exists())
			Program.launch();
		Files.writeString(new File(dir, "Config.txt").toPath(), "TipoInterfaccia=1\n", StandardOpenOption.APPEND);
		rt = new FiscalPrinter(new File(dir, "rt"), 0);
		// The high bit of the address marks the IN endpoints (0x83, 0x81); type 2 is bulk and 3
		// interrupt, with 64-byte packets for the bulk pair.
		UsbEndpoint in = new UsbEndpoint(0x83, 2, 64, 0), out = new UsbEndpoint(0x02, 2, 64, 0), irq = new UsbEndpoint(0x81, 3, 10, 1);
		UsbInterface intf = new UsbInterface(0, 0, null, 255, 0, 0);
		intf.setEndpoints(new UsbEndpoint[] { irq, out, in });
		UsbConfiguration conf = new UsbConfiguration(1, null, 0x80, 50);
		conf.setInterfaces(new UsbInterface[] { intf });
		// Vendor and product ids match the device descriptor in Adapter.
		UsbDevice pl2303 = new UsbDevice.Builder("/dev/bus/usb/001/002", 0x067b, 0x2303, 0, 0, 0, "Prolific", "USB-Serial", "3.00",
				new UsbConfiguration[] { conf }, "", false, false, false, false, false).build(new android.hardware.usb.IUsbSerialReader.Stub() {
			public String getSerial(String packageName) {
				return "";
			}
		});
		UsbManager usb = (UsbManager) RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE);
		// true gives the app permission for the device, so no permission request comes up.
		Shadows.shadowOf(usb).addOrUpdateUsbDevice(pl2303, true);

		// Starts only after the device is registered, so the driver can find it at start.
		Program.start();
		ccefdll p = main._printer;
		assertTrue(p._aperto);
		assertTrue(p._fiscalflag);
		assertTrue(p._attivazionert.InService);
		// Same first two commands as over TCP.
		assertTrue(Files.readString(new File(rt.dir, "commands.txt").toPath()).startsWith("15111\n1512\n"));
		// the serial, then the firmware version read with it
		assertEquals("99ME012345", p._mf_leggimf());
		assertEquals("RT STAND-IN 1.0", p._testoryga);
	}
}

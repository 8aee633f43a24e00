// Stand-in for the B4A Network library's Socket (TCP client) with UDPSocket and UDPPacket, over java.net.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

public class SocketWrapper extends AbsObjectWrapper<Socket> {
	private String eventName;

	public void Initialize(String eventName) {
		this.eventName = eventName.toLowerCase();
		setObject(new Socket());
	}

	public void setTimeOut(int ms) throws IOException {
		getObject().setSoTimeout(ms);
	}

	// Connects on a background thread, then raises <event>_Connected(Successful) on the main thread.
	public void Connect(BA ba, String host, int port, int timeoutMs) {
		Socket socket = getObject();
		Thread connector = new Thread(() -> {
			Exception error = null;
			try {
				socket.connect(new InetSocketAddress(host, port), timeoutMs);
			} catch (Exception e) {
				error = e;
			}
			Exception err = error;
			// The last exception is kept per thread: it is set on the main thread, before the event.
			new Handler(Looper.getMainLooper()).post(() -> {
				if (err != null)
					ba.setLastException(err);
				ba.raiseEvent(this, eventName + "_connected", err == null);
			});
		});
		connector.setDaemon(true);
		connector.start();
	}

	public boolean getConnected() {
		Socket socket = getObjectOrNull();
		return socket != null && socket.isConnected() && !socket.isClosed();
	}

	public InputStream getInputStream() throws IOException {
		return getObject().getInputStream();
	}

	public OutputStream getOutputStream() throws IOException {
		return getObject().getOutputStream();
	}

	public void Close() throws IOException {
		if (IsInitialized())
			getObject().close();
	}

	public static class UDPSocket extends AbsObjectWrapper<DatagramSocket> {

		// Listens on the port; every datagram raises <event>_PacketArrived(Packet) on the main thread.
		public void Initialize(BA ba, String eventName, int port, int receiveBufferSize) throws IOException {
			DatagramSocket socket = new DatagramSocket(port);
			setObject(socket);
			String event = eventName.toLowerCase() + "_packetarrived";
			Thread reader = new Thread(() -> {
				// B4A's UDPSocket takes a receiveBufferSize of 0 to mean that no packets are to be
				// received, but this stub reads anyway, so with 0 each datagram still raises
				// PacketArrived as an empty packet.
				byte[] buffer = new byte[receiveBufferSize];
				while (!socket.isClosed()) {
					DatagramPacket p = new DatagramPacket(buffer, buffer.length);
					try {
						socket.receive(p);
					} catch (IOException e) {
						break;
					}
					UDPPacket packet = new UDPPacket();
					packet.setObject(new DatagramPacket(Arrays.copyOfRange(buffer, p.getOffset(), p.getOffset() + p.getLength()),
							p.getLength(), p.getSocketAddress()));
					new Handler(Looper.getMainLooper()).post(() -> ba.raiseEvent(this, event, packet));
				}
			});
			reader.setDaemon(true);
			reader.start();
		}

		public static class UDPPacket extends AbsObjectWrapper<DatagramPacket> {
			public byte[] getData() {
				return getObject().getData();
			}

			public int getLength() {
				return getObject().getLength();
			}

			public int getOffset() {
				return getObject().getOffset();
			}
		}
	}
}

// Stand-in for the B4X jMQTT library's MqttClient: hands on to paho mqttv3 and raises <event>_Connected, _MessageArrived, _Disconnected on the main thread.
package anywheresoftware.b4j.objects;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class MqttAsyncClientWrapper extends AbsObjectWrapper<MqttAsyncClient> {
	private BA ba;
	private String eventName;

	public void Initialize(BA ba, String eventName, String serverURI, String clientId) throws MqttException {
		this.ba = ba;
		this.eventName = eventName.toLowerCase();
		MqttAsyncClient client = new MqttAsyncClient(serverURI, clientId, new MemoryPersistence());
		client.setCallback(new MqttCallback() {
			public void connectionLost(Throwable cause) {
				raise("_disconnected");
			}

			public void messageArrived(String topic, MqttMessage message) {
				raise("_messagearrived", topic, message.getPayload());
			}

			public void deliveryComplete(IMqttDeliveryToken token) {
			}
		});
		setObject(client);
	}

	public void Connect2(Object options) throws MqttException {
		getObject().connect((MqttConnectOptions) options, null, new IMqttActionListener() {
			public void onSuccess(IMqttToken token) {
				raise("_connected", true);
			}

			public void onFailure(IMqttToken token, Throwable e) {
				// The last exception is kept per thread: it is set on the main thread, before the event.
				new Handler(Looper.getMainLooper()).post(() -> {
					ba.setLastException(e instanceof Exception ex ? ex : new Exception(e));
					ba.raiseEvent(MqttAsyncClientWrapper.this, eventName + "_connected", false);
				});
			}
		});
	}

	public void Subscribe(String topic, int qos) throws MqttException {
		getObject().subscribe(topic, qos);
	}

	public void Publish2(String topic, byte[] payload, int qos, boolean retained) throws MqttException {
		getObject().publish(topic, payload, qos, retained);
	}

	public void Close() throws MqttException {
		MqttAsyncClient client = getObject();
		if (client.isConnected())
			client.disconnect().waitForCompletion();
		client.close();
	}

	private void raise(String event, Object... params) {
		new Handler(Looper.getMainLooper()).post(() -> ba.raiseEvent(this, eventName + event, params));
	}

	public static class MqttConnectOptionsWrapper extends AbsObjectWrapper<MqttConnectOptions> {
		public void Initialize(String user, String password) {
			MqttConnectOptions o = new MqttConnectOptions();
			if (!user.isEmpty()) {
				o.setUserName(user);
				o.setPassword(password.toCharArray());
			}
			setObject(o);
		}

		public void SetLastWill(String topic, byte[] payload, int qos, boolean retained) {
			getObject().setWill(topic, payload, qos, retained);
		}
	}
}

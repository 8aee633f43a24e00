// Stand-in for the ServiceBox's MQTT broker (port 13693): hands on to the Moquette broker, on 127.0.0.1, accepting the till's user and password.
package standins;

import io.moquette.broker.Server;
import java.util.Properties;

/** Run beside the program: java -cp ... standins.MqttBroker [port] (IPRPI=127.0.0.1, MQTT=true). */
public class MqttBroker {
	public static Server start(int port) throws Exception {
		Properties p = new Properties();
		p.setProperty("host", "127.0.0.1");
		p.setProperty("port", String.valueOf(port));
		p.setProperty("allow_anonymous", "true");
		p.setProperty("persistence_enabled", "false");
		p.setProperty("websocket_port", "disabled");
		// the largest message MQTT allows (Moquette's default is 8092 bytes): the till sends its databases zipped
		p.setProperty("netty.mqtt.message_size", "268435455");
		Server s = new Server();
		s.startServer(p);
		return s;
	}

	public static void main(String[] args) throws Exception {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 13693);
		Thread.currentThread().join();
	}
}

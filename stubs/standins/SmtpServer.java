// Stand-in for the SMTP server (mServer/mPorta): hands on to SubEthaSMTP on 127.0.0.1 and writes each mail it receives to a .eml file.
package standins;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import org.subethamail.smtp.auth.EasyAuthenticationHandlerFactory;
import org.subethamail.smtp.helper.SimpleMessageListener;
import org.subethamail.smtp.server.SMTPServer;

/**
 * Any user and password log in (AUTH PLAIN/LOGIN); each recipient's copy goes to mail-N.eml in the folder given,
 * headed by "X-Envelope: from -> to". mServer=127.0.0.1, mPorta=&lt;port&gt; (not 465/587: no SSL).
 * Run beside the program: java -cp ... standins.SmtpServer [folder] [port].
 */
public class SmtpServer {
	public static SMTPServer start(File dir, int port) throws Exception {
		dir.mkdirs();
		AtomicInteger n = new AtomicInteger();
		SMTPServer s = SMTPServer.port(port).bindAddress(InetAddress.getByName("127.0.0.1"))
				.authenticationHandlerFactory(new EasyAuthenticationHandlerFactory((user, password, context) -> {
				}))
				.simpleMessageListener(new SimpleMessageListener() {
					public boolean accept(String from, String to) {
						return true;
					}

					public void deliver(String from, String to, InputStream data) throws IOException {
						byte[] head = ("X-Envelope: " + from + " -> " + to + "\r\n").getBytes("UTF-8");
						File f = new File(dir, "mail-" + n.incrementAndGet() + ".eml");
						Files.write(f.toPath(), head);
						Files.write(f.toPath(), data.readAllBytes(), java.nio.file.StandardOpenOption.APPEND);
					}
				}).build();
		s.start();
		return s;
	}

	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "smtp"), args.length > 1 ? Integer.parseInt(args[1]) : 2525);
		Thread.currentThread().join();
	}
}

// Stand-in for the B4A Net library's SMTP client: sends a text mail with attachments through angus-mail (jakarta.mail).
package anywheresoftware.b4a.net;

import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;
import java.io.File;
import java.util.ArrayList;
import java.util.Properties;

public class SMTPWrapper {
	private String server, user, password, eventName;
	private int port;
	private boolean useSSL;
	private String subject = "", body = "";
	private List to, bcc;
	private final java.util.List<File> attachments = new ArrayList<>();

	public void Initialize(String server, int port, String user, String password, String eventName) {
		this.server = server;
		this.port = port;
		this.user = user;
		this.password = password;
		this.eventName = eventName.toLowerCase();
		to = new List();
		to.Initialize();
		bcc = new List();
		bcc.Initialize();
		subject = "";
		body = "";
		attachments.clear();
	}

	public void setUseSSL(boolean useSSL) {
		this.useSSL = useSSL;
	}

	public List getTo() {
		return to;
	}

	public List getBCC() {
		return bcc;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public void AddAttachment(String dir, String fileName) {
		attachments.add(new File(dir, fileName));
	}

	// Sends on a background thread, then raises <event>_MessageSent(Success) on the main thread.
	public Object Send(BA ba) throws Exception {
		// Unlike B4A's SMTP, which clears the message fields after Send so that a new message can
		// be composed, this stub leaves To, BCC, subject, body and attachments as they are, and
		// only Initialize resets them.
		Properties props = new Properties();
		props.put("mail.smtp.host", server);
		props.put("mail.smtp.port", String.valueOf(port));
		props.put("mail.smtp.auth", String.valueOf(!user.isEmpty()));
		props.put("mail.smtp.ssl.enable", String.valueOf(useSSL));
		Session session = Session.getInstance(props);
		MimeMessage msg = new MimeMessage(session);
		if (!user.isEmpty())
			msg.setFrom(new InternetAddress(user));
		addRecipients(msg, Message.RecipientType.TO, to);
		addRecipients(msg, Message.RecipientType.BCC, bcc);
		msg.setSubject(subject, "UTF-8");
		Multipart parts = new MimeMultipart();
		MimeBodyPart text = new MimeBodyPart();
		text.setText(body, "UTF-8");
		parts.addBodyPart(text);
		for (File f : attachments) {
			MimeBodyPart a = new MimeBodyPart();
			a.attachFile(f);
			parts.addBodyPart(a);
		}
		msg.setContent(parts);
		String u = user, p = password;
		Thread sender = new Thread(() -> {
			Exception error = null;
			try {
				Transport.send(msg, u, p);
			} catch (Exception e) {
				error = e;
			}
			Exception err = error;
			// The last exception is kept per thread: it is set on the main thread, before the event.
			new Handler(Looper.getMainLooper()).post(() -> {
				if (err != null)
					ba.setLastException(err);
				ba.raiseEvent(this, eventName + "_messagesent", err == null);
			});
		});
		sender.setDaemon(true);
		sender.start();
		return this;
	}

	private static void addRecipients(MimeMessage msg, Message.RecipientType type, List list) throws Exception {
		for (Object a : list.getObject())
			if (!String.valueOf(a).trim().isEmpty())
				msg.addRecipient(type, new InternetAddress(String.valueOf(a).trim()));
	}
}

// Stand-in for the back-office FTP server (ServerSave): hands on to Apache FtpServer on 127.0.0.1; uploaded files land in the folder given.
package standins;

import java.io.File;
import java.util.List;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.apache.ftpserver.ftplet.UserManager;

/**
 * One user (UtenteSave/PasswordSave) whose home is the folder given, with write permission.
 * ServerSave=127.0.0.1:&lt;port&gt;. Run beside the program: java -cp ... standins.FtpServer [folder] [port] [user] [password].
 */
public class FtpServer {
	public static org.apache.ftpserver.FtpServer start(File dir, int port, String user, String password) throws Exception {
		dir.mkdirs();
		ListenerFactory listener = new ListenerFactory();
		listener.setServerAddress("127.0.0.1");
		listener.setPort(port);
		UserManager users = new PropertiesUserManagerFactory().createUserManager();
		BaseUser u = new BaseUser();
		u.setName(user);
		u.setPassword(password);
		u.setHomeDirectory(dir.getAbsolutePath());
		u.setAuthorities(List.of(new WritePermission()));
		users.save(u);
		FtpServerFactory factory = new FtpServerFactory();
		factory.addListener("default", listener.createListener());
		factory.setUserManager(users);
		org.apache.ftpserver.FtpServer s = factory.createServer();
		s.start();
		return s;
	}

	public static void main(String[] args) throws Exception {
		start(new File(args.length > 0 ? args[0] : "ftp"), args.length > 1 ? Integer.parseInt(args[1]) : 2121,
				args.length > 2 ? args[2] : "backupuser", args.length > 3 ? args[3] : "backup");
		Thread.currentThread().join();
	}
}

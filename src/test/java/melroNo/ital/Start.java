package melroNo.ital;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: runs the program in Robolectric, its host, for -Dseconds=N (default 30), its HTTP
 * server on -Dport=N.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		Program.start();
		System.out.println("data folder " + RuntimeEnvironment.getApplication().getExternalFilesDir(null));
		System.out.println("main started, layout " + (main._views == null ? "none" : main._views.size() + " views") + ", page " + main._pagenumber
				+ "; services: starter " + (starter.processBA != null) + ", rpidevice " + (rpidevice.processBA != null)
				+ "; HTTP server on port " + Program.PORT + "; running " + Integer.getInteger("seconds", 30) + " s");
		Program.run(Integer.getInteger("seconds", 30) * 1000L);
	}
}

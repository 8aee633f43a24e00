/*
 * Starts the program and checks that the starter service answers a verkeys request over HTTP,
 * shows its foreground notification titled as running the HTTP server, sets its two poll timers to
 * 15 s and 50 s, and holds a pending message.
 */
package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The starter service runs the HTTP server, its notification and its timers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

	@Test
	public void serviceRunsServerNotificationAndTimers() throws Exception {
		Program.start();
		assertEquals("OK", Program.get("verkeys"));
		assertEquals("Http Server in esecuzione",
				shadowOf(shadowOf(starter.mostCurrent).getLastForegroundNotification()).getContentTitle());
		assertEquals(15000, starter.pollTimer.getInterval());
		assertEquals(50000, starter._polltimer2.getInterval());
		assertFalse(starter.pendingMessage.isEmpty());
	}
}

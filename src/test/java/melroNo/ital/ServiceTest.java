package melroNo.ital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the starter service runs the HTTP server, its notification and its timers. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

	@Test
	public void serviceRunsServerNotificationAndTimers() throws Exception {
		Program.start();
		assertEquals("OK", Program.get("verkeys"));
		assertEquals("Http Server in esecuzione",
				shadowOf(shadowOf(starter.mostCurrent).getLastForegroundNotification()).getContentTitle());
		assertTrue(starter.pollTimer.getEnabled() && starter.pollTimer.getInterval() == 15000);
		assertTrue(starter._polltimer2.getEnabled() && starter._polltimer2.getInterval() == 50000);
		assertFalse(starter.autoReceiptTimer.getEnabled());
		assertFalse(starter.pendingMessage.isEmpty());
	}
}

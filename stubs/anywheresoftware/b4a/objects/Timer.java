// Stand-in for the B4A runtime's Timer: raises <event>_tick on the main looper every interval while enabled.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class Timer {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::tick;
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;

	public void Initialize(BA ba, String eventName, long interval) {
		this.ba = ba;
		this.event = eventName.toLowerCase() + "_tick";
		this.interval = interval;
	}

	public boolean IsInitialized() {
		return ba != null;
	}

	private void tick() {
		if (!enabled)
			return;
		handler.postDelayed(tick, interval);
		ba.raiseEvent(this, event);
	}

	public void setEnabled(boolean value) {
		if (value == enabled)
			return;
		enabled = value;
		handler.removeCallbacks(tick);
		if (value)
			handler.postDelayed(tick, interval);
	}

	public void setInterval(long value) {
		interval = value;
		if (enabled) {
			handler.removeCallbacks(tick);
			handler.postDelayed(tick, interval);
		}
	}

	public long getInterval() {
		return interval;
	}
}

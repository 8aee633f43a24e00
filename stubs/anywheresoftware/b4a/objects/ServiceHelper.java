// Stand-in for the B4A runtime's ServiceHelper and StarterHelper: the glue of the generated services.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
	public int AutomaticForegroundMode;
	private final Service service;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Nothing is shared between services in this stand-in, so there is nothing to prepare. */
	public static void init() {
	}

	public void StartForeground(int id, Notification notification) {
		service.startForeground(id, notification);
	}

	/** Other services wait for the starter: their Service_Create runs once starter has been created. */
	public static class StarterHelper {
		private static final ArrayList<Runnable> waiting = new ArrayList<>();

		private static boolean starterReady() {
			String name = BA.packageName + ".starter";
			try {
				Class.forName(name);
			} catch (ClassNotFoundException e) {
				return true;
			}
			BA s = BA.modules.get(name);
			return s != null && isCreated(s);
		}

		private static boolean isCreated(BA ba) {
			return !ba.paused && ba.service != null;
		}

		/** True when Service_Create may run now; else the starter is started and this service waits. */
		public static boolean startFromServiceCreate(BA ba, boolean dontWait) {
			boolean starter = ba.className.equals(BA.packageName + ".starter");
			if (dontWait || starter || starterReady()) {
				if (starter)
					new Handler(Looper.getMainLooper()).post(StarterHelper::runWaiting);
				return true;
			}
			ba.paused = true;
			try {
				Context c = BA.applicationContext;
				c.startService(new Intent(c, Class.forName(BA.packageName + ".starter")));
			} catch (ClassNotFoundException | RuntimeException e) {
				BA.LogInfo("Starter not started: " + e);
			}
			return false;
		}

		/** Runs the start now if the service was created, else answers false (the start waits). */
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			if (!ba.paused) {
				handleStart.run();
				return true;
			}
			return false;
		}

		public static void addWaitForLayout(Runnable r) {
			synchronized (waiting) {
				waiting.add(r);
			}
			if (starterReady())
				new Handler(Looper.getMainLooper()).post(StarterHelper::runWaiting);
		}

		public static void removeWaitForLayout() {
		// the waiting start has run: runWaiting already took it off the list
		}

		private static void runWaiting() {
			ArrayList<Runnable> now;
			synchronized (waiting) {
				now = new ArrayList<>(waiting);
				waiting.clear();
			}
			for (Runnable r : now)
				r.run();
		}

		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			IntentWrapper iw = new IntentWrapper();
			Intent inner = intent == null ? null : intent.getParcelableExtra("b4a_internal_intent");
			iw.setObject(inner != null ? inner : intent);
			return iw;
		}

		public static void startServiceFromReceiver(Context context, Intent intent, boolean starter, Class<?> baClass) {
			context.startService(intent);
		}
	}
}

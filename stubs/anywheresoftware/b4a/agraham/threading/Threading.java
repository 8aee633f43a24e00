// Stand-in for agraham's Threading library: a thread that runs a sub, Sleep, a semaphore and an exception wrapper.
package anywheresoftware.b4a.agraham.threading;

import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class Threading {
	private String eventName = "";

	public void Initialise(BA ba, String eventName) {
		this.eventName = eventName;
	}

	/** Runs the sub of parent (a module's class or a class instance) with args on a new thread; an error in it is logged. */
	public boolean Start(Object parent, String sub, Object[] args) {
		Class<?> c = parent instanceof Class ? (Class<?>) parent : parent.getClass();
		for (Method m : c.getDeclaredMethods()) {
			if (!m.getName().equalsIgnoreCase("_" + sub))
				continue;
			new Thread(() -> {
				try {
					BA.invokeSub(m, Modifier.isStatic(m.getModifiers()) ? null : parent, args);
				} catch (Exception e) {
					Log.e("B4A", eventName + "_ended: " + sub, e);
				}
			}).start();
			return true;
		}
		return false;
	}

	public void Sleep(int milliseconds) throws InterruptedException {
		Thread.sleep(milliseconds);
	}

	/** A lock with one permit: Lock takes it (waiting), Unlock gives it back. */
	public static class SemaphoreWrapper extends AbsObjectWrapper<Semaphore> {
		public void Initialize(boolean fair) {
			setObject(new Semaphore(1, fair));
		}

		public void Lock() throws InterruptedException {
			getObject().acquire();
		}

		/** Waits, at most the given time, for another thread to release the semaphore; false when none did. */
		public boolean WaitFor(int milliseconds) throws InterruptedException {
			getObject().drainPermits();
			return getObject().tryAcquire(milliseconds, TimeUnit.MILLISECONDS);
		}

		public void Unlock() {
			if (getObject().availablePermits() == 0)
				getObject().release();
		}
	}

	public static class ExceptionWrapper extends AbsObjectWrapper<Exception> {
		public String getMessage() {
			return getObject().getMessage();
		}

		public String getStackTrace() {
			return Log.getStackTraceString(getObject());
		}
	}
}

// Stand-in for agraham's Threading library: Sleep, a semaphore and an exception wrapper.
package anywheresoftware.b4a.agraham.threading;

import android.util.Log;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import anywheresoftware.b4a.AbsObjectWrapper;

public class Threading {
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

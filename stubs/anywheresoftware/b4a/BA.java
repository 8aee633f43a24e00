// Stand-in for the B4A runtime's BA: sub tables by reflection, event dispatch, and value conversions.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.MathContext;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import anywheresoftware.b4a.objects.B4AException;

public class BA {
	public static Application applicationContext;
	/** The activity on screen: set when an activity makes its BA; modal dialogs show on it. */
	public static Activity currentActivity;
	public static String packageName;
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
	/** The BA of each module (service or activity) by class name, for IsPaused and the starter wait. */
	public static final java.util.Map<String, BA> modules = new ConcurrentHashMap<>();
	private static final ThreadLocal<Exception> lastException = new ThreadLocal<>();

	public HashMap<String, Method> htSubs;
	public BA processBA;
	public Service service;
	public final Context context;
	public final Object eventsTarget;
	public final String className;
	/** Set by setActivityPaused; a service that waits for the starter is paused until it is created. */
	public boolean paused;

	/** A module's BA (service or activity). */
	public BA(Context context, Object unused, HashMap<String, Method> htSubs, String packageName, String className) {
		this.context = context;
		this.eventsTarget = null;
		this.className = className;
		this.htSubs = htSubs == null ? new HashMap<>() : htSubs;
		BA.packageName = packageName;
		if (context != null && applicationContext == null)
			applicationContext = (Application) context.getApplicationContext();
		if (context instanceof Activity)
			currentActivity = (Activity) context;
		modules.put(className, this);
	}

	/** A class instance's BA; its subs run on the instance. */
	public BA(BA parent, Object classInstance, HashMap<String, Method> htSubs, String className) {
		this.context = parent == null ? applicationContext : parent.context;
		this.eventsTarget = classInstance;
		this.className = className;
		this.htSubs = htSubs == null ? new HashMap<>() : htSubs;
		this.processBA = parent == null ? null : parent.processBA != null ? parent.processBA : parent;
		if (packageName == null && className.lastIndexOf('.') > 0)
			packageName = className.substring(0, className.lastIndexOf('.'));
	}

	public interface IterableList {
		Object Get(int index);

		int getSize();
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	/** A sub that waits (Sleep): the generated state machine that resume runs on. */
	public abstract static class ResumableSub {
		public int state;
		public int catchState;

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	/** Fills htSubs with the class's _subs, keyed by the lower-case name without the underscore. */
	public void loadHtSubs(Class<?> c) {
		for (Method m : c.getDeclaredMethods()) {
			if (m.getName().startsWith("_") && !m.isSynthetic()) {
				m.setAccessible(true);
				htSubs.putIfAbsent(m.getName().substring(1).toLowerCase(Locale.ROOT), m);
			}
		}
	}

	public Object raiseEvent(Object sender, String event, Object... params) {
		return raiseEvent2(sender, false, event, false, params);
	}

	/** Calls the sub _event (null when there is none); an error the sub throws goes to Application_Error. */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
		// In this stub allowDuringPause is never read, so events also run for a paused module. The
		// B4A runtime skips the events of a paused activity unless this flag is set.
		String key = event.toLowerCase(Locale.ROOT);
		Object prev = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (eventsTarget instanceof SubDelegator) {
				Object r = ((SubDelegator) eventsTarget).callSub(key, sender, params);
				if (r != SubDelegator.SubNotFound)
					return r;
			}
			Method m = htSubs.get(key);
			if (m == null) {
				if (throwErrorIfMissing)
					throw new RuntimeException("Sub not found: " + event);
				return null;
			}
			return invokeSub(m, Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, params);
		} catch (Throwable t) {
			return uncaught(t);
		} finally {
			senderHolder.set(prev);
		}
	}

	/** Invokes a sub, fitting the arguments to its parameter types and count. */
	public static Object invokeSub(Method m, Object target, Object[] args) throws Exception {
		Class<?>[] types = m.getParameterTypes();
		Object[] a = new Object[types.length];
		for (int i = 0; i < types.length; i++)
			a[i] = args != null && i < args.length ? convert(types[i], args[i]) : null;
		try {
			return m.invoke(target, a);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new RuntimeException(e.getCause());
		}
	}

	private static Object convert(Class<?> t, Object v) {
		if (v == null || t.isInstance(v))
			return v;
		if (t == String.class)
			return ObjectToString(v);
		if (t == boolean.class)
			return ObjectToBoolean(v);
		if (t == int.class || t == long.class || t == double.class || t == float.class || t == short.class || t == byte.class)
			return numberCast(t, v);
		return v;
	}

	/** An error no sub caught: starter's Application_Error sees it; returning True there lets it through. */
	public static Object uncaught(Throwable t) {
		if (t instanceof InvocationTargetException)
			t = t.getCause();
		Log.e("B4A", "Error in sub", t);
		try {
			Method m = Class.forName(packageName + ".starter").getMethod("_application_error", B4AException.class, String.class);
			B4AException ex = new B4AException();
			ex.setObject(t instanceof Exception ? (Exception) t : new Exception(t));
			if (!(Boolean) m.invoke(null, ex, Log.getStackTraceString(t)))
				return null;
		} catch (ReflectiveOperationException | RuntimeException ignored) {
			// no starter or no Application_Error: the error goes on
		}
		if (t instanceof Error)
			throw (Error) t;
		throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
	}

	public void runHook(String hook, Object target, Object[] args) {
		Method m = htSubs.get(hook.toLowerCase(Locale.ROOT));
		if (m != null)
			raiseEvent2(target, true, hook, false, args);
	}

	public void setActivityPaused(boolean value) {
		paused = value;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String text) {
		Log.i("B4A", text);
	}

	public void setLastException(Exception e) {
		lastException.set(e);
	}

	public static Exception getLastException() {
		return lastException.get();
	}

	public static boolean fastSubCompare(String s1, String s2) {
		return s1.equalsIgnoreCase(s2);
	}

	// ---- conversions ----

	public static String NumberToString(double d) {
		if (Double.isNaN(d) || Double.isInfinite(d))
			return Double.toString(d);
		if (d == Math.rint(d) && Math.abs(d) < 1e15)
			return Long.toString((long) d);
		return new BigDecimal(d).round(new MathContext(15)).stripTrailingZeros().toPlainString();
	}

	public static String NumberToString(float f) {
		return NumberToString(Double.parseDouble(Float.toString(f)));
	}

	public static String NumberToString(long l) {
		return Long.toString(l);
	}

	public static String ObjectToString(Object o) {
		if (o instanceof Double || o instanceof Float)
			return NumberToString(((Number) o).doubleValue());
		return String.valueOf(o);
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Boolean)
			throw new NumberFormatException("Not a number: " + o);
		return Double.parseDouble(String.valueOf(o).trim());
	}

	public static long ObjectToLongNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).longValue();
		String s = String.valueOf(o).trim();
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return (long) Double.parseDouble(s);
		}
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o instanceof Boolean)
			return (Boolean) o;
		String s = String.valueOf(o).trim();
		if (s.equalsIgnoreCase("true"))
			return true;
		if (s.equalsIgnoreCase("false"))
			return false;
		throw new RuntimeException("Cannot parse: " + s + " as boolean");
	}

	public static char ObjectToChar(Object o) {
		if (o instanceof Character)
			return (Character) o;
		if (o instanceof Number)
			return (char) ((Number) o).intValue();
		return String.valueOf(o).charAt(0);
	}

	@SuppressWarnings("unchecked")
	public static <T> T numberCast(Class<T> c, Object o) {
		Number n = o instanceof Number ? (Number) o : ObjectToNumber(o);
		Object r;
		if (c == byte.class || c == Byte.class)
			r = n.byteValue();
		else if (c == short.class || c == Short.class)
			r = n.shortValue();
		else if (c == int.class || c == Integer.class)
			r = n.intValue();
		else if (c == long.class || c == Long.class)
			r = n.longValue();
		else if (c == float.class || c == Float.class)
			r = n.floatValue();
		else
			r = n.doubleValue();
		return (T) r;
	}

	/** Index of the first case equal to the value (numbers by value, others by text), or -1. */
	public static int switchObjectToInt(Object test, Object... cases) {
		for (int i = 0; i < cases.length; i++) {
			Object c = cases[i];
			if (test instanceof Number && c instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) c).doubleValue())
					return i;
			} else if (test instanceof Number || c instanceof Number) {
				try {
					if (ObjectToNumber(test) == ObjectToNumber(c))
						return i;
				} catch (RuntimeException notANumber) {
					// a text that is no number matches no number
				}
			} else if (String.valueOf(test).equals(String.valueOf(c)))
				return i;
		}
		return -1;
	}

	public static <E extends Enum<E>> E getEnumFromString(Class<E> c, String name) {
		return Enum.valueOf(c, name);
	}

	/** The text of a Type: its public fields as [name=value, ...]. */
	public static String TypeToString(Object o, boolean isB4XObject) {
		StringBuilder sb = new StringBuilder("[");
		for (Field f : o.getClass().getFields()) {
			if (Modifier.isStatic(f.getModifiers()))
				continue;
			if (sb.length() > 1)
				sb.append(", ");
			try {
				Object v = f.get(o);
				sb.append(f.getName()).append('=').append(v == o ? "(self)" : ObjectToString(v));
			} catch (IllegalAccessException e) {
				sb.append(f.getName()).append("=?");
			}
		}
		return sb.append(']').toString();
	}
}

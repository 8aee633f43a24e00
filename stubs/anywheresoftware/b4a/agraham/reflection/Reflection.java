// Stand-in for agraham's Reflection library: methods, fields and constructors by name on Target (java.lang.reflect).
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Reflection {
	public Object Target;

	public Context GetContext(BA ba) {
		return ba.context != null ? ba.context : BA.applicationContext;
	}

	public Activity GetActivity(BA ba) {
		return ba.context instanceof Activity ? (Activity) ba.context : BA.currentActivity;
	}

	public Object RunMethod(String name) throws Exception {
		return call(Target.getClass(), Target, name, new Object[0], new String[0]);
	}

	/** One argument given as text, converted to the named type ("java.lang.int", "java.lang.String" ...). */
	public Object RunMethod2(String name, String arg, String type) throws Exception {
		Class<?> t = type(type);
		Object a = t == String.class ? arg : t == boolean.class ? (Object) Boolean.parseBoolean(arg) : BA.numberCast(t, arg);
		return call(Target.getClass(), Target, name, new Object[] { a }, new String[] { type });
	}

	public Object RunMethod4(String name, Object[] args, String[] types) throws Exception {
		return call(Target.getClass(), Target, name, args, types);
	}

	public Object RunStaticMethod(String className, String name, Object[] args, String[] types) throws Exception {
		return call(Class.forName(className), null, name, args, types);
	}

	public Object GetField(String name) throws Exception {
		return field(Target.getClass(), name).get(Target);
	}

	public Object GetStaticField(String className, String name) throws Exception {
		return field(Class.forName(className), name).get(null);
	}

	public Object CreateObject(String className) throws Exception {
		return CreateObject2(className, new Object[0], new String[0]);
	}

	public Object CreateObject2(String className, Object[] args, String[] types) throws Exception {
		try {
			return Class.forName(className).getConstructor(types(types)).newInstance(args);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	private static Object call(Class<?> c, Object target, String name, Object[] args, String[] types) throws Exception {
		Method m = c.getMethod(name, types(types));
		m.trySetAccessible();
		try {
			return m.invoke(target, args);
		} catch (InvocationTargetException e) {
			throw unwrap(e);
		}
	}

	private static Exception unwrap(InvocationTargetException e) {
		return e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
	}

	private static Field field(Class<?> c, String name) throws NoSuchFieldException {
		for (Class<?> k = c; k != null; k = k.getSuperclass()) {
			try {
				Field f = k.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(c.getName() + "." + name);
	}

	private static Class<?>[] types(String[] names) throws ClassNotFoundException {
		Class<?>[] r = new Class<?>[names.length];
		for (int i = 0; i < names.length; i++)
			r[i] = type(names[i]);
		return r;
	}

	/** A class by name; "java.lang.int" and the like name the primitive types. */
	private static Class<?> type(String name) throws ClassNotFoundException {
		switch (name) {
		case "java.lang.int": return int.class;
		case "java.lang.long": return long.class;
		case "java.lang.boolean": return boolean.class;
		case "java.lang.float": return float.class;
		case "java.lang.double": return double.class;
		case "java.lang.short": return short.class;
		case "java.lang.byte": return byte.class;
		case "java.lang.char": return char.class;
		default: return Class.forName(name);
		}
	}
}

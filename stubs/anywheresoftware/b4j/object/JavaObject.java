// Stand-in for the JavaObject library: calls a public method of the wrapped object by name (java.lang.reflect).
package anywheresoftware.b4j.object;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;

public class JavaObject extends AbsObjectWrapper<Object> {

	/** Runs the first public method with that name whose parameters take the arguments (boxed numbers fit primitives). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object o = getObject();
		for (Method m : o.getClass().getMethods()) {
			if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
				try {
					return m.invoke(o, args);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
				}
			}
		}
		throw new NoSuchMethodException(o.getClass().getName() + "." + name);
	}

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++) {
			Class<?> t = types[i];
			Object a = args[i];
			if (t.isPrimitive() ? a == null || box(t) != a.getClass() : a != null && !t.isInstance(a))
				return false;
		}
		return true;
	}

	private static Class<?> box(Class<?> p) {
		return java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(p, 1), 0).getClass();
	}
}

// Stand-in for the B4A runtime's B4AException: the wrapper that LastException returns.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
	public String getMessage() {
		Exception e = getObjectOrNull();
		if (e == null)
			return "";
		return e.getMessage() != null ? e.getMessage() : e.toString();
	}
}

// Stand-in for the B4A runtime's B4AClass: ImplB4AClass, the base of the generated class modules.
package anywheresoftware.b4a;

public class B4AClass {
	public abstract static class ImplB4AClass {
		public BA ba;

		/** The BA of the activity on screen, else the class's own. */
		public BA getActivityBA() {
			BA a = BA.currentActivity == null ? null : BA.modules.get(BA.currentActivity.getClass().getName());
			return a != null ? a : ba;
		}
	}
}

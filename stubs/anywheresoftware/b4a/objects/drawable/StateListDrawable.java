// Stand-in for the B4A runtime's drawable.StateListDrawable: drawables chosen by the view's state.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.AbsObjectWrapper;

public class StateListDrawable extends AbsObjectWrapper<Drawable> {

	public void Initialize() {
		setObject(new android.graphics.drawable.StateListDrawable());
	}

	private android.graphics.drawable.StateListDrawable list() {
		return (android.graphics.drawable.StateListDrawable) getObject();
	}

	public void AddState(int state, Drawable drawable) {
		list().addState(new int[] { state }, drawable);
	}

	public void AddState2(int[] states, Drawable drawable) {
		list().addState(states, drawable);
	}

	/** Matches every state; the first matching entry wins, so it goes last. */
	public void AddCatchAllState(Drawable drawable) {
		list().addState(new int[0], drawable);
	}
}

// Stand-in for the B4A runtime's PanelWrapper: a panel whose children are placed by AbsoluteLayout parameters.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class PanelWrapper extends ViewWrapper<ViewGroup> {

	public void Initialize(BA ba, String eventName) {
		init(ba, eventName, new AbsoluteLayout(context(ba)));
	}

	/** Adds the view at left/top with the given size; a view that has a parent already is refused by Android. */
	public void AddView(View view, int left, int top, int width, int height) {
		getObject().addView(view, new AbsoluteLayout.LayoutParams(width, height, left, top));
	}
}

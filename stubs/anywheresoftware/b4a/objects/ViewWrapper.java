// Stand-in for the B4A runtime's ViewWrapper: a view whose place is kept in AbsoluteLayout parameters.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import java.util.Locale;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

@SuppressWarnings("deprecation")
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {

	protected AbsoluteLayout.LayoutParams place() {
		View v = getObject();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		if (lp instanceof AbsoluteLayout.LayoutParams)
			return (AbsoluteLayout.LayoutParams) lp;
		AbsoluteLayout.LayoutParams p = new AbsoluteLayout.LayoutParams(lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.width,
				lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height, 0, 0);
		v.setLayoutParams(p);
		return p;
	}

	private void placed(AbsoluteLayout.LayoutParams p) {
		getObject().setLayoutParams(p);
	}

	public void setLeft(int left) {
		AbsoluteLayout.LayoutParams p = place();
		p.x = left;
		placed(p);
	}

	public int getLeft() {
		return place().x;
	}

	public void setTop(int top) {
		AbsoluteLayout.LayoutParams p = place();
		p.y = top;
		placed(p);
	}

	public int getTop() {
		return place().y;
	}

	public void setWidth(int width) {
		AbsoluteLayout.LayoutParams p = place();
		p.width = width;
		placed(p);
	}

	public int getWidth() {
		return place().width;
	}

	public void setHeight(int height) {
		AbsoluteLayout.LayoutParams p = place();
		p.height = height;
		placed(p);
	}

	public int getHeight() {
		return place().height;
	}

	/** The context new views are made in: the module's (an activity's), else the application's. */
	protected static Context context(BA ba) {
		return ba.context != null ? ba.context : BA.applicationContext;
	}

	/** Wraps the new view and raises <event>_click and <event>_longclick (lower case) through ba. */
	protected void init(BA ba, String eventName, T view) {
		setObject(view);
		String e = eventName.toLowerCase(Locale.ROOT);
		if (ba.htSubs.containsKey(e + "_click"))
			view.setOnClickListener(v -> ba.raiseEvent(v, e + "_click"));
		if (ba.htSubs.containsKey(e + "_longclick"))
			view.setOnLongClickListener(v -> {
				ba.raiseEvent(v, e + "_longclick");
				return true;
			});
	}

	public void setVisible(boolean visible) {
		getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean getVisible() {
		return getObject().getVisibility() == View.VISIBLE;
	}

	public void setColor(int color) {
		getObject().setBackgroundColor(color);
	}

	public void setBackground(Drawable d) {
		getObject().setBackground(d);
	}

	public void setTag(Object tag) {
		getObject().setTag(tag);
	}

	public Object getTag() {
		return getObject().getTag();
	}

	public void setEnabled(boolean enabled) {
		getObject().setEnabled(enabled);
	}

	public void RequestFocus() {
		getObject().requestFocus();
	}

	public void RemoveView() {
		if (getObject().getParent() instanceof ViewGroup)
			((ViewGroup) getObject().getParent()).removeView(getObject());
	}

	public void BringToFront() {
		getObject().bringToFront();
	}

	public void SendToBack() {
		View v = getObject();
		if (v.getParent() instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v.getParent();
			g.removeView(v);
			g.addView(v, 0);
		}
	}
}

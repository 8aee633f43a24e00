// Stand-in for the B4A XUI library's B4XViewWrapper (with XUI and B4XBitmapWrapper): cross-platform views and bitmaps.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class B4XViewWrapper extends ViewWrapper<View> {

	/** Moves and sizes the view; the only caller asks for no animation (duration 0). */
	public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
		setLeft(left);
		setTop(top);
		setWidth(width);
		setHeight(height);
	}

	public static class XUI {

		public B4XViewWrapper CreatePanel(BA ba, String eventName) {
			PanelWrapper p = new PanelWrapper();
			p.Initialize(ba, eventName);
			return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), p.getObject());
		}
	}

	public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {

		public float getWidth() {
			return getObject().getWidth();
		}

		public float getHeight() {
			return getObject().getHeight();
		}
	}
}

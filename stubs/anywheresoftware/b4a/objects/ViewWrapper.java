// Stand-in for the B4A runtime's ViewWrapper: a view whose place is kept in AbsoluteLayout parameters.
package anywheresoftware.b4a.objects;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import anywheresoftware.b4a.AbsObjectWrapper;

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
}

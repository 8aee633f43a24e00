// Stand-in for the B4A runtime's LayoutBuilder: the scale rate and AutoScaleAll that the designer scripts call.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;

import anywheresoftware.b4a.objects.ViewWrapper;

public class LayoutBuilder {
	/** The diagonal, in dips, of the screen that the layouts were designed on (320 x 480). */
	private static final double DESIGN_DIAGONAL = Math.sqrt(320d * 320d + 480d * 480d);
	private static double scaleRate = 0.3;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper<?> vw;

		public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** The factor that AutoScale applies: 1 on the design screen, growing with the diagonal by the rate. */
	public static double getScale() {
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		double w = dm.widthPixels / dm.density, h = dm.heightPixels / dm.density;
		return 1 + scaleRate * (Math.sqrt(w * w + h * h) / DESIGN_DIAGONAL - 1);
	}

	/**
	 * Loads res/layout/NAME into parent, as B4A's LoadLayout does with NAME.bal: the views that carry a tag are
	 * handed, by tag, to designerscripts.LS_NAME, which places them for the given size.
	 */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(ViewGroup parent, String name, int width, int height) {
		Context c = parent.getContext();
		name = name.toLowerCase();
		View root = LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name, "layout", c.getPackageName()), parent, false);
		parent.addView(root, new ViewGroup.LayoutParams(width, height));
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
		collect(root, views);
		try {
			Class.forName(c.getPackageName() + ".designerscripts.LS_" + name)
					.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
					.invoke(null, views, width, height, c.getResources().getDisplayMetrics().density);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return views;
	}

	private static void collect(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		if (v.getTag() != null) {
			ViewWrapper<View> w = new ViewWrapper<>();
			w.setObject(v);
			views.put(v.getTag().toString(), new ViewWrapperAndAnchor(w));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), views);
	}

	public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		double f = getScale();
		for (ViewWrapperAndAnchor v : views.values()) {
			ViewWrapper<?> w = v.vw;
			w.setLeft((int) (w.getLeft() * f));
			w.setTop((int) (w.getTop() * f));
			w.setWidth((int) (w.getWidth() * f));
			w.setHeight((int) (w.getHeight() * f));
		}
	}
}

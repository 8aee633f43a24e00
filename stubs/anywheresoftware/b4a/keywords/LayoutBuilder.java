// Stand-in for the B4A runtime's LayoutBuilder: the scale rate and AutoScaleAll that the designer scripts call.
package anywheresoftware.b4a.keywords;

import android.content.res.Resources;
import android.util.DisplayMetrics;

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

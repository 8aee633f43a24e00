/*
 * Checks the designer-script layouts. views wraps plain Views under given names, so that a
 * generated LS_ script can run directly on them. The first test runs cassetto's general script at
 * 1080x1920 with scale 2 and pins a few positions and sizes. The second test loads every layout in
 * R.layout through LayoutBuilder on a landscape and a portrait screen. It requires each view to
 * get a positive size no larger than the screen, plus one alignment each in cassetto and
 * schedainz.
 */
package melroNo.ital.designerscripts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import java.lang.reflect.Field;

import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ViewWrapper;

@RunWith(RobolectricTestRunner.class)
public class LayoutScriptTest {

	/**
	 * Each name maps to a new, unattached View wrapped in a ViewWrapperAndAnchor. The
	 * LinkedHashMap keeps the names in the order given.
	 */
	private static LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views(String... names) {
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> m = new LinkedHashMap<>();
		for (String n : names) {
			ViewWrapper<View> w = new ViewWrapper<>();
			w.setObject(new View(RuntimeEnvironment.getApplication()));
			m.put(n, new LayoutBuilder.ViewWrapperAndAnchor(w));
		}
		return m;
	}

	@Test
	public void cassettoPlacesItsViews() {
		LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> v = views("pplu", "plista", "lbltitolo", "button1",
				"stampa", "ricdist", "fondocassa", "prelievo", "label1");
		// The values after the map are the width 1080, the height 1920 and the scale 2.
		LS_cassetto.LS_general(v, 1080, 1920, 2f);
		assertEquals(800, v.get("stampa").vw.getLeft());
		assertEquals(940, v.get("ricdist").vw.getLeft());
		// ricdist starts at 940 and is 140 wide, so it ends at 1080, the right edge of this
		// screen.
		assertEquals(140, v.get("ricdist").vw.getWidth());
		assertEquals(320, v.get("plista").vw.getTop());
		assertEquals(1600, v.get("plista").vw.getHeight());
		assertEquals(756, v.get("fondocassa").vw.getLeft());
	}

	@Test
	public void everyLayoutLoadsAndItsScriptLeavesEachViewASizeInsideTheScreen() {
		int n = 0;
		int[][] screens = {{1280, 800}, {800, 1280}};
		for (int[] s : screens)
			for (Field f : melroNo.ital.R.layout.class.getFields()) {
				FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
				LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> v = LayoutBuilder.loadLayout(parent, f.getName(), s[0], s[1]);
				// Loading must add exactly one root view to the parent.
				assertEquals(1, parent.getChildCount());
				n++;
				for (String name : v.keySet()) {
					ViewWrapper<?> w = v.get(name).vw;
					// The failure message names the layout, the view and its size, so the view at
					// fault is easy to find.
					assertTrue(f.getName() + "." + name + " " + w.getWidth() + "x" + w.getHeight(),
							w.getWidth() > 0 && w.getWidth() <= s[0] && w.getHeight() > 0 && w.getHeight() <= s[1]);
				}
				if (f.getName().equals("cassetto"))
					assertEquals(s[0], v.get("ricdist").vw.getLeft() + v.get("ricdist").vw.getWidth());
				if (f.getName().equals("schedainz"))
					assertTrue(v.get("inzdadata").vw.getTop() + v.get("inzdadata").vw.getHeight() <= v.get("inzdaora").vw.getTop());
			}
		// Each layout is loaded on two screens, so at least 38 layouts must have been found.
		assertTrue(n >= 2 * 38);
	}
}

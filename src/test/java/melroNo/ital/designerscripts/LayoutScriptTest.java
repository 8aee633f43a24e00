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
		LS_cassetto.LS_general(v, 1080, 1920, 2f);
		assertEquals(800, v.get("stampa").vw.getLeft());
		assertEquals(940, v.get("ricdist").vw.getLeft());
		assertEquals(140, v.get("ricdist").vw.getWidth());
		assertEquals(320, v.get("plista").vw.getTop());
		assertEquals(1600, v.get("plista").vw.getHeight());
		assertEquals(756, v.get("fondocassa").vw.getLeft());
	}

	@Test
	public void everyLayoutLoadsAndItsScriptPlacesItsViews() {
		int n = 0;
		for (Field f : melroNo.ital.R.layout.class.getFields()) {
			FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
			LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> v = LayoutBuilder.loadLayout(parent, f.getName(), 1080, 1920);
			assertEquals(1, parent.getChildCount());
			n++;
			if (f.getName().equals("cassetto"))
				assertEquals(1080, v.get("ricdist").vw.getLeft() + v.get("ricdist").vw.getWidth());
		}
		assertTrue(n >= 38);
	}
}

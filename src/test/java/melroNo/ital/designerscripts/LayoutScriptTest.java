package melroNo.ital.designerscripts;

import static org.junit.Assert.assertEquals;

import android.view.View;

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
}

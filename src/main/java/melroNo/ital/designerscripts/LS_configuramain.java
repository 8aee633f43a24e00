/*
 * Lays out a screen with a title bar 70*scale tall across the top, a square button at each end of
 * the bar, and a tab host filling the rest of the area below it. Horizontal extents follow width,
 * while the bar and the buttons are sized by scale.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_configuramain {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
LayoutBuilder.setScaleRate(0.3);
views.get("tabhost1").vw.setLeft(0);
views.get("tabhost1").vw.setWidth((int)((1d*width)-(0)));
// tabhost1 starts where the bar ends, so with scale 2 and height 800 its top is 140 and its height
// is 660.
views.get("tabhost1").vw.setTop((int)(70d*scale));
views.get("tabhost1").vw.setHeight((int)((1d*height)-(70d*scale)));
views.get("lbltitolo").vw.setLeft((int)(0d*width));
views.get("lbltitolo").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("lbltitolo").vw.setTop((int)(0d*height));
views.get("lbltitolo").vw.setHeight((int)((70d*scale)-(0d*height)));
views.get("conf_annulla").vw.setLeft((int)(0d*scale));
views.get("conf_annulla").vw.setWidth((int)((70d*scale)-(0d*scale)));
views.get("conf_annulla").vw.setTop((int)(0d*scale));
views.get("conf_annulla").vw.setHeight((int)((70d*scale)-(0d*scale)));
// conf_ok is anchored to the right edge: its left is the width minus its 70*scale size, so at
// width 480 and scale 2 it spans 340 to 480.
views.get("conf_ok").vw.setLeft((int)((1d*width)-(70d*scale)));
views.get("conf_ok").vw.setWidth((int)((1d*width)-((1d*width)-(70d*scale))));
views.get("conf_ok").vw.setTop((int)(0d*scale));
views.get("conf_ok").vw.setHeight((int)((70d*scale)-(0d*scale)));

}
}

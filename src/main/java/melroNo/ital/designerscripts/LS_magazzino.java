/*
 * Arranges buttons in a two-column grid under a header band 70*scale tall. A full-width title
 * label and a square close button sit in that band. Every button's top and bottom are percentages
 * of height shifted down by 70*scale, so the grid always starts below the header. A key missing
 * from the map makes get return null and throws NullPointerException.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_magazzino {
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
		// The 70*scale offset cancels in each height, so every row is 11% of height. With height
		// 1920 and scale 2: 288+140 - (76.8+140) = 211.2, which truncates to 211. Rows start at 4,
		// 16, 28 and 40%, leaving 1% gaps.
		views.get("bcarico").vw.setLeft((int)(2d / 100 * width));
        views.get("bcarico").vw.setWidth((int)(50d / 100 * width - (2d / 100 * width)));
        views.get("bcarico").vw.setTop((int)(4d / 100 * height+70d * scale));
        views.get("bcarico").vw.setHeight((int)(15d / 100 * height+70d * scale-(4d / 100 * height+70d * scale)));
		// The right column spans 51–99% and the left spans 2–50%. With width 1080 the left edge is
		// (int)550.8 = 550 and the width is (int)518.4 = 518, the same as the left column's width.
		views.get("brettifica").vw.setLeft((int)(51d / 100 * width));
		views.get("brettifica").vw.setWidth((int)(99d / 100 * width - (51d / 100 * width)));
		views.get("brettifica").vw.setTop((int)(4d / 100 * height+70d * scale));
		views.get("brettifica").vw.setHeight((int)(15d / 100 * height+70d * scale-(4d / 100 * height+70d * scale)));
		views.get("bautoconsumo").vw.setLeft((int)(2d / 100 * width));
		views.get("bautoconsumo").vw.setWidth((int)(50d / 100 * width - (2d / 100 * width)));
		views.get("bautoconsumo").vw.setTop((int)(16d / 100 * height+70d * scale));
		views.get("bautoconsumo").vw.setHeight((int)(27d / 100 * height+70d * scale-(16d / 100 * height+70d * scale)));
		views.get("bresofornitore").vw.setLeft((int)(51d / 100 * width));
		views.get("bresofornitore").vw.setWidth((int)(99d / 100 * width - (51d / 100 * width)));
		views.get("bresofornitore").vw.setTop((int)(16d / 100 * height+70d * scale));
		views.get("bresofornitore").vw.setHeight((int)(27d / 100 * height+70d * scale-(16d / 100 * height+70d * scale)));
		views.get("binventario").vw.setLeft((int)(2d / 100 * width));
		views.get("binventario").vw.setWidth((int)(50d / 100 * width - (2d / 100 * width)));
		views.get("binventario").vw.setTop((int)(28d / 100 * height+70d * scale));
		views.get("binventario").vw.setHeight((int)(39d / 100 * height+70d * scale-(28d / 100 * height+70d * scale)));
		views.get("bricalcola").vw.setLeft((int)(51d / 100 * width));
		views.get("bricalcola").vw.setWidth((int)(99d / 100 * width - (51d / 100 * width)));
		views.get("bricalcola").vw.setTop((int)(28d / 100 * height+70d * scale));
		views.get("bricalcola").vw.setHeight((int)(39d / 100 * height+70d * scale-(28d / 100 * height+70d * scale)));
		// stampagiacenze is the only button in the fourth row; the right cell of that row stays
		// empty.
		views.get("stampagiacenze").vw.setLeft((int)(2d / 100 * width));
		views.get("stampagiacenze").vw.setWidth((int)(50d / 100 * width - (2d / 100 * width)));
		views.get("stampagiacenze").vw.setTop((int)(40d / 100 * height+70d * scale));
		views.get("stampagiacenze").vw.setHeight((int)(51d / 100 * height+70d * scale-(40d / 100 * height+70d * scale)));
		views.get("lbltitolo").vw.setLeft((int)(0d / 100 * width));
		views.get("lbltitolo").vw.setWidth((int)(100d / 100 * width - (0d / 100 * width)));
		views.get("lbltitolo").vw.setTop((int)(0d / 100 * height));
		views.get("lbltitolo").vw.setHeight((int)(70d * scale - (0d / 100 * height)));
		// bchiudi is a 70*scale square at the top-left, overlapping the start of the full-width
		// lbltitolo.
		views.get("bchiudi").vw.setLeft((int)(0d * scale));
		views.get("bchiudi").vw.setWidth((int)(70d * scale - (0d * scale)));
		views.get("bchiudi").vw.setTop((int)(0d * scale));
		views.get("bchiudi").vw.setHeight((int)(70d * scale - (0d * scale)));
}
}

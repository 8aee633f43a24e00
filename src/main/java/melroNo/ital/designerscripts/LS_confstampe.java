/*
 * Arranges a print-settings screen with a title bar 70*scale tall across the top. Below the bar, a
 * list panel takes the left half of the width, and two panels share the same right-half rectangle.
 * pnlrep covers the whole area. Several views get identical rectangles, so only their visibility
 * or drawing order decides which one is seen.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_confstampe {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
LayoutBuilder.setScaleRate(0.3);
// pplu and pnlpersonalizzaprm receive exactly the same bounds: the right half of the width, from
// 70*scale down to the bottom edge.
views.get("pplu").vw.setLeft((int)(0.5d*width));
views.get("pplu").vw.setWidth((int)((1d*width)-(0.5d*width)));
views.get("pplu").vw.setTop((int)(70d*scale));
views.get("pplu").vw.setHeight((int)((1d*height)-(70d*scale)));
views.get("pnlpersonalizzaprm").vw.setLeft((int)(0.5d*width));
views.get("pnlpersonalizzaprm").vw.setWidth((int)((1d*width)-(0.5d*width)));
views.get("pnlpersonalizzaprm").vw.setTop((int)(70d*scale));
views.get("pnlpersonalizzaprm").vw.setHeight((int)((1d*height)-(70d*scale)));
// plista mirrors those panels in the left half, so the two halves meet at 0.5 of the width below
// the bar.
views.get("plista").vw.setLeft((int)(0d*width));
views.get("plista").vw.setWidth((int)((0.5d*width)-(0d*width)));
views.get("plista").vw.setTop((int)(70d*scale));
views.get("plista").vw.setHeight((int)((1d*height)-(70d*scale)));
views.get("pnlrep").vw.setLeft((int)(0d*width));
views.get("pnlrep").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("pnlrep").vw.setTop((int)(0d*height));
views.get("pnlrep").vw.setHeight((int)((1d*height)-(0d*height)));
// lbltitle and lbltitolo get the same full-width bar, and bchiudirep and button1 get the same
// 70*scale square in the top-left corner.
views.get("lbltitle").vw.setLeft((int)(0d*width));
views.get("lbltitle").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("lbltitle").vw.setTop((int)(0d*height));
views.get("lbltitle").vw.setHeight((int)((70d*scale)-(0d*height)));
views.get("bchiudirep").vw.setLeft((int)(0d*scale));
views.get("bchiudirep").vw.setWidth((int)((70d*scale)-(0d*scale)));
views.get("bchiudirep").vw.setTop((int)(0d*scale));
views.get("bchiudirep").vw.setHeight((int)((70d*scale)-(0d*scale)));
views.get("lbltitolo").vw.setLeft((int)(0d*width));
views.get("lbltitolo").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("lbltitolo").vw.setTop((int)(0d*height));
views.get("lbltitolo").vw.setHeight((int)((70d*scale)-(0d*height)));
views.get("button1").vw.setLeft((int)(0d*scale));
views.get("button1").vw.setWidth((int)((70d*scale)-(0d*scale)));
views.get("button1").vw.setTop((int)(0d*scale));
views.get("button1").vw.setHeight((int)((70d*scale)-(0d*scale)));
views.get("pconferma").vw.setLeft((int)((1d*width)-(70d*scale)));
views.get("pconferma").vw.setWidth((int)((1d*width)-((1d*width)-(70d*scale))));
views.get("pconferma").vw.setTop((int)(0d*scale));
views.get("pconferma").vw.setHeight((int)((70d*scale)-(0d*scale)));
// pcfgstampe sits directly left of pconferma: its left is the width minus 140*scale, and its width
// works out to 70*scale. At width 1080 and scale 2, pconferma spans 940 to 1080 and pcfgstampe
// spans 800 to 940.
views.get("pcfgstampe").vw.setLeft((int)((1d*width)-(140d*scale)));
views.get("pcfgstampe").vw.setWidth((int)((1d*width)-(70d*scale)-((1d*width)-(140d*scale))));
views.get("pcfgstampe").vw.setTop((int)(0d*scale));
views.get("pcfgstampe").vw.setHeight((int)((70d*scale)-(0d*scale)));

}
}

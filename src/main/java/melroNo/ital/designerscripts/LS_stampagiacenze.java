/*
 * Sets the left, width, top and height of each named view from the given width, height and scale,
 * using a bar 70*scale tall at the top. Under the bar, webview1 reaches half height, and lblw
 * covers 0.1 to 0.9 of the width and 0.2 to 0.5 of the height. pgrafico takes the upper half and
 * pdettaglio the lower half. Cells l0 to r3 lay out two rows of four columns at 0, 0.3, 0.5 and
 * 0.8 of the width.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_stampagiacenze {
/**
 * Each view is looked up by name. A name missing from views makes get return null, so the .vw
 * access on that line throws NullPointerException and the remaining views are left unplaced.
 */
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
LayoutBuilder.setScaleRate(0.3d);
views.get("webview1").vw.setLeft((int)(0d));
views.get("webview1").vw.setWidth((int)(0d + width * 1));
views.get("webview1").vw.setTop((int)(0d + 70.0 * scale));
views.get("webview1").vw.setHeight((int)(0d + (height * 0.5) - 70.0 * scale));
views.get("lblw").vw.setLeft((int)(0d + width * 0.1));
views.get("lblw").vw.setWidth((int)(0d + (width * 0.9) - width * 0.1));
views.get("lblw").vw.setTop((int)(0d + height * 0.2));
views.get("lblw").vw.setHeight((int)(0d + (height * 0.5) - height * 0.2));
views.get("lbltitolo").vw.setLeft((int)(0d));
views.get("lbltitolo").vw.setWidth((int)(0d + width * 1));
views.get("lbltitolo").vw.setTop((int)(0d));
views.get("lbltitolo").vw.setHeight((int)(0d + 70.0 * scale));
views.get("chiudi").vw.setLeft((int)(0d));
views.get("chiudi").vw.setWidth((int)(0d + 70.0 * scale));
views.get("chiudi").vw.setTop((int)(0d));
views.get("chiudi").vw.setHeight((int)(0d + 70.0 * scale));
// The width expression reduces to 70*scale, so stampa is a square button flush with the right
// edge. With width 1000 and scale 2, left is 860 and width is 140.
views.get("stampa").vw.setLeft((int)(0d + width * 1 - 70.0 * scale));
views.get("stampa").vw.setWidth((int)(0d + width * 1 - (width * 1 - 70.0 * scale)));
views.get("stampa").vw.setTop((int)(0d));
views.get("stampa").vw.setHeight((int)(0d + 70.0 * scale));
views.get("mail").vw.setLeft((int)(0d + width * 1 - 2 * (70.0 * scale)));
views.get("mail").vw.setWidth((int)(0d + width * 1 - 70.0 * scale - (width * 1 - 2 * (70.0 * scale))));
views.get("mail").vw.setTop((int)(0d));
views.get("mail").vw.setHeight((int)(0d + 70.0 * scale));
views.get("tabella").vw.setLeft((int)(0d));
views.get("tabella").vw.setWidth((int)(0d + width * 0.4));
views.get("tabella").vw.setTop((int)(0d));
views.get("tabella").vw.setHeight((int)(0d + height * 0.1));
views.get("pgrafico").vw.setLeft((int)(0d));
views.get("pgrafico").vw.setWidth((int)(0d + width * 1));
views.get("pgrafico").vw.setTop((int)(0d));
views.get("pgrafico").vw.setHeight((int)(0d + height * 0.5));
views.get("pdettaglio").vw.setLeft((int)(0d));
views.get("pdettaglio").vw.setWidth((int)(0d + width * 1));
views.get("pdettaglio").vw.setTop((int)(0d + height * 0.5));
views.get("pdettaglio").vw.setHeight((int)(0d + height * 1 - height * 0.5));
views.get("l0").vw.setLeft((int)(0d));
views.get("l0").vw.setWidth((int)(0d + width * 0.3));
views.get("l0").vw.setTop((int)(0d));
views.get("l0").vw.setHeight((int)(0d + height * 0.1));
views.get("r0").vw.setLeft((int)(0d + width * 0.3));
views.get("r0").vw.setWidth((int)(0d + (width * 0.5) - width * 0.3));
views.get("r0").vw.setTop((int)(0d));
views.get("r0").vw.setHeight((int)(0d + height * 0.1));
views.get("l1").vw.setLeft((int)(0d + width * 0.5));
views.get("l1").vw.setWidth((int)(0d + (width * 0.8) - width * 0.5));
views.get("l1").vw.setTop((int)(0d));
views.get("l1").vw.setHeight((int)(0d + height * 0.1));
views.get("r1").vw.setLeft((int)(0d + width * 0.8));
views.get("r1").vw.setWidth((int)(0d + (width * 1) - width * 0.8));
views.get("r1").vw.setTop((int)(0d));
views.get("r1").vw.setHeight((int)(0d + height * 0.1));
// The second row sets l3 and r3 before l2 and r2. No value depends on an earlier call, so this
// order gives the same positions as the others.
views.get("l3").vw.setLeft((int)(0d + width * 0.5));
views.get("l3").vw.setWidth((int)(0d + (width * 0.8) - width * 0.5));
views.get("l3").vw.setTop((int)(0d + height * 0.1));
views.get("l3").vw.setHeight((int)(0d + (height * 0.2) - height * 0.1));
views.get("r3").vw.setLeft((int)(0d + width * 0.8));
views.get("r3").vw.setWidth((int)(0d + (width * 1) - width * 0.8));
views.get("r3").vw.setTop((int)(0d + height * 0.1));
views.get("r3").vw.setHeight((int)(0d + (height * 0.2) - height * 0.1));
// The second row spans 0.1 to 0.2 of the height. With height 2000, top is 200 and height is
// 400-200 = 200.
views.get("l2").vw.setLeft((int)(0d));
views.get("l2").vw.setWidth((int)(0d + width * 0.3));
views.get("l2").vw.setTop((int)(0d + height * 0.1));
views.get("l2").vw.setHeight((int)(0d + (height * 0.2) - height * 0.1));
views.get("r2").vw.setLeft((int)(0d + width * 0.3));
views.get("r2").vw.setWidth((int)(0d + (width * 0.5) - width * 0.3));
views.get("r2").vw.setTop((int)(0d + height * 0.1));
views.get("r2").vw.setHeight((int)(0d + (height * 0.2) - height * 0.1));

}
}

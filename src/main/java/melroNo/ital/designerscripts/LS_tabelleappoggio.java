/*
 * Lays out one screen's named views from the screen width, height and scale factor. A title band
 * fills the top 70 scaled units. Inside it, a square sits at the far left, and four squares are
 * packed leftward from the right edge. The height below the band is split into a left half and a
 * right half.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_tabelleappoggio {
/**
 * Every key used here must be in views; a missing key makes get return null and the call throws
 * NullPointerException.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
LayoutBuilder.setScaleRate(0.3);
// With width 1080 the right panel starts at 540 and is 540 wide.
views.get("pplu").vw.setLeft((int)((0.5d)*(width)));
views.get("pplu").vw.setWidth((int)((1.0d)*(width) - (0.5d)*(width)));
views.get("pplu").vw.setTop((int)((70d)*(scale)));
views.get("pplu").vw.setHeight((int)((1.0d)*(height) - (70d)*(scale)));
views.get("plista").vw.setLeft((int)((0.0d)*(width)));
views.get("plista").vw.setWidth((int)((0.5d)*(width) - (0.0d)*(width)));
views.get("plista").vw.setTop((int)((70d)*(scale)));
views.get("plista").vw.setHeight((int)((1.0d)*(height) - (70d)*(scale)));
views.get("lbltitolo").vw.setLeft((int)((0.0d)*(width)));
views.get("lbltitolo").vw.setWidth((int)((1.0d)*(width) - (0.0d)*(width)));
views.get("lbltitolo").vw.setTop((int)((0.0d)*(height)));
// The title height equals the top used by both lower panels, so the band and panels meet edge to
// edge.
views.get("lbltitolo").vw.setHeight((int)((70d)*(scale) - (0.0d)*(height)));
views.get("button1").vw.setLeft((int)((0.0d)*(scale)));
views.get("button1").vw.setWidth((int)((70d)*(scale) - (0.0d)*(scale)));
views.get("button1").vw.setTop((int)((0.0d)*(scale)));
views.get("button1").vw.setHeight((int)((70d)*(scale) - (0.0d)*(scale)));
// Each square's width is its right edge minus its left edge, which is always 70 times scale; with
// scale 2 and width 1080 this square spans 940 to 1080.
views.get("pconferma").vw.setLeft((int)((1.0d)*(width) - (70d)*(scale)));
views.get("pconferma").vw.setWidth((int)((1.0d)*(width) - ((1.0d)*(width) - (70d)*(scale))));
views.get("pconferma").vw.setTop((int)((0.0d)*(scale)));
views.get("pconferma").vw.setHeight((int)((70d)*(scale) - (0.0d)*(scale)));
// Each next square's right edge is the previous square's left edge, so with scale 2 this one spans
// 800 to 940.
views.get("pordina").vw.setLeft((int)((1.0d)*(width) - (140d)*(scale)));
views.get("pordina").vw.setWidth((int)((1.0d)*(width) - (70d)*(scale) - ((1.0d)*(width) - (140d)*(scale))));
views.get("pordina").vw.setTop((int)((0.0d)*(scale)));
views.get("pordina").vw.setHeight((int)((70d)*(scale) - (0.0d)*(scale)));
views.get("pimport").vw.setLeft((int)((1.0d)*(width) - (210d)*(scale)));
views.get("pimport").vw.setWidth((int)((1.0d)*(width) - (140d)*(scale) - ((1.0d)*(width) - (210d)*(scale))));
views.get("pimport").vw.setTop((int)((0.0d)*(scale)));
views.get("pimport").vw.setHeight((int)((70d)*(scale) - (0.0d)*(scale)));
views.get("pivart").vw.setLeft((int)((1.0d)*(width) - (280d)*(scale)));
views.get("pivart").vw.setWidth((int)((1.0d)*(width) - (210d)*(scale) - ((1.0d)*(width) - (280d)*(scale))));
views.get("pivart").vw.setTop((int)((0.0d)*(scale)));
views.get("pivart").vw.setHeight((int)((70d)*(scale) - (0.0d)*(scale)));
}
}

/*
 * Splits a screen into two columns below a 70*scale title strip: plista on the left half and pplu
 * on the right, both reaching the bottom. pnlhide lies over the lower part of the right column,
 * and label1 sits in the left column. Two 70*scale square slots at the top right hold pconferma
 * and pcashology. Every name read must exist in the map, or the null from get makes the vw access
 * throw.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_operatori {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
 // pplu and plista share a top of 70*scale and meet at half the width. With width 900, height 1000
 // and scale 2, both start at 140 with height 860, and pplu starts at x 450.
 views.get("pplu").vw.setLeft((int) (0.5 * width));
 views.get("pplu").vw.setWidth((int) (1.0 * width - 0.5 * width));
 views.get("pplu").vw.setTop((int) (70.0 * scale));
 views.get("pplu").vw.setHeight((int) (1.0 * height - 70.0 * scale));
 views.get("plista").vw.setLeft((int) (0.0 * width));
 views.get("plista").vw.setWidth((int) (0.5 * width - 0.0 * width));
 views.get("plista").vw.setTop((int) (70.0 * scale));
 views.get("plista").vw.setHeight((int) (1.0 * height - 70.0 * scale));
 // pnlhide has the same left and width as pplu but starts at 250*scale, so it covers pplu's lower
 // part. With scale 2, it covers from 500 down.
 views.get("pnlhide").vw.setLeft((int) (0.5 * width));
 views.get("pnlhide").vw.setWidth((int) (1.0 * width - 0.5 * width));
 views.get("pnlhide").vw.setTop((int) (250.0 * scale));
 views.get("pnlhide").vw.setHeight((int) (1.0 * height - 250.0 * scale));
 // The scale terms cancel in label1's height, leaving 40% of the height. With height 1000 and
 // scale 1, the label has top 90 and height 400.
 views.get("label1").vw.setLeft((int) (0.0 * width));
 views.get("label1").vw.setWidth((int) (0.5 * width - 0.0 * width));
 views.get("label1").vw.setTop((int) (0.3 * height - 210.0 * scale));
 views.get("label1").vw.setHeight((int) (0.7 * height - 210.0 * scale - (0.3 * height - 210.0 * scale)));
 views.get("lcodice").vw.setLeft((int) (0.01 * width));
 views.get("lcodice").vw.setWidth((int) (0.15 * width - 0.01 * width));
 views.get("lcodice").vw.setTop((int) (0.01 * height));
 views.get("lcodice").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("pcodint").vw.setLeft((int) (0.15 * width));
 views.get("pcodint").vw.setWidth((int) (0.25 * width - 0.15 * width));
 views.get("pcodint").vw.setTop((int) (0.01 * height));
 views.get("pcodint").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("lbltitolo").vw.setLeft((int) (0.0 * width));
 views.get("lbltitolo").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("lbltitolo").vw.setTop((int) (0.0 * height));
 views.get("lbltitolo").vw.setHeight((int) (70.0 * scale - 0.0 * height));
 views.get("button1").vw.setLeft((int) (0.0 * scale));
 views.get("button1").vw.setWidth((int) (70.0 * scale - 0.0 * scale));
 views.get("button1").vw.setTop((int) (0.0 * scale));
 views.get("button1").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 views.get("pconferma").vw.setLeft((int) (1.0 * width - 70.0 * scale));
 views.get("pconferma").vw.setWidth((int) (1.0 * width - (1.0 * width - 70.0 * scale)));
 views.get("pconferma").vw.setTop((int) (0.0 * scale));
 views.get("pconferma").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 // pconferma receives the same four values a second time, so its final rectangle is the one
 // already set: the rightmost 70*scale slot.
 views.get("pconferma").vw.setLeft((int) (1.0 * width - 70.0 * scale));
 views.get("pconferma").vw.setWidth((int) (1.0 * width - (1.0 * width - 70.0 * scale)));
 views.get("pconferma").vw.setTop((int) (0.0 * scale));
 views.get("pconferma").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 // pcashology takes the slot just left of pconferma. With width 900 and scale 2, it starts at 620
 // and is 140 wide.
 views.get("pcashology").vw.setLeft((int) (1.0 * width - 140.0 * scale));
 views.get("pcashology").vw.setWidth((int) (1.0 * width - 70.0 * scale - (1.0 * width - 140.0 * scale)));
 views.get("pcashology").vw.setTop((int) (0.0 * scale));
 views.get("pcashology").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 }
}

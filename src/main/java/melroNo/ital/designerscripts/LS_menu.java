/*
 * Places the views of one screen for a given width, height and scale by writing left, width, top
 * and height into each view looked up by name in the map. Sizes mix fractions of the screen with
 * fixed multiples of scale. A 70-unit title strip and its square buttons therefore keep their
 * size, while two full-width panels share the rest of the height. Every name read here must be a
 * key in the map, because a missing key makes get return null and the following vw access throws.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_menu {
 /**
  * Each width and height is written as far edge minus near edge and then cast to int, which
  * truncates toward zero. For example, with width 1000, pdes gets left 150 and width 490, so it
  * ends at 640, just short of bseleziona at 650.
  */
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
 views.get("pplu").vw.setLeft((int) (0.0 * width));
 views.get("pplu").vw.setWidth((int) (1.0 * width - 0.0 * width));
 // pplu starts under the 70*scale title strip and ends at 18% of the height, where plista begins.
 // With height 1200 and scale 1.5, pplu has top 105 and height 111, and plista has top 216 and
 // height 984.
 views.get("pplu").vw.setTop((int) (70.0 * scale));
 views.get("pplu").vw.setHeight((int) (0.18 * height - 70.0 * scale));
 views.get("plista").vw.setLeft((int) (0.0 * width));
 views.get("plista").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("plista").vw.setTop((int) (0.18 * height));
 views.get("plista").vw.setHeight((int) (1.0 * height - 0.18 * height));
 // lcodice and ldes get identical rectangles, and pcodint and pdes share the same left and top, so
 // each pair is laid over each other.
 views.get("lcodice").vw.setLeft((int) (0.01 * width));
 views.get("lcodice").vw.setWidth((int) (0.15 * width - 0.01 * width));
 views.get("lcodice").vw.setTop((int) (0.01 * height));
 views.get("lcodice").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("pcodint").vw.setLeft((int) (0.15 * width));
 views.get("pcodint").vw.setWidth((int) (0.25 * width - 0.15 * width));
 views.get("pcodint").vw.setTop((int) (0.01 * height));
 views.get("pcodint").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("ldes").vw.setLeft((int) (0.01 * width));
 views.get("ldes").vw.setWidth((int) (0.15 * width - 0.01 * width));
 views.get("ldes").vw.setTop((int) (0.01 * height));
 views.get("ldes").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("pdes").vw.setLeft((int) (0.15 * width));
 views.get("pdes").vw.setWidth((int) (0.64 * width - 0.15 * width));
 views.get("pdes").vw.setTop((int) (0.01 * height));
 views.get("pdes").vw.setHeight((int) (0.08 * height - 0.01 * height));
 // bseleziona is a fixed 70*scale wide from 65% of the width, and lblseleziona fills from its
 // right edge to 99%. With width 1000 and scale 2, the button spans 650 to 790 and the label spans
 // 790 to 990.
 views.get("bseleziona").vw.setLeft((int) (0.65 * width));
 views.get("bseleziona").vw.setWidth((int) (0.65 * width + 70.0 * scale - 0.65 * width));
 views.get("bseleziona").vw.setTop((int) (0.01 * height));
 views.get("bseleziona").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("lblseleziona").vw.setLeft((int) (0.65 * width + 70.0 * scale));
 views.get("lblseleziona").vw.setWidth((int) (0.99 * width - (0.65 * width + 70.0 * scale)));
 views.get("lblseleziona").vw.setTop((int) (0.01 * height));
 views.get("lblseleziona").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("lbltitolo").vw.setLeft((int) (0.0 * width));
 views.get("lbltitolo").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("lbltitolo").vw.setTop((int) (0.0 * height));
 views.get("lbltitolo").vw.setHeight((int) (70.0 * scale - 0.0 * height));
 // button1 is positioned only from scale, so it is a 70*scale square in the top-left corner over
 // the full-width title label.
 views.get("button1").vw.setLeft((int) (0.0 * scale));
 views.get("button1").vw.setWidth((int) (70.0 * scale - 0.0 * scale));
 views.get("button1").vw.setTop((int) (0.0 * scale));
 views.get("button1").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 // The right-hand buttons fill 70*scale slots counted back from the right edge: bprint is last,
 // bnew is before it, and bnewrep is before that. With width 800 and scale 1.5, their left edges
 // are 485, 590 and 695, each 105 wide.
 views.get("bnewrep").vw.setLeft((int) (1.0 * width - 210.0 * scale));
 views.get("bnewrep").vw.setWidth((int) (1.0 * width - 140.0 * scale - (1.0 * width - 210.0 * scale)));
 views.get("bnewrep").vw.setTop((int) (0.0 * scale));
 views.get("bnewrep").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 views.get("bnew").vw.setLeft((int) (1.0 * width - 140.0 * scale));
 views.get("bnew").vw.setWidth((int) (1.0 * width - 70.0 * scale - (1.0 * width - 140.0 * scale)));
 views.get("bnew").vw.setTop((int) (0.0 * scale));
 views.get("bnew").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 views.get("bprint").vw.setLeft((int) (1.0 * width - 70.0 * scale));
 views.get("bprint").vw.setWidth((int) (1.0 * width - (1.0 * width - 70.0 * scale)));
 views.get("bprint").vw.setTop((int) (0.0 * scale));
 views.get("bprint").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 }
}

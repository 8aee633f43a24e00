/*
 * Places the views of one screen from width, height and scale, writing each view's rectangle
 * through its name in the map. A 70*scale title strip with square buttons sits above a panel
 * reaching 18% of the height, and a list fills the rest. Across the top runs a row of
 * fixed-fraction cells at 15%, 35%, 55% and 75% of the width, followed by a selection button and
 * its label. Each name used must be a key in the map, because a missing one returns null and the
 * vw access then throws.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_offerte {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
 views.get("pplu").vw.setLeft((int) (0.0 * width));
 views.get("pplu").vw.setWidth((int) (1.0 * width - 0.0 * width));
 // pplu runs from below the title strip to 18% of the height. With height 1000 and scale 1, that
 // gives top 70 and height 110, and plista then starts at 180.
 views.get("pplu").vw.setTop((int) (70.0 * scale));
 views.get("pplu").vw.setHeight((int) (0.18 * height - 70.0 * scale));
 views.get("plista").vw.setLeft((int) (0.0 * width));
 views.get("plista").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("plista").vw.setTop((int) (0.18 * height));
 views.get("plista").vw.setHeight((int) (1.0 * height - 0.18 * height));
 // lcodice and ldes receive identical rectangles, so they are laid over each other, and pdes
 // starts where pcodint does.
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
 views.get("pdes").vw.setWidth((int) (0.35 * width - 0.15 * width));
 views.get("pdes").vw.setTop((int) (0.01 * height));
 views.get("pdes").vw.setHeight((int) (0.08 * height - 0.01 * height));
 // attivaweb and chkbuonosr split the band from 35% to 75% into two cells, each 20% of the width.
 // With width 1000, they span 350 to 550 and 550 to 750.
 views.get("attivaweb").vw.setLeft((int) (0.35 * width));
 views.get("attivaweb").vw.setWidth((int) (0.55 * width - 0.35 * width));
 views.get("attivaweb").vw.setTop((int) (0.01 * height));
 views.get("attivaweb").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("chkbuonosr").vw.setLeft((int) (0.55 * width));
 views.get("chkbuonosr").vw.setWidth((int) (0.75 * width - 0.55 * width));
 views.get("chkbuonosr").vw.setTop((int) (0.01 * height));
 views.get("chkbuonosr").vw.setHeight((int) (0.08 * height - 0.01 * height));
 // bseleziona is 70*scale wide from 75% of the width, and the label takes the rest up to 99%. With
 // width 1000 and scale 1, that gives a button from 750 to 820 and a label 170 wide.
 views.get("bseleziona").vw.setLeft((int) (0.75 * width));
 views.get("bseleziona").vw.setWidth((int) (0.75 * width + 70.0 * scale - 0.75 * width));
 views.get("bseleziona").vw.setTop((int) (0.01 * height));
 views.get("bseleziona").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("lblseleziona").vw.setLeft((int) (0.75 * width + 70.0 * scale));
 views.get("lblseleziona").vw.setWidth((int) (0.99 * width - (0.75 * width + 70.0 * scale)));
 views.get("lblseleziona").vw.setTop((int) (0.01 * height));
 views.get("lblseleziona").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("lbltitolo").vw.setLeft((int) (0.0 * width));
 views.get("lbltitolo").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("lbltitolo").vw.setTop((int) (0.0 * height));
 views.get("lbltitolo").vw.setHeight((int) (70.0 * scale - 0.0 * height));
 // button1 is a fixed 70*scale square at the top-left corner, sized from scale only.
 views.get("button1").vw.setLeft((int) (0.0 * scale));
 views.get("button1").vw.setWidth((int) (70.0 * scale - 0.0 * scale));
 views.get("button1").vw.setTop((int) (0.0 * scale));
 views.get("button1").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 // Only two right-edge slots are used: bnew takes the second from the right and bnewrep the last.
 // With width 900 and scale 2, they start at 620 and 760, each 140 wide.
 views.get("bnew").vw.setLeft((int) (1.0 * width - 140.0 * scale));
 views.get("bnew").vw.setWidth((int) (1.0 * width - 70.0 * scale - (1.0 * width - 140.0 * scale)));
 views.get("bnew").vw.setTop((int) (0.0 * scale));
 views.get("bnew").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 views.get("bnewrep").vw.setLeft((int) (1.0 * width - 70.0 * scale));
 views.get("bnewrep").vw.setWidth((int) (1.0 * width - (1.0 * width - 70.0 * scale)));
 views.get("bnewrep").vw.setTop((int) (0.0 * scale));
 views.get("bnewrep").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 }
}

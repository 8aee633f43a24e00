/*
 * Places a fixed set of named views on one screen by looking each one up in the map by key and
 * setting its left, width, top and height. Every value is either a percentage of the given width
 * or height or a fixed unit multiplied by scale, truncated to int. A header band 70*scale tall
 * holds titles and square buttons, and the content panels fill the space below it. Every key must
 * be in the map: a missing key makes get return null, and the following .vw access throws
 * NullPointerException, which stops the remaining placements.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_iniziative {
    /**
     * Each size is written as the far edge minus the near edge, so it always equals right minus
     * left or bottom minus top. For example, with width 1080 sordinavincoli gets 0.4*1080 - 0 =
     * 432.
     */
    public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
        LayoutBuilder.setScaleRate(0.3);
		// pnllimiti, panvincoli and panricompense get the same rectangle: full width, from
		// 70*scale down to the bottom. With height 1920 and scale 2 that is 1920 - 140 = 1780
		// tall.
		views.get("pnllimiti").vw.setLeft((int)(0d / 100 * width));
        views.get("pnllimiti").vw.setWidth((int)(100d / 100 * width - (0d / 100 * width)));
        views.get("pnllimiti").vw.setTop((int)(70d * scale));
        views.get("pnllimiti").vw.setHeight((int)(100d / 100 * height - (70d * scale)));
		views.get("panvincoli").vw.setLeft((int)(0d / 100 * width));
		views.get("panvincoli").vw.setWidth((int)(100d / 100 * width - (0d / 100 * width)));
		views.get("panvincoli").vw.setTop((int)(70d * scale));
		views.get("panvincoli").vw.setHeight((int)(100d / 100 * height - (70d * scale)));
		// This spans 40% of the width and runs from 10*scale to 80*scale, so it is 70*scale tall.
		views.get("sordinavincoli").vw.setLeft((int)(0d / 100 * width));
		views.get("sordinavincoli").vw.setWidth((int)(40d / 100 * width - (0d / 100 * width)));
		views.get("sordinavincoli").vw.setTop((int)(10d * scale));
		views.get("sordinavincoli").vw.setHeight((int)(80d * scale - (10d * scale)));
		// This is right-aligned in the last 70*scale slot: with width 1080 and scale 2 it gets
		// left 1080 - 140 = 940 and width 1080 - 940 = 140. bgruppiricompense takes the next slot,
		// left 800 and width 140, and ends where this button begins.
		views.get("bnewvincolo").vw.setLeft((int)(100d / 100 * width - (70d * scale)));
		views.get("bnewvincolo").vw.setWidth((int)(100d / 100 * width - ((100d / 100 * width - (70d * scale)))));
		views.get("bnewvincolo").vw.setTop((int)(0d * scale));
		views.get("bnewvincolo").vw.setHeight((int)(70d * scale - (0d * scale)));
		views.get("bgruppiricompense").vw.setLeft((int)(100d / 100 * width - (140d * scale)));
		views.get("bgruppiricompense").vw.setWidth((int)(100d / 100 * width - (70d * scale) - ((100d / 100 * width - (140d * scale)))));
		views.get("bgruppiricompense").vw.setTop((int)(0d * scale));
		views.get("bgruppiricompense").vw.setHeight((int)(70d * scale - (0d * scale)));
		views.get("panricompense").vw.setLeft((int)(0d / 100 * width));
		views.get("panricompense").vw.setWidth((int)(100d / 100 * width - (0d / 100 * width)));
		views.get("panricompense").vw.setTop((int)(70d * scale));
		views.get("panricompense").vw.setHeight((int)(100d / 100 * height - (70d * scale)));
		views.get("sordinaricompense").vw.setLeft((int)(0d / 100 * width));
		views.get("sordinaricompense").vw.setWidth((int)(40d / 100 * width - (0d / 100 * width)));
		views.get("sordinaricompense").vw.setTop((int)(10d * scale));
		views.get("sordinaricompense").vw.setHeight((int)(80d * scale - (10d * scale)));
		views.get("bnewricompensa").vw.setLeft((int)(100d / 100 * width - (70d * scale)));
		views.get("bnewricompensa").vw.setWidth((int)(100d / 100 * width - ((100d / 100 * width - (70d * scale)))));
		views.get("bnewricompensa").vw.setTop((int)(0d * scale));
		views.get("bnewricompensa").vw.setHeight((int)(70d * scale - (0d * scale)));
		views.get("lblplutitle").vw.setLeft((int)(0d / 100 * width));
		views.get("lblplutitle").vw.setWidth((int)(100d / 100 * width - (0d / 100 * width)));
		views.get("lblplutitle").vw.setTop((int)(0d / 100 * height));
		views.get("lblplutitle").vw.setHeight((int)(70d * scale - (0d / 100 * height)));
		// pannulla and bchiudi are each a 70*scale square in the top-left corner, overlapping the
		// start of the full-width title labels.
		views.get("pannulla").vw.setLeft((int)(0d * scale));
		views.get("pannulla").vw.setWidth((int)(70d * scale - (0d * scale)));
		views.get("pannulla").vw.setTop((int)(0d * scale));
		views.get("pannulla").vw.setHeight((int)(70d * scale - (0d * scale)));
		// plista starts at 200*scale, directly under pmenu, which fills the band from 70*scale to
		// 200*scale (260 tall at scale 2).
		views.get("plista").vw.setLeft((int)(0d / 100 * width));
		views.get("plista").vw.setWidth((int)(100d / 100 * width - (0d / 100 * width)));
		views.get("plista").vw.setTop((int)(200d * scale));
		views.get("plista").vw.setHeight((int)(100d / 100 * height - (200d * scale)));
		views.get("pmenu").vw.setLeft((int)(0d / 100 * width));
		views.get("pmenu").vw.setWidth((int)(100d / 100 * width - (0d / 100 * width)));
		views.get("pmenu").vw.setTop((int)(70d * scale));
		views.get("pmenu").vw.setHeight((int)(200d * scale - (70d * scale)));
		// sricerca takes the left half and edt1 starts at 55%, so 5% of the width stays empty
		// between them. Both run from 30*scale to 100*scale.
		views.get("sricerca").vw.setLeft((int)(0d / 100 * width));
		views.get("sricerca").vw.setWidth((int)(50d / 100 * width - (0d / 100 * width)));
		views.get("sricerca").vw.setTop((int)(30d * scale));
		views.get("sricerca").vw.setHeight((int)(100d * scale - (30d * scale)));
		views.get("edt1").vw.setLeft((int)(55d / 100 * width));
		views.get("edt1").vw.setWidth((int)(100d / 100 * width - (55d / 100 * width)));
		views.get("edt1").vw.setTop((int)(30d * scale));
		views.get("edt1").vw.setHeight((int)(100d * scale - (30d * scale)));
		views.get("lblmaintitle").vw.setLeft((int)(0d / 100 * width));
		views.get("lblmaintitle").vw.setWidth((int)(100d / 100 * width - (0d / 100 * width)));
		views.get("lblmaintitle").vw.setTop((int)(0d / 100 * height));
		views.get("lblmaintitle").vw.setHeight((int)(70d * scale - (0d / 100 * height)));
		views.get("bchiudi").vw.setLeft((int)(0d * scale));
		views.get("bchiudi").vw.setWidth((int)(70d * scale - (0d * scale)));
		views.get("bchiudi").vw.setTop((int)(0d * scale));
		views.get("bchiudi").vw.setHeight((int)(70d * scale - (0d * scale)));
		// bnew, bmsgstampa and bmsgvisualizza fill three 70*scale slots counted from the right
		// edge. At width 1080 and scale 2, bmsgvisualizza gets left 1080 - 420 = 660 and width
		// 140.
		views.get("bnew").vw.setLeft((int)(100d / 100 * width - (70d * scale)));
		views.get("bnew").vw.setWidth((int)(100d / 100 * width - ((100d / 100 * width - (70d * scale)))));
		views.get("bnew").vw.setTop((int)(0d * scale));
		views.get("bnew").vw.setHeight((int)(70d * scale - (0d * scale)));
		views.get("bmsgstampa").vw.setLeft((int)(100d / 100 * width - (140d * scale)));
		views.get("bmsgstampa").vw.setWidth((int)(100d / 100 * width - (70d * scale) - ((100d / 100 * width - (140d * scale)))));
		views.get("bmsgstampa").vw.setTop((int)(0d * scale));
		views.get("bmsgstampa").vw.setHeight((int)(70d * scale - (0d * scale)));
		views.get("bmsgvisualizza").vw.setLeft((int)(100d / 100 * width - (210d * scale)));
		views.get("bmsgvisualizza").vw.setWidth((int)(100d / 100 * width - (140d * scale) - ((100d / 100 * width - (210d * scale)))));
		views.get("bmsgvisualizza").vw.setTop((int)(0d * scale));
		views.get("bmsgvisualizza").vw.setHeight((int)(70d * scale - (0d * scale)));
}
}

/*
 * Places the views of one screen, where a header panel of fixed 220*scale height holds rows of
 * buttons above a description row, and plista fills the rest of the height. pnlwv spans the whole
 * area, and two labels share the 70*scale title strip. When a view is positioned twice, the later
 * values are the ones it keeps. That is why btnok ends in the top-left corner. Each name read must
 * be a key in the map, or the null from get makes the vw access throw.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_ordini {
 public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
 LayoutBuilder.setScaleRate(0.3);
 // Unlike the fraction-based panels elsewhere, this header's height depends only on scale. With
 // height 1200 and scale 1.5, pplu is 330 tall, and plista starts at 330 with height 870.
 views.get("pplu").vw.setLeft((int) (0.0 * width));
 views.get("pplu").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("pplu").vw.setTop((int) (0.0 * height));
 views.get("pplu").vw.setHeight((int) (220.0 * scale - 0.0 * height));
 views.get("plista").vw.setLeft((int) (0.0 * width));
 views.get("plista").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("plista").vw.setTop((int) (220.0 * scale));
 views.get("plista").vw.setHeight((int) (1.0 * height - 220.0 * scale));
 // pnlwv covers the full width and height, so it overlaps every other view placed here.
 views.get("pnlwv").vw.setLeft((int) (0.0 * width));
 views.get("pnlwv").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("pnlwv").vw.setTop((int) (0.0 * height));
 views.get("pnlwv").vw.setHeight((int) (1.0 * height - 0.0 * height));
 // All four values for btnok are written again further down, so this right-hand rectangle is
 // replaced by the top-left 70*scale square.
 views.get("btnok").vw.setLeft((int) (0.84 * width));
 views.get("btnok").vw.setWidth((int) (1.0 * width - 0.84 * width));
 views.get("btnok").vw.setTop((int) (0.0 * height));
 views.get("btnok").vw.setHeight((int) (0.13 * height - 0.0 * height));
 // These four buttons share the band from 70*scale to 150*scale, each 16% of the width with 4%
 // gaps, ordered right to left. With width 1000, they span 640–800, 440–600, 240–400 and 40–200.
 views.get("mail").vw.setLeft((int) (0.64 * width));
 views.get("mail").vw.setWidth((int) (0.8 * width - 0.64 * width));
 views.get("mail").vw.setTop((int) (70.0 * scale));
 views.get("mail").vw.setHeight((int) (150.0 * scale - 70.0 * scale));
 views.get("mailtabacchi").vw.setLeft((int) (0.44 * width));
 views.get("mailtabacchi").vw.setWidth((int) (0.6 * width - 0.44 * width));
 views.get("mailtabacchi").vw.setTop((int) (70.0 * scale));
 views.get("mailtabacchi").vw.setHeight((int) (150.0 * scale - 70.0 * scale));
 views.get("copia").vw.setLeft((int) (0.24 * width));
 views.get("copia").vw.setWidth((int) (0.4 * width - 0.24 * width));
 views.get("copia").vw.setTop((int) (70.0 * scale));
 views.get("copia").vw.setHeight((int) (150.0 * scale - 70.0 * scale));
 views.get("copiatabacchi").vw.setLeft((int) (0.04 * width));
 views.get("copiatabacchi").vw.setWidth((int) (0.2 * width - 0.04 * width));
 views.get("copiatabacchi").vw.setTop((int) (70.0 * scale));
 views.get("copiatabacchi").vw.setHeight((int) (150.0 * scale - 70.0 * scale));
 // lcodice and pcodint use fractions of the full height rather than scale. With height 1000, they
 // run from 10 to 80, inside the span of the title strip and the first button band.
 views.get("lcodice").vw.setLeft((int) (0.01 * width));
 views.get("lcodice").vw.setWidth((int) (0.15 * width - 0.01 * width));
 views.get("lcodice").vw.setTop((int) (0.01 * height));
 views.get("lcodice").vw.setHeight((int) (0.08 * height - 0.01 * height));
 views.get("pcodint").vw.setLeft((int) (0.15 * width));
 views.get("pcodint").vw.setWidth((int) (0.25 * width - 0.15 * width));
 views.get("pcodint").vw.setTop((int) (0.01 * height));
 views.get("pcodint").vw.setHeight((int) (0.08 * height - 0.01 * height));
 // ldes and pdes form the last header row, from 170*scale to 220*scale, ending exactly where
 // plista begins. ldes takes up to 12% of the width, and pdes continues to 50%.
 views.get("ldes").vw.setLeft((int) (0.0 * width));
 views.get("ldes").vw.setWidth((int) (0.12 * width - 0.0 * width));
 views.get("ldes").vw.setTop((int) (170.0 * scale));
 views.get("ldes").vw.setHeight((int) (220.0 * scale - 170.0 * scale));
 views.get("pdes").vw.setLeft((int) (0.12 * width));
 views.get("pdes").vw.setWidth((int) (0.5 * width - 0.12 * width));
 views.get("pdes").vw.setTop((int) (170.0 * scale));
 views.get("pdes").vw.setHeight((int) (220.0 * scale - 170.0 * scale));
 // The second button row spans 75*scale to 165*scale, with six 16%-wide cells tiling from 0 to 96%
 // of the width. From left to right they are bdasottoscorta, bazzera, bcarica, bdavenduto,
 // briattiva and bnew. This band overlaps the mail row's vertically, and briattiva shares mail's
 // left edge of 64%.
 views.get("bnew").vw.setLeft((int) (0.8 * width));
 views.get("bnew").vw.setWidth((int) (0.96 * width - 0.8 * width));
 views.get("bnew").vw.setTop((int) (75.0 * scale));
 views.get("bnew").vw.setHeight((int) (165.0 * scale - 75.0 * scale));
 views.get("briattiva").vw.setLeft((int) (0.64 * width));
 views.get("briattiva").vw.setWidth((int) (0.8 * width - 0.64 * width));
 views.get("briattiva").vw.setTop((int) (75.0 * scale));
 views.get("briattiva").vw.setHeight((int) (165.0 * scale - 75.0 * scale));
 views.get("bdavenduto").vw.setLeft((int) (0.48 * width));
 views.get("bdavenduto").vw.setWidth((int) (0.64 * width - 0.48 * width));
 views.get("bdavenduto").vw.setTop((int) (75.0 * scale));
 views.get("bdavenduto").vw.setHeight((int) (165.0 * scale - 75.0 * scale));
 views.get("bazzera").vw.setLeft((int) (0.16 * width));
 views.get("bazzera").vw.setWidth((int) (0.32 * width - 0.16 * width));
 views.get("bazzera").vw.setTop((int) (75.0 * scale));
 views.get("bazzera").vw.setHeight((int) (165.0 * scale - 75.0 * scale));
 views.get("bdasottoscorta").vw.setLeft((int) (0.0 * width));
 views.get("bdasottoscorta").vw.setWidth((int) (0.16 * width - 0.0 * width));
 views.get("bdasottoscorta").vw.setTop((int) (75.0 * scale));
 views.get("bdasottoscorta").vw.setHeight((int) (165.0 * scale - 75.0 * scale));
 views.get("bcarica").vw.setLeft((int) (0.32 * width));
 views.get("bcarica").vw.setWidth((int) (0.48 * width - 0.32 * width));
 views.get("bcarica").vw.setTop((int) (75.0 * scale));
 views.get("bcarica").vw.setHeight((int) (165.0 * scale - 75.0 * scale));
 // button1 is a 70*scale square at the top-left, sized from scale alone.
 views.get("button1").vw.setLeft((int) (0.0 * scale));
 views.get("button1").vw.setWidth((int) (70.0 * scale - 0.0 * scale));
 views.get("button1").vw.setTop((int) (0.0 * scale));
 views.get("button1").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 // bstampa and bseleziona take the last two 70*scale slots from the right edge. With width 800 and
 // scale 1.5, they start at 590 and 695.
 views.get("bstampa").vw.setLeft((int) (1.0 * width - 140.0 * scale));
 views.get("bstampa").vw.setWidth((int) (1.0 * width - 70.0 * scale - (1.0 * width - 140.0 * scale)));
 views.get("bstampa").vw.setTop((int) (0.0 * scale));
 views.get("bstampa").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 views.get("bseleziona").vw.setLeft((int) (1.0 * width - 70.0 * scale));
 views.get("bseleziona").vw.setWidth((int) (1.0 * width - (1.0 * width - 70.0 * scale)));
 views.get("bseleziona").vw.setTop((int) (0.0 * scale));
 views.get("bseleziona").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 // lblrieptitolo and lbltitolo get identical full-width rectangles 70*scale tall.
 views.get("lblrieptitolo").vw.setLeft((int) (0.0 * width));
 views.get("lblrieptitolo").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("lblrieptitolo").vw.setTop((int) (0.0 * height));
 views.get("lblrieptitolo").vw.setHeight((int) (70.0 * scale - 0.0 * height));
 // This second placement is the one btnok keeps: a 70*scale square at the top-left, over button1's
 // rectangle.
 views.get("btnok").vw.setLeft((int) (0.0 * scale));
 views.get("btnok").vw.setWidth((int) (70.0 * scale - 0.0 * scale));
 views.get("btnok").vw.setTop((int) (0.0 * scale));
 views.get("btnok").vw.setHeight((int) (70.0 * scale - 0.0 * scale));
 views.get("lbltitolo").vw.setLeft((int) (0.0 * width));
 views.get("lbltitolo").vw.setWidth((int) (1.0 * width - 0.0 * width));
 views.get("lbltitolo").vw.setTop((int) (0.0 * height));
 views.get("lbltitolo").vw.setHeight((int) (70.0 * scale - 0.0 * height));
 }
}

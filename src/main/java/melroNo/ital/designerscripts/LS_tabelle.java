/*
 * Lays out one screen's named views by computing each view's left, top, width and height from the
 * parent's pixel width and height and the dip scale, then writing them onto the wrapped view. Each
 * size is a right or bottom edge minus the left or top edge, computed in doubles and truncated
 * toward zero by the int cast. No value is read back from any view, so the placements are
 * independent of each other and their order only matters on failure. Every listed name must be in
 * the map: a missing key gives null from get, and reading vw then throws NullPointerException,
 * leaving earlier views already moved.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

// Positions each view by screen fractions (width/height) or dip values multiplied by scale.
public class LS_tabelle{
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) { 
// Called once per layout pass, before any view is placed, with the same fixed rate every time.
LayoutBuilder.setScaleRate(0.3d);
// pbuttonsplu takes a 70-dip strip at the top and pplu fills everything below it; with height 1920
// and scale 2, pplu gets top 140 and height 1920-140 = 1780.
views.get("pplu").vw.setLeft((int)((0d)*width));
views.get("pplu").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("pplu").vw.setTop((int)((70d)*scale));
views.get("pplu").vw.setHeight((int)((1d*height) - ((70d)*scale)));
views.get("pbuttonsplu").vw.setLeft((int)((0d)*width));
views.get("pbuttonsplu").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("pbuttonsplu").vw.setTop((int)((0d)*scale));
views.get("pbuttonsplu").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
// pnlrep covers the whole parent, and lbltitle is a full-width header 70 dip tall; the 0*height
// terms contribute nothing, so the height is 70*scale alone.
views.get("pnlrep").vw.setLeft((int)((0d)*width));
views.get("pnlrep").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("pnlrep").vw.setTop((int)((0d)*height));
views.get("pnlrep").vw.setHeight((int)((1d*height) - ((0d)*height)));
views.get("lbltitle").vw.setLeft((int)((0d)*width));
views.get("lbltitle").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("lbltitle").vw.setTop((int)((0d)*height));
views.get("lbltitle").vw.setHeight((int)((70d)*scale - ((0d)*height)));
// bchiudirep is a 70-dip square at the top left and lblelencotitle starts at its right edge and
// runs to the parent's right edge; with width 1080 and scale 2 the label gets left 140 and width
// 940.
views.get("bchiudirep").vw.setLeft((int)((0d)*scale));
views.get("bchiudirep").vw.setWidth((int)((70d)*scale - ((0d)*scale)));
views.get("bchiudirep").vw.setTop((int)((0d)*scale));
views.get("bchiudirep").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
views.get("lblelencotitle").vw.setLeft((int)((70d)*scale));
views.get("lblelencotitle").vw.setWidth((int)((1d*width) - ((70d)*scale)));
views.get("lblelencotitle").vw.setTop((int)((0d)*height));
views.get("lblelencotitle").vw.setHeight((int)((70d)*scale - ((0d)*height)));
// btnok sits at the top left while mail is a 70-dip square pinned to the right edge; with width
// 1080 and scale 2, mail's left is 1080-140 = 940 and its width is 1080-940 = 140.
views.get("btnok").vw.setLeft((int)((0d)*scale));
views.get("btnok").vw.setWidth((int)((70d)*scale - ((0d)*scale)));
views.get("btnok").vw.setTop((int)((0d)*scale));
views.get("btnok").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
views.get("mail").vw.setLeft((int)((1d*width) - ((70d)*scale)));
views.get("mail").vw.setWidth((int)((1d*width) - ((1d*width) - ((70d)*scale))));
views.get("mail").vw.setTop((int)((0d)*scale));
views.get("mail").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
// pnlwv takes the same rectangle as pplu, from 70 dip down to the bottom across the full width.
views.get("pnlwv").vw.setLeft((int)((0d)*width));
views.get("pnlwv").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("pnlwv").vw.setTop((int)((70d)*scale));
views.get("pnlwv").vw.setHeight((int)((1d*height) - ((70d)*scale)));
views.get("lblplutitle").vw.setLeft((int)((0d)*width));
views.get("lblplutitle").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("lblplutitle").vw.setTop((int)((0d)*height));
views.get("lblplutitle").vw.setHeight((int)((70d)*scale - ((0d)*height)));
// pannulla and pconferma repeat the header pattern: a 70-dip square at the left and another flush
// against the right edge.
views.get("pannulla").vw.setLeft((int)((0d)*scale));
views.get("pannulla").vw.setWidth((int)((70d)*scale - ((0d)*scale)));
views.get("pannulla").vw.setTop((int)((0d)*scale));
views.get("pannulla").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
views.get("pconferma").vw.setLeft((int)((1d*width) - ((70d)*scale)));
views.get("pconferma").vw.setWidth((int)((1d*width) - ((1d*width) - ((70d)*scale))));
views.get("pconferma").vw.setTop((int)((0d)*scale));
views.get("pconferma").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
// lblmaintitle spans the full width at header height, with bchiudi placed over its left 70-dip
// square.
views.get("lblmaintitle").vw.setLeft((int)((0d)*width));
views.get("lblmaintitle").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("lblmaintitle").vw.setTop((int)((0d)*height));
views.get("lblmaintitle").vw.setHeight((int)((70d)*scale - ((0d)*height)));
views.get("bchiudi").vw.setLeft((int)((0d)*scale));
views.get("bchiudi").vw.setWidth((int)((70d)*scale - ((0d)*scale)));
views.get("bchiudi").vw.setTop((int)((0d)*scale));
views.get("bchiudi").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
// bnew, bnew2 and bstampa form a right-aligned row of three 70-dip squares, each one's right edge
// being the next one's left. With width 1080 and scale 2: bnew left 940, bnew2 left 1080-280 = 800
// and width 940-800 = 140, bstampa left 660 and width 140.
views.get("bnew").vw.setLeft((int)((1d*width) - ((70d)*scale)));
views.get("bnew").vw.setWidth((int)((1d*width) - ((1d*width) - ((70d)*scale))));
views.get("bnew").vw.setTop((int)((0d)*scale));
views.get("bnew").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
views.get("bnew2").vw.setLeft((int)((1d*width) - ((140d)*scale)));
views.get("bnew2").vw.setWidth((int)((1d*width) - ((70d)*scale) - ((1d*width) - ((140d)*scale))));
views.get("bnew2").vw.setTop((int)((0d)*scale));
views.get("bnew2").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
views.get("bstampa").vw.setLeft((int)((1d*width) - ((210d)*scale)));
views.get("bstampa").vw.setWidth((int)((1d*width) - ((140d)*scale) - ((1d*width) - ((210d)*scale))));
views.get("bstampa").vw.setTop((int)((0d)*scale));
views.get("bstampa").vw.setHeight((int)((70d)*scale - ((0d)*scale)));
// plista begins 200 dip from the top and fills the rest, while pmenu takes the band between 70 and
// 200 dip, so the two stack without overlap; with scale 2, pmenu gets top 140 and height 260, and
// plista gets top 400.
views.get("plista").vw.setLeft((int)((0d)*width));
views.get("plista").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("plista").vw.setTop((int)((200d)*scale));
views.get("plista").vw.setHeight((int)((1d*height) - ((200d)*scale)));
views.get("pmenu").vw.setLeft((int)((0d)*width));
views.get("pmenu").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("pmenu").vw.setTop((int)((70d)*scale));
views.get("pmenu").vw.setHeight((int)((200d)*scale - ((70d)*scale)));
// sricerca takes the left half and edt1 starts at 55% of the width, leaving a gap of 5% between
// them; both sit between 30 and 100 dip vertically, giving a height of 70 dip.
views.get("sricerca").vw.setLeft((int)((0d)*width));
views.get("sricerca").vw.setWidth((int)((0.5d*width) - ((0d)*width)));
views.get("sricerca").vw.setTop((int)((30d)*scale));
views.get("sricerca").vw.setHeight((int)((100d)*scale - ((30d)*scale)));
views.get("edt1").vw.setLeft((int)((0.55d)*width));
views.get("edt1").vw.setWidth((int)((1d*width) - ((0.55d)*width)));
views.get("edt1").vw.setTop((int)((30d)*scale));
views.get("edt1").vw.setHeight((int)((100d)*scale - ((30d)*scale)));
// lblinforep receives exactly the same rectangle as edt1, so the two occupy the same area.
views.get("lblinforep").vw.setLeft((int)((0.55d)*width));
views.get("lblinforep").vw.setWidth((int)((1d*width) - ((0.55d)*width)));
views.get("lblinforep").vw.setTop((int)((30d)*scale));
views.get("lblinforep").vw.setHeight((int)((100d)*scale - ((30d)*scale)));
// The form fields below are positioned only in the left 49% of the width, starting 1% in from the
// left edge; lcodice and pcodint share the top band from 1% to 6% of the height, with pcodint
// running from 35% to 49% of the width.
views.get("lcodice").vw.setLeft((int)((0.01d)*width));
views.get("lcodice").vw.setWidth((int)((0.35d*width) - ((0.01d)*width)));
views.get("lcodice").vw.setTop((int)((0.01d)*height));
views.get("lcodice").vw.setHeight((int)((0.06d*height) - ((0.01d)*height)));
views.get("pcodint").vw.setLeft((int)((0.35d)*width));
views.get("pcodint").vw.setWidth((int)((0.49d*width) - ((0.35d)*width)));
views.get("pcodint").vw.setTop((int)((0.01d)*height));
views.get("pcodint").vw.setHeight((int)((0.06d*height) - ((0.01d)*height)));
// pdes spans from 1% to 49% of the width over the band from 1% to 5.5% of the height, so it covers
// the same vertical area as lcodice and pcodint.
views.get("pdes").vw.setLeft((int)((0.01d)*width));
views.get("pdes").vw.setWidth((int)((0.49d*width) - ((0.01d)*width)));
views.get("pdes").vw.setTop((int)((0.01d)*height));
views.get("pdes").vw.setHeight((int)((0.055d*height) - ((0.01d)*height)));
// From here the rows are 4.5% of the height tall, each starting where the previous one ends.
// Four-column rows split the left half at 15%, 24.4/24.5% and 37.5%. With height 1920, lprz gets
// top (int)105.6 = 105 and height (int)(192-105.6) = 86.
views.get("lprz").vw.setLeft((int)((0.01d)*width));
views.get("lprz").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lprz").vw.setTop((int)((0.055d)*height));
views.get("lprz").vw.setHeight((int)((0.1d*height) - ((0.055d)*height)));
// pprezzo's right edge is 24.4% while the next label starts at 24.5%, leaving a gap of 0.1% of the
// width, about one pixel at width 1000. Truncation can widen it: at width 1001 pprezzo ends at
// 150+94 = 244 and lprz2 starts at 245.
views.get("pprezzo").vw.setLeft((int)((0.15d)*width));
views.get("pprezzo").vw.setWidth((int)((0.244d*width) - ((0.15d)*width)));
views.get("pprezzo").vw.setTop((int)((0.055d)*height));
views.get("pprezzo").vw.setHeight((int)((0.1d*height) - ((0.055d)*height)));
views.get("lprz2").vw.setLeft((int)((0.245d)*width));
views.get("lprz2").vw.setWidth((int)((0.375d*width) - ((0.245d)*width)));
views.get("lprz2").vw.setTop((int)((0.055d)*height));
views.get("lprz2").vw.setHeight((int)((0.1d*height) - ((0.055d)*height)));
views.get("pprezzo2").vw.setLeft((int)((0.375d)*width));
views.get("pprezzo2").vw.setWidth((int)((0.49d*width) - ((0.375d)*width)));
views.get("pprezzo2").vw.setTop((int)((0.055d)*height));
views.get("pprezzo2").vw.setHeight((int)((0.1d*height) - ((0.055d)*height)));
// The next rows (prices 3 and 4, then the quantity/weight, discount and price/stock rows) repeat
// the same four-column pattern, each shifted down by 4.5% of the height.
views.get("lprz3").vw.setLeft((int)((0.01d)*width));
views.get("lprz3").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lprz3").vw.setTop((int)((0.1d)*height));
views.get("lprz3").vw.setHeight((int)((0.145d*height) - ((0.1d)*height)));
views.get("pprezzo3").vw.setLeft((int)((0.15d)*width));
views.get("pprezzo3").vw.setWidth((int)((0.244d*width) - ((0.15d)*width)));
views.get("pprezzo3").vw.setTop((int)((0.1d)*height));
views.get("pprezzo3").vw.setHeight((int)((0.145d*height) - ((0.1d)*height)));
views.get("lprz4").vw.setLeft((int)((0.245d)*width));
views.get("lprz4").vw.setWidth((int)((0.375d*width) - ((0.245d)*width)));
views.get("lprz4").vw.setTop((int)((0.1d)*height));
views.get("lprz4").vw.setHeight((int)((0.145d*height) - ((0.1d)*height)));
views.get("pprezzo4").vw.setLeft((int)((0.375d)*width));
views.get("pprezzo4").vw.setWidth((int)((0.49d*width) - ((0.375d)*width)));
views.get("pprezzo4").vw.setTop((int)((0.1d)*height));
views.get("pprezzo4").vw.setHeight((int)((0.145d*height) - ((0.1d)*height)));
views.get("lqtaottimale").vw.setLeft((int)((0.01d)*width));
views.get("lqtaottimale").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lqtaottimale").vw.setTop((int)((0.145d)*height));
views.get("lqtaottimale").vw.setHeight((int)((0.19d*height) - ((0.145d)*height)));
views.get("pqtaottimale").vw.setLeft((int)((0.15d)*width));
views.get("pqtaottimale").vw.setWidth((int)((0.244d*width) - ((0.15d)*width)));
views.get("pqtaottimale").vw.setTop((int)((0.145d)*height));
views.get("pqtaottimale").vw.setHeight((int)((0.19d*height) - ((0.145d)*height)));
views.get("lpeso").vw.setLeft((int)((0.245d)*width));
views.get("lpeso").vw.setWidth((int)((0.375d*width) - ((0.245d)*width)));
views.get("lpeso").vw.setTop((int)((0.145d)*height));
views.get("lpeso").vw.setHeight((int)((0.19d*height) - ((0.145d)*height)));
views.get("ppeso").vw.setLeft((int)((0.375d)*width));
views.get("ppeso").vw.setWidth((int)((0.49d*width) - ((0.375d)*width)));
views.get("ppeso").vw.setTop((int)((0.145d)*height));
views.get("ppeso").vw.setHeight((int)((0.19d*height) - ((0.145d)*height)));
views.get("lsco").vw.setLeft((int)((0.01d)*width));
views.get("lsco").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lsco").vw.setTop((int)((0.19d)*height));
views.get("lsco").vw.setHeight((int)((0.235d*height) - ((0.19d)*height)));
views.get("psco").vw.setLeft((int)((0.15d)*width));
views.get("psco").vw.setWidth((int)((0.244d*width) - ((0.15d)*width)));
views.get("psco").vw.setTop((int)((0.19d)*height));
views.get("psco").vw.setHeight((int)((0.235d*height) - ((0.19d)*height)));
views.get("lscov").vw.setLeft((int)((0.245d)*width));
views.get("lscov").vw.setWidth((int)((0.375d*width) - ((0.245d)*width)));
views.get("lscov").vw.setTop((int)((0.19d)*height));
views.get("lscov").vw.setHeight((int)((0.235d*height) - ((0.19d)*height)));
views.get("pscov").vw.setLeft((int)((0.375d)*width));
views.get("pscov").vw.setWidth((int)((0.49d*width) - ((0.375d)*width)));
views.get("pscov").vw.setTop((int)((0.19d)*height));
views.get("pscov").vw.setHeight((int)((0.235d*height) - ((0.19d)*height)));
views.get("lprza").vw.setLeft((int)((0.01d)*width));
views.get("lprza").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lprza").vw.setTop((int)((0.235d)*height));
views.get("lprza").vw.setHeight((int)((0.28d*height) - ((0.235d)*height)));
views.get("prezzo5").vw.setLeft((int)((0.15d)*width));
views.get("prezzo5").vw.setWidth((int)((0.244d*width) - ((0.15d)*width)));
views.get("prezzo5").vw.setTop((int)((0.235d)*height));
views.get("prezzo5").vw.setHeight((int)((0.28d*height) - ((0.235d)*height)));
views.get("lsottos").vw.setLeft((int)((0.245d)*width));
views.get("lsottos").vw.setWidth((int)((0.375d*width) - ((0.245d)*width)));
views.get("lsottos").vw.setTop((int)((0.235d)*height));
views.get("lsottos").vw.setHeight((int)((0.28d*height) - ((0.235d)*height)));
views.get("sottoscorta").vw.setLeft((int)((0.375d)*width));
views.get("sottoscorta").vw.setWidth((int)((0.49d*width) - ((0.375d)*width)));
views.get("sottoscorta").vw.setTop((int)((0.235d)*height));
views.get("sottoscorta").vw.setHeight((int)((0.28d*height) - ((0.235d)*height)));
// From this row on, each row has two columns: a label from 1% to 15% of the width and a field from
// 15% to 49%.
views.get("lrep").vw.setLeft((int)((0.01d)*width));
views.get("lrep").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lrep").vw.setTop((int)((0.28d)*height));
views.get("lrep").vw.setHeight((int)((0.325d*height) - ((0.28d)*height)));
views.get("prep").vw.setLeft((int)((0.15d)*width));
views.get("prep").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("prep").vw.setTop((int)((0.28d)*height));
views.get("prep").vw.setHeight((int)((0.325d*height) - ((0.28d)*height)));
views.get("liva").vw.setLeft((int)((0.01d)*width));
views.get("liva").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("liva").vw.setTop((int)((0.325d)*height));
views.get("liva").vw.setHeight((int)((0.37d*height) - ((0.325d)*height)));
views.get("piva").vw.setLeft((int)((0.15d)*width));
views.get("piva").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("piva").vw.setTop((int)((0.325d)*height));
views.get("piva").vw.setHeight((int)((0.37d*height) - ((0.325d)*height)));
views.get("lbil").vw.setLeft((int)((0.01d)*width));
views.get("lbil").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lbil").vw.setTop((int)((0.37d)*height));
views.get("lbil").vw.setHeight((int)((0.415d*height) - ((0.37d)*height)));
views.get("pbil").vw.setLeft((int)((0.15d)*width));
views.get("pbil").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("pbil").vw.setTop((int)((0.37d)*height));
views.get("pbil").vw.setHeight((int)((0.415d*height) - ((0.37d)*height)));
views.get("lgrp").vw.setLeft((int)((0.01d)*width));
views.get("lgrp").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lgrp").vw.setTop((int)((0.415d)*height));
views.get("lgrp").vw.setHeight((int)((0.46d*height) - ((0.415d)*height)));
views.get("pgrp").vw.setLeft((int)((0.15d)*width));
views.get("pgrp").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("pgrp").vw.setTop((int)((0.415d)*height));
views.get("pgrp").vw.setHeight((int)((0.46d*height) - ((0.415d)*height)));
views.get("lcod").vw.setLeft((int)((0.01d)*width));
views.get("lcod").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lcod").vw.setTop((int)((0.46d)*height));
views.get("lcod").vw.setHeight((int)((0.505d*height) - ((0.46d)*height)));
views.get("paddc").vw.setLeft((int)((0.15d)*width));
views.get("paddc").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("paddc").vw.setTop((int)((0.46d)*height));
views.get("paddc").vw.setHeight((int)((0.505d*height) - ((0.46d)*height)));
views.get("lelencocod").vw.setLeft((int)((0.01d)*width));
views.get("lelencocod").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lelencocod").vw.setTop((int)((0.505d)*height));
views.get("lelencocod").vw.setHeight((int)((0.55d*height) - ((0.505d)*height)));
views.get("pelencocod").vw.setLeft((int)((0.15d)*width));
views.get("pelencocod").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("pelencocod").vw.setTop((int)((0.505d)*height));
views.get("pelencocod").vw.setHeight((int)((0.55d*height) - ((0.505d)*height)));
views.get("lingredienti").vw.setLeft((int)((0.01d)*width));
views.get("lingredienti").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lingredienti").vw.setTop((int)((0.55d)*height));
views.get("lingredienti").vw.setHeight((int)((0.595d*height) - ((0.55d)*height)));
// pingredienti stops at 39% of the width so that lingredienti2 fills the remaining 39% to 49% of
// the same row. Both end at 59.6% of the height instead of the 59.5% used as the next row's top.
views.get("pingredienti").vw.setLeft((int)((0.15d)*width));
views.get("pingredienti").vw.setWidth((int)((0.39d*width) - ((0.15d)*width)));
views.get("pingredienti").vw.setTop((int)((0.55d)*height));
views.get("pingredienti").vw.setHeight((int)((0.596d*height) - ((0.55d)*height)));
views.get("lingredienti2").vw.setLeft((int)((0.39d)*width));
views.get("lingredienti2").vw.setWidth((int)((0.49d*width) - ((0.39d)*width)));
views.get("lingredienti2").vw.setTop((int)((0.55d)*height));
views.get("lingredienti2").vw.setHeight((int)((0.596d*height) - ((0.55d)*height)));
views.get("lallergeni").vw.setLeft((int)((0.01d)*width));
views.get("lallergeni").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("lallergeni").vw.setTop((int)((0.595d)*height));
views.get("lallergeni").vw.setHeight((int)((0.64d*height) - ((0.595d)*height)));
views.get("pallergeni").vw.setLeft((int)((0.15d)*width));
views.get("pallergeni").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("pallergeni").vw.setTop((int)((0.595d)*height));
views.get("pallergeni").vw.setHeight((int)((0.64d*height) - ((0.595d)*height)));
views.get("pdistinta").vw.setLeft((int)((0.01d)*width));
views.get("pdistinta").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("pdistinta").vw.setTop((int)((0.64d)*height));
views.get("pdistinta").vw.setHeight((int)((0.685d*height) - ((0.64d)*height)));
views.get("pelencodistinta").vw.setLeft((int)((0.15d)*width));
views.get("pelencodistinta").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("pelencodistinta").vw.setTop((int)((0.64d)*height));
views.get("pelencodistinta").vw.setHeight((int)((0.685d*height) - ((0.64d)*height)));
// pvarauto and svarauto form the last two-column row, running from 68.5% to 73% of the height.
views.get("pvarauto").vw.setLeft((int)((0.01d)*width));
views.get("pvarauto").vw.setWidth((int)((0.15d*width) - ((0.01d)*width)));
views.get("pvarauto").vw.setTop((int)((0.685d)*height));
views.get("pvarauto").vw.setHeight((int)((0.73d*height) - ((0.685d)*height)));
views.get("svarauto").vw.setLeft((int)((0.15d)*width));
views.get("svarauto").vw.setWidth((int)((0.49d*width) - ((0.15d)*width)));
views.get("svarauto").vw.setTop((int)((0.685d)*height));
views.get("svarauto").vw.setHeight((int)((0.73d*height) - ((0.685d)*height)));
// bgestbila takes a single full row spanning both columns, from 1% to 49% of the width.
views.get("bgestbila").vw.setLeft((int)((0.01d)*width));
views.get("bgestbila").vw.setWidth((int)((0.49d*width) - ((0.01d)*width)));
views.get("bgestbila").vw.setTop((int)((0.73d)*height));
views.get("bgestbila").vw.setHeight((int)((0.775d*height) - ((0.73d)*height)));
// scrollview1 covers the whole parent area.
views.get("scrollview1").vw.setLeft((int)((0d)*width));
views.get("scrollview1").vw.setWidth((int)((1d*width) - ((0d)*width)));
views.get("scrollview1").vw.setTop((int)((0d)*height));
views.get("scrollview1").vw.setHeight((int)((1d*height) - ((0d)*height)));
// btnshowimage spans the left 30% of the width, from 78% of the height down to 70 dip above the
// bottom. With height 1920 and scale 2: top (int)1497.6 = 1497, height (int)(1920-140-1497.6) =
// 282. The height goes negative whenever 70*scale exceeds 22% of the height, for example height
// 500 and scale 2 gives (int)(110-140) = -30.
views.get("btnshowimage").vw.setLeft((int)((0d)*width));
views.get("btnshowimage").vw.setWidth((int)((0.3d*width) - ((0d)*width)));
views.get("btnshowimage").vw.setTop((int)((0.78d)*height));
views.get("btnshowimage").vw.setHeight((int)((1d*height) - ((70d)*scale) - ((0.78d)*height)));
// imageview1 is centered, with a 20% margin on every side, giving it 60% of both the width and the
// height; with width 1080 it gets left 216 and width 648.
views.get("imageview1").vw.setLeft((int)((0.2d)*width));
views.get("imageview1").vw.setWidth((int)((0.8d*width) - ((0.2d)*width)));
views.get("imageview1").vw.setTop((int)((0.2d)*height));
views.get("imageview1").vw.setHeight((int)((0.8d*height) - ((0.2d)*height)));
}
}

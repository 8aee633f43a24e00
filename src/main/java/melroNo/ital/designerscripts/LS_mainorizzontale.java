/*
 * Positions and sizes a fixed set of named views in one static pass, from the available width and
 * height and a scale factor for fixed-size elements. LS_general first sets a scale rate on
 * LayoutBuilder, then, for each view in turn, looks it up by key and sets its left, width, top and
 * height. Each width or height is the far edge minus the near edge, computed in double and
 * truncated to int. Any key absent from the map makes get return null, so the field access throws
 * NullPointerException and the views after it are left unset.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Has no fields; the only member is the static layout method, so calls share nothing but the map
 * they are given and the LayoutBuilder scale rate.
 */
public class LS_mainorizzontale {
/**
 * Fractions of width and height make proportional edges, and multiples of scale make fixed sizes,
 * so 70*scale at scale 1.5 is 105 pixels. Near and far edges are truncated separately, so
 * neighbours can leave a one-pixel gap: at width 999, lbldisplay gets left 99 and width
 * (int)(324.675-99.9)=224, ending at 323, while lbloperatore starts at (int)324.675=324.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// The rate is the constant 0.3, set before any view is touched, and does not depend on width,
// height or scale.
LayoutBuilder.setScaleRate(0.3);
// The top band is 9% of the height, so at height 720 it is (int)64.8=64 pixels; the header labels
// below share this band.
views.get("panel2").vw.setLeft((int)((0*width)));
views.get("panel2").vw.setWidth((int)((1*width) - ((0*width))));
views.get("panel2").vw.setTop((int)((0*height)));
views.get("panel2").vw.setHeight((int)((0.09*height) - ((0*height))));
// Across the header, imgconf, lbldisplay, lbloperatore, lblstato and lbltotale divide the width at
// 0.1, 0.325, 0.55 and 0.775.
views.get("imgconf").vw.setLeft((int)((0*width)));
views.get("imgconf").vw.setWidth((int)((0.1*width) - ((0*width))));
views.get("imgconf").vw.setTop((int)((0*height)));
views.get("imgconf").vw.setHeight((int)((0.09*height) - ((0*height))));
views.get("lbldisplay").vw.setLeft((int)((0.1*width)));
views.get("lbldisplay").vw.setWidth((int)((0.325*width) - ((0.1*width))));
views.get("lbldisplay").vw.setTop((int)((0*height)));
views.get("lbldisplay").vw.setHeight((int)((0.09*height) - ((0*height))));
// lblinfopicfcl gets exactly the same bounds as lbldisplay, so the two overlap completely.
views.get("lblinfopicfcl").vw.setLeft((int)((0.1*width)));
views.get("lblinfopicfcl").vw.setWidth((int)((0.325*width) - ((0.1*width))));
views.get("lblinfopicfcl").vw.setTop((int)((0*height)));
views.get("lblinfopicfcl").vw.setHeight((int)((0.09*height) - ((0*height))));
// ptoolbar and ptoolbar2 take the same full-width band as panel2.
views.get("ptoolbar").vw.setLeft((int)((0*width)));
views.get("ptoolbar").vw.setWidth((int)((1*width) - ((0*width))));
views.get("ptoolbar").vw.setTop((int)((0*height)));
views.get("ptoolbar").vw.setHeight((int)((0.09*height) - ((0*height))));
// pservicebox and wvsb each cover the whole width and height.
views.get("pservicebox").vw.setLeft((int)((0*width)));
views.get("pservicebox").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pservicebox").vw.setTop((int)((0*height)));
views.get("pservicebox").vw.setHeight((int)((1*height) - ((0*height))));
views.get("wvsb").vw.setLeft((int)((0*width)));
views.get("wvsb").vw.setWidth((int)((1*width) - ((0*width))));
views.get("wvsb").vw.setTop((int)((0*height)));
views.get("wvsb").vw.setHeight((int)((1*height) - ((0*height))));
// bmenu is a square of 70*scale at the origin; it does not depend on width or height.
views.get("bmenu").vw.setLeft((int)((0.0*scale)));
views.get("bmenu").vw.setWidth((int)((70.0*scale) - ((0.0*scale))));
views.get("bmenu").vw.setTop((int)((0.0*scale)));
views.get("bmenu").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
views.get("ptoolbar2").vw.setLeft((int)((0*width)));
views.get("ptoolbar2").vw.setWidth((int)((1*width) - ((0*width))));
views.get("ptoolbar2").vw.setTop((int)((0*height)));
views.get("ptoolbar2").vw.setHeight((int)((0.09*height) - ((0*height))));
views.get("btoolback").vw.setLeft((int)((0.0*scale)));
views.get("btoolback").vw.setWidth((int)((70.0*scale) - ((0.0*scale))));
views.get("btoolback").vw.setTop((int)((0.0*scale)));
views.get("btoolback").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
// The right edge is 0.55*width plus one scale unit, so this label runs past the start of lblstato:
// at width 1000 and scale 2, left is 325 and width is (int)(552-325)=227, ending at 552.
views.get("lbloperatore").vw.setLeft((int)((0.325*width)));
views.get("lbloperatore").vw.setWidth((int)((0.55*width+1.0*scale) - ((0.325*width))));
views.get("lbloperatore").vw.setTop((int)((0*height)));
views.get("lbloperatore").vw.setHeight((int)((0.09*height) - ((0*height))));
// readout starts at 1.4 times the width and is 0.4*width wide, so its whole span lies beyond the
// right edge of the given width.
views.get("readout").vw.setLeft((int)((1.4*width)));
views.get("readout").vw.setWidth((int)((1.8*width) - ((1.4*width))));
views.get("readout").vw.setTop((int)((0*height)));
views.get("readout").vw.setHeight((int)((0.1*height) - ((0*height))));
views.get("lblstato").vw.setLeft((int)((0.55*width)));
views.get("lblstato").vw.setWidth((int)((0.775*width) - ((0.55*width))));
views.get("lblstato").vw.setTop((int)((0*height)));
views.get("lblstato").vw.setHeight((int)((0.09*height) - ((0*height))));
views.get("lbltotale").vw.setLeft((int)((0.775*width)));
views.get("lbltotale").vw.setWidth((int)((1*width) - ((0.775*width))));
views.get("lbltotale").vw.setTop((int)((0*height)));
views.get("lbltotale").vw.setHeight((int)((0.09*height) - ((0*height))));
// panel1 starts just below the header band and is inset 7*scale from the left; its width is the
// full width minus that inset.
views.get("panel1").vw.setLeft((int)((7.0*scale)));
views.get("panel1").vw.setWidth((int)((1*width) - ((7.0*scale))));
views.get("panel1").vw.setTop((int)((0.09*height)));
views.get("panel1").vw.setHeight((int)((1*height) - ((0.09*height))));
// The eula group fills the area, with eulawv in the top 80% and the two buttons sharing the bottom
// 20%.
views.get("eula").vw.setLeft((int)((0*width)));
views.get("eula").vw.setWidth((int)((1*width) - ((0*width))));
views.get("eula").vw.setTop((int)((0*height)));
views.get("eula").vw.setHeight((int)((1*height) - ((0*height))));
views.get("eulawv").vw.setLeft((int)((0*width)));
views.get("eulawv").vw.setWidth((int)((1*width) - ((0*width))));
views.get("eulawv").vw.setTop((int)((0*height)));
views.get("eulawv").vw.setHeight((int)((0.8*height) - ((0*height))));
// eulaannulla spans 0.2 to 0.4 of the width and eulaaccetto 0.6 to 0.8, leaving equal fifths empty
// at both sides and between them.
views.get("eulaannulla").vw.setLeft((int)((0.2*width)));
views.get("eulaannulla").vw.setWidth((int)((0.4*width) - ((0.2*width))));
views.get("eulaannulla").vw.setTop((int)((0.8*height)));
views.get("eulaannulla").vw.setHeight((int)((1*height) - ((0.8*height))));
views.get("eulaaccetto").vw.setLeft((int)((0.6*width)));
views.get("eulaaccetto").vw.setWidth((int)((0.8*width) - ((0.6*width))));
views.get("eulaaccetto").vw.setTop((int)((0.8*height)));
views.get("eulaaccetto").vw.setHeight((int)((1*height) - ((0.8*height))));
// pnlw and pnlscreensaver each cover the whole area.
views.get("pnlw").vw.setLeft((int)((0*width)));
views.get("pnlw").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pnlw").vw.setTop((int)((0*height)));
views.get("pnlw").vw.setHeight((int)((1*height) - ((0*height))));
views.get("pnlscreensaver").vw.setLeft((int)((0*width)));
views.get("pnlscreensaver").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pnlscreensaver").vw.setTop((int)((0*height)));
views.get("pnlscreensaver").vw.setHeight((int)((1*height) - ((0*height))));
// iw takes the top 70%; lw sits below it up to 85% and is inset by a tenth of the width on each
// side.
views.get("iw").vw.setLeft((int)((0*width)));
views.get("iw").vw.setWidth((int)((1*width) - ((0*width))));
views.get("iw").vw.setTop((int)((0*height)));
views.get("iw").vw.setHeight((int)((0.7*height) - ((0*height))));
views.get("lw").vw.setLeft((int)((0.1*width)));
views.get("lw").vw.setWidth((int)((0.9*width) - ((0.1*width))));
views.get("lw").vw.setTop((int)((0.7*height)));
views.get("lw").vw.setHeight((int)((0.85*height) - ((0.7*height))));
// pglory and gloryannulla share the bottom 15% strip from 0.1 to 0.9 of the width, overlapping
// exactly.
views.get("pglory").vw.setLeft((int)((0.1*width)));
views.get("pglory").vw.setWidth((int)((0.9*width) - ((0.1*width))));
views.get("pglory").vw.setTop((int)((0.85*height)));
views.get("pglory").vw.setHeight((int)((1*height) - ((0.85*height))));
views.get("gloryannulla").vw.setLeft((int)((0.1*width)));
views.get("gloryannulla").vw.setWidth((int)((0.9*width) - ((0.1*width))));
views.get("gloryannulla").vw.setTop((int)((0.85*height)));
views.get("gloryannulla").vw.setHeight((int)((1*height) - ((0.85*height))));
// gloryreset (0.1 to 0.48) and glorychiudiimg (0.52 to 0.9) split that same strip, with a gap of
// 0.04 of the width between them.
views.get("gloryreset").vw.setLeft((int)((0.1*width)));
views.get("gloryreset").vw.setWidth((int)((0.48*width) - ((0.1*width))));
views.get("gloryreset").vw.setTop((int)((0.85*height)));
views.get("gloryreset").vw.setHeight((int)((1*height) - ((0.85*height))));
views.get("glorychiudiimg").vw.setLeft((int)((0.52*width)));
views.get("glorychiudiimg").vw.setWidth((int)((0.9*width) - ((0.52*width))));
views.get("glorychiudiimg").vw.setTop((int)((0.85*height)));
views.get("glorychiudiimg").vw.setHeight((int)((1*height) - ((0.85*height))));
// wvglory covers the whole area.
views.get("wvglory").vw.setLeft((int)((0*width)));
views.get("wvglory").vw.setWidth((int)((1*width) - ((0*width))));
views.get("wvglory").vw.setTop((int)((0*height)));
views.get("wvglory").vw.setHeight((int)((1*height) - ((0*height))));
views.get("pelencotelefonate").vw.setLeft((int)((0*width)));
views.get("pelencotelefonate").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pelencotelefonate").vw.setTop((int)((0*height)));
views.get("pelencotelefonate").vw.setHeight((int)((1*height) - ((0*height))));
// The close image sits in the right fifth of the top 15%, and listviewt fills the rest below it
// with a tenth of the width margin per side.
views.get("imagechiuditelefonate").vw.setLeft((int)((0.8*width)));
views.get("imagechiuditelefonate").vw.setWidth((int)((1*width) - ((0.8*width))));
views.get("imagechiuditelefonate").vw.setTop((int)((0*height)));
views.get("imagechiuditelefonate").vw.setHeight((int)((0.15*height) - ((0*height))));
views.get("listviewt").vw.setLeft((int)((0.1*width)));
views.get("listviewt").vw.setWidth((int)((0.9*width) - ((0.1*width))));
views.get("listviewt").vw.setTop((int)((0.15*height)));
views.get("listviewt").vw.setHeight((int)((1*height) - ((0.15*height))));
views.get("pvariazioni").vw.setLeft((int)((0*width)));
views.get("pvariazioni").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pvariazioni").vw.setTop((int)((0*height)));
views.get("pvariazioni").vw.setHeight((int)((1*height) - ((0*height))));
// Right-aligned: left is width minus 70*scale and width is what remains, so at width 1000 and
// scale 2 it gets left 860 and width 140.
views.get("tconferma").vw.setLeft((int)((1*width) - (70.0*scale)));
views.get("tconferma").vw.setWidth((int)((1*width) - (((1*width) - (70.0*scale)))));
views.get("tconferma").vw.setTop((int)((0.0*scale)));
views.get("tconferma").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
// tsplit takes the 70*scale slot directly left of tconferma, from width-140*scale to
// width-70*scale.
views.get("tsplit").vw.setLeft((int)((1*width) - (140.0*scale)));
views.get("tsplit").vw.setWidth((int)((1*width) - (70.0*scale) - (((1*width) - (140.0*scale)))));
views.get("tsplit").vw.setTop((int)((0.0*scale)));
views.get("tsplit").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
// The header height is 70*scale rather than a fraction of the height, so it stays the same size as
// the square buttons on it.
views.get("lbldesvariazioni").vw.setLeft((int)((0*width)));
views.get("lbldesvariazioni").vw.setWidth((int)((1*width) - ((0*width))));
views.get("lbldesvariazioni").vw.setTop((int)((0*height)));
views.get("lbldesvariazioni").vw.setHeight((int)((70.0*scale) - ((0*height))));
// tannulla is a 70*scale square at the origin, on top of the left end of lbldesvariazioni.
views.get("tannulla").vw.setLeft((int)((0.0*scale)));
views.get("tannulla").vw.setWidth((int)((70.0*scale) - ((0.0*scale))));
views.get("tannulla").vw.setTop((int)((0.0*scale)));
views.get("tannulla").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
// The list fills the gap between the 70*scale header and the bottom 10% strip: at height 720 and
// scale 2 it is (int)(648-140)=508 high; if 70*scale exceeds 0.9*height the height goes negative.
views.get("p_list2").vw.setLeft((int)((0*width)));
views.get("p_list2").vw.setWidth((int)((1*width) - ((0*width))));
views.get("p_list2").vw.setTop((int)((70.0*scale)));
views.get("p_list2").vw.setHeight((int)((1*height) - (0.1*height) - ((70.0*scale))));
views.get("lbltotalev").vw.setLeft((int)((0*width)));
views.get("lbltotalev").vw.setWidth((int)((0.3*width) - ((0*width))));
views.get("lbltotalev").vw.setTop((int)((1*height) - (0.1*height)));
views.get("lbltotalev").vw.setHeight((int)((1*height) - (((1*height) - (0.1*height)))));
views.get("tb1").vw.setLeft((int)((0.3*width)));
views.get("tb1").vw.setWidth((int)((0.5*width) - ((0.3*width))));
views.get("tb1").vw.setTop((int)((1*height) - (0.1*height)));
views.get("tb1").vw.setHeight((int)((1*height) - (((1*height) - (0.1*height)))));
views.get("tb2").vw.setLeft((int)((0.55*width)));
views.get("tb2").vw.setWidth((int)((0.75*width) - ((0.55*width))));
views.get("tb2").vw.setTop((int)((1*height) - (0.1*height)));
views.get("tb2").vw.setHeight((int)((1*height) - (((1*height) - (0.1*height)))));
views.get("tb3").vw.setLeft((int)((0.8*width)));
views.get("tb3").vw.setWidth((int)((1*width) - ((0.8*width))));
views.get("tb3").vw.setTop((int)((1*height) - (0.1*height)));
views.get("tb3").vw.setHeight((int)((1*height) - (((1*height) - (0.1*height)))));
// pnlrecall covers the whole area, with a 70*scale header strip over its full width.
views.get("pnlrecall").vw.setLeft((int)((0*width)));
views.get("pnlrecall").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pnlrecall").vw.setTop((int)((0*height)));
views.get("pnlrecall").vw.setHeight((int)((1*height) - ((0*height))));
views.get("lheadrecall").vw.setLeft((int)((0*width)));
views.get("lheadrecall").vw.setWidth((int)((1*width) - ((0*width))));
views.get("lheadrecall").vw.setTop((int)((0*height)));
views.get("lheadrecall").vw.setHeight((int)((70.0*scale) - ((0*height))));
// edtricerca takes the right 30% of the header strip and overlaps lheadrecall there.
views.get("edtricerca").vw.setLeft((int)((0.7*width)));
views.get("edtricerca").vw.setWidth((int)((1*width) - ((0.7*width))));
views.get("edtricerca").vw.setTop((int)((0*height)));
views.get("edtricerca").vw.setHeight((int)((70.0*scale) - ((0*height))));
// The cancel button has its left edge from the width term, which is zero, but its size from
// 70*scale, giving the same square as the other back buttons.
views.get("brecallannulla").vw.setLeft((int)((0*width)));
views.get("brecallannulla").vw.setWidth((int)((70.0*scale) - ((0*width))));
views.get("brecallannulla").vw.setTop((int)((0*height)));
views.get("brecallannulla").vw.setHeight((int)((70.0*scale) - ((0*height))));
// pnlricercat covers the whole area, with the same 70*scale header and a cancel square at the
// origin.
views.get("pnlricercat").vw.setLeft((int)((0*width)));
views.get("pnlricercat").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pnlricercat").vw.setTop((int)((0*height)));
views.get("pnlricercat").vw.setHeight((int)((1*height) - ((0*height))));
views.get("lheadricercat").vw.setLeft((int)((0*width)));
views.get("lheadricercat").vw.setWidth((int)((1*width) - ((0*width))));
views.get("lheadricercat").vw.setTop((int)((0*height)));
views.get("lheadricercat").vw.setHeight((int)((70.0*scale) - ((0*height))));
views.get("bricercatannulla").vw.setLeft((int)((0.0*scale)));
views.get("bricercatannulla").vw.setWidth((int)((70.0*scale) - ((0.0*scale))));
views.get("bricercatannulla").vw.setTop((int)((0.0*scale)));
views.get("bricercatannulla").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
// The buttons share one row from 80*scale to 160*scale, below the header with a 10*scale gap; left
// to right: ricercasale 0 to 0.18, stato 0.18 to 0.36, ricerca 0.36 to 0.56, then nothing until
// tavolo at 0.8 to 1.
views.get("bricercatstato").vw.setLeft((int)((0.18*width)));
views.get("bricercatstato").vw.setWidth((int)((0.36*width) - ((0.18*width))));
views.get("bricercatstato").vw.setTop((int)((80.0*scale)));
views.get("bricercatstato").vw.setHeight((int)((160.0*scale) - ((80.0*scale))));
views.get("bricercatricercasale").vw.setLeft((int)((0*width)));
views.get("bricercatricercasale").vw.setWidth((int)((0.18*width) - ((0*width))));
views.get("bricercatricercasale").vw.setTop((int)((80.0*scale)));
views.get("bricercatricercasale").vw.setHeight((int)((160.0*scale) - ((80.0*scale))));
views.get("bricercatricerca").vw.setLeft((int)((0.36*width)));
views.get("bricercatricerca").vw.setWidth((int)((0.56*width) - ((0.36*width))));
views.get("bricercatricerca").vw.setTop((int)((80.0*scale)));
views.get("bricercatricerca").vw.setHeight((int)((160.0*scale) - ((80.0*scale))));
views.get("bricercattavolo").vw.setLeft((int)((0.8*width)));
views.get("bricercattavolo").vw.setWidth((int)((1*width) - ((0.8*width))));
views.get("bricercattavolo").vw.setTop((int)((80.0*scale)));
views.get("bricercattavolo").vw.setHeight((int)((160.0*scale) - ((80.0*scale))));
// lblsolotessere fills the middle 40% of the height, from 0.3 to 0.7, over the full-area panel.
views.get("pnlsolotessere").vw.setLeft((int)((0*width)));
views.get("pnlsolotessere").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pnlsolotessere").vw.setTop((int)((0*height)));
views.get("pnlsolotessere").vw.setHeight((int)((1*height) - ((0*height))));
views.get("lblsolotessere").vw.setLeft((int)((0*width)));
views.get("lblsolotessere").vw.setWidth((int)((1*width) - ((0*width))));
views.get("lblsolotessere").vw.setTop((int)((0.3*height)));
views.get("lblsolotessere").vw.setHeight((int)((0.7*height) - ((0.3*height))));
// pvediappuntamenti covers the whole area; pwaitloading and lwaitappuntamenti both take the same
// 70*scale strip at its top.
views.get("pvediappuntamenti").vw.setLeft((int)((0*width)));
views.get("pvediappuntamenti").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pvediappuntamenti").vw.setTop((int)((0*height)));
views.get("pvediappuntamenti").vw.setHeight((int)((1*height) - ((0*height))));
views.get("pwaitloading").vw.setLeft((int)((0*width)));
views.get("pwaitloading").vw.setWidth((int)((1*width) - ((0*width))));
views.get("pwaitloading").vw.setTop((int)((0*height)));
views.get("pwaitloading").vw.setHeight((int)((70.0*scale) - ((0*height))));
views.get("lwaitappuntamenti").vw.setLeft((int)((0*width)));
views.get("lwaitappuntamenti").vw.setWidth((int)((1*width) - ((0*width))));
views.get("lwaitappuntamenti").vw.setTop((int)((0*height)));
views.get("lwaitappuntamenti").vw.setHeight((int)((70.0*scale) - ((0*height))));
// The back button is the 70*scale square at the origin, as in the other headers.
views.get("bappuntamentiback").vw.setLeft((int)((0.0*scale)));
views.get("bappuntamentiback").vw.setWidth((int)((70.0*scale) - ((0.0*scale))));
views.get("bappuntamentiback").vw.setTop((int)((0.0*scale)));
views.get("bappuntamentiback").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
// The title spans 160*scale units, from width-440*scale to width-280*scale, between
// boggiappuntamenti and bpaginaappuntamenti.
views.get("lheadappuntamenti").vw.setLeft((int)((1*width) - (440.0*scale)));
views.get("lheadappuntamenti").vw.setWidth((int)((1*width) - (280.0*scale) - (((1*width) - (440.0*scale)))));
views.get("lheadappuntamenti").vw.setTop((int)((0*height)));
views.get("lheadappuntamenti").vw.setHeight((int)((70.0*scale) - ((0*height))));
// From the right edge the header holds 70*scale slots: succ ends at the edge, then prev, expand
// and oggi, each ending where the one to its right begins.
views.get("bsuccappuntamenti").vw.setLeft((int)((1*width) - (70.0*scale)));
views.get("bsuccappuntamenti").vw.setWidth((int)((1*width) - (((1*width) - (70.0*scale)))));
views.get("bsuccappuntamenti").vw.setTop((int)((0.0*scale)));
views.get("bsuccappuntamenti").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
views.get("bprevappuntamenti").vw.setLeft((int)((1*width) - (140.0*scale)));
views.get("bprevappuntamenti").vw.setWidth((int)((1*width) - (70.0*scale) - (((1*width) - (140.0*scale)))));
views.get("bprevappuntamenti").vw.setTop((int)((0.0*scale)));
views.get("bprevappuntamenti").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
views.get("bexpandappuntamenti").vw.setLeft((int)((1*width) - (210.0*scale)));
views.get("bexpandappuntamenti").vw.setWidth((int)((1*width) - (140.0*scale) - (((1*width) - (210.0*scale)))));
views.get("bexpandappuntamenti").vw.setTop((int)((0.0*scale)));
views.get("bexpandappuntamenti").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
views.get("boggiappuntamenti").vw.setLeft((int)((1*width) - (280.0*scale)));
views.get("boggiappuntamenti").vw.setWidth((int)((1*width) - (210.0*scale) - (((1*width) - (280.0*scale)))));
views.get("boggiappuntamenti").vw.setTop((int)((0.0*scale)));
views.get("boggiappuntamenti").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
// bpaginaappuntamenti is 160*scale wide, from width-600*scale to width-440*scale, and
// bricercaappuntamenti takes the 70*scale slot left of it; at scale 1 and width 1280 that slot
// starts at 610, and below width 670*scale its left edge goes negative.
views.get("bpaginaappuntamenti").vw.setLeft((int)((1*width) - (600.0*scale)));
views.get("bpaginaappuntamenti").vw.setWidth((int)((1*width) - (440.0*scale) - (((1*width) - (600.0*scale)))));
views.get("bpaginaappuntamenti").vw.setTop((int)((0.0*scale)));
views.get("bpaginaappuntamenti").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
views.get("bricercaappuntamenti").vw.setLeft((int)((1*width) - (670.0*scale)));
views.get("bricercaappuntamenti").vw.setWidth((int)((1*width) - (600.0*scale) - (((1*width) - (670.0*scale)))));
views.get("bricercaappuntamenti").vw.setTop((int)((0.0*scale)));
views.get("bricercaappuntamenti").vw.setHeight((int)((70.0*scale) - ((0.0*scale))));
}
}

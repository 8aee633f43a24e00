/*
 * Positions and sizes a fixed set of named views by writing left, width, top and height, in that
 * order, for each one. Most edges are fractions of the width and height arguments, some are fixed
 * multiples of scale, and some mix the two so a view stays pinned to the right or bottom edge at
 * any screen size. Each size is computed as far edge minus near edge in double arithmetic, and
 * only the result is cast to int. The views map is read but never added to or removed from; only
 * the looked-up view objects change.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

/**
 * Holds no fields, so each call depends only on its arguments and on the views it is handed.
 */
public class LS_mainverticale {

/**
 * Every key looked up here must be in views, because get returns null for a missing key and the
 * following .vw would throw a NullPointerException. The (int) casts truncate toward zero, so
 * fractional pixels are dropped rather than rounded.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// The scale rate is set once, before any view is placed. Nothing below reads it back: every scaled
// value uses the scale argument as passed in.
LayoutBuilder.setScaleRate(0.3);
// panel2 gets the top tenth of the area, and ptoolbar below gets exactly the same rectangle. With
// height 2000, both are 200 tall at top 0.
views.get("panel2").vw.setLeft((int)(0.0 * width));
views.get("panel2").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("panel2").vw.setTop((int)(0.0 * height));
views.get("panel2").vw.setHeight((int)(0.1 * height - 0.0 * height));
views.get("ptoolbar").vw.setLeft((int)(0.0 * width));
views.get("ptoolbar").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("ptoolbar").vw.setTop((int)(0.0 * height));
views.get("ptoolbar").vw.setHeight((int)(0.1 * height - 0.0 * height));
// This size depends only on scale, not on width or height: a 70-unit square at the origin. With
// scale 2 it is 140 by 140.
views.get("bmenu").vw.setLeft((int)(0.0 * scale));
views.get("bmenu").vw.setWidth((int)(70.0 * scale - 0.0 * scale));
views.get("bmenu").vw.setTop((int)(0.0 * scale));
views.get("bmenu").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// pservicebox and wvsb below both cover the full width and height.
views.get("pservicebox").vw.setLeft((int)(0.0 * width));
views.get("pservicebox").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pservicebox").vw.setTop((int)(0.0 * height));
views.get("pservicebox").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("wvsb").vw.setLeft((int)(0.0 * width));
views.get("wvsb").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("wvsb").vw.setTop((int)(0.0 * height));
views.get("wvsb").vw.setHeight((int)(1.0 * height - 0.0 * height));
// ptoolbar2 repeats the top-tenth strip used by panel2 and ptoolbar.
views.get("ptoolbar2").vw.setLeft((int)(0.0 * width));
views.get("ptoolbar2").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("ptoolbar2").vw.setTop((int)(0.0 * height));
views.get("ptoolbar2").vw.setHeight((int)(0.1 * height - 0.0 * height));
views.get("btoolback").vw.setLeft((int)(0.0 * scale));
views.get("btoolback").vw.setWidth((int)(70.0 * scale - 0.0 * scale));
views.get("btoolback").vw.setTop((int)(0.0 * scale));
views.get("btoolback").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// imgconf takes the left fifth of the top strip.
views.get("imgconf").vw.setLeft((int)(0.0 * width));
views.get("imgconf").vw.setWidth((int)(0.2 * width - 0.0 * width));
views.get("imgconf").vw.setTop((int)(0.0 * height));
views.get("imgconf").vw.setHeight((int)(0.1 * height - 0.0 * height));
// lbldisplay and lblinfopicfcl get identical rectangles: the 0.2 to 0.6 band of the width, in the
// lower half of the top strip. With width 1000 and height 2000, left is 200, width is 400, top is
// 100 and height is 100.
views.get("lbldisplay").vw.setLeft((int)(0.2 * width));
views.get("lbldisplay").vw.setWidth((int)(0.6 * width - 0.2 * width));
views.get("lbldisplay").vw.setTop((int)(0.05 * height));
views.get("lbldisplay").vw.setHeight((int)(0.1 * height - 0.05 * height));
views.get("lblinfopicfcl").vw.setLeft((int)(0.2 * width));
views.get("lblinfopicfcl").vw.setWidth((int)(0.6 * width - 0.2 * width));
views.get("lblinfopicfcl").vw.setTop((int)(0.05 * height));
views.get("lblinfopicfcl").vw.setHeight((int)(0.1 * height - 0.05 * height));
// lbloperatore fills the upper half of the same middle band, from top 0 to 0.05 of the height.
views.get("lbloperatore").vw.setLeft((int)(0.2 * width));
views.get("lbloperatore").vw.setWidth((int)(0.6 * width - 0.2 * width));
views.get("lbloperatore").vw.setTop((int)(0.0 * height));
views.get("lbloperatore").vw.setHeight((int)(0.05 * height - 0.0 * height));
// Left starts at 1.4 times width, so with width 1000 the view spans 1400 to 1800 and lies entirely
// past the width argument.
views.get("readout").vw.setLeft((int)(1.4 * width));
views.get("readout").vw.setWidth((int)(1.8 * width - 1.4 * width));
views.get("readout").vw.setTop((int)(0.0 * height));
views.get("readout").vw.setHeight((int)(0.1 * height - 0.0 * height));
// lblstato and lbltotale split the right column, 0.6 to 1.0 of the width, into upper and lower
// halves of the top strip.
views.get("lblstato").vw.setLeft((int)(0.6 * width));
views.get("lblstato").vw.setWidth((int)(1.0 * width - 0.6 * width));
views.get("lblstato").vw.setTop((int)(0.0 * height));
views.get("lblstato").vw.setHeight((int)(0.05 * height - 0.0 * height));
views.get("lbltotale").vw.setLeft((int)(0.6 * width));
views.get("lbltotale").vw.setWidth((int)(1.0 * width - 0.6 * width));
views.get("lbltotale").vw.setTop((int)(0.05 * height));
views.get("lbltotale").vw.setHeight((int)(0.1 * height - 0.05 * height));
// The left inset is fixed in scale units while the right edge stays at the full width. With width
// 1000 and scale 2, left is 14 and width is 986. Top starts where the top-tenth strip ends.
views.get("panel1").vw.setLeft((int)(7.0 * scale));
views.get("panel1").vw.setWidth((int)(1.0 * width - 7.0 * scale));
views.get("panel1").vw.setTop((int)(0.1 * height));
views.get("panel1").vw.setHeight((int)(1.0 * height - 0.1 * height));
// pnlw covers the full area; iw below it takes the top 40 percent of the height.
views.get("pnlw").vw.setLeft((int)(0.0 * width));
views.get("pnlw").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pnlw").vw.setTop((int)(0.0 * height));
views.get("pnlw").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("iw").vw.setLeft((int)(0.0 * width));
views.get("iw").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("iw").vw.setTop((int)(0.0 * height));
views.get("iw").vw.setHeight((int)(0.4 * height - 0.0 * height));
// lw is inset a tenth from each side and sits between half and 0.7 of the height, leaving 0.4 to
// 0.5 empty under iw.
views.get("lw").vw.setLeft((int)(0.1 * width));
views.get("lw").vw.setWidth((int)(0.9 * width - 0.1 * width));
views.get("lw").vw.setTop((int)(0.5 * height));
views.get("lw").vw.setHeight((int)(0.7 * height - 0.5 * height));
// pglory and gloryannulla share the bottom 15 percent band from 0.1 to 0.9 of the width.
// gloryreset and glorychiudiimg split that band into 0.1 to 0.48 and 0.52 to 0.9, with a 0.04 gap
// between them, so the four views overlap.
views.get("pglory").vw.setLeft((int)(0.1 * width));
views.get("pglory").vw.setWidth((int)(0.9 * width - 0.1 * width));
views.get("pglory").vw.setTop((int)(0.85 * height));
views.get("pglory").vw.setHeight((int)(1.0 * height - 0.85 * height));
views.get("gloryannulla").vw.setLeft((int)(0.1 * width));
views.get("gloryannulla").vw.setWidth((int)(0.9 * width - 0.1 * width));
views.get("gloryannulla").vw.setTop((int)(0.85 * height));
views.get("gloryannulla").vw.setHeight((int)(1.0 * height - 0.85 * height));
views.get("gloryreset").vw.setLeft((int)(0.1 * width));
views.get("gloryreset").vw.setWidth((int)(0.48 * width - 0.1 * width));
views.get("gloryreset").vw.setTop((int)(0.85 * height));
views.get("gloryreset").vw.setHeight((int)(1.0 * height - 0.85 * height));
views.get("glorychiudiimg").vw.setLeft((int)(0.52 * width));
views.get("glorychiudiimg").vw.setWidth((int)(0.9 * width - 0.52 * width));
views.get("glorychiudiimg").vw.setTop((int)(0.85 * height));
views.get("glorychiudiimg").vw.setHeight((int)(1.0 * height - 0.85 * height));
// wvglory, pnlscreensaver and pelencotelefonate each cover the full width and height.
views.get("wvglory").vw.setLeft((int)(0.0 * width));
views.get("wvglory").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("wvglory").vw.setTop((int)(0.0 * height));
views.get("wvglory").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("pnlscreensaver").vw.setLeft((int)(0.0 * width));
views.get("pnlscreensaver").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pnlscreensaver").vw.setTop((int)(0.0 * height));
views.get("pnlscreensaver").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("pelencotelefonate").vw.setLeft((int)(0.0 * width));
views.get("pelencotelefonate").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pelencotelefonate").vw.setTop((int)(0.0 * height));
views.get("pelencotelefonate").vw.setHeight((int)(1.0 * height - 0.0 * height));
// imagechiuditelefonate sits in the top-right corner, over the last fifth of the width and the top
// 15 percent of the height. listviewt below starts at the same 0.15 line, so the two do not
// overlap vertically.
views.get("imagechiuditelefonate").vw.setLeft((int)(0.8 * width));
views.get("imagechiuditelefonate").vw.setWidth((int)(1.0 * width - 0.8 * width));
views.get("imagechiuditelefonate").vw.setTop((int)(0.0 * height));
views.get("imagechiuditelefonate").vw.setHeight((int)(0.15 * height - 0.0 * height));
views.get("listviewt").vw.setLeft((int)(0.1 * width));
views.get("listviewt").vw.setWidth((int)(0.9 * width - 0.1 * width));
views.get("listviewt").vw.setTop((int)(0.15 * height));
views.get("listviewt").vw.setHeight((int)(1.0 * height - 0.15 * height));
// eula covers the full area; eulawv fills its top 80 percent.
views.get("eula").vw.setLeft((int)(0.0 * width));
views.get("eula").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("eula").vw.setTop((int)(0.0 * height));
views.get("eula").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("eulawv").vw.setLeft((int)(0.0 * width));
views.get("eulawv").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("eulawv").vw.setTop((int)(0.0 * height));
views.get("eulawv").vw.setHeight((int)(0.8 * height - 0.0 * height));
// The two eula buttons share the bottom fifth and sit at 0.2 to 0.4 and 0.6 to 0.8 of the width,
// leaving a 0.2 gap between them.
views.get("eulaannulla").vw.setLeft((int)(0.2 * width));
views.get("eulaannulla").vw.setWidth((int)(0.4 * width - 0.2 * width));
views.get("eulaannulla").vw.setTop((int)(0.8 * height));
views.get("eulaannulla").vw.setHeight((int)(1.0 * height - 0.8 * height));
views.get("eulaaccetto").vw.setLeft((int)(0.6 * width));
views.get("eulaaccetto").vw.setWidth((int)(0.8 * width - 0.6 * width));
views.get("eulaaccetto").vw.setTop((int)(0.8 * height));
views.get("eulaaccetto").vw.setHeight((int)(1.0 * height - 0.8 * height));
// pvariazioni and pnlricercat both cover the full area.
views.get("pvariazioni").vw.setLeft((int)(0.0 * width));
views.get("pvariazioni").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pvariazioni").vw.setTop((int)(0.0 * height));
views.get("pvariazioni").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("pnlricercat").vw.setLeft((int)(0.0 * width));
views.get("pnlricercat").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pnlricercat").vw.setTop((int)(0.0 * height));
views.get("pnlricercat").vw.setHeight((int)(1.0 * height - 0.0 * height));
// The subtracted 0.0 * height term is always zero, so this header is 70 times scale tall whatever
// the height argument is.
views.get("lheadricercat").vw.setLeft((int)(0.0 * width));
views.get("lheadricercat").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("lheadricercat").vw.setTop((int)(0.0 * height));
views.get("lheadricercat").vw.setHeight((int)(70.0 * scale - 0.0 * height));
// This cancel button is the same 70-unit square at the origin used by bmenu, placed over the left
// end of the header.
views.get("bricercatannulla").vw.setLeft((int)(0.0 * scale));
views.get("bricercatannulla").vw.setWidth((int)(70.0 * scale - 0.0 * scale));
views.get("bricercatannulla").vw.setTop((int)(0.0 * scale));
views.get("bricercatannulla").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// The four search buttons form one row at top 80 times scale, 10 units below the 70-unit header,
// and each is 80 units tall. Across the width they run ricercasale 0 to 0.2, stato 0.2 to 0.4,
// ricerca 0.4 to 0.6, then tavolo 0.75 to 1.0, leaving 0.6 to 0.75 empty.
views.get("bricercatstato").vw.setLeft((int)(0.2 * width));
views.get("bricercatstato").vw.setWidth((int)(0.4 * width - 0.2 * width));
views.get("bricercatstato").vw.setTop((int)(80.0 * scale));
views.get("bricercatstato").vw.setHeight((int)(160.0 * scale - 80.0 * scale));
views.get("bricercatricercasale").vw.setLeft((int)(0.0 * width));
views.get("bricercatricercasale").vw.setWidth((int)(0.2 * width - 0.0 * width));
views.get("bricercatricercasale").vw.setTop((int)(80.0 * scale));
views.get("bricercatricercasale").vw.setHeight((int)(160.0 * scale - 80.0 * scale));
views.get("bricercatricerca").vw.setLeft((int)(0.4 * width));
views.get("bricercatricerca").vw.setWidth((int)(0.6 * width - 0.4 * width));
views.get("bricercatricerca").vw.setTop((int)(80.0 * scale));
views.get("bricercatricerca").vw.setHeight((int)(160.0 * scale - 80.0 * scale));
views.get("bricercattavolo").vw.setLeft((int)(0.75 * width));
views.get("bricercattavolo").vw.setWidth((int)(1.0 * width - 0.75 * width));
views.get("bricercattavolo").vw.setTop((int)(80.0 * scale));
views.get("bricercattavolo").vw.setHeight((int)(160.0 * scale - 80.0 * scale));
// pnlsolotessere covers the full area; lblsolotessere fills the middle 40 percent of the height,
// from 0.3 to 0.7.
views.get("pnlsolotessere").vw.setLeft((int)(0.0 * width));
views.get("pnlsolotessere").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pnlsolotessere").vw.setTop((int)(0.0 * height));
views.get("pnlsolotessere").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("lblsolotessere").vw.setLeft((int)(0.0 * width));
views.get("lblsolotessere").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("lblsolotessere").vw.setTop((int)(0.3 * height));
views.get("lblsolotessere").vw.setHeight((int)(0.7 * height - 0.3 * height));
// tconferma is pinned to the right edge. Its width reduces to 70 times scale, so with width 1000
// and scale 2 the left is 860 and the width is 140.
views.get("tconferma").vw.setLeft((int)(1.0 * width - 70.0 * scale));
views.get("tconferma").vw.setWidth((int)(1.0 * width - (1.0 * width - 70.0 * scale)));
views.get("tconferma").vw.setTop((int)(0.0 * scale));
views.get("tconferma").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// tsplit sits immediately left of tconferma. With width 1000 and scale 2 the left is 720 and the
// width is 140, ending where tconferma begins.
views.get("tsplit").vw.setLeft((int)(1.0 * width - 140.0 * scale));
views.get("tsplit").vw.setWidth((int)(1.0 * width - 70.0 * scale - (1.0 * width - 140.0 * scale)));
views.get("tsplit").vw.setTop((int)(0.0 * scale));
views.get("tsplit").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// Like the other headers, the zero height term leaves a fixed 70-unit height across the full
// width.
views.get("lbldesvariazioni").vw.setLeft((int)(0.0 * width));
views.get("lbldesvariazioni").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("lbldesvariazioni").vw.setTop((int)(0.0 * height));
views.get("lbldesvariazioni").vw.setHeight((int)(70.0 * scale - 0.0 * height));
views.get("tannulla").vw.setLeft((int)(0.0 * scale));
views.get("tannulla").vw.setWidth((int)(70.0 * scale - 0.0 * scale));
views.get("tannulla").vw.setTop((int)(0.0 * scale));
views.get("tannulla").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// The list starts under the 70-unit header and ends at 0.9 of the height, where the bottom row
// begins. With height 2000 and scale 2, the top is 140 and the height is 2000 minus 200 minus 140,
// which is 1660, so the bottom is 1800.
views.get("p_list2").vw.setLeft((int)(0.0 * width));
views.get("p_list2").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("p_list2").vw.setTop((int)(70.0 * scale));
views.get("p_list2").vw.setHeight((int)(1.0 * height - 0.1 * height - 70.0 * scale));
// The bottom row starts at height minus a tenth. With height 2000, the top is 1800 and the height
// is 200. lbltotalev spans 0 to 0.3 of the width, and tb1 begins exactly where it ends.
views.get("lbltotalev").vw.setLeft((int)(0.0 * width));
views.get("lbltotalev").vw.setWidth((int)(0.3 * width - 0.0 * width));
views.get("lbltotalev").vw.setTop((int)(1.0 * height - 0.1 * height));
views.get("lbltotalev").vw.setHeight((int)(1.0 * height - (1.0 * height - 0.1 * height)));
views.get("tb1").vw.setLeft((int)(0.3 * width));
views.get("tb1").vw.setWidth((int)(0.5 * width - 0.3 * width));
views.get("tb1").vw.setTop((int)(1.0 * height - 0.1 * height));
views.get("tb1").vw.setHeight((int)(1.0 * height - (1.0 * height - 0.1 * height)));
// tb2 and tb3 continue the row at 0.55 to 0.75 and 0.8 to 1.0, leaving 0.05-wide gaps after tb1
// and after tb2.
views.get("tb2").vw.setLeft((int)(0.55 * width));
views.get("tb2").vw.setWidth((int)(0.75 * width - 0.55 * width));
views.get("tb2").vw.setTop((int)(1.0 * height - 0.1 * height));
views.get("tb2").vw.setHeight((int)(1.0 * height - (1.0 * height - 0.1 * height)));
views.get("tb3").vw.setLeft((int)(0.8 * width));
views.get("tb3").vw.setWidth((int)(1.0 * width - 0.8 * width));
views.get("tb3").vw.setTop((int)(1.0 * height - 0.1 * height));
views.get("tb3").vw.setHeight((int)(1.0 * height - (1.0 * height - 0.1 * height)));
// pnlrecall covers the full area beneath its 70-unit header.
views.get("pnlrecall").vw.setLeft((int)(0.0 * width));
views.get("pnlrecall").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pnlrecall").vw.setTop((int)(0.0 * height));
views.get("pnlrecall").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("lheadrecall").vw.setLeft((int)(0.0 * width));
views.get("lheadrecall").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("lheadrecall").vw.setTop((int)(0.0 * height));
views.get("lheadrecall").vw.setHeight((int)(70.0 * scale - 0.0 * height));
// The search field takes the right 30 percent of the recall header, at the same 70-unit height.
views.get("edtricerca").vw.setLeft((int)(0.7 * width));
views.get("edtricerca").vw.setWidth((int)(1.0 * width - 0.7 * width));
views.get("edtricerca").vw.setTop((int)(0.0 * height));
views.get("edtricerca").vw.setHeight((int)(70.0 * scale - 0.0 * height));
// The zero width and height terms leave a 70-unit square at the origin, matching the other back
// and cancel buttons.
views.get("brecallannulla").vw.setLeft((int)(0.0 * width));
views.get("brecallannulla").vw.setWidth((int)(70.0 * scale - 0.0 * width));
views.get("brecallannulla").vw.setTop((int)(0.0 * height));
views.get("brecallannulla").vw.setHeight((int)(70.0 * scale - 0.0 * height));
// pvediappuntamenti covers the full area. pwaitloading and lwaitappuntamenti below both get the
// same full-width 70-unit strip at the top.
views.get("pvediappuntamenti").vw.setLeft((int)(0.0 * width));
views.get("pvediappuntamenti").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pvediappuntamenti").vw.setTop((int)(0.0 * height));
views.get("pvediappuntamenti").vw.setHeight((int)(1.0 * height - 0.0 * height));
views.get("pwaitloading").vw.setLeft((int)(0.0 * width));
views.get("pwaitloading").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("pwaitloading").vw.setTop((int)(0.0 * height));
views.get("pwaitloading").vw.setHeight((int)(70.0 * scale - 0.0 * height));
views.get("lwaitappuntamenti").vw.setLeft((int)(0.0 * width));
views.get("lwaitappuntamenti").vw.setWidth((int)(1.0 * width - 0.0 * width));
views.get("lwaitappuntamenti").vw.setTop((int)(0.0 * height));
views.get("lwaitappuntamenti").vw.setHeight((int)(70.0 * scale - 0.0 * height));
// The back button takes the header's left corner as a 70-unit square.
views.get("bappuntamentiback").vw.setLeft((int)(0.0 * scale));
views.get("bappuntamentiback").vw.setWidth((int)(70.0 * scale - 0.0 * scale));
views.get("bappuntamentiback").vw.setTop((int)(0.0 * scale));
views.get("bappuntamentiback").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// The appointment header runs from width minus 440 units to width minus 280 units, a fixed 160
// units wide, ending where boggiappuntamenti begins.
views.get("lheadappuntamenti").vw.setLeft((int)(1.0 * width - 440.0 * scale));
views.get("lheadappuntamenti").vw.setWidth((int)(1.0 * width - 280.0 * scale - (1.0 * width - 440.0 * scale)));
views.get("lheadappuntamenti").vw.setTop((int)(0.0 * height));
views.get("lheadappuntamenti").vw.setHeight((int)(70.0 * scale - 0.0 * height));
// The next four buttons are chained leftward from the right edge in 70-unit steps: succ, prev,
// expand, then oggi. Each one's right edge equals its neighbour's left edge. With width 1000 and
// scale 1 their lefts are 930, 860, 790 and 720.
views.get("bsuccappuntamenti").vw.setLeft((int)(1.0 * width - 70.0 * scale));
views.get("bsuccappuntamenti").vw.setWidth((int)(1.0 * width - (1.0 * width - 70.0 * scale)));
views.get("bsuccappuntamenti").vw.setTop((int)(0.0 * scale));
views.get("bsuccappuntamenti").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
views.get("bprevappuntamenti").vw.setLeft((int)(1.0 * width - 140.0 * scale));
views.get("bprevappuntamenti").vw.setWidth((int)(1.0 * width - 70.0 * scale - (1.0 * width - 140.0 * scale)));
views.get("bprevappuntamenti").vw.setTop((int)(0.0 * scale));
views.get("bprevappuntamenti").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
views.get("bexpandappuntamenti").vw.setLeft((int)(1.0 * width - 210.0 * scale));
views.get("bexpandappuntamenti").vw.setWidth((int)(1.0 * width - 140.0 * scale - (1.0 * width - 210.0 * scale)));
views.get("bexpandappuntamenti").vw.setTop((int)(0.0 * scale));
views.get("bexpandappuntamenti").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
views.get("boggiappuntamenti").vw.setLeft((int)(1.0 * width - 280.0 * scale));
views.get("boggiappuntamenti").vw.setWidth((int)(1.0 * width - 210.0 * scale - (1.0 * width - 280.0 * scale)));
views.get("boggiappuntamenti").vw.setTop((int)(0.0 * scale));
views.get("boggiappuntamenti").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// bpaginaappuntamenti is 160 units wide and ends where the header starts, at width minus 440
// units.
views.get("bpaginaappuntamenti").vw.setLeft((int)(1.0 * width - 600.0 * scale));
views.get("bpaginaappuntamenti").vw.setWidth((int)(1.0 * width - 440.0 * scale - (1.0 * width - 600.0 * scale)));
views.get("bpaginaappuntamenti").vw.setTop((int)(0.0 * scale));
views.get("bpaginaappuntamenti").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
// bricercaappuntamenti is the leftmost link of the chain, at width minus 670 units. With scale 1
// and width 600 its left is minus 70, so on widths under 670 times scale it begins left of zero.
views.get("bricercaappuntamenti").vw.setLeft((int)(1.0 * width - 670.0 * scale));
views.get("bricercaappuntamenti").vw.setWidth((int)(1.0 * width - 600.0 * scale - (1.0 * width - 670.0 * scale)));
views.get("bricercaappuntamenti").vw.setTop((int)(0.0 * scale));
views.get("bricercaappuntamenti").vw.setHeight((int)(70.0 * scale - 0.0 * scale));
}
}

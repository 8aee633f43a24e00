/*
 * Sizes and places a fixed set of named views for one screen by looking each one up in the map
 * passed in and setting its left, width, top and height in pixels. Every value comes only from the
 * width, height and scale arguments. Fractions of width or height give proportional placement, and
 * multiples of scale give fixed-size header strips and square buttons. No value is read back from
 * a view, so each view's block of four setters is independent of the others. Each key looked up
 * must be in the map: a missing key makes get return null, and the following .vw access throws a
 * NullPointerException.
 */
package melroNo.ital.designerscripts;

/**
 * Has no fields and only one static method, so calls made with different screen sizes share no
 * state and one call's results do not carry over to the next.
 */
public class LS_clienti
{
	/**
	 * The width and height arguments are the area being laid out, in pixels; scale multiplies the
	 * fixed units such as 70, 140 and 200. Each setter's expression is evaluated in double and
	 * truncated once by the int cast. Rounding is therefore toward zero for each setter
	 * separately, not for each term. With width 1080, height 1920 and scale 2, a 70-unit strip is
	 * 140 pixels tall and 0.06 of the height is 115 pixels.
	 */
	public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
	{
		// This is the only statement that moves no view. Its rate is a constant and does not
		// depend on the width, height or scale arguments, so every layout size gets the same
		// value.
		anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
		// Placed directly below the 70*scale header strip and stretched to the bottom edge. With
		// scale 2 and height 1920, top is 140 and height is 1920-140 = 1780, so the view ends
		// exactly at the bottom.
		views.get("pplu").vw.setLeft((int)(0d * width));
		views.get("pplu").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("pplu").vw.setTop((int)(70d * scale));
		views.get("pplu").vw.setHeight((int)((1d * height) - (70d * scale)));
		// The header strip runs from 0 to 70*scale across the full width. Its height equals pplu's
		// top offset, so the two views meet with no gap or overlap.
		views.get("pbuttonsform").vw.setLeft((int)(0d * width));
		views.get("pbuttonsform").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("pbuttonsform").vw.setTop((int)(0d * scale));
		views.get("pbuttonsform").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Covers the whole area. Each (1d*width)-(0d*width) form reduces to width, and the zero
		// terms add nothing.
		views.get("panelwv").vw.setLeft((int)(0d * width));
		views.get("panelwv").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("panelwv").vw.setTop((int)(0d * height));
		views.get("panelwv").vw.setHeight((int)((1d * height) - (0d * height)));
		// A square of 70*scale on each side in the top-left corner, inside the same strip that the
		// header bars use; with scale 2 it is 140 by 140.
		views.get("pchiudiwv").vw.setLeft((int)(0d * scale));
		views.get("pchiudiwv").vw.setWidth((int)((70d * scale) - (0d * scale)));
		views.get("pchiudiwv").vw.setTop((int)(0d * scale));
		views.get("pchiudiwv").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Gets exactly the same bounds as pplu: below the 70*scale strip and down to the bottom
		// edge.
		views.get("webview1").vw.setLeft((int)(0d * width));
		views.get("webview1").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("webview1").vw.setTop((int)(70d * scale));
		views.get("webview1").vw.setHeight((int)((1d * height) - (70d * scale)));
		// The height mixes units, 70*scale minus 0*height, and this still comes to 70*scale. The
		// label therefore fills the same top strip as pbuttonsform.
		views.get("lblmapstitle").vw.setLeft((int)(0d * width));
		views.get("lblmapstitle").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("lblmapstitle").vw.setTop((int)(0d * height));
		views.get("lblmapstitle").vw.setHeight((int)((70d * scale) - (0d * height)));
		// Another full-area view; its numbers match panelwv's.
		views.get("pnlwv").vw.setLeft((int)(0d * width));
		views.get("pnlwv").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("pnlwv").vw.setTop((int)(0d * height));
		views.get("pnlwv").vw.setHeight((int)((1d * height) - (0d * height)));
		// Same header-strip rectangle as lblmapstitle: full width, 70*scale tall from the top.
		views.get("lblelencotitle").vw.setLeft((int)(0d * width));
		views.get("lblelencotitle").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("lblelencotitle").vw.setTop((int)(0d * height));
		views.get("lblelencotitle").vw.setHeight((int)((70d * scale) - (0d * height)));
		// Same top-left square as pchiudiwv.
		views.get("btnok").vw.setLeft((int)(0d * scale));
		views.get("btnok").vw.setWidth((int)((70d * scale) - (0d * scale)));
		views.get("btnok").vw.setTop((int)(0d * scale));
		views.get("btnok").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Aligned to the right edge. With width 1080 and scale 2, left is 1080-140 = 940 and width
		// is 1080-940 = 140, so the square's right side lands exactly on the edge whatever the
		// width.
		views.get("mail").vw.setLeft((int)((1d * width) - (70d * scale)));
		views.get("mail").vw.setWidth((int)((1d * width) - ((1d * width) - (70d * scale))));
		views.get("mail").vw.setTop((int)(0d * scale));
		views.get("mail").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// The list starts 200 units down and fills the rest of the height. With scale 2 and height
		// 1920, top is 400 and height is 1520.
		views.get("plista").vw.setLeft((int)(0d * width));
		views.get("plista").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("plista").vw.setTop((int)(200d * scale));
		views.get("plista").vw.setHeight((int)((1d * height) - (200d * scale)));
		// Fills the band between the 70-unit header and the 200-unit start of plista, so its
		// height is 130*scale (260 with scale 2). The three views stack with no gap.
		views.get("pmenu").vw.setLeft((int)(0d * width));
		views.get("pmenu").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("pmenu").vw.setTop((int)(70d * scale));
		views.get("pmenu").vw.setHeight((int)((200d * scale) - (70d * scale)));
		// Takes the left half of the width and a vertical band from 30 to 100 units, 70*scale
		// tall. edt1 starts at 0.55 of the width, leaving 5% of the width empty between them.
		views.get("sricerca").vw.setLeft((int)(0d * width));
		views.get("sricerca").vw.setWidth((int)((0.5d * width) - (0d * width)));
		views.get("sricerca").vw.setTop((int)(30d * scale));
		views.get("sricerca").vw.setHeight((int)((100d * scale) - (30d * scale)));
		// Runs from 0.55 of the width to the right edge, in the same 30–100 unit band as sricerca.
		// With width 1080, left is (int)594.0 = 594 and width is 486.
		views.get("edt1").vw.setLeft((int)(0.55d * width));
		views.get("edt1").vw.setWidth((int)((1d * width) - (0.55d * width)));
		views.get("edt1").vw.setTop((int)(30d * scale));
		views.get("edt1").vw.setHeight((int)((100d * scale) - (30d * scale)));
		// Another full-width title in the 70*scale top strip.
		views.get("lblmaintitle").vw.setLeft((int)(0d * width));
		views.get("lblmaintitle").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("lblmaintitle").vw.setTop((int)(0d * height));
		views.get("lblmaintitle").vw.setHeight((int)((70d * scale) - (0d * height)));
		// Top-left square, 70*scale on each side, like btnok and pchiudiwv.
		views.get("bchiudi").vw.setLeft((int)(0d * scale));
		views.get("bchiudi").vw.setWidth((int)((70d * scale) - (0d * scale)));
		views.get("bchiudi").vw.setTop((int)(0d * scale));
		views.get("bchiudi").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Rightmost square in the header, built the same way as mail: left at width minus 70 units
		// and width exactly 70 units.
		views.get("bnew").vw.setLeft((int)((1d * width) - (70d * scale)));
		views.get("bnew").vw.setWidth((int)((1d * width) - ((1d * width) - (70d * scale))));
		views.get("bnew").vw.setTop((int)(0d * scale));
		views.get("bnew").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Second square from the right. With width 1080 and scale 2, left is 1080-280 = 800 and
		// width is (1080-140)-(1080-280) = 140. It ends where bnew begins.
		views.get("bstampa").vw.setLeft((int)((1d * width) - (140d * scale)));
		views.get("bstampa").vw.setWidth((int)(((1d * width) - (70d * scale)) - ((1d * width) - (140d * scale))));
		views.get("bstampa").vw.setTop((int)(0d * scale));
		views.get("bstampa").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Third square from the right, from width-210 units to width-140 units. With the same
		// numbers, left is 660 and width 140, so the three right-hand buttons form one 420-pixel
		// run with no gaps.
		views.get("createcli").vw.setLeft((int)((1d * width) - (210d * scale)));
		views.get("createcli").vw.setWidth((int)(((1d * width) - (140d * scale)) - ((1d * width) - (210d * scale))));
		views.get("createcli").vw.setTop((int)(0d * scale));
		views.get("createcli").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Starts a grid of fields measured in fractions of the area. Labels use the column from
		// 0.01 to 0.12 of the width, and values start at 0.12. With width 1080, left is (int)10.8
		// = 10 and width is (int)(129.6-10.8) = 118. Rounding can leave a one-pixel seam between
		// neighbours: 10+118 = 128 here, against pcodice's left of 129.
		views.get("lcodice").vw.setLeft((int)(0.01d * width));
		views.get("lcodice").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("lcodice").vw.setTop((int)(0.01d * height));
		views.get("lcodice").vw.setHeight((int)((0.06d * height) - (0.01d * height)));
		// Width runs from 0.12 to 0.29 of the width. With width 1080, left is 129 and width is
		// (int)183.6 = 183, so the right edge is at 312 rather than (int)313.2 = 313.
		views.get("pcodice").vw.setLeft((int)(0.12d * width));
		views.get("pcodice").vw.setWidth((int)((0.29d * width) - (0.12d * width)));
		views.get("pcodice").vw.setTop((int)(0.01d * height));
		views.get("pcodice").vw.setHeight((int)((0.06d * height) - (0.01d * height)));
		// Gets exactly the same rectangle as lcodice, so the two labels stack in one place.
		views.get("ldes").vw.setLeft((int)(0.01d * width));
		views.get("ldes").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("ldes").vw.setTop((int)(0.01d * height));
		views.get("ldes").vw.setHeight((int)((0.06d * height) - (0.01d * height)));
		// Shares pcodice's row and left edge but reaches 0.99 of the width, so it covers the whole
		// of pcodice's rectangle.
		views.get("pdes").vw.setLeft((int)(0.12d * width));
		views.get("pdes").vw.setWidth((int)((0.99d * width) - (0.12d * width)));
		views.get("pdes").vw.setTop((int)(0.01d * height));
		views.get("pdes").vw.setHeight((int)((0.06d * height) - (0.01d * height)));
		// From here the rows are 0.06 of the height tall and start at 0.06, stepping 0.12, 0.18
		// and so on. With height 1920, this row's top is (int)115.2 = 115 and its height is
		// (int)115.2 = 115.
		views.get("lvia").vw.setLeft((int)(0.01d * width));
		views.get("lvia").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("lvia").vw.setTop((int)(0.06d * height));
		views.get("lvia").vw.setHeight((int)((0.12d * height) - (0.06d * height)));
		// The width subtracts 0.05 of the height, not of the width, so the field stops short of
		// lcap by a gap that grows with height. With width 1080 and height 1920, width is
		// (int)(756-96-129.6) = 530. The right edge is then 129+530 = 659, against lcap's left of
		// 756.
		views.get("pvia").vw.setLeft((int)(0.12d * width));
		views.get("pvia").vw.setWidth((int)(((0.7d * width) - (0.05d * height)) - (0.12d * width)));
		views.get("pvia").vw.setTop((int)(0.06d * height));
		views.get("pvia").vw.setHeight((int)((0.12d * height) - (0.06d * height)));
		// Spans the full width from 0.06 to 0.72 of the height, so it covers the rows from lvia
		// down to the cpassaggio row.
		views.get("phidectrl").vw.setLeft((int)(0d * width));
		views.get("phidectrl").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("phidectrl").vw.setTop((int)(0.06d * height));
		views.get("phidectrl").vw.setHeight((int)((0.72d * height) - (0.06d * height)));
		// Nearly full width and 0.1 of the height tall, from 0.3 to 0.4. It lies over the rows at
		// 0.3 and 0.36 that other views also use.
		views.get("lblinf").vw.setLeft((int)(0.01d * width));
		views.get("lblinf").vw.setWidth((int)((0.99d * width) - (0.01d * width)));
		views.get("lblinf").vw.setTop((int)(0.3d * height));
		views.get("lblinf").vw.setHeight((int)((0.4d * height) - (0.3d * height)));
		// Label in the column from 0.7 to 0.8 of the width, on the same row as lvia and pvia. pcap
		// continues the row from 0.8 to 0.99.
		views.get("lcap").vw.setLeft((int)(0.7d * width));
		views.get("lcap").vw.setWidth((int)((0.8d * width) - (0.7d * width)));
		views.get("lcap").vw.setTop((int)(0.06d * height));
		views.get("lcap").vw.setHeight((int)((0.12d * height) - (0.06d * height)));
		views.get("pcap").vw.setLeft((int)(0.8d * width));
		views.get("pcap").vw.setWidth((int)((0.99d * width) - (0.8d * width)));
		views.get("pcap").vw.setTop((int)(0.06d * height));
		views.get("pcap").vw.setHeight((int)((0.12d * height) - (0.06d * height)));
		views.get("lcitta").vw.setLeft((int)(0.01d * width));
		views.get("lcitta").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("lcitta").vw.setTop((int)(0.12d * height));
		views.get("lcitta").vw.setHeight((int)((0.18d * height) - (0.12d * height)));
		// Same width formula as pvia, including the 0.05*height term, so its right edge lines up
		// with pvia's one row up.
		views.get("pcitta").vw.setLeft((int)(0.12d * width));
		views.get("pcitta").vw.setWidth((int)(((0.7d * width) - (0.05d * height)) - (0.12d * width)));
		views.get("pcitta").vw.setTop((int)(0.12d * height));
		views.get("pcitta").vw.setHeight((int)((0.18d * height) - (0.12d * height)));
		// The 0.7–0.8 label and 0.8–0.99 value columns repeat lcap and pcap on the 0.12 row.
		views.get("lprovincia").vw.setLeft((int)(0.7d * width));
		views.get("lprovincia").vw.setWidth((int)((0.8d * width) - (0.7d * width)));
		views.get("lprovincia").vw.setTop((int)(0.12d * height));
		views.get("lprovincia").vw.setHeight((int)((0.18d * height) - (0.12d * height)));
		views.get("pprovincia").vw.setLeft((int)(0.8d * width));
		views.get("pprovincia").vw.setWidth((int)((0.99d * width) - (0.8d * width)));
		views.get("pprovincia").vw.setTop((int)(0.12d * height));
		views.get("pprovincia").vw.setHeight((int)((0.18d * height) - (0.12d * height)));
		// Row 0.18–0.24 is split into two pairs: label 0.01–0.12 and value 0.12–0.5, then label
		// 0.5–0.62 and value 0.62–0.99.
		views.get("ltep").vw.setLeft((int)(0.01d * width));
		views.get("ltep").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("ltep").vw.setTop((int)(0.18d * height));
		views.get("ltep").vw.setHeight((int)((0.24d * height) - (0.18d * height)));
		views.get("ptel").vw.setLeft((int)(0.12d * width));
		views.get("ptel").vw.setWidth((int)((0.5d * width) - (0.12d * width)));
		views.get("ptel").vw.setTop((int)(0.18d * height));
		views.get("ptel").vw.setHeight((int)((0.24d * height) - (0.18d * height)));
		views.get("lfax").vw.setLeft((int)(0.5d * width));
		views.get("lfax").vw.setWidth((int)((0.62d * width) - (0.5d * width)));
		views.get("lfax").vw.setTop((int)(0.18d * height));
		views.get("lfax").vw.setHeight((int)((0.24d * height) - (0.18d * height)));
		views.get("pfax").vw.setLeft((int)(0.62d * width));
		views.get("pfax").vw.setWidth((int)((0.99d * width) - (0.62d * width)));
		views.get("pfax").vw.setTop((int)(0.18d * height));
		views.get("pfax").vw.setHeight((int)((0.24d * height) - (0.18d * height)));
		// Row 0.24–0.3 uses the same four-column split as the 0.18 row.
		views.get("lpiva").vw.setLeft((int)(0.01d * width));
		views.get("lpiva").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("lpiva").vw.setTop((int)(0.24d * height));
		views.get("lpiva").vw.setHeight((int)((0.3d * height) - (0.24d * height)));
		views.get("piva").vw.setLeft((int)(0.12d * width));
		views.get("piva").vw.setWidth((int)((0.5d * width) - (0.12d * width)));
		views.get("piva").vw.setTop((int)(0.24d * height));
		views.get("piva").vw.setHeight((int)((0.3d * height) - (0.24d * height)));
		views.get("lcf").vw.setLeft((int)(0.5d * width));
		views.get("lcf").vw.setWidth((int)((0.62d * width) - (0.5d * width)));
		views.get("lcf").vw.setTop((int)(0.24d * height));
		views.get("lcf").vw.setHeight((int)((0.3d * height) - (0.24d * height)));
		views.get("pcf").vw.setLeft((int)(0.62d * width));
		views.get("pcf").vw.setWidth((int)((0.99d * width) - (0.62d * width)));
		views.get("pcf").vw.setTop((int)(0.24d * height));
		views.get("pcf").vw.setHeight((int)((0.3d * height) - (0.24d * height)));
		// The three checkbox-sized views share column 0.12–0.33 but are not listed in screen
		// order. cpost is at 0.42, cpunti at 0.48 and cprep at 0.54, each 0.06 of the height tall.
		views.get("cprep").vw.setLeft((int)(0.12d * width));
		views.get("cprep").vw.setWidth((int)((0.33d * width) - (0.12d * width)));
		views.get("cprep").vw.setTop((int)(0.54d * height));
		views.get("cprep").vw.setHeight((int)((0.6d * height) - (0.54d * height)));
		views.get("cpost").vw.setLeft((int)(0.12d * width));
		views.get("cpost").vw.setWidth((int)((0.33d * width) - (0.12d * width)));
		views.get("cpost").vw.setTop((int)(0.42d * height));
		views.get("cpost").vw.setHeight((int)((0.48d * height) - (0.42d * height)));
		views.get("cpunti").vw.setLeft((int)(0.12d * width));
		views.get("cpunti").vw.setWidth((int)((0.33d * width) - (0.12d * width)));
		views.get("cpunti").vw.setTop((int)(0.48d * height));
		views.get("cpunti").vw.setHeight((int)((0.54d * height) - (0.48d * height)));
		// Row 0.36–0.42 has six columns: lfido/pfido at 0.01–0.12/0.12–0.33, lpunti/ppunti at
		// 0.33–0.45/0.45–0.66, and lprep/pprep at 0.66–0.78/0.78–0.99.
		views.get("lprep").vw.setLeft((int)(0.66d * width));
		views.get("lprep").vw.setWidth((int)((0.78d * width) - (0.66d * width)));
		views.get("lprep").vw.setTop((int)(0.36d * height));
		views.get("lprep").vw.setHeight((int)((0.42d * height) - (0.36d * height)));
		views.get("pprep").vw.setLeft((int)(0.78d * width));
		views.get("pprep").vw.setWidth((int)((0.99d * width) - (0.78d * width)));
		views.get("pprep").vw.setTop((int)(0.36d * height));
		views.get("pprep").vw.setHeight((int)((0.42d * height) - (0.36d * height)));
		views.get("lfido").vw.setLeft((int)(0.01d * width));
		views.get("lfido").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("lfido").vw.setTop((int)(0.36d * height));
		views.get("lfido").vw.setHeight((int)((0.42d * height) - (0.36d * height)));
		views.get("pfido").vw.setLeft((int)(0.12d * width));
		views.get("pfido").vw.setWidth((int)((0.33d * width) - (0.12d * width)));
		views.get("pfido").vw.setTop((int)(0.36d * height));
		views.get("pfido").vw.setHeight((int)((0.42d * height) - (0.36d * height)));
		views.get("lpunti").vw.setLeft((int)(0.33d * width));
		views.get("lpunti").vw.setWidth((int)((0.45d * width) - (0.33d * width)));
		views.get("lpunti").vw.setTop((int)(0.36d * height));
		views.get("lpunti").vw.setHeight((int)((0.42d * height) - (0.36d * height)));
		views.get("ppunti").vw.setLeft((int)(0.45d * width));
		views.get("ppunti").vw.setWidth((int)((0.66d * width) - (0.45d * width)));
		views.get("ppunti").vw.setTop((int)(0.36d * height));
		views.get("ppunti").vw.setHeight((int)((0.42d * height) - (0.36d * height)));
		// Row 0.42–0.48 continues the 0.33/0.45/0.66 column breaks. cpost takes 0.12–0.33, this
		// pair takes 0.33–0.66 and ccontrassegno takes the rest.
		views.get("lpwdweb").vw.setLeft((int)(0.33d * width));
		views.get("lpwdweb").vw.setWidth((int)((0.45d * width) - (0.33d * width)));
		views.get("lpwdweb").vw.setTop((int)(0.42d * height));
		views.get("lpwdweb").vw.setHeight((int)((0.48d * height) - (0.42d * height)));
		views.get("ppwdweb").vw.setLeft((int)(0.45d * width));
		views.get("ppwdweb").vw.setWidth((int)((0.66d * width) - (0.45d * width)));
		views.get("ppwdweb").vw.setTop((int)(0.42d * height));
		views.get("ppwdweb").vw.setHeight((int)((0.48d * height) - (0.42d * height)));
		views.get("ccontrassegno").vw.setLeft((int)(0.66d * width));
		views.get("ccontrassegno").vw.setWidth((int)((0.99d * width) - (0.66d * width)));
		views.get("ccontrassegno").vw.setTop((int)(0.42d * height));
		views.get("ccontrassegno").vw.setHeight((int)((0.48d * height) - (0.42d * height)));
		// On row 0.48–0.54, the label starts at 0.45, so 0.33–0.45 is left empty beside cpunti.
		// plistino fills 0.6–0.99.
		views.get("llistino").vw.setLeft((int)(0.45d * width));
		views.get("llistino").vw.setWidth((int)((0.6d * width) - (0.45d * width)));
		views.get("llistino").vw.setTop((int)(0.48d * height));
		views.get("llistino").vw.setHeight((int)((0.54d * height) - (0.48d * height)));
		views.get("plistino").vw.setLeft((int)(0.6d * width));
		views.get("plistino").vw.setWidth((int)((0.99d * width) - (0.6d * width)));
		views.get("plistino").vw.setTop((int)(0.48d * height));
		views.get("plistino").vw.setHeight((int)((0.54d * height) - (0.48d * height)));
		// The right column 0.6–0.99 is filled bottom-up in this code: pstampariep at 0.66, pmemo
		// at 0.6 and pzona at 0.54. Each is 0.06 of the height tall, so they touch.
		views.get("pstampariep").vw.setLeft((int)(0.6d * width));
		views.get("pstampariep").vw.setWidth((int)((0.99d * width) - (0.6d * width)));
		views.get("pstampariep").vw.setTop((int)(0.66d * height));
		views.get("pstampariep").vw.setHeight((int)((0.72d * height) - (0.66d * height)));
		views.get("pmemo").vw.setLeft((int)(0.6d * width));
		views.get("pmemo").vw.setWidth((int)((0.99d * width) - (0.6d * width)));
		views.get("pmemo").vw.setTop((int)(0.6d * height));
		views.get("pmemo").vw.setHeight((int)((0.66d * height) - (0.6d * height)));
		views.get("pzona").vw.setLeft((int)(0.6d * width));
		views.get("pzona").vw.setWidth((int)((0.99d * width) - (0.6d * width)));
		views.get("pzona").vw.setTop((int)(0.54d * height));
		views.get("pzona").vw.setHeight((int)((0.6d * height) - (0.54d * height)));
		// On row 0.3–0.36, this pair takes the right half at 0.5–0.62 and 0.62–0.99, beside lmail
		// and pmail on the left. lblinf's 0.3–0.4 band also lies over this row.
		views.get("lsco").vw.setLeft((int)(0.5d * width));
		views.get("lsco").vw.setWidth((int)((0.62d * width) - (0.5d * width)));
		views.get("lsco").vw.setTop((int)(0.3d * height));
		views.get("lsco").vw.setHeight((int)((0.36d * height) - (0.3d * height)));
		views.get("psco").vw.setLeft((int)(0.62d * width));
		views.get("psco").vw.setWidth((int)((0.99d * width) - (0.62d * width)));
		views.get("psco").vw.setTop((int)(0.3d * height));
		views.get("psco").vw.setHeight((int)((0.36d * height) - (0.3d * height)));
		// Row 0.78–0.84 puts the label at 0.01–0.12, the value at 0.12–0.6, and datiaggiuntivi at
		// 0.6–0.99.
		views.get("leiva").vw.setLeft((int)(0.01d * width));
		views.get("leiva").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("leiva").vw.setTop((int)(0.78d * height));
		views.get("leiva").vw.setHeight((int)((0.84d * height) - (0.78d * height)));
		views.get("peiva").vw.setLeft((int)(0.12d * width));
		views.get("peiva").vw.setWidth((int)((0.6d * width) - (0.12d * width)));
		views.get("peiva").vw.setTop((int)(0.78d * height));
		views.get("peiva").vw.setHeight((int)((0.84d * height) - (0.78d * height)));
		// The last grid row, 0.84–0.9, has four pieces with edges at 0.01, 0.12, 0.3, 0.6 and 0.99
		// of the width. Nothing placed in this grid goes below 0.9 of the height.
		views.get("lcodlotteria").vw.setLeft((int)(0.01d * width));
		views.get("lcodlotteria").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("lcodlotteria").vw.setTop((int)(0.84d * height));
		views.get("lcodlotteria").vw.setHeight((int)((0.9d * height) - (0.84d * height)));
		views.get("pcodlotteria").vw.setLeft((int)(0.12d * width));
		views.get("pcodlotteria").vw.setWidth((int)((0.3d * width) - (0.12d * width)));
		views.get("pcodlotteria").vw.setTop((int)(0.84d * height));
		views.get("pcodlotteria").vw.setHeight((int)((0.9d * height) - (0.84d * height)));
		views.get("pdocpredefinito").vw.setLeft((int)(0.3d * width));
		views.get("pdocpredefinito").vw.setWidth((int)((0.6d * width) - (0.3d * width)));
		views.get("pdocpredefinito").vw.setTop((int)(0.84d * height));
		views.get("pdocpredefinito").vw.setHeight((int)((0.9d * height) - (0.84d * height)));
		views.get("bcompleanno").vw.setLeft((int)(0.6d * width));
		views.get("bcompleanno").vw.setWidth((int)((0.99d * width) - (0.6d * width)));
		views.get("bcompleanno").vw.setTop((int)(0.84d * height));
		views.get("bcompleanno").vw.setHeight((int)((0.9d * height) - (0.84d * height)));
		// Right-hand piece of the 0.78 row, next to peiva, which ends at 0.6.
		views.get("datiaggiuntivi").vw.setLeft((int)(0.6d * width));
		views.get("datiaggiuntivi").vw.setWidth((int)((0.99d * width) - (0.6d * width)));
		views.get("datiaggiuntivi").vw.setTop((int)(0.78d * height));
		views.get("datiaggiuntivi").vw.setHeight((int)((0.84d * height) - (0.78d * height)));
		// Fills 0.12–0.6 on the 0.6–0.66 row, so it meets pmemo at 0.6.
		views.get("presiduoconvenzione").vw.setLeft((int)(0.12d * width));
		views.get("presiduoconvenzione").vw.setWidth((int)((0.6d * width) - (0.12d * width)));
		views.get("presiduoconvenzione").vw.setTop((int)(0.6d * height));
		views.get("presiduoconvenzione").vw.setHeight((int)((0.66d * height) - (0.6d * height)));
		// Row 0.66–0.72 is split at 0.4 and 0.6, so cpassaggio, pgetsaldi and pstampariep together
		// span 0.12–0.99.
		views.get("cpassaggio").vw.setLeft((int)(0.12d * width));
		views.get("cpassaggio").vw.setWidth((int)((0.4d * width) - (0.12d * width)));
		views.get("cpassaggio").vw.setTop((int)(0.66d * height));
		views.get("cpassaggio").vw.setHeight((int)((0.72d * height) - (0.66d * height)));
		views.get("pgetsaldi").vw.setLeft((int)(0.4d * width));
		views.get("pgetsaldi").vw.setWidth((int)((0.6d * width) - (0.4d * width)));
		views.get("pgetsaldi").vw.setTop((int)(0.66d * height));
		views.get("pgetsaldi").vw.setHeight((int)((0.72d * height) - (0.66d * height)));
		// Row 0.72–0.78 follows the label, value and right-piece pattern, with edges at 0.12 and
		// 0.6.
		views.get("lgruppocli").vw.setLeft((int)(0.01d * width));
		views.get("lgruppocli").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("lgruppocli").vw.setTop((int)(0.72d * height));
		views.get("lgruppocli").vw.setHeight((int)((0.78d * height) - (0.72d * height)));
		views.get("pgruppocli").vw.setLeft((int)(0.12d * width));
		views.get("pgruppocli").vw.setWidth((int)((0.6d * width) - (0.12d * width)));
		views.get("pgruppocli").vw.setTop((int)(0.72d * height));
		views.get("pgruppocli").vw.setHeight((int)((0.78d * height) - (0.72d * height)));
		views.get("pmacro").vw.setLeft((int)(0.6d * width));
		views.get("pmacro").vw.setWidth((int)((0.99d * width) - (0.6d * width)));
		views.get("pmacro").vw.setTop((int)(0.72d * height));
		views.get("pmacro").vw.setHeight((int)((0.78d * height) - (0.72d * height)));
		// Left half of the 0.3–0.36 row. Its value ends at 0.5, where lsco begins.
		views.get("lmail").vw.setLeft((int)(0.01d * width));
		views.get("lmail").vw.setWidth((int)((0.12d * width) - (0.01d * width)));
		views.get("lmail").vw.setTop((int)(0.3d * height));
		views.get("lmail").vw.setHeight((int)((0.36d * height) - (0.3d * height)));
		views.get("pmail").vw.setLeft((int)(0.12d * width));
		views.get("pmail").vw.setWidth((int)((0.5d * width) - (0.12d * width)));
		views.get("pmail").vw.setTop((int)(0.3d * height));
		views.get("pmail").vw.setHeight((int)((0.36d * height) - (0.3d * height)));
		// Another full-width header in the 70*scale strip.
		views.get("lblplutitle").vw.setLeft((int)(0d * width));
		views.get("lblplutitle").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("lblplutitle").vw.setTop((int)(0d * height));
		views.get("lblplutitle").vw.setHeight((int)((70d * scale) - (0d * height)));
		// Top-left square, 70 units on each side, like the other corner buttons.
		views.get("pannulla").vw.setLeft((int)(0d * scale));
		views.get("pannulla").vw.setWidth((int)((70d * scale) - (0d * scale)));
		views.get("pannulla").vw.setTop((int)(0d * scale));
		views.get("pannulla").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Right-edge square built the same way as mail and bnew.
		views.get("pconferma").vw.setLeft((int)((1d * width) - (70d * scale)));
		views.get("pconferma").vw.setWidth((int)((1d * width) - ((1d * width) - (70d * scale))));
		views.get("pconferma").vw.setTop((int)(0d * scale));
		views.get("pconferma").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Second square from the right, 70 units wide, ending where pconferma begins.
		views.get("pmaps").vw.setLeft((int)((1d * width) - (140d * scale)));
		views.get("pmaps").vw.setWidth((int)(((1d * width) - (70d * scale)) - ((1d * width) - (140d * scale))));
		views.get("pmaps").vw.setTop((int)(0d * scale));
		views.get("pmaps").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Third square from the right, from width-210 to width-140 units. Together with the two
		// before it, it gives the same 210-unit run as createcli, bstampa and bnew.
		views.get("pmaster").vw.setLeft((int)((1d * width) - (210d * scale)));
		views.get("pmaster").vw.setWidth((int)(((1d * width) - (140d * scale)) - ((1d * width) - (210d * scale))));
		views.get("pmaster").vw.setTop((int)(0d * scale));
		views.get("pmaster").vw.setHeight((int)((70d * scale) - (0d * scale)));
		// Full-area view that starts a second proportional grid. Its rows are 0.08 of the height
		// tall and its columns break at 0.05, 0.4 and 0.95 of the width.
		views.get("pnldaticlienti").vw.setLeft((int)(0d * width));
		views.get("pnldaticlienti").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("pnldaticlienti").vw.setTop((int)(0d * height));
		views.get("pnldaticlienti").vw.setHeight((int)((1d * height) - (0d * height)));
		// Full width from the top to 0.05 of the height; with height 1920 that is 96 pixels.
		views.get("lbldaticlienti").vw.setLeft((int)(0d * width));
		views.get("lbldaticlienti").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("lbldaticlienti").vw.setTop((int)(0d * height));
		views.get("lbldaticlienti").vw.setHeight((int)((0.05d * height) - (0d * height)));
		// Runs from 0.7 of the width to the right edge, in the band from 0.05 to 0.1 just under
		// lbldaticlienti.
		views.get("lblcodicecliente").vw.setLeft((int)(0.7d * width));
		views.get("lblcodicecliente").vw.setWidth((int)((1d * width) - (0.7d * width)));
		views.get("lblcodicecliente").vw.setTop((int)(0.05d * height));
		views.get("lblcodicecliente").vw.setHeight((int)((0.1d * height) - (0.05d * height)));
		// Shares the 0.1–0.18 band with nazione: nazione takes 0.05–0.4 and this view 0.4–0.95.
		views.get("tiposoggetto").vw.setLeft((int)(0.4d * width));
		views.get("tiposoggetto").vw.setWidth((int)((0.95d * width) - (0.4d * width)));
		views.get("tiposoggetto").vw.setTop((int)(0.1d * height));
		views.get("tiposoggetto").vw.setHeight((int)((0.18d * height) - (0.1d * height)));
		views.get("nazione").vw.setLeft((int)(0.05d * width));
		views.get("nazione").vw.setWidth((int)((0.4d * width) - (0.05d * width)));
		views.get("nazione").vw.setTop((int)(0.1d * height));
		views.get("nazione").vw.setHeight((int)((0.18d * height) - (0.1d * height)));
		// From 0.4 to 0.95 of the width and 0.24 to 0.33 of the height. This overlaps the lower
		// part of edtnomecli (0.18–0.26) and the upper part of edtcognomecli (0.26–0.34).
		views.get("lblidpaesecli").vw.setLeft((int)(0.4d * width));
		views.get("lblidpaesecli").vw.setWidth((int)((0.95d * width) - (0.4d * width)));
		views.get("lblidpaesecli").vw.setTop((int)(0.24d * height));
		views.get("lblidpaesecli").vw.setHeight((int)((0.33d * height) - (0.24d * height)));
		// Label at 0.05–0.4 and edit field at 0.4–0.95 on band 0.18–0.26. The next four pairs
		// repeat this, each 0.08 lower, until 0.58.
		views.get("lblnomecli").vw.setLeft((int)(0.05d * width));
		views.get("lblnomecli").vw.setWidth((int)((0.4d * width) - (0.05d * width)));
		views.get("lblnomecli").vw.setTop((int)(0.18d * height));
		views.get("lblnomecli").vw.setHeight((int)((0.26d * height) - (0.18d * height)));
		views.get("edtnomecli").vw.setLeft((int)(0.4d * width));
		views.get("edtnomecli").vw.setWidth((int)((0.95d * width) - (0.4d * width)));
		views.get("edtnomecli").vw.setTop((int)(0.18d * height));
		views.get("edtnomecli").vw.setHeight((int)((0.26d * height) - (0.18d * height)));
		views.get("lblcognomecli").vw.setLeft((int)(0.05d * width));
		views.get("lblcognomecli").vw.setWidth((int)((0.4d * width) - (0.05d * width)));
		views.get("lblcognomecli").vw.setTop((int)(0.26d * height));
		views.get("lblcognomecli").vw.setHeight((int)((0.34d * height) - (0.26d * height)));
		views.get("edtcognomecli").vw.setLeft((int)(0.4d * width));
		views.get("edtcognomecli").vw.setWidth((int)((0.95d * width) - (0.4d * width)));
		views.get("edtcognomecli").vw.setTop((int)(0.26d * height));
		views.get("edtcognomecli").vw.setHeight((int)((0.34d * height) - (0.26d * height)));
		views.get("lblcoddestcli").vw.setLeft((int)(0.05d * width));
		views.get("lblcoddestcli").vw.setWidth((int)((0.4d * width) - (0.05d * width)));
		views.get("lblcoddestcli").vw.setTop((int)(0.34d * height));
		views.get("lblcoddestcli").vw.setHeight((int)((0.42d * height) - (0.34d * height)));
		views.get("edtcoddestcli").vw.setLeft((int)(0.4d * width));
		views.get("edtcoddestcli").vw.setWidth((int)((0.95d * width) - (0.4d * width)));
		views.get("edtcoddestcli").vw.setTop((int)(0.34d * height));
		views.get("edtcoddestcli").vw.setHeight((int)((0.42d * height) - (0.34d * height)));
		views.get("lblpeccli").vw.setLeft((int)(0.05d * width));
		views.get("lblpeccli").vw.setWidth((int)((0.4d * width) - (0.05d * width)));
		views.get("lblpeccli").vw.setTop((int)(0.42d * height));
		views.get("lblpeccli").vw.setHeight((int)((0.5d * height) - (0.42d * height)));
		views.get("edtpeccli").vw.setLeft((int)(0.4d * width));
		views.get("edtpeccli").vw.setWidth((int)((0.95d * width) - (0.4d * width)));
		views.get("edtpeccli").vw.setTop((int)(0.42d * height));
		views.get("edtpeccli").vw.setHeight((int)((0.5d * height) - (0.42d * height)));
		// Last label and value pair of this grid, at 0.5–0.58. The next view set starts at 0.86,
		// so no view placed after pnldaticlienti lies between 0.58 and 0.86.
		views.get("leiva2").vw.setLeft((int)(0.05d * width));
		views.get("leiva2").vw.setWidth((int)((0.4d * width) - (0.05d * width)));
		views.get("leiva2").vw.setTop((int)(0.5d * height));
		views.get("leiva2").vw.setHeight((int)((0.58d * height) - (0.5d * height)));
		views.get("peiva2").vw.setLeft((int)(0.4d * width));
		views.get("peiva2").vw.setWidth((int)((0.95d * width) - (0.4d * width)));
		views.get("peiva2").vw.setTop((int)(0.5d * height));
		views.get("peiva2").vw.setHeight((int)((0.58d * height) - (0.5d * height)));
		// Uses the value column, 0.4–0.95, in a band from 0.86 to 0.95, 0.09 of the height tall;
		// with height 1920 that is 172 pixels.
		views.get("btnpannelloclienti").vw.setLeft((int)(0.4d * width));
		views.get("btnpannelloclienti").vw.setWidth((int)((0.95d * width) - (0.4d * width)));
		views.get("btnpannelloclienti").vw.setTop((int)(0.86d * height));
		views.get("btnpannelloclienti").vw.setHeight((int)((0.95d * height) - (0.86d * height)));
		// Another full-area view. It gets the same bounds as pnldaticlienti and pnlwv.
		views.get("pnlmovimenti").vw.setLeft((int)(0d * width));
		views.get("pnlmovimenti").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("pnlmovimenti").vw.setTop((int)(0d * height));
		views.get("pnlmovimenti").vw.setHeight((int)((1d * height) - (0d * height)));
		// Full-width header of 70*scale; its height formula mixes scale and height units like the
		// other title labels.
		views.get("lblmovimenti").vw.setLeft((int)(0d * width));
		views.get("lblmovimenti").vw.setWidth((int)((1d * width) - (0d * width)));
		views.get("lblmovimenti").vw.setTop((int)(0d * height));
		views.get("lblmovimenti").vw.setHeight((int)((70d * scale) - (0d * height)));
		// Top-left square of 70 units, matching the other corner close buttons, and the last view
		// this method sets.
		views.get("chiudimovimenti").vw.setLeft((int)(0d * scale));
		views.get("chiudimovimenti").vw.setWidth((int)((70d * scale) - (0d * scale)));
		views.get("chiudimovimenti").vw.setTop((int)(0d * scale));
		views.get("chiudimovimenti").vw.setHeight((int)((70d * scale) - (0d * scale)));
		
	}
	
}

/*
 * Sets the left, width, top and height of every named view on a screen, using only the screen size
 * and a scale factor. The top is a header strip 70*scale tall with square buttons at its ends.
 * Below it, list panels split the height at 48%, followed by two rows of radio-style options, two
 * option views in a right-hand column, and a keypad grid of six columns by five rows. A second
 * frame repeats the header and adds a list and a bottom total row. No value depends on an earlier
 * set call, so the order of the assignments does not change the result.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_frmfraziona {

	/**
	 * Each key passed to views.get must be in the map, otherwise get returns null and the .vw
	 * access throws a NullPointerException. The worked numbers below assume width 1080, height
	 * 1920 and scale 3, which makes the header 70*3 = 210 pixels tall.
	 */
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		// Called once before any view is positioned; none of the arithmetic below reads this rate
		// back.
		LayoutBuilder.setScaleRate(0.3);

		// Always 0 because the factor is 0.0, so views placed at margini start at the left edge
		// and span the full width.
		final int margini = (int)(0.0 *  width);

		// max_x and max_y are simply width and height cast back to int; every fraction below is
		// taken of these two values.
		final int max_x = (int)(1.0d *  width);
		final int max_y = (int)(1.0d *  height);

		int c1r0x;
		int c1r1x;
		int c1r2x, c2r2x, c3r2x;

		int c1r8x, c2r8x, c3r8x, c4r8x;

		// RIGA0 is always 0. RIGA1 is 9% of the height, so 0.09*1920 = 172.8 truncates to 172,
		// which is the second option row's top.
		final int RIGA0 = (int)(0.0d * max_y);
		final int RIGA1 = (int)(0.090d * max_y);

		//RIGA 0
		
		c1r0x = (int)(0.000d * max_x);
		
		// The title spans the whole header width, and tannulla, btnhidesearch and tconferma are
		// placed over parts of the same 0..70*scale strip.
		views.get("lbltitolo").vw.setLeft(margini);
		views.get("lbltitolo").vw.setWidth((int)(max_x - margini));
		views.get("lbltitolo").vw.setTop(RIGA0);
		// Subtracting RIGA0 (0) leaves the height at 70*scale, which is 210 with scale 3.
		views.get("lbltitolo").vw.setHeight((int)(70d * scale - RIGA0));
		
		views.get("tannulla").vw.setLeft(c1r0x);
		// c1r0x is 0, so this button is a 210-by-210 square at the header's left end.
		views.get("tannulla").vw.setWidth((int)(70.0d * scale - c1r0x));
		views.get("tannulla").vw.setTop(RIGA0);
		views.get("tannulla").vw.setHeight((int)(70.0d * scale - RIGA0));
		
		// Right-aligned square: left = 1080 - 210 = 870 and width = 1080 - 870 = 210, so it ends
		// exactly at max_x.
		views.get("tconferma").vw.setLeft((int)(max_x - 70.0d * scale));
		views.get("tconferma").vw.setWidth((int)(max_x - (max_x - 70.0d * scale)));
		views.get("tconferma").vw.setTop(RIGA0);
		views.get("tconferma").vw.setHeight((int)(70.0d * scale - RIGA0));
		
		// Sits immediately left of tconferma. Left = 1080 - 420 = 660 and width = (1080 - 210) -
		// 660 = 210, so its right edge meets tconferma's left edge at 870.
		views.get("btnhidesearch").vw.setLeft((int)(max_x - 140.0d * scale));
		views.get("btnhidesearch").vw.setWidth((int)(max_x - 70.0d * scale - (max_x - 140.0d * scale)));
		views.get("btnhidesearch").vw.setTop(RIGA0);
		views.get("btnhidesearch").vw.setHeight((int)(70.0d * scale - RIGA0));
		

		//RIGA 1

		c1r1x = 0;

		// p_list1 and tpricerca get the identical rectangle, from the header bottom down to 48% of
		// the height. Top is 210 and height is 921.6 - 210 = 711.6, which truncates to 711.
		views.get("p_list1").vw.setLeft(c1r1x);
		views.get("p_list1").vw.setWidth((int)(max_x - c1r1x));
		views.get("p_list1").vw.setTop((int)(70.0d * scale));
		views.get("p_list1").vw.setHeight((int)(0.480d * max_y - 70.0d * scale));

		views.get("tpricerca").vw.setLeft(c1r1x);
		views.get("tpricerca").vw.setWidth((int)(max_x - c1r1x));
		views.get("tpricerca").vw.setTop((int)(70.0d * scale));
		views.get("tpricerca").vw.setHeight((int)(0.480d * max_y - 70.0d * scale));

		views.get("p_list2").vw.setLeft(c1r1x);
		views.get("p_list2").vw.setWidth((int)(max_x - c1r1x));
		// Starts at 48% and runs to max_y. Top is (int)921.6 = 921 and height is (int)998.4 = 998.
		// Each value is truncated on its own, so top plus height gives 1919 here.
		views.get("p_list2").vw.setTop((int)(0.480d * max_y));
		views.get("p_list2").vw.setHeight((int)(max_y - (0.480d * max_y)));

		//RIGA 2
		
		c1r2x = (int)(0.000d * max_x);
		// Three columns, each 20% of the width, at 0, 216 and 432 for width 1080.
		c2r2x = (int)(0.200d * max_x);
		c3r2x = (int)(0.400d * max_x);

		// rbintero, rb12 and rb13 make the first row, starting at 0 with a height of 9% of max_y
		// (172). rb14, rb23 and rb34 make the second row at RIGA1.
		views.get("rbintero").vw.setLeft(c1r2x);
		views.get("rbintero").vw.setWidth((int)(c2r2x - c1r2x));
		views.get("rbintero").vw.setTop(RIGA0);
		views.get("rbintero").vw.setHeight((int)(0.09d * max_y - RIGA0));
		
		views.get("rb12").vw.setLeft(c2r2x);
		// The width comes from the fractions directly rather than from c3r2x - c2r2x. It gives 432
		// - 216 = 216 here, but each product is truncated separately, so results can differ by a
		// pixel for other sizes.
		views.get("rb12").vw.setWidth((int)(0.400d * max_x - 0.200d * max_x));
		views.get("rb12").vw.setTop(RIGA0);
		views.get("rb12").vw.setHeight((int)(0.09d * max_y - RIGA0));
		
		views.get("rb13").vw.setLeft(c3r2x);
		views.get("rb13").vw.setWidth((int)(0.600d * max_x - 0.400d * max_x));
		views.get("rb13").vw.setTop(RIGA0);
		views.get("rb13").vw.setHeight((int)(0.09d * max_y - RIGA0));

		views.get("rb14").vw.setLeft(c1r2x);
		views.get("rb14").vw.setWidth((int)(c2r2x - c1r2x));
		views.get("rb14").vw.setTop(RIGA1);
		// Second-row height: 345.6 - 172.8 = 172.8 truncates to 172, the same height as the first
		// row.
		views.get("rb14").vw.setHeight((int)(0.18d * max_y - 0.09d * max_y));

		views.get("rb23").vw.setLeft(c2r2x);
		views.get("rb23").vw.setWidth((int)(0.400d * max_x - 0.200d * max_x));
		views.get("rb23").vw.setTop(RIGA1);
		views.get("rb23").vw.setHeight((int)(0.18d * max_y - 0.09d * max_y));

		views.get("rb34").vw.setLeft(c3r2x);
		views.get("rb34").vw.setWidth((int)(0.600d * max_x - 0.400d * max_x));
		views.get("rb34").vw.setTop(RIGA1);
		views.get("rb34").vw.setHeight((int)(0.18d * max_y - 0.09d * max_y));


		// nolimite and consolida stack in the rightmost 30% column: left (int)756 = 756 and width
		// 324. Their tops are 1% (19) and 10% (192) of the height, and each is 7% tall: 153.6 -
		// 19.2 = 134.4 gives 134, and 326.4 - 192 = 134.4 gives 134.
		views.get("nolimite").vw.setLeft((int)(.70d * max_x));
		views.get("nolimite").vw.setWidth((int)(max_x - .70d * max_x));
		views.get("nolimite").vw.setTop((int)(.01d * max_y));
		views.get("nolimite").vw.setHeight((int)(.08d * max_y - .01d * max_y));

		views.get("consolida").vw.setLeft((int)(.70d * max_x));
		views.get("consolida").vw.setWidth((int)(max_x - .70d * max_x));
		views.get("consolida").vw.setTop((int)(.10d * max_y));
		views.get("consolida").vw.setHeight((int)(.17d * max_y - .10d * max_y));

		//PANEL TASTIERA
		views.get("button37").vw.setLeft((int)(.02d * max_x));
		views.get("button37").vw.setWidth((int)(.18d * max_x - .02d * max_x));
		views.get("button37").vw.setTop((int)(.0d * max_y));
		// The first row's height is taken directly as 7% of max_y, which is 134, instead of as a
		// difference of two fractions.
		views.get("button37").vw.setHeight((int)(.07d * max_y));

		views.get("button38").vw.setLeft((int)(.18d * max_x));
		views.get("button38").vw.setWidth((int)(.34d * max_x - .18d * max_x));
		views.get("button38").vw.setTop((int)(.0d * max_y));
		views.get("button38").vw.setHeight((int)(.07d * max_y));

		views.get("button39").vw.setLeft((int)(.34d * max_x));
		views.get("button39").vw.setWidth((int)(.50d * max_x - .34d * max_x));
		views.get("button39").vw.setTop((int)(.0d * max_y));
		views.get("button39").vw.setHeight((int)(.07d * max_y));

		views.get("button40").vw.setLeft((int)(.50d * max_x));
		views.get("button40").vw.setWidth((int)(.66d * max_x - .50d * max_x));
		views.get("button40").vw.setTop((int)(.0d * max_y));
		views.get("button40").vw.setHeight((int)(.07d * max_y));

		views.get("button41").vw.setLeft((int)(.66d * max_x));
		views.get("button41").vw.setWidth((int)(.82d * max_x - .66d * max_x));
		views.get("button41").vw.setTop((int)(.0d * max_y));
		views.get("button41").vw.setHeight((int)(.07d * max_y));

		views.get("button42").vw.setLeft((int)(.82d * max_x));
		views.get("button42").vw.setWidth((int)(.98d * max_x - .82d * max_x));
		views.get("button42").vw.setTop((int)(.0d * max_y));
		views.get("button42").vw.setHeight((int)(.07d * max_y));

		views.get("button43").vw.setLeft((int)(.02d * max_x));
		views.get("button43").vw.setWidth((int)(.18d * max_x - .02d * max_x));
		views.get("button43").vw.setTop((int)(.07d * max_y));
		// Second row from 7% to 14%: top (int)134.4 = 134 and height (int)(268.8 - 134.4) = 134.
		views.get("button43").vw.setHeight((int)(.14d * max_y - .07d * max_y));

		views.get("button44").vw.setLeft((int)(.18d * max_x));
		views.get("button44").vw.setWidth((int)(.34d * max_x - .18d * max_x));
		views.get("button44").vw.setTop((int)(.07d * max_y));
		views.get("button44").vw.setHeight((int)(.14d * max_y - .07d * max_y));

		views.get("button45").vw.setLeft((int)(.34d * max_x));
		views.get("button45").vw.setWidth((int)(.50d * max_x - .34d * max_x));
		views.get("button45").vw.setTop((int)(.07d * max_y));
		views.get("button45").vw.setHeight((int)(.14d * max_y - .07d * max_y));

		views.get("button46").vw.setLeft((int)(.50d * max_x));
		views.get("button46").vw.setWidth((int)(.66d * max_x - .50d * max_x));
		views.get("button46").vw.setTop((int)(.07d * max_y));
		views.get("button46").vw.setHeight((int)(.14d * max_y - .07d * max_y));

		views.get("button47").vw.setLeft((int)(.66d * max_x));
		views.get("button47").vw.setWidth((int)(.82d * max_x - .66d * max_x));
		views.get("button47").vw.setTop((int)(.07d * max_y));
		views.get("button47").vw.setHeight((int)(.14d * max_y - .07d * max_y));

		views.get("button48").vw.setLeft((int)(.82d * max_x));
		views.get("button48").vw.setWidth((int)(.98d * max_x - .82d * max_x));
		views.get("button48").vw.setTop((int)(.07d * max_y));
		views.get("button48").vw.setHeight((int)(.14d * max_y - .07d * max_y));

		views.get("button49").vw.setLeft((int)(.02d * max_x));
		views.get("button49").vw.setWidth((int)(.18d * max_x - .02d * max_x));
		views.get("button49").vw.setTop((int)(.14d * max_y));
		// The third row starts at 14% (268).
		views.get("button49").vw.setHeight((int)(.21d * max_y - .14d * max_y));

		views.get("button50").vw.setLeft((int)(.18d * max_x));
		views.get("button50").vw.setWidth((int)(.34d * max_x - .18d * max_x));
		views.get("button50").vw.setTop((int)(.14d * max_y));
		views.get("button50").vw.setHeight((int)(.21d * max_y - .14d * max_y));

		views.get("button51").vw.setLeft((int)(.34d * max_x));
		views.get("button51").vw.setWidth((int)(.50d * max_x - .34d * max_x));
		views.get("button51").vw.setTop((int)(.14d * max_y));
		views.get("button51").vw.setHeight((int)(.21d * max_y - .14d * max_y));

		views.get("button52").vw.setLeft((int)(.50d * max_x));
		views.get("button52").vw.setWidth((int)(.66d * max_x - .50d * max_x));
		views.get("button52").vw.setTop((int)(.14d * max_y));
		views.get("button52").vw.setHeight((int)(.21d * max_y - .14d * max_y));

		views.get("button53").vw.setLeft((int)(.66d * max_x));
		views.get("button53").vw.setWidth((int)(.82d * max_x - .66d * max_x));
		views.get("button53").vw.setTop((int)(.14d * max_y));
		views.get("button53").vw.setHeight((int)(.21d * max_y - .14d * max_y));

		views.get("button54").vw.setLeft((int)(.82d * max_x));
		views.get("button54").vw.setWidth((int)(.98d * max_x - .82d * max_x));
		views.get("button54").vw.setTop((int)(.14d * max_y));
		views.get("button54").vw.setHeight((int)(.21d * max_y - .14d * max_y));

		views.get("button55").vw.setLeft((int)(.02d * max_x));
		views.get("button55").vw.setWidth((int)(.18d * max_x - .02d * max_x));
		views.get("button55").vw.setTop((int)(.21d * max_y));
		// The fourth row starts at 21% (403).
		views.get("button55").vw.setHeight((int)(.28d * max_y - .21d * max_y));

		views.get("button56").vw.setLeft((int)(.18d * max_x));
		views.get("button56").vw.setWidth((int)(.34d * max_x - .18d * max_x));
		views.get("button56").vw.setTop((int)(.21d * max_y));
		views.get("button56").vw.setHeight((int)(.28d * max_y - .21d * max_y));

		views.get("button57").vw.setLeft((int)(.34d * max_x));
		views.get("button57").vw.setWidth((int)(.50d * max_x - .34d * max_x));
		views.get("button57").vw.setTop((int)(.21d * max_y));
		views.get("button57").vw.setHeight((int)(.28d * max_y - .21d * max_y));

		views.get("button58").vw.setLeft((int)(.50d * max_x));
		views.get("button58").vw.setWidth((int)(.66d * max_x - .50d * max_x));
		views.get("button58").vw.setTop((int)(.21d * max_y));
		views.get("button58").vw.setHeight((int)(.28d * max_y - .21d * max_y));

		views.get("button59").vw.setLeft((int)(.66d * max_x));
		views.get("button59").vw.setWidth((int)(.82d * max_x - .66d * max_x));
		views.get("button59").vw.setTop((int)(.21d * max_y));
		views.get("button59").vw.setHeight((int)(.28d * max_y - .21d * max_y));

		views.get("button60").vw.setLeft((int)(.82d * max_x));
		views.get("button60").vw.setWidth((int)(.98d * max_x - .82d * max_x));
		views.get("button60").vw.setTop((int)(.21d * max_y));
		views.get("button60").vw.setHeight((int)(.28d * max_y - .21d * max_y));

		views.get("button61").vw.setLeft((int)(.02d * max_x));
		views.get("button61").vw.setWidth((int)(.18d * max_x - .02d * max_x));
		views.get("button61").vw.setTop((int)(.28d * max_y));
		// The fifth row runs from 28% to 35%, so the whole keypad ends at 0.35*1920 = 672.
		views.get("button61").vw.setHeight((int)(.35d * max_y - .28d * max_y));

		views.get("button62").vw.setLeft((int)(.18d * max_x));
		views.get("button62").vw.setWidth((int)(.34d * max_x - .18d * max_x));
		views.get("button62").vw.setTop((int)(.28d * max_y));
		views.get("button62").vw.setHeight((int)(.35d * max_y - .28d * max_y));

		views.get("button63").vw.setLeft((int)(.34d * max_x));
		views.get("button63").vw.setWidth((int)(.50d * max_x - .34d * max_x));
		views.get("button63").vw.setTop((int)(.28d * max_y));
		views.get("button63").vw.setHeight((int)(.35d * max_y - .28d * max_y));

		views.get("button64").vw.setLeft((int)(.50d * max_x));
		views.get("button64").vw.setWidth((int)(.66d * max_x - .50d * max_x));
		views.get("button64").vw.setTop((int)(.28d * max_y));
		views.get("button64").vw.setHeight((int)(.35d * max_y - .28d * max_y));

		views.get("button65").vw.setLeft((int)(.66d * max_x));
		views.get("button65").vw.setWidth((int)(.82d * max_x - .66d * max_x));
		views.get("button65").vw.setTop((int)(.28d * max_y));
		views.get("button65").vw.setHeight((int)(.35d * max_y - .28d * max_y));

		views.get("button66").vw.setLeft((int)(.82d * max_x));
		views.get("button66").vw.setWidth((int)(.98d * max_x - .82d * max_x));
		views.get("button66").vw.setTop((int)(.28d * max_y));
		views.get("button66").vw.setHeight((int)(.35d * max_y - .28d * max_y));

		
		//FRAME 2
		views.get("pvariazioni").vw.setLeft(margini);
		views.get("pvariazioni").vw.setWidth((int)(max_x - margini));
		views.get("pvariazioni").vw.setTop(RIGA0);
		views.get("pvariazioni").vw.setHeight((int)(max_y - RIGA0));

		
		//RIGA 0    FRAME 2
		
		views.get("tconfermav").vw.setLeft((int)(max_x - 70.0d * scale));
		// tconfermav and tsplitv have the same geometry as tconferma and btnhidesearch, at left
		// 870 and 660 with a width of 210.
		views.get("tconfermav").vw.setWidth((int)(max_x - (max_x - 70.0d * scale)));
		views.get("tconfermav").vw.setTop(RIGA0);
		views.get("tconfermav").vw.setHeight((int)(70.0d * scale - RIGA0));
		
		views.get("tsplitv").vw.setLeft((int)(max_x - 140.0d * scale));
		views.get("tsplitv").vw.setWidth((int)(max_x - 70.0d * scale - (max_x - 140.0d * scale)));
		views.get("tsplitv").vw.setTop(RIGA0);
		views.get("tsplitv").vw.setHeight((int)(70.0d * scale - RIGA0));
		
		views.get("lbldesvariazioniv").vw.setLeft(margini);
		views.get("lbldesvariazioniv").vw.setWidth((int)(max_x - margini));
		views.get("lbldesvariazioniv").vw.setTop(RIGA0);
		views.get("lbldesvariazioniv").vw.setHeight((int)(70d * scale - RIGA0));
		
		// This reuses c1r0x from the first header, which is still 0, so it is the left 210-by-210
		// square.
		views.get("tannullav").vw.setLeft(c1r0x);
		views.get("tannullav").vw.setWidth((int)(70.0d * scale - c1r0x));
		views.get("tannullav").vw.setTop(RIGA0);
		views.get("tannullav").vw.setHeight((int)(70.0d * scale - RIGA0));
		

		views.get("p_list2v").vw.setLeft(c1r1x);
		views.get("p_list2v").vw.setWidth((int)(max_x - c1r1x));
		views.get("p_list2v").vw.setTop((int)(70.0d * scale));
		// Fills the space between the header and the bottom 10% band: 1920 - 192 - 210 = 1518
		// pixels tall.
		views.get("p_list2v").vw.setHeight((int)(max_y - (0.1d * max_y) - 70.0d * scale));

		//RIGA 8
		//      FRAME 2      totale
		//      SIZE: 1.00 x 0.10
		c1r8x = (int)(0.000d * max_x);
		c2r8x = (int)(0.300d * max_x);
		c3r8x = (int)(0.550d * max_x);
		c4r8x = (int)(0.800d * max_x);
		views.get("lbltotalev").vw.setLeft(c1r8x);
		views.get("lbltotalev").vw.setWidth((int)(c2r8x - c1r8x));
		// The bottom band starts at 90% of the height (1728) and its height is 1920 - 1728 = 192.
		// tb1, tb2 and tb3 use the same top and height.
		views.get("lbltotalev").vw.setTop((int)(max_y - (0.1d * max_y)));
		views.get("lbltotalev").vw.setHeight((int)(max_y - (max_y - (0.1d * max_y))));
		
		views.get("tb1").vw.setLeft(c2r8x);
		// The width comes from fixed fractions: 540 - 324 = 216. tb1 ends at 540, which leaves 54
		// pixels before tb2 starts at 594.
		views.get("tb1").vw.setWidth((int)(0.500d * max_x - 0.300d * max_x));
		views.get("tb1").vw.setTop((int)(max_y - (0.1d * max_y)));
		views.get("tb1").vw.setHeight((int)(max_y - (max_y - (0.1d * max_y))));
		
		views.get("tb2").vw.setLeft(c3r8x);
		// tb2 is 20% wide (810 - 594 = 216) and ends at 810, leaving a gap before tb3 at 864.
		views.get("tb2").vw.setWidth((int)(0.750d * max_x - 0.550d * max_x));
		views.get("tb2").vw.setTop((int)(max_y - (0.1d * max_y)));
		views.get("tb2").vw.setHeight((int)(max_y - (max_y - (0.1d * max_y))));
		
		views.get("tb3").vw.setLeft(c4r8x);
		// The last box runs from 80% to max_x, which is 1080 - 864 = 216 wide, so it ends exactly
		// at the right edge.
		views.get("tb3").vw.setWidth((int)(max_x - 0.800d * max_x));
		views.get("tb3").vw.setTop((int)(max_y - (0.1d * max_y)));
		views.get("tb3").vw.setHeight((int)(max_y - (max_y - (0.1d * max_y))));
		
	}
}

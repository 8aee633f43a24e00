/*
 * Positions one screen's views as fractions of width and height, with the header pieces sized from
 * scale instead. LS_general looks each view up by name and sets left, width, top and height on its
 * vw. Each size is (int)(far edge minus near edge), so neighbouring views share edges. pplu covers
 * the top 65% of the full width. The labels, a left column of buttonpagina views and a 3 by 4 grid
 * of buttons are placed over that same area, and plista fills the rest.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_palmari {
	
	/**
	 * Every name used below must be in the map. get returns null for a missing key, so the .vw
	 * access throws NullPointerException, and the views after it keep their old bounds.
	 */
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale){
		LayoutBuilder.setScaleRate(0.3);

		// With width 1000 and height 2000, lblelenco is 400 by 100 at the top-left. lblmenucard
		// starts at y 200 with height (int)(300 - 200) = 100.
		views.get("lblelenco").vw.setLeft((int)(0d*width));
		views.get("lblelenco").vw.setWidth((int)((0.40d*width) - (0d*width)));
		views.get("lblelenco").vw.setTop((int)(0d*height));
		views.get("lblelenco").vw.setHeight((int)((0.05d*height) - (0d*height)));

		views.get("lblmenucard").vw.setLeft((int)(0d*width));
		views.get("lblmenucard").vw.setWidth((int)((0.40d*width) - (0d*width)));
		views.get("lblmenucard").vw.setTop((int)(0.1d*height));
		views.get("lblmenucard").vw.setHeight((int)((0.15d*height) - (0.10d*height)));

		views.get("pplu").vw.setLeft((int)(0d*width));
		views.get("pplu").vw.setWidth((int)((1d*width) - (0d*width)));
		views.get("pplu").vw.setTop((int)(0d*height));
		views.get("pplu").vw.setHeight((int)((0.65d*height) - (0d*height)));

		views.get("plista").vw.setLeft((int)(0d*width));
		views.get("plista").vw.setWidth((int)((1d*width) - (0d*width)));
		views.get("plista").vw.setTop((int)(0.65d*height));
		views.get("plista").vw.setHeight((int)((1d*height) - (0.65d*height)));

		views.get("lbltitolo").vw.setLeft((int)(0d*width));
		views.get("lbltitolo").vw.setWidth((int)((1d*width) - (0d*width)));
		views.get("lbltitolo").vw.setTop((int)(0d*height));
		// Height is 70*scale minus 0*height, so the title strip follows scale rather than screen
		// height; with scale 2 it is 140 tall.
		views.get("lbltitolo").vw.setHeight((int)((70d*scale) - (0d*height)));

		views.get("bchiudi").vw.setLeft((int)(0d*scale));
		views.get("bchiudi").vw.setWidth((int)((70d*scale) - (0d*scale)));
		views.get("bchiudi").vw.setTop((int)(0d*scale));
		views.get("bchiudi").vw.setHeight((int)((70d*scale) - (0d*scale)));

		// left is width - 70*scale and the width works out to 70*scale, so the right edge stays at
		// width. With width 1000 and scale 2, left is 860 and width is (int)(1000 - 860) = 140.
		views.get("esporta").vw.setLeft((int)((1d*width) - (70d*scale)));
		views.get("esporta").vw.setWidth((int)((1d*width) - ((1d*width) - (70d*scale))));
		views.get("esporta").vw.setTop((int)(0d*scale));
		views.get("esporta").vw.setHeight((int)((70d*scale) - (0d*scale)));

		// The three buttonpagina views stack in the left 30% of the width, from 0.15 to 0.648 of
		// height. The long literal acts as 0.482, the edge that buttonpagina2 and buttonpagina3
		// share.
		views.get("buttonpagina1").vw.setLeft((int)(0d*width));
		views.get("buttonpagina1").vw.setWidth((int)((0.30d*width) - (0d*width)));
		views.get("buttonpagina1").vw.setTop((int)(0.15d*height));
		views.get("buttonpagina1").vw.setHeight((int)((0.316d*height) - (0.15d*height)));

		views.get("buttonpagina2").vw.setLeft((int)(0d*width));
		views.get("buttonpagina2").vw.setWidth((int)((0.30d*width) - (0d*width)));
		views.get("buttonpagina2").vw.setTop((int)(0.316d*height));
		views.get("buttonpagina2").vw.setHeight((int)((0.48200000000000004d*height) - (0.316d*height)));

		views.get("buttonpagina3").vw.setLeft((int)(0d*width));
		views.get("buttonpagina3").vw.setWidth((int)((0.30d*width) - (0d*width)));
		views.get("buttonpagina3").vw.setTop((int)(0.48200000000000004d*height));
		views.get("buttonpagina3").vw.setHeight((int)((0.648d*height) - (0.48200000000000004d*height)));

		// button1 to button12 fill a grid left to right, then top to bottom. Columns start at
		// 0.40, 0.60 and 0.80 of width, and rows start at 0.15, 0.275, 0.40 and 0.525 of height,
		// ending at 0.65.
		views.get("button1").vw.setLeft((int)(0.40d*width));
		views.get("button1").vw.setWidth((int)((0.60d*width) - (0.40d*width)));
		views.get("button1").vw.setTop((int)(0.15d*height));
		views.get("button1").vw.setHeight((int)((0.275d*height) - (0.15d*height)));

		views.get("button2").vw.setLeft((int)(0.60d*width));
		views.get("button2").vw.setWidth((int)((0.80d*width) - (0.60d*width)));
		views.get("button2").vw.setTop((int)(0.15d*height));
		views.get("button2").vw.setHeight((int)((0.275d*height) - (0.15d*height)));

		// Truncation applies to each difference, not to each edge, so the right column can stop
		// short of width. With width 333, left is (int)266.4 = 266 and width is (int)66.6 = 66,
		// ending at 332.
		views.get("button3").vw.setLeft((int)(0.80d*width));
		views.get("button3").vw.setWidth((int)((1d*width) - (0.80d*width)));
		views.get("button3").vw.setTop((int)(0.15d*height));
		views.get("button3").vw.setHeight((int)((0.275d*height) - (0.15d*height)));

		views.get("button4").vw.setLeft((int)(0.40d*width));
		views.get("button4").vw.setWidth((int)((0.60d*width) - (0.40d*width)));
		views.get("button4").vw.setTop((int)(0.275d*height));
		views.get("button4").vw.setHeight((int)((0.40d*height) - (0.275d*height)));

		views.get("button5").vw.setLeft((int)(0.60d*width));
		views.get("button5").vw.setWidth((int)((0.80d*width) - (0.60d*width)));
		views.get("button5").vw.setTop((int)(0.275d*height));
		views.get("button5").vw.setHeight((int)((0.40d*height) - (0.275d*height)));

		views.get("button6").vw.setLeft((int)(0.80d*width));
		views.get("button6").vw.setWidth((int)((1d*width) - (0.80d*width)));
		views.get("button6").vw.setTop((int)(0.275d*height));
		views.get("button6").vw.setHeight((int)((0.40d*height) - (0.275d*height)));

		views.get("button7").vw.setLeft((int)(0.40d*width));
		views.get("button7").vw.setWidth((int)((0.60d*width) - (0.40d*width)));
		views.get("button7").vw.setTop((int)(0.4d*height));
		views.get("button7").vw.setHeight((int)((0.525d*height) - (0.4d*height)));

		views.get("button8").vw.setLeft((int)(0.60d*width));
		views.get("button8").vw.setWidth((int)((0.80d*width) - (0.60d*width)));
		views.get("button8").vw.setTop((int)(0.4d*height));
		views.get("button8").vw.setHeight((int)((0.525d*height) - (0.4d*height)));

		views.get("button9").vw.setLeft((int)(0.80d*width));
		views.get("button9").vw.setWidth((int)((1d*width) - (0.80d*width)));
		views.get("button9").vw.setTop((int)(0.4d*height));
		views.get("button9").vw.setHeight((int)((0.525d*height) - (0.4d*height)));

		views.get("button10").vw.setLeft((int)(0.40d*width));
		views.get("button10").vw.setWidth((int)((0.60d*width) - (0.40d*width)));
		views.get("button10").vw.setTop((int)(0.525d*height));
		views.get("button10").vw.setHeight((int)((0.65d*height) - (0.525d*height)));

		views.get("button11").vw.setLeft((int)(0.60d*width));
		views.get("button11").vw.setWidth((int)((0.80d*width) - (0.60d*width)));
		views.get("button11").vw.setTop((int)(0.525d*height));
		views.get("button11").vw.setHeight((int)((0.65d*height) - (0.525d*height)));

		views.get("button12").vw.setLeft((int)(0.80d*width));
		views.get("button12").vw.setWidth((int)((1d*width) - (0.80d*width)));
		views.get("button12").vw.setTop((int)(0.525d*height));
		views.get("button12").vw.setHeight((int)((0.65d*height) - (0.525d*height)));

	}
}

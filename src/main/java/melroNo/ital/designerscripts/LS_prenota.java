/*
 * Lays out a header strip 70*scale tall, with lbltitolo across the full width and two 70*scale
 * squares: chiudi at the left and bstampa at the right. Below it are two rows, from 70 to 130 and
 * from 130 to 190 times scale. bdata sits over ordinamento in the left 30%, and tipovis over sala
 * from 0.30 to 0.65 of width. lbltotale spans both rows from 0.66 of width to the right edge.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_prenota {
	
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale){
		LayoutBuilder.setScaleRate(0.3);

		views.get("lbltitolo").vw.setLeft((int)(0d*width));
		views.get("lbltitolo").vw.setWidth((int)((1d*width) - (0d*width)));
		views.get("lbltitolo").vw.setTop((int)(0d*height));
		views.get("lbltitolo").vw.setHeight((int)((70d*scale) - (0d*height)));

		views.get("chiudi").vw.setLeft((int)(0d*scale));
		views.get("chiudi").vw.setWidth((int)((70d*scale) - (0d*scale)));
		views.get("chiudi").vw.setTop((int)(0d*scale));
		views.get("chiudi").vw.setHeight((int)((70d*scale) - (0d*scale)));

		// With width 720 and scale 1.5, bstampa's left is (int)(720 - 105) = 615 and its width is
		// 105, so its right edge touches width.
		views.get("bstampa").vw.setLeft((int)((1d*width) - (70d*scale)));
		views.get("bstampa").vw.setWidth((int)((1d*width) - ((1d*width) - (70d*scale))));
		views.get("bstampa").vw.setTop((int)(0d*scale));
		views.get("bstampa").vw.setHeight((int)((70d*scale) - (0d*scale)));

		views.get("tipovis").vw.setLeft((int)(0.30d*width));
		views.get("tipovis").vw.setWidth((int)((0.65d*width) - (0.30d*width)));
		views.get("tipovis").vw.setTop((int)(70d*scale));
		views.get("tipovis").vw.setHeight((int)((130d*scale) - (70d*scale)));

		views.get("sala").vw.setLeft((int)(0.30d*width));
		views.get("sala").vw.setWidth((int)((0.65d*width) - (0.30d*width)));
		views.get("sala").vw.setTop((int)(130d*scale));
		views.get("sala").vw.setHeight((int)((190d*scale) - (130d*scale)));

		views.get("lbltotale").vw.setLeft((int)(0.66d*width));
		views.get("lbltotale").vw.setWidth((int)((1d*width) - (0.66d*width)));
		views.get("lbltotale").vw.setTop((int)(70d*scale));
		// lbltotale is 120*scale tall, covering both rows; with scale 2 it starts at 140 and is
		// 240 tall.
		views.get("lbltotale").vw.setHeight((int)((190d*scale) - (70d*scale)));

		views.get("ordinamento").vw.setLeft((int)(0d*width));
		views.get("ordinamento").vw.setWidth((int)((0.30d*width) - (0d*width)));
		views.get("ordinamento").vw.setTop((int)(130d*scale));
		views.get("ordinamento").vw.setHeight((int)((190d*scale) - (130d*scale)));

		views.get("bdata").vw.setLeft((int)(0d*width));
		views.get("bdata").vw.setWidth((int)((0.30d*width) - (0d*width)));
		views.get("bdata").vw.setTop((int)(70d*scale));
		views.get("bdata").vw.setHeight((int)((130d*scale) - (70d*scale)));

	}
}

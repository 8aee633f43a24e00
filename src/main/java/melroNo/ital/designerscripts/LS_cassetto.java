/*
 * Positions the views of one screen from the supplied pixel width, height and scale. A header band
 * 160*scale tall holds a title row and a row of two side-by-side fields, and the list panel fills
 * everything below it. Heights in the header are fixed scale-multiplied sizes while columns are
 * fractions of the width, so the header keeps its height and only its columns stretch.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_cassetto 
{

/**
 * Every key read here must be present in views, because get returns null for a missing key and the
 * following .vw access then throws a NullPointerException.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
	LayoutBuilder.setScaleRate(0.3);
	views.get("pplu").vw.setLeft((int)(0d * width));
	views.get("pplu").vw.setWidth((int)((1d * width) - (0d * width)));
	views.get("pplu").vw.setTop((int)(0d * height));
	views.get("pplu").vw.setHeight((int)((160d * scale) - (0d * height)));
views.get("plista").vw.setLeft((int)(0d * width));
views.get("plista").vw.setWidth((int)((1d * width) - (0d * width)));
// The list starts where the header ends; with height 1920 and scale 2 it is placed at 320 and is
// 1600 tall, ending at the bottom edge.
views.get("plista").vw.setTop((int)(160d * scale));
views.get("plista").vw.setHeight((int)((1d * height) - (160d * scale)));
views.get("lbltitolo").vw.setLeft((int)(0d * width));
views.get("lbltitolo").vw.setWidth((int)((1d * width) - (0d * width)));
views.get("lbltitolo").vw.setTop((int)(0d * height));
views.get("lbltitolo").vw.setHeight((int)((70d * scale) - (0d * height)));
views.get("button1").vw.setLeft((int)(0d * scale));
views.get("button1").vw.setWidth((int)((70d * scale) - (0d * scale)));
views.get("button1").vw.setTop((int)(0d * scale));
views.get("button1").vw.setHeight((int)((70d * scale) - (0d * scale)));
// The two right-hand buttons are each 70*scale wide and anchored to the right edge; with width
// 1080 and scale 2, stampa spans 800 to 940 and ricdist 940 to 1080.
views.get("stampa").vw.setLeft((int)(1d * width - 140d * scale));
views.get("stampa").vw.setWidth((int)((1d * width - 70d * scale) - (1d * width - 140d * scale)));
views.get("stampa").vw.setTop((int)(0d * scale));
views.get("stampa").vw.setHeight((int)((70d * scale) - (0d * scale)));
views.get("ricdist").vw.setLeft((int)(1d * width - 70d * scale));
views.get("ricdist").vw.setWidth((int)((1d * width) - (1d * width - 70d * scale)));
views.get("ricdist").vw.setTop((int)(0d * scale));
views.get("ricdist").vw.setHeight((int)((70d * scale) - (0d * scale)));
views.get("fondocassa").vw.setLeft((int)(0.7d * width));
views.get("fondocassa").vw.setWidth((int)((0.85d * width) - (0.7d * width)));
views.get("fondocassa").vw.setTop((int)(70d * scale));
views.get("fondocassa").vw.setHeight((int)((160d * scale) - (70d * scale)));
views.get("prelievo").vw.setLeft((int)(0.85d * width));
views.get("prelievo").vw.setWidth((int)((1d * width) - (0.85d * width)));
views.get("prelievo").vw.setTop((int)(70d * scale));
views.get("prelievo").vw.setHeight((int)((160d * scale) - (70d * scale)));
views.get("label1").vw.setLeft((int)(0.01d * width));
views.get("label1").vw.setWidth((int)((0.7d * width) - (0.01d * width)));
views.get("label1").vw.setTop((int)(120d * scale));
views.get("label1").vw.setHeight((int)((160d * scale) - (120d * scale)));
}

}

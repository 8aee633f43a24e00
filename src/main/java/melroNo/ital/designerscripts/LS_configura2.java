/*
 * Splits the screen into a left strip 0.3 of the width wide and a right panel at full height
 * filling the rest. The strip stacks seven buttons, each 0.09 of the height, from the top down to
 * 0.63, then a panel from 0.64 to the bottom. Four more views are placed in a narrower column from
 * 0.02 to 0.28 of the width in steps of 0.08 of the height. Only the width and height fractions
 * are used, never scale.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_configura2 
{

public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
	LayoutBuilder.setScaleRate(0.3);
// pnlflag takes the area to the right of the button strip, 0.3 to 1.0 of the width, from top to
// bottom.
views.get("pnlflag").vw.setLeft((int)(0.3d * width));
views.get("pnlflag").vw.setWidth((int)((1d * width) - (0.3d * width)));
views.get("pnlflag").vw.setTop((int)(0d * height));
views.get("pnlflag").vw.setHeight((int)((1d * height) - (0d * height)));

views.get("bcassa").vw.setLeft((int)(0d * width));
views.get("bcassa").vw.setWidth((int)((0.3d * width) - (0d * width)));
views.get("bcassa").vw.setTop((int)(0d * height));
views.get("bcassa").vw.setHeight((int)((0.09d * height) - (0d * height)));

// Each button's top is the previous button's bottom, so with height 1000 btecnici runs from about
// 90 to 180.
views.get("btecnici").vw.setLeft((int)(0d * width));
views.get("btecnici").vw.setWidth((int)((0.3d * width) - (0d * width)));
views.get("btecnici").vw.setTop((int)(0.09d * height));
views.get("btecnici").vw.setHeight((int)((0.18d * height) - (0.09d * height)));

views.get("bstampa").vw.setLeft((int)(0d * width));
views.get("bstampa").vw.setWidth((int)((0.3d * width) - (0d * width)));
views.get("bstampa").vw.setTop((int)(0.18d * height));
views.get("bstampa").vw.setHeight((int)((0.27d * height) - (0.18d * height)));

views.get("butilizzo").vw.setLeft((int)(0d * width));
views.get("butilizzo").vw.setWidth((int)((0.3d * width) - (0d * width)));
views.get("butilizzo").vw.setTop((int)(0.27d * height));
views.get("butilizzo").vw.setHeight((int)((0.36d * height) - (0.27d * height)));

views.get("bristorazione").vw.setLeft((int)(0d * width));
views.get("bristorazione").vw.setWidth((int)((0.3d * width) - (0d * width)));
views.get("bristorazione").vw.setTop((int)(0.36d * height));
views.get("bristorazione").vw.setHeight((int)((0.45d * height) - (0.36d * height)));

views.get("bvisualizzazione").vw.setLeft((int)(0d * width));
views.get("bvisualizzazione").vw.setWidth((int)((0.3d * width) - (0d * width)));
views.get("bvisualizzazione").vw.setTop((int)(0.45d * height));
views.get("bvisualizzazione").vw.setHeight((int)((0.54d * height) - (0.45d * height)));

views.get("bricerca").vw.setLeft((int)(0d * width));
views.get("bricerca").vw.setWidth((int)((0.3d * width) - (0d * width)));
views.get("bricerca").vw.setTop((int)(0.54d * height));
views.get("bricerca").vw.setHeight((int)((0.63d * height) - (0.54d * height)));

// pnlsottotipo starts at 0.64, leaving a gap of 0.01 of the height under bricerca, which ends at
// 0.63.
views.get("pnlsottotipo").vw.setLeft((int)(0d * width));
views.get("pnlsottotipo").vw.setWidth((int)((0.3d * width) - (0d * width)));
views.get("pnlsottotipo").vw.setTop((int)(0.64d * height));
views.get("pnlsottotipo").vw.setHeight((int)((1d * height) - (0.64d * height)));

// These four views are computed from the same width and height as the rest, inset 0.02 of the
// width on each side of the 0.3 strip, and each is 0.08 of the height tall.
views.get("lblinfot").vw.setLeft((int)(0.02d * width));
views.get("lblinfot").vw.setWidth((int)((0.28d * width) - (0.02d * width)));
views.get("lblinfot").vw.setTop((int)(0d * height));
views.get("lblinfot").vw.setHeight((int)((0.08d * height) - (0d * height)));

views.get("legenda0").vw.setLeft((int)(0.02d * width));
views.get("legenda0").vw.setWidth((int)((0.28d * width) - (0.02d * width)));
views.get("legenda0").vw.setTop((int)(0.08d * height));
views.get("legenda0").vw.setHeight((int)((0.16d * height) - (0.08d * height)));

views.get("legenda1").vw.setLeft((int)(0.02d * width));
views.get("legenda1").vw.setWidth((int)((0.28d * width) - (0.02d * width)));
views.get("legenda1").vw.setTop((int)(0.16d * height));
views.get("legenda1").vw.setHeight((int)((0.24d * height) - (0.16d * height)));

// legenda2 ends at 0.32 of the height; with height 1000 it is placed at about 240 and is about 80
// tall.
views.get("legenda2").vw.setLeft((int)(0.02d * width));
views.get("legenda2").vw.setWidth((int)((0.28d * width) - (0.02d * width)));
views.get("legenda2").vw.setTop((int)(0.24d * height));
views.get("legenda2").vw.setHeight((int)((0.32d * height) - (0.24d * height)));
}

}

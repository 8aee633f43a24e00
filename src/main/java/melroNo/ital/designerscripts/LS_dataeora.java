/*
 * Places date and time controls by fractions of the width and height. Two views sit in the top
 * fifth of the height, at 50–70% and 80–100% of the width. Below them, a row between 30% and 50%
 * of the height is split into three views, and pnldatetime covers the whole area.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_dataeora {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
LayoutBuilder.setScaleRate(0.3);
// closedo takes the right fifth of the width, so at width 400 its left is 320 and its width is 80.
views.get("closedo").vw.setLeft((int)(0.8d*width));
views.get("closedo").vw.setWidth((int)((1d*width)-(0.8d*width)));
views.get("closedo").vw.setTop((int)(0d*height));
views.get("closedo").vw.setHeight((int)((0.2d*height)-(0d*height)));
views.get("chiusurafdo").vw.setLeft((int)(0.5d*width));
views.get("chiusurafdo").vw.setWidth((int)((0.7d*width)-(0.5d*width)));
views.get("chiusurafdo").vw.setTop((int)(0d*height));
views.get("chiusurafdo").vw.setHeight((int)((0.2d*height)-(0d*height)));
// The three views in this row tile the width without overlap, at 35%, 35% and 30%; at width 400
// they are 140, 140 and 120 pixels wide.
views.get("datado").vw.setLeft((int)(0d*width));
views.get("datado").vw.setWidth((int)((0.35d*width)-(0d*width)));
views.get("datado").vw.setTop((int)(0.3d*height));
views.get("datado").vw.setHeight((int)((0.5d*height)-(0.3d*height)));
views.get("orado").vw.setLeft((int)(0.35d*width));
views.get("orado").vw.setWidth((int)((0.7d*width)-(0.35d*width)));
views.get("orado").vw.setTop((int)(0.3d*height));
views.get("orado").vw.setHeight((int)((0.5d*height)-(0.3d*height)));
views.get("impostado").vw.setLeft((int)(0.7d*width));
views.get("impostado").vw.setWidth((int)((1d*width)-(0.7d*width)));
views.get("impostado").vw.setTop((int)(0.3d*height));
views.get("impostado").vw.setHeight((int)((0.5d*height)-(0.3d*height)));
// pnldatetime is given the full area last; because every size comes only from width and height,
// its place in this list does not affect the other views.
views.get("pnldatetime").vw.setLeft((int)(0d*width));
views.get("pnldatetime").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("pnldatetime").vw.setTop((int)(0d*height));
views.get("pnldatetime").vw.setHeight((int)((1d*height)-(0d*height)));

}
}

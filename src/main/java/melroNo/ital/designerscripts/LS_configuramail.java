/*
 * Positions the views of a mail-settings form by giving each one a left, top, width and height
 * that are fractions of the width and height passed in, so the form stretches with its container.
 * The form is built from horizontal bands, most of them 8% of the height tall. Most bands pair a
 * label over the first 30% of the width with a field over the remaining 70%. Every named view must
 * be in the map, since a missing key makes get return null and the .vw access throw a
 * NullPointerException.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_configuramail {
	/**
	 * Sets absolute positions in map-lookup order and never adds or removes map entries; each
	 * view's bounds depend only on width and height, so the order of the calls does not change the
	 * result.
	 */
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width, int height, float scale)
{
// Sets the LayoutBuilder scale rate to 0.3 before any view is placed; every layout method in this
// package sets the same value first.
LayoutBuilder.setScaleRate(0.3);
// pmail covers the whole area, from (0,0) to the full width and height.
views.get("pmail").vw.setLeft((int)(0d*width));
views.get("pmail").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("pmail").vw.setTop((int)(0d*height));
views.get("pmail").vw.setHeight((int)((1d*height)-(0d*height)));
// The heading label spans the full width over the top 8% of the height, so it is 64 pixels tall
// when the height is 800.
views.get("lbldescr").vw.setLeft((int)(0d*width));
views.get("lbldescr").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("lbldescr").vw.setTop((int)(0d*height));
views.get("lbldescr").vw.setHeight((int)((0.08d*height)-(0d*height)));
// From here each row puts a label at 0–30% of the width beside a field at 30–100%, and each row
// sits 0.08 of the height below the last, so at height 800 the server row runs from 64 to 128.
views.get("lblserver").vw.setLeft((int)(0d*width));
views.get("lblserver").vw.setWidth((int)((0.3d*width)-(0d*width)));
views.get("lblserver").vw.setTop((int)(0.08d*height));
views.get("lblserver").vw.setHeight((int)((0.16d*height)-(0.08d*height)));
// Each size is the difference of two doubles cast to int, and casting truncates, so edges can miss
// by a pixel. At width 333 mserver gets left (int)99.9 = 99 and width (int)(333 - 99.9) = 233,
// which ends at 332 rather than 333.
views.get("mserver").vw.setLeft((int)(0.3d*width));
views.get("mserver").vw.setWidth((int)((1d*width)-(0.3d*width)));
views.get("mserver").vw.setTop((int)(0.08d*height));
views.get("mserver").vw.setHeight((int)((0.16d*height)-(0.08d*height)));
views.get("lblporta").vw.setLeft((int)(0d*width));
views.get("lblporta").vw.setWidth((int)((0.3d*width)-(0d*width)));
views.get("lblporta").vw.setTop((int)(0.16d*height));
views.get("lblporta").vw.setHeight((int)((0.24d*height)-(0.16d*height)));
views.get("mporta").vw.setLeft((int)(0.3d*width));
views.get("mporta").vw.setWidth((int)((1d*width)-(0.3d*width)));
views.get("mporta").vw.setTop((int)(0.16d*height));
views.get("mporta").vw.setHeight((int)((0.24d*height)-(0.16d*height)));
views.get("lbluser").vw.setLeft((int)(0d*width));
views.get("lbluser").vw.setWidth((int)((0.3d*width)-(0d*width)));
views.get("lbluser").vw.setTop((int)(0.24d*height));
views.get("lbluser").vw.setHeight((int)((0.32d*height)-(0.24d*height)));
views.get("muser").vw.setLeft((int)(0.3d*width));
views.get("muser").vw.setWidth((int)((1d*width)-(0.3d*width)));
views.get("muser").vw.setTop((int)(0.24d*height));
views.get("muser").vw.setHeight((int)((0.32d*height)-(0.24d*height)));
views.get("lblpwd").vw.setLeft((int)(0d*width));
views.get("lblpwd").vw.setWidth((int)((0.3d*width)-(0d*width)));
views.get("lblpwd").vw.setTop((int)(0.32d*height));
views.get("lblpwd").vw.setHeight((int)((0.4d*height)-(0.32d*height)));
views.get("mpwd").vw.setLeft((int)(0.3d*width));
views.get("mpwd").vw.setWidth((int)((1d*width)-(0.3d*width)));
views.get("mpwd").vw.setTop((int)(0.32d*height));
views.get("mpwd").vw.setHeight((int)((0.4d*height)-(0.32d*height)));
views.get("lbldescrizione").vw.setLeft((int)(0d*width));
views.get("lbldescrizione").vw.setWidth((int)((0.3d*width)-(0d*width)));
views.get("lbldescrizione").vw.setTop((int)(0.4d*height));
views.get("lbldescrizione").vw.setHeight((int)((0.48d*height)-(0.4d*height)));
views.get("mdesmittente").vw.setLeft((int)(0.3d*width));
views.get("mdesmittente").vw.setWidth((int)((1d*width)-(0.3d*width)));
views.get("mdesmittente").vw.setTop((int)(0.4d*height));
views.get("mdesmittente").vw.setHeight((int)((0.48d*height)-(0.4d*height)));
// descrizione2 starts at 0.5 rather than 0.48, which leaves a blank band 2% of the height tall
// above this second section.
views.get("descrizione2").vw.setLeft((int)(0d*width));
views.get("descrizione2").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("descrizione2").vw.setTop((int)(0.5d*height));
views.get("descrizione2").vw.setHeight((int)((0.58d*height)-(0.5d*height)));
// This row is split four ways: lbld1 at 0–10%, md1 at 10–50%, lbld2 at 50–60% and md2 at 60–100%
// of the width. At width 480 these are 48, 192, 48 and 192 pixels wide.
views.get("lbld1").vw.setLeft((int)(0d*width));
views.get("lbld1").vw.setWidth((int)((0.1d*width)-(0d*width)));
views.get("lbld1").vw.setTop((int)(0.58d*height));
views.get("lbld1").vw.setHeight((int)((0.66d*height)-(0.58d*height)));
views.get("md1").vw.setLeft((int)(0.1d*width));
views.get("md1").vw.setWidth((int)((0.5d*width)-(0.1d*width)));
views.get("md1").vw.setTop((int)(0.58d*height));
views.get("md1").vw.setHeight((int)((0.66d*height)-(0.58d*height)));
views.get("lbld2").vw.setLeft((int)(0.5d*width));
views.get("lbld2").vw.setWidth((int)((0.6d*width)-(0.5d*width)));
views.get("lbld2").vw.setTop((int)(0.58d*height));
views.get("lbld2").vw.setHeight((int)((0.66d*height)-(0.58d*height)));
views.get("md2").vw.setLeft((int)(0.6d*width));
views.get("md2").vw.setWidth((int)((1d*width)-(0.6d*width)));
views.get("md2").vw.setTop((int)(0.58d*height));
views.get("md2").vw.setHeight((int)((0.66d*height)-(0.58d*height)));
// The lbld5/md5 pair sits at 0.66, above lbld3 and lbld4, so the row order on screen does not
// follow the digits in the names.
views.get("lbld5").vw.setLeft((int)(0d*width));
views.get("lbld5").vw.setWidth((int)((0.3d*width)-(0d*width)));
views.get("lbld5").vw.setTop((int)(0.66d*height));
views.get("lbld5").vw.setHeight((int)((0.74d*height)-(0.66d*height)));
views.get("md5").vw.setLeft((int)(0.3d*width));
views.get("md5").vw.setWidth((int)((1d*width)-(0.3d*width)));
views.get("md5").vw.setTop((int)(0.66d*height));
views.get("md5").vw.setHeight((int)((0.74d*height)-(0.66d*height)));
views.get("lbld3").vw.setLeft((int)(0d*width));
views.get("lbld3").vw.setWidth((int)((0.3d*width)-(0d*width)));
views.get("lbld3").vw.setTop((int)(0.74d*height));
views.get("lbld3").vw.setHeight((int)((0.82d*height)-(0.74d*height)));
views.get("md3").vw.setLeft((int)(0.3d*width));
views.get("md3").vw.setWidth((int)((1d*width)-(0.3d*width)));
views.get("md3").vw.setTop((int)(0.74d*height));
views.get("md3").vw.setHeight((int)((0.82d*height)-(0.74d*height)));
views.get("lbld4").vw.setLeft((int)(0d*width));
views.get("lbld4").vw.setWidth((int)((0.3d*width)-(0d*width)));
views.get("lbld4").vw.setTop((int)(0.82d*height));
views.get("lbld4").vw.setHeight((int)((0.9d*height)-(0.82d*height)));
views.get("md4").vw.setLeft((int)(0.3d*width));
views.get("md4").vw.setWidth((int)((1d*width)-(0.3d*width)));
views.get("md4").vw.setTop((int)(0.82d*height));
views.get("md4").vw.setHeight((int)((0.9d*height)-(0.82d*height)));
// errmail ends at 0.98 of the height, leaving the bottom 2% empty; at height 800 it spans 720 to
// 784.
views.get("errmail").vw.setLeft((int)(0d*width));
views.get("errmail").vw.setWidth((int)((1d*width)-(0d*width)));
views.get("errmail").vw.setTop((int)(0.9d*height));
views.get("errmail").vw.setHeight((int)((0.98d*height)-(0.9d*height)));

}
}

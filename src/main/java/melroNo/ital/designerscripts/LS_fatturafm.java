/*
 * Sets the absolute position and size of each named view in a screen layout from the available
 * width and height in pixels and a scale factor. Every coordinate is either a fraction of width or
 * height or a fixed amount times scale. Each size is computed as right minus left or bottom minus
 * top, then truncated to int. Statements run in order, so a view assigned twice keeps its last
 * values.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_fatturafm {
/**
 * views must hold an entry for every key read below. A missing key makes get return null, and the
 * .vw access then throws NullPointerException, which stops the remaining placements. Fixed amounts
 * such as 70 are multiplied by scale, while fractions are applied to width or height.
 */
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	LayoutBuilder.setScaleRate(0.3);
views.get("lbltitolo").vw.setLeft((int)((0.0)*width));
views.get("lbltitolo").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("lbltitolo").vw.setTop((int)((0.0)*height));
// The subtracted term is zero, so the top bar is 70*scale high whatever the height; with scale 2
// it is 140 px.
views.get("lbltitolo").vw.setHeight((int)((70.0)*scale - (0.0)*height));
views.get("chiudi").vw.setLeft((int)((0.0)*scale));
views.get("chiudi").vw.setWidth((int)((70.0)*scale - (0.0)*scale));
views.get("chiudi").vw.setTop((int)((0.0)*scale));
views.get("chiudi").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
// This first placement of datafattura is overwritten by the second block further down, so only
// those later values take effect.
views.get("datafattura").vw.setLeft((int)((0.8)*width));
views.get("datafattura").vw.setWidth((int)((0.99)*width - (0.8)*width));
views.get("datafattura").vw.setTop((int)((0.11)*height));
views.get("datafattura").vw.setHeight((int)((0.2)*height - (0.11)*height));
views.get("panelricerca").vw.setLeft((int)((0.0)*width));
views.get("panelricerca").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("panelricerca").vw.setTop((int)((70.0)*scale));
views.get("panelricerca").vw.setHeight((int)((210.0)*scale - (70.0)*scale));
views.get("dadata").vw.setLeft((int)((0.01)*width));
views.get("dadata").vw.setWidth((int)((0.33)*width - (0.01)*width));
views.get("dadata").vw.setTop((int)((5.0)*scale));
views.get("dadata").vw.setHeight((int)((70.0)*scale - (5.0)*scale));
views.get("adata").vw.setLeft((int)((0.33)*width));
views.get("adata").vw.setWidth((int)((0.66)*width - (0.33)*width));
views.get("adata").vw.setTop((int)((5.0)*scale));
views.get("adata").vw.setHeight((int)((70.0)*scale - (5.0)*scale));
// bristampa runs from 5 to 140 times scale. That covers the vertical range of both the
// dadata/adata row (5 to 70) and the datafattura/ricerca row (75 to 140), so it is as tall as the
// two rows together.
views.get("bristampa").vw.setLeft((int)((0.66)*width));
views.get("bristampa").vw.setWidth((int)((0.99)*width - (0.66)*width));
views.get("bristampa").vw.setTop((int)((5.0)*scale));
views.get("bristampa").vw.setHeight((int)((140.0)*scale - (5.0)*scale));
views.get("datafattura").vw.setLeft((int)((0.01)*width));
views.get("datafattura").vw.setWidth((int)((0.33)*width - (0.01)*width));
views.get("datafattura").vw.setTop((int)((75.0)*scale));
views.get("datafattura").vw.setHeight((int)((140.0)*scale - (75.0)*scale));
views.get("ricerca").vw.setLeft((int)((0.33)*width));
views.get("ricerca").vw.setWidth((int)((0.66)*width - (0.33)*width));
views.get("ricerca").vw.setTop((int)((75.0)*scale));
views.get("ricerca").vw.setHeight((int)((140.0)*scale - (75.0)*scale));
// panelgrid starts at 210*scale and reaches the bottom. With height 1920 and scale 2 it gets top
// 420 and height 1500; if height is below 210*scale the computed height is negative.
views.get("panelgrid").vw.setLeft((int)((0.0)*width));
views.get("panelgrid").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("panelgrid").vw.setTop((int)((210.0)*scale));
views.get("panelgrid").vw.setHeight((int)((1.0)*height - (210.0)*scale));
views.get("pnllist").vw.setLeft((int)((0.0)*width));
views.get("pnllist").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("pnllist").vw.setTop((int)((0.0)*height));
views.get("pnllist").vw.setHeight((int)((1.0)*height - (0.0)*height));
views.get("lblinfo").vw.setLeft((int)((0.0)*width));
views.get("lblinfo").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("lblinfo").vw.setTop((int)((0.0)*height));
views.get("lblinfo").vw.setHeight((int)((70.0)*scale - (0.0)*height));
views.get("annullalist").vw.setLeft((int)((0.0)*scale));
views.get("annullalist").vw.setWidth((int)((70.0)*scale - (0.0)*scale));
views.get("annullalist").vw.setTop((int)((0.0)*scale));
views.get("annullalist").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
// The icon buttons are packed leftward from the right edge in 70*scale slots. With width 1080 and
// scale 2, oklist starts at 940, dellist at 800 and printlist at 660, each 140 wide.
views.get("oklist").vw.setLeft((int)((1.0)*width - (70.0)*scale));
views.get("oklist").vw.setWidth((int)((1.0)*width - ((1.0)*width - (70.0)*scale)));
views.get("oklist").vw.setTop((int)((0.0)*scale));
views.get("oklist").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
views.get("dellist").vw.setLeft((int)((1.0)*width - (140.0)*scale));
views.get("dellist").vw.setWidth((int)((1.0)*width - (70.0)*scale - ((1.0)*width - (140.0)*scale)));
views.get("dellist").vw.setTop((int)((0.0)*scale));
views.get("dellist").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
views.get("printlist").vw.setLeft((int)((1.0)*width - (210.0)*scale));
views.get("printlist").vw.setWidth((int)((1.0)*width - (140.0)*scale - ((1.0)*width - (210.0)*scale)));
views.get("printlist").vw.setTop((int)((0.0)*scale));
views.get("printlist").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
views.get("pnlelencoristampa").vw.setLeft((int)((0.0)*width));
views.get("pnlelencoristampa").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("pnlelencoristampa").vw.setTop((int)((0.0)*height));
views.get("pnlelencoristampa").vw.setHeight((int)((1.0)*height - (0.0)*height));
views.get("lblgridintestazione").vw.setLeft((int)((0.0)*width));
views.get("lblgridintestazione").vw.setWidth((int)((0.99)*width - (0.0)*width));
views.get("lblgridintestazione").vw.setTop((int)((0.0)*height));
views.get("lblgridintestazione").vw.setHeight((int)((0.1)*height - (0.0)*height));
// btngridok and btngridannulla share the bottom tenth of height. btngridannulla ends at 0.84 of
// width, leaving a 0.01 width gap before btngridok starts at 0.85.
views.get("btngridok").vw.setLeft((int)((0.85)*width));
views.get("btngridok").vw.setWidth((int)((0.99)*width - (0.85)*width));
views.get("btngridok").vw.setTop((int)((0.9)*height));
views.get("btngridok").vw.setHeight((int)((1.0)*height - (0.9)*height));
views.get("btngridannulla").vw.setLeft((int)((0.7)*width));
views.get("btngridannulla").vw.setWidth((int)((0.84)*width - (0.7)*width));
views.get("btngridannulla").vw.setTop((int)((0.9)*height));
views.get("btngridannulla").vw.setHeight((int)((1.0)*height - (0.9)*height));

}
}

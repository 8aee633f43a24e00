/*
 * Positions the views of a screen layout from the available width, height and a scale factor,
 * truncating each computed value to int. A main area starts below a 70*scale top bar. Eleven
 * control rows are stacked in equal 7% height bands from 0 to 77% of height, and each row has a
 * wide field plus a narrow view over its right end. A full-size panel and two top bars with square
 * buttons at their ends are placed afterwards.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_filtro {
/**
 * Every key read below must be present in views; a missing one makes get return null and the .vw
 * access throws NullPointerException, stopping the rest. Fractions scale with width or height,
 * while fixed amounts such as 70 scale with scale.
 */
public static void LS_general (LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
	LayoutBuilder.setScaleRate(0.3);
views.get("pnlmain").vw.setLeft((int)((0.0)*width));
views.get("pnlmain").vw.setWidth((int)((1.0)*width - (0.0)*width));
// pnlmain begins under the 70*scale bar and fills to the bottom. With height 1920 and scale 2 its
// top is 140 and its height 1780; a height under 70*scale gives a negative size.
views.get("pnlmain").vw.setTop((int)((70.0)*scale));
views.get("pnlmain").vw.setHeight((int)((1.0)*height - (70.0)*scale));
// Each field row is 0.07*height tall, and the next row's top equals this row's bottom, so the rows
// tile without gap or overlap. Width keeps a 0.01*width margin on both sides. With height 1000,
// data spans about 0 to 70 and operatore about 700 to 770, leaving the lower 23% unused by these
// rows.
views.get("data").vw.setLeft((int)((0.01)*width));
views.get("data").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("data").vw.setTop((int)((0.0)*height));
views.get("data").vw.setHeight((int)((0.07)*height - (0.0)*height));
views.get("movimento").vw.setLeft((int)((0.01)*width));
views.get("movimento").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("movimento").vw.setTop((int)((0.07)*height));
views.get("movimento").vw.setHeight((int)((0.14)*height - (0.07)*height));
views.get("documento").vw.setLeft((int)((0.01)*width));
views.get("documento").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("documento").vw.setTop((int)((0.14)*height));
views.get("documento").vw.setHeight((int)((0.21)*height - (0.14)*height));
views.get("carticolo").vw.setLeft((int)((0.01)*width));
views.get("carticolo").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("carticolo").vw.setTop((int)((0.21)*height));
views.get("carticolo").vw.setHeight((int)((0.28)*height - (0.21)*height));
views.get("darticolo").vw.setLeft((int)((0.01)*width));
views.get("darticolo").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("darticolo").vw.setTop((int)((0.28)*height));
views.get("darticolo").vw.setHeight((int)((0.35)*height - (0.28)*height));
views.get("cliente").vw.setLeft((int)((0.01)*width));
views.get("cliente").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("cliente").vw.setTop((int)((0.35)*height));
views.get("cliente").vw.setHeight((int)((0.42)*height - (0.35)*height));
views.get("descliente").vw.setLeft((int)((0.01)*width));
views.get("descliente").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("descliente").vw.setTop((int)((0.42)*height));
views.get("descliente").vw.setHeight((int)((0.49)*height - (0.42)*height));
views.get("reparto").vw.setLeft((int)((0.01)*width));
views.get("reparto").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("reparto").vw.setTop((int)((0.49)*height));
views.get("reparto").vw.setHeight((int)((0.56)*height - (0.49)*height));
views.get("causale").vw.setLeft((int)((0.01)*width));
views.get("causale").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("causale").vw.setTop((int)((0.56)*height));
views.get("causale").vw.setHeight((int)((0.63)*height - (0.56)*height));
views.get("iva").vw.setLeft((int)((0.01)*width));
views.get("iva").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("iva").vw.setTop((int)((0.63)*height));
views.get("iva").vw.setHeight((int)((0.7)*height - (0.63)*height));
views.get("operatore").vw.setLeft((int)((0.01)*width));
views.get("operatore").vw.setWidth((int)((0.99)*width - (0.01)*width));
views.get("operatore").vw.setTop((int)((0.7)*height));
views.get("operatore").vw.setHeight((int)((0.77)*height - (0.7)*height));
// The d-prefixed views reuse the same row bands but span only 0.89 to 0.99 of width. Each
// therefore lies over the right end of the matching field row. With width 1000 that is about x 890
// to 990, against the field's 10 to 990.
views.get("ddata").vw.setLeft((int)((0.89)*width));
views.get("ddata").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("ddata").vw.setTop((int)((0.0)*height));
views.get("ddata").vw.setHeight((int)((0.07)*height - (0.0)*height));
views.get("dmovimento").vw.setLeft((int)((0.89)*width));
views.get("dmovimento").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("dmovimento").vw.setTop((int)((0.07)*height));
views.get("dmovimento").vw.setHeight((int)((0.14)*height - (0.07)*height));
views.get("ddocumento").vw.setLeft((int)((0.89)*width));
views.get("ddocumento").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("ddocumento").vw.setTop((int)((0.14)*height));
views.get("ddocumento").vw.setHeight((int)((0.21)*height - (0.14)*height));
views.get("dcarticolo").vw.setLeft((int)((0.89)*width));
views.get("dcarticolo").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("dcarticolo").vw.setTop((int)((0.21)*height));
views.get("dcarticolo").vw.setHeight((int)((0.28)*height - (0.21)*height));
views.get("ddarticolo").vw.setLeft((int)((0.89)*width));
views.get("ddarticolo").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("ddarticolo").vw.setTop((int)((0.28)*height));
views.get("ddarticolo").vw.setHeight((int)((0.35)*height - (0.28)*height));
views.get("dcliente").vw.setLeft((int)((0.89)*width));
views.get("dcliente").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("dcliente").vw.setTop((int)((0.35)*height));
views.get("dcliente").vw.setHeight((int)((0.42)*height - (0.35)*height));
views.get("ddescliente").vw.setLeft((int)((0.89)*width));
views.get("ddescliente").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("ddescliente").vw.setTop((int)((0.42)*height));
views.get("ddescliente").vw.setHeight((int)((0.49)*height - (0.42)*height));
views.get("dreparto").vw.setLeft((int)((0.89)*width));
views.get("dreparto").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("dreparto").vw.setTop((int)((0.49)*height));
views.get("dreparto").vw.setHeight((int)((0.56)*height - (0.49)*height));
views.get("dcausale").vw.setLeft((int)((0.89)*width));
views.get("dcausale").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("dcausale").vw.setTop((int)((0.56)*height));
views.get("dcausale").vw.setHeight((int)((0.63)*height - (0.56)*height));
views.get("diva").vw.setLeft((int)((0.89)*width));
views.get("diva").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("diva").vw.setTop((int)((0.63)*height));
views.get("diva").vw.setHeight((int)((0.7)*height - (0.63)*height));
views.get("doperatore").vw.setLeft((int)((0.89)*width));
views.get("doperatore").vw.setWidth((int)((0.99)*width - (0.89)*width));
views.get("doperatore").vw.setTop((int)((0.7)*height));
views.get("doperatore").vw.setHeight((int)((0.77)*height - (0.7)*height));
// pnllist takes the full width and height from the origin, so it overlaps every view placed above
// it in this method.
views.get("pnllist").vw.setLeft((int)((0.0)*width));
views.get("pnllist").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("pnllist").vw.setTop((int)((0.0)*height));
views.get("pnllist").vw.setHeight((int)((1.0)*height - (0.0)*height));
views.get("lblinfo").vw.setLeft((int)((0.0)*width));
views.get("lblinfo").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("lblinfo").vw.setTop((int)((0.0)*height));
// lblinfo's height depends only on scale because the subtracted term is zero; with scale 2 it is
// 140 px.
views.get("lblinfo").vw.setHeight((int)((70.0)*scale - (0.0)*height));
views.get("annullalist").vw.setLeft((int)((0.0)*scale));
views.get("annullalist").vw.setWidth((int)((70.0)*scale - (0.0)*scale));
views.get("annullalist").vw.setTop((int)((0.0)*scale));
views.get("annullalist").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
// oklist fills the last 70*scale at the right edge and dellist the slot just left of it. With
// width 1080 and scale 2, oklist starts at 940 and dellist at 800, each 140 wide.
views.get("oklist").vw.setLeft((int)((1.0)*width - (70.0)*scale));
views.get("oklist").vw.setWidth((int)((1.0)*width - ((1.0)*width - (70.0)*scale)));
views.get("oklist").vw.setTop((int)((0.0)*scale));
views.get("oklist").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
views.get("dellist").vw.setLeft((int)((1.0)*width - (140.0)*scale));
views.get("dellist").vw.setWidth((int)((1.0)*width - (70.0)*scale - ((1.0)*width - (140.0)*scale)));
views.get("dellist").vw.setTop((int)((0.0)*scale));
views.get("dellist").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
// lbltitolo, annulla and ok repeat the geometry of lblinfo, annullalist and oklist. That is a
// full-width 70*scale strip, a square at the left edge and a square ending at the right edge.
views.get("lbltitolo").vw.setLeft((int)((0.0)*width));
views.get("lbltitolo").vw.setWidth((int)((1.0)*width - (0.0)*width));
views.get("lbltitolo").vw.setTop((int)((0.0)*height));
views.get("lbltitolo").vw.setHeight((int)((70.0)*scale - (0.0)*height));
views.get("annulla").vw.setLeft((int)((0.0)*scale));
views.get("annulla").vw.setWidth((int)((70.0)*scale - (0.0)*scale));
views.get("annulla").vw.setTop((int)((0.0)*scale));
views.get("annulla").vw.setHeight((int)((70.0)*scale - (0.0)*scale));
views.get("ok").vw.setLeft((int)((1.0)*width - (70.0)*scale));
views.get("ok").vw.setWidth((int)((1.0)*width - ((1.0)*width - (70.0)*scale)));
views.get("ok").vw.setTop((int)((0.0)*scale));
views.get("ok").vw.setHeight((int)((70.0)*scale - (0.0)*scale));

}
}

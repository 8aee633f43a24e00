/*
 * Lays out a settings form on a grid of fractions of the screen width and height, never using
 * scale. Below a top row, rows are 0.07 of the height tall. Labels sit in the 0.02 to 0.4 column
 * beside input fields in the 0.4 to 0.96 column. Lower rows hold two option columns at 0.02 to 0.5
 * and 0.5 to 0.96. Two full-width panels cover the same area from 0.14 of the height down to the
 * bottom.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_configura 
{

/**
 * Each of these keys must be present in views; a missing one makes get return null and the .vw
 * access throws a NullPointerException.
 */
public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale)
{
	LayoutBuilder.setScaleRate(0.3);
views.get("attivaterminale").vw.setLeft((int)(0.02d * width));
// Each width is the right edge minus the left edge computed in doubles and then truncated to int,
// so with width 500 this gives (int)(250 - 10) = 240.
views.get("attivaterminale").vw.setWidth((int)((0.5d * width) - (0.02d * width)));
views.get("attivaterminale").vw.setTop((int)(0.02d * height));
views.get("attivaterminale").vw.setHeight((int)((0.14d * height) - (0.02d * height)));
views.get("solovenduto").vw.setLeft((int)(0.5d * width));
views.get("solovenduto").vw.setWidth((int)((0.96d * width) - (0.5d * width)));
views.get("solovenduto").vw.setTop((int)(0.02d * height));
views.get("solovenduto").vw.setHeight((int)((0.14d * height) - (0.02d * height)));
// label5 shares the top row with solovenduto but extends to the full right edge at 1.0 instead of
// 0.96, so the two rectangles overlap.
views.get("label5").vw.setLeft((int)(0.5d * width));
views.get("label5").vw.setWidth((int)((1d * width) - (0.5d * width)));
views.get("label5").vw.setTop((int)(0.02d * height));
views.get("label5").vw.setHeight((int)((0.14d * height) - (0.02d * height)));
// label1 and server form the first label and field row, 0.06 to 0.14 of the height, which lies
// inside the vertical span of attivaterminale at 0.02 to 0.14.
views.get("label1").vw.setLeft((int)(0.02d * width));
views.get("label1").vw.setWidth((int)((0.4d * width) - (0.02d * width)));
views.get("label1").vw.setTop((int)(0.06d * height));
views.get("label1").vw.setHeight((int)((0.14d * height) - (0.06d * height)));
views.get("label2").vw.setLeft((int)(0.02d * width));
views.get("label2").vw.setWidth((int)((0.4d * width) - (0.02d * width)));
views.get("label2").vw.setTop((int)(0.14d * height));
views.get("label2").vw.setHeight((int)((0.21d * height) - (0.14d * height)));
// pnlhide starts at 0.14 of the height, just under the top row, and reaches the bottom; with
// height 1000 it is placed at about 140 and is about 860 tall.
views.get("pnlhide").vw.setLeft((int)(0d * width));
views.get("pnlhide").vw.setWidth((int)((1d * width) - (0d * width)));
views.get("pnlhide").vw.setTop((int)(0.14d * height));
views.get("pnlhide").vw.setHeight((int)((1d * height) - (0.14d * height)));
views.get("label3").vw.setLeft((int)(0.02d * width));
views.get("label3").vw.setWidth((int)((0.4d * width) - (0.02d * width)));
views.get("label3").vw.setTop((int)(0.21d * height));
views.get("label3").vw.setHeight((int)((0.28d * height) - (0.21d * height)));
views.get("label4").vw.setLeft((int)(0.02d * width));
views.get("label4").vw.setWidth((int)((0.4d * width) - (0.02d * width)));
views.get("label4").vw.setTop((int)(0.28d * height));
views.get("label4").vw.setHeight((int)((0.35d * height) - (0.28d * height)));
// Field rows start at the 0.4 column, where the label column ends, and stop at 0.96, leaving a
// right margin of 0.04 of the width.
views.get("server").vw.setLeft((int)(0.4d * width));
views.get("server").vw.setWidth((int)((0.96d * width) - (0.4d * width)));
views.get("server").vw.setTop((int)(0.06d * height));
views.get("server").vw.setHeight((int)((0.14d * height) - (0.06d * height)));
views.get("utente").vw.setLeft((int)(0.4d * width));
views.get("utente").vw.setWidth((int)((0.96d * width) - (0.4d * width)));
views.get("utente").vw.setTop((int)(0.14d * height));
views.get("utente").vw.setHeight((int)((0.21d * height) - (0.14d * height)));
views.get("password").vw.setLeft((int)(0.4d * width));
views.get("password").vw.setWidth((int)((0.96d * width) - (0.4d * width)));
views.get("password").vw.setTop((int)(0.21d * height));
views.get("password").vw.setHeight((int)((0.28d * height) - (0.21d * height)));
views.get("prefixftp").vw.setLeft((int)(0.4d * width));
views.get("prefixftp").vw.setWidth((int)((0.96d * width) - (0.4d * width)));
views.get("prefixftp").vw.setTop((int)(0.28d * height));
views.get("prefixftp").vw.setHeight((int)((0.35d * height) - (0.28d * height)));
// From 0.35 down, rows pair a left item at 0.02 to 0.5 with a right item at 0.5 to 0.96, each row
// 0.07 of the height tall.
views.get("send").vw.setLeft((int)(0.02d * width));
views.get("send").vw.setWidth((int)((0.5d * width) - (0.02d * width)));
views.get("send").vw.setTop((int)(0.35d * height));
views.get("send").vw.setHeight((int)((0.42d * height) - (0.35d * height)));
views.get("receive").vw.setLeft((int)(0.5d * width));
views.get("receive").vw.setWidth((int)((0.96d * width) - (0.5d * width)));
views.get("receive").vw.setTop((int)(0.35d * height));
views.get("receive").vw.setHeight((int)((0.42d * height) - (0.35d * height)));
views.get("userpath").vw.setLeft((int)(0.02d * width));
views.get("userpath").vw.setWidth((int)((0.5d * width) - (0.02d * width)));
views.get("userpath").vw.setTop((int)(0.42d * height));
views.get("userpath").vw.setHeight((int)((0.49d * height) - (0.42d * height)));
views.get("tipoftp").vw.setLeft((int)(0.5d * width));
views.get("tipoftp").vw.setWidth((int)((0.96d * width) - (0.5d * width)));
views.get("tipoftp").vw.setTop((int)(0.42d * height));
views.get("tipoftp").vw.setHeight((int)((0.49d * height) - (0.42d * height)));
views.get("centralizza").vw.setLeft((int)(0.5d * width));
views.get("centralizza").vw.setWidth((int)((0.96d * width) - (0.5d * width)));
views.get("centralizza").vw.setTop((int)(0.49d * height));
views.get("centralizza").vw.setHeight((int)((0.56d * height) - (0.49d * height)));
views.get("sendcf").vw.setLeft((int)(0.02d * width));
views.get("sendcf").vw.setWidth((int)((0.5d * width) - (0.02d * width)));
views.get("sendcf").vw.setTop((int)(0.49d * height));
views.get("sendcf").vw.setHeight((int)((0.56d * height) - (0.49d * height)));
views.get("giacsede").vw.setLeft((int)(0.5d * width));
views.get("giacsede").vw.setWidth((int)((0.96d * width) - (0.5d * width)));
views.get("giacsede").vw.setTop((int)(0.56d * height));
views.get("giacsede").vw.setHeight((int)((0.63d * height) - (0.56d * height)));
views.get("centralizzadoc").vw.setLeft((int)(0.5d * width));
views.get("centralizzadoc").vw.setWidth((int)((0.96d * width) - (0.5d * width)));
views.get("centralizzadoc").vw.setTop((int)(0.63d * height));
views.get("centralizzadoc").vw.setHeight((int)((0.7d * height) - (0.63d * height)));
views.get("sendclienti").vw.setLeft((int)(0.02d * width));
views.get("sendclienti").vw.setWidth((int)((0.5d * width) - (0.02d * width)));
views.get("sendclienti").vw.setTop((int)(0.7d * height));
views.get("sendclienti").vw.setHeight((int)((0.77d * height) - (0.7d * height)));
// mqtt and consolidaincassi fill the left slots of the 0.56 and 0.63 rows, beside giacsede and
// centralizzadoc; each view is placed independently, so the order of these blocks does not change
// the grid.
views.get("mqtt").vw.setLeft((int)(0.02d * width));
views.get("mqtt").vw.setWidth((int)((0.5d * width) - (0.02d * width)));
views.get("mqtt").vw.setTop((int)(0.56d * height));
views.get("mqtt").vw.setHeight((int)((0.63d * height) - (0.56d * height)));
views.get("consolidaincassi").vw.setLeft((int)(0.02d * width));
views.get("consolidaincassi").vw.setWidth((int)((0.5d * width) - (0.02d * width)));
views.get("consolidaincassi").vw.setTop((int)(0.63d * height));
views.get("consolidaincassi").vw.setHeight((int)((0.7d * height) - (0.63d * height)));
// modificamovimento is the lowest item, alone in the 0.77 to 0.84 row.
views.get("modificamovimento").vw.setLeft((int)(0.02d * width));
views.get("modificamovimento").vw.setWidth((int)((0.5d * width) - (0.02d * width)));
views.get("modificamovimento").vw.setTop((int)(0.77d * height));
views.get("modificamovimento").vw.setHeight((int)((0.84d * height) - (0.77d * height)));
views.get("importazioneauto").vw.setLeft((int)(0.5d * width));
views.get("importazioneauto").vw.setWidth((int)((0.96d * width) - (0.5d * width)));
views.get("importazioneauto").vw.setTop((int)(0.7d * height));
views.get("importazioneauto").vw.setHeight((int)((0.77d * height) - (0.7d * height)));
// panelremote gets exactly the same rectangle as pnlhide, full width from 0.14 of the height to
// the bottom.
views.get("panelremote").vw.setLeft((int)(0d * width));
views.get("panelremote").vw.setWidth((int)((1d * width) - (0d * width)));
views.get("panelremote").vw.setTop((int)(0.14d * height));
views.get("panelremote").vw.setHeight((int)((1d * height) - (0.14d * height)));
}

}

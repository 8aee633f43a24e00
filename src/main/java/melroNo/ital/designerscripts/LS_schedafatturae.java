/*
 * Lays out a form with labels from 0.05 to 0.5 of width and inputs from 0.5 to 0.95, leaving 5%
 * margins. Rows come in bands of one tenth of height, from 0.05 down to the bottom. The band from
 * 0.4 to 0.6 holds bnumerocopie on the left, with baddcopie above blesscopie on the right. The
 * band from 0.6 to 0.7 splits into four columns for the cig and cup views. Scale is used only for
 * 1-unit gaps.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_schedafatturae {
	
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale){
		LayoutBuilder.setScaleRate(0.3);

		// With width 800 and height 1000, lblbollo sits at x 40, y 50 and is 360 by 100.
		// edtimportobollo starts beside it at x 400 and is also 360 wide.
		views.get("lblbollo").vw.setLeft((int)((0.05d*width)));
		views.get("lblbollo").vw.setWidth((int)((0.5d*width)-((0.05d*width))));
		views.get("lblbollo").vw.setTop((int)((0.05d*height)));
		views.get("lblbollo").vw.setHeight((int)((0.15d*height)-((0.05d*height))));

		views.get("edtimportobollo").vw.setLeft((int)((0.5d*width)));
		views.get("edtimportobollo").vw.setWidth((int)((0.95d*width)-((0.5d*width))));
		views.get("edtimportobollo").vw.setTop((int)((0.05d*height)));
		views.get("edtimportobollo").vw.setHeight((int)((0.15d*height)-((0.05d*height))));

		// This band uses column edges 0.05, 0.2, 0.5, 0.65 and 0.95, so lblcig and lblcup are 0.15
		// of width, and edtcig and edtcup are 0.3.
		views.get("lblcig").vw.setLeft((int)((0.05d*width)));
		views.get("lblcig").vw.setWidth((int)((0.2d*width)-((0.05d*width))));
		views.get("lblcig").vw.setTop((int)((0.6d*height)));
		views.get("lblcig").vw.setHeight((int)((0.7d*height)-((0.6d*height))));

		views.get("edtcig").vw.setLeft((int)((0.2d*width)));
		views.get("edtcig").vw.setWidth((int)((0.5d*width)-((0.2d*width))));
		views.get("edtcig").vw.setTop((int)((0.6d*height)));
		views.get("edtcig").vw.setHeight((int)((0.7d*height)-((0.6d*height))));

		views.get("lblcup").vw.setLeft((int)((0.5d*width)));
		views.get("lblcup").vw.setWidth((int)((0.65d*width)-((0.5d*width))));
		views.get("lblcup").vw.setTop((int)((0.6d*height)));
		views.get("lblcup").vw.setHeight((int)((0.7d*height)-((0.6d*height))));

		views.get("edtcup").vw.setLeft((int)((0.65d*width)));
		views.get("edtcup").vw.setWidth((int)((0.95d*width)-((0.65d*width))));
		views.get("edtcup").vw.setTop((int)((0.6d*height)));
		views.get("edtcup").vw.setHeight((int)((0.7d*height)-((0.6d*height))));

		views.get("ltipodocumento").vw.setLeft((int)((0.05d*width)));
		views.get("ltipodocumento").vw.setWidth((int)((0.5d*width)-((0.05d*width))));
		views.get("ltipodocumento").vw.setTop((int)((0.7d*height)));
		views.get("ltipodocumento").vw.setHeight((int)((0.8d*height)-((0.7d*height))));

		views.get("ptipodocumento").vw.setLeft((int)((0.5d*width)));
		views.get("ptipodocumento").vw.setWidth((int)((0.95d*width)-((0.5d*width))));
		views.get("ptipodocumento").vw.setTop((int)((0.7d*height)));
		views.get("ptipodocumento").vw.setHeight((int)((0.8d*height)-((0.7d*height))));

		views.get("lblidordacq").vw.setLeft((int)((0.05d*width)));
		views.get("lblidordacq").vw.setWidth((int)((0.5d*width)-((0.05d*width))));
		views.get("lblidordacq").vw.setTop((int)((0.8d*height)));
		views.get("lblidordacq").vw.setHeight((int)((0.9d*height)-((0.8d*height))));

		views.get("edtidordacq").vw.setLeft((int)((0.5d*width)));
		views.get("edtidordacq").vw.setWidth((int)((0.95d*width)-((0.5d*width))));
		views.get("edtidordacq").vw.setTop((int)((0.8d*height)));
		views.get("edtidordacq").vw.setHeight((int)((0.9d*height)-((0.8d*height))));

		views.get("lblmailfe").vw.setLeft((int)((0.05d*width)));
		views.get("lblmailfe").vw.setWidth((int)((0.5d*width)-((0.05d*width))));
		views.get("lblmailfe").vw.setTop((int)((0.9d*height)));
		views.get("lblmailfe").vw.setHeight((int)((1d*height)-((0.9d*height))));

		views.get("edtmailfe").vw.setLeft((int)((0.5d*width)));
		views.get("edtmailfe").vw.setWidth((int)((0.95d*width)-((0.5d*width))));
		views.get("edtmailfe").vw.setTop((int)((0.9d*height)));
		views.get("edtmailfe").vw.setHeight((int)((1d*height)-((0.9d*height))));

		views.get("bnumerocopie").vw.setLeft((int)((0.05d*width)));
		// The right edge is 0.72 of width minus 1*scale, leaving a gap of scale before baddcopie.
		// With width 800 and scale 2, the width is (int)(576 - 2 - 40) = 534, ending at 574, while
		// baddcopie starts at 576.
		views.get("bnumerocopie").vw.setWidth((int)((0.72d*width-(1d*scale))-((0.05d*width))));
		views.get("bnumerocopie").vw.setTop((int)((0.4d*height)));
		views.get("bnumerocopie").vw.setHeight((int)((0.6d*height)-((0.4d*height))));

		views.get("baddcopie").vw.setLeft((int)((0.72d*width)));
		views.get("baddcopie").vw.setWidth((int)((0.95d*width)-((0.72d*width))));
		// baddcopie and blesscopie each take half of the band from 0.4 to 0.6, inset by scale at
		// top and bottom. With height 1000 and scale 2, baddcopie is at 402 with height (int)(498
		// - 402) = 96, and blesscopie is at 502, also 96 tall.
		views.get("baddcopie").vw.setTop((int)((0.4d*height+(1d*scale))));
		views.get("baddcopie").vw.setHeight((int)((0.5d*height-(1d*scale))-((0.4d*height+(1d*scale)))));

		views.get("blesscopie").vw.setLeft((int)((0.72d*width)));
		views.get("blesscopie").vw.setWidth((int)((0.95d*width)-((0.72d*width))));
		views.get("blesscopie").vw.setTop((int)((0.5d*height+(1d*scale))));
		views.get("blesscopie").vw.setHeight((int)((0.6d*height-(1d*scale))-((0.5d*height+(1d*scale)))));

		views.get("lblmemo").vw.setLeft((int)((0.05d*width)));
		views.get("lblmemo").vw.setWidth((int)((0.5d*width)-((0.05d*width))));
		views.get("lblmemo").vw.setTop((int)((0.25d*height)));
		views.get("lblmemo").vw.setHeight((int)((0.35d*height)-((0.25d*height))));

		views.get("edtmemo").vw.setLeft((int)((0.5d*width)));
		views.get("edtmemo").vw.setWidth((int)((0.95d*width)-((0.5d*width))));
		views.get("edtmemo").vw.setTop((int)((0.25d*height)));
		// edtmemo runs down to 0.4, 0.05 of height below lblmemo, reaching the top of the copies
		// band.
		views.get("edtmemo").vw.setHeight((int)((0.4d*height)-((0.25d*height))));

		// leiva2 and peiva2 fill the band from 0.15 to 0.25, between the bollo row and the memo
		// row.
		views.get("leiva2").vw.setLeft((int)((0.05d*width)));
		views.get("leiva2").vw.setWidth((int)((0.5d*width)-((0.05d*width))));
		views.get("leiva2").vw.setTop((int)((0.15d*height)));
		views.get("leiva2").vw.setHeight((int)((0.25d*height)-((0.15d*height))));

		views.get("peiva2").vw.setLeft((int)((0.5d*width)));
		views.get("peiva2").vw.setWidth((int)((0.95d*width)-((0.5d*width))));
		views.get("peiva2").vw.setTop((int)((0.15d*height)));
		views.get("peiva2").vw.setHeight((int)((0.25d*height)-((0.15d*height))));

	}
}

/*
 * Scales all views with LayoutBuilder.scaleAll, then overrides only the left and width of four
 * views. This puts them in two columns split at 0.49 and 0.51 of width, with a 10*scale margin at
 * each outer side. Their top and height stay as scaleAll left them.
 */
package melroNo.ital.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

public class LS_schedainz {
	
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views,int width,int height,float scale){
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);

		views.get("inzdadata").vw.setLeft((int)(10d*scale));
		views.get("inzdadata").vw.setWidth((int)((0.49d*width) - (10d*scale)));

		views.get("inzadata").vw.setLeft((int)(0.51d*width));
		views.get("inzadata").vw.setWidth((int)((1d*width) - (10d*scale) - (0.51d*width)));

		views.get("inzdaora").vw.setLeft((int)(10d*scale));
		views.get("inzdaora").vw.setWidth((int)((0.49d*width) - (10d*scale)));

		views.get("inzaora").vw.setLeft((int)(0.51d*width));
		views.get("inzaora").vw.setWidth((int)((1d*width) - (10d*scale) - (0.51d*width)));

	}
}

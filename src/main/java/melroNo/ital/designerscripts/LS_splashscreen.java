/*
 * Makes imgsplash fill the whole area: left and top are 0, and width and height equal the given
 * width and height, because each term multiplied by 0 adds nothing; scale is not used.
 */
package melroNo.ital.designerscripts;

public class LS_splashscreen {

    public static void LS_general(java.util.LinkedHashMap<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designer, int width, int height, float scale) {

        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
        //imgsplash
        designer.get("imgsplash").vw.setLeft((int)(((((width * 0) + (0 * width))))));
        designer.get("imgsplash").vw.setWidth((int)((((((width * 1) + (0 * width)) - (width * 0))) - (((width * 0) + (0 * width))))));
        designer.get("imgsplash").vw.setTop((int)(((((height * 0) + (0 * height))))));
        designer.get("imgsplash").vw.setHeight((int)((((((height * 1) + (0 * height)) - (height * 0))) - (((height * 0) + (0 * height))))));
		


    }
}

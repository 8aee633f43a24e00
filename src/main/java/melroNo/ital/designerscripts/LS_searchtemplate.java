/*
 * Places no view itself: it sets the scale rate and then hands every view in the map to scaleAll,
 * so the rate is in place first.
 */
package melroNo.ital.designerscripts;

public class LS_searchtemplate { 

    public static void LS_general(java.util.LinkedHashMap<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designer, int width, int height, float scale) {

        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
        anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(designer);
        
    }
}

/*
 * Stacks five views in bands down the area, with each edge a fraction of the width or height.
 * btnresoimporto runs from the top to 0.15, lblresodoc from 0.16 to 0.39, the number and date
 * buttons sit side by side at 0.4 to 0.6, and btnmatricola runs from 0.65 to 0.8. scale is not
 * used, and the area below 0.8*height is left free.
 */
package melroNo.ital.designerscripts;

public class LS_schedareso { 

    public static void LS_general(java.util.LinkedHashMap<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designer, int width, int height, float scale) {

        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
        //btnresoimporto
        designer.get("btnresoimporto").vw.setLeft((int)(((((0.01d * width) + ((0d) * width))))));
        designer.get("btnresoimporto").vw.setWidth((int)((((((0.99d * width) + ((0d) * width)) - (0d * width))) - (((0.01d * width) + ((0d) * width))))));
        designer.get("btnresoimporto").vw.setTop((int)(((((0d * height) + ((0d) * height))))));
        // Top is 0, so this button touches the upper edge; its height of 0.15*height is 300 pixels
        // when the height is 2000.
        designer.get("btnresoimporto").vw.setHeight((int)((((((0.15d * height) + ((0d) * height)) - (0d * height))) - (((0d * height) + ((0d) * height))))));


        //lblresodoc
        designer.get("lblresodoc").vw.setLeft((int)(((((0.01d * width) + ((0d) * width))))));
        designer.get("lblresodoc").vw.setWidth((int)((((((0.99d * width) + ((0d) * width)) - (0d * width))) - (((0.01d * width) + ((0d) * width))))));
        designer.get("lblresodoc").vw.setTop((int)(((((0.16d * height) + ((0d) * height))))));
        designer.get("lblresodoc").vw.setHeight((int)((((((0.39d * height) + ((0d) * height)) - (0d * height))) - (((0.16d * height) + ((0d) * height))))));


        //btnresodocnumber
        designer.get("btnresodocnumber").vw.setLeft((int)(((((0.01d * width) + ((0d) * width))))));
        // The number button takes 0.01 to 0.48 of the width and the date button 0.52 to 0.99,
        // leaving 0.04*width between them; with width 1000 each is 470 pixels wide.
        designer.get("btnresodocnumber").vw.setWidth((int)((((((0.48d * width) + ((0d) * width)) - (0d * width))) - (((0.01d * width) + ((0d) * width))))));
        designer.get("btnresodocnumber").vw.setTop((int)(((((0.4d * height) + ((0d) * height))))));
        designer.get("btnresodocnumber").vw.setHeight((int)((((((0.6d * height) + ((0d) * height)) - (0d * height))) - (((0.4d * height) + ((0d) * height))))));


        //btnresodocdate
        designer.get("btnresodocdate").vw.setLeft((int)(((((0.52d * width) + ((0d) * width))))));
        designer.get("btnresodocdate").vw.setWidth((int)((((((0.99d * width) + ((0d) * width)) - (0d * width))) - (((0.52d * width) + ((0d) * width))))));
        designer.get("btnresodocdate").vw.setTop((int)(((((0.4d * height) + ((0d) * height))))));
        designer.get("btnresodocdate").vw.setHeight((int)((((((0.6d * height) + ((0d) * height)) - (0d * height))) - (((0.4d * height) + ((0d) * height))))));


        //btnmatricola
        designer.get("btnmatricola").vw.setLeft((int)(((((0.01d * width) + ((0d) * width))))));
        // btnmatricola spans the same 0.01 to 0.99 of the width as the top two views, and it
        // starts 0.05*height below the button row's bottom at 0.6.
        designer.get("btnmatricola").vw.setWidth((int)((((((0.99d * width) + ((0d) * width)) - (0d * width))) - (((0.01d * width) + ((0d) * width))))));
        designer.get("btnmatricola").vw.setTop((int)(((((0.65d * height) + ((0d) * height))))));
        designer.get("btnmatricola").vw.setHeight((int)((((((0.8d * height) + ((0d) * height)) - (0d * height))) - (((0.65d * height) + ((0d) * height))))));


    }
}

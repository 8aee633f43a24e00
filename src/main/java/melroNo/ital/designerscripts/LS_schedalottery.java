/*
 * Places four label and edit pairs in two rows on an area of the given size. In each row, a label
 * at 0.01 to 0.35 of the width is followed by an edit view at 0.36 to 0.45, then a second label at
 * 0.51 to 0.85 and its edit view at 0.86 to 0.95. The first row spans 0.1 to 0.2 of the height and
 * the second 0.3 to 0.4. Each view is looked up by name and given its left, width, top and height
 * from width and height only; scale is not used.
 */
package melroNo.ital.designerscripts;

public class LS_schedalottery { 

    public static void LS_general(java.util.LinkedHashMap<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designer, int width, int height, float scale) {

        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
        //lbllotterydaz
        designer.get("lbllotterydaz").vw.setLeft((int)(((((0.01d * width) + ((0d) * width))))));
        // Width is right edge minus left edge: with width 1000 this is 350 - 10 = 340 pixels,
        // while each edit view gets only 90, (0.45 - 0.36)*1000.
        designer.get("lbllotterydaz").vw.setWidth((int)((((((0.35d * width) + ((0d) * width)) - (0d * width))) - (((0.01d * width) + ((0d) * width))))));
        // Both rows are 0.1*height tall with 0.1*height between them; height 1600 puts row 1 at
        // 160 to 320 and row 2 at 480 to 640.
        designer.get("lbllotterydaz").vw.setTop((int)(((((0.1d * height) + ((0d) * height))))));
        designer.get("lbllotterydaz").vw.setHeight((int)((((((0.2d * height) + ((0d) * height)) - (0d * height))) - (((0.1d * height) + ((0d) * height))))));


        //edtlotterydaz
        designer.get("edtlotterydaz").vw.setLeft((int)(((((0.36d * width) + ((0d) * width))))));
        designer.get("edtlotterydaz").vw.setWidth((int)((((((0.45d * width) + ((0d) * width)) - (0d * width))) - (((0.36d * width) + ((0d) * width))))));
        designer.get("edtlotterydaz").vw.setTop((int)(((((0.1d * height) + ((0d) * height))))));
        designer.get("edtlotterydaz").vw.setHeight((int)((((((0.2d * height) + ((0d) * height)) - (0d * height))) - (((0.1d * height) + ((0d) * height))))));


        //lbllotteryaz
        designer.get("lbllotteryaz").vw.setLeft((int)(((((0.51d * width) + ((0d) * width))))));
        // The second pair starts at 0.51*width, leaving 0.06*width clear after the first edit
        // view's right edge at 0.45*width.
        designer.get("lbllotteryaz").vw.setWidth((int)((((((0.85d * width) + ((0d) * width)) - (0d * width))) - (((0.51d * width) + ((0d) * width))))));
        designer.get("lbllotteryaz").vw.setTop((int)(((((0.1d * height) + ((0d) * height))))));
        designer.get("lbllotteryaz").vw.setHeight((int)((((((0.2d * height) + ((0d) * height)) - (0d * height))) - (((0.1d * height) + ((0d) * height))))));


        //edtlotteryaz
        designer.get("edtlotteryaz").vw.setLeft((int)(((((0.86d * width) + ((0d) * width))))));
        // The right edit view ends at 0.95*width, so 0.05*width is left empty at the right; this
        // layout has no scale-based margin.
        designer.get("edtlotteryaz").vw.setWidth((int)((((((0.95d * width) + ((0d) * width)) - (0d * width))) - (((0.86d * width) + ((0d) * width))))));
        designer.get("edtlotteryaz").vw.setTop((int)(((((0.1d * height) + ((0d) * height))))));
        designer.get("edtlotteryaz").vw.setHeight((int)((((((0.2d * height) + ((0d) * height)) - (0d * height))) - (((0.1d * height) + ((0d) * height))))));


        //lbllotterydadcv
        designer.get("lbllotterydadcv").vw.setLeft((int)(((((0.01d * width) + ((0d) * width))))));
        designer.get("lbllotterydadcv").vw.setWidth((int)((((((0.35d * width) + ((0d) * width)) - (0d * width))) - (((0.01d * width) + ((0d) * width))))));
        // Row 2 reuses the horizontal fractions of row 1 exactly, so its four views stand directly
        // under the four above.
        designer.get("lbllotterydadcv").vw.setTop((int)(((((0.3d * height) + ((0d) * height))))));
        designer.get("lbllotterydadcv").vw.setHeight((int)((((((0.4d * height) + ((0d) * height)) - (0d * height))) - (((0.3d * height) + ((0d) * height))))));


        //edtlotterydadcv
        designer.get("edtlotterydadcv").vw.setLeft((int)(((((0.36d * width) + ((0d) * width))))));
        designer.get("edtlotterydadcv").vw.setWidth((int)((((((0.45d * width) + ((0d) * width)) - (0d * width))) - (((0.36d * width) + ((0d) * width))))));
        designer.get("edtlotterydadcv").vw.setTop((int)(((((0.3d * height) + ((0d) * height))))));
        designer.get("edtlotterydadcv").vw.setHeight((int)((((((0.4d * height) + ((0d) * height)) - (0d * height))) - (((0.3d * height) + ((0d) * height))))));


        //lbllotteryadcv
        designer.get("lbllotteryadcv").vw.setLeft((int)(((((0.51d * width) + ((0d) * width))))));
        designer.get("lbllotteryadcv").vw.setWidth((int)((((((0.85d * width) + ((0d) * width)) - (0d * width))) - (((0.51d * width) + ((0d) * width))))));
        designer.get("lbllotteryadcv").vw.setTop((int)(((((0.3d * height) + ((0d) * height))))));
        designer.get("lbllotteryadcv").vw.setHeight((int)((((((0.4d * height) + ((0d) * height)) - (0d * height))) - (((0.3d * height) + ((0d) * height))))));


        //edtlotteryadcv
        designer.get("edtlotteryadcv").vw.setLeft((int)(((((0.86d * width) + ((0d) * width))))));
        designer.get("edtlotteryadcv").vw.setWidth((int)((((((0.95d * width) + ((0d) * width)) - (0d * width))) - (((0.86d * width) + ((0d) * width))))));
        designer.get("edtlotteryadcv").vw.setTop((int)(((((0.3d * height) + ((0d) * height))))));
        designer.get("edtlotteryadcv").vw.setHeight((int)((((((0.4d * height) + ((0d) * height)) - (0d * height))) - (((0.3d * height) + ((0d) * height))))));


    }
}

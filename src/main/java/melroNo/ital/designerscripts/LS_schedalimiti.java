/*
 * Lays out a grid of nine rows and five columns of views (da, a, ogni, valore and segno) on an
 * area of the given width and height. Every edge is a fixed fraction of the width or height,
 * except for a 5*scale margin at the far left and the far right. LS_general receives the views in
 * a map keyed by name and sets each view's left, width, top and height in that order. Width and
 * height are worked out as right edge minus left edge and bottom edge minus top edge. A name
 * missing from the map makes the lookup return null, and the call fails there.
 */
package melroNo.ital.designerscripts;

/**
 * Has no fields; the single static method works only from its arguments, so calling it again with
 * the same map and sizes puts every view back in the same place.
 */
public class LS_schedalimiti { 

    /**
     * width and height are the pixel size of the area being laid out, and scale is the density
     * factor. scale feeds only the 5*scale margins at the outer left and right; every other edge
     * is a fraction of width or height. The views are changed in place through their vw wrappers,
     * and nothing is returned.
     */
    public static void LS_general(java.util.LinkedHashMap<java.lang.String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> designer, int width, int height, float scale) {

        // The rate is handed to the layout builder before any view is placed; nothing in this
        // method reads it back, because every coordinate below is computed directly from width,
        // height and scale.
        anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3d);
        //da1
        designer.get("da1").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        // Width is taken as right edge minus left edge, 0.2*width - 5*scale, so the column's right
        // side stays at 0.2*width whatever the margin: width 1000 and scale 2 give 200 - 10 = 190.
        // Once 5*scale reaches 0.2*width, for example width 50 with scale 2, the result is 0 or
        // below.
        designer.get("da1").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        // Row n has its top at 0.02 + 0.1*(n-1) of the height, and each row is 0.09*height tall,
        // which leaves 0.01*height between rows; with height 2000, row 1 runs from 40 to 220.
        designer.get("da1").vw.setTop((int)(((((0.02d * height) + ((0d) * height))))));
        // The subtracted term repeats the top fraction from the line above. If a top is edited
        // without this term, the height still uses the old top, and the bottom edge moves by the
        // same amount. Here (0.11 - 0.02)*2000 = 180.
        designer.get("da1").vw.setHeight((int)((((((0.11d * height) + ((0d) * height)) - (0d * height))) - (((0.02d * height) + ((0d) * height))))));


        //da2
        designer.get("da2").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        // Columns do not change from row to row: every da view keeps the left margin 5*scale and
        // the right edge 0.2*width, so only the vertical fractions differ between da1 and da9.
        designer.get("da2").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        // Row 2 begins at 0.12*height, one 0.01 gap below row 1's bottom at 0.11*height.
        designer.get("da2").vw.setTop((int)(((((0.12d * height) + ((0d) * height))))));
        // The cast truncates the double, so a height of 1999 gives 419.79 - 239.88 = 179.91 and
        // the view gets 179. Left and top are truncated separately in the same way, so an edge can
        // sit one pixel short of its exact fraction.
        designer.get("da2").vw.setHeight((int)((((((0.21d * height) + ((0d) * height)) - (0d * height))) - (((0.12d * height) + ((0d) * height))))));


        //da3
        designer.get("da3").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        designer.get("da3").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        designer.get("da3").vw.setTop((int)(((((0.22d * height) + ((0d) * height))))));
        // Row 3 spans 0.22 to 0.31 of the height; height 2000 gives a top of 440 and a height of
        // 180 pixels, the same as rows 1 and 2.
        designer.get("da3").vw.setHeight((int)((((((0.31d * height) + ((0d) * height)) - (0d * height))) - (((0.22d * height) + ((0d) * height))))));


        //da4
        designer.get("da4").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        designer.get("da4").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        designer.get("da4").vw.setTop((int)(((((0.32d * height) + ((0d) * height))))));
        // Row 4 covers 0.32 to 0.41 of the height; the 0.01 gaps between rows come only from these
        // fractions, so no view overlaps the one above or below it.
        designer.get("da4").vw.setHeight((int)((((((0.41d * height) + ((0d) * height)) - (0d * height))) - (((0.32d * height) + ((0d) * height))))));


        //da5
        designer.get("da5").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        designer.get("da5").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        designer.get("da5").vw.setTop((int)(((((0.42d * height) + ((0d) * height))))));
        // Row 5 (0.42 to 0.51) sits in the vertical middle of the grid, whose nine rows cover 0.02
        // to 0.91 of the height.
        designer.get("da5").vw.setHeight((int)((((((0.51d * height) + ((0d) * height)) - (0d * height))) - (((0.42d * height) + ((0d) * height))))));


        //da6
        designer.get("da6").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        designer.get("da6").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        designer.get("da6").vw.setTop((int)(((((0.52d * height) + ((0d) * height))))));
        designer.get("da6").vw.setHeight((int)((((((0.61d * height) + ((0d) * height)) - (0d * height))) - (((0.52d * height) + ((0d) * height))))));


        //da7
        designer.get("da7").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        designer.get("da7").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        designer.get("da7").vw.setTop((int)(((((0.62d * height) + ((0d) * height))))));
        // Row 7 follows the same step of 0.1*height and runs from 0.62 to 0.71, so with height
        // 2000 it starts at 1240.
        designer.get("da7").vw.setHeight((int)((((((0.71d * height) + ((0d) * height)) - (0d * height))) - (((0.62d * height) + ((0d) * height))))));


        //da8
        designer.get("da8").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        designer.get("da8").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        designer.get("da8").vw.setTop((int)(((((0.72d * height) + ((0d) * height))))));
        designer.get("da8").vw.setHeight((int)((((((0.81d * height) + ((0d) * height)) - (0d * height))) - (((0.72d * height) + ((0d) * height))))));


        //da9
        designer.get("da9").vw.setLeft((int)(((((5d * scale) + ((0d) * width))))));
        designer.get("da9").vw.setWidth((int)((((((0.2d * width) + ((0d) * width)) - (0d * width))) - (((5d * scale) + ((0d) * width))))));
        designer.get("da9").vw.setTop((int)(((((0.82d * height) + ((0d) * height))))));
        // Row 9 ends at 0.91*height, so the bottom 0.09*height of the area stays clear of this
        // grid; with height 2000 the last row covers 1640 to 1820.
        designer.get("da9").vw.setHeight((int)((((((0.91d * height) + ((0d) * height)) - (0d * height))) - (((0.82d * height) + ((0d) * height))))));


        //a1
        designer.get("a1").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        // The a column runs from 0.21*width to 0.4*width, 0.01*width to the right of the da
        // column's edge at 0.2*width. Left and width are cast separately: width 1080 gives left
        // (int)226.8 = 226 and width (int)(432 - 226.8) = 205, so the view ends at 431, one pixel
        // before 0.4*width.
        designer.get("a1").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        // Top and height for each a view use the same fractions as the da view with the same
        // number, so the two line up row by row.
        designer.get("a1").vw.setTop((int)(((((0.02d * height) + ((0d) * height))))));
        designer.get("a1").vw.setHeight((int)((((((0.11d * height) + ((0d) * height)) - (0d * height))) - (((0.02d * height) + ((0d) * height))))));


        //a2
        designer.get("a2").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        // Every a view's width comes from the same expression, 0.19*width before truncation, so
        // all nine are equal for a given screen.
        designer.get("a2").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        designer.get("a2").vw.setTop((int)(((((0.12d * height) + ((0d) * height))))));
        designer.get("a2").vw.setHeight((int)((((((0.21d * height) + ((0d) * height)) - (0d * height))) - (((0.12d * height) + ((0d) * height))))));


        //a3
        designer.get("a3").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        designer.get("a3").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        designer.get("a3").vw.setTop((int)(((((0.22d * height) + ((0d) * height))))));
        designer.get("a3").vw.setHeight((int)((((((0.31d * height) + ((0d) * height)) - (0d * height))) - (((0.22d * height) + ((0d) * height))))));


        //a4
        designer.get("a4").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        designer.get("a4").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        designer.get("a4").vw.setTop((int)(((((0.32d * height) + ((0d) * height))))));
        designer.get("a4").vw.setHeight((int)((((((0.41d * height) + ((0d) * height)) - (0d * height))) - (((0.32d * height) + ((0d) * height))))));


        //a5
        designer.get("a5").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        designer.get("a5").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        designer.get("a5").vw.setTop((int)(((((0.42d * height) + ((0d) * height))))));
        designer.get("a5").vw.setHeight((int)((((((0.51d * height) + ((0d) * height)) - (0d * height))) - (((0.42d * height) + ((0d) * height))))));


        //a6
        designer.get("a6").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        designer.get("a6").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        designer.get("a6").vw.setTop((int)(((((0.52d * height) + ((0d) * height))))));
        designer.get("a6").vw.setHeight((int)((((((0.61d * height) + ((0d) * height)) - (0d * height))) - (((0.52d * height) + ((0d) * height))))));


        //a7
        designer.get("a7").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        designer.get("a7").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        designer.get("a7").vw.setTop((int)(((((0.62d * height) + ((0d) * height))))));
        designer.get("a7").vw.setHeight((int)((((((0.71d * height) + ((0d) * height)) - (0d * height))) - (((0.62d * height) + ((0d) * height))))));


        //a8
        designer.get("a8").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        designer.get("a8").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        designer.get("a8").vw.setTop((int)(((((0.72d * height) + ((0d) * height))))));
        designer.get("a8").vw.setHeight((int)((((((0.81d * height) + ((0d) * height)) - (0d * height))) - (((0.72d * height) + ((0d) * height))))));


        //a9
        designer.get("a9").vw.setLeft((int)(((((0.21d * width) + ((0d) * width))))));
        designer.get("a9").vw.setWidth((int)((((((0.4d * width) + ((0d) * width)) - (0d * width))) - (((0.21d * width) + ((0d) * width))))));
        designer.get("a9").vw.setTop((int)(((((0.82d * height) + ((0d) * height))))));
        designer.get("a9").vw.setHeight((int)((((((0.91d * height) + ((0d) * height)) - (0d * height))) - (((0.82d * height) + ((0d) * height))))));


        //ogni1
        designer.get("ogni1").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        // The ogni column spans 0.41*width to 0.6*width, again 0.01*width after the column to its
        // left; with width 1000 that gives left 410 and width 190.
        designer.get("ogni1").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni1").vw.setTop((int)(((((0.02d * height) + ((0d) * height))))));
        designer.get("ogni1").vw.setHeight((int)((((((0.11d * height) + ((0d) * height)) - (0d * height))) - (((0.02d * height) + ((0d) * height))))));


        //ogni2
        designer.get("ogni2").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        // With width 1080, the ogni left edge is (int)442.8 = 442 and its width is (int)(648 -
        // 442.8) = 205, matching the a column's 205.
        designer.get("ogni2").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni2").vw.setTop((int)(((((0.12d * height) + ((0d) * height))))));
        designer.get("ogni2").vw.setHeight((int)((((((0.21d * height) + ((0d) * height)) - (0d * height))) - (((0.12d * height) + ((0d) * height))))));


        //ogni3
        designer.get("ogni3").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        designer.get("ogni3").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni3").vw.setTop((int)(((((0.22d * height) + ((0d) * height))))));
        designer.get("ogni3").vw.setHeight((int)((((((0.31d * height) + ((0d) * height)) - (0d * height))) - (((0.22d * height) + ((0d) * height))))));


        //ogni4
        designer.get("ogni4").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        designer.get("ogni4").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni4").vw.setTop((int)(((((0.32d * height) + ((0d) * height))))));
        designer.get("ogni4").vw.setHeight((int)((((((0.41d * height) + ((0d) * height)) - (0d * height))) - (((0.32d * height) + ((0d) * height))))));


        //ogni5
        designer.get("ogni5").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        designer.get("ogni5").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni5").vw.setTop((int)(((((0.42d * height) + ((0d) * height))))));
        designer.get("ogni5").vw.setHeight((int)((((((0.51d * height) + ((0d) * height)) - (0d * height))) - (((0.42d * height) + ((0d) * height))))));


        //ogni6
        designer.get("ogni6").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        designer.get("ogni6").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni6").vw.setTop((int)(((((0.52d * height) + ((0d) * height))))));
        designer.get("ogni6").vw.setHeight((int)((((((0.61d * height) + ((0d) * height)) - (0d * height))) - (((0.52d * height) + ((0d) * height))))));


        //ogni7
        designer.get("ogni7").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        designer.get("ogni7").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni7").vw.setTop((int)(((((0.62d * height) + ((0d) * height))))));
        designer.get("ogni7").vw.setHeight((int)((((((0.71d * height) + ((0d) * height)) - (0d * height))) - (((0.62d * height) + ((0d) * height))))));


        //ogni8
        designer.get("ogni8").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        designer.get("ogni8").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni8").vw.setTop((int)(((((0.72d * height) + ((0d) * height))))));
        designer.get("ogni8").vw.setHeight((int)((((((0.81d * height) + ((0d) * height)) - (0d * height))) - (((0.72d * height) + ((0d) * height))))));


        //ogni9
        designer.get("ogni9").vw.setLeft((int)(((((0.41d * width) + ((0d) * width))))));
        designer.get("ogni9").vw.setWidth((int)((((((0.6d * width) + ((0d) * width)) - (0d * width))) - (((0.41d * width) + ((0d) * width))))));
        designer.get("ogni9").vw.setTop((int)(((((0.82d * height) + ((0d) * height))))));
        designer.get("ogni9").vw.setHeight((int)((((((0.91d * height) + ((0d) * height)) - (0d * height))) - (((0.82d * height) + ((0d) * height))))));


        //valore1
        designer.get("valore1").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        // The valore column is the widest, from 0.61*width to 0.9*width: width 1000 gives left 610
        // and width 290, about one and a half times each of the three columns before it.
        designer.get("valore1").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore1").vw.setTop((int)(((((0.02d * height) + ((0d) * height))))));
        designer.get("valore1").vw.setHeight((int)((((((0.11d * height) + ((0d) * height)) - (0d * height))) - (((0.02d * height) + ((0d) * height))))));


        //valore2
        designer.get("valore2").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        // Every valore view uses the same horizontal pair, 0.61 and 0.9, so moving the column
        // means changing both numbers in all nine blocks.
        designer.get("valore2").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore2").vw.setTop((int)(((((0.12d * height) + ((0d) * height))))));
        designer.get("valore2").vw.setHeight((int)((((((0.21d * height) + ((0d) * height)) - (0d * height))) - (((0.12d * height) + ((0d) * height))))));


        //valore3
        designer.get("valore3").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        designer.get("valore3").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore3").vw.setTop((int)(((((0.22d * height) + ((0d) * height))))));
        designer.get("valore3").vw.setHeight((int)((((((0.31d * height) + ((0d) * height)) - (0d * height))) - (((0.22d * height) + ((0d) * height))))));


        //valore4
        designer.get("valore4").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        designer.get("valore4").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore4").vw.setTop((int)(((((0.32d * height) + ((0d) * height))))));
        designer.get("valore4").vw.setHeight((int)((((((0.41d * height) + ((0d) * height)) - (0d * height))) - (((0.32d * height) + ((0d) * height))))));


        //valore5
        designer.get("valore5").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        designer.get("valore5").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore5").vw.setTop((int)(((((0.42d * height) + ((0d) * height))))));
        designer.get("valore5").vw.setHeight((int)((((((0.51d * height) + ((0d) * height)) - (0d * height))) - (((0.42d * height) + ((0d) * height))))));


        //valore6
        designer.get("valore6").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        designer.get("valore6").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore6").vw.setTop((int)(((((0.52d * height) + ((0d) * height))))));
        designer.get("valore6").vw.setHeight((int)((((((0.61d * height) + ((0d) * height)) - (0d * height))) - (((0.52d * height) + ((0d) * height))))));


        //valore7
        designer.get("valore7").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        designer.get("valore7").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore7").vw.setTop((int)(((((0.62d * height) + ((0d) * height))))));
        designer.get("valore7").vw.setHeight((int)((((((0.71d * height) + ((0d) * height)) - (0d * height))) - (((0.62d * height) + ((0d) * height))))));


        //valore8
        designer.get("valore8").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        designer.get("valore8").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore8").vw.setTop((int)(((((0.72d * height) + ((0d) * height))))));
        designer.get("valore8").vw.setHeight((int)((((((0.81d * height) + ((0d) * height)) - (0d * height))) - (((0.72d * height) + ((0d) * height))))));


        //valore9
        designer.get("valore9").vw.setLeft((int)(((((0.61d * width) + ((0d) * width))))));
        designer.get("valore9").vw.setWidth((int)((((((0.9d * width) + ((0d) * width)) - (0d * width))) - (((0.61d * width) + ((0d) * width))))));
        designer.get("valore9").vw.setTop((int)(((((0.82d * height) + ((0d) * height))))));
        designer.get("valore9").vw.setHeight((int)((((((0.91d * height) + ((0d) * height)) - (0d * height))) - (((0.82d * height) + ((0d) * height))))));


        //segno1
        designer.get("segno1").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        // The segno column starts exactly where valore ends, at 0.9*width with no gap, and stops
        // 5*scale short of the right side: width 1000 and scale 2 give 1000 - 10 - 900 = 90. When
        // 5*scale is at least 0.1*width, for example width 100 with scale 2, this width is 0 or
        // less.
        designer.get("segno1").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno1").vw.setTop((int)(((((0.02d * height) + ((0d) * height))))));
        // Its vertical placement copies the other columns of row 1, 0.02 to 0.11 of the height.
        designer.get("segno1").vw.setHeight((int)((((((0.11d * height) + ((0d) * height)) - (0d * height))) - (((0.02d * height) + ((0d) * height))))));


        //segno2
        designer.get("segno2").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        // The right margin 5*scale is subtracted inside the right-edge term, mirroring the left
        // margin of the da column, so the grid sits 5*scale in from both sides.
        designer.get("segno2").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno2").vw.setTop((int)(((((0.12d * height) + ((0d) * height))))));
        designer.get("segno2").vw.setHeight((int)((((((0.21d * height) + ((0d) * height)) - (0d * height))) - (((0.12d * height) + ((0d) * height))))));


        //segno3
        designer.get("segno3").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        designer.get("segno3").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno3").vw.setTop((int)(((((0.22d * height) + ((0d) * height))))));
        designer.get("segno3").vw.setHeight((int)((((((0.31d * height) + ((0d) * height)) - (0d * height))) - (((0.22d * height) + ((0d) * height))))));


        //segno4
        designer.get("segno4").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        designer.get("segno4").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno4").vw.setTop((int)(((((0.32d * height) + ((0d) * height))))));
        designer.get("segno4").vw.setHeight((int)((((((0.41d * height) + ((0d) * height)) - (0d * height))) - (((0.32d * height) + ((0d) * height))))));


        //segno5
        designer.get("segno5").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        designer.get("segno5").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno5").vw.setTop((int)(((((0.42d * height) + ((0d) * height))))));
        designer.get("segno5").vw.setHeight((int)((((((0.51d * height) + ((0d) * height)) - (0d * height))) - (((0.42d * height) + ((0d) * height))))));


        //segno6
        designer.get("segno6").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        designer.get("segno6").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno6").vw.setTop((int)(((((0.52d * height) + ((0d) * height))))));
        designer.get("segno6").vw.setHeight((int)((((((0.61d * height) + ((0d) * height)) - (0d * height))) - (((0.52d * height) + ((0d) * height))))));


        //segno7
        designer.get("segno7").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        designer.get("segno7").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno7").vw.setTop((int)(((((0.62d * height) + ((0d) * height))))));
        designer.get("segno7").vw.setHeight((int)((((((0.71d * height) + ((0d) * height)) - (0d * height))) - (((0.62d * height) + ((0d) * height))))));


        //segno8
        designer.get("segno8").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        designer.get("segno8").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno8").vw.setTop((int)(((((0.72d * height) + ((0d) * height))))));
        designer.get("segno8").vw.setHeight((int)((((((0.81d * height) + ((0d) * height)) - (0d * height))) - (((0.72d * height) + ((0d) * height))))));


        //segno9
        designer.get("segno9").vw.setLeft((int)(((((0.9d * width) + ((0d) * width))))));
        designer.get("segno9").vw.setWidth((int)((((((1d * width) + ((0d) * width)) - (5d * scale))) - (((0.9d * width) + ((0d) * width))))));
        designer.get("segno9").vw.setTop((int)(((((0.82d * height) + ((0d) * height))))));
        // This is the last lookup in the method. All 45 names, da1 through segno9, must be in the
        // map, because a missing key makes get return null and reading vw then throws a
        // NullPointerException. The views placed before that point stay moved, and the rest are
        // left untouched.
        designer.get("segno9").vw.setHeight((int)((((((0.91d * height) + ((0d) * height)) - (0d * height))) - (((0.82d * height) + ((0d) * height))))));


    }
}

/*
 * Places a fixed set of named views by turning fractions of the supplied width and height into
 * integer pixel bounds, all inside one static method. The views map is the only shared state: each
 * entry is looked up by its string key, and its wrapped view gets left, width, top and height, or
 * only left and top in the case of imglogo. The placements form four groups. The first is two
 * columns of eight rows. The second is a full-size panel pnf with its own rows and buttons. The
 * last two are full-size panels laid out as grids of label and field pairs. The map must hold
 * every key used, because get returns null for an absent key and the following .vw access then
 * throws a NullPointerException.
 */
package melroNo.ital.designerscripts;

/**
 * Holds no fields and no instance state; all of its work is done by the static method below, so it
 * is called without creating an object.
 */
public class LS_intesta {
    /**
     * Every coordinate is width or height times a constant, so the layout scales linearly with the
     * area passed in. Rectangles that overlap, such as the three full-size panels, are all set
     * without any check between them.
     */
    public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
// The scale rate is set before any view is placed. It is a static call on LayoutBuilder, so it
// changes state on that class rather than on any view in the map.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
// Left edges are the product truncated toward zero by the int cast, so with width 333 the value
// 333 * 0.02 = 6.66 becomes 6.
views.get("r1").vw.setLeft((int)(width*0.02d));
// Each width is computed as right edge minus left edge before one cast on the difference, not as
// two truncated edges. With width 105 the left is 2.1 → 2 and the width is 63.0 - 2.1 = 60.9 → 60,
// so the view ends at 62, one pixel short of the right fraction at 63.
views.get("r1").vw.setWidth((int)((width*0.6d)-(width*0.02d)));
// A top of height * 0.0 is 0 for any height, so the first row starts flush with the top of the
// area.
views.get("r1").vw.setTop((int)(height*0.0d));
// Each row in this group is 0.11 of the height tall, with bottoms at 0.11, 0.22 and so on up to
// 0.88. The eight r/s pairs therefore leave the lowest 0.12 of the area untouched by this group.
views.get("r1").vw.setHeight((int)((height*0.11d)-(height*0.0d)));
// The s column starts at 0.62 of the width, 0.02 after the r column's right edge at 0.6. With
// width 1000, r1 spans 20 to 600 and s1 spans 620 to 990, leaving a 20 pixel gap.
views.get("s1").vw.setLeft((int)(width*0.62d));
views.get("s1").vw.setWidth((int)((width*0.99d)-(width*0.62d)));
views.get("s1").vw.setTop((int)(height*0.0d));
views.get("s1").vw.setHeight((int)((height*0.11d)-(height*0.0d)));
views.get("r2").vw.setLeft((int)(width*0.02d));
views.get("r2").vw.setWidth((int)((width*0.6d)-(width*0.02d)));
// r2 starts at exactly the fraction where r1 ends, so rows touch with no gap. With height 1000, r1
// covers 0 to 110 and r2 covers 110 to 220.
views.get("r2").vw.setTop((int)(height*0.11d));
views.get("r2").vw.setHeight((int)((height*0.22d)-(height*0.11d)));
views.get("s2").vw.setLeft((int)(width*0.62d));
views.get("s2").vw.setWidth((int)((width*0.99d)-(width*0.62d)));
views.get("s2").vw.setTop((int)(height*0.11d));
views.get("s2").vw.setHeight((int)((height*0.22d)-(height*0.11d)));
views.get("r3").vw.setLeft((int)(width*0.02d));
views.get("r3").vw.setWidth((int)((width*0.6d)-(width*0.02d)));
views.get("r3").vw.setTop((int)(height*0.22d));
views.get("r3").vw.setHeight((int)((height*0.33d)-(height*0.22d)));
views.get("s3").vw.setLeft((int)(width*0.62d));
views.get("s3").vw.setWidth((int)((width*0.99d)-(width*0.62d)));
views.get("s3").vw.setTop((int)(height*0.22d));
views.get("s3").vw.setHeight((int)((height*0.33d)-(height*0.22d)));
views.get("r4").vw.setLeft((int)(width*0.02d));
views.get("r4").vw.setWidth((int)((width*0.6d)-(width*0.02d)));
views.get("r4").vw.setTop((int)(height*0.33d));
views.get("r4").vw.setHeight((int)((height*0.44d)-(height*0.33d)));
views.get("s4").vw.setLeft((int)(width*0.62d));
views.get("s4").vw.setWidth((int)((width*0.99d)-(width*0.62d)));
views.get("s4").vw.setTop((int)(height*0.33d));
views.get("s4").vw.setHeight((int)((height*0.44d)-(height*0.33d)));
views.get("r5").vw.setLeft((int)(width*0.02d));
views.get("r5").vw.setWidth((int)((width*0.6d)-(width*0.02d)));
views.get("r5").vw.setTop((int)(height*0.44d));
views.get("r5").vw.setHeight((int)((height*0.55d)-(height*0.44d)));
views.get("s5").vw.setLeft((int)(width*0.62d));
views.get("s5").vw.setWidth((int)((width*0.99d)-(width*0.62d)));
views.get("s5").vw.setTop((int)(height*0.44d));
views.get("s5").vw.setHeight((int)((height*0.55d)-(height*0.44d)));
views.get("r6").vw.setLeft((int)(width*0.02d));
views.get("r6").vw.setWidth((int)((width*0.6d)-(width*0.02d)));
views.get("r6").vw.setTop((int)(height*0.55d));
views.get("r6").vw.setHeight((int)((height*0.66d)-(height*0.55d)));
views.get("s6").vw.setLeft((int)(width*0.62d));
views.get("s6").vw.setWidth((int)((width*0.99d)-(width*0.62d)));
views.get("s6").vw.setTop((int)(height*0.55d));
views.get("s6").vw.setHeight((int)((height*0.66d)-(height*0.55d)));
// r10 continues the same 0.11 step directly after r6 at 0.66, so the r/s grid has no vertical hole
// between those rows.
views.get("r10").vw.setLeft((int)(width*0.02d));
views.get("r10").vw.setWidth((int)((width*0.6d)-(width*0.02d)));
views.get("r10").vw.setTop((int)(height*0.66d));
views.get("r10").vw.setHeight((int)((height*0.77d)-(height*0.66d)));
views.get("s10").vw.setLeft((int)(width*0.62d));
views.get("s10").vw.setWidth((int)((width*0.99d)-(width*0.62d)));
views.get("s10").vw.setTop((int)(height*0.66d));
views.get("s10").vw.setHeight((int)((height*0.77d)-(height*0.66d)));
// r11 is the last row of this group and ends at 0.88 of the height.
views.get("r11").vw.setLeft((int)(width*0.02d));
views.get("r11").vw.setWidth((int)((width*0.6d)-(width*0.02d)));
views.get("r11").vw.setTop((int)(height*0.77d));
views.get("r11").vw.setHeight((int)((height*0.88d)-(height*0.77d)));
views.get("s11").vw.setLeft((int)(width*0.62d));
views.get("s11").vw.setWidth((int)((width*0.99d)-(width*0.62d)));
views.get("s11").vw.setTop((int)(height*0.77d));
views.get("s11").vw.setHeight((int)((height*0.88d)-(height*0.77d)));
// pnf spans the whole area, 0 to width by 0 to height. The views placed after it use 0.125 row
// steps instead of the 0.11 steps above.
views.get("pnf").vw.setLeft((int)(width*0.0d));
views.get("pnf").vw.setWidth((int)((width*1.0d)-(width*0.0d)));
views.get("pnf").vw.setTop((int)(height*0.0d));
views.get("pnf").vw.setHeight((int)((height*1.0d)-(height*0.0d)));
// r1nf to r6nf share a left column from 0.02 to 0.78 and stack in 0.125 bands. With height 800
// each band is exactly 100 pixels, and r6nf ends at 600.
views.get("r1nf").vw.setLeft((int)(width*0.02d));
views.get("r1nf").vw.setWidth((int)((width*0.78d)-(width*0.02d)));
views.get("r1nf").vw.setTop((int)(height*0.0d));
views.get("r1nf").vw.setHeight((int)((height*0.125d)-(height*0.0d)));
views.get("r2nf").vw.setLeft((int)(width*0.02d));
views.get("r2nf").vw.setWidth((int)((width*0.78d)-(width*0.02d)));
views.get("r2nf").vw.setTop((int)(height*0.125d));
views.get("r2nf").vw.setHeight((int)((height*0.25d)-(height*0.125d)));
// lblvia sits to the right of r2nf in the same band, from 0.78 to 0.98 of the width. With width
// 1000, r2nf ends at 780 and lblvia runs from 780 to 980.
views.get("lblvia").vw.setLeft((int)(width*0.78d));
views.get("lblvia").vw.setWidth((int)((width*0.98d)-(width*0.78d)));
views.get("lblvia").vw.setTop((int)(height*0.125d));
views.get("lblvia").vw.setHeight((int)((height*0.25d)-(height*0.125d)));
views.get("r3nf").vw.setLeft((int)(width*0.02d));
views.get("r3nf").vw.setWidth((int)((width*0.78d)-(width*0.02d)));
views.get("r3nf").vw.setTop((int)(height*0.25d));
views.get("r3nf").vw.setHeight((int)((height*0.375d)-(height*0.25d)));
// lblcitta takes the same right-hand slot as lblvia, but in r3nf's band from 0.25 to 0.375 of the
// height.
views.get("lblcitta").vw.setLeft((int)(width*0.78d));
views.get("lblcitta").vw.setWidth((int)((width*0.98d)-(width*0.78d)));
views.get("lblcitta").vw.setTop((int)(height*0.25d));
views.get("lblcitta").vw.setHeight((int)((height*0.375d)-(height*0.25d)));
views.get("r4nf").vw.setLeft((int)(width*0.02d));
views.get("r4nf").vw.setWidth((int)((width*0.78d)-(width*0.02d)));
views.get("r4nf").vw.setTop((int)(height*0.375d));
views.get("r4nf").vw.setHeight((int)((height*0.5d)-(height*0.375d)));
views.get("r5nf").vw.setLeft((int)(width*0.02d));
views.get("r5nf").vw.setWidth((int)((width*0.78d)-(width*0.02d)));
views.get("r5nf").vw.setTop((int)(height*0.5d));
views.get("r5nf").vw.setHeight((int)((height*0.625d)-(height*0.5d)));
views.get("r6nf").vw.setLeft((int)(width*0.02d));
views.get("r6nf").vw.setWidth((int)((width*0.78d)-(width*0.02d)));
views.get("r6nf").vw.setTop((int)(height*0.625d));
views.get("r6nf").vw.setHeight((int)((height*0.75d)-(height*0.625d)));
// addimg fills the band directly below r6nf, from 0.75 to 0.875, and covers only the left part of
// the width, from 0.02 to 0.5.
views.get("addimg").vw.setLeft((int)(width*0.02d));
views.get("addimg").vw.setWidth((int)((width*0.5d)-(width*0.02d)));
views.get("addimg").vw.setTop((int)(height*0.75d));
views.get("addimg").vw.setHeight((int)((height*0.875d)-(height*0.75d)));
// imglogo gets only a left and a top here, at 0.55 of the width and 0.76 of the height. Its width
// and height stay whatever they were before this method ran.
views.get("imglogo").vw.setLeft((int)(width*0.55d));
views.get("imglogo").vw.setTop((int)(height*0.76d));
// bintestanf and bintestaf receive the same rectangle, 0.02 to 0.5 across and 0.89 to 0.99 down,
// so one lies exactly over the other.
views.get("bintestanf").vw.setLeft((int)(width*0.02d));
views.get("bintestanf").vw.setWidth((int)((width*0.5d)-(width*0.02d)));
views.get("bintestanf").vw.setTop((int)(height*0.89d));
views.get("bintestanf").vw.setHeight((int)((height*0.99d)-(height*0.89d)));
views.get("bintestaf").vw.setLeft((int)(width*0.02d));
views.get("bintestaf").vw.setWidth((int)((width*0.5d)-(width*0.02d)));
views.get("bintestaf").vw.setTop((int)(height*0.89d));
views.get("bintestaf").vw.setHeight((int)((height*0.99d)-(height*0.89d)));
// bdatife starts at 0.5, where the two button rectangles end, so they meet with no gap. With width
// 1000 they span 20 to 500 and 500 to 990.
views.get("bdatife").vw.setLeft((int)(width*0.5d));
views.get("bdatife").vw.setWidth((int)((width*0.99d)-(width*0.5d)));
views.get("bdatife").vw.setTop((int)(height*0.89d));
views.get("bdatife").vw.setHeight((int)((height*0.99d)-(height*0.89d)));
// pnldatieser again covers the full area. Its contents use rows 0.06 of the height tall instead of
// the 0.125 bands used for pnf.
views.get("pnldatieser").vw.setLeft((int)(width*0.0d));
views.get("pnldatieser").vw.setWidth((int)((width*1.0d)-(width*0.0d)));
views.get("pnldatieser").vw.setTop((int)(height*0.0d));
views.get("pnldatieser").vw.setHeight((int)((height*1.0d)-(height*0.0d)));
// This header label spans the full width from 0 to 0.05 of the height. The first row of pairs
// starts at 0.06, leaving a 0.01 strip between them.
views.get("lbldatiesercente").vw.setLeft((int)(width*0.0d));
views.get("lbldatiesercente").vw.setWidth((int)((width*1.0d)-(width*0.0d)));
views.get("lbldatiesercente").vw.setTop((int)(height*0.0d));
views.get("lbldatiesercente").vw.setHeight((int)((height*0.05d)-(height*0.0d)));
// Labels in this panel take 0.01 to 0.12 of the width, and the paired field starts at 0.12. With
// width 1000, the label is 110 pixels wide starting at x 10, and the field begins at 120.
views.get("lbltipoeser").vw.setLeft((int)(width*0.01d));
views.get("lbltipoeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lbltipoeser").vw.setTop((int)(height*0.06d));
views.get("lbltipoeser").vw.setHeight((int)((height*0.12d)-(height*0.06d)));
views.get("sptipoeser").vw.setLeft((int)(width*0.12d));
views.get("sptipoeser").vw.setWidth((int)((width*0.5d)-(width*0.12d)));
views.get("sptipoeser").vw.setTop((int)(height*0.06d));
views.get("sptipoeser").vw.setHeight((int)((height*0.12d)-(height*0.06d)));
// A second pair can share a row, with its label at 0.5 to 0.6 and its field at 0.6 to 0.99,
// directly after the first field ends at 0.5.
views.get("lblregfisceser").vw.setLeft((int)(width*0.5d));
views.get("lblregfisceser").vw.setWidth((int)((width*0.6d)-(width*0.5d)));
views.get("lblregfisceser").vw.setTop((int)(height*0.06d));
views.get("lblregfisceser").vw.setHeight((int)((height*0.12d)-(height*0.06d)));
views.get("spregfisceser").vw.setLeft((int)(width*0.6d));
views.get("spregfisceser").vw.setWidth((int)((width*0.99d)-(width*0.6d)));
views.get("spregfisceser").vw.setTop((int)(height*0.06d));
views.get("spregfisceser").vw.setHeight((int)((height*0.12d)-(height*0.06d)));
views.get("lblnazioneeser").vw.setLeft((int)(width*0.01d));
views.get("lblnazioneeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblnazioneeser").vw.setTop((int)(height*0.12d));
views.get("lblnazioneeser").vw.setHeight((int)((height*0.18d)-(height*0.12d)));
// btnnazioneeser takes the field slot from 0.12 to 0.5 on its row, in the same way the edit fields
// do.
views.get("btnnazioneeser").vw.setLeft((int)(width*0.12d));
views.get("btnnazioneeser").vw.setWidth((int)((width*0.5d)-(width*0.12d)));
views.get("btnnazioneeser").vw.setTop((int)(height*0.12d));
views.get("btnnazioneeser").vw.setHeight((int)((height*0.18d)-(height*0.12d)));
views.get("lbldeneser").vw.setLeft((int)(width*0.01d));
views.get("lbldeneser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lbldeneser").vw.setTop((int)(height*0.18d));
views.get("lbldeneser").vw.setHeight((int)((height*0.24d)-(height*0.18d)));
// edtdeneser has no second pair on its row, so it stretches from 0.12 all the way to 0.99 of the
// width.
views.get("edtdeneser").vw.setLeft((int)(width*0.12d));
views.get("edtdeneser").vw.setWidth((int)((width*0.99d)-(width*0.12d)));
views.get("edtdeneser").vw.setTop((int)(height*0.18d));
views.get("edtdeneser").vw.setHeight((int)((height*0.24d)-(height*0.18d)));
views.get("lblnomeeser").vw.setLeft((int)(width*0.01d));
views.get("lblnomeeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblnomeeser").vw.setTop((int)(height*0.24d));
views.get("lblnomeeser").vw.setHeight((int)((height*0.3d)-(height*0.24d)));
views.get("edtnomeeser").vw.setLeft((int)(width*0.12d));
views.get("edtnomeeser").vw.setWidth((int)((width*0.5d)-(width*0.12d)));
views.get("edtnomeeser").vw.setTop((int)(height*0.24d));
views.get("edtnomeeser").vw.setHeight((int)((height*0.3d)-(height*0.24d)));
views.get("lblcognomeeser").vw.setLeft((int)(width*0.5d));
views.get("lblcognomeeser").vw.setWidth((int)((width*0.6d)-(width*0.5d)));
views.get("lblcognomeeser").vw.setTop((int)(height*0.24d));
views.get("lblcognomeeser").vw.setHeight((int)((height*0.3d)-(height*0.24d)));
views.get("edtcognomeeser").vw.setLeft((int)(width*0.6d));
views.get("edtcognomeeser").vw.setWidth((int)((width*0.99d)-(width*0.6d)));
views.get("edtcognomeeser").vw.setTop((int)(height*0.24d));
views.get("edtcognomeeser").vw.setHeight((int)((height*0.3d)-(height*0.24d)));
views.get("lblviaeser").vw.setLeft((int)(width*0.01d));
views.get("lblviaeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblviaeser").vw.setTop((int)(height*0.3d));
views.get("lblviaeser").vw.setHeight((int)((height*0.36d)-(height*0.3d)));
views.get("edtviaeser").vw.setLeft((int)(width*0.12d));
// This width also subtracts 0.05 of the height, so the field ends short of lblcapeser at 0.7. With
// width 1000 and height 600 the width is 700 - 30 - 120 = 550, so the field ends at 670 and leaves
// a 30 pixel gap. Because height feeds into a width, the gap changes with the aspect ratio rather
// than with width alone.
views.get("edtviaeser").vw.setWidth((int)((width*0.7d)-(height*0.05d)-(width*0.12d)));
views.get("edtviaeser").vw.setTop((int)(height*0.3d));
views.get("edtviaeser").vw.setHeight((int)((height*0.36d)-(height*0.3d)));
// lblcapeser and edtcapeser split the rest of the row at 0.7 to 0.8 and 0.8 to 0.99.
views.get("lblcapeser").vw.setLeft((int)(width*0.7d));
views.get("lblcapeser").vw.setWidth((int)((width*0.8d)-(width*0.7d)));
views.get("lblcapeser").vw.setTop((int)(height*0.3d));
views.get("lblcapeser").vw.setHeight((int)((height*0.36d)-(height*0.3d)));
views.get("edtcapeser").vw.setLeft((int)(width*0.8d));
views.get("edtcapeser").vw.setWidth((int)((width*0.99d)-(width*0.8d)));
views.get("edtcapeser").vw.setTop((int)(height*0.3d));
views.get("edtcapeser").vw.setHeight((int)((height*0.36d)-(height*0.3d)));
views.get("lblcittaeser").vw.setLeft((int)(width*0.01d));
views.get("lblcittaeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblcittaeser").vw.setTop((int)(height*0.36d));
views.get("lblcittaeser").vw.setHeight((int)((height*0.42d)-(height*0.36d)));
views.get("edtcittaeser").vw.setLeft((int)(width*0.12d));
// Uses the same height-based subtraction as edtviaeser, so with width 1000 and height 600 this
// field also ends at 670, 30 pixels before lblprovinciaeser at 700.
views.get("edtcittaeser").vw.setWidth((int)((width*0.7d)-(height*0.05d)-(width*0.12d)));
views.get("edtcittaeser").vw.setTop((int)(height*0.36d));
views.get("edtcittaeser").vw.setHeight((int)((height*0.42d)-(height*0.36d)));
views.get("lblprovinciaeser").vw.setLeft((int)(width*0.7d));
views.get("lblprovinciaeser").vw.setWidth((int)((width*0.8d)-(width*0.7d)));
views.get("lblprovinciaeser").vw.setTop((int)(height*0.36d));
views.get("lblprovinciaeser").vw.setHeight((int)((height*0.42d)-(height*0.36d)));
views.get("edtprovinciaeser").vw.setLeft((int)(width*0.8d));
views.get("edtprovinciaeser").vw.setWidth((int)((width*0.99d)-(width*0.8d)));
views.get("edtprovinciaeser").vw.setTop((int)(height*0.36d));
views.get("edtprovinciaeser").vw.setHeight((int)((height*0.42d)-(height*0.36d)));
views.get("lblcfeser").vw.setLeft((int)(width*0.01d));
views.get("lblcfeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblcfeser").vw.setTop((int)(height*0.42d));
views.get("lblcfeser").vw.setHeight((int)((height*0.48d)-(height*0.42d)));
views.get("edtcfeser").vw.setLeft((int)(width*0.12d));
views.get("edtcfeser").vw.setWidth((int)((width*0.5d)-(width*0.12d)));
views.get("edtcfeser").vw.setTop((int)(height*0.42d));
views.get("edtcfeser").vw.setHeight((int)((height*0.48d)-(height*0.42d)));
views.get("lblpivaeser").vw.setLeft((int)(width*0.5d));
views.get("lblpivaeser").vw.setWidth((int)((width*0.7d)-(width*0.5d)));
views.get("lblpivaeser").vw.setTop((int)(height*0.42d));
views.get("lblpivaeser").vw.setHeight((int)((height*0.48d)-(height*0.42d)));
// edtpivaeser reaches 1.0 of the width rather than the 0.99 used by most fields above. With width
// 1000 it covers 700 to 1000.
views.get("edtpivaeser").vw.setLeft((int)(width*0.7d));
views.get("edtpivaeser").vw.setWidth((int)((width*1.0d)-(width*0.7d)));
views.get("edtpivaeser").vw.setTop((int)(height*0.42d));
views.get("edtpivaeser").vw.setHeight((int)((height*0.48d)-(height*0.42d)));
// The previous row ended at 0.48 and this one starts at 0.54, so a 0.06 band is left with nothing
// placed in it. Labels from here on are 0.01 to 0.2 wide.
views.get("lbliscrizionerea").vw.setLeft((int)(width*0.01d));
views.get("lbliscrizionerea").vw.setWidth((int)((width*0.2d)-(width*0.01d)));
views.get("lbliscrizionerea").vw.setTop((int)(height*0.54d));
views.get("lbliscrizionerea").vw.setHeight((int)((height*0.6d)-(height*0.54d)));
// This row starts at 0.62, 0.02 below lbliscrizionerea. It packs label and field pairs at 0.01 to
// 0.2, 0.2 to 0.3, 0.3 to 0.42 and 0.42 to 0.7.
views.get("lblufficiorea").vw.setLeft((int)(width*0.01d));
views.get("lblufficiorea").vw.setWidth((int)((width*0.2d)-(width*0.01d)));
views.get("lblufficiorea").vw.setTop((int)(height*0.62d));
views.get("lblufficiorea").vw.setHeight((int)((height*0.68d)-(height*0.62d)));
views.get("edtufficiorea").vw.setLeft((int)(width*0.2d));
views.get("edtufficiorea").vw.setWidth((int)((width*0.3d)-(width*0.2d)));
views.get("edtufficiorea").vw.setTop((int)(height*0.62d));
views.get("edtufficiorea").vw.setHeight((int)((height*0.68d)-(height*0.62d)));
views.get("lblnumerorea").vw.setLeft((int)(width*0.3d));
views.get("lblnumerorea").vw.setWidth((int)((width*0.42d)-(width*0.3d)));
views.get("lblnumerorea").vw.setTop((int)(height*0.62d));
views.get("lblnumerorea").vw.setHeight((int)((height*0.68d)-(height*0.62d)));
views.get("edtnumerorea").vw.setLeft((int)(width*0.42d));
views.get("edtnumerorea").vw.setWidth((int)((width*0.7d)-(width*0.42d)));
views.get("edtnumerorea").vw.setTop((int)(height*0.62d));
views.get("edtnumerorea").vw.setHeight((int)((height*0.68d)-(height*0.62d)));
// This row starts at 0.68, where the row above ends, so the two touch. It fits three label and
// field pairs that reach 1.0 of the width.
views.get("lblcapsocrea").vw.setLeft((int)(width*0.01d));
views.get("lblcapsocrea").vw.setWidth((int)((width*0.2d)-(width*0.01d)));
views.get("lblcapsocrea").vw.setTop((int)(height*0.68d));
views.get("lblcapsocrea").vw.setHeight((int)((height*0.74d)-(height*0.68d)));
views.get("edtcapsocrea").vw.setLeft((int)(width*0.2d));
views.get("edtcapsocrea").vw.setWidth((int)((width*0.4d)-(width*0.2d)));
views.get("edtcapsocrea").vw.setTop((int)(height*0.68d));
views.get("edtcapsocrea").vw.setHeight((int)((height*0.74d)-(height*0.68d)));
views.get("lblsocunicorea").vw.setLeft((int)(width*0.4d));
views.get("lblsocunicorea").vw.setWidth((int)((width*0.52d)-(width*0.4d)));
views.get("lblsocunicorea").vw.setTop((int)(height*0.68d));
views.get("lblsocunicorea").vw.setHeight((int)((height*0.74d)-(height*0.68d)));
views.get("spsocunicorea").vw.setLeft((int)(width*0.52d));
views.get("spsocunicorea").vw.setWidth((int)((width*0.7d)-(width*0.52d)));
views.get("spsocunicorea").vw.setTop((int)(height*0.68d));
views.get("spsocunicorea").vw.setHeight((int)((height*0.74d)-(height*0.68d)));
// The third pair uses 0.7 to 0.82 for the label and 0.82 to 1.0 for spstatoliquidazionerea. With
// width 1000 that gives 700 to 820 and 820 to 1000.
views.get("lblstatoliquidazionerea").vw.setLeft((int)(width*0.7d));
views.get("lblstatoliquidazionerea").vw.setWidth((int)((width*0.82d)-(width*0.7d)));
views.get("lblstatoliquidazionerea").vw.setTop((int)(height*0.68d));
views.get("lblstatoliquidazionerea").vw.setHeight((int)((height*0.74d)-(height*0.68d)));
views.get("spstatoliquidazionerea").vw.setLeft((int)(width*0.82d));
views.get("spstatoliquidazionerea").vw.setWidth((int)((width*1.0d)-(width*0.82d)));
views.get("spstatoliquidazionerea").vw.setTop((int)(height*0.68d));
views.get("spstatoliquidazionerea").vw.setHeight((int)((height*0.74d)-(height*0.68d)));
// lbldatitrasmittente starts at 0.78, 0.04 below the end of the previous row, and spans 0.01 to
// 0.35 of the width.
views.get("lbldatitrasmittente").vw.setLeft((int)(width*0.01d));
views.get("lbldatitrasmittente").vw.setWidth((int)((width*0.35d)-(width*0.01d)));
views.get("lbldatitrasmittente").vw.setTop((int)(height*0.78d));
views.get("lbldatitrasmittente").vw.setHeight((int)((height*0.84d)-(height*0.78d)));
views.get("lblidpaesetx").vw.setLeft((int)(width*0.01d));
views.get("lblidpaesetx").vw.setWidth((int)((width*0.3d)-(width*0.01d)));
views.get("lblidpaesetx").vw.setTop((int)(height*0.84d));
views.get("lblidpaesetx").vw.setHeight((int)((height*0.9d)-(height*0.84d)));
// btnidpaesetx fills 0.3 to 0.5 after a 0.29-wide label. The code label and field then take 0.5 to
// 0.8 and 0.8 to 1.0.
views.get("btnidpaesetx").vw.setLeft((int)(width*0.3d));
views.get("btnidpaesetx").vw.setWidth((int)((width*0.5d)-(width*0.3d)));
views.get("btnidpaesetx").vw.setTop((int)(height*0.84d));
views.get("btnidpaesetx").vw.setHeight((int)((height*0.9d)-(height*0.84d)));
views.get("lblidcodicetx").vw.setLeft((int)(width*0.5d));
views.get("lblidcodicetx").vw.setWidth((int)((width*0.8d)-(width*0.5d)));
views.get("lblidcodicetx").vw.setTop((int)(height*0.84d));
views.get("lblidcodicetx").vw.setHeight((int)((height*0.9d)-(height*0.84d)));
views.get("edtidcodicetx").vw.setLeft((int)(width*0.8d));
views.get("edtidcodicetx").vw.setWidth((int)((width*1.0d)-(width*0.8d)));
views.get("edtidcodicetx").vw.setTop((int)(height*0.84d));
views.get("edtidcodicetx").vw.setHeight((int)((height*0.9d)-(height*0.84d)));
// btnintestazione takes the right half, 0.5 to 1.0, and btnterzointermediario the left half of the
// same 0.92 to 0.98 band. With width 1000 they meet at x 500.
views.get("btnintestazione").vw.setLeft((int)(width*0.5d));
views.get("btnintestazione").vw.setWidth((int)((width*1.0d)-(width*0.5d)));
views.get("btnintestazione").vw.setTop((int)(height*0.92d));
views.get("btnintestazione").vw.setHeight((int)((height*0.98d)-(height*0.92d)));
views.get("btnterzointermediario").vw.setLeft((int)(width*0.0d));
views.get("btnterzointermediario").vw.setWidth((int)((width*0.5d)-(width*0.0d)));
views.get("btnterzointermediario").vw.setTop((int)(height*0.92d));
views.get("btnterzointermediario").vw.setHeight((int)((height*0.98d)-(height*0.92d)));
// pnldatiterzo gets the same full-area rectangle as pnf and pnldatieser, so all three overlap
// completely.
views.get("pnldatiterzo").vw.setLeft((int)(width*0.0d));
views.get("pnldatiterzo").vw.setWidth((int)((width*1.0d)-(width*0.0d)));
views.get("pnldatiterzo").vw.setTop((int)(height*0.0d));
views.get("pnldatiterzo").vw.setHeight((int)((height*1.0d)-(height*0.0d)));
// lbldatiterzo uses the same header rectangle as lbldatiesercente, 0 to 0.05 of the height across
// the full width.
views.get("lbldatiterzo").vw.setLeft((int)(width*0.0d));
views.get("lbldatiterzo").vw.setWidth((int)((width*1.0d)-(width*0.0d)));
views.get("lbldatiterzo").vw.setTop((int)(height*0.0d));
views.get("lbldatiterzo").vw.setHeight((int)((height*0.05d)-(height*0.0d)));
// This panel reuses the 0.06 row step and the column edges of the previous panel, but has fewer
// rows, and its grid ends at 0.36 of the height.
views.get("lblterzotipoeser").vw.setLeft((int)(width*0.01d));
views.get("lblterzotipoeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblterzotipoeser").vw.setTop((int)(height*0.06d));
views.get("lblterzotipoeser").vw.setHeight((int)((height*0.12d)-(height*0.06d)));
views.get("spterzotipoeser").vw.setLeft((int)(width*0.12d));
views.get("spterzotipoeser").vw.setWidth((int)((width*0.5d)-(width*0.12d)));
views.get("spterzotipoeser").vw.setTop((int)(height*0.06d));
views.get("spterzotipoeser").vw.setHeight((int)((height*0.12d)-(height*0.06d)));
views.get("lblterzodeneser").vw.setLeft((int)(width*0.01d));
views.get("lblterzodeneser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblterzodeneser").vw.setTop((int)(height*0.12d));
views.get("lblterzodeneser").vw.setHeight((int)((height*0.18d)-(height*0.12d)));
views.get("edtterzodeneser").vw.setLeft((int)(width*0.12d));
views.get("edtterzodeneser").vw.setWidth((int)((width*0.99d)-(width*0.12d)));
views.get("edtterzodeneser").vw.setTop((int)(height*0.12d));
views.get("edtterzodeneser").vw.setHeight((int)((height*0.18d)-(height*0.12d)));
views.get("lblterzonomeeser").vw.setLeft((int)(width*0.01d));
views.get("lblterzonomeeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblterzonomeeser").vw.setTop((int)(height*0.18d));
views.get("lblterzonomeeser").vw.setHeight((int)((height*0.24d)-(height*0.18d)));
views.get("edtterzonomeeser").vw.setLeft((int)(width*0.12d));
views.get("edtterzonomeeser").vw.setWidth((int)((width*0.5d)-(width*0.12d)));
views.get("edtterzonomeeser").vw.setTop((int)(height*0.18d));
views.get("edtterzonomeeser").vw.setHeight((int)((height*0.24d)-(height*0.18d)));
views.get("lblterzocognomeeser").vw.setLeft((int)(width*0.5d));
views.get("lblterzocognomeeser").vw.setWidth((int)((width*0.6d)-(width*0.5d)));
views.get("lblterzocognomeeser").vw.setTop((int)(height*0.18d));
views.get("lblterzocognomeeser").vw.setHeight((int)((height*0.24d)-(height*0.18d)));
views.get("edtterzocognomeeser").vw.setLeft((int)(width*0.6d));
views.get("edtterzocognomeeser").vw.setWidth((int)((width*0.99d)-(width*0.6d)));
views.get("edtterzocognomeeser").vw.setTop((int)(height*0.18d));
views.get("edtterzocognomeeser").vw.setHeight((int)((height*0.24d)-(height*0.18d)));
// This row uses the same column split as the lblidpaesetx row of the previous panel (0.01, 0.3,
// 0.5, 0.8, 1.0), but at 0.24 of the height instead of 0.84.
views.get("lblterzoidpaesetx").vw.setLeft((int)(width*0.01d));
views.get("lblterzoidpaesetx").vw.setWidth((int)((width*0.3d)-(width*0.01d)));
views.get("lblterzoidpaesetx").vw.setTop((int)(height*0.24d));
views.get("lblterzoidpaesetx").vw.setHeight((int)((height*0.3d)-(height*0.24d)));
views.get("btnterzoidpaesetx").vw.setLeft((int)(width*0.3d));
views.get("btnterzoidpaesetx").vw.setWidth((int)((width*0.5d)-(width*0.3d)));
views.get("btnterzoidpaesetx").vw.setTop((int)(height*0.24d));
views.get("btnterzoidpaesetx").vw.setHeight((int)((height*0.3d)-(height*0.24d)));
views.get("lblterzoidcodicetx").vw.setLeft((int)(width*0.5d));
views.get("lblterzoidcodicetx").vw.setWidth((int)((width*0.8d)-(width*0.5d)));
views.get("lblterzoidcodicetx").vw.setTop((int)(height*0.24d));
views.get("lblterzoidcodicetx").vw.setHeight((int)((height*0.3d)-(height*0.24d)));
views.get("edtterzoidcodicetx").vw.setLeft((int)(width*0.8d));
views.get("edtterzoidcodicetx").vw.setWidth((int)((width*1.0d)-(width*0.8d)));
views.get("edtterzoidcodicetx").vw.setTop((int)(height*0.24d));
views.get("edtterzoidcodicetx").vw.setHeight((int)((height*0.3d)-(height*0.24d)));
// The last row of pairs in this panel runs from 0.3 to 0.36, with the field ending at 0.5 and
// nothing placed to its right.
views.get("lblterzocfeser").vw.setLeft((int)(width*0.01d));
views.get("lblterzocfeser").vw.setWidth((int)((width*0.12d)-(width*0.01d)));
views.get("lblterzocfeser").vw.setTop((int)(height*0.3d));
views.get("lblterzocfeser").vw.setHeight((int)((height*0.36d)-(height*0.3d)));
views.get("edtterzocfeser").vw.setLeft((int)(width*0.12d));
views.get("edtterzocfeser").vw.setWidth((int)((width*0.5d)-(width*0.12d)));
views.get("edtterzocfeser").vw.setTop((int)(height*0.3d));
views.get("edtterzocfeser").vw.setHeight((int)((height*0.36d)-(height*0.3d)));
views.get("btncloseterzo").vw.setLeft((int)(width*0.5d));
views.get("btncloseterzo").vw.setWidth((int)((width*1.0d)-(width*0.5d)));
views.get("btncloseterzo").vw.setTop((int)(height*0.92d));
views.get("btncloseterzo").vw.setHeight((int)((height*0.98d)-(height*0.92d)));
    }
}

// Stand-in for the B4A jExcel library's writable workbook, sheet, cell and cell format: hands on to jxl.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.File;
import java.io.IOException;
import jxl.Workbook;
import jxl.format.Colour;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.format.UnderlineStyle;

public class WorkbookWrapper {

	public static class WritableWorkbookWrapper extends AbsObjectWrapper<WritableWorkbook> {
		public void Initialize(String dir, String fileName) throws IOException {
			setObject(Workbook.createWorkbook(new File(dir, fileName)));
		}

		public WritableSheetWrapper AddSheet(String name, int index) {
			WritableSheetWrapper s = new WritableSheetWrapper();
			s.setObject(getObject().createSheet(name, index));
			return s;
		}

		public void Write() throws IOException {
			getObject().write();
		}

		public void Close() throws IOException, WriteException {
			getObject().close();
		}
	}

	public static class WritableSheetWrapper extends AbsObjectWrapper<WritableSheet> {
		public void AddCell(Object cell) throws WriteException {
			getObject().addCell((WritableCell) cell);
		}

		// Width in characters.
		public void SetColumnWidth(int column, int width) {
			getObject().setColumnView(column, width);
		}

		// Height in points (jxl counts twentieths of a point).
		public void SetRowHeight(int row, float height) throws WriteException {
			getObject().setRowView(row, Math.round(height * 20));
		}
	}

	public static class WritableCellWrapper extends AbsObjectWrapper<WritableCell> {
		public void InitializeText(int column, int row, String text) {
			setObject(new Label(column, row, text));
		}

		public void InitializeNumber(int column, int row, double value) {
			setObject(new jxl.write.Number(column, row, value));
		}

		public void SetCellFormat(WritableCellFormatWrapper format) {
			getObject().setCellFormat(format.getObject());
		}
	}

	public static class WritableCellFormatWrapper extends AbsObjectWrapper<WritableCellFormat> {
		public static final WritableFont.FontName FONT_ARIAL = WritableFont.ARIAL;
		public static final Colour COLOR_AUTOMATIC = Colour.AUTOMATIC;
		public static final Colour COLOR_GREY_25_PERCENT = Colour.GREY_25_PERCENT;

		public void Initialize2(WritableFont.FontName font, int size, boolean bold, boolean underline, boolean italic, Colour color) {
			setObject(new WritableCellFormat(new WritableFont(font, size, bold ? WritableFont.BOLD : WritableFont.NO_BOLD, italic,
					underline ? UnderlineStyle.SINGLE : UnderlineStyle.NO_UNDERLINE, color)));
		}

		public void setBackgroundColor(Colour color) throws WriteException {
			getObject().setBackground(color);
		}
	}
}

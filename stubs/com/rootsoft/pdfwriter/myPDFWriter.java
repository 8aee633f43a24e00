// Stand-in for the PDFWriter library (com.rootsoft.pdfwriter): draws text, lines, rectangles and images on pages through pdfbox.
package com.rootsoft.pdfwriter;

import android.graphics.Bitmap;
import anywheresoftware.b4a.BA;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;

// Coordinates are PDF points from the bottom left corner of the page.
public class myPDFWriter {
	private PDDocument doc;
	private PDRectangle size;
	private PDPageContentStream page;
	private PDType1Font font;

	public void Initialize(BA ba, String eventName, int width, int height) throws IOException {
		doc = new PDDocument();
		size = new PDRectangle(width, height);
		font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
		newPage();
	}

	public void newPage() throws IOException {
		closePage();
		PDPage p = new PDPage(size);
		doc.addPage(p);
		page = new PDPageContentStream(doc, p);
	}

	// The font's subtype ("Type1", "Symbol") and base name ("Helvetica", "Times-Bold") of a standard font.
	public void setFont(String subtype, String baseFont) {
		Standard14Fonts.FontName name = Standard14Fonts.getMappedFontName(baseFont);
		if (name == null)
			throw new IllegalArgumentException("Unknown font: " + baseFont);
		font = new PDType1Font(name);
	}

	public void addText(int x, int y, int fontSize, String text) throws IOException {
		StringBuilder shown = new StringBuilder();
		text.codePoints().forEach(c -> {
			try {
				font.encode(Character.toString(c));
				shown.appendCodePoint(c);
			} catch (Exception e) {
				shown.append('?');
			}
		});
		page.beginText();
		page.setFont(font, fontSize);
		page.newLineAtOffset(x, y);
		page.showText(shown.toString());
		page.endText();
	}

	public void addLine(int x1, int y1, int x2, int y2) throws IOException {
		page.moveTo(x1, y1);
		page.lineTo(x2, y2);
		page.stroke();
	}

	public void addRectangle(int x, int y, int width, int height) throws IOException {
		page.addRect(x, y, width, height);
		page.stroke();
	}

	public void addImage(int x, int y, Bitmap bitmap) throws IOException {
		int w = bitmap.getWidth(), h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
		image.setRGB(0, 0, w, h, pixels, 0, w);
		page.drawImage(LosslessFactory.createFromImage(doc, image), x, y);
	}

	// Ends the last page.
	public void ConverseDocument() throws IOException {
		closePage();
	}

	// Writes the document built by the add calls; content and encoding are not used.
	public void outputToFile(String dir, String fileName, String content, String encoding) throws IOException {
		closePage();
		doc.save(new File(dir, fileName));
		doc.close();
	}

	private void closePage() throws IOException {
		if (page != null)
			page.close();
		page = null;
	}
}

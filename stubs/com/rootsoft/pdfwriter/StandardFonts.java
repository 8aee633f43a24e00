// Stand-in for the PDFWriter library's StandardFonts: the code only declares it.
package com.rootsoft.pdfwriter;

public class StandardFonts {
}

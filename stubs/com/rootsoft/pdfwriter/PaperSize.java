// Stand-in for the PDFWriter library's PaperSize: the code only declares and creates it.
package com.rootsoft.pdfwriter;

public class PaperSize {
}

/*
 * Stand-in for Aspose.Words' Document, not the real product: only the members that printpdf calls,
 * on Apache POI and iText 5. It reads and writes OOXML (.docx) whatever the file's extension, so a
 * name ending in .doc holds OOXML too (WordConvertUtils writes its intermediate file as .doc and
 * reads it back). A name ending in .pdf, or SaveFormat.PDF, gives a plain PDF: the paragraphs' text
 * in reading order, their pictures in place, tables as grids, all in one font.
 */
package com.aspose.words;

import com.itextpdf.text.Chunk;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public class Document {

	final XWPFDocument xwpf;

	public Document(String fileName) throws Exception {
		try (InputStream in = new FileInputStream(fileName)) {
			xwpf = new XWPFDocument(in);
		}
	}

	public Document(InputStream stream) throws Exception {
		xwpf = new XWPFDocument(stream);
	}

	public Range getRange() {
		return new Range(this);
	}

	public void save(String fileName) throws Exception {
		try (OutputStream out = new FileOutputStream(fileName)) {
			if (fileName.toLowerCase().endsWith(".pdf")) {
				save(out, SaveFormat.PDF);
			} else {
				xwpf.write(out);
			}
		}
	}

	public void save(OutputStream stream, int saveFormat) throws Exception {
		if (saveFormat != SaveFormat.PDF) {
			xwpf.write(stream);
			return;
		}
		// laid out from a fresh read of the document as it stands, so that POI's caches hold every
		// run and picture that the replacements added
		ByteArrayOutputStream docx = new ByteArrayOutputStream();
		xwpf.write(docx);
		XWPFDocument source = new XWPFDocument(new ByteArrayInputStream(docx.toByteArray()));
		com.itextpdf.text.Document pdf = new com.itextpdf.text.Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(pdf, stream);
		pdf.open();
		Font font = new Font(FontSettings.getBaseFont(), 11);
		for (IBodyElement element : source.getBodyElements()) {
			if (element instanceof XWPFParagraph) {
				pdf.add(toPdf((XWPFParagraph) element, font));
			} else if (element instanceof XWPFTable) {
				pdf.add(toPdf((XWPFTable) element, font));
			}
		}
		writer.setPageEmpty(false);
		pdf.close();
	}

	private static PdfPTable toPdf(XWPFTable table, Font font) throws Exception {
		int columns = 1;
		for (XWPFTableRow row : table.getRows()) {
			columns = Math.max(columns, row.getTableCells().size());
		}
		PdfPTable grid = new PdfPTable(columns);
		grid.setWidthPercentage(100);
		for (XWPFTableRow row : table.getRows()) {
			for (XWPFTableCell cell : row.getTableCells()) {
				PdfPCell pdfCell = new PdfPCell();
				for (XWPFParagraph paragraph : cell.getParagraphs()) {
					pdfCell.addElement(toPdf(paragraph, font));
				}
				grid.addCell(pdfCell);
			}
			grid.completeRow();
		}
		return grid;
	}

	private static Paragraph toPdf(XWPFParagraph paragraph, Font font) throws Exception {
		Paragraph pdfParagraph = new Paragraph(" ", font);
		for (XWPFRun run : paragraph.getRuns()) {
			pdfParagraph.add(new Chunk(run.text(), font));
			for (XWPFPicture picture : run.getEmbeddedPictures()) {
				Image image = Image.getInstance(picture.getPictureData().getData());
				image.scaleToFit((float) Math.min(picture.getWidth(), PageSize.A4.getWidth() - 72),
						(float) Math.min(picture.getDepth(), PageSize.A4.getHeight() - 72));
				pdfParagraph.add(new Chunk(image, 0, 0, true));
			}
		}
		return pdfParagraph;
	}
}

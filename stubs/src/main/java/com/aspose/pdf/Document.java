/*
 * Stand-in for Aspose.PDF's Document, not the real product: only the members that printpdf calls.
 * It saves with iText 5 one PDF page for each Page, at its size and margins, its images drawn
 * from the top of that area down, each shrunk to fit where it is larger.
 */
package com.aspose.pdf;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Document {

	private final PageCollection pages = new PageCollection();

	public PageCollection getPages() {
		return pages;
	}

	public void save(String outputFileName) {
		try (OutputStream out = new FileOutputStream(outputFileName)) {
			save(out);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public void save(OutputStream outputStream) {
		com.itextpdf.text.Document pdf = new com.itextpdf.text.Document();
		try {
			PdfWriter writer = PdfWriter.getInstance(pdf, outputStream);
			for (Page page : pages.pages) {
				PageInfo info = page.getPageInfo();
				MarginInfo margin = info.getMargin();
				pdf.setPageSize(new Rectangle((float) info.width, (float) info.height));
				if (pdf.isOpen()) {
					pdf.newPage();
				} else {
					pdf.open();
				}
				PdfContentByte content = writer.getDirectContent();
				float left = (float) margin.left;
				float top = (float) (info.height - margin.top);
				float width = (float) (info.width - margin.left - margin.right);
				for (Image image : page.getParagraphs()) {
					com.itextpdf.text.Image pdfImage = com.itextpdf.text.Image.getInstance(image.bufferedImage, null);
					float height = (float) (top - margin.bottom);
					if (pdfImage.getWidth() > width || pdfImage.getHeight() > height) {
						pdfImage.scaleToFit(width, height);
					}
					top -= pdfImage.getScaledHeight();
					pdfImage.setAbsolutePosition(left, top);
					content.addImage(pdfImage);
				}
				writer.setPageEmpty(false);
			}
			pdf.close();
		} catch (DocumentException | IOException e) {
			throw new RuntimeException(e);
		}
	}
}

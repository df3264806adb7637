/*
 * Renders one page of a PDF, read from a path or from a stream, into PNG bytes with Apache PDFBox.
 * Both entry points load the document, call toPng and close the document on the way out. Any
 * IOException is rethrown unchecked through hutool.
 */
package com.tallera.printpdf.pdf.toimage;

import cn.hutool.core.exceptions.ExceptionUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.rendering.PDFRenderer;

/**
 * Renders a page with Apache PDFBox, at 144 dpi.
 */
final class PdfBoxImpl implements IPdfImagable {

	static final IPdfImagable SELF = new PdfBoxImpl();

	@Override
	public InputStream convertToImage(String pdfFilePath, int pageIndex) {
		try (PDDocument document = PDDocument.load(new File(pdfFilePath))) {
			return toPng(document, pageIndex);
		} catch (IOException e) {
			throw ExceptionUtil.wrapRuntime(e);
		}
	}

	@Override
	public InputStream convertToImage(InputStream pdfInputStream, int pageIndex) {
		try (PDDocument document = PDDocument.load(pdfInputStream)) {
			return toPng(document, pageIndex);
		} catch (IOException e) {
			throw ExceptionUtil.wrapRuntime(e);
		}
	}

	/**
	 * pageIndex is zero-based, as PDFBox expects. At 144 dpi one 1/72-inch point becomes two
	 * pixels, so a 300 by 200 point page gives 600 by 400 pixels. The PNG is fully encoded into
	 * memory, so the returned stream does not depend on the closed document.
	 */
	private static InputStream toPng(PDDocument document, int pageIndex) throws IOException {
		BufferedImage image = new PDFRenderer(document).renderImageWithDPI(pageIndex, 144);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		return new ByteArrayInputStream(png.toByteArray());
	}
}

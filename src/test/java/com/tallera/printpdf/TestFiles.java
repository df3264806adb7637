/*
 * Test helpers that write small inputs, a text PDF through iText and a solid-colour PNG through
 * ImageIO, and read PDFs back as plain strings. items is the core reader: it parses one page with
 * iText's content parser and turns each text chunk or image into a short positional string. text
 * builds on items, and pages opens the file with a PdfReader. openFiles lets a test compare this
 * process's open file descriptors before and after a call; it casts to the Unix MXBean, so it
 * works only on a Unix-like JVM.
 */
package com.tallera.printpdf;

import com.itextpdf.text.Document;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;
import com.sun.management.UnixOperatingSystemMXBean;
import com.tallera.printpdf.util.ITextUtil;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Makes the small input files of the tests and reads PDFs back.
 */
public final class TestFiles {

	private TestFiles() {
	}

	/**
	 * A PDF with one page a text: each page's text is drawn at (72, 500) in the Chinese font, size
	 * 12; a '|' in it splits it into separate text chunks.
	 */
	public static File pdf(File file, Rectangle pageSize, String... pageTexts) throws Exception {
		// The single pageSize applies to every page of the file.
		Document document = new Document(pageSize);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
		document.open();
		for (String text : pageTexts) {
			// On the first pass the page opened by open is still empty, so this newPage does not
			// leave a blank page in front.
			document.newPage();
			PdfContentByte content = writer.getDirectContent();
			content.beginText();
			content.setFontAndSize(ITextUtil.getChineseFont(), 12);
			content.setTextMatrix(72, 500);
			// Each piece is its own showText and so its own chunk for the parser. The text cursor
			// advances after each piece, so "KE|Y2" still lies on one baseline as KEY2.
			for (String chunk : text.split("\\|")) {
				content.showText(chunk);
			}
			content.endText();
			// Drawing only on the direct content does not mark the page as used. Without this call
			// the next newPage would not advance, and the texts would pile up on one page.
			writer.setPageEmpty(false);
		}
		document.close();
		return file;
	}

	public static File png(File file, int width, int height, Color color) throws Exception {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(color);
		graphics.fillRect(0, 0, width, height);
		graphics.dispose();
		ImageIO.write(image, "png", file);
		return file;
	}

	/**
	 * The page's text chunks and images in content order: "text@x,y" at the baseline's start, or
	 * "image@x,y,width,height".
	 */
	public static List<String> items(File pdf, int page) throws Exception {
		final List<String> items = new ArrayList<String>();
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		new PdfReaderContentParser(reader).processContent(page, new RenderListener() {
			@Override
			public void renderText(TextRenderInfo info) {
				// Coordinates are rounded to whole points, so small float drift does not break
				// string comparisons.
				Vector start = info.getBaseline().getStartPoint();
				items.add(info.getText() + "@" + Math.round(start.get(Vector.I1)) + "," + Math.round(start.get(Vector.I2)));
			}

			@Override
			public void renderImage(ImageRenderInfo info) {
				// The image CTM maps the unit square onto the page. I31 and I32 are its
				// translation, the lower-left corner, and I11 and I22 its scale, the drawn width
				// and height when the image is not rotated.
				Matrix m = info.getImageCTM();
				items.add("image@" + Math.round(m.get(Matrix.I31)) + "," + Math.round(m.get(Matrix.I32)) + ","
						+ Math.round(m.get(Matrix.I11)) + "," + Math.round(m.get(Matrix.I22)));
			}

			@Override
			public void beginTextBlock() {
			}

			@Override
			public void endTextBlock() {
			}
		});
		reader.close();
		return items;
	}

	/**
	 * The page's text chunks joined.
	 */
	public static String text(File pdf, int page) throws Exception {
		StringBuilder text = new StringBuilder();
		for (String item : items(pdf, page)) {
			// Images are skipped. For text, everything before the last '@' is kept, so an '@'
			// inside the text itself survives.
			if (!item.startsWith("image@")) {
				text.append(item, 0, item.lastIndexOf('@'));
			}
		}
		return text.toString();
	}

	/**
	 * The file descriptors this process holds open.
	 */
	public static long openFiles() {
		return ((UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean()).getOpenFileDescriptorCount();
	}

	public static int pages(File pdf) throws Exception {
		PdfReader reader = new PdfReader(pdf.getAbsolutePath());
		try {
			return reader.getNumberOfPages();
		} finally {
			reader.close();
		}
	}
}

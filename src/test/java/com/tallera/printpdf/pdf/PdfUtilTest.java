/*
 * Checks PdfUtil's concatenation, text replacement and page rendering against files built with
 * TestFiles. Concatenation by paths, by files, into a stream and through the iText concater
 * directly must keep every page in order. Replacement must write each value at its key's position
 * and leave a page without keys as it was. convertToImage must render the zero-based page asked
 * for. The failure cases check that errors surface and that file descriptors are released.
 */
package com.tallera.printpdf.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.hutool.core.io.IORuntimeException;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfWriter;
import com.tallera.printpdf.TestFiles;
import com.tallera.printpdf.pdf.concat.IPdfConcater;
import com.tallera.printpdf.util.ITextUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void concatKeepsEveryPageInOrder() throws Exception {
		File a = TestFiles.pdf(temp.newFile("a.pdf"), PageSize.A4, "A");
		// A two-page A5 file between two A4 files, so a dropped or reordered page changes the
		// expected list.
		File b = TestFiles.pdf(temp.newFile("b.pdf"), PageSize.A5, "B1", "B2");
		File c = TestFiles.pdf(temp.newFile("c.pdf"), PageSize.A4, "C");
		List<String> paths = Arrays.asList(a.getPath(), b.getPath(), c.getPath());

		File byPaths = temp.newFile("paths.pdf");
		PdfUtil.concat(paths, byPaths.getPath());
		File byFiles = temp.newFile("files.pdf");
		PdfUtil.concat(Arrays.asList(a, b, c), byFiles.getPath());
		File byStream = temp.newFile("stream.pdf");
		try (FileOutputStream out = new FileOutputStream(byStream)) {
			((ByteArrayOutputStream) PdfUtil.concat(Arrays.asList(a, b, c))).writeTo(out);
		}
		File byIText = temp.newFile("itext.pdf");
		IPdfConcater.Builder.getITextImpl().concat(paths, byIText.getPath());

		for (File merged : Arrays.asList(byPaths, byFiles, byStream, byIText)) {
			List<String> texts = new ArrayList<String>();
			for (int page = 1; page <= TestFiles.pages(merged); page++) {
				texts.add(TestFiles.text(merged, page));
			}
			// Every form must read A, B1, B2, C page by page. The file name in the message tells
			// which form failed.
			assertEquals(merged.getName(), Arrays.asList("A", "B1", "B2", "C"), texts);
		}

		long openFiles = TestFiles.openFiles();
		try {
			// a.pdf exists and is opened before the missing file fails, so a stream left open
			// would show as a higher descriptor count.
			PdfUtil.concat(Arrays.asList(a, new File(temp.getRoot(), "missing.pdf")));
			throw new AssertionError("a missing file must fail");
		} catch (IORuntimeException expected) {
			// the stream of a.pdf, opened before, is closed
			assertEquals(openFiles, TestFiles.openFiles());
		}
	}

	@Test
	public void replaceWritesValuesAtTheKeys() throws Exception {
		// KEY2 is drawn in two chunks, "KE" and "Y2"
		File source = TestFiles.pdf(temp.newFile("source.pdf"), PageSize.A4, "KEY1 and KEY1", "KE|Y2 here");
		Map<String, Object> context = new HashMap<String, Object>();
		// KEY1 occurs twice on page 1, so the test sees that every occurrence is replaced and not
		// only the first.
		context.put("KEY1", "张三");
		// A non-string value, which must appear on the page as the text 42.
		context.put("KEY2", 42);
		File target = temp.newFile("target.pdf");
		PdfUtil.replace(source.getPath(), target.getPath(), context);

		List<String> first = TestFiles.items(target, 1);
		assertTrue(first.toString(), first.contains("张三@72,500"));
		// The second KEY1 starts at the 72-point margin plus the width of "KEY1 and " in the same
		// font at size 12.
		int secondKey = 72 + Math.round(ITextUtil.getChineseFont().getWidthPoint("KEY1 and ", 12));
		assertTrue(first.toString(), first.contains("张三@" + secondKey + ",500"));
		assertTrue(TestFiles.items(target, 2).contains("42@72,500"));

		File untouched = temp.newFile("untouched.pdf");
		// A key found nowhere must leave both pages with exactly the source's items.
		PdfUtil.replace(source.getPath(), untouched.getPath(), Collections.<String, Object>singletonMap("ABSENT", "x"));
		assertEquals(TestFiles.items(source, 1), TestFiles.items(untouched, 1));
		assertEquals(TestFiles.items(source, 2), TestFiles.items(untouched, 2));
		try {
			// /dev/full can be opened but every write fails for lack of space, so the error comes
			// when the stamper writes the target and must reach the caller.
			PdfUtil.replace(source.getPath(), "/dev/full", context);
			throw new AssertionError("a target that can't be written must fail");
		} catch (RuntimeException expected) {
			// the disk is full when the stamper writes the target
		}
	}

	@Test
	public void convertToImageRendersTheAskedPage() throws Exception {
		File pdf = temp.newFile("pages.pdf");
		Document document = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdf));
		document.open();
		document.add(new com.itextpdf.text.Paragraph("first"));
		// Setting the size before newPage makes only the second page 300 by 200 points; the first
		// stays A4.
		document.setPageSize(new Rectangle(300, 200));
		document.newPage();
		PdfContentByte content = writer.getDirectContent();
		// A filled rectangle, black by default, from (50, 50) to (150, 100) in PDF coordinates,
		// which start at the bottom-left.
		content.rectangle(50, 50, 100, 50);
		content.fill();
		document.close();

		// Index 1 is the second page, because the index is zero-based.
		BufferedImage image = ImageIO.read(PdfUtil.convertToImage(pdf.getPath(), 1));
		// A 300/200 = 1.5 ratio shows the second page was rendered, not the A4 one.
		assertEquals(1.5, (double) image.getWidth() / image.getHeight(), 0.02);
		double scale = image.getWidth() / 300.0;
		// Image rows run downward, so page point (100, 75), inside the rectangle, lies at image
		// row (200 − 75) × scale and must be black.
		assertEquals(0, image.getRGB((int) (100 * scale), (int) ((200 - 75) * scale)) & 0xFFFFFF);
		// Image point (250, 50) is page point (250, 150), outside the rectangle, so it must be
		// white.
		assertEquals(0xFFFFFF, image.getRGB((int) (250 * scale), (int) (50 * scale)) & 0xFFFFFF);

		try (InputStream in = new FileInputStream(pdf)) {
			// The stream form must give an image of the same size as the path form.
			BufferedImage fromStream = ImageIO.read(PdfUtil.convertToImage(in, 1));
			assertEquals(image.getWidth(), fromStream.getWidth());
			assertEquals(image.getHeight(), fromStream.getHeight());
		}
	}
}

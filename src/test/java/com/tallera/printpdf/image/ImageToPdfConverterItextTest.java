/*
 * Tests the iText image-to-PDF converter. Each image goes on its own A4 page, scaled by a
 * percentage derived from the image's width, and a failed read must leave no file descriptor open.
 */
package com.tallera.printpdf.image;

import static org.junit.Assert.assertEquals;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.tallera.printpdf.TestFiles;

import java.awt.Color;
import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageToPdfConverterItextTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void eachImageOnAnA4PageScaledByItsWidth() throws Exception {
		File wide = TestFiles.png(temp.newFile("wide.png"), 1060, 100, Color.RED);
		File small = TestFiles.png(temp.newFile("small.png"), 265, 300, Color.BLUE);
		File pdf = temp.newFile("itext.pdf");
		IImageToPdfConverter.Builder.getITextImpl().convertStr(Arrays.asList(wide.getPath(), small.getPath()), pdf.getPath());

		PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(2, reader.getNumberOfPages());
		// The second image is far smaller than A4, yet its page still has the A4 size.
		assertEquals(PageSize.A4.getWidth(), reader.getPageSize(2).getWidth(), 0.01);
		assertEquals(PageSize.A4.getHeight(), reader.getPageSize(2).getHeight(), 0.01);
		reader.close();
		// 530 / width percent, plus 3: 53% of 1060 and 203% of 265
		assertEquals("562", TestFiles.items(pdf, 1).get(0).split(",")[2]);
		// The third field of an item is the drawn width. 0.53 × 1060 = 561.8 rounds to 562, and
		// 2.03 × 265 = 537.95 rounds to 538.
		assertEquals("538", TestFiles.items(pdf, 2).get(0).split(",")[2]);

		// Descriptors are counted before the failing call; an equal count afterwards shows that
		// the converter closed what it opened.
		long openFiles = TestFiles.openFiles();
		try {
			// A PDF given as an image makes the image read fail after the target file has been
			// opened.
			IImageToPdfConverter.Builder.getITextImpl().convertStr(Arrays.asList(pdf.getPath()), temp.newFile("none.pdf").getPath());
			throw new AssertionError("a PDF is no image");
		} catch (RuntimeException expected) {
			// the target, opened before the first image was read, is closed
			assertEquals(openFiles, TestFiles.openFiles());
		}
	}
}

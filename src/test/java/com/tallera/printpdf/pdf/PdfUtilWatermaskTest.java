/*
 * Checks PdfUtil's image, text and multi-line text watermarks on a two-page A4 PDF built afresh
 * for each test, reading each result back through TestFiles.items, whose entries join what a page
 * shows to its coordinates with "@". Calls that must fail are checked too, and the last test
 * counts graphics-state operators.
 */
package com.tallera.printpdf.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.PageSize;
import com.itextpdf.text.pdf.PdfReader;
import com.tallera.printpdf.TestFiles;
import com.tallera.printpdf.pdf.watermask.LocationXY;
import com.tallera.printpdf.pdf.watermask.TextSingleLineWatermaskConfig;
import com.tallera.printpdf.pdf.watermask.multi.TextMultiWatermaskPerPageConfig;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PdfUtilWatermaskTest {

	/**
	 * Each test gets its own folder, deleted afterwards; JUnit needs the field public.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	private File source;

	@Before
	public void twoPages() throws Exception {
		source = TestFiles.pdf(temp.newFile("source.pdf"), PageSize.A4, "page one", "page two");
	}

	@Test
	public void imageMarkGoesOnEveryPageAndBesideTheSourceWithoutTarget() throws Exception {
		File img = TestFiles.png(temp.newFile("mark.png"), 40, 20, Color.RED);
		// An empty target is expected to put the result beside the source, named with _mark before
		// the extension.
		PdfUtil.addImgMark(source.getAbsolutePath(), img.getAbsolutePath(), "", 100, 200, 0.5f);

		File marked = new File(temp.getRoot(), "source_mark.pdf");
		for (int page = 1; page <= 2; page++) {
			// The last two numbers are the PNG's 40 by 20 size.
			assertTrue(TestFiles.items(marked, page).contains("image@100,200,40,20"));
		}
	}

	@Test
	public void imageMarkFromStreamNeedsTarget() throws Exception {
		File img = TestFiles.png(temp.newFile("mark.png"), 40, 20, Color.RED);
		try (InputStream in = new FileInputStream(source)) {
			PdfUtil.addImgMark(in, img.getAbsolutePath(), "", 100, 200, 0.5f);
			// AssertionError escapes the catch below, so a call that returns fails the test.
			throw new AssertionError("an empty target must be refused");
		} catch (IllegalArgumentException expected) {
			// no file name to build the target from
		}
		File target = temp.newFile("target.pdf");
		try (InputStream in = new FileInputStream(source)) {
			PdfUtil.addImgMark(in, img.getAbsolutePath(), target.getAbsolutePath(), 10, 20, 1f);
		}
		assertTrue(TestFiles.items(target, 2).contains("image@10,20,40,20"));
	}

	@Test
	public void textMarkOnEveryPage() throws Exception {
		TextSingleLineWatermaskConfig config = new TextSingleLineWatermaskConfig();
		config.setLocationX(50);
		config.setLocationY(300);
		File target = temp.newFile("text.pdf");
		PdfUtil.addTextMark(source.getAbsolutePath(), target.getAbsolutePath(), "机密 secret", config);

		for (int page = 1; page <= 2; page++) {
			assertTrue(TestFiles.items(target, page).contains("机密 secret@50,300"));
		}
		try {
			// /dev/full is the Linux device where every write fails for lack of space, so this
			// case needs a system that has it.
			PdfUtil.addTextMark(source.getAbsolutePath(), "/dev/full", "机密", config);
			throw new AssertionError("a target that can't be written must fail");
		} catch (RuntimeException expected) {
			// the disk is full when the stamper writes the target
		}
	}

	@Test
	public void multiLineMarksAtEveryLocationOfEveryPage() throws Exception {
		TextSingleLineWatermaskConfig basic = new TextSingleLineWatermaskConfig();
		basic.setText("第一行\nsecond");
		List<LocationXY> locations = Arrays.asList(new LocationXY(100, 700), new LocationXY(300, 400));
		TextMultiWatermaskPerPageConfig config = new TextMultiWatermaskPerPageConfig(locations, 20, basic);

		File fromArgument = temp.newFile("argument.pdf");
		// The text given here is expected to win over basic's, which shows only in the output of
		// the overload without text.
		PdfUtil.addMultiTextMarkPerPage(source.getAbsolutePath(), fromArgument.getAbsolutePath(), "上\ndown", config);
		File fromConfig = temp.newFile("config.pdf");
		PdfUtil.addMultiTextMarkPerPage(source.getAbsolutePath(), fromConfig.getAbsolutePath(),
				new TextMultiWatermaskPerPageConfig(locations, 20, basic));

		// With 20 between lines, the block at (100, 700) puts its lines at 680 and 660.
		for (int page = 1; page <= 2; page++) {
			// line i of a block stands i spaces below the block's Y
			assertEquals(Arrays.asList("page " + (page == 1 ? "one" : "two") + "@72,500", "上@100,680", "down@100,660",
					"上@300,380", "down@300,360"), TestFiles.items(fromArgument, page));
			// subList(1, 5) skips the page's own text, which comes first.
			assertEquals(Arrays.asList("第一行@100,680", "second@100,660", "第一行@300,380", "second@300,360"),
					TestFiles.items(fromConfig, page).subList(1, 5));
			// every graphics state saved is restored
			PdfReader reader = new PdfReader(fromArgument.getPath());
			// ISO-8859-1 maps each content byte to one char, so operator tokens split out
			// unchanged.
			List<String> operators = Arrays.asList(new String(reader.getPageContent(page), "ISO-8859-1").split("\\s+"));
			reader.close();
			// q saves and Q restores the graphics state, so each save should have its restore.
			assertEquals(Collections.frequency(operators, "q"), Collections.frequency(operators, "Q"));
		}
	}
}

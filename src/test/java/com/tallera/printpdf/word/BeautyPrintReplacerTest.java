/*
 * Builds a .docx with bracketed placeholders in a whole run, split across two runs, alone in a
 * paragraph and in a table cell, fills it through the Aspose.Words range replace with
 * BeautyPrintReplacer, and reads the saved file back with POI. Strings and numbers are expected as
 * text, a missing key as the default "无", a BufferedImage as one picture and a list as one picture
 * per image.
 */
package com.tallera.printpdf.word;

import static org.junit.Assert.assertEquals;

import com.aspose.words.Document;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFPicture;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The template job as WordConvertUtils.replaceKeepBeautyWithoutSaveDocument joins it, behind the
 * licence check that WordConvertUtils keeps.
 */
public class BeautyPrintReplacerTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void fillsPlaceholdersOfBodyAndTable() throws Exception {
		File template = temp.newFile("template.docx");
		try (XWPFDocument docx = new XWPFDocument(); FileOutputStream out = new FileOutputStream(template)) {
			docx.createParagraph().createRun().setText("Name: [name] end");
			XWPFParagraph split = docx.createParagraph();
			// [title] is split across two runs here, yet is expected to be filled as one
			// placeholder.
			split.createRun().setText("Title [ti");
			split.createRun().setText("tle] and [missing]");
			docx.createParagraph().createRun().setText("photo [photo] here");
			docx.createParagraph().createRun().setText("[photos]");
			// The table cell shows that placeholders outside the body paragraphs are reached too.
			docx.createTable(1, 1).getRow(0).getCell(0).getParagraphs().get(0).createRun().setText("cell [cell]");
			docx.write(out);
		}
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("name", "张三");
		data.put("title", "经理");
		data.put("cell", 7);
		data.put("photo", new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB));
		data.put("photos", Arrays.asList(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB),
				new BufferedImage(30, 30, BufferedImage.TYPE_INT_RGB)));

		Document doc = new Document(template.getPath());
		doc.getRange().replace(BeautyPrintReplacer.REGEX_PATTERN,
				new BeautyPrintReplacer(data, "无", Collections.emptyList()), false);
		File filled = temp.newFile("filled.docx");
		doc.save(filled.getPath());

		try (XWPFDocument docx = new XWPFDocument(new FileInputStream(filled))) {
			List<XWPFParagraph> paragraphs = docx.getParagraphs();
			assertEquals("Name: 张三 end", paragraphs.get(0).getText());
			assertEquals("Title 经理 and 无", paragraphs.get(1).getText());
			// [photo] leaves no text, only its picture, so the two spaces around it meet.
			assertEquals("photo  here", paragraphs.get(2).getText());
			assertEquals(Arrays.asList(10), pictureWidths(paragraphs.get(2)));
			// One picture per image of the list, in list order.
			assertEquals(Arrays.asList(20, 30), pictureWidths(paragraphs.get(3)));
			assertEquals("cell 7", docx.getTables().get(0).getRow(0).getCell(0).getText());
		}
	}

	private static List<Integer> pictureWidths(XWPFParagraph paragraph) {
		List<Integer> widths = new java.util.ArrayList<Integer>();
		for (XWPFRun run : paragraph.getRuns()) {
			for (XWPFPicture picture : run.getEmbeddedPictures()) {
				// getWidth gives points; times 96/72 gives pixels at 96 dpi, so the 10-pixel image
				// reads back as 7.5 points and then 10.
				widths.add((int) Math.round(picture.getWidth() * 96 / 72));
			}
		}
		return widths;
	}
}

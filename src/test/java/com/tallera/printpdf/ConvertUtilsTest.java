/*
 * Runs ConvertUtils end to end through both output forms, a file path and an in-memory stream, and
 * reads the PDFs back with TestFiles. The tests cover three cases: images become pages of their
 * own pixel size, a workbook becomes one page per sheet of displayed values, and a Word job fails
 * while no licence is set up. The excel helper is public so the Excel tests can convert the same
 * workbook.
 */
package com.tallera.printpdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfReader;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ConvertUtilsTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void imagesBecomePagesOfTheirPixelSize() throws Exception {
		// Two images of different size and colour, so each page can be identified by its size
		// alone.
		List<String> images = Arrays.asList(TestFiles.png(temp.newFile("wide.png"), 200, 100, Color.RED).getPath(),
				TestFiles.png(temp.newFile("tall.png"), 50, 80, Color.BLUE).getPath());
		File saved = temp.newFile("images.pdf");
		ConvertUtils.convertImgToPdf(images, saved.getPath());
		File inMemory = temp.newFile("memory.pdf");
		FileUtils.writeByteArrayToFile(inMemory, ConvertUtils.convertImgToPdf(images).toByteArray());

		// Both outputs must have the same shape: one page per image, sized in points to the
		// image's pixels, so 200 by 100 pixels gives a 200 by 100 page.
		for (File pdf : Arrays.asList(saved, inMemory)) {
			PdfReader reader = new PdfReader(pdf.getPath());
			assertEquals(2, reader.getNumberOfPages());
			assertPageSize(200, 100, reader.getPageSize(1));
			assertPageSize(50, 80, reader.getPageSize(2));
			reader.close();
			// The second image fills its page from the origin, at 50 by 80 points, and nothing
			// else is drawn there.
			assertEquals(Collections.singletonList("image@0,0,50,80"), TestFiles.items(pdf, 2));
		}
	}

	@Test
	public void excelSheetsBecomePagesOfDisplayedValues() throws Exception {
		File excel = excel(temp.newFile("book.xlsx"));
		File saved = temp.newFile("book.pdf");
		ConvertUtils.convertExcelToPdf(excel.getPath(), saved.getPath());
		File inMemory = temp.newFile("memory.pdf");
		FileUtils.writeByteArrayToFile(inMemory, ConvertUtils.convertExcelToPdf(excel.getPath()).toByteArray());

		for (File pdf : Arrays.asList(saved, inMemory)) {
			assertEquals(2, TestFiles.pages(pdf));
			// Text chunks are joined with no separator, so this reads the three rows in turn. The
			// final 6 is the formula B2*2 evaluated with B2 = 3, which shows that the displayed
			// value is written and not the formula.
			assertEquals("名称数量苹果3合计6", TestFiles.text(pdf, 1));
			assertEquals("第二页", TestFiles.text(pdf, 2));
		}
	}

	@Test
	public void wordJobsStayBehindTheLicenceCheck() throws Exception {
		// The call must fail before the empty .docx is read. The refusal arrives as an
		// ExceptionInInitializerError, meaning a static initializer threw, and its cause's message
		// mentions License.
		try {
			ConvertUtils.fillDocData(temp.newFile("t.docx").getPath(), temp.getRoot() + "/out.docx",
					Collections.<String, Object>emptyMap());
			throw new AssertionError("no licence, no Word job");
		} catch (ExceptionInInitializerError refused) {
			assertTrue(refused.getCause().getMessage().contains("License"));
		}
	}

	/**
	 * Two sheets: names and counts with a formula total, then one Chinese cell.
	 */
	public static File excel(File file) throws Exception {
		try (XSSFWorkbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
			Sheet first = workbook.createSheet("一");
			Row head = first.createRow(0);
			head.createCell(0).setCellValue("名称");
			head.createCell(1).setCellValue("数量");
			Row row = first.createRow(1);
			row.createCell(0).setCellValue("苹果");
			row.createCell(1).setCellValue(3);
			Row total = first.createRow(2);
			total.createCell(0).setCellValue("合计");
			// Row index 1, column B holds 3, so the formula shows as 6 on the converted page.
			total.createCell(1).setCellFormula("B2*2");
			// The second sheet holds a single cell, so its page text must be exactly that cell's
			// value.
			workbook.createSheet("二").createRow(0).createCell(0).setCellValue("第二页");
			workbook.write(out);
		}
		return file;
	}

	/**
	 * Page sizes are floats, so they are compared with a 0.01-point tolerance.
	 */
	private static void assertPageSize(float width, float height, Rectangle page) {
		assertEquals(width, page.getWidth(), 0.01);
		assertEquals(height, page.getHeight(), 0.01);
	}
}

/*
 * Checks ExcelUtil's overloads that take Aspose PdfSaveOptions, converting the ConvertUtilsTest
 * workbook from a stream to a file and from a path to an in-memory stream. It also checks that
 * each conversion form, given a file that is not a workbook, throws an unchecked exception.
 */
package com.tallera.printpdf.excel;

import static org.junit.Assert.assertEquals;

import com.aspose.cells.PdfSaveOptions;
import com.tallera.printpdf.ConvertUtilsTest;
import com.tallera.printpdf.TestFiles;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ExcelUtilTest {

	@Rule
	public TemporaryFolder temp = new TemporaryFolder();

	@Test
	public void pdfSaveOptionsOverloads() throws Exception {
		File excel = ConvertUtilsTest.excel(temp.newFile("book.xlsx"));
		File saved = temp.newFile("saved.pdf");
		try (InputStream in = new FileInputStream(excel)) {
			// Default save options, so the result should match the plain conversion, with one page
			// per sheet.
			ExcelUtil.convertToPdf(in, saved.getPath(), new PdfSaveOptions());
		}
		File inMemory = temp.newFile("memory.pdf");
		FileUtils.writeByteArrayToFile(inMemory, ExcelUtil.convertToPdf(excel.getPath(), new PdfSaveOptions()).toByteArray());

		// Both outputs must have both sheets as two pages, the second reading exactly 第二页.
		for (File pdf : new File[] { saved, inMemory }) {
			assertEquals(2, TestFiles.pages(pdf));
			assertEquals("第二页", TestFiles.text(pdf, 2));
		}
	}

	@Test
	public void unreadableWorkbookFailsEveryForm() throws Exception {
		final File bad = temp.newFile("bad.xlsx");
		FileUtils.writeStringToFile(bad, "not a workbook", "UTF-8");
		final String target = new File(temp.getRoot(), "bad.pdf").getPath();
		// Four overloads in turn: path to path, path to stream, stream with options to path, and
		// path with options to stream. Each must throw.
		fails(() -> ExcelUtil.convertToPdf(bad.getPath(), target));
		fails(() -> ExcelUtil.convertToPdf(bad.getPath()));
		fails(() -> ExcelUtil.convertToPdf(new ByteArrayInputStream("not a workbook".getBytes()), target, new PdfSaveOptions()));
		fails(() -> ExcelUtil.convertToPdf(bad.getPath(), new PdfSaveOptions()));
	}

	private static void fails(Runnable conversion) {
		try {
			conversion.run();
			// This AssertionError is an Error, not a RuntimeException, so the catch below does not
			// swallow it and a conversion that wrongly succeeds fails the test.
			throw new AssertionError("no PDF, no success");
		} catch (RuntimeException expected) {
			// the workbook's error reaches the caller
		}
	}
}

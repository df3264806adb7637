/*
 * Stand-in for Aspose.Cells' Workbook, not the real product: only the members that printpdf
 * calls. It reads .xls and .xlsx with Apache POI and saves PDF with iText 5: each sheet from a new
 * page, its used cells as a table of the values that Excel would display, in iText's Asian font.
 */
package com.aspose.cells;

import com.itextpdf.text.Document;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.FormulaEvaluator;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public class Workbook {

	private final org.apache.poi.ss.usermodel.Workbook workbook;

	public Workbook(InputStream stream) throws Exception {
		workbook = WorkbookFactory.create(stream);
	}

	public void save(OutputStream stream, int saveFormat) throws Exception {
		if (saveFormat != SaveFormat.PDF) {
			throw new IllegalArgumentException("the stand-in saves PDF (13) only");
		}
		writePdf(stream);
	}

	public void save(String fileName, PdfSaveOptions saveOptions) throws Exception {
		try (OutputStream out = new FileOutputStream(fileName)) {
			writePdf(out);
		}
	}

	public void save(OutputStream stream, PdfSaveOptions saveOptions) throws Exception {
		writePdf(stream);
	}

	public void dispose() {
		try {
			workbook.close();
		} catch (IOException e) {
			// nothing is left to release
		}
	}

	private void writePdf(OutputStream out) throws Exception {
		DataFormatter formatter = new DataFormatter();
		FormulaEvaluator evaluator = workbook.getCreationHelper().createFormulaEvaluator();
		Font font = new Font(BaseFont.createFont("STSongStd-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED), 10);
		Document pdf = new Document(PageSize.A4);
		PdfWriter writer = PdfWriter.getInstance(pdf, out);
		pdf.open();
		for (Sheet sheet : workbook) {
			int columns = 0;
			for (Row row : sheet) {
				columns = Math.max(columns, row.getLastCellNum());
			}
			if (columns <= 0) {
				continue;
			}
			pdf.newPage();
			PdfPTable table = new PdfPTable(columns);
			table.setWidthPercentage(100);
			for (int r = sheet.getFirstRowNum(); r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				for (int c = 0; c < columns; c++) {
					String value = row == null ? "" : formatter.formatCellValue(row.getCell(c), evaluator);
					table.addCell(new Phrase(value, font));
				}
			}
			pdf.add(table);
		}
		writer.setPageEmpty(false);
		pdf.close();
	}
}

/*
 * Converts Excel workbooks to PDF with Aspose Cells, setting a license from the classpath once
 * when the class initializes. Path-based overloads open the file, hand it to the matching stream
 * overload, and close it in a finally block. Stream overloads leave closing the caller's stream to
 * the caller. Each stream overload parses a Workbook, saves it as PDF to a file or an in-memory
 * buffer, and disposes the workbook in finally. Failures are logged and rethrown unchecked.
 */
package com.tallera.printpdf.excel;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.lang.Assert;

import com.aspose.cells.License;
import com.aspose.cells.PdfSaveOptions;
import com.aspose.cells.SaveFormat;
import com.aspose.cells.Workbook;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Excel文件转换工具类
 */
public final class ExcelUtil {

	private static final Logger LOG = LoggerFactory.getLogger(ExcelUtil.class);

	static {
		// Runs once at class initialization, so the license is set before any conversion; a
		// failure is only logged and the class still loads.
		getLicense();
	}

	private static boolean getLicense() {
		boolean result = false;
		try {
			// The file is resolved through the class loader, so it must be on the classpath rather
			// than a file-system path.
			final InputStream license = ExcelUtil.class.getClassLoader()
					.getResourceAsStream("./config/license-excel.xml");
			final License aposeLic = new License();
			aposeLic.setLicense(license);
			result = true;
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
		}
		return result;
	}

	/**
	 * @param excelFilePath
	 *            Excel文件路径
	 * @param outputPdfPath
	 *            转成pdf输出路径
	 */
	public static void convertToPdf(String excelFilePath, String outputPdfPath) {
		// The file is opened here and closed in finally, because the stream overload never closes
		// its input.
		final BufferedInputStream excelInputStream = FileUtil.getInputStream(new File(excelFilePath));
		try {
			convertToPdf(excelInputStream, outputPdfPath);
		} finally {
			IoUtil.close(excelInputStream);
		}
	}

	/**
	 * @param excelInputStream
	 * @param outputPdfPath
	 */
	public static void convertToPdf(InputStream excelInputStream, String outputPdfPath) {
		FileOutputStream pdfFileOS = null;
		Workbook wb = null;
		try {
			wb = new Workbook(excelInputStream);
			// The output file is opened only after the workbook has parsed, so unreadable input
			// leaves no PDF file created.
			pdfFileOS = new FileOutputStream(new File(outputPdfPath));
			wb.save(pdfFileOS, SaveFormat.PDF);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			throw ExceptionUtil.wrapRuntime(e);
		} finally {
			// Runs on both success and failure; the output stream or workbook may still be null if
			// an exception came early, and both cases are handled.
			IoUtil.close(pdfFileOS);
			if (null != wb) {
				wb.dispose();
			}
		}
	}

	/**
	 * excel转成pdf
	 * 
	 * @param excelFilePath
	 * @return excel转成pdf的流对象，并预留一定的临时储备空间
	 */
	public static ByteArrayOutputStream convertToPdf(String excelFilePath) {
		final InputStream excelInputStream = FileUtil.getInputStream(new File(excelFilePath));
		try {
			return convertToPdf(excelInputStream);
		} finally {
			IoUtil.close(excelInputStream);
		}
	}

	/**
	 * excel转成pdf
	 * 
	 * @param excelInputStream
	 * @return
	 */
	public static ByteArrayOutputStream convertToPdf(InputStream excelInputStream) {
		ByteArrayOutputStream pdfByteArrayOS = null;
		Workbook wb = null;
		try {
			wb = new Workbook(excelInputStream);
			// Starts at 1024 bytes and grows as save writes. The buffer is returned unclosed, and
			// it is never null, because any failure throws instead.
			pdfByteArrayOS = new ByteArrayOutputStream(1024);
			wb.save(pdfByteArrayOS, SaveFormat.PDF);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			throw ExceptionUtil.wrapRuntime(e);
		} finally {
			if (null != wb) {
				wb.dispose();
			}
		}
		return pdfByteArrayOS;
	}

	/**
	 * @param excelInputStream
	 * @param outputPdfPath
	 */
	public static void convertToPdf(InputStream excelInputStream, String outputPdfPath, PdfSaveOptions pdfSaveOptions) {
		// Arguments are checked before parsing, so null options, a null stream or an empty output
		// path fail fast with IllegalArgumentException.
		Assert.notNull(pdfSaveOptions);
		Assert.notNull(excelInputStream);
		Assert.notEmpty(outputPdfPath);
		Workbook wb = null;
		try {
			wb = new Workbook(excelInputStream);
			wb.save(outputPdfPath, pdfSaveOptions);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			throw ExceptionUtil.wrapRuntime(e);
		} finally {
			if (null != wb) {
				wb.dispose();
			}
		}
	}

	/**
	 * excel转成pdf
	 * 
	 * @param excelFilePath
	 *            excel文件的路径
	 * @return
	 */
	public static ByteArrayOutputStream convertToPdf(String excelFilePath, PdfSaveOptions pdfSaveOptions) {
		// Only the path is checked here; null options are rejected in the delegate after the file
		// is opened, and finally still closes it.
		Assert.notEmpty(excelFilePath);
		final InputStream excelInputStream = FileUtil.getInputStream(new File(excelFilePath));
		try {
			return convertToPdf(excelInputStream, pdfSaveOptions);
		} finally {
			IoUtil.close(excelInputStream);
		}
	}

	/**
	 * excel转成pdf
	 * 
	 * @param excelInputStream
	 * @return
	 */
	public static ByteArrayOutputStream convertToPdf(InputStream excelInputStream, PdfSaveOptions pdfSaveOptions) {
		Assert.notNull(pdfSaveOptions);
		Assert.notNull(excelInputStream);
		ByteArrayOutputStream pdfByteArrayOS = null;
		Workbook wb = null;
		try {
			wb = new Workbook(excelInputStream);
			pdfByteArrayOS = new ByteArrayOutputStream(1024);
			wb.save(pdfByteArrayOS, pdfSaveOptions);
		} catch (Exception e) {
			LOG.error(e.getMessage(), e);
			throw ExceptionUtil.wrapRuntime(e);
		} finally {
			if (null != wb) {
				wb.dispose();
			}
		}
		return pdfByteArrayOS;
	}

}

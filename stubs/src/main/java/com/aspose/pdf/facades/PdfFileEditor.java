/*
 * Stand-in for Aspose.PDF's PdfFileEditor, not the real product: concatenation with iText 5's
 * PdfCopy, every page of the inputs in their order.
 */
package com.aspose.pdf.facades;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfReader;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfFileEditor {

	public boolean concatenate(String[] inputFiles, String outputFile) {
		try (OutputStream out = new FileOutputStream(outputFile)) {
			PdfReader[] readers = new PdfReader[inputFiles.length];
			for (int i = 0; i < inputFiles.length; i++) {
				readers[i] = new PdfReader(inputFiles[i]);
			}
			return concatenate(readers, out);
		} catch (IOException | DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	public boolean concatenate(InputStream[] inputStream, OutputStream outputStream) {
		try {
			PdfReader[] readers = new PdfReader[inputStream.length];
			for (int i = 0; i < inputStream.length; i++) {
				readers[i] = new PdfReader(inputStream[i]);
			}
			return concatenate(readers, outputStream);
		} catch (IOException | DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	private static boolean concatenate(PdfReader[] readers, OutputStream out) throws DocumentException, IOException {
		Document pdf = new Document();
		PdfCopy copy = new PdfCopy(pdf, out);
		pdf.open();
		for (PdfReader reader : readers) {
			copy.addDocument(reader);
			reader.close();
		}
		pdf.close();
		return true;
	}
}

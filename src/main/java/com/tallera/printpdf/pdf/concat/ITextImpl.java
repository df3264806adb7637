/*
 * Merges PDF files with iText's PdfCopy. The pages of each input path are imported one at a time,
 * in list order, into a single output file. Only the path-list overload works; the two File-based
 * overloads throw UnsupportedOperationException.
 */
package com.tallera.printpdf.pdf.concat;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfCopy;
import com.itextpdf.text.pdf.PdfImportedPage;
import com.itextpdf.text.pdf.PdfReader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;

final class ITextImpl implements IPdfConcater {

    static final IPdfConcater SELF = new ITextImpl();

    @Override
    public void concat(List<String> inputFilePaths, String outputFilePath) {
        Document document = null;
        PdfCopy copy = null;
        PdfReader pdfReaderTemp = null;
        try {
            // An empty list fails here with IndexOutOfBoundsException, which the generic catch
            // below wraps as a runtime exception.
            pdfReaderTemp = new PdfReader(inputFilePaths.get(0));
            // The document's page size is taken from page 1 of the first input.
            document = new Document(new PdfReader(pdfReaderTemp).getPageSize(1));
            copy = new PdfCopy(document, new FileOutputStream(outputFilePath));
            document.open();

            for (String inputFilePath : inputFilePaths) {
                PdfReader reader = new PdfReader(inputFilePath);
                try {
                    int n = reader.getNumberOfPages();
                    // iText page numbers are 1-based, so j runs from 1 to n inclusive.
                    for (int j = 1; j <= n; j++) {
                        document.newPage();
                        PdfImportedPage page = copy.getImportedPage(reader, j);
                        copy.addPage(page);
                    }
                } finally {
                    // Each source reader is closed as soon as all its pages have been copied, or
                    // a copy fails.
                    reader.close();
                }
            }
        } catch (IOException | DocumentException e) {
            throw ExceptionUtil.wrapRuntime(e);
        } catch (Exception ex) {
            throw ExceptionUtil.wrapRuntime(ex);
        } finally {
            // Each resource is null-checked because construction may have failed partway through
            // the try block.
            if (null != pdfReaderTemp) {
                pdfReaderTemp.close();
            }
            if (null != document) {
                document.close();
            }
            if (null != copy) {
                copy.close();
            }
        }
    }

    /**
     * When IPdfConcater.Builder falls back to this class because Aspose is absent, calls to this
     * overload throw.
     */
    @Override
    public void concat(Collection<File> inputFiles, String outputFilePath) {
        throw new UnsupportedOperationException("un impl");
    }

    @Override
    public OutputStream concat(Collection<File> inputFiles) {
        throw new UnsupportedOperationException("un impl");
    }
}

package com.tallera.printpdf.pdf.concat;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.io.FileUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.lang.Assert;

import com.aspose.pdf.facades.PdfFileEditor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;

/**
 * Concatenation built on Aspose PdfFileEditor. IPdfConcater.Builder picks it whenever that class
 * is present.
 */
final class AsposeImpl implements IPdfConcater {

    static final IPdfConcater SELF = new AsposeImpl();

    @Override
    public void concat(List<String> inputFilePaths, String outputFilePath) {
        // A null or empty input list is rejected with IllegalArgumentException before Aspose is
        // called.
        Assert.notNull(inputFilePaths);
        Assert.notEmpty(inputFilePaths);
        Assert.notNull(outputFilePath);

        // Get the PdfFileEditor object
        PdfFileEditor pdfEditor = new PdfFileEditor();

        // Concatenate PDF pages in resultant PDF file
        pdfEditor.concatenate(inputFilePaths.toArray(new String[inputFilePaths.size()]), outputFilePath);
    }

    @Override
    public void concat(Collection<File> inputFiles, String outputFilePath) {
        Assert.notNull(inputFiles);
        Assert.notEmpty(inputFiles);

        // Files are handed to the path overload as absolute paths, in the collection's iteration
        // order, which sets the page order.
        List<String> inputFilePaths = CollectionUtil.newArrayList();
        for(File file : inputFiles) {
            inputFilePaths.add(file.getAbsolutePath());
        }

        concat(inputFilePaths, outputFilePath);
    }

    @Override
    public OutputStream concat(Collection<File> inputFiles) {
        Assert.notNull(inputFiles);
        Assert.notEmpty(inputFiles);

        // One stream is opened per file, in iteration order, and that order becomes the page order
        // of the merged PDF. Every opened stream is closed at the end, also on failure.
        InputStream[] inputStreamArray = new InputStream[inputFiles.size()];
        int i=0;
        try {
            for(File file : inputFiles) {
                inputStreamArray[i] = FileUtil.getInputStream(file);
                i++;
            }

            // Get the PdfFileEditor object
            PdfFileEditor pdfEditor = new PdfFileEditor();

            // The merged PDF is held entirely in memory, and this ByteArrayOutputStream is the stream
            // returned.
            ByteArrayOutputStream  outputStream = new ByteArrayOutputStream();

            // Concatenate PDF pages in resultant PDF file
            pdfEditor.concatenate(inputStreamArray, outputStream);

            return outputStream;
        } finally {
            for (InputStream inputStream : inputStreamArray) {
                IoUtil.close(inputStream);
            }
        }
    }
}

package com.tallera.printpdf.pdf.concat;

import cn.hutool.core.util.ClassLoaderUtil;

import java.io.File;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;

public interface IPdfConcater {

    /**
     * 合并多个 PDF 文件成一个
     *
     * @param inputFilePaths 所有的输入文件路径
     * @param outputFilePath 输出文件路径
     */
    void concat(List<String> inputFilePaths, String outputFilePath);

    /**
     * 合并多个 PDF 文件成一个
     *
     * @param inputFiles 所有的输入文件
     * @param outputFilePath 输出文件路径
     */
    void concat(Collection<File> inputFiles, String outputFilePath);

    /**
     * 合并多个 PDF 文件成一个
     *
     * @param inputFiles a collection of PDF files
     * @return the output PDF file's stream
     */
    OutputStream concat(Collection<File> inputFiles);

    class Builder {
        /**
         * The implementation is chosen once, when Builder is first used, and later classpath
         * changes do not alter the choice.
         */
        private final static IPdfConcater IMPLER = judgeImpl();

        private static IPdfConcater judgeImpl() {
            // Aspose is preferred whenever its PdfFileEditor class can be loaded; otherwise iText
            // is used.
            if (ClassLoaderUtil.isPresent("com.aspose.pdf.facades.PdfFileEditor")) {
                return AsposeImpl.SELF;
            }
            return ITextImpl.SELF;
        }

        /**
         * @return return by jar which exists in class path to use, it's mean aspose or iText
         */
        public static IPdfConcater getImpl() {
            return IMPLER;
        }

        /**
         * Always returns the iText concater, regardless of the classpath. Only its List overload
         * is implemented.
         */
        public static IPdfConcater getITextImpl() {
            return ITextImpl.SELF;
        }
    }
}

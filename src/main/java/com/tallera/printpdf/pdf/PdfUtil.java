package com.tallera.printpdf.pdf;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.lang.Tuple;
import cn.hutool.core.util.StrUtil;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.tallera.printpdf.pdf.concat.IPdfConcater;
import com.tallera.printpdf.pdf.replace.IPdfReplacer;
import com.tallera.printpdf.pdf.toimage.IPdfImagable;
import com.tallera.printpdf.pdf.watermask.ImageWatermaskPrintCallback;
import com.tallera.printpdf.pdf.watermask.ImgWatermaskConfig;
import com.tallera.printpdf.pdf.watermask.TextSingleLineWatermaskConfig;
import com.tallera.printpdf.pdf.watermask.TextWatermaskPrintCallback;
import com.tallera.printpdf.pdf.watermask.WatermaskPrintCallback;
import com.tallera.printpdf.pdf.watermask.multi.TextMultiWatermaskPerPageConfig;
import com.tallera.printpdf.pdf.watermask.multi.TextMultiWatermaskPerPagePrintCallback;
import com.tallera.printpdf.util.ITextUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 基于 iText 操作 PDF 的工具
 */
public class PdfUtil {
    private static final Logger LOG = LoggerFactory.getLogger(PdfUtil.class);

    /**
     * The class only holds static helpers and is never instantiated, so the private constructor
     * keeps callers from creating one.
     */
    private PdfUtil() {
    }

    // *********** add mark ****************/

    /**
     * 为 PDF 增加图片水印
     *
     * @param pdfFilePath       the path of file which we want to mark
     * @param imgPath           image path, extension("*.jpg", "*.png")
     * @param finalPdfPath      after marking, the file will change it's path,
     *                          if param is empty, it will add '_mark' to the end of file name.
     * @param imgMarkLocationX  image's location x  on the PDF file,
     *                          and the orgin is the lower left corner
     * @param imgMarkLocationY  image's location y  on the PDF file,
     *                          and the orgin is the lower left corner
     * @param fillOpacity       the transparency of an image. 0f: transparency, 1f: opacity.
     */
    public static void addImgMark(String pdfFilePath, String imgPath, String finalPdfPath,
                                  int imgMarkLocationX, int imgMarkLocationY, float fillOpacity) {
        // With no target given, the output goes next to the source, with _mark put before the
        // extension. For example, /tmp/a.pdf becomes /tmp/a_mark.pdf. The source path must contain
        // a '.'.
        if (StrUtil.isEmpty(finalPdfPath)) {
            finalPdfPath = pdfFilePath.substring(0, pdfFilePath.lastIndexOf('.')) + "_mark.pdf";
        }

        LOG.debug("###[PDF] we will add image mask to [ {} ], the destiny pdf path is [ {} ]", pdfFilePath, finalPdfPath);

        ImgWatermaskConfig config = new ImgWatermaskConfig().setFillOpacity(fillOpacity);
        config.setLocationX(imgMarkLocationX);
        config.setLocationY(imgMarkLocationY);

        WatermaskPrintCallback<Image> callback = new ImageWatermaskPrintCallback(config);

        // The image is loaded before the output file is opened, so a bad image path fails before
        // any target file is created.
        Image img = PdfUtil.configImgMark(imgPath, config);

        doAddWatermask(pdfFilePath, finalPdfPath, callback, img);
    }

    /**
     * A stream has no file name to build a default target from, so the target path is required
     * here.
     */
    public static void addImgMark(InputStream originPdf, String imgPath, String finalPdfPath,
                                  int imgMarkLocationX, int imgMarkLocationY, float fillOpacity) {
        if (StrUtil.isEmpty(finalPdfPath)) {
            throw new IllegalArgumentException("parameter [ finalPdfPath ] can not be empty");
        }

        ImgWatermaskConfig config = new ImgWatermaskConfig().setFillOpacity(fillOpacity);
        config.setLocationX(imgMarkLocationX);
        config.setLocationY(imgMarkLocationY);

        ImageWatermaskPrintCallback callback = new ImageWatermaskPrintCallback(config);

        Image img = PdfUtil.configImgMark(imgPath, config);

        doAddWatermask(originPdf, finalPdfPath, callback, img);
    }

    /**
     * config image watermask info
     *
     * @param imgPath the path of watermask img
     * @param config the img watermask config
     * @return the img {@link Image}
     */
    private static Image configImgMark(String imgPath, ImgWatermaskConfig config) {
        // The position stored in config is set on the Image itself. Coordinates are in PDF points,
        // measured from the lower-left corner of the page.
        int imgMarkLocationX = config.getLocationX();
        int imgMarkLocationY = config.getLocationY();

        Image img = null;
        try {
            // Creating an ImgMark instance
            img = Image.getInstance(imgPath);
        } catch (BadElementException | IOException e) {
            // Checked image errors are rethrown unchecked, so callers do not need to catch them.
            throw ExceptionUtil.wrapRuntime(e);
        }

        // Adding position of ImgMark
        img.setAbsolutePosition(imgMarkLocationX, imgMarkLocationY);
        return img;
    }

    /**
     * 为 PDF 增加文本水印
     *
     * @param pdfFilePath  the path of file which we want to mark
     * @param finalPdfPath after marking, the file will change it's path,
     *                     if param is empty, it will add '_mark' to the end of file name.
     * @param text         the watermark text
     * @param config       text mark config
     */
    public static void addTextMark(String pdfFilePath, String finalPdfPath,
                                   String text, TextSingleLineWatermaskConfig config) {
        // The default target follows the same rule as the image variant: a.pdf becomes a_mark.pdf.
        if (StrUtil.isEmpty(finalPdfPath)) {
            finalPdfPath = pdfFilePath.substring(0, pdfFilePath.lastIndexOf('.')) + "_mark.pdf";
        }

        WatermaskPrintCallback<String> callback = new TextWatermaskPrintCallback(config);
        doAddWatermask(pdfFilePath, finalPdfPath, callback, text);
    }

    /**
     * 为 PDF 每页增加多文本水印
     *
     * @param pdfFilePath  the path of file which we want to mark
     * @param finalPdfPath after marking, the file will change it's path,
     *                     if param is empty, it will add '_mark' to the end of file name.
     * @param text         the watermark text
     * @param config       text mark config
     */
    public static void addMultiTextMarkPerPage(String pdfFilePath, String finalPdfPath,
                                               String text, TextMultiWatermaskPerPageConfig config) {
        if (StrUtil.isEmpty(finalPdfPath)) {
            finalPdfPath = pdfFilePath.substring(0, pdfFilePath.lastIndexOf('.')) + "_mark.pdf";
        }

        WatermaskPrintCallback<String> callback = new TextMultiWatermaskPerPagePrintCallback(config);
        doAddWatermask(pdfFilePath, finalPdfPath, callback, text);
    }

    /**
     * This variant takes the watermark text from config instead of from a separate argument.
     */
    public static void addMultiTextMarkPerPage(String pdfFilePath, String finalPdfPath,
                                               TextMultiWatermaskPerPageConfig config) {
        if (StrUtil.isEmpty(finalPdfPath)) {
            finalPdfPath = pdfFilePath.substring(0, pdfFilePath.lastIndexOf('.')) + "_mark.pdf";
        }

        WatermaskPrintCallback<String> callback = new TextMultiWatermaskPerPagePrintCallback(config);
        doAddWatermask(pdfFilePath, finalPdfPath, callback, config.getText());
    }


    /**
     * Opens the source and the target, then stamps every page. The page loop closes the stamper
     * and reader, even when stamping fails.
     */
    static <T> void doAddWatermask(String pdfFilePath, String finalPdfPath, WatermaskPrintCallback<T> callback, T content) {
        Tuple pdfComponents = createPdfComponents(pdfFilePath, finalPdfPath);
        PdfReader reader = pdfComponents.get(0);
        PdfStamper stamp = pdfComponents.get(1);

        doAddWatermask(reader, stamp, callback, content);
    }

    private static Tuple createPdfComponents(String pdfFilePath, String finalPdfPath) {
        PdfReader reader = null;
        PdfStamper stamp = null;
        FileOutputStream target = null;

        try {
            // The source is opened with a fixed owner password. The stamper creates or overwrites
            // finalPdfPath at once, before any page is stamped.
            reader = new PdfReader(pdfFilePath, "PDF".getBytes());
            target = new FileOutputStream(finalPdfPath);
            stamp = new PdfStamper(reader, target);
        } catch (IOException | DocumentException e) {
            IoUtil.close(target);
            ITextUtil.closeQuietly(reader);
            throw ExceptionUtil.wrapRuntime(e);
        }
        return new Tuple(reader, stamp);
    }

    private static <T> void doAddWatermask(InputStream originPdf, String finalPdfPath,
                                           WatermaskPrintCallback<T> callback, T content) {
        Tuple pdfComponents = createPdfComponents(originPdf, finalPdfPath);
        PdfReader reader = pdfComponents.get(0);
        PdfStamper stamp = pdfComponents.get(1);

        doAddWatermask(reader, stamp, callback, content);
    }

    private static Tuple createPdfComponents(InputStream originPdf, String finalPdfPath) {
        PdfReader reader = null;
        PdfStamper stamp = null;
        FileOutputStream target = null;

        try {
            // Works like the path variant, but PdfReader reads the PDF from the caller's stream.
            reader = new PdfReader(originPdf, "PDF".getBytes());
            target = new FileOutputStream(finalPdfPath);
            stamp = new PdfStamper(reader, target);
        } catch (IOException | DocumentException e) {
            IoUtil.close(target);
            ITextUtil.closeQuietly(reader);
            throw ExceptionUtil.wrapRuntime(e);
        }
        return new Tuple(reader, stamp);
    }

    /**
     * Stamps every page, then closes the stamper and the reader in every case. Closing the stamper
     * is the step that writes the finished PDF to the target.
     */
    protected static <T> void doAddWatermask(PdfReader reader, PdfStamper stamp, WatermaskPrintCallback<T> callback, T content) {
        // Loop through the pages
        try {
            int pageCount = reader.getNumberOfPages();

            // iText page numbers start at 1, so pages run from 1 to pageCount. A PDF with no pages
            // gets no watermark.
            for (int i = 1; i <= pageCount; i++) {
                PdfContentByte under = null;
                // The callback chooses the layer. Over-content draws on top of the page;
                // under-content draws beneath the existing text and images.
                if (callback.isWatermaskOver()) {
                    under = stamp.getOverContent(i);
                } else {
                    under = stamp.getUnderContent(i);
                }
                callback.insertWatermask(reader, i, under, content);
            }
        } finally {
            try {
                // A failure while closing the stamper means the target is incomplete: it is thrown,
                // after reader.close has run.
                stamp.close();
            } catch (DocumentException | IOException e) {
                throw ExceptionUtil.wrapRuntime(e);
            } finally {
                reader.close();
            }
        }
    }

    /**
     * Draws a stroked ellipse in the box from (250,450) to (350,550), which is a 100 x 100 point
     * circle, with a 1pt line.
     */
    static void insertEllipse(PdfContentByte content) {
        content.ellipse(250, 450, 350, 550);
        content.setLineWidth(1f);
        content.stroke();
    }


    // *********** concat     ****************/
    public static void concat(List<String> inputFilePaths, String outputFilePath) {
        // Uses whichever concater IPdfConcater.Builder picked from the classpath.
        IPdfConcater.Builder.getImpl()
                .concat(inputFilePaths, outputFilePath);
    }


    /**
     * When Aspose is not on the classpath, the iText concater is used, and it throws
     * UnsupportedOperationException for this overload and the next one.
     */
    public static void concat(Collection<File> inputFiles, String outputFilePath) {
        IPdfConcater.Builder.getImpl()
                .concat(inputFiles, outputFilePath);
    }

    /**
     * 合并多个 PDF 文件成一个
     *
     * @param inputFiles a collection of PDF files
     * @return the output PDF file's stream
     */
    public static OutputStream concat(Collection<File> inputFiles) {
        return IPdfConcater.Builder.getImpl()
                .concat(inputFiles);
    }

    // *********** replace     ****************/

    /**
     * replace PDF text context
     *
     * @param pdfFilePath     the path of file which we want to replace text
     * @param finalPdfPath    after replacing, the file will change it's path
     * @param context         <源文本, 替换的文本>
     */
    public static void replace(String pdfFilePath, String finalPdfPath, Map<String, Object> context) {

        // Each key in context is a source text and its value is the replacement.
        IPdfReplacer.Builder.getImpl()
                .replace(pdfFilePath, finalPdfPath, context);
    }

    // ****************  Image Convert    ****************************/

    public static InputStream convertToImage(String pdfFilePath, int pageIndex) {
        // pageIndex is passed on unchanged, so its meaning is set by the IPdfImagable
        // implementation.
        return IPdfImagable.Builder.getImpl().convertToImage(pdfFilePath, pageIndex);
    }

    public static InputStream convertToImage(InputStream pdfInputStream, int pageIndex) {
        return IPdfImagable.Builder.getImpl().convertToImage(pdfInputStream, pageIndex);
    }


}

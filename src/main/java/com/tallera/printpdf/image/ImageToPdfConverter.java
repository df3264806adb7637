/*
 * Builds PDF documents with Aspose in which each input image becomes one page, sized to the
 * image's pixel dimensions and with no margins. Each convert and convertStr overload creates a
 * fresh Document and runs every image through imageToPdfPage in the collection's iteration order.
 * It then either saves the result to a path or returns it as an in-memory stream. imageToPdfPage
 * first sets the margins and size of a new page, then reads the image file again to attach it as a
 * paragraph. Read failures surface as unchecked RuntimeExceptions, so one bad image stops the
 * document from being saved or returned.
 */
package com.tallera.printpdf.image;

import com.aspose.pdf.Document;
import com.aspose.pdf.Image;
import com.aspose.pdf.Page;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileSystemView;

import org.apache.commons.io.FilenameUtils;

public final class ImageToPdfConverter {

    /**
     * Demo that converts three images from the directory given by getDesktopLocation into one PDF
     * saved in that same directory.
     */
    public static void main(String[] args) {

        // Double-brace initialization creates an anonymous ArrayList subclass, and the three
        // images become pages in the order they are added.
        List<String> sourceImagePaths = new ArrayList<String>() {
            {
                add(FilenameUtils.concat(getDesktopLocation(), "0.jpg"));
                add(FilenameUtils.concat(getDesktopLocation(), "saber.jpg"));
                add(FilenameUtils.concat(getDesktopLocation(), "红包.jpg"));
            }
        };
        convertStr(sourceImagePaths, savedPdfPath());
    }

    private static String savedPdfPath() {
        return FilenameUtils.concat(getDesktopLocation(), "Image_to_PDF.pdf");
    }

    /**
     * FileSystemView's home directory is the desktop on Windows and usually the user's home folder
     * on other systems.
     */
    static String getDesktopLocation() {
        File desktopDir = FileSystemView.getFileSystemView().getHomeDirectory();
        return desktopDir.getAbsolutePath();
    }

    /**
     * Returns a ByteArrayOutputStream that already holds the complete PDF, so callers can cast it
     * and use toByteArray or writeTo. An empty collection still produces a Document, just with no
     * pages added.
     */
    public static OutputStream convertStr(Collection<String> imageFilePathGroup) {
        Document pdfDocument = new Document();
        for (String imageFilePath : imageFilePathGroup) {
            File imageFile=new File(imageFilePath);
            imageToPdfPage(pdfDocument,imageFile);
        }
        return toOutputStream(pdfDocument);
    }

    public static OutputStream convert(Collection<File> imageFileGroup) {
        Document pdfDocument = new Document();
        for (File imageFile : imageFileGroup) {
            imageToPdfPage(pdfDocument,imageFile);
        }
        return toOutputStream(pdfDocument);
    }

    public static OutputStream convert(File imageFile) {
        Document pdfDocument = new Document();
        imageToPdfPage(pdfDocument, imageFile);
        return toOutputStream(pdfDocument);
    }

    /**
     * 使用 Aspose 将图像转成 PDF 并保存到指定路径
     */
    public static void convert(File imageFile,  String savedPath) {
        Document pdfDocument = new Document();
        imageToPdfPage(pdfDocument, imageFile);
        toLocalFile(pdfDocument, savedPath);
    }

    /**
     * 使用 Aspose 将图像转成 PDF 并保存到指定路径
     */
    public static void convertStr(Collection<String> imageFilePathGroup, String savedPath) {
        Document pdfDocument = new Document();
        for (String imageFilePath : imageFilePathGroup) {
            File imageFile=new File(imageFilePath);
            imageToPdfPage(pdfDocument,imageFile);
        }
        toLocalFile(pdfDocument, savedPath);
    }


    /**
     * 使用 Aspose 将图像转成 PDF 并保存到指定路径
     */
    public static void convert(Collection<File> imageFileGroup, String savedPath) {
        Document pdfDocument = new Document();
        for (File imageFile : imageFileGroup) {
            imageToPdfPage(pdfDocument,imageFile);
        }
        toLocalFile(pdfDocument, savedPath);
    }



    private static void imageToPdfPage(Document pdfDocument, File imageFile) {
        Page page = pdfDocument.getPages().add();
        setPage(page, imageFile);
        Image pdfImage = createPdfImage(imageFile);
        page.getParagraphs().add(pdfImage);
    }

    /**
     * The whole PDF is buffered in memory, and the stream is handed back for the caller to read
     * out.
     */
    private static OutputStream toOutputStream(Document pdfDocument) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        pdfDocument.save(baos);
        return baos;
    }

    private static void toLocalFile(Document pdfDocument, String localFilePath) {
        pdfDocument.save(localFilePath);
    }

    private static void setPage(Page page, File imageFile) {
        setPageMargin(page);
        setPageSize(page, imageFile);
    }

    /**
     * Zero margins on all four sides let the image cover the entire page instead of being inset.
     */
    private static void setPageMargin(Page page) {
        page.getPageInfo().getMargin().setBottom(0);
        page.getPageInfo().getMargin().setTop(0);
        page.getPageInfo().getMargin().setLeft(0);
        page.getPageInfo().getMargin().setRight(0);
    }

    /**
     * setBufferedImage gives Aspose the decoded pixels rather than a file path. The IOException is
     * wrapped so that callers need no checked handling.
     */
    private static Image createPdfImage(File imageFile) {
        Image image = new Image();
        try {
            image.setBufferedImage(ImageIO.read(imageFile));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return image;
    }

    /**
     * Pixel counts are used directly as page dimensions, so an 800 by 600 pixel image gives a page
     * of width 800 and height 600.
     */
    private static void setPageSize(Page page, File imageFile) {
        int[] heightAndWidth = getHeightAndWidth(imageFile);
        int height = heightAndWidth[0];
        int width = heightAndWidth[1];
        page.getPageInfo().setHeight(height);
        page.getPageInfo().setWidth(width);
    }

    /**
     * Returns the height first and the width second, which is the order setPageSize unpacks.
     * ImageIO.read returns null when no reader handles the format. The resulting
     * NullPointerException is caught by the broad catch and rethrown as a RuntimeException, just
     * as read errors are.
     */
    private static int[] getHeightAndWidth(File imageFile) {
        BufferedImage readImage = null;
        int height = 0;
        int width = 0;
        try {
            readImage = ImageIO.read(imageFile);
            height = readImage.getHeight();
            width = readImage.getWidth();
        } catch (Exception e) {
            readImage = null;
            throw new RuntimeException(e);
        }
        return new int[]{height, width};
    }

}

/*
 * Declares six operations that turn one image or a collection of images into a PDF. Three return
 * the PDF as an in-memory byte buffer and three save it to a given path. It also holds
 * package-level helpers that the implementations share. The nested builder picks an implementation
 * once: the Aspose-based converter if that PDF library is on the classpath, otherwise the
 * iText-based one.
 */
package com.tallera.printpdf.image;

import org.apache.commons.io.FilenameUtils;
import cn.hutool.core.util.ClassLoaderUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Collection;

import javax.imageio.ImageIO;
import javax.swing.filechooser.FileSystemView;

public abstract class IImageToPdfConverter {


	/**
	 * 图片路径转换为pdf，返回内存
	 * @param imageFilePathGroup
	 * @return
	 */
    public abstract ByteArrayOutputStream convertStr(Collection<String> imageFilePathGroup);

    /**
	 * 图片文件转换为pdf，返回内存
	 * @param imageFileGroup
	 * @return
	 */
    public abstract ByteArrayOutputStream convert(Collection<File> imageFileGroup);

    /**
     * 一个图片转pdf文件，返回内存
     * @param imageFilePath
     * @return
     */
    public abstract ByteArrayOutputStream convert(File imageFilePath);

    /**
     * 一个图片转pdf文件到本地路径
     * @param imageFile
     * @param savedPath
     */
    public abstract void convert(File imageFile, String savedPath);


    /**
     * 多个图片文件路径转pdf文件到本地路径
     * @param imageFilePathGroup
     * @param savedPdfPath
     */
    public abstract void convertStr(Collection<String> imageFilePathGroup, String savedPdfPath);

    /**
     * 多个图片文件转换为pdf到指定路径
     * @param imageFileGroup
     * @param savedPdfPath
     */
    public abstract void convert(Collection<File> imageFileGroup, String savedPdfPath);



    /**
     * 构建图片到pdf转换器
     */
    public static class Builder{
        /**
         * Initialised once when Builder is loaded, so every getImpl call returns this same
         * instance.
         */
        private static final IImageToPdfConverter IMPLER = judgeImpl();

        /**
         * Looks the class up by name instead of referencing it directly, so the check itself does
         * not fail when the library is absent.
         */
        private static IImageToPdfConverter judgeImpl() {
        	// aspose
            if(ClassLoaderUtil.isPresent("com.aspose.pdf.facades.PdfFileEditor")){
                return new ImageToPdfConverterAspose();
            }else{
                return new ImageToPdfConverterItext();
			}
		}

        public static IImageToPdfConverter getImpl(){
            return IMPLER;
        }

        public static IImageToPdfConverter getITextImpl(){
            // Unlike getImpl, creates a new iText converter on each call, whichever library is
            // present.
            return new ImageToPdfConverterItext();
        }
    }

    /** 直接保存的目标路径，名称被硬编码 ： Image_to_PDF_I */
    static String savedPdfPath(int i) {
        // For i = 3 this gives the desktop path joined with Image_to_PDF_3.pdf.
        return FilenameUtils.concat(getDesktopLocation(),
                "Image_to_PDF_" + i + ".pdf");
    }

    /** 获得系统桌面路径 */
    static String getDesktopLocation() {
        File desktopDir = FileSystemView.getFileSystemView()
                .getHomeDirectory();
        return desktopDir.getAbsolutePath();
    }

    /** {@link ByteArrayOutputStream} 转 {@link InputStream} */
    static InputStream outputStream2InputStream(ByteArrayOutputStream bos) {
        // toByteArray copies the buffer, so bytes written to bos after this call do not appear in
        // the returned stream.
        return new ByteArrayInputStream(bos.toByteArray());
    }

    /** 获得图片大小 */
    static int[] getHeightAndWidth(File imageFile) {
        BufferedImage readImage = null;
        int height = 0;
        int width = 0;
        // ImageIO.read returns null when no installed reader understands the file, which makes
        // getHeight throw a NullPointerException. That exception is caught here and, like read
        // errors, rethrown as an unchecked RuntimeException.
        try {
            // 获得图片
            readImage = ImageIO.read(imageFile);
            // 获得大小属性
            height = readImage.getHeight();
            width = readImage.getWidth();
        } catch (Exception e) {
            readImage = null;
            throw new RuntimeException(e);
        }
        // Height comes first, then width, and callers index the array in that order.
        return new int[] { height, width };
    }
}

/*
 * Builds an Aspose PDF document with one page per image, in the collection's iteration order, then
 * saves it either into a fresh byte buffer or to a file path. Each page first has its margins
 * zeroed and is resized to the image's pixel height and width. The decoded image is then added as
 * the page's only paragraph, so the picture fills the page. Every public method creates its own
 * Document, so calls share no state.
 */
package com.tallera.printpdf.image;

import org.apache.commons.io.FilenameUtils;

import com.aspose.pdf.Document;
import com.aspose.pdf.Image;
import com.aspose.pdf.Page;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.imageio.ImageIO;

final class ImageToPdfConverterAspose extends IImageToPdfConverter {
	/**
	 * Manual run that converts four images from the desktop into a single PDF saved on the
	 * desktop.
	 */
	public static void main(String[] args) {
		List<String> sourceImagePaths = new ArrayList<String>() {
			private static final long serialVersionUID = 1L;
			{ 
			  add(FilenameUtils.concat(getDesktopLocation(), "0.jpg"));
			  add(FilenameUtils.concat(getDesktopLocation(), "saber.jpg"));
			  add(FilenameUtils.concat(getDesktopLocation(), "红包.jpg"));
			  add(FilenameUtils.concat(getDesktopLocation(), "ade326e8180c48c5a49472aa8b7f823a.jpg"));
			}
		};
		
		ImageToPdfConverterAspose impl = new ImageToPdfConverterAspose();
		impl.convertStr(sourceImagePaths,
                FilenameUtils.concat(getDesktopLocation(),
                        "image_to_pdf_apose.pdfazz"));
	}

	@Override
	public ByteArrayOutputStream convertStr(Collection<String> imageFilePathGroup) {
		// 创建目标PDF文件
		Document pdfDocument = new Document();
		
		// 将图像添加到新的PDF页面中
		for (String imageFilePath : imageFilePathGroup) {
			File imageFile = new File(imageFilePath);
			// Page order follows the collection's iteration order, and an empty collection yields
			// a document with no pages added.
			imageToPdfPage(pdfDocument, imageFile);
		}

		// 内存转换
		return toOutputStream(pdfDocument);
	}

	@Override
	public ByteArrayOutputStream convert(Collection<File> imageFileGroup) {
		// 创建目标PDF文件
		Document pdfDocument = new Document();
		
		// 将图像添加到新的PDF页面中
		for (File imageFile : imageFileGroup) {
			imageToPdfPage(pdfDocument, imageFile);
		}

		// 内存转换
		return toOutputStream(pdfDocument);
	}

	@Override
	public ByteArrayOutputStream convert(File imageFile) {
		// 创建目标PDF文件
		Document pdfDocument = new Document();
		imageToPdfPage(pdfDocument, imageFile);
		// 内存转换
		return toOutputStream(pdfDocument);
	}

	@Override
	public void convert(File imageFile, String savedPath) {
		// 创建目标PDF文件
		Document pdfDocument = new Document();
		imageToPdfPage(pdfDocument, imageFile);
		// 本地文件转换
		toLocalFile(pdfDocument, savedPath);
	}

	@Override
	public void convertStr(Collection<String> imageFilePathGroup, String savedPath) {
		// 创建目标PDF文件
		Document pdfDocument = new Document();
		
		// 将图像添加到新的PDF页面中
		for (String imageFilePath : imageFilePathGroup) {
			File imageFile = new File(imageFilePath);
			imageToPdfPage(pdfDocument, imageFile);
		}

		// 本地文件转换
		toLocalFile(pdfDocument, savedPath);
	}

	@Override
	public void convert(Collection<File> imageFileGroup, String savedPath) {
		// 创建目标PDF文件
		Document pdfDocument = new Document();
		
		// 将图像添加到新的PDF页面中
		for (File imageFile : imageFileGroup) {
			imageToPdfPage(pdfDocument, imageFile);
		}
		
		// 本地文件转化
		toLocalFile(pdfDocument, savedPath);
	}

	/** 图片写入Pdf文档对象 */
	private static void imageToPdfPage(Document pdfDocument, File imageFile) {
		// 向文档中添加页面
		Page page = pdfDocument.getPages().add();
		
		// set-size 
		setPage(page, imageFile);
		
		// 加载图片为流对象
		Image pdfImage = createPdfImage(imageFile);
		// By this point the file has been decoded twice: once in setPageSize to read its
		// dimensions and once in createPdfImage for the page content. An unreadable file therefore
		// already fails in the first read with a RuntimeException.
		page.getParagraphs().add(pdfImage);
		
	}

	/** 转换为内存对象 */
	private static ByteArrayOutputStream toOutputStream(Document pdfDocument) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The whole PDF is written before the buffer is returned, and nothing else keeps a
		// reference to the buffer.
		pdfDocument.save(baos);
		return baos;
	}

	/** 转换到本地地址 */
	private static void toLocalFile(Document pdfDocument, String localFilePath) {
		pdfDocument.save(localFilePath);
	}
	
	private static void setPage(Page page, File imageFile) {
		// Margins are zeroed so that the image can occupy the whole page area sized by
		// setPageSize.
		setPageMargin(page);
		setPageSize(page, imageFile);
	}

	private static void setPageMargin(Page page) {
		page.getPageInfo().getMargin().setBottom(0);
		page.getPageInfo().getMargin().setTop(0);
		page.getPageInfo().getMargin().setLeft(0);
		page.getPageInfo().getMargin().setRight(0);
	}

	private static Image createPdfImage(File imageFile) {
		Image image = new Image();
		try {
			// Any IOException from decoding is wrapped, so callers see only unchecked exceptions.
			image.setBufferedImage(ImageIO.read(imageFile));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return image;
	}

	private static void setPageSize(Page page, File imageFile) {
		// 取得新的页面尺寸
		int[] heightAndWidth = IImageToPdfConverter.getHeightAndWidth(imageFile);
		// Pixel counts are used directly as page units, so an 800 by 600 pixel image gives a page
		// 800 wide and 600 high.
		int height = heightAndWidth[0];
		int width = heightAndWidth[1];
		// 将页面尺寸调整为图像尺寸
		page.getPageInfo().setHeight(height);
		page.getPageInfo().setWidth(width);
	}
}

/*
 * Converts images to PDF with iText, placing each image on its own A4 page with 20-point margins
 * and scaling it from its width. The collection methods reduce to doConvert, which binds a
 * Document to a PdfWriter over the target stream, adds each image after a newPage call, and closes
 * the document and writer in a finally block. File collections are first mapped to absolute path
 * strings. The single-file methods repeat the same steps inline after checking that the file
 * exists, and iText and I/O errors surface as RuntimeException.
 */
package com.tallera.printpdf.image;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.lang.Assert;

import com.itextpdf.text.BadElementException;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.util.Collection;
import java.util.List;

final class ImageToPdfConverterItext extends IImageToPdfConverter {
	public static void main(String[] args) {
	}

	@Override
	public ByteArrayOutputStream convertStr(Collection<String> imageFilePathGroup) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
        doConvert(imageFilePathGroup, baos);
		return baos;
	}

	@Override
	public ByteArrayOutputStream convert(Collection<File> imageFileGroup) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        doConvert(transferToStrPath(imageFileGroup), baos);
        return baos;
	}

	@Override
	public ByteArrayOutputStream convert(File imageFile) {
		// 跟路径相关
		String imagePath = imageFile.getAbsolutePath();
		// Hutool's Assert.isTrue throws IllegalArgumentException with this message when the file
		// is missing, before any PDF work starts.
		Assert.isTrue(imageFile.exists(),
				"the image file [ " + imagePath + " ] does not exist!!!");
		// 转换图片类
		Image img = transferToImage(imagePath);
		// 调节图片大小
		configImg(img);
		// Document
		Document doc = generateDocument(img);
		// writer
		PdfWriter pw = null;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			// writer
			pw = generatePdfWriter(doc, baos);
			// open comes after generatePdfWriter, so the writer is already attached to the
			// document when content is added.
			doc.open();
			// write
			addToDocument(doc, img);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// Closing the document finishes the PDF output. The writer is flushed before that and
			// closed after it, and both writer steps are skipped if creating the writer failed.
			if (pw != null) {
				pw.flush();
			}
			doc.close();
			if (pw != null) {
				pw.close();
			}
		}

		return baos;
	}

	@Override
	public void convert(File imageFile, String savedPath) {
		// 跟路径相关
		String imagePath = imageFile.getAbsolutePath();
		Assert.isTrue(imageFile.exists(),
				"the image file [ " + imagePath + " ] does not exist!!!");
		// 转换图片类
		Image img = transferToImage(imagePath);
		// 调节图片大小
		configImg(img);
		// Document
		Document doc = generateDocument(img);
		// writer
		PdfWriter pw = null;
		try {
			// writer
			pw = generatePdfWriter(doc, new FileOutputStream(savedPath));
			doc.open();
			// write
			addToDocument(doc, img);
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			if (pw != null) {
				pw.flush();
			}
			doc.close();
			if (pw != null) {
				pw.close();
			}
		}
	}

	@Override
	public void convertStr(Collection<String> imageFilePathGroup, String savedPdfPath) {
		FileOutputStream out = null;
		try {
            out = new FileOutputStream(savedPdfPath);
            doConvert(imageFilePathGroup, out);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        } finally {
            // IoUtil.close accepts the null left when the file could not be opened; in every other
            // case it closes the file after doConvert.
            IoUtil.close(out);
        }
	}

	@Override
	public void convert(Collection<File> imageFileGroup, String savedPdfPath) {
		convertStr(transferToStrPath(imageFileGroup), savedPdfPath);
	}
	
	private Collection<String> transferToStrPath(Collection<File> imageFileGroup) {
        List<String> imageFilePathGroup = CollectionUtil.newArrayList();
        for(File imageFile : imageFileGroup){
            imageFilePathGroup.add(imageFile.getAbsolutePath());
        }
        return imageFilePathGroup;
    }

    // 通用的生成pdf的方法，传入目标输出流
    private <T extends OutputStream> void doConvert( Collection<String> imageFilePathGroup, T out) {
        // The first path is read only to call generateDocument, which returns an A4 page whatever
        // the image. An empty collection makes next() throw NoSuchElementException before any
        // output is written.
        Document doc = generateDocument(transferToImage(imageFilePathGroup.iterator()
                .next()));

        PdfWriter pw = null;
        try {
            pw = generatePdfWriter(doc, out);
            doc.open();
            for (String imageFilePath : imageFilePathGroup) {
                Image transferredImage = transferToImage(imageFilePath);
                configImg(transferredImage);
                // iText ignores newPage while the current page is still empty, so the first image
                // goes on page one with no blank page before it.
                doc.newPage();
                addToDocument(doc, transferredImage);
            }
        } finally {
            if (pw != null) {
                pw.flush();
            }
            doc.close();
            if (pw != null) {
                pw.close();
            }
        }
	}
	
	
	private static Image transferToImage(File imageFile) {
		return transferToImage(imageFile.getAbsolutePath());
	}

	private static Image transferToImage(String imageFilePath) {
		// All three checked exceptions from Image.getInstance, which accepts a file path or URL,
		// are collected and rethrown as one RuntimeException.
		Image img = null;
		Exception ex = null;
		try {
			img = Image.getInstance(imageFilePath);
		} catch (BadElementException e) {
			ex = e;
		} catch (MalformedURLException e) {
			ex = e;
		} catch (IOException e) {
			ex = e;
		}
		if (null != ex) {
			throw new RuntimeException(ex);
		}
		return img;
	}
	
	private static void configImg(Image img) {
		float height = img.getHeight();
		float width = img.getWidth();
		// Only the width matters. For a 1060-point-wide image, getPercent returns round(530 / 1060
		// * 100) = 50, so the image is scaled to 53 percent, about 562 points wide.
		int percent = getPercent(height, width);
		img.setAlignment(Image.MIDDLE);
		img.scalePercent(percent + 3);// 表示是原来图像的比例;
	}

	static int getPercent(float h, float w) {
		return Math.round(530 / w * 100);
	}

	private static PdfWriter generatePdfWriter(Document doc, OutputStream os) {
		try {
			return PdfWriter.getInstance(doc, os);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns an A4 document with 20-point margins on all four sides, whatever rectangle is passed
	 * in.
	 */
	private static Document generateDocument(Rectangle rec) {
		float[] widthAndHeight = getWidthAndHeight(rec);
		float width = widthAndHeight[0];
		float height = widthAndHeight[1];
		//默认边距都为20
		Document doc = new Document(PageSize.A4, 20, 20, 20, 20);
		return doc;
	}

	private static void addToDocument(Document doc, Element el) {
		try {
			doc.add(el);
		} catch (DocumentException e) {
			throw new RuntimeException(e);
		}
	}

	private static float[] getWidthAndHeight(Rectangle img) {
		float width = img.getWidth();
		float height = img.getHeight();
		return new float[]{width, height};
	}
}

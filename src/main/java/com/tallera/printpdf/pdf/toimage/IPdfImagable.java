package com.tallera.printpdf.pdf.toimage;

import java.io.InputStream;

/**
 * PDF 页面转图片
 */
public interface IPdfImagable {

	/**
	 * 将 PDF 的一页转换成 PNG 图片
	 *
	 * @param pdfFilePath PDF 文件路径
	 * @param pageIndex   页码, 从 0 开始(与 PDFBox 一致)
	 * @return PNG 图片的流
	 */
	InputStream convertToImage(String pdfFilePath, int pageIndex);

	/**
	 * 将 PDF 的一页转换成 PNG 图片
	 *
	 * @param pdfInputStream PDF 输入流
	 * @param pageIndex      页码, 从 0 开始(与 PDFBox 一致)
	 * @return PNG 图片的流
	 */
	InputStream convertToImage(InputStream pdfInputStream, int pageIndex);

	class Builder {
		/**
		 * iText cannot draw a page, so PDFBox is the only implementation.
		 */
		private final static IPdfImagable IMPLER = PdfBoxImpl.SELF;

		public static IPdfImagable getImpl() {
			return IMPLER;
		}
	}
}

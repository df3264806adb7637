package com.tallera.printpdf.pdf.replace;

import java.util.Map;

/**
 * 替换 PDF 中的文本
 */
public interface IPdfReplacer {

	/**
	 * 替换 PDF 中的文本
	 *
	 * @param pdfFilePath  源 PDF 文件路径
	 * @param finalPdfPath 替换后的 PDF 文件路径
	 * @param context      &lt;源文本, 替换的文本&gt;
	 */
	void replace(String pdfFilePath, String finalPdfPath, Map<String, Object> context);

	class Builder {
		/**
		 * iText is the only implementation.
		 */
		private final static IPdfReplacer IMPLER = ITextImpl.SELF;

		public static IPdfReplacer getImpl() {
			return IMPLER;
		}
	}
}

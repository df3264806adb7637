package com.tallera.printpdf.pdf.watermask;

import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;

/**
 * 在 PDF 的一页上输出水印
 *
 * @param <T> 水印内容的类型
 */
public interface WatermaskPrintCallback<T> {

	/**
	 * 在当前页输出水印
	 *
	 * @param under   当前页的内容层(正文之上或之下, 由 {@link #isWatermaskOver()} 决定)
	 * @param content 水印内容
	 */
	void insertWatermask(PdfContentByte under, T content);

	/**
	 * 在第 currentPageIndex 页(从1开始)输出水印, 默认与页无关
	 */
	default void insertWatermask(PdfReader reader, int currentPageIndex, PdfContentByte under, T content) {
		insertWatermask(under, content);
	}

	/**
	 * @return true: 水印在正文之上; false: 在正文之下
	 */
	boolean isWatermaskOver();
}

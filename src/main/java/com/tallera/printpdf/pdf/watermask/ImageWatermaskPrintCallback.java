/*
 * Draws an image, already positioned by the caller, onto a page's content layer at the fill
 * opacity from the shared config. It reports its mark as lying above the page content.
 */
package com.tallera.printpdf.pdf.watermask;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;

/**
 * 在每一页的正文之上输出图片水印, 图片的位置已由调用者设置
 */
public final class ImageWatermaskPrintCallback implements WatermaskPrintCallback<Image> {

	private final ImgWatermaskConfig config;

	public ImageWatermaskPrintCallback(ImgWatermaskConfig config) {
		this.config = config;
	}

	@Override
	public void insertWatermask(PdfContentByte under, Image img) {
		PdfGState gs = new PdfGState();
		gs.setFillOpacity(config.getFillOpacity());
		// Opacity is set in a saved graphics state, and the finally block restores it even if
		// addImage throws, so later drawing on the page keeps its own state.
		under.saveState();
		under.setGState(gs);
		try {
			under.addImage(img);
		} catch (DocumentException e) {
			throw ExceptionUtil.wrapRuntime(e);
		} finally {
			under.restoreState();
		}
	}

	@Override
	public boolean isWatermaskOver() {
		return true;
	}
}

/*
 * Draws the given text once per call at the config's position, alignment and rotation. Every
 * setting is read from the config at draw time, so changing the config after construction changes
 * later marks. The text drawn is the argument, not the config's own text. The layer comes from the
 * config's overText flag.
 */
package com.tallera.printpdf.pdf.watermask;

import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;

/**
 * 按配置在每一页输出一次文字水印, 在正文之上还是之下由配置决定
 */
public final class TextWatermaskPrintCallback implements WatermaskPrintCallback<String> {

	private final TextSingleLineWatermaskConfig config;

	public TextWatermaskPrintCallback(TextSingleLineWatermaskConfig config) {
		this.config = config;
	}

	@Override
	public void insertWatermask(PdfContentByte under, String text) {
		PdfGState gs = new PdfGState();
		gs.setFillOpacity(config.getOpacity());
		gs.setStrokeOpacity(config.getOpacity());
		// Opacity, colour and font are all set between saveState and restoreState, so none of them
		// carry over to the page's other drawing.
		under.saveState();
		under.setGState(gs);
		under.beginText();
		under.setColorFill(config.getFillColor());
		under.setFontAndSize(config.getFont(), config.getFontSize());
		under.showTextAligned(config.getAlignment(), text, config.getLocationX(), config.getLocationY(), config.getRotation());
		under.endText();
		under.restoreState();
	}

	@Override
	public boolean isWatermaskOver() {
		return config.isOverText();
	}
}

/*
 * Mutable settings for one line of text watermark, which TextWatermaskPrintCallback reads together
 * with the inherited position each time it draws. Each new instance takes its font from
 * ITextUtil.getChineseFont. Left untouched, the settings give grey 24-point text at half opacity,
 * left-aligned, unrotated and above the content. The text itself starts as null.
 */
package com.tallera.printpdf.pdf.watermask;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Element;
import com.itextpdf.text.pdf.BaseFont;
import com.tallera.printpdf.util.ITextUtil;

/**
 * 单行文字水印的配置
 */
public class TextSingleLineWatermaskConfig extends LocationXY {

	/** 水印文字 */
	private String text;
	/** 字体, 默认为可显示中文的字体 */
	private BaseFont font = ITextUtil.getChineseFont();
	/**
	 * Passed as the size to setFontAndSize, so it is in PDF text-space units, points on an
	 * unscaled page.
	 */
	private float fontSize = 24f;
	/**
	 * Only the text colour. Transparency comes from opacity, which is applied separately through a
	 * graphics state.
	 */
	private BaseColor fillColor = BaseColor.GRAY;
	/** 透明度, 0f: 全透明, 1f: 不透明 */
	private float opacity = 0.5f;
	/** 旋转角度 */
	private float rotation;
	/** 对齐方式, 取值见 {@link Element} 的 ALIGN_* */
	private int alignment = Element.ALIGN_LEFT;
	/** true: 水印在正文之上; false: 在正文之下 */
	private boolean overText = true;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public BaseFont getFont() {
		return font;
	}

	public void setFont(BaseFont font) {
		this.font = font;
	}

	public float getFontSize() {
		return fontSize;
	}

	public void setFontSize(float fontSize) {
		this.fontSize = fontSize;
	}

	public BaseColor getFillColor() {
		return fillColor;
	}

	public void setFillColor(BaseColor fillColor) {
		this.fillColor = fillColor;
	}

	public float getOpacity() {
		return opacity;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public float getRotation() {
		return rotation;
	}

	/**
	 * Handed to showTextAligned as the rotation, in degrees.
	 */
	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public int getAlignment() {
		return alignment;
	}

	/**
	 * Not checked here; any int reaches showTextAligned as it is.
	 */
	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	public boolean isOverText() {
		return overText;
	}

	public void setOverText(boolean overText) {
		this.overText = overText;
	}
}

/*
 * Adds a fill opacity, 1f by default, to the inherited position. Its setter returns this so calls
 * can be chained.
 */
package com.tallera.printpdf.pdf.watermask;

/**
 * 图片水印的配置
 */
public class ImgWatermaskConfig extends LocationXY {

	/** 透明度, 0f: 全透明, 1f: 不透明 */
	private float fillOpacity = 1f;

	public float getFillOpacity() {
		return fillOpacity;
	}

	public ImgWatermaskConfig setFillOpacity(float fillOpacity) {
		this.fillOpacity = fillOpacity;
		return this;
	}
}

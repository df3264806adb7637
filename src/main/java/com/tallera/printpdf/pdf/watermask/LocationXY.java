/*
 * A mutable pair of integer coordinates that the watermark configs extend. The no-argument
 * constructor leaves both at 0, the page's lower-left corner.
 */
package com.tallera.printpdf.pdf.watermask;

/**
 * 水印位置, 原点为页面左下角, 单位为 PDF 的点
 */
public class LocationXY {

	private int locationX;
	private int locationY;

	public LocationXY() {
	}

	public LocationXY(int locationX, int locationY) {
		this.locationX = locationX;
		this.locationY = locationY;
	}

	public int getLocationX() {
		return locationX;
	}

	public void setLocationX(int locationX) {
		this.locationX = locationX;
	}

	public int getLocationY() {
		return locationY;
	}

	public void setLocationY(int locationY) {
		this.locationY = locationY;
	}
}

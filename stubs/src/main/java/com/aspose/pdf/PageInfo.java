/*
 * Stand-in for Aspose.PDF's PageInfo, not the real product: an A4 page with 36 point margins until
 * set otherwise.
 */
package com.aspose.pdf;

public class PageInfo {

	double width = 595;
	double height = 842;
	private final MarginInfo margin = new MarginInfo();

	public void setWidth(double width) {
		this.width = width;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public MarginInfo getMargin() {
		return margin;
	}
}

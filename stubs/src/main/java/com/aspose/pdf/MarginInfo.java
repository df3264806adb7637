/*
 * Stand-in for Aspose.PDF's MarginInfo, not the real product: margins in points.
 */
package com.aspose.pdf;

public class MarginInfo {

	double top = 36;
	double bottom = 36;
	double left = 36;
	double right = 36;

	public void setTop(double top) {
		this.top = top;
	}

	public void setBottom(double bottom) {
		this.bottom = bottom;
	}

	public void setLeft(double left) {
		this.left = left;
	}

	public void setRight(double right) {
		this.right = right;
	}
}

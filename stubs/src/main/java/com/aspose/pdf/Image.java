/*
 * Stand-in for Aspose.PDF's Image, not the real product: a picture to draw on a page.
 */
package com.aspose.pdf;

import java.awt.image.BufferedImage;

public class Image {

	BufferedImage bufferedImage;

	public void setBufferedImage(BufferedImage image) {
		this.bufferedImage = image;
	}
}

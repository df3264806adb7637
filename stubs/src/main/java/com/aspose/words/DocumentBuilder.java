/*
 * Stand-in for Aspose.Words' DocumentBuilder, not the real product: inserts pictures after a
 * node, with Apache POI.
 */
package com.aspose.words;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

import org.apache.poi.util.Units;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;

public class DocumentBuilder {

	private Node current;

	public DocumentBuilder(Document doc) {
	}

	public void moveTo(Node node) {
		current = node;
	}

	/**
	 * The picture goes in a new run right after the current node, which it then becomes.
	 */
	public void insertImage(BufferedImage image) throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(image, "png", png);
		CompositeNode paragraph = current.getParentNode();
		Run picture = (Run) paragraph.insertAfter(new Run(CTR.Factory.newInstance(), paragraph), current);
		new XWPFRun(picture.ctr, paragraph.paragraph).addPicture(new ByteArrayInputStream(png.toByteArray()),
				XWPFDocument.PICTURE_TYPE_PNG, "image.png", Units.pixelToEMU(image.getWidth()),
				Units.pixelToEMU(image.getHeight()));
		current = picture;
	}
}

/*
 * Stand-in for Aspose.PDF's Page, not the real product: its size, margins and images.
 */
package com.aspose.pdf;

import java.util.ArrayList;
import java.util.List;

public class Page {

	private final PageInfo pageInfo = new PageInfo();
	private final List<Image> paragraphs = new ArrayList<Image>();

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public List<Image> getParagraphs() {
		return paragraphs;
	}
}

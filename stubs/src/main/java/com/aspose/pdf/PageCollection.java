/*
 * Stand-in for Aspose.PDF's PageCollection, not the real product.
 */
package com.aspose.pdf;

import java.util.ArrayList;
import java.util.List;

public class PageCollection {

	final List<Page> pages = new ArrayList<Page>();

	/**
	 * @return a new page, added last
	 */
	public Page add() {
		Page page = new Page();
		pages.add(page);
		return page;
	}
}

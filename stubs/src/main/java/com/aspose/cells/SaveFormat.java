/*
 * Stand-in for Aspose.Cells' SaveFormat, not the real product.
 */
package com.aspose.cells;

public final class SaveFormat {

	public static final int PDF = 13;

	private SaveFormat() {
	}
}

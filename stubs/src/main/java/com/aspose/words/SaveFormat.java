/*
 * Stand-in for Aspose.Words' SaveFormat, not the real product.
 */
package com.aspose.words;

public final class SaveFormat {

	public static final int PDF = 40;

	private SaveFormat() {
	}
}

/*
 * Stand-in for Aspose.Words' ReplaceAction, not the real product.
 */
package com.aspose.words;

public final class ReplaceAction {

	public static final int REPLACE = 0;

	private ReplaceAction() {
	}
}

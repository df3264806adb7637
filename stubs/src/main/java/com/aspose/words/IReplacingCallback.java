/*
 * Stand-in for Aspose.Words' IReplacingCallback, not the real product.
 */
package com.aspose.words;

public interface IReplacingCallback {

	/**
	 * @return ReplaceAction.REPLACE to replace the match
	 */
	int replacing(ReplacingArgs args) throws Exception;
}

/*
 * Stand-in for Aspose.Words' NodeType, not the real product: the one node type that printpdf asks
 * for.
 */
package com.aspose.words;

public final class NodeType {

	public static final int RUN = 21;

	private NodeType() {
	}
}

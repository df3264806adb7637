/*
 * Stand-in for Aspose.Words' Node, not the real product: the members that printpdf calls.
 */
package com.aspose.words;

public abstract class Node {

	public abstract String getText();

	public abstract int getNodeType();

	public abstract CompositeNode getParentNode();

	/**
	 * @return the next node of the same parent, or null
	 */
	public abstract Node getNextSibling();

	public abstract Node deepClone(boolean isCloneChildren);

	public abstract Document getDocument();
}

/*
 * Stand-in for Aspose.Words' Run, not the real product: a run of text of one format, on Apache
 * POI's CTR.
 */
package com.aspose.words;

import org.apache.xmlbeans.impl.xb.xmlschema.SpaceAttribute;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTText;

public class Run extends Node {

	CTR ctr;
	CompositeNode parent;

	Run(CTR ctr, CompositeNode parent) {
		this.ctr = ctr;
		this.parent = parent;
	}

	@Override
	public String getText() {
		StringBuilder text = new StringBuilder();
		for (CTText t : ctr.getTArray()) {
			text.append(t.getStringValue());
		}
		return text.toString();
	}

	public void setText(String text) {
		while (ctr.sizeOfTArray() > 0) {
			ctr.removeT(0);
		}
		CTText t = ctr.addNewT();
		t.setStringValue(text);
		t.setSpace(SpaceAttribute.Space.PRESERVE);
	}

	@Override
	public int getNodeType() {
		return NodeType.RUN;
	}

	@Override
	public CompositeNode getParentNode() {
		return parent;
	}

	@Override
	public Node getNextSibling() {
		int index = parent.indexOf(this);
		return index < 0 || index + 1 >= parent.paragraph.getCTP().sizeOfRArray() ? null
				: new Run(parent.paragraph.getCTP().getRArray(index + 1), parent);
	}

	/**
	 * The clone, text and format, belongs to no paragraph until it is inserted.
	 */
	@Override
	public Node deepClone(boolean isCloneChildren) {
		return new Run((CTR) ctr.copy(), parent);
	}

	@Override
	public Document getDocument() {
		return parent.document;
	}
}

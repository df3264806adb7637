/*
 * Stand-in for Aspose.Words' CompositeNode, not the real product: a paragraph, the parent of its
 * runs, on Apache POI.
 */
package com.aspose.words;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;

public class CompositeNode {

	final XWPFParagraph paragraph;
	final Document document;

	CompositeNode(XWPFParagraph paragraph, Document document) {
		this.paragraph = paragraph;
		this.document = document;
	}

	/**
	 * Puts newChild right after refChild, and returns it.
	 */
	public Node insertAfter(Node newChild, Node refChild) {
		Run run = (Run) newChild;
		CTR inserted = paragraph.getCTP().insertNewR(indexOf((Run) refChild) + 1);
		inserted.set(run.ctr);
		run.ctr = inserted;
		run.parent = this;
		return run;
	}

	List<Run> getRuns() {
		List<Run> runs = new ArrayList<Run>();
		for (CTR ctr : paragraph.getCTP().getRArray()) {
			runs.add(new Run(ctr, this));
		}
		return runs;
	}

	int indexOf(Run run) {
		CTR[] all = paragraph.getCTP().getRArray();
		for (int i = 0; i < all.length; i++) {
			if (all[i] == run.ctr) {
				return i;
			}
		}
		return -1;
	}

	String getText() {
		StringBuilder text = new StringBuilder();
		for (Run run : getRuns()) {
			text.append(run.getText());
		}
		return text.toString();
	}

	/**
	 * @return the arguments of a match that starts at position start of the text: the run in which
	 *         it starts and its offset there, or null where no run holds that position
	 */
	ReplacingArgs argsAt(int start, Matcher match) {
		int position = 0;
		for (Run run : getRuns()) {
			int length = run.getText().length();
			if (position + length > start) {
				return new ReplacingArgs(run, start - position, match);
			}
			position += length;
		}
		return null;
	}

	/**
	 * The characters from start to end give way to the replacement, which goes in the run where
	 * they start.
	 */
	void replace(int start, int end, String replacement) {
		int position = 0;
		for (Run run : getRuns()) {
			String text = run.getText();
			int from = Math.max(start - position, 0);
			int to = Math.min(end - position, text.length());
			if (from < to) {
				run.setText(text.substring(0, from) + replacement + text.substring(to));
				replacement = "";
			}
			position += text.length();
		}
	}
}

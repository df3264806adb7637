/*
 * Stand-in for Aspose.Words' Range, not the real product: the pattern replacement that printpdf
 * calls, over the paragraphs of the body and of its table cells.
 */
package com.aspose.words;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

public class Range {

	private final Document document;

	Range(Document document) {
		this.document = document;
	}

	/**
	 * Finds the pattern in each paragraph's text, its runs' text joined, and asks the callback for
	 * each match; on ReplaceAction.REPLACE the matched characters give way to the replacement,
	 * wherever the callback has split the runs meanwhile. isForward false walks the matches of a
	 * paragraph last to first.
	 *
	 * @return the number of replacements
	 */
	public int replace(Pattern pattern, IReplacingCallback callback, boolean isForward) throws Exception {
		List<XWPFParagraph> paragraphs = new ArrayList<XWPFParagraph>(document.xwpf.getParagraphs());
		for (XWPFTable table : document.xwpf.getTables()) {
			for (XWPFTableRow row : table.getRows()) {
				for (XWPFTableCell cell : row.getTableCells()) {
					paragraphs.addAll(cell.getParagraphs());
				}
			}
		}
		int count = 0;
		for (XWPFParagraph each : paragraphs) {
			CompositeNode paragraph = new CompositeNode(each, document);
			List<MatchResult> matches = new ArrayList<MatchResult>();
			Matcher matcher = pattern.matcher(paragraph.getText());
			while (matcher.find()) {
				matches.add(matcher.toMatchResult());
			}
			if (!isForward) {
				Collections.reverse(matches);
			}
			// going forward, each replacement moves the later matches by the change in length;
			// going backward, what lies before a match is never touched
			int shift = 0;
			for (MatchResult match : matches) {
				int start = match.start() + shift;
				int end = match.end() + shift;
				Matcher standing = pattern.matcher(paragraph.getText());
				standing.find(start);
				ReplacingArgs args = paragraph.argsAt(start, standing);
				if (args != null && callback.replacing(args) == ReplaceAction.REPLACE) {
					paragraph.replace(start, end, args.replacement);
					count++;
					shift += isForward ? args.replacement.length() - (end - start) : 0;
				}
			}
		}
		return count;
	}
}

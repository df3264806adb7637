/*
 * Stand-in for Aspose.Words' ReplacingArgs, not the real product: one match of Range.replace.
 */
package com.aspose.words;

import java.util.regex.Matcher;

public class ReplacingArgs {

	private final Node matchNode;
	private final int matchOffset;
	private final Matcher match;
	String replacement = "";

	ReplacingArgs(Node matchNode, int matchOffset, Matcher match) {
		this.matchNode = matchNode;
		this.matchOffset = matchOffset;
		this.match = match;
	}

	/**
	 * @return the run in which the match starts
	 */
	public Node getMatchNode() {
		return matchNode;
	}

	/**
	 * @return the match's offset in the match node's text
	 */
	public int getMatchOffset() {
		return matchOffset;
	}

	/**
	 * @return a matcher standing on the match
	 */
	public Matcher getMatch() {
		return match;
	}

	public void setReplacement(String replacement) {
		this.replacement = replacement;
	}
}

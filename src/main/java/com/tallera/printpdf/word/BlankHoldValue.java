/*
 * Immutable wrapper around any value, with a shared EMPTY instance wrapping the empty string. Its
 * toString delegates to the wrapped value.
 */
package com.tallera.printpdf.word;

public class BlankHoldValue {
	
	private final Object innerVal;
	
	public static final BlankHoldValue EMPTY = BlankHoldValue.of("");
	
	private BlankHoldValue(Object innerVal) {
		super();
		this.innerVal = innerVal;
	}

	public static BlankHoldValue of(Object innerVal) {
		return new BlankHoldValue(innerVal);
	}
	
	public Object value() {
		return innerVal;
	}
	
	@Override
	public String toString() {
		return innerVal.toString();
	}
	
}

package com.tallera.printpdf.word.converter.order;

import java.util.Comparator;

/**
 * 按 {@link WordConverterOrdered} 的值排序, 值小的在前; 没有该注解的按 LOWEST_PRECEDENCE 处理
 */
public final class WordConverterOrderComparator implements Comparator<Object> {

	public static final WordConverterOrderComparator INSTANCE = new WordConverterOrderComparator();

	private WordConverterOrderComparator() {
	}

	@Override
	public int compare(Object o1, Object o2) {
		// Integer.compare: MIN_VALUE and MAX_VALUE both occur, so a subtraction would overflow
		return Integer.compare(getOrder(o1), getOrder(o2));
	}

	private static int getOrder(Object converter) {
		WordConverterOrdered ordered = converter.getClass().getAnnotation(WordConverterOrdered.class);
		return null == ordered ? WordConverterOrdered.LOWEST_PRECEDENCE : ordered.value();
	}
}

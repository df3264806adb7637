/*
 * Reports whether a string holds any character of the Han script. It scans from the start and
 * stops at the first hit. Null, like an empty string, gives false.
 */
package com.tallera.printpdf.word;

/**
 * 字符工具
 */
public final class CharUtil {

	private CharUtil() {
	}

	/**
	 * @param text
	 *            文本
	 * @return 文本中是否至少含有一个中文(CJK统一表意)字符
	 */
	public static boolean isChinese(String text) {
		if (null == text) {
			return false;
		}
		for (int i = 0; i < text.length(); i++) {
			if (Character.UnicodeScript.of(text.codePointAt(i)) == Character.UnicodeScript.HAN) {
				return true;
			}
		}
		return false;
	}
}

/*
 * Shared string constants: a document suffix, check and cross marks, and the name of the work
 * directory under the user home.
 */
package com.tallera.printpdf;

public class PrintConstants {
	/** doc文件后缀 */
	public static final String DOC_SUFFIX = ".doc";

	public static final String TICK = "√";

	public static final String DEFAULT_PACLEHOLDER = "×";
	/** 用户目录下的工作目录名 */
	public static final String PATH_NAME_USER_WORK_DIR = "kanq-LQ";
}

package com.tallera.printpdf.util;

/**
 * 当前操作系统平台
 */
public final class Platform {

	private Platform() {
	}

	/**
	 * @return 当前系统是否为Windows, 由系统属性 os.name 判断
	 */
	public static boolean isWindows() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}
}

/*
 * A static helper whose deletion goes through Commons IO deleteQuietly, which swallows failures
 * instead of throwing them.
 */
package com.tallera.printpdf;

import java.io.File;

import org.apache.commons.io.FileUtils;

/**
 * 文件操作工具
 */
public final class FileHelper {

	private FileHelper() {
	}

	/**
	 * 删除文件, 失败时不抛出异常
	 * 
	 * @param file
	 *            要删除的文件
	 */
	public static void forceDeleteSlient(File file) {
		FileUtils.deleteQuietly(file);
	}
}

/*
 * Converts HTML to PDF by running a bundled Windows executable in a child process. At class
 * initialization the executable is copied from the package's resources to a new temp file under a
 * work directory in the user home. That absolute path is then reused for every later command.
 * File-path calls build a quoted command line and wait for the process; the stream overload first
 * writes the HTML to a temporary file and deletes it afterward.
 */
package com.tallera.printpdf.html;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.io.FileUtil;
import org.apache.commons.io.FilenameUtils;
import cn.hutool.core.io.resource.ResourceUtil;
import cn.hutool.core.lang.Assert;
import cn.hutool.core.util.ClassUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;

import com.tallera.printpdf.PrintConstants;
import com.tallera.printpdf.util.Platform;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.swing.filechooser.FileSystemView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HtmlConvertUtils {

	private static final Logger LOG = LoggerFactory.getLogger(HtmlConvertUtils.class);
	
	/**
	 * Initialized before the static block below, which logs it. On a non-Windows platform the copy
	 * throws, so class initialization fails with ExceptionInInitializerError and no method here
	 * can run.
	 */
	private static final String tempFullPathOfExe = extractToolInJarToSystemTempPath();
	
	static {
		String info = StrUtil.format("###[kanq-printpdf] the path of topdf.exe will copy to is [ {} ]", tempFullPathOfExe);
		System.out.println(info);
		LOG.debug(info);
	}
	
	/**
	 * 把jar包中的topdf.exe拷贝到用户目录下，返回其绝对路径
	 * @return
	 */
	private static String extractToolInJarToSystemTempPath() {
		
		// The resource path is the class's package path plus the file name, so the executable must
		// sit in the same package in the jar.
		final String exePath = FilenameUtils.concat(ClassUtil.getPackagePath(HtmlConvertUtils.class), "topdf.exe");
		
		final File tempFile = getExePathWillCopyTo();
		InputStream exeStream = ResourceUtil.getStream(exePath);
		FileUtil.writeFromStream(exeStream, tempFile);
		return tempFile.getAbsolutePath();
	}
	
	/**
	 * 获取要拷贝到的位置
	 * @return
	 */
	private static File getExePathWillCopyTo() {
		if (Platform.isWindows()) {
			final String userDirPath = System.getProperty("user.home");
			final File desDir = FileUtil.mkdir(FilenameUtils.concat(userDirPath, PrintConstants.PATH_NAME_USER_WORK_DIR));
			// Each class initialization creates a new randomly named topdf-*.exe in this
			// directory, which is created first if missing.
			return FileUtil.createTempFile("topdf-", ".exe", desDir, false);
		}
		throw new RuntimeException("目前只实现了Windows平台下的转换");
	}

	private HtmlConvertUtils() {
		throw new Error("do not init this class");
	}
	
	/**
	 * html content 转 pdf
	 * 
	 * @param htmlFileStream
	 * @param pdfFileFullPath
	 * @param additionalParams
	 */
	public static void htmlToPdf(InputStream htmlFileStream, String pdfFileFullPath, String additionalParams) {
		Assert.notNull(htmlFileStream);
		// A fresh random directory under the system temp dir isolates each call, and deleting it
		// in finally removes the written HTML even when conversion fails.
		File tempDirPath = FileUtil.mkdir(new File(FileUtil.getTmpDir(), RandomUtil.simpleUUID()));
		File tempHtmlFilePath = new File(tempDirPath, RandomUtil.simpleUUID());
		FileUtil.writeFromStream(htmlFileStream, tempHtmlFilePath);
		try {
			htmlToPdf(tempHtmlFilePath.getAbsolutePath(), pdfFileFullPath, additionalParams);
		} catch (Exception e) {
			throw ExceptionUtil.wrapRuntime(e);
		} finally {
			FileUtil.del(tempDirPath);
		}
	}
	
	/**
	 * @param htmlFileFullPath
	 * @param pdfFileFullPath
	 */
	public static void htmlToPdf(String htmlFileFullPath, String pdfFileFullPath) {
		htmlToPdf(htmlFileFullPath, pdfFileFullPath, null);
	}

	/**
	 * html file 转换成pdf
	 * @param htmlFileFullPath
	 * @param pdfFileFullPath
	 * @param additionalParams
	 */
	public static void htmlToPdf(String htmlFileFullPath, String pdfFileFullPath, String additionalParams) {
		// Only the input must exist; a missing input throws IllegalArgumentException before any
		// process starts.
		Assert.isTrue(FileUtil.exist(htmlFileFullPath), "argument [ htmlFileFullPath ] must exist");
		String fullCommand = getFullCommand(htmlFileFullPath, pdfFileFullPath, additionalParams);
		try {
			// Both child streams go to interceptor threads started before waitFor, which blocks
			// the caller until the process exits. A launch failure or interruption is rethrown
			// unchecked.
			Process proc = Runtime.getRuntime().exec(fullCommand);
			final KanqConverterInterceptor error = new KanqConverterInterceptor(proc.getErrorStream());
			final KanqConverterInterceptor output = new KanqConverterInterceptor(proc.getInputStream());
			error.start();
			output.start();
			proc.waitFor();
		} catch (IOException | InterruptedException e) {
			throw ExceptionUtil.wrapRuntime(e);
		}
	}

	/**
	 * 获取全命令字符串
	 * @param htmlFileFullPath
	 * @param pdfFileFullPath
	 * @param additionalParams
	 * @return
	 */
	private static String getFullCommand(String htmlFileFullPath, String pdfFileFullPath, String additionalParams) {
		// Example: exe C:\w\topdf-1.exe, params --margin-top 10, paths a.html and b.pdf give
		// "C:\w\topdf-1.exe" --margin-top 10 "a.html" "b.pdf". With null or empty params, two
		// spaces separate the exe from the html path.
		final StringBuilder cmd = new StringBuilder("\"");
		cmd.append(tempFullPathOfExe);	// 路径加上引号，不然，中间有空格字符会出问题
		cmd.append("\" ");
		if (StrUtil.isNotEmpty(additionalParams)) {
			cmd.append(additionalParams);
		}

		cmd.append(" \"");
		cmd.append(htmlFileFullPath);	// 路径加上引号
		cmd.append("\" \"");
		cmd.append(pdfFileFullPath);	// 路径加上引号
		cmd.append("\"");
		return cmd.toString();
	}
	
	/**
	 * Entry point that converts index.html on the desktop to index.pdf beside it, using fixed
	 * page-size and margin options.
	 */
	public static void main(String[] args) {
		htmlToPdf(FilenameUtils.concat(getDesktopLocation(), "index.html"),
				FilenameUtils.concat(getDesktopLocation(), "index.pdf"),
				"--page-width 123 --page-height 445 --margin-top 111");
	}

	/** 获得系统桌面路径 */
	private static String getDesktopLocation() {
		return FileSystemView.getFileSystemView().getHomeDirectory().getAbsolutePath();
	}
}

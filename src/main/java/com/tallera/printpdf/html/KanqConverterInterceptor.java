/*
 * A thread that reads one stream of an external process line by line until the stream ends and
 * logs each line at info level. Lines are decoded with the platform default charset. The reader,
 * and with it the stream, is closed when reading ends, and a read error is logged rather than
 * thrown.
 */
package com.tallera.printpdf.html;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 读取转换进程的一个输出流直到结束并记录日志, 避免进程因管道写满而阻塞
 */
class KanqConverterInterceptor extends Thread {

	private static final Logger LOG = LoggerFactory.getLogger(KanqConverterInterceptor.class);

	private final InputStream processStream;

	KanqConverterInterceptor(InputStream processStream) {
		this.processStream = processStream;
		// As a daemon thread it cannot keep the JVM alive while waiting on a stream that never
		// ends.
		setDaemon(true);
	}

	@Override
	public void run() {
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(processStream))) {
			String line;
			while ((line = reader.readLine()) != null) {
				LOG.info("###[topdf] {}", line);
			}
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
		}
	}
}

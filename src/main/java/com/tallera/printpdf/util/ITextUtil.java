/*
 * Static iText helpers that close stampers and readers while tolerating null, and load a Chinese
 * base font.
 */
package com.tallera.printpdf.util;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;

import java.io.IOException;

public class ITextUtil {

	private ITextUtil(){
		;
	}
	
	public static void closeQuietly(PdfStamper ps) {
		if(ObjectUtil.isNull(ps)) return;
		try { 
			ps.close();
		} catch (DocumentException | IOException e) {
			;
		}		
	}
	
	public static void closeQuietly(PdfReader reader) {
		if(ObjectUtil.isNull(reader)) return;
		reader.close();
	}
		

	public static BaseFont getChineseFont() {
		try {
			// The font is not embedded, so showing it depends on the viewer having it. Document or
			// IO errors are rethrown unchecked.
			return BaseFont.createFont("STSongStd-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
		} catch (DocumentException | IOException e) {
			// should not occur
			throw ExceptionUtil.wrapRuntime(e);
		}
	}

}

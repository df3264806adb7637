/*
 * Stand-in for Aspose.Words' FontSettings, not the real product: the folder whose first font the
 * PDF save uses; without one, or with no font in it, iText's Asian font STSongStd-Light.
 */
package com.aspose.words;

import com.itextpdf.text.pdf.BaseFont;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.stream.Stream;

public class FontSettings {

	private static String fontsFolder;
	private static boolean recursive;

	public static void setFontsFolder(String fontFolder, boolean recursive) {
		FontSettings.fontsFolder = fontFolder;
		FontSettings.recursive = recursive;
	}

	static BaseFont getBaseFont() throws Exception {
		if (fontsFolder != null && Files.isDirectory(Paths.get(fontsFolder))) {
			try (Stream<Path> files = Files.walk(Paths.get(fontsFolder), recursive ? Integer.MAX_VALUE : 1)) {
				Iterator<Path> fonts = files.filter(p -> p.toString().toLowerCase().matches(".*\\.(ttf|otf|ttc)$"))
						.sorted().iterator();
				if (fonts.hasNext()) {
					String font = fonts.next().toString();
					return BaseFont.createFont(font.toLowerCase().endsWith(".ttc") ? font + ",0" : font,
							BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
				}
			} catch (IOException e) {
				// an unreadable folder gives the default font
			}
		}
		return BaseFont.createFont("STSongStd-Light", "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
	}
}

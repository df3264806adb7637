package com.tallera.printpdf.pdf.replace;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.exceptions.ExceptionUtil;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.PdfStamper;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.itextpdf.text.pdf.parser.Vector;
import com.tallera.printpdf.util.ITextUtil;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * iText replacer: each occurrence of a key is covered with a white box and the value is written
 * at the key's baseline, about the key's size, in the Chinese font.
 */
final class ITextImpl implements IPdfReplacer {

	static final IPdfReplacer SELF = new ITextImpl();

	@Override
	public void replace(String pdfFilePath, String finalPdfPath, Map<String, Object> context) {
		PdfReader reader = null;
		PdfStamper stamper = null;
		try {
			reader = new PdfReader(pdfFilePath);
			stamper = new PdfStamper(reader, new FileOutputStream(finalPdfPath));
			PdfReaderContentParser parser = new PdfReaderContentParser(reader);
			BaseFont font = ITextUtil.getChineseFont();
			for (int i = 1; i <= reader.getNumberOfPages(); i++) {
				CharacterCollector page = parser.processContent(i, new CharacterCollector());
				for (Map.Entry<String, Object> entry : context.entrySet()) {
					String key = entry.getKey();
					// the keys are searched in the page's text as parsed, before any value is written
					for (int at = page.text.indexOf(key); !key.isEmpty() && at >= 0; at = page.text.indexOf(key, at + key.length())) {
						replaceAt(stamper.getOverContent(i), page.chars.subList(at, at + key.length()),
								Convert.toStr(entry.getValue(), ""), font);
					}
				}
			}
			// closing writes the target: its failure is thrown, not dropped as in closeQuietly
			stamper.close();
		} catch (IOException | DocumentException e) {
			throw ExceptionUtil.wrapRuntime(e);
		} finally {
			ITextUtil.closeQuietly(stamper);
			ITextUtil.closeQuietly(reader);
		}
	}

	private static void replaceAt(PdfContentByte over, List<TextRenderInfo> keyChars, String value, BaseFont font) {
		float left = Float.MAX_VALUE, bottom = Float.MAX_VALUE, right = -Float.MAX_VALUE, top = -Float.MAX_VALUE;
		for (TextRenderInfo each : keyChars) {
			Vector descent = each.getDescentLine().getStartPoint();
			Vector ascent = each.getAscentLine().getEndPoint();
			left = Math.min(left, descent.get(Vector.I1));
			bottom = Math.min(bottom, descent.get(Vector.I2));
			right = Math.max(right, ascent.get(Vector.I1));
			top = Math.max(top, ascent.get(Vector.I2));
		}
		over.saveState();
		over.setColorFill(BaseColor.WHITE);
		over.rectangle(left, bottom, right - left, top - bottom);
		over.fill();
		over.restoreState();

		Vector baseline = keyChars.get(0).getBaseline().getStartPoint();
		over.beginText();
		over.setFontAndSize(font, top - bottom);
		over.setTextMatrix(baseline.get(Vector.I1), baseline.get(Vector.I2));
		over.showText(value);
		over.endText();
	}

	/**
	 * Collects the page's characters in content order, one entry per char of the text, so that a
	 * key split over several text chunks is found too.
	 */
	private static final class CharacterCollector implements RenderListener {

		private final StringBuilder text = new StringBuilder();
		private final List<TextRenderInfo> chars = CollectionUtil.newArrayList();

		@Override
		public void renderText(TextRenderInfo renderInfo) {
			for (TextRenderInfo each : renderInfo.getCharacterRenderInfos()) {
				text.append(each.getText());
				for (int i = 0; i < each.getText().length(); i++) {
					chars.add(each);
				}
			}
		}

		@Override
		public void beginTextBlock() {
		}

		@Override
		public void endTextBlock() {
		}

		@Override
		public void renderImage(ImageRenderInfo renderInfo) {
		}
	}
}

/*
 * Draws one text as watermark blocks on a PDF page through iText's PdfContentByte. Both
 * insertWatermask overloads end in doConfig, wrapped in beginText and endText. doConfig saves the
 * graphics state and applies the shared opacity, fill colour and font. It then draws every line of
 * every per-location block from the config, and restores the state afterwards. isWatermaskOver
 * returns the config's overText flag.
 */
package com.tallera.printpdf.pdf.watermask.multi;

import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfGState;
import com.itextpdf.text.pdf.PdfReader;
import com.tallera.printpdf.pdf.watermask.TextMultiLineWatermaskConfig;
import com.tallera.printpdf.pdf.watermask.TextSingleLineWatermaskConfig;
import com.tallera.printpdf.pdf.watermask.WatermaskPrintCallback;

/**
 * <p>Iterator Pattern</p>
 * 按配置在每一页的多个位置输出多行文字水印
 * 水印显示在正文之上还是之下由配置决定
 *  
 */
public final class TextMultiWatermaskPerPagePrintCallback implements WatermaskPrintCallback<String> {

	private final TextMultiWatermaskPerPageConfig config;

	public TextMultiWatermaskPerPagePrintCallback(TextMultiWatermaskPerPageConfig config) {
		super();
		this.config = config;
	}
	
	@Override
	public void insertWatermask(PdfContentByte under, String text) {
		under.beginText();
		doConfig(under, text);
		under.endText();
	}
	
	@Override
	public void insertWatermask(PdfReader reader, int currentPageIndex, PdfContentByte under, String content) {
		insertWatermask(under, content);
	}
	
	/**
	 * The text argument is drawn in every block, one line of it per single-line config.
	 */
	protected void doConfig(PdfContentByte under, String text) {

		PdfGState gs = new PdfGState();
		gs.setFillOpacity(config.getOpacity());// 设置字体的透明度
		gs.setStrokeOpacity(config.getOpacity());// 设置边线的透明度
		under.saveState();
		under.setGState(gs);// 设置当前图形状态,这些图形包括线条宽度,剪切路径,和其它参数
		under.setColorFill(config.getFillColor());// 设置字体颜色
		under.setFontAndSize(config.getFont(), config.getFontSize());// 设置字体及字体大小
		// Each line is placed by showTextAligned with its own coordinates, so this start position
		// does not decide where the lines land.
		under.setTextMatrix(config.getLocationX(), config.getLocationY());// 设置起始位置
		for (TextMultiLineWatermaskConfig currentMultiLineConfig : this.config) {
			// Writes the text into the shared block config, so it stays on the config after the
			// call.
			currentMultiLineConfig.setText(text);
			// i starts at 1, so even the first line is shifted down by one spacing. With space 5,
			// the lines sit 5, 10 and 15 units below their own Y.
			int i = 1;
			for (TextSingleLineWatermaskConfig currentSingleConfig : currentMultiLineConfig) {
				// 创建水印文字
				under.showTextAligned(currentSingleConfig.getAlignment(), currentSingleConfig.getText(), currentSingleConfig.getLocationX(), currentSingleConfig.getLocationY() - (i != 0 ? i * currentMultiLineConfig.getSpace() : 0), currentSingleConfig.getRotation());
				i++;
			}
		}
		// Pairs with saveState, so the opacity, colour and font set here do not carry over to
		// later drawing on the same content byte.
		under.restoreState();
	}
	
	@Override
	public boolean isWatermaskOver() {
		return config.isOverText();
	}


}

package com.tallera.printpdf.pdf.watermask;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 多行文字水印的配置, 文字的每一行是一个单行水印
 */
public class TextMultiLineWatermaskConfig extends TextSingleLineWatermaskConfig implements Iterable<TextSingleLineWatermaskConfig> {

	/** 行间距 */
	private int space;

	/**
	 * @param basicConfig 复制其全部设置
	 */
	public TextMultiLineWatermaskConfig(TextSingleLineWatermaskConfig basicConfig) {
		BeanUtil.copyProperties(basicConfig, this);
	}

	public int getSpace() {
		return space;
	}

	public void setSpace(int space) {
		this.space = space;
	}

	/**
	 * Yields one single-line config per line of the text, in order, each with this block's settings
	 * and location.
	 */
	@Override
	public Iterator<TextSingleLineWatermaskConfig> iterator() {
		List<TextSingleLineWatermaskConfig> lines = CollectionUtil.newArrayList();
		for (String line : getText().split("\r?\n")) {
			TextSingleLineWatermaskConfig lineConfig = new TextSingleLineWatermaskConfig();
			BeanUtil.copyProperties(this, lineConfig);
			lineConfig.setText(line);
			lines.add(lineConfig);
		}
		return lines.iterator();
	}
}

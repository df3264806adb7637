/*
 * Builds one multi-line text watermark block per given location, all sharing one base text style.
 * The constructor stores the locations, copies the base config's properties onto this object, then
 * creates a TextMultiLineWatermaskConfig from this instance for each location. Each block gets the
 * shared line spacing and that location's X and Y. Iterating the object yields the blocks in the
 * order of the locations list.
 */
package com.tallera.printpdf.pdf.watermask.multi;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.tallera.printpdf.pdf.watermask.LocationXY;
import com.tallera.printpdf.pdf.watermask.TextMultiLineWatermaskConfig;
import com.tallera.printpdf.pdf.watermask.TextSingleLineWatermaskConfig;

import java.util.Iterator;
import java.util.List;

/**
 * <p>每一页在多个位置输出多行文字水印的配置</p>
 */

public class TextMultiWatermaskPerPageConfig extends TextSingleLineWatermaskConfig implements Iterable<TextMultiLineWatermaskConfig>{

	/**
	 * the watermask instance of list
	 */
	private final List<TextMultiLineWatermaskConfig> configs = CollectionUtil.newArrayList();
	private final List<LocationXY> locations;
	
	/**
	 * Uses a line spacing of 5 between the lines of each block.
	 */
	public TextMultiWatermaskPerPageConfig(List<LocationXY> locations, TextSingleLineWatermaskConfig basicConfig) {
		/* 每一页的每个水印内容之间的行间距 */
		this(locations, 5, basicConfig);
	}

	/**
	 * @param locations
	 * @param multiLineSpace 每一页的每个水印内容之间的行间距
	 * @param basicConfig
	 */
	public TextMultiWatermaskPerPageConfig(List<LocationXY> locations, int multiLineSpace, TextSingleLineWatermaskConfig basicConfig) {
		super();
		this.locations = locations;
		this.build(multiLineSpace, basicConfig);
	}
	
	private void build(int multiLineSpace, TextSingleLineWatermaskConfig basicConfig) {
		// Base settings must be copied onto this before constructConfig runs, because each child
		// config is created from this instance.
		BeanUtil.copyProperties(basicConfig, this);
		constructConfig(multiLineSpace);
	}
	
	private void constructConfig(int multiLineSpace) {
		// A null locations list throws NullPointerException here. An empty list leaves configs
		// empty, so iteration draws nothing. Duplicate locations give duplicate blocks.
		for (LocationXY location : locations) {
			TextMultiLineWatermaskConfig multiLineConfig = new TextMultiLineWatermaskConfig(this);
			multiLineConfig.setSpace(multiLineSpace);
			multiLineConfig.setLocationX(location.getLocationX());
			multiLineConfig.setLocationY(location.getLocationY());
			configs.add(multiLineConfig);
		}
	}
	
	@Override
	public Iterator<TextMultiLineWatermaskConfig> iterator() {
		return configs.iterator();
	}
	@Override
	public String toString() {
		// Renders the bean's properties as a map string, so it includes the inherited base
		// settings.
		return ObjectUtil.toString(BeanUtil.beanToMap(this));
	}
}

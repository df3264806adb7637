/*
 * Aspose.Words replacing callback that fills bracketed placeholders such as "[Name]" from a map.
 * For each regex match, it splits runs so the match starts and ends on run boundaries, then
 * gathers the matched text across runs. It strips the brackets and derives the lookup key. The raw
 * text and the map value go to a composite converter built from the unused-value replacer and any
 * custom converters. A String result becomes the replacement text.
 */
package com.tallera.printpdf.word;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;

import com.aspose.words.IReplacingCallback;
import com.aspose.words.Node;
import com.aspose.words.NodeType;
import com.aspose.words.ReplaceAction;
import com.aspose.words.ReplacingArgs;
import com.aspose.words.Run;
import com.tallera.printpdf.word.converter.AbstractWordValConverter;
import com.tallera.printpdf.word.converter.CompositeWordValConverter;
import com.tallera.printpdf.word.converter.WordValConvertContext;
import com.tallera.printpdf.word.converter.WordValConverter;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

final class BeautyPrintReplacer implements IReplacingCallback {

	/**
	 * 匹配正则: [ 单词字符]  <br/>
	 * Java Doc: [ 至少有一个单词字符,后面可以有空白字符]  
	 */
	public static final Pattern REGEX_PATTERN = Pattern.compile("\\[" +"\\w+"+"\\s*\\]");
	
	public static final String TAG_OPEN = "[", TAG_CLOSE = "]";
	
	private final Map<String, Object> dataSource;
	private final Object unUsedReplacer;
	private final List<WordValConverter> customConverters = CollectionUtil.newArrayList();
	
	public BeautyPrintReplacer(Map<String, Object> dataSource, Object unUsedReplacer) {
		super();
		this.dataSource = dataSource;
		this.unUsedReplacer = unUsedReplacer;
	}

	/**
	 * A null or empty collection leaves only the converters that the composite builds itself.
	 */
	public BeautyPrintReplacer(Map<String, Object> dataSource, Object unUsedReplacer, Collection<WordValConverter> customAdditionalConverters) {
		this(dataSource,unUsedReplacer);
		if(null == customAdditionalConverters || customAdditionalConverters.isEmpty()) {
			return;
		}
		customConverters.addAll(customAdditionalConverters);
	}

	@Override
	public int replacing(ReplacingArgs arg) throws Exception {
        
		Node currentNode = arg.getMatchNode();
        // Makes the current node start exactly at "[". For run "Dear [Name]" at offset 5, the
        // original keeps "Dear " and the returned clone holds "[Name]".
        if (arg.getMatchOffset() > 0)
            currentNode = splitRun((Run)currentNode, arg.getMatchOffset());

        // 此处需要注意
        // 但是如果要匹配的字段["字段A"]分成两个字段[同开始字段+"字段A"]与[结束字段+"]"],此种情况就无法匹配
        // 因此, 我们有必要对与要替换的占位变量其所有的run，进行合并, 合并到第一个run上
        String matchedTxt = arg.getMatch().group();
        // 下面的思想是"["第一个字符作为第一个run的起始字符, "]" 最后一个字符作为最后一个run的结束字符
        // 但是对Run的拆分不是完全可靠的
        
        String templateContent =""; 
        int remainingLength = matchedTxt.length();
        // Takes whole runs while each fits in the unmatched length, and skips non-run siblings
        // between them. This gathers a placeholder split across several runs.
        while (remainingLength > 0 && currentNode != null && 
        		currentNode.getText().length() <= remainingLength) {
            remainingLength -= currentNode.getText().length();
            templateContent += currentNode.getText();
            do {
                currentNode = currentNode.getNextSibling();
            } while (currentNode != null && currentNode.getNodeType() != NodeType.RUN);
        }
        // The last run extends past the match, so it is split and only its prefix is taken. With 2
        // characters left and run "e],", currentRun keeps "e]" and "," moves to a new run.
        if (currentNode != null && remainingLength > 0) {
            Run currentRun = (Run)currentNode;
            splitRun(currentRun, remainingLength);
            templateContent += currentRun.getText();
        }
        // 存在多个连续的[ [[[...
        templateContent = templateContent.replace(TAG_OPEN, "").replace(TAG_CLOSE, "");
        
        // The key drops the "(L)" and "(R)" markers and surrounding whitespace, while
        // templateContent keeps them for the converter. For example, "[Name(L)]" gives the key
        // "Name".
        String key = templateContent.replace("(L)", "").replace("(R)", "").trim();

        WordValConvertContext wcc = new WordValConvertContext(templateContent, dataSource);
        wcc.setArgs(arg).setCurrentVal(dataSource.get(key));
        Object newValue = CompositeWordValConverter.of(this.unUsedReplacer, this.customConverters).convert2(wcc);
        // 如果对不匹配的字段不是全不进行替换
        if(ObjectUtil.isNotNull(newValue) && newValue instanceof String){
        	 arg.setReplacement((String)newValue);
        }else {
        	if (newValue.equals(AbstractWordValConverter.NULL_RETURN_VALUE)){
        		return ReplaceAction.REPLACE;
            }
        }
        return ReplaceAction.REPLACE;
	}

	/**
	 * Deep-clones the run to keep its formatting and cuts the text at position. The original keeps
	 * the head, and the clone with the tail is inserted after it and returned.
	 */
	private Run splitRun(Run run, int position) throws Exception {
        Run afterRun = (Run)run.deepClone(true);
        afterRun.setText(run.getText().substring(position));
        run.setText(run.getText().substring(0, position));
        run.getParentNode().insertAfter(afterRun, run);
        return afterRun;
    }	
}

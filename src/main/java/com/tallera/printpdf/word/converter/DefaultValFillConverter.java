/*
 * Replaces a null or empty-string value with a placeholder: the given replacer, or "×" when none
 * is given. Every other value passes through. It never marks the context handled, so the chain
 * continues with the filled value.
 */
package com.tallera.printpdf.word.converter;

import cn.hutool.core.util.StrUtil;

import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

/**
 * 默认的值填充处理者
 * <p>
 * <ol>
 * <li>null -> blank can not find data</li>
 * <li>""(blank) -> blank can not find data</li>
 * </ol>
 * </p>
 * 
 */
@WordConverterOrdered(Integer.MIN_VALUE)
public class DefaultValFillConverter extends AbstractWordValConverter {

    public static final String DEFAULT_PACLEHOLDER = "×";

    private final String unUsedReplacerStr;

    DefaultValFillConverter(String unUsedReplacer) {
        this.unUsedReplacerStr = null == unUsedReplacer ? DEFAULT_PACLEHOLDER : unUsedReplacer;
    }

    @Override
    public Object doConvert(WordValConvertContext context) {
        Object currentVal = context.getCurrentVal();
        if (null == currentVal) {
            return unUsedReplacerStr;
        }
        // A string of only spaces is not empty, so it is kept as is.
        if (currentVal instanceof String && StrUtil.isEmpty((String) currentVal)) {
            return unUsedReplacerStr;
        }
        return currentVal;
    }

}

package com.tallera.printpdf.word.converter;

import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;

import com.tallera.printpdf.word.CharUtil;

/**
 * 抽象的Word标签填充值转换器
 */
public abstract class AbstractWordValConverter implements WordValConverter {
    public static final Object NULL_RETURN_VALUE = new Object();

    @Override
    public final String convert(WordValConvertContext context) {
        // A null result from doConvert makes this throw NullPointerException, so subclasses must
        // always return a value.
        return convert2(context).toString();
    }

    @Override
    public final Object convert2(WordValConvertContext context) {
        return doConvert(context);

    }

    /**
     * converts the current value of the context
     *
     * @param context
     * @return the converted value
     */
    protected abstract Object doConvert(WordValConvertContext context);


    /**
     * counts the Chinese characters of the value, which take a double width
     */
    static int getLengthNeedSubtract(String val) {
        if (StrUtil.isEmpty(val)) {
            return 0;
        }
        // When the whole value fails the check, no per-character scan runs and nothing is
        // subtracted from the pad width.
        if (!CharUtil.isChinese(val)) {
            return 0;
        }
        int length = 0;
        for (char each : val.toCharArray()) {
            String str = Convert.toStr(each);
            // A single char always converts to a one-character string, so each counted char lowers
            // the width by exactly 1.
            length += CharUtil.isChinese(str) ? str.length() : 0;
        }
        return length;
    }

}

/*
 * For a string containing "\r", "\n" or ".", turns each "\n" into "\r" and each "." into the
 * full-width "．", then marks it handled so no padding follows. For example, "a.b\nc" becomes
 * "a．b\rc"; a string with only "\r" is handled but unchanged.
 */
package com.tallera.printpdf.word.converter;

import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

/**
 * 换行符处理者
 * <p>
 * <ol>
 * <li>\n -> \r</li>
 * <li>. -> ．</li>
 * </ol>
 * </p>
 *
 */
@WordConverterOrdered(Integer.MIN_VALUE + 40)
public class LineBreakConverter extends AbstractWordValConverter {

    @Override
    public Object doConvert(WordValConvertContext context) {

        final Object currentVal = context.getCurrentVal();

        if (currentVal instanceof String) {
            if (hasLineBreak((String) currentVal)) {
                context.setHandled(true);
                return ((String) currentVal).replace("\n", "\r").replace(".", "．");
            }
        }

        return currentVal;
    }

    private boolean hasLineBreak(String val) {
        return val.contains("\r") || val.contains("\n") || val.contains(".");
    }

}

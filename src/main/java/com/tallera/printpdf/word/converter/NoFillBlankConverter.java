/*
 * When the flag text holds no space, returns the value's string form without padding and marks it
 * handled. Only flags containing spaces reach the padding converters; for example, flag "NAME"
 * leaves "Tom" as "Tom".
 */
package com.tallera.printpdf.word.converter;

import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

/**
 * 没有空格填充时，按照LEFT ALIGN 填充
 *
 */
@WordConverterOrdered(Integer.MIN_VALUE + 50)
public class NoFillBlankConverter extends AbstractWordValConverter {

    @Override
    public Object doConvert(WordValConvertContext context) {

        String flagText = context.getFlagText();
        final Object currentVal = context.getCurrentVal();
        // has no blank to fill
        if (hasNoBlank(flagText)) {
            context.setHandled(true);
            return currentVal.toString();
        }
        return currentVal;
    }

    private boolean hasNoBlank(String flagText) {
        return !flagText.contains(" ");
    }

}

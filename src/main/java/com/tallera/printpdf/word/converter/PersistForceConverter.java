/*
 * Unwraps a BlankHoldValue to its value() and marks the context handled, so no later converter
 * changes it. Any other value passes through. Its order value places it after the default fill and
 * before the image converters.
 */
package com.tallera.printpdf.word.converter;

import com.tallera.printpdf.word.BlankHoldValue;
import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

/**
 * 强制处理的fillconvert<br>
 * 可以用来处理特殊字符等带样式的文字，从而避免被转义
 */
@WordConverterOrdered(Integer.MIN_VALUE + 10)
public class PersistForceConverter extends AbstractWordValConverter {

    @Override
    public Object doConvert(WordValConvertContext context) {

        Object currentVal = context.getCurrentVal();
        if (currentVal instanceof BlankHoldValue) {
            context.setHandled(true);
            return ((BlankHoldValue)currentVal).value();
        }
        return currentVal;

    }

}

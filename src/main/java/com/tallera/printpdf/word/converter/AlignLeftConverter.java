/*
 * Right-pads the value with spaces when the flag text ends with "(L)", and marks the context
 * handled. Any other flag leaves the value as it came.
 */
package com.tallera.printpdf.word.converter;

import org.apache.commons.lang3.StringUtils;

/**
 * 左对齐转换<br>
 */
public final class AlignLeftConverter extends AbstractWordValConverter {
    public static final String LEFT_ALIGIN_COMMAND = "(L)";


    @Override
    public Object doConvert(WordValConvertContext context) {

        String flagText = context.getFlagText();
        Object currentVal = context.getCurrentVal();
        // is Align left flag
        if (flagText.endsWith(LEFT_ALIGIN_COMMAND)) {
            context.setHandled(true);
            // The width is the flag length plus two, less getLengthNeedSubtract's count. For
            // example, a 10-character flag with nothing subtracted pads "abc" to 12 characters.
            final int flagLength = flagText.length() + 2;
            final String value = currentVal.toString();
            int lengthOfVal = getLengthNeedSubtract(value);
            return StringUtils.rightPad(value, flagLength - lengthOfVal);
        }
        return currentVal;
    }

}

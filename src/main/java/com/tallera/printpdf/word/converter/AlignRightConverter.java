/*
 * Left-pads the value with spaces when the flag text ends with "(R)", and marks the context
 * handled. Any other flag passes the value through unchanged.
 */
package com.tallera.printpdf.word.converter;

import org.apache.commons.lang3.StringUtils;

/**
 * 右对齐转换<br>
 */
public final class AlignRightConverter extends AbstractWordValConverter {

    public static final String RIGHT_ALIGIN_COMMAND = "(R)";

    @Override
    public Object doConvert(WordValConvertContext context) {

        String flagText = context.getFlagText();
        Object currentVal = context.getCurrentVal();
        // is Align right flag
        if (flagText.endsWith(RIGHT_ALIGIN_COMMAND)) {
            context.setHandled(true);
            final int flagLength = flagText.length() + 2;
            final String value = currentVal.toString();
            int lengthOfVal = getLengthNeedSubtract(value);
            // A null pad string makes StringUtils pad with single spaces. A value already at or
            // past the width comes back unchanged.
            return StringUtils.leftPad(value, flagLength - lengthOfVal, null);
        }
        return currentVal;
    }
}

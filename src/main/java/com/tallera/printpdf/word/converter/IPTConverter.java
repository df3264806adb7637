/*
 * Pads the values of flags starting with "IPT_" and marks them handled. ClobInsertConverter also
 * calls getIPTFinalTextFormat.
 */
package com.tallera.printpdf.word.converter;

import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

import org.apache.commons.lang3.StringUtils;

/**
 * 以IPT_打头的标签转换。<br>
 *
 */
@WordConverterOrdered(Integer.MIN_VALUE + 60)
public class IPTConverter extends AbstractWordValConverter {

    @Override
    public Object doConvert(WordValConvertContext context) {

        String flagText = context.getFlagText();
        Object currentVal = context.getCurrentVal();
        // is IPT flag
        if (flagText.startsWith("IPT_")) {
            context.setHandled(true);
            return getIPTFinalTextFormat(flagText, currentVal);
        }
        return currentVal;
    }

    static String getIPTFinalTextFormat(String flagText, Object currentVal) {
        final int flagLength = flagText.length() + 2;
        final String value = currentVal.toString();
        int lengthOfVal = getLengthNeedSubtract(value);
        // The placeholder is centered and any other value is right-padded. For example, flag
        // "IPT_NAME" gives width 10, so with nothing subtracted "×" becomes four spaces, "×", then
        // five spaces, while "ab" gets eight trailing spaces.
        if (currentVal.toString().equalsIgnoreCase(DefaultValFillConverter.DEFAULT_PACLEHOLDER)) {
            return StringUtils.center(value, flagLength - lengthOfVal);
        } else {
            return StringUtils.rightPad(value, flagLength - lengthOfVal);
        }
    }

}

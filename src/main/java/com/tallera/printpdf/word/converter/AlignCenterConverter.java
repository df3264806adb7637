package com.tallera.printpdf.word.converter;

import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

import org.apache.commons.lang3.StringUtils;

/**
 * 居中对齐转换<br>
 * 对于#ALIGN_CENTER#标签的处理，应放到#IPT_#标签之后进行处理
 */
@WordConverterOrdered(Integer.MIN_VALUE + 70)
public class AlignCenterConverter extends AbstractWordValConverter {

    @Override
    public String doConvert(WordValConvertContext context) {

        String flagText = context.getFlagText();
        Object currentVal = context.getCurrentVal();
        // Flags with a left or right command are left to AlignLeftConverter and AlignRightConverter;
        // any other value still unhandled when this runs is centered, and the chain stops here.
        if (flagText.endsWith(AlignLeftConverter.LEFT_ALIGIN_COMMAND) || flagText.endsWith(AlignRightConverter.RIGHT_ALIGIN_COMMAND)) {
            return currentVal.toString();
        }
        context.setHandled(true);
        // Target width is flag length plus 2, less counted chars: an 8-char flag with one counted
        // char gives 9.
        final int flagLength = flagText.length() + 2;
        final String value = currentVal.toString();
        int lengthOfVal = getLengthNeedSubtract(value);
        return StringUtils.center(value, flagLength - lengthOfVal);
    }
}

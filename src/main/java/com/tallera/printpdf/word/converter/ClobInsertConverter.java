/*
 * Turns a JDBC Clob, or an oracle.sql.CLOB when that class is loadable, into its whole text,
 * padded by IPTConverter's rule. It never marks the context handled, so later converters keep
 * working on the returned text.
 */
package com.tallera.printpdf.word.converter;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.util.ClassLoaderUtil;

import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

import java.sql.Clob;
import java.sql.SQLException;

/**
 * Clob处理，目前转换成文字处理
 */

@WordConverterOrdered(Integer.MIN_VALUE + 35)
public final class ClobInsertConverter extends AbstractWordValConverter {

    @Override
    protected Object doConvert(WordValConvertContext context) {

        Object currentVal = context.getCurrentVal();

        if (currentVal instanceof Clob) {
            Clob currentRealVal = (Clob) currentVal;
            try {
                // 目前先转换成文字
                int size = (int) currentRealVal.length();
                String textVal = currentRealVal.getSubString(1, size);
                return IPTConverter.getIPTFinalTextFormat(context.getFlagText(), textVal);
            } catch (SQLException e) {
                throw ExceptionUtil.wrapRuntime(e);
            }
        }

        // Checking the class first means the extractor, which refers to oracle.sql.CLOB, is only
        // loaded when that class exists.
        if (ClassLoaderUtil.isPresent("oracle.sql.CLOB")) {
            // 解决oracle驱动获取到的字段值为: oracle.sql.CLOB  而不是 java.sql.Clob 的case
            if (ClobValOfOracleExtractor.me().isOracleClobVal(currentVal)) {
                String textVal = ClobValOfOracleExtractor.me().extract(currentVal);
                return IPTConverter.getIPTFinalTextFormat(context.getFlagText(), textVal);
            }
        }
        return currentVal;
    }

}

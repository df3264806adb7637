package com.tallera.printpdf.word.converter;

import cn.hutool.core.exceptions.ExceptionUtil;

import java.sql.SQLException;

import oracle.sql.CLOB;

/**
 * oracle.sql.CLOB的值装换器
 *
 */
final class ClobValOfOracleExtractor {

    private static ClobValOfOracleExtractor me = new ClobValOfOracleExtractor();

    /**
     * Callers reach this only after checking that oracle.sql.CLOB is on the classpath.
     */
    static ClobValOfOracleExtractor me() {
        return me;
    }

    /**
     * 是否oracle.sql.CLOB的
     *
     * @param obj
     * @return
     */
    public boolean isOracleClobVal(Object obj) {
        return obj instanceof CLOB;
    }

    /**
     * oracle.sql.CLOB的值抽取器<br>
     * 
     * @param oracleClobVal
     * @return the text, or null for a null or empty value
     */
    public String extract(Object oracleClobVal) {
        // Callers check isOracleClobVal first; any other type throws ClassCastException here.
        CLOB clob = (CLOB) oracleClobVal;
        try {
            // Positions start at 1; the length is narrowed to int to read everything in one call.
            return clob == null || clob.length() == 0 ? null : clob.getSubString(1, (int) clob.length());
        } catch (SQLException e) {
            throw ExceptionUtil.wrapRuntime(e);
        }
    }

}

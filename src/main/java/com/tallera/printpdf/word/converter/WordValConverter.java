package com.tallera.printpdf.word.converter;

/**
 * Word标签值转换<br>
 * 卷积链从order比较小的先执行，最后执行order比较大的
 * <p>
 * The object is that to convert the the previous fragment to a new one.
 * </p>
 *
 */
public interface WordValConverter {
    /**
     * convert to a text
     *
     * @param context
     * @return the converted text
     */
    public String convert(WordValConvertContext context);

    /**
     * convert
     *
     * @param context
     */
    public Object convert2(WordValConvertContext context);
}

/*
 * Runtime-retained annotation for types that holds one int order value, which reflection can read
 * from annotated classes.
 */
package com.tallera.printpdf.word.converter.order;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Converter 排序注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface WordConverterOrdered {

    int HIGHEST_PRECEDENCE = Integer.MIN_VALUE;
    int LOWEST_PRECEDENCE = Integer.MAX_VALUE;

    /**
     * Omitting the value gives Integer.MAX_VALUE, the LOWEST_PRECEDENCE constant.
     */
    int value() default LOWEST_PRECEDENCE;
}

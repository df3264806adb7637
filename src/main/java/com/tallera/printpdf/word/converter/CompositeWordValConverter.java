/*
 * Runs an ordered chain of WordValConverter instances over one context, passing each result on as
 * the context's current value. The of methods build the chain from a DefaultValFillConverter plus
 * the default converters, add any extras, and sort it with WordConverterOrderComparator. The chain
 * stops at the first converter that marks the context handled.
 */
package com.tallera.printpdf.word.converter;

import cn.hutool.core.collection.CollectionUtil;

import com.tallera.printpdf.word.converter.order.WordConverterOrderComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * a composite behavior of {@linkplain WordValConverter}
 * <p>
 * 该对象不是线程安全的，所以无须对WordValConverter进行与线程有关的属性设计
 * </p>
 * 
 */
public final class CompositeWordValConverter implements WordValConverter {

    /** internal converter * */
    private final List<WordValConverter> converters;


    /**
     * Built per instance, so each composite holds its own converter objects.
     */
    private final List<WordValConverter> DEFAULT_CONVERTERS = getDefaultConverters();

    private List<WordValConverter> getDefaultConverters() {
        List<WordValConverter> arrayList = new ArrayList<WordValConverter>();
        arrayList.add(new PersistForceConverter());
        arrayList.add(new ImageBatchInsertConverter());
        arrayList.add(new ImageInsertConverter());
        arrayList.add(new ClobInsertConverter());
        arrayList.add(new LineBreakConverter());
        arrayList.add(new NoFillBlankConverter());
        arrayList.add(new IPTConverter());
        arrayList.add(new AlignCenterConverter());
        return arrayList;
    }




    public static CompositeWordValConverter of(Object unUsedReplacer){
        final CompositeWordValConverter compositeWordValConverter = new CompositeWordValConverter(new ArrayList<WordValConverter>());
        // The replacer must be a String or null; any other type fails this cast.
        compositeWordValConverter.converters.add(new DefaultValFillConverter((String) unUsedReplacer));

        compositeWordValConverter.converters.addAll(compositeWordValConverter.DEFAULT_CONVERTERS);
        Collections.sort(compositeWordValConverter.converters, WordConverterOrderComparator.INSTANCE);
        return compositeWordValConverter;
    }

    public static CompositeWordValConverter of(Object unUsedReplacer,Collection<WordValConverter> additionalConverters){
        CompositeWordValConverter self = CompositeWordValConverter.of(unUsedReplacer);
        // Null or empty extras return the plain default chain.
        if(CollectionUtil.isEmpty(additionalConverters)){
            return self;
        }
        self.converters.addAll(additionalConverters);
        Collections.sort(self.converters, WordConverterOrderComparator.INSTANCE);
        return self;
    }

    CompositeWordValConverter(Collection<? extends WordValConverter> converters) {
        this.converters = new ArrayList<WordValConverter>(converters);
    }

    @Override
    public String convert(WordValConvertContext context) {
        // The cast only holds when the chain ends with a String; convert2 returns values such as a
        // BufferedImage as they are.
        return (String) convert2(context);
    }

    @Override
    public Object convert2(WordValConvertContext context) {
        // Each converter sees the value the previous one left. Because handled can't be reset, a
        // context that is already handled stops after the first converter, so each flag needs a
        // new context with its starting value set.
        for (WordValConverter converter : converters) {
            context.setCurrentVal(converter.convert2(context));
            if (context.isHandled()) {
                break;
            }
        }
        return context.getCurrentVal();
    }

    /**
     * add a additional converter
     *
     * @param converter
     */
    public void addAdditionalConverter(WordValConverter converter) {
        converters.add(converter);
        // Sorting after every add keeps the chain in order, whatever order converters are added
        // in.
        Collections.sort(this.converters, WordConverterOrderComparator.INSTANCE);
    }

}

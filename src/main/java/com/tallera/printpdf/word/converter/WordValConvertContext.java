package com.tallera.printpdf.word.converter;

import com.aspose.words.ReplacingArgs;

import java.util.Map;

/**
 * 转换上下文。
 * <p>
 * <b>线程安全性有WordValConverter调用者负责</b>
 * </p>
 */
public final class WordValConvertContext {

    /** the specified original flag text. like: %IPT_%? **/
    private final String flagText;
    /** the specified original data source. **/
    private final Map<String, Object> currentDS;
    /**
     * the current cell or paragraph to be filled. Note that DS val may be has
     * been changed before converter get it
     **/
    private Object currentVal;
    /** the replacing args of orignal flagtext.the same object for chaining **/
    private ReplacingArgs args;
    /**
     * the specified original flag text is handled or not
     **/
    private boolean handled = false;


    /**
     * The current value and args start null and handled starts false; callers set the value before
     * converting.
     */
    public WordValConvertContext(String flagText, Map<String, Object> currentDS) {
        super();
        this.flagText = flagText;
        this.currentDS = currentDS;
    }

    /**
     * get the current value
     *
     * @return
     */
    public Object getCurrentVal() {
        return currentVal;
    }

    /**
     * set the latest result
     *
     * @param currentVal latest result
     */
    public void setCurrentVal(Object currentVal) {
        // The composite writes each converter's result here, so the next converter reads the
        // latest value.
        this.currentVal = currentVal;
    }

    /**
     * @return the flagText
     */
    public String getFlagText() {
        return flagText;
    }

    /**
     * @return the currentDS
     */
    public Map<String, Object> getCurrentDS() {
        return currentDS;
    }

    /**
     * @return the handled
     */
    public boolean isHandled() {
        return handled;
    }

    public ReplacingArgs getArgs() {
        return args;
    }

    /**
     * Returns this so construction and args can be chained.
     */
    public WordValConvertContext setArgs(ReplacingArgs args) {
        this.args = args;
        return this;
    }

    /**
     * @param handledParam the handled to set
     */
    public void setHandled(boolean handledParam) {
        // handled is one-way: once true it cannot return to false, though setting true again is
        // allowed.
        if (handled && !handledParam) {
            throw new IllegalArgumentException("无法再次将handled设置为false");
        }
        this.handled = handledParam;
    }

}

/*
 * Inserts a single BufferedImage value at the node that matched the flag, using a DocumentBuilder
 * on that node's document, and marks the context handled. Any other value passes through.
 */
package com.tallera.printpdf.word.converter;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.Node;
import com.aspose.words.ReplacingArgs;
import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

import java.awt.image.BufferedImage;

/**
 * 图片插入到文档
 */

@WordConverterOrdered(Integer.MIN_VALUE + 30)
public final class ImageInsertConverter extends AbstractWordValConverter {

    @Override
    protected Object doConvert(WordValConvertContext context) {

        Object currentVal = context.getCurrentVal();

        if (currentVal instanceof BufferedImage){
            context.setHandled(true);
            ReplacingArgs args = context.getArgs();
            Node node = args.getMatchNode();
            Document doc = (Document) node.getDocument();
            try {
                DocumentBuilder builder= new DocumentBuilder(doc);
                // Moving the builder to the matched node places the image there; any failure is
                // rethrown as a runtime exception.
                builder.moveTo(node);
                builder.insertImage((BufferedImage) currentVal);
            } catch (Exception e) {
                throw ExceptionUtil.wrapRuntime(e);
            }
        }

        // The image is returned unchanged, and the handled flag ends the chain.
        return currentVal;
    }

}

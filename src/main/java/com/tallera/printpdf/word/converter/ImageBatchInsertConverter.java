/*
 * Inserts a non-empty list of BufferedImage objects, in list order, at the node that matched the
 * flag, and marks the context handled. Other values pass through unchanged.
 */
package com.tallera.printpdf.word.converter;

import cn.hutool.core.exceptions.ExceptionUtil;

import com.aspose.words.Document;
import com.aspose.words.DocumentBuilder;
import com.aspose.words.Node;
import com.aspose.words.ReplacingArgs;
import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

import java.awt.image.BufferedImage;
import java.util.List;

/**
 * 图片批量插入到文档
 */

@WordConverterOrdered(Integer.MIN_VALUE + 20)
public final class ImageBatchInsertConverter extends AbstractWordValConverter {

    @Override
    protected Object doConvert(WordValConvertContext context) {

        Object currentVal = context.getCurrentVal();

        // Only the first element is checked; the cast then treats the whole list as images.
        if (currentVal instanceof List && !((List) currentVal).isEmpty() && ((List) currentVal).get(0) instanceof BufferedImage) {
            context.setHandled(true);
            List<BufferedImage> lst = (List<BufferedImage>) currentVal;
            // The context must carry its ReplacingArgs via setArgs before the chain runs. The
            // builder works on the document that owns the matched node.
            ReplacingArgs args = context.getArgs();
            Node node = args.getMatchNode();
            Document doc = (Document) node.getDocument();
            try {
                DocumentBuilder builder = new DocumentBuilder(doc);
                builder.moveTo(node);
                for (BufferedImage bi : lst) {
                    builder.insertImage(bi);
                }
            } catch (Exception e) {
                throw ExceptionUtil.wrapRuntime(e);
            }
        }

        // The list itself is returned; because handled is set, no later converter sees it.
        return currentVal;
    }

}

/*
 * Runs CompositeWordValConverter on single values, each through a context holding the placeholder
 * flag and the current value, and checks the chain's rules: the default for empty values, line
 * breaks and dots, and padding whose width is the flag's length plus two, less one per Chinese
 * character of the value. Two custom converters show where an ordered one and an unannotated one
 * join.
 */
package com.tallera.printpdf.word.converter;

import static org.junit.Assert.assertEquals;

import com.tallera.printpdf.word.BlankHoldValue;
import com.tallera.printpdf.word.converter.order.WordConverterOrdered;

import java.util.Collection;
import java.util.Collections;

import javax.sql.rowset.serial.SerialClob;

import org.junit.Test;

/**
 * The converter chain as BeautyPrintReplacer calls it, one rule a case.
 */
public class CompositeWordValConverterTest {

	private static Object convert(String flag, Object value, Object defaultValue, Collection<WordValConverter> custom) {
		WordValConvertContext context = new WordValConvertContext(flag, Collections.<String, Object>emptyMap());
		context.setCurrentVal(value);
		return CompositeWordValConverter.of(defaultValue, custom).convert2(context);
	}

	private static Object convert(String flag, Object value) {
		return convert(flag, value, "无", null);
	}

	@Test
	public void emptyValuesGetTheDefault() {
		assertEquals("无", convert("name", null));
		assertEquals("无", convert("name", ""));
		assertEquals("×", convert("name", null, null, null));
	}

	@Test
	public void blankHoldValueComesOutUntouched() {
		assertEquals(" a.b ", convert("name ", BlankHoldValue.of(" a.b ")));
	}

	@Test
	public void lineBreaksAndDots() {
		// A newline is expected as \r and "." as the full-width "．".
		assertEquals("a．b\rc", convert("name ", "a.b\nc"));
	}

	@Test
	public void flagWithoutBlankGivesThePlainValue() {
		assertEquals("12", convert("name", 12));
	}

	@Test
	public void iptFlagPadsByFlagLessChineseWidth() {
		// "IPT_name  " is 10 long: width 12, less 2 for the Chinese characters
		assertEquals("张三        ", convert("IPT_name  ", "张三"));
		// No Chinese character here, so × is centred in the full 12, 5 blanks before and 6 after.
		assertEquals("     ×      ", convert("IPT_name  ", null, null, null));
	}

	@Test
	public void otherFlagsWithBlanksAreCentred() {
		// "name    " is 8 long, giving width 10: "ab" leaves 8 blanks, 4 on each side.
		assertEquals("    ab    ", convert("name    ", "ab"));
	}

	@Test
	public void clobBecomesItsPaddedText() throws Exception {
		// "memo  " gives width 8, less 3 for the Chinese characters: the clob's text and two
		// blanks.
		assertEquals("长文本  ", convert("memo  ", new SerialClob("长文本".toCharArray())));
	}

	/**
	 * Integer.MIN_VALUE + 45 is expected to place this converter ahead of NoFillBlankConverter,
	 * which ends the chain for a flag without blanks.
	 */
	@WordConverterOrdered(Integer.MIN_VALUE + 45)
	static final class UpperBeforeNoFillBlank extends AbstractWordValConverter {
		@Override
		protected Object doConvert(WordValConvertContext context) {
			return context.getCurrentVal().toString().toUpperCase();
		}
	}

	static final class UpperUnordered extends AbstractWordValConverter {
		@Override
		protected Object doConvert(WordValConvertContext context) {
			return context.getCurrentVal().toString().toUpperCase();
		}
	}

	@Test
	public void customConverterJoinsAtItsOrder() {
		assertEquals("ABC", convert("name", "abc", "", Collections.<WordValConverter>singletonList(new UpperBeforeNoFillBlank())));
		// without the annotation it comes last, after NoFillBlankConverter has ended the chain
		assertEquals("abc", convert("name", "abc", "", Collections.<WordValConverter>singletonList(new UpperUnordered())));
	}

	@Test
	public void leftAndRightFlagsPad() {
		WordValConvertContext left = new WordValConvertContext("name(L)", null);
		left.setCurrentVal("ab");
		// "name(L)" is 7 long, giving width 9: "ab" and 7 blanks.
		assertEquals("ab       ", new AlignLeftConverter().convert2(left));
		WordValConvertContext right = new WordValConvertContext("name(R)", null);
		right.setCurrentVal("ab");
		assertEquals("       ab", new AlignRightConverter().convert2(right));
		// in the chain, AlignCenterConverter leaves them to the converter of their command
		assertEquals("ab         ", convert("name  (L)", "ab", "", Collections.<WordValConverter>singletonList(new AlignLeftConverter())));
	}
}

/*
 * Command-line example that turns the images named after the output path into one temporary PDF
 * through ConvertUtils.convertImgToPdf. It then runs that PDF through PdfUtil.addTextMark with a
 * single-line text config placed at (20, 20) to produce the output file. The temporary PDF is
 * deleted once the output is written.
 */
import com.tallera.printpdf.ConvertUtils;
import com.tallera.printpdf.pdf.PdfUtil;
import com.tallera.printpdf.pdf.watermask.TextSingleLineWatermaskConfig;

import java.io.File;
import java.util.Arrays;

/**
 * 示例: 把命令行给出的图片转成一个 PDF, 再在每一页加上文字水印
 * <p>
 * 用法: ImagesToWatermarkedPdf &lt;输出的pdf&gt; &lt;图片&gt;...
 */
public class ImagesToWatermarkedPdf {

	public static void main(String[] args) throws Exception {
		// At least the output path and one image are needed; exit code 2 marks wrong usage.
		if (args.length < 2) {
			System.err.println("usage: ImagesToWatermarkedPdf <out.pdf> <image>...");
			System.exit(2);
		}
		File images = File.createTempFile("images-", ".pdf");
		ConvertUtils.convertImgToPdf(Arrays.asList(args).subList(1, args.length), images.getPath());

		TextSingleLineWatermaskConfig config = new TextSingleLineWatermaskConfig();
		config.setLocationX(20);
		config.setLocationY(20);
		PdfUtil.addTextMark(images.getPath(), args[0], "printpdf 示例", config);
		images.delete();
		System.out.println("written: " + new File(args[0]).getAbsolutePath());
	}
}

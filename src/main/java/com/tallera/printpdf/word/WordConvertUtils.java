package com.tallera.printpdf.word;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.io.FileUtil;
import org.apache.commons.io.FilenameUtils;
import cn.hutool.core.io.IoUtil;
import cn.hutool.core.lang.Assert;

import com.aspose.words.Document;
import com.aspose.words.FontSettings;
import com.aspose.words.License;
import com.aspose.words.SaveFormat;
import com.tallera.printpdf.FileHelper;
import com.tallera.printpdf.util.Platform;
import com.tallera.printpdf.word.converter.WordValConverter;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <p>此工具类用于将指定的Doc格式的模板文件替换占位符后转换成PDF格式的文件
 * <p>使用本类,需要保证Fonts路径存在
 */
public class WordConvertUtils {

	private static final Logger LOG = LoggerFactory.getLogger(WordConvertUtils.class);

	/**
	 * Resolved from the class loader root, not relative to this package.
	 */
	private static final String LICENSE_RELATIVE_CLASSPATH = "config/license-word.xml";

	static {
		// Runs once at class load. If the license cannot be set, the IllegalStateException
		// surfaces as ExceptionInInitializerError, and later uses of the class fail with
		// NoClassDefFoundError.
		if (false == Platform.isWindows()) {
			LOG.info("WordConvertUtils - 当前操作系统平台为 非Windows");
		}
		getLicense();
	}

	private WordConvertUtils() {
		// Thrown even if the constructor is reached through reflection.
		throw new Error("do not init this class");
	}

	/**
	 * Returns true or throws; it never returns false.
	 */
	@SuppressWarnings("unused")
	private static boolean getLicense() {
		boolean result = false;
		try {
			InputStream license = WordConvertUtils.class.getClassLoader().getResourceAsStream(LICENSE_RELATIVE_CLASSPATH);
			License aposeLic = new License();
			aposeLic.setLicense(license);
			result = true;
		} catch (Exception e) {
			LOG.error(e.getMessage());
			throw new IllegalStateException("无法获取aspose.word的License!!!");
		}
		return result;
	}

	/**
	 * 替代DOM中的Run的替换功能(非完美替换,Run即使为空,也会被占有一个空行的位置)
	 * @param docTemplatePath docFile object composite of docs which have placeholder varibale(eg '[Name]',which name is Name is item's key variabke, '[]' is item's tag)
	 * @param savedPathContainFileName savedPath Contain FileName
	 * @param dataContainer look for value by item's key varible to replace placeholder
	 * @param unUsedItemReplacer if key is can not find value in value Container<br>
	 *        <i>if defaultValue is ordinary value</i>,placeholder unuseditem {tag} will be replaced value<br>
	 *        <i>if defaultValue is {@link UseTagReplacer.class}</i>,placeholder unuseditem {tag} will be replaced tag<br> 
	 *        <i>if defaultValue is {@link UseEmptyReplacer.class}</i>,placeholder unuseditem {tag} will be replaced emptystring<br> 
	 *        <i>if defaultValue is {@link UseSkipReplacer} </i>,placeholder unuseditem {tag} will be skipped then docs not change<br> 
	 * @return whether replaced success
	 */
	public static boolean replaceKeepBeauty(String docTemplatePath, String savedPathContainFileName, Map<String, Object> dataContainer, Object defaultValue) {
		// Same as the five-argument overload with no custom converters.
		return replaceKeepBeauty(docTemplatePath, savedPathContainFileName, dataContainer, defaultValue, Collections.emptyList());
	}
	
	/**
	 * 替代DOM中的Run的替换功能(非完美替换,Run即使为空,也会被占有一个空行的位置)
	 * @param docTemplate docFile object composite of docs which have placeholder varibale(eg '[Name]',which name is Name is item's key variabke, '[]' is item's tag)
	 * @param dataContainer look for value by item's key varible to replace placeholder
	 * @param unUsedItemReplacer if key is can not find value in value Container<br>
	 *        <i>if defaultValue is ordinary value</i>,placeholder unuseditem {tag} will be replaced value<br>
	 *        <i>if defaultValue is {@link UseTagReplacer.class}</i>,placeholder unuseditem {tag} will be replaced tag<br> 
	 *        <i>if defaultValue is {@link UseEmptyReplacer.class}</i>,placeholder unuseditem {tag} will be replaced emptystring<br> 
	 *        <i>if defaultValue is {@link UseSkipReplacer} </i>,placeholder unuseditem {tag} will be skipped then docs not change<br>
	 * @return whether replaced success
	 */
	public static boolean replaceKeepBeautyWithoutSaveDocument(Document docTemplate, Map<String, Object> dataContainer, Object unUsedItemReplacer) {
		// Same as the four-argument overload with no custom converters.
		return replaceKeepBeautyWithoutSaveDocument(docTemplate,dataContainer,unUsedItemReplacer,Collections.emptyList());
	}
	
	/**
	 * 将只存在于磁盘上的docFile convert into pdfFile save pdfFile' path follow save param ,the docFile will be delete after all step execute
	 * @param docFilePath docFile object which data already replace
	 * @param savedFilePath saved pdfFile path which can contain well abstract file name which extration is '.pdf'
	 * @return wheather pdf file have been save to pdfFilePath path
	 */
	public static boolean convertToPDF(String docFilePath, String savedFilePath) {
		// The source doc must exist, or IllegalArgumentException is thrown. On non-Windows the
		// fonts folder is set process-wide, with subfolders scanned, so it also applies to every
		// later conversion.
		File docfile = new File(docFilePath);
		Assert.isTrue(docfile.exists(), "the file " + docFilePath + " must exist!!!");

		// 如果为linux,设置字体库到指定的字体文件夹，避免抽取pdf字体时出现乱码或者字体粗糙
		if (!Platform.isWindows()) {
			// 指定字体根目录,根目录下应包含字体子文件夹，如/usr/share/fonts/chinese/simsun.ttc和arial.ttf字体
			FontSettings.setFontsFolder(File.separator + "usr" + File.separator + "share" + File.separator + "fonts" + File.separator + "chinese", true);
		}
		Document doc = null;
		try {
			doc = new Document(docFilePath);
		} catch (Exception e) {
			throw ExceptionUtil.wrapRuntime(e);
		}
		boolean convertFlag = convertToPDF(doc, savedFilePath);
		// Reached only when conversion returns. Any failure above throws first and leaves the
		// source file in place.
		FileHelper.forceDeleteSlient(docfile);
		return convertFlag;
	}
	
	/**
	 * 将字节流docFile convert into pdfFile save pdfFile follow save param
	 * @param docFileIS docFile fileSystem's InputStream
	 * @param savedFilePath saved pdfFile path which can contain well abstract file name which extration is '.pdf'
	 * @return wheather pdf file have been save to savedFilePath path
	 */
	public static boolean convertToPDF(InputStream docFileIS, String savedFilePath) {
		Assert.notNull(docFileIS);
		Document doc = null;
		try {
			doc = new Document(docFileIS);
		} catch (Exception e) {
			throw ExceptionUtil.wrapRuntime(e);
		}
		boolean convertFlag = convertToPDF(doc, savedFilePath);
		// The stream is closed here only after conversion returns. If loading or saving throws,
		// the stream stays open for the caller.
		IoUtil.close(docFileIS);
		return convertFlag;
	}
	
	/**
	 * 将docFile convert into pdfFile save pdfFile follow save param
	 * @param docDocument 
	 * @param savedPdfFilePath saved pdfFile path which can contain well abstract file name which extration is '.pdf'
	 * @return wheather pdf file have been save to savedFilePath path
	 */
	public static boolean convertToPDF(Document docDocument, String savedPdfFilePath) {
		Assert.notNull(docDocument);
		// This returns true or throws a runtime exception. The output stream is closed in every
		// case.
		OutputStream fileOS = null;
		try {
			fileOS = FileUtil.getOutputStream(savedPdfFilePath);
			docDocument.save(fileOS, SaveFormat.PDF);
		} catch (Exception e) {
			throw ExceptionUtil.wrapRuntime(e);
		} finally {
			IoUtil.close(fileOS);
		}
		return true;
	}
	
	/**
	 * 将doc template convert into pdfFile, pdfFile will be save into savePdfPath, null value of item will be replace by default String "×"<br>
	 * @param docTemplPath doc format file object which have some register place(special syntax)
	 * @param savePdfPath saved pdfFile path which can contain well abstract file name which extration is '.pdf'
	 * @param dataContainer data container can cover all item of register place in doc template which will look up value by item's key to do replace
	 * @return  whether docfile convert into pdf have success
	 */
	public static boolean convertDocToPdf(String docTemplPath, String savePdfPath, Map<String,Object> dataContainer) {
		// Null item values default to "×".
		return convertDocToPdf(docTemplPath,savePdfPath,dataContainer,"×");
	}
	
	/**
	 * 将doc template convert into pdfFile, pdfFile will be save into savePdfPath
	 * @param docTemplPath doc format file object which have some register place(special syntax)
	 * @param savePdfPath saved pdfFile path which can contain well abstract file name which extration is '.pdf'
	 * @param dataContainer data container can cover all item of register place in doc template which will look up value by item's key to do replace
	 * @param defaultValue if item's value is null, which will be replace by candidate
	 * @return  whether docfile convert into pdf have success
	 */
	public static boolean convertDocToPdf(String docTemplPath, String savePdfPath, Map<String, Object> dataContainer, Object defaultValue) {
		return convertDocToPdf(docTemplPath, savePdfPath, dataContainer, defaultValue, Collections.emptyList());
	}
	
	/**
	 * 将doc templateFile replace placeholder and save the replaced docFile follow save param,[].()
	 * @param docTemplatePath docTemplate object which have registerItem
	 * @param savedPathContainFileName saved docFile path which contain file name
	 * @param dataContainer look for value by item's key varible to replace placeholder
	 * @param defaultValue if key is can not find value in value Container<br>
	 * @return boolean replaced success
	 */
	public static boolean replaceKeepBeauty(String docTemplatePath, String savedPathContainFileName, Map<String, Object> dataContainer, 
			Object defaultValue, Collection<WordValConverter> customConverters) {
		File docFile = new File(docTemplatePath);
		Assert.isTrue(docFile.exists(), "the doc file [ " + docTemplatePath + "; savedPath" + savedPathContainFileName + " ] which be replaced  does not exist!!!");
		// Only .doc and .docx templates are accepted, case-insensitively. The check looks at the
		// path's extension, not the content.
		String extendName = FilenameUtils.getExtension(docTemplatePath);
		Assert.isTrue("doc".equalsIgnoreCase(extendName) || "docx".equalsIgnoreCase(extendName), "the doc file which be replaced does not exist!!!");
		// The stream is opened here and closed by the InputStream overload in its finally block.
		InputStream is = FileUtil.getInputStream(docFile);
		return replaceKeepBeauty(is, savedPathContainFileName, dataContainer, defaultValue, customConverters);
	}

	/**
	 * 替代DOM中的Run的替换功能(非完美替换,Run即使为空,也会被占有一个空行的位置)
	 * @param docTemplateIS docFile object fileStream of docs which have placeholder varibale(eg '[Name]',which name is Name is item's key variabke, '[]' is item's tag)
	 * @param savedPathContainFileName savedPath Contain FileName
	 * @param dataContainer look for value by item's key varible to replace placeholder
	 * @param defaultValue if key is can not find value in value Container<br>
	 * @return boolean replaced success
	 */
	public static boolean replaceKeepBeauty(InputStream docTemplateIS, String savedPathContainFileName, Map<String, Object> dataContainer, Object defaultValue, Collection<WordValConverter> customConverters) {
		Assert.notNull(docTemplateIS);
		// Any failure while loading, replacing or saving is logged and reported as false. The
		// stream is always closed.
		try {
			Document doc = new Document(docTemplateIS);
			// A failed replacement pass has logged inside; the document is not saved.
			if (false == replaceKeepBeautyWithoutSaveDocument(doc, dataContainer, defaultValue, customConverters)) {
				return false;
			}
			// The saved format follows the extension of the path.
			doc.save(savedPathContainFileName);
		} catch (Exception ex) {
			LOG.error(ex.getMessage());
			return false;
		} finally {
			IoUtil.close(docTemplateIS);
		}
		return true;
	}
	
	/**
	 * 替代DOM中的Run的替换功能(非完美替换,Run即使为空,也会被占有一个空行的位置)
	 * @param docTemplate docFile object composite of docs which have placeholder varibale(eg '[Name]',which name is Name is item's key variabke, '[]' is item's tag)
	 * @param dataContainer look for value by item's key varible to replace placeholder
	 * @param unUsedItemReplacer if key is can not find value in value Container<br>
	 *        <i>if defaultValue is ordinary value</i>,placeholder unuseditem {tag} will be replaced value<br>
	 *        <i>if defaultValue is {@link UseTagReplacer.class}</i>,placeholder unuseditem {tag} will be replaced tag<br> 
	 *        <i>if defaultValue is {@link UseEmptyReplacer.class}</i>,placeholder unuseditem {tag} will be replaced emptystring<br> 
	 *        <i>if defaultValue is {@link UseSkipReplacer} </i>,placeholder unuseditem {tag} will be skipped then docs not change<br> 
	 * @return whether replaced success
	 */
	public static boolean replaceKeepBeautyWithoutSaveDocument(Document docTemplate, Map<String, Object> dataContainer, Object unUsedItemReplacer, Collection<WordValConverter> customConverters) {
		try {
			// One replacer instance handles every match of the pattern across the whole document
			// range. Failures are logged and returned as false.
			BeautyPrintReplacer replacer = new BeautyPrintReplacer(dataContainer, unUsedItemReplacer, customConverters);
			docTemplate.getRange().replace(BeautyPrintReplacer.REGEX_PATTERN, replacer, false);
		} catch (Exception ex) {
			LOG.error(ex.getMessage());
			return false;
		}
		return true;
	}

	/**
	 * 将doc templateFile replace placeholder and convert into pdfFile save pdfFile follow save param,[].()
	 * @param docTemplPath doc format file object which have some register place(special syntax)
	 * @param savePdfPath saved pdfFile path which can contain well abstract file name which extration is '.pdf'
	 * @param dataContainer data container can cover all item of register place in doc template which will look up value by item's key to do replace
	 * @param defaultValue if item's value can not find from dataContainer, which will be replace by candidate
	 * @return  whether docfile convert into pdf have success
	 */
	public static boolean convertDocToPdf(String docTemplPath, String savePdfPath, Map<String, Object> dataContainer, Object defaultValue, Collection<WordValConverter> customConverters) {
		File docFile = new File(docTemplPath);
		// Only existence is checked here; unlike replaceKeepBeauty(String, ...), the extension is
		// not.
		Assert.isTrue(docFile.exists(), "the doc file [ " + docTemplPath + " does not exist!!!");
		// The opened stream is closed by replaceKeepBeauty(InputStream, ...).
		return convertDocToPdf(FileUtil.getInputStream(docTemplPath), savePdfPath, dataContainer, defaultValue, customConverters);
	}

	/**
	 * 将doc templateFile replace placeholder and convert into pdfFile save pdfFile follow save param,[].()
	 * @param docTemplateIS doc format file fileIS object which have some register place(special syntax)
	 * @param savePdfPath saved pdfFile path which can contain well abstract file name which extration is '.pdf'
	 * @param dataContainer data container can cover all item of register place in doc template which will look up value by item's key to do replace
	 * @param defaultValue if item's value is null, which will be replace by candidate
	 * @return  whether docfile convert into pdf have success
	 */
	public static boolean convertDocToPdf(InputStream docTemplateIS, String savePdfPath, Map<String, Object> dataContainer, Object defaultValue, Collection<WordValConverter> customConverters) {
		boolean convertFlag = false;
		// 保存doc到实际pdf路径下替换
		String saveWordPath = FileUtil.createTempFile("word", ".doc", new File(savePdfPath).getAbsoluteFile().getParentFile(), false).getPath();
		// The intermediate .doc sits beside the PDF under a new unique name, so no file already in
		// that folder is overwritten or deleted. The .doc extension is used even for .docx
		// templates.
		convertFlag = replaceKeepBeauty(docTemplateIS, saveWordPath, dataContainer, defaultValue, customConverters);
		// A failed replacement throws IllegalArgumentException instead of returning false.
		Assert.isTrue(convertFlag, "covert doc file [ " + saveWordPath + " error!!!");
		// convertToPDF(String, String) deletes the intermediate .doc once it converts
		// successfully.
		convertFlag = convertToPDF(saveWordPath, savePdfPath);
		Assert.isTrue(convertFlag, "covert pdf file [ " + savePdfPath + " error!!!");
		// Always true here, since every failure path throws.
		return convertFlag;
	}
	
}

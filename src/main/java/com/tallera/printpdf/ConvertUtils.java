package com.tallera.printpdf;

import cn.hutool.core.io.FileUtil;

import com.tallera.printpdf.excel.ExcelUtil;
import com.tallera.printpdf.html.HtmlConvertUtils;
import com.tallera.printpdf.image.IImageToPdfConverter;
import com.tallera.printpdf.word.WordConvertUtils;
import com.tallera.printpdf.word.converter.WordValConverter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * 文件转换工具类入口
 */
public class ConvertUtils {

	/**
	 * 使用数据容器填充Word模版并保存到指定路径
	 * 
	 * @param docTemplatePath
	 *            docx文件模版路径
	 * @param savedPathContainFileName
	 *            生成docx文件路径，包含文件名
	 * @param dataContainer
	 *            数据容器
	 */
	public static boolean fillDocData(String docTemplatePath, String savedPathContainFileName,
			Map<String, Object> dataContainer) {
		return fillDocData(docTemplatePath, savedPathContainFileName, dataContainer, "");
	}

	/**
	 * 使用数据容器填充Word模版并保存到指定路径 <br>
	 * 
	 * 1.若数据容器内没有模版指定标识的参数，替换时会设置默认值 <br>
	 * 2.如果能在数据容器中找到指定的key，若该key对应的值为空，则替换时会替换为默认值 <br>
	 * 
	 * @param docTemplatePath
	 *            docx文件模版路径
	 * @param savedPathContainFileName
	 *            生成docx文件路径，包含文件名
	 * @param dataContainer
	 *            数据容器
	 * 
	 * @param defaultValue
	 *            若key值不存在，或者对应的value为空时，设置的默认值
	 * 
	 */
	public static boolean fillDocData(String docTemplatePath, String savedPathContainFileName,
			Map<String, Object> dataContainer, Object defaultValue) {
		return fillDocData(docTemplatePath, savedPathContainFileName, dataContainer, defaultValue,
				Collections.emptyList());
	}

	/**
	 * 使用数据容器填充Word模版并保存到指定路径 <br>
	 * 
	 * 1.若数据容器内没有模版指定标识的参数，替换时会设置默认值 <br>
	 * 2.如果能在数据容器中找到指定的key，若该key对应的值为空，则替换时会替换为默认值 <br>
	 * 3.自定义的参数类型转换器 <br>
	 * 
	 * @param docTemplatePath
	 *            docx文件模版路径
	 * @param savedPathContainFileName
	 *            生成docx文件路径，包含文件名
	 * @param dataContainer
	 *            数据容器
	 * 
	 * @param defaultValue
	 *            若key值不存在，或者对应的value为空时，设置的默认值
	 * 
	 * @param customConverters
	 *            自定义类型转换器
	 * 
	 */
	public static boolean fillDocData(String docTemplatePath, String savedPathContainFileName,
			Map<String, Object> dataContainer, Object defaultValue, Collection<WordValConverter> customConverters) {
		return WordConvertUtils.replaceKeepBeauty(docTemplatePath, savedPathContainFileName, dataContainer, defaultValue,
				customConverters);
	}

	/**
	 * docx转成pdf
	 * 
	 * @param docFilePath
	 *            源文件路径
	 * @param savedFilePath
	 *            保存pdf文件的路径
	 */
	public static boolean convertDocToPdf(String docFilePath, String savedFilePath) {
		return WordConvertUtils.convertToPDF(docFilePath, savedFilePath);
	}

	/**
	 * 使用数据容器填充Word模版并保存为pdf
	 * 
	 * @param docTemplPath
	 *            docx文件模版路径
	 * @param savePdfPath
	 *            保存pdf文件的路径
	 * @param dataContainer
	 *            数据容器
	 */
	public static boolean convertDocToPdf(String docTemplPath, String savePdfPath, Map<String, Object> dataContainer) {
		return ConvertUtils.convertDocToPdf(docTemplPath, savePdfPath, dataContainer, "");
	}

	/**
	 * 使用数据容器填充Word模版并保存为pdf <br>
	 * 
	 * 1.若数据容器内没有模版指定标识的参数，替换时会设置默认值 <br>
	 * 2.如果能在数据容器中找到指定的key，若该key对应的值为空，则替换时会替换为默认值 <br>
	 * 
	 * @param docTemplPath
	 *            docx文件模版路径
	 * @param savePdfPath
	 *            保存pdf文件的路径
	 * @param dataContainer
	 *            数据容器
	 * @param defaultValue
	 *            若key值不存在，或者对应的value为空时，设置的默认值
	 * 
	 */
	public static boolean convertDocToPdf(String docTemplPath, String savePdfPath, Map<String, Object> dataContainer,
			Object defaultValue) {
		return ConvertUtils.convertDocToPdf(docTemplPath, savePdfPath, dataContainer, defaultValue,
				Collections.emptyList());
	}

	/**
	 * 使用数据容器填充Word模版并保存为pdf <br>
	 * 
	 * 1.若数据容器内没有模版指定标识的参数，替换时会设置默认值 <br>
	 * 2.如果能在数据容器中找到指定的key，若该key对应的值为空，则替换时会替换为默认值 <br>
	 * 3.自定义的参数类型转换器 <br>
	 * 
	 * @param docTemplPath
	 *            docx文件模版路径
	 * @param savePdfPath
	 *            保存pdf文件的路径
	 * @param dataContainer
	 *            数据容器
	 * @param defaultValue
	 *            若key值不存在，或者对应的value为空时，设置的默认值
	 * @param customConverters
	 *            自定义类型转换器
	 * 
	 */
	public static boolean convertDocToPdf(String docTemplPath, String savePdfPath, Map<String, Object> dataContainer,
			Object defaultValue, Collection<WordValConverter> customConverters) {
		return WordConvertUtils.convertDocToPdf(docTemplPath, savePdfPath, dataContainer, defaultValue,
				customConverters);
	}

	/**
	 * docx转成pdf
	 * 
	 * @param docTemplIS
	 *            源文件输入流
	 * @param savedFilePath
	 *            保存pdf文件的路径
	 */
	public static boolean convertDocToPdf(InputStream docTemplIS, String savedFilePath) {
		return WordConvertUtils.convertToPDF(docTemplIS, savedFilePath);
	}

	/**
	 * 使用数据容器填充Word模版并保存为pdf
	 * 
	 * @param docTemplIS
	 *            docx文件模版流
	 * @param savePdfPath
	 *            保存pdf文件的路径
	 * @param dataContainer
	 *            数据容器
	 */
	public static boolean convertDocToPdf(InputStream docTemplIS, String savePdfPath,
			Map<String, Object> dataContainer) {
		return ConvertUtils.convertDocToPdf(docTemplIS, savePdfPath, dataContainer, "");
	}

	/**
	 * 使用数据容器填充Word模版并保存为pdf <br>
	 * 
	 * 1.若数据容器内没有模版指定标识的参数，替换时会设置默认值 <br>
	 * 2.如果能在数据容器中找到指定的key，若该key对应的值为空，则替换时会替换为默认值 <br>
	 * 
	 * @param docTemplIS
	 *            docx文件模版流
	 * @param savePdfPath
	 *            保存pdf文件的路径
	 * @param dataContainer
	 *            数据容器
	 * @param defaultValue
	 *            若key值不存在，或者对应的value为空时，设置的默认值
	 * 
	 */
	public static boolean convertDocToPdf(InputStream docTemplIS, String savePdfPath,
			Map<String, Object> dataContainer, Object defaultValue) {
		return ConvertUtils.convertDocToPdf(docTemplIS, savePdfPath, dataContainer, defaultValue, Collections.emptyList());
	}

	/**
	 * 使用数据容器填充Word模版并保存为pdf <br>
	 * 
	 * 1.若数据容器内没有模版指定标识的参数，替换时会设置默认值 <br>
	 * 2.如果能在数据容器中找到指定的key，若该key对应的值为空，则替换时会替换为默认值 <br>
	 * 3.自定义的参数类型转换器 <br>
	 * 
	 * @param docTemplIS
	 *            docx文件模版流
	 * @param savePdfPath
	 *            保存pdf文件的路径
	 * @param dataContainer
	 *            数据容器
	 * @param defaultValue
	 *            若key值不存在，或者对应的value为空时，设置的默认值
	 * @param customConverters
	 *            自定义类型转换器
	 * 
	 */
	public static boolean convertDocToPdf(InputStream docTemplIS, String savePdfPath, Map<String, Object> dataContainer,
			Object defaultValue, Collection<WordValConverter> customConverters) {
		return WordConvertUtils.convertDocToPdf(docTemplIS, savePdfPath, dataContainer, defaultValue, customConverters);
	}

	public static FileInputStream ConvertDocToPdfInputStream(String docTemplPath, String savePdfPath, Map<String, Object> dataContainer,
			Object defaultValue) throws IOException {
		boolean convertFlag = WordConvertUtils.convertDocToPdf(docTemplPath, savePdfPath, dataContainer, defaultValue);
		if (convertFlag) {
			File pdfFile = new File(savePdfPath);
			// 流关闭后再删除pdf文件: 在Windows上打开着的文件无法删除
			return new FileInputStream(pdfFile) {
				@Override
				public void close() throws IOException {
					super.close();
					FileUtil.del(pdfFile);
				}
			};
		}
		return null;
	}

	public static FileInputStream ConvertDocToPdfInputStream(String docTemplPath, String savePdfPath, Map<String, Object> dataContainer)
			throws IOException {
		return ConvertDocToPdfInputStream(docTemplPath, savePdfPath, dataContainer, "");
	}
	
	/**
	 * 图片转换成pdf
	 * @param imgFilePathGroup
	 * @param savedFilePath
	 */
	public static void convertImgToPdf(Collection<String> imgFilePathGroup, String savedFilePath) {
		final IImageToPdfConverter converter = IImageToPdfConverter.Builder.getImpl();
		converter.convertStr(imgFilePathGroup, savedFilePath);
	}
	
	/**
	 * 图片转换成pdf
	 * @param imgFilePathGroup
	 */
	public static ByteArrayOutputStream convertImgToPdf(Collection<String> imgFilePathGroup) {
		final IImageToPdfConverter converter = IImageToPdfConverter.Builder.getImpl();
		return converter.convertStr(imgFilePathGroup);
	}


	/**
	 * Excel转pdf
	 * 
	 * @param excelFilePath
	 * 			Excel文件路径
	 * @param outputPdfPath
	 * 			转成pdf输出路径
	 */
	public static void convertExcelToPdf(String excelFilePath, String outputPdfPath) {
		ExcelUtil.convertToPdf(excelFilePath, outputPdfPath);
	}
	
	/**
	 * excel转成pdf
	 * 
	 * @param excelInputStream
	 *            输入流
	 * @param outputPdfPath
	 *            保存pdf文件的路径
	 */
	public static void convertExcelToPdf(InputStream excelInputStream, String outputPdfPath) {
		ExcelUtil.convertToPdf(excelInputStream, outputPdfPath);
	}

	/**
	 * Excel转pdf
	 * 
	 * @param excelFilePath
	 *            Excel文件路径
	 * 
	 * @return 返回一个转换后的pdf字节流对象
	 */
	public static ByteArrayOutputStream convertExcelToPdf(String excelFilePath) {
		return ExcelUtil.convertToPdf(excelFilePath);
	}

	/**
	 * excel转成pdf
	 * 
	 * @param excelInputStream
	 *            输入流
	 * 
	 * @return {@link ByteArrayOutputStream}
	 */
	public static ByteArrayOutputStream convertExcelToPdf(InputStream excelInputStream) {
		return ExcelUtil.convertToPdf(excelInputStream);
	}

	/**
	 * html转pdf
	 * 
	 * @param htmlFileFullPath
	 *            源html文件路径
	 * @param pdfFileFullPath
	 *            打印保存的pdf文件路径
	 */
	public static void convertHtmlToPdf(String htmlFileFullPath, String pdfFileFullPath) {
		HtmlConvertUtils.htmlToPdf(htmlFileFullPath, pdfFileFullPath);
	}

	/**
	 * html转pdf
	 * 
	 * @param htmlFileFullPath
	 *            源html文件路径
	 * @param pdfFileFullPath
	 *            打印保存的pdf文件路径
	 * @param additionalParams
	 *            额外的command配置
	 */
	public static void convertHtmlToPdf(String htmlFileFullPath, String pdfFileFullPath, String additionalParams) {
		HtmlConvertUtils.htmlToPdf(htmlFileFullPath, pdfFileFullPath, additionalParams);
	}

	/**
	 * html转pdf
	 * 
	 * @param htmlFileStream
	 *            源html输入流
	 * @param pdfFileFullPath
	 *            打印保存的pdf文件路径
	 * @param additionalParams
	 *            额外的command配置
	 */
	public static void convertHtmlToPdf(InputStream htmlFileStream, String pdfFileFullPath, String additionalParams) {
		HtmlConvertUtils.htmlToPdf(htmlFileStream, pdfFileFullPath, additionalParams);
	}

}

/*
 * Stand-in for Aspose.Cells' PdfSaveOptions, not the real product: printpdf sets none of its
 * options, so it holds none.
 */
package com.aspose.cells;

public class PdfSaveOptions {
}

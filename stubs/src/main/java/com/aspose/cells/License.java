/*
 * Stand-in for Aspose.Cells' License, not the real product. It accepts no licence: setLicense
 * always refuses.
 */
package com.aspose.cells;

import java.io.InputStream;

public class License {

	public void setLicense(InputStream stream) throws Exception {
		throw new IllegalStateException("the Aspose.Cells stand-in accepts no licence");
	}
}

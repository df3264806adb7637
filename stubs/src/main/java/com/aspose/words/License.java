/*
 * Stand-in for Aspose.Words' License, not the real product. It accepts no licence: setLicense
 * always refuses.
 */
package com.aspose.words;

import java.io.InputStream;

public class License {

	public void setLicense(InputStream stream) throws Exception {
		throw new IllegalStateException("the Aspose.Words stand-in accepts no licence");
	}
}

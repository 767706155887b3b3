package jc.lib.io.stream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class JcUStream {

	/** Copies everything from pIn to pOut; closes neither. */
	public static void runTransfer(final InputStream pIn, final OutputStream pOut) throws IOException {
		pIn.transferTo(pOut);
	}

}

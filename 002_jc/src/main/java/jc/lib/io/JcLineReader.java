/*
 * Reads text line by line through one BufferedReader; the stream, File and file-name constructors
 * wrap their source in a Reader and delegate to the Reader constructor, and closing the
 * BufferedReader also closes that wrapped source.
 */
package jc.lib.io;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

public class JcLineReader implements Closeable {

	private final BufferedReader mBR;

	public JcLineReader(InputStream pIS) {
		this(new InputStreamReader(pIS));
	}

	public JcLineReader(Reader pReader) {
		mBR = new BufferedReader(pReader);
	}

	public JcLineReader(File pFile) throws FileNotFoundException {
		this(new FileReader(pFile));
	}

	public JcLineReader(String pFileName) throws FileNotFoundException {
		this(new FileReader(pFileName));
	}

	public String readLine() throws IOException {
		// Returns null once the source is exhausted.
		return mBR.readLine();
	}

	@Override
	public void close() throws IOException {
		mBR.close();
	}

}

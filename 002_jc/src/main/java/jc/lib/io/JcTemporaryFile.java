/*
 * Wraps an existing file so that closing it, as at the end of a try-with-resources block, deletes
 * the file. With the directory flag set, close also deletes the parent directory if it is then
 * empty.
 */
package jc.lib.io;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

public class JcTemporaryFile implements Closeable {
	private final File mFile;
	private final boolean mDeleteTempDirToo;

	public JcTemporaryFile(File pExistingFile, boolean pDeleteTempDirToo) {
		this.mFile = pExistingFile;
		this.mDeleteTempDirToo = pDeleteTempDirToo;
	}

	public File getFile() {
		return this.mFile;
	}

	@Override
	public void close() {
		if (this.mFile == null)
			return;

		final File parent = this.mFile.getAbsoluteFile().getParentFile();
		this.mFile.delete();

		if (!this.mDeleteTempDirToo)
			return;

		final String[] filesLeft = parent.list();
		if (filesLeft != null && filesLeft.length < 1)
			parent.delete();
	}

	public static void main(String[] args) throws FileNotFoundException, IOException {
		System.out.println("JcTemporaryFile.main() starting...");
		final File path = new File("E:\\test\\JcTemporaryFile");
		path.mkdirs();

		final File file = new File(path, "test_1.txt");
		// Resources close in reverse order, so the stream is closed before the file is deleted;
		// the copy test_2.txt stays behind, so the directory is kept.
		try (final JcTemporaryFile tf = new JcTemporaryFile(file, true); final FileOutputStream fos = new FileOutputStream(tf.getFile())) {
			fos.write("Hallo!".getBytes());

			final File newFile = new File(path, "test_2.txt");
			Files.copy(file.toPath(), newFile.toPath());
		}
		System.out.println("All done!");
	}
}

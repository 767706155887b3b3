package jc.lib.io.files;

import java.io.File;

/**
 * A storage folder of a class of its own: [user home]/.jc/[full class name]. The folder is not
 * created here; writers create it when they store.
 */
public class JcRepository {
	private final File mDir;

	public JcRepository(Class<?> pClass) {
		mDir = new File(new File(System.getProperty("user.home"), ".jc"), pClass.getName());
	}

	public File getFile(String pName) {
		return new File(mDir, pName);
	}
}

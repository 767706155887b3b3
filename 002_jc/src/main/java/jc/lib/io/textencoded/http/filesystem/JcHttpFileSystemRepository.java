package jc.lib.io.textencoded.http.filesystem;

import jc.lib.io.textencoded.http.JcHttpBasicAuth;

/**
 * Holds the server, the subdirectory under it and the Basic auth credentials that JcHttpFileSystem
 * uses to build URLs and authenticate each call. Every field is final and set once in the
 * constructor.
 */
public class JcHttpFileSystemRepository {
	
	/**
	 * Both predefined repositories use the subdirectory "vbasvn", each on its own server with
	 * matching credentials.
	 */
	public static final JcHttpFileSystemRepository CBSOFT_VBA = new JcHttpFileSystemRepository(JcHttpFileSystemServer.CBSOFT, "vbasvn", JcHttpBasicAuth.CBSOFT);
	public static final JcHttpFileSystemRepository SIMEO_VBA  = new JcHttpFileSystemRepository(JcHttpFileSystemServer.SIMEO, "vbasvn", JcHttpBasicAuth.SIMEO);
	
	public JcHttpFileSystemRepository(JcHttpFileSystemServer pServer, String pSubdirectory, JcHttpBasicAuth pAuth) {
		this.mServer = pServer;
		this.mSubdirectory = pSubdirectory;
		// A null auth is allowed; call then sends requests without credentials.
		this.mAuth = pAuth;
	}
	
	private final JcHttpFileSystemServer mServer;
	private final String mSubdirectory;
	private final JcHttpBasicAuth mAuth;
	
	public JcHttpFileSystemServer getServer() {
		return mServer;
	}
	public String getSubdirectory() {
		return mSubdirectory;
	}
	public JcHttpBasicAuth getAuth() {
		return mAuth;
	}
}

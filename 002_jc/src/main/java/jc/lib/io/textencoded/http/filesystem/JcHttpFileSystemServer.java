package jc.lib.io.textencoded.http.filesystem;

/**
 * Holds the host address placed between the https prefix and the repository subdirectory in file
 * system URLs; toString returns that address, so the server prints as its host.
 */
public class JcHttpFileSystemServer {
	
	public static final JcHttpFileSystemServer CBSOFT	= new JcHttpFileSystemServer("files-one.example");
	public static final JcHttpFileSystemServer SIMEO	= new JcHttpFileSystemServer("files-two.example");
	
	public JcHttpFileSystemServer(String pServerAddress) {
		this.mServerAddress = pServerAddress;
	}
	
	private final String mServerAddress;

	public String getServerAddress() {
		return mServerAddress;
	}
	
	@Override
	public String toString() {
		return getServerAddress();
	}
}

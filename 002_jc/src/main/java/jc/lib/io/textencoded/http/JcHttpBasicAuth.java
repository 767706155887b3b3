package jc.lib.io.textencoded.http;

import java.net.URLConnection;

/**
 * User name and password for HTTP basic authentication.
 */
public class JcHttpBasicAuth {

	// Placeholders: the real credentials are not part of the sources.
	public static final JcHttpBasicAuth CBSOFT	= new JcHttpBasicAuth("PLACEHOLDER", "PLACEHOLDER");
	public static final JcHttpBasicAuth SIMEO	= new JcHttpBasicAuth("PLACEHOLDER", "PLACEHOLDER");

	private final String mUsername;
	private final String mPassword;

	public JcHttpBasicAuth(String pUsername, String pPassword) {
		mUsername = pUsername;
		mPassword = pPassword;
	}

	public void applyTo(URLConnection pConnection) {
		JcUUrlConnection.applyBasicAuth(pConnection, mUsername, mPassword.toCharArray());
	}
}

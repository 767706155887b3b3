package com.elridor.constant;

/**
 * The authentication type
 * 
 * 
 */
public enum AuthType {
	ADMIN,
	USER,
	MANAGER,
	REMOTEAPI,
	/**
	 * NONE means the user has no permission.
	 */
	NONE //no permission
}

/*
 * Lists the reasons an authentication call can fail, split into general errors and authentication
 * service errors, and carried by AuthException.
 */
package com.elridor.auth.api;

public enum AuthErrorCode {
	// General Error
	GENERAL_BAD_PARAMETER, 
	GENERAL_NOT_INITIALIZED,

	// Authentication Error
	AUTH_SRV_INVALID_USERNAME, 
	AUTH_SRV_INVALID_PASSWORD, 
	AUTH_SRV_INVALID_USERTYPE, 
	AUTH_SRV_AUTH_FAILED, 
	AUTH_SRV_NOT_FOUND_USERNAME, 
	AUTH_SRV_USERNAME_ALREADY_EXIST,
	AUTH_SRV_DB_OPERATION_EXCEPTION, 
	AUTH_SRV_ENCRYPTION_EXCEPTION, 
	AUTH_SRV_UNDEFINED_METHOD,
}

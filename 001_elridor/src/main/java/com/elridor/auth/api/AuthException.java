/*
 * Checked exception that pairs an AuthErrorCode with an optional message, kept in its own field
 * rather than passed to the superclass.
 */
package com.elridor.auth.api;

public class AuthException extends Exception {

	private static final long serialVersionUID = 1L;
	private AuthErrorCode authErrorCode;
	private String message;

	public AuthException() {
		super();
	}

	public AuthException(AuthErrorCode authErrorCode, String message) {
		this.authErrorCode = authErrorCode;
		this.message = message;
	}

	public AuthException(AuthErrorCode authErrorCode) {
		this.authErrorCode = authErrorCode;
	}

	public AuthErrorCode getAuthErrorCode() {
		return authErrorCode;
	}

	public AuthException(String message) {
		this.message = message;
	}

	/**
	 * Returns only the local field, so it is null when the no-argument or code-only constructor
	 * was used.
	 */
	@Override
	public String getMessage() {
		return message;
	}
}

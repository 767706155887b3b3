package com.elridor.imgprocess.exception;

/**
 * Thrown when an image, its pixel format or its size is not supported.
 */
public class NotSupportedException extends Exception {
	private static final long serialVersionUID = 1L;

	public NotSupportedException(String message) {
		super(message);
	}
}

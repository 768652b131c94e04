/*
 * CoreException subtype for comparator failures. Its two constructors pass the message, the
 * optional origin class and method, and the cause straight to CoreException.
 */
package com.garmevo.core.util;

import com.garmevo.core.exception.CoreException;

public class ComparatorException extends CoreException {
	private static final long serialVersionUID = 1L;

	public ComparatorException(String userMessage, Exception cause) {
		super(userMessage, cause);
	}

	public ComparatorException(String className, String methodName, String userMessage, Exception cause) {
		super(className, methodName, userMessage, cause);
	}
}

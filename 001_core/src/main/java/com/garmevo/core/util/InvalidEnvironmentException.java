/*
 * CoreException subtype raised when no environment matches a host or when Environment is read
 * before creation. Both constructors pass their arguments straight to CoreException.
 */
package com.garmevo.core.util;

import com.garmevo.core.exception.CoreException;

public class InvalidEnvironmentException extends CoreException {
	private static final long serialVersionUID = 8_504_569_987_172_904_140L;

	public InvalidEnvironmentException(String userMessage, Exception cause) {
        super(userMessage, cause);
    }

    public InvalidEnvironmentException(String className, String methodName, String userMessage, Exception cause) {
        super(className, methodName, userMessage, cause);
    }
}

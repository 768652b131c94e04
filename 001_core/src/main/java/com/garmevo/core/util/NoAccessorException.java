package com.garmevo.core.util;

import com.garmevo.core.exception.CoreException;

/**
 * Thrown by ReflectionUtilities when a getter cannot be resolved, either because the class was not
 * found or because no such method exists.
 */
public class NoAccessorException extends CoreException {
	private static final long serialVersionUID = -2_262_758_535_066_741_790L;

	/**
       * Constructs a NoAccessorException with a detail message.
       * @param userMessage the detail message
       * @param cause the nested exception
       */
      public NoAccessorException(java.lang.String userMessage, java.lang.Exception cause) {
        super(userMessage, cause);
      }

      /**
       * Constructs a NoAccessorException with a detail message.
       * @param className the originating class
       * @param methodName the originating method
       * @param userMessage the detail message
       * @param cause the nested exception
       */
      public NoAccessorException(java.lang.String className, java.lang.String methodName, java.lang.String userMessage, java.lang.Exception cause) {
        super(className, methodName, userMessage, cause);
      }
}

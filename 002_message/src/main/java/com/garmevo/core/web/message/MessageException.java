/*
 * Unchecked exception holding a message and an optional cause; MessageTag.init throws it when the
 * page context, writer, session or message manager cannot be obtained.
 */
package com.garmevo.core.web.message;

/**
 * Signals an error in the operation of a MessageManager.
 */
public class MessageException extends RuntimeException {
  private static final long serialVersionUID = 1L;


  public MessageException(String callingClassName,
                          String callingMethodName, 
                          String message,
                          Exception cause) {
    super(message, cause);
  }

  public MessageException(String message, Exception cause) {
    super(message, cause);
  }
}

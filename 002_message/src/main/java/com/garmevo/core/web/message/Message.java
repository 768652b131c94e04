package com.garmevo.core.web.message;

import java.io.Serializable;
import java.security.InvalidParameterException;

/**
 * A message consists of a text string and a message type.  It can also have
 * a title and a longer description.
 */
public class Message implements Serializable {
  private static final long serialVersionUID = 1L;
 
  
  private long id;
  private String message = "";
  private String title = "";
  private String longMessage;
  private MessageType messageType;
  
  
  /**
   * Creates a Message.
   * @param messageType null not permitted
   * @param message null not permitted
   * @throws InvalidParameterException if messageType or message is null
   */
  public Message(MessageType messageType, String message) {
    if(null == messageType) {
      throw new InvalidParameterException("MessageType is null!");
    }
    
    if(null == message) {
      throw new InvalidParameterException("String message is null!");
    }
    
    // Equality and hashing rest only on this id, so two messages with the same type and text are
    // still distinct. Math.random() is in [0,1), so the id is never negative.
    id = (long)(Math.random() * Long.MAX_VALUE);
    this.messageType = messageType;
    this.message = message;
  }

  /**
   * Creates a Message.
   * @param messageType null not permitted
   * @param message null not permitted
   * @param title optional
   * @param longMessage optional
   */
  public Message(MessageType messageType,
                 String message,
                 String title,
                 String longMessage) {
    this(messageType, message);
    // Only this constructor turns a null title or long message into "". The two-argument form
    // leaves longMessage null.
    this.title = null == title ? "" : title;
    this.longMessage = null == longMessage ? "" : longMessage;
  }

  public String toString() {
    StringBuffer result = new StringBuffer();
    result.append("[--Message--]\n");
    result.append("  id: " + id);
    result.append("  title: " + title);
    result.append("  message: " + message);
    result.append("  longMessage: " + longMessage);
    result.append("  messageType: " + messageType);
    result.append("[--End Message--]\n");
    return result.toString();
  }
  
  public boolean equals(Object obj) {
    if(!(obj instanceof Message)) {
      return false;
    }
    
    // Equal only when the ids match; text, title and type are ignored.
    return ((Message)obj).id == id;
  }
  
  public int hashCode() {
    // The id is never negative, so this falls in 0..999; id 123456789 gives 789. Equal ids give
    // equal hashes, which keeps this consistent with equals.
    return (int)(id % 1000);
  }
  
  
  public String getMessage() {
    return message;
  }
  public String getLongMessage() {
    return longMessage;
  }
  public String getTitle() {
    return title;
  }
  public MessageType getMessageType() {
    return messageType;
  }
}

package com.garmevo.core.web.message;

import java.io.Serializable;

/**
 * Supported message types for use with the MessageManager.  Displaying
 * a message via a MessageTag can be formatted in a custom manner
 * uniquely for a given MessageType
 */
public class MessageType implements Serializable {
  private static final long serialVersionUID = 1L;

  private String key;
  private String description;
  
  /**
   * Informational message
   */
  public static MessageType INFORMATION = 
    new MessageType("ndg.messagetype.information", "Information");
  
  /**
   * Error message
   */
  public static MessageType ERROR =
    new MessageType("ndg.messagetype.error", "Error");
  
  /**
   * Confirmation message
   */
  public static MessageType CONFIRMATION = 
    new MessageType("ndg.messagetype.confirmation", "Confirmation");
  
  
  /**
   * An collection of all supported message types that is used to 
   * assist the MessageTag in finding custom message formatters.
   * IMPORTANT: Any message types intended for use should appear here.
   */
  public static MessageType[] MESSAGE_TYPES = 
    {
     MessageType.INFORMATION, 
     MessageType.ERROR, 
     MessageType.CONFIRMATION, 
    };
  
  /**
   * Private, so the constants above are the only types created here. Deserialized copies are
   * separate objects, so compare types with equals, not ==.
   */
  private MessageType(String key, String description) {
    this.key = key;
    this.description = description;
  }
  
  public boolean equals(Object obj) {
    if(!(obj instanceof MessageType)) {
      return false;
    }
    
    // Types are equal when their keys match; the description is ignored.
    return ((MessageType)obj).key.equals(key);
  }
  
  public int hashCode() {
    // Equal keys have equal lengths, so this matches equals. "ndg.messagetype.error" gives 21, and
    // "ndg.messagetype.information" gives 27.
    return key.length();
  }
  
  public String toString() {
    StringBuffer result = new StringBuffer();
    
    result.append("MessageType - ");
    result.append("description: ");
    result.append(description);
    result.append(", key: ");
    result.append(key);
    
    return result.toString();
  }
  
  public String getKey() {
    return key;
  }
  public String getDescription() {
    return description;
  }
}

package com.garmevo.core.web.message;

import java.util.Collection;

/**
 * Formats Message objects in a custom way.  A MessageFormatter can 
 * be assigned to each MessageType.
 */
public interface MessageFormatter {
  
  public String format(Message message);
  /**
   * MessageTag calls this once per type with a non-empty collection of that type's messages.
   */
  public String format(Collection messages);

}

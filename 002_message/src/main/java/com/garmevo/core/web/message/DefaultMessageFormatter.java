package com.garmevo.core.web.message;

import com.garmevo.core.util.StringUtilities;

import java.util.Collection;
import java.util.Iterator;

/**
 * Formats Message objects as plain HTML.  The MessageTag uses it for each
 * MessageType that has no custom MessageFormatter configured.
 */
public class DefaultMessageFormatter implements MessageFormatter {

  /**
   * @return the message as a paragraph: its type's description, its title
   * if set, its text and its long message if set.
   */
  public String format(Message message) {
    StringBuffer result = new StringBuffer();
    
    result.append("<p><b>" + message.getMessageType().getDescription());
    
    if(!StringUtilities.isEmpty(message.getTitle())) {
      result.append(" - " + message.getTitle());
    }
    
    result.append(":</b> " + message.getMessage());
    
    if(!StringUtilities.isEmpty(message.getLongMessage())) {
      result.append("<br>" + message.getLongMessage());
    }
    
    result.append("</p>");
    
    return result.toString();
  }

  /**
   * @param messages Collection&lt;Message&gt;
   * @return each message formatted, in the collection's order.
   */
  public String format(Collection messages) {
    StringBuffer result = new StringBuffer();
    
    Iterator itr = messages.iterator();
    
    while(itr.hasNext()) {
      result.append(format((Message)itr.next()));
    }
    
    return result.toString();
  }
}

package com.garmevo.core.web.message;

import java.io.Serializable;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpSession;

import org.apache.log4j.Category;

/**
 * Manages a collection of Message objects within a given session.
 */
public class MessageManager implements Serializable {
  private static final long serialVersionUID = 1L;

  private final String CLASS_NAME = this.getClass().getName();
  /**
   * getInstance stores and finds the per-session manager under this attribute name.
   */
  public final static String MESSAGE_MANAGER_SESSION_KEY = 
                                           "ndgcore.messagemanager";
  
  
  /**
   * Collection<Message>
   */
  private Collection messages;

  
  /**
   * Private, so instances come only from getInstance, one per session.
   */
  private MessageManager() {
    messages = new ArrayList();
  }
  
  /**
   * Get MessageManager object for the given HttpSession.  If this is the
   * first time getInstance is called, a new MessageManager will be created.
   * If getInstance has been called previously for the given session, the
   * MessageManager that was created at that time will be returned.  
   * @param session a valid, not null HttpSession object.
   * @return a MessageManager.  null will not be returned.
   * @throws InvalidParameterException if session is null
   */
  public static MessageManager getInstance(HttpSession session) {
    
    if(null == session) {
      throw new InvalidParameterException("Session is null!");
    }
    
    MessageManager mm 
        = (MessageManager)session.getAttribute(MESSAGE_MANAGER_SESSION_KEY);
    
    // On the first call for a session, a manager is created and stored, so a page with no messages
    // still leaves an empty manager in the session.
    if(null == mm) {
      mm = new MessageManager();
      session.setAttribute(MESSAGE_MANAGER_SESSION_KEY, mm);
    }
    
    return mm;
  }
  
  /**
   * Add a message.
   * @param message
   */
  public synchronized void addMessage(Message message) {
    
    // Duplicates are found by Message.equals, so by id. Adding the same message again logs an
    // error and keeps one copy.
    if(messages.contains(message)) {
      Category log = Category.getInstance(CLASS_NAME);
      log.error("Already contains message: " + message);
    }
    else {
      messages.add(message);
    }
  }
  
  /**
   * Adds all messages in the collection.  null is ok.
   * @param messages an ArrayList containing Message objects
   */
  public void addMessages(ArrayList messages) {
    // Not synchronized itself; each element is locked separately through addMessage. Elements that
    // are not Messages are logged and skipped.
    if(null == messages) {
      return;
    }
    else if(messages.isEmpty()) {
      return;
    }
    else{
      Iterator itr = messages.iterator();
      Object obj;
      
      while(itr.hasNext()) {
        obj = itr.next();
        
        if(obj instanceof Message) {
          addMessage((Message)obj);
        }
        else {
          Category log = Category.getInstance(CLASS_NAME);
          
          log.error("Attempt to add object not of type Message "
                    + "to messages collection! " 
                    + obj.getClass().getName());
        }
      }
    }
  }
  
  public synchronized void clear() {
    messages.clear();
  }
  
  
  /**
   * @param messageType a valid, not null MessageType
   * @return Collection&lt;Message&gt; a collection of Message objects
   * of the given type.  Will return null if no messages of the
   * given type are set.
   */
  public synchronized Collection getMessages(MessageType messageType) {

    // A null type, no messages, or no match all give null rather than an empty collection, so
    // callers must check for null.
    if(null == messageType) {
      return null;
    }
    
    if(messages.isEmpty()) {
      return null;
    }
    
    Collection returnMessages = new ArrayList();
    
    Message message;
    
    Iterator itr = messages.iterator();
    
    while(itr.hasNext()) {
      // The cast holds because addMessage accepts only Message.
      message = (Message)itr.next();
      
      if(message.getMessageType().equals(messageType)) {
        returnMessages.add(message);
      }
    }
    
    return returnMessages.isEmpty() ? null : returnMessages;
  }
  
  /**
   * @return all messages accumulated thus far.  If there
   * are no messages, null.
   */
  public synchronized Collection getMessages() {
    // Returns the stored collection itself, so changes made through it change this manager.
    return messages.isEmpty() ? null : messages;
  }


  public synchronized String toString() {
    StringBuffer result = new StringBuffer();
    
    result.append("[--Message Manager --]\n");
    
    Iterator itr = messages.iterator();
    
    while(itr.hasNext()) {
      result.append(itr.next());
    }
    
    result.append("[--End Message Manager --]\n");
    
    return result.toString();
  }
}

/*
 * Custom JSP tag that writes the session's queued messages into the page when its end tag runs.
 * doEndTag first calls init, which stores the page writer and the session's MessageManager in
 * fields that the rest of the method reads. It then walks MessageType.MESSAGE_TYPES in array
 * order, formats each type's messages as one block and prints it. Formatter classes are read per
 * type key from the "message" properties, with DefaultMessageFormatter used when none is
 * configured or loading fails. The messages are cleared after output unless the clear attribute
 * says otherwise.
 */
package com.garmevo.core.web.message;

import com.garmevo.core.util.PropertiesException;
import com.garmevo.core.util.PropertiesHandle;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Category;

/**
 * A custom tag that is used to display messages set by a MessageManager.  
 * This tag will automatically get the MessageManager associated with 
 * the current session and display the messages contained within it.
 */
public class MessageTag extends TagSupport {
  private static final long serialVersionUID = 1L;

  /**
   * Only the exact string "yes" clears the messages after output. Any other value, such as "no" or
   * "YES", keeps them in the session for a later page.
   */
  private String clear = "yes";
  private final String CLASS_NAME = this.getClass().getName();
  private Category LOG = Category.getInstance(CLASS_NAME);
  /**
   * Stays null if loading fails in the constructor, in which case getFormatter returns the default
   * formatter for every type.
   */
  private PropertiesHandle messageProperties;
  private final MessageFormatter DEFAULT_MESSAGE_FORMATTER;
  /**
   * Set by init on each doEndTag call, so it always refers to the current request's session.
   */
  private MessageManager messageManager;
  private JspWriter out;
  
  
  public MessageTag() {
    super();
    initMessageProperties();
    DEFAULT_MESSAGE_FORMATTER = new DefaultMessageFormatter();
  }
  
  public String getClear() {
    return clear;
  }
  
  public void setClear(String clear) {
    // A null attribute value restores the default "yes".
    this.clear = null == clear ? "yes" : clear;
  }
  
  public int doEndTag() throws JspException {
    
    try {
      init();
    }
    catch(MessageException e) {
      // When init fails, the error is logged and the page continues. Nothing is written and
      // nothing is cleared.
      LOG.error(e);
      return TagSupport.EVAL_PAGE;
    }
    
    /*
     * The master list of supported message types is located in 
     * MessageType.
     * 
     */
    for(int i = 0; i < MessageType.MESSAGE_TYPES.length; i++) {
      // This returns null when the session holds no messages of this type, so such types print
      // nothing. Output groups follow the array order: information, error, confirmation.
      Collection messages = messageManager.getMessages(MessageType.MESSAGE_TYPES[i]);

      try {

        if(null != messages && !messages.isEmpty()) {
          MessageFormatter mf = getFormatter(MessageType.MESSAGE_TYPES[i]);
          
          if(null == mf) {
            throw new JspException("No formatter defined!");
          }

          out.println(mf.format(messages));
        }
      }
      catch(IOException e) {
        // Only the exception text is kept. Any remaining types are not printed, and clearing is
        // skipped.
        throw new JspException(e.toString());
      }
    }
    
    // Clearing runs only after every type has been printed.
    if(clear.equals("yes")) {
      messageManager.clear();
    }
    
    return TagSupport.EVAL_PAGE;
  }
  
  
  /**
   * Gets the out writer and the messageManager object
   * @throws MessageException if either can't be found
   */
  public void init() throws MessageException {
    
    if(null == pageContext) {
      throw new MessageException(CLASS_NAME, 
                                  "init()",
                                  "Could not get pageContext!",
                                  null);
    }
    
    out = pageContext.getOut();
    
    if(null == out) {
      throw new MessageException(CLASS_NAME, 
                                  "init()",
                                  "Could not get JspWriter!",
                                  null);
    }

    HttpSession session = pageContext.getSession();
    
    if(null == session || null == out) {
      throw new MessageException(CLASS_NAME, 
                                  "init()",
                                  "Could not get HttpSession!",
                                  null);
    }
    
    // A session that has no manager yet gets a new, empty one, so the first page in that session
    // prints nothing.
    messageManager = MessageManager.getInstance(session);
    
    if(messageManager == null) {
      throw new MessageException(CLASS_NAME,
                                  "init()",
                                  "Could not get MessageManager!",
                                 null);
    }
  }
  
  private void initMessageProperties() {
    try {
      messageProperties = new PropertiesHandle("message");
    } catch (PropertiesException e) {
      MessageException me = new MessageException(CLASS_NAME,
           "isDeploymentPropertiesAvailable()",
           "Could not instantiate deployment.properties handle.  Using default formatters.",
           e);
       // Failure only logs a warning, so the tag is still built and relies on default formatters.
       LOG.warn(me.toString());
    }
  }
    
  
  private MessageFormatter getFormatter(MessageType messageType) {
    MessageFormatter mf = null;
    String mfClassName = null;
    
    if(null != messageProperties) {
      
      try {
        // The type key, for example "ndg.messagetype.error", is looked up. Its value must name a
        // MessageFormatter class that has a no-argument constructor.
        mfClassName = messageProperties.get(messageType.getKey());
      
        if(null != mfClassName && !"".equals(mfClassName)) {
          mf = 
            (MessageFormatter)Class.forName(mfClassName).newInstance();
        }
        else {
          LOG.info("No message formatter configured for " + messageType);
        }
      }
      catch(PropertiesException e) {
        // Each failure below is only logged, and the method falls through to the default
        // formatter.
        MessageException me = new MessageException(CLASS_NAME,
                                        "getCustomerFormatter(MessageType)",
                                        "Could not get class name for message "
                                        + "type: " + messageType,
                                        e);
        LOG.error(me);
      }
      catch(ClassNotFoundException e) {
        MessageException me = new MessageException(CLASS_NAME,
                                        "getCustomerFormatter(MessageType)",
                                        "Could not find class name for message "
                                        + "formatter for message type: " 
                                        + messageType,
                                        e);
        LOG.error(me);
      }
      catch(IllegalAccessException e) {
        MessageException me = new MessageException(CLASS_NAME,
                                     "getCustomerFormatter(MessageType)",
                                     "IllegalAccessException when trying to "
                                     + "instantiate MessageFormatter for " 
                                     + "MessageType: " + messageType,
                                      e);
        LOG.error(me);
      }
      catch(InstantiationException e) {
        MessageException me = new MessageException(CLASS_NAME,
                                     "getCustomerFormatter(MessageType)",
                                     "InstantiationException when creating "
                                     + "instance of MessageFormatter for " 
                                     + "MessageType: " + messageType,
                                      e);
        LOG.error(me);
      }
    }
    
    // For example, an empty property value or a missing class leaves mf null, so
    // DEFAULT_MESSAGE_FORMATTER is returned.
    return null == mf ? DEFAULT_MESSAGE_FORMATTER : mf;
  }
  
}

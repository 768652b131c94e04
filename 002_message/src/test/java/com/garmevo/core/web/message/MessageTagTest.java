/*
 * Tests MessageTag, whose doEndTag writes the session's messages into the response. Types come out
 * in the order information, error, confirmation. Error messages go through CustomFormatter as
 * named in the test's message.properties, while other types use the default HTML formatter.
 * Messages are cleared afterwards unless clear is set to "no". Without a page context the tag
 * still returns EVAL_PAGE.
 */
package com.garmevo.core.web.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Collection;

import javax.servlet.jsp.tagext.TagSupport;

import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class MessageTagTest {

  /**
   * The formatter that the test's message.properties names for errors.
   */
  public static class CustomFormatter implements MessageFormatter {
    /**
     * The page shows "custom:1" and never "failed", so the tag calls the Collection form once per
     * type rather than this one.
     */
    public String format(Message message) {
      return "custom:" + message.getMessage();
    }
    public String format(Collection messages) {
      return "custom:" + messages.size();
    }
  }

  /**
   * Rebuilt before each test, so every test starts with a new session and an empty response.
   */
  private MockHttpServletResponse response;
  private MockPageContext pageContext;
  private MessageManager messageManager;

  @Before
  public void setUp() {
    MockHttpSession session = new MockHttpSession();
    MockHttpServletRequest request = new MockHttpServletRequest();
    request.setSession(session);
    response = new MockHttpServletResponse();
    pageContext = new MockPageContext(new MockServletContext(), request, response);
    // Taken from the same session the request carries, so the tag finds the messages added here.
    messageManager = MessageManager.getInstance(session);
  }

  @Test
  public void printsEachTypeWithItsFormatterAndClears() throws Exception {
    messageManager.addMessage(new Message(MessageType.CONFIRMATION, "done"));
    messageManager.addMessage(new Message(MessageType.ERROR, "failed"));
    messageManager.addMessage(
        new Message(MessageType.INFORMATION, "saved", "Order", "3 items"));

    MessageTag tag = new MessageTag();
    tag.setPageContext(pageContext);
    assertEquals(TagSupport.EVAL_PAGE, tag.doEndTag());

    String page = response.getContentAsString();
    int info = page.indexOf("<p><b>Information - Order:</b> saved<br>3 items</p>");
    int error = page.indexOf("custom:1");
    int confirmation = page.indexOf(
        "<p><b>" + MessageType.CONFIRMATION.getDescription() + ":</b> done</p>");
    // Information must come first, then the custom error block, then confirmation.
    assertTrue(page, 0 <= info && info < error && error < confirmation);
    assertTrue(page, page.indexOf("failed") < 0);
    // Without a clear setting the tag empties the manager after printing.
    assertNull(messageManager.getMessages());
  }

  @Test
  public void clearNoKeepsMessages() throws Exception {
    messageManager.addMessage(new Message(MessageType.INFORMATION, "saved"));

    MessageTag tag = new MessageTag();
    tag.setPageContext(pageContext);
    // "no" leaves the messages in the session after they are printed.
    tag.setClear("no");
    tag.doEndTag();

    assertTrue(response.getContentAsString().indexOf("saved") >= 0);
    assertNotNull(messageManager.getMessages());
  }

  @Test
  public void noPageContextLetsThePageGoOn() throws Exception {
    // No page context and no messages: nothing is written, but the page still continues.
    assertEquals(TagSupport.EVAL_PAGE, new MessageTag().doEndTag());
  }
}

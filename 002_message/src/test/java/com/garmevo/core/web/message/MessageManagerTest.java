/*
 * Tests MessageManager, which keeps one message store per HTTP session. Duplicate messages and
 * non-Message entries are dropped. It also filters by type, returns null rather than an empty
 * collection when nothing matches, and empties on clear. The Message constructor refuses a null
 * type or text.
 */
package com.garmevo.core.web.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class MessageManagerTest {

  @Test
  public void keepsMessagesPerSession() {
    MockHttpSession session = new MockHttpSession();
    MessageManager mm = MessageManager.getInstance(session);
    // The same session yields the same manager, and another session yields a different one.
    assertSame(mm, MessageManager.getInstance(session));
    assertNotSame(mm, MessageManager.getInstance(new MockHttpSession()));
    // With no messages, null is returned rather than an empty collection.
    assertNull(mm.getMessages());

    Message info = new Message(MessageType.INFORMATION, "saved");
    Message error = new Message(MessageType.ERROR, "failed");
    mm.addMessage(info);
    // The same message added twice is stored once, and the String in the list is skipped, leaving
    // 2 messages.
    mm.addMessage(info);
    ArrayList more = new ArrayList();
    more.add(error);
    more.add("not a message");
    mm.addMessages(more);

    assertEquals(2, mm.getMessages().size());
    Collection errors = mm.getMessages(MessageType.ERROR);
    assertEquals(1, errors.size());
    assertSame(error, errors.iterator().next());
    // A type without messages gives null as well.
    assertNull(mm.getMessages(MessageType.CONFIRMATION));

    mm.clear();
    assertNull(mm.getMessages());
    assertNull(mm.getMessages(MessageType.INFORMATION));
  }

  @Test
  public void messageRefusesNullTypeOrText() {
    // Both a null type and a null text throw InvalidParameterException.
    try {
      new Message(null, "text");
      fail("null type accepted");
    }
    catch(InvalidParameterException expected) {
    }
    try {
      new Message(MessageType.ERROR, null);
      fail("null text accepted");
    }
    catch(InvalidParameterException expected) {
    }
  }
}

/*
 * Tests BaseVO.attributes, which maps each no-argument getter to its value, and toString, which
 * lists those pairs under the class name. A value object with no getters of its own throws
 * VOException with a fixed message.
 */
package com.garmevo.core.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.Map;

import org.junit.Test;

public class BaseVOTest {

    @Test
    public void attributesMapEachGetterToItsValue() throws Exception {
        PersonVO ann = new PersonVO("Ann", Integer.valueOf(30));

        Map attributes = ann.attributes();
        // Only name and age count: getNamePart takes a parameter, and getClass is not counted
        // either.
        assertEquals(2, attributes.size());
        assertEquals("Ann", attributes.get("name"));
        assertEquals(Integer.valueOf(30), attributes.get("age"));

        String text = ann.toString();
        assertTrue(text, text.indexOf("[--com.garmevo.core.vo.PersonVO--]") >= 0);
        assertTrue(text, text.indexOf("  name: Ann\n") >= 0);
        assertTrue(text, text.indexOf("  age: 30\n") >= 0);
    }

    @Test
    public void noGettersIsAnError() {
        try {
            // An anonymous subclass declares no getters at all.
            new BaseVO() { }.attributes();
            fail("a value object without getters gave attributes");
        } catch (VOException expected) {
            assertEquals("No getters were found for value object!", expected.getMessage());
        }
    }
}

/*
 * Tests PropertiesHandle reading the test bundle "handle". Values have their [PARAM_VALUE_x]
 * macros filled from one name/value pair or from a map. With a dev environment set, an
 * environment-specific value is chosen over the plain key where the bundle has one. A missing or
 * empty bundle name throws PropertiesException.
 */
package com.garmevo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

public class PropertiesHandleTest {

	@After
	public void tearDown() {
		Environment.clearInstance();
	}

	@Test
	public void replacesMacros() throws Exception {
		PropertiesHandle handle = new PropertiesHandle("handle");
		assertEquals("Hello Ann", handle.get("greeting", "name", "Ann"));

		Map macros = new HashMap();
		macros.put("host", "example.org");
		// The map fills host, and the remaining macro in the URL value comes out as "--".
		assertEquals("http://example.org:--/", handle.get("url", macros));
		// Without values the macro text is left as written, and a missing key gives null.
		assertEquals("Hello [PARAM_VALUE_name]", handle.get("greeting"));
		assertNull(handle.get("missing"));
	}

	@Test
	public void environmentValueWinsOverThePlainKey() throws Exception {
		Environment.createInstance("devhost");
		PropertiesHandle handle = new PropertiesHandle("handle");
		// With the dev environment the greeting comes out as "Hello dev Ann". The url still
		// resolves to the plain value, and a missing key still gives null.
		assertEquals("Hello dev Ann", handle.get("greeting", "name", "Ann"));
		assertEquals("http://h:--/", handle.get("url", "host", "h"));
		assertNull(handle.get("missing"));
	}

	@Test
	public void missingOrEmptyBundleName() {
		String[] names = { "nosuchbundle", "" };
		for (int i = 0; i < names.length; i++) {
			try {
				new PropertiesHandle(names[i]);
				fail("a handle for bundle '" + names[i] + "'");
			}
			catch (PropertiesException expected) {
			}
		}
	}
}

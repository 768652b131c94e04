/*
 * Tests the Environment singleton. createInstance maps a host to an environment indicator:
 * localhost to dev and prodhost to prod. A second call replaces the instance, and clearInstance
 * unsets it. An empty or unknown host throws InvalidEnvironmentException, as does getInstance when
 * no instance is set.
 */
package com.garmevo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Test;

public class EnvironmentTest {

	@After
	public void tearDown() {
		// Resets the shared instance so no test depends on another's host.
		Environment.clearInstance();
	}

	@Test
	public void findsTheHostsEnvironment() throws Exception {
		assertFalse(Environment.isInstanceSet());
		Environment.createInstance("localhost");
		assertTrue(Environment.isInstanceSet());
		assertEquals("dev", Environment.getInstance().getEnvironmentIndicator());

		// Creating again replaces the existing instance rather than failing.
		Environment.createInstance("prodhost");
		assertEquals("prod", Environment.getInstance().getEnvironmentIndicator());

		Environment.clearInstance();
		assertFalse(Environment.isInstanceSet());
	}

	@Test
	public void emptyOrUnknownHostOrNoInstance() throws Exception {
		String[] hosts = { "", "otherhost" };
		for (int i = 0; i < hosts.length; i++) {
			try {
				Environment.createInstance(hosts[i]);
				fail("created an environment for host '" + hosts[i] + "'");
			}
			catch (InvalidEnvironmentException expected) {
			}
		}
		// Both creates failed, so no instance exists and getInstance must throw.
		try {
			Environment.getInstance();
			fail("an instance before a successful create");
		}
		catch (InvalidEnvironmentException expected) {
		}
	}
}

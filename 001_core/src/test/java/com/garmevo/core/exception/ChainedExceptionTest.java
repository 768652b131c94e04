/*
 * Tests the dump of an exception chain built from the project's exception types. A
 * CoreRuntimeException wraps a PropertiesException, which wraps a VOException, which wraps an
 * IOException. The test checks that all three share one instance id, and that toString(true)
 * numbers every link from the outside in. It also checks that each link shows its origin, message,
 * parameters, attributes and logging context. A second test checks that the HTML form turns
 * newlines into <br> and escapes markup in messages.
 */
package com.garmevo.core.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garmevo.core.log.CoreLogger;
import com.garmevo.core.util.PropertiesException;
import com.garmevo.core.vo.VOException;

import java.io.IOException;

import org.junit.After;
import org.junit.Test;

public class ChainedExceptionTest {

	@After
	public void tearDown() {
		// The context pushed in a test would otherwise stay in place for the tests that run after
		// it.
		CoreLogger.removeContext();
	}

	/**
	 * The failure message carries the whole text, so a missing part can be found by reading the
	 * dump.
	 */
	private static void assertContains(String aText, String aPart) {
		assertTrue("no '" + aPart + "' in:" + aText, aText.indexOf(aPart) >= 0);
	}

	@Test
	public void dumpsTheWholeChain() {
		// Pushed before the chain is built; the dump is expected to show it under the
		// PropertiesException entry.
		CoreLogger.setContext("order-42");
		VOException level3 = new VOException("Reader", "read()", "could not read", new IOException("disk gone"));
		level3.setParameter("file", "people.txt");
		PropertiesException level2 = new PropertiesException("Loader", "load()", "could not load", level3);
		// A null attribute value is printed as the word null rather than skipped.
		level2.setAttribute("bundle", null);
		CoreRuntimeException level1 = new CoreRuntimeException("Service", "run()", "failed", level2);
		level1.setParameter("id", Integer.valueOf(7));

		// Wrapping passes the innermost instance id outward, so one id ties every link of the
		// chain.
		assertEquals(level3.getInstanceId(), level2.getInstanceId());
		assertEquals(level3.getInstanceId(), level1.getInstanceId());

		String dump = level1.toString(true);
		// getChainedExceptionMessages gives exactly the same text as toString(true).
		assertEquals(dump, level1.getChainedExceptionMessages());
		assertContains(dump, "[1] \ncom.garmevo.core.exception.CoreRuntimeException\n  Instance Id: " + level3.getReadableInstanceId());
		// The heading here is lower case, while VOException uses a capitalised heading; each
		// assertion matches its text exactly.
		assertContains(dump, "Class Origin: Service\n  Method Origin: run()\n  Message: failed\n  [--parameters--]\n    id: 7");
		assertContains(dump, "[2] \ncom.garmevo.core.util.PropertiesException");
		assertContains(dump, "Logging Context: order-42\n  Class Origin: Loader\n  Method Origin: load()\n  Message: could not load");
		assertContains(dump, "[--Attributes--]\n    bundle: null");
		assertContains(dump, "[3] \ncom.garmevo.core.vo.VOException");
		assertContains(dump, "Class Origin: Reader\n  Method Origin: read()\n  Message: could not read\n  [--Parameters--]\n    file: people.txt");
		// A plain Throwable at the end of the chain gets one line with its toString, followed by
		// its stack trace. The first frame of that trace is in this test class.
		assertContains(dump, "[4] java.io.IOException: disk gone\n\njava.io.IOException: disk gone\n\tat " + getClass().getName());
		// These messages hold no markup, so the HTML form differs only by <br> in place of each
		// newline.
		assertEquals(dump.replace("\n", "<br>"), level1.getChainedExceptionMessagesHtml());
	}

	@Test
	public void htmlDumpEscapesMarkup() {
		// The escaped message is followed directly by <br>, so the newline is replaced after
		// escaping and is not escaped itself.
		assertContains(new CoreException("<b>\"Tom\" & 'Jo'</b>", null).getChainedExceptionMessagesHtml(),
				"Message: &lt;b&gt;&quot;Tom&quot; &amp; &#39;Jo&#39;&lt;/b&gt;<br>");
		assertContains(new CoreRuntimeException("<b>", null).getChainedExceptionMessagesHtml(), "Message: &lt;b&gt;<br>");
	}

}

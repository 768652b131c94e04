/*
 * Tests CoreLogger. A file handler writes only messages at or above the logger's level and stops
 * writing once it is removed. Parameters are printed with the contents of any arrays. CoreLogger
 * and Logger keep their level through Java serialization. The logging context behaves as a stack.
 */
package com.garmevo.core.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garmevo.core.exception.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Files;

import org.apache.log4j.Level;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoreLoggerTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void fileHandlerGetsMessagesAboveTheLevel() throws Exception {
		// The log file lives in a TemporaryFolder, which is deleted after each test.
		String fileName = new File(folder.getRoot(), "core.log").getPath();
		CoreLogger log = CoreLogger.getLogger("test.core");
		log.setLevel(Level.INFO);
		log.addHandler(fileName);

		// DEBUG is below INFO, so this line must not reach the file.
		log.debug("Cls", "run", "hidden");
		// A nested String array is printed as its element type and contents in braces, and null is
		// printed as null.
		log.info("Cls", "run", "started", new Object[] { "a", new String[] { "b", "c" }, null });
		log.warning("careful");
		// The logged text is followed by "Exception: " and the numbered chain dump of the
		// CoreException and its cause, as the assertions below expect.
		log.error("failed", new CoreException("Cls", "run", "wrapped", new IOException("root")), true);
		// After removal nothing more goes to the file, so "after removal" must be absent.
		log.removeHandler(fileName);
		log.error("after removal");

		String text = new String(Files.readAllBytes(new File(fileName).toPath()), "UTF-8");
		assertTrue(text, text.indexOf("hidden") < 0);
		assertTrue(text, text.indexOf("after removal") < 0);
		// Each entry starts with the logger name in brackets, then the level.
		assertTrue(text, text.startsWith("[test.core] INFO "));
		assertTrue(text, text.indexOf(" - Cls.run(a, java.lang.String{b, c}, null):started\n") > 0);
		assertTrue(text, text.indexOf("[test.core] WARN ") > 0);
		assertTrue(text, text.indexOf(" - failed:Exception: \n[1] \ncom.garmevo.core.exception.CoreException") > 0);
		assertTrue(text, text.indexOf("[2] java.io.IOException: root") > 0);
		assertEquals(Level.INFO, log.getLevel());
	}

	@Test
	public void formatsPrimitiveArrays() {
		Object[] params = new Object[] { new int[] { 1, 2 }, new String[] { "a" } };
		// An int array is printed as "int" plus its values; Logger and CoreLogger give the same
		// text.
		assertEquals("(int{1, 2}, java.lang.String{a})", CoreLogger.getLogger("test.core").formatParams(params, false));
		assertEquals("(int{1, 2}, java.lang.String{a})", Logger.getLogger("test.core").formatParams(params, false));
	}

	/**
	 * Round-trips the object through Java serialization in memory and returns the deserialized
	 * object.
	 */
	private static Object copy(Object anObject) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(anObject);
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void survivesSerialization() throws Exception {
		CoreLogger.getLogger("test.serial").setLevel(Level.WARN);
		assertEquals(Level.WARN, ((CoreLogger) copy(CoreLogger.getLogger("test.serial"))).getLevel());
		assertEquals(Level.WARN, ((Logger) copy(Logger.getLogger("test.serial"))).getLevel());
	}

	@Test
	public void contextIsAStack() {
		// setContext pushes a context and null is ignored, so "user" stays on top. unsetContext
		// pops and returns the top entry. An empty stack reads as "".
		CoreLogger.setContext("request");
		CoreLogger.setContext("user");
		CoreLogger.setContext(null);
		assertEquals("user", CoreLogger.getContext());
		assertEquals("user", CoreLogger.unsetContext());
		assertEquals("request", CoreLogger.getContext());
		assertEquals("request", CoreLogger.unsetContext());
		assertEquals("", CoreLogger.getContext());
	}
}

/*
 * Tests that getElapsedTime, called right after start, gives "StopWatch - label - H:MM:SS", and
 * that a null label leaves the label empty.
 */
package com.garmevo.core.util;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StopWatchTest {

	@Test
	public void elapsedTimeHasLabelAndHoursMinutesSeconds() {
		StopWatch watch = StopWatch.getInstance();
		watch.start();
		String text = watch.getElapsedTime("load");
		assertTrue(text, text.matches("StopWatch - load - 0:00:0\\d"));
		assertTrue(watch.getElapsedTime(null).startsWith("StopWatch -  - 0:00:"));
	}
}

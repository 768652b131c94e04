/*
 * Tests the StringUtilities helpers for empty checks, splitting, replacing, macro filling, number
 * checks and padding. It covers the cases of null, whitespace and empty fields for each.
 */
package com.garmevo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class StringUtilitiesTest {

	@Test
	public void emptyAndNullStrings() {
		assertTrue(StringUtilities.isEmpty(null));
		// Text of only whitespace counts as empty; text with any other character does not.
		assertTrue(StringUtilities.isEmpty("  "));
		assertFalse(StringUtilities.isEmpty(" a "));
		assertEquals("", StringUtilities.convertNullString(null));
		assertEquals("a", StringUtilities.convertNullString("a"));
	}

	@Test
	public void splitKeepsAnEmptyField() {
		// The input is trimmed first, the empty field between two commas is kept, and null input
		// gives an empty list.
		assertEquals(Arrays.asList(new String[] { "a", "", "b" }), StringUtilities.getSplitList(" a,,b ", ","));
		assertTrue(StringUtilities.getSplitList(null, ",").isEmpty());
	}

	@Test
	public void replacements() {
		assertEquals("a<br>b<br>", StringUtilities.replaceWith("a\nb\n", "\n", "<br>"));
		// A null replacement removes each match.
		assertEquals("ab", StringUtilities.replaceWith("a-b", "-", null));
		// The two arrays are paired by index, so every "a" becomes "x" and every "b" becomes "y".
		assertEquals("x y x", StringUtilities.replace("a b a", new String[] { "a", "b" }, new String[] { "x", "y" }));

		Map macros = new HashMap();
		macros.put("name", "Ann");
		// Macros without a value in the map are replaced by "--".
		assertEquals("Hi Ann, --!", StringUtilities.replace("Hi [PARAM_VALUE_name], [PARAM_VALUE_day]!", macros));

		// The replacement is returned only when the value equals the checked value, null matching
		// null. Otherwise the value is returned unchanged, even if it is null.
		assertEquals("none", StringUtilities.validateAndReplace(null, null, "none"));
		assertNull(StringUtilities.validateAndReplace(null, "n/a", "none"));
		assertEquals("none", StringUtilities.validateAndReplace("n/a", "n/a", "none"));
		assertEquals("b", StringUtilities.validateAndReplace("b", "n/a", "none"));
	}

	@Test
	public void validNumbers() {
		assertTrue(StringUtilities.isValidNumber("-12"));
		assertFalse(StringUtilities.isValidNumber("1x"));
		assertFalse(StringUtilities.isValidNumber(null));
	}

	@Test
	public void padsOrTruncatesToTotalLength() {
		// Pads with spaces or truncates to exactly the given length, and null counts as an empty
		// string. pad appends the given number of spaces.
		assertEquals("abc  ", StringUtilities.padToTotalLength("abc", 5));
		assertEquals("ab", StringUtilities.padToTotalLength("abc", 2));
		assertEquals("abc", StringUtilities.padToTotalLength("abc", 3));
		assertEquals("   ", StringUtilities.padToTotalLength(null, 3));
		assertEquals("a ", StringUtilities.pad("a", 1));
	}
}

package com.garmevo.core.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

public class StringUtilities {

	/**
	 * These prefixes are public and not final, so changing them alters every replace(String, Map)
	 * call.
	 */
	public static String TOKEN_NAME = "[PARAM_VALUE_";

	public static String TOKEN_END_CHARACTER = "]";

	public static String NO_VALUE = "--";

	/**
	 * <p>
	 * Return true if a String is null or blank.
	 * </p>
	 */
	public static boolean isEmpty(String s) {
		if ((s == null) || (s.trim().equals("")))
			return true;
		else
			return false;
	}

	/**
	 * <p>
	 * Return a list of trimmed tokens from a String.
	 * </p>
	 */
	public static List getSplitList(String s, String token) {
		List list = new ArrayList(); // Returned empty for null input.
		if (s == null)
			return list;
		if (token == null)
			return list;

		// For "a,,b" with "," this gives "a\0 \0 b", which splits into "a", "" and "b". A trailing
		// delimiter adds an empty entry, but a leading one adds none. An empty token leaves s
		// whole, and a "\0" already in s also splits.
		s = replaceWith(s, token, "\0 "); // Mark the whole delimiter with
												// one character and add a space
												// so that a blank element is
												// returned as a list entry.
		StringTokenizer st = new StringTokenizer(s, "\0");
		String lcToken = new String();
		while (st.hasMoreTokens()) {
			lcToken = st.nextToken();
			list.add(lcToken.trim());
		}
		return list;
	}

	/**
	 * <p>
	 * Replace all instances of a search String in the source String with a
	 * replacement String.
	 * </p>
	 */
	public static String replaceWith(String source, String search, String replacement) {

		// A null replacement deletes the matches. Source and search must be non-null.
		if (replacement == null)
			replacement = "";
		String lcResult = null;

		String lcRemainder = null;
		StringBuffer sb = new StringBuffer();

		int lnIndex = source.indexOf(search);
		int lnStartIndex = 0;

		// An empty search returns the source unchanged; otherwise indexOf would match at the same
		// place forever.
		if (lnIndex >= 0 && search.length() > 0) {
			while (lnIndex >= 0) {
				sb.append(source.substring(lnStartIndex, lnIndex));
				sb.append(replacement);
				// Scanning resumes after the match, so inserted text is never rescanned and
				// overlaps count once. For example, "aaa" with "aa" is replaced once.
				lnStartIndex = lnIndex + search.length();
				lnIndex = source.indexOf(search, lnStartIndex);
			}
			lcRemainder = source.substring(lnStartIndex, source.length());
			sb.append(lcRemainder);

			lcResult = sb.toString();
		} else {
			lcResult = source;
		}

		return lcResult;
	}

	/**
	 * <p>
	 * Returns the third argument if the input equals the second argument
	 * (both may be null), otherwise the input itself.
	 * </p>
	 */
	public static String validateAndReplace(String s, String replacement, String allowable) {

		if (s == null && replacement == null) {
			return allowable;
		} else if (s == null && replacement != null) {
			return s;
		} else if (s.equals(replacement)) {
			return allowable;
		} else {
			return s;
		}
	}

	/**
	 * <p>
	 * Return an empty String if the input is null.
	 * </p>
	 */
	public static String convertNullString(String s) {
		if (s == null)
			return "";
		return s;
	}

	/**
	 * <p>
	 * Replace the occurences of the search Strings with the corresponding
	 * replacement String.
	 * </p>
	 */
	public static String replace(String source, String[] search, String[] replacement) {
		StringBuffer sb = null;
		int i = 0;
		int lnStartIndex = 0;
		int lnSearchStringIndex = (-1);

		// Pairs are applied in order to the previous result, so a later search can match text an
		// earlier replacement inserted. replacement needs an entry for every search string, and
		// search strings must be non-empty.
		for (i = 0; i < search.length; i++) {
			sb = new StringBuffer();
			lnStartIndex = 0;

			while ((lnSearchStringIndex = source.indexOf(search[i], lnStartIndex)) != (-1)) {
				sb.append(source.substring(lnStartIndex, lnSearchStringIndex));
				sb.append(replacement[i]);
				lnStartIndex = lnSearchStringIndex + search[i].length();
			}

			sb.append(source.substring(lnStartIndex));
			source = sb.toString();
			lnStartIndex = 0;
			lnSearchStringIndex = (-1);
		}

		return source;
	}

	/**
	 * <p>
	 * Look for special character strings in source String and replace them with
	 * the value corresponding to the key in the Map.
	 * </p>
	 */
	public static String replace(String input, Map map) {
		// For "a[PARAM_VALUE_x]b" with x mapped to 1, the result is "a1b". A missing key gives
		// "a--b". The key is the text up to the first "]" after the prefix.
		StringBuffer lcBuffer = new StringBuffer();
		int lnTokenLen = TOKEN_NAME.length();
		int lnStartIndex = 0;
		boolean searchInProgress = true;
		int lnTokenIdx = 0;
		String lcKey = null;
		Object lvValue = null;

		while (searchInProgress) {
			lnTokenIdx = input.indexOf(TOKEN_NAME);

			if (lnTokenIdx == -1) {
				lcBuffer.append(input);
				searchInProgress = false;

			} else
			// token found
			{

				lnStartIndex = lnTokenIdx + lnTokenLen;
				int lnTokenEndIdx = input.indexOf(TOKEN_END_CHARACTER, lnStartIndex) + 1;
				if (lnTokenEndIdx == 0) {
					// no closing bracket: the rest is no macro
					lcBuffer.append(input);
					break;
				}
				lcKey = input.substring(lnStartIndex, lnTokenEndIdx - 1);

				lcBuffer.append(input.substring(0, lnTokenIdx));

				lvValue = map.get(lcKey);
				if (lvValue != null) {
					lcBuffer.append(lvValue);
				} else {
					lcBuffer.append(NO_VALUE);
				}
				// Continuing after the "]" means an inserted value is never scanned for tokens.
				input = input.substring(lnTokenEndIdx);
			} // end of found opening tag
		} // end of document while

		return lcBuffer.toString();
	}

	/**
	 * <p>
	 * Returns the source String unchanged.
	 * </p>
	 */
	public static String replaceWithCollection(String s, Collection c) {

		return s;
	}

	/**
	 * <p>
	 * Check for valid integer.
	 * </p>
	 */
	public static boolean isValidNumber(String input) {
		boolean lbResult = true;

		if (input == null) {
			lbResult = false;
		} else {
			try {
				// Only an optionally signed value in int range passes. Blanks, spaces and decimals
				// fail.
				Integer.parseInt(input);
			} catch (NumberFormatException e) {
				lbResult = false;
			}
		}
		return lbResult;
	}

	/**
	 * <p>
	 * Pad a String object with spaces on the right side to reach the total
	 * length.
	 * </p>
	 */
	public static String padToTotalLength(String input, int totalLength) {

		int padLen = 0;

		// Null becomes totalLength spaces, and longer input is cut to totalLength.
		if (input == null) {
			input = "";
			padLen = totalLength;
		} else {
			if (input.length() == totalLength) {
				return input;
			} else if (input.length() > totalLength) {
				return input.substring(0, totalLength);
			} else {
				padLen = totalLength - input.length();
			}
		}
		return pad(input, padLen);
	}

	/**
	 * <p>
	 * Pad a String object with spaces on the right side for the specified
	 * length.
	 * </p>
	 */
	public static String pad(String input, int padLen) {

		StringBuffer sb = new StringBuffer();

		sb.append(input);

		// A padLen of zero or less adds nothing.
		for (int i = 0; i < padLen; i++) {
			sb.append(" ");
		}
		return sb.toString();
	}
}

/*
 * Orders two single values for ValueObjectComparator. Nulls come first, then a compareTo chosen by
 * the runtime type of the first argument, and a locale collator on toString for anything not
 * Comparable.
 */
package com.garmevo.core.util;

import java.math.BigDecimal;
import java.text.Collator;
import java.util.Comparator;

public class SimpleObjectComparator implements Comparator {

	private static Collator collator = Collator.getInstance();

	private static final int SOURCE_SMALLER = -1;
	private static final int TARGET_SMALLER = 1;

	public int compare(Object source, Object target) {

		// Two nulls are equal, and a null sorts before any non-null value; for example,
		// compare(null, 5) gives -1.
		if (source == null)
			return target == null ? 0 : SOURCE_SMALLER;

		if (target == null)
			return TARGET_SMALLER;

		// The second argument is cast to the type of the first, so both values are expected to be
		// of the same class.
		if (source instanceof java.lang.Integer) {
			return ((java.lang.Integer) source).compareTo(((java.lang.Integer) target));

		} else if (source instanceof java.lang.Long) {
			return ((java.lang.Long) source).compareTo(((java.lang.Long) target));

		} else if (source instanceof java.lang.Float) {
			return ((java.lang.Float) source).compareTo(((java.lang.Float) target));

		} else if (source instanceof java.lang.Double) {
			return ((java.lang.Double) source).compareTo(((java.lang.Double) target));

		} else if (source instanceof BigDecimal) {
			return ((BigDecimal) source).compareTo(((BigDecimal) target));

		} else if (source instanceof java.sql.Date) {
			return ((java.sql.Date) source).compareTo(((java.sql.Date) target));

		} else if (source instanceof java.util.Date) {
			return ((java.util.Date) source).compareTo(((java.util.Date) target));

		} else if (source instanceof java.lang.String) {
			// Strings use plain compareTo, which is case-sensitive and ordered by char values,
			// unlike the collator fallback below.
			return ((java.lang.String) source).compareTo(((java.lang.String) target));

		} else if (source instanceof java.lang.Comparable) {
			return ((java.lang.Comparable) source).compareTo(target);

		} else {

			// Compares the toString forms with the default-locale Collator, which all instances
			// share.
			return collator.compare(source.toString(), target.toString());
		}
	}

}

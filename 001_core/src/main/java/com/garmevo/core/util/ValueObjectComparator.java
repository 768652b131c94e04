/*
 * Compares two row objects on a list of criteria, each pairing a getter Method with an ascending
 * flag held at the same index in the methods and orderBys arrays. The constructors fill those
 * arrays, either from given methods with one shared direction or by resolving SortFieldDescriptor
 * names on a class. compare calls each getter on both rows and passes the values to
 * SimpleObjectComparator, moving to the next criterion only on a tie.
 */
package com.garmevo.core.util;

import com.garmevo.core.log.CoreLogger;

import java.lang.reflect.Method;
import java.util.Comparator;
import java.util.List;

public class ValueObjectComparator implements Comparator {

	// ===========================================
	// Properties
	// ===========================================

	private int numSortCriteria = 0;

	/**
	 * Stays null when no criterion was given; compare then returns 0 for every pair, so a stable
	 * sort keeps the input order.
	 */
	private Method[] methods;

	private boolean[] orderBys;

	private SimpleObjectComparator simpleComparator = new SimpleObjectComparator();

	private CoreLogger logger = CoreLogger.getLogger(getClass().getName());

	// ===========================================
	// Methods
	// ===========================================

	public ValueObjectComparator(Method[] methods, boolean ascending) {
		if ((methods == null) || (methods.length == 0)) {
			logger.warning(getClass().getName(), "ValueObjectComparator(Method[], boolean)", "Nothing to sort on!");
		} else {
			this.methods = methods;
			int numMethods = methods.length;
			this.numSortCriteria = numMethods;
			this.orderBys = new boolean[this.numSortCriteria];
			for (int i = 0; i < numMethods; i++) {
				orderBys[i] = ascending;
			}
		}
	}

	public ValueObjectComparator(String classNameValueObject, List sortFields) throws ComparatorException {
		if ((sortFields == null) || (sortFields.size() == 0)) {
			logger.warning(getClass().getName(), "ValueObjectComparator(String, List)", "Nothing to sort on!");
		} else {

			// Grab accessor methods and store for future use in comparisons
			this.numSortCriteria = sortFields.size();

			this.methods = new Method[numSortCriteria];
			this.orderBys = new boolean[numSortCriteria];
			try {
				for (int i = 0; i < numSortCriteria; i++) {
					this.methods[i] = ReflectionUtilities.getAccessorMethod(classNameValueObject,
							((SortFieldDescriptor) sortFields.get(i)).getFieldName());
					// Only ORDER_ASC maps to true, and ORDER_DESC becomes false.
					orderBys[i] = (((SortFieldDescriptor) sortFields.get(i)).getOrder() == SortFieldDescriptor.ORDER_ASC);
				}
			} catch (NoAccessorException e) {
				// A missing getter for any field aborts construction; the NoAccessorException is
				// wrapped as a ComparatorException that keeps it as the cause.
				throw new ComparatorException(getClass().getName(), "ValueObjectComparator(String, List)",
						"NoAccessorException when using ReflectionUtilities!", e);
			}
		}
	}

	/**
	 * The comparison method gets called to determine sort order when using
	 * sort() on a list of objects
	 * 
	 * @param row
	 *            object representing a row
	 * @param compareWithRow
	 *            object representing another row
	 */
	public int compare(Object row, Object compareWithRow) {

		if (this.methods == null)
			return 0;

		Object[] currentRowTargetValue = new Object[this.numSortCriteria];
		Object[] compareWithRowTargetValue = new Object[this.numSortCriteria];

		for (int i = 0; i < numSortCriteria; i++) {
			try {
				currentRowTargetValue[i] = this.methods[i].invoke(row);
				compareWithRowTargetValue[i] = this.methods[i].invoke(compareWithRow);
			} catch (Exception e) {
				logger.warning(this.getClass().getName(), "compare()", "Exception when invoking accessor method"
						+ e.toString());
			}
		}

		// This is the tie-break walk. For example, with criteria (name ASC, age DESC) on rows
		// ("A",30) and ("A",40), the names give 0, then age compares 40 with 30 and returns 1,
		// which places the 30 row after the 40 row.
		int lnSortIndex = 0;
		int numToCompare = numSortCriteria;
		int lnSortResult = compareSimpleObjects(currentRowTargetValue[lnSortIndex],
				compareWithRowTargetValue[lnSortIndex], orderBys[lnSortIndex]);
		if (numToCompare == 1) {
			return lnSortResult;
		} else {
			while (lnSortResult == 0) {
				lnSortIndex++;
				numToCompare--;
				lnSortResult = compareSimpleObjects(currentRowTargetValue[lnSortIndex],
						compareWithRowTargetValue[lnSortIndex], orderBys[lnSortIndex]);
				// The walk stops after the last criterion even if that one also ties, so rows
				// equal on every field return 0.
				if (numToCompare == 1) {
					break;
				}
			}
		}
		return lnSortResult;
	}

	private int compareSimpleObjects(Object firstRow, Object secondRow, boolean ascending) {
		if (ascending) {
			return this.simpleComparator.compare(firstRow, secondRow);
		} else {
			return this.simpleComparator.compare(secondRow, firstRow);
		}
	}
}

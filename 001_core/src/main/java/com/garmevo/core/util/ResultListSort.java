/*
 * Sorts lists in place with Collections.sort and a ValueObjectComparator, either on several
 * SortFieldDescriptor entries or on one field in a fixed direction. Each entry point first checks
 * the list with isValidList, so null or empty input is only logged and left untouched.
 */
package com.garmevo.core.util;

import com.garmevo.core.log.CoreLogger;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;

public class ResultListSort {

	private static final CoreLogger logger = CoreLogger.getLogger(ResultListSort.class.getName());

	/**
	 * <p>
	 * Sort the list using the ValueObjectComparator class.
	 * </p>
	 */
	public static void sortListCompound(List list, List sortFields) throws ComparatorException {
		if (!isValidList(list))
			return;
		// Accessors are resolved on the class of the first element, so every element is expected
		// to share that class.
		ValueObjectComparator c = new ValueObjectComparator(list.get(0).getClass().getName(), sortFields);
		Collections.sort(list, c);
	}

	public static void sortListByFieldAsc(List list, String fieldName) throws ComparatorException, NoAccessorException {
		if (!isValidList(list))
			return;
		// A one-element accessor array gives a single criterion, and the boolean passed to the
		// comparator sets its direction.
		Method[] methods = new Method[1];
		methods[0] = ReflectionUtilities.getAccessorMethod(list.get(0).getClass().getName(), fieldName);
		ValueObjectComparator voc = new ValueObjectComparator(methods, true);
		Collections.sort(list, voc);
	}

	public static void sortListByFieldDesc(List list, String fieldName) throws ComparatorException, NoAccessorException {
		if (!isValidList(list))
			return;
		Method[] methods = new Method[1];
		methods[0] = ReflectionUtilities.getAccessorMethod(list.get(0).getClass().getName(), fieldName);
		// Passing false reverses each comparison, so larger values come first and null values come
		// last.
		ValueObjectComparator voc = new ValueObjectComparator(methods, false);
		Collections.sort(list, voc);
	}

	private static boolean isValidList(List list) {
		if (list == null) {
			logger.warning("List that should be sorted is null!");
			return false;
		} else if (list.size() == 0) {
			logger.warning("List that should be sorted is empty!");
			return false;
		}
		return true;
	}
}

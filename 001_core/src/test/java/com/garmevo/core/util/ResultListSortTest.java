/*
 * Tests ResultListSort, which orders a list by one named field or by several, found through the
 * field's getter. Ascending and descending single-field sorts are covered, as are an enum-valued
 * field, null values, and a compound sort with ties. A field without a getter throws
 * NoAccessorException, or a ComparatorException wrapping it for compound sorts. Empty and null
 * input is left alone.
 */
package com.garmevo.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garmevo.core.vo.PersonVO;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class ResultListSortTest {

	/**
	 * Rebuilt before each test as Cid 30, Ann 25, Bob 30.
	 */
	private List people;

	@Before
	public void setUp() {
		people = new ArrayList();
		people.add(new PersonVO("Cid", Integer.valueOf(30)));
		people.add(new PersonVO("Ann", Integer.valueOf(25)));
		people.add(new PersonVO("Bob", Integer.valueOf(30)));
	}

	/**
	 * Joins names with spaces so one string shows the whole order.
	 */
	private String names() {
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < people.size(); i++) {
			result.append(((PersonVO) people.get(i)).getName()).append(" ");
		}
		return result.toString().trim();
	}

	@Test
	public void sortsByOneField() throws Exception {
		ResultListSort.sortListByFieldAsc(people, "name");
		assertEquals("Ann Bob Cid", names());
		ResultListSort.sortListByFieldDesc(people, "name");
		assertEquals("Cid Bob Ann", names());
	}

	@Test
	public void sortsByAnEnumField() throws Exception {
		// getDayOfWeek returns a DayOfWeek enum, and the expected result follows its order. 1
		// March 2021 is a Monday, 3 March a Wednesday and 7 March a Sunday, so the dates end in
		// that sequence.
		List dates = new ArrayList();
		dates.add(LocalDate.of(2021, 3, 7));
		dates.add(LocalDate.of(2021, 3, 3));
		dates.add(LocalDate.of(2021, 3, 1));
		ResultListSort.sortListByFieldAsc(dates, "dayOfWeek");
		assertEquals("[2021-03-01, 2021-03-03, 2021-03-07]", dates.toString());
	}

	@Test
	public void nullValuesKeepTheirOrder() throws Exception {
		// With Cid and Ann aged null and Bob aged 30, an ascending age sort is expected to keep
		// Cid before Ann and put Bob last.
		people.set(0, new PersonVO("Cid", null));
		people.set(1, new PersonVO("Ann", null));
		ResultListSort.sortListByFieldAsc(people, "age");
		assertEquals("Cid Ann Bob", names());
	}

	@Test
	public void sortsCompoundWithTies() throws Exception {
		List fields = new ArrayList();
		// Age descending puts Bob and Cid (30) ahead of Ann (25). Name ascending breaks their tie,
		// giving Bob before Cid.
		fields.add(new SortFieldDescriptor("age", SortFieldDescriptor.ORDER_DESC));
		fields.add(new SortFieldDescriptor("name", SortFieldDescriptor.ORDER_ASC));
		ResultListSort.sortListCompound(people, fields);
		assertEquals("Bob Cid Ann", names());
	}

	@Test
	public void fieldWithoutGetter() throws Exception {
		try {
			// A single-field sort throws NoAccessorException directly, while the compound sort
			// wraps it, reachable through getPrevious.
			ResultListSort.sortListByFieldAsc(people, "height");
			fail("sorted on a field without getter");
		}
		catch (NoAccessorException expected) {
		}
		List fields = new ArrayList();
		fields.add(new SortFieldDescriptor("height", SortFieldDescriptor.ORDER_ASC));
		try {
			ResultListSort.sortListCompound(people, fields);
			fail("sorted on a field without getter");
		}
		catch (ComparatorException expected) {
			assertTrue(expected.getPrevious() instanceof NoAccessorException);
		}
	}

	@Test(expected = IllegalArgumentException.class)
	public void invalidSortOrder() {
		// Any order character other than ORDER_ASC or ORDER_DESC is refused.
		new SortFieldDescriptor("name", 'X');
	}

	@Test
	public void emptyOrNullListIsLeftAlone() throws Exception {
		List empty = new ArrayList();
		// An empty list does not throw even with a field lacking a getter, and a null list with
		// null fields is accepted.
		ResultListSort.sortListByFieldAsc(empty, "height");
		ResultListSort.sortListCompound(null, null);
		assertTrue(empty.isEmpty());
	}
}

package com.garmevo.core.util;

import java.io.Serializable;

/**
 * Names one field and direction for ValueObjectComparator(String, List). That comparator treats
 * ORDER_ASC as ascending and any other order as descending.
 */
public class SortFieldDescriptor implements Serializable {

	private static final long serialVersionUID = -2268803885279583414L;

	/**
	 * <p>
	 * Use this constant to define ascending order.
	 * </p>
	 */
	public static final char ORDER_ASC = 'A';

	/**
	 * <p>
	 * Use this constant to define descending order.
	 * </p>
	 */
	public static final char ORDER_DESC = 'D';

	// ************************************************************
	// Properties
	// ************************************************************

	/**
	 * <p>
	 * Name of field
	 * </p>
	 */
	private String fieldName;

	/**
	 * <p>
	 * Set to the SortFieldDescriptor.ORDER_ASC or
	 * SortFieldDescriptor.ORDER_DESC constants
	 * </p>
	 */
	private char order;

	// ************************************************************
	// Methods
	// ************************************************************

	public SortFieldDescriptor() {
		super();
	}

	public SortFieldDescriptor(String fieldName, char order) throws IllegalArgumentException {
		super();
		this.setFieldName(fieldName);
		this.setOrder(order);
	}

	public String getFieldName() {
		return fieldName;
	}

	/**
	 * The name is not checked here. It is resolved only when a comparator looks up its accessor.
	 */
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public char getOrder() {
		return order;
	}

	/**
	 * Only the two constants are accepted. Any other char throws and keeps the previous order.
	 */
	public void setOrder(char order) throws IllegalArgumentException {
		if ((order != ORDER_ASC) && (order != ORDER_DESC)) {
			throw new IllegalArgumentException("Invalid 'order' value. Use constants '" + this.getClass().getName()
					+ ".ORDER_ASC' or '" + this.getClass().getName() + ".ORDER_DESC' !");
		} else {
			this.order = order;
		}
	}

}

/*
 * Maps one integer value in a named column to its converted display text. toString lays out the
 * value through Lib.pad with a width of 16, then adds the text. copy overwrites this item's three
 * fields from another item, and clone sets them onto the result of super.clone.
 */
package com.velvedex.centralconfig.common;

import com.velvedex.common.repository.util.Lib;

public class ConversionItem extends BaseItem {

	String columnName;

	int value;

	String convertedValue;

	public ConversionItem() {
		setItemTypeID(CONVERSION_ITEM);
	}

	public ConversionItem(String column, int val, String convertedVal) {
		this();
		setColumnName(column);
		setValue(val);
		setConvertedValue(convertedVal);
	}

	public String getColumnName() {
		return columnName;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public String getConvertedValue() {
		return convertedValue;
	}

	public void setConvertedValue(String convertedValue) {
		this.convertedValue = convertedValue;
	}

	public String toString() {
		// Lib.pad gets the value's decimal text, a space as pad character and 16; a single space
		// then separates the converted text, which prints as null when unset.
		return Lib.pad(Integer.toString(value), ' ', 16) + " " + convertedValue;
	}

	public void copy(ConversionItem item) {
		columnName = item.getColumnName();
		value = item.getValue();
		convertedValue = item.getConvertedValue();
	}

	public Object clone() {
		ConversionItem conv = (ConversionItem) super.clone();
		conv.setColumnName(getColumnName());
		conv.setConvertedValue(getConvertedValue());
		conv.setValue(getValue());
		return conv;
	}

	public static void main(String[] args) {
		new ConversionItem();
	}

}

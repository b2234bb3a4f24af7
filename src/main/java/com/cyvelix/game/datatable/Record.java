/*
 * Holds one row of string values and prints them as an array.
 */
package com.cyvelix.game.datatable;

import java.util.Arrays;

public class Record {
	private String[]values;

	@Override
	public String toString() {
		return Arrays.toString(values);
	}
}

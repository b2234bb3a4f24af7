/*
 * Names four resource kinds, each carrying an integer value that getValue returns.
 */
package com.cyvelix.bubblegame.ui;

public enum ResourceType {
	money(0),
	score(1),
	gold(2),
	energy(1),
	;
	
	private final int value;
	
	ResourceType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}
}

/*
 * Names seven font styles, each carrying its zero-based position as an index.
 */
package com.cyvelix.bubblegame.ui;

public enum FontStyle {
	font1(0),
	font2(1),
	font3(2),
	font4(3),
	font5(4),
	font6(5),
	font7(6),
	;
	
	private final int index;
	
	FontStyle(int index) {
		this.index = index;
	}
	
	public int getIndex() {
		return index;
	}
}

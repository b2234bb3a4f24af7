/*
 * Names the three currencies a ShopItem can cost, each holding a matching lowercase label.
 */
package com.cyvelix.bubblegame.ui;

public enum PaymentType {
	money("money"),
	gold("gold"),
	rmb("rmb"),
	;
	
	private final String label;
	
	PaymentType(String label) {
		this.label = label;
	}
}

/*
 * Lists the purchasable items, each with a string key and the PaymentType it is bought with.
 * scroll_level, extra_bubbles and speed_slot cost gold, the other five cost money, and no item
 * uses rmb.
 */
package com.cyvelix.bubblegame.ui;

public enum ShopItem {
	scroll_level("scroll_level", PaymentType.gold),
	undo("undo", PaymentType.money),
	instant_fire("instant_fire", PaymentType.money),
	stop_spawners("stop_spawners", PaymentType.money),
	block_bees("block_bees", PaymentType.money),
	extra_bubbles("extra_bubbles", PaymentType.gold),
	extended_aim("extended_aim", PaymentType.money),
	speed_slot("speed_slot", PaymentType.gold),
	;

	private final String key;
	
	private PaymentType costType;
	
	private ShopItem(String key, PaymentType coinType) {
		this.key = key;
		this.costType = coinType;
	}
	
	public String getKey() {
		return key;
	}
	
	public PaymentType getCostType() {
		return costType;
	}
}

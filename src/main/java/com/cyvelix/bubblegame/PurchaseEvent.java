/*
 * Lists the paid actions sent to analytics, each with a fixed label and an optional extra number
 * added to its description.
 */
package com.cyvelix.bubblegame;

public enum PurchaseEvent {
	buy_another_bubbles("再来n个泡泡"),
	spin("付费转动轮盘"),
	escape("摆脱陷阱"),
	buy_full_energy("补满活力"),
	open_energy_increase("开启活力自增长"),
	buy_energy("购买活力"),
	unlock_big_level("解锁大关卡");
	
	private final String label;
	/**
	 * Enum constants exist once per process, so a value set here stays on that constant for every
	 * later caller until set again; -1 means none.
	 */
	private int extraData = -1;
	
	PurchaseEvent(String label) {
		this.label = label;
	}
	
	public String getDescription() {
		// For example, spin after setExtraData(3) yields its label followed by ", extraData=3".
		return extraData == -1? label : label + ", extraData=" + extraData;
	}
	
	public void setExtraData(int data) {
		extraData = data;
	}
}

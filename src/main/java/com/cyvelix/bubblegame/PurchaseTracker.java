/*
 * Reports a paid action to the game's analysis tool as a purchase and an immediate use.
 */
package com.cyvelix.bubblegame;

import com.cyvelix.analysis.GameAnalysisTool;

public class PurchaseTracker {
	private final GameAnalysisTool analysis;
	
	/**
	 * Built when the class loads, so the application instance must already exist by then.
	 */
	private static final PurchaseTracker instance = new PurchaseTracker();
	
	public static PurchaseTracker getInstance() {
		return instance;
	}
	
	private PurchaseTracker() {
		analysis = BubbleApplication.getInstance().getGameAnalysisTool();
	}
	
	public void recordEvent(PurchaseEvent event, int extraData) {
		// The description uses the constant's own stored extra value, not the extraData argument,
		// which goes only to onItemPurchase.
		String description = event.getDescription();
		analysis.onItemPurchase(description, 1, extraData);
		analysis.onItemUse(description, 1);
	}
}

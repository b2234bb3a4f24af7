// Stand-in for the maker's analytics library (com.cyvelix.analysis): the game-analytics interface (charges, rewards,
// items, levels), with only the members the game calls. Every member records nothing.
package com.cyvelix.analysis;

import android.content.Context;

public interface GameAnalysisTool {

	default void init(Context context) {
	}

	/** No account is known here: null. */
	default String getUserId(Context context) {
		return null;
	}

	/** No account is known here: null. */
	default GameUser getGameUser(String userId) {
		return null;
	}

	default void onChargeRequest(String orderId, String productId, float price, String currency, int amount,
			String channel) {
	}

	default void a(String orderId, String productId, float price, String currency, int amount, String channel) {
	}

	default void onChargeSuccess(String orderId) {
	}

	default void b(String orderId) {
	}

	default void recordEvent(double amount, String reason) {
	}

	default void a(int amount, String reason) {
	}

	default void onItemPurchase(String item, int count, int price) {
	}

	default void onPropBought(String item, int count, int price) {
	}

	default void onItemUse(String item, int count) {
	}

	default void onPropUsed(String item, int count) {
	}

	default void onLevelEnd(String levelId) {
	}

	default void onLevelEvent(String levelId, String cause) {
	}
}

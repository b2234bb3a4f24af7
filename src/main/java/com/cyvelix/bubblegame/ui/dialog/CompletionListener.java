/*
 * Callback that ShopDialog and PropShopDialog invoke, when non-null, after the slide-out and
 * dismiss.
 */
package com.cyvelix.bubblegame.ui.dialog;

public interface CompletionListener {
	void onFinished();
}

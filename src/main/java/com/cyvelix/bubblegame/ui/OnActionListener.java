/*
 * Argument-free callback that BubbleSettingDialog uses to forward a purchase tap.
 */
package com.cyvelix.bubblegame.ui;

public interface OnActionListener {
	void onAction();
}

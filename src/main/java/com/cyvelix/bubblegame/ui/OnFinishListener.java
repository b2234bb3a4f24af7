/*
 * Argument-free callback signalling an end through onFinish.
 */
package com.cyvelix.bubblegame.ui;

public interface OnFinishListener {
	void onFinish();
}

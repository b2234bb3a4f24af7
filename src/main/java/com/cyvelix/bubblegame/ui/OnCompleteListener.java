/*
 * Argument-free callback signalling completion through onComplete.
 */
package com.cyvelix.bubblegame.ui;

public interface OnCompleteListener {
	void onComplete();
}

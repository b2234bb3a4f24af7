/*
 * Callback interface that hands its implementer one int result code.
 */
package com.cyvelix.bubblegame.ui.dialog;

public interface IntResultListener {
	void onResult(int resultCode);
}

package org.anddev.andengine.ext;

import android.view.KeyEvent;

/**
 * Receives key events. Handlers added through addKeyHandler are called when an event arrives.
 */
public interface KeyEventListener {

	boolean onKeyEvent(int keyCode, KeyEvent event);

	void onActivate();

	void onDeactivate();

	/**
	 * add a key handler which will be called when event arrived.
	 * 
	 * @param handler
	 */
	void addKeyHandler(KeyHandler handler);

	/**
	 * remove the key handler.
	 * 
	 * @param handler
	 */
	void removeKeyHandler(KeyHandler handler);

}

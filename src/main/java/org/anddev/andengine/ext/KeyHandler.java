package org.anddev.andengine.ext;

/**
 * The callback takes no arguments, so the handler cannot tell which key was pressed.
 */
public interface KeyHandler {

	/**
	 * the handler will be called when key pressed!
	 */
	void onKeyPressed();
}

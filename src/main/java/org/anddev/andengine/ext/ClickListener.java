package org.anddev.andengine.ext;

/**
 * The click listener!
 * 
 */
public interface ClickListener {
	/**
	 * perform the click action!
	 */
	void onClick();
}

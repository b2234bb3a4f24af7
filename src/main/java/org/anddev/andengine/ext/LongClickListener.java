package org.anddev.andengine.ext;

/**
 * The long click listener!
 * 
 */
public interface LongClickListener {
	/**
	 * perform the long click event!
	 */
	void onLongClick();
}

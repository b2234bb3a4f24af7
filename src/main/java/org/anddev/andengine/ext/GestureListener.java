package org.anddev.andengine.ext;

/**
 * A listener for overall touch gestures.
 * 
 */
public interface GestureListener {
	/**
	 * The gesture has began!
	 */
	public void onGestureStart();

	/**
	 * The gesture has ended!
	 */
	public void onGestureEnd();
}

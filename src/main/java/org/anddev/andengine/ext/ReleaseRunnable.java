/*
 * Clears the pressed flag on release, which also announces the state change.
 */
package org.anddev.andengine.ext;

final class ReleaseRunnable implements Runnable {
	final TouchState touchState;

	ReleaseRunnable(TouchState touchState) {
		super();
		this.touchState = touchState;
	}

	public void run() {
		touchState.setPressed(false);
	}
}

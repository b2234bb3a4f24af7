package org.anddev.andengine.ext;

final class TapChecker implements Runnable {

	final TouchState touchState;

	TapChecker(TouchState touchState) {
		super();
		this.touchState = touchState;
	}

	/**
	 * Runs tapTimeout after ACTION_DOWN. Turns the pending tap into a press, then starts long
	 * press timing with that time already counted.
	 */
	public void run() {

		AndLog.debug("TouchState",
				"check for tag finished!This's a tap!");
		touchState.stateFlags &= ~TouchState.tapPendingFlag;
		touchState.stateFlags |= TouchState.pressedFlag;
		touchState.fireStateChanged();

		if (touchState.longClickListener != null) {
			// initiate long pressed check starting from the fire state changed
			// event started!
			touchState.postLongPressCheck(TouchState.tapTimeout);
		}

	}

}

/*
 * Runs when the long press delay expires: if the state is still pressed and a long click listener
 * exists, it posts the shared long click runnable and sets longPressed, which makes the following
 * up skip the click.
 */
package org.anddev.andengine.ext;

class LongPressChecker implements Runnable {

	final TouchState touchState;

	LongPressChecker(TouchState touchState) {
		super();
		this.touchState = touchState;
	}

	public void run() {
		AndLog.debug("TouchState",
				"check for long pressed finished!This's a long click!");
		/**
		 * long pressed!
		 */
		if (touchState.isPressed()) {
			if (null != touchState.longClickListener) {

				if (touchState.longClickRunnable == null) {
					touchState.longClickRunnable = new LongClickRunnable(
							touchState);
				}
				touchState.handler.post(touchState.longClickRunnable);
				touchState.longPressed = true;
			}
		}
	}
}

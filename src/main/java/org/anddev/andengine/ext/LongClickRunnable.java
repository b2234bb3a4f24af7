/*
 * Posted by LongPressChecker to deliver a long click: it calls the current long click listener
 * through the static TouchState executor when set, otherwise directly on the handler's thread.
 */
package org.anddev.andengine.ext;

class LongClickRunnable implements Runnable {
	final TouchState touchState;

	LongClickRunnable(TouchState touchState) {
		super();
		this.touchState = touchState;
	}

	public void run() {
		if (touchState.longClickListener != null) {
			if (TouchState.executor != null) {
				TouchState.executor.execute(new Runnable() {

					public void run() {

						touchState.longClickListener.onLongClick();
					}
				});
			} else {
				touchState.longClickListener.onLongClick();
			}

		}

	}
}

/*
 * Posted by TouchState on release to deliver a click: it calls the click listener through the
 * static executor when one is set, otherwise directly.
 */
package org.anddev.andengine.ext;

class ClickRunnable implements Runnable {
	final TouchState touchState;

	ClickRunnable(TouchState touchState) {
		super();
		this.touchState = touchState;
	}

	public void run() {
		if (touchState.clickListener != null) {
			if (TouchState.executor != null) {
				TouchState.executor.execute(new Runnable() {

					public void run() {
						touchState.clickListener.onClick();
					}
				});
			} else {
				touchState.clickListener.onClick();
			}
		}
	}
}

// Stand-in for the AndEngine engine: base of the touch detectors.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BaseDetector {
	/** onTouchEvent: true if the event was consumed. */
	public boolean d(TouchEvent pTouchEvent) {
		return onManagedTouchEvent(pTouchEvent);
	}

	protected abstract boolean onManagedTouchEvent(TouchEvent pTouchEvent);
}

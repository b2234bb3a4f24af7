// Stand-in for the AndEngine engine: reports the distance a touch moved since the previous event.
package org.anddev.andengine.input.touch.detector;

import org.anddev.andengine.input.touch.TouchEvent;

public class ScrollDetector extends BaseDetector {
	private final d mScrollDetectorListener;
	private float mLastX;
	private float mLastY;

	public ScrollDetector(d pScrollDetectorListener) {
		mScrollDetectorListener = pScrollDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pTouchEvent) {
		final float touchX = pTouchEvent.getX();
		final float touchY = pTouchEvent.getY();
		if (pTouchEvent.isActionDown()) {
			mLastX = touchX;
			mLastY = touchY;
			return true;
		}
		if (pTouchEvent.isActionMove() || pTouchEvent.isActionUp()) {
			final float distanceX = touchX - mLastX;
			final float distanceY = touchY - mLastY;
			mLastX = touchX;
			mLastY = touchY;
			// Every nonzero move is reported here, while AndEngine waits until the touch has moved
			// past a minimum distance.
			if (distanceX != 0 || distanceY != 0) {
				mScrollDetectorListener.a(this, pTouchEvent, distanceX, distanceY);
			}
			return true;
		}
		return false;
	}
}

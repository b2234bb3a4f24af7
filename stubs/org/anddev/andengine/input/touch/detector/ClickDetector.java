// Stand-in for the AndEngine engine: a click is a DOWN followed by an UP within a short time.
package org.anddev.andengine.input.touch.detector;

import android.os.SystemClock;

import org.anddev.andengine.input.touch.TouchEvent;

public class ClickDetector extends BaseDetector {
	private static final long TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT = 200;

	private final b mClickDetectorListener;
	private long mDownTimeMilliseconds = Long.MIN_VALUE;

	public ClickDetector(b pClickDetectorListener) {
		mClickDetectorListener = pClickDetectorListener;
	}

	@Override
	protected boolean onManagedTouchEvent(TouchEvent pTouchEvent) {
		if (pTouchEvent.isActionDown()) {
			mDownTimeMilliseconds = SystemClock.uptimeMillis();
			return true;
		}
		if (pTouchEvent.isActionUp()) {
			final boolean pressed = mDownTimeMilliseconds != Long.MIN_VALUE;
			final long pressedMilliseconds = SystemClock.uptimeMillis() - mDownTimeMilliseconds;
			mDownTimeMilliseconds = Long.MIN_VALUE;
			if (pressed && pressedMilliseconds <= TRIGGER_CLICK_MAXIMUM_MILLISECONDS_DEFAULT) {
				mClickDetectorListener.a(this, pTouchEvent);
				return true;
			}
			return false;
		}
		return false;
	}
}

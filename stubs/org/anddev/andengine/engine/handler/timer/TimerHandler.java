// Stand-in for the AndEngine engine: calls its callback once the given seconds have passed (again and again with autoReset).
package org.anddev.andengine.engine.handler.timer;

public class TimerHandler implements org.anddev.andengine.engine.handler.a {
	private final float mTimerSeconds;
	private float mTimerSecondsElapsed;
	private boolean mTimerCallbackTriggered;
	private final boolean mAutoReset;
	private final a mTimerCallback;

	public TimerHandler(float pTimerSeconds, a pTimerCallback) {
		this(pTimerSeconds, false, pTimerCallback);
	}

	public TimerHandler(float pTimerSeconds, boolean pAutoReset, a pTimerCallback) {
		mTimerSeconds = pTimerSeconds;
		mAutoReset = pAutoReset;
		mTimerCallback = pTimerCallback;
	}

	/** getTimerSeconds */
	public float b() {
		return mTimerSeconds;
	}

	@Override
	public void c_(float pSecondsElapsed) {
		if (mAutoReset) {
			mTimerSecondsElapsed += pSecondsElapsed;
			while (mTimerSecondsElapsed >= mTimerSeconds) {
				mTimerSecondsElapsed -= mTimerSeconds;
				mTimerCallback.a(this);
				// A timer of zero or fewer seconds fires once per update here and then stops,
				// while AndEngine's loop has no such stop.
				if (mTimerSeconds <= 0) {
					break;
				}
			}
		} else if (!mTimerCallbackTriggered) {
			mTimerSecondsElapsed += pSecondsElapsed;
			if (mTimerSecondsElapsed >= mTimerSeconds) {
				mTimerCallbackTriggered = true;
				mTimerCallback.a(this);
			}
		}
	}

	@Override
	public void l_() {
		mTimerCallbackTriggered = false;
		mTimerSecondsElapsed = 0;
	}
}

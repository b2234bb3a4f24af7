// Stand-in for the AndEngine engine: wake-lock options (obfuscated WakeLockOptions).
package org.anddev.andengine.engine.options;

import android.os.PowerManager;

public enum b {
	SCREEN_BRIGHT(PowerManager.SCREEN_BRIGHT_WAKE_LOCK),
	SCREEN_ON(-1);

	private final int mFlag;

	b(int pFlag) {
		mFlag = pFlag;
	}

	/** getFlag: the PowerManager wake-lock level. */
	public int a() {
		return mFlag;
	}
}

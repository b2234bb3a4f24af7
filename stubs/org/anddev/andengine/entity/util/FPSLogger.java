// Stand-in for the AndEngine engine: logs the frames per second once a second.
package org.anddev.andengine.entity.util;

import android.util.Log;

public class FPSLogger implements org.anddev.andengine.engine.handler.a {
	private float mSeconds;
	private int mFrames;

	@Override
	public void c_(float pSecondsElapsed) {
		mFrames++;
		mSeconds += pSecondsElapsed;
		if (mSeconds >= 1) {
			Log.d("AndEngine", "FPS: " + (mFrames / mSeconds));
			l_();
		}
	}

	@Override
	public void l_() {
		mSeconds = 0;
		mFrames = 0;
	}
}

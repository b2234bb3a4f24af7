// Stand-in for the AndEngine engine: an ease function (cubic out).
package org.anddev.andengine.util.modifier.a;

import org.anddev.andengine.util.modifier.ease.i;

public class g implements i {
	private static final g INSTANCE = new g();

	public static g a() {
		return INSTANCE;
	}

	@Override
	public float a(float pSecondsElapsed, float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		return 1 - (1 - p) * (1 - p) * (1 - p);
	}
}

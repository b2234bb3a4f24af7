// Stand-in for the AndEngine engine: an ease function (quadratic in and out).
package org.anddev.andengine.util.modifier.a;

import org.anddev.andengine.util.modifier.ease.i;

public class b implements i {
	private static final b INSTANCE = new b();

	public static b a() {
		return INSTANCE;
	}

	@Override
	public float a(float pSecondsElapsed, float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		return p < 0.5f ? 2 * p * p : 1 - 2 * (1 - p) * (1 - p);
	}
}

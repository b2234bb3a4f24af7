// Stand-in for the AndEngine engine: an ease function (quadratic out).
package org.anddev.andengine.util.modifier.a;

import org.anddev.andengine.util.modifier.ease.i;

public class c implements i {
	private static final c INSTANCE = new c();

	public static c a() {
		return INSTANCE;
	}

	@Override
	public float a(float pSecondsElapsed, float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		return 1 - (1 - p) * (1 - p);
	}
}

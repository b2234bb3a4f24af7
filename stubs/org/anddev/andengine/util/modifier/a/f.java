// Stand-in for the AndEngine engine: an ease function (quadratic out).
package org.anddev.andengine.util.modifier.a;

import org.anddev.andengine.util.modifier.ease.i;

public class f implements i {
	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}

	@Override
	public float a(float pSecondsElapsed, float pDuration) {
		final float p = pDuration <= 0 ? 1 : Math.min(1, pSecondsElapsed / pDuration);
		return 1 - (1 - p) * (1 - p);
	}
}

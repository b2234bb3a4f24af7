// Stand-in for the AndEngine engine: an ease function (quadratic in).
package org.anddev.andengine.util.modifier.a;

import org.anddev.andengine.util.modifier.ease.i;

public class e implements i {
	private static final e INSTANCE = new e();

	public static e a() {
		return INSTANCE;
	}

	@Override
	public float a(float pSecondsElapsed, float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		return p * p;
	}
}

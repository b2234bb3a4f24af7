// Stand-in for the AndEngine engine: an ease function (sine in and out).
package org.anddev.andengine.util.modifier.a;

import org.anddev.andengine.util.modifier.ease.i;

public class a implements i {
	private static final a INSTANCE = new a();

	public static a a() {
		return INSTANCE;
	}

	@Override
	public float a(float pSecondsElapsed, float pDuration) {
		final float p = pSecondsElapsed / pDuration;
		return (float) (0.5 - 0.5 * Math.cos(Math.PI * p));
	}
}

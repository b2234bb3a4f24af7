// Stand-in for the AndEngine engine: an ease function (exponential out).
package org.anddev.andengine.util.modifier.a;

import org.anddev.andengine.util.modifier.ease.i;

public class d implements i {
	private static final d INSTANCE = new d();

	public static d a() {
		return INSTANCE;
	}

	@Override
	public float a(float pSecondsElapsed, float pDuration) {
		// When elapsed equals duration this gives about 0.999, not the exact 1 that AndEngine's
		// exponential-out ease returns.
		final float p = pSecondsElapsed / pDuration;
		return (float) (1 - Math.pow(2, -10 * p));
	}
}

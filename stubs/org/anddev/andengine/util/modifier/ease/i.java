// Stand-in for the AndEngine engine: an ease function (obfuscated IEaseFunction).
package org.anddev.andengine.util.modifier.ease;

public interface i {
	/** DEFAULT: linear */
	i a_3 = (pSecondsElapsed, pDuration) -> pSecondsElapsed / pDuration;

	/** The share of the change done after pSecondsElapsed of pDuration (0 at the start, 1 at the end). */
	float a(float pSecondsElapsed, float pDuration);
}

// Stand-in for the AndEngine engine: maths helpers.
package org.anddev.andengine.util;

public class MathUtils {
	/** radToDeg */
	public static float a(float pRad) {
		return (float) Math.toDegrees(pRad);
	}

	/** nextPowerOfTwo: the smallest power of two that is at least the value. */
	public static int b(int pValue) {
		int powerOfTwo = 1;
		while (powerOfTwo < pValue) {
			powerOfTwo <<= 1;
		}
		return powerOfTwo;
	}
}

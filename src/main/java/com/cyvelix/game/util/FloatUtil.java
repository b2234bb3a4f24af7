/*
 * Compares floats within a tolerance: differences strictly below it count as equal, otherwise the
 * difference's sign decides.
 */
package com.cyvelix.game.util;

public class FloatUtil {
	public static int compareWithTolerance(float a, float b, float tolerance) {
        float diff = a - b;
        if (Math.abs(diff) < tolerance) {
            return 0;
        } else {
            return (diff < 0.0f ? -1 : 1);
        }
    }
    
    public static boolean nearlyEquals(float a, float tolerance) {
        return 0 == compareWithTolerance(a, 0.0f, tolerance);
    }
}

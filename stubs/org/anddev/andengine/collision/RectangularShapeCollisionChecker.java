// Stand-in for the AndEngine engine: tells whether a scene point falls on a sized entity (its own transform and its parents' included).
package org.anddev.andengine.collision;

public class RectangularShapeCollisionChecker {
	/** checkContains */
	public static boolean a(org.anddev.andengine.a.a pShape, float pX, float pY) {
		return a(pShape, pX, pY, 0);
	}

	/** checkContains, with a margin around the shape */
	public static boolean a(org.anddev.andengine.a.a pShape, float pX, float pY, float pPadding) {
		final float[] local = pShape.h(pX, pY);
		return local[0] >= -pPadding && local[0] <= pShape.b() + pPadding && local[1] >= -pPadding
				&& local[1] <= pShape.c() + pPadding;
	}
}

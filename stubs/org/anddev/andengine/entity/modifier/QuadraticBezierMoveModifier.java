// Stand-in for the AndEngine engine: moves along a quadratic Bezier curve (start, control point, end).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class QuadraticBezierMoveModifier extends DurationEntityModifier {
	private final float mX1, mY1, mX2, mY2, mX3, mY3;
	private final i mEase;

	public QuadraticBezierMoveModifier(float pDuration, float pX1, float pY1, float pX2, float pY2, float pX3,
			float pY3, i pEase) {
		super(pDuration);
		mX1 = pX1;
		mY1 = pY1;
		mX2 = pX2;
		mY2 = pY2;
		mX3 = pX3;
		mY3 = pY3;
		mEase = pEase == null ? i.a_3 : pEase;
	}

	@Override
	protected void a(float pSecondsElapsed, Object pItem) {
		final float t = mSecondsElapsed >= mDuration ? 1 : mEase.a(mSecondsElapsed, mDuration);
		final float u = 1 - t;
		((org.anddev.andengine.entity.a) pItem).c(u * u * mX1 + 2 * u * t * mX2 + t * t * mX3,
				u * u * mY1 + 2 * u * t * mY2 + t * t * mY3);
	}

	@Override
	protected void a(Object pItem) {
		((org.anddev.andengine.entity.a) pItem).c(mX1, mY1);
	}
}

// Stand-in for the AndEngine engine: moves along a quadratic Bezier curve (start, control point, end).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class QuadraticBezierMoveModifier extends SingleValueSpanEntityModifier {
	private final float mX1, mY1, mX2, mY2, mX3, mY3;

	public QuadraticBezierMoveModifier(float pDuration, float pX1, float pY1, float pX2, float pY2, float pX3,
			float pY3, i pEase) {
		super(pDuration, 0, 1, null, pEase);
		mX1 = pX1;
		mY1 = pY1;
		mX2 = pX2;
		mY2 = pY2;
		mX3 = pX3;
		mY3 = pY3;
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pT) {
		final float u = 1 - pT;
		pEntity.setPosition(u * u * mX1 + 2 * u * pT * mX2 + pT * pT * mX3, u * u * mY1 + 2 * u * pT * mY2 + pT * pT * mY3);
	}
}

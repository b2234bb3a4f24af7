// Stand-in for the AndEngine engine: moves from one point to another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class MoveModifier extends DoubleValueSpanEntityModifier {
	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, b pListener) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pListener, null);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, i pEase) {
		super(pDuration, pFromX, pToX, pFromY, pToY, null, pEase);
	}

	public MoveModifier(float pDuration, float pFromX, float pToX, float pFromY, float pToY, b pListener, i pEase) {
		super(pDuration, pFromX, pToX, pFromY, pToY, pListener, pEase);
	}

	@Override
	protected void b(Object pItem, float pX, float pY) {
		((org.anddev.andengine.entity.a) pItem).setPosition(pX, pY);
	}

	@Override
	protected void a_(Object pItem, float pPercentageDone, float pX, float pY) {
		((org.anddev.andengine.entity.a) pItem).setPosition(pX, pY);
	}
}

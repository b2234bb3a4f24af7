// Stand-in for the AndEngine engine: moves along y.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class MoveYModifier extends SingleValueSpanEntityModifier {
	public MoveYModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public MoveYModifier(float pDuration, float pFrom, float pTo, b pListener) {
		super(pDuration, pFrom, pTo, pListener, null);
	}

	public MoveYModifier(float pDuration, float pFrom, float pTo, i pEase) {
		super(pDuration, pFrom, pTo, null, pEase);
	}

	public MoveYModifier(float pDuration, float pFrom, float pTo, b pListener, i pEase) {
		super(pDuration, pFrom, pTo, pListener, pEase);
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pValue) {
		pEntity.setPosition(pEntity.getX(), pValue);
	}
}

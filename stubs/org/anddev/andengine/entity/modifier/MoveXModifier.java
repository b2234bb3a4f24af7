// Stand-in for the AndEngine engine: moves along x.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class MoveXModifier extends SingleValueSpanEntityModifier {
	public MoveXModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public MoveXModifier(float pDuration, float pFrom, float pTo, b pListener) {
		super(pDuration, pFrom, pTo, pListener, null);
	}

	public MoveXModifier(float pDuration, float pFrom, float pTo, i pEase) {
		super(pDuration, pFrom, pTo, null, pEase);
	}

	public MoveXModifier(float pDuration, float pFrom, float pTo, b pListener, i pEase) {
		super(pDuration, pFrom, pTo, pListener, pEase);
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pValue) {
		pEntity.c(pValue, pEntity.G());
	}
}

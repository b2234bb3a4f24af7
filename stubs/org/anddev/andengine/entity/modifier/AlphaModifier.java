// Stand-in for the AndEngine engine: changes the alpha.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public AlphaModifier(float pDuration, float pFrom, float pTo, b pListener) {
		super(pDuration, pFrom, pTo, pListener, null);
	}

	public AlphaModifier(float pDuration, float pFrom, float pTo, i pEase) {
		super(pDuration, pFrom, pTo, null, pEase);
	}

	public AlphaModifier(float pDuration, float pFrom, float pTo, b pListener, i pEase) {
		super(pDuration, pFrom, pTo, pListener, pEase);
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pValue) {
		pEntity.c(pValue);
	}
}

// Stand-in for the AndEngine engine: changes the uniform scale.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class ScaleModifier extends SingleValueSpanEntityModifier {
	public ScaleModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public ScaleModifier(float pDuration, float pFrom, float pTo, b pListener) {
		super(pDuration, pFrom, pTo, pListener, null);
	}

	public ScaleModifier(float pDuration, float pFrom, float pTo, i pEase) {
		super(pDuration, pFrom, pTo, null, pEase);
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pValue) {
		pEntity.setScale(pValue);
	}
}

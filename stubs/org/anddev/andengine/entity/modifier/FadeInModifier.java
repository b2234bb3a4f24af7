// Stand-in for the AndEngine engine: fades the alpha from 0 to 1.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class FadeInModifier extends SingleValueSpanEntityModifier {
	public FadeInModifier(float pDuration) {
		super(pDuration, 0, 1, null, null);
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pValue) {
		pEntity.c(pValue);
	}
}

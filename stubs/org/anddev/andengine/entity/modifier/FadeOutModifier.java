// Stand-in for the AndEngine engine: fades the alpha from 1 to 0.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public class FadeOutModifier extends SingleValueSpanEntityModifier {
	public FadeOutModifier(float pDuration) {
		super(pDuration, 1, 0, null, null);
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pValue) {
		pEntity.c(pValue);
	}
}

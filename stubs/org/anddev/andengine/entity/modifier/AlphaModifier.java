// Stand-in for the AndEngine engine: changes the alpha.
package org.anddev.andengine.entity.modifier;

public class AlphaModifier extends SingleValueSpanEntityModifier {
	public AlphaModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	public AlphaModifier(float pDuration, float pFrom, float pTo, b pListener) {
		super(pDuration, pFrom, pTo, pListener, null);
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pValue) {
		pEntity.setAlpha(pValue);
	}
}

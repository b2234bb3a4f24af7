// Stand-in for the AndEngine engine: moves along x.
package org.anddev.andengine.entity.modifier;

public class MoveXModifier extends SingleValueSpanEntityModifier {
	public MoveXModifier(float pDuration, float pFrom, float pTo) {
		super(pDuration, pFrom, pTo, null, null);
	}

	@Override
	protected void apply(org.anddev.andengine.entity.a pEntity, float pValue) {
		pEntity.setPosition(pValue, pEntity.getY());
	}
}

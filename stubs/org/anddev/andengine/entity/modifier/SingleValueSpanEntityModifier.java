// Stand-in for the AndEngine engine: an entity modifier that moves one value of the entity.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.BaseSingleValueSpanModifier;
import org.anddev.andengine.util.modifier.ease.i;

public abstract class SingleValueSpanEntityModifier extends BaseSingleValueSpanModifier<Object> implements a {
	public SingleValueSpanEntityModifier(float pDuration, float pFrom, float pTo, b pListener, i pEase) {
		super(pDuration, pFrom, pTo, pListener, pEase);
	}

	protected abstract void apply(org.anddev.andengine.entity.a pEntity, float pValue);

	@Override
	protected void a(Object pItem, float pValue) {
		apply((org.anddev.andengine.entity.a) pItem, pValue);
	}

	@Override
	protected void a(Object pItem, float pPercentageDone, float pValue) {
		apply((org.anddev.andengine.entity.a) pItem, pValue);
	}
}

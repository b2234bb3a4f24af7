// Stand-in for the AndEngine engine: an entity modifier that moves two values of the entity.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.BaseDoubleValueSpanModifier;
import org.anddev.andengine.util.modifier.ease.i;

public abstract class DoubleValueSpanEntityModifier extends BaseDoubleValueSpanModifier<Object> implements a {
	public DoubleValueSpanEntityModifier(float pDuration, float pFromA, float pToA, float pFromB, float pToB) {
		this(pDuration, pFromA, pToA, pFromB, pToB, null, null);
	}

	public DoubleValueSpanEntityModifier(float pDuration, float pFromA, float pToA, float pFromB, float pToB,
			b pListener) {
		this(pDuration, pFromA, pToA, pFromB, pToB, pListener, null);
	}

	public DoubleValueSpanEntityModifier(float pDuration, float pFromA, float pToA, float pFromB, float pToB,
			b pListener, i pEase) {
		super(pDuration, pFromA, pToA, pFromB, pToB, pListener, pEase);
	}
}

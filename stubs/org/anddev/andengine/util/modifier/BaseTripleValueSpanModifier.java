// Stand-in for the AndEngine engine: a modifier that moves three values at once.
package org.anddev.andengine.util.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public abstract class BaseTripleValueSpanModifier<T> extends BaseDoubleValueSpanModifier<T> {
	private final float mFromValueC;
	private final float mValueSpanC;

	public BaseTripleValueSpanModifier(float pDuration, float pFromValueA, float pToValueA, float pFromValueB,
			float pToValueB, float pFromValueC, float pToValueC, IModifier.IModifierListener pListener,
			i pEaseFunction) {
		super(pDuration, pFromValueA, pToValueA, pFromValueB, pToValueB, pListener, pEaseFunction);
		mFromValueC = pFromValueC;
		mValueSpanC = pToValueC - pFromValueC;
	}

	/** onSetInitialValues */
	protected abstract void a(T pItem, float pValueA, float pValueB, float pValueC);

	/** onSetValues */
	protected abstract void a(T pItem, float pPercentageDone, float pValueA, float pValueB, float pValueC);

	@Override
	protected void b(T pItem, float pValueA, float pValueB) {
		a(pItem, pValueA, pValueB, mFromValueC);
	}

	@Override
	protected void a_(T pItem, float pPercentageDone, float pValueA, float pValueB) {
		a(pItem, pPercentageDone, pValueA, pValueB, mFromValueC + pPercentageDone * mValueSpanC);
	}
}

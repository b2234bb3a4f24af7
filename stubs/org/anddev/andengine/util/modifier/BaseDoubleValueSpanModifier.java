// Stand-in for the AndEngine engine: a modifier that moves two values at once.
package org.anddev.andengine.util.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public abstract class BaseDoubleValueSpanModifier<T> extends BaseSingleValueSpanModifier<T> {
	protected final float mFromValueB;
	protected final float mValueSpanB;

	public BaseDoubleValueSpanModifier(float pDuration, float pFromValueA, float pToValueA, float pFromValueB,
			float pToValueB, IModifier.IModifierListener pListener, i pEaseFunction) {
		super(pDuration, pFromValueA, pToValueA, pListener, pEaseFunction);
		mFromValueB = pFromValueB;
		mValueSpanB = pToValueB - pFromValueB;
	}

	/** onSetInitialValues */
	protected abstract void b(T pItem, float pValueA, float pValueB);

	/** onSetValues */
	protected abstract void a_(T pItem, float pPercentageDone, float pValueA, float pValueB);

	@Override
	protected void a(T pItem, float pValue) {
		b(pItem, pValue, mFromValueB);
	}

	@Override
	protected void a(T pItem, float pPercentageDone, float pValue) {
		a_(pItem, pPercentageDone, pValue, mFromValueB + pPercentageDone * mValueSpanB);
	}
}

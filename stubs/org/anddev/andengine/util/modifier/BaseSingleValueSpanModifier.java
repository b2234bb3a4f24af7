// Stand-in for the AndEngine engine: a modifier that moves one value from a start to an end.
package org.anddev.andengine.util.modifier;

import org.anddev.andengine.util.modifier.ease.i;

public abstract class BaseSingleValueSpanModifier<T> extends BaseDurationModifier<T> {
	protected final float mFromValue;
	protected final float mValueSpan;
	protected final i mEaseFunction;

	public BaseSingleValueSpanModifier(float pDuration, float pFromValue, float pToValue) {
		this(pDuration, pFromValue, pToValue, null, i.a_3);
	}

	public BaseSingleValueSpanModifier(float pDuration, float pFromValue, float pToValue,
			IModifier.IModifierListener pListener, i pEaseFunction) {
		super(pDuration, pListener);
		mFromValue = pFromValue;
		mValueSpan = pToValue - pFromValue;
		mEaseFunction = pEaseFunction == null ? i.a_3 : pEaseFunction;
	}

	protected BaseSingleValueSpanModifier(BaseSingleValueSpanModifier<T> pModifier) {
		super(pModifier);
		mFromValue = pModifier.mFromValue;
		mValueSpan = pModifier.mValueSpan;
		mEaseFunction = pModifier.mEaseFunction;
	}

	/** onSetInitialValue */
	protected abstract void a(T pItem, float pValue);

	/** onSetValue */
	protected abstract void a(T pItem, float pPercentageDone, float pValue);

	@Override
	protected void a(T pItem) {
		a(pItem, mFromValue);
	}

	@Override
	protected void a(float pSecondsElapsed, T pItem) {
		final float percentage = mSecondsElapsed >= mDuration ? 1 : mEaseFunction.a(mSecondsElapsed, mDuration);
		a(pItem, percentage, mFromValue + percentage * mValueSpan);
	}
}

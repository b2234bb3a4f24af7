// Stand-in for the AndEngine engine: a modifier that runs for a fixed number of seconds.
package org.anddev.andengine.util.modifier;

public abstract class BaseDurationModifier<T> extends BaseModifier<T> {
	protected final float mDuration;
	protected float mSecondsElapsed;

	public BaseDurationModifier(float pDuration) {
		mDuration = pDuration;
	}

	public BaseDurationModifier(float pDuration, IModifier.IModifierListener pListener) {
		super(pListener);
		mDuration = pDuration;
	}

	protected BaseDurationModifier(BaseDurationModifier<T> pModifier) {
		super(pModifier);
		mDuration = pModifier.mDuration;
	}

	/** onManagedUpdate */
	protected abstract void a(float pSecondsElapsed, T pItem);

	/** onManagedInitialize */
	protected abstract void a(T pItem);

	@Override
	protected void onReset() {
		mSecondsElapsed = 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onStart(Object pItem) {
		a((T) pItem);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected float onStep(float pSecondsElapsed, Object pItem) {
		final float used = Math.max(0, Math.min(mDuration - mSecondsElapsed, pSecondsElapsed));
		mSecondsElapsed += used;
		a(used, (T) pItem);
		if (mSecondsElapsed >= mDuration) {
			mSecondsElapsed = mDuration;
			mFinished = true;
		}
		return used;
	}
}

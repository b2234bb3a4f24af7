// Stand-in for the AndEngine engine: common part of the modifiers (listeners, start and finish).
package org.anddev.andengine.util.modifier;

import java.util.ArrayList;

public abstract class BaseModifier<T> {
	private final ArrayList<IModifier.IModifierListener> mListeners = new ArrayList<IModifier.IModifierListener>(2);
	protected boolean mStarted;
	protected boolean mFinished;

	public BaseModifier() {
	}

	public BaseModifier(IModifier.IModifierListener pListener) {
		a(pListener);
	}

	protected BaseModifier(BaseModifier<T> pModifier) {
		mListeners.addAll(pModifier.mListeners);
	}

	public void a(IModifier.IModifierListener pListener) {
		if (pListener != null) {
			mListeners.add(pListener);
		}
	}

	public void c() {
		mStarted = false;
		mFinished = false;
		onReset();
	}

	public boolean isFinished() {
		return mFinished;
	}

	public float update(float pSecondsElapsed, Object pItem) {
		if (mFinished) {
			return 0;
		}
		if (!mStarted) {
			mStarted = true;
			onStart(pItem);
			// Only listeners of type entity.modifier.b are called, at start and at finish; any
			// other listener is stored but never notified, unlike AndEngine, which calls every
			// registered listener.
			for (Object l : mListeners.toArray()) {
				if (l instanceof org.anddev.andengine.entity.modifier.b) {
					((org.anddev.andengine.entity.modifier.b) l).b(self(), (org.anddev.andengine.entity.a) pItem);
				}
			}
		}
		final float used = onStep(pSecondsElapsed, pItem);
		if (mFinished) {
			for (Object l : mListeners.toArray()) {
				if (l instanceof org.anddev.andengine.entity.modifier.b) {
					((org.anddev.andengine.entity.modifier.b) l).a(self(), (org.anddev.andengine.entity.a) pItem);
				}
			}
		}
		return used;
	}

	@SuppressWarnings("unchecked")
	private IModifier<org.anddev.andengine.entity.a> self() {
		return (IModifier<org.anddev.andengine.entity.a>) (Object) this;
	}

	protected abstract void onReset();

	protected abstract void onStart(Object pItem);

	/** Advances and applies; sets mFinished at the end. Returns the seconds used. */
	protected abstract float onStep(float pSecondsElapsed, Object pItem);
}

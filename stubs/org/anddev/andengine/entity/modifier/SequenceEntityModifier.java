// Stand-in for the AndEngine engine: runs its modifiers one after another.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.BaseModifier;

public class SequenceEntityModifier extends BaseModifier<Object> implements a {
	private final a[] mModifiers;
	private int mIndex;

	public SequenceEntityModifier(a... pModifiers) {
		this(null, pModifiers);
	}

	public SequenceEntityModifier(b pListener, a... pModifiers) {
		super(pListener);
		mModifiers = pModifiers;
	}

	@Override
	protected void onReset() {
		mIndex = 0;
		for (a modifier : mModifiers) {
			modifier.c();
		}
	}

	@Override
	protected void onStart(Object pItem) {
	}

	@Override
	protected float onStep(float pSecondsElapsed, Object pItem) {
		float remaining = pSecondsElapsed;
		while (mIndex < mModifiers.length) {
			remaining -= mModifiers[mIndex].update(remaining, pItem);
			if (!mModifiers[mIndex].isFinished()) {
				break;
			}
			mIndex++;
		}
		mFinished = mIndex >= mModifiers.length;
		return pSecondsElapsed - remaining;
	}
}

// Stand-in for the AndEngine engine: repeats a modifier a number of times (-1: forever).
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.BaseModifier;

public class LoopEntityModifier extends BaseModifier<Object> implements a {
	private final a mModifier;
	private final int mLoopCount;
	private int mLoop;

	public LoopEntityModifier(a pModifier) {
		this(pModifier, -1, null);
	}

	public LoopEntityModifier(a pModifier, int pLoopCount) {
		this(pModifier, pLoopCount, null);
	}

	public LoopEntityModifier(a pModifier, int pLoopCount, b pListener) {
		super(pListener);
		mModifier = pModifier;
		mLoopCount = pLoopCount;
	}

	@Override
	protected void onReset() {
		mLoop = 0;
		mModifier.c();
	}

	@Override
	protected void onStart(Object pItem) {
	}

	@Override
	protected float onStep(float pSecondsElapsed, Object pItem) {
		float remaining = pSecondsElapsed;
		while (true) {
			final float used = mModifier.update(remaining, pItem);
			remaining -= used;
			if (!mModifier.isFinished()) {
				break;
			}
			mLoop++;
			if (mLoopCount >= 0 && mLoop >= mLoopCount) {
				mFinished = true;
				break;
			}
			mModifier.c();
			if (used <= 0 || remaining <= 0) {
				break;
			}
		}
		return pSecondsElapsed - remaining;
	}
}

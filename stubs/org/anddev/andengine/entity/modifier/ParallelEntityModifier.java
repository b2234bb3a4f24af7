// Stand-in for the AndEngine engine: runs its modifiers together; it ends with the longest.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.BaseModifier;

public class ParallelEntityModifier extends BaseModifier<Object> implements a {
	private final a[] mModifiers;

	public ParallelEntityModifier(a... pModifiers) {
		this(null, pModifiers);
	}

	public ParallelEntityModifier(b pListener, a... pModifiers) {
		super(pListener);
		mModifiers = pModifiers;
	}

	@Override
	protected void onReset() {
		for (a modifier : mModifiers) {
			modifier.c();
		}
	}

	@Override
	protected void onStart(Object pItem) {
	}

	@Override
	protected float onStep(float pSecondsElapsed, Object pItem) {
		float used = 0;
		boolean finished = true;
		for (a modifier : mModifiers) {
			used = Math.max(used, modifier.update(pSecondsElapsed, pItem));
			finished &= modifier.isFinished();
		}
		mFinished = finished;
		return used;
	}
}

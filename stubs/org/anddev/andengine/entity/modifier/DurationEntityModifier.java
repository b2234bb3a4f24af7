// Stand-in for the AndEngine engine: an entity modifier that runs for a number of seconds.
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.util.modifier.BaseDurationModifier;

public abstract class DurationEntityModifier extends BaseDurationModifier<Object> implements a {
	public DurationEntityModifier(float pDuration) {
		super(pDuration);
	}

	public DurationEntityModifier(float pDuration, b pListener) {
		super(pDuration, pListener);
	}

	protected DurationEntityModifier(DurationEntityModifier pModifier) {
		super(pModifier);
	}
}

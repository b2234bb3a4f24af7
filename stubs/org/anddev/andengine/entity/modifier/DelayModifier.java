// Stand-in for the AndEngine engine: waits, then reports finished.
package org.anddev.andengine.entity.modifier;

public class DelayModifier extends DurationEntityModifier {
	public DelayModifier(float pDuration) {
		super(pDuration);
	}

	public DelayModifier(float pDuration, b pListener) {
		super(pDuration, pListener);
	}

	@Override
	protected void a(float pSecondsElapsed, Object pItem) {
	}

	@Override
	protected void a(Object pItem) {
	}
}

// Stand-in for the AndEngine engine: moves by a distance over its duration.
package org.anddev.andengine.entity.modifier;

public class MoveByModifier extends DurationEntityModifier {
	private final float mX;
	private final float mY;

	public MoveByModifier(float pDuration, float pX, float pY) {
		super(pDuration);
		mX = pX;
		mY = pY;
	}

	@Override
	protected void a(float pSecondsElapsed, Object pItem) {
		final org.anddev.andengine.entity.a entity = (org.anddev.andengine.entity.a) pItem;
		final float share = mDuration <= 0 ? 1 : pSecondsElapsed / mDuration;
		entity.setPosition(entity.getX() + mX * share, entity.getY() + mY * share);
	}

	@Override
	protected void a(Object pItem) {
	}
}

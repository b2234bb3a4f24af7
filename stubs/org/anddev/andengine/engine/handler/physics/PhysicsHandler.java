// Stand-in for the AndEngine engine: moves an entity by its velocity, which changes by its acceleration.
package org.anddev.andengine.engine.handler.physics;

import org.anddev.andengine.entity.IEntity;

public class PhysicsHandler implements org.anddev.andengine.engine.handler.a {
	private final org.anddev.andengine.entity.a mEntity;
	private float mVelocityX;
	private float mVelocityY;
	private float mAccelerationY;

	public PhysicsHandler(org.anddev.andengine.entity.a pEntity) {
		mEntity = pEntity;
	}

	@Override
	public void c_(float pSecondsElapsed) {
		onUpdate(pSecondsElapsed, (IEntity) mEntity);
	}

	/**
	 * Only Y acceleration is kept here, while AndEngine's PhysicsHandler also has X acceleration
	 * and angular velocity.
	 */
	protected void onUpdate(float pSecondsElapsed, IEntity pEntity) {
		mVelocityY += mAccelerationY * pSecondsElapsed;
		if (mVelocityX != 0 || mVelocityY != 0) {
			pEntity.setPosition(pEntity.getX() + mVelocityX * pSecondsElapsed, pEntity.getY() + mVelocityY * pSecondsElapsed);
		}
	}

	@Override
	public void l_() {
		mVelocityX = 0;
		mVelocityY = 0;
		mAccelerationY = 0;
	}

	/** setVelocity */
	public void a(float pVelocityX, float pVelocityY) {
		mVelocityX = pVelocityX;
		mVelocityY = pVelocityY;
	}

	/** getVelocityX */
	public float b() {
		return mVelocityX;
	}

	/** setVelocityX */
	public void b(float pVelocityX) {
		mVelocityX = pVelocityX;
	}

	/** getVelocityY */
	public float c() {
		return mVelocityY;
	}

	/** setAccelerationY */
	public void c(float pAccelerationY) {
		mAccelerationY = pAccelerationY;
	}
}

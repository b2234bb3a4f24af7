/*
 * Container entity that drives a subclass-supplied list of Animation objects. Each update advances
 * every animation, and each draw renders them in index order. Subclasses supply the list through
 * getAnimation and getAnimationCount, and both are queried again on every pass, so the list may
 * change between frames.
 */
package org.anddev.andengine.ext.animator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.ext.AndviewContainer;

public abstract class MultiAnimatorEntity extends AndviewContainer {
	//===========================================================
	// Constants
	//===========================================================

	//===========================================================
	// Fields
	//===========================================================

	private int offsetX = 0;
	private int offsetY = 0;

	//===========================================================
	// Constructors
	//===========================================================
	public MultiAnimatorEntity(final float width, final float height) {
		super(width, height);
	}

	//===========================================================
	// Getter & Setter
	//===========================================================

	//===========================================================
	// Methods for/from SuperClass/Interfaces
	//===========================================================

	@Override
	protected void a(final GL10 gl, final Camera camera) {
		// The count is read again on each iteration, and null slots are skipped rather than
		// treated as the end of the list.
		for (int i = 0; i < this.getAnimationCount(); i++) {
			final Animation animation = this.getAnimation(i);
			if (animation != null) {
				// Every animation is drawn with this entity's offsets, which start at 0.
				animation.draw(gl, this.offsetX, this.offsetY);
			}
		}
	}

	@Override
	public float b() {
		return this.z;
	}

	@Override
	protected void b_(final float secondsElapsed) {
		// The superclass update runs first, and then every animation advances by the same elapsed
		// seconds.
		super.b_(secondsElapsed);
		for (int i = 0; i < this.getAnimationCount(); i++) {
			final Animation animation = this.getAnimation(i);
			if (animation != null) {
				animation.update(secondsElapsed);
			}
		}
	}

	@Override
	public float c() {
		return this.A;
	}

	//===========================================================
	// Methods
	//===========================================================

	protected abstract Animation getAnimation(int i);

	protected abstract int getAnimationCount();
}

/*
 * Container entity that owns exactly one Animation built from the given Animator. It advances the
 * animation on each update and draws it with an offset that defaults to the entity's midpoint. The
 * offsets can be changed afterwards through setOffsetX and setOffsetY.
 */
package org.anddev.andengine.ext.animator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.ext.AndviewContainer;

public class SingleAnimatorEntity extends AndviewContainer {
	//===========================================================
	// Constants
	//===========================================================

	//===========================================================
	// Fields
	//===========================================================

	private final Animation animation;

	private int offsetX = 0;
	private int offsetY = 0;

	//===========================================================
	// Constructors
	//===========================================================
	public SingleAnimatorEntity(final Animator animator, final float width, final float height) {
		// Uses 0 as the default index that the animation draws when not playing.
		this(animator, width, height, 0);
	}

	public SingleAnimatorEntity(final Animator animator, final float width, final float height, final int defaultAnimationIndex) {
		super(width, height);
		this.animation = new Animation(animator, defaultAnimationIndex);
		// The half sizes are truncated to int, e.g. width 64 and height 33 give offsets 32 and 16.
		this.setOffsetX((int) (width / 2));
		this.setOffsetY((int) (height / 2));
	}

	//===========================================================
	// Getter & Setter
	//===========================================================

	public void setOffsetX(final int offsetX) {
		this.offsetX = offsetX;
	}

	public void setOffsetY(final int offsetY) {
		this.offsetY = offsetY;
	}

	//===========================================================
	// Methods for/from SuperClass/Interfaces
	//===========================================================

	@Override
	protected void b_(final float secondsElapsed) {
		super.b_(secondsElapsed);
		// The superclass update runs before the animation advances.
		this.animation.update(secondsElapsed);
	}

	@Override
	protected void a(final GL10 gl, final Camera camera) {
		// The camera argument is not used; only the single animation is drawn, at the current
		// offsets.
		this.animation.draw(gl, this.offsetX, this.offsetY);
	}

	//===========================================================
	// Methods
	//===========================================================

}

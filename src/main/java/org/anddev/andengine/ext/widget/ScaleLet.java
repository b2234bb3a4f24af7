/*
 * A horizontal slider in which a draggable thumb sprite rides over a track. The thumb's left edge
 * is kept 20 in from the left of the track's b(), and 20 plus the thumb region's d() in from the
 * right. Each accepted move posts onValueChanged, with the thumb's fraction along that range,
 * through the RunnableExecutor; subclasses override onValueChanged to react.
 */
package org.anddev.andengine.ext.widget;

import android.view.MotionEvent;

import org.anddev.andengine.collision.RectangularShapeCollisionChecker;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class ScaleLet extends AndviewContainer {

	org.anddev.andengine.ext.RunnableExecutor scaleListener;

	private org.anddev.andengine.a.a track;

	org.anddev.andengine.a.a thumb;

	float minX;

	float maxX;

	public ScaleLet(org.anddev.andengine.ext.RunnableExecutor scaleListener, org.anddev.andengine.a.a bgregion, TextureRegion btnregion) {
		super();
		this.scaleListener = scaleListener;
		this.track = bgregion;
		this.minX = 20;
		// For example, a track b() of 300 and a thumb d() of 60 give minX 20 and maxX 220.
		this.maxX = this.track.b() - 20 - btnregion.d();
		this.thumb = new Sprite(this.minX, 0, btnregion) {
			@Override
			public boolean a(final float pX, final float pY) {
				return RectangularShapeCollisionChecker.a(this, pX, pY, 20);
			}

			@Override
			public boolean a(TouchEvent touchEvent,
					float pTouchAreaLocalX, float pTouchAreaLocalY) {
				AndLog.b("ScaleLet", "onAreaTouched.."
						+ "localX=" + pTouchAreaLocalX + ",localY="
						+ pTouchAreaLocalY);
				// Only moves change the value. Every event, including a down and an up, returns
				// true.
				if (touchEvent.getAction() == MotionEvent.ACTION_MOVE) {
					// pTouchAreaLocalX is relative to the thumb, so adding getX() moves the
					// thumb's left edge to the finger; for example, a thumb at 50 touched 10 in
					// moves to 60. A newx outside [minX, maxX) leaves the thumb where it is
					// instead of clamping it.
					float newx = this.getX() + pTouchAreaLocalX;
					AndLog.b("ScaleLet", "newx=" + newx + ",minx=" + minX
							+ ",maxx=" + maxX);
					if (newx >= minX && newx < maxX) {
						this.setPosition(newx, this.getY());
						// The fraction is 0 at minX and approaches 1 toward maxX; in the example
						// range, newx 120 gives 0.5. It is final so the Runnable can capture it.
						final float fraction = (newx - minX) / (maxX - minX);
						scaleListener.execute(new Runnable() {
							@Override
							public void run() {
								onValueChanged(fraction);
							}
						});
					}
				} 
				return true;
			}
		};
		this.attachChild(this.track);
		this.attachChild(this.thumb);
		// Only the thumb is passed to a(scene.c); the track is attached but not passed.
		this.a((org.anddev.andengine.entity.scene.c) this.thumb);
	}

	@Override
	public float b() {
		return this.track.b();
	}

	@Override
	public float c() {
		return this.thumb.c();
	}

	/**
	 * Does nothing by default and receives values in [0, 1), since newx stays below maxX.
	 */
	protected void onValueChanged(float fraction) {
	}

}

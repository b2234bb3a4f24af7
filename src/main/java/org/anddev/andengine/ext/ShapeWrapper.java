/*
 * Wraps another shape in a rectangle, either of a given size or matching the shape's b() and c(),
 * and centers the shape inside it. Color, alpha and updates are forwarded to the wrapped shape,
 * and drawing calls only its b(pGL, pCamera). Touch events feed a TouchState whose press, click
 * and long-click callbacks pass the wrapped shape to an optional IShapeOnClickListener held in the
 * package field listener.
 */
package org.anddev.andengine.ext;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.input.touch.TouchEvent;

public class ShapeWrapper extends Rectangle implements org.anddev.andengine.a.a, org.anddev.andengine.entity.shape.a {

	final org.anddev.andengine.entity.shape.a wrappedShape;
	IShapeOnClickListener listener;
	private boolean touchDown;

	public ShapeWrapper(org.anddev.andengine.entity.shape.a shape) {
		this(shape, shape.b(), shape.c());
	}

	public ShapeWrapper(org.anddev.andengine.entity.shape.a shape, float w,
			float h) {
		super(0, 0, w, h);
		wrappedShape = shape;
		// If the wrapper's b() and c() are 100 and 60 and the shape's are 40 and 20, the shape is
		// placed at 30, 20.
		wrappedShape.setPosition((b() - wrappedShape.b()) / 2,
				(c() - wrappedShape.c()) / 2);

		touchState=new TouchState(this);
		registerTouchCallbacks();
	}

	private TouchState touchState;

	private void registerTouchCallbacks()
	{
		touchState.setStateChangeListener(new TouchStateListener() {

			@Override
			public void onStateChanged(TouchState touchState) {

				// Only states with isPressed true reach the listener; a null listener drops all
				// three callbacks.
				if(touchState.isPressed()&&listener!=null)
					listener.onShapePressed(wrappedShape);
			}
		});
		touchState.setClickListener(new ClickListener() {

			@Override
			public void onClick() {

				if(listener!=null)
					listener.onShapeClicked(wrappedShape);

			}
		});
		touchState.setLongClickListener(new LongClickListener() {

			@Override
			public void onLongClick() {
				if(listener!=null)
					listener.onShapeLongClicked(wrappedShape);

			}
		});
	}

	@Override
	public void setColor(float pR, float pG, float pB) {
		wrappedShape.setColor(pR, pG, pB);
	}

	@Override
	public void setColor(float pRed, float pGreen, float pBlue, float pAlpha) {
		wrappedShape.setColor(pRed, pGreen, pBlue, pAlpha);
	}

	@Override
	protected void a(GL10 pGL, Camera pCamera) {
		wrappedShape.b(pGL, pCamera);
	}

	@Override
	public boolean a(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
			float pTouchAreaLocalY) {
		// TouchState and the superclass see every event, including ones this method then reports
		// as unhandled.
		boolean handled = true;
		touchState.onTouchEvent(pSceneTouchEvent);

		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		// The touch is claimed from the down event until up or cancel
		if (pSceneTouchEvent.isActionDown()) {
			touchDown = true;
		} else if (touchDown) {
			if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
				touchDown = false;
			}
		} else {
			// A move or up with no earlier down on this wrapper is reported as unhandled.
			handled = false;
		}
		return handled;
	}

	@Override
	protected void b_(float pSecondsElapsed) {
		super.b_(pSecondsElapsed);
		wrappedShape.c_(pSecondsElapsed);
	}

	@Override
	public void setAlpha(float rotation) {
		wrappedShape.setAlpha(rotation);
	}

	/**
	 * Empty defaults let a listener override only the callbacks it needs; each callback receives
	 * the wrapped shape, not the wrapper.
	 */
	public static abstract class IShapeOnClickListener {
		public void onShapePressed(org.anddev.andengine.entity.shape.a shape) {

		}

		public void onShapeClicked(org.anddev.andengine.entity.shape.a shape) {

		}

		public void onShapeLongClicked(org.anddev.andengine.entity.shape.a shape) {

		}
	}
}

/*
 * An entity with its own width and height that serves as a touch area and forwards touches to
 * child areas registered with its TouchEventDispatcher. A point counts as inside when the size is
 * positive and either the container's rectangle or any registered child area contains it. A touch
 * on a visible container goes first to the optional interceptor and, unless the interceptor
 * consumes it, to the dispatcher. The one-letter methods g, h and a(..) forward to setWidth,
 * setHeight and addTouchArea.
 */
package org.anddev.andengine.ext;

import java.util.List;

import org.anddev.andengine.collision.RectangularShapeCollisionChecker;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;

public class AndviewContainer extends Entity implements org.anddev.andengine.a.a {

	/**
	 * z is the width and A the height returned by b() and c(); both start at zero with the no-arg
	 * constructor.
	 */
	protected float z;
	protected float A;
	protected TouchEventDispatcher touchDispatcher = null;
	private TouchAreaListener touchInterceptor;

	public AndviewContainer(float width, float height) {
		this.z = width;
		this.A = height;
		touchDispatcher = new TouchEventDispatcher();
		touchDispatcher.setTrackTouches(true);
	}

	public AndviewContainer() {
		this(0, 0);
	}

	public void addTouchArea(org.anddev.andengine.entity.scene.c t) {
		touchDispatcher.addTouchArea(t);

	}

	public void a(org.anddev.andengine.entity.scene.c t) {
		addTouchArea(t);
	}

	/**
	 * Sized touchables are entities too; this form keeps a(..) from meaning registerUpdateHandler.
	 */
	public void a(org.anddev.andengine.a.a t) {
		addTouchArea(t);
	}
	
	public void setTouchInterceptor(TouchAreaListener pInterceptor){
		this.touchInterceptor = pInterceptor;
	}

	@Override
	public float b() {
		return z;
	}

	@Override
	public float c() {
		return A;
	}

	public void setWidth(float w) {
		this.z = w;
	}

	public void g(float w) {
		setWidth(w);
	}

	public void setHeight(float w) {
		this.A = w;
	}

	public void h(float h) {
		setHeight(h);
	}

	@Override
	public boolean a(float x, float y) {
		// This check runs before the child loop, so a container of zero width or height rejects
		// even points that lie inside its children.
		if ((b() <= 0) || (c() <= 0)) {
			return false;
		}
		if(RectangularShapeCollisionChecker.a(this,x, y)){
			return true;
		}
		List<org.anddev.andengine.entity.scene.c> touchAreas = touchDispatcher.getTouchAreas();

		for (org.anddev.andengine.entity.scene.c t : touchAreas) {

			if (t.a(x, y)) {
				AndLog.debug("AndviewContainer",
						"AndviewContainer's child contains.child is " + t);
				
				return true;
			}

		}

		return false;
	}

	@Override
	public boolean a(TouchEvent pSceneTouchEvent, float X, float Y) {
		if (!isVisible()) {
			AndLog.verbose(
					"AndviewContainer",
					"this view(" + this+ ") is not visiable.ignore touch event.action="+pSceneTouchEvent.getAction());
			return false;
		}

		AndLog.debug("AndviewContainer",this+" on area touched.action="+pSceneTouchEvent.getAction());
		// A true result from the interceptor consumes the event, and the dispatcher never sees it.
		if(touchInterceptor!= null && touchInterceptor.onAreaTouch(pSceneTouchEvent, X, Y, this)){
			return true;
		}
		return this.touchDispatcher.dispatchTouchEvent(pSceneTouchEvent);
	}

	public void removeTouchArea(org.anddev.andengine.entity.scene.c t) {
		// A failed removal is only logged; the caller gets no result or exception.
		if(!touchDispatcher.removeTouchArea(t)){
			AndLog.error("AndviewContainer", "unregister toucharea failed!pTouchArea = "+t);
		}

	}

}

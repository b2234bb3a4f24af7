/*
 * Moves the camera center toward a target point by a fixed vector on each call of c_, clamping
 * each axis at its target, and tells the registrar once when both axes have arrived. The vector is
 * computed once in the constructor from the center at that moment and is not recomputed later.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.engine.camera.Camera;

/**
 * Basic camera move
 * 
 */

public class CameraMoveHandler implements org.anddev.andengine.engine.handler.a {

	private final Camera camera;

	private final float targetX;
	private final float targetY;
	private final float stepX;
	private final float stepY;

	boolean xDone = false;
	boolean yDone = false;
	private CameraMoveRegistrar callback;

	/**
	 * @param speed
	 *            in pixels per update
	 */
	public CameraMoveHandler(final Camera pCamera, final float pTargetX,
			final float pTargetY, final float speed, CameraMoveRegistrar pCallback) {

		camera = pCamera;

		targetX = pTargetX;
		targetY = pTargetY;

		final float originX = this.camera.getCenterX();
		final float originY = this.camera.getCenterY();

		final float xStep;
		final float yStep;

		final float distanceX = pTargetX - originX;
		final float distanceY = pTargetY - originY;
		// step is the straight-line distance; scaling each distance by speed / step gives a move
		// of speed pixels along the line. Example: from (0,0) to (30,40) at speed 5 the distance
		// is 50, so each call moves 3 in x and 4 in y.
		final float step = (float) Math.sqrt(distanceX*distanceX + distanceY*distanceY);

		xStep = distanceX * (speed / step);
		yStep = distanceY * (speed / step);

		this.stepX = xStep;
		this.stepY = yStep;
		this.callback = pCallback;
	}

	@Override
	public void c_(final float pSecondsElapsed) {
		float curX = this.camera.getCenterX();
		float curY = this.camera.getCenterY();
		// The move per call is fixed and pSecondsElapsed is not used. An axis with a zero step,
		// because the target shares that coordinate, counts as done on the first call.
		if (stepX > 0 && curX < targetX || stepX < 0 && curX > targetX) {
			curX = stepX > 0 ? Math.min(curX + stepX, targetX) : Math.max(curX + stepX, targetX);
		}else{
			xDone = true;
		}
		
		// completion waits for both the horizontal and the vertical movement
		if (stepY > 0 && curY < targetY || stepY < 0 && curY > targetY) {
			curY = stepY > 0 ? Math.min(curY + stepY, targetY) : Math.max(curY + stepY, targetY);
		}else if(xDone){
			if(callback != null){
				// In the example, the tenth call reaches (30,40) and the eleventh finds both axes
				// done and notifies; clearing the callback keeps later calls from notifying again.
				callback.registerCameraMoveHandler(this);
				callback = null;
			}
		}
		this.camera.setCenter(curX, curY);
		
	}

	@Override
	public void l_() {
	}

}

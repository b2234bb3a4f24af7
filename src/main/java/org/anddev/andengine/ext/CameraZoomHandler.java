/*
 * Steps a ZoomCamera's zoom factor toward a target by a fixed amount on each call of c_ and tells
 * the registrar once when the target is reached. The sign of the step is fixed in the constructor
 * from the zoom at that moment.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.engine.camera.ZoomCamera;

/**
 * Basic camera zoom
 * 
 */

public class CameraZoomHandler implements org.anddev.andengine.engine.handler.a {

	private final ZoomCamera camera;

	private final float targetZoom;
	private final float zoomStep;

	private CameraZoomRegistrar callback;

	public CameraZoomHandler(final ZoomCamera pCamera, final float pTargetZoom,
			final float pZoomSpeed, CameraZoomRegistrar pCallback) {

		camera = pCamera;

		targetZoom = pTargetZoom;
		// An equal starting zoom takes the negative branch, and since the zoom is then not above
		// the target, the first call notifies.
		if (pCamera.getZoomFactor() < pTargetZoom) {
			zoomStep = Math.abs(pZoomSpeed);
		} else {
			zoomStep = -1.0f * Math.abs(pZoomSpeed);
		}
		this.callback = pCallback;
	}

	@Override
	public void c_(final float pSecondsElapsed) {
		float curZoom = this.camera.getZoomFactor();
		// The last step stops at targetZoom. The zoom is still written on every update after
		// completion.
		if (zoomStep > 0 && curZoom < targetZoom || zoomStep < 0 && curZoom > targetZoom) {
			curZoom = zoomStep > 0 ? Math.min(curZoom + zoomStep, targetZoom) : Math.max(curZoom + zoomStep, targetZoom);
		}else if (callback != null) {
			callback.registerCameraZoomHandler(this);
			// Example: zoom 1.0, target 2.0 and speed 0.25 reach 2.0 on the fourth call and notify
			// on the fifth; clearing the callback keeps it from firing twice.
			callback = null;
		}
		this.camera.setZoomFactor(curZoom);

	}

	@Override
	public void l_() {
	}

}

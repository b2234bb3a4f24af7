// Stand-in for the AndEngine engine: a scene placed on the camera: touches come in scene coordinates and are handed on in
// camera coordinates (0..camera width, 0..camera height), whatever the camera's centre and zoom.
package org.anddev.andengine.entity.scene;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.ZoomCamera;
import org.anddev.andengine.input.touch.TouchEvent;

public class CameraScene extends Scene {
	private final Camera mCamera;

	public CameraScene() {
		this(null);
	}

	public CameraScene(Camera pCamera) {
		mCamera = pCamera;
	}

	@Override
	public boolean a(TouchEvent pSceneTouchEvent) {
		if (mCamera == null) {
			// With no camera this stub passes the touch on unconverted, where AndEngine's
			// CameraScene returns false.
			return super.a(pSceneTouchEvent);
		}
		final float zoom = mCamera instanceof ZoomCamera ? ((ZoomCamera) mCamera).getZoomFactor() : 1;
		final float x = (pSceneTouchEvent.getX() - mCamera.getCenterX()) * zoom + mCamera.getWidth() * 0.5f;
		final float y = (pSceneTouchEvent.getY() - mCamera.getCenterY()) * zoom + mCamera.getHeight() * 0.5f;
		return super.a(new TouchEvent(pSceneTouchEvent.getAction(), x, y, pSceneTouchEvent.getPointerID()));
	}
}

// Stand-in for the AndEngine engine: a camera that zooms around its centre.
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends Camera {
	private float mZoomFactor = 1.0f;

	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/** setZoomFactor */
	public void setZoomFactor(float pZoomFactor) {
		mZoomFactor = pZoomFactor;
	}

	public float getZoomFactor() {
		return mZoomFactor;
	}

	/**
	 * getWidth and getHeight stay unzoomed here, while AndEngine's ZoomCamera narrows its bounds
	 * by the zoom factor.
	 */
	@Override
	public float[] convertRelativeToScene(float pRelativeX, float pRelativeY) {
		return new float[] { getCenterX() + (pRelativeX - 0.5f) * getWidth() / mZoomFactor,
				getCenterY() + (pRelativeY - 0.5f) * getHeight() / mZoomFactor };
	}
}

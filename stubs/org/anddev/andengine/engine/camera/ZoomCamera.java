// Stand-in for the AndEngine engine: a camera that zooms around its centre.
package org.anddev.andengine.engine.camera;

public class ZoomCamera extends Camera {
	private float mZoomFactor = 1.0f;

	public ZoomCamera(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	/** setZoomFactor */
	public void b(float pZoomFactor) {
		mZoomFactor = pZoomFactor;
	}

	public float u() {
		return mZoomFactor;
	}

	@Override
	public float[] convertRelativeToScene(float pRelativeX, float pRelativeY) {
		return new float[] { k() + (pRelativeX - 0.5f) * i() / mZoomFactor,
				l() + (pRelativeY - 0.5f) * j() / mZoomFactor };
	}
}

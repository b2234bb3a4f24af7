// Stand-in for the AndEngine engine: the camera, a rectangle of scene space.
package org.anddev.andengine.engine.camera;

public class Camera {
	protected float mMinX;
	protected float mMaxX;
	protected float mMinY;
	protected float mMaxY;

	public Camera(float pX, float pY, float pWidth, float pHeight) {
		mMinX = pX;
		mMaxX = pX + pWidth;
		mMinY = pY;
		mMaxY = pY + pHeight;
	}

	/** setCenter */
	public void setCenter(float pCenterX, float pCenterY) {
		offsetCenter(pCenterX - getCenterX(), pCenterY - getCenterY());
	}

	/** offsetCenter */
	public void offsetCenter(float pX, float pY) {
		mMinX += pX;
		mMaxX += pX;
		mMinY += pY;
		mMaxY += pY;
	}

	public float getWidth() {
		return mMaxX - mMinX;
	}

	public float getHeight() {
		return mMaxY - mMinY;
	}

	public float getCenterX() {
		return (mMinX + mMaxX) * 0.5f;
	}

	public float getCenterY() {
		return (mMinY + mMaxY) * 0.5f;
	}

	/** Scene coordinates of a point given as fractions (0..1) of the view's width and height. */
	public float[] convertRelativeToScene(float pRelativeX, float pRelativeY) {
		return new float[] { mMinX + pRelativeX * getWidth(), mMinY + pRelativeY * getHeight() };
	}
}

// Stand-in for the AndEngine engine: a shape with a width and a height; it contains a scene point that falls inside its transformed rectangle.
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public abstract class RectangularShape extends Shape implements org.anddev.andengine.a.a {
	/** width, height */
	protected float f, z;
	/** base width, base height */
	protected float d_3, e_3;

	public RectangularShape(float pX, float pY, float pWidth, float pHeight) {
		super(pX, pY);
		f = d_3 = pWidth;
		z = e_3 = pHeight;
		setRotationCenter(pWidth * 0.5f, pHeight * 0.5f);
		setScaleCenter(pWidth * 0.5f, pHeight * 0.5f);
	}

	@Override
	public float b() {
		return f;
	}

	@Override
	public float c() {
		return z;
	}

	@Override
	public float i() {
		return d_3;
	}

	@Override
	public float j() {
		return e_3;
	}

	/** setWidth */
	public void g(float pWidth) {
		f = pWidth;
		q();
	}

	/** setHeight */
	public void h(float pHeight) {
		z = pHeight;
		q();
	}

	/** setSize */
	public void i(float pWidth, float pHeight) {
		f = pWidth;
		z = pHeight;
		q();
	}

	@Override
	public void l_() {
		super.l_();
		f = d_3;
		z = e_3;
		q();
	}

	@Override
	public boolean a(float pSceneX, float pSceneY) {
		return org.anddev.andengine.collision.RectangularShapeCollisionChecker.a(this, pSceneX, pSceneY);
	}

	/** collidesWith: the two rectangles, as placed in the scene, overlap (separating axis test). */
	@Override
	public boolean a(a pOtherShape) {
		final float[] mine = corners(this, b(), c());
		final float[] theirs = corners(pOtherShape, pOtherShape.b(), pOtherShape.c());
		return !separated(mine, theirs) && !separated(theirs, mine);
	}

	private static float[] corners(a pShape, float pWidth, float pHeight) {
		final float[] result = new float[8];
		final float[][] local = { { 0, 0 }, { pWidth, 0 }, { pWidth, pHeight }, { 0, pHeight } };
		for (int k = 0; k < 4; k++) {
			final float[] scene = pShape.g(local[k][0], local[k][1]);
			result[2 * k] = scene[0];
			result[2 * k + 1] = scene[1];
		}
		return result;
	}

	/** Whether one of the edges of pA separates the two quads. */
	private static boolean separated(float[] pA, float[] pB) {
		for (int k = 0; k < 4; k++) {
			final int n = (k + 1) % 4;
			final float ax = -(pA[2 * n + 1] - pA[2 * k + 1]), ay = pA[2 * n] - pA[2 * k];
			float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE, minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
			for (int v = 0; v < 4; v++) {
				final float pa = pA[2 * v] * ax + pA[2 * v + 1] * ay;
				final float pb = pB[2 * v] * ax + pB[2 * v + 1] * ay;
				minA = Math.min(minA, pa);
				maxA = Math.max(maxA, pa);
				minB = Math.min(minB, pb);
				maxB = Math.max(maxB, pb);
			}
			if (maxA < minB || maxB < minA) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean a(Camera pCamera) {
		// Always false here, so culling never hides the shape, unlike AndEngine, where a
		// rectangular shape outside the camera's view counts as culled.
		return false;
	}

	@Override
	protected void c_() {
	}

	@Override
	protected VertexBuffer o() {
		// Null here, unlike AndEngine, which returns the shape's own vertex buffer.
		return null;
	}
}

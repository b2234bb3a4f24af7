/*
 * Draws one triangle from six stored coordinates. setVertices records the coordinates and calls
 * q(). c_() copies the current values into the TriangleVertexBuffer that o() returns. f() draws
 * that buffer as a four-vertex triangle strip. The overridden a(...) checks all return false, and
 * b, c, i and j each return 100 whatever the vertices are.
 */
package org.anddev.andengine.ext.shape;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.opengl.util.GLHelper;
import org.anddev.andengine.opengl.vertex.VertexBuffer;

public class TriangleShape extends Shape {

	/**
	 * Created along with the shape and refilled in place on every c_() call.
	 */
	private TriangleVertexBuffer vertexBuffer = new TriangleVertexBuffer();

	/**
	 * All six coordinates are 0 until setVertices runs for the first time.
	 */
	private float x1, y1;
	private float x2, y2;
	private float x3, y3;

	public TriangleShape(float left, float right) {
		super(left, right);
		q();
	}

	public void setVertices(float x1, float y1, float x2, float y2, float x3,
			float y3) {
		this.x1 = x1;
		this.x2 = x2;
		this.x3 = x3;
		this.y1 = y1;
		this.y2 = y2;
		this.y3 = y3;
		q();
	}

	@Override
	protected boolean a(Camera camera) {
		return false;
	}

	@Override
	public boolean a(org.anddev.andengine.entity.shape.a shape) {
		return false;
	}

	@Override
	public boolean a(float x, float y) {
		return false;
	}

	@Override
	public float b() {
		return 100;
	}

	@Override
	public float c() {
		return 100;
	}

	@Override
	protected void c_() {
		this.vertexBuffer.uploadVertices(this.x1, this.y1, this.x2, this.y2, this.x3, this.y3);
	}

	@Override
	protected void e(GL10 pGL) {
		super.e(pGL);
		GLHelper.m(pGL);
		GLHelper.e(pGL);
	}

	@Override
	protected void f(GL10 gl, Camera camera) {
		// The count of four matches the buffer layout of three corners plus the first one
		// repeated. The strip's second triangle (v2, v3, v1) therefore covers the same area as the
		// first.
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	@Override
	public float i() {
		return 100;
	}

	@Override
	public float j() {
		return 100;
	}

	@Override
	protected VertexBuffer o() {
		return this.vertexBuffer;
	}

}

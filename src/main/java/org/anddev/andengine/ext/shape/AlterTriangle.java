/*
 * A triangle with one corner at the origin and one edge along the x axis. Each call to setAngle or
 * setLength rebuilds all three corners from the current angle and length and passes them to
 * setVertices.
 */
package org.anddev.andengine.ext.shape;

public class AlterTriangle extends TriangleShape {

	private float angle;
	private float length;
	
	public AlterTriangle(float left, float right) {
		super(left, right);

	}

	private void refreshVertices() {
		// Both legs have the same length, and the angle is in radians because Math.cos and
		// Math.sin take radians. For example, length 10 with angle π/2 gives corners (0,0), (10,0)
		// and about (0,10).
		setVertices(0, 0, this.length, 0,
				(float) Math.cos(this.angle) * this.length, (float) Math
						.sin(this.angle) * this.length);
	}

	public void setAngle(float angle) {
		this.angle = angle;
		refreshVertices();
	}
	
	public void setLength(float length) {
		this.length = length;
		refreshVertices();
	}
	
	public float getAngle() {
		return this.angle;
	}
	
}

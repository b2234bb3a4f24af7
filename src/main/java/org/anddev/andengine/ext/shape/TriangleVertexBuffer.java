/*
 * Packs a triangle's three corners into an eight-slot vertex buffer and closes the shape by
 * repeating the first corner. uploadVertices writes the raw float bits into the int array a, hands
 * a to b through three calls in a fixed order, and then calls d().
 */
package org.anddev.andengine.ext.shape;

import javax.microedition.khronos.opengles.GL11;

import org.anddev.andengine.opengl.vertex.VertexBuffer;

/**
 * 三角形的顶点缓冲区，具有6个顶点坐标
 */
class TriangleVertexBuffer extends VertexBuffer{

	/**
	 * 8个浮点数：三个顶点，再重复第一个顶点
	 */
	public TriangleVertexBuffer() {
		// Eight slots hold four x,y pairs, which is exactly what TriangleShape.f reads when it
		// draws four vertices.
		super(8, GL11.GL_STATIC_DRAW, true);
	}

	/**
	 * 上传坐标点
	 */
	public void uploadVertices(final float x1, final float y1, 
			final float x2, final float y2, 
			final float x3, final float y3) {
		
		// floatToRawIntBits keeps each float's exact bit pattern in the int slot; for example,
		// 1.0f is stored as 0x3F800000.
		this.a[0] = Float.floatToRawIntBits(x1);
		this.a[1] = Float.floatToRawIntBits(y1);
		this.a[2] = Float.floatToRawIntBits(x2);
		this.a[3] = Float.floatToRawIntBits(y2);
		this.a[4] = Float.floatToRawIntBits(x3);
		this.a[5] = Float.floatToRawIntBits(y3);
		this.a[6] = Float.floatToRawIntBits(x1);
		this.a[7] = Float.floatToRawIntBits(y1);
		
		this.b.b();
		this.b.a(this.a);
		this.b.a();
		
		d();
	}
	
}

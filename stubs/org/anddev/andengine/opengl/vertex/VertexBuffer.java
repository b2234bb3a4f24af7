// Stand-in for the AndEngine engine: vertex data of a shape (no buffer object headless).
package org.anddev.andengine.opengl.vertex;

import org.anddev.andengine.opengl.util.FastFloatBuffer;

public abstract class VertexBuffer {
	protected final int[] a;
	protected final FastFloatBuffer b;

	public VertexBuffer(int pCapacity, int pDrawType, boolean pManaged) {
		// Unlike AndEngine, draw type and managed flag go unused.
		a = new int[pCapacity];
		b = new FastFloatBuffer(pCapacity);
	}

	/** setHardwareBufferNeedsUpdate: no buffer object headless, so nothing to update. */
	public void d() {
	}
}

// Stand-in for the AndEngine engine: a float buffer filled from raw float bits.
package org.anddev.andengine.opengl.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;

public class FastFloatBuffer {
	private final IntBuffer mInts;

	public FastFloatBuffer(int pCapacity) {
		mInts = ByteBuffer.allocateDirect(pCapacity * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
	}

	/** flip */
	public void a() {
		mInts.flip();
	}

	/** put */
	public void a(int[] pData) {
		mInts.put(pData);
	}

	/** clear */
	public void b() {
		mInts.clear();
	}
}

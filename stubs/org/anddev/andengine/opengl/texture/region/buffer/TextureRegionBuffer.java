// Stand-in for the AndEngine engine: the texture-coordinate buffer of a region (no buffer object headless).
package org.anddev.andengine.opengl.texture.region.buffer;

public class TextureRegionBuffer {
	private boolean mManaged;

	/** isManaged */
	public boolean a() {
		return mManaged;
	}

	/** unloadFromActiveBufferObjectManager */
	public void f() {
		mManaged = false;
	}
}

// Stand-in for the AndEngine engine: the texture-coordinate buffer of a region (no buffer object headless).
package org.anddev.andengine.opengl.texture.region.buffer;

public class TextureRegionBuffer {
	/** isManaged: no buffer object is managed headless. */
	public boolean a() {
		return false;
	}

	/** unloadFromActiveBufferObjectManager */
	public void f() {
	}
}

// Stand-in for the AndEngine engine: records the textures that are loaded (no GL headless).
package org.anddev.andengine.opengl.texture;

import java.util.HashSet;

public class TextureManager {
	private final HashSet<ITexture> mTexturesLoaded = new HashSet<ITexture>();

	/** loadTexture: true if it was not loaded yet. */
	public synchronized boolean a(ITexture pTexture) {
		return mTexturesLoaded.add(pTexture);
	}

	/** unloadTexture: true if it was loaded. */
	public synchronized boolean b(ITexture pTexture) {
		return mTexturesLoaded.remove(pTexture);
	}
}

// Stand-in for the AndEngine engine: a single-image texture region.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TextureRegion extends BaseTextureRegion {
	public TextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight) {
		super(pTexture, pX, pY, pWidth, pHeight);
	}
}

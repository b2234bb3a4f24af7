// Stand-in for the AndEngine texture-packer extension: a region of a sheet, named by its source image.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class TexturePackerTextureRegion extends TextureRegion {
	private final String mSource;

	public TexturePackerTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, String pSource) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mSource = pSource;
	}

	/** getSource */
	public String b() {
		return mSource;
	}
}

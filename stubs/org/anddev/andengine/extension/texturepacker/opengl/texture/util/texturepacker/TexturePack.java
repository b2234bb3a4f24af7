// Stand-in for the AndEngine texture-packer extension: a sheet's texture and its regions.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.anddev.andengine.opengl.texture.ITexture;

public class TexturePack {
	private final ITexture mTexture;
	private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

	public TexturePack(ITexture pTexture, TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
		mTexture = pTexture;
		mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
	}

	public ITexture a() {
		return mTexture;
	}

	public TexturePackTextureRegionLibrary b() {
		return mTexturePackTextureRegionLibrary;
	}
}

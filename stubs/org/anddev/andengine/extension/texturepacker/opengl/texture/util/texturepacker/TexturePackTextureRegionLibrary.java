// Stand-in for the AndEngine texture-packer extension: the regions of a sheet in document order.
package org.anddev.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import java.util.ArrayList;
import java.util.Collection;

public class TexturePackTextureRegionLibrary {
	private final ArrayList<TexturePackerTextureRegion> mRegions = new ArrayList<TexturePackerTextureRegion>();

	void put(TexturePackerTextureRegion pRegion) {
		mRegions.add(pRegion);
	}

	/** All regions. */
	public Collection<TexturePackerTextureRegion> a() {
		return mRegions;
	}
}

// Stand-in for the AndEngine engine: makes texture regions from sources placed on an atlas.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class BitmapTextureAtlasTextureRegionFactory {
	/** createFromSource */
	public static TextureRegion a(BitmapTextureAtlas pAtlas, IBitmapTextureAtlasSource pSource, int pX, int pY) {
		pAtlas.addTextureAtlasSource(pSource, pX, pY);
		return new TextureRegion(pAtlas, pX, pY, pSource.a(), pSource.b());
	}
}

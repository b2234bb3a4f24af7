// Stand-in for the AndEngine engine: a bitmap atlas that checks the sources placed on it fit.
package org.anddev.andengine.opengl.texture.atlas.bitmap;

import org.anddev.andengine.opengl.texture.ITexture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BitmapTextureAtlas implements ITexture {
	private final int mWidth;
	private final int mHeight;

	public BitmapTextureAtlas(int pWidth, int pHeight) {
		this(pWidth, pHeight, org.anddev.andengine.opengl.texture.bitmap.a.RGBA_8888, TextureOptions.b);
	}

	public BitmapTextureAtlas(int pWidth, int pHeight, org.anddev.andengine.opengl.texture.bitmap.a pFormat,
			TextureOptions pTextureOptions) {
		mWidth = pWidth;
		mHeight = pHeight;
	}

	public void addTextureAtlasSource(IBitmapTextureAtlasSource pSource, int pTexturePositionX, int pTexturePositionY) {
		// Only the fit is checked; unlike AndEngine, the source is not kept to be drawn onto the
		// texture.
		if (pTexturePositionX < 0 || pTexturePositionY < 0 || pTexturePositionX + pSource.a() > mWidth
				|| pTexturePositionY + pSource.b() > mHeight) {
			throw new IllegalArgumentException("Supplied source " + pSource + " does not fit into the atlas ("
					+ mWidth + "x" + mHeight + ")");
		}
	}
}

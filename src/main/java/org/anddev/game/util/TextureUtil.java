/*
 * Turns one bitmap source into a texture region that sits alone in its own newly created atlas;
 * createFromAsset first adapts an asset path into such a source and then delegates to
 * createFromSource.
 */
package org.anddev.game.util;

import android.content.Context;

import org.anddev.andengine.opengl.texture.TextureManager;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.anddev.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.AssetBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.MathUtils;

public class TextureUtil
{

	/**
	 * create TextureRegion from asset
	 * 
	 * @param textureManager
	 * @param context
	 * @param assetPicPath
	 * @param format
	 * @return
	 */
	public static TextureRegion createFromAsset(TextureManager textureManager,
			Context context, String assetPicPath,
			org.anddev.andengine.opengl.texture.bitmap.a format) {
		// Wraps the asset path in an AssetBitmapTextureAtlasSource and reuses createFromSource for
		// all the atlas work.
		return createFromSource(new AssetBitmapTextureAtlasSource(context,
				assetPicPath), format, textureManager);
	}

	/**
	 * create texture region from source
	 * 
	 * @param bitmapTextureAtlasSource
	 * @param format
	 * @param textureManager
	 * @return
	 */
	public static TextureRegion createFromSource(
			IBitmapTextureAtlasSource bitmapTextureAtlasSource,
			org.anddev.andengine.opengl.texture.bitmap.a format,
			TextureManager textureManager) {
		// Both values read from the source must be positive; otherwise a RuntimeException naming
		// the source is thrown before any atlas is created.
		if (bitmapTextureAtlasSource.a() <= 0
				|| bitmapTextureAtlasSource.b() <= 0) {
			throw new RuntimeException(
					"IBitmapTextureAtlasSource's width & height is not correct!source = "
							+ bitmapTextureAtlasSource);
		}
		// Each call allocates its own atlas, sized from the source's values through MathUtils, so
		// it holds only this one image.
		final BitmapTextureAtlas bigAtlas = new BitmapTextureAtlas(
				MathUtils.b(bitmapTextureAtlasSource
						.a()),
				MathUtils.b(bitmapTextureAtlasSource
						.b()), format, TextureOptions.f);
		// The region is placed at the atlas origin, 0,0, the only image in that atlas.
		final TextureRegion region = BitmapTextureAtlasTextureRegionFactory
				.a(bigAtlas,
						bitmapTextureAtlasSource, 0, 0);
		textureManager.a(bigAtlas);
		return region;
	}

}

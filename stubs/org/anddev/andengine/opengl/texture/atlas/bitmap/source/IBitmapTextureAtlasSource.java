// Stand-in for the AndEngine engine: a bitmap source of known size.
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

public interface IBitmapTextureAtlasSource {
	/** getWidth */
	int a();

	/** getHeight */
	int b();
}

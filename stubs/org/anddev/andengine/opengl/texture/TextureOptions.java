// Stand-in for the AndEngine engine: texture filter and wrap presets.
package org.anddev.andengine.opengl.texture;

import javax.microedition.khronos.opengles.GL10;

public class TextureOptions {
	/** BILINEAR */
	public static final TextureOptions b = new TextureOptions(GL10.GL_LINEAR, GL10.GL_LINEAR, false);
	/** BILINEAR_PREMULTIPLYALPHA */
	public static final TextureOptions f = new TextureOptions(GL10.GL_LINEAR, GL10.GL_LINEAR, true);

	public final int mMinFilter;
	public final int mMagFilter;
	public final boolean mPreMultipyAlpha;

	public TextureOptions(int pMinFilter, int pMagFilter, boolean pPreMultiplyAlpha) {
		mMinFilter = pMinFilter;
		mMagFilter = pMagFilter;
		mPreMultipyAlpha = pPreMultiplyAlpha;
	}
}

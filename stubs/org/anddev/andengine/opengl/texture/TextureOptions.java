// Stand-in for the AndEngine engine: texture filter presets (nothing is filtered headless).
package org.anddev.andengine.opengl.texture;

public class TextureOptions {
	/** BILINEAR */
	public static final TextureOptions b = new TextureOptions();
	/** BILINEAR_PREMULTIPLYALPHA */
	public static final TextureOptions f = new TextureOptions();
}

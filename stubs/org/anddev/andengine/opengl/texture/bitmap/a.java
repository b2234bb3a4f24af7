// Stand-in for the AndEngine engine: bitmap texture format (obfuscated BitmapTextureFormat).
package org.anddev.andengine.opengl.texture.bitmap;

public enum a {
	RGBA_8888,
	RGB_565,
	RGBA_4444
}

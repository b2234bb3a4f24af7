// Stand-in for the AndEngine engine: bitmap texture format (obfuscated BitmapTextureFormat).
package org.anddev.andengine.opengl.texture.bitmap;

import android.graphics.Bitmap;

public enum a {
	RGBA_8888(Bitmap.Config.ARGB_8888),
	RGB_565(Bitmap.Config.RGB_565),
	RGBA_4444(Bitmap.Config.ARGB_4444);

	public final Bitmap.Config mBitmapConfig;

	a(Bitmap.Config pBitmapConfig) {
		mBitmapConfig = pBitmapConfig;
	}
}

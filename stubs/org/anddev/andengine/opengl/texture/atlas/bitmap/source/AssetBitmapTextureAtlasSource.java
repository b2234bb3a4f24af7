// Stand-in for the AndEngine engine: an image asset, sized from its PNG/JPEG header (nothing is decoded).
package org.anddev.andengine.opengl.texture.atlas.bitmap.source;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import android.content.Context;

import org.anddev.andengine.util.Debug;

public class AssetBitmapTextureAtlasSource implements IBitmapTextureAtlasSource {
	private final String mAssetPath;
	private int mWidth;
	private int mHeight;

	public AssetBitmapTextureAtlasSource(Context pContext, String pAssetPath) {
		mAssetPath = pAssetPath;
		try {
			final InputStream in = pContext.getAssets().open(pAssetPath);
			try {
				final int[] size = readImageSize(new DataInputStream(in));
				mWidth = size[0];
				mHeight = size[1];
			} finally {
				in.close();
			}
		} catch (final IOException e) {
			Debug.d("Failed loading Bitmap in AssetBitmapTextureAtlasSource. AssetPath: " + pAssetPath, e);
		}
	}

	/** Width and height from a PNG IHDR chunk or a JPEG SOF segment. */
	static int[] readImageSize(DataInputStream pIn) throws IOException {
		final int b0 = pIn.readUnsignedByte();
		final int b1 = pIn.readUnsignedByte();
		if (b0 == 0x89 && b1 == 'P') {
			pIn.skipBytes(14);
			final int width = pIn.readInt();
			return new int[] { width, pIn.readInt() };
		}
		if (b0 == 0xFF && b1 == 0xD8) {
			while (true) {
				int marker = pIn.readUnsignedByte();
				while (marker == 0xFF) {
					marker = pIn.readUnsignedByte();
				}
				if (marker == 0xD8 || marker == 0x01 || (marker >= 0xD0 && marker <= 0xD7)) {
					continue;
				}
				final int length = pIn.readUnsignedShort();
				if (marker >= 0xC0 && marker <= 0xCF && marker != 0xC4 && marker != 0xC8 && marker != 0xCC) {
					pIn.readUnsignedByte();
					final int height = pIn.readUnsignedShort();
					return new int[] { pIn.readUnsignedShort(), height };
				}
				pIn.skipBytes(length - 2);
			}
		}
		// AndEngine sizes any image that BitmapFactory can decode; this stub reads only PNG and
		// JPEG headers, so any other format is logged and leaves width and height 0.
		throw new IOException("Not a PNG or JPEG image");
	}

	@Override
	public int a() {
		return mWidth;
	}

	@Override
	public int b() {
		return mHeight;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "(" + mAssetPath + ")";
	}
}

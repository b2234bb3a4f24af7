// Stand-in for the AndEngine engine: creates sounds from a path or an asset, which must exist.
package org.anddev.andengine.audio.sound;

import java.io.FileInputStream;
import java.io.IOException;

import android.content.Context;

public class SoundFactory {
	/** createSoundFromPath */
	public static a a(SoundManager pSoundManager, String pPath) throws IOException {
		new FileInputStream(pPath).close();
		return new a();
	}

	/** createSoundFromAsset */
	public static a a(SoundManager pSoundManager, Context pContext, String pAssetPath) throws IOException {
		// Only proves the asset opens; the real factory loads it into the SoundPool.
		pContext.getAssets().open(pAssetPath).close();
		return new a();
	}
}

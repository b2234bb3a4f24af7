// Stand-in for the AndEngine engine: creates music from a file or an asset, which must exist.
package org.anddev.andengine.audio.music;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import android.content.Context;

public class MusicFactory {
	/** createMusicFromFile */
	public static a a(MusicManager pMusicManager, File pFile) throws IOException {
		new FileInputStream(pFile).close();
		return new a();
	}

	/** createMusicFromAsset */
	public static a a(MusicManager pMusicManager, Context pContext, String pAssetPath) throws IOException {
		// Only proves the asset opens; the real factory prepares a MediaPlayer on it.
		pContext.getAssets().open(pAssetPath).close();
		return new a();
	}
}

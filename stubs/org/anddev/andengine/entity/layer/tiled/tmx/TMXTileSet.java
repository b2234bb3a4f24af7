// Stand-in for the AndEngine engine: a tileset of a TMX map: first gid, name and image.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXTileSet {
	private final int mFirstGID;
	private final String mName;

	TMXTileSet(int pFirstGID, String pName) {
		mFirstGID = pFirstGID;
		mName = pName;
	}

	/** getFirstGlobalTileID */
	public int a() {
		return mFirstGID;
	}

	/** getName */
	public String b() {
		return mName;
	}
}

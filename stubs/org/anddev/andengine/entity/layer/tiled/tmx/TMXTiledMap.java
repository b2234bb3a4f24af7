// Stand-in for the AndEngine engine: a TMX map: its tilesets (by first gid) and object groups (document order).
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXTiledMap {
	private final ArrayList<TMXTileSet> mTileSets = new ArrayList<TMXTileSet>();
	private final ArrayList<TMXObjectGroup> mObjectGroups = new ArrayList<TMXObjectGroup>();

	/** getTMXTileSets */
	public ArrayList<TMXTileSet> d() {
		return mTileSets;
	}

	/** getTMXObjectGroups */
	public ArrayList<TMXObjectGroup> f() {
		return mObjectGroups;
	}
}

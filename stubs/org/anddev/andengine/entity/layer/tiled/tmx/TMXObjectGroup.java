// Stand-in for the AndEngine engine: a TMX object group.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXObjectGroup {
	private final ArrayList<TMXObject> mObjects = new ArrayList<TMXObject>();

	/** getTMXObjects, in document order */
	public ArrayList<TMXObject> a() {
		return mObjects;
	}
}

// Stand-in for the AndEngine engine: an object of a TMX object group: name, x, y (bottom of a tile object), gid and properties.
package org.anddev.andengine.entity.layer.tiled.tmx;

import java.util.ArrayList;

public class TMXObject {
	private final String mName;
	private final float mX;
	private final float mY;
	private final int mGID;
	private final ArrayList<TMXProperty> mProperties = new ArrayList<TMXProperty>();

	/**
	 * Width and height are not kept here, while AndEngine's TMXObject also holds them.
	 */
	TMXObject(String pName, float pX, float pY, int pGID) {
		mName = pName;
		mX = pX;
		mY = pY;
		mGID = pGID;
	}

	/** getName */
	public String a() {
		return mName;
	}

	/** getX */
	public float b() {
		return mX;
	}

	/** getY */
	public float c() {
		return mY;
	}

	/** getGID */
	public int d() {
		return mGID;
	}

	/** getProperties, in document order */
	public ArrayList<TMXProperty> e() {
		return mProperties;
	}
}

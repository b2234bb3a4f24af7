// Stand-in for the AndEngine engine: a name/value property of a TMX object.
package org.anddev.andengine.entity.layer.tiled.tmx;

public class TMXProperty {
	private final String mName;
	private final String mValue;

	TMXProperty(String pName, String pValue) {
		mName = pName;
		mValue = pValue;
	}

	/** getName */
	public String a() {
		return mName;
	}

	/** getValue */
	public String b() {
		return mValue;
	}
}

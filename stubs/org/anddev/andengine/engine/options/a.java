// Stand-in for the AndEngine engine: screen orientation (obfuscated ScreenOrientation).
package org.anddev.andengine.engine.options;

public enum a {
	LANDSCAPE,
	PORTRAIT
}

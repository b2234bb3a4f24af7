// Stand-in for the AndEngine engine: horizontal text alignment (obfuscated HorizontalAlign).
package org.anddev.andengine.util;

public enum d {
	LEFT
}

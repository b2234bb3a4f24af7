// Stand-in for the AndEngine engine: loads fonts (no GL headless, so nothing to load).
package org.anddev.andengine.opengl.font;

public class FontManager {
	/** loadFont */
	public void a(Font pFont) {
	}
}

// Stand-in for the AndEngine engine: records the fonts that are loaded (no GL headless).
package org.anddev.andengine.opengl.font;

import java.util.HashSet;

public class FontManager {
	private final HashSet<Font> mFontsManaged = new HashSet<Font>();

	/** loadFont */
	public synchronized void a(Font pFont) {
		mFontsManaged.add(pFont);
	}
}

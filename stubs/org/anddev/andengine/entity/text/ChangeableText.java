// Stand-in for the AndEngine engine: a text whose string can change (up to its capacity).
package org.anddev.andengine.entity.text;

import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.d;

public class ChangeableText extends Text {
	public ChangeableText(float pX, float pY, Font pFont, String pText, d pHorizontalAlign, int pCharactersMaximum) {
		super(pX, pY, pFont, pText, pHorizontalAlign, pCharactersMaximum);
	}

	/** setText */
	public void a(String pText) {
		updateText(pText);
	}
}

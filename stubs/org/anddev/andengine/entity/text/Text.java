// Stand-in for the AndEngine engine: a text; its size comes from the font's metrics of its lines.
package org.anddev.andengine.entity.text;

import org.anddev.andengine.entity.shape.RectangularShape;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.util.d;

public class Text extends RectangularShape {
	/** the number of characters (line breaks not counted) */
	protected int a;
	private final Font mFont;
	private final int mCharactersMaximum;
	private String mText;

	public Text(float pX, float pY, Font pFont, String pText) {
		this(pX, pY, pFont, pText, d.LEFT);
	}

	public Text(float pX, float pY, Font pFont, String pText, d pHorizontalAlign) {
		this(pX, pY, pFont, pText, pHorizontalAlign, pText.length() - countLineBreaks(pText));
	}

	protected Text(float pX, float pY, Font pFont, String pText, d pHorizontalAlign, int pCharactersMaximum) {
		super(pX, pY, 0, 0);
		mFont = pFont;
		mCharactersMaximum = pCharactersMaximum;
		updateText(pText);
		setRotationCenter(f * 0.5f, z * 0.5f);
		setScaleCenter(f * 0.5f, z * 0.5f);
	}

	private static int countLineBreaks(String pText) {
		int count = 0;
		for (int i = 0; i < pText.length(); i++) {
			if (pText.charAt(i) == '\n') {
				count++;
			}
		}
		return count;
	}

	/** Keeps the text and measures it: the widest line, and one line height per line. */
	protected void updateText(String pText) {
		mText = pText;
		a = Math.min(mCharactersMaximum, pText.length() - countLineBreaks(pText));
		final String[] lines = pText.split("\n", -1);
		int width = 0;
		for (String line : lines) {
			width = Math.max(width, mFont.getStringWidth(line));
		}
		f = d_3 = width;
		z = e_3 = lines.length * mFont.getLineHeight();
		q();
	}
}

/*
 * Every factory goes through the same two steps. toFontCharacters maps the text onto the fonts'
 * character range, and loadFont fetches the FontStyle's tile texture, which StringImages pairs
 * with the shared CHARACTERS table. createTextShape first rewraps the text to a width, while the
 * TextImage factories hand the raw text to TextImage.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.ext.StringImages;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Makes the game's text entities from image fonts. Each FontStyle is the texture "fontN.png"
 * (font1.png for font1 …), 16 x 6 equal tiles holding the printable characters ' ' to '~' in
 * order, row by row. A character the fonts lack is drawn as '?'.
 */
public class StringManager {

	private static final int FONT_COLUMNS = 16;
	private static final int FONT_ROWS = 6;

	/**
	 * Index k holds the character ' ' + k, so the table lines up with the tiles in order; its 95
	 * entries fill all but the last of the 96 tiles.
	 */
	private static final char[] CHARACTERS = new char['~' - ' ' + 1];

	static {
		for (char c = ' '; c <= '~'; c++) {
			CHARACTERS[c - ' '] = c;
		}
	}

	/** Dialog text. */
	public static StringImages createText(String text) {
		return createImages(text, FontStyle.font1);
	}

	/** Dialog text laid out line by line, with the icon tags replaced. */
	public static TextImage createTextImage(String text) {
		return new TextImage(FontStyle.font1, text);
	}

	/** Like createTextImage, with padding between the lines. */
	public static TextImage createSpacedText(String text, float padding) {
		return new TextImage(0, padding, FontStyle.font1, text);
	}

	public static StringImages createLabelImages(String text) {
		return createImages(text, FontStyle.font2);
	}

	public static StringImages createStringImages(String text) {
		return createImages(text, FontStyle.font3);
	}

	public static StringImages createFont4Images(String text) {
		return createImages(text, FontStyle.font4);
	}

	public static StringImages createFont7Images(String text) {
		return createImages(text, FontStyle.font7);
	}

	public static StringImages createPriceText(String text) {
		return createImages(text, FontStyle.font5);
	}

	public static StringImages createButtonText(String text) {
		return createImages(text, FontStyle.font6);
	}

	/**
	 * One line of a TextImage. A width above 0 breaks the text between words so that each line
	 * fits it; a single word wider than that keeps a line of its own.
	 */
	public static org.anddev.andengine.a.a createTextShape(String text, FontStyle fontStyle, float width,
			float lineSpacing) {
		final TiledTextureRegion region = loadFont(fontStyle);
		if (width > 0) {
			// Worked example: a width of 200 over a region.b() of 20 gives 10 characters per line;
			// a width below region.b() still allows 1.
			final int maxChars = Math.max(1, (int) (width / region.b()));
			final StringBuilder wrapped = new StringBuilder();
			int lineLength = 0;
			for (String word : text.split(" ")) {
				// Tracing "bubble pop game" at 10: "bubble pop" fits exactly (6 + 1 + 3), "game"
				// would make 15, so it starts a new line. A word longer than the limit is still
				// appended to an empty line.
				if (lineLength > 0 && lineLength + 1 + word.length() > maxChars) {
					wrapped.append('\n');
					lineLength = 0;
				} else if (lineLength > 0) {
					wrapped.append(' ');
					lineLength++;
				}
				wrapped.append(word);
				lineLength += word.length();
			}
			text = wrapped.toString();
		}
		return new StringImages(toFontCharacters(text), new TiledTextureRegion[] { region },
				new char[][] { CHARACTERS }, lineSpacing, 0);
	}

	private static StringImages createImages(String text, FontStyle fontStyle) {
		return new StringImages(toFontCharacters(text), new TiledTextureRegion[] { loadFont(fontStyle) },
				new char[][] { CHARACTERS });
	}

	private static TiledTextureRegion loadFont(FontStyle fontStyle) {
		// The enum constant's name is the asset name, so renaming a FontStyle constant changes
		// which texture it loads.
		return BubbleApplication.loadTiledTexture(fontStyle.name() + ".png", FONT_COLUMNS, FONT_ROWS);
	}

	private static String toFontCharacters(String text) {
		final char[] chars = text.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			// Newlines are kept so line breaks survive; tabs and anything past '~', such as
			// accented letters, become '?'.
			if (chars[i] != '\n' && (chars[i] < ' ' || chars[i] > '~')) {
				chars[i] = '?';
			}
		}
		return new String(chars);
	}
}

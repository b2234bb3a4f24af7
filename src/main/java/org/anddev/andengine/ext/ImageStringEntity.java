/*
 * Draws a string as a batch of tiles from one tiled region, with each character's index in a
 * dictionary array choosing its tile. setText walks the text with a pen position, queues one tile
 * per character and records each line's width, so b() and c() can report the widest line and the
 * total height. Shorter constructors fill in 8 for maxChar, 0 for spacing, or the region's b() and
 * q() values as character size.
 */
package org.anddev.andengine.ext;

import java.util.ArrayList;
import java.util.Arrays;

import org.anddev.andengine.entity.sprite.batch.SpriteBatch;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class ImageStringEntity extends SpriteBatch implements org.anddev.andengine.a.a {

	private final float charWidth, lineHeight;
	private char[] dictionary;
	private TiledTextureRegion region;
	private final float spacing;
	private float height;
	private float maxLineWidth;

	public ImageStringEntity(float charWidth, float charHeight,
			TiledTextureRegion textReg, char[] dictionary) {
		this(charWidth, charHeight, textReg, dictionary, 8);
	}

	public ImageStringEntity(float charWidth, float charHeight,
			TiledTextureRegion textReg, char[] dictionary, int maxChar) {
		this(charWidth, charHeight, textReg, dictionary, maxChar, 0);
	}

	public ImageStringEntity(float charWidth, float charHeight,
			TiledTextureRegion textReg, char[] dictionary, int maxChar,
			float letterSpace) {
		super(textReg.h(), maxChar);
		if (dictionary == null)
			throw new RuntimeException("char dictionary can NOT be NULL!");
		this.charWidth = charWidth;
		this.lineHeight = charHeight;
		this.dictionary = dictionary;
		this.region = textReg;
		this.height = region.q();
		this.spacing = letterSpace;
	}

	public ImageStringEntity(TiledTextureRegion textReg, char[] dictionary) {
		this(textReg.b(), textReg.q(), textReg, dictionary);
	}

	public ImageStringEntity(TiledTextureRegion textReg, char[] dictionary,
			int maxChar) {
		this(textReg.b(), textReg.q(), textReg, dictionary, maxChar);
	}

	public ImageStringEntity(TiledTextureRegion textReg, char[] dictionary,
			int maxChar, float letterSpace) {
		this(textReg.b(), textReg.q(), textReg, dictionary, maxChar,
				letterSpace);
	}

	/**
	 * A linear scan, so a duplicated character always maps to its first index; an unknown
	 * character throws, and setText stops before width and height are updated.
	 */
	private int indexOfChar(char c) {
		for (int i = 0; i < dictionary.length; i++) {
			if (dictionary[i] == c) {
				return i;
			}
		}
		throw new RuntimeException("Can NOT found charactor " + c
				+ " in dictionary " + Arrays.toString(dictionary));
	}

	public void setText(String text) {

		ArrayList linesWidth = new ArrayList();
		// x and y are ints, so each compound addition of a float drops the fraction: with
		// lineHeight 20 and spacing 1.5, the second line starts at y 21.
		int y = 0;
		int x = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				linesWidth.add(x);
				x = 0;
				y += lineHeight + this.spacing;
				continue;
			}

			int index = indexOfChar(c);
			region.c(index);
			a(region, x, y, charWidth, lineHeight);
			x += region.b() + spacing;
		}

		// The last line drops the spacing added after its final character: if region.b() is 10 and
		// spacing is 2, "AB" leaves x at 24 and records 22.
		linesWidth.add((int) (x - spacing));
		// The widest line of this text only.
		maxLineWidth = 0;
		for (int i = 0; i < linesWidth.size(); i++) {
			maxLineWidth = Math
					.max(maxLineWidth, (Integer) linesWidth.get(i));
		}

		// Two lines of height 20 with no spacing give 40.
		height = y + lineHeight;
		this.d();
	}

	@Override
	public boolean a(float localX, float localY) {
		return false;
	}

	@Override
	public boolean a(TouchEvent evt, float localX, float localY) {
		return false;
	}

	/**
	 * Before any setText, the width is 0 and the height is the region's q() value.
	 */
	@Override
	public float b() {
		return maxLineWidth * J();
	}

	@Override
	public float c() {
		return height * K();
	}
}

/*
 * Lays out text that mixes characters from several tiled regions. Each character belongs to the
 * first dictionary that contains it. Consecutive characters of one region on a line form a run,
 * and each run becomes its own ImageStringEntity placed at the running x. layout records every
 * line's width so b() reports the widest and c() the total height, and drawing and color calls go
 * to the runs.
 */
package org.anddev.andengine.ext;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class StringImages extends Entity implements org.anddev.andengine.a.a {

	private final TiledTextureRegion[] regions;
	private final float lineSpacing;
	private final float letterSpacing;
	private final float lineHeight;
	private float width;
	private float height;
	private final ArrayList entities = new ArrayList();
	private final char[][] dictionaries;
	/**
	 * -1 means no run is open on the current line; otherwise it is the region whose characters are
	 * gathered in lineToDraw.
	 */
	private int currentRegionIndex = -1;

	public StringImages(String text, TiledTextureRegion[] regions,
			char[][] dictionaries) {
		this(text, regions, dictionaries, 0, 0);
	}

	public StringImages(String text, TiledTextureRegion[] regions,
			char[][] dictionaries, float lineSpacing, float letterSpacing) {
		this.regions = regions;
		this.dictionaries = dictionaries;
		this.lineSpacing = lineSpacing;
		this.letterSpacing = letterSpacing;
		this.lineHeight = regions[0].q();
		//每个region的高度必须一样！
		setText(text);
	}

	private float addEntity(int regionIndex, String partToDraw, float startX,
			float startY) {
		// Capacity is the run's length. The vertical offset uses e.c() before setText, which is
		// then the region's q() times K(): a q() of 20 on a line height of 30 with K() at 1 shifts
		// the run down 5. The returned e.b() is the run's width.
		ImageStringEntity e = new ImageStringEntity(regions[regionIndex],
				dictionaries[regionIndex], partToDraw.length(), letterSpacing);
		e.setPosition(startX, startY+ (lineHeight - e.c()) / 2);
		e.setText(partToDraw);
		entities.add(e);
		return e.b();
	}

	/**
	 * An unknown character throws and stops layout midway, leaving the runs built so far in
	 * entities.
	 */
	private int findRegionIndex(char c) {
		for (int i = 0; i < dictionaries.length; i++) {
			for (int j = 0; j < dictionaries[i].length; j++) {
				if (dictionaries[i][j] == c) {
					return i;
				}
			}

		}
		throw new RuntimeException("can not find the char " + c);
	}

	private void layout(String text) {

		ArrayList lineWidth = new ArrayList();
		String lineToDraw = "";
		float startY = 0;
		float startX = 0;

		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c == '\n') {
				// A newline flushes any open run and records the line's width, then starts the
				// next line at x 0.
				if (currentRegionIndex == -1) {
					lineWidth.add(startX);
				} else {
					lineWidth.add(startX + addEntity(currentRegionIndex,
							lineToDraw, startX, startY));
				}
				lineToDraw = "";
				startY += lineHeight + lineSpacing;
				currentRegionIndex = -1;
				startX=0;
			} else {
					int regionIndex = findRegionIndex(c);
					// The last character must be flushed here, since no later character will do
					// it: it joins an open run of the same region, or else the open run is flushed
					// with trailing letterSpacing and the character gets its own entity.
					if (i == text.length() - 1) {
						if (currentRegionIndex == regionIndex) {
							lineToDraw += c;
							startX += addEntity(currentRegionIndex,
									lineToDraw, startX, startY);
						} else {
							if (currentRegionIndex != -1) {

								startX += addEntity(currentRegionIndex,
										lineToDraw, startX, startY)
										+ letterSpacing;
							}
							lineToDraw = "" + c;
							startX += addEntity(regionIndex, lineToDraw,
									startX, startY);
						}
					} else {
						if (currentRegionIndex == -1
								|| currentRegionIndex == regionIndex) {
							lineToDraw += c;
							currentRegionIndex = regionIndex;
						} else {
							// Example: with letters in dictionary 0 and digits in 1, "ab1" builds
							// run "ab", then the last character closes it and adds run "1".
							startX += addEntity(currentRegionIndex,
									lineToDraw, startX, startY)
									+ letterSpacing;
							currentRegionIndex = regionIndex;
							lineToDraw = "" + c;

						}
					}

			}
		}

		// After a trailing newline this final width is 0.
		lineWidth.add(startX);

		width = 0;
		for (Float lw : (ArrayList<Float>) lineWidth) {
			width = Math.max(width, lw);
		}

		// Two lines of height 20 with lineSpacing 4 give 44; empty text gives one line height.
		height = lineHeight + startY;
	}
	
	/**
	 * Only runs that already exist get the color; runs built by a later setText do not.
	 */
	@Override
	public void setColor(float pX, float pY, float rotation) {
		super.setColor(pX, pY, rotation);
		for(ImageStringEntity sprite:(ArrayList<ImageStringEntity>)entities)
		{
			sprite.setColor(pX, pY, rotation);
		}
	}
	

	public void setText(String text) {
		// Old runs are dropped first so entities holds only the current text's runs.
		entities.clear();
		currentRegionIndex = -1;
		layout(text);
	}

	@Override
	public boolean a(float arg0, float arg1) {

		return false;
	}

	@Override
	protected void a(GL10 pGL, Camera pCamera) {
		for (ImageStringEntity mSprite : (ArrayList<ImageStringEntity>) entities)
			mSprite.b(pGL, pCamera);
	}

	@Override
	public boolean a(TouchEvent arg0, float arg1, float arg2) {
		return false;
	}

	@Override
	public float b() {
		return width;
	}

	@Override
	public float c() {
		return height;
	}

}

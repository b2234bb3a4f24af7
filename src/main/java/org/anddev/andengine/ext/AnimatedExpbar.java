/*
 * Builds a bar from a background sprite at 0,0 and a foreground sprite inset inside it, and passes
 * the foreground's g() the room left between the two horizontal insets. The shorter constructors
 * derive the insets they lack by centering the foreground in the background, and the two
 * region-only forms use each region's d() and e() where the others take explicit widths and
 * heights.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/**
 * basic exp bar tool
 */

public class AnimatedExpbar extends Entity {

	private final float maxWidth;
	private final Sprite foreground;
	private final Sprite background;



	public AnimatedExpbar(final TextureRegion background,
			float bgWidth, float bgHeight,
			final TextureRegion foreground,
			float fgWidth, float fgHeight,
			float fgInsetX,float fgInsetEnd,float fgInsetY){
		this.background = new Sprite(0, 0,bgWidth,bgHeight, background);
		this.foreground = new Sprite(fgInsetX, fgInsetY, fgWidth, fgHeight, foreground);
		// Example: bgWidth 200 with insets 10 and 15 gives maxWidth 175.
		this.maxWidth = bgWidth-fgInsetX-fgInsetEnd;
		this.foreground.g(maxWidth);

		attachChild(this.background);
		attachChild(this.foreground);
	}

	public AnimatedExpbar(final TextureRegion background,
			float bgWidth, float bgHeight,
			final TextureRegion foreground,
			float fgWidth, float fgHeight,
			float fgInsetX,float fgInsetEnd){
		// The vertical inset centers the foreground: bgHeight 30 and fgHeight 20 give 5.
		this(background, bgWidth, bgHeight, foreground, fgWidth, fgHeight, fgInsetX, fgInsetEnd, (bgHeight-fgHeight)/2);
	}

	public AnimatedExpbar(final TextureRegion background,
			float bgWidth, float bgHeight,
			final TextureRegion foreground,
			float fgWidth, float fgHeight
			){
		// Both horizontal insets are half the width difference, so maxWidth comes out equal to
		// fgWidth: widths 200 and 180 give insets of 10 and a maxWidth of 180.
		this(background, bgWidth, bgHeight, foreground, fgWidth, fgHeight, (bgWidth-fgWidth)/2,
				(bgWidth-fgWidth)/2);
	}

	/**
	 * it is supposed that foreground.x = background.x + (background.width - foreground.width) / 2
			foreground.y = background.y + (backgrond.height - foreground.height) / 2;
	 */
	public AnimatedExpbar(final TextureRegion background,
			final TextureRegion foreground){
		this(background, background.d(), background.e(),
				foreground, foreground.d(), foreground.e(),
				(background.d() - foreground.d())/2,(background.d() - foreground.d())/2,
				(background.e() - foreground.e())/2);
	}


	public AnimatedExpbar(final TextureRegion background,
			final TextureRegion foreground, float foregroundInsetX, float foregroundInsetEnd){
		this(background, background.d(), background.e(), foreground, foreground.d(), foreground.e(), foregroundInsetX, foregroundInsetEnd, (background.e()-foreground.e()) /2);
	}


}

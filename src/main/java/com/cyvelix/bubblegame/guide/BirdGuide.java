/*
 * Supplies the parrots title image, 278 by 64, and the bird image name prefixes to the shared
 * PlayAndBirdGuide layout.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;

public class BirdGuide extends PlayAndBirdGuide {

	@Override
	protected Sprite createTitleSprite() {
		return new Sprite(0, 0, 278, 64, BubbleApplication.getTextureRegion("parrots.png"));
	}

	@Override
	protected String getRowImagePrefix() {
		return "bird_str_";
	}
	
	@Override
	protected String getTipImagePrefix() {
		return "bird_guide_";
	}
}

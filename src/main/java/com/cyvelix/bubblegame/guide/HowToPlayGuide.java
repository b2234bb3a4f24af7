/*
 * Supplies the how-to-play title image, 415 by 62, and the matching image name prefixes to the
 * shared PlayAndBirdGuide layout.
 */
package com.cyvelix.bubblegame.guide;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;

public class HowToPlayGuide extends PlayAndBirdGuide {

	@Override
	protected Sprite createTitleSprite() {
		return new Sprite(0, 0, 415, 62, BubbleApplication.getTextureRegion("how_to_play.png"));
	}

	@Override
	protected String getRowImagePrefix() {
		return "how_to_play_str_";
	}

	@Override
	protected String getTipImagePrefix() {
		return "play_guide_";
	}
}

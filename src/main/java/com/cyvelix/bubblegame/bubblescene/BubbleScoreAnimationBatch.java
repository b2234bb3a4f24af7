/*
 * Adds no behaviour to AnimationBatch and only builds the batch from the number_0.png texture
 * region, the same way the pop batch is built.
 */
package com.cyvelix.bubblegame.bubblescene;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.game.AnimationBatch;

/**
 * The scene's batch for score figures, drawn from the number_0.png digit strip.
 */
public class BubbleScoreAnimationBatch extends AnimationBatch {

	public BubbleScoreAnimationBatch() {
		super(BubbleApplication.getTextureRegion("number_0.png").h(), 40);
	}
}

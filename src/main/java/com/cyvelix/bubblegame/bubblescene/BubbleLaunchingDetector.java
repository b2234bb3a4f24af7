/*
 * Turns scene touches into aim and launch calls on the game. Every event measures its angle from
 * the fixed launch point, and aiming records whether the gesture began with a down here.
 */
package com.cyvelix.bubblegame.bubblescene;

import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

/**
 * The scene's touch listener: a press or drag above the launch point aims there, and the release
 * launches toward the last aim. A touch that goes to or below the launch point aims nowhere, and
 * a release there launches nothing.
 */
public class BubbleLaunchingDetector implements org.anddev.andengine.entity.scene.b {
	private final BubbleGame game;
	private final float launchX;
	private final float launchY;
	private boolean aiming;

	public BubbleLaunchingDetector(BubbleGame game, float launchX, float launchY) {
		this.game = game;
		this.launchX = launchX;
		this.launchY = launchY;
	}

	@Override
	public boolean a(Scene scene, TouchEvent event) {
		if (event.isActionDown()) {
			this.aiming = true;
		} else if (!this.aiming) {
			return false;
		}
		final boolean above = event.getY() < this.launchY;
		// 0 is straight up, positive to the right: x follows the sine and y the negative cosine.
		final float angle = (float) Math.atan2(event.getX() - this.launchX, this.launchY - event.getY());
		if (event.isActionUp() || event.isActionCancel()) {
			this.aiming = false;
			// A cancel, or a release at or below the launch point, only ends the gesture; a launch
			// first updates the aim to the release angle.
			if (event.isActionUp() && above) {
				this.game.updateAim(angle);
				this.game.launchBubble(angle);
			}
		} else if (above) {
			this.game.updateAim(angle);
		}
		return true;
	}
}

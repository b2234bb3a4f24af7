/*
 * Declares what a board bubble must supply on top of the engine shape type it extends: a per-frame
 * update, a per-turn check called with the game and grid data, a grid-position setter, a tap
 * listener slot, and queries for its type and attach behaviour.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;

public interface Bubble extends org.anddev.andengine.entity.shape.a {

	public void update(double pSecondsElapsed);

	public void setPosition(BubbleGame game, int position);

	public void checkAndSpawn(BubbleGame game,
	                          int row,
	                          int column,
	                          int[] neighbors,
	                          int[] qualifiedPositionIndices,
	                          int position);

	public void setAttachHandler(BubbleTapListener pAttachHandler);

	public int getType();

	public BubbleBehaviorType getAttachHandler();

	public boolean isFixed();

	@Override
	public void l_();

	public void onRemove();
}

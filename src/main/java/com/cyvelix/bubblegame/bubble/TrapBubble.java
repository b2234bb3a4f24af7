/*
 * A sprite bubble with no per-frame or tap behaviour. When checkAndSpawn finds this exact instance
 * at the given cell of the sprite batch while the game is in CommonState, it switches the game to
 * GetTrappedState and shakes itself. Its other hooks do nothing, and getAttachHandler returns
 * null.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;
import com.cyvelix.bubblegame.state.CommonState;
import com.cyvelix.bubblegame.state.GetTrappedState;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndLog;
import org.anddev.andengine.ext.modifier.EntityXYShakeModifier;

/**
 * 陷阱泡泡：在普通状态下被放到这里时，游戏进入被困状态。
 */
public class TrapBubble extends Sprite implements Bubble {

	public TrapBubble() {
		super(0, 0, BubbleApplication.getTextureRegion("trap.png"));
	}

	/* (non-Javadoc)
	 * @see com.cyvelix.bubblegame.bubble.Bubble#update(double)
	 */
	@Override
	public void update(double pSecondsElapsed) {

	}

	/**
	 * The grid position is ignored here; checkAndSpawn relies on the position argument instead.
	 */
	@Override
	public void setPosition(BubbleGame game, int position) {

	}

	@Override
	public void checkAndSpawn(BubbleGame game,
	                          int row,
	                          int column,
	                          int[] neighbors,
	                          int[] qualifiedPositionIndices,
	                          int position) {
		// The identity comparison stops a trap from firing when a different bubble sits at that
		// cell, and the CommonState check stops it from firing again while the game is already
		// trapped or in another state.
		if (game.getScene().getSpriteBatch()
				.getBubble(position) == this
				&& game.getState() instanceof CommonState) {
			if (AndLog.debugEnabled)
				AndLog.b("TrapBubble", "Get trapped! this = " + this);

			game.setState(new GetTrappedState(game));

			// A 0.4-second shake modifier runs on the trap itself to show that it fired.
			registerEntityModifier(new EntityXYShakeModifier(0.4f, 10, 10));
		}
	}

	/* (non-Javadoc)
	 * @see com.cyvelix.bubblegame.bubble.Bubble#setAttachHandler(com.cyvelix.bubblegame.bubble.BubbleTapListener)
	 */
	@Override
	public void setAttachHandler(BubbleTapListener pAttachHandler) {

	}

	/* (non-Javadoc)
	 * @see com.cyvelix.bubblegame.bubble.Bubble#getType()
	 */
	@Override
	public int getType() {
		return BubbleType.trap.getId();
	}

	/* (non-Javadoc)
	 * @see com.cyvelix.bubblegame.bubble.Bubble#getAttachHandler()
	 */
	@Override
	public BubbleBehaviorType getAttachHandler() {
		// No attach behaviour is returned for traps.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.cyvelix.bubblegame.bubble.Bubble#isFixed()
	 */
	@Override
	public boolean isFixed() {
		return false;
	}

	/* (non-Javadoc)
	 * @see com.cyvelix.bubblegame.bubble.Bubble#onRemove()
	 */
	@Override
	public void onRemove() {

	}

}

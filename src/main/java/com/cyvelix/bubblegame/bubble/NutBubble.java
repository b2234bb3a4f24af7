/*
 * Shows a nut sprite with no state and no tap handling. All of its game hooks do nothing,
 * getAttachHandler returns null, and isFixed returns false; only its nut type id sets it apart.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;

import org.anddev.andengine.entity.sprite.Sprite;

public class NutBubble extends Sprite implements Bubble {
	/**
	 * Constructor
	 */
	public NutBubble() {
		// The sprite takes the nut texture region's own size.
		super(0, 0, BubbleApplication.getTextureRegion("nut.png"));
	}

	
	@Override
	public void update(double timeDelta) {
		
	}

	
	@Override
	public void setPosition(BubbleGame game, int floorWidth) {
	}


	@Override
	public void checkAndSpawn(BubbleGame game, int slotIndex, int slotCount, int[] neighboringSlots, int[] allowrdSlots, int row) {
		
	}


	@Override
	public void setAttachHandler(BubbleTapListener listener) {
		// do nothing, there's no listener for this bubble item
	}


	@Override
	public int getType() {
		return BubbleType.nut.getId();
	}


	@Override
	public BubbleBehaviorType getAttachHandler() {
		return null;
	}


	@Override
	public void onRemove() {
		
	}
	
	
	@Override
	public boolean isFixed() {
		return false;
	}
	
	
	@Override
	public void l_() {
		super.l_();
	}
}

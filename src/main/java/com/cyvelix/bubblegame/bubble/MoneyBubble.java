/*
 * Shows the air bubble texture with the money price icon attached as a child sprite. It keeps no
 * state and ignores tap listeners, and all of its game hooks do nothing. It only reports the money
 * type id, a null attach behavior and isFixed false.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;

import org.anddev.andengine.entity.sprite.Sprite;

public class MoneyBubble extends Sprite implements Bubble {
	private final Sprite moneyIcon = new Sprite(0, 0, BubbleApplication.getTextureRegion("price_type_money.png"));
	

	/**
	 * Constructor
	 */
	public MoneyBubble() {
		// The bubble takes the texture region's own size, unlike the fixed 62x62 laser and rainbow
		// bubbles.
		super(0, 0, BubbleApplication.getTextureRegion("air_bubble.png"));
		
		// The icon's offset is half the difference between the bubble's and the icon's b() and c()
		// values. It is set before the icon is attached.
		moneyIcon.setPosition((b() - moneyIcon.b()) / 2, (c() - moneyIcon.c()) / 2);
		
		attachChild(moneyIcon);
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
		return BubbleType.money.getId();
	}


	@Override
	public BubbleBehaviorType getAttachHandler() {
		// Returns null, so this bubble supplies no attach behavior.
		return null;
	}


	@Override
	public void onRemove() {
		
	}
	
	
	@Override
	public boolean isFixed() {
		return false;
	}

}

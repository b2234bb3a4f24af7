/*
 * Sprite used for every type whose texture is gold, as chosen first in BubbleSpriteFactory. Its
 * texture file is derived from the type id, and the id is stored so getType returns the specific
 * gold type. It nudges through BubbleUtil.avoid, reports plain behaviour and is fixed. Taps go to
 * the listener through a click detector once one is set. There is no l_ override, so the listener
 * stays set across recycles.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;

public class GoldBubble extends AnimatedSprite implements Bubble {

	private final int type;
	
	BubbleTapListener listener;
	
	private ClickDetector clickDetector = new ClickDetector(new org.anddev.andengine.input.touch.detector.b(){
		@Override
		public void a(ClickDetector pClickDetector, TouchEvent p) {
			if(listener != null){
				listener.onTap();
			}			
		}});
	
	public GoldBubble(int pType) {
		super(0, 0,62,62,
				BubbleApplication.getInstance().loadTiledTexture(imageName(pType), 4, 2));
		type = pType;
		a(80, true);
	}

	private static final String imageName(int pType) {
		// The name comes from the id minus 30. For example, type 31 gives "gold_bubble_1.png", and
		// an id below 30, such as 29, gives "gold_bubble_-1.png".
		return "gold_bubble_" + (pType - 30) + ".png";
	}
	
	@Override
	public void update(double pRadian) {
		BubbleUtil.avoid(this, pRadian);
	}
	
	@Override
	public void setPosition(BubbleGame pGame, int pIndex) {}
	
	@Override
	public void checkAndSpawn(BubbleGame pGame, int pCol, int pRow,
			int[] pCheckedIds, int[] pMatchedIds, int pGroups) {}
	
	@Override
	public void setAttachHandler(BubbleTapListener listener) {
		this.listener = listener;
	}
	
	@Override
	public boolean a(TouchEvent sceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// With no listener the touch goes to the superclass; with one it goes only to
		// clickDetector.
		if(listener == null){
			return super.a(sceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		}
		return this.clickDetector.d(sceneTouchEvent);
		
	}
	
	@Override
	public BubbleBehaviorType getAttachHandler() {
		return BubbleBehaviorType.plainBehavior;
	}

	@Override
	public void onRemove() {
		
	}

	@Override
	public int getType() {
		// Returns the id the factory built this sprite with, so different gold types stay
		// distinct.
		return type;
	}

	@Override
	public boolean isFixed() {
		return true;
	}
}

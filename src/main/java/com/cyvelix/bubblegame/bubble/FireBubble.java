/*
 * Fire bubble built from a five-tile texture. It reports bombBehavior and is not fixed. update is
 * empty, so unlike the plain, gold and bomb bubbles it does not nudge. Taps reach the listener
 * through a click detector once one is set. There is no l_ override, so the listener set here is
 * not cleared when the sprite is recycled.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;

public class FireBubble extends AnimatedSprite implements Bubble {
	
	BubbleTapListener listener;
	
	private ClickDetector clickDetector = new ClickDetector(new org.anddev.andengine.input.touch.detector.b(){
		@Override
		public void a(ClickDetector pClickDetector, TouchEvent p) {
			if(listener != null){
				listener.onTap();
			}			
		}});
	
	public FireBubble() {
		super(0, 0,62,62,
			BubbleApplication.getInstance().getTextureLoader().getTiledTextureRegion("bubble_fire.png",5, 1));
		a(100,true);
	}
	
	
	
	@Override
	public void update(double pRadian) {}
	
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
	public int getType() {
		return BubbleType.fire.getId();
	}


	@Override
	public BubbleBehaviorType getAttachHandler() {
		// This is the only bubble among these that returns bombBehavior; the others return
		// plainBehavior or null.
		return BubbleBehaviorType.bombBehavior;
	}



	@Override
	public void onRemove() {
		
	}



	@Override
	public boolean isFixed() {
		return false;
	}
}

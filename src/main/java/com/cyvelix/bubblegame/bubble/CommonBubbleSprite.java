/*
 * Plain coloured bubble whose texture is picked by type id. It is fixed, reports plain behaviour
 * and has no position or spawn logic of its own. A nudge from update goes through
 * BubbleUtil.avoid. Taps reach the listener through a click detector once one is set, and l_
 * clears that listener when the sprite is reused.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;

import org.anddev.andengine.entity.sprite.BaseSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;

public class CommonBubbleSprite extends BaseSprite implements Bubble {	
	
	BubbleTapListener listener;
	
	private ClickDetector clickDetector = new ClickDetector(new org.anddev.andengine.input.touch.detector.b(){
		@Override
		public void a(ClickDetector pClickDetector, TouchEvent p) {
			if(listener != null){
				listener.onTap();
			}			
		}});
	
	private final int type;
	
	/**
	 * The texture name is built from the id, for example type 4 loads "bubble4.png".
	 */
	public CommonBubbleSprite(int pType) {
		super(0, 0,62,62,
				BubbleApplication.getInstance().getTextureLoader()
						.getTextureRegion("bubble" + pType + ".png"));
		type = pType;
		d(false);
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
		// do nothing
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public boolean isFixed() {
		// True here and in GoldBubble; BombBubble, EnergyBubble and FireBubble return false.
		return true;
	}

	@Override
	public void l_() {
		super.l_();
		// The listener is cleared on reset so a reused sprite reports no taps until
		// setAttachHandler is called again.
		this.listener = null;
	}
}

/*
 * A sprite bubble that calls BubbleUtil.avoid on every update. Once a tap listener is set, its
 * touch events go through a ClickDetector, which invokes onTap. Without a listener it falls back
 * to the inherited touch handling. getAttachHandler hands out a new WaterBubbleAttachHandler on
 * every call.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;
import com.cyvelix.bubblegame.behavior.ChangeColorBubbleAttachHandler.WaterBubbleAttachHandler;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;

public class WaterBubble extends Sprite implements Bubble {

	BubbleTapListener attachHandler;
	/**
	 * The listener is read when the click fires, not when the detector is built, so a handler set
	 * later by setAttachHandler still takes effect; a null listener makes the click a no-op.
	 */
	private ClickDetector clickDetector = new ClickDetector(new org.anddev.andengine.input.touch.detector.b() {
		@Override
		public void a(ClickDetector pClickDetector,
		              TouchEvent pTouchEvent) {
			if (attachHandler != null)
				attachHandler.onTap();
		}
	});

	public WaterBubble() {
		super(0, 0, 62, 62, BubbleApplication.getTextureRegion("bubble12.png"));
	}

	@Override
	public void update(double pSecondsElapsed) {
		BubbleUtil.avoid(this, pSecondsElapsed);
	}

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

	}

	@Override
	public void setAttachHandler(BubbleTapListener pAttachHandler) {
		// Passing null here switches touch handling back to the inherited behaviour.
		attachHandler = pAttachHandler;
	}

	@Override
	public boolean a(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX,
	                 float pTouchAreaLocalY) {
		// With no listener the event goes to the inherited handler; otherwise it is passed to the
		// click detector, and the detector's result is returned.
		return attachHandler == null ? super.a(pSceneTouchEvent, pTouchAreaLocalX,
				pTouchAreaLocalY) : clickDetector.d(pSceneTouchEvent);
	}

	@Override
	public int getType() {
		return BubbleType.water.getId();
	}

	@Override
	public BubbleBehaviorType getAttachHandler() {
		// A fresh handler instance is created on each call, so callers never share one between
		// calls.
		return new WaterBubbleAttachHandler();
	}

	@Override
	public boolean isFixed() {
		// Water bubbles are never reported as fixed.
		return false;
	}

	@Override
	public void onRemove() {

	}

}

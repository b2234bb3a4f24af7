/*
 * Defines a 62x62 rainbow bubble that, on each update, passes itself and the time delta to
 * BubbleUtil.avoid. Taps reach a listener through a click detector when one is set. Its attach
 * behavior is a new RainbowBubbleAttachHandler, and it is the only bubble here whose isFixed
 * returns true.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;
import com.cyvelix.bubblegame.behavior.ChangeColorBubbleAttachHandler;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;

public class RainbowBubble extends Sprite implements Bubble {
	/**
	 * Bubble tap listener
	 */
	BubbleTapListener listener;


	/**
	 * Only consulted from the touch handler when a listener is set, and it calls that listener's
	 * onTap.
	 */
	private ClickDetector clickDetector = new ClickDetector(new org.anddev.andengine.input.touch.detector.b() {

        public void a(ClickDetector detector, TouchEvent event) {
            if (listener != null) {
                listener.onTap();
            }
        }
    });

	
	/**
	 * Constructor
	 */
	public RainbowBubble() {
		super(0, 0, 62, 62, BubbleApplication.getTextureRegion("bubble11.png"));
	}

	
	@Override
	public void update(double timeDelta) {
		// All movement for this bubble comes from BubbleUtil.avoid, called with the frame's time
		// delta.
		BubbleUtil.avoid(this, timeDelta);
	}

	
	@Override
	public void setPosition(BubbleGame game, int floorWidth) {
	}


	@Override
	public void checkAndSpawn(BubbleGame game, int slotIndex, int slotCount, int[] neighboringSlots, int[] allowrdSlots, int row) {
		
	}


	@Override
	public void setAttachHandler(BubbleTapListener listener) {
		this.listener = listener;
	}
	
	
	@Override
	public boolean a(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Without a listener, touches get the sprite's default handling; with one, the click
		// detector's result is returned.
		if (listener == null) {
			return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		} else {
			return clickDetector.d(pSceneTouchEvent);
		}
	}

	
	@Override
	public int getType() {
		return BubbleType.rainbow.getId();
	}


	@Override
	public BubbleBehaviorType getAttachHandler() {
		// Each call creates a new handler object, so two calls never return the same instance.
		return new ChangeColorBubbleAttachHandler.RainbowBubbleAttachHandler();
	}


	@Override
	public void onRemove() {
	}
	
	
	@Override
	public boolean isFixed() {
		// Returns true, while the hive, laser, money and nut bubbles all return false.
		return true;
	}

}

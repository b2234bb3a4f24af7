/*
 * Defines a 62x62 animated laser bubble whose game hooks do nothing. It only routes taps to a
 * listener when one is set and otherwise leaves touches to the sprite's default handling.
 * getAttachHandler returns null and isFixed returns false.
 */
package com.cyvelix.bubblegame.bubble;

import com.cyvelix.bubblegame.BubbleApplication;
import com.cyvelix.bubblegame.BubbleGame;
import com.cyvelix.bubblegame.BubbleType;
import com.cyvelix.bubblegame.behavior.BubbleBehaviorType;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.input.touch.detector.ClickDetector;

public class LaserBubble extends AnimatedSprite implements Bubble {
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
	public LaserBubble() {
		// The texture is tiled as 7 columns by 1 row for the animation frames.
		super(0, 0, 62, 62, BubbleApplication.loadTiledTexture("laser_bubble.png", 7, 1));
		
		a(40, true);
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
		this.listener = listener;
	}
	
	
	@Override
	public boolean a(TouchEvent pSceneTouchEvent,float pTouchAreaLocalX, float pTouchAreaLocalY) {
		// Without a listener, the sprite's own touch handling result is returned; with one, the
		// click detector decides.
		if (listener == null) {
			return super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		} else {
			return clickDetector.d(pSceneTouchEvent);
		}
	}


	@Override
	public int getType() {
		return BubbleType.laser.getId();
	}


	@Override
	public BubbleBehaviorType getAttachHandler() {
		// Returns null rather than a behavior type, unlike the hive, which returns plainBehavior.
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

/*
 * Base for map level icons: builds a locked or unlocked sprite inside an inner container, feeds
 * touches to a TouchState that drives press scaling and clicks, and on click plays a sound and
 * calls the callback set through setTouchInterceptor. Subclasses supply the unlock threshold and
 * both sprites; swapSprite replaces the sprite on the engine's update thread.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.ext.AndviewContainer;
import org.anddev.andengine.ext.TouchState;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class BubbleMapLevelIcon extends AndviewContainer {
	final Entity container = new Entity();
	
	protected Sprite sprite;

	protected BubbleMapLevelType type;
	
	protected int level;
	
	private final TouchState touchState;
	
	private boolean touching = false;
	
	/**
	 * getMaxLevel and the sprite factories run inside this constructor, before subclass fields are
	 * assigned, so overrides must not rely on those fields.
	 */
	public BubbleMapLevelIcon(float x, float y, int level, BubbleMapLevelType type) {
		this.level = level;
		this.type = type;
		if (this.level > getMaxLevel()) {
			sprite = createLockedSprite();
		} else {
			sprite = createUnlockedSprite();
		}
		container.attachChild(sprite);
		
		attachChild(container);
		setPosition(x, y);
		
		z = sprite.b();
		A = sprite.c();

		touchState = new TouchState(this);

		touchState.setStateChangeListener(new IconStateListener(this));
		touchState.setClickListener(new IconClickListener(this));
	}
	
	/**
	 * Without a callback, as for icons initIcons left unattached, a tap only plays the sound.
	 */
	void onTapped() {
		BubbleApplication.playSound("tap.ogg");
		if (listener != null) {
			listener.onFinished();
		}
	}
	
	void playPressAnimation() {
		setScaleCenter(z / 2, A / 2);
		setScale(1.5f);
	}
	
	void playReleaseAnimation() {
		setScaleCenter(z / 2, A / 2);
		setScale(1.0f);
	}

	private BubbleMapCallback listener;

	public void setTouchInterceptor(BubbleMapCallback listener) {
		this.listener = listener;
	}

	/**
	 * The sprite field changes only when IconSwapRunnable later runs on the update thread, not
	 * during this call.
	 */
	public void swapSprite(boolean animate) {
		BubbleApplication.getInstance().getEngine().runOnUpdateThread(new IconSwapRunnable(this, animate));
	}

	/**
	 * Claims the down event and every following event until up or cancel, so a gesture begun on
	 * the icon stays with it; events without a prior down return false.
	 */
	@Override
	public boolean a(TouchEvent pSceneTouchEvent,
			float pTouchAreaLocalX, float pTouchAreaLocalY) {
		boolean result = false;
		touchState.onTouchEvent(pSceneTouchEvent);
		
		super.a(pSceneTouchEvent, pTouchAreaLocalX, pTouchAreaLocalY);
		
		if (pSceneTouchEvent.isActionDown()) {
			result = true;
			touching = true;
		} else if (touching) {
			result = true;
			if (pSceneTouchEvent.isActionUp() || pSceneTouchEvent.isActionCancel()) {
				touching = false;
			}
		}
		return result;
	}

	protected abstract int getMaxLevel();

	protected abstract Sprite createLockedSprite();
	
	protected abstract Sprite createUnlockedSprite();

	public void unlock() {
		swapSprite(true);
	}
	
	public void dim() {
		sprite.setColor(0.15f, 0.15f, 0.15f);
	}
	
	public void brighten() {
		sprite.setColor(1f, 1f, 1f);
	}
	
	public int getLevel() {
		return level;
	}
	
	public BubbleMapLevelType getType() {
		return type;
	}
}

/*
 * A big-level map icon recording the inclusive range of normal levels (startLevel to endLevel) it
 * covers, which the map uses for star sums and tap rules. It counts as locked when its level
 * exceeds the stored max big unlock level; both sprite choices are 115 by 80 from the same
 * texture.
 */
package com.cyvelix.bubblegame.bubblemap;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.sprite.Sprite;

public class BubbleMapBigLevelIcon extends BubbleMapLevelIcon {
	private final int startLevel;
	private final int endLevel;
	
	public BubbleMapBigLevelIcon(float x, float y, int level, int startLevel, int endLevel) {
		super(x, y, level, BubbleMapLevelType.big);
		this.startLevel = startLevel;
		this.endLevel = endLevel;
	}

	public int getStartLevel() {
		return startLevel;
	}

	public int getEndLevel() {
		return endLevel;
	}

	@Override
	protected int getMaxLevel() {
		return BubbleApplication.getInstance().getMaxBigUnlockLevel();
	}

	@Override
	protected Sprite createLockedSprite() {
		return new Sprite(0, 0, 115, 80, BubbleApplication.getTextureRegion("big_lock_level.png"));
	}
	

	@Override
	protected Sprite createUnlockedSprite() {
		return new Sprite(0, 0, 115, 80, BubbleApplication.getTextureRegion("big_lock_level.png"));
	}
}

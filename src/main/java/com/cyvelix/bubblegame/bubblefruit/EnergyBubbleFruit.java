/*
 * A fruit whose hit callbacks do nothing. getPoints returns the fixed energy value of 1 however
 * the fruit was hit.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class EnergyBubbleFruit extends BubbleFruit {

	private final int energyValue = 1;

	public EnergyBubbleFruit(float x, float y, TextureRegion faceTextureRegion, BubbleGame bubbleGame, int typeId,
			PhysicsWorld physicsWorld) {
		super(x, y, faceTextureRegion, bubbleGame, typeId, physicsWorld);
	}

	@Override
	protected void onNormalHit() {

	}

	@Override
	protected void onDoubleHit() {

	}

	@Override
	protected void onBestHit() {

	}

	/**
	 * Returns the constant instead of a total gathered from hits.
	 */
	public int getPoints(){
		return energyValue;
	}

}

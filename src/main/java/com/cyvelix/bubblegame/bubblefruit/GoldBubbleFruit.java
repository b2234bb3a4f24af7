/*
 * A fruit worth a fixed 3 through getPoints. Normal and double hits do nothing. A best hit spawns
 * a random fruit of the same type at this fruit's centre.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class GoldBubbleFruit extends BubbleFruit {

	private final int goldValue = 3;
	
	public GoldBubbleFruit(float x, float y,
			TextureRegion faceTextureRegion, BubbleGame bubbleGame,
			int typeId, PhysicsWorld physicsWorld) {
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
		game.getFruitWorld().spawnRandom(typeId, getCenter().x, getCenter().y);

	}
	
	/**
	 * The value stays at 3 however often the fruit is hit.
	 */
	public int getPoints(){
		return goldValue;
	}

}

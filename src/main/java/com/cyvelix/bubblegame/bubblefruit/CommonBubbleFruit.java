/*
 * A regular fruit whose hits add to a running points total. A normal hit adds 25 and a double hit
 * adds 50. A best hit adds 25 and also spawns a random fruit of the same type at this fruit's
 * centre.
 */
package com.cyvelix.bubblegame.bubblefruit;

import com.cyvelix.bubblegame.BubbleGame;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class CommonBubbleFruit extends BubbleFruit {
 
	private int points = 0;

	public CommonBubbleFruit(float x, float y, BubbleGame bubbleGame, int typeId,
			TextureRegion faceTextureRegion, PhysicsWorld physicsWorld) {
		super(x, y, faceTextureRegion, bubbleGame, typeId, physicsWorld);
	}

	@Override
	protected void onNormalHit() {
		points+= 25;
	}

	@Override
	protected void onDoubleHit() {
		points+= 50;
	}

	@Override
	protected void onBestHit() {
		points+= 25;
		
		game.getFruitWorld().spawnRandom(typeId, getCenter().x, getCenter().y);
	}
	
	public int getPoints(){
		return points;
	}


}

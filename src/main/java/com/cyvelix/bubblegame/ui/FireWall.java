/*
 * Wraps a 96 by 560 animated sprite built from firewall.png, loaded with tile arguments 10 and 1.
 * The constructor calls a(40, true) on the sprite, and flip passes true to its e method.
 */
package com.cyvelix.bubblegame.ui;

import com.cyvelix.bubblegame.BubbleApplication;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class FireWall extends Entity {
	
	private final AnimatedSprite sprite;

	public FireWall() {
		super();
		TiledTextureRegion region = BubbleApplication.getInstance().loadTiledTexture("firewall.png", 10, 1);
		sprite = new AnimatedSprite(0f, 0f, 96, 560, region);
		attachChild(sprite);
		sprite.a(40, true);
	}
	
	public void flip(){
		sprite.e(true);
	}

}

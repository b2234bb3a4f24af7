/*
 * Wraps one Sprite placed at 0,0 in a container whose width and height are copied from the
 * sprite's b() and c() once, at construction.
 */
package org.anddev.andengine.ext;

import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class AndSprite extends AndviewContainer {
	
	private Sprite sprite;
	
	public AndSprite(TextureRegion pTextureRegion){
		
		sprite = new Sprite(0, 0, pTextureRegion);
		attachChild(sprite);
		setWidth(sprite.b());
		setHeight(sprite.c());
		
	}
	

}

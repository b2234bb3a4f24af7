// Stand-in for the AndEngine engine: a sprite showing one texture region; its size is the region's unless given.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.BaseTextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Sprite extends BaseSprite {
	public Sprite(float pX, float pY, TextureRegion pTextureRegion) {
		super(pX, pY, pTextureRegion.d(), pTextureRegion.e(), pTextureRegion);
	}

	public Sprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTextureRegion);
	}

	/** getTextureRegion */
	public BaseTextureRegion k() {
		return mTextureRegion;
	}
}

// Stand-in for the AndEngine engine: a sprite showing one tile of a tiled region; its size is one tile's unless given.
package org.anddev.andengine.entity.sprite;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class TiledSprite extends BaseSprite {
	public TiledSprite(float pX, float pY, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pTiledTextureRegion.b(), pTiledTextureRegion.q(), pTiledTextureRegion);
	}

	public TiledSprite(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion pTiledTextureRegion) {
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	/** getTextureRegion */
	public TiledTextureRegion l() {
		return (TiledTextureRegion) mTextureRegion;
	}

	/** setCurrentTileIndex */
	public void setCurrentTileIndex(int pTileIndex) {
		l().c(pTileIndex);
	}
}

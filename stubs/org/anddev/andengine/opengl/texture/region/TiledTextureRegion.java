// Stand-in for the AndEngine engine: a texture region split into columns x rows tiles.
package org.anddev.andengine.opengl.texture.region;

import org.anddev.andengine.opengl.texture.ITexture;

public class TiledTextureRegion extends BaseTextureRegion {
	private final int mTileColumns;
	private final int mTileRows;
	private int mCurrentTileIndex;

	public TiledTextureRegion(ITexture pTexture, int pX, int pY, int pWidth, int pHeight, int pTileColumns,
			int pTileRows) {
		super(pTexture, pX, pY, pWidth, pHeight);
		mTileColumns = pTileColumns;
		mTileRows = pTileRows;
	}

	/** getTileWidth */
	public int b() {
		return mWidth / mTileColumns;
	}

	/** getTileHeight */
	public int q() {
		return mHeight / mTileRows;
	}

	/** setCurrentTileIndex */
	public void c(int pTileIndex) {
		mCurrentTileIndex = pTileIndex;
	}

	/** getCurrentTileIndex */
	public int r() {
		return mCurrentTileIndex;
	}

	public int getTileCount() {
		return mTileColumns * mTileRows;
	}

}
